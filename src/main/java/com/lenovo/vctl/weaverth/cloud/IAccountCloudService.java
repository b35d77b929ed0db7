/*
 * Wraps account-related server calls: login, token retrieval and activation, registration,
 * check-code verification, account detail and change, user lookup, batch query and version update.
 * Each method first checks its required arguments and returns null or false without any request
 * when one is missing. Otherwise it builds a parse task from mContext and an HTTP_CHOICE, runs it
 * and returns the result. Most methods log failures and rethrow them, passing a WeaverException
 * through unchanged and wrapping any other exception in one. accountLogin also saves the returned
 * audio mode.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.config.AudioConfigManager;
import com.lenovo.vctl.weaverth.model.AccountDetailInfo;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.LoginInfo;
import com.lenovo.vctl.weaverth.model.UpdateInfo;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.parse.task.AccountDetailTask;
import com.lenovo.vctl.weaverth.parse.task.AccountTask;
import com.lenovo.vctl.weaverth.parse.task.BatchQueryTask;
import com.lenovo.vctl.weaverth.parse.task.OperateAccountInfoTask;
import com.lenovo.vctl.weaverth.parse.task.QueryUserTask;
import com.lenovo.vctl.weaverth.parse.task.RegisterTask;
import com.lenovo.vctl.weaverth.parse.task.UpdateVersionTask;
import com.lenovo.vctl.weaverth.parse.task.VerifyCheckCodeTask;
import com.lenovo.vctl.weaverth.parse.task.WeaverLoginTask;
import com.lenovo.vctl.weaverth.parse.task.WeaverTokenActiveTask;
import com.lenovo.vctl.weaverth.parse.task.WeaverTokenTask;

import java.util.List;

/**
 * communication with account services
 *
 */
public class IAccountCloudService extends ICloudService<AccountInfo> {
    private static final String TAG = "IAccountCloudService";

    /**
     * The context goes to ICloudService, and every method here builds its tasks with the inherited
     * mContext.
     */
    public IAccountCloudService(Context context) {
        super(context);
    }

    /**
     * account login
     *
     * @param lpsutgt LPSU token
     * @return AccountInfo
     * @throws WeaverException
     */
    protected AccountInfo accountLogin(String lpsutgt, HTTP_CHOICE mChoice) throws WeaverException {
        AccountInfo accountInfo = null;
        // A null token returns null with no request. This method has no try/catch, so any
        // exception from the task reaches the caller exactly as thrown.
        if (lpsutgt != null) {
            // Unlike the other methods, the HTTP_CHOICE comes from the caller rather than being
            // fixed here.
            AccountTask task = new AccountTask(mContext, lpsutgt, mChoice);
            List<AccountInfo> accountInfos = task.run();
            if (accountInfos != null) {
                // Only the first account in the result is used, and its audio mode is saved before
                // returning so the audio settings follow the logged-in account.
                accountInfo = accountInfos.get(0);
                AudioConfigManager configManager = AudioConfigManager.getInstance(mContext);
                configManager.saveAudioMode(accountInfo.getAudioMode());
            }
        }

        return accountInfo;
    }

    /**
     * modify account info task
     *
     * @param userId
     * @param newDetailInfo
     * @param token
     * @return boolean
     * @throws WeaverException
     */
    protected boolean modifyCloudAccount(String userId,
                                         AccountDetailInfo newDetailInfo, String token)
            throws WeaverException {
        boolean ret = false;
        // The method returns false without sending anything unless the detail object, userId and
        // token are all present.
        if (newDetailInfo != null) {
            if (userId != null && token != null) {
                Logger.i(TAG, "Start to modify account information!");
                try {
                    // The userId is written into the caller's own detail object, so that object is
                    // changed even if the request then fails.
                    newDetailInfo.setUserId(userId);
                    OperateAccountInfoTask task = new OperateAccountInfoTask(
                            mContext, token, HTTP_CHOICE.ACCOUNT_INFO_MODIFY,
                            newDetailInfo);
                    ret = task.execute();
                } catch (WeaverException e) {
                    Logger.e(TAG,
                            "Modify account information fail!" + e.getMessage());
                    // A WeaverException is rethrown unchanged after only its message is logged.
                    throw e;
                } catch (Exception e) {
                    Logger.e(TAG, "Modify account information fail!", e);
                    // Any other exception is wrapped, so callers only need to handle
                    // WeaverException.
                    throw new WeaverException(e);
                }
            }
        }
        return ret;
    }

