/*
 * Handles user account requests sent through the weaver service under host user. The constructor
 * registers the instance, then doHandleRequest maps each URI path to one private handler. Each
 * handler pulls named parameters out of the request with casts, calls one WeaverBaseAPI method and
 * hands the result to handleResponse, except getCaptchaImage, which sets an OK response itself. A
 * NetworkErrorException from any call becomes a NETWORK_FAILURE response with null data. The
 * activation and check-code handlers copy the utgt and mobile number onto the returned object
 * before the response is built.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.user;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverConstants;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.Register4PhoneJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.StringUtility;

import java.io.File;
import java.net.URI;

/**
 * Weaver引擎的用户业务逻辑模块
 */
public class UserLogic extends WeaverAbstractLogic {

    private final Context mContext;

    /**
     * Scheme weaver, host user, no path. The path picks the handler later, in doHandleRequest.
     */
    private URI mUserLogicUri = StringUtility.generateUri(
            "weaver",
            "user", null);

    public UserLogic(Context context) {
        super(context);
        Log.e(getClass(),"UserLogic init~");
        mContext = context;
        // Registration comes last, after mContext is set, so the service is only given a fully
        // built instance.
        WeaverService.getInstance().registerLogicHandler(mUserLogicUri, this);
    }

    @Override
    public void doHandleRequest(WeaverRequest request) {
        // The request must be non-null, because toString and getURI are called on it before any
        // check.
        Log.e(getClass(), "UserLogic handle request:" + request.toString());
        URI uri = request.getURI();
        String path = uri.getPath();
        // Paths are compared in full and case-sensitively, so "/GetTVPassword" and
        // "/UploadPicture" must keep their capitals. A /login_with_sip request is accepted here
        // but gets no response and, unlike an unknown path, no log line.
        if ("/login_with_sip".equals(path)) {
            // SIP登录请求不做处理
        } else if ("/login".equals(path)) {
            login(request);

        } else if ("/logout".equals(path)) {
            logout(request);

        } else if ("/device_login".equals(path)) {
            deviceLogin(request);

        } else if ("/register4phone".equals(path)) {
            register(request);

        } else if ("/getactivationinfo".equals(path)) {
            activateBySMS(request);

        } else if ("/verifycheckcode4phone".equals(path)) {
            verifyCheckCode(request);

        } else if ("/show_user_details".equals(path)) {
            showUserDetails(request);

        } else if ("/3rd_party_login".equals(path)) {
            thirdPartyLogin(request);

        } else if ("/getpiccaptcha".equals(path)) {
            getCaptchaInfo(request);

        } else if ("/getcaptchaimage".equals(path)) {
            getCaptchaImage(request);

        } else if ("/verifycaptcha4phone".equals(path)) {
            verifyCaptcha4Phone(request);

        } else if ("/savephoneuser".equals(path)) {
            savePhoneUser(request);

        } else if ("/modify_user_detail".equals(path)) {
            modifyUserDetail(request);

        } else if ("/reset_password".equals(path)) {
            resetPassword(request);

        } else if ("/getsms4resetpwd".equals(path)) {
            getSms4ResetPwd(request);

        } else if ("/checksmscode4resetpwd".equals(path)) {
            checkSmsCode4ResetPwd(request);

        } else if ("/GetTVPassword".equals(path)) {
            getTVPassword(request);

        } else if ("/UploadPicture".equals(path)) {
            userUploadPicture(request);
            
        } else {
            // Any other path is only logged, and no response is set on the request.
            Log.e(getClass(), "UserLogic request abondoned:"
                    + request.toString());
        }
    }

