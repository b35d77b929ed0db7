/*
 * Wraps configuration-side server calls: checking for an app update, updating or deleting a push
 * channel, and parsing online notices from a message. Each method returns null or false without a
 * request when required arguments are null. Otherwise it runs one task built with the inherited
 * mContext. A WeaverException is logged and rethrown, and any other exception is logged and
 * wrapped in WeaverException.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.model.SipNotification;
import com.lenovo.vctl.weaverth.model.UpdateInfo;
import com.lenovo.vctl.weaverth.parse.task.OnlineNoticeTask;
import com.lenovo.vctl.weaverth.parse.task.PushChannelTask;
import com.lenovo.vctl.weaverth.parse.task.UpdateVersionTask;

import java.util.List;

public class IConfigCloudService extends ICloudService<AccountInfo>{
    private static final String TAG = "IConfigCloudService";
    public IConfigCloudService(Context context) {
        super(context);
    }

    /**
     * Asks for the latest version; tag and userno are not checked and may be null. It returns the
     * first result as UpdateInfo, or null when the list is null or its first entry is null.
     */
    protected UpdateInfo updateVersionBase(String version, String branch, String tag,
            String type, String mode,  String userno)
    throws  WeaverException {
        UpdateInfo updateInfo = null;
        if ( version != null && branch != null && type != null && mode != null) {
            Logger.i(TAG, "Start to update last version....");
            UpdateVersionTask task = new UpdateVersionTask(mContext, null, version, branch, tag, type, mode, userno,
                     HTTP_CHOICE.ACCOUNT_UPDATE_VERSION );
            try {
                List<?> results = task.run();
                if (results != null && results.get(0) != null ) {
                    Logger.i(TAG, "Get last version success!");
                    // The cast expects the first result to be an UpdateInfo; any other type throws
                    // ClassCastException, which the catch below wraps.
                    updateInfo = (UpdateInfo) results.get(0);
                }
                else {
                    Logger.d(TAG, "Get last version fail!!!");
                }
            }catch (WeaverException e) {
                Logger.e(TAG, "Update version fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Update version fail!", e);
                throw new WeaverException(e);
            }
        }
        return updateInfo;
    }

    /**
     * Updates the push channel for the token and returns the task's boolean; all five arguments
     * must be non-null, or false is returned with no request.
     */
    protected boolean updatePushBase(String token,  String channelUri,  String platform, String instanceId, String expire)
    throws WeaverException {
        boolean ret = false;
        if (token != null && channelUri != null && platform != null && instanceId != null && expire != null) {
            Logger.i(TAG, "Start to update push channel ....");
            try {
                PushChannelTask pushTask = new PushChannelTask(mContext , token,channelUri,platform,instanceId,
                        expire, HTTP_CHOICE.PUSH_CHANNEL_UPDATE);
                ret = pushTask.execute();
            } catch (WeaverException e) {
                Logger.e(TAG, "update push channel from server failed!!! ERROR:" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "update push channel failed!!!", e);
                throw new WeaverException(e);
            }
        }
        return ret;
    }

    protected boolean deletePushBase(String token,  String platform, String instanceId) throws WeaverException {
        boolean ret = false;
        if (token != null && platform != null && instanceId != null) {
            Logger.i(TAG, "Start to delete push channel ....");
            try {
                // The shorter PushChannelTask constructor leaves out the channel URI and expiry,
                // which a delete does not supply.
                PushChannelTask pushTask = new PushChannelTask(mContext , token,platform, instanceId,
                        HTTP_CHOICE.PUSH_CHANNEL_DELETE);
                ret = pushTask.execute();

            } catch (WeaverException e) {
                Logger.e(TAG, "delete push channel from server failed!!! ERROR:" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "delete push channel failed!!!", e);
                throw new WeaverException(e);
            }
        }
        return ret;
    }

    /**
     * Parses notifications out of a message string with OnlineNoticeTask; a null message is logged
     * as an error and returns null. Here the null check sits inside the try block, with the same
     * rethrow and wrap handling.
     */
    protected List<SipNotification> getOnlineNoticesBase(String msg) throws WeaverException {
            try {
                if (msg != null) {
                    OnlineNoticeTask onlineNoticeTask = new OnlineNoticeTask(msg, mContext);
                    return onlineNoticeTask.run();
                } else {
                    Logger.e(TAG, "Source notification content is null.");
                    return null;
                }
            } catch (WeaverException e) {
                Logger.e(TAG, "Get online notices FAIL:WeaverException");
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Get online notices FAIL:Exception", e);
                throw new WeaverException(e);
            }
    }
}
