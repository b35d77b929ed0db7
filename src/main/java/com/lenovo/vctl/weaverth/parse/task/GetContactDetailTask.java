/*
 * Fetches one contact's detail record from the server, either as a single-contact query or as a
 * reverse-relation lookup. The constructor builds a single-contact JSON handler and gives it the
 * token, an optional friend id and the API address configured for the chosen request. execute then
 * posts through JsonParse and returns the first parsed record. The list-returning run is a stub
 * that returns null, so callers use execute instead.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactDetailCloud;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.SingleContactDetailJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取联系人的详细信息
 * 
 */
public class GetContactDetailTask extends ICloudTask<ContactDetailCloud> {
        private static final String TAG = "GetContactDetailTask";
        private IJsonHandler<ContactDetailCloud> mHandler;
        private JsonParse mJsonParse;
        private HTTP_CHOICE mChoice;

        public GetContactDetailTask(Context context, String token, HTTP_CHOICE choice, String contactId) {
                super(context, token);
                // The choice is kept only so execute can log which kind of lookup it runs. The
                // handler setup below reads the argument directly.
                mChoice = choice;
                mJsonParse = new JsonParse();
                initHandler(choice, contactId, null);
        }
        
    @Override
    @Deprecated
    public List<ContactDetailCloud> run() throws WeaverException {
        return null;
    }

        /**
         * Returns the first parsed detail, or null when the parse gives null or an empty list. Any
         * WeaverException from the parse reaches the caller.
         */
        public ContactDetailCloud execute() throws WeaverException {
                if (mChoice == HTTP_CHOICE.CONTACT_SINGLE_QUERY) {
                        Logger.i(TAG, "execute get contact detail task with server.");
                } else if (mChoice == HTTP_CHOICE.GET_REVERSE_CONTACT_RELATION) {
                        Logger.i(TAG, "execute get reverse contact releation with server.");
                } else {
                        Logger.i(TAG, "execute get contact detail task.");
                }
                List<ContactDetailCloud> ContactDetail = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
                if (ContactDetail != null && !ContactDetail.isEmpty()) {
                        return ContactDetail.get(0);
                }
                return null;
        }

        private void initHandler(HTTP_CHOICE choice, String contactId, String privacyType) {

                // With a null choice, or a choice outside the two cases below, no handler is
                // created and mHandler stays null.
                if (choice != null) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        switch (choice) {
                        case CONTACT_SINGLE_QUERY:
                        case GET_REVERSE_CONTACT_RELATION:
                                mHandler = new SingleContactDetailJsonHandler(mContext, mToken);
                                params.put("token", mToken);
                                // friendId is sent only when a contact id is given. Otherwise the
                                // request carries just the token.
                                if (contactId != null) {
                                        params.put("friendId", contactId);
                                }
                                mHandler.setParams(params);
                                // The URL comes from the config manager's API table for this
                                // choice, so the two cases share one handler type but can reach
                                // different endpoints.
                                mHandler.setUrl(super.getApi(choice));
                                break;
                        }
                }
        }

}
