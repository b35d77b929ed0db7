/*
 * Builds the request for uploading a shared picture and hands it to the base upload task, which
 * posts it in run. The constructor installs the share JSON handler and the file info. The base run
 * then calls initFileInfo, which fills that handler with the token, an optional friend id, the
 * type, the size and the share-picture endpoint.
 */
package com.lenovo.vctl.weaverth.file;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.PicAllFileInfo;
import com.lenovo.vctl.weaverth.parse.handler.UploadPicShareJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is mainly used to upload shared image function
 */
public class UploadPicShareTask extends UploadFileTask {

    /**
     * The handler is built from mContext and mToken, which are read only after the super
     * constructor has run.
     */
    public UploadPicShareTask(Context context, PicAllFileInfo fileInfo, String token) {
        super(context, token);
        super.setJsonHandler(new UploadPicShareJsonHandler(mContext, mToken));
        super.setFileInfo(fileInfo);
    }

    /* (non-Javadoc)
     * @see com.lenovo.vctl.weaverth.file.UploadFileTask#run()
     */
    @Override
    public List<String> run() throws WeaverException {
        return super.run();
    }

    /* (non-Javadoc)
     * @see com.lenovo.vctl.weaverth.file.UploadFileTask#initFileInfo()
     */
    @Override
    public boolean initFileInfo() {
        boolean isRet = false;
        // Any other file info type leaves the handler unconfigured and returns false, so the base
        // run sends no request and returns null.
        if (mFileInfo instanceof PicAllFileInfo) {
            isRet = true;
            PicAllFileInfo picInfo = (PicAllFileInfo) mFileInfo;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", mToken);
            // friendId is sent only when a contact id is present; a null or empty id skips the
            // key.
            if (!TextUtils.isEmpty(picInfo.getContactId())) {
                params.put("friendId", picInfo.getContactId());
            }
            params.put("type", String.valueOf(picInfo.getType()));
            params.put("picSize", String.valueOf(picInfo.getTotalSize()));
            ((UploadPicShareJsonHandler) mHandler).setFileParams(picInfo);
            // Params and URL must both be on the handler before the base run posts through it.
            mHandler.setParams(params);
            mHandler.setUrl(super.getApi(HTTP_CHOICE.SHARE_PIC_UP));
        }
        return isRet;
    }

}
