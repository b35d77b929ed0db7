/*
 * Builds request objects for a client engine: every public static method turns its arguments into
 * a WeaverRequest addressed by a URI that StringUtility.generateUri assembles from "weaver", a
 * module name such as "user", "sip", "feed" or "contact", and an action path starting with a
 * slash. Each method creates the request with the caller's listener, attaches its arguments under
 * fixed string keys through addParameter, and returns it for the caller to pass on. The class
 * holds no state beyond its log tag, and its methods do not depend on one another or on any call
 * order.
 */
package com.lenovo.vcs.weaver.enginesdk.a.api;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lenovo.vcs.weaver.enginesdk.VellaLixMsgSender;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.EngineParameters;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.StringUtility;

import java.io.File;
import java.net.URI;
import java.util.List;

public class WeaverAPI 
{
    /**
     * Tag passed as the first argument to every Log.e call in this class; each message text also
     * carries its own "[WeaverAPI]" prefix.
     */
    private static final String TAG = "Weaver API";

    /**
     * 功能：提醒好友传照片
     * 请求: weaver/urgephoto/share_urgemsg 
     *      参数: token, friendId
     * @param listener
     */
    public static WeaverRequest urgePhoto(String token,String friendId,
    		WeaverRequestListener listener) 
    {
		// The four urge-photo builders share one shape: module "urgephoto" with the keys "token"
		// and "friendId". Only the action path differs between them, so that path string alone
		// decides which operation a request asks for.
		Log.e(TAG,"[WeaverAPI] urgePhoto");
        URI uri = StringUtility.generateUri("weaver", "urgephoto", "/share_urgemsg");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("friendId", friendId);
        return request;
    }
    
