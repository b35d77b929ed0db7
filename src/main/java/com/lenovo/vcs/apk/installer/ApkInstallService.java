package com.lenovo.vcs.apk.installer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;

import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.apk.installer.common.ObjectsParceled;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ApkInstallService extends Service{
	
	private Class<?> TAG = ApkInstallService.class;
	/**
	 * Static, so one ApkInstaller is shared by the service and by any local ApkInstallService
	 * instances in the same process.
	 */
	private static ApkInstaller mInstaller = null;
	/**
	 * Captured at field initialization. In local mode this is a Service that was never attached,
	 * so onStartCommand should not rely on it there.
	 */
	private Context mContext = this;
	
	//Command to ApkInstallService.
	enum ServiceCommand 
	{
		CheckUpdate("CheckUpdate"),
		InstallApp("InstallApp"),
		CheckUpdateResult("CheckUpdateResult"),
		WithUpdateNotify("WithUpdateNotify"),
		NoUpdateNotify("NoUpdateNotify"),
		NotifyPeriod("NotifyPeriod"),
		
		;
		String mCommand;
		ServiceCommand(String command) 
		{
		    mCommand = command;
		}
		public String getCommand() {
			return mCommand;
		}
	}  
	
	//Service constructor.
	public ApkInstallService() {
		// Replaces the initializer value with the runtime class, so subclasses log under their own
		// class.
		TAG = getClass();
		Log.setLogTag("VCS-INSTALLER");
	}
	
	//Service on bind, currently it does not support bind to service.
	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind");
		return null;

	}
	
	
	//Service create callback function.
	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		super.onCreate();

	}

	//When there is an incoming command due to common Android service implementation, the function will be called.
	//When there is an incoming command when we use internal function, we can also directly call the function.
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// The super value is returned unchanged, so the restart policy is the Service default.
		int ret = super.onStartCommand(intent, flags, startId);
		Log.i(TAG, "onStartCommand");
		userCommandProcess(mContext, intent,flags, startId);
		return ret;
	}
	

	//Service destroy callback function
	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
	
	/**
	 * To run target method mapped by the command map id carried in the parcel.
	 * @param runnableObject The object to invoke the method on, or null to look up the mapped class.
	 * @param objectsParceled The parcel carrying the command map id, parameter types and parameter values.
	 */
	void runMappedMethod(Object runnableObject, ObjectsParceled objectsParceled){
		ApkInstallManagerInterProcess.CommandMapId commandMapId = objectsParceled.getObjectParceledUniqueId();
		
        // Both entries may be absent. For example, CHECK_UPDATE adds no "parametersInstance", so
        // invoke receives null, which is acceptable only for no-argument methods.
        Class<?>[] parametersTypeArray = (Class<?>[]) objectsParceled.getObject("parameterTypes");
        Object[] parametersObjectArray = (Object[]) objectsParceled.getObject("parametersInstance");
		try {
		    Method method = null;
		    // With a null receiver, the method found must be static, or invoke throws
		    // NullPointerException, which is not caught here.
		    if (runnableObject == null) {
		        try {
		            Class<?> classB = Class.forName(commandMapId.getmClassB());
		            method = classB.getMethod(commandMapId.getmFuncB(), parametersTypeArray);
		        } catch (ClassNotFoundException e) {
		            e.printStackTrace();
		       }
		    } else {
		        // The method is looked up on the receiver's runtime class with the exact parameter
		        // types sent by the caller. A mismatch ends in NoSuchMethodException.
		        method = runnableObject.getClass().getMethod(commandMapId.getmFuncB(), parametersTypeArray);
		    }

			if (method != null) {
				try {
					// Exceptions thrown by the target arrive wrapped in InvocationTargetException
					// and are only printed, so the caller never learns of a failure.
					method.invoke(runnableObject, parametersObjectArray);
				} catch (IllegalAccessException e) {
				    e.printStackTrace();
				} catch (IllegalArgumentException e) {
				    e.printStackTrace();
				} catch (InvocationTargetException e) {
				    e.printStackTrace();
				}
			}
		} catch (NoSuchMethodException e1) {
		    e1.printStackTrace();
		}    
	}
	
	
	/**
	 * User command process, like action/activity/service to control installer how to manage apk install.
	 * Caution  This function can be called directly from the caller process context, it also can
	 *          be called from the Android Service implementation.
	 * @param context Application Runtime Environment interface.
	 * @param intent Android Intent, which supports inter-Android components jobs linking.
	 * @param flags Android command flags.
	 * @param startId Android command start id.
	 */
	int userCommandProcess(Context context, Intent intent,int flags, int startId) {
        int ret = -1;//Init value.
		if (intent != null) 
		{
		    ObjectsParceled objectsParceled = intent.getParcelableExtra("ObjectsParceled");
            if (objectsParceled != null) {
                //Init mInstaller singleton instance.
                synchronized(this){
                    if (mInstaller == null) {
                        mInstaller = new ApkInstaller(context);
                    }
                }
                runMappedMethod(mInstaller, objectsParceled);
            }
            //Check avalability.
            String checkUpdatePackageName = intent.getStringExtra(ServiceCommand.CheckUpdateResult.getCommand());

            // If no parcel has ever created the installer, the availability query returns -1 even
            // when the package exists.
            if ((checkUpdatePackageName != null) && (mInstaller != null)) {
                boolean result = mInstaller.isAvailableOnSdCard(checkUpdatePackageName);
                if (result) {
                    ret = 0;//0 means available, -1 otherwise.
                }
            }
		}
		return ret;			
	}

	/**
	 * Set default alert dialog.
	 * @param packageName Package name.
	 * @param dialog Alert dialogue, showing with/without update information when update is checked.
	 * @return Success or failed state.
	 */
	boolean SetAlertDialog(String packageName, AlertDialog dialog) {
	    boolean ret = false;
	    if ((mInstaller != null)&&(mInstaller.SetAlertDialog(packageName, dialog) == true))
	    {
	        ret = true;
	    }
	    
	    return ret;
	}
	
    /**
     * Set checking progress dialog.
     * @param packageName Package name.
     * @param pDialog pDialog showing custom defined checking update progress.
     * @return Success or failed state.
     */
    public boolean SetCheckingProgressDialog(String packageName, ProgressDialog pDialog) {
        boolean ret = false;
        if ((mInstaller != null)&&(mInstaller.SetCheckingProgressDialog(packageName, pDialog) == true))
        {
            ret = true;
        }
        
        return ret;
    }
	/**
	 * Set alert dialog button listeners.
	 * @param packageName Package name.
	 * @param NotificationPostiveButton Notification alert dialog click listener.
	 * @param NotificationNegativeButton Notification alert dialog click cancel listener.
	 * @return Success or failed state.
	 */
	boolean SetAlertListener(String packageName, DialogInterface.OnClickListener NotificationPostiveButton, DialogInterface.OnClickListener NotificationNegativeButton) {
        boolean ret = false;
        if ((mInstaller != null)&&(mInstaller.SetAlertListener(packageName, NotificationPostiveButton, NotificationNegativeButton) == true))
        {
            ret = true;
        }
        
        return ret;	
	}
}
