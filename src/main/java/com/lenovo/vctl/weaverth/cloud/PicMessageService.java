/*
 * Uploads a single picture and downloads pictures through a FileHandleService built around the
 * given progress cache. upload wraps the PicFileInfo in an UploadPicTask and hands both to
 * mFileHandle.upload. It then copies the returned strings into a five-slot array and writes some
 * of them back onto the PicFileInfo. download passes its arguments straight to the same
 * FileHandleService.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cache.IWeaverCacheService;
import com.lenovo.vctl.weaverth.file.FileHandleService;
import com.lenovo.vctl.weaverth.file.UploadPicTask;
import com.lenovo.vctl.weaverth.model.FileProgressInfo;
import com.lenovo.vctl.weaverth.model.PicFileInfo;

import java.util.List;

public class PicMessageService {

    private static final String TAG = "File-PicMessageService";

    /**
     * Passed as the first argument of every Logger call here, ahead of TAG.
     */
    public static final String FUNCTION = "PicMessage";

    private Context mContext;
    private FileHandleService mFileHandle;

    public PicMessageService(Context context, IWeaverCacheService<FileProgressInfo> dbCacheService) {
        mContext = context;
        mFileHandle = new FileHandleService(context, dbCacheService);
    }

    /**
     * A null fileInfo or a null local URL returns null without contacting the server. A null or
     * empty list from mFileHandle.upload also gives null. Otherwise fileInfo is changed in place:
     * its server id, and, when present, its URL and time.
     */
    public String[] upload(PicFileInfo fileInfo, String token) throws WeaverException {

        if (fileInfo == null || fileInfo.getLocalUrl() == null) {
            return null;
        }

        Logger.i(FUNCTION, TAG, "Start to upload pic to server!");
        Logger.d(FUNCTION, TAG, "File size:" + fileInfo.getTotalSize());

        UploadPicTask task = new UploadPicTask(mContext, fileInfo, token);
        String[] result = null;

        List<String> resultList = mFileHandle.upload(fileInfo, task);

        if (resultList != null && !resultList.isEmpty()) {
            // The array always has five slots whatever the list length. Per the log text, they
            // hold server id, URL, time, account id and HTTP result. For example, a two-element
            // list gives [id, url, null, null, null]. List elements past the fifth are dropped.
            result = new String[5];
            result[0] = resultList.get(0);
            Logger.d(FUNCTION, TAG, "Upload pic to server success! serverid:" + resultList.get(0));
            fileInfo.setServerId(resultList.get(0));
            if (resultList.size() > 1) {
                result[1] = resultList.get(1);
                fileInfo.setServerUrl(resultList.get(1));
                Logger.d(FUNCTION, TAG, "Upload pic url:" + resultList.get(1));
            }
            if (resultList.size() > 2) {
                result[2] = resultList.get(2);
                fileInfo.setTimeAt(resultList.get(2));
                Logger.d(FUNCTION, TAG, "Upload pic time:" + resultList.get(2));
            }
            if (resultList.size() > 3) {
                result[3] = resultList.get(3);
                Logger.d(FUNCTION, TAG, "Upload pic accountid:" + resultList.get(3));
            }
            if (resultList.size() > 4) {
                result[4] = resultList.get(4);
                Logger.d(FUNCTION, TAG, "Upload pic http result:" + resultList.get(4));
            }
        }

        return result;
    }

    /**
     * Returns whatever int FileHandleService.download produces; isOrig is passed through
     * untouched.
     */
    public int download(PicFileInfo fileInfo, String token, boolean isOrig) {

        return mFileHandle.download(fileInfo, token, isOrig);
    }

}
