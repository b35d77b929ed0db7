package com.lenovo.vcs.familycircle.tv.data.api;

public interface UserPhotoModifyCallback {

    /**
     * If we send the user photo modification request to server, the photo modifyUserPhoto can return excute result by
     * this callback.
     * 
     * @param result
     * @param url
     * 
     */
    public void onFinish(boolean result, String url);
}
