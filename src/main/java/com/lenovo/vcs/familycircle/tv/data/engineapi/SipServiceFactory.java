/*
 * Holds one process-wide SipServiceForPhone and drives its setup. registerAccount first asks the
 * engine whether an account is already registered. If not, it either pushes the cached user's
 * credentials to the existing service or calls createSipService. That method initialises the
 * engine with the configuration from generateEngineConfiguration, attaches an EngineInfoCallback
 * and then sets the account. mService stays null until createSipService runs, and deleteAccount,
 * stopSipService and isSipServiceStop all allow for that null. DaemonGuard is a polling thread
 * that deletes the account once the app leaves the foreground and no call is active.
 */
package com.lenovo.vcs.familycircle.tv.data.engineapi;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.config.AppConfig;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.lenovo.vcs.familycircle.tv.tool.AppInfo;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCPUInstruction;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCPUManufacturer;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixMediaChannelSetupMode;
import com.lenovo.vcs.weaver.enginesdk.VellaLixOperatingSystemType;
import com.lenovo.vcs.weaver.enginesdk.VellaLixServerType;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.CpuInfo;
import com.lenovo.vcs.weaver.enginesdk.aidl.model.EngineConfiguration;
import com.lenovo.vcs.weaver.enginesdk.service.SipServiceForPhone;
import com.lenovo.vcs.weaver.enginesdk.common.UserPreferences;

public class SipServiceFactory {
	public static final String TAG = SipServiceFactory.class.getName();
	
	private static final String PUBLIC_SIP_DOMAIN = "sip.alpha.example";
    private static final String TEST_SIP_DOMAIN = "sip.test.alpha.example";
    private static final String QINYOUYUE_SIP_DOMAIN = "sip.beta.example";
	private static final String DEV_QINYOUYUE_SIP_DOMAIN = "sip.dev.beta.example";

	/**
	 * Set only in createSipService and null before that, which the null checks in this class rely
	 * on.
	 */
	private SipServiceForPhone mService;
	private UserAccountCache mAccountCache;
	private DaemonGuard mDaemonGuard = null;

	/**
	 * Checks the foreground app once per second and deletes the account when this app is no longer
	 * shown.
	 */
	private class DaemonGuard extends Thread {
		/**
		 * Raised either by stopDaemon from another thread or by the loop itself right after it
		 * deletes the account.
		 */
		private boolean mIsStop = false;
		private Context mContext;

		public DaemonGuard(Context context) {
			this.mContext = context;
		}

		@Override
		public void run() {
			while (!mIsStop) {
				// If the named launcher package is in front, the account is deleted at once, even
				// during a call, and the thread ends.
				if ("com.xiaomi.tv.desktop"
						.equalsIgnoreCase(AppInfo.getAppInForeground(mContext))) {
					SipServiceFactory.getInstance().deleteAccount();
					mIsStop = true;
					break;
				}

				// The named gallery package counts as still in use. While it is shown, the loop
				// just sleeps and checks again.
				if (!AppInfo.isThisAppInForeground(mContext)
						&& !"com.xiaomi.tv.gallery"
								.equalsIgnoreCase(AppInfo
										.getAppInForeground(mContext))) {
					Log.i("ClientAPI",
							"familycircle not in foreground, try to stop service");
					// Deletion happens only when there is no service, no current call, or a call
					// that has ended. Otherwise the call state is logged and the check repeats a
					// second later, so an ongoing call keeps the account alive.
					if (mService == null
							|| mService.getCurrentCallInfo() == null
							|| mService.getCurrentCallInfo().getCallState() == VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDED) {
						Log.i("ClientAPI", "stop service");
						SipServiceFactory.getInstance().deleteAccount();
						mIsStop = true;
						break;
					} else {
						Log.i("ClientAPI", "sip service call state:"
								+ mService.getCurrentCallInfo().getCallState());
					}
				}

				try {
					sleep(1000);
				} catch (InterruptedException e) {
					Log.e("ClientAPI", "DaemonGuard interrupted", e);
				}
			}
		}

		/**
		 * Only raises the flag, and does not delete the account. The thread notices it at its next
		 * loop check, up to a second later.
		 */
		public void stopDaemon() {
			this.mIsStop = true;
		}
	}

	protected SipServiceFactory() {
	}

	protected static SipServiceFactory mSipServiceFactory = null;

