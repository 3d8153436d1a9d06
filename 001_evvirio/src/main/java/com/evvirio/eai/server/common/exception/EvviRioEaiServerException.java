/*
 * A checked exception that carries a string error code next to its message, so callers can tell
 * failure kinds apart without parsing text. The constants give the codes, grouped by subsystem
 * into numeric ranges, with "19999" as the catch-all. The two constructors that take no code fall
 * back to that catch-all. The other three store whatever code the caller passes, which may be
 * null. The code can also be replaced later through the setter.
 */
package com.evvirio.eai.server.common.exception;

public class EvviRioEaiServerException extends Exception {
	
	/**
	 * Fixed so that serialized instances keep matching this class while its field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -8862202334969489627L;
	
	//=== RDBMS
	public static final String DB_CONNECTION_FAILED = "10001";
	/**
	 * Codes are five-digit strings, not numbers, so they must be compared with equals. Every
	 * constant in this class holds a distinct value, so one code maps to exactly one name.
	 */
	public static final String DB_QUERY_FAILED = "10002";
	
	public static final String DB_TABLE_LIST_QUERY_FAILED = "10003";
	public static final String DB_COLUMN_LIST_QUERY_FAILED = "10004";
	public static final String DB_DATA_QUERY_FAILED = "10005";
	
	//=== FILE
	public static final String FILE_DISK_FULL = "10011";
	public static final String FILE_DISK_ERROR = "10012";
	public static final String FILE_DIRECTORY_NOT_EXIST = "10013";
	
	//=== SOCKET
	public static final String SOCKET_BODY_INVALID = "10014";
	public static final String SOCKET_CONNECTION_FAILED = "10015";	
	
	//=== WEBSERVICE
	public static final String WEBSERVICE_BODY_INVALID = "10016";
	public static final String WEBSERVICE_CONNECTION_FAILED = "10017";
	
	/**
	 * Web service codes run 10016 to 10018, and URL codes start at 10020.
	 */
	public static final String WEBSERVICE_WSDL_CREATE_FAILED = "10018";
	
	//== URL 
	public static final String URL_404 = "10020";
	public static final String URL_500 = "10021";
	public static final String URL_BODY_INVALID = "10022";
	public static final String URL_CONNECTION_FAILED = "10023";
	
	//== API
	public static final String API_CLASS_NOTFOUND = "10031";
	public static final String API_METHOD_ERROR = "10032";
	public static final String API_BODY_INVALID = "10033";
	
	//INTEGRATOR 
	public static final String REQUEST_BODY_INVALID = "10050";
	public static final String RESPONSE_BODY_INVALID = "10051";
	//INTEGRATOR 가 사용하는 이벤트 및  옵션관련
	public static final String INTEGRATOR_ENCRYPTE_FAILED = "10060";
	public static final String INTEGRATOR_DECRYPTE_FAILED = "10061";
	public static final String INTEGRATOR_MAPPING_FAILED = "10062";
	
	public static final String INTEGRATOR_CALC_TOT_CNT_FAILED = "10063";
	public static final String INTEGRATOR_MAPPING_RULE_FAILED = "10064";
	public static final String INTEGRATOR_EXEC_LIBRARY_FAILED = "10065";
	public static final String INTEGRATOR_SET_PROPERTY_FAILED = "10066";

	//SPRING 관련 
	public static final String SPRING_BEAN_REGIST_FAILED = "10101";
	public static final String SPRING_BEAN_DELETE_FAILED = "10102";
	public static final String SPRING_GET_BEAN_ID_FAILED = "10103";
	
	//CAMEL 관련
	public static final String CAMEL_ROUTER_REGIST_FAILED = "10111";
	public static final String CAMEL_ROUTER_DELETE_FAILED = "10112";
	public static final String CAMEL_ROUTER_COMMAND_FAILED = "10113";
	
	/**
	 * These three codes sit in the Camel range but carry no CAMEL prefix; their values run on from
	 * 10113 to 10117.
	 */
	public static final String ADAPTER_REGIST_FAILED = "10115";
	public static final String INTERFACE_REGIST_FAILED = "10116";
	public static final String SCHEDULE_REGIST_FAILED = "10117";
	
