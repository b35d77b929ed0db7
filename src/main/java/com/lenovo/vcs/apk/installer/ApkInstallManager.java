/*
 * Static entry point that owns a single ApkInstaller and forwards app registration, update checks,
 * user-started installs, notification dialogs and availability queries to it. initialize must run
 * first: until it has created the installer, every other method does nothing, and the two query
 * methods return false or null. Each method reads the installer under a lock but makes the call
 * after releasing it, which works because the installer is never replaced once set. AppPackage is
 * the fixed catalogue of apps that addPackageApp wraps, and AppInfor is the value holder returned
 * by getAvailableAppInfor.
 */
package com.lenovo.vcs.apk.installer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class ApkInstallManager {
    private static ApkInstaller mInstaller = null;
    /**
     * Overwritten on every initialize call, while the installer keeps the Context it was first
     * created with.
     */
    static Context mContext = null;
    /**
     * The lock object for every check of mInstaller in this class.
     */
    private static String mSynchronizationController = "mInstaller";

    /**
     * Repeated calls are harmless: the installer is created only on the first call.
     */
    public static void initialize(Context context) {
        mContext = context;
        synchronized (mSynchronizationController) {
            if (mInstaller == null) {
                mInstaller = new ApkInstaller(context);
            }
        }
    }

    /**
     * Builds a new AppOverallInfor on each call and hands it to the installer; this method does no
     * duplicate check of its own.
     */
    public static void addPackageApp(AppPackage appPackage) {
        synchronized (mSynchronizationController) {
            if (mInstaller != null) {
                AppOverallInfor appInfor = new AppOverallInfor(appPackage);
                mInstaller.addApp(appInfor);
            }
        }
    }

    public static void checkUpdate() {
        boolean isRun = false;
        synchronized (mSynchronizationController) {
            if (mInstaller != null) {
                isRun = true;
            }
        }
        // The installer is never reset to null, so calling it outside the lock after the check
        // still sees a non-null value.
        if (isRun) {
            mInstaller.start();
        }
    }

    public static void startInstall(String packageName) {
        boolean isRun = false;
        synchronized (mSynchronizationController) {
            if (mInstaller != null) {
                isRun = true;
            }
        }
        if (isRun) {
            mInstaller.triggerInstallfromUser(packageName);
        }
    }

    /**
     * Forwards all arguments unchanged, including the custom notify period in milliseconds, to the
     * installer's default notification handling.
     */
    public static void triggerNotify(String packageName, boolean showWithUpdates,
            boolean showNoUpdates, AlertDialog regularNotifyDialog,
            ProgressDialog manualProgressDialog,
            DialogInterface.OnClickListener notificationPostiveButton,
            DialogInterface.OnClickListener notificationNegativeButton, long customizedNotifyPeriodMS) {
        boolean isRun = false;
        synchronized (mSynchronizationController) {
            if (mInstaller != null) {
                isRun = true;
            }
        }
        if (isRun) {
            mInstaller.triggerNotificationByDefault(packageName, showWithUpdates, showNoUpdates,
                    regularNotifyDialog, manualProgressDialog, notificationPostiveButton,
                    notificationNegativeButton, customizedNotifyPeriodMS);
        }
    }
    
    /**
     * Returns false until initialize has run; afterwards the result is the installer's check for a
     * file on the SD card.
     */
    public static boolean isAvailable(String packageName) {
        boolean isRun = false;
        synchronized (mSynchronizationController) {
            if (mInstaller != null) {
                isRun = true;
            }
        }

        boolean ret = false;
        if (isRun) {
            ret = mInstaller.isAvailableOnSdCard(packageName);
        }
        return ret;
    }
    
    /**
     * Returns null until initialize has run.
     */
    public static AppInfor getAvailableAppInfor (String packageName) {
    	boolean isRun = false;
    	synchronized(mSynchronizationController){
    		if(mInstaller != null) {
    			isRun = true;
    		}
    	}
    	AppInfor ret = null;
        if (isRun) {
            ret = mInstaller.getAvailableAppInfor(packageName);
        }
    	return ret;
    }

    /**
     * Each constant bundles a display name, description, package name, config server URL, JSON key
     * and Platform. Several constants share a package name and config URL and differ only in name
     * or platform.
     */
    public enum AppPackage {
        WEAVERTEST("友约Test", "交友利器", "com.lenovo.videotalk.phone",
                "http://api.test.config-host.example/1.0/config/getConfig.json", "WeaverUpdate_json",
                Platform.PHONE),
        WEAVERDEVELOPE("友约Dev", "交友利器", "com.lenovo.videotalk.phone",
                "http://api.dev.config-host.example/1.0/config/getConfig.json", "WeaverUpdate_json",
                Platform.PHONE),
        PAPAVIDEOTEST("啪啪视频", "彻底去除无聊，管用", "com.lenovo.videotalk.phone.randomcall",
                "http://api.papa.config-host.example/1.0/config/getConfig.json", "WeaverUpdate_json",
                Platform.PAPA),
        PAPAVIDEODEV("啪啪视频", "彻底去除无聊，管用", "com.lenovo.videotalk.phone.randomcall",
                "http://api.papa.config-host.example/1.0/config/getConfig.json", "WeaverUpdate_json",
                Platform.PAPA),
        WEAVERONLINE("友约", "交友利器", "com.lenovo.videotalk.phone",
                "http://api.config-host.example/1.0/config/getConfig.json", "WeaverUpdate_json",
                Platform.PHONE),
        PAPAVIDEO("啪啪视频", "彻底去除无聊，管用", "com.lenovo.videotalk.phone.randomcall",
                "http://api.papa.config-host.example/1.0/config/getConfig.json", "WeaverUpdate_json",
                Platform.PAPA),
        MAGICSHOW("魔力秀", "整蛊专家", "com.lenovo.vcs.magicshow",
                "http://api.config-host.example/1.0/config/getConfig.json", "WeaverUpdate_json",
                Platform.MAGICSHOW),
        MANGIRLPAPAVIDEO("Man Girl啪啪","彻底去除无聊，管用","com.lenovo.videotalk.phone.randomcall",
                "http://api.papa.config-host.example/1.0/config/getConfig.json", "WeaverUpdate_json",
                Platform.PAPA);
        
        
        protected String mAppName;

        protected String mPackageName;

        protected String mConfigServerUrl;

        protected String mUpgradeJSON;

        protected Platform mPlatform;

        protected String mDescription;

        AppPackage(String appName, String description, String packageName, String configServerUrl,
                String upgradeJson, Platform platform) {
            mAppName = appName;
            mPackageName = packageName;
            mConfigServerUrl = configServerUrl;
            mUpgradeJSON = upgradeJson;
            mPlatform = platform;
            mDescription = description;
        }

        protected String getAppName() {
            return mAppName;
        }

        protected String getDescription() {
            return mDescription;
        }
        
        protected String getPackageName() {
            return mPackageName;
        }

        // The system property weaver.api.host ("host:port") takes the place of the config host.
        protected String getConfigServerUrl() {
            String host = System.getProperty("weaver.api.host");
            return host == null ? mConfigServerUrl : mConfigServerUrl.replaceFirst("//[^/]+", "//" + host);
        }

        protected String getUpgradeJSON() {
            return mUpgradeJSON;
        }
    }

    /**
     * Maps each platform to the id string returned by getPlatformId.
     */
    enum Platform {
        WIN7("0"), PHONE("1"), WIN8("2"), TV("3"), MAGICSHOW("15"), PAPA("16");
        String mPlatformId;

        Platform(String platformId) {
            mPlatformId = platformId;
        }

        public String getPlatformId() {
            return mPlatformId;
        }
    }
    
    /**
     * Plain value holder with mutable fields and getters and setters; strings default to empty,
     * the version code to 0 and the icon to null.
     */
    public static class AppInfor {
    	String mPackageName = "";
    	String mName = "";
    	String mDescription = "";
    	int mVersionCode = 0;
    	String mVersionName = "";
    	Drawable mIcon = null;
    	
    	/**
    	 * Stays false until a caller sets it with setmIsAvailable.
    	 */
    	boolean mIsAvailable = false;

        public String getmPackageName() {
            return mPackageName;
        }

        public void setmPackageName(String mPackageName) {
            this.mPackageName = mPackageName;
        }

        public String getmName() {
            return mName;
        }

        public void setmName(String mName) {
            this.mName = mName;
        }

        public String getmDescription() {
            return mDescription;
        }

        public void setmDescription(String mDescription) {
            this.mDescription = mDescription;
        }

        public int getmVersionCode() {
            return mVersionCode;
        }

        public void setmVersionCode(int mVersionCode) {
            this.mVersionCode = mVersionCode;
        }

        public String getmVersionName() {
            return mVersionName;
        }

        public void setmVersionName(String mVersionName) {
            this.mVersionName = mVersionName;
        }

        public Drawable getmIcon() {
            return mIcon;
        }

        public void setmIcon(Drawable mIcon) {
            this.mIcon = mIcon;
        }

        public boolean ismIsAvailable() {
            return mIsAvailable;
        }

        public void setmIsAvailable(boolean mIsAvailable) {
            this.mIsAvailable = mIsAvailable;
        }
        
        /**
         * Sets the same defaults as the field initializers, so a fresh instance never holds null
         * strings.
         */
        public AppInfor() {
        	mPackageName = "";
        	mName = "";
        	mDescription = "";
        	mVersionCode = 0;
        	mVersionName = "";
        	mIcon = null;
        	mIsAvailable = false;
        }
    	
    }
}
