// Stand-in for the ad SDK's error pinger: only what the project's VAST loader calls.
package com.adsmogo.interstitial.video.a;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class D extends AsyncTask<Integer, Void, Void> {
	private final String errorUrl;
	private q report;

	public D(String errorUrl) {
		this.errorUrl = errorUrl;
	}

	public final void a(q report) {
		this.report = report;
	}

	@Override
	protected final Void doInBackground(Integer... params) {
		if (errorUrl == null || errorUrl.length() == 0)
			return null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(errorUrl)
					.openConnection();
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod("GET");
			conn.getResponseCode();
			conn.disconnect();
		} catch (IOException ex) {
			// the error ping is best effort
		}
		return null;
	}
}
