/*
 * Binds a list of contact items to cells whose root view is a CoverLayout, caching each cell's
 * picture and name views in a holder stored as the view's tag. getView also stores the item on the
 * cell so code holding the view can read it back. An item whose id is -1 gets a fixed add icon
 * with no name; any other item has its picture URL passed to ContactUtil with the shared
 * ImageLoader and its display name filled in.
 */
package com.lenovo.vcs.familycircle.tv.contact;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * May become null through setContactList or the two-argument constructor; getCount then
	 * reports 0 and getItem returns null.
	 */
	private List<ContactDataItem> mContactList;
	private ImageLoader mImageLoader;

	public ContactsAdapter(Context context) {
		mContext = context;
		mContactList = new ArrayList<ContactDataItem>();
		mImageLoader = ImageLoader.getInstance();
	}

	public void setContactList(List<ContactDataItem> contactList) {
		// Keeps the caller's list itself rather than a copy, so later changes to it show once
		// notifyDataSetChanged is called.
		mContactList = contactList;
	}

	public ContactsAdapter(Context context, List<ContactDataItem> contactList) {
		this(context);
		this.mContactList = contactList;
	}

	@Override
	public int getCount() {
		return mContactList != null ? mContactList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < getCount() ? mContactList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CoverLayout<ContactDataItem> coverLayout;

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent and then cast to CoverLayout below, so the root element of
			// contact_item must be a CoverLayout.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_item, null);

			viewHolder.friendPic = (ImageView) convertView.findViewById(R.id.contactFriendPic);
			viewHolder.friendName = (TextView) convertView.findViewById(R.id.contactFriendName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		coverLayout = (CoverLayout<ContactDataItem>) convertView;

		final ContactDataItem contactItem = mContactList.get(position);
		coverLayout.setContactItem(contactItem);

		Log.d("FamilyCircleContacts", "position:" + position + " url:" + contactItem.getPicture());
		// An id of -1 marks the add-contact entry; INVISIBLE hides its name but keeps the space it
		// takes in the layout.
		if(contactItem.getId() == -1){
			viewHolder.friendPic.setImageResource(R.drawable.contact_add_icon);
			viewHolder.friendName.setVisibility(View.INVISIBLE);
		}else{
			ContactUtil.loadContactPic(coverLayout, mContext, mImageLoader, viewHolder.friendPic,
					contactItem.getPicture());
			viewHolder.friendName.setText(ContactUtil.getContactNaume(contactItem));
			// Set back explicitly because a recycled cell may come from the add entry, where the
			// name was hidden.
			viewHolder.friendName.setVisibility(View.VISIBLE);
		}

		return coverLayout;
	}

	private static class ViewHolder {
		TextView friendName;
		ImageView friendPic;
	}
}
