// Stand-in for the ad SDK's error report context: only what the project's VAST loader calls.
package com.adsmogo.interstitial.video.a;

public final class q {
	final p loader;
	final String errorUrl;

	public q(p loader, String errorUrl) {
		this.loader = loader;
		this.errorUrl = errorUrl;
	}
}
