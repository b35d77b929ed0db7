/*
 * Holds a user's settings as int flags, with three type codes that identify which setting a change
 * targets. The constructor runs init so every flag starts at -1 instead of Java's default 0, which
 * lets a flag that was never filled in be told apart from 0; userId stays null until set.
 */
package com.lenovo.vctl.weaverth.model;

/**
 * 用户 设置实体类
 */
public class AccountSetting {
    private String userId;
    private int isBinded;
    private int isShield;
    private int isNotificationSoundOn;//通知可播放声音开关
    private int isWatchingTV;

    /**
     * Codes 1 to 3 correspond to the shield, notification-sound and watching-TV flags; isBinded
     * has no code here.
     */
    public final static int SETTING_TYPE_SHIELD = 1; // 设置：屏蔽好友
    public final static int SETTING_TYPE_NOTIFICATION_SOUND = 2; // 设置：开启通知播放声音
    public final static int SETTING_TYPE_WATCHING_TV = 3; // 设置：看电视

    public AccountSetting() {
        init();
    }

    private void init(){
        setIsBinded(-1);
        setIsShield(-1);
        setIsNotificationSoundOn(-1);
        setIsWatchingTV(-1);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsBinded() {
        return isBinded;
    }

    public void setIsBinded(int isBinded) {
        this.isBinded = isBinded;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIsNotificationSoundOn() {
        return isNotificationSoundOn;
    }

    public void setIsNotificationSoundOn(int isNotificationSoundOn) {
        this.isNotificationSoundOn = isNotificationSoundOn;
    }

    public int getIsWatchingTV() {
        return isWatchingTV;
    }

    public void setIsWatchingTV(int isWatchingTV) {
        this.isWatchingTV = isWatchingTV;
    }
}
