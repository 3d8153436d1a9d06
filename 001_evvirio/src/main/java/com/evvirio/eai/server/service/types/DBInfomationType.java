/*
 * Plain constants with no attached values; any meaning comes from where callers use them.
 */
package com.evvirio.eai.server.service.types;

public enum DBInfomationType {
	COLUMN_TXID,
	COLUMN_STATUS,
	COLUMN_TIME,
	COLUMN_ERR_MSG,
	COLUMN_SERIAL,
	SERVICE_CODE,
	USER_ID,
	CNT
}
