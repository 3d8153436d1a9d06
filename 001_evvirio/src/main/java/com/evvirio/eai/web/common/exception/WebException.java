/*
 * Checked exception for web-layer errors that carries a string error code, taken from the
 * constants below, next to its own message field. Constructors given a message but no code default
 * the code to "9999". The Throwable-only constructor leaves both code and message null, and
 * CustomControllerAdvice takes that as the cue to build its message from the cause.
 */
package com.evvirio.eai.web.common.exception;

public class WebException extends Exception {

	private static final long serialVersionUID = -7832321508719676851L;
	
	/**
	 * WEB error code  
	 */
	public static final String WEB_NON_SPECIFY_ERROR = "9999";
	public static final String WEB_URL_404 = "0009"; 
	public static final String WEB_URL_500 = "0010"; 
	public static final String WEB_URL_BODY_INVALID = "0011";
	public static final String WEB_URL_CONNECTION_FAILED = "0012";
	public static final String WEB_REQUEST_BODY_INVALID = "0020";
	public static final String WEB_RESPONSE_BODY_INVALID = "0021";
	public static final String WEB_DB_QUERY_FAILED = "0101";
	public static final String DEV_SAP_FUNC_LIST_QUERY_FAILED = "0201";
	public static final String DEV_SAP_FUNC_SCHEMA_QUERY_FAILED = "0202";
	public static final String DEV_JDBC_TABLE_SCHEMA_QUERY_FAILED = "0203";
	public static final String DEV_JDBC_COLUMN_SCHEMA_QUERY_FAILED = "0204";
	public static final String DEV_SOAP_WSDL_SCHEMA_QUERY_FAILED = "0205";
	public static final String DEV_FAIL_INTERFACE_VALIDATION = "0206";
	public static final String DEV_ADAPTER_STATUS_ERROR = "0207";
	public static final String WEB_PRIV_READ_FORBIDDEN = "0301";
	public static final String WEB_PRIV_WRITE_FORBIDDEN = "0302";
	public static final String WEB_PRIV_PROC_FORBIDDEN = "0303";
	public static final String WEB_INTERFACE_STILL_RUN = "0401";
	public static final String WEB_DATA_CONVERT_FAIL = "0402";
	public static final String WEB_INTERFACE_ID_DUPLICATE = "0403";
	public static final String WEB_SESSION_EXPIRED = "0501";
	public static final String WEB_DUPLICATION_LOGIN = "0502";	
	public static final String WEB_NO_AUTH = "0503";
	
	private String errorCode;
	/**
	 * Kept apart from Throwable's detail message, because getMessage reads only this field.
	 */
	private String message;
	
	public WebException(String message, Throwable cause) {
		super(message, cause);
		errorCode = WEB_NON_SPECIFY_ERROR;
		this.message = message;
	}
	
	public WebException(String message) {
		super(message);
		errorCode = WEB_NON_SPECIFY_ERROR;
		this.message = message;
	}
	
	/**
	 * Sets neither errorCode nor message, so getMessage returns null here even when the cause has
	 * a message.
	 */
	public WebException(Throwable cause) {
		super(cause);
	}
	
	public WebException(Throwable cause, String errorCode){
		super(cause);
		this.errorCode = errorCode;
		// The message is copied from the cause, so cause must be non-null or this line throws a
		// NullPointerException.
		this.message = cause.getMessage();
	}
	
	public WebException(String message, Throwable cause, String errorCode){
		super(message, cause);
		this.errorCode = errorCode;
		this.message = message;
	}
	
	public WebException(String message, String errorCode){
		super(message);
		this.errorCode = errorCode;
		this.message = message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Only the code can change after construction, since the message field has no setter.
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	
	public String getMessage(){
		return this.message;
	}

}
