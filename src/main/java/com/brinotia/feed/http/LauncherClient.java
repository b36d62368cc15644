/*
 * Builds request parameters for the server's record and user endpoints and passes them to
 * LauncherHttp with a response handler. The listener classes handed in decode the reply. Record
 * and user fields are sent under record. and user. prefixes. Dates go through Constant.URL_FORMAT,
 * the same format the local database stores.
 */
package com.brinotia.feed.http;

import android.util.Log;

import com.brinotia.feed.ao.FieldEntity;
import com.brinotia.feed.listener.LoginListener;
import com.brinotia.feed.listener.SaveListener;
import com.brinotia.feed.model.Record;
import com.brinotia.feed.model.User;
import com.brinotia.feed.util.Constant;
import com.brinotia.feed.util.FeedingUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class LauncherClient {
	
	/**
	 * Each FieldEntity becomes one parameter named by its field name, with its value turned into
	 * text by concatenation. Only the map's values are iterated, so its keys play no part.
	 */
	public void save(Map<String,FieldEntity> entities,AsyncHttpResponseHandler responseHandler){
		Log.d("Launcher", "Start to save entity");
		RequestParams requestParams = new RequestParams();
		Iterator<FieldEntity> it = entities.values().iterator();
		while(it.hasNext()){
			FieldEntity e = it.next();
			requestParams.add(e.getFieldname(),e.getValue()+"");
		}
		LauncherHttp.get("saverecord", requestParams, responseHandler);
	}
	
	/**
	 * The start time and user are read without checks and must be non-null. Local id, status and
	 * action are not sent as fields; action only decides whether the delete flag is added.
	 */
	public void saveRecord(Record record,AsyncHttpResponseHandler responseHandler) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("record.id", record.getId()+"");
		requestParams.add("record.type", record.getType() + "");
		requestParams.add("record.name", record.getName());
		requestParams.add("record.comment", record.getComment());
		requestParams.add("record.unit", record.getUnit());
		requestParams.add("record.startTime", Constant.URL_FORMAT.format(record.getStartTime()));
		requestParams.add("record.userId", record.getUser().getId()+ "");
		requestParams.add("record.value", record.getValue() + "");
		// ACTION_DELETE sends the delete flag to the same saverecord endpoint.
		if(record.getAction() == Constant.ACTION_DELETE){
			requestParams.add("action", "delete");
		}
		LauncherHttp.get("saverecord", requestParams, responseHandler);
	}

	/**
	 * Asks for one user's records between start and end, both formatted with Constant.URL_FORMAT.
	 * This call uses post, while the record save uses get.
	 */
	public void retrieveRecord(long userId, Date start,Date end,AsyncHttpResponseHandler responseHandler) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("userId", userId + "");
		requestParams.add("startTime",Constant.URL_FORMAT.format(start));
		requestParams.add("endTime", Constant.URL_FORMAT.format(end));
		LauncherHttp.post("records", requestParams, responseHandler);
	}

	/**
	 * saveUser and updateUser send the same fields and differ only in endpoint, so change them
	 * together. A null field is left out of the request.
	 */
	public void saveUser(User user, SaveListener listener) {
		RequestParams params = new RequestParams();
		params.add("user.id", user.getId() + "");
		params.add("user.userId", user.getUserId());
		params.add("user.name", user.getName());
		params.add("user.birthDay",FeedingUtils.dateToString(Constant.URL_FORMAT, user.getBirthDay()));
		params.add("user.imei", user.getUserImei());
		params.add("user.userPassword", user.getUserPassword());
		params.add("user.userPhone", user.getUserPhone());
		params.add("user.gender", user.getGender() + "");
		params.add("user.userEmail", user.getUserEmail());
		LauncherHttp.post("saveUser", params,listener);
	}

	public void updateUser(User user, SaveListener listener) {
		RequestParams params = new RequestParams();
		params.add("user.id", user.getId() + "");
		params.add("user.userId", user.getUserId());
		params.add("user.name", user.getName());
		params.add("user.birthDay",FeedingUtils.dateToString(Constant.URL_FORMAT, user.getBirthDay()));
		params.add("user.imei", user.getUserImei());
		params.add("user.userPassword", user.getUserPassword());
		params.add("user.userPhone", user.getUserPhone());
		params.add("user.gender", user.getGender() + "");
		params.add("user.userEmail", user.getUserEmail());
		LauncherHttp.post("updateUser", params,listener);
	}
	/**
	 * Sends the username and password as user.userId and user.userPassword; LoginListener turns
	 * the reply into a User.
	 */
	public void login(String username, String password,LoginListener loginListener) {
		RequestParams params = new RequestParams();
		params.add("user.userId", username);
		params.add("user.userPassword", password);
		LauncherHttp.post("login", params, loginListener);
	}
}
