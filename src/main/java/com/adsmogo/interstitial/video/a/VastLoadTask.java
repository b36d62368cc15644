/*
 * Loads an ad document from a URL on a background thread and reports the outcome to the listeners
 * registered on a p loader. load() parses with u, follows a wrapper through p.loadVast, and
 * returns an s, a caught exception or null. onPostExecute then runs on the main thread and either
 * hands the s to each listener, or builds a c error, runs a D task and sends each listener an i
 * event.
 */
package com.adsmogo.interstitial.video.a;

import android.os.AsyncTask;

import com.adsmogo.util.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

final class VastLoadTask extends AsyncTask{
	VastLoadTask(p loader, String url) {
		this.loader = loader;
		this.url = url;
	}
	@Override
	protected final Object doInBackground(Object objects[]) {
		return load();
	}
	@Override
	protected final void onPostExecute(Object result) {
		// Both exception types are tested before the generic Exception case, so parse and I/O
		// failures keep their own error codes; a result of any other type would leave error null
		// and notify nobody.
		c error = null;
		if (result instanceof s) {
			// VAST loaded successfully
			for (Iterator iterator = loader.listeners.iterator(); iterator
					.hasNext();) {
				((o) iterator.next()).a((s) result);
			}
		} else if (result == null) {
			// some thing really went wrong
			error = new c(g.LOAD, e.UNEXPECTED_LOADING_ERROR,
					loader.lastMessage);
		} else if (result instanceof XmlPullParserException) {
			// something went wrong while parsing VAST
			((XmlPullParserException) result).printStackTrace();
			String errorMessage;
			// getMessage can be null, so toString supplies a message that always has text.
			if ((errorMessage = ((XmlPullParserException) result).getMessage()) == null) {
				errorMessage = ((XmlPullParserException) result).toString();
			}
			error = new c(g.LOAD, e.UNEXPECTED_LOADING_ERROR,
					errorMessage);
		} else if (result instanceof IOException) {
			// could not connect to or read the VAST/video URL
			((IOException) result).printStackTrace();
			String errorMessage;
			if ((errorMessage = ((IOException) result).getMessage()) == null) {
				errorMessage = ((IOException) result).toString();
			}
			error = new c(g.LOAD, e.VAST_LOAD_TIMEOUT,
					errorMessage);
		} else if (result instanceof Exception) {
			// any other failure
			((Exception) result).printStackTrace();
			error = new c(g.LOAD, e.UNKNOWN_ERROR,
					"Unknown error occurred.");
		}
		if (error != null) {
			// The D task is started before listeners hear of the error, and it uses the
			// lastMessage that a nested loadVast call may have overwritten.
			D errorTask = new D(loader.lastMessage);
			errorTask.a(new q(loader, loader.lastMessage));
			errorTask.execute(new Integer[0]);
			i event = new i(loader.context, error);
			for (Iterator iterator = loader.listeners.iterator(); iterator
					.hasNext();) {
				((o) iterator.next()).a(event);
			}
		}
	}
	private String url;
	private p loader;
	private Object load() {
		Object result = null;
		try {
			L.d("AdsMOGO SDK", "开始加载Vast....");
			u parser = new u();
			a vast = parser.a(url, null);
			// Stored before any check so an error report can use it; a followed wrapper replaces
			// it.
			loader.lastMessage = parser.a();
			if (vast != null) {
				if (vast.g()) {
					throw new XmlPullParserException(
							"Not a valid wrapper response.");
				}
				if (vast.a()) {
					// follow the wrapper's ad tag URL, filling in the current Unix time
					String epochSeconds = String.format("%d",
							System.currentTimeMillis() / 1000L);
					String wrapperUrlString = vast
							.b()
							.replace("[timestamp]", epochSeconds)
							.replace("[TIMESTAMP]", epochSeconds);
					vast = loader.loadVast(wrapperUrlString, vast);
				}
				if (vast != null && !vast.c()) {
					throw new XmlPullParserException(
							"No valid Media URL present");
				}
			}
			// A null vast, from the first document or a followed wrapper, leaves result null, which
			// is reported as UNEXPECTED_LOADING_ERROR.
			if (vast != null) {
				HashMap adsMap = new HashMap();
				ArrayList videoAds = new ArrayList();
				videoAds.add(vast);
				adsMap.put("videoAds", videoAds);
				result = new s(adsMap);
				L.d("AdsMOGO SDK", "加载Vast成功....");
			}
		} catch (IOException | XmlPullParserException ex) {
			result = ex;
			L.e("AdsMOGO SDK", "加载Vast失败....");
		} catch (Exception ex) {
			result = ex;
			L.e("AdsMOGO SDK", "加载Vast失败....");
		}
		return result;
	}

}
