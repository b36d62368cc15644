package com.brinotia.feed.ao;

/**
 * One request field for LauncherClient.save: its parameter name and value.
 */
public class FieldEntity {

	private String fieldname;
	private Object value;

	public FieldEntity(String fieldname, Object value) {
		this.fieldname = fieldname;
		this.value = value;
	}

	public String getFieldname() {
		return fieldname;
	}

	public Object getValue() {
		return value;
	}
}
