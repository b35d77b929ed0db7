/*
 * Connects Java code to a native communication engine through JNI, in both directions. Calls into
 * native code are static native methods that take a native object's address as a long, usually
 * with its Java proxy beside it. Each one reads or writes a single field, creates, clones or
 * deletes an object, or drives the engine: initialization, accounts, calls, audio and channels.
 * Calls out of native code arrive at the static SwigDirector_ methods, which receive raw addresses
 * and ints, wrap the addresses in non-owning proxies, map int codes to enums, and forward
 * everything to the Java callback object. The static initializer runs swig_module_init, so the
 * native library must already be loaded when this class initializes.
 */
package com.lenovo.vcs.weaver.enginesdk;

/**
 * Every member is static and the class has no fields. All state lives in native objects named by
 * the long addresses passed through, so two calls share data only when they pass the same address.
 */
public class VellaLixJNI {
  static {
    // This runs once, at class initialization, before any other member can be used. It is itself a
    // native call, so the library that defines it must be loaded first; otherwise initialization
    // fails with UnsatisfiedLinkError and every later use of the class fails as well. Under the
    // SWIG director scheme, this step is what lets native code find the SwigDirector_ methods
    // below, so no callback reaches Java until it has run.
    swig_module_init();
  }

  // Upcalls invoked from native code, forwarded to the Java director objects.

  public static void SwigDirector_VellaLixAccountCallback_onInstanceMessageReceived(
      VellaLixAccountCallback self, long accountPtr, int imId, String imIdStr,
      String imTimeStr, String remoteNumber, String mimeType, String message,
      int msgSender) {
    // The account address is wrapped with the ownership flag false. By the SWIG proxy convention,
    // collecting this wrapper therefore frees nothing, and the native side alone decides how long
    // the account object lives. The int sender code is mapped to the enum constant with the
    // matching value. All other arguments pass through unchanged and in the same order.
    self.onInstanceMessageReceived(new VellaLixAccountInformation(accountPtr, false),
        imId, imIdStr, imTimeStr, remoteNumber, mimeType, message,
        VellaLixMsgSender.swigToEnum(msgSender));
  }

  /**
   * Delivers the outcome of a sent message. It carries the same message fields as the
   * received-message upcall, plus deliveredResult and failReason, and leaves both untouched, so
   * the Java handler sees exactly what native code reported.
   */
  public static void SwigDirector_VellaLixAccountCallback_onInstanceMessageDeliveredResult(
      VellaLixAccountCallback self, long accountPtr, int imId, String imIdStr,
      String imTimeStr, String remoteNumber, String mimeType, String message,
      boolean deliveredResult, String failReason, int msgSender) {
    // A new account wrapper is built for every event. Wrappers from two callbacks about the same
    // account are therefore distinct Java objects, and comparing them with == gives false even
    // when both refer to the same native account.
    self.onInstanceMessageDeliveredResult(new VellaLixAccountInformation(accountPtr, false),
        imId, imIdStr, imTimeStr, remoteNumber, mimeType, message,
        deliveredResult, failReason, VellaLixMsgSender.swigToEnum(msgSender));
  }

  /**
   * The channel's new state is not an argument here. The handler receives only the non-owning call
   * wrapper and reads the state through the audioTransmitingChannelState getter on call
   * information.
   */
  public static void SwigDirector_VellaLixMediaAudioCallback_onAudioTransmitingChannelStateChange(
      VellaLixMediaAudioCallback self, long callInfoPtr) {
    self.onAudioTransmitingChannelStateChange(new VellaLixCallInformation(callInfoPtr, false));
  }

  /**
   * Works the same way for the receive direction. The state is available only through
   * audioReceivingChannelState_get on the wrapped call information, not as an argument.
   */
  public static void SwigDirector_VellaLixMediaAudioCallback_onAudioRecevingChannelStateChange(
      VellaLixMediaAudioCallback self, long callInfoPtr) {
    self.onAudioRecevingChannelStateChange(new VellaLixCallInformation(callInfoPtr, false));
  }

  /**
   * This first overload delivers the frame as a Java byte array. The pixel format int becomes an
   * enum. Width, height and rotation pass through as given, with no check that the array length
   * matches the dimensions.
   */
  public static void SwigDirector_VellaLixMediaMainVideoCallback_onMainVideoChannelDataReceived__SWIG_0(
      VellaLixMediaMainVideoCallback self, long callInfoPtr, int pixelFormat,
      int width, int height, char rotationAngle, byte[] dataBuffer) {
    // rotationAngle travels as a Java char, which is an unsigned 16-bit value. A rotation of 270
    // arrives as (char) 270 and prints as a character, so cast it to int before arithmetic or
    // logging.
    self.onMainVideoChannelDataReceived(new VellaLixCallInformation(callInfoPtr, false),
        VellaLixVideoPixelFormat.swigToEnum(pixelFormat), width, height,
        rotationAngle, dataBuffer);
  }

  /**
   * This second overload reports the same event with the frame as a long plus an explicit
   * dataBufferLength instead of a Java array. Both overloads reach one Java method name and are
   * told apart only by their parameter types, so changing either signature changes which handler
   * runs.
   */
  public static void SwigDirector_VellaLixMediaMainVideoCallback_onMainVideoChannelDataReceived__SWIG_1(
      VellaLixMediaMainVideoCallback self, long callInfoPtr, int pixelFormat,
      int width, int height, char rotationAngle, long dataBuffer,
      int dataBufferLength) {
    self.onMainVideoChannelDataReceived(new VellaLixCallInformation(callInfoPtr, false),
        VellaLixVideoPixelFormat.swigToEnum(pixelFormat), width, height,
        rotationAngle, dataBuffer, dataBufferLength);
  }

  /**
   * Like the audio state upcalls, this passes only the call wrapper. The new state is read from
   * mainVideoTransmitingChannelState on that object.
   */
  public static void SwigDirector_VellaLixMediaMainVideoCallback_onMainVideoTransmitingChannelStateChanged(
      VellaLixMediaMainVideoCallback self, long callInfoPtr) {
    self.onMainVideoTransmitingChannelStateChanged(new VellaLixCallInformation(callInfoPtr, false));
  }

  /**
   * This is the receive-side counterpart. The state lives in mainVideoReceivingChannelState of the
   * wrapped call information.
   */
  public static void SwigDirector_VellaLixMediaMainVideoCallback_onMainVideoReceivingChannelStateChanged(
      VellaLixMediaMainVideoCallback self, long callInfoPtr) {
    self.onMainVideoReceivingChannelStateChanged(new VellaLixCallInformation(callInfoPtr, false));
  }

  /**
   * Both flags pass through unchanged. The requestRemotePauseTransmitingVideo downcall further on
   * takes a pair of booleans of the same shape, in the same order.
   */
  public static void SwigDirector_VellaLixMediaMainVideoCallback_onMainVideoChannelRemoteRequestReceived(
      VellaLixMediaMainVideoCallback self, long callInfoPtr,
      boolean pauseVideo, boolean allowResetByPeer) {
    self.onMainVideoChannelRemoteRequestReceived(new VellaLixCallInformation(callInfoPtr, false),
        pauseVideo, allowResetByPeer);
  }

  /**
   * isSuccess and filterValue are forwarded as received. filterValue stays a raw long with no enum
   * mapping, unlike pixel formats, sender codes and quality values.
   */
  public static void SwigDirector_VellaLixMediaMainVideoCallback_onMainVideoChannelSynchronizeVideoFilterResult(
      VellaLixMediaMainVideoCallback self, long callInfoPtr, boolean isSuccess,
      long filterValue) {
    self.onMainVideoChannelSynchronizeVideoFilterResult(new VellaLixCallInformation(callInfoPtr, false),
        isSuccess, filterValue);
  }

  /**
   * Forwards an indication from the remote side with the same raw long filterValue and a
   * non-owning call wrapper.
   */
  public static void SwigDirector_VellaLixMediaMainVideoCallback_onMainVideoChannelVideoFilterIndicationReceivedFromRemote(
      VellaLixMediaMainVideoCallback self, long callInfoPtr, long filterValue) {
    self.onMainVideoChannelVideoFilterIndicationReceivedFromRemote(
        new VellaLixCallInformation(callInfoPtr, false), filterValue);
  }

  /**
   * Unlike the main video overloads, the frame reaches Java here as a String with a separate
   * dataBufferLength. Both are forwarded untouched, alongside the enum-mapped pixel format.
   */
  public static void SwigDirector_VellaLixMediaSecondVideoCallback_onSecondVideoChannelDataReceived(
      VellaLixMediaSecondVideoCallback self, long callInfoPtr, int pixelFormat,
      int width, int height, char rotationAngle, String dataBuffer,
      int dataBufferLength) {
    self.onSecondVideoChannelDataReceived(new VellaLixCallInformation(callInfoPtr, false),
        VellaLixVideoPixelFormat.swigToEnum(pixelFormat), width, height,
        rotationAngle, dataBuffer, dataBufferLength);
  }

  public static void SwigDirector_VellaLixMediaSecondVideoCallback_onSecondVideoChannelStateChanged(
      VellaLixMediaSecondVideoCallback self, long callInfoPtr) {
    self.onSecondVideoChannelStateChanged(new VellaLixCallInformation(callInfoPtr, false));
  }

  /**
   * The payload arrives as a byte array with no separate length argument, so the handler has only
   * the array itself to size the data.
   */
  public static void SwigDirector_VellaLixMediaDataCallback_onSecondDataChannelDataReceived(
      VellaLixMediaDataCallback self, long callInfoPtr, byte[] dataBuffer) {
    self.onSecondDataChannelDataReceived(new VellaLixCallInformation(callInfoPtr, false),
        dataBuffer);
  }

  /**
   * As with the media state upcalls, only the call wrapper is passed. The data channel state is
   * read from dataChannelState on it.
   */
  public static void SwigDirector_VellaLixMediaDataCallback_onDataChannelStateChanged(
      VellaLixMediaDataCallback self, long callInfoPtr) {
    self.onDataChannelStateChanged(new VellaLixCallInformation(callInfoPtr, false));
  }

