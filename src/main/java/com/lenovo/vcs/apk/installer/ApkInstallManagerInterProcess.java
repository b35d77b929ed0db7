package com.lenovo.vcs.apk.installer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.lenovo.vcs.apk.installer.common.ObjectsParceled;

import java.lang.reflect.Method;

/**
 * 
 * @category  Inter process apk install manager.
 *
 */
public class ApkInstallManagerInterProcess {

	// Command map ID belongs to ApkInstallManagerInterProcess.
	public enum CommandMapId
	{
		/**
		 * Each entry maps a caller-side pair (class A, function A) to a target pair (class B,
		 * function B). Only class B and function B are resolved by reflection, so they must name a
		 * public method on ApkInstaller.
		 */
		CHECK_UPDATE("ApkInstallManager", "checkUpdate", "com.lenovo.vcs.apk.installer.ApkInstaller", "start"),
		START_INSTALL("ApkInstallManager", "startInstall", "com.lenovo.vcs.apk.installer.ApkInstaller", "triggerInstallfromUser"),
		/**
		 * Class A here is "triggerNotify" rather than "ApkInstallManager", and function A repeats
		 * "startInstall". getCommandID() still differs from START_INSTALL because class A differs.
		 */
		TRIGGER_NOTIFY("triggerNotify", "startInstall", "com.lenovo.vcs.apk.installer.ApkInstaller", "triggerNotificationByDefault"),
		IS_AVAILABLE("ApkInstallManager", "isAvailable", "com.lenovo.vcs.apk.installer.ApkInstaller", "isAvailableOnSdCard"),
		;
		
	    private String mClassA;
	    private String mFuncA;
	    private String mClassB;
	    private String mFuncB;
	   
	    CommandMapId(String classA, String funcA, String classB, String funcB)
	     {   
	        this.mClassA = classA;
	        this.mFuncA = funcA;
	        this.mClassB = classB;
	        this.mFuncB = funcB;
	     }
	    
	    public String getmClassA() {
			return mClassA;
		}
		public String getmFuncA() {
			return mFuncA;
		}
		public String getmClassB() {
			return mClassB;
		}
		public String getmFuncB() {
			return mFuncB;
		}
		
		/**
		 * Joins the four names with underscores, e.g. CHECK_UPDATE gives
		 * "ApkInstallManager_checkUpdate_com.lenovo.vcs.apk.installer.ApkInstaller_start".
		 */
		public String getCommandID() {
			return mClassA+"_"+mFuncA+"_"+mClassB+"_"+mFuncB;
		}
	    
	}
	
    /**
     * Static state shared by every caller in the process. The last initialize() call wins.
     */
    static Context mContext = null;
    static BroadcastReceiver mBroadcastReceiver = null;
    static boolean mUseAndroidService = true;
    static boolean mNotifyByLocalBroadcast = false;
    static View mNotifyView = null;
    static ApkInstallService mApkInstallService = null;

    /**
     * Initialize the caller context. Without the Android service, commands are
     * processed by a local ApkInstallService instance.
     * @param context Caller context.
     * @param useAndroidService Use Android Service or not.
     */
    static public void initialize (Context context, boolean useAndroidService) {
	    mContext = context;
	    mUseAndroidService = useAndroidService;
        if (!mUseAndroidService) {
            // The local instance is never attached as an Android service. It is used only as a
            // plain object to run userCommandProcess in the caller's process.
            mApkInstallService = new ApkInstallService();
        }
    }

