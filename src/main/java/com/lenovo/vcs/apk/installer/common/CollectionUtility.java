/*
 * Helpers for collections of weak references that match by object identity (==, not equals) and
 * lock on the collection itself, so other code sharing it should synchronize on the same object. A
 * null collection or object is logged and yields false.
 */
package com.lenovo.vcs.apk.installer.common;

import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;

public class CollectionUtility {
	
	private static final Class<?> TAG = CollectionUtility.class.getClass();
	
	public static <T> boolean contains(Collection<WeakReference<T>> c, T o) {
		if (c == null) {
			Log.e(TAG, "Collection is null!");
			return false;
		}
		if (o == null) {
			Log.e(TAG, "Object is null!");
			return false;
		}
		synchronized (c) {
			Iterator<WeakReference<T>> i = c.iterator();
			while (i.hasNext()) {
				// Cleared references return null from get, so they never match a non-null o and
				// stay in the collection.
				if (i.next().get() == o) {
					return true;
				}
			}
			return false;
		}
	}
	
	public static <T> boolean add(Collection<WeakReference<T>> c, T o) {
		if (c == null) {
			Log.e(TAG, "Collection is null!");
			return false;
		}
		if (o == null) {
			Log.e(TAG, "Object is null!");
			return false;
		}
		synchronized (c) {
			Iterator<WeakReference<T>> i = c.iterator();
			while (i.hasNext()) {
				// An object already present makes add return false, so no duplicates are stored.
				if (i.next().get() == o) {
					return false;
				}
			}
			c.add(new WeakReference<T>(o));
			return true;
		}
	}
	
	public static <T> boolean remove(Collection<WeakReference<T>> c, T o) {
		if (c == null) {
			Log.e(TAG, "Collection is null!");
			return false;
		}
		if (o == null) {
			Log.e(TAG, "Object is null!");
			return false;
		}
		synchronized (c) {
			Iterator<WeakReference<T>> i = c.iterator();
			while (i.hasNext()) {
				if (i.next().get() == o) {
					i.remove();
					return true;
				}
			}
			return false;
		}
	}

}
