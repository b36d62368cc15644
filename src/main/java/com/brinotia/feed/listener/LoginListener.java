/*
 * Turns a login reply into a User and reports every outcome through done. It passes a user with a
 * null message on status 1, and otherwise a null user with the server's or the error's message.
 */
package com.brinotia.feed.listener;

import com.brinotia.feed.http.Converter;
import com.brinotia.feed.http.ResultObject;
import com.brinotia.feed.model.User;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class LoginListener extends TextHttpResponseHandler {

    private User object;
	public abstract void done(User user,String message);
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		// Callers tell success from failure by checking the user for null.
		done(null, error.getMessage());
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		ResultObject resultObject = Converter.StringConvertToJson(responseBody,User.class);
		if (resultObject.getStatus()==1) {
			object = (User) resultObject.getObject();
			done(object, null);
		}else {
			done(null, resultObject.getMessage());
		}
	}
}
