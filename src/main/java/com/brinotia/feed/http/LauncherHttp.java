package com.brinotia.feed.http;

import com.brinotia.feed.util.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Sends requests to paths relative to the server's base URL. The base URL is the system property
 * "feed.server.url" when set, else Constant.SERVER_BASE_URL.
 */
public class LauncherHttp {

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	public static String getAbsoluteUrl(String relativeUrl) {
		return System.getProperty("feed.server.url", Constant.SERVER_BASE_URL) + relativeUrl;
	}
}
