// Stand-in for the ad SDK's load listener: only what the project's VAST loader calls.
package com.adsmogo.interstitial.video.a;

public interface o {
	/** Called when the VAST load succeeded. */
	void a(s result);

	/** Called when the VAST load failed. */
	void a(i event);
}
