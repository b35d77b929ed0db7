package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Flower counts for one user; the parcel layout is two longs followed by two ints.
 */
public class FlowerRecv implements Parcelable {

	private long totalRecvFlowers;
	private long userId;
	private int sentCountOfTheUser;
	private int sentCountOfTheDay;
	
	public FlowerRecv() {
		super();
	}
	

	/**
	 * Read order must match writeToParcel: totalRecvFlowers, userId, sentCountOfTheUser,
	 * sentCountOfTheDay.
	 */
	public FlowerRecv(Parcel parcel){
		totalRecvFlowers = parcel.readLong();
		userId = parcel.readLong();
		sentCountOfTheUser = parcel.readInt();
		sentCountOfTheDay= parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(totalRecvFlowers);
		dest.writeLong(userId);
		dest.writeInt(sentCountOfTheUser);
		dest.writeInt(sentCountOfTheDay);
	}
	
	public static final Parcelable.Creator<FlowerRecv> CREATOR = new Parcelable.Creator<FlowerRecv>() {
		@Override
		public FlowerRecv createFromParcel(Parcel source) {
			return new  FlowerRecv(source);
		}

		@Override
		public FlowerRecv[] newArray(int size) {
			return new FlowerRecv[size];
		}
		
	};
	
	/**
	 * Get the total number of flowers received.
	 * @return the total number of flowers received.
	 */
	public long getTotalRecvFlowers() {
		return totalRecvFlowers;
	}
	
	/**
	 * Set the total number of flowers received.
	 * @param totalFlowers the total number of flowers received.
	 */
	public void setTotalRecvFlowers(long totalFlowers) {
		this.totalRecvFlowers = totalFlowers;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}


	/**
	 * Get the number of flowers send to the user from the current user.
	 * @return the number of flowers send to the user from the current user.
	 */
	public int getSentCountOfTheUser() {
		return sentCountOfTheUser;
	}

	/**
	 * Set the number of flowers send to the user from the current user.
	 * @param sentCountOfTheUser sent number.
	 */
	public void setSentCountOfTheUser(int sentCountOfTheUser) {
		this.sentCountOfTheUser = sentCountOfTheUser;
	}
	
	/**
	 * Get the number of flowers send to the user today.
	 * @return the number of flowers send to the user today.
	 */
	public int getSentCountOfTheDay() {
		return sentCountOfTheDay;
	}
	
	/**
	 * Set the number of flowers send to the user today.
	 * @param sentCountOfTheDay
	 */
	public void setSentCountOfTheDay(int sentCountOfTheDay){
		this.sentCountOfTheDay = sentCountOfTheDay;
	}

	@Override
	public String toString() {
		// The output starts with a leading comma, unlike FlowerSend.toString.
		return   ",totalRecvFlowers:"+ totalRecvFlowers
				+",userId:"+ userId
				+",sentCountOfTheUser:"+ sentCountOfTheUser
				+",sentCountOfTheDay:"+sentCountOfTheDay;
	}
	
	
	
}
