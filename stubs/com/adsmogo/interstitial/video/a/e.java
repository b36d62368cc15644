// Stand-in for the ad SDK's error codes: only what the project's VAST loader calls.
package com.adsmogo.interstitial.video.a;

public enum e {
	UNEXPECTED_LOADING_ERROR,
	VAST_LOAD_TIMEOUT,
	UNKNOWN_ERROR
}
