/*
 * Builds the video upload request. The constructor installs the video JSON handler and the file
 * info. initFileInfo, run by the base task before posting, turns a VideoFileInfo into form fields
 * such as name, length, size, spec and ratio. The video type then picks the endpoint: the normal
 * video upload for types 1 to 3 and any unlisted type, or the bottle throw endpoint for type 4.
 * getSuff supplies the first-frame image suffix from its local path.
 */
package com.lenovo.vctl.weaverth.file;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.VideoFileInfo;
import com.lenovo.vctl.weaverth.parse.handler.UploadVideoJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to deal with common video upload task
 */
public class UploadVideoOverallTask extends UploadFileTask {
    public UploadVideoOverallTask(Context context, VideoFileInfo fileInfo, String token) {
        super(context, token);
        super.setJsonHandler(new UploadVideoJsonHandler(mContext, mToken));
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
        // Non-video info returns false and leaves the handler unset, so the base run returns null
        // without sending a request.
        if (mFileInfo instanceof VideoFileInfo) {
            isRet = true;
            VideoFileInfo videoInfo = (VideoFileInfo) mFileInfo;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", mToken);
            params.put("videoName", videoInfo.getFileName()); // video name
            // video duration
            params.put("vlength", "" + videoInfo.getTime());

            params.put("fsize", "" + videoInfo.getTotalSize()); // File size
            params.put("spec", "" + videoInfo.getSpec());
            params.put("ratio", videoInfo.getRatio());

            ((UploadVideoJsonHandler) mHandler).setFileParams(videoInfo);
            // video Suff
            String suff = getSuff(videoInfo.getFirstFrameLocalUrl());
            // suff is left out when the first-frame path is null or empty, since getSuff then
            // returns null.
            if (suff != null) {
                params.put("suff", suff);
            }
            if (!TextUtils.isEmpty(videoInfo.getMessage())) {
                params.put("message", videoInfo.getMessage());
            }
            // videourl is sent only when a server URL is already set.
            if (!TextUtils.isEmpty(videoInfo.getServerUrl())) {
                params.put("videourl", videoInfo.getServerUrl());
            }

            if (!TextUtils.isEmpty(videoInfo.getContactId())) {
                params.put("friendId", videoInfo.getContactId());
            }
            // default falls through into case 1, so an unknown type sends its own value as type to
            // the video upload endpoint.
            switch (videoInfo.getType()) {
                default:
                case 1: {
                    params.put("type", String.valueOf(videoInfo.getType()));
                    mHandler.setParams(params);
                    mHandler.setUrl(super.getApi(HTTP_CHOICE.FILE_UPLOAD_VIDEO));
                    break;
                }
                case 2: {
                    params.put("type", String.valueOf(videoInfo.getType()));
                    mHandler.setParams(params);
                    mHandler.setUrl(super.getApi(HTTP_CHOICE.FILE_UPLOAD_VIDEO));
                    break;
                }
                case 3: {
                    params.put("type", String.valueOf(videoInfo.getType()));
                    mHandler.setParams(params);
                    mHandler.setUrl(super.getApi(HTTP_CHOICE.FILE_UPLOAD_VIDEO));
                    break;
                }
                // Type 4 sends no type field and posts to the bottle throw endpoint instead.
                case 4: { // Bottle throw
                    mHandler.setParams(params);
                    mHandler.setUrl(super.getApi(HTTP_CHOICE.BOTTLE_THROW_VIDEO));
                    break;
                }

            }
        }
        return isRet;
    }

    /**
     * The image path to split, and returns the last image mediaType
     *
     * @param imagePath
     *         Image path
     * @return Image mediaType
     */
    private String getSuff(String imagePath) {
        String imageType = null;
        if (imagePath != null && !imagePath.isEmpty()) {
            // Takes the text after the last slash, so "a/b/frame.png" gives "frame.png".
            String[] path = imagePath.split("/");
            if (path != null && path.length > 0) {
                String[] names = path[path.length - 1].split("\\.");
                // Only a name with exactly one dot yields its extension: "frame.png" gives "png",
                // while "frame" or "f.v.png" fall back to "jpg".
                if (names != null && names.length == 2) {
                    imageType = names[1];
                } else {
                    imageType = "jpg";

                }
            }
        }
        return imageType;
    }
}
