package com.lenovo.lps.reaper.sdk.storage.base;

import com.lenovo.lps.reaper.sdk.api.AnalyticsEvent;
import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.listener.LegacyReportSession;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

import java.nio.ByteBuffer;

/**
 * Base of the readers of one-level event files: every event is level 0, in the record layout the
 * subclass reads.
 */
public abstract class SingleLevelEventReader extends LegacyReportSession {

	/**
	 * The slots of the stored events, oldest first.
	 */
	protected final class Slots {
		public int count() {
			return countEvents(EventLevel.LV0);
		}

		public int firstIndex() {
			return sequence.getOffset(EventLevel.LV0);
		}

		/**
		 * Follows the sequence's order of level 0 slots, starting from firstIndex.
		 */
		public int nextIndex(int index) {
			return sequence.nextOffset(EventLevel.LV0, index);
		}
	}

	protected final Slots store = new Slots();

	public abstract AnalyticsEvent[] fetchEvents();

	public abstract AnalyticsEvent[] fetchEvents(int size);

	@Override
	public int countEvents(EventLevel level) {
		// Other levels report 0 and no events, so two-level callers see only level 0.
		return level == EventLevel.LV0 ? super.countEvents(level) : 0;
	}

	@Override
	public AnalyticsEvent[] queryEvents(EventLevel level) {
		// Level 0 goes through the subclass's fetchEvents, not the base record layout.
		return level == EventLevel.LV0 ? fetchEvents() : new AnalyticsEvent[0];
	}

	protected String readStringField(ByteBuffer masterBuffer) {
		return readString(masterBuffer);
	}

	protected ParamMap readParamMap(ByteBuffer masterBuffer) {
		return parseParamMap(masterBuffer);
	}
}
