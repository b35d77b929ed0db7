/*
 * Sends either an invite check or an invite for a contact, identified by phone number and/or
 * email, and returns the first parsed contact. The constructor creates a ContactInviteJsonHandler
 * and configures it through initHandler. Callers must use execute, because run always returns
 * null. execute posts the handler through JsonParse.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.ContactInviteJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description Contact (pre)invite HTTP task
 */
public class ContactInviteTask extends ICloudTask<ContactCloud> {

    private static final String TAG = "ContactInviteTask";
    private IJsonHandler<ContactCloud> mHandler;
    private JsonParse mJsonParse = new JsonParse();

    /**
     * @param context Application context
     * @param token Client token of every request
     * @param choice Current operation of this task
     * @param email User inviting email
     * @param phoneNum User inviting phone number
     */
    public ContactInviteTask(Context context, String token, HTTP_CHOICE choice, String email,
                             String phoneNum) {
        super(context, token);

        // Uses mContext and mToken, which super has just set.
        this.mHandler = new ContactInviteJsonHandler(mContext, mToken);
        initHandler(choice, email, phoneNum);
    }

    @Override
    @Deprecated
    public List<ContactCloud> run() throws WeaverException {
        // Does no network work; execute does the request instead.
        return null;
    }

    public ContactCloud execute() throws WeaverException {
        Logger.i(TAG, "Execute contact (pre)invite task with server.");
        List<ContactCloud> resultList = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);

        ContactCloud contact;
        // Judged the parse result, there need to return the operation is successful
        if (resultList != null && !resultList.isEmpty() &&
                resultList.get(0) != null) {
            contact = resultList.get(0);
        } else {
            Logger.e(TAG, "parsed data is null or empty");
            contact = null;
        }

        return contact;
    }

    private void initHandler(HTTP_CHOICE choice, String email, String phoneNum) {
        if (null == choice) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", mToken);

        // friendMobile is added for both choices. A blank or whitespace-only number is left out.
        if(phoneNum != null && !phoneNum.trim().equals("")) {
            params.put("friendMobile", phoneNum);
        } 
        switch (choice) {

            case INVITE_CONTACT_CHECK:
                // The check call names the email "email", while the invite call names it
                // "friendMail". Both require a non-blank value containing "@".
                if(email != null && !email.trim().equals("")
                	&& email.contains("@")){
                    params.put("email", email);
                }
                break;
            case INVITE_CONTACT:
                if(email != null && !email.trim().equals("")
                	&& email.contains("@")){
                    params.put("friendMail", email);
                }
                params.put("deviceType", "1");
                break;
            default:
                // Other choices return before setParams, so the map with the token and
                // friendMobile is dropped.
                return;
        }

        mHandler.setParams(params);
        mHandler.setUrl(super.getApi(choice));
    }
}
