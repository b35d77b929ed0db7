/*
 * Handles contact requests for the weaver contact URI: fetching the full contact list, refetching
 * it when server list timestamps change, looking up one friend's details, and adding, deleting or
 * renaming friends. doHandleRequest picks a branch by URI path and returns after it, so each
 * request runs at most one branch. Server results become ContactDataItem objects written to
 * DataService, and the last list fetched is kept in mContactList for timestamp checks and online
 * matching. The user token is kept in mUserToken between requests, so the details branch depends
 * on an earlier request having stored it.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.contact;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverConstants;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.DataService;
import com.lenovo.vcs.weaver.enginesdk.b.data.dao.ContactDao;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.ContactJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.ContactListCustomResultJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.ContactListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.FriendAddJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.FriendDeleteJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.FriendRemarkModifyJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.MyFriendJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.OnlineContactListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserLoginJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.StringUtility;

import java.net.URI;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ContactLogic extends WeaverAbstractLogic {

	private URI mContactLogicUri;
	/**
	 * Last contact list accepted from the server; it starts empty, is replaced only when a fetch
	 * returns a non-null contact list, and is the base for the timestamp check and the online
	 * matching.
	 */
	private ContactListJsonObject mContactList;
	/**
	 * Token from the most recent request that carried one; the details branch reads it here
	 * because that branch takes no token parameter.
	 */
	private String mUserToken;

	public ContactLogic(Context context) {
		super(context);
		mContactLogicUri = StringUtility.generateUri("weaver",
		    "contact", null);
		mContactList = new ContactListJsonObject();
		WeaverService.getInstance().registerLogicHandler(mContactLogicUri, this);
	}

	@Override
	public void doHandleRequest(WeaverRequest req) {
		if (req != null) {
			Log.e(this.getClass(), "ContactLogic handle request:" + req.toString());
			String path = req.getURI().getPath();

			if ("/getContactsList".equals(path)) {	//获取通讯录
				// This branch and the next two read the token under key "user_token", while the
				// add, delete and modify handlers read "token".
				mUserToken = (String) req.getParameter("user_token");
				int showBinding = (Integer) req.getParameter("showBinding");
				updateContactList(req, mUserToken, 0L, 0L, showBinding);
				return;
			}

			if ("/updateListTime".equals(path)) {
				// list_times must be a non-null map; its USER_FRIEND_ID_LIST entry carries the
				// server's list and user timestamps, and without that entry nothing is refetched.
				HashMap<String, UserLoginJsonObject.Infos> lists = (HashMap<String, UserLoginJsonObject.Infos>) req.getParameter("list_times");
				UserLoginJsonObject.Infos contactListUpdateTime = lists.get("USER_FRIEND_ID_LIST");

				// refresh only when the contact list time stamps are out of sync
				if (contactListUpdateTime != null
						&& (mContactList.getUpdateAt() != contactListUpdateTime.getListUpdateAt()
						|| mContactList.getUserUpdateAt() != contactListUpdateTime.getUserUpdateAt())) {
					// Example: a stored updateAt of 100 against an incoming 120 differs, so the
					// list is refetched; the fetched list then replaces mContactList, and its
					// timestamps are what the next check compares against.
					mUserToken = (String) req.getParameter("user_token");
					int showBinding = (Integer) req.getParameter("showBinding");
					updateContactList(req, mUserToken, contactListUpdateTime.getListUpdateAt(), contactListUpdateTime.getUserUpdateAt(), showBinding);
					// Runs after updateContactList so online users are matched against the freshly
					// stored list.
					getOnlineList(mUserToken);
				}
				return;
			}
			
			if ("/onlineList".equals(path)) {	//获取在线列表
				mUserToken = (String) req.getParameter("user_token");
				// get online user list, and compare it with the whole list
				getOnlineList(mUserToken);
				return;
			}

			if ("/contactDetails".equals(path)) {	//获取好友资料
				String friendId = (String) req.getParameter("contact_id");
				String mobileNo = (String)req.getParameter("contact_mobile_no");
				MyFriendJsonObject result = null;
				try {
					// Sends the stored mUserToken, which is null if no earlier request set it; a
					// NetworkErrorException is only printed and leaves result null, answered as
					// NETWORK_FAILURE below.
					result = WeaverBaseAPI.myFriend(mUserToken,friendId,mobileNo);
				} catch (NetworkErrorException e1) {
					e1.printStackTrace();
				}

				if (result == null) {
					req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
				}
				else if (result.getError_code() != null) {
					String codeString = result.getError_code();
					if (codeString != null) {
						// The status is 400 plus the numeric value of lastSubString(codeString,
						// 3): a substring of "012" gives 412. A non-numeric substring throws
						// NumberFormatException here. The message is the code string, a colon and
						// error_info.
						int code = Integer.parseInt(StringUtility.lastSubString(
						    codeString, 3)) + 400;
						req.setResponse(
						    code,
						    new StringBuilder(codeString).append(":")
						        .append(result.getError_info()).toString());
					}
				}
				else {
					req.setResponse(WeaverConstants.RequestReturnCode.OK, result);
				}
				return;
			}
			
			if ("/AddContactPerson".equals(path)) {	//添加好友
				addFriend(req);
				return;
			}

			if ("/DeleteContactPerson".equals(path)) {	//删除好友
				deleteFriend(req);
				return;
			}
			
			if ("/modify".equals(path)) {	//修改好友备注名
				modifyFriendRemark(req);
				return;
			}
		}
	}

	/**
	 * 
	 * @param req
	 * @param token
	 * 				<p>Required String param: user_token
	 * @param updateAt
	 * @param userUpdateAt
	 * @param showBinding
	 */
	public void updateContactList(WeaverRequest req, String token,
	    long updateAt, long userUpdateAt, int showBinding) {

		// Every outcome answers the request with OK: a network failure leaves result without
		// datas, while a fetch with contacts stores them in DataService and puts them in result.
		ContactListJsonObject newList = null;
		ContactListCustomResultJsonObject result = new ContactListCustomResultJsonObject();
		try {
			// get contacts list from server and forward the result to UI
			newList = WeaverBaseAPI.contactList(token, 0, 500,0L,0L,showBinding);
			
		}
		catch (NetworkErrorException e) {
			e.printStackTrace();
		}
		if (newList != null) {
			List<ContactJsonObject> contactList = newList.getContacts();
			LinkedList<ContactDataItem> datas = new LinkedList<ContactDataItem>();
			// A list with null contacts returns 200 with an empty result, like a network failure.
			if(contactList == null){
				req.setResponse(WeaverConstants.RequestReturnCode.OK, result);
				return;
			}
			for (ContactJsonObject o : contactList) {
				datas.add(ContactDataItem.fromJsonObject(o));
			}
			result.setDatas(datas);
			DataService.getInstance().putDataItems(datas);
			// Replaced only here, after a non-null contact list, so a failed or empty fetch keeps
			// the previous list for later timestamp and online checks.
			mContactList = newList;
		}
		req.setResponse(WeaverConstants.RequestReturnCode.OK, result);
	}

	/**
	 * Fetches online users and stores, as ContactDataItems, each cached contact whose friend id
	 * equals an online user id; it sets no response on any request. Example: online ids 5 and 9
	 * against cached friend ids 5, 6 and 9 store two items.
	 */
	private void getOnlineList(String token) {
		OnlineContactListJsonObject newList = null;
		try {
			newList = WeaverBaseAPI.onlineList(token,1);
		}
		catch (NetworkErrorException e) {
			e.printStackTrace();
		}
		if (newList != null) {
			List<OnlineContactListJsonObject.OnlineContactJsonObject> contactList = newList.getOnLineUsers();
			LinkedList<ContactDataItem> datas = new LinkedList<ContactDataItem>();
			for (OnlineContactListJsonObject.OnlineContactJsonObject c1 : contactList) {
				for (ContactJsonObject c2 : mContactList.getContacts()) {
					if (c1.getUserId() == c2.getFriendId()) {
						datas.add(ContactDataItem.fromJsonObject(c2));
					}
				}
			}
			Log.e("JPA", "Total found:" + datas.size());
			DataService.getInstance().putDataItems(datas);
		}
	}

	private void addFriend(WeaverRequest req) {
		mUserToken = (String)req.getParameter("token");
		String friendIds = (String)req.getParameter("contact_id");
		String friendMobiles = (String) req.getParameter("contact_mobile_no");
		// deviceType, autoAddFriend and forbidPrivacy are unboxed on read, so all three must be
		// present or a NullPointerException is thrown before the server call.
		int deviceType = (Integer) req.getParameter("deviceType");
		boolean autoAddFriend = (Boolean) req.getParameter("autoAddFriend");
		boolean forbidPrivacy = (Boolean) req.getParameter("forbidPrivacy");		

		try {
			FriendAddJsonObject friendAddJsonObject = WeaverBaseAPI.addFriend(mUserToken,
					friendIds,
					friendMobiles,
					deviceType,
					autoAddFriend,
					forbidPrivacy);
			handleResponse(req, friendAddJsonObject);
			
			//添加成功后更新数据库
			if(friendAddJsonObject == null || friendAddJsonObject.getContacts() == null ||  friendAddJsonObject.getContacts().size()==0 )
				return;
			// Only the first returned contact is stored locally, and only after handleResponse has
			// been given the result.
			DataService.getInstance().putDataItem(ContactDataItem.fromJsonObject(friendAddJsonObject.getContacts().get(0)));
		} catch (NetworkErrorException e) {
			req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}

	
	private void deleteFriend(WeaverRequest req){
		mUserToken = (String)req.getParameter("token");
		String friendId = (String)req.getParameter("contact_id");
		String friendMobile = (String)req.getParameter("contact_mobile_no");
		String isCancleBind = null;
		try {
			// The cast has its own try so a delBoth value of another type is swallowed and
			// isCancleBind stays null.
			isCancleBind = (String) req.getParameter("delBoth");
		} catch (Exception e) {
		}
		
		
		try {
			FriendDeleteJsonObject friendDeleteJsonObject = WeaverBaseAPI.deleteFriend(mUserToken, friendId, friendMobile, isCancleBind);
			handleResponse(req, friendDeleteJsonObject);
			
			// Local deletion and the change notification run only when the server gave no error
			// code; handleResponse was already called, so a SQLException below is only printed and
			// sets no other response.
			if( friendDeleteJsonObject.getError_code() == null){
				if (friendId != null) {
					((ContactDao) DataService.getInstance().getDao(ContactDataItem.class)).delete(Long.parseLong(friendId));
				}
				//删除成功后通知更新
				DataService.getInstance().notifyDataChange(ContactDataItem.class, null);
			}
		} catch (SQLException e) {		
			e.printStackTrace();
		} catch (NetworkErrorException e) {
			req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}
	
	
		
	private void modifyFriendRemark(WeaverRequest req)
	{
		mUserToken = (String)req.getParameter("token");
		String friendId = (String)req.getParameter("contact_id");
		String remark = (String)req.getParameter("remark");
		
		try {
			// Only the server is updated here; no local data item is changed or notified.
			FriendRemarkModifyJsonObject friendRemarkModifyJsonObject = WeaverBaseAPI.modifyFriendRemark(mUserToken, friendId, remark);
			handleResponse(req, friendRemarkModifyJsonObject);
		} catch (NetworkErrorException e) {
			req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);	
		}
		
	}
}
