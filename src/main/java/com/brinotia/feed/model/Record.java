/*
 * Carries one record between the local database, the screens and the server. save hands the record
 * to LauncherClient.saveRecord through a SaveListener, and the listener must already hold the
 * record and its class when the call is made.
 */
package com.brinotia.feed.model;

import com.brinotia.feed.http.LauncherClient;
import com.brinotia.feed.listener.SaveListener;

import java.util.Date;

/**
 * One feeding, diaper, sleep or other record. localId is the row id in the local database.
 */
public class Record extends FeedingObject {

	/**
	 * localId is separate from the inherited server id, so a record has a local identity even
	 * while its server id is still 0.
	 */
	private int localId;
	private int type;
	private int action;
	private int status;
	private double value;
	private String name;
	private String comment;
	private String unit;
	private Date startTime;
	/**
	 * The owner is not set by any constructor and stays null until setUser is called.
	 */
	private User user;

	/**
	 * Sends the record to the server; the listener gets the record and its class.
	 */
	public void save(SaveListener listener) {
		// The object and type are set before saveRecord starts, so the listener already holds them
		// whenever the answer arrives.
		listener.setObject(this);
		listener.setObjectType(Record.class);
		new LauncherClient().saveRecord(this, listener);
	}

	public int getLocalId() {
		return localId;
	}

	public void setLocalId(int localId) {
		this.localId = localId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
