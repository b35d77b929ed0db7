/*
 * Keeps read and write positions for one ring region per EventLevel, sized from SdkConfig event
 * limits and laid out back to back, together with session metadata (sequence, stage, times,
 * version). starts and offsets hold the two ends of each region, nextOffset wraps a position
 * inside its region, and getDistance measures the gap between them. serialize and load convert
 * this state to and from one byte layout led by a magic tag and a format number of 1, so the two
 * must keep the same field order.
 */
package com.lenovo.lps.reaper.sdk.listener;

import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;

import java.nio.ByteBuffer;

public final class SequenceStore {

	private static final char[] magic = "ReaperSDK".toCharArray();
	private int[] starts;
	private int stage;
	private int version;
	private long lastTime;
	private long firstTime;
	private int[] offsets;
	private long lastSync;
	private long sequence = 0L;
	/**
	 * Fixed first slot of each region; for limits [100, 50] these are [0, 100].
	 */
	private int[] baseOffsets;
	/**
	 * Reused on every serialize call, so a previously returned buffer is overwritten by the next
	 * call.
	 */
	private ByteBuffer serializeBuffer = ByteBuffer.allocate(4 * 1024);

	public SequenceStore(){
		initialize();
	}
	
	public final int getOffset(EventLevel dataType) {
		return offsets[dataType.ordinal()];
	}

	/**
	 * Wraps within the region; with limits [100, 50], nextOffset(level 1, 149) gives 150, which
	 * reaches 100 + 50 and so becomes 100.
	 */
	public final int nextOffset(EventLevel dataType, int offset) {
		offset++;
		int t = dataType.ordinal();
		int[] limits = SdkConfig.getInstance().getEventNumLimits();
		if (offset >= baseOffsets[t] + limits[t]) {
			offset = baseOffsets[t];
		}
		return offset;
	}



	/**
	 * Resets sequence and moves both ends of every region to its first slot; baseOffsets is
	 * computed only on the first call.
	 */
	private void initialize() {
		sequence = 0L;

		int[] limits = SdkConfig.getInstance().getEventNumLimits();

		starts = new int[limits.length];
		offsets = new int[limits.length];

		starts[0] = 0;
		offsets[0] = 0;

		for (int i = 1; i < limits.length; i++) {
			starts[i] = starts[i - 1] + limits[i - 1];
			offsets[i] = starts[i];
		}

		if (baseOffsets == null) {
			baseOffsets = new int[limits.length];
			baseOffsets[0] = 0;
			for (int j = 1; j < limits.length; j++) {
				baseOffsets[j] = baseOffsets[j - 1] + limits[j - 1];
			}
		}
		
	}

	public final void flush() {
	}

	public final void setStage(int new_stage) {
		stage = new_stage;
	}

	public final void setFirstTime(long milliseconds) {
		firstTime = milliseconds;
	}

	public final boolean load(ByteBuffer in) {
		boolean loadSequnce = true;
		char[] chars = new char[magic.length];
		// A buffer shorter than the tag leaves the remaining chars as zero, so the comparison
		// below fails.
		for (int i = 0; i < magic.length; i++) {
			if (in.hasRemaining()) {
				chars[i] = in.getChar();
			}
		}

		String magicTag = new String(chars);
		if (!"ReaperSDK".equals(magicTag)) {
			// can't be found the magic tag
			loadSequnce = false;
			initialize();
		} else {
			int version = in.getInt();
			// only version 1 is read; other versions leave the state unchanged
			if(version == 1) {
				// Reads starts and offsets pairs in the same order serialize writes them, so the
				// level count must match the one used when the data was written.
				for (int i = 0; i < SdkConfig.getInstance().getEventNumLimits().length; i++) {
					starts[i] = in.getInt();
					offsets[i] = in.getInt();
				}

				sequence = in.getLong();
				stage = in.getInt();
				firstTime = in.getLong();
				lastTime  = in.getLong();
				lastSync  = in.getLong();
				// The first int read is the format number; this trailing int is the stored version
				// field.
				this.version = in.getInt();
			}
		}
		return loadSequnce;
	}

	/**
	 * Returns -1 when both ends are equal; otherwise returns the current offset and moves it one
	 * slot forward, wrapping inside the region.
	 */
	public final int advance(EventLevel dataType) {
		int offset = -1;
		if (starts[dataType.ordinal()] != offsets[dataType.ordinal()]) {
			offset = offsets[dataType.ordinal()];
			offsets[dataType.ordinal()] = nextOffset(dataType, offsets[dataType.ordinal()]);
		}
		return offset;
	}

	public final ByteBuffer serialize() {
		serializeBuffer.clear();
		// The layout is 9 chars, an int 1, an int pair per level, then sequence, stage, firstTime,
		// lastTime, lastSync and version; with 3 levels that comes to 86 bytes.
		for (char ch : magic) {
			serializeBuffer.putChar(ch);
		}
		serializeBuffer.putInt(1);

		for (int i = 0; i < SdkConfig.getInstance().getEventNumLimits().length; i++) {
			serializeBuffer.putInt(starts[i]);
			serializeBuffer.putInt(offsets[i]);
		}

		serializeBuffer.putLong(sequence);
		serializeBuffer.putInt(stage);
		serializeBuffer.putLong(firstTime);
		serializeBuffer.putLong(lastTime);
		serializeBuffer.putLong(lastSync);
		serializeBuffer.putInt(version);
		serializeBuffer.flip();

		return serializeBuffer;
	}

	public final void setVersion(int new_version) {
		version = new_version;
	}

	public final void setLastTime(long milliseconds) {
		lastTime = milliseconds;
	}

	public final int getDistance(EventLevel dataType) {
		int ordinal = dataType.ordinal();
		int distance;
		int[] limits = SdkConfig.getInstance().getEventNumLimits();

		// For example starts 10 and offsets 5 give 5, while starts 2 and offsets 8 with a limit of
		// 100 give 94.
		if (starts[ordinal] >= offsets[ordinal]) {
			distance = starts[ordinal] - offsets[ordinal];
		} else {
			distance = (starts[ordinal] + limits[ordinal]) - offsets[ordinal];
		}
		return distance;
	}

	public final long getLastSync() {
		return lastSync;
	}

	public final void setLastSync(long milliseconds) {
		lastSync = milliseconds;
	}

	public final int getStage() {
		return stage;
	}

	public final int getVersion() {
		return version;
	}


}
