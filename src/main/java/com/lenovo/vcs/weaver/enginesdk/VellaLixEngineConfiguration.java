package com.lenovo.vcs.weaver.enginesdk;

/**
 * Native engine settings given to the engine at start.
 */
public class VellaLixEngineConfiguration {
  /**
   * Address of the native object, or 0 once delete has run. Every accessor passes it to native
   * code unchecked.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native object. When false, delete only drops the address.
   */
  protected boolean swigCMemOwn;

  protected VellaLixEngineConfiguration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, so a setter given null hands native code a null pointer rather than failing
   * here.
   */
  protected static long getCPtr(VellaLixEngineConfiguration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs only when the collector gets to it, which may be late or never. Call delete explicitly to
   * free native memory on time.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and the flag is cleared before the native free, so a second call, even from
   * another thread, never frees twice. After this, swigCPtr is 0 and every accessor passes 0 to
   * native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixEngineConfiguration(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so delete drops the address without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * From here on delete no longer frees the native object. The native side is told of the change
   * too.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    VellaLixJNI.VellaLixEngineConfiguration_change_ownership(this, swigCPtr, false);
  }

  /**
   * Makes delete free the native object. Use it only when no other owner will also free it.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixEngineConfiguration_change_ownership(this, swigCPtr, true);
  }

  /**
   * Order matters: this(...) must store the new address before the connect call can pass swigCPtr.
   * After the connect, native code can call back into this Java object.
   */
  public VellaLixEngineConfiguration() {
    this(VellaLixJNI.new_VellaLixEngineConfiguration(), true);
    VellaLixJNI.VellaLixEngineConfiguration_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Stored as a plain Object, so no type check on the context happens here.
   */
  public void setAndroidActivityContext(Object value) {
    VellaLixJNI.VellaLixEngineConfiguration_androidActivityContext_set(swigCPtr, this, value);
  }

  public Object getAndroidActivityContext() {
    return VellaLixJNI.VellaLixEngineConfiguration_androidActivityContext_get(swigCPtr, this);
  }

  /**
   * A null value throws NullPointerException at swigValue() before native code is reached.
   */
  public void setAudioMediaChannelMode(VellaLixMediaChannelSetupMode value) {
    VellaLixJNI.VellaLixEngineConfiguration_audioMediaChannelMode_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Throws IllegalArgumentException if the native field holds a number no constant of the enum
   * has.
   */
  public VellaLixMediaChannelSetupMode getAudioMediaChannelMode() {
    return VellaLixMediaChannelSetupMode.swigToEnum(VellaLixJNI.VellaLixEngineConfiguration_audioMediaChannelMode_get(swigCPtr, this));
  }

  /**
   * Any int is passed through. This class checks no range.
   */
  public void setAudioOutputMode(int value) {
    VellaLixJNI.VellaLixEngineConfiguration_audioOutputMode_set(swigCPtr, this, value);
  }

  public int getAudioOutputMode() {
    return VellaLixJNI.VellaLixEngineConfiguration_audioOutputMode_get(swigCPtr, this);
  }

  /**
   * The copy is wrapped without ownership, so neither delete nor the collector frees it. Returns
   * null when native code returns 0.
   */
  public VellaLixEngineConfiguration clone() {
    long cPtr = VellaLixJNI.VellaLixEngineConfiguration_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixEngineConfiguration(cPtr, false);
  }

  public void setDataMediaChannelMode(VellaLixMediaChannelSetupMode value) {
    VellaLixJNI.VellaLixEngineConfiguration_dataMediaChannelMode_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixMediaChannelSetupMode getDataMediaChannelMode() {
    return VellaLixMediaChannelSetupMode.swigToEnum(VellaLixJNI.VellaLixEngineConfiguration_dataMediaChannelMode_get(swigCPtr, this));
  }

  /**
   * Both the address and the wrapper go to native code. A null value sends address 0.
   */
  public void setDeviceCPUInformation(VellaLixCpuInformation value) {
    VellaLixJNI.VellaLixEngineConfiguration_deviceCPUInformation_set(swigCPtr, this, VellaLixCpuInformation.getCPtr(value), value);
  }

  /**
   * A new non-owning wrapper on each call. Calling delete on it frees nothing.
   */
  public VellaLixCpuInformation getDeviceCPUInformation() {
    long cPtr = VellaLixJNI.VellaLixEngineConfiguration_deviceCPUInformation_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixCpuInformation(cPtr, false);
  }

  public void setDeviceCurrentNetworkType(int value) {
    VellaLixJNI.VellaLixEngineConfiguration_deviceCurrentNetworkType_set(swigCPtr, this, value);
  }

  public int getDeviceCurrentNetworkType() {
    return VellaLixJNI.VellaLixEngineConfiguration_deviceCurrentNetworkType_get(swigCPtr, this);
  }

  public void setDeviceIdentification(String value) {
    VellaLixJNI.VellaLixEngineConfiguration_deviceIdentification_set(swigCPtr, this, value);
  }

  public String getDeviceIdentification() {
    return VellaLixJNI.VellaLixEngineConfiguration_deviceIdentification_get(swigCPtr, this);
  }

  public void setDeviceOperatingSystemType(VellaLixOperatingSystemType value) {
    VellaLixJNI.VellaLixEngineConfiguration_deviceOperatingSystemType_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixOperatingSystemType getDeviceOperatingSystemType() {
    return VellaLixOperatingSystemType.swigToEnum(VellaLixJNI.VellaLixEngineConfiguration_deviceOperatingSystemType_get(swigCPtr, this));
  }

  public void setDnsServerIPAdress(String value) {
    VellaLixJNI.VellaLixEngineConfiguration_dnsServerIPAdress_set(swigCPtr, this, value);
  }

  public String getDnsServerIPAdress() {
    return VellaLixJNI.VellaLixEngineConfiguration_dnsServerIPAdress_get(swigCPtr, this);
  }

  public void setEdgeProxyIPFromServer(String value) {
    VellaLixJNI.VellaLixEngineConfiguration_edgeProxyIPFromServer_set(swigCPtr, this, value);
  }

  public String getEdgeProxyIPFromServer() {
    return VellaLixJNI.VellaLixEngineConfiguration_edgeProxyIPFromServer_get(swigCPtr, this);
  }

  /**
   * Passes the address and the Java object. Null sends address 0.
   */
  public void setEngineCallback(VellaLixEngineCallback value) {
    VellaLixJNI.VellaLixEngineConfiguration_engineCallback_set(swigCPtr, this, VellaLixEngineCallback.getCPtr(value), value);
  }

  /**
   * Always builds a new base-class wrapper. It is never the object given to setEngineCallback, so
   * identity checks fail and no subclass type comes back.
   */
  public VellaLixEngineCallback getEngineCallback() {
    long cPtr = VellaLixJNI.VellaLixEngineConfiguration_engineCallback_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixEngineCallback(cPtr, false);
  }

  public void setEngineDNSMode(VellaLixDNSMode value) {
    VellaLixJNI.VellaLixEngineConfiguration_engineDNSMode_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixDNSMode getEngineDNSMode() {
    return VellaLixDNSMode.swigToEnum(VellaLixJNI.VellaLixEngineConfiguration_engineDNSMode_get(swigCPtr, this));
  }

  public void setEngineWorkingMode(int value) {
    VellaLixJNI.VellaLixEngineConfiguration_engineWorkingMode_set(swigCPtr, this, value);
  }

  public int getEngineWorkingMode() {
    return VellaLixJNI.VellaLixEngineConfiguration_engineWorkingMode_get(swigCPtr, this);
  }

  public void setFileSystemMounted(boolean value) {
    VellaLixJNI.VellaLixEngineConfiguration_fileSystemMounted_set(swigCPtr, this, value);
  }

  public boolean getFileSystemMounted() {
    return VellaLixJNI.VellaLixEngineConfiguration_fileSystemMounted_get(swigCPtr, this);
  }

  public void setGslbCachePathWithFileName(String value) {
    VellaLixJNI.VellaLixEngineConfiguration_gslbCachePathWithFileName_set(swigCPtr, this, value);
  }

  public String getGslbCachePathWithFileName() {
    return VellaLixJNI.VellaLixEngineConfiguration_gslbCachePathWithFileName_get(swigCPtr, this);
  }

  public void setGslbIPFromServer(String value) {
    VellaLixJNI.VellaLixEngineConfiguration_gslbIPFromServer_set(swigCPtr, this, value);
  }

  public String getGslbIPFromServer() {
    return VellaLixJNI.VellaLixEngineConfiguration_gslbIPFromServer_get(swigCPtr, this);
  }

  public void setLogLevel(int value) {
    VellaLixJNI.VellaLixEngineConfiguration_logLevel_set(swigCPtr, this, value);
  }

  public int getLogLevel() {
    return VellaLixJNI.VellaLixEngineConfiguration_logLevel_get(swigCPtr, this);
  }

  public void setLogPathWithFileName(String value) {
    VellaLixJNI.VellaLixEngineConfiguration_logPathWithFileName_set(swigCPtr, this, value);
  }

  public String getLogPathWithFileName() {
    return VellaLixJNI.VellaLixEngineConfiguration_logPathWithFileName_get(swigCPtr, this);
  }

  public void setMainVideoMediaChannelMode(VellaLixMediaChannelSetupMode value) {
    VellaLixJNI.VellaLixEngineConfiguration_mainVideoMediaChannelMode_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixMediaChannelSetupMode getMainVideoMediaChannelMode() {
    return VellaLixMediaChannelSetupMode.swigToEnum(VellaLixJNI.VellaLixEngineConfiguration_mainVideoMediaChannelMode_get(swigCPtr, this));
  }

  /**
   * Resolution limits are plain ints passed unchecked. Zero or negative values reach native code
   * as given.
   */
  public void setMaximalReceiveVideoResolutionHeight(int value) {
    VellaLixJNI.VellaLixEngineConfiguration_maximalReceiveVideoResolutionHeight_set(swigCPtr, this, value);
  }

  public int getMaximalReceiveVideoResolutionHeight() {
    return VellaLixJNI.VellaLixEngineConfiguration_maximalReceiveVideoResolutionHeight_get(swigCPtr, this);
  }

  public void setMaximalReceiveVideoResolutionWidth(int value) {
    VellaLixJNI.VellaLixEngineConfiguration_maximalReceiveVideoResolutionWidth_set(swigCPtr, this, value);
  }

  public int getMaximalReceiveVideoResolutionWidth() {
    return VellaLixJNI.VellaLixEngineConfiguration_maximalReceiveVideoResolutionWidth_get(swigCPtr, this);
  }

  public void setMaximalTransmitVideoResolutionHeight(int value) {
    VellaLixJNI.VellaLixEngineConfiguration_maximalTransmitVideoResolutionHeight_set(swigCPtr, this, value);
  }

  public int getMaximalTransmitVideoResolutionHeight() {
    return VellaLixJNI.VellaLixEngineConfiguration_maximalTransmitVideoResolutionHeight_get(swigCPtr, this);
  }

  public void setMaximalTransmitVideoResolutionWidth(int value) {
    VellaLixJNI.VellaLixEngineConfiguration_maximalTransmitVideoResolutionWidth_set(swigCPtr, this, value);
  }

  public int getMaximalTransmitVideoResolutionWidth() {
    return VellaLixJNI.VellaLixEngineConfiguration_maximalTransmitVideoResolutionWidth_get(swigCPtr, this);
  }

  public void setProductModel(String value) {
    VellaLixJNI.VellaLixEngineConfiguration_productModel_set(swigCPtr, this, value);
  }

  public String getProductModel() {
    return VellaLixJNI.VellaLixEngineConfiguration_productModel_get(swigCPtr, this);
  }

  public void setRelayIPFromServer(String value) {
    VellaLixJNI.VellaLixEngineConfiguration_relayIPFromServer_set(swigCPtr, this, value);
  }

  public String getRelayIPFromServer() {
    return VellaLixJNI.VellaLixEngineConfiguration_relayIPFromServer_get(swigCPtr, this);
  }

  public void setSecondVideoMediaChannelMode(VellaLixMediaChannelSetupMode value) {
    VellaLixJNI.VellaLixEngineConfiguration_secondVideoMediaChannelMode_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixMediaChannelSetupMode getSecondVideoMediaChannelMode() {
    return VellaLixMediaChannelSetupMode.swigToEnum(VellaLixJNI.VellaLixEngineConfiguration_secondVideoMediaChannelMode_get(swigCPtr, this));
  }

  public void setServerType(VellaLixServerType value) {
    VellaLixJNI.VellaLixEngineConfiguration_serverType_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixServerType getServerType() {
    return VellaLixServerType.swigToEnum(VellaLixJNI.VellaLixEngineConfiguration_serverType_get(swigCPtr, this));
  }

  public void setSipTokenHeader(String value) {
    VellaLixJNI.VellaLixEngineConfiguration_sipTokenHeader_set(swigCPtr, this, value);
  }

  public String getSipTokenHeader() {
    return VellaLixJNI.VellaLixEngineConfiguration_sipTokenHeader_get(swigCPtr, this);
  }

  public void setUserAgent(String value) {
    VellaLixJNI.VellaLixEngineConfiguration_userAgent_set(swigCPtr, this, value);
  }

  public String getUserAgent() {
    return VellaLixJNI.VellaLixEngineConfiguration_userAgent_get(swigCPtr, this);
  }
}
