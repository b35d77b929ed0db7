/*
 * Maps each kind of server notice to its integer code; getNoticyType returns the code, which
 * MsgBroadCastReceiver compares with TEXT_MEDIA (700) to decide whether to show a notification.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

public enum MsgNoticeType {
	
	DEL_CONTACT(401),
	ADD_CONTACT(402),
	MODIFY_CONTACT(403),
	CANCEL_COMMON_CONTACT(404),
	ADD_COMMON_CONTACT(405),
	ADD_HISTORY(406),
	DEL_HISTORY(407),
	MODIFY_ACCOUNT(408),
	MODIFY_HISTORY(409),
	
	/*
	 * 通知消息类
	 */
	CLEAR_UNREAD_MSG(501),
	MARK_VOICE_READ(502),
	
	/*
	 * 发布圈圈广播
	 */
	PUBLISH_FEED(900),
	
	/*
	 * 问候消息
	 */
	GREET_TEXT(801),
	GREET_VIDEO(800),
	
	/*
	 * 圈圈动态广播
	 */
	ADD_COMMENT(1100),
	
	/*
	 * 收到（文本/语音/视频）消息
	 */
	TEXT_MEDIA(700),
	
	/*
	 *强制某个设备登出
	 */
	FORCE_LOGOUT_TYPE(202);
	int mNoticeType = 0;
	
	private MsgNoticeType(int noticeType){
		mNoticeType = noticeType;
	}
	public int getNoticyType(){
		return mNoticeType;
	}
}
