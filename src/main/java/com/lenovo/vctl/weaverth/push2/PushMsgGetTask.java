/*
 * Builds a MessageInfo from a push message using the org.json tree API instead of streaming. A
 * null or empty message, or a missing or empty extraInfo object, gives null. Otherwise each field
 * is read with an opt call and a default. The content field holds a nested JSON string that sets
 * the relation name, the accept state and the direction.
 */
package com.lenovo.vctl.weaverth.push2;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMsgGetTask extends IPushTask<MessageInfo> {

	public PushMsgGetTask(String pushMessage) {
		super(pushMessage);
	}
	
	@Override
	protected MessageInfo doRun() {
		
		Logger.i("IPushTask", "Receive push message and modify contact information!");
		MessageInfo messageinfo = null;
		if(mPushMessage == null || mPushMessage.equals("")){
			Logger.w("IPushTask", "Get contacts info error!");
			return messageinfo;
		}
		try
		{
			JSONObject jsonObjet = new JSONObject(mPushMessage);
			int totalCount = jsonObjet.optInt("total", 0);
			JSONObject extra_jsonobj = jsonObjet.optJSONObject("extraInfo");
			if(extra_jsonobj == null || extra_jsonobj.length() == 0){
				Logger.w("IPushTask", "contact list is empty");
				return messageinfo;
			}
			messageinfo = new MessageInfo(); 
			int id = extra_jsonobj.optInt("id", 0);
			long friendId = extra_jsonobj.optLong("friendId", -1);
			// userId is read as an int and turned into text, so a missing key gives "0", while a
			// missing friendId gives "-1".
			String masterId = String.valueOf(extra_jsonobj.optInt("userId", 0));
			String friendMobile = extra_jsonobj.optString("friendMobile", "");
			String name = extra_jsonobj.optString("friendName", "");
			String friendpic = extra_jsonobj.optString("friendPic", "");
			int gender = extra_jsonobj.optInt("gender", 0);
			int type = extra_jsonobj.optInt("type", 0);
			int msgRead = extra_jsonobj.optInt("msgRead", 0);
			long create_time = extra_jsonobj.optLong("createAt", 0);
			String content = extra_jsonobj.optString("content", "");
			if(content != null && !content.isEmpty()){
			    // content is itself JSON text inside a string field, so it needs a second parse,
			    // and malformed text throws JSONException.
			    JSONObject json2 = new JSONObject(content);
				int nameCode = json2.optInt("rtype", -1);
				String nameChar = json2.optString("rname", "");
				messageinfo.setNameCode(nameChar);
				// The raw rname is kept as the name code. The shown text comes from rnOther when
				// rname is blank or the literal "null", and otherwise from relationMap for that
				// key.
				if(nameChar == null || "null".equals(nameChar) || nameChar.isEmpty()){
					nameChar = json2.optString("rnOther", "");
				}else{
					nameChar =  ContactCloud.relationMap.get(nameChar);
				}
				// rtype 2 or 3 sets isAccept to 0 and rtype 1 sets it to 1. Any other value,
				// including the default -1, leaves isAccept untouched.
				if(nameCode == 3 || nameCode == 2){
					messageinfo.setIsAccept(0);
				}else if(nameCode == 1){
					messageinfo.setIsAccept(1);
				}
	            messageinfo.setContent(nameChar);
	            int Originator = json2.optInt("fromSelf", -1);
	            messageinfo.setOriention(Originator);
			}

			messageinfo.setCreate_time(create_time);
			messageinfo.setId(id);
			messageinfo.setFriendId(String.valueOf(friendId));
			messageinfo.setFriendMobile(friendMobile);
			messageinfo.setFriendName(name);
			messageinfo.setFriendPic(friendpic);
			messageinfo.setGender(gender);
			messageinfo.setType(type);
			messageinfo.setMsgRead(msgRead);
			messageinfo.setMasterId(masterId);
		
		}catch (JSONException e)
		{
           // The result is whatever messageinfo held when the exception was thrown: null if the
           // top-level parse failed, or an object with no common fields set if content failed.
           Logger.e("IPushTask", "JSONException: " + e);
		}

		return messageinfo;
	}

}
