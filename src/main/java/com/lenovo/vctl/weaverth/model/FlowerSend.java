package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of sending flowers; the FAIL_* codes are negative so they can be told apart from normal
 * non-negative results.
 */
public class FlowerSend implements Parcelable {

	public static final int FAIL_EXCEED_MAX_OF_A_DAY = -1;
	public static final int FAIL_EXCEED_MAX_OF_SOMEONE = -2;
	public static final int FAIL_FORBIDDEN_TO_YOURSELF = -3;
	
	private long id;
	private long totalRecvFlowers;
	
	public FlowerSend() {
		super();
	}
	
	/**
	 * Reads id then totalRecvFlowers, the same order writeToParcel uses.
	 */
	public FlowerSend(Parcel parcel){
		id = parcel.readLong();
		totalRecvFlowers = parcel.readLong();
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(totalRecvFlowers);
	}

	public static final Parcelable.Creator<FlowerSend> CREATOR = new Parcelable.Creator<FlowerSend>() {
		@Override
		public FlowerSend createFromParcel(Parcel source) {
			return new  FlowerSend(source);
		}

		@Override
		public FlowerSend[] newArray(int size) {
			return new FlowerSend[size];
		}
		
	};

	
	
	
	/**
	 * Get the sent id.
	 * @return the sent id
	 */
	public long getId() {
		return id;
	}

	/**
	 * Set the sent id.
	 * @param id the sent id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Get the new total number of flowers received.
	 * @return Return the new total number of flowers received.
	 */
	public long getTotalRecvFlowers() {
		return totalRecvFlowers;
	}

	/**
	 * Set the new total number of flowers received.
	 * @param totalRecvFlowers the new total number of flowers received.
	 */
	public void setTotalRecvFlowers(long totalRecvFlowers) {
		this.totalRecvFlowers = totalRecvFlowers;
	}

	@Override
	public String toString() {
		return "id:"+ id + ",totalRecvFlowers:"+ totalRecvFlowers;
	}
	
	
}
