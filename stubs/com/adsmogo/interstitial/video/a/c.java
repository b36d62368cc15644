// Stand-in for the ad SDK's error: only what the project's VAST loader calls.
package com.adsmogo.interstitial.video.a;

public final class c {
	final g phase;
	final e code;
	final String message;

	public c(g phase, e code, String message) {
		this.phase = phase;
		this.code = code;
		this.message = message;
	}
}