    /**
     * get weaver token task
     *
     * @param loginInfo
     * @return String
     * @throws WeaverException
     */
    @Deprecated
    protected String getWeaverToken(LoginInfo loginInfo, UpdateVersion updateVersion)
            throws WeaverException {
        String ret = null;
        if (loginInfo != null) {
            // Login data that fails isLegal() returns null without a request, just as a null
            // loginInfo does.
            if (loginInfo.isLegal()) {
                Logger.i(TAG, "Start to get weaver token by weaver login! ");
                try {
                    // Uses the same ACCOUNT_WEAVER_LOGIN choice as weaverLogin, but
                    // WeaverTokenTask yields only the token string instead of a full AccountInfo.
                    WeaverTokenTask task = new WeaverTokenTask(
                            mContext, HTTP_CHOICE.ACCOUNT_WEAVER_LOGIN,
                            loginInfo, updateVersion);
                    ret = task.execute();
                } catch (WeaverException e) {
                    Logger.e(TAG, "Get weaver token fail!" + e.getMessage());
                    throw e;
                } catch (Exception e) {
                    Logger.e(TAG, "Get weaver token fail!", e);
                    throw new WeaverException(e);
                }
            }
        }

        return ret;
    }

    /**
     * weaver login, returning the account info
     *
     * @param loginInfo
     * @param updateVersion
     * @return AccountInfo
     * @throws WeaverException
     */
    protected AccountInfo weaverLogin(LoginInfo loginInfo, UpdateVersion updateVersion)
            throws WeaverException {
        AccountInfo ret = null;
        if (loginInfo != null) {
            if (loginInfo.isLegal()) {
                Logger.i(TAG, "Start to get weaver token by weaver login! ");
                try {
                    // Same request choice and inputs as getWeaverToken, but WeaverLoginTask parses
                    // the reply into an AccountInfo.
                    WeaverLoginTask task = new WeaverLoginTask(
                            mContext, HTTP_CHOICE.ACCOUNT_WEAVER_LOGIN,
                            loginInfo, updateVersion);
                    ret = task.execute();
                } catch (WeaverException e) {
                    Logger.e(TAG, "Get weaver token fail!" + e.getMessage());
                    throw e;
                } catch (Exception e) {
                    Logger.e(TAG, "Get weaver token fail!", e);
                    throw new WeaverException(e);
                }
            }
        }

        return ret;
    }

    /**
     * get new version account info task
     *
     * @param lpsutgt
     * @param newVersion
     * @return AccountDetailInfo
     * @throws WeaverException
     */
    protected AccountDetailInfo getAccountDetail(String lpsutgt, String newVersion)
            throws WeaverException {
        AccountDetailInfo ret = null;
        if (lpsutgt != null) {
            Logger.i(TAG, "Start to get account detail information ...... ");
            try {
                // newVersion is passed through unchanged, and the last two task arguments are left
                // null.
                AccountDetailTask task = new AccountDetailTask(mContext, lpsutgt,
                        HTTP_CHOICE.ACCOUNT_DETAIL_INFO, newVersion, null, null);
                ret = task.execute();
            } catch (WeaverException e) {
                Logger.e(TAG, "Get account detail fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Get account detail fail!", e);
                throw new WeaverException(e);
            }
        }
        return ret;
    }

    /**
     * get specified user task
     *
     * @param phoneNum
     * @return boolean
     * @throws WeaverException
     */
    protected boolean queryUserByPhoneNum(String phoneNum)
            throws WeaverException {
        boolean ret = false;
        if (phoneNum != null) {
            try {
                Logger.i(TAG, "Start to query user by phone num ...... ");
                // The result is whatever boolean QueryUserTask reports for this number; a null
                // number gives false with no request.
                QueryUserTask task = new QueryUserTask(mContext, phoneNum,
                        HTTP_CHOICE.ACCOUNT_QUERY_USER);
                ret = task.execute();
            } catch (WeaverException e) {
                Logger.e(TAG, "Query user by mobileNo fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Query user by mobileNo fail", e);
                throw new WeaverException(e);
            }
        }
        return ret;
    }

    /**
     * account register task
     *
     * @param phoneNum phone
     * @return String
     * @throws WeaverException
     */
    protected String register4Phone(String phoneNum) throws WeaverException {
        String ret = null;
        if (phoneNum != null) {
            try {
                Logger.i(TAG, "Start to register account for phone ...... ");
                // RegisterTask is also used by registerOneStep, which calls a different
                // constructor and HTTP_CHOICE; this one sends only the phone number.
                RegisterTask task = new RegisterTask(mContext, phoneNum,
                        HTTP_CHOICE.ACCOUNT_REGISTER_PHONE);
                ret = task.execute();
            } catch (WeaverException e) {
                Logger.e(TAG,
                        "Register userinfo on phone fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Register userinfo fail", e);
                throw new WeaverException(e);
            }
        }
        return ret;
    }

