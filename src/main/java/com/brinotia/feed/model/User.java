package com.brinotia.feed.model;

import com.brinotia.feed.http.LauncherClient;
import com.brinotia.feed.listener.SaveListener;

import java.util.Date;

/**
 * The account; userId is the login name. Stored in the settings as JSON while logged in.
 */
public class User extends FeedingObject {

	private String userId;
	private String name;
	private Date birthDay;
	private String userImei;
	private String userPassword;
	private String userPhone;
	private int gender;
	private String userEmail;

	/**
	 * Sends the changed user to the server; the listener gets the user and its class.
	 */
	public void update(SaveListener listener) {
		listener.setObject(this);
		listener.setObjectType(User.class);
		new LauncherClient().updateUser(this, listener);
	}

	/**
	 * 1 is a boy, anything else a girl.
	 */
	public String getGenderDescription() {
		return gender == 1 ? "男孩" : "女孩";
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(Date birthDay) {
		this.birthDay = birthDay;
	}

	public String getUserImei() {
		return userImei;
	}

	public void setUserImei(String userImei) {
		this.userImei = userImei;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
