// Stand-in for the ad SDK's error phases: only what the project's VAST loader calls.
package com.adsmogo.interstitial.video.a;

public enum g {
	LOAD
}
