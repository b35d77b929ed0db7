/*
 * Keeps the current user's contact list in memory on top of a content provider and hands
 * name-sorted copies of it to registered listeners. Rows come in three ways: load() queries the
 * provider directly, the loader callbacks read the same rows through a CursorLoader, and
 * addContactsList() takes contacts from elsewhere and writes them to both the provider and memory.
 * Both read paths fill a map keyed by (userId, friendId) and a sorted set holding the same
 * objects, then notify listeners, and they may start a GetFriendListTask that is given this cache.
 * Lookups run load() first if it has not run, then try a temporary map and finally a direct
 * provider query. checkUpdate() compares stored sync metadata from the info table against new
 * values to decide whether a refresh is due.
 */
package com.lenovo.vcs.familycircle.tv.data.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.api.ContactFetcherCallback;
import com.lenovo.vcs.familycircle.tv.data.cacheUtil.DataCache;
import com.lenovo.vcs.familycircle.tv.data.contact.task.GetFriendListTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the LoaderCallbacks a LoaderManager feeds with cursors, and as a DataCache through
 * load() and clear(); one instance is shared per process via getContactCacheInstance.
 */
public class ContactsListCache implements LoaderManager.LoaderCallbacks<Cursor>,
        DataCache {
    public static final String TAG = ContactsListCache.class.getName();

    private static final int MIN_TEMP_CONTACTS_COUNT = 1;

    /**
     * Single shared instance, built on first request; the Context passed on that first call is
     * kept for the life of the instance and later arguments are ignored.
     */
    private static ContactsListCache mContactCache = null;

    private Context mContext = null;
    private UserAccountCache mAccountCache = null;
    private boolean mIsLoaded = false;

    /**
     * Main store: one ContactItem per (userId, friendId) pair, filled from provider rows and from
     * addContactsList.
     */
    private Map<ContactKey, ContactItem> mMapCache = new HashMap<ContactKey, ContactItem>();
    /**
     * Second lookup table, consulted by getContactItem only when the main map lacks a key; counted
     * by getListSize and emptied by clear() and removeOldContacts().
     */
    private Map<ContactKey, ContactItem> mTmpItems = new ConcurrentHashMap<ContactKey, ContactItem>();

    /**
     * Orders contacts by name using a collator for the China locale; applied to every snapshot
     * handed to listeners.
     */
    private Comparator<ContactItem> mComparator;
    /**
     * Holds the same ContactItem objects as the main map, ordered by ContactItem's natural
     * ordering because the TreeSet is built without a comparator, so items that compare equal
     * under that ordering are kept once. Also serves as the lock while a new listener takes its
     * first snapshot.
     */
    private SortedSet<ContactItem> mContactSortByName = null;

    /**
     * Registered listeners in registration order; may contain nulls and duplicates, which
     * sendCallback and removeContactFetcherCallback both tolerate.
     */
    private List<ContactFetcherCallback> mContactCallbackList = null;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two racing threads from each building one.
     */
    public static ContactsListCache getContactCacheInstance(Context context) {
        if (mContactCache == null) {
            synchronized (ContactsListCache.class) {
                if (mContactCache == null) {
                    mContactCache = new ContactsListCache(context);
                }
            }
        }
        return mContactCache;
    }

    /**
     * Binds the account cache from the same context and prepares the comparator, the empty sorted
     * set and the listener list; no contact data is read until load() or the loader runs.
     */
    private ContactsListCache(Context context) {
        mContext = context;
        mAccountCache = UserAccountCache.getInstance(mContext);
        mComparator = new Comparator<ContactItem>() {
            // One collator per comparator, created along with it; compare delegates to it with the
            // names from getContactName.
            private Collator collator = Collator.getInstance(Locale.CHINA);

            @Override
            public int compare(ContactItem lhs, ContactItem rhs) {
                return collator.compare(lhs.getContactName(),
                        rhs.getContactName());
            }
        };
        Log.d(TAG, "ContactsListCache create " + this);
        mContactSortByName = new TreeSet<ContactItem>();
        mContactCallbackList = new ArrayList<ContactFetcherCallback>();
        Log.d(TAG, "mContactInfo:" + mContactInfo);
    }

    /**
     * Cached sync metadata (totals and update times) for the current user, read lazily by
     * checkUpdate and reset to null by clear().
     */
    private ContactInfo mContactInfo = null;

    /**
     * Registers a listener and immediately gives it a name-sorted copy of the current contacts, so
     * it does not have to wait for the next change. The listener is appended before the null
     * check, so a null entry can land in the list; only a non-null one receives the snapshot.
     */
    public void setContactFetcherCallback(ContactFetcherCallback contactCallback) {
        mContactCallbackList.add(contactCallback);
        synchronized (mContactSortByName) {
            if (contactCallback != null) {
                Log.d(TAG, "ContactListCache = " + this);
                Log.d(TAG, "setContactFetcherCallback  contactCallback:"
                        + contactCallback);
                List<ContactItem> newList = new ArrayList<ContactItem>();
                newList.addAll(mContactSortByName);
                // Sorting the copy by collator leaves the set itself in its natural order.
                Collections.sort(newList, mComparator);
                contactCallback.receiveContactList(newList);
            }
        }

    }

    /**
     * Removes every entry identical (==) to the given listener, not just the first; null is
     * ignored.
     */
    public void removeContactFetcherCallback(ContactFetcherCallback contactCallback) {
        if (contactCallback != null) {
            // The index only advances when nothing was removed, so adjacent duplicates are all
            // caught: with [A, A, B] and A given, i stays 0 for two removals, then B moves i to 1
            // and the loop ends.
            for (int i = 0; i < mContactCallbackList.size();) {
                ContactFetcherCallback cb = mContactCallbackList.get(i);
                if (cb == contactCallback) {
                    mContactCallbackList.remove(i);
                } else {
                    i++;
                }
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Resets both maps and the cached sync metadata; the provider rows stay in place. load() calls
     * this before it re-reads.
     */
    @Override
    public boolean clear() {
        Log.d(TAG, "call clear");
        mMapCache.clear();
        mTmpItems.clear();
        mContactInfo = null;
        return true;
    }

    /**
     * Sum of both map sizes; a key present in both maps is counted twice.
     */
    public int getListSize() {
        return mMapCache.size() + mTmpItems.size();
    }

    /**
     * Builds the CursorLoader for the current user's contact rows, newest createAt first; returns
     * null when no current profile is available.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "create loader");
        final String[] projections = { "id",
                "userId",
                "userMobile",
                "friendId",
                "friendMobile",
                "aliasName",
                "aliasPinyin",
                "name",
                "picture",
                "gender",
                "sign",
                "deviceType",
                "commonRelation",
                "createAt",
                "updateAt",
                "status",
                "callTimes",
                "lastCallTime" };
        final String whereClause = "userId = ?";
        UserProfile user = mAccountCache.getCurrentUserProfile();
        if (user == null) {
            return null;
        }

        // The user id is bound as a string for the single placeholder in the where clause.
        final String[] selectionArgs = { user.userId + "" };
        final String sortOrder = "createAt DESC";
        return new CursorLoader(mContext, ContactsListProvider.CONTACTSLIST_URI,
                projections, whereClause, selectionArgs, sortOrder);
    }

    /**
     * Parses each loader row into a ContactItem and adds it to the main map and the sorted set on
     * top of what is already there, notifies listeners if the map holds anything, then always runs
     * a friend list task on this cache. The cursor belongs to the loader, so it is not closed
     * here.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Log.d(TAG, "on load finished");
        int index = mMapCache.size();
        Log.d(TAG, "map size:" + mMapCache.size());
        if (cursor != null) {
            // moveToFirst is false for an empty or positionless cursor, so no rows are read and
            // only the steps after the loop run.
            if (cursor.moveToFirst()) {
                Log.d(TAG, "move to first");
                while (!cursor.isAfterLast()) {
                    ContactItem contactItem = new ContactItem();
                    contactItem.id = cursor.getLong(cursor
                            .getColumnIndex("id"));
                    contactItem.userId = cursor.getLong(cursor
                            .getColumnIndex("userId"));
                    contactItem.userMobile = cursor
                            .getString(cursor
                                    .getColumnIndex("userMobile"));
                    contactItem.friendId = cursor
                            .getLong(cursor
                                    .getColumnIndex("friendId"));
                    contactItem.friendMobile = cursor
                            .getString(cursor
                                    .getColumnIndex("friendMobile"));
                    // Rows whose friend mobile equals this fixed number are kept out of memory;
                    // the cursor must be advanced before continue, or the loop would read the same
                    // row forever.
                    if (!TextUtils.isEmpty(contactItem.friendMobile)
                            && contactItem.friendMobile.equals("80080060000")) {
                        Log.d(TAG, "friendMobile:" + contactItem.friendMobile);
                        cursor.moveToNext();
                        continue;
                    }
                    contactItem.aliasName = cursor
                            .getString(cursor
                                    .getColumnIndex("aliasName"));
                    contactItem.aliasPinyin = cursor
                            .getString(cursor
                                    .getColumnIndex("aliasPinyin"));
                    contactItem.name = cursor
                            .getString(cursor
                                    .getColumnIndex("name"));
                    contactItem.picture = cursor
                            .getString(cursor
                                    .getColumnIndex("picture"));
                    contactItem.gender = cursor
                            .getInt(cursor
                                    .getColumnIndex("gender"));
                    contactItem.sign = cursor
                            .getString(cursor
                                    .getColumnIndex("sign"));
                    contactItem.deviceType = cursor
                            .getString(cursor
                                    .getColumnIndex("deviceType"));
                    contactItem.commonRelation = cursor
                            .getString(cursor
                                    .getColumnIndex("commonRelation"));
                    contactItem.createAt = cursor
                            .getLong(cursor
                                    .getColumnIndex("createAt"));
                    contactItem.updateAt = cursor
                            .getLong(cursor
                                    .getColumnIndex("updateAt"));
                    contactItem.status = cursor.getInt(cursor
                            .getColumnIndex("status"));
                    contactItem.callTimes = cursor
                            .getInt(cursor
                                    .getColumnIndex("callTimes"));
                    contactItem.lastCallTime = cursor
                            .getLong(cursor
                                    .getColumnIndex("lastCallTime"));

                    Log.d(TAG, "user id:" + contactItem.userId + " friendId:"
                            + contactItem.friendId + " friend mobile:"
                            + contactItem.friendMobile);
                    // Rows arrive newest createAt first, so when two rows share the pair (7, 9)
                    // with createAt 200 and 100, the row with 100 is read second and is the one
                    // the map keeps.
                    mMapCache.put(new ContactKey(contactItem.userId,
                            contactItem.friendId), contactItem);
                    mContactSortByName.add(contactItem);
                    index++;
                    cursor.moveToNext();
                }
            }
        }
        Log.d(TAG, "map size:" + mMapCache.size());
        // Listeners are only notified when at least one contact is cached; an empty result sends
        // nothing here.
        if (mMapCache.size() > 0) {
            sendCallback();
        }

        // Runs after every load finish, whatever the row count, by calling run() directly on a new
        // task.
        new GetFriendListTask(mContext, this).run();
    }

    /**
     * Linear search of the main map for a contact of the given user whose friend mobile equals
     * friendMobile; loads first if needed. friendMobile must be non-null because equals is called
     * on it, the temporary map is not searched, and among several matches the first in HashMap
     * iteration order wins.
     */
    public ContactItem getContactItemByPhoneNum(long userId, String friendMobile) {
        if (!mIsLoaded) {
            load();
        }
        ContactItem contact = null;
        for (ContactKey key : mMapCache.keySet()) {
            // Each key comes from the main map, so this returns the mapped item without reaching
            // the provider fallback.
            contact = getContactItem(key.userId, key.friendId);
            if ((contact.userId == userId)
                    && (friendMobile.equals(contact.friendMobile))) {
                return contact;
            }
        }
        return null;
    }

    /**
     * Looks up one contact in three steps: the main map, then the temporary map, then a direct
     * provider query by user and friend id. An item read from the provider is not added to either
     * map, so each later miss queries again; null means no row matched or the query gave no
     * cursor.
     */
    public ContactItem getContactItem(long userId, long friendId) {
        Log.i(TAG, "getContactItem , isLoaded:" + mIsLoaded);
        // The first lookup triggers a full synchronous load, which also notifies listeners.
        if (!mIsLoaded) {
            load();
        }
        ContactItem contactItem = null;
        ContactKey key = new ContactKey(userId, friendId);
        // The temporary map is only checked on a main-map miss, so a key in both resolves to the
        // main map's item.
        if (!mMapCache.containsKey(key)) {
            Log.i(TAG, "not found contact in mMapCache, userId:" + userId
                    + " friendId:" + friendId);
            if (mTmpItems.containsKey(key)) {
                Log.i(TAG, "find contact in TmpItems, userId:" + userId);
                return mTmpItems.get(key);
            }
            Log.i(TAG, "not found contact in TmpItems, userId:" + userId
                    + " friendId:" + friendId);
        }
        // After both maps missed, get returns null here and the provider is queried.
        contactItem = mMapCache.get(key);
        if (contactItem == null) {
            Log.i(TAG, "not found contact from memory, userId:" + userId
                    + " friendId:" + friendId);
            final String[] projections = { "id",
                    "userId",
                    "userMobile",
                    "friendId",
                    "friendMobile",
                    "aliasName",
                    "aliasPinyin",
                    "name",
                    "picture",
                    "gender",
                    "sign",
                    "deviceType",
                    "commonRelation",
                    "createAt",
                    "updateAt",
                    "status",
                    "callTimes",
                    "lastCallTime" };
            // The fallback filters on both userId and friendId. When several rows match, the
            // first one returned by the provider is used.
            final String whereClause = "userId = ? AND friendId = ? ";
            // Both ids are bound as strings for the two placeholders.
            final String[] selectionArgs = { userId + "", friendId + "" };
            Cursor cursor = mContext.getContentResolver().query(
                    ContactsListProvider.CONTACTSLIST_URI, projections,
                    whereClause, selectionArgs, null);
            Log.i(TAG, "query in DB");
            if (cursor != null) {
                // For an empty cursor isAfterLast is true after this call, so no item is built and
                // null is returned. Unlike the list readers, this path does not filter out the
                // fixed friend mobile.
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    contactItem = new ContactItem();
                    contactItem.id = cursor.getLong(cursor
                            .getColumnIndex("id"));
                    contactItem.userId = cursor.getLong(cursor
                            .getColumnIndex("userId"));
                    contactItem.userMobile = cursor
                            .getString(cursor
                                    .getColumnIndex("userMobile"));
                    contactItem.friendId = cursor
                            .getLong(cursor
                                    .getColumnIndex("friendId"));
                    contactItem.friendMobile = cursor
                            .getString(cursor
                                    .getColumnIndex("friendMobile"));
                    contactItem.aliasName = cursor
                            .getString(cursor
                                    .getColumnIndex("aliasName"));
                    contactItem.aliasPinyin = cursor
                            .getString(cursor
                                    .getColumnIndex("aliasPinyin"));
                    contactItem.name = cursor
                            .getString(cursor
                                    .getColumnIndex("name"));
                    contactItem.picture = cursor
                            .getString(cursor
                                    .getColumnIndex("picture"));
                    contactItem.gender = cursor
                            .getInt(cursor
                                    .getColumnIndex("gender"));
                    contactItem.sign = cursor
                            .getString(cursor
                                    .getColumnIndex("sign"));
                    contactItem.deviceType = cursor
                            .getString(cursor
                                    .getColumnIndex("deviceType"));
                    contactItem.commonRelation = cursor
                            .getString(cursor
                                    .getColumnIndex("commonRelation"));
                    contactItem.createAt = cursor
                            .getLong(cursor
                                    .getColumnIndex("createAt"));
                    contactItem.updateAt = cursor
                            .getLong(cursor
                                    .getColumnIndex("updateAt"));
                    contactItem.status = cursor.getInt(cursor
                            .getColumnIndex("status"));
                    contactItem.callTimes = cursor
                            .getInt(cursor
                                    .getColumnIndex("callTimes"));
                    contactItem.lastCallTime = cursor
                            .getLong(cursor
                                    .getColumnIndex("lastCallTime"));
                }
                // Closed here because this cursor comes from a direct query, not from a loader.
                cursor.close();
            }
        } else {
            Log.i(TAG, "find contact from memory, contactItem:" + contactItem);
        }
        return contactItem;
    }

    /**
     * Returns -1 as the no-user value when no current profile is available.
     */
    public long getCurrentUserId() {
        UserProfile user = mAccountCache.getCurrentUserProfile();
        if (user == null) {
            return -1;
        }
        return user.userId;
    }

    /**
     * Deletes every provider row of the current user and empties both maps and the sorted set;
     * with no current profile nothing happens. Listeners are not notified and the cached sync
     * metadata is kept.
     */
    public void removeOldContacts() {
        UserProfile user = mAccountCache.getCurrentUserProfile();

        if (user != null) {
            Log.d(TAG, "remove old contacts");
            final String whereClause = "userId = ?";
            final String[] selectionArgs = { user.userId + "" };

            mContext.getContentResolver().delete(
                    ContactsListProvider.CONTACTSLIST_URI, whereClause,
                    selectionArgs);

            mMapCache.clear();
            mTmpItems.clear();
            Log.d(TAG, "removeOldContacts mContactSortByName  clear");
            mContactSortByName.clear();
        }
    }

    /**
     * Decides whether the contact list must be fetched again, given new sync metadata in info. The
     * stored metadata is read from the info table once and then kept in memory. With none stored
     * at all, info becomes the baseline, is inserted, and true is returned. Otherwise false comes
     * back only if the stored list time is not older, both totals match, the main map holds
     * exactly that many contacts and the update times are equal; any other case writes info's
     * values to the user's row and returns true.
     */
    public boolean checkUpdate(ContactInfo info) {
        Log.d(TAG, "mContactInfo:" + mContactInfo);
        if (mContactInfo == null) {
            Log.d(TAG, "get contact info from db");
            final String[] projections = {
                    "userId",
                    "userUpdateAt",
                    "updateAt",
                    "listUpdateAt",
                    "total",
                    "serverTime" };
            final String whereClause = "userId = ?";
            UserProfile user = mAccountCache.getCurrentUserProfile();
            if (user != null) {
                final String[] selectionArgs = { user.userId + "" };
                Cursor cursor = mContext.getContentResolver().query(
                        ContactsListProvider.CONTACTSINFO_URI, projections,
                        whereClause, selectionArgs, null);
                if (cursor != null) {
                    // Only the first row for the user is read, and userId is taken from the
                    // profile rather than from the row.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isAfterLast()) {
                            mContactInfo = new ContactInfo();
                            mContactInfo.userId = user.userId;
                            mContactInfo.listUpdateAt = cursor
                                    .getLong(cursor
                                            .getColumnIndex("listUpdateAt"));
                            mContactInfo.updateAt = cursor
                                    .getLong(cursor
                                            .getColumnIndex("updateAt"));
                            mContactInfo.serverTime = cursor
                                    .getLong(cursor
                                            .getColumnIndex("serverTime"));
                            mContactInfo.userUpdateAt = cursor
                                    .getLong(cursor
                                            .getColumnIndex("userUpdateAt"));
                            mContactInfo.total = cursor
                                    .getInt(cursor
                                            .getColumnIndex("total"));
                        }
                    }
                    cursor.close();
                }
            }
        }
        // Still null means no row exists yet, so info itself becomes the cached baseline object
        // and is inserted; the caller is told to update.
        if (mContactInfo == null) {
            Log.d(TAG, "contact info is null, save to db");
            mContactInfo = info;
            ContentValues values = new ContentValues();
            values.put("userId", mContactInfo.userId);
            values.put("total", mContactInfo.total);
            values.put("updateAt",
                    mContactInfo.updateAt);
            values.put("listUpdateAt",
                    mContactInfo.listUpdateAt);
            values.put("serverTime",
                    mContactInfo.serverTime);
            values.put("userUpdateAt",
                    mContactInfo.userUpdateAt);
            mContext.getContentResolver().insert(
                    ContactsListProvider.CONTACTSINFO_URI, values);
            return true;
        } else {
            // Example: stored listUpdateAt 100, total 3, updateAt 7, with three contacts in
            // memory. Info with listUpdateAt 100, total 3, updateAt 7 gives false; info with total
            // 4, or only two contacts in memory, gives true.
            if ((mContactInfo.listUpdateAt >= info.listUpdateAt)
                    && (mContactInfo.total == info.total)
                    && (mMapCache.size() == info.total)
                    && (mContactInfo.updateAt == info.updateAt)) {
                Log.d(TAG, "no need to update, last update at:"
                        + mContactInfo.listUpdateAt + " new update:"
                        + info.listUpdateAt);
                return false;
            }
            Log.d(TAG, "list update:(" + mContactInfo.listUpdateAt + ", "
                    + info.listUpdateAt + ") total:(" + mContactInfo.total
                    + ", " + info.total + ") size:(" + mMapCache.size() + ", "
                    + info.total + ") updateAt:(" + mContactInfo.updateAt + ","
                    + info.updateAt + ")");

            // The row matched by info.userId receives info's values; the userId column itself is
            // not rewritten.
            ContentValues values = new ContentValues();
            values.put("listUpdateAt",
                    info.listUpdateAt);
            values.put("total", info.total);
            values.put("updateAt", info.updateAt);
            values.put("serverTime", info.serverTime);
            values.put("userUpdateAt",
                    info.userUpdateAt);
            final String whereClause = "userId = ?";
            final String[] selectionArgs = { info.userId + "" };
            mContext.getContentResolver().update(
                    ContactsListProvider.CONTACTSINFO_URI, values, whereClause,
                    selectionArgs);
            return true;
        }
    }

    /**
     * Merges contacts from elsewhere into the provider and memory. Every given contact is written
     * to the provider in one bulk insert, but only contacts whose (userId, friendId) key is new
     * enter the maps, and listeners hear about it only when at least one new key appeared. An
     * empty list just re-sends the current list; the list must not be null, since size() is called
     * on it.
     */
    public void addContactsList(List<ContactItem> contacts) {
        if (contacts.size() == 0) {
            sendCallback();
        } else {
            // One ContentValues per input contact, including those already cached or kept out of
            // memory below.
            ContentValues[] contentValuesArray = new ContentValues[contacts
                    .size()];
            int index = 0;
            boolean isUpdate = false;
            for (ContactItem contactItem : contacts) {
                contentValuesArray[index] = new ContentValues();
                contentValuesArray[index]
                        .put("id", contactItem.id);
                contentValuesArray[index].put(
                        "userId", contactItem.userId);
                contentValuesArray[index].put(
                        "userMobile",
                        contactItem.userMobile);
                contentValuesArray[index].put(
                        "friendId",
                        contactItem.friendId);
                contentValuesArray[index].put(
                        "friendMobile",
                        contactItem.friendMobile);
                contentValuesArray[index].put(
                        "aliasName",
                        contactItem.aliasName);
                contentValuesArray[index].put(
                        "aliasPinyin",
                        contactItem.aliasPinyin);
                contentValuesArray[index].put(
                        "name",
                        contactItem.name);
                // An empty or null picture is replaced by the string default on the passed item
                // itself, so both the stored row and, for a new key, the cached object carry that
                // value.
                if (TextUtils.isEmpty(contactItem.picture)) {
                    contactItem.picture = "default";
                }
                contentValuesArray[index]
                        .put("picture",
                                contactItem.picture);
                contentValuesArray[index].put(
                        "gender",
                        contactItem.gender);
                contentValuesArray[index].put(
                        "sign",
                        contactItem.sign);
                contentValuesArray[index].put(
                        "deviceType",
                        contactItem.deviceType);
                contentValuesArray[index].put(
                        "commonRelation",
                        contactItem.commonRelation);
                contentValuesArray[index].put(
                        "createAt",
                        contactItem.createAt);
                contentValuesArray[index].put(
                        "updateAt",
                        contactItem.updateAt);
                contentValuesArray[index].put(
                        "status",
                        contactItem.status);
                contentValuesArray[index].put(
                        "callTimes",
                        contactItem.callTimes);
                contentValuesArray[index].put(
                        "lastCallTime",
                        contactItem.lastCallTime);
                index++;

                Log.d(TAG, "add contact, user id:" + contactItem.userId
                        + " friend id:" + contactItem.friendId);
                ContactKey key = new ContactKey(contactItem.userId,
                        contactItem.friendId);
                // A key already in the main map keeps its cached object untouched; its row is
                // still part of the bulk insert.
                if (mMapCache.containsKey(key)) {
                    Log.d(TAG, "already contains , user id:" + contactItem.userId
                            + " friend id:" + contactItem.friendId);
                    continue;
                }
                // Set before the fixed-number check, so a new contact with that friend mobile
                // still triggers a notification even though it is not cached.
                isUpdate = true;

                if (!TextUtils.isEmpty(contactItem.friendMobile)
                        && contactItem.friendMobile.equals("80080060000")) {
                    Log.d(TAG, "friendMobile:" + contactItem.friendMobile);
                    continue;
                }
                mMapCache.put(key, contactItem);
                mContactSortByName.add(contactItem);
            }
            Log.d(TAG, "save contancts to db, count:"
                    + contentValuesArray.length);
            // The insert covers all rows built above, new or not; duplicate rows are left to the
            // provider.
            mContext.getContentResolver().bulkInsert(
                    ContactsListProvider.CONTACTSLIST_URI, contentValuesArray);
            Log.d(TAG, "notify data set changed");
            if (isUpdate) {
                sendCallback();
            }
        }
    }

    /**
     * Copies every field except id from the given item onto the stored one and writes them to the
     * provider row matched by the stored id. The stored object comes from getContactItem, so a
     * cached item is changed in place and every holder of that reference sees it; a contact found
     * nowhere leaves everything unchanged, and null is ignored.
     */
    public void updateContactItem(ContactItem contactItem) {
        if (contactItem != null) {
            ContactItem stored = getContactItem(contactItem.userId,
                    contactItem.friendId);
            if (stored != null) {
                Log.d(TAG, "update contact item, callTime:"
                        + contactItem.callTimes + " lastCallTime:"
                        + contactItem.lastCallTime);
                stored.userId = contactItem.userId;
                stored.userMobile = contactItem.userMobile;
                stored.friendId = contactItem.friendId;
                stored.friendMobile = contactItem.friendMobile;
                stored.aliasName = contactItem.aliasName;
                stored.aliasPinyin = contactItem.aliasPinyin;
                stored.name = contactItem.name;
                stored.picture = contactItem.picture;
                stored.gender = contactItem.gender;
                stored.sign = contactItem.sign;
                stored.deviceType = contactItem.deviceType;
                stored.commonRelation = contactItem.commonRelation;
                stored.createAt = contactItem.createAt;
                stored.updateAt = contactItem.updateAt;
                stored.status = contactItem.status;
                stored.callTimes = contactItem.callTimes;
                stored.lastCallTime = contactItem.lastCallTime;

                ContentValues values = new ContentValues();
                values.put("userId",
                        contactItem.userId);
                values.put("userMobile",
                        contactItem.userMobile);
                values.put("friendId",
                        contactItem.friendId);
                values.put("friendMobile",
                        contactItem.friendMobile);
                values.put("aliasName",
                        contactItem.aliasName);
                values.put("aliasPinyin",
                        contactItem.aliasPinyin);
                values.put("name",
                        contactItem.name);
                values.put("picture",
                        contactItem.picture);
                values.put("gender",
                        contactItem.gender);
                values.put("sign",
                        contactItem.sign);
                values.put("deviceType",
                        contactItem.deviceType);
                values.put("commonRelation",
                        contactItem.commonRelation);
                values.put("createAt",
                        contactItem.createAt);
                values.put("updateAt",
                        contactItem.updateAt);
                values.put("status",
                        contactItem.status);
                values.put("callTimes",
                        contactItem.callTimes);
                values.put("lastCallTime",
                        contactItem.lastCallTime);

                // The row is matched by the stored item's primary id, which the incoming item does
                // not need to carry.
                final String whereClause = "id = ? ";
                final String[] selectionArgs = { stored.id + "" };
                mContext.getContentResolver().update(
                        ContactsListProvider.CONTACTSLIST_URI, values,
                        whereClause, selectionArgs);
            }
        }
    }

    /**
     * Parsed items outlive the loader's cursor, so nothing needs releasing on reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Synchronous full read of the current user's contacts: runs once, clears the maps, fills the
     * main map and the sorted set from the provider, notifies listeners and, when nothing was
     * read, runs a friend list task on this cache. Returns true only for the call that actually
     * read; later calls return false.
     */
    @Override
    public boolean load() {
        if (!mIsLoaded) {
            // The flag is set before anything is read, so a lookup made from a listener during
            // this load returns without loading again, and a call that finds no current profile
            // still leaves the flag set.
            mIsLoaded = true;
            clear();
        } else {
            return false;
        }
        Log.d(TAG, "create loader");
        final String[] projections = { "id",
                "userId",
                "userMobile",
                "friendId",
                "friendMobile",
                "aliasName",
                "aliasPinyin",
                "name",
                "picture",
                "gender",
                "sign",
                "deviceType",
                "commonRelation",
                "createAt",
                "updateAt",
                "status",
                "callTimes",
                "lastCallTime" };
        UserProfile user = mAccountCache.getCurrentUserProfile();
        if (user != null) {
            Log.d(TAG, "user id:" + user.userId + " mobile:" + user.mobileNo);
            final String sortOrder = "createAt DESC";
            // Only the current user's rows are read.
            final String whereClause = "userId = ?";
            final String[] selectionArgs = { user.userId + "" };
            Cursor cursor = mContext.getContentResolver().query(
                    ContactsListProvider.CONTACTSLIST_URI, projections, whereClause,
                    selectionArgs, sortOrder);
            int index = mMapCache.size();

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Log.d(TAG, "move to first");
                    while (!cursor.isAfterLast()) {
                        ContactItem contactItem = new ContactItem();
                        contactItem.id = cursor
                                .getLong(cursor
                                        .getColumnIndex("id"));
                        contactItem.userId = cursor
                                .getLong(cursor
                                        .getColumnIndex("userId"));
                        contactItem.userMobile = cursor
                                .getString(cursor
                                        .getColumnIndex("userMobile"));
                        contactItem.friendId = cursor
                                .getLong(cursor
                                        .getColumnIndex("friendId"));
                        contactItem.friendMobile = cursor
                                .getString(cursor
                                        .getColumnIndex("friendMobile"));
                        // Same fixed friend mobile filter as the loader path; moveToNext before
                        // continue keeps the loop from stalling on this row.
                        if (!TextUtils.isEmpty(contactItem.friendMobile)
                                && contactItem.friendMobile
                                        .equals("80080060000")) {
                            Log.d(TAG,
                                    "friendMobile:" + contactItem.friendMobile);
                            cursor.moveToNext();
                            continue;
                        }
                        contactItem.aliasName = cursor
                                .getString(cursor
                                        .getColumnIndex("aliasName"));
                        contactItem.aliasPinyin = cursor
                                .getString(cursor
                                        .getColumnIndex("aliasPinyin"));
                        contactItem.name = cursor
                                .getString(cursor
                                        .getColumnIndex("name"));
                        contactItem.picture = cursor
                                .getString(cursor
                                        .getColumnIndex("picture"));
                        contactItem.gender = cursor
                                .getInt(cursor
                                        .getColumnIndex("gender"));
                        contactItem.sign = cursor
                                .getString(cursor
                                        .getColumnIndex("sign"));
                        contactItem.deviceType = cursor
                                .getString(cursor
                                        .getColumnIndex("deviceType"));
                        contactItem.commonRelation = cursor
                                .getString(cursor
                                        .getColumnIndex("commonRelation"));
                        contactItem.createAt = cursor
                                .getLong(cursor
                                        .getColumnIndex("createAt"));
                        contactItem.updateAt = cursor
                                .getLong(cursor
                                        .getColumnIndex("updateAt"));
                        contactItem.status = cursor
                                .getInt(cursor
                                        .getColumnIndex("status"));
                        contactItem.callTimes = cursor
                                .getInt(cursor
                                        .getColumnIndex("callTimes"));
                        contactItem.lastCallTime = cursor
                                .getLong(cursor
                                        .getColumnIndex("lastCallTime"));
                        Log.d(TAG, "user id:" + contactItem.userId
                                + " friendId:" + contactItem.friendId
                                + " friend mobile:" + contactItem.friendMobile
                                + " name:" + contactItem.name);
                        mMapCache.put(new ContactKey(contactItem.userId,
                                contactItem.friendId), contactItem);
                        mContactSortByName.add(contactItem);
                        index++;
                        cursor.moveToNext();
                    }
                }
                // Closed here since this cursor comes from a direct query.
                cursor.close();
            }
            // Listeners are notified whatever the row count.
            sendCallback();
            Log.d(TAG, "map size:" + mMapCache.size());
            // An empty main map after reading starts a friend list task; unlike onLoadFinished, a
            // non-empty one does not.
            if (mMapCache.size() == 0) {
                new GetFriendListTask(mContext, this).run();
            }
            return true;
        }
        return false;
    }

    /**
     * Runs a friend list task on this cache on demand, through a direct run() call.
     */
    public void refreshContactList() {
        new GetFriendListTask(mContext, this).run();
    }

    /**
     * Map key pairing a user id with a friend id; two keys are equal exactly when both are of the
     * same class and both ids match.
     */
    private static class ContactKey {
        public long userId;
        public long friendId;

        public ContactKey(long userId, long friendId) {
            this.userId = userId;
            this.friendId = friendId;
        }

        @Override
        public int hashCode() {
            // computed in long arithmetic, truncated to int at the end
            long hash = 1L;
            // Example: userId 2, friendId 5 gives (31 + 2) * 31 + 5 = 1028. Ids large enough to
            // overflow the long arithmetic wrap around, and the cast keeps only the low 32 bits;
            // equal keys still always share a hash.
            return (int) ((hash * 31L + userId) * 31L + friendId);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            ContactKey other = (ContactKey) obj;
            if (other.userId != userId) {
                return false;
            } else if (other.friendId != friendId) {
                return false;
            }
            return true;
        }

    }

    /**
     * Gives each non-null listener its own fresh copy of the sorted set, re-sorted by name with
     * the collator, so a receiver that changes its list affects neither the cache nor the other
     * listeners. Listeners are called in registration order on the caller's thread; an empty or
     * null list sends nothing.
     */
    private void sendCallback() {
        if (mContactCallbackList != null
                && mContactCallbackList.size() != 0) {
            for (int i = 0; i < mContactCallbackList.size(); i++) {
                Log.d(TAG, "sendCallback:" + i);
                ContactFetcherCallback contactCallback = mContactCallbackList
                        .get(i);
                if (contactCallback != null) {
                    Log.d(TAG, "sendCallback  contactCallback:"
                            + contactCallback);
                    List<ContactItem> newList = new ArrayList<ContactItem>();
                    newList.addAll(mContactSortByName);
                    Collections.sort(newList, mComparator);
                    contactCallback.receiveContactList(newList);
                }
            }
        }
    }
}
