/*
 * Wraps account-related server calls: login, phone registration with check codes and captchas,
 * password reset, profile details, token renewal, and picture-wall and profile-photo uploads. Each
 * method checks its arguments and returns null or false without a request when they are rejected.
 * Otherwise it builds one task from the inherited mContext and a request kind, then runs it. The
 * one piece of shared state is the captcha URL path: getCaptchaBase stores it through GetPINTask's
 * static setter, and getCaptchaImageUrlBase reads it back. If that path is missing,
 * getCaptchaImageUrlBase falls back to a configured URL.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;
import android.graphics.Bitmap;

import com.lenovo.vctl.weaverth.base.util.Log;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;
import com.lenovo.vctl.weaverth.config.AudioConfigManager;
import com.lenovo.vctl.weaverth.config.ConfigManager;
import com.lenovo.vctl.weaverth.model.AccountDetailInfo;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.model.AccountPicCloud;
import com.lenovo.vctl.weaverth.model.LoginInfo;
import com.lenovo.vctl.weaverth.model.RegisterInfo;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.parse.task.AccountDetailTask;
import com.lenovo.vctl.weaverth.parse.task.AccountPicTask;
import com.lenovo.vctl.weaverth.parse.task.AccountTask;
import com.lenovo.vctl.weaverth.parse.task.GetPINTask;
import com.lenovo.vctl.weaverth.parse.task.OperateAccountInfoTask;
import com.lenovo.vctl.weaverth.parse.task.ResetPasswordTask;
import com.lenovo.vctl.weaverth.parse.task.WeaverLoginTask;
import com.lenovo.vctl.weaverth.parse.task.WeaverRegisterTask;
import com.lenovo.vctl.weaverth.parse.task.WeaverTokenActiveTask;
import com.lenovo.vctl.weaverth.parse.task.WeaverTokenTask;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Every method is protected, so it is reached only from subclasses or same-package callers, and
 * each one issues at most one server request.
 */
public class IAccountCloudServiceV2 extends ICloudService<AccountInfo>{
    private static final String TAG = "IAccountCloudServiceV2";
    public IAccountCloudServiceV2(Context context) {
        super(context);
    }

    /**
     * Logs in and returns the parsed AccountInfo, or returns null without a request when loginInfo
     * is null or fails isLegal().
     */
    protected AccountInfo weaverLoginBase(LoginInfo loginInfo, UpdateVersion lastVersion)
            throws WeaverException {

        if (loginInfo != null && loginInfo.isLegal()) {
            Logger.i(TAG, "Start to get weaver token by weaver login! ");
            try {
                // The API version is set on the caller's own LoginInfo object before the task is
                // built, so the caller sees the change after this returns.
                loginInfo.setAPIVersion("2");
                WeaverLoginTask task = new WeaverLoginTask(mContext,HTTP_CHOICE.ACCOUNT_WEAVER_LOGIN, loginInfo, lastVersion);
                return task.execute();
            }catch (WeaverException e){
                Logger.e(TAG, "Get weaver token fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Get weaver token fail!", e);
                throw new WeaverException(e);
            }
        }
        return null;
    }

