package com.lenovo.lps.reaper.sdk.f.params;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.listener.LegacyReportSession;

import java.nio.ByteBuffer;

/**
 * Reads a ParamMap from a buffer as name/value string pairs, keeping a pair only when both strings
 * are present.
 */
public final class ParamMapParser extends LegacyReportSession {
	@Override
	protected final ParamMap parseParamMap(ByteBuffer masterBuffer) {
		ParamMap paramMap = new ParamMap();
			// five name/value slots; a slot is kept only when both strings are present
			for (int i = 1; i <= 5; i++) {
				// Both strings are always read, so a dropped slot still advances the buffer.
				String name = readString(masterBuffer);
				String value = readString(masterBuffer);
				if (name != null && value != null) {
					paramMap.put(i, name, value);
				}
			}
		return paramMap;
	}
}
