/*
 * Turns contact operations into calls to single-purpose request tasks. Each protected method
 * checks its inputs, builds one task with an HTTP_CHOICE that names the server operation, runs it
 * and returns the parsed result. A WeaverException is logged and rethrown unchanged, and any other
 * exception is wrapped in one, so callers see a single checked exception type. After a non-null
 * result, the fetch-all, add, batch-add, delete and modify methods copy the server's answer into
 * the shared MemoryCache held by CacheControl, stamping contacts with the master phone from the
 * UpdateVersion. The invite, lookup, blacklist, report and praise methods leave the cache alone.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;
import com.lenovo.vctl.weaverth.cache.CacheControl;
import com.lenovo.vctl.weaverth.cache.MemoryCache;
import com.lenovo.vctl.weaverth.model.AccountDetailInfo;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.ContactDetailCloud;
import com.lenovo.vctl.weaverth.model.Response;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.model.UserPraise;
import com.lenovo.vctl.weaverth.model.WeaverUser;
import com.lenovo.vctl.weaverth.parse.task.AccountDetailTask;
import com.lenovo.vctl.weaverth.parse.task.AddBatchContactTask;
import com.lenovo.vctl.weaverth.parse.task.AddContactTask;
import com.lenovo.vctl.weaverth.parse.task.BatchQueryTask;
import com.lenovo.vctl.weaverth.parse.task.BlackListTask;
import com.lenovo.vctl.weaverth.parse.task.ContactInviteTask;
import com.lenovo.vctl.weaverth.parse.task.ContactsAllTask;
import com.lenovo.vctl.weaverth.parse.task.DeleteContactTask;
import com.lenovo.vctl.weaverth.parse.task.GetContactDetailTask;
import com.lenovo.vctl.weaverth.parse.task.JudgeWeaverUserTask;
import com.lenovo.vctl.weaverth.parse.task.ModifyContactTask;
import com.lenovo.vctl.weaverth.parse.task.QueryContactDetailTask;
import com.lenovo.vctl.weaverth.parse.task.ReportUserTask;
import com.lenovo.vctl.weaverth.parse.task.UserPraiseTask;

import java.util.List;
import java.util.Map;

/**
 * This Weaver Contact Cloud Service Class.
 * Use this Class to get data from Internet.
 */
public class IContactCloudService extends ICloudService<ContactCloud> {

    /**
     * Log tag used by every Logger call in this class; Util.isParamLegal calls get their own local
     * tag strings instead.
     */
    private static final String TAG = "IContactCloudService";

    /**
     * Cache controller taken from the static CacheControl.getControl() when the service is built.
     * The fetch-all, add, delete and modify methods read its MemoryCache after a request, and only
     * getAllContactsInfo replaces that cache.
     */
    private CacheControl mCacheControl = CacheControl.getControl();

    /**
     * Delimiter that listToString puts between items.
     */
    private static final String SEPARATOR = ",";

    public IContactCloudService(Context context) {
        // The inherited mContext set here is the context passed to every task this class creates.
        super(context);
    }

    /**
     * @see com.lenovo.vctl.weaverth.cloud.ICloudService#getAllCloudContact(String, com.lenovo.vctl.weaverth.model.UpdateVersion)
     */
    protected List<ContactCloud> getAllCloudContact(String token, UpdateVersion uv) throws WeaverException{
        // Fixes the operation to CONTACT_GET_ALL. In getAllContactsInfo that choice only shows up
        // in the log line, so the fetch itself is decided by ContactsAllTask.
        return getAllContactsInfo(token, HTTP_CHOICE.CONTACT_GET_ALL, uv);
    }

