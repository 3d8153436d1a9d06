/*
 * Three section kinds. key() returns each upper-cased label, which matches the constant's name.
 */
package com.evvirio.eai.server.service.types;

public enum SapMetaDataType {
	IMPORT("IMPORT")
	, TABLE("TABLE")
	, EXPORT("EXPORT");
	
	private String attrStr;
	
	private SapMetaDataType(String attrStr) {
		this.attrStr = attrStr.toUpperCase();
	}
	
	public  String key() {
		return this.attrStr;
	}
	
}