    /**
     * Sends passport and country code as the first registration request and returns the task's
     * reply string, or null when Util.isParamLegal rejects the arguments.
     */
    protected String verifyPhoneNumBase(String passport, String countryCode) throws WeaverException{

        String result = null;
        if (Util.isParamLegal("verifyPhoneNumBase", passport, countryCode)) {
            try {
                Logger.i(TAG, "start verifying phone number...");
                WeaverRegisterTask task =
                        new WeaverRegisterTask(mContext, new RegisterInfo(passport, countryCode), HTTP_CHOICE.ACCOUNT_REGISTER_PHONE);
                result = task.execute();

            }catch (WeaverException e){
                Logger.e(TAG, "verify phone number fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "verify phone number fail", e);
                throw new WeaverException(e);
            }
        }
        return result;
    }

    /**
     * Requests a check code for the passport using tgt, and returns true only when the task's
     * reply equals "success"; any other reply gives false.
     */
    protected boolean getCheckCodeBase(String tgt, String passport, String countryCode)
            throws WeaverException{
        boolean result = false;
        if (Util.isParamLegal("getCheckCodeBase", tgt, passport, countryCode)) {
            try {
                Logger.i(TAG, "start getting check code...");
                WeaverRegisterTask task =
                        new WeaverRegisterTask(mContext, new RegisterInfo(passport, countryCode, tgt),  HTTP_CHOICE.ACCOUNT_ACTIVATE_INFO);
                // The comparison is exact and case-sensitive, so a reply such as "SUCCESS" or "ok"
                // counts as failure.
                if (task.execute().equals("success")) {
                    Logger.i(TAG, "getting check code success!");
                    result = true;
                } else {
                    Logger.i(TAG, "getting check code fail!");
                }

            } catch (WeaverException e) {
                Logger.e(TAG, "getting check code fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "getting check code fail", e);
                throw new WeaverException(e);
            }
        }
        return result;
    }

    /**
     * Sends the received check code together with tgt, passport and country code, and returns the
     * task's reply, or null when any of the four is rejected.
     */
    protected String verifyCheckCodeBase(String tgt, String passport, String countryCode,
                                            String checkCode) throws WeaverException {
        String result = null;
        if (Util.isParamLegal("verifyCheckCodeBase", tgt, passport, countryCode, checkCode)) {
            try {
                Logger.i(TAG, "start verifying checkcode... ");
                WeaverRegisterTask task = new
                        WeaverRegisterTask(mContext, new RegisterInfo(passport, countryCode, tgt,
                        checkCode),  HTTP_CHOICE.ACCOUNT_VERIFY_PHONE);
                 result = task.execute();
            } catch (WeaverException e) {
                Logger.e(TAG, "verify checkcode fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "verify checkcode fail", e);
                throw new WeaverException(e);
            }
        }
        return result;
    }

    /**
     * Fetches a captcha through GetPINTask: in the first returned row, index 0 is taken as the
     * image URL path and index 1 as the random code, which is returned.
     */
    protected String getCaptchaBase() throws WeaverException {
        try {
            GetPINTask getPINTask = new GetPINTask(mContext);
            List<String[]> captchaList = getPINTask.run();
            // Only the first row is read; a null or empty list falls through to the final return
            // null.
            if (captchaList != null && captchaList.size() > 0) {
                String captchaUrl = captchaList.get(0)[0];
                String randomCode = captchaList.get(0)[1];
                // The stored path is what getCaptchaImageUrlBase later uses, so that method builds
                // the server-provided URL only after this call has succeeded.
                GetPINTask.setCaptchaUrl(captchaUrl);
                Log.d(TAG, "randomCode:" + randomCode);
                Log.d(TAG, "captchaUrl:" + GetPINTask.getCaptchaUrl());
                return randomCode;
            }
        } catch (WeaverException e) {
            Logger.e(TAG, "get random code fail!" + e.getMessage());
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "get random code fail!", e);
            throw new WeaverException(e);
        }
        return null;
    }

    /**
     * Builds the captcha image URL for a random code, or returns null when the code is rejected.
     */
    protected String getCaptchaImageUrlBase(String randomCode) throws WeaverException {
        if (Util.isParamLegal("getCaptchaImageUrl", randomCode)) {
            String url = null;
            try {
                // Example: randomCode "abc" gives the suffix "?randomCode=abc", which is appended
                // to whichever base is chosen below.
                String urlSuffix = "?" + "randomCode=" + randomCode;
                // With no stored path from getCaptchaBase, the base is the config value for
                // ACCOUNT_BIND_CHECKCODE; otherwise it is the HTTP domain followed by the stored
                // path.
                if (GetPINTask.getCaptchaUrl() == null
                        || GetPINTask.getCaptchaUrl().isEmpty()) {
                    String domain = ConfigManager.getInstance(mContext)
                            .getConfigValueAPI(HTTP_CHOICE.ACCOUNT_BIND_CHECKCODE);
                    url = domain + urlSuffix;
                    Log.d(TAG, "captcha image url from config api: " + url);
                } else {
                    url = ConfigManager.getDomainHttp(mContext) + GetPINTask.getCaptchaUrl() + urlSuffix;
                    Log.d(TAG, "captcha image url : " + url);
                }
            } catch (Exception e) {
                Logger.e(TAG, "get captcha image url fail!", e);
                throw new WeaverException(e);
            }
            return url;
        }
        return null;
    }

    /**
     * Checks the captcha the user typed against the random code it was issued with, and returns
     * the task's reply, or null when any argument is rejected.
     */
    protected String verifyCaptchaBase(String passport, String countryCode, String captcha, String randomCode)
    throws WeaverException {
        String result = null;
        if (Util.isParamLegal("verifyCaptchaBase", passport, countryCode, captcha, randomCode)) {
            try {
                Logger.i(TAG, "start verifying captcha... ");
                // The trailing false selects a different RegisterInfo constructor from the
                // check-code one, which also takes four strings.
                RegisterInfo ri = new RegisterInfo(passport, countryCode,  captcha,  randomCode,false);
                WeaverRegisterTask task = new WeaverRegisterTask(mContext, ri,  HTTP_CHOICE.ACCOUNT_REGISTER_VERIFY_CAPTCHA);
                result = task.execute();
            } catch (WeaverException e) {
                Logger.e(TAG, "verify captcha fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "verify captcha fail", e);
                throw new WeaverException(e);
            }
        }
        return result;

    }

    /**
     * Creates the account; only tgt, randomCode and password are checked, so a null displayName is
     * passed on into RegisterInfo.
     */
    protected String generateAccountBase(String tgt, String randomCode, String displayName,  String password, int userGender)
    throws  WeaverException{
        String result = null;
        if (Util.isParamLegal("generateAccountBase", tgt, randomCode, password)) {
            try {
                Logger.i(TAG, "start generating account...");
                RegisterInfo ri = new RegisterInfo(tgt, randomCode, displayName, password, userGender);
                WeaverRegisterTask task = new WeaverRegisterTask(mContext, ri,  HTTP_CHOICE.ACCOUNT_SAVE_USERINFO);
                result = task.execute();
            } catch (WeaverException e) {
                Logger.e(TAG, "generate account fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "generate account fail!", e);
                throw new WeaverException(e);
            }
        }
        return result;

    }


    /**
     * Requests a password-reset check code; the result is true for any non-null list, even an
     * empty one, and false only for a null list.
     */
    protected boolean resetPasswdGetCheckcodeBase(String passport,  String countryCode)
    throws WeaverException {
         boolean result = false;
         try {
             Logger.i(TAG, "start reseting passwd-getCheckCode.");
             // The two trailing nulls fill the slots that the password step further down fills
             // with randomCode and passwd.
             ResetPasswordTask task = new ResetPasswordTask(mContext,  HTTP_CHOICE.PASSWORD_RESET_GET_CHECKCODE,
                      passport,  countryCode, null, null);

             List<AccountInfo> accountInfoList = task.run();
             if (accountInfoList != null){
                 Logger.i(TAG, "reseting passwd-getCheckCode success");
                 result = true;
             }
         } catch (WeaverException e){
             Logger.e(TAG, "reseting passwd-getCheckCode fail!" + e.getMessage());
             throw e;
         } catch (Exception e){
             Logger.e(TAG, "reseting passwd-getCheckCode fail!", e);
             throw new WeaverException(e);
         }
         return result;
    }

    /**
     * Verifies the reset check code and returns the backup field of the first returned
     * AccountInfo; it returns null when the list is null, empty or starts with null.
     */
    protected String resetPasswdVerifyCCBase(String passport,  String countryCode, String checkCode)
    throws WeaverException {
        String result = null;
        try {
            Logger.i(TAG, "start reseting passwd-verifycc.");
            // This step uses the five-argument ResetPasswordTask constructor, unlike the
            // six-argument form in the other two reset steps.
            ResetPasswordTask task = new ResetPasswordTask(mContext,  HTTP_CHOICE.PASSWORD_RESET_VERIFY_CHECKCODE, passport,  countryCode,
                     checkCode);

            List<AccountInfo> accountInfoList = task.run();
            if (accountInfoList != null && accountInfoList.size() > 0 && accountInfoList.get(0) != null) {
                Logger.i(TAG, "reseting passwd-verifycc success");
                result =  accountInfoList.get(0).getBackup();
            } else {
                Logger.i(TAG,"reseting passwd-verifycc fail,ret:" +
                        (accountInfoList == null ? null : accountInfoList.toString()));
            }
        } catch (WeaverException e){
            Logger.e(TAG, "reseting passwd-verifycc fail!" + e.getMessage());
            throw e;
        } catch (Exception e){
            Logger.e(TAG, "reseting passwd-verifycc fail!", e);
            throw new WeaverException(e);
        }
        return result;
    }

    /**
     * Sends the new password with randomCode and returns the token of the first returned
     * AccountInfo, with the same null rules as the check-code step.
     */
    protected String resetPasswdVerifyPasswdBase(String passport,  String countryCode, String passwd, String randomCode)
    throws WeaverException {
        String result = null;

        try {
            Logger.i(TAG, "start reseting passwd-VerifyPasswd.");
            // The argument order differs from this method's own: randomCode comes before passwd
            // here.
            ResetPasswordTask task = new ResetPasswordTask(mContext,  HTTP_CHOICE.PASSWORD_RESET_VERIFY_PASSWORD, passport,  countryCode,
                     randomCode, passwd);

            List<AccountInfo> accountInfoList =  task.run();
            if (accountInfoList != null && accountInfoList.size() > 0 && accountInfoList.get(0) != null) {
                Logger.i(TAG, "reseting passwd-VerifyPasswd success");
                result = accountInfoList.get(0).getToken() ;
            } else {
                Logger.i(TAG,"reseting passwd-VerifyPasswd fail,ret:" +
                        (accountInfoList == null ? null : accountInfoList.toString()));

            }
        } catch (WeaverException e){
            Logger.e(TAG, "reseting passwd-VerifyPasswd fail!" + e.getMessage());
            throw e;
        } catch (Exception e){
            Logger.e(TAG, "reseting passwd-VerifyPasswd fail!", e);
            throw new WeaverException(e);
        }
        return result;
    }

    /**
     * Loads user info for a token and, as a side effect, saves its audio mode through
     * AudioConfigManager; there is no try block, so exceptions from the task reach the caller
     * unwrapped.
     */
    protected AccountInfo showUserInfoBase(String token) throws WeaverException {
        if (Util.isParamLegal("showUserInfoBase", token)) {
            List<AccountInfo> accounts = new AccountTask(mContext, token, HTTP_CHOICE.ACCOUNT_LENOVO_LOGIN).run();
            AccountInfo ret = null;
            if (accounts != null) {
                // Only the first account in the list is used.
                ret = accounts.get(0);
                AudioConfigManager.getInstance(mContext).saveAudioMode(ret.getAudioMode());
            }

            return ret;
        }
        return null;
    }

    /**
     * Sends edited account details, returning false without a request when any argument is null.
     * userId is written into detailInfo first, so the caller's object stays changed even if the
     * request fails.
     */
    protected boolean modifyAccountBase(String userId, AccountDetailInfo detailInfo,
            String token) throws WeaverException {
        boolean modifyRet = false;
        if (detailInfo != null && userId != null && token != null) {
            Logger.i(TAG, "Start to modify account information!");
            try {
                detailInfo.setUserId(userId);
                OperateAccountInfoTask task = new OperateAccountInfoTask(mContext, token, HTTP_CHOICE.ACCOUNT_INFO_MODIFY,
                        detailInfo);
                modifyRet = task.execute();
            }catch (WeaverException e){
                Logger.e(TAG, "Modify account information fail!" + e.getMessage());
                throw e;
            }
            catch (Exception e) {
                Logger.e(TAG, "Modify account information fail!", e);
                throw new WeaverException(e);
            }
        }
        return modifyRet;
    }

    /**
     * Fetches account details for a non-null token; updateAt is passed through unchecked and may
     * be null.
     */
    protected AccountDetailInfo getAccountDetailBase(String token, String updateAt) throws WeaverException {
        if (token != null) {
            Logger.i(TAG, "Start to get account detail information ...... ");
            try {
                AccountDetailTask task = new AccountDetailTask(mContext, token, HTTP_CHOICE.ACCOUNT_DETAIL_INFO, updateAt, null, null);
                return task.execute();
            }catch (WeaverException e){
                Logger.e(TAG, "Get account detail fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Get account detail fail!", e);
                throw new WeaverException(e);
            }
        }
        return null;
    }

    /**
     * Exchanges the current token through WeaverTokenActiveTask and returns the task's string; a
     * null token returns null with no request.
     */
    protected String getNewTokenBase(String currentToken) throws WeaverException {
        if (currentToken == null) {
            return null;
        }
        Logger.i(TAG, "Start to get or active token ... ");
        try {
            WeaverTokenActiveTask task = new WeaverTokenActiveTask(mContext, currentToken);
            return task.execute();
        } catch (WeaverException e){
            Logger.e(TAG, "Get new token fail!" + e.getMessage());
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "Get new token fail!", e);
            throw new WeaverException(e);
        }
    }

    /**
     * Marked deprecated. It logs in through WeaverTokenTask and returns a string rather than an
     * AccountInfo, and unlike weaverLoginBase it does not set the API version on loginInfo.
     */
    @Deprecated
    protected String getWeaverTokenBase(LoginInfo loginInfo, UpdateVersion lastVersion)  throws WeaverException {
        if (loginInfo != null && loginInfo.isLegal()) {
            Logger.i(TAG, "Start to get weaver token by weaver login! ");
            try {
                WeaverTokenTask task = new WeaverTokenTask(mContext,HTTP_CHOICE.ACCOUNT_WEAVER_LOGIN, loginInfo, lastVersion);
                return task.execute();
            }catch (WeaverException e){
                Logger.e(TAG, "Get weaver token fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Get weaver token fail!", e);
                throw new WeaverException(e);
            }
        }
        return null;
    }

    /**
     * Uploads image bytes to the picture wall and returns the task's list, or returns null without
     * a request when the image is null or the token is null or empty; exceptions are not caught
     * here.
     */
    protected List<AccountPicCloud> addPicToWallBase(String token,  byte[] image)
            throws WeaverException {

        if (image != null && token != null && !token.isEmpty() && image != null) {
            // The three trailing nulls are the slots the delete and list calls use for picId,
            // userId and version.
            AccountPicTask picTask = new AccountPicTask(mContext, token, image, HTTP_CHOICE.PIC_WALL_ADD,
                     null, null, null);
            return picTask.run();
        }
        return null;
    }

    /**
     * Deletes one wall picture by id and returns the first picture in the reply.
     */
    protected AccountPicCloud delPicFromWallBase(String token,  String picId) throws WeaverException {
        if (Util.isParamLegal("delPicFromWallBase", token, picId)) {
             Logger.i(TAG, "start deleting pic from wall..");
             AccountPicTask picTask = new AccountPicTask(mContext, token,  null, HTTP_CHOICE.PIC_WALL_DEL,
                  picId,  null, null);
             List<AccountPicCloud> ret = picTask.run();
             if (ret != null && ret.size() > 0) {
                 return ret.get(0);
             } else if (ret != null && picTask.isRequestSuccess()){
                 // request succeeded without returning a picture
                 return new AccountPicCloud();
             }
        }
         return null;


    }

    /**
     * Lists wall pictures for userId and version; only the token is checked, so userId and version
     * may be null.
     */
    protected List<AccountPicCloud> listPicFromWallBase(String token,  int page, String userId,
                                                           UpdateVersion version) throws WeaverException {
        if (Util.isParamLegal("listPicFromWallBase", token)) {
            Logger.i(TAG, "start listing pic from wall..");
            AccountPicTask picTask = new AccountPicTask(mContext, token, null, HTTP_CHOICE.PIC_WALL_LIST,
                     null,  userId, version);
            return picTask.run();
        }
        return null;


    }

    /**
     * Uploads a profile photo as an ACCOUNT_PIC_ADD request, with the same argument checks as
     * addPicToWallBase.
     */
    protected List<AccountPicCloud> setAccountPhotoBase(String token,  byte[] image) throws WeaverException {
        if (image != null && token != null && !token.isEmpty() && image != null) {
            Logger.i(TAG, "start uploading profile photo..");

            AccountPicTask picTask = new AccountPicTask(mContext, token, image, HTTP_CHOICE.ACCOUNT_PIC_ADD,
                    null, null, null);
            return picTask.run();
        }
        return null;
    }

    /**
     * Lists earlier profile photos for the token and version; only the token is checked.
     */
    protected List<AccountPicCloud> listAccountPhotoBase(String token,  int page, UpdateVersion version) throws WeaverException {
        if (Util.isParamLegal("listAccountPhotoBase", token)) {
            Logger.i(TAG, "start listing history profile photos..");
            AccountPicTask picTask = new AccountPicTask(mContext, token,  null, HTTP_CHOICE.ACCOUNT_PIC_LIST_HISTORY,
                 null,  null, version);
            return picTask.run();
        }
        return null;
    }

    /**
     * Encodes a bitmap as PNG bytes; PNG is lossless, so Android ignores the quality value of 100.
     */
    @SuppressWarnings("unused")
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();

    }
}