  /**
   * The engine information address is wrapped without ownership. engineState and
   * engineConfiguration are then reachable through its getters while the handler runs.
   */
  public static void SwigDirector_VellaLixEngineCallback_onEngineStateChanged(
      VellaLixEngineCallback self, long engineInfoPtr) {
    self.onEngineStateChanged(new VellaLixEngineInformation(engineInfoPtr, false));
  }

  /**
   * Account state changes come through the engine callback, not the account callback. The wrapper
   * is built the same non-owning way as in the message upcalls.
   */
  public static void SwigDirector_VellaLixEngineCallback_onAccountStateChanged(
      VellaLixEngineCallback self, long accountInfoPtr) {
    self.onAccountStateChanged(new VellaLixAccountInformation(accountInfoPtr, false));
  }

  /**
   * This is one entry point for state changes on any call. The handler reads callState,
   * callEndReason and the other call fields from the wrapper to learn what changed.
   */
  public static void SwigDirector_VellaLixEngineCallback_onCallStateChanged(
      VellaLixEngineCallback self, long callInfoPtr) {
    self.onCallStateChanged(new VellaLixCallInformation(callInfoPtr, false));
  }

  /**
   * The payload is a bare string, passed on with no wrapper and no conversion.
   */
  public static void SwigDirector_VellaLixCallCallback_onInfoReceived(
      VellaLixCallCallback self, String infoReceived) {
    self.onInfoReceived(infoReceived);
  }

  /**
   * No call information is supplied, only the quality code mapped to its enum. The handler can
   * therefore tell calls apart only by which callback object it is; each call configuration holds
   * its own callCallback.
   */
  public static void SwigDirector_VellaLixCallCallback_onCallNetworkQualityChanged(
      VellaLixCallCallback self, int netQuality) {
    self.onCallNetworkQualityChanged(
        VellaLixInSessionNetworkQualityIndication.swigToEnum(netQuality));
  }

  /**
   * The call is identified by caller number, callee number and session id strings alone. Nothing
   * is wrapped, so the handler holds no native object.
   */
  public static void SwigDirector_VellaLixCallCallback_onCallWaitForRemoteWakeupTimeout(
      VellaLixCallCallback self, String p_callerNumber, String p_calleeNumber,
      String p_sipCallId) {
    self.onCallWaitForRemoteWakeupTimeout(p_callerNumber, p_calleeNumber, p_sipCallId);
  }

  /**
   * Forwards the file path together with a non-owning call wrapper. Nothing in this class links
   * this event to the captureWonderfulMoment downcall, which also takes a file path.
   */
  public static void SwigDirector_VellaLixCallCallback_onMainVideoChannelWonderfulSaved(
      VellaLixCallCallback self, long callInfoPtr, String filePath) {
    self.onMainVideoChannelWonderfulSaved(new VellaLixCallInformation(callInfoPtr, false),
        filePath);
  }

  /**
   * Under the SWIG director scheme, this switches whether native code holds a strong or a weak
   * reference to the Java callback object. With a weak one, the Java object can be collected while
   * native code still holds the callback, so Java code must then keep it reachable itself.
   */
  public final static native void VellaLixAccountCallback_change_ownership(
      VellaLixAccountCallback obj, long cPtr, boolean takeOwnership);

