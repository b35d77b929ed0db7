/*
 * Holds a command id, a Bundle and a lazily created table of named objects, packaged as a
 * Parcelable. The table and the bundle are separate stores: addObject and getObject touch only the
 * table, while GetBundle exposes the bundle for direct use.
 */
package com.lenovo.vcs.apk.installer.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lenovo.vcs.apk.installer.ApkInstallManagerInterProcess;

import java.util.Hashtable;

public final class ObjectsParceled implements Parcelable{

	private Class<?> TAG = ObjectsParceled.class;
	private Hashtable<String, Object> mObjectsHashtable = null;
	private Bundle mBundle = null; 
	private ApkInstallManagerInterProcess.CommandMapId mObjectsParceledUniqueId = null; //unique identify for one parcelable object.
	
	public ObjectsParceled(ApkInstallManagerInterProcess.CommandMapId id)
	{
		mBundle = new Bundle();
		mObjectsParceledUniqueId = id;
	}
	
	public ApkInstallManagerInterProcess.CommandMapId getObjectParceledUniqueId() {
		return mObjectsParceledUniqueId;
	}	
	
	public final Bundle GetBundle() {
		return mBundle;
	}
	
	public final void addObject(String key, Object object) {
		if (key == null) {
			throw new IllegalArgumentException("The key can not be null!");
		}
		// Null values are skipped because Hashtable rejects them, so getObject then returns null,
		// as it does for a missing key.
		if (object == null) {
			return;
		}
		if (mObjectsHashtable == null) {
			mObjectsHashtable = new Hashtable<String, Object>();
		}
		mObjectsHashtable.put(key, object);
	}
	
	public final Object getObject(String key) {
		return mObjectsHashtable == null ? null : mObjectsHashtable.get(key);
	}

	@Override
	public int describeContents() {
		// Zero reports no special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	
}
