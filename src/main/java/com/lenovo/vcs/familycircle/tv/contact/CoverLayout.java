/*
 * A cell that carries a contact item, a source path and an extra string, and shows or hides a
 * border view through the ILightFrame calls. It also tracks the bitmaps shown in it so they can be
 * released. addBitmap records each bitmap in the cell's own list and raises a count in a static
 * weak map shared by every CoverLayout. recycle empties the list, lowering that count while other
 * cells still use a bitmap and calling Bitmap.recycle only for the last user, then clears the
 * ImageView that showed it.
 */
package com.lenovo.vcs.familycircle.tv.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lenovo.vcs.coverflow.view.components.ui.containers.interfaces.ILightFrame;
import com.lenovo.vcs.familycircle.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CoverLayout<T> extends RelativeLayout implements ILightFrame {
	public final static String TAG = CoverLayout.class.getName();

	private List<BitmapInfo> mBitmapList;
	/**
	 * Running count, across all cells, of recorded bitmap entries that recycle has not yet
	 * released.
	 */
	public static int totalBitmaps = 0;

	@SuppressWarnings("rawtypes")
	public static Map<Bitmap, Integer> mBitmapRefs = new WeakHashMap<Bitmap, Integer>();;

	public boolean hasName = false;
	public int nameWidth = 0;
	public int nameHeight = 0;
	public String name = "";

	private String mSourcePath;

	private String mExtraStr = null;

	private T mContactItem;

	public CoverLayout(Context context) {
		super(context);
		init();
	}

	public CoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CoverLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		mBitmapList = new ArrayList<BitmapInfo>();
	}

	/**
	 * 添加任务中的Bitmap对象，当执行该CoverLayout的 recycle()方法的时候，会清理这个列表。
	 * 
	 * TODO bitmap从列表中删除，尚未实现，是否需要？
	 */
	public void addBitmap(BitmapInfo bm) {
		if (bm != null && bm.bm != null) {
			totalBitmaps++;
			mBitmapList.add(bm);
			// Example: the same bitmap added by two cells ends with a count of 2 here.
			if (mBitmapRefs.containsKey(bm.bm.get())) {
				mBitmapRefs.put(bm.bm.get(), mBitmapRefs.get(bm.bm.get()) + 1);
			} else {
				mBitmapRefs.put(bm.bm.get(), 1);
			}
		}
	}

	/**
	 * 回收该CoverLayout中Bitmap的资源，list中的对象有多少个就会被回收多少个。
	 */
	@Override
	public void recycle() {
		while (mBitmapList.size() > 0) {
			BitmapInfo bmInfo = mBitmapList.remove(0);
			if (bmInfo.bm != null) {
				Bitmap bm = bmInfo.bm.get();
				if (bm != null) {
					totalBitmaps--;
					// With a count of 2, the first recycle only lowers it to 1 and leaves the
					// bitmap alive. At count 1, or 0 when absent from the map, the entry is
					// removed and the pixels are freed. A bitmap that is already recycled only has
					// its count lowered.
					if (bm.isRecycled() || bitmapRefCount(bm) > 1) {
						if (mBitmapRefs.containsKey(bm)) {
							mBitmapRefs.put(bm, mBitmapRefs.get(bm) - 1);
						}
					} else {
						if (mBitmapRefs.containsKey(bm)) {
							mBitmapRefs.remove(bm);
						}
						bm.recycle();
					}
					ImageView imageView = bmInfo.imageView;
					if (imageView != null) {
						// Cleared in both branches, so this view no longer references the bitmap
						// even when another cell keeps it alive.
						imageView.setImageBitmap(null);
					}
				}
			}
		}
	}

	private int bitmapRefCount(Bitmap bm) {
		return bm != null && mBitmapRefs.containsKey(bm) ? mBitmapRefs.get(bm) : 0;
	}

	public void setSourcePath(String sourcePath) {
		mSourcePath = sourcePath;
	}

	public String getSourcePath() {
		return mSourcePath;
	}

	@Override
	public void showLight() {
		// Looks up the border by id inside this cell only; a layout without contactFriendPicBorder
		// just shows no highlight.
		ImageView contactFriendPicBorder = (ImageView) findViewById(R.id.contactFriendPicBorder);
		if(contactFriendPicBorder != null){
    		contactFriendPicBorder.setVisibility(View.VISIBLE);
    	}
	}

	@Override
	public void hiddenLight() {
		ImageView contactFriendPicBorder = (ImageView) findViewById(R.id.contactFriendPicBorder);
		if(contactFriendPicBorder != null){
    		contactFriendPicBorder.setVisibility(View.INVISIBLE);
    	}
	}

	public void setExtraString(String str) {
		mExtraStr = str;
	}

	@Override
	public String getExtraString() {
		return mExtraStr;
	}

	public T getContactItem() {
		return mContactItem;
	}

	public void setContactItem(T contactItem) {
		this.mContactItem = contactItem;
	}
}
