/*
 * Uploads a multi-picture share and downloads single pictures through a FileHandleService built
 * around the given progress cache. upload wraps a PicAllFileInfo in an UploadPicShareTask and runs
 * it through mFileHandle.upload. It copies the returned strings into a five-slot array and sets
 * the server id, URL and time on the PicAllFileInfo. download passes its arguments straight to the
 * same FileHandleService.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cache.IWeaverCacheService;
import com.lenovo.vctl.weaverth.file.FileHandleService;
import com.lenovo.vctl.weaverth.file.UploadPicShareTask;
import com.lenovo.vctl.weaverth.model.FileProgressInfo;
import com.lenovo.vctl.weaverth.model.PicAllFileInfo;
import com.lenovo.vctl.weaverth.model.PicFileInfo;

import java.util.List;

public class PicShareService {

    private static final String TAG = "File-PicShareService";

    public static final String FUNCTION = "PicShare";

    private Context mContext;
    private FileHandleService mFileHandle;

    public PicShareService(Context context, IWeaverCacheService<FileProgressInfo> dbCacheService) {
        mContext = context;
        mFileHandle = new FileHandleService(context, dbCacheService);
    }

    /**
     * Input is refused, with an error log and a null result, when fileInfo is null, has neither a
     * bitmap list nor a local URL list, or has a picture count below one. Either list on its own
     * is enough. For example, a null bitmap list with a local URL list and a count of 3 passes.
     */
    public String[] upload(PicAllFileInfo fileInfo, String token) throws WeaverException {

        if (fileInfo == null || (fileInfo.getPicBitmapList() == null && fileInfo.getPicLocalUrlList() == null)
                || fileInfo.getPicCount() < 1) {
            Logger.e(FUNCTION, TAG, "FileInfo input error!");
            return null;
        }

        Logger.i(FUNCTION, TAG, "Start to upload pics share to server!");
        Logger.d(FUNCTION, TAG, "File size:" + fileInfo.getTotalSize());

        UploadPicShareTask task = new UploadPicShareTask(mContext, fileInfo, token);
        String[] result = null;

        List<String> resultList = mFileHandle.upload(fileInfo, task);

        // A null or empty result list means the upload produced nothing, and null is returned.
        // Otherwise fileInfo is changed in place before the array is returned.
        if (resultList != null && !resultList.isEmpty()) {
            // The slots are filled as in PicMessageService.upload: server id, URL, time, account
            // id and HTTP result. Unfilled slots stay null, and list elements past the fifth are
            // ignored.
            result = new String[5];
            result[0] = resultList.get(0);
            Logger.d(FUNCTION, TAG, "Upload pic share to server success! serverid:" + resultList.get(0));
            fileInfo.setServerId(resultList.get(0));
            if (resultList.size() > 1) {
                result[1] = resultList.get(1);
                fileInfo.setServerUrl(resultList.get(1));
                Logger.d(FUNCTION, TAG, "Upload pic share url:" + resultList.get(1));
            }
            if (resultList.size() > 2) {
                result[2] = resultList.get(2);
                fileInfo.setTimeAt(resultList.get(2));
                Logger.d(FUNCTION, TAG, "Upload pic share time:" + resultList.get(2));
            }
            if (resultList.size() > 3) {
                result[3] = resultList.get(3);
                Logger.d(FUNCTION, TAG, "Upload pic share accountid:" + resultList.get(3));
            }
            if (resultList.size() > 4) {
                result[4] = resultList.get(4);
                Logger.d(FUNCTION, TAG, "Upload pic share http result:" + resultList.get(4));
            }
        }
        return result;
    }

    /**
     * Takes a single PicFileInfo rather than the PicAllFileInfo used by upload. It returns
     * FileHandleService.download's int unchanged.
     */
    public int download(PicFileInfo fileInfo, String token, boolean isOrig) {

        return mFileHandle.download(fileInfo, token, isOrig);
    }

}
