// Stand-in for the ad SDK's load result: only what the project's VAST loader calls.
package com.adsmogo.interstitial.video.a;

import java.util.HashMap;

public final class s {
	final HashMap ads;

	public s(HashMap ads) {
		this.ads = ads;
	}
}
