/*
 * Handles a save reply by copying the server-assigned id onto the object being saved and then
 * calling onSuccess. Before the reply arrives, the caller must call setObjectType with the class
 * to parse data as, and setObject with the saved object. The reply's data must parse into an
 * object that can be cast to FeedingObject.
 */
package com.brinotia.feed.listener;

import com.brinotia.feed.http.Converter;
import com.brinotia.feed.http.ResultObject;
import com.brinotia.feed.model.FeedingObject;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class SaveListener extends TextHttpResponseHandler {

    private FeedingObject object;
	/**
	 * Class handed to Converter for parsing data; it stays null unless setObjectType is called.
	 */
	private Class objectType;
	
	public abstract void onSuccess();
	public abstract void onFailure(int statusCode,String message);
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		onFailure(statusCode,error.getMessage());
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		ResultObject resultObject = Converter.StringConvertToJson(responseBody,objectType);
		if (resultObject.getStatus()==1) {
			FeedingObject feedingObject = (FeedingObject) resultObject.getObject();
			// The server's id overwrites the id of the object passed to setObject, so the caller
			// sees the server id once onSuccess runs.
			this.object.setId(feedingObject.getId());
			onSuccess();
		} else {
			onFailure(statusCode, resultObject.getMessage());
		}
	}
	
	public Class getObjectType() {
		return objectType;
	}
    public void setObjectType(Class objectClass) {
    	this.objectType = objectClass;
    }
    
    public FeedingObject getObject(){
    	return object;
    }
    
    public void setObject(FeedingObject object){
    	this.object = object;
    }
}
