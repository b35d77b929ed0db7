/*
 * Wraps one native call result report by holding its raw address and forwarding each typed
 * accessor to a static JNI function that receives that address along with this object. Ownership
 * is tracked by swigCMemOwn. The public constructor allocates a fresh native struct and owns it,
 * while the protected constructor adopts an existing address with or without ownership. delete
 * frees the struct only when owned and then zeroes the address, and finalize calls delete as a
 * fallback. The two nested info accessors hand back wrappers built without ownership, so deleting
 * those wrappers frees nothing.
 */
package com.lenovo.vcs.weaver.enginesdk;

/**
 * Java proxy over a native call result report. Every getter and setter reads or writes the native
 * struct through VellaLixJNI, and no field values are held in Java.
 */
public class VellaLixCallResultReport {
  /**
   * Raw address of the native struct. 0 means no struct is attached, either because none was given
   * or because delete has already run.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper is responsible for freeing the native struct. delete clears it
   * before freeing, so a struct is released at most once through this wrapper.
   */
  protected boolean swigCMemOwn;
  
  /**
   * Adopts an existing native address. Pass cMemoryOwn as true only if this wrapper should free
   * it; with false, delete just forgets the address and leaves the memory alone.
   */
  protected VellaLixCallResultReport(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Gives JNI calls the raw address of a wrapper, mapping a null wrapper to 0 instead of throwing.
   * The nested setters rely on this, so passing null to them sends 0 to native code.
   */
  protected static long getCPtr(VellaLixCallResultReport obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  /**
   * Lets the garbage collector release an owned struct that was never deleted explicitly.
   * Finalization timing is not guaranteed, so callers that are done with a report should call
   * delete themselves.
   */
  protected void finalize()
  {
    delete();
  }
  
  /**
   * Synchronized so that two threads cannot both see a nonzero owned address and free it twice. It
   * is idempotent: after the first call the address is 0, and any later call falls through without
   * doing anything.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn)
      {
        // The ownership flag is cleared before the native free, so a later delete, including the
        // one made from finalize, cannot try the free again.
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixCallResultReport(swigCPtr);
      }
      // The address is zeroed even when the struct was not owned, so the wrapper stops referring
      // to memory it never managed.
      swigCPtr = 0L;
    }
  }
  
  public void setBiRemoteVideoAvgFps(float value)
  {
    // Each accessor passes this alongside swigCPtr. That keeps the wrapper reachable for the whole
    // native call, so the finalizer cannot free the struct while the call is still using it.
    VellaLixJNI.VellaLixCallResultReport_biRemoteVideoAvgFps_set(swigCPtr, this, value);
  }
  
  public float getBiRemoteVideoAvgFps()
  {
    return VellaLixJNI.VellaLixCallResultReport_biRemoteVideoAvgFps_get(swigCPtr, this);
  }
  
  public void setBiRemoteVideoLowerFpsTimes(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biRemoteVideoLowerFpsTimes_set(swigCPtr, this, value);
  }
  
  public int getBiRemoteVideoLowerFpsTimes()
  {
    return VellaLixJNI.VellaLixCallResultReport_biRemoteVideoLowerFpsTimes_get(swigCPtr, this);
  }
  
  public void setBiVideoResolutionComposition(String value)
  {
    // The Java string is handed to native code, which does its own conversion. The getter below
    // returns whatever string the native side builds.
    VellaLixJNI.VellaLixCallResultReport_biVideoResolutionComposition_set(swigCPtr, this, value);
  }
  
  public String getBiVideoResolutionComposition()
  {
    return VellaLixJNI.VellaLixCallResultReport_biVideoResolutionComposition_get(swigCPtr, this);
  }
  
  public void setBiVideoSampleInfo(VellaLixVideoBiInfo value)
  {
    // Passes both the nested wrapper's raw address, which is 0 when value is null, and the wrapper
    // itself, so the source object stays reachable while native code reads from it.
    VellaLixJNI.VellaLixCallResultReport_biVideoSampleInfo_set(swigCPtr, this, VellaLixVideoBiInfo.getCPtr(value), value);
  }
  
  public VellaLixVideoBiInfo getBiVideoSampleInfo()
  {
    // Native code returns the address of the nested video info, or 0 when there is none.
    long cPtr = VellaLixJNI.VellaLixCallResultReport_biVideoSampleInfo_get(swigCPtr, this);
    // A 0 address becomes null rather than an empty wrapper. Otherwise the wrapper is created with
    // ownership false, so calling delete on it, or its finalization, never frees the underlying
    // memory.
    return cPtr == 0L ? null : new VellaLixVideoBiInfo(cPtr, false);
  }
  
  public void setBiAudioSampleInfo(VellaLixAudioBiInfo value)
  {
    // Same pattern as the video info setter: a null value is sent as address 0 through getCPtr.
    VellaLixJNI.VellaLixCallResultReport_biAudioSampleInfo_set(swigCPtr, this, VellaLixAudioBiInfo.getCPtr(value), value);
  }
  
  public VellaLixAudioBiInfo getBiAudioSampleInfo()
  {
    long cPtr = VellaLixJNI.VellaLixCallResultReport_biAudioSampleInfo_get(swigCPtr, this);
    // As with the video info getter, 0 maps to null and any other address is wrapped without
    // ownership.
    return cPtr == 0L ? null : new VellaLixAudioBiInfo(cPtr, false);
  }
  
  /**
   * Durations in this report are Java ints in milliseconds, so the largest value that can be
   * stored is 2,147,483,647 ms, roughly 24.8 days. Anything larger cannot be represented here.
   */
  public void setBiVideoLandscapeTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biVideoLandscapeTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiVideoLandscapeTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biVideoLandscapeTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiVideoPortaitTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biVideoPortaitTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiVideoPortaitTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biVideoPortaitTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiAudioOutputLoudSpeakerTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biAudioOutputLoudSpeakerTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiAudioOutputLoudSpeakerTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biAudioOutputLoudSpeakerTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiAudioOutputEarphoneTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biAudioOutputEarphoneTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiAudioOutputEarphoneTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biAudioOutputEarphoneTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiAudioOutputSmallerSpeakerTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biAudioOutputSmallerSpeakerTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiAudioOutputSmallerSpeakerTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biAudioOutputSmallerSpeakerTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiCameraOnTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biCameraOnTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiCameraOnTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCameraOnTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiCameraOffTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biCameraOffTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiCameraOffTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCameraOffTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiRemoteCameraOnTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biRemoteCameraOnTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiRemoteCameraOnTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biRemoteCameraOnTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiRemoteCameraOffTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biRemoteCameraOffTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiRemoteCameraOffTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biRemoteCameraOffTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiMicOnTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biMicOnTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiMicOnTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biMicOnTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiMicOffTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biMicOffTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiMicOffTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biMicOffTimeInMs_get(swigCPtr, this);
  }
  
  /**
   * Each network type and transport type has its own int millisecond field. Each one is read and
   * written by a separate JNI call, with nothing here tying the fields together.
   */
  public void setBiNetTypeUnkownInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biNetTypeUnkownInMs_set(swigCPtr, this, value);
  }
  
  public int getBiNetTypeUnkownInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biNetTypeUnkownInMs_get(swigCPtr, this);
  }
  
  public void setBiNetTypeAdslInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biNetTypeAdslInMs_set(swigCPtr, this, value);
  }
  
  public int getBiNetTypeAdslInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biNetTypeAdslInMs_get(swigCPtr, this);
  }
  
  public void setBiNetTypeWifiInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biNetTypeWifiInMs_set(swigCPtr, this, value);
  }
  
  public int getBiNetTypeWifiInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biNetTypeWifiInMs_get(swigCPtr, this);
  }
  
  public void setBiNetTypeFddiInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biNetTypeFddiInMs_set(swigCPtr, this, value);
  }
  
  public int getBiNetTypeFddiInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biNetTypeFddiInMs_get(swigCPtr, this);
  }
  
  public void setBiNetTypeGprsInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biNetTypeGprsInMs_set(swigCPtr, this, value);
  }
  
  public int getBiNetTypeGprsInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biNetTypeGprsInMs_get(swigCPtr, this);
  }
  
  public void setBiNetType3gChinaUnicomInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biNetType3gChinaUnicomInMs_set(swigCPtr, this, value);
  }
  
  public int getBiNetType3gChinaUnicomInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biNetType3gChinaUnicomInMs_get(swigCPtr, this);
  }
  
  public void setBiNetType3gChinaTelecomInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biNetType3gChinaTelecomInMs_set(swigCPtr, this, value);
  }
  
  public int getBiNetType3gChinaTelecomInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biNetType3gChinaTelecomInMs_get(swigCPtr, this);
  }
  
  public void setBiNetType3gChinaMobileInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biNetType3gChinaMobileInMs_set(swigCPtr, this, value);
  }
  
  public int getBiNetType3gChinaMobileInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biNetType3gChinaMobileInMs_get(swigCPtr, this);
  }
  
  public void setBiTpTypeUnknownInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biTpTypeUnknownInMs_set(swigCPtr, this, value);
  }
  
  public int getBiTpTypeUnknownInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biTpTypeUnknownInMs_get(swigCPtr, this);
  }
  
  public void setBiTpTypeP2pPrivateInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biTpTypeP2pPrivateInMs_set(swigCPtr, this, value);
  }
  
  public int getBiTpTypeP2pPrivateInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biTpTypeP2pPrivateInMs_get(swigCPtr, this);
  }
  
  public void setBiTpTypeP2pPublicInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biTpTypeP2pPublicInMs_set(swigCPtr, this, value);
  }
  
  public int getBiTpTypeP2pPublicInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biTpTypeP2pPublicInMs_get(swigCPtr, this);
  }
  
  public void setBiTpTypeRelayInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biTpTypeRelayInMs_set(swigCPtr, this, value);
  }
  
  public int getBiTpTypeRelayInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biTpTypeRelayInMs_get(swigCPtr, this);
  }
  
  public void setBiCallEndingTimeInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biCallEndingTimeInMs_set(swigCPtr, this, value);
  }
  
  public int getBiCallEndingTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCallEndingTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiMaxAudioDelayInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biMaxAudioDelayInMs_set(swigCPtr, this, value);
  }
  
  public int getBiMaxAudioDelayInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biMaxAudioDelayInMs_get(swigCPtr, this);
  }
  
  public void setBiMaxVideoDelayInMs(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_biMaxVideoDelayInMs_set(swigCPtr, this, value);
  }
  
  public int getBiMaxVideoDelayInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biMaxVideoDelayInMs_get(swigCPtr, this);
  }
  
  /**
   * Packet loss figures are stored as floats. Nothing in this class checks or limits their range.
   */
  public void setBiVideoPLR(float value)
  {
    VellaLixJNI.VellaLixCallResultReport_biVideoPLR_set(swigCPtr, this, value);
  }
  
  public float getBiVideoPLR()
  {
    return VellaLixJNI.VellaLixCallResultReport_biVideoPLR_get(swigCPtr, this);
  }
  
  public void setBiAudioPLR(float value)
  {
    VellaLixJNI.VellaLixCallResultReport_biAudioPLR_set(swigCPtr, this, value);
  }
  
  public float getBiAudioPLR()
  {
    return VellaLixJNI.VellaLixCallResultReport_biAudioPLR_get(swigCPtr, this);
  }
  
  /**
   * Like the other int fields, this value goes across JNI unchanged, with no unit conversion in
   * Java.
   */
  public void setM_RemoteVideoAvgBitrate(int value)
  {
    VellaLixJNI.VellaLixCallResultReport_m_RemoteVideoAvgBitrate_set(swigCPtr, this, value);
  }
  
  public int getM_RemoteVideoAvgBitrate()
  {
    return VellaLixJNI.VellaLixCallResultReport_m_RemoteVideoAvgBitrate_get(swigCPtr, this);
  }
  
  /**
   * Each event time is stored as a pair of int fields, one for the seconds part and one for the
   * milliseconds part. Each half has its own setter and getter, so a reader who needs both halves
   * makes two separate native calls, and those two reads are not taken together atomically.
   */
  public void setBiCallerStartCallingTimeOfSecond(int secondValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biCallerStartCallingTimeOfSecond_set(swigCPtr, this, secondValue);
  }
  
  public int getBiCallerStartCallingTimeOfSecond()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCallerStartCallingTimeOfSecond_get(swigCPtr, this);
  }
  
  public void setBiCallerStartCallingTimeOfMs(int msValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biCallerStartCallingTimeOfMs_set(swigCPtr, this, msValue);
  }
  
  public int getBiCallerStartCallingTimeOfMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCallerStartCallingTimeOfMs_get(swigCPtr, this);
  }
  
  public void setBiCalleeStartRingTimeOfSecond(int secondValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biCalleeStartRingTimeOfSecond_set(swigCPtr, this, secondValue);
  }
  
  public int getBiCalleeStartRingTimeOfSecond()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCalleeStartRingTimeOfSecond_get(swigCPtr, this);
  }
  
  public void setBiCalleeStartRingTimeOfMs(int msValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biCalleeStartRingTimeOfMs_set(swigCPtr, this, msValue);
  }
  
  public int getBiCalleeStartRingTimeOfMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCalleeStartRingTimeOfMs_get(swigCPtr, this);
  }
  
  public void setBiCalleeResponseBusyTimeOfSecond(int secondValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biCalleeResponseBusyTimeOfSecond_set(swigCPtr, this, secondValue);
  }
  
  public int getBiCalleeResponseBusyTimeOfSecond()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCalleeResponseBusyTimeOfSecond_get(swigCPtr, this);
  }
  
  public void setBiCalleeResponseBusyTimeOfMs(int msValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biCalleeResponseBusyTimeOfMs_set(swigCPtr, this, msValue);
  }
  
  public int getBiCalleeResponseBusyTimeOfMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCalleeResponseBusyTimeOfMs_get(swigCPtr, this);
  }
  
  public void setBiCalleeAnswerTimeOfSecond(int secondValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biCalleeAnswerTimeOfSecond_set(swigCPtr, this, secondValue);
  }
  
  public int getBiCalleeAnswerTimeOfSecond()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCalleeAnswerTimeOfSecond_get(swigCPtr, this);
  }
  
  public void setBiCalleeAnswerTimeOfMs(int msValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biCalleeAnswerTimeOfMs_set(swigCPtr, this, msValue);
  }
  
  public int getBiCalleeAnswerTimeOfMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biCalleeAnswerTimeOfMs_get(swigCPtr, this);
  }
  
  public void setBiSessionActiveTimeOfSecond(int secondValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biSessionActiveTimeOfSecond_set(swigCPtr, this, secondValue);
  }
  
  public int getBiSessionActiveTimeOfSecond()
  {
    return VellaLixJNI.VellaLixCallResultReport_biSessionActiveTimeOfSecond_get(swigCPtr, this);
  }
  
  /**
   * The parameter name differs from the other millisecond setters, but the value is passed to
   * native code exactly as given.
   */
  public void setBiSessionActiveTimeOfMs(int mValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biSessionActiveTimeOfMs_set(swigCPtr, this, mValue);
  }
  
  public int getBiSessionActiveTimeOfMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biSessionActiveTimeOfMs_get(swigCPtr, this);
  }
  
  /**
   * This first-frame field is a single int millisecond value, unlike the second and millisecond
   * pairs around it.
   */
  public void setBiRemoteVideoFirstFrameTimeInMs(int mValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biRemoteVideoFirstFrameTimeInMs_set(swigCPtr, this, mValue);
  }
  
  public int getBiRemoteVideoFirstFrameTimeInMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biRemoteVideoFirstFrameTimeInMs_get(swigCPtr, this);
  }
  
  public void setBiSessionEndTimeOfSecond(int secondValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biSessionEndTimeOfSecond_set(swigCPtr, this, secondValue);
  }
  
  public int getBiSessionEndTimeOfSecond()
  {
    return VellaLixJNI.VellaLixCallResultReport_biSessionEndTimeOfSecond_get(swigCPtr, this);
  }
  
  public void setBiSessionEndTimeOfMs(int msValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biSessionEndTimeOfMs_set(swigCPtr, this, msValue);
  }
  
  public int getBiSessionEndTimeOfMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biSessionEndTimeOfMs_get(swigCPtr, this);
  }
  
  public void setBiMediaSetupTimeOfSecond(int secondValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biMediaSetupTimeOfSecond_set(swigCPtr, this, secondValue);
  }
  
  public int getBiMediaSetupTimeOfSecond()
  {
    return VellaLixJNI.VellaLixCallResultReport_biMediaSetupTimeOfSecond_get(swigCPtr, this);
  }
  
  public void setBiMediaSetupTimeOfMs(int msValue)
  {
    VellaLixJNI.VellaLixCallResultReport_biMediaSetupTimeOfMs_set(swigCPtr, this, msValue);
  }
  
  public int getBiMediaSetupTimeOfMs()
  {
    return VellaLixJNI.VellaLixCallResultReport_biMediaSetupTimeOfMs_get(swigCPtr, this);
  }
  
  /**
   * The Java boolean is passed straight to the native field, and the getter returns it the same
   * way.
   */
  public void setBiLocalAccountOnlineDuringCall(boolean value)
  {
    VellaLixJNI.VellaLixCallResultReport_biLocalAccountOnlineDuringCall_set(swigCPtr, this, value);
  }
  
  public boolean getBiLocalAccountOnlineDuringCall()
  {
    return VellaLixJNI.VellaLixCallResultReport_biLocalAccountOnlineDuringCall_get(swigCPtr, this);
  }
  
  public void setBiRemoteAccountOnlineDuringCall(boolean value)
  {
    VellaLixJNI.VellaLixCallResultReport_biRemoteAccountOnlineDuringCall_set(swigCPtr, this, value);
  }
  
  public boolean getBiRemoteAccountOnlineDuringCall()
  {
    return VellaLixJNI.VellaLixCallResultReport_biRemoteAccountOnlineDuringCall_get(swigCPtr, this);
  }
  
  /**
   * Allocates a new native struct through JNI and takes ownership of it, so this instance must be
   * deleted, or left for finalization, to release that memory.
   */
  public VellaLixCallResultReport()
  {
    this(VellaLixJNI.new_VellaLixCallResultReport(), true);
  }
}
