/*
 * Holds up to five custom event parameters in fixed slots numbered 1 to 5, plus any number of
 * extra key/value pairs kept in insertion order. put checks the slot index and non-null arguments
 * before storing. Both put and putExtra cut names and keys to 128 characters and values to 512.
 * AnalyticsEvent reads the slots through getName and getValue, and the extras through
 * getExtraParams.
 */
package com.lenovo.lps.reaper.sdk.api;

import android.util.Log;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ParamMap {
	public static final int PARAM_INDEX_1 = 1;
	public static final int PARAM_INDEX_2 = 2;
	public static final int PARAM_INDEX_3 = 3;
	public static final int PARAM_INDEX_4 = 4;
	public static final int PARAM_INDEX_5 = 5;
	public static final String SPECIAL_EXTRA_PARAM_CHANNEL = "SPECIAL_CHANNEL";
	public static final String SPECIAL_EXTRA_PARAM_TOKEN = "SPECIAL_TOKEN";
	public static final String SPECIAL_EXTRA_PARAM_VCODE = "SPECIAL_V_CODE";
	public static final String SPECIAL_EXTRA_PARAM_VNAME = "SPECIAL_V_NAME";
	private static final String TAG = "ParamMap";
	/**
	 * A LinkedHashMap keeps insertion order, and AnalyticsEvent.getExtraParamsString emits entries
	 * in that order.
	 */
	private Map extraParams = new LinkedHashMap();
	/**
	 * Slot index i, counted from 1, lives at array position i - 1.
	 */
	private String[] name = new String[5];
	private String[] value = new String[5];

	/**
	 * Accepts indexes 1 through 5 only, and rejects only a null name or value; each rejection logs
	 * a warning.
	 */
	private boolean check(int index, String name, String value) {
		if ((index <= 0) || (index > 5)) {
			Logger.warn("ParamMap", String.format(
					"index of custom parameter should greater than %s and less than %s.",
					new Object[] { Integer.valueOf(0), Integer.valueOf(6) }));
			return false;
		}
		if (name == null) {
			Logger.warn("ParamMap",
					"name of custom parameter should not be null or empty.");
			return false;
		}
		if (value == null) {
			Logger.warn("ParamMap",
					"value of custom parameter should not be null or empty.");
			return false;
		}
		return true;
	}

	/**
	 * Keeps the first maxlength characters of a longer string, e.g. a 600-character value with
	 * limit 512 keeps 512. A null string throws inside, the throw is swallowed, and null is
	 * returned.
	 */
	private String revise(String s, int maxlength) {
		try {
			if (s.length() > maxlength) {
				Log.e(
						"ParamMap",
						new StringBuilder(
								"Each length of parameters value should less than ")
								.append(128)
								.append(" character, or will be CUT")
								.toString());
				s = s.substring(0, maxlength);
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Swaps in new arrays rather than nulling entries, which also drops every extra.
	 */
	public void clear() {
		this.name = new String[5];
		this.value = new String[5];
		this.extraParams.clear();
	}

	/**
	 * Rebuilds through put and putExtra, so a slot whose name is null or empty is not copied even
	 * if it has a value. Already-truncated strings pass through revise unchanged.
	 */
	public ParamMap copy() {
		ParamMap paramMap = new ParamMap();
		for (int i = 0; i < 5; i++) {
			if ((this.name[i] != null) && (this.name[i].length() != 0)) {
				paramMap.put(i + 1, this.name[i], this.value[i]);
			}
		}
		for (Map.Entry entry : (Set<Map.Entry>) this.extraParams.entrySet()) {
			paramMap.putExtra((String) entry.getKey(), (String) entry.getValue());
		}
		return paramMap;
	}

	public Map getExtraParams() {
		return this.extraParams;
	}

	/**
	 * Out-of-range indexes and unset slots both read as "", never null.
	 */
	public String getName(int index) {
		if ((index <= 0) || (index > 5)) {
			return "";
		}
		return this.name[(index - 1)] == null ? "" : this.name[(index - 1)];
	}

	public String getValue(int index) {
		if ((index <= 0) || (index > 5)) {
			return "";
		}
		return this.value[(index - 1)] == null ? "" : this.value[(index - 1)];
	}

	/**
	 * A slot counts as used only when its name is non-empty; extra params do not affect the
	 * result.
	 */
	public boolean isEmpty() {
		for (int i = 0; i < 5; i++) {
			if ((this.name[i] != null) && (this.name[i].length() != 0)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Overwrites whatever the slot held; returns false, leaving the slot unchanged, when check
	 * rejects the arguments.
	 */
	public boolean put(int index, String name, String value) {
		try {
			if (check(index, name, value)) {
				this.name[(index - 1)] = revise(name, 128);
				this.value[(index - 1)] = revise(value, 512);
				return true;
			}
		} catch (Exception e) {
			Logger.error("ParamMap",
					new StringBuilder("ParamMap.put Exception: ")
							.append(e.getMessage()).toString(),
					e);
		}
		return false;
	}

	/**
	 * Returns the value previously held under the truncated key, or null if there was none. Two
	 * keys sharing their first 128 characters therefore land on the same entry.
	 */
	public String putExtra(String key, String value) {
		String newkey = revise(key, 128);
		String newvalue = revise(value, 512);
		return (String) this.extraParams.put(newkey, newvalue);
	}

	/**
	 * A null map is ignored; each entry is cast to String, so a non-String key or value throws
	 * ClassCastException.
	 */
	public void putExtras(Map extraParams) {
		if (extraParams != null) {
			for (Map.Entry entry : (Set<Map.Entry>) extraParams.entrySet())
				putExtra((String) entry.getKey(), (String) entry.getValue());
		}
	}
}
