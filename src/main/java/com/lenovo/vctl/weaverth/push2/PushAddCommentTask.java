/*
 * Turns a push message's JSON into a FeedComment, taking its fields from the extraInfo object with
 * fallbacks for display names, while objInfo adds the content picture and its id. A null or empty
 * message yields null. A non-empty one yields a FeedComment filled as far as parsing got before
 * any JSONException. The constructor gives version a fresh UpdateVersion that doRun leaves
 * untouched.
 */
package com.lenovo.vctl.weaverth.push2;

import android.text.TextUtils;
import android.util.Log;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.FeedComment;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAddCommentTask extends IPushTask<Object> {

    public PushAddCommentTask(String pushMessage) {
        super(pushMessage);
        this.version = new UpdateVersion();
    }

    @Override
    protected Object doRun() {
        FeedComment feedComment = new FeedComment();
        if (mPushMessage != null && !mPushMessage.equals("")) {
            try {
                JSONObject rootJson = new JSONObject(mPushMessage);
                JSONObject extraJson = rootJson.optJSONObject("extraInfo");
                String getContent = extraJson.optString(
                        "content", null);
                feedComment.setContent(getContent);
                // Missing numeric keys read as 0 through optLong and optInt, so an absent id,
                // createAt, userId, toUser or objectId becomes 0 rather than an error.
                long getCommentid = extraJson
                        .optLong("id");
                feedComment.setCommentId(getCommentid);
                long getCreateAt = extraJson.optLong("createAt");
                feedComment.setCreateAt(getCreateAt);

                // The display name falls back from aliasName to realName to the numeric userId,
                // and TextUtils.isEmpty treats empty strings like missing ones; e.g. aliasName ""
                // with no realName and userId 42 gives "42".
                String userRealName = extraJson.optString(
                        "aliasName", null);
                if(TextUtils.isEmpty(userRealName)) {
                    userRealName = extraJson.optString(
                            "realName", null);
                    if(TextUtils.isEmpty(userRealName)) {
                        userRealName = String.valueOf(extraJson.optLong(
                                "userId"));
                    }
                }
                feedComment.setRealName(userRealName);
                long getUserId = extraJson.optLong("userId");
                feedComment.setUserid(getUserId);
                String getUserImgUrl = extraJson.optString(
                        "picUrl", null);
                feedComment.setUserImgUrl(getUserImgUrl);

                // Unlike the sender's name, this chain falls back only on null, so an empty
                // toAliasName is kept. The last resort is toUser read as a string, while the next
                // lines also read it as a long id.
                String getToUserRealName = extraJson.optString(
                        "toAliasName", null);
                if (getToUserRealName == null) {
                    getToUserRealName = extraJson.optString(
                            "toRealName", null);

                    if (getToUserRealName == null) {
                        getToUserRealName = extraJson.optString(
                                "toUser", null);
                    }
                }

                feedComment.setToUserRealName(getToUserRealName);
                long getToUserId = extraJson
                        .optLong("toUser");
                feedComment.setToUserid(getToUserId);
                long getObjectId = extraJson
                        .optLong("objectId");
                feedComment.setObjectId(getObjectId);
                String getTID = extraJson.optString(
                        "tid", null);
                feedComment.setTid(getTID);
                int getType = extraJson.optInt(
                        "type");
                feedComment.setType(getType);
                // objInfo is optional; its id goes to setId, kept apart from the comment's own id
                // stored by setCommentId.
                JSONObject extraObjInfo = extraJson.optJSONObject("objInfo");
                if (extraObjInfo != null) {
                    String getPicUrl = extraObjInfo.optString(
                            "picUrl", null);
                    feedComment.setContentImgUrl(getPicUrl);
                    long getAudioId = extraObjInfo.optLong("id");
                    feedComment.setId(getAudioId);
                }
            } catch (JSONException e) {
                Log.e("TAG", e.toString());
            }
            return feedComment;
        } else {
            Logger.w(TAG, "Get contacts info error!");
        }
        return null;
    }
}