	/**
	 * The outer null check skips locking once the instance exists. The inner check stops two
	 * threads that both saw null from each creating an instance.
	 */
	public static SipServiceFactory getInstance() {
		if (mSipServiceFactory == null) {
			synchronized (SipServiceFactory.class) {
				if (mSipServiceFactory == null) {
					mSipServiceFactory = new SipServiceFactory();
				}
			}
		}
		return mSipServiceFactory;
	}

	public boolean isSipServiceStop() {
		// Reports stopped when no service has been created yet.
		return mService != null ? mService.isSipServiceStop() : true;
	}

	public void deleteAccount() {
		if (mService != null) {
			mService.deleteAccount();
		}
	}

	public boolean isAccountRegisted() {
		// Queries the engine singleton rather than mService, so it also answers before this
		// factory has created a service. It is true only for ES_STATE_ON_ACC_REGISTERED, and false
		// when the engine or its account info is missing.
		return SipServiceForPhone.getInstance() == null ? false
				: SipServiceForPhone.getInstance().getCurrentAccountInfo() == null ? false
						: SipServiceForPhone.getInstance()
								.getCurrentAccountInfo().getAccountState() == VellaLixAccountState.ES_STATE_ON_ACC_REGISTERED;
	}

	/**
	 * Does nothing when an account is already registered or no user is logged in. An existing
	 * service is reused and only its account is reset; otherwise createSipService does both the
	 * init and the account setup.
	 */
	public void registerAccount(Context context) {
		if (!isAccountRegisted()) {
			Log.d(TAG, "register account");
			mAccountCache = UserAccountCache
					.getInstance(context);
			UserProfile user = mAccountCache.getCurrentUserProfile();
            if (user == null) {
                Log.i(TAG, "not login");
            } else {
                if (mService != null) {
                	String domain = getDomain();
                    // String concatenation turns the user id into the SIP user name, so an id of
                    // 1024 gives "1024".
                    String userName = user.userId+"";
                    String userPassword = user.password;
                    Log.d(TAG, "server domain2222:" + domain+ " set user account, username:" + userName);
                    SipServiceForPhone.getInstance().setUserAccount(
                    		userName, userPassword, domain);
                    // The same credentials are also stored in UserPreferences under user_name and
                    // user_password.
                    UserPreferences.setString("user_name", userName);
                    UserPreferences.setString("user_password", userPassword);
                } else {
                    createSipService(context);
                }
                
                startSipServiceDaemon(context);
            }
		}
	}
	
	// The build type is fixed at compile time, so only one branch is ever taken.
	private String getDomain() {
		String domain = PUBLIC_SIP_DOMAIN;
        switch (2) {
            case 0:
                domain = TEST_SIP_DOMAIN;
                break;

            case 2:
                domain = QINYOUYUE_SIP_DOMAIN;
                break;

            case 3:
            	domain = DEV_QINYOUYUE_SIP_DOMAIN;
            	break;
        }
        return domain;
	}

	
	/**
	 * UserPreferences.init runs before any preference is written further down. The engine is
	 * initialised with the generated configuration and the in-call activity's class name before
	 * the listener and the account are added.
	 */
	protected SipServiceForPhone createSipService(Context context) {
		Log.d(TAG, "create sip service");
		String domain = getDomain();
		UserPreferences.init(context);
		mService = SipServiceForPhone.getInstance();
		mService.init(context, generateEngineConfiguration(context),
				"com.lenovo.vcs.familycircle.tv.incall.InCallActivity");
		mService.addSipServiceListener(new EngineInfoCallback());

		
		mAccountCache = UserAccountCache
				.getInstance(context);
		UserProfile user = mAccountCache.getCurrentUserProfile();
        // With no logged-in user, the engine stays initialised and mService stays set, but no
        // account is configured and null is returned.
        if (user == null) {
            return null;
        } else {
        	String userName = user.userId + "";
            String userPassword = user.password;
            Log.d(TAG, "server domain:" + domain + " set user account, username:" + userName);
            SipServiceForPhone.getInstance().setUserAccount(
            		userName, userPassword, domain);
            UserPreferences.setString("user_name", userName);
            UserPreferences.setString("user_password", userPassword);
        }

		return mService;
	}
	
	public void stopSipService() {
		if (mService != null) {
			mService.stopSipService();
		}
	}

	public void startSipServiceDaemon(Context context) {
	}
	
