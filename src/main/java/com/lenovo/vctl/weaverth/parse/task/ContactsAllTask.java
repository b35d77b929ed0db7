/*
 * Fetches the user's contacts from the server as ContactCloud objects, either as a list through
 * run or as a map through runForMem. The constructor creates a ContactsAllJsonHandler and fills in
 * its URL and POST parameters once through initHandler, so both fetch paths reuse the same request
 * setup. JsonParse.getParseData sends the request and lets the handler parse the reply. runForMem
 * first switches the handler into its map mode and then reads the map back through getContactsMem.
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
import com.lenovo.vctl.weaverth.parse.handler.ContactsAllJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsAllTask extends ICloudTask<ContactCloud> {
    private static final String TAG = "ContactsCloudTask";

    private JsonParse mJsonParse = new JsonParse();
    private IJsonHandler<ContactCloud> mHandler;


    /**
     * 初始化参数
     */
    public ContactsAllTask(Context context, String token, UpdateVersion version) {
        super(context, token);
        // The handler must exist before initHandler runs, because initHandler writes the URL and
        // parameters straight into it.
        mHandler = new ContactsAllJsonHandler(context, this.mToken, version);
        // The size is passed as the string "500", and initHandler pairs it with firstNumber "0",
        // so one request asks for 500 contacts starting at offset 0.
        initHandler(HTTP_CHOICE.CONTACT_GET_ALL, version, "500");
    }


    /**
     * 执行联系人拉取
     */
    @Override
    public List<ContactCloud> run() throws WeaverException {
        Logger.i(TAG, "Execute query contacts information task with server.");
        List<ContactCloud> data = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // An empty reply is turned into null, so callers only need to test for null; a non-empty
        // list is returned as parsed.
        if(data == null || data.isEmpty()) {
            data = null;
        } else {
            Logger.d(TAG, "Get contacts information success! Size:"+data.size());
        }

        return data;
    }
    
    /** 拉取联系人结果放入map */
    public Map<String, ContactCloud> runForMem() throws WeaverException {
        Logger.i(TAG, "Execute query contacts information task for memory cache");

        // The map mode is switched on only when the handler is a ContactsAllJsonHandler. The list
        // from getParseData is then ignored, because the result is read from the handler's map.
        if(mHandler instanceof ContactsAllJsonHandler) {
        	((ContactsAllJsonHandler)mHandler).initContactsMem(true);
        }
        mJsonParse.getParseData(mHandler, NetConnect.POST, true);

        return getContactsMem();
    }

    /**
     * 设置联系人拉取的一些参数
     * @param choice    网络请求类型
     * @param version   本地联系人对象的更新时间和联系人列表的更新时间
     * @param size      一共拉取的联系人对象个数
     */
	private void initHandler(HTTP_CHOICE choice, UpdateVersion version, String size) {
		// A null choice leaves the handler with no URL and no parameters.
		if(choice != null) {
            Map<String, Object> pairs = new HashMap<String, Object>();
            pairs.put("token", mToken);
            pairs.put("firstNumber", "0");
            pairs.put("countNumber", size);

            // Only the two contact fetch choices set the URL and parameters. Any other choice
            // reaches default and leaves the handler unconfigured, although the pairs map was
            // built.
            switch(choice) {
            case CONTACT_GET_ALL: //拉取联系人
            case CONTACT_GET_RECOMMEND:
            	// Each version stamp is sent only when it is non-null. With no stored versions,
            	// the request carries just token, firstNumber and countNumber.
            	if(version != null) {
            		if(version.getContactListVersion() != null) {
            			pairs.put("updateAt", version.getContactListVersion());
            		} else {
            			Logger.d(TAG, "contactList listUpdateAt is null");
            		}
            		if(version.getContactObjectVersion() != null) {
            			pairs.put("userUpdateAt", version.getContactObjectVersion());
            		} else {
            			Logger.d(TAG, "contactList userUpdateAt is null");
            		}
            	}

                mHandler.setUrl(super.getApi(choice));
                mHandler.setParams(pairs);
            	break;
            default:
            	break;
            }
        }
	}

	/** 返回联系人map */
	public Map<String, ContactCloud> getContactsMem() {
		// Hands out the map held by the handler; it returns null when the handler is of another
		// type.
		if(mHandler instanceof ContactsAllJsonHandler) {
			return ((ContactsAllJsonHandler)mHandler).getContactsMem();
		} else {
			return null;
		}
	}
	
	/** 初始化map */
	public void initContactsMem() {
		// Passes false where runForMem passes true; what the flag does is decided inside
		// ContactsAllJsonHandler.
		if(mHandler instanceof ContactsAllJsonHandler) {
			((ContactsAllJsonHandler)mHandler).initContactsMem(false);
		}
	}
}
