/*
 * Shows one user's feed posts as pages of a horizontal pager, with one page for each picture URL
 * and a single page for a post without pictures. A network request sent from onCreate, and sent
 * again on some push notices, returns the feed list. That list is posted to the main-thread
 * handler, filtered by user, expanded into show items, and used to rebuild the page views and a
 * new adapter. mViewList, mFeedDataItemList and mViewPagerSelected are shared by the adapter, the
 * page and scroll listeners, key handling and the result from the full-screen screen. The pager
 * and each page's inner scroll view take turns scrolling: the pager is unlocked only when the
 * inner view reports it has reached its top.
 */
package com.lenovo.vcs.familycircle.tv.life.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.FamilyCircleApplication;
import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.broadcast.PushMessageHandler;
import com.lenovo.vcs.familycircle.tv.broadcast.PushMessageReceiver;
import com.lenovo.vcs.familycircle.tv.data.message.MsgNoticeType;
import com.lenovo.vcs.familycircle.tv.life.data.FeedDataShowItem;
import com.lenovo.vcs.familycircle.tv.life.view.LifeReviewView;
import com.lenovo.vcs.familycircle.tv.life.view.LifeScrollView;
import com.lenovo.vcs.familycircle.tv.life.view.LifeViewpager;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.utils.DayUtils;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.DataService;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedCommentDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedPraiseDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedDataCustomResultJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LifeActivity extends FamilyCircleBaseActivity {

	/**
	 * Filled by the adapter's image listener; onDestroy recycles the bitmaps still reachable and
	 * then sets this to null, which is why the listener checks for null before adding.
	 */
	private ArrayList<WeakReference<Bitmap>> bitmapL;//记录已加载的bitmap，销毁时回收
	
	/**
	 * Message codes for mFeedDataItemListHandler; they toggle the empty-feed image only and do not
	 * touch the pager.
	 */
	private static final int EMPTY_FEEDLIST = 0;
	private static final int HAS_FEEDLIST = 1;
	
	private LifeViewpager mViewPager = null;
	private LifeAdapter mLifeAdapter;
	
	private List<View> mViewList;
	
	/**
	 * Index of the current page. The arrow helpers, key handling and scroll listeners all act on
	 * mViewList at this index; initViewPager resets it to 0 on each rebuild.
	 */
	private int mViewPagerSelected = 0;
	
	private Handler mHandler;
	
	private ImageLoader mImageLoader;
	
	private DataListener mDataListener; 
	
	private List<FeedDataShowItem> mFeedDataItemList;
	
	private ImageView mImage_empty;
	
	private ProgressDialog dialog;
	
	/**
	 * Taken from the "userIdKey" extra with a default of 0; notifyfeedDataChange filters by user
	 * only when the value is above 0.
	 */
	private long mUserId = 0L;
	
	
	PushMessageReceiver mPushReceiver;
	
	/**
	 * Created as a field, so it is bound to the looper of the thread that builds the activity; the
	 * request callback and the push handler post through it so view changes run there.
	 */
	private Handler mFeedDataItemListHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EMPTY_FEEDLIST:
				mImage_empty.setVisibility(View.VISIBLE);
				break;
			case HAS_FEEDLIST:
				mImage_empty.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life);
		
		FamilyCircleApplication myApp = (FamilyCircleApplication) getApplication();
		mImageLoader = ImageLoader.getInstance();
		
		mHandler = new Handler();
		
		init();
		
		// Shown before the first request and dismissed by whichever comes first: the request
		// callback or notifyfeedDataChange.
		dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		dialog.setMessage(getResources().getString(R.string.life_dialog_text));
		dialog.show();
		
		
		mUserId = getIntent().getLongExtra("userIdKey", 0);
		
		getInfo(mUserId);
		
		mPushReceiver = new PushMessageReceiver();
    	// A new feed or a new comment triggers a fresh request for the same user; removal of a
    	// contact closes the screen, with finish posted to the handler.
    	mPushReceiver.setHandler(new PushMessageHandler(){

			@Override
			public void handle(int type) {
				if(type == MsgNoticeType.PUBLISH_FEED.getNoticyType() || type == MsgNoticeType.ADD_COMMENT.getNoticyType()){
					requestData(mUserId);
				} else if(type == MsgNoticeType.DEL_CONTACT.getNoticyType()){
					mFeedDataItemListHandler.post(new Runnable(){
						@Override
						public void run() {
							finish();
						}
						
					});
				}
				
			}});
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(this.mPushReceiver, this.mPushReceiver.getIntentFilter());
	}
	private void getInfo(long userId){
		requestData(userId);
	}
	private void requestData(long userId){
	    WeaverRequest req = WeaverAPI.feedGetListWithCommentsAndPraises(
	            UserAccountKeeper.getInstance().getUserToken(),
	            null,
	            Integer.MAX_VALUE,
	            userId,
	            1,
	            1,
	            new WeaverRequestListener() {
	              
	              @Override
	              public void onRequestFinshed(WeaverRequest req) {
	                if (dialog != null && dialog.isShowing()) {
	                  dialog.dismiss();
	                }
	                Object result = req.getResponse();
	                // If the response is of another type or has no data list, only the dialog is
	                // dismissed and the empty-image state stays as it was.
	                if (result != null && result instanceof FeedDataCustomResultJsonObject) {
	                  final FeedDataCustomResultJsonObject feedRst = (FeedDataCustomResultJsonObject)result;
	                  if (feedRst.getDatas() != null) {
	                    // The list goes through the handler so that notifyfeedDataChange, which
	                    // inflates views and rebuilds the pager, runs on the handler's thread.
	                    mFeedDataItemListHandler.post(new Runnable() {

                          @Override
                          public void run() {
                            Log.d("FamilyCircleLife","feed data change");
                            notifyfeedDataChange(feedRst.getDatas());
                          }
	                      
	                    });
	                  }
	                }
	              }
	          
	        });
	        WeaverService.getInstance().dispatchRequest(req);
  }

	
	private void init(){
		TitleView mTitle = (TitleView) findViewById(R.id.message_title);
		mTitle.setText(getString(R.string.life_title));
		mViewPager = (LifeViewpager) this.findViewById(R.id.viewpager);
		
		mImage_empty = (ImageView) findViewById(R.id.feed_empty);
		
		bitmapL = new ArrayList<WeakReference<Bitmap>>();
	}
	
	

	/**
	 * Runs after each rebuild. It creates a new adapter and keeps up to 5 pages on each side of
	 * the current one alive. It then wires fade and arrow behaviour, which applies only while the
	 * pager is allowed to scroll.
	 */
	Runnable mRunnableUi = new Runnable() {
		@Override
		public void run() {
			
			mViewPager.setOffscreenPageLimit(5);
			mLifeAdapter = new LifeAdapter();
			mViewPager.setAdapter(mLifeAdapter);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					if(mViewPager.getCanScroll()){
						// On selection the new page fades in over 1500 ms and its inner scroll
						// view is locked until the pager goes idle.
						mViewPagerSelected = arg0;
						//对界面进行淡入
						doAlphaAnimation(mViewList.get(mViewPagerSelected), 0.0f, 1.0f, 1500);
						LifeScrollView mScrollView = (LifeScrollView) mViewList.get(arg0).findViewById(R.id.life_root_scrollview);
						mScrollView.setCanScroll(false);
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
					// When settling starts, the outgoing page hides its arrows and fades out. When
					// idle, arrows reappear except at the ends, and the inner scroll view is
					// unlocked. For example, with 4 pages and index 3, only the back arrow is
					// shown.
					if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
						if(mViewPager.getCanScroll()){
							View mView = mViewList.get(mViewPagerSelected);
							setNextArrowVisibility(View.INVISIBLE);
							setLastArrowVisibility(View.INVISIBLE);
							doAlphaAnimation(mView, 1.0f, 0.0f, 1500);
						}
					}else if(arg0 == ViewPager.SCROLL_STATE_IDLE){
						if(mViewPager.getCanScroll()){
							if(mViewPagerSelected != 0){
								setLastArrowVisibility(View.VISIBLE);
							}
							if(mViewPagerSelected != mViewList.size() - 1){
								setNextArrowVisibility(View.VISIBLE);
							}
							LifeScrollView mScrollView  = (LifeScrollView) mViewList.get(mViewPagerSelected).findViewById(R.id.life_root_scrollview);
							mScrollView.setCanScroll(true);
						}
					}
					
				}
			});
			// setFeedList calls notifyDataSetChanged, which arms the adapter's counter so that
			// existing pages are rebound.
			mLifeAdapter.setFeedList(mFeedDataItemList);
		}
	};
	
	/**
	 *初始设置ViewPage 
	 */
	private void initViewPager(){
		mViewPagerSelected = 0;
		LayoutInflater lf = getLayoutInflater();
		// One inflated life_item view per show item; the adapter reuses these same views rather
		// than inflating its own, so getCount follows this list.
		mViewList = new ArrayList<View>();
		for(int i=0; i < mFeedDataItemList.size(); i++){
			View mView = lf.inflate(R.layout.life_item, null);
			mViewList.add(mView);
		}
		// The runnable is posted to mHandler, so adapter setup runs in a later message, after
		// notifyfeedDataChange has returned.
		new Thread() {
			@Override
			public void run() {
				mHandler.post(mRunnableUi);
			}
		}.start();
	}
	
	/**
	 * 设置头像和名称
	 */
	private void showUserHead(View view,FeedDataItem feedDataItem){
		TextView headName = (TextView) view.findViewById(R.id.life_head_name);
		ImageView headPic = (ImageView) view.findViewById(R.id.life_head_pic);
		headName.setText(feedDataItem.getRealName());
		mImageLoader.displayImage(feedDataItem
				.getFeedPicUrl(), headPic);
	}
	/**
	 * 设置日期和时间
	 */
	private void showTime(View view,FeedDataItem feedDataItem){
		TextView date  = (TextView) view.findViewById(R.id.life_date);
		TextView time  = (TextView) view.findViewById(R.id.life_time);
		date.setText(DayUtils.toDateOnlyYMD(feedDataItem.getCreateAt()));
		time.setText(DayUtils.toDateOnlyHM(feedDataItem.getCreateAt()));
	}
	/**
	 * 设置前进箭头是否可见
	 */
	private void setNextArrowVisibility(int visibility){
		// Guards against an empty mViewList or an index left over from a larger list.
		if(mViewPagerSelected < 0 || mViewPagerSelected >= mViewList.size()){
			return;
		}
		ImageView next = (ImageView) mViewList.get(mViewPagerSelected).findViewById(R.id.image_life_item_next);
		next.setVisibility(visibility);
	}
	/**
	 * 设置后退箭头是否可见
	 */
	private void setLastArrowVisibility(int visibility){
		if(mViewPagerSelected < 0 || mViewPagerSelected >= mViewList.size()){
			return;
		}
		ImageView last = (ImageView) mViewList.get(mViewPagerSelected).findViewById(R.id.image_life_item_last);
		last.setVisibility(visibility);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only acts once data exists. The current index and the whole show-item list go to the
		// full-screen screen; the list is an ArrayList built by transFeedItem, which is what makes
		// the Serializable cast hold. The result comes back in onActivityResult.
		if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)&&mFeedDataItemList != null&&mFeedDataItemList.size() > 0){
			LifeScrollView mScrollView = (LifeScrollView) mViewList.get(mViewPagerSelected).findViewById(R.id.life_root_scrollview);
			// Unlocks the current page's inner scroll view before leaving.
			mScrollView.setCanScroll(true);
			Bundle bundle = new Bundle();
			bundle.putInt("select_key", mViewPagerSelected);
			Intent intent = new Intent(this, LifeFullScreenActivity.class);
			intent.putExtra("bundle_key", bundle);
			intent.putExtra("feed_intent_serializable_list", (Serializable) mFeedDataItemList);
			startActivityForResult(intent, 200);
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Pages are the prebuilt views in mViewList, and feedList supplies the data bound into them.
	 * When a position has no data, the view is returned without being bound.
	 */
	class LifeAdapter extends PagerAdapter {
		private List<FeedDataShowItem> feedList;
		/**
		 * Number of pending getItemPosition calls that should still report POSITION_NONE after a
		 * data change.
		 */
		private int mChildCount = 0;
		
		public LifeAdapter() {

		}
		
		public LifeAdapter(List<FeedDataShowItem> feedList) {
			this.feedList = feedList;
		}

		public void setFeedList(List<FeedDataShowItem> feedList){
			this.feedList = feedList;
			this.notifyDataSetChanged();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object arg1) {
			return view == arg1;
		}
	
		@Override
		public void notifyDataSetChanged() {
			// Setting the counter to the page count makes the pager drop and re-instantiate every
			// existing page. For example, with 3 pages, the next three getItemPosition calls
			// return POSITION_NONE and the fourth falls back to the default.
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}
	
		@Override
		public int getItemPosition(Object object) {
			if (mChildCount > 0) {
				mChildCount--;
				return PagerAdapter.POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// A rebuild can leave the pager destroying positions beyond the new list, so those are
			// ignored.
			if (position < 0 || position >= mViewList.size()) {
				return;
			}
			container.removeView(mViewList.get(position));
		}
		@Override
		public int getCount() {
			return mViewList.size();
		}
		
		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View mView = mViewList.get(position);
			if (feedList == null || feedList.size() < position + 1
					|| feedList.get(position) == null) {
				return mView;
			}
			// The arrow helper acts on the page at mViewPagerSelected, not on position; after a
			// rebuild that index is 0, so the first page gets its next arrow.
			if(mViewList.size()>1 && position == 0){//首个item，显示向前的箭头imageView
				setNextArrowVisibility(View.VISIBLE);
			}
			
			LifeScrollView life_root_scrollview = (LifeScrollView) mView.findViewById(R.id.life_root_scrollview);
			LifeReviewView lifeReviewView = (LifeReviewView) life_root_scrollview.findViewById(R.id.life_reviewView);
			lifeReviewView.setFeedData(feedList.get(position));
			
			//设置头像和名称
			showUserHead(life_root_scrollview,feedList.get(position));
			//设置显示的时间
			showTime(life_root_scrollview,feedList.get(position));
		
			if(feedList.get(position).getPraiseList() != null){
				// Praise and comment lists are copied into new LinkedLists before being handed to
				// the review view.
				List<FeedPraiseDataItem> tempfeedPraiseDataItems = new LinkedList<FeedPraiseDataItem>(feedList.get(position).getPraiseList());
				lifeReviewView.setFeedPraiseUserData(tempfeedPraiseDataItems);
			}
			if(feedList.get(position).getCommentList() != null){
				List<FeedCommentDataItem> tempfeedCommentDataItems = new LinkedList<FeedCommentDataItem>(feedList.get(position).getCommentList());
				lifeReviewView.setFeedCommentData(tempfeedCommentDataItems);
			}
			
			ImageView image = (ImageView) life_root_scrollview.findViewById(R.id.lift_item_image);
			ImageView image_play = (ImageView) life_root_scrollview.findViewById(R.id.life_item_image_play);
			// The play overlay is shown only when the item's type equals 3 and is hidden
			// otherwise, since page views are reused across rebuilds.
			if (feedList.get(position).getType() == 3) {
				image_play.setVisibility(View.VISIBLE);
			}
			else {
				image_play.setVisibility(View.GONE);
			}
			mImageLoader.displayImage(feedList.get(position).getShowPicUrl(),
					image, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, 
								View view, FailReason failReason) {
						

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// Weak references let the bitmaps be collected while the screen lives,
							// while still allowing onDestroy to recycle those that remain.
							if(bitmapL != null){
								WeakReference<Bitmap> bitmapWeak = new WeakReference<Bitmap>(loadedImage);
								bitmapL.add(bitmapWeak);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
			// The inner scroll view reports its state. Reaching the top hands scrolling back to
			// the pager and shows the arrows that apply; moving locks the pager and hides both
			// arrows.
			life_root_scrollview.setScrollViewMoveListen(new LifeScrollView.ScrollViewMoveListen() {
				@Override
				public void isReachUp() {
					mViewPager.setCanScroll(true);
					//滚到顶部时，既要显示前进箭头，也要显示后退箭头
					if(mViewPagerSelected != 0){
						setLastArrowVisibility(View.VISIBLE);
					}
					if(mViewPagerSelected != mViewList.size() - 1){
						setNextArrowVisibility(View.VISIBLE);
					}
				}
				@Override
				public void isMove() {
					mViewPager.setCanScroll(false);
					setNextArrowVisibility(View.INVISIBLE);
					setLastArrowVisibility(View.INVISIBLE);
				}
			});
			// The view is added at index 0 of the container; it is the same object returned, which
			// keeps isViewFromObject true.
			container.addView(mView, 0);
			return mView;
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mPushReceiver != null) {
			unregisterReceiver(mPushReceiver);
			mPushReceiver = null;
		}
		if(mDataListener != null) {
		  DataService.getInstance().unRegisterDataObserver(mDataListener);
		}
		// A weak reference may already be cleared; those are skipped.
		for (int i = 0; i < bitmapL.size(); i++) {
			if (bitmapL.get(i).get() == null) {
				continue;
			}
			try {
				// get() is called a second time here, so a reference cleared between the check and
				// this call gives a null, which the catch absorbs.
				bitmapL.get(i).get().recycle();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		bitmapL.clear();
		bitmapL = null;
		System.gc();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Keyed on resultCode 200, not the request code. The returned index defaults to 0 and must
		// lie within mViewList, as it is used to index it directly.
		if(resultCode == 200){
			if(data == null){
				return;
			}
			int feedSelected = data.getIntExtra("select_back_key", 0);
			mViewPager.setCurrentItem(feedSelected, false);
			LifeScrollView mScrollView  = (LifeScrollView) mViewList.get(feedSelected).findViewById(R.id.life_root_scrollview);
			mScrollView.setCanScroll(true);
			mViewPagerSelected = feedSelected;
			// Restores arrows the same way as the idle state: no back arrow on the first page and
			// no next arrow on the last.
			if(mViewPagerSelected != 0){
				setLastArrowVisibility(View.VISIBLE);
			}
			if(mViewPagerSelected != mViewList.size() - 1){
				setNextArrowVisibility(View.VISIBLE);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Observer that reloads the feeds for mUserId from DataService and passes them through the
	 * same notifyfeedDataChange path used by the network request.
	 */
	class DataListener extends ContentObserver{
		public DataListener(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			try {
			  DataService.getInstance().getUri(FeedDataItem.class);
              List<FeedDataItem> feedList = DataService.getInstance().getFeedDataItemsUsingUserId(mUserId);
			    Log.d("FamilyCircleLife","feed data change");
				notifyfeedDataChange(feedList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 透明度渐变
	 */
	private void doAlphaAnimation(View mView ,float start,float end,int time){
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(start,end);
		mAlphaAnimation.setDuration(time);
		mView.startAnimation(mAlphaAnimation);
	}
	/**
	 * 按用户过滤，只保留该用户的动态
	 */
	private List<FeedDataItem> filterFeedList(List<FeedDataItem> list,long userid){
	  // Removes entries in place through the iterator, so the caller's list is changed and
	  // returned. For example, with userid 7, the ids [7, 5, 7] become [7, 7].
	  Iterator<FeedDataItem> it = list.iterator();
      while (it.hasNext()) {
          FeedDataItem feedItem = it.next();
          if (feedItem.getUserId() != userid) {
              it.remove();
          }
      }
      return list;
	}
	/**
	 * Item转换，每个图片地址各显示一次
	 */
	private List<FeedDataShowItem> transFeedItem(List<FeedDataItem> list){
		// Expands each post into one show item per picture URL. For example, a post with 3 URLs
		// and a post with none give 4 items: three copies of the first, each with one URL, then
		// one item for the second.
		List<FeedDataShowItem> newList = new ArrayList<FeedDataShowItem>();
		for(FeedDataItem item : list){
			if(item.getPicUrl()!= null && item.getPicUrl().length > 0){
				for(String obj : item.getPicUrl()){
					FeedDataShowItem showItem = new FeedDataShowItem(item);
					showItem.setShowPicUrl(obj);
					newList.add(showItem);
				}
			}else{
			     FeedDataShowItem showItem = new FeedDataShowItem(item);
			     newList.add(showItem);
			}
			
		}
		return newList;
	}
	
	private void notifyfeedDataChange(List<FeedDataItem> feedList){
		// A null or empty list is treated like a failed load and goes to the empty image.
		if(feedList != null&&feedList.size() > 0){
			Log.d(this.getClass().getName(), "FeedDataItem list size: " + feedList.size());
			if(mFeedDataItemList != null){
				// The previous show items are cleared before filtering, so the old list is empty
				// even when the filter leaves nothing.
				mFeedDataItemList.clear();
			}
				
			//选择用户不为0，且有列表数据
			if (mUserId > 0) {
				feedList = filterFeedList(feedList, mUserId);
				//用户作品为空
				if (feedList.size() <= 0) {
					//发送空消息，显示空界面
					mFeedDataItemListHandler.sendEmptyMessage(EMPTY_FEEDLIST);
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					return;
				}
			}
			
			// A new list object replaces the old one. initViewPager sizes mViewList from it, and
			// mRunnableUi later hands it to the adapter.
			mFeedDataItemList = transFeedItem(feedList);
			initViewPager();
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			// Hides the empty image once pages are being built.
			mFeedDataItemListHandler.sendEmptyMessage(HAS_FEEDLIST);
		}else{
			Log.d("LifeFeed", "get list error");
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			//获取列表失败
			//发送空消息，显示空界面
			mFeedDataItemListHandler.sendEmptyMessage(EMPTY_FEEDLIST);
		}
	}
}