	public static final String CAMEL_ROUTER_PARAMETER_FAILED = "10121";
	
	public static final String GENERATE_INTERFACE_XML_FAILED = "10122";
	
	// sap process 예외처리
	public static final String SAP_CREATE_DESTINATION_FAIL = "10131";
	public static final String SAP_INPUT_DATA_FAILED = "10132";
	public static final String SAP_SET_TABLE_VALUE_FAILED = "10133";
	public static final String SAP_FUNCTION_LIST_QUERY_FAILED = "10134";
	public static final String SAP_FUNCTION_SCHEMA_QUERY_FAILED = "10135";
	public static final String SAP_FUNCTION_CALL_FAILED = "10136";
	public static final String SAP_FUNCTION_LISTEN_DATA_FAILED = "10137";
	public static final String SAP_CREATE_SAP_SERVER_PROPERTY_FAIL = "10138";
	
	// Eventlog 예외처리
	public static final String ES_INPUT_DATA_FAILED = "10141";
	public static final String ES_LOGGING_FAILED = "10142";
	
	// system library function
	public static final String SYS_LIB_FUNCTION_REGIST_FAILED = "10151";
	
	// TLS certificate
	public static final String CERTIFICATE_REGIST_FAILED = "10161";
	public static final String CERTIFICATE_DELETE_FAILED = "10162";
	
	//Authorization
	public static final String AUTHORIZATION_HEADER_PARAM_FAILED = "10171"; // authorization 하기 위한 header mappgin 필수 param NOT FOUND(SORGNO, USRID, PWD) X
	public static final String AUTHORIZATION_CHECK_USERID_FAILED = "10172";  // 미존재 userId
	public static final String AUTHORIZATION_CHECK_PWD_FAILED = "10173"; // userId 에대한 비밀번호 불일치
	public static final String AUTHORIZATION_CHECK_ACCESS_IP_FAILED = "10174"; //userid 에대한 접근 ip 불일치
	public static final String AUTHORIZATION_CHECK_JWT_TOKEN_FAILED = "10175";  // 생성되지 않거나 미존재 token
	public static final String AUTHORIZATION_CHECK_PTNR_FBD_IF = "10176"; 
	public static final String AUTHORIZATION_TOKEN_ISSUE_FAIL = "10177";
	
	//Dynamic Route
	public static final String DYNAMIC_ROUTE_RESOLVE_FAIL = "10181";
	
	//Rest
	public static final String REST_CONNECTION_FAIL = "10191";
	
	// Debug
	public static final String DEBUGGING_MAKE_CAMEL_ROUTE_FAIL = "10201";
	public static final String DEBUGGING_RUN_CAMEL_ROUTE_FAIL = "10202";
	
	//그 외의 기타 오류 
	public static final String NON_SPECIFY_ERROR ="19999";
	
	/**
	 * Holds NON_SPECIFY_ERROR after either message-only constructor. It is null only if a caller
	 * passes null to a coded constructor or to the setter.
	 */
	private String errorCode;
	
	/**
	 * Keeps the cause but leaves the code at the catch-all "19999", so handlers that switch on the
	 * code see no specific category.
	 */
	public EvviRioEaiServerException(String message, Throwable cause){
		super(message, cause);
		this.errorCode = NON_SPECIFY_ERROR;
	}
	
	public EvviRioEaiServerException(String message){
		super(message);
		this.errorCode = NON_SPECIFY_ERROR;
	}
	
	/**
	 * Throwable(cause) uses cause.toString() as this exception's message when cause is non-null,
	 * so the message here comes from the wrapped exception.
	 */
	public EvviRioEaiServerException(Throwable cause, String errorCode){
		super(cause);
		this.errorCode = errorCode;
	}
	
	/**
	 * The fullest form, giving an explicit message, the cause chain and a specific code.
	 */
	public EvviRioEaiServerException(String message, Throwable cause, String errorCode){
		super(message, cause);
		this.errorCode = errorCode;
	}
	
	public EvviRioEaiServerException(String message, String errorCode){
		super(message);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * The code is mutable, so a handler can reclassify a caught exception before rethrowing it.
	 * Anything that read the code earlier keeps the old value.
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	
}
