/*
 * Wraps a read-write file channel for a path given at construction, and open must run before any
 * other call because seek, sync, read and write all use the channel it sets up. open closes any
 * earlier channel and file, pausing 20 ms after each close, and then reopens the path, creating
 * the file if it is missing. IOExceptions from the data methods are rethrown without being
 * declared.
 */
package com.lenovo.lps.reaper.sdk.listener;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileStorage {

	private FileChannel channel = null;
	private RandomAccessFile file = null;
	private String path;
	private boolean opened;

	public FileStorage(String path) {
		this.path = path;
	}

	public final void open() {
		try {
			// close first, then open
			closeChannels();
			// Mode "rw" creates the file when it does not exist.
			file = new RandomAccessFile(new File(this.path), "rw");
			channel = file.getChannel();
		} catch (IOException e) {
			Log.e("FileStorage", "Error to Close or Create DataFile. "
					+ e.getMessage());
		}
		opened = true;
	}

	private void closeChannels() {
		if (channel != null) {
			try {
				channel.close();
				pause(20L);
			} catch (IOException ioe) {
				
			}
		}
		if (file != null) {
			try {
				file.close();
				pause(20L);
			} catch (IOException ioe) {
				
			}
		}
	}

	/**
	 * Pauses the current thread for the given number of milliseconds.
	 */
	private void pause(long waitMills)  {
		SystemClock.sleep(waitMills);
	}

	public final void seek(Long position) {
		try {
			// Later reads and writes start at this byte position.
			channel.position(position.longValue());
		} catch (IOException e) {
			throw rethrowUnchecked(e);
		}
	}

	public final void sync() {
		try {
			// Passing true writes file metadata to the device as well as content.
			channel.force(true);
		} catch (IOException e) {
			throw rethrowUnchecked(e);
		}
	}

	public final void read(ByteBuffer bb) {
		try {
			// The buffer is cleared, filled from the current position, then flipped, so the caller
			// can read exactly the bytes that were loaded.
			bb.clear();
			channel.read(bb);
			bb.flip();
		} catch(IOException ioe) {
			throw rethrowUnchecked(ioe);
		}
	}

	public final int write(ByteBuffer bb) {
		try {
			return channel.write(bb);
		} catch(IOException ioe) {
			throw rethrowUnchecked(ioe);
		}
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased, so the checked exception propagates unchanged; the
		// RuntimeException return type only lets callers write "throw".
		throw (T) thrown;
	}

}