    /**
     * 以PASSPORT(手机号、邮箱、用户名)、密码和应用申请的key/secret方式登录--普通登录
     * 
     * @param request
     */
    @SuppressWarnings("unchecked")
    private final void login(WeaverRequest request) {
        // The passport (phone, email or user name) arrives under the key user_id, not passport as
        // in register.
        String passport = (String) request
                .getParameter("user_id");
        String password = (String) request
                .getParameter("user_password");
        String app_key = (String) request
                .getParameter("app_key");
        String app_secret = (String) request
                .getParameter("app_secret");

        try {
            // Arguments go in the order read: passport, password, app key, app secret.
            handleResponse(request, WeaverBaseAPI
                    .userLogin(passport, password, app_key, app_secret));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    /**
     * 退出登录
     * 
     * @param request
     */
    @SuppressWarnings("unchecked")
    private final void logout(WeaverRequest request) {
        String token = (String) request
                .getParameter("token");
        String source = (String) request
                .getParameter("source");
        String locale = (String) request
                .getParameter("locale");

        try {
            handleResponse(request, WeaverBaseAPI
                    .userLogout(token, source, locale));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    /**
     * DEVICE_LOGIN,以设备序列号、设备类型和来源的方式登录
     * 
     * @param request
     */
    @SuppressWarnings("unchecked")
    private final void deviceLogin(WeaverRequest request) {
        String sn = (String) request
                .getParameter("device_sn");
        String phoneType = (String) request
                .getParameter("phoneType");
        // This is an unboxing cast. A null source throws NullPointerException, and a non-Integer
        // value throws ClassCastException, both before the try block.
        int source = (Integer) request
                .getParameter("source");

        try {
            // phoneType is passed before the serial number, the reverse of the order the values
            // were read above.
            handleResponse(request, WeaverBaseAPI
                    .userDeviceLogin(phoneType, sn, source));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    /**
     * 根据PASSPORT(手机号码/邮箱/用户名)实现注册
     * 
     * @param request
     */
    @SuppressWarnings("unchecked")
    private final void register(WeaverRequest request) {
        // Registration takes a single passport string and nothing else from the request.
        String passport = (String) request
                .getParameter("passport");

        try {
            handleResponse(request, WeaverBaseAPI
                    .userRegister(passport));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    /**
     * 服务器通过SMS方式发送激活码到手机
     * 
     * @param request
     */
    @SuppressWarnings("unchecked")
    private final void activateBySMS(WeaverRequest request) {
        String mobileNo = (String) request
                .getParameter("mobile_no");
        String utgt = (String) request
                .getParameter("lpsutgt");

        try {
            // The API result may be null. It is passed to handleResponse either way.
            Register4PhoneJsonObject info = WeaverBaseAPI
                    .userGetActivationInfo(utgt, mobileNo);
            // The request's utgt and phone number are stored on the result, so whoever receives
            // the response has them alongside the server data. A null result skips this and is
            // still handed on.
            if (info != null) {
                info.setLpsUtgt(utgt);
                info.setMobileNo(mobileNo);
            }

            handleResponse(request, info);
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    @SuppressWarnings("unchecked")
    private final void verifyCheckCode(WeaverRequest request) {
        String mobileNo = (String) request
                .getParameter("mobile_no");
        String utgt = (String) request
                .getParameter("lpsutgt");
        String checkCode = (String) request
                .getParameter("check_code");

        try {
            Register4PhoneJsonObject result = WeaverBaseAPI
                    .userVerifyCheckCode4Phone(utgt, mobileNo, checkCode);
            // Same copy-back as in activateBySMS, so both steps return objects carrying the same
            // utgt and phone number.
            if (result != null) {
                result.setLpsUtgt(utgt);
                result.setMobileNo(mobileNo);
            }

            handleResponse(request, result);
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }

    }

    @SuppressWarnings("unchecked")
    private final void showUserDetails(WeaverRequest request) {
        String token = (String) request
                .getParameter("token");
        // user_type here, and token_origin in thirdPartyLogin, are unboxed to int, so each must be
        // present as an Integer or the cast throws before the API call.
        int type = (Integer) request
                .getParameter("user_type");
        String userId = (String) request
                .getParameter("user_id");
        try {
            handleResponse(request, WeaverBaseAPI
                    .userGetUserDetail(token, type, userId));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    @SuppressWarnings("unchecked")
    private final void thirdPartyLogin(WeaverRequest request) {
        String token = (String) request
                .getParameter("token");
        int tokenType = (Integer) request
                .getParameter("token_origin");
        String app_key = (String) request
                .getParameter("app_key");
        String app_secret = (String) request
                .getParameter("app_secret");
        try {
            // The third-party token and its origin type are sent together with the app key and
            // secret. The returned weaver token reaches the caller through handleResponse.
            handleResponse(request, WeaverBaseAPI
                    .userGetWeaverTokenByThirdToken(token, tokenType, app_key,
                            app_secret));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    /**
     * 获取验证码信息
     * 
     * @param request
     */
    @SuppressWarnings("unchecked")
    private final void getCaptchaInfo(WeaverRequest request) {
        try {
            // Takes no parameters from the request. The server result alone becomes the response.
            handleResponse(request, WeaverBaseAPI.userGetPin());
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    /**
     * This handler skips handleResponse and sets OK with whatever the API returned, null included.
     * It is the one handler that reports success without that step.
     */
    private final void getCaptchaImage(WeaverRequest request) {
        Object response;
        String randomCode = (String) request
                .getParameter("random_code");
        try {
            response = WeaverBaseAPI.userGetCaptchaImage(randomCode);
            request.setResponse(WeaverConstants.RequestReturnCode.OK, response);
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    @SuppressWarnings("unchecked")
    private final void verifyCaptcha4Phone(WeaverRequest request) {
        String randomCode = (String) request
                .getParameter("random_code");
        String phone = (String) request
                .getParameter("mobile_no");
        String captcha = (String) request
                .getParameter("captcha");
        try {
            // The random code from getCaptchaInfo's flow, the phone number and the typed captcha
            // go through in that order.
            handleResponse(request, WeaverBaseAPI.userVerifyCaptcha4Phone(randomCode, phone,
                    captcha));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    @SuppressWarnings("unchecked")
    private final void savePhoneUser(WeaverRequest request) {
        String randomCode = (String) request
                .getParameter("random_code");
        String phone = (String) request
                .getParameter("mobile_no");
        String pwd = (String) request
                .getParameter("user_password");
        String userName = (String) request
                .getParameter("user_name");
        String utgt = (String) request
                .getParameter("lpsutgt");

        try {
            // utgt is passed first, although it is read last from the request. It is followed by
            // random code, phone, password and user name.
            handleResponse(request, WeaverBaseAPI.userSavePhoneUser(utgt, randomCode, phone,
                    pwd, userName));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    @SuppressWarnings("unchecked")
    private final void modifyUserDetail(WeaverRequest request) {
        String token = (String) request
                .getParameter("token");
        String userName = (String) request
                .getParameter("user_name");
        String picUrl = (String) request
                .getParameter("pic_url");
        // Gender and area code stay boxed as Integer, so null values pass through to the API
        // instead of failing here as the int casts elsewhere would.
        Integer userGender = (Integer) request
                .getParameter("user_gender");
        Integer areaCode = (Integer) request
                .getParameter("area_code");
        String email = (String) request
                .getParameter("email");
        String country = (String) request
                .getParameter("country");
        String province = (String) request
                .getParameter("province");
        String city = (String) request
                .getParameter("city");

        String birthYear = (String) request
                .getParameter("birthYear");
        String birthMonth = (String) request
                .getParameter("birthMonth");
        String birthDay = (String) request
                .getParameter("birthDay");

        String sign = (String) request
                .getParameter("sign");
        String job = (String) request
                .getParameter("profession");
        String age = (String) request
                .getParameter("age");
        String company = (String) request
                .getParameter("company");
        String school = (String) request
                .getParameter("school");
        String marriage = (String) request
                .getParameter("marriage");
        String starSign = (String) request
                .getParameter("constellation");

        try {
            // The argument order differs from the reading order: job through starSign come before
            // country, province and city, the birth fields follow, and sign is last. When editing,
            // keep this list in step with the API method's parameter order.
            handleResponse(request, WeaverBaseAPI.userModifyUserDetail(token, userName,
                    picUrl, userGender, areaCode, email, job, age, company,
                    school, marriage, starSign, country, province, city,
                    birthYear, birthMonth, birthDay, sign));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    @SuppressWarnings("unchecked")
    private final void resetPassword(WeaverRequest request) {
        String randomCode = (String) request
                .getParameter("random_code");
        // The phone number is read from the passport key. The country code is cast to String here,
        // unlike the Integer area_code in modifyUserDetail.
        String phone = (String) request
                .getParameter("passport");
        String areaCode = (String) request
                .getParameter("country_code");
        String smsType = (String) request
                .getParameter("sms_type");
        String newPassword = (String) request
                .getParameter("user_password");

        try {
            // newPassword is passed third, before areaCode and smsType, not in the order read.
            handleResponse(request, WeaverBaseAPI.userResetPwd(randomCode, phone,
                    newPassword, areaCode, smsType));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    @SuppressWarnings("unchecked")
    private final void getSms4ResetPwd(WeaverRequest request) {
        String phone = (String) request
                .getParameter("passport");

        try {
            // Only the passport key is read. The server is asked to send the reset code to that
            // number.
            handleResponse(request, WeaverBaseAPI.userGetSms4ResetPwd(phone));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    @SuppressWarnings("unchecked")
    private final void checkSmsCode4ResetPwd(WeaverRequest request) {
        String phone = (String) request
                .getParameter("passport");
        String smsCode = (String) request
                .getParameter("check_code");

        try {
            // The phone comes from passport and the code from check_code, the same key
            // verifyCheckCode uses for its code.
            handleResponse(request, WeaverBaseAPI.userCheckSmsCode4ResetPwd(phone, smsCode));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    @SuppressWarnings("unchecked")
    private final void getTVPassword(WeaverRequest request) {
        String deviceSN = (String) request.getParameter("device_sn");
        String mobile_no = (String) request.getParameter("mobile_no");

        try {
            // The device serial number is passed before the mobile number, matching the reading
            // order.
            handleResponse(request, WeaverBaseAPI
                    .userGetTVPassword(deviceSN, mobile_no));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

    private final void userUploadPicture(WeaverRequest request) {
        String token = (String) request.getParameter("token");
        String type = (String) request.getParameter("type");
        // pic must be a File object, and longitude and latitude must be Double values. The
        // coordinates may be null, since they stay boxed.
        File pic = (File) request.getParameter("pic");
        String ratio = (String) request.getParameter("ratio");
        String content = (String) request.getParameter("content");
        Double longitude = (Double) request.getParameter("longitude");
        Double latitude = (Double) request.getParameter("latitude");
        String mapDesc = (String) request.getParameter("mapDesc");
        // Logs with the fixed tag "JPA" rather than the class, unlike the other log calls in this
        // class.
        Log.e("JPA","[UserLogic] userUploadPicture");
        try {
            // All eight values go to the API in the order they were read.
            handleResponse(request, WeaverBaseAPI.userUploadPicture(token, type, pic, ratio,
                    content, longitude, latitude, mapDesc));
        } catch (NetworkErrorException e) {
            request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE,
                    null);
        }
    }

}
