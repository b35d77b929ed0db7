/*
 * Plain holder for one cloud video: its id, image and video URLs, text content, a duration, and
 * creation and update times. The full constructor fills every field at once. The empty one leaves
 * the strings null and the numbers 0 for the setters to fill. No method here checks or converts
 * any value.
 */
package com.lenovo.vctl.weaverth.model;

public class VideoCloud {
    private String mVideoId;
    private String mImageUrl;
    private String mVideoUrl;
    private String mContent;
    /**
     * This class does not fix a unit; it stores whatever number the caller passes.
     */
    private long mDuration;
    private long mCreateAt;
    private long mUpdateAt;

    /**
     * Arguments are copied into the fields in the order given. Swapping two of the three long
     * values (duration, createAt, updateAt) still compiles and goes unnoticed.
     */
    public VideoCloud(String id, String imageUrl, String url, String content, long duration,
            long createAt, long updateAt) {
        mVideoId = id;
        mImageUrl = imageUrl;
        mVideoUrl = url;
        mContent = content;
        mDuration = duration;
        mCreateAt = createAt;
        mUpdateAt = updateAt;
    }

    public VideoCloud() {
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String url) {
        mVideoUrl = url;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getCreateAt() {
        return mCreateAt;
    }

    public void setCreateAt(long createAt) {
        mCreateAt = createAt;
    }

    public long getUpdateAt() {
        return mUpdateAt;
    }

    public void setUpdateAt(long updateAt) {
        mUpdateAt = updateAt;
    }

    public String toString() {
        return "MessageCloud [videoId=" + mVideoId +
                ", imageUrl=" + mImageUrl +
                ", videoUrl=" + mVideoUrl +
                ", content=" + mContent +
                ", duration=" + mDuration +
                ", createAt=" + mCreateAt +
                ", updateAt=" + mUpdateAt + "]";
    }

    public boolean compareTo(VideoCloud newFeed) {
        return false;
    }

}
