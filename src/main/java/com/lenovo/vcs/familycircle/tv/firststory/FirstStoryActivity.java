/*
 * Runs a four-page picture story on a TV. A custom pager holds four full-screen images, a row of
 * four step icons marks the current page, and each page change logs an analytics event. On the
 * last page, Enter or right makes the pager call doFinish. doFinish shows a loading dialog, opens
 * the award screen or the home page depending on a launch extra, and finishes this activity. Page
 * transitions are slowed by swapping a fixed-duration scroller into the pager by reflection.
 */
package com.lenovo.vcs.familycircle.tv.firststory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.award.AwardActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.homepage.HomePageActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FirstStoryActivity extends FamilyCircleBaseActivity {
	private static final String TAG = FirstStoryActivity.class.getName();
	private FirstViewPager viewPager;
	private List<ImageView> ivList;
	private ProgressDialog dialogLoading;
	private ImageView[] icos;
	private boolean showAward;
	
	private FixedSpeedScroller  mScroller = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_story);

		init();
	}

	private void init() {
		// Defaults to false, so a launch without the extra goes to the home page at the end.
		showAward = this.getIntent().getBooleanExtra("showAward", false);

		viewPager = (FirstViewPager) findViewById(R.id.first_story_viewpager);
		// Entry i is the indicator for page i, and changeICO relies on there being exactly four
		// entries.
		icos = new ImageView[4];
		icos[0] = (ImageView) findViewById(R.id.first_story_step1);
		icos[1] = (ImageView) findViewById(R.id.first_story_step2);
		icos[2] = (ImageView) findViewById(R.id.first_story_step3);
		icos[3] = (ImageView) findViewById(R.id.first_story_step4);

		dialogLoading = new ProgressDialog(this);
		dialogLoading.setCancelable(false);
		
		ivList = new ArrayList<ImageView>();
		ImageView iv1 = new ImageView(this);
		iv1.setImageResource(R.drawable.first_story_1);
		ImageView iv2 = new ImageView(this);
		iv2.setImageResource(R.drawable.first_story_2);
		ImageView iv3 = new ImageView(this);
		iv3.setImageResource(R.drawable.first_story_3);
		ImageView iv4 = new ImageView(this);
		iv4.setImageResource(R.drawable.first_story_4);
		ivList.add(iv1);
		ivList.add(iv2);
		ivList.add(iv3);
		ivList.add(iv4);
		// A limit equal to the page count keeps all four pages attached at once, so
		// FirstViewPager's child count matches the page count in its last-page check.
		viewPager.setOffscreenPageLimit(ivList.size());
		viewPager.setAdapter(new MyPagerAdapter(ivList));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListerner());
		viewPager.setCallback(new FirstViewPager.FirstCallBack() {
			@Override
			public void doFinish() {
				dialogLoading.show();
				// Set after show(), once the dialog has built its own content, so this layout
				// replaces the default progress view.
				dialogLoading.setContentView(R.layout.view_loading_dialog);

				if (showAward) {
					WeaverRecorder.getInstance(FirstStoryActivity.this).recordAct("", "TV",
							"P0040", "E0077", "P0041", "", "", true);
					FirstStoryActivity.this.startActivity(new Intent(FirstStoryActivity.this, AwardActivity.class));		
				} else {
					FirstStoryActivity.this.startActivity(new Intent(FirstStoryActivity.this, HomePageActivity.class));								
				}
				// Finishing takes the story off the back stack, so Back from the next screen does
				// not return here.
				finish();
			}
		});
		
		
		// Replaces ViewPager's private mScroller field with a FixedSpeedScroller, so each page
		// transition takes 600 ms on an accelerating curve. If the field cannot be found or set,
		// the exception is printed and the default scroller stays.
		try {  
		    Field mField = ViewPager.class.getDeclaredField("mScroller"); 
		    mField.setAccessible(true);
		    mScroller = new FixedSpeedScroller(viewPager.getContext(),new AccelerateInterpolator());
		    mScroller.setmDuration(600);
		    mField.set(viewPager, mScroller);   		  
		} catch (Exception e) {
		    e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		try {
			// Guarded so that a failure here still lets the icon cleanup and super.onDestroy()
			// run.
			dialogLoading.dismiss();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Clears each step indicator's drawable; the bitmaps come from the shared resource cache,
		// so they are left to the system.
		try {			
			if (icos != null && icos.length != 0) {
				for(ImageView ico : icos) {
					ico.setImageDrawable(null);
				}			
			}
			
			System.gc();
		} catch(Exception e) {
	        Log.e(TAG, "recycle story icos error");
			e.printStackTrace();
		}
		
		super.onDestroy();
	}



	/**
	 * Serves the prebuilt ImageViews as pages. The page object is the view itself, which is why
	 * isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {
		private List<ImageView> list;

		public MyPagerAdapter(List<ImageView> ivList) {
			list = ivList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = list.get(position);
			((ViewPager) container).addView(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	class MyOnPageChangeListerner implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			
			switch (position) {
			case 0:
				
				WeaverRecorder.getInstance(FirstStoryActivity.this).recordAct("", "TV",
						"P0040", "E0073", "P0040", "", "", true);
				break;
			case 1:
				
				WeaverRecorder.getInstance(FirstStoryActivity.this).recordAct("", "TV",
						"P0040", "E0074", "P0040", "", "", true);
				break;
			case 2:
				
				WeaverRecorder.getInstance(FirstStoryActivity.this).recordAct("", "TV",
						"P0040", "E0075", "P0040", "", "", true);
				break;
			case 3:
				
				WeaverRecorder.getInstance(FirstStoryActivity.this).recordAct("", "TV",
						"P0040", "E0076", "P0040", "", "", true);
				break;
			}
			
			changeICO(position);
		}
	}
	
	/**
	 * Resets all four indicators to the normal icon, then gives the selected one the focused icon.
	 * For example, position 2 leaves icons 0, 1 and 3 normal and icon 2 focused; position must be
	 * 0 to 3.
	 */
	private void changeICO(int position) {
		for(int index = 0; index < 4; index++) {
			icos[index].setImageResource(R.drawable.first_story_ico_n);
		}
		
		icos[position].setImageResource(R.drawable.first_story_ico_f);
	}
	
	/**
	* 修改ViewPager内置scroller的滚动速度
	*/
	  class FixedSpeedScroller extends Scroller {

	    /**
	     * Used for every scroll, whatever duration the caller asks for; it is 1500 ms until
	     * setmDuration changes it, and init sets 600.
	     */
	    private int mDuration = 1500;

	    public FixedSpeedScroller(Context context) {
	        super(context);
	    }

	    public FixedSpeedScroller(Context context, Interpolator interpolator) {
	        super(context, interpolator);
	    }

	
		/**
		 * ViewPager's requested duration is discarded in favor of mDuration, so page speed does
		 * not depend on swipe distance or velocity.
		 */
		@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
	    super.startScroll(startX, startY, dx, dy, mDuration);
	}
	
	@Override
	public boolean computeScrollOffset() {
		return super.computeScrollOffset();	
	}
	
	/**
	 * The four-argument form also uses mDuration instead of the Scroller default.
	 */
	@Override  
	public void startScroll(int startX, int startY, int dx, int dy) {
	    super.startScroll(startX, startY, dx, dy, mDuration);
	}	
	
	
	public void setmDuration(int time) {
	mDuration = time;
	}
	
	public int getmDuration() {
	return mDuration;
	}
	
	}

}
