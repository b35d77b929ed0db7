package com.lenovo.lps.reaper.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPOutputStream;

/**
 * Data helpers of the SDK: values made safe for the line-separated report, compression, files,
 * and the commands and lookups of the network check.
 */
public final class DataUtil {
	private static final String TAG = "DataUtil";

	/**
	 * A config value on one line without surrounding blanks.
	 */
	public static String normalize(String s) {
		// Line breaks are dropped, not replaced, so "a", newline, "b" becomes "ab"; null stays
		// null.
		return s == null ? null : s.replace("\r", "").replace("\n", "").trim();
	}

	/**
	 * A reported field: null becomes empty, backslashes and line breaks are escaped.
	 */
	public static String escape(String s) {
		// Backslashes are doubled first; done later, they would double the ones just added for
		// line breaks. A newline becomes the two characters \n.
		return s == null ? "" : s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n");
	}

	public static String encode(String s) {
		try {
			// Any failure returns the input unencoded.
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	public static byte[] compress(byte[] data) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		// close writes the gzip trailer, so the bytes are complete only after it; toByteArray must
		// come after.
		gzip.close();
		return out.toByteArray();
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean copyFile(String from, String to) {
		try {
			InputStream in = new FileInputStream(from);
			try {
				// copy closes the output stream itself; only the input is closed here. On failure
				// the target may be left partly written.
				copy(in, new FileOutputStream(to));
			} finally {
				in.close();
			}
			return true;
		} catch (Exception e) {
			Logger.error(TAG, "copy file fail: " + from, e);
			return false;
		}
	}

	/**
	 * Reads a file under the external storage directory, or returns null.
	 */
	public static byte[] readExternalFile(String path) {
		try {
			// The path is relative to the external storage root.
			InputStream in = new FileInputStream(new File(Environment.getExternalStorageDirectory(), path));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			return out.toByteArray();
		} catch (Exception e) {
			Logger.debug(TAG, "read external file fail: " + path);
			return null;
		}
	}

	public static void writeToStorage(String path, String content) {
		try {
			File file = new File(Environment.getExternalStorageDirectory(), path);
			// Missing parent directories are made; the content replaces the file as UTF-8. Errors
			// are only logged, the caller is not told.
			file.getParentFile().mkdirs();
			copy(new ByteArrayInputStream(content.getBytes("UTF-8")), new FileOutputStream(file));
		} catch (Exception e) {
			Logger.error(TAG, "write to storage fail: " + path, e);
		}
	}

	/**
	 * The command's standard output, or the error's message.
	 */
	public static String execCommand(String command) {
		return execCommandMatching(command, null);
	}

	/**
	 * The lines of the command's output that hold the filter, all lines when it is null.
	 */
	public static String execCommandMatching(String command, String filter) {
		try {
			Process process = Runtime.getRuntime().exec(command);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The output is read to its end before waitFor, so the process cannot stall on a full
			// pipe. Standard error is not read.
			copy(process.getInputStream(), out);
			process.waitFor();
			StringBuilder sb = new StringBuilder();
			// Each kept line ends with a newline; an empty output still gives one empty line, so
			// the result is "\n", not "".
			for (String line : out.toString("UTF-8").split("\n")) {
				if (filter == null || line.contains(filter)) {
					sb.append(line).append("\n");
				}
			}
			return sb.toString();
		} catch (Exception e) {
			// String.valueOf turns a null message into "null".
			return String.valueOf(e.getMessage());
		}
	}

	/**
	 * The host's addresses, or the error's message.
	 */
	public static String dnsLookup(String host) {
		try {
			StringBuilder sb = new StringBuilder();
			for (InetAddress address : InetAddress.getAllByName(host)) {
				// Addresses are joined by blanks and the last one trimmed, e.g. two addresses give
				// "a b".
				sb.append(address.getHostAddress()).append(" ");
			}
			return sb.toString().trim();
		} catch (Exception e) {
			return String.valueOf(e.getMessage());
		}
	}

	/**
	 * The HTTP status of a GET of the host or URL, -1 when it fails.
	 */
	public static int httpDetect(String target) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					target.contains("://") ? target : "http://" + target).openConnection();
			// 10 s each to connect and to read, so one check can take about 20 s.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				return connection.getResponseCode();
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			// -1 for every failure, a bad URL included; no HTTP status is negative.
			return -1;
		}
	}

	/**
	 * Closes out but never in; callers close the input.
	 */
	private static void copy(InputStream in, OutputStream out) throws Exception {
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}
}
