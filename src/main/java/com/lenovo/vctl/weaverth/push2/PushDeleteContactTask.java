/*
 * Parses a delete-contact push and returns a map with a ContactCloud for the removed friend and
 * the isBlacked flag, or null. The reader walks extraInfo, then details, records relationls in the
 * shared version and stops at the first non-empty entry of the friendId array. Because it returns
 * mid-stream, only keys that come before friendId in details affect the result.
 */
package com.lenovo.vctl.weaverth.push2;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

public class PushDeleteContactTask extends IPushTask<HashMap<String,Object>>{

    public PushDeleteContactTask(String pushMessage){
        super(pushMessage);
        this.version = new UpdateVersion();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected HashMap<String,Object> doRun(){
        Logger.i(TAG, "Receive push message and delete contact!");
        HashMap<String,Object> data = null;
        final String EXTRAINFO = "extraInfo";              //推送消息正文
        final String DETAILS = "details";                  //对象
        final String RELATIONLS = "relationls";            //同步列表version
        final String ISBLACKED = "isBlacked";              //是否被拉黑
        final String FRIENDID = "friendId";                //执友id(数组)

        JsonReader reader=null;
        // friendId and isblacked hold the latest values read; isblacked stays 0 unless isBlacked
        // comes before the chosen id.
        String friendId = "";
        int isblacked = 0;
        try {
            reader = new JsonReader(new StringReader(mPushMessage));
            reader.beginObject();
            while (reader.hasNext()){
                String name = reader.nextName();
                if(name == null){
                    continue;
                }
                if(EXTRAINFO.equals(name)){
                    reader.beginObject();
                    while (reader.hasNext()){
                        name = reader.nextName();
                        if(name == null){
                            continue;
                        }
                        if(DETAILS.equals(name)){
                            reader.beginObject();
                            while (reader.hasNext()){
                                name = reader.nextName();
                                if(name == null){
                                    continue;
                                }
                                if(RELATIONLS.equals(name)){
                                    String listVersion = reader.nextString();
                                    // Stored only if relationls appears before the returned
                                    // friendId, since the early return stops reading.
                                    version.setContactListVersion(listVersion);
                                }else if(ISBLACKED.equals(name)){
                                    isblacked = reader.nextInt();
                                }else if(FRIENDID.equals(name)){
                                    reader.beginArray();
                                    while (reader.hasNext()){
                                        // Empty ids are passed over, so ["", "u7"] yields a
                                        // contact for u7. With details
                                        // {"friendId":["u7"],"isBlacked":1} the map holds
                                        // isBlacked 0, because the flag would be read only after
                                        // the return.
                                        friendId = reader.nextString();
                                        if(friendId==null){
                                            continue;
                                        }else{
                                            if(friendId == null || friendId.isEmpty()){
                                                continue;
                                            }else{
                                                // the first non-empty id is the result
                                                data = new HashMap<String, Object>();
                                                ContactCloud contact = new ContactCloud();
                                                contact.setAccountId(friendId);
                                                data.put("contact", contact);
                                                data.put("isBlacked", isblacked);
                                                // Returning inside the try still runs the finally
                                                // block, so the reader is closed before the map
                                                // reaches the caller.
                                                return data;
                                            }
                                        }
                                    }
                                    // Reached only when the array is empty or holds only empty
                                    // ids; data then stays null unless a later friendId array
                                    // supplies one.
                                    reader.endArray();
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
        } catch (Exception e) {
            Logger.e(TAG, "Push of delete contact parse fail! ",e);
            e.printStackTrace();
        }finally {
            try {
                if(reader!=null)reader.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // null here means that no usable friend id was found or that parsing threw.
        return data;
    }
}
