// Stand-in for the ad SDK's logger: only what the project's VAST loader calls.
package com.adsmogo.util;

import android.util.Log;

public final class L {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