    /**
     * To run target method. The command is sent through an Intent, either to the Android service
     * or directly to the local ApkInstallService instance.
     * @param commandMapId  command map id to present a class or function. 
     * @param objectsParceled The parcel carrying the command and its parameters.
     */
    static public void commandRun(CommandMapId commandMapId, ObjectsParceled objectsParceled)
    {
        // Without initialize() every command is silently dropped.
        if (mContext == null) {
            return;
        } 
        Intent installServiceIntent = new Intent(mContext, ApkInstallService.class);
        //Look up the target method by name, overloaded methods are not supported.
    	try {
			// Only the parameter types are resolved here. The receiver selects the method again,
			// by name plus these types.
			Class<?> clazzA = Class.forName(commandMapId.getmClassB());
			Method[] methods = clazzA.getMethods();
			Method method = null;
			for (int i = 0; i < methods.length; i++) {
			    // The first public method with a matching name wins. If an overload is added, the
			    // types sent may belong to a different overload than intended.
			    if (methods[i].getName().equals(commandMapId.getmFuncB())) {
			        method = methods[i];
			        break;
			    }
			}
			// If no method matches, method stays null and this throws NullPointerException. Only
			// ClassNotFoundException is caught below.
			Class<?>[] Param = method.getParameterTypes();
            objectsParceled.addObject("parameterTypes", Param);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    	
        installServiceIntent.putExtra("ObjectsParceled", objectsParceled);
        if (mUseAndroidService) {
            mContext.startService(installServiceIntent); 
        } else if (mApkInstallService != null)  {
            // Flags and startId are passed as 0 because no Android service lifecycle is involved.
            mApkInstallService.userCommandProcess(mContext, installServiceIntent, 0, 0);
        }
    }

    /**
     * Call service, run the installer's start command.
     */
    static public void checkUpdate() {
        CommandMapId commandMapId = CommandMapId.CHECK_UPDATE;
        ObjectsParceled objectsParceled = new ObjectsParceled(commandMapId);
        commandRun(commandMapId, objectsParceled);
    }

    /**
     * Call service, start embedded package installation.
     * @param callerContext Caller context.
     * @param packageName The embedded package name.
     */
    static public void startInstall(Context callerContext, String packageName) {
        CommandMapId commandMapId = CommandMapId.START_INSTALL;
        ObjectsParceled objectsParceled = new ObjectsParceled(commandMapId);

        // The order and count of values must match the parameter list of
        // ApkInstaller.triggerInstallfromUser, because they are passed to Method.invoke as-is.
        Object[] parametersInstance = new Object[]{packageName};
        objectsParceled.addObject("parametersInstance", parametersInstance);
        commandRun(commandMapId, objectsParceled);
    }         

    /**
     * Call service, trigger the default update notification.
     * @param callerContext Caller context.
     * @param packageName The embedded package name.
     * @param withUpdate Notify when an update is found.
     * @param noUpdate Notify when no update is found.
     * @param alertDialog Alert dialog showing the update information.
     * @param progressDialog Progress dialog shown while checking.
     * @param notificationPostiveButton Positive button listener.
     * @param notificationNegativeButton Negative button listener.
     * @param userCheckPeriod Notify period in milliseconds.
     */
    static public void triggerNotify(Context callerContext, String packageName, boolean withUpdate, boolean noUpdate,
            AlertDialog alertDialog, ProgressDialog progressDialog,
            DialogInterface.OnClickListener notificationPostiveButton,DialogInterface.OnClickListener notificationNegativeButton, long userCheckPeriod) {
        CommandMapId commandMapId = CommandMapId.TRIGGER_NOTIFY;
        ObjectsParceled objectsParceled = new ObjectsParceled(commandMapId);
            //Add methods parameters
        Object[] parametersInstance = new Object[]{packageName,withUpdate, noUpdate, alertDialog, progressDialog,
                notificationPostiveButton, notificationNegativeButton, userCheckPeriod};
        objectsParceled.addObject("parametersInstance", parametersInstance);
        commandRun(commandMapId, objectsParceled);
    }

    /**
     * Check the package is available in local host, it does not check update.
     * @param packageName Check the package availability.
     * @return boolean available result.
     */
    static public boolean isAvailable(Context callerContext, String packageName) {
        boolean ret = false;
        if (packageName != null) {
            Intent installServiceIntent = new Intent(callerContext, ApkInstallService.class);
            // This path sends no ObjectsParceled. The service answers only through the
            // CheckUpdateResult extra.
            installServiceIntent.putExtra(ApkInstallService.ServiceCommand.CheckUpdateResult.getCommand(), packageName);
            if (mUseAndroidService) {
                // In service mode the result is not returned to the caller, so this method always
                // returns false there.
                callerContext.startService(installServiceIntent);   
            } else if (mContext != null)  {
                // 0 means available. Any other value, including -1 when the installer is not yet
                // created, means unavailable.
                int result = mApkInstallService.userCommandProcess(callerContext,installServiceIntent, 0, 0);
                if (result == 0) {
                    ret = true;
                }
            }
        }
        return ret;
    }
}
