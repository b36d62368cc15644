// Stand-in for the ad SDK's error event: only what the project's VAST loader calls.
package com.adsmogo.interstitial.video.a;

import android.content.Context;

public final class i {
	final Context context;
	final c error;

	public i(Context context, c error) {
		this.context = context;
		this.error = error;
	}
}
