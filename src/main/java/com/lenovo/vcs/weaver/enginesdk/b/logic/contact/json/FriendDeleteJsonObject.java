/*
 * Holds the parsed result of a friend deletion: an int status plus nine long values in three
 * groups (plain, common and frequent), each with overall, list and user variants. Every field is
 * mutable and exposed through a matching getter and setter pair. Fields never set keep Java's
 * default of 0, so a zero cannot be told apart from a value that was absent. toString renders all
 * ten fields in declaration order.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

public class FriendDeleteJsonObject extends AbstractJsonObject {
	/**
	 * Any int is accepted; nothing in this class checks or interprets the status.
	 */
	private int status;
	private long updateAt;
	private long userUpdateAt;
	private long listUpdateAt;
	private long commonUpdateAt;

	/**
	 * The common group repeats the overall, list and user split of the plain fields above, and the
	 * frequent group below repeats it again.
	 */
	private long commonListUpdateAt;
	private long commonUserUpdateAt;
	private long frequentUpdateAt;
	private long frequentListUpdateAt;

	private long frequentUserUpdateAt;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getUpdateAt() {
		return updateAt;
	}

	public void setUpdateAt(long updateAt) {
		this.updateAt = updateAt;
	}

	public long getUserUpdateAt() {
		return userUpdateAt;
	}

	public void setUserUpdateAt(long userUpdateAt) {
		this.userUpdateAt = userUpdateAt;
	}

	public long getListUpdateAt() {
		return listUpdateAt;
	}

	public void setListUpdateAt(long listUpdateAt) {
		this.listUpdateAt = listUpdateAt;
	}

	public long getCommonUpdateAt() {
		return commonUpdateAt;
	}

	public void setCommonUpdateAt(long commonUpdateAt) {
		this.commonUpdateAt = commonUpdateAt;
	}

	public long getCommonListUpdateAt() {
		return commonListUpdateAt;
	}

	public void setCommonListUpdateAt(long commonListUpdateAt) {
		this.commonListUpdateAt = commonListUpdateAt;
	}

	public long getCommonUserUpdateAt() {
		return commonUserUpdateAt;
	}

	public void setCommonUserUpdateAt(long commonUserUpdateAt) {
		this.commonUserUpdateAt = commonUserUpdateAt;
	}

	public long getFrequentUpdateAt() {
		return frequentUpdateAt;
	}

	public void setFrequentUpdateAt(long frequentUpdateAt) {
		this.frequentUpdateAt = frequentUpdateAt;
	}

	public long getFrequentListUpdateAt() {
		return frequentListUpdateAt;
	}

	public void setFrequentListUpdateAt(long frequentListUpdateAt) {
		this.frequentListUpdateAt = frequentListUpdateAt;
	}

	public long getFrequentUserUpdateAt() {
		return frequentUserUpdateAt;
	}

	public void setFrequentUserUpdateAt(long frequentUserUpdateAt) {
		this.frequentUserUpdateAt = frequentUserUpdateAt;
	}

	/**
	 * Builds one line of the form FriendDeleteJsonObject [status=0, updateAt=0, ...] that names
	 * each of the ten fields once, so a new field must be added to this chain by hand.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FriendDeleteJsonObject [status=").append(status)
				.append(", updateAt=").append(updateAt).append(", userUpdateAt=")
				.append(userUpdateAt).append(", listUpdateAt=")
				.append(listUpdateAt).append(", commonUpdateAt=")
				.append(commonUpdateAt).append(", commonListUpdateAt=")
				.append(commonListUpdateAt).append(", commonUserUpdateAt=")
				.append(commonUserUpdateAt).append(", frequentUpdateAt=")
				.append(frequentUpdateAt).append(", frequentListUpdateAt=")
				.append(frequentListUpdateAt).append(", frequentUserUpdateAt=")
				.append(frequentUserUpdateAt).append("]");
		return builder.toString();
	}

}
