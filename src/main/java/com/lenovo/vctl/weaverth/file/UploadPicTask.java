/*
 * Configures the dialog picture upload for a PicFileInfo. The constructor stores the picture JSON
 * handler and the file info. initFileInfo, called by the base task's run before posting, turns
 * that info into form parameters and the dialog picture endpoint on the handler. The picture type
 * decides which text fields are sent and what type value the request carries.
 */
package com.lenovo.vctl.weaverth.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.PicFileInfo;
import com.lenovo.vctl.weaverth.parse.handler.UploadPicJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is mainly used to upload a picture function
 */
public class UploadPicTask extends UploadFileTask {

    public UploadPicTask(Context context, PicFileInfo fileInfo, String token) {
        super(context, token);
        super.setJsonHandler(new UploadPicJsonHandler(mContext, mToken));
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
        // When the info is not a PicFileInfo, false is returned and the handler is left untouched.
        if (mFileInfo instanceof PicFileInfo) {
            isRet = true;
            PicFileInfo picInfo = (PicFileInfo) mFileInfo;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", mToken);
            if (!TextUtils.isEmpty(picInfo.getContactId())) {
                params.put("friendId", picInfo.getContactId());
            }
            // The three location fields go out together, and only when a map description is
            // non-empty; latitude and longitude are converted to strings.
            if (picInfo.getMapDesc() != null && !picInfo.getMapDesc().isEmpty()) {
                params.put("latitude", String.valueOf(picInfo.getLatitude()));
                params.put("longitude", String.valueOf(picInfo.getLongitude()));
                params.put("mapDesc", picInfo.getMapDesc());
            }
            // ratio is put as returned, without the string conversion used for the size and type
            // fields.
            params.put("ratio", picInfo.getRatio());
            params.put("picSize", String.valueOf(picInfo.getTotalSize()));
            Log.d("upload_debug", "pic type = " + picInfo.getType());
            // The local type is mapped to the request's type and textType fields; types 4 and 5
            // are both sent as type 3 and differ only in textType.
            switch (picInfo.getType()) {
                // Type 4 sends type 3 with textType 16 and the isPlay value.
                case 4: {
                    params.put("type", String.valueOf(3));
                    params.put("textType", String.valueOf(16));
                    params.put("isPlay", String.valueOf(picInfo.getIsPlay()));
                    break;
                }

                // Type 5 sends type 3 with textType 17, plus the message under the key speical
                // when it is non-empty.
                case 5: {
                    params.put("type", String.valueOf(3));
                    if (!TextUtils.isEmpty(picInfo.getMessage())) {
                        params.put("speical", picInfo.getMessage());
                    }
                    params.put("textType", String.valueOf(17));
                    break;
                }

                // Type 6 is sent as type "4" with no text fields.
                case 6:
                    params.put("type", "4");
                    break;


                // Other types pass through unchanged and carry a non-empty message as content.
                default: {
                    if (!TextUtils.isEmpty(picInfo.getMessage())) {
                        params.put("content", picInfo.getMessage());
                    }
                    params.put("type", String.valueOf(picInfo.getType()));
                    break;
                }
            }

            ((UploadPicJsonHandler) mHandler).setFileParams(picInfo);
            mHandler.setParams(params);
            Log.w("pic_upload", "pic upload url:" + super.getApi(HTTP_CHOICE.DIALOG_PIC_UP));
            mHandler.setUrl(super.getApi(HTTP_CHOICE.DIALOG_PIC_UP));
        }
        return isRet;
    }

}