    /**
     * Get all contacts from server and refresh the memory cache with them.
     */
    protected List<ContactCloud> getAllContactsInfo(String token, HTTP_CHOICE choice, UpdateVersion uv)
            throws WeaverException {
        // Stays null for a null token, and no request is sent in that case. Callers must read null
        // as "nothing fetched", not as an empty contact list.
        List<ContactCloud> result = null;
        if(token == null) {
            return result;
        }

        ContactsAllTask task;
        try {
            Logger.i(TAG, "Get all contacts information from server."+ choice);
            task = new ContactsAllTask(mContext, token, uv);
            // The task is asked to collect a contact map only when a memory state exists and uv is
            // given. The cache update after the request also needs uv, for the total count and the
            // master phone.
            if(mCacheControl.getMemState() != null && uv != null) {
                task.initContactsMem();
            }
            result = task.run();
        } catch (WeaverException e) {
            Logger.e(TAG, "Get all contacts information failed from server!!! ERROR:"+ e.getMessage());
            // Server errors pass through unchanged so callers keep the original code and message.
            // The next handler wraps anything else, so only WeaverException leaves this method.
            throw e;
        }catch (Exception e) {
            Logger.e(TAG, "Get all contacts information failed!!! ERROR:"+ e.getMessage(), e);
            throw new WeaverException(e);
        }

        //for memory cache: replace it on a full list, otherwise merge
        Map<String, ContactCloud> contactsMem = task.getContactsMem();
        if(contactsMem != null && uv != null) {
            // Example: if uv reports a total of 120 and the task collected 120 entries, the fetch
            // counts as complete and a new MemoryCache keyed by the master phone replaces the old
            // one. If it collected 40 of 120, those 40 are merged into the existing cache instead.
            if(uv.getTotal() == contactsMem.size()) {
                MemoryCache memCache = new MemoryCache(uv.getMasterPhone(), contactsMem);
                mCacheControl.setMemoryCache(memCache);
            } else {
                // The merge is skipped when no memory cache exists yet, since only the
                // full-list branch creates one.
                MemoryCache memCache = mCacheControl.getMemoryCache();
                if(memCache != null) {
                    memCache.addBatchElement(contactsMem);
                }
            }
        }

        return result;
    }

    /**
     * @see com.lenovo.vctl.weaverth.cloud.ICloudService#addCloudContact(com.lenovo.vctl.weaverth.model.ContactCloud, String, com.lenovo.vctl.weaverth.model.UpdateVersion)
     */
    protected ContactCloud addCloudContact(ContactCloud cloudContact, String token, UpdateVersion uv) throws WeaverException {
        // Null means either a null input or a null server result; a null token or contact returns
        // before any request is sent.
        ContactCloud result = null;
        if(cloudContact == null || token == null) {
            return result;
        }
        try {
            Logger.i(TAG, "Start to add new contact to server. "+ cloudContact.getPhoneNum());
            AddContactTask task = new AddContactTask(mContext, token,
                    HTTP_CHOICE.CONTACT_BATCH_ADD, cloudContact, uv);
            // The server's returned object, not the caller's cloudContact, becomes the result and
            // is the instance cached below.
            result = task.execute();

        }catch (WeaverException e) {
            Logger.e(TAG, "Add new contact failed!!!"+ e.getMessage());
            throw e;
        }catch (Exception e) {
            Logger.e(TAG, "Add new contact failed!!!"+ e.getMessage(), e);
            throw new WeaverException(e);
        }

        //for memory cache
        MemoryCache memCache = mCacheControl.getMemoryCache();
        // All three conditions must hold before the cache is touched. The returned contact gets
        // the master phone from uv before addElement, and a null result leaves the cache
        // unchanged.
        if(memCache != null && result != null && uv != null) {
            result.setMasterPhone(uv.getMasterPhone());
            memCache.addElement(result);
        }

        return result;
    }


    /**
     * @see ICloudService#addSingleCloudContact(com.lenovo.vctl.weaverth.model.ContactCloud, String, com.lenovo.vctl.weaverth.model.UpdateVersion, boolean)
     */
    protected ContactCloud addSingleCloudContact(
            ContactCloud cloudContact, String token, UpdateVersion uv, boolean isPassive)
        throws WeaverException {
        ContactCloud result = null;

        // Unlike addCloudContact, a missing phone number also short-circuits to null, so the phone
        // is guaranteed non-null when it is logged and sent.
        if(cloudContact == null || cloudContact.getPhoneNum() == null || token == null) {
            return result;
        }

        try {
            Logger.i(TAG, "Start to add single contact to server. "
                    + cloudContact.getPhoneNum());
            // isPassive only picks the operation, CONTACT_PASSIVE_ADD or CONTACT_SINGLE_ADD. Both
            // branches otherwise build and run the task identically, and the cache step below
            // treats both results the same way.
            if (isPassive) {
                //Add passively
                AddContactTask task = new AddContactTask(
                        mContext, token, HTTP_CHOICE.CONTACT_PASSIVE_ADD, cloudContact, uv);
                result = task.execute();
            } else {
                AddContactTask task = new AddContactTask(
                        mContext, token, HTTP_CHOICE.CONTACT_SINGLE_ADD, cloudContact, uv);
                result = task.execute();
            }

        }catch (WeaverException e) {
            Logger.e(TAG, "Add single contact failed!!!"+ e.getMessage());
            throw e;
        }catch (Exception e) {
            Logger.e(TAG, "Add single contact failed!!!"+ e.getMessage(), e);
            throw new WeaverException(e);
        }

        //for memory cache
        MemoryCache memCache = mCacheControl.getMemoryCache();
        if(memCache != null && result != null && uv != null) {
            result.setMasterPhone(uv.getMasterPhone());
            memCache.addElement(result);
        }

        return result;
    }

