package com.ixbenix.easyapp.core.lib;

import android.util.Log;

/**
 * Log helper over android.util.Log: prints only messages at or above the log level.
 */
public class L {
	private static final String TAG = "EasyApp";
	private static int logLevel = Log.VERBOSE;

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static void d(String msg) {
		if (logLevel <= Log.DEBUG) Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable throwable) {
		if (logLevel <= Log.ERROR) Log.e(TAG, String.valueOf(msg), throwable);
	}
}
