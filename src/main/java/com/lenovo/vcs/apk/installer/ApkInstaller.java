/*
 * Keeps a list of app records and, on a background thread, decides for each one whether to check
 * the server, download its APK into a folder under the public Downloads directory, and open the
 * system installer for it. start() runs installAllpackages, which limits work with a start time
 * stored in UserPreferences and skips downloads off Wi-Fi unless the interval has passed; apps
 * with auto download off only get a server check. The UI-facing methods look records up by package
 * name. triggerNotificationByDefault attaches the caller's dialogs and listeners, then shows an
 * update or no-update notice. triggerInstallfromUser installs at once, or downloads first on an
 * AsynchronousTask. Records must be added with addApp before any of these lookups can find them.
 */
package com.lenovo.vcs.apk.installer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.lenovo.vcs.apk.installer.common.AsynchronousTask;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ApkInstaller{
    /**
     * Passed to every Log call; the constructor replaces it with the runtime class, so a subclass
     * logs under its own class.
     */
    private Class<?> TAG = ApkInstaller.class;
	private Context mContext = null;
	private List<ApkInstallManager.AppPackage> mPackageNameList;
	private List<AppOverallInfor> mAppInforList;
	static final ApkInstallManager.Platform mPlatform = ApkInstallManager.Platform.PHONE;
	public static int mIconId = 0;
	private boolean mSupportUpgrade = true;
	private boolean mSupportNotifyInstall = false;
	/**
	 * Folder for downloaded APKs, with a trailing slash, resolved once when the installer is built
	 * and passed to every checker and downloader call below.
	 */
	private String mApkFileLocation = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/vcs-installer/";
    Drawable mDrawable = null;
    /**
     * One hour; the next field turns it into 1 * 3,600,000 = 3,600,000 ms, the minimum gap between
     * starts before installAllpackages works off Wi-Fi.
     */
    private final long mTrigerIntervalHour = 1;
    private final long mTrigerIntervalMs = mTrigerIntervalHour * 3600000L; 
    
    /**
     * Passed through unchanged as the last argument of every ApkDownloader.download call.
     */
    private boolean mPreferSysDownloadService = false;
	public int getAppSize() {
	    return mAppInforList != null ? mAppInforList.size() : 0;
	}
	
	public Drawable getDrawable() {
        return mDrawable;
    }
	/**
	 * Sets the process-wide log tag and initializes UserPreferences, which isTriggerNotification
	 * and installAllpackages read and write for their stored times.
	 */
	public ApkInstaller(Context context) {
		mContext = context;
		mPackageNameList = new ArrayList<ApkInstallManager.AppPackage>();
		mAppInforList = new ArrayList<AppOverallInfor>();
		TAG = this.getClass();
		Log.setLogTag("VCS-INSTALLER");
		UserPreferences.init(mContext);
	}
	
	public boolean isSupportUpgrade() {
		return mSupportUpgrade;
	}
	
	public void setSupportUpgrade(boolean spuportUpgrade) {
		this.mSupportUpgrade = spuportUpgrade;
	}
	
	/**
	 * Returns false only for a null argument; any non-null package is appended, duplicates
	 * included.
	 */
	public boolean addPackage(ApkInstallManager.AppPackage packageName) {
		boolean ret = false;
		if (packageName != null) {			
			try {
			    this.mPackageNameList.add(packageName);
			}  catch (Exception e) {
		         e.printStackTrace();
		    }
			
		    ret = true;
		}
		
		return ret;
	}
	
    /**
     * The host app's own package is forced to mAutoDownload false, so installAllpackages only
     * queries the server for it. When the package name is already present, the first record stays,
     * the new one is dropped, and the method still returns true.
     */
    public boolean addApp(AppOverallInfor appInfor) {
        boolean ret = false;
        if (appInfor != null) {
            try {
                if (appInfor.mAppPackage.mPackageName.equals(mContext.getApplicationInfo().packageName)){
                    appInfor.mAutoDownload = false;
                }
                AppOverallInfor appOverallInfor = getAppInfor(appInfor.mAppPackage
                        .mPackageName);
                if (appOverallInfor == null) {
                    this.mAppInforList.add(appInfor);
                }
            }  catch (Exception e) {
                e.printStackTrace();
            }
            
            ret = true;
        }
        
        return ret;
    }
    /**
     * Linear search that returns the first record whose package name matches, or null; every
     * public method that takes a package name returns early or false on null.
     */
    private AppOverallInfor getAppInfor(String packageName) {
        for (int i = 0; i < mAppInforList.size(); i++) {
            
            if (mAppInforList.get(i).mAppPackage.getPackageName().equals(packageName)) {
                return mAppInforList.get(i);
            }   
        }
        
        return null;
    }
	/**
	 * Each call starts a new thread and returns true at once, before any work is done; an
	 * exception from the pass is logged and ends that thread.
	 */
	public boolean start() {
	    Runnable timerTask = new Runnable() {
            public void run() {
                try {
                    execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Cause: ", e);
                }
            }
        };
        
        Thread executer = new Thread(timerTask);
        executer.start();
        return true;
    }

    /**
     * Returns null when no file exists at the recorded path. Otherwise it builds an ACTION_VIEW
     * intent with the APK MIME type, and sets FLAG_ACTIVITY_NEW_TASK because the context may not
     * be an Activity.
     */
    static Intent creatInstallIntent(AppOverallInfor appInfor) {      
        Intent intent = null;
        
        File fileDonwloaded = new File(appInfor.mApkFilePathWithNameOnSdcard);
		if (fileDonwloaded.exists()) {
		    intent = new Intent(Intent.ACTION_VIEW);
		    Uri u = Uri.fromFile(fileDonwloaded);
		    intent.setDataAndType(u,"application/vnd.android.package-archive");
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		return intent;
    }
    /**
     * True means the installer screen was requested, not that installation finished; false when
     * the APK file is missing.
     */
    private boolean triggerInstall(AppOverallInfor appInfor) {
        boolean ret = false;
        Intent intent = creatInstallIntent(appInfor);
        if (intent != null) {
            mContext.startActivity(intent);
            Log.i(TAG, appInfor.mApkFilePathWithNameOnSdcard + "is triggered being installed.");
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * Relies on mIsAvailableOnSdcard from an earlier check and does not refresh it. If set, the
     * installer opens on the calling thread; otherwise the download runs on an AsynchronousTask
     * and then installs.
     */
    public void triggerInstallfromUser(final String packageName) {

        final AppOverallInfor appInfor = getAppInfor(packageName);
        if (appInfor == null) {
            return;
        }
        // The lock covers only this decision; the asynchronous download runs after it is released.
        synchronized (appInfor) {
            if (appInfor != null) {
                if (appInfor.mIsAvailableOnSdcard) {
                    triggerInstall(appInfor);                
                }
                else {
                   AsynchronousTask.AsynchronousExecuter executer = new AsynchronousTask.AsynchronousExecuter() {                
                        @Override
                        public void execute(AsynchronousTask task) {
                            // Reads back the record stored under the key "appInfor" below;
                            // downloadAndInstallOnePackage does nothing unless an earlier server
                            // check set mIsAvailableOnServer.
                            downloadAndInstallOnePackage((AppOverallInfor) task.getParameter("appInfor"));
                        }            
                    };
        
                    AsynchronousTask task = new AsynchronousTask(executer);
                    task.addParameter("appInfor", appInfor);
                    task.start();
                }
    
            }
        }
    }
    /**
     * False for an unknown package name; otherwise runs the full refresh and zip check of the
     * overload below.
     */
    public boolean isAvailableOnSdCard(String packageName) {
        AppOverallInfor appInfor = getAppInfor(packageName);
        return appInfor != null ? isAvailableOnSdCard(appInfor): false;
	}
	/**
	 * Returns null unless the app is known and its APK passes the SD card and zip check. The
	 * version code comes only from the server value, and the name from the first non-empty source.
	 */
	public ApkInstallManager.AppInfor getAvailableAppInfor(String packageName) {
		ApkInstallManager.AppInfor appInfor = null;
        AppOverallInfor appOverallInfor = getAppInfor(packageName);
        if ((appOverallInfor != null) && isAvailableOnSdCard(appOverallInfor)) {
            appInfor = new ApkInstallManager.AppInfor();
            
            appInfor.setmPackageName(appOverallInfor.mPackageName);
            appInfor.setmIcon(appOverallInfor.getAppIcon());
            appInfor.setmIsAvailable(true);
            appInfor.setmName(appOverallInfor.mAppPackage.getAppName());
            appInfor.setmVersionCode(appOverallInfor.getVersionCode());
            appInfor.setmVersionName(appOverallInfor.getVersionName());
            appInfor.setmDescription(appOverallInfor.getAppDescription());
           
        }
        return appInfor;
	}
	
	/**
	 * Rate limit for notifications: true when notifyPeriodMs <= 0, on the first call, or when more
	 * than notifyPeriodMs has passed since the last allowed one.
	 */
	boolean isTriggerNotification(long notifyPeriodMs) {
	    boolean ret = false;
        long currentTime = System.currentTimeMillis();
        // Defaulting to currentTime makes a missing stored value equal the current time, so the
        // first call counts as due.
        long lastTime = UserPreferences.getLong("VcsApkTriggerNotification", currentTime);
        if (notifyPeriodMs > 0) {
            if (currentTime == lastTime) {
                ret = true;
            }
            else {
                // If the clock moved backwards, currentTime < lastTime, and the result stays false
                // until the clock passes the stored time plus the period.
                if ( (currentTime > lastTime) && (currentTime - lastTime>notifyPeriodMs)) {
                    ret = true;
                }
            }
        }else{
        	ret = true;
        }
        if (ret) {
            // The time is stored only when due, so the period counts from the last allowed
            // notification. Example: period 86,400,000, last allowed 3,600,000 ms ago, gives false
            // and the stored value is kept.
            UserPreferences.setLong("VcsApkTriggerNotification", currentTime);
        }
        
        return ret;
    }
	    
	/**
	 * withUpdated allows the update dialog when an APK is available, and noUpdated allows the
	 * no-update notice when it is not; notifyPeriodMs <= 0 turns the rate limit off.
	 */
	public void triggerNotificationByDefault(String packageName, boolean withUpdated, boolean noUpdated, final AlertDialog dialog,
	        final ProgressDialog progressDialog,
	        final DialogInterface.OnClickListener notificationPostiveButton,
	        final DialogInterface.OnClickListener notificationNegativeButton, long notifyPeriodMs) {
	    // The dialogs and listeners are stored before the lookup; for an unknown package each
	    // setter logs, and the method then returns without a notice.
	    SetAlertDialog(packageName,dialog);
		SetCheckingProgressDialog(packageName,progressDialog);
		SetAlertListener(packageName,notificationPostiveButton,notificationNegativeButton);
		
	    AppOverallInfor appInfor = getAppInfor(packageName);
        if (appInfor != null) {
            // Passing this check uses up the period even when neither flag leads to a notice.
            if (isTriggerNotification(notifyPeriodMs)) {
                boolean isAvailable = isAvailableOnSdCard(packageName);
                Log.e(TAG, "triggerNotificationByDefault  isAvailable: " + isAvailable + " withUpdated: " + withUpdated + " noUpdated: " + noUpdated+"notifyPeriodMs: "+notifyPeriodMs);
                Notifier notifier;
                if (isAvailable) {
                    if (withUpdated) {
                        notifier = new Notifier(mContext, appInfor,this);
                        notifier.notifyByDialog(mContext, appInfor);
                    }
                }
                else {
                    /*
                     * check the server unless the apk is already known to be available there
                     */
                    if (!isAvailable) {
                        // The server is queried only if no earlier check set mIsAvailableOnServer.
                        // The HTTP request runs on the calling thread, with the progress dialog
                        // shown around it.
                        if (!appInfor.mIsAvailableOnServer) {                        
                            notifier = new Notifier(mContext, appInfor,this);
                            notifier.showCheckingProgressDialog();                    
                            isAvailable = checkAvailableOnServer(appInfor);
                            notifier.dismissCheckingProgressDialog();
                        }
                        else {
                            isAvailable = true;
                        }
                    }
                    
                    if (isAvailable) {
                        if (withUpdated) {
                            notifier = new Notifier(mContext, appInfor,this);
                            notifier.notifyByDialog(mContext, appInfor);
                        }
                    }
                    else if (!isAvailable && noUpdated){
                        notifier = new Notifier(mContext, appInfor,this);
                        notifier.notifyAsNoUpdate(mContext, appInfor);
                    }
                }
            }
        }  
	}
	
	/**
	 * Stores the caller's dialog on the record for Notifier to use; false and a log line for an
	 * unknown package.
	 */
	public boolean SetAlertDialog(String packageName, final AlertDialog dialog){
		boolean ret = false;
		AppOverallInfor appInfor = getAppInfor(packageName);
		if(appInfor != null) {			
			appInfor.mNotificationDialog = dialog;
			ret = true;
		} else {
		    Log.e(TAG, "Failed to set AlbertDialog");
		}
		
		return ret;
	}
	
	/**
	 * Same as SetAlertDialog, for the dialog shown while the server check runs.
	 */
	public boolean SetCheckingProgressDialog(String packageName, final ProgressDialog progressDialog){
		boolean ret = false;
		AppOverallInfor appInfor = getAppInfor(packageName);
		if(appInfor != null) {		
			appInfor.mCheckAvailableProgressDialog = progressDialog;
			ret = true;
		} else {
		    Log.e(TAG, "Failed to set mCheckAvailableProgressDialog");
		}
		
		return ret;
	}
	
	/**
	 * Stores both button listeners on the record; false and a log line for an unknown package.
	 */
	public boolean SetAlertListener(String packageName, final DialogInterface.OnClickListener notificationPostiveButton,
			final DialogInterface.OnClickListener notificationNegativeButton){
		boolean ret = false;
        AppOverallInfor appInfor = getAppInfor(packageName);
		if(appInfor != null) {		
			appInfor.mNotificationPostiveButton = notificationPostiveButton;
			appInfor.mNotificationNegativeButton = notificationNegativeButton;
			ret = true;
		} else {
		    Log.e(TAG, "Failed to set AlertListener");
		}
		
		return ret;
	}
	 /**
	  * Does nothing and returns true; a thread started by start() runs its pass to the end.
	  */
	 public boolean stop() {
	        return true;
	    }

	private void execute() {
		installAllpackages();
	}
	
	/**
	 * True only if the refreshed SD card flag is set, the path is non-empty, and the file opens as
	 * a zip archive, which every APK is.
	 */
	public boolean isAvailableOnSdCard(AppOverallInfor appInfor) {
	    boolean ret = true;
	    LocalInstallationChecker localInstallationChecker = new LocalInstallationChecker(mContext, appInfor);
	    ApkAvailableChecker apkAvailableChecker = new ApkAvailableChecker(mContext);
	    if (localInstallationChecker != null) {
	        // Order matters: installed state is refreshed first, then the local database check,
	        // then the scan of mApkFileLocation, which sets the flag and path tested next.
	        localInstallationChecker.check();	 
	        apkAvailableChecker.apkAvailableOnLocalDbCheck(appInfor);
	        apkAvailableChecker.apkAvailableOnScardCheck(appInfor, mApkFileLocation, true);
	    }
	 
	    if ((appInfor.mIsAvailableOnSdcard) && (appInfor.mApkFilePathWithNameOnSdcard != null) && !appInfor.mApkFilePathWithNameOnSdcard.equals("")) {
	        try {
	            // Only whether it opens matters, so the archive is closed at once; a corrupt or
	            // partial file throws and makes the result false.
	            new ZipFile(new File(appInfor.mApkFilePathWithNameOnSdcard)).close();
	        }
	        catch (ZipException e) {
	            Log.e(TAG, "ZipFile " + appInfor.mApkFilePathWithNameOnSdcard + "is not valid in Zip format, Cause: "
	                    , e);
	            ret = false;
	        }
	        catch (IOException e) {
	            Log.e(TAG, "ZipFile " + appInfor.mApkFilePathWithNameOnSdcard + "is not valid in IO,  Cause: ", e);
	            ret = false;
	        }
	   }
	   else {
	       ret = false;
	   }
	    
	    return ret;
	}
	/**
	 * Background path for one app: refresh local state, remove old APKs, fetch the check URL, ask
	 * the server, reuse or download the APK, then notify or open the installer. Returns false when
	 * the URL lookup fails, the server lacks the APK, or the installer could not be started.
	 */
	private boolean installOnePackage(AppOverallInfor appInfor) {
		boolean ret = true;
		LocalInstallationChecker localInstallationChecker = new LocalInstallationChecker(mContext, appInfor);
		ApkDownloader apkDownloader = new ApkDownloader(mContext);
		boolean isInstalled = false;
		
		if (localInstallationChecker != null && apkDownloader != null) {	
			localInstallationChecker.check();
		}
		else {
			return false;
		}
		
		ApkAvailableChecker apkAvailableChecker = new ApkAvailableChecker(mContext);
        if (apkAvailableChecker != null) {
            // Old APK files for this app are removed from the folder before the scan, so the scan
            // finds only current downloads.
            apkAvailableChecker.deleteOldApkFiles(appInfor, mApkFileLocation);
        }
        else {
            return false;
        }
		
        //Can do actual installation
		if ((mSupportUpgrade == false && isInstalled == false) 
		        || (mSupportUpgrade == true)) {
	        // The check URL is fetched again on every call; a null result means the config lookup
	        // failed.
	        InstallerConfiguration.obtainApkCheckUrl(appInfor);
	        if (appInfor.mApkAvailableCheckUrl != null) {
	            apkAvailableChecker.apkAvailableOnServerCheck(appInfor);
	            if (appInfor.mIsAvailableOnServer == true) {	                
        			// Rescanning first reuses an APK already on the SD card instead of downloading
        			// it again.
        			apkAvailableChecker.apkAvailableOnScardCheck(appInfor, mApkFileLocation, true);
        			if (!appInfor.mIsAvailableOnSdcard) {
        			    boolean isSucessful = apkDownloader.download(appInfor, mApkFileLocation, false, mPreferSysDownloadService);
        			    if (isSucessful) {
        			        // After a successful download, the rescan updates the path and flag to
        			        // describe the new file.
        			        apkAvailableChecker.apkAvailableOnScardCheck(appInfor, mApkFileLocation, true);
        			    }
        			}
        			// With no APK path found, nothing is shown and ret stays true.
        			if (!appInfor.mApkFilePathWithNameOnSdcard.equals("")) {
        			    // mSupportNotifyInstall starts false, which takes the else branch and
        			    // opens the installer directly.
        			    if (mSupportNotifyInstall) {
        			        Notifier notifier = new Notifier(mContext, appInfor,this);
        			        // "0.0.0" is what LocalInstallationChecker leaves when the app is not
        			        // installed, so a first install gets a notification and an upgrade
        			        // gets a dialog after a delay.
        			        if (appInfor.mVersionNameOnAndroid.compareTo(AppOverallInfor.mDefatultVersionName) == 0) {
        			            notifier.notifyByNotification(mContext, appInfor);
        			        }
        			        else {
        			            /*
                                 * delay before dialog popup.
                                 */
        			            notifier.delay();
        			            notifier.notifyByDialog(mContext, appInfor);
        			        }		        			        			        
        			    }
        			else {
        			    boolean isSubmitted = triggerInstall(appInfor);        			    
                        if (!isSubmitted) {
                            ret = false;
                        }
        			}
        			}
	            }
	            else {
	                ret = false; 
	            }
	        }
	        else {
	            ret = false;
	        }
        }
		else {
		    ret = false;
		}
		
        return ret;
    }
	/**
	 * Returns the server flag after a fresh URL lookup and server check. The flag stays on the
	 * record, where triggerNotificationByDefault and downloadAndInstallOnePackage read it later.
	 */
	private boolean checkAvailableOnServer(AppOverallInfor appInfor) {
        ApkAvailableChecker apkAvailableChecker = new ApkAvailableChecker(mContext);
        if (apkAvailableChecker != null) {
            InstallerConfiguration.obtainApkCheckUrl(appInfor);
            if (appInfor.mApkAvailableCheckUrl != null) {
                apkAvailableChecker.apkAvailableOnServerCheck(appInfor);
                if (appInfor.mIsAvailableOnServer == true) {
                    return true;
                }
            }
        }
        return false;
    }
	
    /**
     * Skips the URL lookup and trusts mIsAvailableOnServer from an earlier check. It downloads
     * only if the SD card scan finds nothing, then opens the installer when a path is set.
     */
    private void downloadAndInstallOnePackage(AppOverallInfor appInfor) {
        ApkAvailableChecker apkAvailableChecker = new ApkAvailableChecker(mContext);
        ApkDownloader apkDownloader = new ApkDownloader(mContext);
        if (appInfor.mIsAvailableOnServer) {
            apkAvailableChecker.apkAvailableOnScardCheck(appInfor, mApkFileLocation, true);
            if (!appInfor.mIsAvailableOnSdcard) {                
                boolean isSucessful = apkDownloader.download(appInfor, mApkFileLocation, true, mPreferSysDownloadService);
                if (isSucessful) {
                    apkAvailableChecker.apkAvailableOnScardCheck(appInfor, mApkFileLocation, false);
                }
            }
            if (!appInfor.mApkFilePathWithNameOnSdcard.equals("")) {
                triggerInstall(appInfor);
            }
        }        
    }
	
	/**
	 * Returns true if at least one package's install path returned true.
	 */
	private boolean installAllpackages() {
		boolean ret = false;
		long currentTime = System.currentTimeMillis();
	    long lastTime = UserPreferences.getLong("VcsApkInstallerStart", currentTime);
	    Log.e(TAG, "currentTime " + currentTime + "lastTime " + lastTime);
		// The start time is stored before the loop on every pass, so the next start is measured
		// from this one even when nothing was installed.
		UserPreferences.setLong("VcsApkInstallerStart", currentTime);
		if (mAppInforList != null) {
			for(int k = 0; k < mAppInforList.size(); k++) {
			    if (mAppInforList.get(k).mAutoDownload == true) {
			        // The network is read again for each app, so a change during the loop affects
			        // the later apps.
			        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	       		 	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
	       		 	/*
	       		 	 * Trigger downloading only if
	       		 	 * 1.network is WIFI
	       		 	 * 2.or the last start is not too recent
	       		 	 * 3.or this is the first start.
	       		 	 */
	       		 	if (((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) 
	       		 	        || (currentTime == lastTime) || ((currentTime > lastTime) && (currentTime - lastTime > mTrigerIntervalMs )) ) {
	       		 	    if (installOnePackage(mAppInforList.get(k))) {
				            ret = true;
				        }
				        else {
				            Log.e(TAG, "Not install package " + mAppInforList.get(k).mAppPackage.getPackageName());
				        }
	       		 	}
	       		 	else {
	       		 	    Log.e(TAG, "Not trigger installer  for apk " + mAppInforList.get(k).getAppPackageName() + " as so frequently or not WIFI.");
	       		 	}
			    }
			    else {
			       // only check availability on the server
			        if ((currentTime == lastTime) || ((currentTime > lastTime) && (currentTime - lastTime > mTrigerIntervalMs ))) {
			            checkAvailableOnServer(mAppInforList.get(k));
			        }
			        else {
			            Log.e(TAG, "Not trigger installer  for apk " + mAppInforList.get(k).getAppPackageName() + " as so frequently.");
			        }
			    }
			}
		}
		
		return ret;
	}
	
	/**
	 * Wraps one AppPackage; being a non-static inner class, it can only be created through an
	 * ApkInstaller instance.
	 */
	public class AppType {
    	private ApkInstallManager.AppPackage mAppPackage;
    	
    	public AppType(ApkInstallManager.AppPackage appPackage) {
    		mAppPackage = appPackage;
    	}
    	public ApkInstallManager.AppPackage getAppPackage() {
    		return mAppPackage;
    	}
    	
    }
}