    /**
     * @see com.lenovo.vctl.weaverth.cloud.ICloudService#addBatchCloudContact(java.util.List, String, com.lenovo.vctl.weaverth.model.UpdateVersion, boolean, boolean)
     */
    protected List<ContactCloud> addBatchCloudContact(List<ContactCloud> cloudContactList, String token, UpdateVersion uv, boolean isSingle, boolean isBare) throws WeaverException{

        // No input checks run first: token and cloudContactList go straight into the task,
        // whatever their values.
        List<ContactCloud> result = null;
        Logger.i(TAG, "Start to add new contact to server!");
        try {
            // isSingle selects CONTACT_BATH_SINGLE_ADD over CONTACT_BATCH_ADD, while isBare is
            // passed to the task unchanged in both branches.
            if(isSingle) {
                AddBatchContactTask task = new AddBatchContactTask(mContext, token,
                        HTTP_CHOICE.CONTACT_BATH_SINGLE_ADD, cloudContactList, uv, isBare);
                result = task.run();
            } else {
                AddBatchContactTask task = new AddBatchContactTask(mContext, token,
                        HTTP_CHOICE.CONTACT_BATCH_ADD, cloudContactList, uv, isBare);
                result = task.run();
            }
            // A null result is only logged, not turned into an exception. It is returned as null
            // and skips the cache step.
            if(result == null) {
                Logger.w(TAG, "The result of add contact is null from server!");
            }
        } catch (WeaverException e) {
            Logger.e(TAG, "Get all contacts information failed from server!!! ERROR:"+ e.getMessage());
            throw e;
        }catch (Exception e) {
            Logger.e(TAG, "Get all contacts information failed!!! ERROR:"+ e.getMessage(), e);
            throw new WeaverException(e);
        }

        //for memory cache
        MemoryCache memCache = mCacheControl.getMemoryCache();
        if(memCache != null && result != null && uv != null) {
            // Each returned contact is stamped and added on its own. For example, three contacts
            // from the server mean three addElement calls, and contacts the server left out of the
            // result never reach the cache.
            for(ContactCloud contact : result) {
                contact.setMasterPhone(uv.getMasterPhone());
                memCache.addElement(contact);
            }
        }

        return result;
    }

    /**
     * @see com.lenovo.vctl.weaverth.cloud.ICloudService#deleteCloudContact(String, String, String, com.lenovo.vctl.weaverth.model.UpdateVersion)
     */
    protected boolean deleteCloudContact(String accountId, String PhoneNum, String token, UpdateVersion uv) throws WeaverException{
        boolean result = false;

        // One identifier is enough. For example, an accountId with a null phone number passes this
        // check and goes to the server, but a null token always returns false with no request.
        if((PhoneNum == null && accountId == null) || token == null) {
            return result;
        }

        try {

            Logger.i(TAG, "Start to delete contact on the server. "+ PhoneNum);

            DeleteContactTask task = new DeleteContactTask(mContext, token,
                    HTTP_CHOICE.CONTACT_SINGLE_DELETE, PhoneNum, accountId, uv);
            // The task's boolean is the server's success flag. A thrown exception means the delete
            // outcome is unknown, and the cache is not changed in that case.
            result = task.execute();

        }catch (WeaverException e){
            Logger.e(TAG, "Delete contact from server failed!!!ERROR:"+ e.getMessage());
            throw e;
        }catch (Exception e) {
            Logger.e(TAG, "Delete contact failed!!!", e);
            throw new WeaverException(e);
        }

        //for memory cache
        MemoryCache memCache = mCacheControl.getMemoryCache();
        // The entry is removed only after the server confirms. It is keyed by the master phone and
        // PhoneNum, not by accountId, so a delete sent with only an account id passes a null phone
        // number here.
        if(memCache != null && result && uv != null) {
            memCache.deleteElement(uv.getMasterPhone(), PhoneNum);
        }


        return result;
    }

