/*
 * Handles a push that edits one history entry. doRun walks root → "extraInfo", reading
 * "actionType" there and the contact and message fields from its "details" object into a
 * HistoryInfo. After the whole payload is read, it broadcasts the HistoryInfo with type
 * UPDATEHISTORY, but only when actionType is exactly "historyedit". Parse errors are logged,
 * nothing is broadcast in that case, and the reader is closed in finally.
 */
package com.lenovo.vctl.weaverth.push;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cache.CacheBroadCast;
import com.lenovo.vctl.weaverth.model.HistoryInfo;

import java.io.IOException;
import java.io.StringReader;

public class PushUpdateHistoryTask extends IPushTask<HistoryInfo> {

	private Context ctx;
	
    public PushUpdateHistoryTask(Context context, String pushMsg, String masterNumber) {
        // A null cache service is passed because the result is only broadcast.
        super(context, null, pushMsg, masterNumber);
        ctx = context;
    }

    @Override
    protected void doRun() {
        if (null == mMasterPhone) {
            return;
        }
        if (null == mPushMessage || mPushMessage.equals("")) {
            Logger.e("IPushTask", "Get PushDeleteHistory error!");
            return;
        }
        JsonReader reader = null;
        try {
            reader = new JsonReader(new StringReader(mPushMessage));
            reader.beginObject();
            // The HistoryInfo is filled before the action type is known. The decision is made
            // after parsing, so "actionType" may come before or after "details".
            HistoryInfo returnValue = new HistoryInfo();
            String actionType = null;
            while (reader.hasNext()) {
                String name = reader.nextName();
                if(name == null){
                	continue;
                }
                if(name.equalsIgnoreCase("extraInfo")){
                	reader.beginObject();
                	while(reader.hasNext()){
            			name = reader.nextName();
            			if(name == null){
            				continue;
            			}else if(name.equalsIgnoreCase("actionType")){
            				actionType = reader.nextString();
            			}else if(name.equalsIgnoreCase("details")){
            				reader.beginObject();
                        	while(reader.hasNext()){
                    			name = reader.nextName();
                    			if(name == null){
                    				continue;
                    			}else if(name.equalsIgnoreCase("friendId")){
                    				// "friendId" and "id" are read as ints and stored as strings.
                    				// A value outside int range makes nextInt throw, and the push
                    				// is dropped.
                    				returnValue.setContactId(reader.nextInt()+"");
                    			}else if(name.equalsIgnoreCase("friendMobile")){
                    				returnValue.setContactPhone(reader.nextString());
                    			}else if(name.equalsIgnoreCase("friendName")){
                    				returnValue.setContactName(reader.nextString());
                    			}else if(name.equalsIgnoreCase("friendAliasName")){
                    				returnValue.setContactAlias(reader.nextString());
                    			}else if(name.equalsIgnoreCase("friendPic")){
                    				returnValue.setPictrueUrl(reader.nextString());
                    			}else if(name.equalsIgnoreCase("gender")){
                    			    // The gender is read as text. A number such as 1 also arrives
                    			    // as "1" and is parsed to 1. The literal text "null" leaves
                    			    // the gender unset, while non-numeric text makes parseInt
                    			    // throw.
                    			    String nextString = reader.nextString();
                    			    if(nextString != null && !nextString.equals("null")){
                    	                returnValue.setGender(Integer.parseInt(nextString));
                    	            }
                    			}else if(name.equalsIgnoreCase("type")){
                    				returnValue.setType(reader.nextInt());
                    			}else if(name.equalsIgnoreCase("content")){
                    				returnValue.setMsgContent(reader.nextString());
                    			}else if(name.equalsIgnoreCase("msgUnread")){
                    				// This sets the unread count shown for the entry; it must be
                    				// an integer.
                    				returnValue.setUnReadNum(reader.nextInt());
                    			}else if(name.equalsIgnoreCase("tid")){
                    				returnValue.setTid(reader.nextString());
                    			}else if(name.equalsIgnoreCase("id")){
                    				returnValue.setHistoryId(reader.nextInt()+"");
                    			}else if(name.equalsIgnoreCase("createAt")){
                    				// The message time is kept as the raw long from the payload.
                    				returnValue.setMsgTime(reader.nextLong());
                    			}else{
                    				reader.skipValue();
                    			}
                        	}
                        	reader.endObject();
            			}else{
            				reader.skipValue();
            			}
                	}
                	reader.endObject();
                }else{
                	reader.skipValue();
                }
            }
            reader.endObject();
            
            // The key names are compared case-insensitively, but this comparison is
            // case-sensitive, so "HistoryEdit" sends nothing.
            if(actionType != null && actionType.equals("historyedit")){
            	sendBroadCast(null, CacheBroadCast.TYPE.UPDATEHISTORY, returnValue);
            }
        } catch (Exception e) {
            // A failure during parsing skips the broadcast, even if "actionType" had already been
            // read.
            Logger.e("IPushTask", "Push of update history parse fail! ", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
}
