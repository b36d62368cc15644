package com.brinotia.feed.model;

/**
 * Base of the objects kept on the server; id is the server-side id, 0 until it is saved there.
 */
public class FeedingObject {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