    /**
     * @see com.lenovo.vctl.weaverth.cloud.ICloudService#modifyCloudContact(com.lenovo.vctl.weaverth.model.ContactCloud, String, com.lenovo.vctl.weaverth.model.UpdateVersion)
     */
    protected ContactCloud modifyCloudContact(ContactCloud cloudContact, String token, UpdateVersion uv) throws WeaverException{
        ContactCloud result = null;

        // Modification is keyed by the account id, so a contact with only a phone number returns
        // null without a request.
        if(cloudContact == null || token == null || cloudContact.getAccountId() == null) {
            return result;
        }

        try {
            Logger.i(TAG, "Start to modify contact alias on the server. "+ cloudContact.getAccountId());
            ModifyContactTask task = new ModifyContactTask(mContext, token,
                    HTTP_CHOICE.CONTACT_SINGLE_MODIFY, cloudContact, uv);
            // The task's returned contact, not the input, is what is cached and returned, so the
            // server's view of the alias wins.
            result = task.execute();

        }catch (WeaverException e){
            Logger.e(TAG, "Modify contact alias on the server failed!!!ERROR:"+ e.getMessage());
            throw e;
        }catch (Exception e) {
            Logger.e(TAG, "Modify contact alias on the server failed!", e);
            throw new WeaverException(e);
        }

        //for memory cache
        MemoryCache memCache = mCacheControl.getMemoryCache();
        if(memCache != null && result != null && uv != null) {
            result.setMasterPhone(uv.getMasterPhone());
            // updateElement is used rather than addElement because the contact is expected to
            // exist already; the master phone is stamped first, as in the add methods.
            memCache.updateElement(result);
        }

        return result;
    }

    /**
     * @see com.lenovo.vctl.weaverth.cloud.ICloudService#getContactInfo(String, String)
     */
    protected ContactDetailCloud getContactInfo(String token, String PhoneNum) throws WeaverException{
        ContactDetailCloud result = null;
        // The phone number can't be empty.if it is empty,
        // then return null.
        Logger.i(TAG, "Start to query contact information from server.");

        // Whitespace-only numbers such as "   " are rejected by trim() along with null, and a null
        // token ends here too. All three cases return null without a request.
        if(PhoneNum == null || "".equals(PhoneNum.trim()) || token == null) {
            Logger.w(TAG, "Finish query contact information FAIL, reason: invalid phone number.");
            return result;
        }
        try {
            QueryContactDetailTask task = new QueryContactDetailTask(
                    mContext, token, HTTP_CHOICE.CONTACT_SINGLE_QUERY, PhoneNum);
            // Uses the task's default execute(), so any timeouts come from the task rather than
            // the caller; the timeout overload below differs only in that.
            result = task.execute();
            Logger.i(TAG, "Finish getting friend detail SUCCESS");
        } catch (WeaverException e) {
            Logger.e(TAG, "Query contact information fail!!!ERROR:"+ e.getMessage());
            throw e;
        }  catch (Exception e) {
            Logger.e(TAG, "Query contact information fail!", e);
            throw new WeaverException(e);
        }

        return result;
    }

    /**
     * @see com.lenovo.vctl.weaverth.cloud.ICloudService#getContactInfo(String, String, int, int)
     */
    protected ContactDetailCloud getContactInfo(String token, String PhoneNum, int connectTimeout, int readTimeout) throws WeaverException{
        ContactDetailCloud result = null;
        //当通讯录中的电话号码为空，什么都不做，直接返回。
        Logger.i(TAG, "Start to query contact information from server.");

        // Same input rule as the overload above: a null, empty or blank number, or a null token,
        // returns null before any request.
        if(PhoneNum == null || "".equals(PhoneNum.trim()) || token == null) {
            Logger.w(TAG, "Finish query contact information FAIL, reason: invalid phone number.");
            return result;
        }
        try {
            // The caller's connect and read timeouts go straight to execute. Nothing from this
            // query is written to the memory cache, in either overload.
            result = new QueryContactDetailTask(
                    mContext, token, HTTP_CHOICE.CONTACT_SINGLE_QUERY, PhoneNum).execute(connectTimeout, readTimeout);
            Logger.i(TAG, "Finish getting friend detail SUCCESS");
        } catch (WeaverException e) {
            Logger.e(TAG, "Query contact information fail!!!ERROR:"+ e.getMessage());
            throw e;
        }  catch (Exception e) {
            Logger.e(TAG, "Query contact information fail!", e);
            throw new WeaverException(e);
        }

        return result;
    }

