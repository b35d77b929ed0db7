/*
 * Turns a pushed text or audio chat message into one ChatInfo and broadcasts it with type
 * AUDIOTEXT. doRun maps each known key under the root "extraInfo" object to a ChatInfo setter. It
 * reads the root-level "ring" value separately and skips every other key. The broadcast goes out
 * after all root members have been read, so a parse failure at any point means nothing is sent.
 */
package com.lenovo.vctl.weaverth.push;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cache.CacheBroadCast;
import com.lenovo.vctl.weaverth.cache.IWeaverCacheService;
import com.lenovo.vctl.weaverth.model.ChatInfo;
import com.lenovo.vctl.weaverth.model.RecordCloud;

import java.io.IOException;
import java.io.StringReader;

public class PushTextAudioTask extends IPushTask<RecordCloud> {

    public PushTextAudioTask(Context context, IWeaverCacheService<RecordCloud> service,
            String pushMsg, String masterNumber) {
        super(context, null, pushMsg, masterNumber);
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
            // A single object is filled in step by step. Fields missing from the payload keep
            // whatever the ChatInfo constructor sets.
            ChatInfo mAudioText = new ChatInfo();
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
            			} else if(name.equalsIgnoreCase("id")){
            				mAudioText.setId(reader.nextString());
            			} else if(name.equalsIgnoreCase("tid")){
            				mAudioText.setTid(reader.nextString());
            			} else if(name.equalsIgnoreCase("fromMobile")){
            				String phone = reader.nextString();
            				mAudioText.setFromMobile(phone);
            				mAudioText.setContactMobile(phone);
            			} else if(name.equalsIgnoreCase("toMobile")){
            				String phone = reader.nextString();
            				mAudioText.setToMobile(phone);
            				mAudioText.setOwnerMobile(phone);
            			} else if(name.equalsIgnoreCase("fromUser")){
            				// The user ids are read as numbers and kept as decimal strings. A
            				// non-numeric value throws and cancels the broadcast.
            				mAudioText.setFromUser(String.valueOf(reader.nextLong()));
            			} else if(name.equalsIgnoreCase("toUser")){
            				mAudioText.setToUser(String.valueOf(reader.nextLong()));
            			} else if(name.equalsIgnoreCase("type")){
            				mAudioText.setType(reader.nextInt());
            			} else if(name.equalsIgnoreCase("length")){
            				mAudioText.setLength(reader.nextInt());
            			} else if(name.equalsIgnoreCase("content")){
            				mAudioText.setContent(reader.nextString());
            			} else if(name.equalsIgnoreCase("isRead")){
            				mAudioText.setIsRead(reader.nextInt());
            				
            			} else if(name.equalsIgnoreCase("isPlay")){
            				mAudioText.setIsPlay(reader.nextInt());
            			} else if(name.equalsIgnoreCase("createAt")){
            				// The received flag is set only alongside "createAt", so a payload
            				// without "createAt" is not marked as received.
            				mAudioText.setCreateAt(reader.nextLong());
            				mAudioText.setRecv(true);
            			} else if(name.equalsIgnoreCase("fsize")){
            				mAudioText.setSize(reader.nextLong());
            			} else if(name.equalsIgnoreCase("pic")){
            				mAudioText.setImageUrl(reader.nextString());
            			} else if(name.equalsIgnoreCase("ratio")){
            				mAudioText.setRatio(reader.nextString());
            			} else if(name.equalsIgnoreCase("spec")){
            				mAudioText.setSpecInfo(reader.nextString());
            			} else {
                            reader.skipValue();
                        }
                	}
                	reader.endObject();
                }else if(name.equalsIgnoreCase("ring")){
                    mAudioText.setRing(reader.nextInt());
                } else {
                    reader.skipValue();
                }
        	}
            // This runs even when "extraInfo" is absent. For example, a payload of {} broadcasts a
            // ChatInfo with only its default values. The category argument is null.
            sendBroadCast(null, CacheBroadCast.TYPE.AUDIOTEXT,  mAudioText);
            reader.endObject();
        } catch (Exception e) {
            // Errors from any setter's read, such as a string under "length", land here and
            // nothing is broadcast.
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
