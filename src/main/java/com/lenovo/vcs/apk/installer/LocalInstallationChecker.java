/*
 * Reads the installed copy of one app from PackageManager and copies its version code, version
 * name and icon onto the shared record, marking it installed or not.
 */
package com.lenovo.vcs.apk.installer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lenovo.vcs.weaver.enginesdk.common.Log;

public class LocalInstallationChecker{
    private Class<?> TAG = LocalInstallationChecker.class;
	private Context mContext = null;
	private AppOverallInfor mAppInfor = null;
	public LocalInstallationChecker(Context context, AppOverallInfor appInfor) {
		mContext = context;
		TAG = this.getClass();
		mAppInfor = appInfor;
    }
   /**
    * Resolves the app by its package name with no extra flags; an unknown package only prints the
    * exception and leaves info null.
    */
   public void check() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo info = null;  
        String packageName = mAppInfor.mAppPackage.mPackageName;
        try {
        	info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
        // Fields are reset before applying info, so an app removed since the last check does not
        // keep its old version, icon or installed flag.
        mAppInfor.mVersionCodeOnAndroid = 0;
        mAppInfor.mVersionNameOnAndroid = AppOverallInfor.mDefatultVersionName;
        mAppInfor.mAppIconOnAndroid = null;
        mAppInfor.mIsLocalInstalled = false;
        if(info != null) {
       	 	mAppInfor.mVersionCodeOnAndroid = info.versionCode;
       	 	mAppInfor.mVersionNameOnAndroid = info.versionName;
       	    mAppInfor.mAppIconOnAndroid = info.applicationInfo.loadIcon(pm);

       	 	Log.i(TAG,"Existed installation packageName: " + packageName + "versionCode: " + mAppInfor.mVersionCodeOnAndroid + "versionName: " + mAppInfor.mVersionNameOnAndroid);
       	 	mAppInfor.mIsLocalInstalled = true;
        }
    }
}
