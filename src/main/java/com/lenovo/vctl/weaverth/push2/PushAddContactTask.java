/*
 * Reads an add-contact push with Gson's streaming JsonReader and returns a map holding the new
 * contact, whether to ring and whether to notify. The walk descends root, extraInfo, details, then
 * the userrelation array, and consumes or skips every value so the reader stays aligned. The
 * relationls value is stored in the shared version for getNewVersion. A parse error leaves the
 * result null, and the reader is closed on both paths.
 */
package com.lenovo.vctl.weaverth.push2;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

public class PushAddContactTask extends IPushTask<HashMap<String, Object>> {

    public PushAddContactTask(String pushMessage) {
        super(pushMessage);
        this.version = new UpdateVersion();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> doRun() {
        Logger.i(TAG, "Receive push message and add contact!");
        HashMap<String, Object> data = null;
        final String RING = "ring";// 是否提醒（1为是，0,null为否）
        final String RECEIVERID = "receiverId";// 接受者ID
        final String DETAILS = "details";// 对象
        final String SENDERID = "senderId";// 发送者ID
        final String HISTORYLS = "historyls";// 朋友关系列表version
        final String RELATIONLS = "relationls";// 同步列表version
        final String USERRELATION = "userrelation";// （数组）
        final String EXTRAINFO = "extraInfo";// 推送消息正文
        final String ID = "id";
        final String FRIENDMOBILE = "friendMobile";// 好友手机号
        final String ALIAS = "aliasName";// 别名
        final String ALIADPINYIN = "aliasPinyin";// 别名拼音
        final String ALIADPINYINABBR = "aliasPinyinAbbr";// 别名的拼音首字母
        final String PICTURE = "picture";// 头像url
        final String SIGN = "sign";// 属性
        final String GENDER = "gender";// 性别
        final String INVITERESULT = "inviteResult";
        Integer needRing = 0;
        String serviceId = null;
        String senderId = null;
        HashMap<String, Object> array = null;
        JsonReader reader = null;
        try {
            array = new HashMap<String, Object>();
            reader = new JsonReader(new StringReader(mPushMessage));
            // The message must be one JSON object; beginObject throws if it starts with anything
            // else, which sends control to the catch.
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name == null){
                    continue;
                }
                // Keys are matched by name in any order, and unknown keys at each level fall
                // through to skipValue.
                if (RING.equals(name)) {
                    needRing = reader.nextInt();
                } else if (RECEIVERID.equals(name)) {
                    // 需要判断与接收者ID的关系
                    serviceId = reader.nextString();
                } else if (EXTRAINFO.equals(name)) {
                    // extraInfo must be an object. Its nested details object carries the contact
                    // data, and its other keys are skipped.
                    reader.beginObject();
                    while (reader.hasNext()) {
                        name = reader.nextName();
                        if (name == null){
                            continue;
                        }
                        if (DETAILS.equals(name)) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                name = reader.nextName();
                                if (name == null){
                                    continue;
                                }
                                if (SENDERID.equals(name)) {
                                    senderId = reader.nextString();

                                } else if (HISTORYLS.equals(name)) {
                                    // historyls is used only for the log, but reading it is still
                                    // needed to move past its value.
                                    Logger.d(TAG, "history list version:" + reader.nextString());
                                } else if (RELATIONLS.equals(name)) {
                                    String listVersion = reader.nextString();
                                    // Written into the UpdateVersion made by the constructor,
                                    // which run or PushManager then passes to postHandle alongside
                                    // the map.
                                    version.setContactListVersion(listVersion);
                                    Logger.d(TAG, "contact list version:" + listVersion);
                                } else if (USERRELATION.equals(name)) {
                                    // userrelation is an array of contact objects; endArray after
                                    // the loop is required before the next details key can be
                                    // read.
                                    reader.beginArray();
                                    while (reader.hasNext()) {
                                        // Each array element gets a fresh ContactCloud marked as
                                        // not a common relation before its fields are filled.
                                        ContactCloud contact = new ContactCloud();
                                        contact.setIsCommonRelation(0);
                                        reader.beginObject();
                                        while (reader.hasNext()) {
                                            name = reader.nextName();
                                            if (name == null){
                                                continue;
                                            }
                                            if (ID.equals(name)) {
                                                int id = reader.nextInt();
                                                contact.setId(id);
                                            } else if (FRIENDMOBILE.equals(name)) {
                                                String phoneNumber = reader.nextString();
                                                contact.setPhoneNum(phoneNumber);
                                            } else if ("friendId".equals(name)){
                                                String mAccountId = reader.nextString();
                                                contact.setAccountId(mAccountId);
                                            }else if (ALIAS.equals(name)) {
                                                contact.setAlias(reader.nextString());
                                            } else if (ALIADPINYIN.equals(name)) {
                                                contact.setAliasPinyin(reader.nextString());
                                            } else if (ALIADPINYINABBR.equals(name)) {
                                                contact.setAliasPinyinAbbr(reader.nextString());
                                            } else if (PICTURE.equals(name)) {
                                                contact.setPictrueUrl(reader.nextString());
                                            } else if (SIGN.equals(name)) {
                                                String mSign = reader.nextString();

                                                contact.setSign(mSign);
                                            } else if (GENDER.equals(name)) {

                                                // gender and inviteResult are read as ints, so a
                                                // non-numeric value throws and the whole result
                                                // becomes null.
                                                contact.setGender(reader.nextInt());
                                            } else if (INVITERESULT.equals(name)) {
                                                int inviteTimes = reader.nextInt();
                                                contact.setInviteTimes(inviteTimes);
                                            } else {
                                                reader.skipValue();
                                            }
                                        }
                                        reader.endObject();

                                        // Every contact is stored under the same key, so when
                                        // there are several elements only the last remains; e.g.
                                        // two entries leave the second in the map.
                                        array.put("contact", contact);

                                    }
                                    reader.endArray();
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                        } else {
                            reader.skipValue();
                        }

                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            // needRing_ornot is true only when ring is exactly 1; 0 or a missing ring gives false.
            array.put("needRing_ornot", (needRing == 1));
            // Notification is suppressed when receiverId equals the senderId found in details,
            // e.g. both "1001".
            boolean needNotification = true;
            if (serviceId.equals(senderId)) {
                needNotification = false;
            }
            array.put("neednotification_ornot", needNotification);
            // data is assigned only after the whole object has parsed, so a failure anywhere
            // returns null rather than a partial map.
            data = array;
        } catch (Exception e) {
            Logger.e(TAG, "Push of delete contact parse fail! ", e);
            e.printStackTrace();
        } finally {
            // Runs on both the success and the exception path; a close failure is printed and does
            // not change the returned value.
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
