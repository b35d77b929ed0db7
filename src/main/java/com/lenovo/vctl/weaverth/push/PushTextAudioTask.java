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

/**
 * Parses a pushed text or voice chat message into a ChatInfo and broadcasts it. The service
 * argument is ignored and null is passed to the superclass.
 */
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
            // A message without extraInfo still broadcasts a ChatInfo whose fields are all left at
            // their defaults.
            ChatInfo mAudioText = new ChatInfo();
            while (reader.hasNext()) {
                String mTag = reader.nextName();
                if(mTag == null){
                	continue;
                }
                if(mTag.equalsIgnoreCase("extraInfo")){
                	reader.beginObject();
                	while(reader.hasNext()){
            			mTag = reader.nextName();
            			if(mTag == null){
            				continue;
            			} else if(mTag.equalsIgnoreCase("id")){
            				mAudioText.setId(reader.nextString());
            			} else if(mTag.equalsIgnoreCase("tid")){
            				mAudioText.setTid(reader.nextString());
            			} else if(mTag.equalsIgnoreCase("fromMobile")){
            				String phone = reader.nextString();
            				mAudioText.setFromMobile(phone);
            				// The sender becomes the contact, and the recipient below becomes the
            				// owner, since this message is received on this device.
            				mAudioText.setContactMobile(phone);
            			} else if(mTag.equalsIgnoreCase("toMobile")){
            				String phone = reader.nextString();
            				mAudioText.setToMobile(phone);
            				mAudioText.setOwnerMobile(phone);
            			} else if(mTag.equalsIgnoreCase("fromUser")){
            				mAudioText.setFromUser(String.valueOf(reader.nextLong()));
            			} else if(mTag.equalsIgnoreCase("toUser")){
            				mAudioText.setToUser(String.valueOf(reader.nextLong()));
            			} else if(mTag.equalsIgnoreCase("type")){
            				mAudioText.setType(reader.nextInt());
            			} else if(mTag.equalsIgnoreCase("length")){
            				mAudioText.setLength(reader.nextInt());
            			} else if(mTag.equalsIgnoreCase("content")){
            				mAudioText.setContent(reader.nextString());
            			} else if(mTag.equalsIgnoreCase("isRead")){
            				mAudioText.setIsRead(reader.nextInt());
            				
            			} else if(mTag.equalsIgnoreCase("isPlay")){
            				mAudioText.setIsPlay(reader.nextInt());
            			} else if(mTag.equalsIgnoreCase("createAt")){
            				mAudioText.setCreateAt(reader.nextLong());
            				// Only marked as received when createAt is present.
            				mAudioText.setRecv(true);
            			} else if(mTag.equalsIgnoreCase("fsize")){
            				mAudioText.setSize(reader.nextLong());
            			} else if(mTag.equalsIgnoreCase("pic")){
            				mAudioText.setImageUrl(reader.nextString());
            			} else if(mTag.equalsIgnoreCase("ratio")){
            				mAudioText.setRatio(reader.nextString());
            			} else if(mTag.equalsIgnoreCase("spec")){
            				mAudioText.setSpecInfo(reader.nextString());
            			} else {
                            reader.skipValue();
                        }
                	}
                	reader.endObject();
                }else if(mTag.equalsIgnoreCase("ring")){
                    // "ring" lies at the top level next to extraInfo, not inside it.
                    mAudioText.setRing(reader.nextInt());
                } else {
                    reader.skipValue();
                }
        	}
            // The broadcast goes out before the closing endObject. A trailing syntax error is then
            // logged only after the message has already been sent.
            sendBroadCast(null, CacheBroadCast.TYPE.AUDIOTEXT,  mAudioText);
            reader.endObject();
        } catch (Exception e) {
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
