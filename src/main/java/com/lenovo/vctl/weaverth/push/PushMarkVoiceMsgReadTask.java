/*
 * Handles a push that marks voice or text messages as read. doRun takes "userUpdateAt",
 * "friendMobile" and the "tids" array from the root "extraInfo" object. If at least one tid was
 * found, it starts a service with the tid list and then sends a markread broadcast carrying the
 * tids, the update time and the friend id. No cache is involved; the work is done through intents
 * on the stored context.
 */
package com.lenovo.vctl.weaverth.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.RecordCloud;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

public class PushMarkVoiceMsgReadTask extends IPushTask<RecordCloud> {

	/**
	 * Kept so doRun can start the service and send the broadcast once parsing has finished.
	 */
	private Context ctx;
	
    public PushMarkVoiceMsgReadTask(Context context, String pushMsg, String masterNumber) {
        // A null cache service is passed because this task only sends intents.
        super(context, null, pushMsg, masterNumber);
        ctx = context;
    }

    @Override
    protected void doRun() {
        if (null == mMasterPhone) {
            return;
        }
        if (null == mPushMessage || mPushMessage.equals("")) {
            Logger.e("IPushTask", "Get PushMarkVoiceMsgRead error!");
            return;
        }
        JsonReader reader = null;
        try {
            reader = new JsonReader(new StringReader(mPushMessage));
            reader.beginObject();
            String userUpdateAt = null;
            String fid = null;
            // Every "tids" array found under "extraInfo" is added to this one list.
            ArrayList<String> tids = new ArrayList<String>();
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
            			}else if(name.equalsIgnoreCase("userUpdateAt")){
            				userUpdateAt = reader.nextString();
            			}else if(name.equalsIgnoreCase("friendMobile")){
            				// The mobile number must be numeric. A non-numeric string makes
            				// nextLong throw, and then no intents are sent.
            				fid = String.valueOf(reader.nextLong());
            			}else if(name.equalsIgnoreCase("tids")){
            				reader.beginArray();
            				while(reader.hasNext()){
            					tids.add(reader.nextString());
            				}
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
            //发通知
            if(!tids.isEmpty()){
            	Intent i_nfy = new Intent("com.lenovo.vctl.phone.textvoice.notification.clear.list");
            	i_nfy.putStringArrayListExtra("com.lenovo.vctl.phone.textvoice.key.chatinfo.list", tids);
            	ctx.startService(i_nfy);
                
                Intent i = new Intent("com.lenovo.vctl.phone.textvoice.markread");
                i.putStringArrayListExtra("tids", tids);
                // "userUpdateAt" and "friendid" may be null when the payload leaves them out.
                i.putExtra("userUpdateAt", userUpdateAt);
                i.putExtra("friendid", fid);
                ctx.sendBroadcast(i);
            }
        } catch (Exception e) {
            // A parse error anywhere drops both intents, because they are only sent after the
            // whole object has been read.
            Logger.e("IPushTask", "Push of delete history parse fail! ", e);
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
