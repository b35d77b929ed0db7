/*
 * Holds what is known about one managed app from three sources: the update server, the APK folder
 * on external storage, and the installed package. Checkers and the installer write the
 * package-private fields directly. The getters merge these fields, each getter with its own order
 * of precedence. The record also carries the dialogs and button listeners a caller attaches, and
 * the auto download flag that decides whether the background pass downloads or only checks the
 * server.
 */
package com.lenovo.vcs.apk.installer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppOverallInfor implements Serializable{
    private static final long serialVersionUID = 6920908794959419462L;
    ApkInstallManager.AppPackage mAppPackage = null;
    
    String mPackageName = "";
    /**
     * An empty string means no APK was located; the install paths compare against "" before
     * opening the installer.
     */
    String mApkFilePathWithNameOnSdcard = "";
    String mApkFileNameOnServer = "";
    /**
     * Set to null by a failed config lookup, which callers treat as being unable to check the
     * server.
     */
    String mApkAvailableCheckUrl = "";
    String mApkDownloadUrl = "";
    String mAppDescription = "";
    
    int mVersionCodeOnAndroid = 0;
    int mVersionCodeOnServer = 0;
    int mVersionCodeOnSdcard = 0;
    
    /**
     * "0.0.0" marks the app as not installed. The static constant is a compile-time value, so it
     * is ready before this instance field is set.
     */
    String mVersionNameOnAndroid = mDefatultVersionName;
    static final String mDefatultVersionName = "0.0.0";
    String mVersionNameOnServer = "";
    String mVersionNameOnSdcard = "";
    
    
    Drawable mAppIconOnAndroid = null;
    Drawable mAppIconOnServer = null;
    Drawable mAppIconOnSdcard = null;
    
    
    String mClientPlatform = "";
    
    boolean mIsAvailableOnServer = false;
    boolean mIsAvailableOnSdcard = false;
    boolean mIsLocalInstalled = false;
    AlertDialog mNotificationDialog = null;
    ProgressDialog mCheckAvailableProgressDialog = null;
    DialogInterface.OnClickListener mNotificationPostiveButton = null;
    DialogInterface.OnClickListener mNotificationNegativeButton = null;
    /**
     * True by default; addApp clears it for the host app's own package.
     */
    boolean mAutoDownload = true;
    boolean mIsDownloading = false;
    
    
    public AppOverallInfor(ApkInstallManager.AppPackage appPackage) {
        mAppPackage = appPackage;
    }
    
    public String getAppPackageName() {
        return mAppPackage.getPackageName();
    }
    /*
     * The ordered of version availbility is 1. From server 2. From SD card 3.
     * Android local
     */
    public String getVersionName() {
        String versionName;
        // A null or empty value skips that source; the installed name is the final fallback and is
        // returned without any emptiness check.
        if (mVersionNameOnServer != null && !mVersionNameOnServer.equals("")) {
            versionName = mVersionNameOnServer;
        } else if (mVersionNameOnSdcard != null && !mVersionNameOnSdcard.equals("")) {
            versionName = mVersionNameOnSdcard;
        } else {
            versionName = mVersionNameOnAndroid;
        }
        return versionName;
    }

    /**
     * Only the server value is reported; it stays 0 until a server check fills it.
     */
    public int getVersionCode() {
        return mVersionCodeOnServer;
    }

    public String getAppDescription() {
        return mAppDescription;
    }

    /*
     * The ordered of icon availbility is 1. From server 2. Android local 3.
     * From SD card
     */
    public Drawable getAppIcon() {
        Drawable appIcon;
        if (mAppIconOnServer != null) {
            appIcon = mAppIconOnServer;
        } else if (mAppIconOnAndroid != null) {
            appIcon = mAppIconOnAndroid;
        } else {
            appIcon = mAppIconOnSdcard;
        }
        return appIcon;
    }
}
