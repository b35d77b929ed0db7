package com.lenovo.vcs.familycircle.tv.recommend.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.tool.LoadingUtil;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.recommend.json.RCMFrontJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.recommend.json.RCMFrontListJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * The contents of one home page recommendation ("recommendation", its link id is the category),
 * one picture a page.
 */
public class RecommendActivity extends FamilyCircleBaseActivity {

	private static final String TAG = "FamilyCircleRecommend";

	private ViewPager mViewPager;
	private LoadingUtil mLoadingUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		mViewPager = (ViewPager) findViewById(R.id.reccommend_viewpager_new);
		mLoadingUtil = new LoadingUtil(this, (ImageView) findViewById(R.id.recommend_loadingImage));
		// The spinner runs until showList, which is reached on success and on failure alike.
		mLoadingUtil.startShowLoading();
		// The recommendation's link id picks the category whose contents are asked for.
		RCMFrontJsonObject recommendation = (RCMFrontJsonObject) getIntent().getSerializableExtra("recommendation");
		WeaverRequest req = WeaverAPI.recommendGetContentList(UserAccountKeeper.getInstance().getUserToken(),
				(int) recommendation.getLink().getId(), 0L, 100, new WeaverRequestListener() {
					@Override
					public void onRequestFinshed(WeaverRequest req) {
						Object response = req.getResponse();
						Log.w(TAG, "response:" + response);
						// The list is kept only for an RCMFrontListJsonObject with an empty
						// error_code; any other answer, including a null one, becomes null.
						final List<RCMFrontJsonObject> list = response instanceof RCMFrontListJsonObject
								&& TextUtils.isEmpty(((RCMFrontListJsonObject) response).getError_code())
								? ((RCMFrontListJsonObject) response).getList() : null;
						// showList touches views, so it is moved to the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showList(list);
							}
						});
					}
				});
		WeaverService.getInstance().dispatchRequest(req);
	}

	private void showList(final List<RCMFrontJsonObject> list) {
		mLoadingUtil.stopShowLoading();
		// A null or empty list gets the no-data toast and leaves the pager without an adapter.
		if (list == null || list.isEmpty()) {
			ToastView.getInstance(this).showToast(getString(R.string.toast_no_data),
					Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) getResources().getDimension(R.dimen.defaultToastMarginTop));
			return;
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so the key and the view are one
				// object.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = getLayoutInflater().inflate(R.layout.view_recommend_item, container, false);
				// Each page has its own spinner, stopped by its own picture's load.
				final LoadingUtil loading = new LoadingUtil(RecommendActivity.this,
						(ImageView) page.findViewById(R.id.item_recommend_loading));
				loading.startShowLoading();
				ImageLoader.getInstance().displayImage(list.get(position).getPicUrl(),
						(ImageView) page.findViewById(R.id.item_recommend_content), new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								loading.stopShowLoading();
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								loading.stopShowLoading();
							}
						});
				// The page must be added to the container here; ViewPager does not add it.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages that leave the pager's offscreen range are removed, and remade on return.
				container.removeView((View) object);
			}
		});
		// Focus goes to the pager so the remote's left and right keys turn its pages.
		mViewPager.requestFocus();
	}
}