	private static int MAX_RESOLUTION_WIDTH = 320;
	private static int MAX_RESOLUTION_HEIGHT = 240;

	/**
	 * CPU details come from Build and DeviceInfoCollector, and fixed server, log, media-channel
	 * and resolution settings are then added.
	 */
	public EngineConfiguration generateEngineConfiguration(Context context) {
		CpuInfo cpuInfo = new CpuInfo();
		cpuInfo.setCoreNum(DeviceInfoCollector.getNumCores());
		// Any ABI other than exactly "x86" is reported as NEON, for example "armeabi-v7a" or
		// "x86_64".
		cpuInfo.setInstruction(Build.CPU_ABI.equals("x86") ? VellaLixCPUInstruction.ES_CPU_INSTRUCTION_INTELX86
				: VellaLixCPUInstruction.ES_CPU_INSTRUCTION_NEON);
		// The first match wins: a board starting with msm in any case, or hardware starting with
		// qcom, gives QCOM. Otherwise a board starting with mt gives MTK, an x86 ABI gives INTEL,
		// and anything else gives UNKNOWN.
		if (Build.BOARD.toLowerCase().startsWith("msm")
				|| Build.HARDWARE.startsWith("qcom")) {
			cpuInfo.setManufacturer(VellaLixCPUManufacturer.ES_CPU_MANUFACTURER_QCOM);
		} else if (Build.BOARD.toLowerCase().startsWith("mt")) {
			cpuInfo.setManufacturer(VellaLixCPUManufacturer.ES_CPU_MANUFACTURER_MTK);
		} else if (Build.CPU_ABI.equals("x86")) {
			cpuInfo.setManufacturer(VellaLixCPUManufacturer.ES_CPU_MANUFACTURER_INTEL);
		} else {
			cpuInfo.setManufacturer(VellaLixCPUManufacturer.ES_CPU_MANUFACTURER_UNKNOWN);
		}
		try {
			// If reading or parsing the maximum frequency fails, the exception is printed, the
			// frequency is left unset and configuration continues.
			cpuInfo.setFrequencyMhz(Integer.parseInt(DeviceInfoCollector
					.getMaxCpuFreq()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		EngineConfiguration configuration = new EngineConfiguration();
        VellaLixServerType server_config = VellaLixServerType.ES_QINYOUYUE_ONLINE_SERVER;
        
        configuration.setServerConfType(server_config);
		configuration.setLogLevel(5);
		configuration.setLogPathName(context.getFilesDir()
				.getAbsolutePath() + "/ET_Log.txt");
		configuration.setUserAgent(new HttpClientHelper().getHttpUserAgent(
				context, AppConfig.DEVICETYPE));
		
		// Joins /data, the data directory and the package name. With a data directory of /data and
		// package p this gives /data/data/p/config.cfg.
		String configPathFrame = "/data"
				+ Environment.getDataDirectory().getAbsolutePath()
				+ "/"
				+ context.getApplicationInfo().packageName + "/config.cfg";
		configuration.setConfigCachePathFrame(configPathFrame);
		
		configuration.setCpuInfo(cpuInfo);
		configuration.setOs(VellaLixOperatingSystemType.ES_OS_TYPE_ANDROID4);
		// Receive and transmit limits share the same two static fields, so changing 320 by 240
		// changes both directions.
		configuration.setMaxReceiveResolutionWidth(MAX_RESOLUTION_WIDTH);
		configuration.setMaxReceiveResolutionHeight(MAX_RESOLUTION_HEIGHT);
		configuration.setDeviceId(DeviceInfoCollector.getDeviceSN(context));
		configuration
				.setAudioMediaMode(VellaLixMediaChannelSetupMode.ES_MEDIA_CHANNEL_PRE_LOADED);
		configuration
				.setMainVideoMediaMode(VellaLixMediaChannelSetupMode.ES_MEDIA_CHANNEL_PRE_LOADED);
		configuration
				.setSecondVideoMediaMode(VellaLixMediaChannelSetupMode.ES_MEDIA_CHANNEL_DISABLED);
		configuration
				.setDataMediaMode(VellaLixMediaChannelSetupMode.ES_MEDIA_CHANNEL_DISABLED);

		configuration.setMaxTransmitResolutionWidth(MAX_RESOLUTION_WIDTH);
		configuration.setMaxTransmitResolutionHeight(MAX_RESOLUTION_HEIGHT);
		return configuration;
	}
}
