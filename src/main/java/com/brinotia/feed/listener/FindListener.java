/*
 * Decodes a server reply into a list of the class given at construction and reports it through two
 * abstract callbacks. Transport failures and replies whose status is not 1 both end in
 * onFailure(int, String), so subclasses implement only those two methods.
 */
package com.brinotia.feed.listener;

import com.brinotia.feed.http.Converter;
import com.brinotia.feed.http.ResultObject;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public abstract class FindListener extends TextHttpResponseHandler {
	
	private Class type;

	public FindListener(Class type) {
		this.type = type;
	}

	public abstract void onSuccess(List results);
	public abstract void onFailure(int statusCode,String message);
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		// The throwable's message stands in for a server message, so callers get a single failure
		// path.
		onFailure(statusCode,error.getMessage());
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		ResultObject resultObject = Converter.StringConvertToJson(responseBody,type);
		// Status 1 means success, and the data is then cast to a List, which matches a JSON array
		// in the reply.
		if (resultObject.getStatus()==1) {
			List results = (List) resultObject.getObject();
			onSuccess(results);
			
		}else {
			onFailure(statusCode,resultObject.getMessage());
		}
	}

}
