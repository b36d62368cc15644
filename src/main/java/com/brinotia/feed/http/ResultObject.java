/*
 * Holds a server answer's status, message, data object and success flag, filled one by one through
 * the setters. success is not derived from status: each is set separately.
 */
package com.brinotia.feed.http;

/**
 * A server answer as Converter reads it: status 1 is success, object holds the data.
 */
public class ResultObject {

	private int status;
	private String message;
	private Object object;
	private boolean success;

	public ResultObject() {
	}

	/**
	 * Sets only success and message, so status stays 0 and object stays null.
	 */
	public ResultObject(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
