package com.adsmogo.interstitial.video.a;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class p {
	ArrayList listeners = new ArrayList();
	String lastMessage;
	Context context;

	public p(Context c) {
		context = c;
	}

	public final void a(o listener) {
		listeners.add(listener);
	}

	public final void a(String url) {
		new VastLoadTask(this, url).execute();
	}

	/**
	 * Fetches and parses one VAST document over GET with 60-second connect and read timeouts. When
	 * a() is true on the result, it calls itself on the URL from b(), passing that result as the
	 * parent. It returns null when the parser yields null.
	 */
	final a loadVast(String url, a parent) throws IOException,
			XmlPullParserException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setReadTimeout(60000);
		conn.setConnectTimeout(60000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.connect();

		InputStream is = null;
		try {
			is = conn.getInputStream();
			u parser = new u();
			a vast = parser.a(is, parent);
			lastMessage = parser.a();
			if (vast != null) {
				if (vast.g()) {
					throw new XmlPullParserException(
							"Not a valid wrapper response.");
				} else if (vast.a()) {
					// Closing the stream here and setting it to null keeps it from staying open
					// during the nested fetch, and stops the finally block from closing it twice.
					is.close();
					is = null;
					// follow the wrapper's ad tag URL, filling in the current Unix time
					String epochSeconds = String.format("%d",
							System.currentTimeMillis() / 1000L);
					// Only the exact forms "[timestamp]" and "[TIMESTAMP]" are replaced. For
					// example, 1234567890123 ms becomes "1234567890".
					String wrapperUrlString = vast
							.b()
							.replace("[timestamp]", epochSeconds)
							.replace("[TIMESTAMP]", epochSeconds);
					vast = loadVast(wrapperUrlString, vast);
				}
				// After a wrapper is followed, this check applies to the result of the nested
				// load, and a null result of that load is returned as null.
				if (vast != null && !vast.c()) {
					throw new XmlPullParserException(
							"No valid Media URL present");
				} else {
					return vast;
				}
			} else {
				return null;
			}
		} finally {
			if (is != null)
				is.close();
		}
	}

}
