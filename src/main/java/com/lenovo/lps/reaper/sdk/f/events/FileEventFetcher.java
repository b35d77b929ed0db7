/*
 * Reads up to 300 stored event records from a file into AnalyticsEvent objects. Both fetch methods
 * end in the sized variant. It locks the inherited file and walks the inherited store's index
 * chain, starting at firstIndex and moving on through nextIndex. Each fixed-size record is decoded
 * field by field through the inherited buffer and read helpers. Any exception is logged and yields
 * null.
 */
package com.lenovo.lps.reaper.sdk.f.events;

import com.lenovo.lps.reaper.sdk.api.AnalyticsEvent;
import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.storage.base.SingleLevelEventReader;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

public final class FileEventFetcher extends SingleLevelEventReader {

	/**
	 * get 300 event one time.
	 * 
	 */
	@Override
	public final AnalyticsEvent[] fetchEvents() {
		return fetchEvents(300);
	}

	/**
	 * get up to 300 events one time.
	 * 
	 * @param size
	 *            not used; the snapshot is always capped at 300 events.
	 */
	@Override
	public final AnalyticsEvent[] fetchEvents(int size) {
		try {
			// Holding the file lock keeps each seek and its read together, because the file
			// position is shared state.
			synchronized (file) {
				Logger.debug("FileEventDaoImplV3", "size: " + store.count());
				// Length is the smaller of the stored count and 300, so a count of 120 gives 120
				// and a count of 500 gives 300.
				int length = (300 > store.count()) ? store.count() : 300;
				AnalyticsEvent[] statistics = new AnalyticsEvent[length];

				int p = store.firstIndex();

				int RECORD_SIZE = 2048;
				Logger.debug("FileEventDaoImplV3", "RECORD_SIZE v3: "
						+ RECORD_SIZE);
				for (int i = 0; i < length; i++) {
					// records of RECORD_SIZE bytes follow a 4096-byte offset
					file.seek((long) p * RECORD_SIZE + 4096L);
					file.read(buffer);
					// Each get consumes the next field, so the order of these reads must match the
					// stored record layout.
					long eventDate = buffer.getLong();
					int eventID = buffer.getInt();
					String sessionId = readStringField(buffer);
					int number = buffer.getInt();
					long beginTime = buffer.getLong();
					long endTime = buffer.getLong();
					long duration = buffer.getLong();
					long pauseDuration = buffer.getLong();
					int totalAct = buffer.getInt();
					String pageName = readStringField(buffer);
					String referPage = readStringField(buffer);
					String vendor = readStringField(buffer);
					int dataVersion = buffer.getInt();
					int dataType = buffer.getInt();
					ParamMap paramMap = readParamMap(buffer);

					AnalyticsEvent event = new AnalyticsEvent(eventDate, eventID,
							sessionId, number, beginTime, endTime, duration,
							pauseDuration, totalAct, pageName, referPage,
							vendor, dataVersion, dataType, -1, null, null,
							EventLevel.LV0, paramMap,
							null, -1, null);

					// The store decides which index follows the current one.
					p = store.nextIndex(p);
					statistics[i] = event;
				}
				// Details are logged only when debug is on, and only after all records are
				// decoded.
				if (Logger.isDebugEnabled()) {
					for (AnalyticsEvent event : statistics) {
						event.logDetails();
					}
				}
				return statistics;
			}
		} catch (Exception e) {
			Logger.error("FileEventDaoImplV3",
					"Error when fetch Event object from storage. ", e);
			// Callers get null, not a partial array, when any record fails to read.
			return null;
		}
	}
}