    /**
     * verify checkcode task
     *
     * @param lpsutgt
     * @param phoneNum
     * @param checkCode
     * @param password
     * @return String
     * @throws WeaverException
     */
    protected String verifyCheckCode(String lpsutgt, String phoneNum,
                                     String checkCode, String password) throws WeaverException {
        String ret = null;
        // All four values are required; if any is null the method returns null without a request.
        if (lpsutgt != null && phoneNum != null && checkCode != null
                && password != null) {
            try {
                Logger.i(TAG, "Start to verify checkcode ...... ");
                // VerifyCheckCodeTask serves four operations, told apart by HTTP_CHOICE and by
                // which arguments are null. This call passes everything, verifyCheckCode4Phone
                // omits the password, activateAccountInfo omits code and password, and
                // savePhoneUserInfo omits the phone number.
                VerifyCheckCodeTask task = new VerifyCheckCodeTask(mContext,
                        lpsutgt, phoneNum, checkCode, password,
                        HTTP_CHOICE.ACCOUNT_VERIFY_CHECKCODE);
                ret = task.execute();
            } catch (WeaverException e) {
                Logger.e(TAG, "Verify checkcode fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Verify checkcode fail", e);
                throw new WeaverException(e);
            }
        }
        return ret;
    }

    /**
     * verify checkcode task for phone no
     *
     * @param lpsutgt
     * @param phoneNum
     * @param checkCode
     * @return String
     * @throws WeaverException
     */
    protected String verifyCheckCode4Phone(String lpsutgt, String phoneNum,
                                           String checkCode) throws WeaverException {
        String ret = null;
        if (lpsutgt != null && phoneNum != null && checkCode != null) {
            try {
                Logger.i(TAG,
                        "Start to verify checkcode for phone...... ");
                VerifyCheckCodeTask task = new VerifyCheckCodeTask(mContext,
                        lpsutgt, phoneNum, checkCode, null,
                        HTTP_CHOICE.ACCOUNT_VERIFY_PHONE);
                ret = task.execute();
            } catch (WeaverException e) {
                Logger.e(TAG,
                        "Verify checkcode for phone fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Verify checkcode for phone fail", e);
                throw new WeaverException(e);
            }
        }
        return ret;
    }

    /**
     * activate account task
     *
     * @param lpsutgt
     * @param phoneNum
     * @return boolean
     * @throws WeaverException
     */
    protected boolean activateAccountInfo(String lpsutgt, String phoneNum)
            throws WeaverException {
        boolean ret = false;
        if (lpsutgt != null && phoneNum != null) {
            Logger.i(TAG, "Start to send check code to phone");
            // The task is built before the try block, so an exception from its constructor is not
            // logged or wrapped here.
            VerifyCheckCodeTask task = new VerifyCheckCodeTask(mContext,
                    lpsutgt, phoneNum, null, null,
                    HTTP_CHOICE.ACCOUNT_ACTIVATE_INFO);
            try {
                String result = task.execute();
                // Only the exact reply "success" counts as activated; any other string gives false
                // and is logged as a failure.
                if (result.equals("success")) {
                    Logger.i(TAG, "Activate account success!");
                    ret = true;
                } else {
                    Logger.i(TAG, "Activate account fail!");
                }
            } catch (WeaverException e) {
                Logger.e(TAG, "Activate account fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Activate account fail", e);
                throw new WeaverException(e);
            }
        }

        return ret;
    }

    /**
     * save phoneUserinfo task
     *
     * @param lpsutgt
     * @param randomCode
     * @param password
     * @return String
     * @throws WeaverException
     */
    protected String savePhoneUserInfo(String lpsutgt, String randomCode,
                                       String password) throws WeaverException {
        String ret = null;
        if (lpsutgt != null && randomCode != null && password != null) {
            try {
                Logger.i(TAG, "Start to save phone userInfo...");
                // The random code takes the check-code slot and the phone number is null, which
                // marks this as the save-user-info request together with ACCOUNT_SAVE_USERINFO.
                VerifyCheckCodeTask task = new VerifyCheckCodeTask(mContext,
                        lpsutgt, null, randomCode, password,
                        HTTP_CHOICE.ACCOUNT_SAVE_USERINFO);
                ret = task.execute();
            } catch (WeaverException e) {
                Logger.e(TAG, "Save phone userinfo fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Save phone userinfo fail!", e);
                throw new WeaverException(e);
            }
        }
        return ret;
    }

