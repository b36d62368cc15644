// Stand-in for the ad SDK's parsed VAST document: only what the project's VAST loader calls.
package com.adsmogo.interstitial.video.a;

public final class a {
	final a parent;
	private final boolean wrapper;
	private final String adTagUrl;
	private final String mediaUrl;

	a(a parent, boolean wrapper, String adTagUrl, String mediaUrl) {
		this.parent = parent;
		this.wrapper = wrapper;
		this.adTagUrl = adTagUrl;
		this.mediaUrl = mediaUrl;
	}

	/** True when this document is a wrapper. */
	public final boolean a() {
		return wrapper;
	}

	/** The wrapper's ad tag URL (VASTAdTagURI). */
	public final String b() {
		return adTagUrl;
	}

	/** True when a non-empty media file URL is present. */
	public final boolean c() {
		return mediaUrl != null && mediaUrl.length() > 0;
	}

	/** True when this is a wrapper without an ad tag URL. */
	public final boolean g() {
		return wrapper && (adTagUrl == null || adTagUrl.length() == 0);
	}
}
