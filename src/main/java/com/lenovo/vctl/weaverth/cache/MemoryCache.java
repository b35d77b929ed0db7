package com.lenovo.vctl.weaverth.cache;

import com.lenovo.vctl.weaverth.model.ContactCloud;

import java.util.Map;

/**
 * memory cached class
 *
 */
public class MemoryCache {

    /**
     * Keyed by phone number, as queryForMem returns it. It stays null until setContactsMem
     * receives a non-empty master phone.
     */
    private Map<String, ContactCloud> mContactsMem;
    private String mMasterPhone;

    /**
     * no argu constructor
     */
    public MemoryCache() {

    }

    /**
     * constructor
     *
     * @param masterPhone
     * @param contactsMap
     */
    public MemoryCache(String masterPhone, Map<String, ContactCloud> contactsMap) {
        this.setContactsMem(masterPhone, contactsMap);
    }

    /**
     * set contacts map to memory for the given master phone
     *
     * @param masterPhone
     * @param contactsMap
     */
    public void setContactsMem(String masterPhone,
                               Map<String, ContactCloud> contactsMap) {
        // A null or empty master phone leaves both fields unchanged, so the old contacts stay in
        // place. A null map is accepted and makes later lookups act as empty or fail.
        if (masterPhone != null && !masterPhone.isEmpty()) {
            mMasterPhone = masterPhone;
            mContactsMem = contactsMap;
        }
    }

    /**
     * get cache size, -1 if masterPhone not equals to current
     *
     * @param masterPhone
     * @return size or -1
     */
    public int getCacheSize(String masterPhone) {
        // -1 means the cache belongs to another master phone or holds no map yet, which differs
        // from a loaded but empty map (0).
        int ret = -1;
        if (masterPhone != null && mContactsMem != null
                && masterPhone.equals(mMasterPhone)) {
            ret = mContactsMem.size();
        }
        return ret;
    }

    public String getMasterPhone() {
        return mMasterPhone;
    }

    /**
     * get single elementShow
     *
     * @param masterPhone
     * @param phone
     * @param flag        if so, get its new instance else get its reference
     * @return the contact or null
     */
    public ContactCloud getContactElement(String masterPhone, String phone,
                                          boolean flag) {
        ContactCloud ret = null;
        if (masterPhone != null && phone != null && mContactsMem != null
                && masterPhone.equals(mMasterPhone)) {
            // Only a loaded map that belongs to the current master phone is searched.
            ret = mContactsMem.get(phone);
        }
        if (ret != null) {
            if (flag) {
                // With flag set the caller gets a copy, so its edits do not reach the cached
                // entry.
                ret = ret.cloneForMem();
            }
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * add new elementShow to cache
     *
     * @param element
     */
    public void addElement(ContactCloud element) {
        if (checkDataValidity(element)) {
            // A copy is stored, so later changes to the caller's object do not reach the cache. An
            // entry with the same phone is replaced.
            mContactsMem.put(element.getPhoneNum(), element.cloneForMem());
        }
    }

    public void addBatchElement(Map<String, ContactCloud> initLst) {
        if (mContactsMem != null) {
            // Entries are stored as given, without copying or checking validity, and existing
            // phones are overwritten.
            mContactsMem.putAll(initLst);
        }
    }

    /**
     * delete single old element from cache
     *
     * @param masterPhone
     * @param phone
     */
    public void deleteElement(String masterPhone, String phone) {
        if (masterPhone != null && phone != null) {
            if (masterPhone.equals(mMasterPhone)) {
                // Assumes the map is present once mMasterPhone is set, which holds only if
                // setContactsMem was never given a null map.
                mContactsMem.remove(phone);
            }
        }
    }

    /**
     * update memory cache with change
     *
     * @param element
     */
    public void updateElement(ContactCloud element) {
        ContactCloud contactMem = null;
        if (checkDataValidity(element)) {
            contactMem = mContactsMem.get(element.getPhoneNum());
        }
        // Only alias and its pinyin fields are merged, and a null in the update keeps the cached
        // value. A contact not in the cache is not added.
        if (contactMem != null) {
            contactMem.setAlias(element.getAlias() != null ? element.getAlias()
                    : contactMem.getAlias());
            contactMem
                    .setAliasPinyin(element.getAliasPinyin() != null ? element
                            .getAliasPinyin() : contactMem.getAliasPinyin());
            contactMem.setAliasPinyinAbbr(element.getAliasPinyinAbbr() != null ? element
                    .getAliasPinyinAbbr() : contactMem.getAliasPinyinAbbr());
        }
    }

    /**
     * Valid means a map is loaded, phone and master phone are non-empty, and the element belongs
     * to the current master phone.
     */
    private boolean checkDataValidity(ContactCloud element) {
        boolean ret = false;
        if (mContactsMem != null) {
            if (element != null) {
                if (element.getPhoneNum() != null
                        && !element.getPhoneNum().isEmpty()
                        && element.getMasterPhone() != null
                        && !element.getMasterPhone().isEmpty()) {
                    if (element.getMasterPhone().equals(mMasterPhone)) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

}
