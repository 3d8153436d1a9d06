/*
 * Statement kinds. Each holds an upper-cased label that key() returns, and every label equals its
 * constant's name.
 */
package com.evvirio.eai.server.service.types;

public enum QueryStatementType {
	SELECT("SELECT")
	, UPDATE("UPDATE")
	, DELETE("DELETE")
	, INSERT("INSERT")
	, POLLING("POLLING")
	, STATUS_UPDATE("STATUS_UPDATE")
	, SELECT_DATA("SELECT_DATA")
	,INSERT_DATA("INSERT_DATA")
	,RESULT_UPDATE("RESULT_UPDATE")
	,SELECT_CASE_VAL("SELECT_CASE_VAL");
	
	private String attrStr;
	
	private QueryStatementType(String attrStr) {
		// The upper-casing changes nothing for the current literals; it only matters if a
		// lowercase label is added.
		this.attrStr = attrStr.toUpperCase();
	}
	
	public String key() {
		return this.attrStr;
	}
	
}
