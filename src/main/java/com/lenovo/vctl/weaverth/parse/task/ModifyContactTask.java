package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.ModifyContactJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task to rename a specific weaver contact.
 */
public class ModifyContactTask extends ICloudTask<ContactCloud> {

    private static final String TAG = "ModifyContactTask";

    private IJsonHandler<ContactCloud> mHandler;

    private JsonParse mJsonParse;

    private String mIds;

    /**
     * Class constructor for ModifyContactTask.
     *
     * @param context Android Context.
     * @param token   Login token.
     * @param choice  Operation type.
     * @param contact Contact to modify, with its friend id and new alias.
     */
    public ModifyContactTask(Context context, String token,
            HTTP_CHOICE choice, ContactCloud contact, UpdateVersion updateVersion) {
        // The handler is built from mToken, so super must set it first.
        super(context, token);
        mHandler = new ModifyContactJsonHandler(context, mToken,updateVersion);
        mJsonParse = new JsonParse();
        // contact must not be null, or this throws before the handler is configured.
        mIds = contact.getAccountId();
        // When choice is null, initHandler sets no params or url, and the handler is left
        // unconfigured.
        initHandler(choice, contact);
    }

    /**
     * Run task to modify a specific contact and parse result if success.
     *
     * @return ContactCloud or null if fail.
     * @throws com.lenovo.vctl.weaverth.cloud.WeaverException
     */
    public ContactCloud execute() throws WeaverException {
        Logger.i(TAG, "Execute operation contact task with server.");
        ContactCloud contact = null;
        List<ContactCloud> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST,
                true);
        boolean isValid = resultList != null && !resultList.isEmpty() && resultList.get(0) != null;
        if (isValid) {
            contact = resultList.get(0);
            contact.setAccountId(mIds);
            Logger.d(TAG, "Modify contact task result:" + contact.toString());
        }
        return contact;
    }

    /**
     * Initial cloud handler.
     */
    private void initHandler(HTTP_CHOICE choice, ContactCloud contact) {
        if (null != choice) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("remark", contact.getAlias());
            param.put("friendId", mIds);
            param.put("token",mToken);
            mHandler.setParams(param);
            mHandler.setUrl(super.getApi(choice));
        }
    }

    @Override
    @Deprecated
    public List<ContactCloud> run() throws WeaverException {
        return null;
    }
}