    /**
     * Query the user information according the phone number and account id.
     * It will query the account information.
     *
     * @param token The login token.
     * @param cloudContact The contact which holds the phone number and account id.
     * @return The ContactCloud object which contains the user information.
     * @throws WeaverException
     */
    protected ContactCloud getUserInfo(String token, ContactCloud cloudContact) throws WeaverException{
        ContactCloud result = null;
        // cloudContact must be non-null: its phone number and account id are read before the token
        // check, so a null contact fails here even when the token is null.
        String phoneNums = cloudContact.getPhoneNum();
        String userId = cloudContact.getAccountId();
        if(token != null) {
            try{
                Logger.i(TAG, "Start to query user information from server."+ phoneNums);
                // The lookup goes by both the phone number and the account id, with null passed as
                // the fourth argument; either identifier may itself be null and is sent as it is.
                AccountDetailTask task = new AccountDetailTask(
                        mContext,
                        token,
                        HTTP_CHOICE.CONTACT_ACCOUNT_DETAIL, null, phoneNums, userId);
                AccountDetailInfo info = task.execute();
                // The account record is converted rather than returned directly. A null
                // AccountDetailInfo becomes a null ContactCloud, and a null token also ends with
                // null and no request.
                result = accountToContact(info);
            } catch (WeaverException e) {
                Logger.e(TAG, "Get user information fail!!!ERROR:" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Get user information fail!", e);
                throw new WeaverException(e);
            }
        }

        return result;
    }

    /**
     * Convert the AccountDetailInfo object into the ContactCloud object.
     * @param account The AccountDetailInfo object.
     * @return if the input param account is not null, then convert it into
     *          the ContactCloud object.
     */
    private ContactCloud accountToContact(AccountDetailInfo account) {
        ContactCloud contact = null;
        if(account != null) {
            contact = new ContactCloud();
            // Field mapping: userId becomes accountId, mobileNo becomes phoneNum and name becomes
            // userName, while picture URL, gender and device info copy across by the same names.
            // Any other ContactCloud field keeps its value from the no-argument constructor.
            contact.setAccountId(account.getUserId());
            contact.setPhoneNum(account.getMobileNo());
            contact.setUserName(account.getName());
            contact.setPictrueUrl(account.getPictrueUrl());
            contact.setGender(account.getGender());
            contact.setDevicesInfo(account.getDevicesInfo());
        }

        return contact;
    }

    /**
     * @see ICloudService#checkContactInvite(String, String, String)
     */
    protected boolean checkContactInvite(String token, String email, String phonenum) throws WeaverException {
        // A null token returns false at once with no request. Callers therefore can't tell "no
        // token" apart from "invite check failed" by the return value alone.
        if (null == token) {
            Logger.e(TAG, "token is null.");
            return false;
        }
        Logger.i(TAG, "Start checking contact invite...");

        try {
            ContactInviteTask task = new ContactInviteTask(mContext, token,
                    HTTP_CHOICE.INVITE_CONTACT_CHECK, email, phonenum);
            ContactCloud result = task.execute();

            // True only when the server answers with a contact object. A null answer falls through
            // to false, and only server or transport errors raise an exception.
            if (result != null) {
                Logger.i(TAG, "Finish checking contact invite. SUCCESS");
                return true;
            }
        } catch (WeaverException e) {
            Logger.e(TAG, "Finish checking contact invite FAIL. reason : server returns error code:"+ e.getMessage());
            throw e;
        }catch (Exception e) {
            Logger.e(TAG, "Finish checking contact invite FALI. reason : excpetion occurred.", e);
            throw new WeaverException(e);
        }

        return false;
    }

    /**
     * @see ICloudService#inviteContactBase(String, String, String)
     */
    protected ContactCloud inviteContactBase(String token, String email, String invitedPhonenum) throws WeaverException {
        // Uses the same task class as checkContactInvite but the INVITE_CONTACT operation. Here
        // the returned contact itself is handed back, or null when the token is null or the server
        // returns none.
        if (null == token) {
            Logger.e(TAG, "token is null.");
            return null;
        }

        Logger.i(TAG, "Start contact invite...");

        ContactCloud result = null;
        try {
            ContactInviteTask task = new ContactInviteTask(mContext, token,
                    HTTP_CHOICE.INVITE_CONTACT, email, invitedPhonenum);
            result = task.execute();
        }catch (WeaverException e) {
            Logger.e(TAG, "Finish contact invite FAIL. reason : WeaverException.");
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "Finish contact invite FAIL. reason : Exception.");
            throw new WeaverException(e);
        }

        Logger.i(TAG, "Finish contact invite...");

        return result;
    }

