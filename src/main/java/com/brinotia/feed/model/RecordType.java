/*
 * Pairs a numeric record type with the display name that RecordTypeAdapter shows for it.
 */
package com.brinotia.feed.model;

public class RecordType {

	private int type;
	private String name;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
