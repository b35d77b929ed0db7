/*
 * Parses the contacts-list response of a loopj HTTP request and replaces the cached contacts with
 * it. Only the JSONObject onSuccess path changes state: it turns the response into a map through
 * JsonHelper, removes old contacts from the ContactsListCache, builds one ContactItem per map
 * entry in the contacts array and hands the whole list to addContactsList. Every other success or
 * failure callback only logs and leaves the cache as it was. The handler also records whether the
 * server sent an empty contacts array, which a caller can read through getFriendListEmptyResult
 * once the callback has run.
 */
package com.lenovo.vcs.familycircle.tv.data.contact.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactInfo;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListCache;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// this class is used for handling contacts list http request
public class FriendListHandler extends JsonHttpResponseHandler {

    public static final String TAG = FriendListHandler.class.getName();

    private Context mContext;
    private AsyncRunTask mTask;
    private ContactsListCache mCache;
    /**
     * Set to true only when the contacts array is present but has no entries; nothing resets it,
     * so once set it stays true for the life of this handler.
     */
    private boolean isContactListEmpty = false;

    public FriendListHandler(Context context, AsyncRunTask task, ContactsListCache cache) {
        mContext = context;
        mTask = task;
        mCache = cache;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle contacts now");

        // Declared outside the try so the final addContactsList call below can still reach it
        // after a JSONException.
        List<ContactItem> contactList = new ArrayList<ContactItem>();
        try {
            // A null body returns before the cache is touched, so existing contacts stay.
            if (response == null) {
                return;
            }


            // The map form lets each field be read with containsKey checks; a response without a
            // contacts key is handled as a server error further down.
            Map<String, Object> tmpMap = JsonHelper.toMap(response);
            if (tmpMap.containsKey("contacts")) {
                // deal with the user's contact information
                long userId = mCache.getCurrentUserId();
                // -1 means no logged-in user; returning here leaves the cache untouched because
                // removal happens only further down.
                if (userId == -1L) {
                    Log.d(TAG, "user not login");
                    return;
                }

                ContactInfo contactInfo = new ContactInfo();
                contactInfo.userId = userId;
                if (tmpMap.containsKey("total")) {
                    contactInfo.total = JsonHelper.getIntegerFromMap(tmpMap,
                                                                     "total");
                }
                if (tmpMap.containsKey("updateAt")) {
                    contactInfo.updateAt = JsonHelper.getLongFromMap(tmpMap,
                                                                     "updateAt");
                }
                if (tmpMap.containsKey("userUpdateAt")) {
                    contactInfo.userUpdateAt = JsonHelper.getLongFromMap(tmpMap,
                                                                         "userUpdateAt");
                }
                if (tmpMap.containsKey("listUpdateAt")) {
                    contactInfo.listUpdateAt = JsonHelper.getLongFromMap(tmpMap,
                                                                         "listUpdateAt");
                }
                if (tmpMap.containsKey("serverTime")) {
                    contactInfo.serverTime = JsonHelper.getLongFromMap(tmpMap,
                                                                       "serverTime");
                }


                // Old contacts are removed before the contacts value is validated, so a non-list
                // contacts value below leaves the cache without the old entries and adds none.
                mCache.removeOldContacts();
                // handle each contact information

                Object object = tmpMap.get("contacts");
                // instanceof is false for null as well, so a null contacts value also takes this
                // return.
                if ((object instanceof java.util.List<?>) == false) {
                    Log.e(TAG, "error format, contacts not a list");
                    return;
                } else {
                    @SuppressWarnings("unchecked")
                    List<Object> contactsList = (List<Object>) object;
                    // An empty array still reaches addContactsList with an empty list; the flag
                    // lets a caller tell an empty server result apart from one that was never
                    // parsed.
                    if (contactsList == null || contactsList.size() == 0) {
                    		Log.d(TAG, "------------contactsList is empty");
                    		isContactListEmpty = true;
                    }
                    for (Object item : contactsList) {
                        // Malformed entries are skipped one at a time instead of failing the whole
                        // list; for example, two maps and one string give two ContactItems.
                        if ((item instanceof java.util.Map<?, ?>) == false) {
                            Log.e(TAG, "error format, contact not a map");
                            continue;
                        }

                        @SuppressWarnings("unchecked")
                        Map<String, Object> contact = (Map<String, Object>) item;
                        ContactItem contactItem = new ContactItem();
                        // Each field is copied only when its key exists, so missing keys keep
                        // ContactItem's defaults; string fields are cast directly, numeric ones go
                        // through JsonHelper.
                        if (contact.containsKey("id")) {
                            contactItem.id = JsonHelper.getLongFromMap(contact,
                                                                       "id");
                        }
                        if (contact.containsKey("userId")) {
                            contactItem.userId = JsonHelper.getLongFromMap(contact,
                                                                           "userId");
                        }
                        if (contact.containsKey("userMobile")) {
                            contactItem.userMobile = (String) contact
                                                     .get("userMobile");
                        }
                        if (contact.containsKey("friendId")) {
                            contactItem.friendId = JsonHelper.getLongFromMap(contact,
                                                                             "friendId");
                        }
                        if (contact.containsKey("friendMobile")) {
                            contactItem.friendMobile = (String) contact
                                                       .get("friendMobile");
                        }
                        if (contact.containsKey("aliasName")) {
                            contactItem.aliasName = (String) contact
                                                    .get("aliasName");
                        }
                        if (contact.containsKey("aliasPinyin")) {
                            contactItem.aliasPinyin = (String) contact
                                                      .get("aliasPinyin");
                        }
                        if (contact.containsKey("name")) {
                            contactItem.name = (String) contact
                                               .get("name");
                        }
                        if (contact.containsKey("picture")) {
                            contactItem.picture = (String) contact
                                                  .get("picture");
                        }
                        if (contact.containsKey("gender")) {
                            contactItem.gender = JsonHelper.getIntegerFromMap(contact,
                                                                              "gender");
                        }
                        if (contact.containsKey("sign")) {
                            contactItem.sign = (String) contact
                                               .get("sign");
                        }
                        if (contact.containsKey("deviceType")) {
                            // deviceType is read as a long and turned into its decimal text, so a
                            // value of 3 becomes "3".
                            contactItem.deviceType =
                                    "" + JsonHelper.getLongFromMap(contact, "deviceType");
                        }
                        if (contact.containsKey("commonRelation")) {
                            // Same long-to-text conversion as deviceType.
                            contactItem.commonRelation =
                                    "" + JsonHelper.getLongFromMap(contact, "commonRelation");
                        }
                        if (contact.containsKey("createAt")) {
                            contactItem.createAt = JsonHelper.getLongFromMap(contact,
                                                   "createAt");
                        }
                        if (contact.containsKey("updateAt")) {
                            contactItem.updateAt = JsonHelper.getLongFromMap(contact,
                                                   "updateAt");
                        }
                        if (contact.containsKey("status")) {
                            contactItem.status = JsonHelper.getIntegerFromMap(contact,
                                                 "status");
                        }
                        if (contact.containsKey("origin")) {
                            contactItem.origin = (String) contact
                                                 .get("origin");
                        }

                        // add this contact into list
                        contactList.add(contactItem);
                    }
                }
            } else {
                // No contacts key: the server error fields are only logged and the method returns
                // before any cache change.
                Log.e(TAG, "error happened");
                if (tmpMap.containsKey("error_code")) {
                    Log.e(TAG, "error code:"
                          + tmpMap.get("error_code"));
                }
                if (tmpMap.containsKey("error_info")) {
                    Log.e(TAG, "error info:"
                          + tmpMap.get("error_info"));
                }
                return;
            }

        } catch (JSONException e) {
            // After this log, control falls through, so the list built so far is still passed to
            // the cache; it is empty if the failure came before any contact was added.
            Log.e(TAG, "fail to parse session history", e);
        }

        Log.d(TAG, "contact list total:" + contactList.size());
        // Reached on the normal path and after a JSONException; each early return above skips it.
        mCache.addContactsList(contactList);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // A JSON array body is not the expected shape; it is only logged and the cache is left
        // unchanged.
        Log.e(TAG, "failed, unexcepted json format: request json map but json array");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A plain-text body is likewise only logged.
        Log.e(TAG, "failed, unexcepted json format: request json struct but string");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONArray errorResponse) {
        // Failure callbacks only log; the cache and the empty flag keep their values.
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode + " responseString:"
              + responseString, throwable);

    }
    
    /**
     * Meaningful only after onSuccess has run; before that, or on any path other than an empty
     * contacts array, it reports false.
     */
    public boolean getFriendListEmptyResult() {
    	return isContactListEmpty;
    }

}
