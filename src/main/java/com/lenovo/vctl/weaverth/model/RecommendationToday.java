/*
 * Carries one batch of recommendation data between Android components as a Parcelable: a user id,
 * a list of Recommendation items, a list of pictures (each a URL and MD5 string), a page string,
 * and a banner picture URL with its MD5. writeToParcel and the Parcel constructor must handle the
 * six fields in the same order: one long, two lists, then three strings. The nested
 * PictureToDownload pairs its two strings the same way. Reading each list relies on the class
 * loader passed to readList to resolve the parcelled elements.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are either created empty and filled with setters, or rebuilt from a Parcel by CREATOR.
 * The list getters return the stored list objects themselves, so a caller's changes to them show
 * up in this object.
 */
public class RecommendationToday implements Parcelable{
    /**
     * Android rebuilds parcelled objects through a static field named CREATOR. createFromParcel
     * delegates to the Parcel constructor, and newArray just allocates a null-filled array of the
     * requested size.
     */
    public static final Parcelable.Creator<RecommendationToday> CREATOR = new Parcelable.Creator<RecommendationToday>() {
        @Override
        public RecommendationToday createFromParcel(Parcel source) {
            return new RecommendationToday(source);
        }

        @Override
        public RecommendationToday[] newArray(int size) {
            return new RecommendationToday[size];
        }
    };
    private long mUserId;
    private List<Recommendation> mRecommendedUsersList;
    private List<PictureToDownload> mPicturesList;
    private String mPage;
    private String mBannerPicUrl;
    private String mBannerMD5Url;

    /**
     * Holds one picture's URL and MD5 string. It is parcelled as two strings, URL first, and read
     * back in the same order.
     */
    public static class PictureToDownload implements Parcelable {
        public static final Parcelable.Creator<PictureToDownload> CREATOR_P = new Parcelable.Creator<PictureToDownload>() {
            @Override
            public PictureToDownload createFromParcel(Parcel source) {
                return new PictureToDownload(source);
            }

            @Override
            public PictureToDownload[] newArray(int size) {
                return new PictureToDownload[size];
            }
        };
        /**
         * CREATOR points to the same instance as CREATOR_P, because unparcelling looks up the
         * field by the name CREATOR. The outer class's readList needs that field to rebuild
         * PictureToDownload elements.
         */
        public static final Parcelable.Creator<PictureToDownload> CREATOR = CREATOR_P;
        private String mUrl;
        private String mMD5;

        public PictureToDownload() {
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

        public String getMD5() {
            return mMD5;
        }

        public void setMD5(String mD5) {
            this.mMD5 = mD5;
        }

        /**
         * Reads URL then MD5, matching writeToParcel; swapping the order on either side would
         * exchange the two values.
         */
        public PictureToDownload(Parcel source) {
            mUrl = source.readString();
            mMD5 = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            dest.writeString(mUrl);
            dest.writeString(mMD5);
        }

    }

    public RecommendationToday() {
    }

    public RecommendationToday(Parcel parcel) {
        // Every read here mirrors a write in writeToParcel at the same position. A new field must
        // be added at the same place in both methods, or every later value is read from the wrong
        // offset.
        mUserId = parcel.readLong();
        // readList adds into the list it is given, so the list fields are created first.
        mRecommendedUsersList = new ArrayList<Recommendation>();
        mPicturesList = new ArrayList<PictureToDownload>();
        // Each list is read with its element class's loader so the parcelled elements can be
        // resolved into Recommendation and PictureToDownload objects.
        parcel.readList(mRecommendedUsersList, (Recommendation.class.getClassLoader()));
        parcel.readList(mPicturesList, (PictureToDownload.class.getClassLoader()));
        mPage = parcel.readString();
        mBannerPicUrl = parcel.readString();
        mBannerMD5Url = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUserId);
        dest.writeList(mRecommendedUsersList);
        dest.writeList(mPicturesList);
        dest.writeString(mPage);
        dest.writeString(mBannerPicUrl);
        dest.writeString(mBannerMD5Url);
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public List<Recommendation> getRecommendedUsersList() {
        return mRecommendedUsersList;
    }

    public void setRecommendedUsersList(List<Recommendation> list) {
        this.mRecommendedUsersList = list;
    }

    public List<PictureToDownload> getPicturesList() {
        return mPicturesList;
    }

    public void setPicturesList(List<PictureToDownload> list) {
        this.mPicturesList = list;
    }

    public String getPage() {
        return mPage;
    }

    public void setPage(String mPage) {
        this.mPage = mPage;
    }

    public String getBannerPicUrl() {
        return mBannerPicUrl;
    }

    public void setBannerPicUrl(String mBannerPicUrl) {
        this.mBannerPicUrl = mBannerPicUrl;
    }

    public String getBannerMD5Url() {
        return mBannerMD5Url;
    }

    public void setBannerMD5Url(String mBannerMD5Url) {
        this.mBannerMD5Url = mBannerMD5Url;
    }

    @Override
    public String toString() {
        // Reports list sizes rather than contents, and a null list prints as null. For example, 3
        // recommendations and a null picture list give ",recommendation items size:3,picture items
        // size:null".
        return new StringBuilder().append("userId:").append(this.mUserId)
                .append(new StringBuilder().append(",recommendation items size:")
                        .append(this.mRecommendedUsersList == null ? null : Integer
                                .valueOf(this.mRecommendedUsersList.size())).toString())
                .append(new StringBuilder().append(",picture items size:")
                        .append(this.mPicturesList == null ? null : Integer
                                .valueOf(this.mPicturesList.size())).toString())
                .append(",page:").append(this.mPage)
                .append(", banner pic url:").append(this.mBannerPicUrl)
                .append(", banner md5:").append(this.mBannerMD5Url)
                .toString();
    }
}
