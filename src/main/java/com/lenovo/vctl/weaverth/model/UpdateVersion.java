/*
 * Carries version strings for six areas: contact lists and objects, common contact lists and
 * objects, frequent contact lists and objects, and history lists and objects. It also holds a
 * total count, a master phone number and a public isChanged flag. Only the eight version strings
 * pass through writeToParcel and the Parcel constructor, written and read in one fixed order. A
 * copy rebuilt through CREATOR therefore comes back with mTotal 0, mMasterPhone null and isChanged
 * false. The getters and setters read and write the fields directly, with no checks.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateVersion implements Parcelable {

    /**
     * Set to 0 explicitly, so a fresh object, or one read back from a parcel, reports a zero
     * total.
     */
    private int mTotal = 0;
    private String mMasterPhone;
    private String contactListVersion;
    private String contactObjectVersion ;
    private String contactCommonListVersion;
    private String contactCommonObjectVersion;
    private String contactFrequentListVersion;
    private String contactFrequentObjectVersion;
    private String historyListVersion;
    private String historyObjectVersion;
    /**
     * Public, so callers set and read it directly. It is neither parcelled nor printed by
     * toString.
     */
    public boolean isChanged;

    /**
     * Leaves every version string and mMasterPhone null, mTotal 0 and isChanged false.
     */
    public UpdateVersion() {}

    /**
     * Reads the strings in exactly the order writeToParcel writes them: contact list, contact
     * object, common list, common object, frequent list, frequent object, history list, history
     * object. A new field must go at the same position on both sides.
     */
    public UpdateVersion(Parcel in) {
        contactListVersion = in.readString();
        contactObjectVersion = in.readString();
        contactCommonListVersion = in.readString();
        contactCommonObjectVersion = in.readString();
        contactFrequentListVersion = in.readString();
        contactFrequentObjectVersion = in.readString();
        historyListVersion = in.readString();
        historyObjectVersion = in.readString();
    }

	public String getContactListVersion() {
		return contactListVersion;
	}

	public String getContactCommonListVersion() {
		return contactCommonListVersion;
	}

	public String getContactFrequentListVersion() {
		return contactFrequentListVersion;
	}

	public String getHistoryListVersion() {
		return historyListVersion;
	}

	public String getContactObjectVersion() {
		return contactObjectVersion;
	}

	public String getHistoryObjectVersion() {
		return historyObjectVersion;
	}

	public void setContactListVersion(String contactListVersion) {
		this.contactListVersion = contactListVersion;
	}

	public void setContactCommonListVersion(String contactCommonListVersion) {
		this.contactCommonListVersion = contactCommonListVersion;
	}

	public void setContactFrequentListVersion(String contactFrequentListVersion) {
		this.contactFrequentListVersion = contactFrequentListVersion;
	}

	public void setHistoryListVersion(String historyListVersion) {
		this.historyListVersion = historyListVersion;
	}

	public void setContactObjectVersion(String contactObjectVersion) {
		this.contactObjectVersion = contactObjectVersion;
	}

	public void setHistoryObjectVersion(String historyObjectVersion) {
		this.historyObjectVersion = historyObjectVersion;
	}

	public String getContactCommonObjectVersion() {
		return contactCommonObjectVersion;
	}

	public void setContactCommonObjectVersion(String contactCommonObjectVersion) {
		this.contactCommonObjectVersion = contactCommonObjectVersion;
	}

	public String getContactFrequentObjectVersion() {
		return contactFrequentObjectVersion;
	}

	public void setContactFrequentObjectVersion(String contactFrequentObjectVersion) {
		this.contactFrequentObjectVersion = contactFrequentObjectVersion;
	}


	public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public String getMasterPhone() {
        return mMasterPhone;
    }

    public void setMasterPhone(String phone) {
        mMasterPhone = phone;
    }

    public String toString() {
        return "UpdateVersion [mTotal=" + mTotal + ", mMasterPhone=" + mMasterPhone +
                ", contactListVersion=" + contactListVersion +
                ", contactCommonListVersion=" + contactCommonListVersion +
                ", contactFrequentListVersion=" + contactFrequentListVersion +
                ", historyListVersion=" + historyListVersion +
                ", contactObjectVersion=" + contactObjectVersion +
                ", historyObjectVersion=" + historyObjectVersion + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactListVersion);
        dest.writeString(contactObjectVersion);
        dest.writeString(contactCommonListVersion);
        dest.writeString(contactCommonObjectVersion);
        dest.writeString(contactFrequentListVersion);
        dest.writeString(contactFrequentObjectVersion);
        dest.writeString(historyListVersion);
        dest.writeString(historyObjectVersion);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild UpdateVersion
     * objects from a Parcel.
     */
    public static final Creator<UpdateVersion> CREATOR =
            new Creator<UpdateVersion>() {
                public UpdateVersion createFromParcel(Parcel in) {
                    return new UpdateVersion(in);
                }

                public UpdateVersion[] newArray(int size) {
                    return new UpdateVersion[size];
                }
            };

}
