/*
 * Builds and sends a request that adds one contact as a friend, then returns what the server sends
 * back as parsed contacts. The constructor creates a ContactAddJsonHandler first, because
 * initHandler then writes the request parameters and the URL into it. run posts that handler
 * through JsonParse and turns an empty result into null. execute narrows that result to the first
 * contact, or null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.ContactAddJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description Add contact HTTP task
 */
public class AddContactTask extends ICloudTask<ContactCloud> {

    private static final String TAG = "AddContactTask";
    /**
     * Created in the constructor and configured by initHandler; run only reads it.
     */
    private IJsonHandler<ContactCloud> mHandler;
    private JsonParse mJsonParse;

    /**
     * @param context Application context
     * @param token Client token of every request
     */
    public AddContactTask(Context context, String token, HTTP_CHOICE choice, ContactCloud contact,
                          UpdateVersion updateVersion) {
        super(context, token);
        // Must be assigned before initHandler, which calls setParams and setUrl on it.
        this.mHandler = new ContactAddJsonHandler(context, mToken, updateVersion);
        this.mJsonParse = new JsonParse();
        initHandler(choice, contact);
    }

    @Override
    public List<ContactCloud> run() throws WeaverException {
        Logger.i(TAG, "Execute add contact task with server.");
        // Passes true for the last argument; every task in this package does the same on its
        // request.
        List<ContactCloud> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);

        // Judged the parse result, there need to return the operation is successful
        if (resultList == null || resultList.isEmpty()) {
            // Callers see null for both "no response" and "empty list", so they only need one
            // check.
            resultList = null;
        }
        return resultList;
    }

    public ContactCloud execute() throws WeaverException {
        List<ContactCloud> contactList = run();
        // run never returns an empty list, so get(0) is only reached when at least one element
        // exists.
        return contactList != null ? contactList.get(0) : null;
    }

    private void initHandler(HTTP_CHOICE choice, ContactCloud contact) {
        // With no choice, the handler keeps no parameters or URL.
        if (null == choice) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // Stays 0 when the account id is empty, and that selects the phone-number branch below.
        int userid = 0;
        if(!TextUtils.isEmpty(contact.getAccountId())){
            // Integer.valueOf throws NumberFormatException if the account id is not a decimal
            // number, for example "abc".
            userid = Integer.valueOf(contact.getAccountId());
        }

        // All three choices build the same parameters; the choice only decides which API URL
        // getApi returns.
        switch (choice) {
            case CONTACT_SINGLE_ADD:
                params.put("deviceType", "1");
                // A positive account id is sent as friendIds (for example "1024"); otherwise the
                // phone number is sent as friendMobiles.
                if(userid>0){
                    params.put("friendIds", contact.getAccountId());
                }else{
                    params.put("friendMobiles", contact.getPhoneNum());
                }
                params.put("autoAddFriend","1");
                break;
            case CONTACT_BATCH_ADD:
                params.put("deviceType", "1");
                if(userid>0){
                    params.put("friendIds", contact.getAccountId());
                }else{
                    params.put("friendMobiles", contact.getPhoneNum());
                }
                params.put("autoAddFriend","1");
                break;
            case CONTACT_PASSIVE_ADD:
                params.put("deviceType","1");
                if(userid>0){
                    params.put("friendIds", contact.getAccountId());
                }else{
                    params.put("friendMobiles", contact.getPhoneNum());
                }
                params.put("autoAddFriend","1");
                break;
            default:
                // Unlisted choices return before setParams, so the handler stays unconfigured.
                return;
        }
        params.put("forbidPrivacy","1");
        //add alias
        if (contact.getAlias() != null && !contact.getAlias().isEmpty()) {
            // aliasNames is sent only for a non-empty alias.
            params.put("aliasNames", contact.getAlias());
        }
        params.put("token", mToken);
        mHandler.setParams(params);
        // The URL comes from the base class's mapping for this choice.
        mHandler.setUrl(super.getApi(choice));
    }
}
