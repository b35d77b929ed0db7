package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of flowers with overall totals; the ORDER_BY_* constants name candidate sort orders.
 */
public class Flowers implements Parcelable {

	public static final int ORDER_BY_TIME_DESC = 1;
	public static final int ORDER_BY_COUNT_DESC = 2;
	
	private long total;
	private List<Flower> items;
	private long totalTodaySent;
	
	
	public Flowers() {
		super();
	}
	
	/**
	 * The items list is always non-null after unparcelling, even if the sender had null items.
	 */
	public Flowers(Parcel parcel){
		total = parcel.readLong();
		items = new ArrayList<Flower>();
		// Each Flower must itself be writable by Parcel.writeList, and its class loader is needed
		// to rebuild the elements.
		parcel.readList(items, Flower.class.getClassLoader());
		// Must be read after the list, because writeToParcel writes totalTodaySent last.
		totalTodaySent = parcel.readLong();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(total);
		dest.writeList(items);
		dest.writeLong(totalTodaySent);
	}

	public static final Parcelable.Creator<Flowers> CREATOR = new Parcelable.Creator<Flowers>() {
		@Override
		public Flowers createFromParcel(Parcel source) {
			return new  Flowers(source);
		}

		@Override
		public Flowers[] newArray(int size) {
			return new Flowers[size];
		}
		
	};

	
	/**
	 * Get the total number of flowers.
	 * @return the total number of flowers.
	 */
	public long getTotal() {
		return total;
	}

	/**
	 * Set the total number of flowers.
	 * @param total
	 */
	public void setTotal(long total) {
		this.total = total;
	}

	/**
	 * Get the flowers.
	 * @return the flowers.
	 */
	public List<Flower> getItems() {
		return items;
	}

	/**
	 * Set the flowers.
	 * @param items flowers.
	 */
	public void setItems(List<Flower> items) {
		this.items = items;
	}
	
	/**
	 * The total number of flowers send by current user today.
	 * @return the total number of flowers send by current user today.
	 */
	public long getTotalTodaySent() {
		return totalTodaySent;
	}

	/**
	 * The total number of flowers send by current user today.
	 * @param totalTodaySent the total number of flowers send by current user today.
	 */
	public void setTotalTodaySent(long totalTodaySent) {
		this.totalTodaySent = totalTodaySent;
	}

	@Override
	public String toString(){
		return "total:"+total + "," 
				+ ("items size:"+(items==null?null:items.size())) + ","
				+ "totalTodaySent:"+totalTodaySent;
	}
	
}
