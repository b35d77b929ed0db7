/*
 * Lists the server interfaces the app calls, each paired with the key under which its URL appears
 * in the downloaded API list. getConfigKey returns that key, the kind of string APICache.getAPI
 * looks up.
 */
package com.lenovo.vcs.familycircle.tv.data.serverapi;

/**
 * 用于存储与服务器接口的ID
 */


public enum APIName {
    // 私信
    CHAT_LIST("chat_list"),
    CHAT_DELETE("chat_delete"),
    CHAT_DELETEALL("chat_deleteall"),
    CHAT_SETAUDIOPLAY("chat_setaudioplay"),
    /**
     * CHAT_SETALLREAD and MESSSAGE_READ share this key, so both resolve to the same URL.
     */
    CHAT_SETALLREAD("chat_setallread"),

    // 私信历史会话
    HISTORY_LIST("ConvHistoryLs"),
    /**
     * Keys mix naming styles and must match the server's config keys exactly, since the cache uses
     * a case-sensitive HashMap.
     */
    HISTORY_DELETE("ConHistoryDelete"),
    HISTORY_READ("ConHistoryRead"),
    MESSAGELIST("message"),

    // 私信消息已读
    MESSSAGE_READ("chat_setallread"),

    // 好友
    CONTACT_GET_RECOMMEND("recommend_list"),
    /**
     * CONTACT_GET_INVITED and CONTACT_GET_CURRENT share the GetContacts key and so resolve to the
     * same URL.
     */
    CONTACT_GET_INVITED("GetContacts"),
    CONTACT_SINGLE_DELETE("DeleteContactPerson"),
    CONTACT_SINGLE_MODIFY("ModifyFriendRemark"),
    CONTACT_SINGLE_QUERY ("MyFriend"),
    CONTACT_GET_CURRENT("GetContacts"),
    CONTACT_USER_DETAIL("GetUserDetail"),
    CONTACT_ADD_FRIEND("AddContactPerson"),
    CONTACT_MODIFY_USERDETAIL("ModifyUserDetail"),


    // 用户信息或登录
    ACCOUNT_WEAVER_LOGIN("UserLogin"),
    ACCOUNT_REGISTER_ONE("UserRegister"),
    ACCOUNT_ACTIVE_TOKEN("GetNewToken"),
    ACCOUNT_LENOVO_LOGIN("ShowUserInfomation"),
    ACCOUNT_DEFAULT_LOGIN("TempUserInformation"),
    // TV登录口令
    ACCOUNT_GETTV_PASSWD("GetTVPassword"),
    ACCOUNT_UPLOAD_MYLOGO("UploadPicture"),


    //升级接口
    WEAVER_UPGRADE("WeaverUpdate_json"),


    //OSS重定向
    UPDATEREDIRECT("updateredirect_q"),

    WEAVERHELPER_URL("tv_ban"),

    //条漫推荐接口
    RECOMMENDATION_FRONTLIST("cms_rcmfront"),
    RECOMMENDATION_DETAIL("cms_contents"),

    //礼包接口
    GIFT_LIST("gift_list"),
    GIFT_CHECKNEW("gift_checknew"),
    GIFT_RECEIVE("gift_receive"),

    //照片相关
    SHARE_LIST("sharelist"),
    SHARE_HAS_NEW("shareLatest"),
    SHARE_COMMENT_LIST("commentlist"),
    USER_PRAISE_GET_COUNT("coutUserPraise"),

    //催画相关
    URGE_PHOTO("share_urgemsg"),
    URGE_PHOTO_WEEKLY_BOOK("share_urgebook"),
    URGE_PHOTO_WEEKLY_CANCLE("share_urgedel"),
    URGE_PHOTO_GET("share_geturge"),

     //自动绑定
    ISBEBAND("GetBeBind"),

    BANDPHONEDATA("PicRank"),

    GETMSGPHONENUMBER("GetTvMobile"),
    SETMSGPHONENUMBER("SetTvMobile"),

    //获奖增加tv端的统计数据
    ADD_AWARD_NUM("useraction_add"),

    //联系人绑定提示框
    CHECK_USER_AWARD("useraction_check"),

    //联系人绑定提示框
    CHECK_AWARD_STATE("useraction_action"),

    //联系人绑定提示框
    CONTACT_BIND_PHONE("conmessage_send");

    private String mAPIName;

    APIName(final String apiName) {
        mAPIName = apiName;
    }

    public String getConfigKey() {
        return mAPIName;
    }
}