    /**
     * 功能：多少天催促传照片
     * 请求: weaver/urgephoto/share_geturge 
     *      参数: token, friendId
     * @param listener
     */
    public static WeaverRequest ifUrgePhotoWeekly(String token,String friendId,
    		WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] ifUrgePhotoWeekly");
        // Sends exactly the same keys as setUrgePhotoWeekly below; the reading call and the
        // setting call differ only in "/share_geturge" versus "/share_urgebook".
        URI uri = StringUtility.generateUri("weaver", "urgephoto", "/share_geturge");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("friendId", friendId);
        return request;
    }
    
    /**
     * 功能：每周催促传照片
     * 请求: weaver/urgephoto/share_urgebook 
     *      参数: token, friendId
     * @param listener
     */
    public static WeaverRequest setUrgePhotoWeekly(String token,String friendId,
    		WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] setUrgePhotoWeekly");
        // Same token and friendId pair as the other urge builders, so changing a key name here
        // means changing it in all four to keep them consistent.
        URI uri = StringUtility.generateUri("weaver", "urgephoto", "/share_urgebook");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("friendId", friendId);
        return request;
    }
    
    /**
     * 功能：取消每周催促传照片
     * 请求: weaver/urgephoto/share_urgedel 
     *      参数: token, friendId
     * @param listener
     */
    public static WeaverRequest cancleUrgePhotoWeekly(String token,String friendId,
    		WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] cancleUrgePhotoWeekly");
        // Cancelling uses the same two keys as setting; only the "/share_urgedel" path turns it
        // into a removal.
        URI uri = StringUtility.generateUri("weaver", "urgephoto", "/share_urgedel");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("friendId", friendId);
        return request;
    }
    
    /**
     * 功能：设置短信接受电话
     * 请求: weaver/msgmobile/SetTvMobile
     *      参数: token, mobileNo
     * @param listener
     */
    public static WeaverRequest setMsgMobile(String token,String mobileNo,
    		WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] setMsgMobile");
        // mobileNo is forwarded unchanged under the same key name; no format or length check is
        // made here, so any validation has to happen before this call.
        URI uri = StringUtility.generateUri("weaver", "msgmobile", "/SetTvMobile");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("mobileNo", mobileNo);
        return request;
    }
    
    /**
     * 功能：获取TV短信接收电话
     * 请求: weaver/msgmobile/GetTvMobile
     *      参数: token
     * @param listener
     */
    public static WeaverRequest getMsgMobile(String token,
    		WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] getMsgMobile");
        // Only the token is attached; the request names no phone number, since it reads back the
        // value that setMsgMobile stores under the same "msgmobile" module.
        URI uri = StringUtility.generateUri("weaver", "msgmobile", "/GetTvMobile");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        return request;
    }
    
    /**
     * 功能：当前用户是否被绑定
     * 请求: weaver/bind/GetBeBind
     *      参数: token
     * @param listener
     */
    public static WeaverRequest isBindPhone(String token,
    		WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] isBindPhone");
        // Token-only request under module "bind"; getBindPhoneData below has the same single key
        // and differs only in its path.
        URI uri = StringUtility.generateUri("weaver", "bind", "/GetBeBind");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        return request;
    }
    
    /**
     * 功能：获取绑定手机信息，包括用户名，手机号，yid
     * 请求: weaver/bind/getBindPhoneData
     *      参数: token
     * @param listener
     */
    public static WeaverRequest getBindPhoneData(String token,
    		WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] getBindPhoneData");
        // Same single token key as isBindPhone, so the path string is the only thing that
        // distinguishes the two bind queries.
        URI uri = StringUtility.generateUri("weaver", "bind", "/getBindPhoneData");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        return request;
    }
    
    /**
     * 功能：发送绑定消息
     * 请求: weaver/bind/conmessage_send 
     *      参数: token, friendId, type=607, content(为空)
     * @param listener
     */
    public static WeaverRequest sendBindMsg(String token,String friendId,
    		WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] sendBindMsg");
        // Module "bind" is reused here with the "/conmessage_send" path, so this message request
        // is grouped with the bind queries rather than the "message" builders near the end.
        URI uri = StringUtility.generateUri("weaver", "bind", "/conmessage_send");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("friendId", friendId);
        // type is a fixed int, not a caller choice, so every bind message built here carries the
        // same value.
        request.addParameter("type", 607);
        // content is added explicitly with a null value rather than left out; how a null value
        // ends up encoded is decided inside WeaverRequest.addParameter.
        request.addParameter("content", null);
        return request;
    }
    
    /**
     *  好友获取详情
     * 
     * @param contactMobileNo 好友手机号
     * @param contactId 好友ID
     */
    public static WeaverRequest friendGetDetails(String contactMobileNo, String contactId, WeaverRequestListener listener) 
    {
    	Log.e(TAG,"[WeaverAPI] friendGetDetails");
        // No token is attached here, unlike most contact builders; note that the mobile number is
        // the first argument but its key is added second, after contact_id.
        URI uri = StringUtility.generateUri("weaver", "contact", "/contactDetails");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("contact_id", contactId);
        request.addParameter("contact_mobile_no", contactMobileNo);
        return request;
    }

    /**
     * 获取在线好友
     */
    public static WeaverRequest friendGetOnlineList(WeaverRequestListener listener) 
    {
    	Log.e(TAG,"[WeaverAPI] friendGetOnlineList");
        // The request carries only its URI and listener; no parameters are added.
        URI uri = StringUtility.generateUri("weaver", "contact", "/onlineList");
        return new WeaverRequest(uri, listener);
    }
    
    /**
     * 添加好友
     * 
     * @param friendIds 好友ID列表
     * @param friendMobiles 手机号列表
     * @param deviceType 设备类型
     * @param autoAddFriend 是否自动添加
     * @param forbidPrivacy 禁止隐私权限
     */
    public static WeaverRequest addFriend(String token, String friendIds, String friendMobiles, int deviceType, boolean autoAddFriend, boolean forbidPrivacy, WeaverRequestListener listener) 
    {
        // friendIds and friendMobiles are single Strings, so several friends have to arrive
        // already joined into one value by the caller; deviceType and both booleans are added as
        // primitive values, unlike startApkInstaller, which turns its flags into strings.
        URI uri = StringUtility.generateUri("weaver", "contact", "/AddContactPerson");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("contact_id", friendIds);
        request.addParameter("contact_mobile_no", friendMobiles);
        request.addParameter("deviceType", deviceType);
        request.addParameter("autoAddFriend", autoAddFriend);
        request.addParameter("forbidPrivacy", forbidPrivacy);
        return request;
    }
    
    /**
     * 删除好友
     * 
     * @param friendId 好友ID
     * @param friendIdMobile 好友手机号
     */
    public static WeaverRequest deleteFriend(String token, String friendId, String friendIdMobile, WeaverRequestListener listener) 
    {
        // Shares the "/DeleteContactPerson" path with cancleBind; the absence of the delBoth key
        // is what separates a plain delete from cancelling a binding.
        URI uri = StringUtility.generateUri("weaver", "contact", "/DeleteContactPerson");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("contact_id", friendId);
        request.addParameter("contact_mobile_no", friendIdMobile);
        return request;
    }
    
    /**
     * 取消绑定
     * 
     * @param friendId 好友ID
     * @param friendIdMobile 好友手机号
     */
    public static WeaverRequest cancleBind(String token, String friendId, String friendIdMobile, WeaverRequestListener listener) 
    {
        URI uri = StringUtility.generateUri("weaver", "contact", "/DeleteContactPerson");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        // delBoth is the only difference from deleteFriend, sent as the string "1" rather than an
        // int or a boolean.
        request.addParameter("delBoth", "1");
        request.addParameter("contact_id", friendId);
        request.addParameter("contact_mobile_no", friendIdMobile);
        return request;
    }
    
    /**
     * 修改好友
     * 
     * @param friendId 好友ID
     * @param anotherName 好友备注名字
     */
    public static WeaverRequest modifyFriendRemark(String token, String friendId, String anotherName, WeaverRequestListener listener) 
    {
        // The remark text goes out under "remark" while the friend is named by "contact_id", the
        // same id key used by addFriend and deleteFriend.
        URI uri = StringUtility.generateUri("weaver", "contact", "/modify");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("contact_id", friendId);
        request.addParameter("remark", anotherName);
        return request;
    }

    /**
     * 获取好友列表
     * 
     * @param showBinding 显示有手机好友
     */
    public static WeaverRequest friendGetAllList(String token, int showBinding, WeaverRequestListener listener) 
    {
        URI uri = StringUtility.generateUri("weaver", "contact", "/getContactsList");
        WeaverRequest request = new WeaverRequest(uri, listener);
        // This endpoint takes the token under "user_token" instead of "token", so it cannot be
        // copied from the other contact builders without changing what is sent.
        request.addParameter("user_token", token);
        request.addParameter("showBinding", showBinding);
        return request;
    }
    
    /**
     * lastUpdate goes out under "update_At" and the paging pair under snake_case keys, unlike the
     * camelCase firstNumber and countNumber used by the feed and message builders; key spelling
     * differs by module and is kept exactly as written.
     */
    public static WeaverRequest picwallList(String token,long lastUpdate,
    		int firstNumber,int countNumber,
    		WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] picwallList");
        URI uri = StringUtility.generateUri("weaver", "picwall", "/list");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("update_At", lastUpdate);
        request.addParameter("token", token);
        request.addParameter("first_number", firstNumber);
        request.addParameter("count_number", countNumber);        
        return request;
    }
    
    /**
     * The listener comes first in this signature, the reverse of most builders. Each flag becomes
     * the literal string "true" or "false": for (listener, true, false, false) the request carries
     * isUpdateWeaver="true" and the other two as "false", and all three keys are always present.
     */
    public static WeaverRequest startApkInstaller(
    		WeaverRequestListener listener,    		
    		boolean isUpdateWeaver,
    		boolean isUpdateManGirlPapa,
    		boolean isUpdateMagicShow) 
    {
		Log.e(TAG,"[WeaverAPI] startApkInstaller");
        URI uri = StringUtility.generateUri("weaver", "apkinstaller", "/startApkInstaller");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("isUpdateWeaver", (isUpdateWeaver)?"true":"false");
        request.addParameter("isUpdateManGirlPapa", (isUpdateManGirlPapa)?"true":"false");
        request.addParameter("isUpdateMagicShow", (isUpdateMagicShow)?"true":"false");
        return request;
    }    
    

    /**
     * Only the package name is attached; the spelling packgeName is the parameter, while the key
     * is "packageName".
     */
    public static WeaverRequest isApkAvailable(
    		WeaverRequestListener listener,    		
    		String packgeName) 
    {
		Log.e(TAG,"[WeaverAPI] isApkAvailable");
        URI uri = StringUtility.generateUri("weaver", "apkinstaller", "/apkAvailableCheck");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("packageName", packgeName);

        return request;
    }
    
    /**
     * Same single "packageName" key as isApkAvailable; the "/apkInstallCmd" path is all that makes
     * this an install command rather than an availability check.
     */
    public static WeaverRequest startInstall(
    		WeaverRequestListener listener,    		
    		String packgeName) 
    {
		Log.e(TAG,"[WeaverAPI] startApkInstaller");
        URI uri = StringUtility.generateUri("weaver", "apkinstaller", "/apkInstallCmd");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("packageName", packgeName);

        return request;
    }        
    
    /**
     * Mixes plain values with Android UI objects in one request, under the "apkinstaller" module
     * like the other install builders.
     */
    public static WeaverRequest trigerNotify(
    		WeaverRequestListener listener,    		
    		String packgeName,
    		boolean notifyAsUpdated,
    		boolean notifyAsNoUpdated,
    		AlertDialog notifyDialog,
    		ProgressDialog checkingProgressDialog,
    		DialogInterface.OnClickListener notificationPostiveButton,
    		DialogInterface.OnClickListener notificationNegativeButton,
    		long notifyPeriodMs) 
    {
		Log.e(TAG,"[WeaverAPI] trigerNotify");
        URI uri = StringUtility.generateUri("weaver", "apkinstaller", "/apkUpdateNotifyCmd");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("packageName", packgeName);
        // Each notify flag is added only when true, and then with its own name as the value; when
        // false the key is absent, so a reader must test for the key rather than read a true or
        // false. With both false only packageName, the dialogs, buttons and period are sent.
        if(notifyAsUpdated)request.addParameter("notifyAsUpdated", "notifyAsUpdated");
        if(notifyAsNoUpdated)request.addParameter("notifyAsNoUpdated", "notifyAsNoUpdated");

        // These values are an AlertDialog and click listeners passed in as object references, not
        // strings or numbers; any of them may be null and is handed to addParameter as given.
        request.addParameter("notifyDialog", notifyDialog);
        request.addParameter("notificationPostiveButton", notificationPostiveButton);
        request.addParameter("notificationNegativeButton", notificationNegativeButton);
        request.addParameter("checkingProgressDialog", checkingProgressDialog);
        // The period is turned into its decimal text, so 30000 becomes "30000", matching the
        // string form used for the flags instead of adding a long.
        request.addParameter("notifyPeriodMs", Long.toString(notifyPeriodMs));

        return request;
    }    
    
    // sip
    public static WeaverRequest sipDeleteAccount(WeaverRequestListener listener) 
    {
		// No parameters; the request consists of the "sip" URI and the listener.
		Log.e(TAG,"[WeaverAPI] sipDeleteAccount");
        URI uri = StringUtility.generateUri("weaver", "sip", "/deluseraccount");
        return new WeaverRequest(uri, listener);
    }
    
    public static WeaverRequest sipEndCall(int call_id, WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] sipEndCall");
        URI uri = StringUtility.generateUri("weaver", "sip", "/endcall");
        WeaverRequest request = new WeaverRequest(uri, listener);
        // call_id is added as an int, so callers pass the numeric id they hold for the call to
        // end.
        request.addParameter("call_id", call_id);
        return request;
    }
    
    /**
     * When user_agent is null, a default is built by StringUtility.getHttpUserAgent from ctx with
     * an empty second argument; any non-null value, even an empty string, is used as given.
     */
    public static WeaverRequest sipInit(Context ctx, String user_agent, String incall_activity_name, Notification notification, WeaverRequestListener listener) {
		Log.e(TAG,"[WeaverAPI] sipInit");
        URI uri = StringUtility.generateUri("weaver", "sip", "/initsdk");
        WeaverRequest request = new WeaverRequest(uri, listener);
        String ua = user_agent;
        if(ua == null) {
            ua = StringUtility.getHttpUserAgent(ctx, "");
        }
        // The Context itself becomes a parameter value, so the request holds whichever Context
        // object the caller passed.
        request.addParameter("context", ctx);
        request.addParameter("user_agent", ua);
        request.addParameter("incall_activity_name", incall_activity_name);
        request.addParameter("notification", notification);
        return request;
    }

    /**
     * Same as the four-argument sipInit except that it also attaches params under "engine_params";
     * the user-agent defaulting is duplicated, so a change to it has to be made in both overloads.
     */
    public static WeaverRequest sipInit(Context ctx, String user_agent, String incall_activity_name, Notification notification, EngineParameters params, WeaverRequestListener listener) {
		Log.e(TAG,"[WeaverAPI] sipInit");
        URI uri = StringUtility.generateUri("weaver", "sip", "/initsdk");
        WeaverRequest request = new WeaverRequest(uri, listener);
        String ua = user_agent;
        if(ua == null) {
            ua = StringUtility.getHttpUserAgent(ctx, "");
        }
        request.addParameter("context", ctx);
        request.addParameter("user_agent", ua);
        request.addParameter("incall_activity_name", incall_activity_name);
        request.addParameter("notification", notification);
        request.addParameter("engine_params", params);
        return request;
    }
    
    public static WeaverRequest sipSetNotificationView(Notification notification, WeaverRequestListener listener)
    {
		Log.e(TAG,"[WeaverAPI] sipSetNotificationView");
        // Sends only the Notification, as the same "notification" key that sipInit uses, so the
        // two requests hand over a value under one name.
        URI uri = StringUtility.generateUri("weaver", "sip", "/set_notificationview");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("notification", notification);
        return request;
    }
    
    public static WeaverRequest sipMakeCall(final String to, boolean is_audio_only, WeaverRequestListener listener) {
		Log.e(TAG,"[WeaverAPI] sipMakeCall");
        URI uri = StringUtility.generateUri("weaver", "sip", "/makecall");
        WeaverRequest request = new WeaverRequest(uri, listener);
        // to is forwarded unchanged; is_audio_only is added as a boolean value, not converted to a
        // string as in startApkInstaller.
        request.addParameter("to", to);
        request.addParameter("is_audio_only", is_audio_only);
        return request;
    }

    public static WeaverRequest sipSendMessage(String to, String msg, WeaverRequestListener listener) {
		Log.e(TAG,"[WeaverAPI] sipSendMessage");
        URI uri = StringUtility.generateUri("weaver", "sip", "/sendmessage");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("to", to);
        request.addParameter("msg", msg);
        // The MIME type is fixed, so callers cannot send other content types through this builder.
        request.addParameter("mime_type", "text/html-fragment-1.0");
        // sender_module is always the ES_MSG_SENDER_UI_DIALOG constant from VellaLixMsgSender, so
        // every message built here is tagged with that same sender.
        request.addParameter("sender_module", VellaLixMsgSender.ES_MSG_SENDER_UI_DIALOG);
        return request;
    }

    public static WeaverRequest sipSetAccount(String user_id, String user_password, String domain, WeaverRequestListener listener) {
		Log.e(TAG,"[WeaverAPI] sipSetAccount");
        URI uri = StringUtility.generateUri("weaver", "sip", "/setuseraccount");
        WeaverRequest request = new WeaverRequest(uri, listener);
        // The domain argument goes out under "user_domain", while user_id and user_password keep
        // their argument names as keys.
        request.addParameter("user_id", user_id);
        request.addParameter("user_password", user_password);
        request.addParameter("user_domain", domain);
        return request;
    }
    
    // user
    public static WeaverRequest userDeviceLogin(String phoneType, String id, int source, WeaverRequestListener listener) {
		Log.e(TAG,"[WeaverAPI] userDeviceLogin");
        // The id argument is sent as "device_sn"; the argument order (phoneType, id) is the
        // reverse of the order in which the keys are added, and source is added as an int.
        URI uri = StringUtility.generateUri("weaver", "user", "/device_login");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("device_sn", id);
        request.addParameter("phoneType", phoneType);
        request.addParameter("source", source);
        return request;
    }
    
    public static WeaverRequest userLogin(String user_id, String user_password, String app_key, String app_secret, WeaverRequestListener listener) {
		Log.e(TAG,"[WeaverAPI] userLogin");
        // The app key and secret travel in the same request as the user's credentials, each under
        // its own key.
        URI uri = StringUtility.generateUri("weaver", "user", "/login");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("user_id", user_id);
        request.addParameter("user_password", user_password);
        request.addParameter("app_key", app_key);
        request.addParameter("app_secret", app_secret);
        return request;
    }
    
    public static WeaverRequest userGetTVPassword(String id, String mobile_num, WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] userGetTVPassword");
        // id goes out as "device_sn", the same key userDeviceLogin uses, and mobile_num is renamed
        // to "mobile_no".
        URI uri = StringUtility.generateUri("weaver", "user", "/GetTVPassword");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("device_sn", id);
        request.addParameter("mobile_no", mobile_num);
        return request;
    }

    public static WeaverRequest sipSetAudioMode(int mode, WeaverRequestListener listener)
    {
		// The mode value is written into the log text and sent unchanged under "audio_mode"; no
		// range check is made here.
		Log.e(TAG,"[WeaverAPI] sipSetAudioMode: mode=" + mode);
        URI uri = StringUtility.generateUri("weaver", "sip", "/set_audio_mode");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("audio_mode", mode);
        return request;
    }
    
    public static WeaverRequest userLogout(WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] userLogout");
        // No token or other parameter is attached; the request is just the URI and listener.
        URI uri = StringUtility.generateUri("weaver", "user", "/logout");
        return new WeaverRequest(uri, listener);
    }

    public static WeaverRequest userRegister(String passport, WeaverRequestListener listener) 
    {
    	Log.e(TAG,"[WeaverAPI] userRegister");
        // passport is the only value sent and keeps its own name as the key.
        URI uri = StringUtility.generateUri("weaver", "user", "/register4phone");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("passport", passport);
        return request;
    }
    
    public static WeaverRequest userGetActivationCode(String lpsutgt, String mobile_num, WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] userGetActivationCode");
        // lpsutgt is forwarded as given under the same name, and mobile_num is renamed to
        // "mobile_no".
        URI uri = StringUtility.generateUri("weaver", "user", "/getactivationinfo");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("lpsutgt", lpsutgt);
        request.addParameter("mobile_no", mobile_num);
        return request;
    }
    
    public static WeaverRequest userVerifyCheckCode(String lpsutgt, String mobile_num, String check_code, WeaverRequestListener listener) 
    {
		Log.e(TAG,"[WeaverAPI] userVerifyCheckCode");
        // Takes the same lpsutgt and mobile_no keys as userGetActivationCode, plus check_code.
        URI uri = StringUtility.generateUri("weaver", "user", "/verifycheckcode4phone");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("lpsutgt", lpsutgt);
        request.addParameter("mobile_no", mobile_num);
        request.addParameter("check_code", check_code);
        return request;
    }
    
    /**
     * 获取用户信息
     */
    public static WeaverRequest userGetUserDetail(String token, int user_type, String user_id, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userGetUserDetail");
        // user_type is an int and user_id a String; both are sent next to the token without any
        // check here.
        URI uri = StringUtility.generateUri("weaver", "user", "/show_user_details");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("user_type", user_type);
        request.addParameter("user_id", user_id);
        return request;
    }
    
    /**
     * 第三方登录
     */
    public static WeaverRequest userLoginBy3rdParty(String token, int origin, String key, String secret, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userLoginBy3rdParty");
        // The origin argument goes out as "token_origin", while key and secret use "app_key" and
        // "app_secret", the same names userLogin uses.
        URI uri = StringUtility.generateUri("weaver", "user", "/3rd_party_login");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("token_origin", origin);
        request.addParameter("app_key", key);
        request.addParameter("app_secret", secret);
        return request;
    }
    
    /**
     * 注册时获取验证码信息
     */
    public static WeaverRequest userGetCaptchaInfo(WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userGetPicCaptcha");
        // No parameters are attached; this request only names the "/getpiccaptcha" path.
        URI uri = StringUtility.generateUri("weaver", "user", "/getpiccaptcha");
        return new WeaverRequest(uri, listener);
    }
    
    /**
     * 根据注册时获取的随机码拿到图片验证码
     */
    public static WeaverRequest userGetCaptchaImage(String random_code, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userGetCaptchaImage");
        URI uri = StringUtility.generateUri("weaver", "user", "/getcaptchaimage");
        // random_code is the only value, sent under its own name.
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("random_code", random_code);
        return request;
    }
    
    /**
     * 注册时验证填入的图片验证码是否正确
     */
    public static WeaverRequest userVerifyCaptcha(String random_code, String mobile_no, String captcha, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userVerifyCaptcha");
        // random_code here uses the same key as userGetCaptchaImage, next to the phone number and
        // the captcha text the user typed.
        URI uri = StringUtility.generateUri("weaver", "user", "/verifycaptcha4phone");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("random_code", random_code);
        request.addParameter("mobile_no", mobile_no);
        request.addParameter("captcha", captcha);
        return request;
    }
    
    /**
     * 注册时保存用户信息
     */
    public static WeaverRequest userSavePhoneUser(String lpsutgt, String random_code, String mobile_no, String user_password, String user_name, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userSavePhoneUser");
        URI uri = StringUtility.generateUri("weaver", "user", "/savephoneuser");
        // Each argument maps to the key of the same name, and all five are Strings, so swapping
        // two of them at a call site would not be caught by the compiler.
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("random_code", random_code);
        request.addParameter("mobile_no", mobile_no);
        request.addParameter("user_name", user_name);
        request.addParameter("user_password", user_password);
        request.addParameter("lpsutgt", lpsutgt);
        return request;
    }
    
    /**
     * 修改用户信息
     */
    public static WeaverRequest userModifyDetail(String token, String user_name, String pic_url, Integer user_gender, Integer area_code, String profession, String age, String company, String school, String marriage, String constellation, String email, String country, String province, String city, String birth_year, String birth_month, String birth_day, String sign, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userModifyDetail");
        // addParameter is called for every one of the 19 value arguments whether null or not.
        // birth_year, birth_month and birth_day go out as birthYear, birthMonth and birthDay, the
        // rest keep their argument names, and user_gender and area_code are boxed Integers so null
        // can be passed for them.
        URI uri = StringUtility.generateUri("weaver", "user", "/modify_user_detail");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("user_name", user_name);
        request.addParameter("pic_url", pic_url);
        request.addParameter("user_gender", user_gender);
        request.addParameter("area_code", area_code);
        request.addParameter("email", email);
        request.addParameter("country", country);
        request.addParameter("province", province);
        request.addParameter("city", city);
        request.addParameter("birthYear", birth_year);
        request.addParameter("birthMonth", birth_month);
        request.addParameter("birthDay", birth_day);
        request.addParameter("sign", sign);
        request.addParameter("profession", profession);
        request.addParameter("age", age);
        request.addParameter("company", company);
        request.addParameter("school", school);
        request.addParameter("marriage", marriage);
        request.addParameter("constellation", constellation);
        return request;
    }
    
    /**
     * 修改密码或重设密码
     */
    public static WeaverRequest userResetPwd(String random_code, String passport, String user_password, String country_code, String sms_type, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userResetPwd");
        URI uri = StringUtility.generateUri("weaver", "user", "/reset_password");
        // country_code and sms_type are Strings, sent as given next to the new password and the
        // random code.
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("random_code", random_code);
        request.addParameter("passport", passport);
        request.addParameter("country_code", country_code);
        request.addParameter("sms_type", sms_type);
        request.addParameter("user_password", user_password);
        return request;
    }
    
    /**
     * 修改密码获取验证码短信
     */
    public static WeaverRequest userGetSms4ResetPassword(String passport, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userGetSms4ResetPassword");
        // Only the passport is sent; the reset flow's later steps add check_code and then the new
        // password in their own requests.
        URI uri = StringUtility.generateUri("weaver", "user", "/getsms4resetpwd");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("passport", passport);
        return request;
    }
    
    /**
     * 校验重设密码的短信验证码
     */
    public static WeaverRequest userCheckSmsCode4ResetPassword(String passport, String check_code, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userCheckSmsCode4ResetPassword");
        // Pairs the passport with the received check_code under "check_code", the same key name
        // userVerifyCheckCode uses.
        URI uri = StringUtility.generateUri("weaver", "user", "/checksmscode4resetpwd");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("passport", passport);
        request.addParameter("check_code", check_code);
        return request;
    }
    
    /**
     * 上传照片
     */
    public static WeaverRequest userUploadPicture(String token, String type, File pic, String ratio, String content, Double longitude, Double latitude, String mapDesc, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] userUploadPicture");
        URI uri = StringUtility.generateUri("weaver", "user", "/UploadPicture");
        // pic is attached as a File object rather than as bytes or a path string; longitude and
        // latitude are boxed Doubles, so null can be passed when there is no position.
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("type", type);
        request.addParameter("pic", pic);
        request.addParameter("ratio", ratio);
        request.addParameter("content", content);
        request.addParameter("longitude", longitude);
        request.addParameter("latitude", latitude);
        request.addParameter("mapDesc", mapDesc);
        return request;
    }
    


    /**
     * 客户端取得群发信息列表
     */
    public static WeaverRequest giftGetMyList(String token, Integer status, Long lastId, Integer countNumber, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] getMyGiftList");
        URI uri = StringUtility.generateUri("weaver", "gift", "/gift_list");
        // status, lastId and countNumber are boxed types, so any of them can be null; each is
        // added as given.
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("status", status);
        request.addParameter("lastId", lastId);
        request.addParameter("countNumber", countNumber);
        return request;
    }
    
    /**
     * 取得未读信息数量
     */
    public static WeaverRequest giftCheckNew(String token, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] giftCheckNew");
        // Token-only request; the count of unread items comes back through the listener rather
        // than from this method.
        URI uri = StringUtility.generateUri("weaver", "gift", "/gift_checknew");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        return request;
    }
    
    /**
     * 取得最新信息列表
     */
    public static WeaverRequest giftGetListByCount(String token, Integer countNumber, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] giftGetListByCount");
        URI uri = StringUtility.generateUri("weaver", "gift", "/gift_gifts");
        // countNumber is a boxed Integer, so null is passed to addParameter as is.
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("countNumber", countNumber);
        return request;
    }
    
    /**
     * 接收信息
     */
    public static WeaverRequest giftReceive(String token, Long id, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] giftReceive");
        URI uri = StringUtility.generateUri("weaver", "gift", "/gift_receive");
        // id is a boxed Long naming the single item to receive.
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("id", id);
        return request;
    }
    
    /**
     * 主页推荐排序列表
     */
    public static WeaverRequest recommendGetFrontList(String token, Integer countNumber, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] recommendGetFrontList");
        // The module is "cms", although the method names say recommend; all four of these builders
        // share that module.
        URI uri = StringUtility.generateUri("weaver", "cms", "/cms_rcmfront");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("countNumber", countNumber);
        return request;
    }
    
    /**
     * Tab分类目录列表
     */
    public static WeaverRequest recommendGetTypeList(String token, Integer countNumber, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] recommendGetTypeList");
        // Same token and countNumber keys as recommendGetFrontList; only the "/cms_typelist" path
        // differs.
        URI uri = StringUtility.generateUri("weaver", "cms", "/cms_typelist");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("countNumber", countNumber);
        return request;
    }
    
    /**
     * 获取更新提醒及更新的动态条数
     */
    public static WeaverRequest recommendCheckNew(String token, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] recommendCheckNew");
        // Token-only request under "cms", mirroring giftCheckNew and feedCheckNew in the other
        // modules.
        URI uri = StringUtility.generateUri("weaver", "cms", "/cms_checknew");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        return request;
    }
    
    /**
     * 取得某一Tab下的动态列表
     */
    public static WeaverRequest recommendGetContentList(String token, Integer category, Long lastId, Integer countNumber, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] recommendGetContentList");
        // category picks the tab and lastId with countNumber page through its list; all three are
        // boxed and added even when null.
        URI uri = StringUtility.generateUri("weaver", "cms", "/cms_contents");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("category", category);
        request.addParameter("lastId", lastId);
        request.addParameter("countNumber", countNumber);
        return request;
    }
    
    /**
     * 新分享消息的数量
     */
    public static WeaverRequest feedCheckNew(String token, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] feedCheckNew");
        // Token-only request; the path "/shareLatest" is what marks it as the new-count query for
        // the feed module.
        URI uri = StringUtility.generateUri("weaver", "feed", "/shareLatest");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        return request;
    }

    /**
     * 分享是否已绑定
     */
    public static WeaverRequest feedCheckIsBinded(String token, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] feedCheckIsBinded");
        // Token-only request under "feed", so it has the same shape as feedCheckNew apart from its
        // path.
        URI uri = StringUtility.generateUri("weaver", "feed", "/shareIsBinded");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        return request;
    }
    
    /**
     * 获取分享列表
     * 
     * @param lastId 上一次最后一条数据的id
     * @param countNumber 取得条数
     * @param uid 好友的id
     * @param all 查询所有分享
     */
    public static WeaverRequest feedGetList(String token
    		, Long lastId
    		, Integer countNumber
    		, Long uid
    		, Integer all
    		, Integer showBinding
    		, WeaverRequestListener listener) 
    {
		Log.e(TAG, "[WeaverAPI] feedGetList");
        // All six values are added whether null or not; feedGetListWithCommentsAndPraises below
        // sends identical keys and differs only in its path.
        URI uri = StringUtility.generateUri("weaver", "feed", "/sharelist");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("lastId", lastId);
        request.addParameter("countNumber", countNumber);
        request.addParameter("uid", uid);
        request.addParameter("all", all);
        request.addParameter("showBinding", showBinding);
        return request;
    }
    
    /**
     * 获取带评论和点赞的分享列表
     * 
     * @param lastId 上一次最后一条数据的id
     * @param countNumber 取得条数
     * @param uid 好友的id
     * @param all 查询所有分享
     */
    public static WeaverRequest feedGetListWithCommentsAndPraises(String token
    		, Long lastId
    		, Integer countNumber
    		, Long uid
    		, Integer all
    		, Integer showBinding
    		, WeaverRequestListener listener) 
    {
		Log.e(TAG, "[WeaverAPI] feedGetListWithCommentsAndPraises");
        // Same keys and types as feedGetList, so changing a key in one and not the other would
        // leave the two list requests different.
        URI uri = StringUtility.generateUri("weaver", "feed", "/sharelistWithCommentsAndPraises");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("lastId", lastId);
        request.addParameter("countNumber", countNumber);
        request.addParameter("uid", uid);
        request.addParameter("all", all);
        request.addParameter("showBinding", showBinding);
        return request;
    }

    
    /**
     * 请求分享（评论数据）
     */
    public static WeaverRequest feedGetCommentsList(String token,   List<String> objIds, List<String> types, Integer countNumber, Integer firstNumber, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] feedGetConmmentsList");
        // objIds and types are each added as one List value; how a List is serialized is up to
        // WeaverRequest, and their lengths are not compared here.
        URI uri = StringUtility.generateUri("weaver", "feed", "/commentlist");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("objIds", objIds);
        request.addParameter("types", types);
        request.addParameter("countNumber", countNumber);
        request.addParameter("firstNumber", firstNumber);
        return request;
    }
    
    /**
     * @param token
     * @param type 照片类型
     * @param obj_id 照片id
     * @param firstNumber 开始取得的条数
     * @param countNumber 取得条数
     * @param listener
     */
    public static WeaverRequest feedPraiseList(String token, int type, long obj_id, int firstNumber, int countNumber, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] getFeedPraiseList");
        // type is an int and obj_id a single long here, while feedGetPraiseCount sends the same
        // key names with a String type and a List of ids, so the value type behind a key depends
        // on the builder.
        URI uri = StringUtility.generateUri("weaver", "feed", "/listUserPraise");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("type", type);
        request.addParameter("obj_id", obj_id);
        request.addParameter("firstNumber", firstNumber);
        request.addParameter("countNumber", countNumber);
        return request;
    }
    
    /**
     * @param token
     * @param obj_id 被评论的ID（照片ID，语音ID等）
     * @param type 照片类型
     * @param countNumber 取得条数
     * @param listener
     */
    public static WeaverRequest feedGetPraiseCount(String token, List<String> obj_id, String type, Integer countNumber, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] getFeedPraiseCount");
        // obj_id carries a List<String> of ids and type a String, so several objects can be
        // counted in one request.
        URI uri = StringUtility.generateUri("weaver", "feed", "/coutUserPraise");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("obj_id", obj_id);
        request.addParameter("type", type);
        request.addParameter("countNumber", countNumber);
        return request;
    }
    
    /**
     * 活动报名
     * 
     * @param token 用户标识
     * @param mobileNo 用户手机号码
     * @param actionId 活动id
     */
    public static WeaverRequest awardAddMobileNum(String token, String mobileNo, long actionId, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] awardAddMobileNum");
        // actionId is a primitive long, so it can never be null here, unlike the boxed ids in the
        // feed and gift builders.
        URI uri = StringUtility.generateUri("weaver", "award", "/useraction_add");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("mobileNo", mobileNo);
        request.addParameter("actionId", actionId);
        return request;
    }
    
    /**
     * 检查是否已参加活动
     * 
     * @param token 用户标识
     * @param actionId 活动id
     */
    public static WeaverRequest awardCheckJoin(String token, long actionId, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] awardCheckJoin");
        // Uses the same token and actionId keys as awardAddMobileNum but the "/useraction_check"
        // path.
        URI uri = StringUtility.generateUri("weaver", "award", "/useraction_check");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("actionId", actionId);
        return request;
    }
    
    /**
     * 取得活动状态
     * 
     * @param token 用户标识
     * @param channel 渠道
     */
    public static WeaverRequest awardGetState(String token, String channel, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] awardGetState");
        // channel is a String sent as given; no actionId is involved, unlike the other two award
        // builders.
        URI uri = StringUtility.generateUri("weaver", "award", "/useraction_action");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("channel", channel);
        return request;
    }
    
    /**
     * 取得配置信息
     * 
     * @param keys 需要取得的键，用“,”分隔
     */
    public static WeaverRequest configGetConfig(String keys, WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] configGetConfig");
        // The path is "/login" under module "config"; keys is one comma-separated String, so
        // asking for two keys a and b means passing "a,b".
        URI uri = StringUtility.generateUri("weaver", "config", "/login");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("keys", keys);
        return request;
    }
    
    /**
     * 暂停通话中的操作
     */
    public static WeaverRequest sipPauseInCallOperate(WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] sipPauseInCallOperate");
        // No parameters; sipResumeInCallOperate below has the same shape.
        URI uri = StringUtility.generateUri("weaver", "sip", "/pause_incall_operate");
        return new WeaverRequest(uri, listener);
    }
    
    /**
     * 恢复电话继续通话
     */
    public static WeaverRequest sipResumeInCallOperate(WeaverRequestListener listener) {
		Log.e(TAG, "[WeaverAPI] sipResumeInCallOperate");
        // No parameters; pairs with sipPauseInCallOperate above, differing only in its path.
        URI uri = StringUtility.generateUri("weaver", "sip", "/resume_incall_operate");
        return new WeaverRequest(uri, listener);
    }
    
    /*拉聊天列表 */
    public static WeaverRequest messageGetConMessageList(String token, int firstNumber, int countNumber, WeaverRequestListener listener) 
    {
		Log.e(TAG, "[WeaverAPI] messageGetConMessageList");
        // firstNumber and countNumber are primitive ints forwarded unchanged; whether firstNumber
        // counts from 0 or 1 is not decided here.
        URI uri = StringUtility.generateUri("weaver", "message", "/conmessage_list");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("firstNumber", firstNumber);
        request.addParameter("countNumber", countNumber);
        return request;
    }
    
    /*拉好友聊天列表 */
    public static WeaverRequest messageGetChatList(String token, long friendId, WeaverRequestListener listener) 
    {
		Log.e(TAG, "[WeaverAPI] messageGetChatList");
        // friendId is a long here, while the urge-photo and bind builders take friendId as a
        // String.
        URI uri = StringUtility.generateUri("weaver", "message", "/chat_list");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token); 
        request.addParameter("friendId", friendId);
        return request;
    }
    
    /*拉所有聊天列表 */
    public static WeaverRequest messageGetAllChatList(String token, int firstNumber, int countNumber, WeaverRequestListener listener) 
    {
		Log.e(TAG, "[WeaverAPI] messageGetAllChatList");
        // Same three keys and types as messageGetConMessageList; only the "/all_chat_list" path
        // differs.
        URI uri = StringUtility.generateUri("weaver", "message", "/all_chat_list");
        WeaverRequest request = new WeaverRequest(uri, listener);
        request.addParameter("token", token);
        request.addParameter("firstNumber", firstNumber);
        request.addParameter("countNumber", countNumber);
        return request;
    }
}
