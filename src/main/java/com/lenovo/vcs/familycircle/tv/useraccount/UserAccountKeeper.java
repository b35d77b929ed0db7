/*
 * Holds the signed-in user's login info, detail record, token and TV password in one process-wide
 * instance, and fetches the detail and TV password in the background through the Weaver request
 * service. The token and login info must be set before the background calls, because both requests
 * are built from them. Each request passes this object as its listener, so onRequestFinshed later
 * stores the reply in the matching field according to the reply's type.
 */
package com.lenovo.vcs.familycircle.tv.useraccount;

import android.text.TextUtils;
import android.util.Log;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserTVPasswordJsonObject;

public final class UserAccountKeeper implements WeaverRequestListener {

    private static UserAccountKeeper mUserAccountKeeper;

    private UserInformationJsonObject mUserLoginInfo = null;
    private UserDetailJsonObject mUserDetail = null;
    private String mUserToken;
    private String mTvPassword;

    private UserAccountKeeper() {
    }

    /**
     * Creates the instance lazily. The field is checked again inside the class lock, so two
     * threads racing past the first check still build only one object.
     */
    public static UserAccountKeeper getInstance() {
        if (mUserAccountKeeper == null) {
            synchronized (UserAccountKeeper.class) {
                if (mUserAccountKeeper == null) {
                    mUserAccountKeeper = new UserAccountKeeper();
                }
            }
        }

        return mUserAccountKeeper;
    }

    public UserInformationJsonObject getUserLoginInfo() {
        return mUserLoginInfo;
    }

    public synchronized void setUserLoginInfo(UserInformationJsonObject userLoginInfo) {
        this.mUserLoginInfo = userLoginInfo;
    }

    public UserDetailJsonObject getUserDetail() {
        return mUserDetail;
    }

    public synchronized void setUserDetail(UserDetailJsonObject mUserDetail) {
        this.mUserDetail = mUserDetail;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public synchronized void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public String getTvPassword() {
        return mTvPassword;
    }

    public void setTvPassword(String tvPassword) {
        mTvPassword = tvPassword;
    }

    public synchronized void getUserDetailInBackground() {
        // Sends the stored token, with 0 and "" as the other two arguments. The detail arrives
        // later through onRequestFinshed, not as a return value.
        WeaverRequest req = WeaverAPI.userGetUserDetail(getUserToken(), 0, "", this);
        WeaverService.getInstance().dispatchRequest(req);
    }

    public synchronized void getTvPasswordInBackground() {
        // Login info must already be set, since getMobileNo is called on it directly. An empty or
        // null mobile number only logs a warning and sends no request.
        if (TextUtils.isEmpty(getUserLoginInfo().getMobileNo())) {
            Log.w("FamilyCircleHomePage", "getMobileNo fail");
        } else {
            WeaverRequest req =
                    WeaverAPI.userGetTVPassword(getUserToken(), getUserLoginInfo().getMobileNo(),
                            this);
            WeaverService.getInstance().dispatchRequest(req);
        }
    }

    @Override
    public void onRequestFinshed(WeaverRequest request) {

        Object response = request.getResponse();

        Log.w("FamilyCircleHomePage", "response:" + response);

        // The reply's type picks the field. A UserDetailJsonObject replaces mUserDetail, while a
        // UserTVPasswordJsonObject gives only its password to mTvPassword. A null reply or any
        // other type is ignored.
        if (response != null && response instanceof UserDetailJsonObject) {
            synchronized (UserDetailJsonObject.class) {
                mUserDetail = (UserDetailJsonObject) request.getResponse();
            }
        } else if (request.getResponse() != null
                && response instanceof UserTVPasswordJsonObject) {
            mTvPassword = ((UserTVPasswordJsonObject) request.getResponse()).getPassword();
        }
    }
}
