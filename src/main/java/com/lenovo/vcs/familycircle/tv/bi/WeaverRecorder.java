/*
 * Records analytics events for calls, messaging, login, registration and UI actions through one
 * shared AnalyticsTracker. getInstance builds a single instance whose constructor reads an upload
 * flag from the application's meta-data, passes that flag and the user id on to
 * WeaverRecorderForCall, and sets up the tracker only when uploading is allowed. Most record
 * methods fill a missing user id from mUserID, pack their fields into a ParamMap with numbered
 * slots, and hand it to trackEvent. trackEvent drops the event when uploading is off; otherwise it
 * forwards the event and dispatches at once when isLoad is true. Public record methods are
 * synchronized on the singleton, and the tracker, process name and context are static state shared
 * by all of them.
 */
package com.lenovo.vcs.familycircle.tv.bi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.vcs.weaver.biforcall.WeaverRecorderForCall;

/**
 * All state lives in the one instance returned by getInstance, and the constructor is private, so
 * every caller shares the same upload flag, fallback user id and repeat-suppression timestamps.
 */
public class WeaverRecorder
{
    
  /**
   * Assigned only in initialize, so it stays null whenever uploading is disabled.
   */
  private static AnalyticsTracker mAnalyticsTracker = null;

  private static WeaverRecorder weaverRecorder = null;
  

  /**
   * Fallback user id: a record method substitutes it for a null or empty id argument only when it
   * is itself non-empty. It is also passed to the tracker and to WeaverRecorderForCall during
   * construction.
   */
  private String mUserID = "";
  
  /**
   * Millisecond timestamp of the last recordVideoSend call that had a recipient. It is always
   * assigned in the same step as mLastVideoSendReason, so a non-null reason means this value is
   * set and can be unboxed in the suppression check.
   */
  private Long mLastVideoSendTime;

  private Long mLastVoiceSendTime;

  private Long mLastPhotoSendTime;

  /**
   * The last failure reason seen by each send kind. A null value means no previous call exists, or
   * the last call passed a null reason, and either case disables suppression for the next call.
   */
  private String mLastVideoSendReason = null;

  private String mLastVoiceSendReason = null;

  private String mLastPhotoSendReason = null;

  /**
   * Short process name from getCurProcessName, sent in the processName slot of CallFail, Event and
   * LoadAddressBook events. It stays null when initialize never runs.
   */
  private static String currentProcess = null;
 
  /**
   * Context used by checkUserID retries and by AwardActionRecorderHelper. initialize fills it,
   * getInstance fills it if it is still null, and recordLogout replaces it.
   */
  private static Context mContext  = null;
  
  private static final String TAG = "BI";
  
  
  /**
   * Runs once, from getInstance. The field initializer for mShouldUpload runs before this body, so
   * its default of true is overwritten by getBIControl's result before anything reads the flag.
   */
  private WeaverRecorder(Context context)
  { 	  
	  mShouldUpload = getBIControl(context);
	  WeaverRecorderForCall recorderForCall = WeaverRecorderForCall.getInstance(context);
	  recorderForCall.setShouldUpload(mShouldUpload);
	  Log.d(TAG,"mShouldUpload = "+mShouldUpload);
	  // The tracker is initialized only when uploading is allowed. Every use of mAnalyticsTracker
	  // sits behind the same flag.
	  if (mShouldUpload) {
		  String process = getCurProcessName(context);
		  initialize(context, process);
	  }
	  // Called after initialize, so WeaverRecorderForCall receives the id as setAccount left it.
	  // When uploading is off, initialize is skipped and it receives the initial empty string.
	  recorderForCall.setUserid(mUserID);
  }

  /**
   * Binds the shared tracker and stores the process name. The tracker's initialize call uses the
   * context exactly as given. The null check only guards mContext, the account lookup and the
   * tracker's user id.
   */
  private void initialize(Context context,String process)
  {
	  mAnalyticsTracker = AnalyticsTracker.getInstance();
	  mAnalyticsTracker.initialize(context);
	  currentProcess = process;
	    if (context != null) {
	      // The application context is stored instead of the caller's component, so the static
	      // field holds an application-wide reference.
	      mContext = context.getApplicationContext();
	      setAccount();
	      // The tracker gets a user id only when the account lookup produced a non-empty one.
	      if (!TextUtils.isEmpty(mUserID))
	        mAnalyticsTracker.setUserId(mUserID);
	    }
  }
  
  /**
   * Master switch. When it is false, trackEvent only logs, and the resume, pause, throwable,
   * installed-apps and upLoadLog calls do nothing.
   */
  private boolean mShouldUpload = true;
  
