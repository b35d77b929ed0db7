package com.lenovo.lps.reaper.sdk.app;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Hardware summary of the __INITIAL__ event, read from /proc, /sys and the file systems; a value
 * that can't be read is empty, or 0 for sizes.
 */
public final class HardwareInfo {
	public final String getCpuModel() {
		String model = readValue("/proc/cpuinfo", "Hardware");
		// Falls back to the "model name" line when /proc/cpuinfo has no Hardware line.
		return model.length() > 0 ? model : readValue("/proc/cpuinfo", "model name");
	}

	public final int getCpuCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	public final String getCpuMaxFrequency() {
		return readValue("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", null);
	}

	public final String getCpuMinFrequency() {
		return readValue("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq", null);
	}

	public final String getTotalMemory() {
		return readValue("/proc/meminfo", "MemTotal");
	}

	public final long getRomTotal() {
		return totalBytes(Environment.getDataDirectory().getPath());
	}

	public final long getSdcardSize() {
		return totalBytes(Environment.getExternalStorageDirectory().getPath());
	}

	public final long getSecondSdcardSize() {
		String path = System.getenv("SECONDARY_STORAGE");
		// Only the first entry of a colon-separated list is measured: "/a:/b" measures "/a". An
		// unset variable gives 0.
		return path == null ? 0L : totalBytes(path.split(":")[0]);
	}

	private static long totalBytes(String path) {
		try {
			return new StatFs(path).getTotalBytes();
		} catch (Exception e) {
			return 0L;
		}
	}

	/**
	 * The value after the ':' of the first line that starts with key, or the first line when key
	 * is null.
	 */
	private static String readValue(String file, String key) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (key == null) {
						return line.trim();
					}
					// A line without ':' is skipped even if it starts with key. "MemTotal:  2048
					// kB" gives "2048 kB". Because of startsWith, a key also matches a longer name
					// that begins with it.
					if (line.startsWith(key) && line.indexOf(':') != -1) {
						return line.substring(line.indexOf(':') + 1).trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			// not readable on this device
		}
		return "";
	}
}
