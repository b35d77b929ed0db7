/*
 * Adds several contacts in one request. initHandler turns the contact list into two parallel
 * lists, phone numbers and aliases, plus fixed flags. It sets these, with the token and URL, on a
 * ContactAddJsonHandler. run posts the request via JsonParse and turns an empty result into null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.ContactAddJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量添加联系人任务
 *
 */
public class AddBatchContactTask extends ICloudTask<ContactCloud> {
    private static final String TAG = "AddBatchContactTask";
    private IJsonHandler<ContactCloud> mHandler;
    private JsonParse mJsonParse;

    /**
     * 构造函数
     * @param context 上下文信息
     * @param token 登录信息
     * @param type 要添加联系人的类型
     * @param contacts 联系人列表
     * @param isBare 为true时请求中附带 bare 参数
     * @param version 信息版本号
     */
    public AddBatchContactTask(Context context, String token, HTTP_CHOICE type, List<ContactCloud> contacts, UpdateVersion version, boolean isBare){
        super(context, token);

        mHandler = new ContactAddJsonHandler(context, mToken, version);
        mJsonParse = new JsonParse();

        initHandler(type, contacts, isBare);
    }

    @Override
    public List<ContactCloud> run() throws WeaverException {
        Logger.i(TAG, "Execute batch add contact task with server.");

        List<ContactCloud> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        if(resultList == null || resultList.isEmpty()) {
            resultList = null;
        }

        return resultList;
    }

    private void initHandler(HTTP_CHOICE type, List<ContactCloud> contacts, boolean isBare) {
        if(type != null) {
            Map<String, Object> param = new HashMap<String, Object>();

            switch (type)
            {
                // 批量添加联系人
                case CONTACT_BATCH_ADD:
                case CONTACT_BATH_SINGLE_ADD:
                    param.put("autoAddFriend", "1"); // 是否自动添加好友
                    break;

                // Types other than the two batch-add choices return with no params or URL set.
                default: return;
            }

            // bare is sent only when isBare is true; otherwise the key is absent rather than set
            // to "0".
            if(isBare) {
                param.put("bare", "1");
            }
            param.put("deviceType", "1");
            // mobiles and aliases stay index-aligned, one entry per contact in list order.
            // contacts must be non-null.
            List<String> mobiles = new ArrayList<String>();
            List<String> aliases = new ArrayList<String>();
            for(ContactCloud contactCloud:contacts) {
                mobiles.add(contactCloud.getPhoneNum()); // 联系人手机号
                // A null alias becomes "" so the alias list keeps the same length as the phone
                // list. For example, A (phone p1, no alias) and B (phone p2, alias "Bob") give
                // friendMobiles [p1, p2] and aliasNames ["", "Bob"].
                if(contactCloud.getAlias() == null) {
                    aliases.add(""); // 联系人备注，可为空。
                } else {
                    aliases.add(contactCloud.getAlias());
                }
            }
            param.put("friendMobiles", mobiles);
            param.put("aliasNames", aliases);
            param.put("forbidPrivacy", "1");

            param.put("token", mToken);
            mHandler.setParams(param);
            mHandler.setUrl(super.getApi(type));
        }
    }
}
