package com.lenovo.lps.reaper.sdk.listener;

import com.lenovo.lps.reaper.sdk.api.AnalyticsEvent;
import com.lenovo.lps.reaper.sdk.api.EventStore;
import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reader of another app's event file: a 4096-byte header that the SequenceStore reads and writes,
 * then records of 2048 bytes, one a slot, each level in its own range of slots. Reported events
 * are dequeued by moving the level's read offset on and writing the header back. Strings are a
 * length (negative for null) and UTF-8 bytes.
 */
public class LegacyReportSession implements EventStore {
	protected static final int HEADER_SIZE = 4096;
	protected static final int RECORD_SIZE = 2048;

	protected FileStorage file;
	/**
	 * One buffer is shared by every record read of this instance.
	 */
	protected final ByteBuffer buffer = ByteBuffer.allocate(RECORD_SIZE);
	protected SequenceStore sequence = new SequenceStore();

	@Override
	public int countEvents(EventLevel level) {
		return sequence.getDistance(level);
	}

	/**
	 * Opens the file and reads its header.
	 */
	@Override
	public void flush() {
		file.open();
		ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE);
		file.seek(0L);
		file.read(header);
		sequence.load(header);
	}

	/**
	 * Dequeues the first count events of the level.
	 */
	@Override
	public boolean enqueue(int count, EventLevel level) {
		// Stops early once advance returns a negative value, so a count larger than the stored
		// events just empties the level.
		for (int i = 0; i < count && sequence.advance(level) >= 0; i++) {
		}
		// The header is rewritten and synced even when nothing moved, and the method returns true
		// in every case.
		file.seek(0L);
		file.write(sequence.serialize());
		file.sync();
		return true;
	}

	@Override
	public AnalyticsEvent[] queryEvents(EventLevel level) {
		AnalyticsEvent[] events = new AnalyticsEvent[countEvents(level)];
		int slot = sequence.getOffset(level);
		for (int i = 0; i < events.length; i++) {
			// Records start after the header: slot 3 is at 3 * 2048 + 4096 = 10240.
			file.seek((long) slot * RECORD_SIZE + HEADER_SIZE);
			file.read(buffer);
			// The field order must match the record layout exactly, because a string read out of
			// order shifts every later field.
			events[i] = new AnalyticsEvent(buffer.getLong(), buffer.getInt(), readString(buffer),
					buffer.getInt(), buffer.getLong(), buffer.getLong(), buffer.getLong(),
					buffer.getLong(), buffer.getInt(), readString(buffer), readString(buffer),
					readString(buffer), buffer.getDouble(), buffer.getInt(), buffer.getInt(),
					readString(buffer), readString(buffer), level, parseParamMap(buffer),
					readString(buffer), buffer.getInt(), readString(buffer));
			slot = sequence.nextOffset(level, slot);
		}
		return events;
	}

	@Override
	public void setResultListener(SequenceStore listener) {
		sequence = listener;
	}

	@Override
	public void setEventListener(FileStorage listener) {
		file = listener;
	}

	/**
	 * Five name/value slots, then a count of extra key/value pairs.
	 */
	protected ParamMap parseParamMap(ByteBuffer masterBuffer) {
		ParamMap paramMap = new ParamMap();
		for (int i = 1; i <= 5; i++) {
			paramMap.put(i, readString(masterBuffer), readString(masterBuffer));
		}
		// A count of 0 or below adds no extras.
		for (int n = masterBuffer.getInt(); n > 0; n--) {
			paramMap.putExtra(readString(masterBuffer), readString(masterBuffer));
		}
		return paramMap;
	}

	protected String readString(ByteBuffer masterBuffer) {
		int length = masterBuffer.getInt();
		// A negative length means null and 0 gives an empty string. A length past the end of the
		// record throws BufferUnderflowException.
		if (length < 0) {
			return null;
		}
		byte[] bytes = new byte[length];
		masterBuffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