  // Uploading is allowed on the production domains, when no "weaver.allowBI" meta-data is set,
  // or when it is set to "BIallow".
  private boolean getBIControl(Context context){
	  // Reads meta-data using flag 128, which is PackageManager.GET_META_DATA. Any exception,
	  // including a missing package or an absent meta-data bundle, is caught and the default true
	  // is returned. Example: neither domain matches and weaver.allowBI is "off", so the else
	  // branch returns false. With "biallow" the case-insensitive compare matches and the result
	  // stays true.
	  boolean isBIUpload = true;
	  try {
		  if (context != null) {
			  PackageManager packageManager = context
					  .getPackageManager();
			  ApplicationInfo appInfo = packageManager
					  .getApplicationInfo(context.getPackageName(), 128);
			  String env_http = appInfo.metaData
					  .getString("domain:http");
			  String env_sip = appInfo.metaData
					  .getString("domain:sip");
			  String allowBI = appInfo.metaData
					  .getString("weaver.allowBI");
			  // A match on either domain forces true, whatever weaver.allowBI says. Each && pair
			  // binds tighter than the ||, so each null check guards only its own comparison.
			  if ((env_http != null) && (env_http.equalsIgnoreCase("http://api.videocall.example")) || 
					  (env_sip != null && env_sip.equalsIgnoreCase("sip.videocall.example"))) {
				  isBIUpload = true;
			  } else {
				  // A missing allowBI key keeps true. Only a present value that differs from
				  // BIallow, ignoring case, turns uploading off.
				  if(allowBI != null ){
					  if(!allowBI.equalsIgnoreCase("BIallow")){
						  isBIUpload = false;
					  }
				  }
			  }
		  }
	  } catch (PackageManager.NameNotFoundException e) {
		  e.printStackTrace();
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
	  return isBIUpload;
  }
  
  /**
   * Creates the instance lazily under the class lock, so concurrent first calls still build it
   * once. Only the first caller's context reaches the constructor. Later calls never recompute the
   * upload flag and can only fill mContext while it is still null.
   */
  public static synchronized WeaverRecorder getInstance(Context context)
  {
    if (weaverRecorder == null)
    {
      weaverRecorder = new WeaverRecorder(context);
    }
    if ((mContext == null) && (context != null))
        mContext = context.getApplicationContext();
    return weaverRecorder;
  }

  public void setAccount()
  {
	  
  }
  
  /**
   * Retries the account lookup only while mUserID is null or empty and a context is available.
   * Several record methods call it first, so their fallback can use an id found after
   * construction.
   */
  private void checkUserID() {
	  if (mUserID == null || mUserID.length()==0) {
	      if (mContext!=null) {
	          setAccount();
	          Log.d(TAG, "retry to get userid = "+mUserID);
	        }
	    }
  }
  

  /**
   * Passes the context to trackResume and then dispatches immediately, instead of waiting for an
   * event with isLoad true. It does nothing when uploading is off.
   */
  public synchronized void recordResume(Context context)
  {
	  if (mShouldUpload) {
		  mAnalyticsTracker.trackResume(context);
		  dispatch();
	  }
  }

  /**
   * Counterpart of recordResume: it tracks the pause and dispatches at once, only when uploading
   * is on.
   */
  public synchronized void recordPause(Context context)
  {
	  if (mShouldUpload) {
		  mAnalyticsTracker.trackPause(context);
		  dispatch();
	  }
  }

  /**
   * Sends a CallFail event whose event code is the failure code. Id fallback: when mUserID is
   * non-empty and userId is null or empty, mUserID replaces it. When mUserID is empty, the
   * argument passes through unchanged, even if it is null. The same pattern opens most record
   * methods below.
   */
  public synchronized void recordCallFail(String userId,
                                          String deviceType,
                                          String sessionId,
                                          String code,
                                          boolean isLoad)
  {
	    if (mUserID!=null && !mUserID.equals("")) {
	        if ((userId == null) || (userId.equals(""))) {
	        	userId =mUserID;
	        } 
	      } 
	  
	  // Call failures are logged at warn level under their own BiCallId tag, separate from the BI
	  // tag used elsewhere.
	  Log.w("BiCallId", "recordCallFail:" + userId +","+sessionId+","+code);

	  try {
	      // Slot numbers are positions within this event's map only. The same number carries a
	      // different name in other events: slot 5 is processName here but calltype in the
	      // eight-argument recordCallFail.
	      ParamMap param = new ParamMap();
	      param.put(Integer.valueOf(1), "deviceType", deviceType);
	      param.put(Integer.valueOf(2), "sessionId", sessionId);
	      param.put(Integer.valueOf(5), "processName", currentProcess);
	      trackEvent("CallFail", code, userId, param,
	              isLoad);
	  } catch (RuntimeException e) {
	      Log.e(TAG, "recordCallFail error:",e);
	  }
  }


  public synchronized void recordCallException(String userId,
                                               String sessionId,
                                               String code,
                                               String reason,
                                               String deviceType,
                                               boolean isLoad)
  {
  }

  @Deprecated
  public synchronized void recordAppException(String userId,
                                              String deviceType,
                                              String code,
                                              boolean isLoad) 
  {
  }

  @Deprecated
  public synchronized void recordException(String userId,
                                           String deviceType,
                                           String code,
                                           boolean isLoad)
  {
  }

  /**
   * Sends under the generic "Event" category. The event string becomes the event code and
   * eventType goes into slot 2.
   */
  public synchronized void recordEvent(String userId,
                                       String event,
                                       String deviceType,
                                       String eventType,
                                       boolean isLoad) 
  {
	    if (mUserID!=null && !mUserID.equals("")) {
	        if ((userId == null) || (userId.equals(""))) {
	        	userId = mUserID;
	        }
	      }
			  try {
				  ParamMap param = new ParamMap();
			      param.put(Integer.valueOf(1), "deviceType", deviceType);
			      param.put(Integer.valueOf(2), "eventType",eventType);
			      param.put(Integer.valueOf(5), "processName", currentProcess);
			      trackEvent("Event", event, userId, param,isLoad);
			  } catch (RuntimeException e) {
			      Log.e(TAG, "recordEvent error:",e);
			  }
  }


  /**
   * Forwards straight to the tracker instead of going through trackEvent, so nothing is dispatched
   * here. It runs only when uploading is on.
   */
  @Deprecated
  public synchronized void recordThrowable(Throwable exception)
  {
	  if (mShouldUpload) {
		  mAnalyticsTracker.trackThrowable(exception);
	  }
  }


  /**
   * Like recordThrowable, it calls the tracker directly with no dispatch, and only when uploading
   * is on.
   */
  @Deprecated
  public synchronized void recordInstalledApps(boolean includeSystemApps)
  {
	  if (mShouldUpload) {
		  mAnalyticsTracker.trackInstalledApps(includeSystemApps);
	  }
  }

 public synchronized void recordUncheckedCamera(String userId,
		                                        String checkFrom,
		                                        String deviceType,
		                                        boolean isLoad)
 {
	  
  }
 
 public synchronized void recordNetworkBad(String userId,
		 								String level,
		 								String deviceType,
		 								boolean isLoad)
 {
	 
 }
  
  public synchronized void recordRunInBackground(String userId,
		                                         String deviceType,
		                                         boolean isLoad)
  {
	  
  }
  

/**
 * loadType becomes the event code, and loadPhone goes into slot 2 under the name toUserId.
 */
public synchronized void recordLoadAddressBook(String userId,
                                                 String loadType,
                                                 String deviceType,
                                                 String loadPhone,
                                                 boolean isLoad)
  {
	    if (mUserID!=null && !mUserID.equals("")) {
	        if ((userId == null) || (userId.equals(""))) {
	        	userId = mUserID;
	        }
	      }
		   try {
			  ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      param.put(Integer.valueOf(2), "toUserId",loadPhone);
		      param.put(Integer.valueOf(5), "processName", currentProcess);
		      trackEvent("LoadAddressBook", loadType, userId, param,
		              isLoad);
		   } catch (RuntimeException e) {
		        Log.e(TAG, "recordLoadAddressBook error:",e);
		   }
  }
  
  /**
   * Uses AppStart as both category and code. Unlike the call events, it carries no processName
   * slot.
   */
  public synchronized void recordAppStart(String userId,
          String deviceType,
          boolean isLoad) {
	    if (mUserID!=null && !mUserID.equals("")) {
	        if ((userId == null) || (userId.equals(""))) {
	        	userId = mUserID;
	        }
	      }
	  try {
		      ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      trackEvent("AppStart", "AppStart", userId, param,
		              isLoad);
	  } catch (RuntimeException e) {
	        Log.e(TAG, "recordAppStart error:",e);
	  }
  }
  
  /**
   * loginType is the event code, and only deviceType is attached.
   */
  public synchronized void recordLogin(String userId,
          String loginType,
          String deviceType,
          boolean isLoad){
	    if (mUserID !=null && !mUserID.equals("")) {
	        if ((userId == null) || (userId.equals(""))) {
	        	userId = mUserID;
	        }
	      } 
	      try {
	      ParamMap param = new ParamMap();
	      param.put(Integer.valueOf(1), "deviceType", deviceType);
	      trackEvent("Login", loginType, userId, param, isLoad);
        } catch (RuntimeException e) {
      	  Log.e(TAG, "recordLogin error:",e);
        }
  }
  
/**
 * No id fallback is applied. The literal string "userId" is sent as the user id for every
 * installation event.
 */
public synchronized void recordInstallation(String deviceType,
                                            boolean isLoad)
 {
   try {
      ParamMap param = new ParamMap();
	  param.put(Integer.valueOf(1), "deviceType", deviceType);
	  trackEvent("Installation","Installation", "userId", param, isLoad);
  
   }  catch (RuntimeException e) {
	    Log.e(TAG, "recordInstallation error:",e);
   }
  }

/**
 * Events of type ANSWER_SHOW_IMG are dropped here without logging.
 * recordConnectionTime4AnswerShowImg is the path that reports that type under the same
 * ConnectionTime category.
 */
public synchronized void recordConnectionTime(String phoneNum,
		                                        String type,
		                                        String deviceType,
		                                        String time,
		                                        boolean isLoad)
	  {
		if (!type.equals("ANSWER_SHOW_IMG")) {
		    if (mUserID!=null && !mUserID.equals("")) {
		        if ((phoneNum == null) || (phoneNum.equals(""))) {
		        	phoneNum = mUserID;
		        }
		      } 
		    Log.d(TAG, "recordConnectionTime: type="+type+",time"+time);
		    try {
		      ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      param.put(Integer.valueOf(2),"cTime", time);
		      trackEvent("ConnectionTime", type, phoneNum,param, isLoad);
		    } catch (RuntimeException e) {
		    	  Log.e(TAG, "recordConnectionTime error:",e);
		    }
		}
	  }
	  
/**
 * Takes no isLoad argument and always passes true, so every LoadTime event is dispatched at once
 * when uploading is on.
 */
public synchronized void recordLoadTime(String phoneNum,
                                          String type,
                                          String deviceType,
                                          String time)
  {
	  if (mUserID!=null && !mUserID.equals("")) {
	        if ((phoneNum == null) || (phoneNum.equals(""))) {
	        	phoneNum = mUserID;
	        }
	      } 
	  Log.d(TAG, "recordLoadTime: phoneNum= "+phoneNum+",type="+type+",deviceType"+deviceType+",time="+time);
	  try {
		  ParamMap param = new ParamMap();
	      param.put(Integer.valueOf(1),"deviceType", deviceType);
	      param.put(Integer.valueOf(2), "cTime",time);
	      trackEvent("LoadTime", type, phoneNum,param, true);
	  } catch (RuntimeException e) {
	      Log.e(TAG, "recordLoadTime error:",e);
	  }
  }
  
@Deprecated
  public synchronized void recordCallState(String phoneNum,
		                                   String state,
		                                   String deviceType,
		                                   String sessionId,
		                                   String toPhoneNum,
		                                   boolean isLoad)
  {
  }
  
 /**
  * Logs each step at error level before the id fallback. stepType is the event code, and operator
  * and imsi fill slots 2 and 3.
  */
 public synchronized void recordRegistStepServerState(String phoneNum,
		                                            String stepType,
		                                            String deviceType,
		                                            String operator,
                                                    String imsi,
		                                            boolean isLoad)
 {
	   Log.e(TAG, "|recordRegistStepServerState|" + stepType);
		    if (mUserID!=null && !mUserID.equals("")) {
		        if ((phoneNum == null) || (phoneNum.equals(""))) {
		        	phoneNum = mUserID;
		        }
		  } 
		  try {
			  ParamMap param = new ParamMap();
			  param.put(Integer.valueOf(1), "deviceType", deviceType);
			  param.put(Integer.valueOf(2), "operator",operator);
			  param.put(Integer.valueOf(3), "imsi",imsi);
		      trackEvent("RegistStepServerState", stepType, phoneNum,
		             param, isLoad);
           } catch (RuntimeException e) {
		       Log.e(TAG, "recordRegistStepServerState error:",e);
		  }
	  }
  
/**
 * The overload that recordCallInfo uses. It fills all five slots with session, state and call-type
 * data and carries no processName. The same line is logged twice under BiCallId, once at warn and
 * once at debug level.
 */
public synchronized void recordCallFail(String userId,
                                          String sessionId,
                                          String code,
                                          String deviceType,
                                          String callState,
                                          String selfState,
                                          String callType,
                                          boolean isLoad)
  {
	    if (mUserID!=null && !mUserID.equals("")) {
	        if ((userId == null) || (userId.equals(""))) {
	        	userId =mUserID;
	        } 
	      } 
	    Log.w("BiCallId", "recordCallFail: userId="+userId+",sessionId="+sessionId+",code="+code+",callState="+callState
	    		  +",selfState="+selfState+",callType="+callType);
	    Log.d("BiCallId", "recordCallFail: userId="+userId+",sessionId="+sessionId+",code="+code+",callState="+callState
	    		+",selfState="+selfState+",callType="+callType);
	    try {
		      ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      param.put(Integer.valueOf(2), "sessionId", sessionId);
		      param.put(Integer.valueOf(3), "callstate", callState);
		      param.put(Integer.valueOf(4), "selfstate", selfState);
		      param.put(Integer.valueOf(5), "calltype", callType);
		      trackEvent("CallFail", code, userId, param,
		              isLoad);
	    } catch (RuntimeException e) {
	        Log.e(TAG, "recordCallFail error:",e);
	    }
  }
  
  /**
   * loginDurType is the event code, and timeLen goes into slot 2.
   */
  public synchronized void recordLoginDuration(String account,
		                                       String loginDurType,
		                                       String deviceType,
		                                       String timeLen,
		                                       boolean isLoad)
  {
	  if (mUserID!=null && !mUserID.equals("")) {
	        if ((account == null) || (account.equals(""))) {
	        	account = mUserID;
	        }
	      }
	  Log.d(TAG, "recordLoginDuration vcs: account="+account+",loginDurType="+loginDurType+",deviceType="+deviceType+",timeLen="+timeLen+",isLoad="+isLoad);

		  // setAccount runs after the id fallback above, so any id it sets affects only later
		  // calls, not this event's account.
		  setAccount();
		  try {
			  ParamMap param = new ParamMap();
		    param.put(Integer.valueOf(1), "deviceType", deviceType);
		    param.put(Integer.valueOf(2), "timeLen", timeLen);
		    trackEvent("LoginDuration", loginDurType, account, param,
		            isLoad);
		 } catch (RuntimeException e) {
		      Log.e(TAG, "recordLoginDuration error:",e);
		 }
  }
  
  /**
   * recordCallInfo calls this once per metric. qType names the metric and becomes the event code,
   * and qValue goes into the callquality slot with the session id in slot 3.
   */
  public synchronized void recordCallQuality(String mobileNo,
		                                     String qType,
		                                     String deviceType,
		                                     String qValue,
		                                     String sessionId,
		                                     boolean isLoad)
  {
	  // Runs before the fallback, so an mUserID found by the retry can fill an empty mobileNo in
	  // this same call.
	  checkUserID();
	    if (mUserID!=null && !mUserID.equals("")) {
	        if ((mobileNo == null) || (mobileNo.equals(""))) {
	        	mobileNo =mUserID;
	        } 
	      } 
	  Log.d(TAG, "recordCallQuality: qType="+qType+",qValue="+qValue+",sessionId="+sessionId+",mobileNo="
			  +mobileNo+",deviceType="+deviceType+",isLoad="+isLoad);
		  try {	  
			  ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      param.put(Integer.valueOf(2), "callquality", qValue);
		      param.put(Integer.valueOf(3), "sessionId", sessionId);
		      trackEvent("CallQuality", qType, mobileNo,param, isLoad);
		  } catch (RuntimeException e) {
		          Log.e(TAG, "recordCallQuality error:",e);
		  }
  }
  
  /**
   * Sends one event per call-setup step. callType is the event code, processType names the step,
   * and time holds its value. recordCallInfo calls it with the same remote id and session for
   * every step.
   */
  public synchronized void recordCallProcess(String mobileNo,
		                                   String callType,
		                                   String to_mobileNo,
                                           String deviceType,
		                                   String sessionId,
		                                   String processType,
		                                   String time,
		                                   boolean isLoad)
  {
	    if (mUserID!=null && !mUserID.equals("")) {
	        if ((mobileNo == null) || (mobileNo.equals(""))) {
	        	mobileNo =mUserID;
	        } 
	      } 
	  Log.d(TAG, "recordCallProcess: callType="+callType+",processType="+processType+",time="+time
			  +",sessionId="+sessionId+",mobileNo="+mobileNo+",deviceType="+deviceType+",isLoad="+isLoad);
		  try {
		      ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
   		      param.put(Integer.valueOf(2), "toMobileNo", to_mobileNo);
   		      param.put(Integer.valueOf(3), "sessionId", sessionId);
   		      param.put(Integer.valueOf(4), "processType", processType);
   		      param.put(Integer.valueOf(5), "time", time);
		      trackEvent("CallProcess", callType, mobileNo,param,
		            			isLoad);
		    } catch (RuntimeException e) {  
		    	  Log.e(TAG, "recordCallProcess error:",e);
		    }
  }

  /**
   * Same shape as recordCallQuality under the CallQualityRT category. qRTType is the code and
   * qRTValue fills slot 2.
   */
  public synchronized void recordCallQualityRT(String mobileNo,
		                                       String qRTType,
		                                       String deviceType,
                                               String qRTValue,
		                                       String sessionId,
		                                       boolean isLoad) 
  {
	  checkUserID();
	  if (mUserID!=null && !mUserID.equals("")) {
	        if ((mobileNo == null) || (mobileNo.equals(""))) {
	        	mobileNo =mUserID;
	        } 
	      } 
	  Log.d(TAG, "recordCallQualityRT: qRTType="+qRTType+",qRTValue="+qRTValue+",sessionId="+sessionId
			  +",mobileNo="+mobileNo+",deviceType="+deviceType+",isLoad="+isLoad);
		  try {
		      ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      param.put(Integer.valueOf(2), "qRTValue", qRTValue);
		      param.put(Integer.valueOf(3), "sessionId", sessionId);
		      trackEvent("CallQualityRT", qRTType, mobileNo,param,
		            isLoad);
		  } catch (RuntimeException e) {
		        Log.e(TAG, "recordCallQualityRT error:",e);
		  }
  }
  
/**
 * isSucc is used as the event code, so successes and failures land under different codes of the
 * GetConfig category, with timeLen in slot 2.
 */
public synchronized void recordGetConfig(String mobileNo,
                                           String deviceType,
                                           String isSucc,
                                           String timeLen,
                                           boolean isLoad)
  {
	  checkUserID();
	  if (mUserID!=null && !mUserID.equals("")) {
	        if ((mobileNo == null) || (mobileNo.equals(""))) {
	        	mobileNo =mUserID;
	        } 
	      } 
	  Log.d(TAG, "recordGetConfig: isSucc="+isSucc+", timeLen="+timeLen
			  +",mobileNo="+mobileNo+",deviceType="+deviceType+",isLoad="+isLoad);
		  try {
			  ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      param.put(Integer.valueOf(2), "timeLen", timeLen);
		      trackEvent("GetConfig", isSucc, mobileNo, param,
		              isLoad);
		  } catch (RuntimeException e) {
		        Log.e(TAG, "recordGetConfig error:",e); 
		  }
  }

/**
 * Same layout as recordGetConfig under the UploadBook category: isSucc is the code and timeLen
 * fills slot 2.
 */
public synchronized void recordUploadBook(String mobileNo,
                                            String deviceType,
                                            String isSucc,
                                            String timeLen,
                                            boolean isLoad)
  {
	  checkUserID();
	  if (mUserID!=null && !mUserID.equals("")) {
	        if ((mobileNo == null) || (mobileNo.equals(""))) {
	        	mobileNo =mUserID;
	        } 
	      } 
	  Log.d(TAG, "recordUploadBook: isSucc="+isSucc+", timeLen="+timeLen
			  +",mobileNo="+mobileNo+",deviceType="+deviceType+",isLoad="+isLoad);
	    
		  try {
		      ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      param.put(Integer.valueOf(2), "timeLen", timeLen);
		      trackEvent("UploadBook", isSucc, mobileNo, param,isLoad);
		  } catch (RuntimeException e) {
		        Log.e(TAG, "recordUploadBook error:",e); 
		  }
  }
  
/**
 * Older overload without a recipient. It has no checkUserID, no id fallback and no repeat
 * suppression, so mobileNo is sent as given.
 */
@Deprecated
  public synchronized void recordTextSend(String mobileNo, 
		                                  String deviceType,
		                                  String isSucc,
		                                  String time,
		                                  String FailReason,
		                                  boolean isLoad)
  {
	  Log.d(TAG, "recordTextSend:  isSucc="+isSucc+", time="+time
			  +",FailReason="+FailReason+",mobileNo="+mobileNo
			  +",deviceType="+deviceType+",isLoad="+isLoad);
		    try {
		    			ParamMap param = new ParamMap();
		    			param.put(Integer.valueOf(1), "deviceType", deviceType);
	        			param.put(Integer.valueOf(2), "time", time);
				        param.put(Integer.valueOf(3), "FailReason", FailReason);
				        trackEvent("TextSend", isSucc, mobileNo, param,isLoad);
		    } catch (RuntimeException e) {
		        Log.e(TAG, "recordTextSend error:",e); 
		    }
  }

/**
 * Same layout as the older recordTextSend, under the VoiceSend category. It does not touch the
 * suppression fields used by the newer overload.
 */
@Deprecated
  public synchronized void recordVoiceSend(String mobileNo, 
		                                   String deviceType,
		                                   String isSucc,
		                                   String time,
		                                   String FailReason, 
		                                   boolean isLoad)
  {
	  Log.d(TAG, "recordVoiceSend:  isSucc="+isSucc+", time="+time
			  +",FailReason="+FailReason+",mobileNo="+mobileNo
			  +",deviceType="+deviceType+",isLoad="+isLoad);
	        try {
	        		ParamMap param = new ParamMap();
	        		param.put(Integer.valueOf(1), "deviceType", deviceType);
	        		param.put(Integer.valueOf(2), "time", time);
	        		param.put(Integer.valueOf(3), "FailReason", FailReason);
	        		trackEvent("VoiceSend", isSucc, mobileNo, param, isLoad);
	        } catch (RuntimeException e) {
	        	Log.e(TAG, "recordVoiceSend error:",e); 
	        }
  }

/**
 * Same layout as the older recordTextSend, under the VideoSend category, with no suppression.
 */
@Deprecated
  public synchronized void recordVideoSend(String mobileNo,
		                                   String deviceType,
		                                   String isSucc, 
		                                   String time, 
		                                   String FailReason, 
		                                   boolean isLoad) 
  {
	  Log.d(TAG, "recordVideoSend:  isSucc="+isSucc+", time="+time
			  +",FailReason="+FailReason+",mobileNo="+mobileNo+","
			  +"deviceType="+deviceType+",isLoad="+isLoad);
	         try {
	        	 	ParamMap param = new ParamMap();
	        	 	param.put(Integer.valueOf(1), "deviceType", deviceType);
	        	 	param.put(Integer.valueOf(2), "time", time);
				    param.put(Integer.valueOf(3), "FailReason", FailReason);
				    trackEvent("VideoSend", isSucc, mobileNo,param,isLoad);
	         } catch (RuntimeException e) {
	        	 Log.e(TAG, "recordVideoSend error:",e); 
	         }
  }
  
/**
 * Adds the recipient in slot 4 as To_mobile_no. Unlike the voice, video and photo overloads,
 * repeated failures are not suppressed here.
 */
public synchronized void recordTextSend(String mobileNo, 
                                          String toMobileNo,
                                          String deviceType,
                                          String isSucc,
                                          String time,
                                          String FailReason,
                                          boolean isLoad)
  {
	    checkUserID();
	    Log.d(TAG, "record:mUserID= " + mUserID);
	    if (mUserID!=null && !mUserID.equals("")) {
	        if ((mobileNo == null) || (mobileNo.equals(""))) {
	        	mobileNo =mUserID;
	        } 
	      } 
		  Log.d(TAG, "recordTextSend:  isSucc="+isSucc+", time="+time
				  +",FailReason="+FailReason+",mobileNo="+mobileNo+
				  ",toMobileNo="+toMobileNo+",deviceType="+deviceType+",isLoad="+isLoad);
			    try {
			    			ParamMap param = new ParamMap();
			    			param.put(Integer.valueOf(1), "deviceType", deviceType);
		        			param.put(Integer.valueOf(2), "time", time);
					        param.put(Integer.valueOf(3), "FailReason", FailReason);
					        param.put(Integer.valueOf(4), "To_mobile_no", toMobileNo);
					        trackEvent("TextSend", isSucc, mobileNo, param,isLoad);
			    } catch (RuntimeException e) {
			        Log.e(TAG, "recordTextSend error:",e); 
			    }
  }

/**
 * The event is dropped only when isSucc is "2", FailReason equals the previous VoiceSend reason,
 * and less than 300000 ms (5*60*1000) have passed since that call. mLastVoiceSendTime can be
 * unboxed in that check because it is assigned whenever the reason is set to a non-null value.
 */
public synchronized void recordVoiceSend(String mobileNo, 
                                           String toMobileNo,
                                           String deviceType,
                                           String isSucc,
                                           String time, 
                                           String FailReason, 
                                           boolean isLoad)
  {
	     checkUserID(); 
	    Log.d(TAG, "record:mUserID= " + mUserID);
	    if (mUserID!=null && !mUserID.equals("")) {
	        if ((mobileNo == null) || (mobileNo.equals(""))) {
	        	mobileNo =mUserID;
	        } 
	      } 
	    // the same failure reason is reported at most once every five minutes
	    if(isSucc.equals("2")&& mLastVoiceSendReason!=null && FailReason.equals(mLastVoiceSendReason) 
	    		&&(System.currentTimeMillis()-mLastVoiceSendTime)<5*60*1000){
	    	Log.d(TAG, "recordVoiceSend not send:" + FailReason);
	    	// The timestamp is refreshed even when the event is dropped, so the window restarts at
	    	// each suppressed repeat. Example: a reason seen at 0, 240000 and 480000 ms is sent
	    	// only at 0, because each gap of 240000 is under 300000.
	    	mLastVoiceSendReason = FailReason;
	    	mLastVoiceSendTime = System.currentTimeMillis();
	    	return;
	    }else{
	      	// Every call that reaches this branch, successes included, replaces the remembered
	      	// reason and time. After any call with a different FailReason, the next repeat of the
	      	// old reason is sent again.
	      	mLastVoiceSendReason=FailReason;
	    	mLastVoiceSendTime = System.currentTimeMillis();
	    	Log.d(TAG, "recordVoiceSend:  isSucc="+isSucc+", time="+time
	    			+",FailReason="+FailReason+",mobileNo="+mobileNo+
	    			",toMobileNo="+toMobileNo+",deviceType="+deviceType+",isLoad="+isLoad);
		        try {
		        		ParamMap param = new ParamMap();
		        		param.put(Integer.valueOf(1), "deviceType", deviceType);
		        		param.put(Integer.valueOf(2), "time", time);
		        		param.put(Integer.valueOf(3), "FailReason", FailReason);
		        		param.put(Integer.valueOf(4), "To_mobile_no", toMobileNo);
		        		trackEvent("VoiceSend", isSucc, mobileNo, param, isLoad);
		        } catch (RuntimeException e) {
		        	Log.e(TAG, "recordVoiceSend error:",e); 
		        }
	    }
  }

/**
 * Uses the same suppression as recordVoiceSend but its own reason and timestamp pair. A repeated
 * video failure is therefore judged only against earlier video reports.
 */
public synchronized void recordVideoSend(String mobileNo,
                                           String toMobileNo,
                                           String deviceType,
                                           String isSucc, 
                                           String time, 
                                           String FailReason, 
                                           boolean isLoad) 
  {
	  checkUserID();
	  Log.d(TAG, "record:mUserID= " + mUserID);
	  if (mUserID!=null && !mUserID.equals("")) {
		  if ((mobileNo == null) || (mobileNo.equals(""))) {
			  mobileNo =mUserID;
	        } 
	      } 
	  // the same failure reason is reported at most once every five minutes
	  if(isSucc.equals("2")&& mLastVideoSendReason !=null && FailReason.equals(mLastVideoSendReason) 
	    		&&(System.currentTimeMillis()-mLastVideoSendTime)<5*60*1000){
	    	Log.d(TAG, "recordVideoSend not send:" + FailReason);
	    	mLastVideoSendReason = FailReason;
	    	mLastVideoSendTime = System.currentTimeMillis();
	    	return;
	    }else{
	    	mLastVideoSendReason=FailReason;
	    	mLastVideoSendTime = System.currentTimeMillis();
	    	Log.d(TAG, "recordVideoSend:  isSucc="+isSucc+", time="+time
	    			+",FailReason="+FailReason+",mobileNo="+mobileNo+
	    			",toMobileNo="+toMobileNo+",deviceType="+deviceType+",isLoad="+isLoad);
		         try {
		        	 	ParamMap param = new ParamMap();
		        	 	param.put(Integer.valueOf(1), "deviceType", deviceType);
		        	 	param.put(Integer.valueOf(2), "time", time);
					    param.put(Integer.valueOf(3), "FailReason", FailReason);
					    param.put(Integer.valueOf(4), "To_mobile_no", toMobileNo);
					    trackEvent("VideoSend", isSucc, mobileNo,param,isLoad);
		         } catch (RuntimeException e) {
		        	 Log.e(TAG, "recordVideoSend error:",e); 
		         }
	    }
  }
  
   /**
    * Same suppression and slot layout as recordVideoSend, kept in the photo-specific reason and
    * timestamp fields.
    */
   public synchronized void recordPhotoSend(String mobileNo,
		                                   String toMobileNo,
		                                   String deviceType,
		                                   String isSucc, 
		                                   String time, 
		                                   String FailReason, 
		                                   boolean isLoad) 
   {
	  checkUserID();
	  Log.d(TAG, "record:mUserID= " + mUserID);
	  if (mUserID!=null && !mUserID.equals("")) {
		  if ((mobileNo == null) || (mobileNo.equals(""))) {
			  mobileNo =mUserID;
	        } 
	      } 
	  // the same failure reason is reported at most once every five minutes
	  if(isSucc.equals("2")&& mLastPhotoSendReason !=null && FailReason.equals(mLastPhotoSendReason) 
	    		&&(System.currentTimeMillis()-mLastPhotoSendTime)<5*60*1000){
	    	Log.d(TAG, "recordPhotoSend not send:" + FailReason);
	    	mLastPhotoSendReason = FailReason;
	    	mLastPhotoSendTime = System.currentTimeMillis();
	    	return;
	    }else{
	    	mLastPhotoSendReason=FailReason;
	    	mLastPhotoSendTime = System.currentTimeMillis();
	    	Log.d(TAG, "recordPhotoSend:  isSucc="+isSucc+", time="+time
	    			+",FailReason="+FailReason+",mobileNo="+mobileNo+
	    			",toMobileNo="+toMobileNo+",deviceType="+deviceType+",isLoad="+isLoad);

		         try {
		        	 	ParamMap param = new ParamMap();
		        	 	param.put(Integer.valueOf(1), "deviceType", deviceType);
		        	 	param.put(Integer.valueOf(2), "time", time);
					    param.put(Integer.valueOf(3), "FailReason", FailReason);
					    param.put(Integer.valueOf(4), "To_mobile_no", toMobileNo);
					    trackEvent("PhotoSend", isSucc, mobileNo,param,isLoad);
		         } catch (RuntimeException e) {
		        	 Log.e(TAG, "recordPhotoSend error:",e); 
		         }
	    }
  }
  
  /**
   * Expands one BICallParam into many events. A failReason other than ES_CALL_NORMAL_END yields a
   * single CallFail. Otherwise callType "1" reports the full metric set, "2" a smaller subset, and
   * any other value no metrics. The process steps and both states are reported for every call,
   * whatever the outcome. Each inner call dispatches on its own when isLoad is true.
   */
  public synchronized void recordCallInfo(BICallParam biCallParam,
		                                  boolean isLoad) 
  {
	  Log.d(TAG, "recordCallInfo:"+biCallParam+",isLoad="+isLoad);
      if(!biCallParam.failReason.equals("ES_CALL_NORMAL_END")) {
    	  // Arguments map onto the eight-argument overload: failReason becomes the code, and
    	  // remoteState fills the callstate slot.
    	  recordCallFail(biCallParam.userID,biCallParam.sessionId, biCallParam.failReason,biCallParam.deviceType,biCallParam.remoteState,biCallParam.selfState,biCallParam.callType,isLoad);
      } else {
    	  if(biCallParam.callType.equals("1")) {
    		  recordCallQuality(biCallParam.userID,"VIDEO_FPS", biCallParam.deviceType,biCallParam.videoFPS,biCallParam.sessionId,isLoad);
    		  recordCallQuality(biCallParam.userID,"VIDEO_CODEC", biCallParam.deviceType,biCallParam.videoRate,biCallParam.sessionId,isLoad);
    		  recordCallQuality(biCallParam.userID,"VOICE_DELAY", biCallParam.deviceType,biCallParam.maxAudioDelay,biCallParam.sessionId,isLoad);
    		  recordCallQuality(biCallParam.userID,"VIDEO_DELAY", biCallParam.deviceType,biCallParam.maxVideoDelay,biCallParam.sessionId,isLoad);
    		  recordCallQuality(biCallParam.userID,"LOST_FPS", biCallParam.deviceType,biCallParam.lostFPS,biCallParam.sessionId,isLoad);
    		  recordCallQuality(biCallParam.userID,"VIDEO_LOST_PACKAGE", biCallParam.deviceType,biCallParam.videoLostPackage,biCallParam.sessionId,isLoad);
    		  recordCallQuality(biCallParam.userID,"VOICE_LOST_PACKAGE", biCallParam.deviceType,biCallParam.AudioLostPackage,biCallParam.sessionId,isLoad);
    		  recordCallQualityRT(biCallParam.userID,"VIDEO_RES",biCallParam.deviceType,biCallParam.videoRes,biCallParam.sessionId,isLoad);
       	      recordCallQualityRT(biCallParam.userID,"VIDEO_SCREEN_MODE",biCallParam.deviceType,biCallParam.videoScreenMode,biCallParam.sessionId,isLoad);
       	      recordCallQualityRT(biCallParam.userID,"VIDEO_LISTEN",biCallParam.deviceType,biCallParam.listenMode,biCallParam.sessionId,isLoad);
    		  recordCallQualityRT(biCallParam.userID,"VIDEO_CAMERA",biCallParam.deviceType,biCallParam.cameraMode,biCallParam.sessionId,isLoad);
    		  recordCallQualityRT(biCallParam.userID,"VIDEO_MIC",biCallParam.deviceType,biCallParam.micMode,biCallParam.sessionId,isLoad);
    		  recordCallQualityRT(biCallParam.userID,"NET",biCallParam.deviceType,biCallParam.netTypeTime,biCallParam.sessionId,isLoad);
    		  recordCallQualityRT(biCallParam.userID,"TRANSPORT",biCallParam.deviceType,biCallParam.transport,biCallParam.sessionId,isLoad);
    		  if(biCallParam.callDirection.equals("Caller")){
    			  // Connection times are sent with the fixed device type "PHONE", not
    			  // biCallParam.deviceType.
    			  recordConnectionTime(biCallParam.userID,"INVITE_SHOW_IMG", "PHONE",biCallParam.callerFirstFrameTime,isLoad);
    			  recordConnectionTime(biCallParam.userID,"HUNGUP_TIME", "PHONE",biCallParam.hungupTime,isLoad);
    		  }  else if(biCallParam.callDirection.equals("Callee")){
    			  // The callee path goes through recordConnectionTime4AnswerShowImg, because
    			  // recordConnectionTime drops the ANSWER_SHOW_IMG type. It sends the value held
    			  // in callerFirstFrameTime.
    			  recordConnectionTime4AnswerShowImg(biCallParam.userID,"ANSWER_SHOW_IMG", "PHONE",biCallParam.callerFirstFrameTime,isLoad);
    		  }
    	  } else if(biCallParam.callType.equals("2")) {
    		  // For callType "2", only audio delay and loss, listen and mic modes, network and
    		  // transport are sent. A caller also reports the hang-up time.
    		  recordCallQuality(biCallParam.userID,"VOICE_DELAY", biCallParam.deviceType,biCallParam.maxAudioDelay,biCallParam.sessionId,isLoad);
    		  recordCallQuality(biCallParam.userID,"VOICE_LOST_PACKAGE", biCallParam.deviceType,biCallParam.AudioLostPackage,biCallParam.sessionId,isLoad);
    		  recordCallQualityRT(biCallParam.userID,"VOICE_LISTEN",biCallParam.deviceType,biCallParam.listenMode,biCallParam.sessionId,isLoad);
    		  recordCallQualityRT(biCallParam.userID,"VIDEO_MIC",biCallParam.deviceType,biCallParam.micMode,biCallParam.sessionId,isLoad);
    		  recordCallQualityRT(biCallParam.userID,"NET",biCallParam.deviceType,biCallParam.netTypeTime,biCallParam.sessionId,isLoad);
    		  recordCallQualityRT(biCallParam.userID,"TRANSPORT",biCallParam.deviceType,biCallParam.transport,biCallParam.sessionId,isLoad);
    		  if(biCallParam.callDirection.equals("Caller")){
    			  recordConnectionTime(biCallParam.userID,"HUNGUP_TIME", "PHONE",biCallParam.hungupTime,isLoad);
    		  }
    	  }
      }      
	      
     // Callers report Invite, KnowArrive, CallDrop and InviteCallOK. Callees report Arrive,
     // CallAnswer, AnswerCallDrop and AnswerCallOK, and both drop steps read callDrop. Any other
     // direction skips straight to the two state events.
     if(biCallParam.callDirection.equals("Caller")) {
    	  recordCallProcess(biCallParam.userID,biCallParam.callType,biCallParam.remoteID, biCallParam.deviceType,biCallParam.sessionId, "Invite", biCallParam.invite,isLoad);
    	  recordCallProcess(biCallParam.userID,biCallParam.callType,biCallParam.remoteID, biCallParam.deviceType,biCallParam.sessionId, "KnowArrive", biCallParam.knowArrive,isLoad);
    	  recordCallProcess(biCallParam.userID,biCallParam.callType,biCallParam.remoteID, biCallParam.deviceType,biCallParam.sessionId, "CallDrop", biCallParam.callDrop,isLoad);
    	  recordCallProcess(biCallParam.userID,biCallParam.callType,biCallParam.remoteID, biCallParam.deviceType,biCallParam.sessionId, "InviteCallOK", biCallParam.inviteCallOK,isLoad);
      } else if(biCallParam.callDirection.equals("Callee")){
    	  recordCallProcess(biCallParam.userID,biCallParam.callType,biCallParam.remoteID, biCallParam.deviceType,biCallParam.sessionId, "Arrive", biCallParam.arrive,isLoad);
    	  recordCallProcess(biCallParam.userID,biCallParam.callType,biCallParam.remoteID, biCallParam.deviceType,biCallParam.sessionId, "CallAnswer", biCallParam.callAnswer,isLoad); 
    	  recordCallProcess(biCallParam.userID,biCallParam.callType,biCallParam.remoteID, biCallParam.deviceType,biCallParam.sessionId, "AnswerCallDrop", biCallParam.callDrop,isLoad);
    	  recordCallProcess(biCallParam.userID,biCallParam.callType,biCallParam.remoteID, biCallParam.deviceType,biCallParam.sessionId, "AnswerCallOK", biCallParam.answerCallOK,isLoad);
      }
     // SelfState and RemoteState are sent as process steps for every call, with the state value
     // carried in the time slot.
     recordCallProcess(biCallParam.userID,biCallParam.callType,biCallParam.remoteID, biCallParam.deviceType,biCallParam.sessionId, "SelfState", biCallParam.selfState,isLoad);
     recordCallProcess(biCallParam.userID,biCallParam.callType,biCallParam.remoteID, biCallParam.deviceType,biCallParam.sessionId, "RemoteState", biCallParam.remoteState,isLoad);
	      
  }


/**
 * Has no checkUserID and no id fallback, so user_id is sent exactly as passed, with regSrc in slot
 * 4.
 */
public synchronized void recordRegResult(String user_id,
										String deviceType,
										String isSucc,
										String time,
										String FailReason,
										String regSrc,
										boolean isLoad)
{
	  Log.d(TAG, "recordRegResult:  isSucc="+isSucc+", time="+time
			  +",FailReason="+FailReason+",user_id="+user_id+
			  ",regSrc="+regSrc+",deviceType="+deviceType+",isLoad="+isLoad);
		    try {
		    			ParamMap param = new ParamMap();
		    			param.put(Integer.valueOf(1), "deviceType", deviceType);
		    			param.put(Integer.valueOf(2), "time", time);
		    			param.put(Integer.valueOf(3), "FailReason", FailReason);
		    			param.put(Integer.valueOf(4), "regSrc", regSrc);
				        trackEvent("RegResult", isSucc, user_id, param,isLoad);
		    } catch (RuntimeException e) {
		        Log.e(TAG, "recordRegResult error:",e); 
		    }
}

/**
 * Sends a ConnectionTime event without the type filter and without the mUserID fallback, so
 * phoneNum is sent as given.
 */
public synchronized void recordConnectionTime4AnswerShowImg(String phoneNum,
			String type,
			String deviceType,
			String time,
			boolean isLoad)
{
		Log.d(TAG, "recordConnectionTime4AnswerShowImg: type="+type+",time"+time);

		    try {
		      ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      param.put(Integer.valueOf(2),"cTime", time);
		      trackEvent("ConnectionTime", type, phoneNum,param, isLoad);
		    } catch (RuntimeException e) {
		    	  Log.e(TAG, "recordConnectionTime error:",e);
		    }
}

/**
 * Besides the Act event, act_code is handed to AwardActionRecorderHelper with the shared context.
 * That call comes after trackEvent, which returns normally when uploading is off, so actions reach
 * the helper whether or not BI uploads. A RuntimeException from either call is logged here.
 */
public synchronized void recordAct( String user_id,
        							String deviceType,
        							String page_in,
        							String act_code,
        							String page_after,
        							String p4,
        							String p5,
        							boolean isLoad)
{
	 checkUserID();
	Log.d(TAG, "record:mUserID= " + mUserID);
	if (mUserID!=null && !mUserID.equals("")) {
        if ((user_id == null) || (user_id.equals(""))) {
        	   user_id =mUserID;
        } 
      } 
	Log.d(TAG, "recordAct: user_id=" + user_id+ ", deviceType="+ deviceType+", page_in="+page_in+",act_code="+act_code+ ",page_after=" + page_after+ ", p4=" +p4+",p5="+p5+ ", isLoad = "+ isLoad);
		 try {
		      ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      param.put(Integer.valueOf(2),"page_in", page_in);
		      param.put(Integer.valueOf(3),"page_after", page_after);
		      param.put(Integer.valueOf(4),"p4", p4);
		      param.put(Integer.valueOf(5),"p5", p5);
		      trackEvent("Act", act_code, user_id,param, isLoad);
		      AwardActionRecorderHelper.getInstance(mContext).addAction(act_code);
		  } catch (RuntimeException e) {
		    	  Log.e(TAG, "recordAct error:",e);
		  }
}

/**
 * Uses ActDur as both category and code. The from and to actions and the duration travel in slots
 * 2 to 4. Its catch logs with the recordAct error text.
 */
public synchronized void recordActDur( String user_id,
        							String deviceType,
        							String from_act,
        							String to_act,
        							String dur,
        							String p5,
        							boolean isLoad)
{
	 checkUserID();
	Log.d(TAG, "record:mUserID= " + mUserID);
	if (mUserID!=null && !mUserID.equals("")) {
        if ((user_id == null) || (user_id.equals(""))) {
        	   user_id =mUserID;
        } 
      }
	Log.d(TAG, "recordActDur: user_id=" + user_id+ ", deviceType="+ deviceType+", from_act="+from_act+",to_act="+to_act+",dur="+dur+",p5="+p5+ ", isLoad = "+ isLoad);
		 try {
		      ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      param.put(Integer.valueOf(2),"from_act", from_act);
		      param.put(Integer.valueOf(3),"to_act", to_act);
		      param.put(Integer.valueOf(4),"Dur", dur);
		      param.put(Integer.valueOf(5),"p5", p5);
		      trackEvent("ActDur", "ActDur", user_id,param, isLoad);
		  } catch (RuntimeException e) {
		    	  Log.e(TAG, "recordAct error:",e);
		  }
}

/**
 * The caller's event string becomes the event code under the CustomAction category, with only
 * deviceType attached.
 */
public synchronized void recordCustomAction(String user_id, String deviceType, String event, boolean isLoad){
	 checkUserID();
	 Log.d(TAG, "record:mUserID= " + mUserID);
	 if (mUserID!=null && !mUserID.equals("")) {
	        if ((user_id == null) || (user_id.equals(""))) {
	        	   user_id =mUserID;
	        } 
	      }
	 Log.d(TAG, "recordCustomAction: user_id=" + user_id+ ", deviceType="+ deviceType+ ", event="+ event+ ", isLoad = "+ isLoad);
	 try {
		      ParamMap param = new ParamMap();
		      param.put(Integer.valueOf(1), "deviceType", deviceType);
		      trackEvent("CustomAction", event, user_id,param, isLoad);
		 } catch (RuntimeException e) {
		    	  Log.e(TAG, "recordCustomAction error:",e);
		 }
}
/**
 * Sends no event. After the id fallback, it returns early when no id is known. Otherwise it
 * replaces the shared mContext with the given context as is, not its application context. A null
 * context leaves mContext unchanged.
 */
public synchronized void recordLogout(String user_id, Context context){
	 checkUserID();
		Log.d(TAG, "record:mUserID= " + mUserID);
		if (mUserID!=null && !mUserID.equals("")) {
	        if ((user_id == null) || (user_id.equals(""))) {
	        	   user_id =mUserID;
	        } 
	      }
		
		if(user_id==null || user_id.equals(""))
			return;
		
		Log.d(TAG, "recordAct: user_id=" + user_id + ", Context=" + context);
		if(context != null)
			mContext = context;
	}

/**
 * Common sink for every ParamMap-based record method. The tracker's numeric value argument is
 * always 0. With isLoad false this call dispatches nothing, so sending waits for recordResume,
 * recordPause, upLoadLog or a later event with isLoad true.
 */
protected void trackEvent(String event_category, String event_code, String userId, ParamMap param, boolean isLoad) {   

		if (!mShouldUpload) {
			Log.d(TAG, "BI is not allowed to upload");
		} else {
			Log.d(TAG, "BI is allowed to upload");
			mAnalyticsTracker.trackEvent(event_category, event_code, userId, 0, param);
			if(isLoad)	{
				dispatch();
			}
		}
}

/**
 * Forces a send of queued events when the upload flag is on.
 */
public synchronized void upLoadLog() {
	if (mShouldUpload) {
    	dispatch();
	}
  }
    
/**
 * Finds this process among the running processes by pid and returns the part after the last dot;
 * for example, "com.example.tv" gives "tv". A name with no dot gives lastIndexOf -1, so the whole
 * name is returned. Returns null when no entry matches the pid.
 */
private String getCurProcessName(Context context) {  
    
     int pid = android.os.Process.myPid();   
      
     ActivityManager mActivityManager = (ActivityManager)context.getSystemService(android.content.Context.ACTIVITY_SERVICE);   
        
     for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {  
          if (appProcess.pid == pid) {   
	       String name = appProcess.processName;   
	       return name.substring(name.lastIndexOf(".")+1);
          }   
     }   
     
     return null;   
   }
  
 /**
  * The local flag is fixed to true, so each call goes straight to the tracker's dispatch. Callers
  * must check mShouldUpload first, because the tracker is null when uploading is off.
  */
 private void dispatch() {
	 boolean mbackgrounddataEnable = true;
   Log.d(TAG, "backgrounddata.enable:"+mbackgrounddataEnable);
   if (mbackgrounddataEnable)
     mAnalyticsTracker.dispatch();
 }
}