    /**
     * Sends phoneNums to the CONTACT_CHECK_USER operation exactly as given, with no splitting or
     * joining. A null token yields null with no request, so null can mean either that or a null
     * server list.
     */
    protected List<WeaverUser> isWeaverUser(String phoneNums, String token) throws WeaverException{

        List<WeaverUser> result = null;

        if(token != null) {
            try {
                Logger.i(TAG, "Get weaverUser from server, start..");
                JudgeWeaverUserTask task = new JudgeWeaverUserTask(
                        mContext, token, phoneNums, HTTP_CHOICE.CONTACT_CHECK_USER);
                result = task.run();
            } catch (WeaverException e) {
                Logger.e(TAG, "WeaverCloudException happen when check weaver user!"
                        + "ERROR:"+ e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Exception when query weaver user!", e);
                throw new WeaverException(e);
            }
        }

        return result;
    }

    /**
     * @see ICloudService#isWeaverUserVersion2(String, String)
     */
    protected List<WeaverUser> isWeaverUserVersion2(String phoneNums, String token) throws WeaverException{

        List<WeaverUser> result = null;

        if(token != null) {
            try {
                Logger.i(TAG, "Get weaver user(version2) from server, start..");
                JudgeWeaverUserTask task = new JudgeWeaverUserTask(
                        mContext, token, phoneNums,HTTP_CHOICE.CONTACT_CHECK_USERS);
                result = task.run();
            } catch (WeaverException e) {
                Logger.e(TAG, "WeaverCloudException happen when check weaver user(version2) !"
                        + "ERROR:"+ e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "Exception when query weaver user(version2)!", e);
                throw new WeaverException(e);
            }
        }

        return result;
    }



    /**
     * Convert the list to the string which separate the item with "," .
     * @param list The original data.
     * @return The string after this convert.
     */
    private String listToString(List<String> list) {
        // Example: ["a", "b", "c"] becomes "a,b,c" and ["a"] becomes "a", with no trailing
        // separator. An empty list gives "", and a null list throws a NullPointerException at
        // size().
        int size = list.size();
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < size; i++) {
            builder.append(list.get(i));
            //If this is not the last item,
            //add SEPARATOR between two items.
            if(i + 1 < size) {
                builder.append(SEPARATOR);
            }
        }
        return builder.toString();
    }

    protected Response<List<ContactCloud>> getBlackListResp(String token, int pageSize, UpdateVersion uv)
            throws WeaverException {
        Response<List<ContactCloud>> result = null;

        String tag = "getBlackListResp";
        // The method name goes in as the first argument of Util.isParamLegal. When that check
        // fails, null is returned and no request is made.
        if (Util.isParamLegal(tag, token)) {
            BlackListTask task = new BlackListTask(mContext, token, null, HTTP_CHOICE.BLACK_LIST_LIST, null);
            // Unlike the other methods, no try/catch surrounds this task, so any exception from
            // exec reaches the caller as thrown, without a log line or wrapping.
            result = task.exec();
        }

        return result;
    }

