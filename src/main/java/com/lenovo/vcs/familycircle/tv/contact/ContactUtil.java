package com.lenovo.vcs.familycircle.tv.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.tool.ResourceTool;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact avatars and names as the screens show them.
 */
public class ContactUtil {

	/**
	 * Shows a contact's picture: none gives default_friend, a key "P<n>" the asset picture of that
	 * name, anything else is loaded as a URL.
	 */
	public static void loadSinglePic(Context context, ImageLoader imageLoader, ImageView imageView, String url) {
		Bitmap bm = loadAssetPic(context, imageView, url);
		// A key starting with "P" is never loaded as a URL, even when no asset of that name was
		// read; it keeps default_friend.
		if (bm == null && !TextUtils.isEmpty(url) && !url.startsWith("P")) {
			imageLoader.displayImage(url, imageView);
		}
	}

	/**
	 * As loadSinglePic; an asset picture decoded here is handed to the layout, which frees it on
	 * recycle(). Pictures of the image loader stay in its memory cache and are not handed on.
	 */
	public static void loadContactPic(CoverLayout<?> layout, Context context, ImageLoader imageLoader,
			ImageView imageView, String url) {
		Bitmap bm = loadAssetPic(context, imageView, url);
		if (bm != null) {
			// From here on the layout owns the decoded bitmap and frees it on recycle().
			layout.addBitmap(new BitmapInfo(bm, imageView));
		} else if (!TextUtils.isEmpty(url) && !url.startsWith("P")) {
			imageLoader.displayImage(url, imageView);
		}
	}

	private static Bitmap loadAssetPic(Context context, ImageView imageView, String url) {
		Bitmap bm = null;
		if (!TextUtils.isEmpty(url) && url.startsWith("P")) {
			bm = ResourceTool.getBitmapByAsset(context, url);
		}
		if (bm != null) {
			imageView.setImageBitmap(bm);
		} else if (TextUtils.isEmpty(url) || url.startsWith("P")) {
			imageView.setImageResource(R.drawable.default_friend);
		}
		return bm;
	}

	/** The name shown for a contact: alias, else name, else mobile number. */
	public static String getContactNaume(ContactDataItem item) {
		if (!TextUtils.isEmpty(item.getAliasName())) {
			return item.getAliasName();
		}
		if (!TextUtils.isEmpty(item.getName())) {
			return item.getName();
		}
		return item.getUserMobile();
	}

	/**
	 * The contacts followed by the "add contact" item (id -1). A list shorter than minCount is
	 * repeated up to fillCount items, so the endless cover flow has enough covers to show.
	 */
	public static List<ContactDataItem> createContactListWithEmptyItem(List<ContactDataItem> list,
			int minCount, int fillCount) {
		List<ContactDataItem> base = new ArrayList<ContactDataItem>();
		if (list != null) {
			base.addAll(list);
		}
		ContactDataItem addItem = new ContactDataItem();
		addItem.setId(-1);
		base.add(addItem);
		// With 1 contact, base holds 2 items, fewer than minCount 3, so it is repeated 2, 4, 6, 8
		// times. The result overshoots fillCount 7 to 8. The loop always ends when fillCount is
		// positive, because base always holds addItem.
		if (base.size() >= minCount) {
			return base;
		}
		List<ContactDataItem> result = new ArrayList<ContactDataItem>();
		while (result.size() < fillCount) {
			result.addAll(base);
		}
		return result;
	}
}
