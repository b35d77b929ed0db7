/*
 * Defines the codes used to tell a channel which kind of task has finished. Each NOTICE_TYPE
 * constant carries its numeric code as a string, which is read back with getTypeValue.
 */
package com.lenovo.vcs.familycircle.tv.util;

/**
 * @Description:用于通知channel完成对应任务类型
 */
public class SendNotificationType {

    public enum NOTICE_TYPE {
        DEL_CONTACT("401"), // （线上PC）好友删除
        ADD_CONTACT("402"), // （线上PC）好友添加（含同意许可、直接添加）
        MODIFY_CONTACT("403"), // （PC线上）好友信息更变（对方及自己更新启动信息、好友改备注）
        CANCEL_COMMON_CONTACT("404"), // 取消常用联系人（本地open）
        ADD_COMMON_CONTACT("405"), // 添加常用联系人（本地open）
        ADD_HISTORY("406"), // 新增历史帐号(本地open)
        DEL_HISTORY("407"), // 删除历史帐号(本地open)
        MODIFY_ACCOUNT("408"), // 修改表账号自己登录帐号（本地open）
        MODIFY_HISTORY("409"), // 修改历史帐号（本地Open）
        TEXT_AUDIO("700"), // （线上）文本信息、语音信息
        CLEAR_UNREAD_MSG("501"), // （线下/PC）清除所有未读（本地Open） ；
        MARK_VOICE_READ("502"), // （线下/PC）语音已读（本地Open） ；
        PUBLISH_FEED("900"), // 发布讯息（线上）；
        GREET_TEXT("801"), // 发送文字打招呼（本地Open）；
        GREET_VIDEO("800"), // 视频打招呼（本地Open）
        PUBLISH_LEAVEMSG("901"), // 留言（本地Open）
        ADD_REPLY("902"), // 回复
        MSG_GET("106"),
        ADD_COMMENT("1100"); // 评论

        /**
         * Holds the code as text; for example, ADD_CONTACT gives "402". The codes do not follow
         * declaration order (TEXT_AUDIO "700" comes before CLEAR_UNREAD_MSG "501"), so ordinal()
         * is not the code.
         */
        private String typeValue;

        private NOTICE_TYPE(String value) {
            this.typeValue = value;
        }

        public String getTypeValue() {
            return this.typeValue;
        }
    }

}
