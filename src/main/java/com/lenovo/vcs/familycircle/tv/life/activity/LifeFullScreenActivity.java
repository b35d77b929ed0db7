package com.lenovo.vcs.familycircle.tv.life.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.life.data.FeedDataShowItem;
import com.lenovo.vcs.familycircle.tv.tool.LoadingUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * One picture of the life list at full screen; left and right page through the list, back returns
 * the shown index to LifeActivity (result 200, "select_back_key").
 */
public class LifeFullScreenActivity extends FamilyCircleBaseActivity {

	private List<FeedDataShowItem> mFeedList;
	private int mSelected;
	private ImageView mImage;
	private ImageView mPlay;
	private LoadingUtil mLoadingUtil;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_life_full);
		mImage = (ImageView) findViewById(R.id.item_recommend_content);
		mPlay = (ImageView) findViewById(R.id.video_play_image);
		mLoadingUtil = new LoadingUtil(this, (ImageView) findViewById(R.id.item_recommend_loading));
		mFeedList = (List<FeedDataShowItem>) getIntent().getSerializableExtra("feed_intent_serializable_list");
		// The start index comes from the "bundle_key" bundle; with no "select_key" the first item
		// is shown.
		mSelected = getIntent().getBundleExtra("bundle_key").getInt("select_key", 0);
		show();
	}

	private void show() {
		FeedDataShowItem item = mFeedList.get(mSelected);
		// Items of type 3 show the play icon over the picture.
		mPlay.setVisibility(item.getType() == 3 ? View.VISIBLE : View.GONE);
		mLoadingUtil.startShowLoading();
		// Clears the old picture so it does not stay up while the next one loads.
		mImage.setImageDrawable(null);
		ImageLoader.getInstance().displayImage(item.getShowPicUrl(), mImage, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Success and failure both stop the spinner, so it never keeps turning after a
				// load ends.
				mLoadingUtil.stopShowLoading();
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				mLoadingUtil.stopShowLoading();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Left and right only move inside the list; at either end the key goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mSelected > 0) {
			mSelected--;
			show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mSelected < mFeedList.size() - 1) {
			mSelected++;
			show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			// LifeActivity reads this index to select the same item on return.
			data.putExtra("select_back_key", mSelected);
			// Result code 200 is what marks a return from this screen.
			setResult(200, data);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
