package com.lenovo.vcs.weaver.enginesdk;

/**
 * Native account settings: id, password, domain and the account callback.
 */
public class VellaLixAccountConfiguration {
  /**
   * Address of the native settings. It is 0 after delete().
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixAccountConfiguration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixAccountConfiguration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete and the address is zeroed after it, so repeated
   * calls and finalization free at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixAccountConfiguration(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so the native settings are never freed here.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    VellaLixJNI.VellaLixAccountConfiguration_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixAccountConfiguration_change_ownership(this, swigCPtr, true);
  }

  /**
   * The native settings are owned by this wrapper and connected to this instance.
   */
  public VellaLixAccountConfiguration() {
    this(VellaLixJNI.new_VellaLixAccountConfiguration(), true);
    VellaLixJNI.VellaLixAccountConfiguration_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void setApplicationDomain(String value) {
    VellaLixJNI.VellaLixAccountConfiguration_applicationDomain_set(swigCPtr, this, value);
  }

  /**
   * Every getter reads the native field on each call. Nothing is cached in Java.
   */
  public String getApplicationDomain() {
    return VellaLixJNI.VellaLixAccountConfiguration_applicationDomain_get(swigCPtr, this);
  }

  /**
   * Returns null when native returns 0. The wrapper is built non-owning, so neither delete() nor
   * finalization frees the copy unless swigTakeOwnership() is called.
   */
  public VellaLixAccountConfiguration clone() {
    long cPtr = VellaLixJNI.VellaLixAccountConfiguration_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixAccountConfiguration(cPtr, false);
  }

  public void setLocalAccountCredentialInformation(VellalixCredentialInformation value) {
    // A null value is passed as address 0.
    VellaLixJNI.VellaLixAccountConfiguration_localAccountCredentialInformation_set(swigCPtr, this, VellalixCredentialInformation.getCPtr(value), value);
  }

  /**
   * Non-owning view of the native field. Deleting it never frees the credential.
   */
  public VellalixCredentialInformation getLocalAccountCredentialInformation() {
    long cPtr = VellaLixJNI.VellaLixAccountConfiguration_localAccountCredentialInformation_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellalixCredentialInformation(cPtr, false);
  }

  public void setLocalAccountCredentialResponseBody(String value) {
    VellaLixJNI.VellaLixAccountConfiguration_localAccountCredentialResponseBody_set(swigCPtr, this, value);
  }

  public String getLocalAccountCredentialResponseBody() {
    return VellaLixJNI.VellaLixAccountConfiguration_localAccountCredentialResponseBody_get(swigCPtr, this);
  }

  public void setLocalAccountCredentialsCount(long value) {
    VellaLixJNI.VellaLixAccountConfiguration_localAccountCredentialsCount_set(swigCPtr, this, value);
  }

  public long getLocalAccountCredentialsCount() {
    return VellaLixJNI.VellaLixAccountConfiguration_localAccountCredentialsCount_get(swigCPtr, this);
  }

  public void setLocalAccountId(String value) {
    VellaLixJNI.VellaLixAccountConfiguration_localAccountId_set(swigCPtr, this, value);
  }

  public String getLocalAccountId() {
    return VellaLixJNI.VellaLixAccountConfiguration_localAccountId_get(swigCPtr, this);
  }

  public void setLocalAccountInternalId(int value) {
    VellaLixJNI.VellaLixAccountConfiguration_localAccountInternalId_set(swigCPtr, this, value);
  }

  public int getLocalAccountInternalId() {
    return VellaLixJNI.VellaLixAccountConfiguration_localAccountInternalId_get(swigCPtr, this);
  }

  public void setLocalAccountName(String value) {
    VellaLixJNI.VellaLixAccountConfiguration_localAccountName_set(swigCPtr, this, value);
  }

  public String getLocalAccountName() {
    return VellaLixJNI.VellaLixAccountConfiguration_localAccountName_get(swigCPtr, this);
  }

  public void setLocalAccountPassword(String value) {
    VellaLixJNI.VellaLixAccountConfiguration_localAccountPassword_set(swigCPtr, this, value);
  }

  public String getLocalAccountPassword() {
    return VellaLixJNI.VellaLixAccountConfiguration_localAccountPassword_get(swigCPtr, this);
  }

  /**
   * Only the native address of the callback is stored. A null value becomes 0.
   */
  public void setMAccountCallback(VellaLixAccountCallback value) {
    VellaLixJNI.VellaLixAccountConfiguration_mAccountCallback_set(swigCPtr, this, VellaLixAccountCallback.getCPtr(value), value);
  }

  /**
   * This always returns a base-class wrapper, not the subclass instance given to the setter, and
   * it never frees the native callback. Calls on it take the base-class native entry.
   */
  public VellaLixAccountCallback getMAccountCallback() {
    long cPtr = VellaLixJNI.VellaLixAccountConfiguration_mAccountCallback_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixAccountCallback(cPtr, false);
  }

  public void setRegisterReportTimeoutMs(int value) {
    VellaLixJNI.VellaLixAccountConfiguration_registerReportTimeoutMs_set(swigCPtr, this, value);
  }

  public int getRegisterReportTimeoutMs() {
    return VellaLixJNI.VellaLixAccountConfiguration_registerReportTimeoutMs_get(swigCPtr, this);
  }
}