    protected ContactCloud addToBlackListBase(String token, ContactCloud cc, UpdateVersion uv)
            throws WeaverException {
        ContactCloud result = null;

        // Both the token and the contact must be non-null. Only the contact's account id is sent,
        // and null is returned with no request otherwise.
        if (token != null && cc != null) {
            boolean isSuccess = false;
            try {
                Logger.i(TAG, "Start blacklist task-add");
                BlackListTask task = new BlackListTask(mContext, token, null, HTTP_CHOICE.BLACK_LIST_ADD,
                        cc.getAccountId());
                // The return value of run() is ignored here. Success is read from
                // isRequestSuccess() afterwards, so this query must come after run().
                task.run();
                isSuccess = task.isRequestSuccess();
            } catch (WeaverException e) {
                Logger.e(TAG, "blacklist task-add ERROR:" + e.getMessage(), e);
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "blacklist task-add ERROR:" + e.getMessage(), e);
                throw new WeaverException(e);
            }
            // On success, the caller's own cc instance is returned unchanged; the server's answer
            // never replaces it, and failure gives null.
            if (isSuccess) {
                result = cc;
            }
        }

        return result;
    }

    protected boolean removeFromBlackListBase(String token, ContactCloud cc, UpdateVersion uv)
            throws WeaverException {
        boolean isSuccess = false;

        // Same structure as addToBlackListBase with BLACK_LIST_REMOVE. It returns the
        // isRequestSuccess() flag directly, and that flag stays false when the token or contact is
        // null.
        if (token != null && cc != null) {
            try {
                Logger.i(TAG, "Start blacklist task-remove");
                BlackListTask task = new BlackListTask(mContext, token, null, HTTP_CHOICE.BLACK_LIST_REMOVE,
                        cc.getAccountId());
                task.run();
                isSuccess = task.isRequestSuccess();
            } catch (WeaverException e) {
                Logger.e(TAG, "blacklist task-remove ERROR:" + e.getMessage(), e);
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "blacklist task-remove ERROR:" + e.getMessage(), e);
                throw new WeaverException(e);
            }
        }

        return isSuccess;
    }

    protected boolean reportUserBase(String token, ContactCloud reportedContact, int reason)
            throws WeaverException {
        boolean result = false;

        // The token must also be non-empty here, which the other methods don't check. An empty
        // token returns false with no request.
        if (token != null && !token.isEmpty() && reportedContact != null) {
            try {
                Logger.i(TAG, "start report user task");
                ReportUserTask task = new ReportUserTask(mContext,
                        token, HTTP_CHOICE.REPORT_USER, reportedContact.getAccountId(), reason);
                // Success means only that run() returned something non-null. The content of that
                // answer is not examined.
                result = (task.run() != null);
            } catch (WeaverException e) {
                Logger.e(TAG, "report user task ERROR:" + e.getMessage(), e);
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "report user task ERROR:" + e.getMessage(), e);
                throw new WeaverException(e);
            }
        }
        return result;
    }

    protected UserPraise doUserPraiseBase(String token, int type, String objId,
            String objUserId) throws WeaverException {
        UserPraise result = null;

        // Util.isParamLegal must accept the token and both ids; otherwise null is returned with no
        // request.
        if (Util.isParamLegal(token, objId, objUserId)) {
            try {
                Logger.i(TAG, "start user praise task-do");
                UserPraiseTask task = new UserPraiseTask(mContext,
                        token, HTTP_CHOICE.USER_PRAISE_PRAISE, type, new String[]{objId}, objUserId);
                List<UserPraise> rlist = task.run();
                // Only the first element is returned, since one object was sent. A null or empty
                // list yields null rather than an exception.
                if (rlist != null && rlist.size() > 0) {
                    result = rlist.get(0);
                }
            } catch (WeaverException e) {
                Logger.e(TAG, "user praise task-do ERROR:" + e.getMessage(), e);
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "user praise task-do ERROR:" + e.getMessage(), e);
                throw new WeaverException(e);
            }
        }
        return result;
    }

    protected List<UserPraise> getUserPraiseCountBase(String token, int type, String[] objIdArr)
            throws WeaverException {
        List<UserPraise> result = null;

        if (Util.isParamLegal(token, objIdArr)) {
            // A non-null, non-empty array is required as well as the Util.isParamLegal check. For
            // example, a zero-length array returns null without contacting the server.
            if (objIdArr != null && objIdArr.length > 0) {
                try {
                    Logger.i(TAG, "start user praise task-count");
                    // The whole array goes in one request with a null user id, and the task's list
                    // comes back as it is, one entry per item it returns.
                    UserPraiseTask task = new UserPraiseTask(mContext,
                            token, HTTP_CHOICE.USER_PRAISE_GET_COUNT, type, objIdArr, null);
                    result = task.run();
                } catch (WeaverException e) {
                    Logger.e(TAG, "user praise task-count ERROR:" + e.getMessage(), e);
                    throw e;
                } catch (Exception e) {
                    Logger.e(TAG, "user praise task-count ERROR:" + e.getMessage(), e);
                    throw new WeaverException(e);
                }
            }
        }
        return result;
    }

    /**
     *
     * @see ICloudService#batchQueryUsersBase(String, String).
     *
     * @note  WARN: phoneNums could not be null.
     */
    protected List<ContactCloud> batchQueryUsersBase(String token, String phoneNums)
            throws WeaverException {
        // Returns null silently for a null token or phone string, with no log line and no request.
        // Callers get the same null as from an empty server answer.
        if (token == null || phoneNums == null) {
            return null; //No message warn.
        }
        Logger.i(TAG, "Start to query users ... ");
        List<ContactCloud> result = null;
        try{
            BatchQueryTask task = new BatchQueryTask(mContext, token,
                    phoneNums, HTTP_CHOICE.ACCOUNT_BATCH_QUERY);
            result = task.run();
        }catch (WeaverException e) {
            Logger.e(TAG, "Batch query users by mobiles from server failed!!! ERROR:"+ e.getMessage());
            throw e;
        }catch (Exception e) {
            Logger.e(TAG, "Batch query users by mobiles failed!!!", e);
            throw new WeaverException(e);
        }
        return result;
    }

    /**
     * @see ICloudService#getContactDetailBase(String, String)
     */
    protected ContactDetailCloud getContactDetailBase(String token, String contactId)
            throws WeaverException {
        Logger.i(TAG, "start getting contact detail from server.");
        ContactDetailCloud result = null;
        String tag = "getContactDetailBase";
        // If Util.isParamLegal rejects the tag, token and id, the method returns null without a
        // request; only the log line before it has run.
        if (Util.isParamLegal(tag, token, contactId)) {
            try {
                result = new GetContactDetailTask(
                        mContext, token, HTTP_CHOICE.CONTACT_SINGLE_QUERY, contactId).execute();
                // The account id is fixed before the result is returned, so callers never see a
                // negative or unparseable id from this path.
                checkContactId(result, contactId);
                Logger.i(TAG, "finish getting contact detail SUCCESS");
            } catch (WeaverException e) {
                Logger.e(TAG, "get contact detail fail! error:" + e.getMessage());
                throw e;
            }  catch (Exception e) {
                Logger.e(TAG, "get contact detail fail!", e);
                throw new WeaverException(e);
            }
        }

        return result;
    }

    /**
     * @see ICloudService#getReverseContactRelationBase(String, String)
     */
    protected ContactDetailCloud getReverseContactRelationBase(String token, String contactId)
            throws WeaverException {
        Logger.i(TAG, "start getting reverse contact relation from server.");
        ContactDetailCloud result = null;
        String tag = "getReverseContactRelationBase";
        if (Util.isParamLegal(tag, token, contactId)) {
            try {
                result = new GetContactDetailTask(mContext,
                        token, HTTP_CHOICE.GET_REVERSE_CONTACT_RELATION, contactId).execute();
                Logger.i(TAG, "finish getting reverse contact relation SUCCESS");
                checkContactId(result, contactId);
            } catch (WeaverException e) {
                Logger.e(TAG, "get reverse contact relation fail! error:" + e.getMessage());
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "get reverse contact relation fail!", e);
                throw new WeaverException(e);
            }
        }

        return result;
    }

    /**
     * Check the ContactDetailCloud data from server.
     * @param result The contact detail info from server.
     * @param originContactId The current accountId.
     */
    private void checkContactId(ContactDetailCloud result, String originContactId) {
        if (result != null) {
            // The result is changed in place. Example: with originContactId "123", a server
            // account id of null or "abc" fails to parse and leaves -1, and "-5" parses as
            // negative, so both are replaced with "123". "0" or "456" are kept as they are.
            long accountId = -1L;
            try {
                accountId = Long.parseLong(result.getAccountId());
            } catch (NumberFormatException nfe) {
                //An invalid id keeps -1 and is replaced below.
            }
            if (accountId < 0) { //-1 usually!
                result.setAccountId(originContactId);
            }
        }
    }
}
