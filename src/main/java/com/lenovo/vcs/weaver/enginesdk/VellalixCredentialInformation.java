/*
 * Wraps a native credential record (realm, scheme, user name, data type, password and credential
 * digest) that is reached through a raw pointer. Every getter and setter passes that pointer and
 * this object to VellaLixJNI. The public constructor allocates the record and takes ownership of
 * it, and delete, called directly or from finalize, frees it and zeroes the pointer.
 */
package com.lenovo.vcs.weaver.enginesdk;

public class VellalixCredentialInformation {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected VellalixCredentialInformation(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  protected static long getCPtr(VellalixCredentialInformation obj)
  {
    // A null wrapper maps to pointer 0, the same value that delete leaves behind.
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    // Zero means the record was already released or never set, so repeated calls do nothing.
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        // The flag is cleared before the native free, and delete is synchronized, so an owned
        // record is freed at most once.
        this.swigCMemOwn = false;
        VellaLixJNI.delete_VellalixCredentialInformation(this.swigCPtr);
      }
      // A non-owning wrapper also drops its pointer here, without freeing the native memory.
      this.swigCPtr = 0L;
    }
  }
  
  public void setRealm(String value)
  {
    VellaLixJNI.VellalixCredentialInformation_realm_set(this.swigCPtr, this, value);
  }
  
  public String getRealm()
  {
    return VellaLixJNI.VellalixCredentialInformation_realm_get(this.swigCPtr, this);
  }
  
  public void setScheme(String value)
  {
    VellaLixJNI.VellalixCredentialInformation_scheme_set(this.swigCPtr, this, value);
  }
  
  public String getScheme()
  {
    return VellaLixJNI.VellalixCredentialInformation_scheme_get(this.swigCPtr, this);
  }
  
  public void setUserName(String value)
  {
    VellaLixJNI.VellalixCredentialInformation_userName_set(this.swigCPtr, this, value);
  }
  
  public String getUserName()
  {
    return VellaLixJNI.VellalixCredentialInformation_userName_get(this.swigCPtr, this);
  }
  
  public void setDataType(int value)
  {
    VellaLixJNI.VellalixCredentialInformation_dataType_set(this.swigCPtr, this, value);
  }
  
  public int getDataType()
  {
    return VellaLixJNI.VellalixCredentialInformation_dataType_get(this.swigCPtr, this);
  }
  
  public void setPassword(String value)
  {
    VellaLixJNI.VellalixCredentialInformation_password_set(this.swigCPtr, this, value);
  }
  
  public String getPassword()
  {
    return VellaLixJNI.VellalixCredentialInformation_password_get(this.swigCPtr, this);
  }
  
  public void setCredentialDigest(String value)
  {
    VellaLixJNI.VellalixCredentialInformation_credentialDigest_set(this.swigCPtr, this, value);
  }
  
  public String getCredentialDigest()
  {
    return VellaLixJNI.VellalixCredentialInformation_credentialDigest_get(this.swigCPtr, this);
  }
  
  public VellalixCredentialInformation()
  {
    // Passing true marks the newly allocated native record as owned, so delete will free it.
    this(VellaLixJNI.new_VellalixCredentialInformation(), true);
  }
}