  /**
   * Binds a Java callback object to its native counterpart so that native virtual calls reach the
   * SwigDirector_ upcalls above. weakGlobalRef selects a weak reference, with the same
   * reachability duty as in change_ownership.
   */
  public final static native void VellaLixAccountCallback_director_connect(
      VellaLixAccountCallback obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  /**
   * Calls the native method with virtual dispatch, so for a callback bound through
   * director_connect it can come back into Java through the upcall. Every pointer is passed
   * together with its Java proxy, which keeps that proxy reachable until the native call returns.
   */
  public final static native void VellaLixAccountCallback_onInstanceMessageDeliveredResult(
      long cPtr, VellaLixAccountCallback obj, long imAccountConfigPtr,
      VellaLixAccountInformation imAccountConfig, int imId,
      String imIdStr, String imTimeStr, String remoteNumber,
      String mimeType, String messsage,
      boolean deliveredResult, String failReason, int msgSender);

  /**
   * This explicit variant calls the base native implementation directly and skips virtual
   * dispatch. A Java override that wants the default behaviour must call this form, because the
   * plain form would re-enter the override and recurse without end.
   */
  public final static native void VellaLixAccountCallback_onInstanceMessageDeliveredResultSwigExplicitVellaLixAccountCallback(
      long cPtr, VellaLixAccountCallback obj, long imAccountConfigPtr,
      VellaLixAccountInformation imAccountConfig, int imId,
      String imIdStr, String imTimeStr, String remoteNumber,
      String mimeType, String messsage,
      boolean deliveredResult, String failReason, int msgSender);

  /**
   * JNI binds each native method by its name and signature. Parameter names such as messsage can
   * change freely, but renaming a method or changing a parameter type breaks the link to the
   * native library at the first call.
   */
  public final static native void VellaLixAccountCallback_onInstanceMessageReceived(
      long cPtr, VellaLixAccountCallback obj, long imAccountConfigPtr,
      VellaLixAccountInformation imAccountConfig, int imId,
      String imIdStr, String imTimeStr, String remoteNumber,
      String mimeType, String messsage, int msgSender);

  /**
   * This is the non-virtual counterpart of the method above. Java overrides use it to reach the
   * default native handling without recursing.
   */
  public final static native void VellaLixAccountCallback_onInstanceMessageReceivedSwigExplicitVellaLixAccountCallback(
      long cPtr, VellaLixAccountCallback obj, long imAccountConfigPtr,
      VellaLixAccountInformation imAccountConfig, int imId,
      String imIdStr, String imTimeStr, String remoteNumber,
      String mimeType, String messsage, int msgSender);

  /**
   * Frees the native account callback at this address, after which the address is dangling. It may
   * run at most once per object, and never for a wrapper built with ownership false, such as those
   * made in the upcalls.
   */
  public final static native void delete_VellaLixAccountCallback(long cPtr);

  /**
   * Allocates a native account callback and returns only its raw address. Whoever wraps that
   * address decides who later passes it to the matching delete method.
   */
  public final static native long new_VellaLixAccountCallback();

  /**
   * Field getters and setters like this pair read or write one member of the native configuration
   * at the given address. Nothing is cached on the Java side, so each call reaches native memory.
   */
  public final static native String VellaLixAccountConfiguration_applicationDomain_get(
      long cPtr, VellaLixAccountConfiguration obj);

  public final static native void VellaLixAccountConfiguration_applicationDomain_set(
      long cPtr, VellaLixAccountConfiguration obj, String value);

  /**
   * The same ownership switch as for callbacks is declared here for a configuration object.
   */
  public final static native void VellaLixAccountConfiguration_change_ownership(
      VellaLixAccountConfiguration obj, long cPtr, boolean takeOwnership);

  /**
   * Returns the clone's native address as a raw long. It must be wrapped in a proxy before any
   * getter can use it.
   */
  public final static native long VellaLixAccountConfiguration_clone(
      long cPtr, VellaLixAccountConfiguration obj);

  public final static native void VellaLixAccountConfiguration_director_connect(
      VellaLixAccountConfiguration obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  /**
   * Returns the address of the credential information held by the configuration, as a raw long
   * rather than a Java array.
   */
  public final static native long VellaLixAccountConfiguration_localAccountCredentialInformation_get(
      long cPtr, VellaLixAccountConfiguration obj);

  /**
   * The credential setter takes an address named arrayPtr plus its proxy. The credential count is
   * a separate field with its own setter, so setting one leaves the other as it was.
   */
  public final static native void VellaLixAccountConfiguration_localAccountCredentialInformation_set(
      long cPtr, VellaLixAccountConfiguration obj, long arrayPtr,
      VellalixCredentialInformation array);

  public final static native String VellaLixAccountConfiguration_localAccountCredentialResponseBody_get(
      long cPtr, VellaLixAccountConfiguration obj);

  public final static native void VellaLixAccountConfiguration_localAccountCredentialResponseBody_set(
      long cPtr, VellaLixAccountConfiguration obj, String value);

  /**
   * The count travels as a long on both its getter and its setter.
   */
  public final static native long VellaLixAccountConfiguration_localAccountCredentialsCount_get(
      long cPtr, VellaLixAccountConfiguration obj);

  public final static native void VellaLixAccountConfiguration_localAccountCredentialsCount_set(
      long cPtr, VellaLixAccountConfiguration obj, long value);

  public final static native String VellaLixAccountConfiguration_localAccountId_get(
      long cPtr, VellaLixAccountConfiguration obj);

  public final static native void VellaLixAccountConfiguration_localAccountId_set(
      long cPtr, VellaLixAccountConfiguration obj, String value);

  /**
   * The internal id is an int, unlike the string localAccountId. The call configuration declares
   * fields of the same name and types, and nothing here keeps the two objects in step.
   */
  public final static native int VellaLixAccountConfiguration_localAccountInternalId_get(
      long cPtr, VellaLixAccountConfiguration obj);

  public final static native void VellaLixAccountConfiguration_localAccountInternalId_set(
      long cPtr, VellaLixAccountConfiguration obj, int value);

  public final static native String VellaLixAccountConfiguration_localAccountName_get(
      long cPtr, VellaLixAccountConfiguration obj);

  public final static native void VellaLixAccountConfiguration_localAccountName_set(
      long cPtr, VellaLixAccountConfiguration obj, String value);

  public final static native String VellaLixAccountConfiguration_localAccountPassword_get(
      long cPtr, VellaLixAccountConfiguration obj);

  public final static native void VellaLixAccountConfiguration_localAccountPassword_set(
      long cPtr, VellaLixAccountConfiguration obj, String value);

  /**
   * Returns only the callback's native address, not the Java object that was set. Wrapping it
   * again yields a proxy distinct from the original callback object.
   */
  public final static native long VellaLixAccountConfiguration_mAccountCallback_get(
      long cPtr, VellaLixAccountConfiguration obj);

  /**
   * Stores the callback pointer in the native configuration. The Java proxy is passed only for the
   * length of this call.
   */
  public final static native void VellaLixAccountConfiguration_mAccountCallback_set(
      long cPtr, VellaLixAccountConfiguration obj, long mAccountCallbackPtr,
      VellaLixAccountCallback mAccountCallback);

  /**
   * The timeout is a signed Java int, so it cannot exceed 2,147,483,647.
   */
  public final static native int VellaLixAccountConfiguration_registerReportTimeoutMs_get(
      long cPtr, VellaLixAccountConfiguration obj);

  public final static native void VellaLixAccountConfiguration_registerReportTimeoutMs_set(
      long cPtr, VellaLixAccountConfiguration obj, int value);

  public final static native void delete_VellaLixAccountConfiguration(
      long cPtr);

  public final static native long new_VellaLixAccountConfiguration();

  /**
   * Returns the address of the configuration inside the account information as a raw long, which
   * needs a proxy before use.
   */
  public final static native long VellaLixAccountInformation_accountConfiguration_get(
      long cPtr, VellaLixAccountInformation obj);

  public final static native void VellaLixAccountInformation_accountConfiguration_set(
      long cPtr, VellaLixAccountInformation obj, long accountConfigurationPtr,
      VellaLixAccountConfiguration accountConfiguration);

  /**
   * Account state and unregister reason cross as raw ints. Any mapping to enums happens in the
   * proxy classes, not here.
   */
  public final static native int VellaLixAccountInformation_accountState_get(
      long cPtr, VellaLixAccountInformation obj);

  public final static native void VellaLixAccountInformation_accountState_set(
      long cPtr, VellaLixAccountInformation obj, int value);

  public final static native int VellaLixAccountInformation_accountUnregisterReason_get(
      long cPtr, VellaLixAccountInformation obj);

  public final static native void VellaLixAccountInformation_accountUnregisterReason_set(
      long cPtr, VellaLixAccountInformation obj, int value);

  public final static native void VellaLixAccountInformation_change_ownership(
      VellaLixAccountInformation obj, long cPtr, boolean takeOwnership);

  public final static native long VellaLixAccountInformation_clone(long cPtr,
      VellaLixAccountInformation obj);

  public final static native void VellaLixAccountInformation_director_connect(
      VellaLixAccountInformation obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  public final static native void delete_VellaLixAccountInformation(long cPtr);

  /**
   * Sends a message through the account at cPtr and returns an int result. Its remote number,
   * content type, message and int sender code mirror the fields of the received-message upcall.
   */
  public final static native int VellaLixAccountInformation_sendInstanceMessage(
      long cPtr, VellaLixAccountInformation obj, String remoteNumber,
      String mineType, String message, int msgSender);

  public final static native long new_VellaLixAccountInformation();

  /**
   * Every audio statistic in this structure is stored as a String. Numeric use requires parsing,
   * for example Integer.parseInt on rttMs_get. Parsing an empty string throws
   * NumberFormatException, so callers need to handle text that is not a number.
   */
  public final static native String VellaLixAudioBiInfo_bpsReceive_get(
      long cPtr, VellaLixAudioBiInfo obj);

  public final static native void VellaLixAudioBiInfo_bpsReceive_set(
      long cPtr, VellaLixAudioBiInfo obj, String value);

  public final static native String VellaLixAudioBiInfo_bpsSend_get(
      long cPtr, VellaLixAudioBiInfo obj);

  public final static native void VellaLixAudioBiInfo_bpsSend_set(long cPtr,
      VellaLixAudioBiInfo obj, String value);

  public final static native String VellaLixAudioBiInfo_cumulativeLost_get(
      long cPtr, VellaLixAudioBiInfo obj);

  public final static native void VellaLixAudioBiInfo_cumulativeLost_set(
      long cPtr, VellaLixAudioBiInfo obj, String value);

  public final static native String VellaLixAudioBiInfo_extendedMax_get(
      long cPtr, VellaLixAudioBiInfo obj);

  public final static native void VellaLixAudioBiInfo_extendedMax_set(
      long cPtr, VellaLixAudioBiInfo obj, String value);

  public final static native String VellaLixAudioBiInfo_fractionLost_get(
      long cPtr, VellaLixAudioBiInfo obj);

  public final static native void VellaLixAudioBiInfo_fractionLost_set(
      long cPtr, VellaLixAudioBiInfo obj, String value);

  public final static native String VellaLixAudioBiInfo_jitterSamples_get(
      long cPtr, VellaLixAudioBiInfo obj);

  public final static native void VellaLixAudioBiInfo_jitterSamples_set(
      long cPtr, VellaLixAudioBiInfo obj, String value);

  public final static native String VellaLixAudioBiInfo_rttMs_get(long cPtr,
      VellaLixAudioBiInfo obj);

  public final static native void VellaLixAudioBiInfo_rttMs_set(long cPtr,
      VellaLixAudioBiInfo obj, String value);

  /**
   * Frees the native statistics object, under the same at-most-once rule as the other delete
   * methods.
   */
  public final static native void delete_VellaLixAudioBiInfo(long cPtr);

  public final static native long new_VellaLixAudioBiInfo();

  /**
   * Bit length and sample rate are plain ints read from and written to the native audio channel
   * configuration.
   */
  public final static native int VellaLixAudioChannelConfiguration_bitLength_get(
      long cPtr, VellaLixAudioChannelConfiguration obj);

  public final static native void VellaLixAudioChannelConfiguration_bitLength_set(
      long cPtr, VellaLixAudioChannelConfiguration obj, int value);

  public final static native int VellaLixAudioChannelConfiguration_sampleRate_get(
      long cPtr, VellaLixAudioChannelConfiguration obj);

  public final static native void VellaLixAudioChannelConfiguration_sampleRate_set(
      long cPtr, VellaLixAudioChannelConfiguration obj, int value);

  public final static native void delete_VellaLixAudioChannelConfiguration(
      long cPtr);

  public final static native long new_VellaLixAudioChannelConfiguration();

  /**
   * Unlike the other callbacks, this one has no SwigDirector_ upcall and no director_connect here,
   * so native calls to it do not reach Java overrides through this class.
   */
  public final static native void VellaLixBiExceptionCallback_onThrowBiException(
      long cPtr, VellaLixBiExceptionCallback obj, long p_callInfoPtr,
      VellaLixCallInformation p_callInfo, int exceptionCode,
      int exceptionDetail);

  public final static native void delete_VellaLixBiExceptionCallback(
      long cPtr);

  public final static native long new_VellaLixBiExceptionCallback();

  /**
   * These are ownership and binding calls for the call callback. Their rules match those of the
   * account callback.
   */
  public final static native void VellaLixCallCallback_change_ownership(
      VellaLixCallCallback obj, long cPtr, boolean takeOwnership);

  public final static native void VellaLixCallCallback_director_connect(
      VellaLixCallCallback obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  /**
   * This downcall and its explicit variant below take the quality as a raw int, while the upcall
   * maps the same kind of value to an enum.
   */
  public final static native void VellaLixCallCallback_onCallNetworkQualityChanged(
      long cPtr, VellaLixCallCallback obj, int netQuality);

  public final static native void VellaLixCallCallback_onCallNetworkQualityChangedSwigExplicitVellaLixCallCallback(
      long cPtr, VellaLixCallCallback obj, int netQuality);

  /**
   * Identifies the call by three strings, matching the arguments of the timeout upcall.
   */
  public final static native void VellaLixCallCallback_onCallWaitForRemoteWakeupTimeout(
      long cPtr, VellaLixCallCallback obj, String p_callerNumber,
      String p_calleeNumber, String p_sipCallId);

  public final static native void VellaLixCallCallback_onCallWaitForRemoteWakeupTimeoutSwigExplicitVellaLixCallCallback(
      long cPtr, VellaLixCallCallback obj, String p_callerNumber,
      String p_calleeNumber, String p_sipCallId);

  /**
   * The parameter here is named infoToSend while the upcall names it infoReceived. Only the types
   * bind, so the names carry no meaning.
   */
  public final static native void VellaLixCallCallback_onInfoReceived(
      long cPtr, VellaLixCallCallback obj, String infoToSend);

  public final static native void VellaLixCallCallback_onInfoReceivedSwigExplicitVellaLixCallCallback(
      long cPtr, VellaLixCallCallback obj, String infoToSend);

  /**
   * Takes the call information as an address plus proxy, as most call-level downcalls do.
   */
  public final static native void VellaLixCallCallback_onMainVideoChannelWonderfulSaved(
      long cPtr, VellaLixCallCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, String filePath);

  public final static native void VellaLixCallCallback_onMainVideoChannelWonderfulSavedSwigExplicitVellaLixCallCallback(
      long cPtr, VellaLixCallCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, String filePath);

  /**
   * Frees the native call callback; the at-most-once delete rule applies.
   */
  public final static native void delete_VellaLixCallCallback(long cPtr);

  public final static native long new_VellaLixCallCallback();

  /**
   * Returns the address of the audio channel configuration inside the call configuration as a raw
   * long.
   */
  public final static native long VellaLixCallConfiguration_audioChannelConfiguration_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_audioChannelConfiguration_set(
      long cPtr, VellaLixCallConfiguration obj,
      long audioChannelConfigurationPtr,
      VellaLixAudioChannelConfiguration audioChannelConfiguration);

  /**
   * Audio, main video, second video and data video each have their own boolean enable field.
   * Setting one does not change the others.
   */
  public final static native boolean VellaLixCallConfiguration_audioChannelEnabled_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_audioChannelEnabled_set(
      long cPtr, VellaLixCallConfiguration obj, boolean value);

  /**
   * Stores a callback that, as noted above, is not bound to Java overrides in this class.
   */
  public final static native long VellaLixCallConfiguration_biExceptionCallback_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_biExceptionCallback_set(
      long cPtr, VellaLixCallConfiguration obj,
      long biExceptionCallbackPtr,
      VellaLixBiExceptionCallback biExceptionCallback);

  /**
   * Each call configuration carries its own call callback, which is how call-callback handlers are
   * tied to one call.
   */
  public final static native long VellaLixCallConfiguration_callCallback_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_callCallback_set(
      long cPtr, VellaLixCallConfiguration obj, long callCallbackPtr,
      VellaLixCallCallback callCallback);

  /**
   * The call direction crosses as a raw int.
   */
  public final static native int VellaLixCallConfiguration_callDirection_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_callDirection_set(
      long cPtr, VellaLixCallConfiguration obj, int value);

  /**
   * The local token is a long, the same type as the token that endCall takes and that the data
   * channel configuration also holds.
   */
  public final static native long VellaLixCallConfiguration_callLocalToken_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_callLocalToken_set(
      long cPtr, VellaLixCallConfiguration obj, long value);

  /**
   * call_id is an int field separate from callLocalToken.
   */
  public final static native int VellaLixCallConfiguration_call_id_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_call_id_set(
      long cPtr, VellaLixCallConfiguration obj, int value);

  public final static native void VellaLixCallConfiguration_change_ownership(
      VellaLixCallConfiguration obj, long cPtr, boolean takeOwnership);

  public final static native long VellaLixCallConfiguration_clone(long cPtr,
      VellaLixCallConfiguration obj);

  /**
   * The callbacks for data, main video, audio and second video are set on separate fields, one
   * native pointer each.
   */
  public final static native long VellaLixCallConfiguration_dataCallback_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_dataCallback_set(
      long cPtr, VellaLixCallConfiguration obj, long dataCallbackPtr,
      VellaLixMediaDataCallback dataCallback);

  /**
   * Returns the address of the data channel configuration inside the call configuration.
   */
  public final static native long VellaLixCallConfiguration_dataChannelConfiguration_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_dataChannelConfiguration_set(
      long cPtr, VellaLixCallConfiguration obj,
      long dataChannelConfigurationPtr,
      VellaLixDataChannelConfiguration dataChannelConfiguration);

  public final static native boolean VellaLixCallConfiguration_dataVideoChannelEnabled_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_dataVideoChannelEnabled_set(
      long cPtr, VellaLixCallConfiguration obj, boolean value);

  public final static native void VellaLixCallConfiguration_director_connect(
      VellaLixCallConfiguration obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  /**
   * Boolean flag on the native call configuration.
   */
  public final static native boolean VellaLixCallConfiguration_isRandomCall_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_isRandomCall_set(
      long cPtr, VellaLixCallConfiguration obj, boolean value);

  /**
   * This localAccountId belongs to the call configuration. It is not read from the account
   * configuration's field of the same name.
   */
  public final static native String VellaLixCallConfiguration_localAccountId_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_localAccountId_set(
      long cPtr, VellaLixCallConfiguration obj, String value);

  public final static native int VellaLixCallConfiguration_localAccountInternalId_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_localAccountInternalId_set(
      long cPtr, VellaLixCallConfiguration obj, int value);

  /**
   * Returns the main video callback's native address only. Wrapping it again gives a proxy
   * distinct from the original callback object.
   */
  public final static native long VellaLixCallConfiguration_mainVideoCallback_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_mainVideoCallback_set(
      long cPtr, VellaLixCallConfiguration obj, long mainVideoCallbackPtr,
      VellaLixMediaMainVideoCallback mainVideoCallback);

  /**
   * Main and second video both use the video channel configuration type, held in separate fields.
   */
  public final static native long VellaLixCallConfiguration_mainVideoChannelConfiguration_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_mainVideoChannelConfiguration_set(
      long cPtr, VellaLixCallConfiguration obj,
      long mainVideoChannelConfigurationPtr,
      VellaLixVideoChannelConfiguration mainVideoChannelConfiguration);

  public final static native boolean VellaLixCallConfiguration_mainVideoChannelEnabled_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_mainVideoChannelEnabled_set(
      long cPtr, VellaLixCallConfiguration obj, boolean value);

  public final static native long VellaLixCallConfiguration_mediaAudioCallback_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_mediaAudioCallback_set(
      long cPtr, VellaLixCallConfiguration obj,
      long mediaAudioCallbackPtr,
      VellaLixMediaAudioCallback mediaAudioCallback);

  /**
   * Holds the remote account id as a string.
   */
  public final static native String VellaLixCallConfiguration_remoteAccountId_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_remoteAccountId_set(
      long cPtr, VellaLixCallConfiguration obj, String value);

  public final static native long VellaLixCallConfiguration_secondVideoCallback_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_secondVideoCallback_set(
      long cPtr, VellaLixCallConfiguration obj,
      long secondVideoCallbackPtr,
      VellaLixMediaSecondVideoCallback secondVideoCallback);

  public final static native long VellaLixCallConfiguration_secondVideoChannelConfiguration_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_secondVideoChannelConfiguration_set(
      long cPtr, VellaLixCallConfiguration obj,
      long secondVideoChannelConfigurationPtr,
      VellaLixVideoChannelConfiguration secondVideoChannelConfiguration);

  public final static native boolean VellaLixCallConfiguration_secondVideoChannelEnabled_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_secondVideoChannelEnabled_set(
      long cPtr, VellaLixCallConfiguration obj, boolean value);

  /**
   * This control value crosses as a raw int.
   */
  public final static native int VellaLixCallConfiguration_uacRequestAutoControlUasState_get(
      long cPtr, VellaLixCallConfiguration obj);

  public final static native void VellaLixCallConfiguration_uacRequestAutoControlUasState_set(
      long cPtr, VellaLixCallConfiguration obj, int value);

  /**
   * Frees the native call configuration at this address; the at-most-once rule applies.
   */
  public final static native void delete_VellaLixCallConfiguration(long cPtr);

  public final static native long new_VellaLixCallConfiguration();

  /**
   * Channel state fields cross as raw ints. The state-change upcalls pass no state, so these
   * getters are how handlers learn the new value.
   */
  public final static native int VellaLixCallInformation_audioReceivingChannelState_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_audioReceivingChannelState_set(
      long cPtr, VellaLixCallInformation obj,
      int value);

  public final static native int VellaLixCallInformation_audioTransmitingChannelState_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_audioTransmitingChannelState_set(
      long cPtr, VellaLixCallInformation obj,
      int value);

  /**
   * Returns the address of the call configuration inside call information.
   */
  public final static native long VellaLixCallInformation_callConfiguration_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_callConfiguration_set(
      long cPtr, VellaLixCallInformation obj,
      long callConfigurationPtr, VellaLixCallConfiguration callConfiguration);

  /**
   * The decline reason is text, while the end reason at the next field is an int code.
   */
  public final static native String VellaLixCallInformation_callDeclinedReason_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_callDeclinedReason_set(
      long cPtr, VellaLixCallInformation obj, String value);

  public final static native int VellaLixCallInformation_callEndReason_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_callEndReason_set(
      long cPtr, VellaLixCallInformation obj, int value);

  /**
   * Start and end times are Java ints, so each carries at most 2,147,483,647.
   */
  public final static native int VellaLixCallInformation_callEndTime_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_callEndTime_set(
      long cPtr, VellaLixCallInformation obj, int value);

  /**
   * Returns the address of the result report inside call information.
   */
  public final static native long VellaLixCallInformation_callResultReport_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_callResultReport_set(
      long cPtr, VellaLixCallInformation obj,
      long callResultReportPtr, VellaLixCallResultReport callResultReport);

  /**
   * The session id string is the same type that endCall takes as its sessionId.
   */
  public final static native String VellaLixCallInformation_callSessionId_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_callSessionId_set(
      long cPtr, VellaLixCallInformation obj, String value);

  public final static native int VellaLixCallInformation_callStartTime_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_callStartTime_set(
      long cPtr, VellaLixCallInformation obj, int value);

  public final static native int VellaLixCallInformation_callState_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_callState_set(
      long cPtr, VellaLixCallInformation obj, int value);

  /**
   * Takes a file path and returns a boolean result from native code.
   */
  public final static native boolean VellaLixCallInformation_captureWonderfulMoment(
      long cPtr, VellaLixCallInformation obj, String filePath);

  public final static native void VellaLixCallInformation_change_ownership(
      VellaLixCallInformation obj, long cPtr, boolean takeOwnership);

  /**
   * Both clear methods identify the limitation by an address passed as a long, not by an enum
   * value.
   */
  public final static native boolean VellaLixCallInformation_clearLocalMainVideoAdjustmentRangeLimitation(
      long cPtr, VellaLixCallInformation obj, long enumTypePtr);

  public final static native boolean VellaLixCallInformation_clearRemoteMainVideoAdjustmentRangeLimitation(
      long cPtr, VellaLixCallInformation obj, long enumTypePtr);

  /**
   * Returns the clone's native address, which needs a proxy before use.
   */
  public final static native long VellaLixCallInformation_clone(long cPtr,
      VellaLixCallInformation obj);

  /**
   * Initializing and closing this handler are separate calls, and Java keeps no record of which
   * one has run. Pairing them is left to callers.
   */
  public final static native void VellaLixCallInformation_closeFrostGlassHandler(
      long cPtr, VellaLixCallInformation obj);

  /**
   * Copies from another call information object, given as an address plus proxy, and returns a
   * boolean result.
   */
  public final static native boolean VellaLixCallInformation_copyFromOther(
      long cPtr, VellaLixCallInformation obj, long otherPtr,
      VellaLixCallInformation other);

  public final static native int VellaLixCallInformation_dataChannelState_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_dataChannelState_set(
      long cPtr, VellaLixCallInformation obj, int value);

  /**
   * Binding for call information. It uses the same weakGlobalRef choice as the callbacks.
   */
  public final static native void VellaLixCallInformation_director_connect(
      VellaLixCallInformation obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  public final static native void delete_VellaLixCallInformation(long cPtr);

  /**
   * Allocates native call information and returns its raw address.
   */
  public final static native long new_VellaLixCallInformation();

  public final static native void VellaLixCallInformation_initFrostGlassHandler(
      long cPtr, VellaLixCallInformation obj);

  public final static native int VellaLixCallInformation_mainVideoReceivingChannelState_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_mainVideoReceivingChannelState_set(
      long cPtr, VellaLixCallInformation obj,
      int value);

  public final static native int VellaLixCallInformation_mainVideoTransmitingChannelState_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_mainVideoTransmitingChannelState_set(
      long cPtr, VellaLixCallInformation obj,
      int value);

  /**
   * The two flags mirror those delivered by the remote-request upcall. A boolean result comes back
   * from native code.
   */
  public final static native boolean VellaLixCallInformation_requestRemotePauseTransmitingVideo(
      long cPtr, VellaLixCallInformation obj, boolean p_pauseVideo,
      boolean p_allowResetByPeer);

  public final static native int VellaLixCallInformation_secondVideoChannelState_get(
      long cPtr, VellaLixCallInformation obj);

  public final static native void VellaLixCallInformation_secondVideoChannelState_set(
      long cPtr, VellaLixCallInformation obj, int value);

  /**
   * Sends on the data channel and returns an int result. The service name and notify code are
   * passed in with the buffer arguments.
   */
  public final static native int VellaLixCallInformation_sendDataOnDataChannel(
      long cPtr, VellaLixCallInformation obj, String serviceName,
      int serviceNotify, int dataLength, int dataBufferPtr);

  /**
   * This overload sends one frame as a byte array with no explicit size.
   */
  public final static native int VellaLixCallInformation_sendDataOnMainVideoChannel__SWIG_0(
      long cPtr, VellaLixCallInformation obj, int p_Format, int width,
      int height, char rotationAngle, byte[] dataBuffer);

  /**
   * This overload puts an explicit size before the byte array. The overloads differ only by
   * signature, so JNI picks the native function from the declared types.
   */
  public final static native int VellaLixCallInformation_sendDataOnMainVideoChannel__SWIG_1(
      long cPtr, VellaLixCallInformation obj, int p_Format, int width,
      int height, char rotationAngle, int dataBufferSize,
      byte[] dataBufferPtr);

  /**
   * The second video channel is sent as a byte array, though the second video upcall delivers its
   * frames as a String.
   */
  public final static native int VellaLixCallInformation_sendDataOnSecondVideoChannel(
      long cPtr, VellaLixCallInformation obj, int p_Format, int width,
      int height, char rotationAngle, byte[] dataBuffer);

  /**
   * Sends a string and returns a boolean. Its counterpart on the receiving side is the
   * onInfoReceived upcall.
   */
  public final static native boolean VellaLixCallInformation_sendInfo(
      long cPtr, VellaLixCallInformation obj, String infoToSend);

  /**
   * Min, max and current are Java shorts, limited to the range -32768 to 32767. A caller casting
   * 40000 to short passes -25536, so any value above 32767 wraps negative. applicableType is a
   * char, unsigned like the rotation angle.
   */
  public final static native boolean VellaLixCallInformation_setLocalMainVideoAdjustmentRangeLimitation(
      long cPtr, VellaLixCallInformation obj, long enumTypePtr,
      short minValue, short maxValue, char applicableType, short currentValue);

  /**
   * Pauses or resumes received video and returns a boolean result.
   */
  public final static native boolean VellaLixCallInformation_setReceivingVideoPaused(
      long cPtr, VellaLixCallInformation obj, boolean pause);

  /**
   * Takes the same argument shape as the local variant. The short range limits apply here too.
   */
  public final static native boolean VellaLixCallInformation_setRemoteMainVideoAdjustmentRangeLimitation(
      long cPtr, VellaLixCallInformation obj, long enumTypePtr,
      short minValue, short maxValue, char applicableType, short currentValue);

  /**
   * Mute and pause each return a boolean from native code.
   */
  public final static native boolean VellaLixCallInformation_setTransmitingAudioMute(
      long cPtr, VellaLixCallInformation obj, boolean mute);

  public final static native boolean VellaLixCallInformation_setTransmitingVideoPaused(
      long cPtr, VellaLixCallInformation obj, boolean pause);

  /**
   * The filter type and value both travel as longs.
   */
  public final static native boolean VellaLixCallInformation_synchronizeLocalVideoFilterToRemote(
      long cPtr, VellaLixCallInformation obj, long enumTypePtr,
      long enumValuePtr);

  /**
   * Duration fields in this report are Java ints. A count of milliseconds stored in an int tops
   * out at 2,147,483,647, which is about 24.8 days.
   */
  public final static native int VellaLixCallResultReport_biAudioOutputEarphoneTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biAudioOutputEarphoneTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biAudioOutputLoudSpeakerTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biAudioOutputLoudSpeakerTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biAudioOutputSmallerSpeakerTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biAudioOutputSmallerSpeakerTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  /**
   * Loss ratios are floats, unlike the String statistics in the info structures.
   */
  public final static native float VellaLixCallResultReport_biAudioPLR_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biAudioPLR_set(
      long cPtr, VellaLixCallResultReport obj, float value);

  /**
   * Returns the address of the audio statistics structure inside the report.
   */
  public final static native long VellaLixCallResultReport_biAudioSampleInfo_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biAudioSampleInfo_set(
      long cPtr, VellaLixCallResultReport obj,
      long biAudioSampleInfoPtr, VellaLixAudioBiInfo biAudioSampleInfo);

  public final static native int VellaLixCallResultReport_biCallEndingTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCallEndingTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  /**
   * The Ms and Second variants of each timestamp are separate native fields. Writing one leaves
   * the other unchanged.
   */
  public final static native int VellaLixCallResultReport_biCalleeAnswerTimeOfMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCalleeAnswerTimeOfMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biCalleeAnswerTimeOfSecond_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCalleeAnswerTimeOfSecond_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biCalleeResponseBusyTimeOfMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCalleeResponseBusyTimeOfMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biCalleeResponseBusyTimeOfSecond_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCalleeResponseBusyTimeOfSecond_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biCalleeStartRingTimeOfMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCalleeStartRingTimeOfMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biCalleeStartRingTimeOfSecond_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCalleeStartRingTimeOfSecond_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biCallerStartCallingTimeOfMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCallerStartCallingTimeOfMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biCallerStartCallingTimeOfSecond_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCallerStartCallingTimeOfSecond_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biCameraOffTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCameraOffTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biCameraOnTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biCameraOnTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  /**
   * These online-during-call flags are booleans. All other report fields are numeric or text.
   */
  public final static native boolean VellaLixCallResultReport_biLocalAccountOnlineDuringCall_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biLocalAccountOnlineDuringCall_set(
      long cPtr, VellaLixCallResultReport obj, boolean value);

  public final static native int VellaLixCallResultReport_biMaxAudioDelayInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biMaxAudioDelayInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biMaxVideoDelayInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biMaxVideoDelayInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biMediaSetupTimeOfMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biMediaSetupTimeOfMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biMediaSetupTimeOfSecond_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biMediaSetupTimeOfSecond_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biMicOffTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biMicOffTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biMicOnTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biMicOnTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  /**
   * Each network type has its own int field. The report does not require these fields to add up to
   * any total.
   */
  public final static native int VellaLixCallResultReport_biNetType3gChinaMobileInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biNetType3gChinaMobileInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biNetType3gChinaTelecomInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biNetType3gChinaTelecomInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biNetType3gChinaUnicomInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biNetType3gChinaUnicomInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biNetTypeAdslInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biNetTypeAdslInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biNetTypeFddiInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biNetTypeFddiInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biNetTypeGprsInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biNetTypeGprsInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biNetTypeUnkownInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biNetTypeUnkownInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biNetTypeWifiInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biNetTypeWifiInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native boolean VellaLixCallResultReport_biRemoteAccountOnlineDuringCall_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biRemoteAccountOnlineDuringCall_set(
      long cPtr, VellaLixCallResultReport obj, boolean value);

  public final static native int VellaLixCallResultReport_biRemoteCameraOffTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biRemoteCameraOffTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biRemoteCameraOnTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biRemoteCameraOnTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  /**
   * The average frame rate is a float, while the lower-frame-rate count below is an int.
   */
  public final static native float VellaLixCallResultReport_biRemoteVideoAvgFps_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biRemoteVideoAvgFps_set(
      long cPtr, VellaLixCallResultReport obj, float value);

  public final static native int VellaLixCallResultReport_biRemoteVideoFirstFrameTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biRemoteVideoFirstFrameTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biRemoteVideoLowerFpsTimes_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biRemoteVideoLowerFpsTimes_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biSessionActiveTimeOfMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biSessionActiveTimeOfMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biSessionActiveTimeOfSecond_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biSessionActiveTimeOfSecond_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biSessionEndTimeOfMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biSessionEndTimeOfMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biSessionEndTimeOfSecond_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biSessionEndTimeOfSecond_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  /**
   * Each transport type has its own int duration field, kept separate like the network types.
   */
  public final static native int VellaLixCallResultReport_biTpTypeP2pPrivateInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biTpTypeP2pPrivateInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biTpTypeP2pPublicInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biTpTypeP2pPublicInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biTpTypeRelayInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biTpTypeRelayInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biTpTypeUnknownInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biTpTypeUnknownInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native int VellaLixCallResultReport_biVideoLandscapeTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biVideoLandscapeTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  public final static native float VellaLixCallResultReport_biVideoPLR_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biVideoPLR_set(
      long cPtr, VellaLixCallResultReport obj, float value);

  public final static native int VellaLixCallResultReport_biVideoPortaitTimeInMs_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biVideoPortaitTimeInMs_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  /**
   * The resolution composition is text.
   */
  public final static native String VellaLixCallResultReport_biVideoResolutionComposition_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biVideoResolutionComposition_set(
      long cPtr, VellaLixCallResultReport obj, String value);

  /**
   * Returns the address of the video statistics structure inside the report.
   */
  public final static native long VellaLixCallResultReport_biVideoSampleInfo_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_biVideoSampleInfo_set(
      long cPtr, VellaLixCallResultReport obj,
      long biVideoSampleInfoPtr, VellaLixVideoBiInfo biVideoSampleInfo);

  /**
   * The remote average bitrate is an int whose name keeps its m_ prefix. JNI binds the name
   * exactly as written.
   */
  public final static native int VellaLixCallResultReport_m_RemoteVideoAvgBitrate_get(
      long cPtr, VellaLixCallResultReport obj);

  public final static native void VellaLixCallResultReport_m_RemoteVideoAvgBitrate_set(
      long cPtr, VellaLixCallResultReport obj, int value);

  /**
   * Frees the native report; the at-most-once rule applies.
   */
  public final static native void delete_VellaLixCallResultReport(long cPtr);

  public final static native long new_VellaLixCallResultReport();

  /**
   * CPU fields are plain ints on the native structure.
   */
  public final static native int VellaLixCpuInformation_cpuCoreCount_get(
      long cPtr, VellaLixCpuInformation obj);

  public final static native void VellaLixCpuInformation_cpuCoreCount_set(
      long cPtr, VellaLixCpuInformation obj, int value);

  public final static native int VellaLixCpuInformation_cpuFrequencyInMhz_get(
      long cPtr, VellaLixCpuInformation obj);

  public final static native void VellaLixCpuInformation_cpuFrequencyInMhz_set(
      long cPtr, VellaLixCpuInformation obj, int value);

  public final static native int VellaLixCpuInformation_instruction_get(
      long cPtr, VellaLixCpuInformation obj);

  public final static native void VellaLixCpuInformation_instruction_set(
      long cPtr, VellaLixCpuInformation obj, int value);

  public final static native int VellaLixCpuInformation_manufacturer_get(
      long cPtr, VellaLixCpuInformation obj);

  public final static native void VellaLixCpuInformation_manufacturer_set(
      long cPtr, VellaLixCpuInformation obj, int value);

  public final static native int VellaLixCpuInformation_mips_get(long cPtr,
      VellaLixCpuInformation obj);

  public final static native void VellaLixCpuInformation_mips_set(long cPtr,
      VellaLixCpuInformation obj, int value);

  public final static native void delete_VellaLixCpuInformation(long cPtr);

  public final static native long new_VellaLixCpuInformation();

  /**
   * This callLocalToken is a long, the same type as the call configuration's field. The two fields
   * are separate, so setting one does not change the other.
   */
  public final static native long VellaLixDataChannelConfiguration_callLocalToken_get(
      long cPtr, VellaLixDataChannelConfiguration obj);

  public final static native void VellaLixDataChannelConfiguration_callLocalToken_set(
      long cPtr, VellaLixDataChannelConfiguration obj, long value);

  public final static native int VellaLixDataChannelConfiguration_call_id_get(
      long cPtr, VellaLixDataChannelConfiguration obj);

  public final static native void VellaLixDataChannelConfiguration_call_id_set(
      long cPtr, VellaLixDataChannelConfiguration obj, int value);

  /**
   * Holds the data channel's service name as text.
   */
  public final static native String VellaLixDataChannelConfiguration_serviceName_get(
      long cPtr, VellaLixDataChannelConfiguration obj);

  public final static native void VellaLixDataChannelConfiguration_serviceName_set(
      long cPtr, VellaLixDataChannelConfiguration obj, String value);

  public final static native void delete_VellaLixDataChannelConfiguration(
      long cPtr);

  public final static native long new_VellaLixDataChannelConfiguration();

  /**
   * The reserved parameter is a long. setAudioControl takes the address of this structure as its
   * parameter object.
   */
  public final static native long VellaLixEngineAudioControlParameter_reservedParameter_get(
      long cPtr, VellaLixEngineAudioControlParameter obj);

  public final static native void VellaLixEngineAudioControlParameter_reservedParameter_set(
      long cPtr, VellaLixEngineAudioControlParameter obj, long value);

  public final static native void delete_VellaLixEngineAudioControlParameter(
      long cPtr);

  public final static native long new_VellaLixEngineAudioControlParameter();

  /**
   * These are ownership, binding and explicit-dispatch declarations for the engine callback. They
   * follow the same rules as the account callback.
   */
  public final static native void VellaLixEngineCallback_change_ownership(
      VellaLixEngineCallback obj, long cPtr, boolean takeOwnership);

  public final static native void VellaLixEngineCallback_director_connect(
      VellaLixEngineCallback obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  /**
   * Calls with virtual dispatch; the explicit variant below avoids recursion from Java overrides.
   */
  public final static native void VellaLixEngineCallback_onAccountStateChanged(
      long cPtr, VellaLixEngineCallback obj, long accountInfoPtr,
      VellaLixAccountInformation accountInfo);

  public final static native void VellaLixEngineCallback_onAccountStateChangedSwigExplicitVellaLixEngineCallback(
      long cPtr, VellaLixEngineCallback obj, long accountInfoPtr,
      VellaLixAccountInformation accountInfo);

  public final static native void VellaLixEngineCallback_onCallStateChanged(
      long cPtr, VellaLixEngineCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void VellaLixEngineCallback_onCallStateChangedSwigExplicitVellaLixEngineCallback(
      long cPtr, VellaLixEngineCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void VellaLixEngineCallback_onEngineStateChanged(
      long cPtr, VellaLixEngineCallback obj, long engineInfoPtr,
      VellaLixEngineInformation engineInfo);

  public final static native void VellaLixEngineCallback_onEngineStateChangedSwigExplicitVellaLixEngineCallback(
      long cPtr, VellaLixEngineCallback obj, long engineInfoPtr,
      VellaLixEngineInformation engineInfo);

  /**
   * Frees the native engine callback; the at-most-once rule applies.
   */
  public final static native void delete_VellaLixEngineCallback(long cPtr);

  public final static native long new_VellaLixEngineCallback();

  /**
   * The context is typed as Object, so the compiler cannot catch a wrong type here.
   * initializeEngine also takes a separate context argument.
   */
  public final static native Object VellaLixEngineConfiguration_androidActivityContext_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_androidActivityContext_set(
      long cPtr, VellaLixEngineConfiguration obj, Object value);

  /**
   * Media channel and output modes cross as raw ints.
   */
  public final static native int VellaLixEngineConfiguration_audioMediaChannelMode_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_audioMediaChannelMode_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  public final static native int VellaLixEngineConfiguration_audioOutputMode_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_audioOutputMode_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  public final static native void VellaLixEngineConfiguration_change_ownership(
      VellaLixEngineConfiguration obj, long cPtr, boolean takeOwnership);

  public final static native long VellaLixEngineConfiguration_clone(long cPtr,
      VellaLixEngineConfiguration obj);

  public final static native int VellaLixEngineConfiguration_dataMediaChannelMode_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_dataMediaChannelMode_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  /**
   * Returns the address of the CPU information held by the engine configuration. The setter names
   * its argument array.
   */
  public final static native long VellaLixEngineConfiguration_deviceCPUInformation_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_deviceCPUInformation_set(
      long cPtr, VellaLixEngineConfiguration obj, long arrayPtr,
      VellaLixCpuInformation array);

  public final static native int VellaLixEngineConfiguration_deviceCurrentNetworkType_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_deviceCurrentNetworkType_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  /**
   * Device identification, DNS address and server addresses are plain strings. The name
   * dnsServerIPAdress is bound exactly as spelled.
   */
  public final static native String VellaLixEngineConfiguration_deviceIdentification_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_deviceIdentification_set(
      long cPtr, VellaLixEngineConfiguration obj, String value);

  public final static native int VellaLixEngineConfiguration_deviceOperatingSystemType_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_deviceOperatingSystemType_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  public final static native void VellaLixEngineConfiguration_director_connect(
      VellaLixEngineConfiguration obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  public final static native String VellaLixEngineConfiguration_dnsServerIPAdress_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_dnsServerIPAdress_set(
      long cPtr, VellaLixEngineConfiguration obj, String value);

  public final static native String VellaLixEngineConfiguration_edgeProxyIPFromServer_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_edgeProxyIPFromServer_set(
      long cPtr, VellaLixEngineConfiguration obj, String value);

  /**
   * Returns only the engine callback's address. setOrUpdateEngineCallback offers a separate path
   * to install a callback.
   */
  public final static native long VellaLixEngineConfiguration_engineCallback_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_engineCallback_set(
      long cPtr, VellaLixEngineConfiguration obj, long engineCallbackPtr,
      VellaLixEngineCallback engineCallback);

  public final static native int VellaLixEngineConfiguration_engineDNSMode_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_engineDNSMode_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  /**
   * engineWorkingMode is also settable through the setEngineWorkingMode function. Nothing here
   * keeps the field and that call in step.
   */
  public final static native int VellaLixEngineConfiguration_engineWorkingMode_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_engineWorkingMode_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  /**
   * This boolean field is separate from informFileSystemHaveMounted, which also takes a mounted
   * flag.
   */
  public final static native boolean VellaLixEngineConfiguration_fileSystemMounted_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_fileSystemMounted_set(
      long cPtr, VellaLixEngineConfiguration obj, boolean value);

  /**
   * File paths are plain strings.
   */
  public final static native String VellaLixEngineConfiguration_gslbCachePathWithFileName_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_gslbCachePathWithFileName_set(
      long cPtr, VellaLixEngineConfiguration obj, String value);

  public final static native String VellaLixEngineConfiguration_gslbIPFromServer_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_gslbIPFromServer_set(
      long cPtr, VellaLixEngineConfiguration obj, String value);

  /**
   * The log level crosses as a raw int.
   */
  public final static native int VellaLixEngineConfiguration_logLevel_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_logLevel_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  public final static native String VellaLixEngineConfiguration_logPathWithFileName_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_logPathWithFileName_set(
      long cPtr, VellaLixEngineConfiguration obj, String value);

  public final static native int VellaLixEngineConfiguration_mainVideoMediaChannelMode_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_mainVideoMediaChannelMode_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  /**
   * The receive and transmit resolution limits use four separate int fields for width and height.
   */
  public final static native int VellaLixEngineConfiguration_maximalReceiveVideoResolutionHeight_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_maximalReceiveVideoResolutionHeight_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  public final static native int VellaLixEngineConfiguration_maximalReceiveVideoResolutionWidth_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_maximalReceiveVideoResolutionWidth_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  public final static native int VellaLixEngineConfiguration_maximalTransmitVideoResolutionHeight_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_maximalTransmitVideoResolutionHeight_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  public final static native int VellaLixEngineConfiguration_maximalTransmitVideoResolutionWidth_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_maximalTransmitVideoResolutionWidth_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  public final static native String VellaLixEngineConfiguration_productModel_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_productModel_set(
      long cPtr, VellaLixEngineConfiguration obj, String value);

  public final static native String VellaLixEngineConfiguration_relayIPFromServer_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_relayIPFromServer_set(
      long cPtr, VellaLixEngineConfiguration obj, String value);

  public final static native int VellaLixEngineConfiguration_secondVideoMediaChannelMode_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_secondVideoMediaChannelMode_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  public final static native int VellaLixEngineConfiguration_serverType_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_serverType_set(
      long cPtr, VellaLixEngineConfiguration obj, int value);

  /**
   * The token header is a field here. updateEngineTokenHeader also takes token header strings.
   */
  public final static native String VellaLixEngineConfiguration_sipTokenHeader_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_sipTokenHeader_set(
      long cPtr, VellaLixEngineConfiguration obj, String value);

  public final static native String VellaLixEngineConfiguration_userAgent_get(
      long cPtr, VellaLixEngineConfiguration obj);

  public final static native void VellaLixEngineConfiguration_userAgent_set(
      long cPtr, VellaLixEngineConfiguration obj, String value);

  /**
   * Frees the native engine configuration; the at-most-once rule applies.
   */
  public final static native void delete_VellaLixEngineConfiguration(long cPtr);

  public final static native long new_VellaLixEngineConfiguration();

  /**
   * Ownership, clone and binding calls for engine information.
   */
  public final static native void VellaLixEngineInformation_change_ownership(
      VellaLixEngineInformation obj, long cPtr, boolean takeOwnership);

  public final static native long VellaLixEngineInformation_clone(long cPtr,
      VellaLixEngineInformation obj);

  public final static native void VellaLixEngineInformation_director_connect(
      VellaLixEngineInformation obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  /**
   * Returns the address of the configuration inside engine information.
   */
  public final static native long VellaLixEngineInformation_engineConfiguration_get(
      long cPtr, VellaLixEngineInformation obj);

  public final static native void VellaLixEngineInformation_engineConfiguration_set(
      long cPtr, VellaLixEngineInformation obj,
      long engineConfigurationPtr,
      VellaLixEngineConfiguration engineConfiguration);

  /**
   * The engine state crosses as a raw int.
   */
  public final static native int VellaLixEngineInformation_engineState_get(
      long cPtr, VellaLixEngineInformation obj);

  public final static native void VellaLixEngineInformation_engineState_set(
      long cPtr, VellaLixEngineInformation obj, int value);

  public final static native void delete_VellaLixEngineInformation(long cPtr);

  public final static native long new_VellaLixEngineInformation();

  /**
   * The audio callback follows the same ownership, binding and explicit-dispatch rules as the
   * other callbacks.
   */
  public final static native void VellaLixMediaAudioCallback_change_ownership(
      VellaLixMediaAudioCallback obj, long cPtr, boolean takeOwnership);

  public final static native void VellaLixMediaAudioCallback_director_connect(
      VellaLixMediaAudioCallback obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  /**
   * Receiving and transmitting each have a virtual and an explicit form.
   */
  public final static native void VellaLixMediaAudioCallback_onAudioRecevingChannelStateChange(
      long cPtr, VellaLixMediaAudioCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void VellaLixMediaAudioCallback_onAudioRecevingChannelStateChangeSwigExplicitVellaLixMediaAudioCallback(
      long cPtr, VellaLixMediaAudioCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void VellaLixMediaAudioCallback_onAudioTransmitingChannelStateChange(
      long cPtr, VellaLixMediaAudioCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void VellaLixMediaAudioCallback_onAudioTransmitingChannelStateChangeSwigExplicitVellaLixMediaAudioCallback(
      long cPtr, VellaLixMediaAudioCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void delete_VellaLixMediaAudioCallback(long cPtr);

  public final static native long new_VellaLixMediaAudioCallback();

  /**
   * The data callback follows the same ownership, binding and explicit-dispatch rules.
   */
  public final static native void VellaLixMediaDataCallback_change_ownership(
      VellaLixMediaDataCallback obj, long cPtr, boolean takeOwnership);

  public final static native void VellaLixMediaDataCallback_director_connect(
      VellaLixMediaDataCallback obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  public final static native void VellaLixMediaDataCallback_onDataChannelStateChanged(
      long cPtr, VellaLixMediaDataCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void VellaLixMediaDataCallback_onDataChannelStateChangedSwigExplicitVellaLixMediaDataCallback(
      long cPtr, VellaLixMediaDataCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  /**
   * The payload is a byte array here, matching the data upcall.
   */
  public final static native void VellaLixMediaDataCallback_onSecondDataChannelDataReceived(
      long cPtr, VellaLixMediaDataCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, byte[] dataBufferPtr);

  public final static native void VellaLixMediaDataCallback_onSecondDataChannelDataReceivedSwigExplicitVellaLixMediaDataCallback(
      long cPtr, VellaLixMediaDataCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, byte[] dataBufferPtr);

  public final static native void delete_VellaLixMediaDataCallback(long cPtr);

  public final static native long new_VellaLixMediaDataCallback();

  /**
   * The main video callback follows the same ownership and binding rules.
   */
  public final static native void VellaLixMediaMainVideoCallback_change_ownership(
      VellaLixMediaMainVideoCallback obj, long cPtr, boolean takeOwnership);

  public final static native void VellaLixMediaMainVideoCallback_director_connect(
      VellaLixMediaMainVideoCallback obj, long cPtr, boolean takeOwnership,
      boolean weakGlobalRef);

  /**
   * The explicit forms keep both overloads: _SWIG_0 takes a byte array, and _SWIG_1 takes a long
   * plus a length.
   */
  public final static native void VellaLixMediaMainVideoCallback_onMainVideoChannelDataReceivedSwigExplicitVellaLixMediaMainVideoCallback__SWIG_0(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, int pixelFormat, int width,
      int height, char rotationAngle, byte[] dataBuffer);

  public final static native void VellaLixMediaMainVideoCallback_onMainVideoChannelDataReceivedSwigExplicitVellaLixMediaMainVideoCallback__SWIG_1(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, int pixelFormat, int width,
      int height, char rotationAngle, long dataBuffer, int dataBufferLength);

  public final static native void VellaLixMediaMainVideoCallback_onMainVideoChannelDataReceived__SWIG_0(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, int pixelFormat, int width,
      int height, char rotationAngle, byte[] dataBuffer);

  public final static native void VellaLixMediaMainVideoCallback_onMainVideoChannelDataReceived__SWIG_1(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, int pixelFormat, int width,
      int height, char rotationAngle, long dataBuffer, int dataBufferLength);

  /**
   * The remote-request downcall takes the same two flags as the upcall.
   */
  public final static native void VellaLixMediaMainVideoCallback_onMainVideoChannelRemoteRequestReceived(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, boolean pauseVideo,
      boolean allowResetByPeer);

  public final static native void VellaLixMediaMainVideoCallback_onMainVideoChannelRemoteRequestReceivedSwigExplicitVellaLixMediaMainVideoCallback(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, boolean pauseVideo,
      boolean allowResetByPeer);

  /**
   * The filter result takes the same boolean and long as the upcall.
   */
  public final static native void VellaLixMediaMainVideoCallback_onMainVideoChannelSynchronizeVideoFilterResult(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo,
      boolean isSuccess, long filterValue);

  public final static native void VellaLixMediaMainVideoCallback_onMainVideoChannelSynchronizeVideoFilterResultSwigExplicitVellaLixMediaMainVideoCallback(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo,
      boolean isSuccess, long filterValue);

  public final static native void VellaLixMediaMainVideoCallback_onMainVideoChannelVideoFilterIndicationReceivedFromRemote(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, long filterValue);

  public final static native void VellaLixMediaMainVideoCallback_onMainVideoChannelVideoFilterIndicationReceivedFromRemoteSwigExplicitVellaLixMediaMainVideoCallback(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, long filterValue);

  /**
   * Receive and transmit state notifications carry only the call information.
   */
  public final static native void VellaLixMediaMainVideoCallback_onMainVideoReceivingChannelStateChanged(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void VellaLixMediaMainVideoCallback_onMainVideoReceivingChannelStateChangedSwigExplicitVellaLixMediaMainVideoCallback(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void VellaLixMediaMainVideoCallback_onMainVideoTransmitingChannelStateChanged(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void VellaLixMediaMainVideoCallback_onMainVideoTransmitingChannelStateChangedSwigExplicitVellaLixMediaMainVideoCallback(
      long cPtr, VellaLixMediaMainVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void delete_VellaLixMediaMainVideoCallback(
      long cPtr);

  public final static native long new_VellaLixMediaMainVideoCallback();

  /**
   * The second video callback follows the same ownership and binding rules.
   */
  public final static native void VellaLixMediaSecondVideoCallback_change_ownership(
      VellaLixMediaSecondVideoCallback obj, long cPtr,
      boolean takeOwnership);

  public final static native void VellaLixMediaSecondVideoCallback_director_connect(
      VellaLixMediaSecondVideoCallback obj, long cPtr,
      boolean takeOwnership, boolean weakGlobalRef);

  /**
   * Frame data crosses as a String with a length, as in the second video upcall.
   */
  public final static native void VellaLixMediaSecondVideoCallback_onSecondVideoChannelDataReceived(
      long cPtr, VellaLixMediaSecondVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, int pixelFormat, int width,
      int height, char rotationAngle, String dataBuffer, int dataBufferLength);

  public final static native void VellaLixMediaSecondVideoCallback_onSecondVideoChannelDataReceivedSwigExplicitVellaLixMediaSecondVideoCallback(
      long cPtr, VellaLixMediaSecondVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo, int pixelFormat, int width,
      int height, char rotationAngle, String dataBuffer, int dataBufferLength);

  public final static native void VellaLixMediaSecondVideoCallback_onSecondVideoChannelStateChanged(
      long cPtr, VellaLixMediaSecondVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  public final static native void VellaLixMediaSecondVideoCallback_onSecondVideoChannelStateChangedSwigExplicitVellaLixMediaSecondVideoCallback(
      long cPtr, VellaLixMediaSecondVideoCallback obj, long callInfoPtr,
      VellaLixCallInformation callInfo);

  /**
   * Frees the native second video callback; the at-most-once rule applies.
   */
  public final static native void delete_VellaLixMediaSecondVideoCallback(
      long cPtr);

  public final static native long new_VellaLixMediaSecondVideoCallback();

  /**
   * Every video statistic here is a String, like the audio ones. Numeric use means parsing each
   * value and handling text that is not a number.
   */
  public final static native String VellaLixVideoBiInfo_bpsDecode_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_bpsDecode_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_bpsEncode_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_bpsEncode_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_bpsReceive_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_bpsReceive_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_bpsSend_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_bpsSend_set(long cPtr,
      VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_bpsStrategy_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_bpsStrategy_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_fpsCapture_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_fpsCapture_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_fpsDecode_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_fpsDecode_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_fpsEncode_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_fpsEncode_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_fpsRender_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_fpsRender_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_fpsStrategy_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_fpsStrategy_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_heightCapture_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_heightCapture_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_heightDecode_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_heightDecode_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_heightEncode_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_heightEncode_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_heightRender_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_heightRender_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_heightStrategy_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_heightStrategy_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_jitterReceive_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_jitterReceive_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_jitterSend_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_jitterSend_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_lossRateReceive_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_lossRateReceive_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_lossRateSend_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_lossRateSend_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  /**
   * The round-trip value is text like the other statistics.
   */
  public final static native String VellaLixVideoBiInfo_rtt_get(long cPtr,
      VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_rtt_set(long cPtr,
      VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_strategyDetect_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_strategyDetect_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_strategyTrend_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_strategyTrend_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_widthCapture_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_widthCapture_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_widthDecode_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_widthDecode_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_widthEncode_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_widthEncode_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_widthRender_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_widthRender_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  public final static native String VellaLixVideoBiInfo_widthStrategy_get(
      long cPtr, VellaLixVideoBiInfo obj);

  public final static native void VellaLixVideoBiInfo_widthStrategy_set(
      long cPtr, VellaLixVideoBiInfo obj, String value);

  /**
   * Frees the native video statistics object; the at-most-once rule applies.
   */
  public final static native void delete_VellaLixVideoBiInfo(long cPtr);

  public final static native long new_VellaLixVideoBiInfo();

  /**
   * Both video formats are reached by address. The setters name their argument weakField.
   */
  public final static native long VellaLixVideoChannelConfiguration_receivingVideoFormat_get(
      long cPtr, VellaLixVideoChannelConfiguration obj);

  public final static native void VellaLixVideoChannelConfiguration_receivingVideoFormat_set(
      long cPtr, VellaLixVideoChannelConfiguration obj,
      long weakFieldPtr,
      VellaLixVideoFrameFormat weakField);

  public final static native long VellaLixVideoChannelConfiguration_transmitingVideoFormat_get(
      long cPtr, VellaLixVideoChannelConfiguration obj);

  public final static native void VellaLixVideoChannelConfiguration_transmitingVideoFormat_set(
      long cPtr, VellaLixVideoChannelConfiguration obj,
      long weakFieldPtr,
      VellaLixVideoFrameFormat weakField);

  public final static native void delete_VellaLixVideoChannelConfiguration(
      long cPtr);

  public final static native long new_VellaLixVideoChannelConfiguration();

  /**
   * Format, height, width and size are ints. The frame rate is a float.
   */
  public final static native int VellaLixVideoFrameFormat_format_get(
      long cPtr, VellaLixVideoFrameFormat obj);

  public final static native void VellaLixVideoFrameFormat_format_set(long cPtr,
      VellaLixVideoFrameFormat obj, int value);

  public final static native float VellaLixVideoFrameFormat_frameRate_get(
      long cPtr, VellaLixVideoFrameFormat obj);

  public final static native void VellaLixVideoFrameFormat_frameRate_set(long cPtr,
      VellaLixVideoFrameFormat obj, float value);

  public final static native int VellaLixVideoFrameFormat_height_get(long cPtr,
      VellaLixVideoFrameFormat obj);

  public final static native void VellaLixVideoFrameFormat_height_set(long cPtr,
      VellaLixVideoFrameFormat obj, int value);

  /**
   * The rotation is a char, an unsigned 16-bit value, and is cast to int before arithmetic.
   */
  public final static native char VellaLixVideoFrameFormat_rotation_get(
      long cPtr, VellaLixVideoFrameFormat obj);

  public final static native void VellaLixVideoFrameFormat_rotation_set(long cPtr,
      VellaLixVideoFrameFormat obj, char value);

  public final static native int VellaLixVideoFrameFormat_size_get(long cPtr,
      VellaLixVideoFrameFormat obj);

  public final static native void VellaLixVideoFrameFormat_size_set(long cPtr,
      VellaLixVideoFrameFormat obj, int value);

  public final static native int VellaLixVideoFrameFormat_width_get(long cPtr,
      VellaLixVideoFrameFormat obj);

  public final static native void VellaLixVideoFrameFormat_width_set(long cPtr,
      VellaLixVideoFrameFormat obj, int value);

  /**
   * Frees the native frame format; the at-most-once rule applies.
   */
  public final static native void delete_VellaLixVideoFrameFormat(long cPtr);

  public final static native long new_VellaLixVideoFrameFormat();

  /**
   * The credential fields are strings except for the int dataType. The lower-case l in this
   * class's name is bound exactly as written.
   */
  public final static native String VellalixCredentialInformation_credentialDigest_get(
      long cPtr, VellalixCredentialInformation obj);

  public final static native void VellalixCredentialInformation_credentialDigest_set(
      long cPtr, VellalixCredentialInformation obj, String value);

  public final static native int VellalixCredentialInformation_dataType_get(
      long cPtr, VellalixCredentialInformation obj);

  public final static native void VellalixCredentialInformation_dataType_set(
      long cPtr, VellalixCredentialInformation obj, int value);

  public final static native String VellalixCredentialInformation_password_get(
      long cPtr, VellalixCredentialInformation obj);

  public final static native void VellalixCredentialInformation_password_set(
      long cPtr, VellalixCredentialInformation obj, String value);

  public final static native String VellalixCredentialInformation_realm_get(
      long cPtr, VellalixCredentialInformation obj);

  public final static native void VellalixCredentialInformation_realm_set(long cPtr,
      VellalixCredentialInformation obj, String value);

  public final static native String VellalixCredentialInformation_scheme_get(
      long cPtr, VellalixCredentialInformation obj);

  public final static native void VellalixCredentialInformation_scheme_set(long cPtr,
      VellalixCredentialInformation obj, String value);

  public final static native String VellalixCredentialInformation_userName_get(
      long cPtr, VellalixCredentialInformation obj);

  public final static native void VellalixCredentialInformation_userName_set(
      long cPtr, VellalixCredentialInformation obj, String value);

  /**
   * Frees the native credential information; the at-most-once rule applies.
   */
  public final static native void delete_VellalixCredentialInformation(long cPtr);

  public final static native long new_VellalixCredentialInformation();

  /**
   * Adds one feature name per call and returns a boolean result.
   */
  public final static native boolean addOneClientSupportFeatureName(
      String newFeatureName);

  /**
   * Sets a file path and returns an int result.
   */
  public final static native int setAndroidFilePath(String androidFilePath);

  /**
   * Takes two header strings and returns a boolean.
   */
  public final static native boolean updateEngineTokenHeader(
      String refreshTokenHeader, String tokenHeader);

  /**
   * Takes the engine configuration as an address plus proxy, and a separate context object. No
   * Java-side guard checks whether the engine is already initialized.
   */
  public final static native boolean initializeEngine(long engineConfigurationPtr,
      VellaLixEngineConfiguration engineConfiguration, Object androidContext);

  /**
   * Takes no arguments and returns a boolean. The order of initialize and destroy is kept only by
   * callers.
   */
  public final static native boolean destroyEngine();

  /**
   * The mode crosses as a raw int.
   */
  public final static native boolean setEngineWorkingMode(int engineWorkingMode);

  /**
   * Passes a whole configuration object, not individual fields.
   */
  public final static native boolean updateEngineConfiguration(
      long engineConfigurationPtr,
      VellaLixEngineConfiguration engineConfiguration);

  /**
   * Installs or replaces the engine callback by address plus proxy.
   */
  public final static native boolean setOrUpdateEngineCallback(
      long engineCallbackPtr, VellaLixEngineCallback engineCallback);

  /**
   * This is private and called only from the static initializer of this class.
   */
  private final static native void swig_module_init();

  /**
   * The rate is a Java short. A rate of 48000 cast to short becomes -17536, so rates above 32767
   * reach native code as negative numbers.
   */
  public final static native boolean setSystemSupportedAudioCaptureSamplingRate(
      short p_samplingRate);

  /**
   * Each of these three calls passes a single value and returns a boolean.
   */
  public final static native boolean setEconomicTrafficMode(boolean trafficMode);

  public final static native boolean informSystemNetworkResumed(int connType);

  public final static native boolean informFileSystemHaveMounted(boolean mounted);

  /**
   * Returns an int result.
   */
  public final static native int setAudioProcessingControl(
      int p_audio_processing_method);

  /**
   * Takes an int control code plus the parameter structure's address and proxy.
   */
  public final static native int setAudioControl(
      int p_audio_control,
      long p_parameter,
      VellaLixEngineAudioControlParameter p_vellaLixEngineAudioControlParameter);

  /**
   * Returns an int result for the output mode.
   */
  public final static native int setAudioOutputMode(int p_defaultMode);

  /**
   * Takes no arguments and returns a boolean.
   */
  public final static native boolean refreshCurrentAccountRegisterNow();

  /**
   * Returns a long, the same type as the local call token fields and endCall's first argument.
   */
  public final static native long startCall(long callConfigurationPtr,
      VellaLixCallConfiguration callConfiguration);

  /**
   * Returns a boolean, unlike startCall's long.
   */
  public final static native boolean answerIncomingCall(
      long callConfigurationPtr,
      VellaLixCallConfiguration callConfiguration);

  /**
   * Identifies the call by a long token and a session id string.
   */
  public final static native boolean endCall(long localCallTokenPtr,
      String sessionId);

  /**
   * Adding or updating and deleting an account each take the account configuration as address plus
   * proxy.
   */
  public final static native boolean addOrUpdateAccount(
      long accountConfigurationPtr,
      VellaLixAccountConfiguration accountConfiguration);

  public final static native boolean deleteAccount(
      long accountConfigurationPtr,
      VellaLixAccountConfiguration accountConfiguration);

  /**
   * Each constant is read from native code on every call, with nothing cached. Its value is
   * defined only on the native side.
   */
  public final static native int ES_TRUE_get();

  public final static native int ES_FALSE_get();

  public final static native int ES_NULL_get();

  /**
   * These are further native constants, read the same way on each call.
   */
  public final static native int ES_MD5STRLEN_get();

  public final static native int ES_SUCCESS_get();

  public final static native int ES_FAILURE_get();

  /**
   * This is the last native constant, read the same way as the ones above.
   */
  public final static native int ES_ACC_MAX_PROXIES_get();

}
