/*
 * Adapts a contact list to an Android list view, drawing the one selected position with the larger
 * call_item layout and every other row with call_item_small. The list is held by reference and
 * replaced through setContactList. setSelectItem only stores the position, so the caller must
 * refresh the view to see the change. Each row's view holder caches its picture and name views,
 * and getView fills them through ContactUtil and the shared ImageLoader.
 */
package com.lenovo.vcs.familycircle.tv.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CallContactListViewAdapter extends BaseAdapter {
	
	private List<ContactItem> mContactList;
	private static class ViewHolder {
		ImageView friendPic;
		TextView friendName;
	}
	
	public static final String TAG = CallContactListViewAdapter.class.getName();
	private final int TYPE_COUNT=2;
	private final int BIG_TYPE=0;
	private final int SMALL_TYPE=1;
	/**
	 * -1 matches no row, so until setSelectItem is called every row uses the small layout.
	 */
	private int mSelectedPosition=-1;
	
	private int currentType;
	private ImageLoader mImageLoader; 
	private Context mContext;
	private LayoutInflater layoutInflater;
	
	private Bitmap mBitmap=null;
	
	public CallContactListViewAdapter(Context context){
		mContext = context;
		mContactList = new ArrayList<ContactItem>();
		layoutInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
	}
	
	public CallContactListViewAdapter(Context context, List<ContactItem> list){
		this(context);
		mContactList = list;
	}
	
	/**
	 * Returns null and logs an error for a position outside the list, e.g. -1 or size().
	 */
	public ContactItem getContactItemAt(int position) {
		ContactItem item = null;
		if (position >= 0 && position < mContactList.size()
				) {
			item = mContactList.get(position);
		} else {
			Log.e("FamilyCircleCall", "error contact item position");
		}
		return item;
	}
	
	public void setContactList(List<ContactItem> list){
		mContactList=list;
	}
	
	public void setSelectItem(int selectedPosition){
		mSelectedPosition=selectedPosition;
	}
	
	public int getCount() {
		return mContactList.size();
	}
	
	public Object getItem(int position) {
		return position >= 0 && position < mContactList.size() ? mContactList.get(position) : null;
	}
	
	/**
	 * Uses the position itself as the id, so an item's id changes when the list is replaced or
	 * reordered.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}
	
	/**
	 * Two types give the list view separate recycle pools, so a convertView passed to getView was
	 * built from the layout of the requested type, and its tag is a matching ViewHolder.
	 */
	public int getViewTypeCount(){
		return TYPE_COUNT;
	}
	
	public int getItemViewType(int position){
		return position == mSelectedPosition ? BIG_TYPE : SMALL_TYPE;
	}
	
	public View getView(int position, View convertView, ViewGroup arg2) {
		Log.d(TAG,"position:"+position);
		currentType = getItemViewType(position);	
		System.out.println("type="+currentType);
		ViewHolder holder;
		
		if(currentType == BIG_TYPE){//select item
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.call_item, null);
				holder.friendPic = (ImageView) convertView.findViewById(R.id.callFriendPic);
				holder.friendName = (TextView)convertView.findViewById(R.id.callFriendName);
				convertView.setTag(holder);
			} else 	{
				holder = (ViewHolder)convertView.getTag();
			}
		}
		else{
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.call_item_small, null);
				holder.friendPic = (ImageView) convertView.findViewById(R.id.callFriendPic);
				holder.friendName = (TextView)convertView.findViewById(R.id.callFriendName);
				convertView.setTag(holder);
			} else 	{
				holder = (ViewHolder)convertView.getTag();
			}
		}
		// Assumes the position is within the list; the list view asks only for positions below
		// getCount.
		ContactItem item = mContactList.get(position);
		ContactUtil.loadSinglePic(mContext, mImageLoader, holder.friendPic, item.picture);
		holder.friendName.setText(item.getContactName());
		
		return convertView;
	}
}