    /**
     * update version task
     *
     * @param version
     * @param branch
     * @param tag
     * @param type
     * @param mode
     * @param userno
     * @return UpdateInfo
     * @throws WeaverException
     */
    protected UpdateInfo updateVersion(String version, String branch,
                                       String tag, String type, String mode,
                                       String userno) throws WeaverException {
        UpdateInfo ret = null;
        // tag and userno may be null, but version, branch, type and mode are required; a missing
        // one returns null without a request.
        if (version != null && branch != null && type != null
                && mode != null) {
            Logger.i(TAG, "Start to update last version....");
            // The task's second argument is null and the remaining values are passed in the order
            // the constructor expects.
            UpdateVersionTask task = new UpdateVersionTask(mContext, null,
                    version, branch, tag, type, mode, userno,
                    HTTP_CHOICE.ACCOUNT_UPDATE_VERSION);
            try {
                // Only the first element of the task's result list is returned; a null list or a
                // null first element gives null and logs the failure.
                if (task.run() != null && task.run().get(0) != null) {
                    Logger.i(TAG, "Get last version success!");
                    ret = task.run().get(0);
                } else {
                    Logger.d(TAG, "Get last version fail!!!");
                }
            } catch (WeaverException e) {
                Logger.e(TAG, "Update version fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Update version fail!", e);
                throw new WeaverException(e);
            }
        }

        return ret;
    }

    /**
     * active new token task
     *
     * @param lpsutgt
     * @return String
     * @throws WeaverException
     */
    protected String getNewToken(String lpsutgt) throws WeaverException {
        String ret = null;
        // A null token returns null at once, so no token request is made.
        if (lpsutgt == null) {
            return ret;
        }
        Logger.i(TAG, "Start to get or active token ... ");
        try {
            // This single-argument constructor activates a token from lpsutgt, while loginOneStep
            // uses the two-argument form with a SIM number and an ICCID.
            WeaverTokenActiveTask task = new WeaverTokenActiveTask(mContext,
                    lpsutgt);
            ret = task.execute();
        } catch (WeaverException e) {
            Logger.e(TAG, "Get new token fail!" + e.getMessage());
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "Get new token fail!", e);
            throw new WeaverException(e);
        }
        return ret;
    }

    /**
     * one step register task
     *
     * @param passport
     * @param password
     * @param appKey
     * @param appSecret
     * @return String
     * @throws WeaverException
     */
    protected String registerOneStep(String passport, String password,
                                     String appKey, String appSecret) throws WeaverException {
        String ret = null;
        // All four credentials are required; if any is null the method returns null without
        // registering.
        if (passport != null && password != null && appKey != null
                && appSecret != null) {
            Logger.i(TAG, "Start to one step register ...... ");
            try {
                RegisterTask task = new RegisterTask(mContext, passport,
                        password, appKey, appSecret,
                        HTTP_CHOICE.ACCOUNT_REGISTER_ONE);
                ret = task.execute();
            } catch (WeaverException e) {
                Logger.e(TAG, "One step register fail!" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "One step register fail", e);
                throw new WeaverException(e);
            }

        }
        return ret;
    }

    /**
     * batch query users by mobiles
     *
     * @param lpsutgt
     * @param mobiles format:mobile0,mobile1,mobile2
     * @return List
     * @throws WeaverException
     */
    protected List<ContactCloud> batchQueryUsers(String lpsutgt,
                                                 String mobiles) throws WeaverException {
        List<ContactCloud> ret = null;
        // The mobiles string is passed to the task unchanged, with no splitting or checks here.
        if (lpsutgt != null && mobiles != null) {
            Logger.i(TAG, "Start to query users ... ");
            try {
                BatchQueryTask task = new BatchQueryTask(mContext, lpsutgt,
                        mobiles, HTTP_CHOICE.ACCOUNT_BATCH_QUERY);
                // The list from run() is returned as is, so callers must handle null.
                ret = task.run();
            } catch (WeaverException e) {
                Logger.e(TAG,
                        "Batch query users by mobiles from server failed!!! ERROR:"
                                + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Batch query users by mobiles failed!!!", e);
                throw new WeaverException(e);
            }
        }
        return ret;
    }

    /**
     * Login Operation for OneKey Login
     *
     * @param simnum
     * @param iccid
     * @return token string or null
     * @throws WeaverException
     */
    public String loginOneStep(String simnum, String iccid) throws WeaverException {
        // Public, unlike the other methods here, so it can be called from outside the subclass
        // hierarchy.
        String result = null;

        // If either the SIM number or the ICCID is missing, the method returns null without any
        // request.
        if (simnum == null || iccid == null) {
            return result;
        }

        Logger.i(TAG, "Start to login ... |OneKeyLogin|");
        try {
            WeaverTokenActiveTask task = new WeaverTokenActiveTask(
                    mContext, simnum, iccid);
            result = task.execute();
        } catch (WeaverException e) {
            Logger.e(TAG, "OneKeyLogin!!! ERROR:" + e.getMessage());
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "OneKeyLogin!!!", e);
            throw new WeaverException(e);
        }

        return result;
    }
}
