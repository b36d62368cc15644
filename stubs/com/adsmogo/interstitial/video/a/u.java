// Stand-in for the ad SDK's VAST parser: only what the project's VAST loader calls.
package com.adsmogo.interstitial.video.a;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class u {
	private String errorUrl;

	/** Fetches the URL over GET and parses it; see a(InputStream, a). */
	public final a a(String url, a parent) throws IOException,
			XmlPullParserException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		conn.setConnectTimeout(60000);
		conn.setReadTimeout(60000);
		conn.setRequestMethod("GET");
		InputStream in = conn.getInputStream();
		try {
			return a(in, parent);
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	/**
	 * Reads the first <Ad> of a VAST document, or returns null when there is none. The error URL
	 * is kept for a() either way.
	 */
	public final a a(InputStream in, a parent) throws IOException,
			XmlPullParserException {
		errorUrl = null;
		boolean hasAd = false;
		boolean wrapper = false;
		String adTagUrl = null;
		String mediaUrl = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
				.next()) {
			String name = parser.getName();
			if (event == XmlPullParser.END_TAG && "Ad".equals(name))
				break;
			if (event != XmlPullParser.START_TAG)
				continue;
			if ("Ad".equals(name)) {
				hasAd = true;
			} else if ("Wrapper".equals(name)) {
				wrapper = true;
			} else if ("VASTAdTagURI".equals(name) && adTagUrl == null) {
				adTagUrl = text(parser);
			} else if ("Error".equals(name) && errorUrl == null) {
				errorUrl = text(parser);
			} else if ("MediaFile".equals(name) && mediaUrl == null) {
				mediaUrl = text(parser);
			}
		}
		return hasAd ? new a(parent, wrapper, adTagUrl, mediaUrl) : null;
	}

	/** The error URL (<Error>) of the last parsed document, or null. */
	public final String a() {
		return errorUrl;
	}

	// the element's trimmed text, or null when it is empty
	private static String text(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String text = parser.nextText().trim();
		return text.length() > 0 ? text : null;
	}
}
