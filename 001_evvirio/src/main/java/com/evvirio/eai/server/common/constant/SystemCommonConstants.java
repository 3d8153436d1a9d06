package com.evvirio.eai.server.common.constant;

/**
 * Holds only static constants; string values here act as map keys, header names and property
 * names, so changing a value changes what other code looks up.
 */
public class SystemCommonConstants {

	// 시스템 공통으로 사용되는 제어값들

	public static final String DB_ROLLBACK = "DB_ROLLBACK";
	/**
	 * These control values are plain string keys, so two constants sharing the same text would
	 * collide; keep each value unique.
	 */
	public static final String PROCESS_STOP = "PROCESS_STOP";	
	public static final String LOOPING_CONTINUE = "LOOPING_CONTINUE";
	public static final String TRACKING_ID = "TRACKING_ID";	
	public static final String TRACKING_ID_LIST = "TRACKING_ID_LIST";	
	/**
	 * The same text is used as the ${INTERFACE_ID} placeholder name below, so renaming one does
	 * not rename the other.
	 */
	public static final String INTERFACE_ID = "INTERFACE_ID";
	
	/**
	 * Camel관련 공통 변수들
	 */
	// CamelContext ID
	public static final String CAMEL_CONTEXT_ID = "EvviRio-EAI-Server-Bootstrap-CamelContext";
	
	// CAMEL ERROR HANDLER Route 이름
	public static final String CAMEL_ERROR_HANDLER_ID = "COMMON-ErrorHandler";
	
	// LOG LISTENER ROUTE ID
	public static final String CAMEL_LOG_LISTENER_ROUTE_ID = "MAIN_LOG_LISTENER_ROUTE";
	
	// Camel Property 변수 - 커스텀매핑 시스템 ID
	public static final String CAMEL_PROPERTY_CUSTOM_MAPPING_SYSTEMID = "CUSTOM_MAPPINNG_SYSTEMID";
	
	// Camel Property 변수 - 최초로 받은 원본 메시지
	public static final String CAMEL_PROPERTY_ORIGINAL_MSG = "ORIGINAL_REQUEST_MSG";

	// Camel Property 변수 - 원본 메시지 BYPASS여부
	public static final String CAMEL_PROPERTY_ORIGINAL_MSG_BYPASS = "ORIGINAL_MSG_BYPASS";
	
	// Camel Property 변수 - 시스템내부포맷의 요청 메시지
	public static final String CAMEL_PROPERTY_REQUEST_MSG = "REQUEST_MSG";
	
	// Camel Property 변수 - 시스템내부포맷의 응답 메시지 (Communication단에서의 원본메시지 Direction을 고려)
	public static final String CAMEL_PROPERTY_RESPONSE_MSG = "RESPONSE_MSG";
	
	// Camel Property 변수 - 최종 응답 메시지
	public static final String CAMEL_PROPERTY_FINAL_RESPONSE_MSG = "FINAL_RESPONSE_MSG";
	
	// Camel Property 변수 - Select Case Key Value
	public static final String CAMEL_PROPERTY_SELECT_CASE_KEY = "SELECT_KEY";
	
	// Camel Property 변수 - Router Log Option ( Message , Error , All )
	public static final String CAMEL_PROPERTY_LOGGING_OPTION = "ROUTER_LOGGING_OPTION";

	// Camel Property 변수 - IF 공통 헤더
	public static final String CAMEL_PROPERTY_COMMON_HEADER = "INTERFACE_COMMON_HEADER";
	
	// Camel Property 변수 - 수행중인 컴포넌트 이름
	public static final String CAMEL_PROPERTY_PROCESSING_COMPONENT_NAME = "PROCESSING_COMPONENT_NAME";
	
	// Camel Property 변수 - 처리중인 IF 정보
	public static final String CAMEL_PROPERTY_INTERFACE_MESSAGE = "PROCESSING_INTERFACE_MESSAGE";

	// Camel Property 변수 - 현재 처리중인 인터페이스가 Text Message인지 Fixed Message인지 구분 ( TEXT , FIXED )
	public static final String CAMEL_PROPERTY_TEXTMODE_INTERFACE = "TEXTMODE_INTERFACE";
	
	/**
	 * Message 관련 공통 변수들
	 */
	// 공통메시지 루트키
	public static final String ROOT_KEY = "request";
	/**
	 * Counterpart of ROOT_KEY for response messages; a message is keyed by one root or the other,
	 * with header and payload beneath it.
	 */
	public static final String ROOT_RESPONSE_KEY = "response";
	
	// 공통메시지 헤더키
	public static final String HEADER_KEY = "header";

	// 공통메시지 데이터키
	public static final String PAYLOAD_KEY = "payload";
	
	// Route ID
	public static final String HEADER_KEY_ROUTE_ID = "ifRouteId";

	// IF ID
	public static final String HEADER_KEY_IFID = "ifId";

	// ifVer
	public static final String HEADER_KEY_IFVER = "ifVer";

	// SENDER GROUP
	public static final String HEADER_KEY_SENDER_GROUP = "ifSenderGrp";

	// SENDER
	public static final String HEADER_KEY_SENDER = "ifSender";

	// RECEIVER GROUP
	public static final String HEADER_KEY_RECEIVER_GROUP = "ifReceiverGrp";

	// RECEIVER
	public static final String HEADER_KEY_RECEIVER = "ifReceiver";

	// TRANSACTION_ID
	public static final String HEADER_KEY_TX_ID = "ifTrackingId";

	// InterfaceDateTime
	public static final String HEADER_KEY_DATETIME = "ifDateTime";

	// ifResult
	public static final String HEADER_KEY_RESULT = "ifResult";
		
	// ifFailMsg
	public static final String HEADER_KEY_FAIL_MSG = "ifFailMsg";

	// ifMsgCnt - 메시지 전체건수 ( Line Count & Response Total Count )
	public static final String HEADER_KEY_MSG_TOT_CNT = "ifMsgCnt";

	// ifMsgCnt - 메시지 전체건수 ( Line Count & Response Total Count )
	public static final String PAYLOAD_KEY_TOT_COUNT = "ifMsgCnt";
	
	// SUB MAPPING 추가헤더값
	public static final String HEADER_KEY_MAPPING_RULE = "mappingRule";
	
	// SPEC YAML 추가헤더값
	public static final String HEADER_KEY_SPEC_YAML = "specYaml";
	
	// JDBC 쿼리 추가헤더값
	public static final String HEADER_KEY_JDBC_QUERY_STRING= "queryString";
	
	// JDBC DISPATCHER CASE 키 추가헤더값
	public static final String HEADER_KEY_JDBC_SELECT_CASE_VALUE = "selectCaseVal";
	
	// Total Footer처리를 위한 키값 추가헤더값
	public static final String HEADER_KEY_TOT_COUNT_BASE_KEY = "totCntBaseKey";
	
	/**
	 * 기타 Global 공통변수들
	 */
	// EAI-SERVER RMI RESOURCE LEGISTRY NAME
	public static final String RMI_REGISTRY_NAME_SVR_RESOURCE = "svr_resource";
	
	// EAI-SERVER RMI HANDSHAKING SERVICE LEGISTRY NAME
	public static final String RMI_REGISTRY_NAME_HANDSHAKING = "svr_handshaking";
	
	// REQUEST DATA TYPE
	public static final String REQUEST_DATA_TYPE = "request_data_type";
	
	// ELASTIC SEARCH 로그 INDEX 이름
	public static final String ES_IF_LOG_INDEX_NANE = "interface_log";
	
	// ELASTIC SEARCH 로그 BULK INSERT 단위 건수
	public static final int ES_IF_LOG_BULK_INSERT_CHUNK_SIZE = 200;
    
	// EAI-SEVER BROKER 이름
	public static final String EAI_SERVER_BROKER_NAME = "XCONNECTMQ";

	// IF 로그 QUEUE 이름
	public static final String IF_LOG_QUEUE_NANE = "IF_LOG_QUEUE";

	// Exception 발생시 구별하기 위한 Exception prefix
	public static final String EAI_SERVER_ERROR_PREFIX = "[X-Connector]";
	
	// Exception 발생시 Stack Trace 전달시 최대길이
	public static final int STACK_TRACE_SUBSTR_LENGTH = 3000;

	/**
	 * Message치환관련 변수들
	 */
	// INTERFACE ID ${INTERFACE_ID}
	public static final String REPLACE_INTERFACE_ID_REGEXP = "[$]\\{INTERFACE_ID\\}";
	/**
	 * Each placeholder comes as a pair: the REGEXP form escapes the dollar sign and braces for
	 * regex-based replacement, while the STRING form is the literal text for plain contains or
	 * replace calls. Keep both members of a pair in step when renaming a placeholder.
	 */
	public static final String REPLACE_INTERFACE_ID_STRING = "${INTERFACE_ID}";	

	// MAPPING RULE LIST SEQUENCE ${MAPPING_RULE_LIST_SEQUENCE}
	public static final String REPLACE_MAPPING_RULE_LIST_SEQUENCE_REGEXP = "[$]\\{MAPPING_RULE_LIST_SEQUENCE\\}";
	/**
	 * The pattern must match only the literal ${MAPPING_RULE_LIST_SEQUENCE}; "[$]" is used because
	 * a bare $ would anchor at end of input.
	 */
	public static final String REPLACE_MAPPING_RULE_LIST_SEQUENCE_STRING = "${MAPPING_RULE_LIST_SEQUENCE}";	

	// YAML SPEC SEQUENCE ${YAML_SPEC_SEQUENCE}
	public static final String REPLACE_YAML_SPEC_SEQUENCE_REGEXP = "[$]\\{YAML_SPEC_SEQUENCE\\}";
	public static final String REPLACE_YAML_SPEC_SEQUENCE_STRING = "${YAML_SPEC_SEQUENCE}";	

	// LIBRARY SEQUENCE ${LIBRARY_SEQUENCE}
	public static final String REPLACE_LIBRARY_SEQUENCE_REGEXP = "[$]\\{LIBRARY_SEQUENCE\\}";
	public static final String REPLACE_LIBRARY_SEQUENCE_STRING = "${LIBRARY_SEQUENCE}";	

	// QUERY STRING SEQUENCE ${QUERY_STRING_SEQUENCE}
	public static final String REPLACE_QUERY_STRING_SEQUENCE_REGEXP = "[$]\\{QUERY_STRING_SEQUENCE\\}";
	public static final String REPLACE_QUERY_STRING_SEQUENCE_STRING = "${QUERY_STRING_SEQUENCE}";	

	// INFO - MAPPING  LIST SEQUENCE ${INFO_MAP_SEQUENCE}
	public static final String REPLACE_INFO_MAP_SEQUENCE_REGEXP = "[$]\\{INFO_MAP_SEQUENCE\\}";
	public static final String REPLACE_INFO_MAP_SEQUENCE_STRING = "${INFO_MAP_SEQUENCE}";	
	
	// SEND  QUERY  LIST SEQUENCE ${SEND_QUERY_MAP_SEQUENCE}
	public static final String REPLACE_SEND_QUERY_MAP_SEQUENCE_REGEXP = "[$]\\{SEND_QUERY_MAP_SEQUENCE\\}";
	public static final String REPLACE_SEND_QUERY_MAP_SEQUENCE_STRING = "${SEND_QUERY_MAP_SEQUENCE}";	
	
	// RECEIVE  QUERY  LIST SEQUENCE ${RECEIVE_QUERY_MAP_SEQUENCE}
	public static final String REPLACE_RECEIVE_QUERY_MAP_SEQUENCE_REGEXP = "[$]\\{RECEIVE_QUERY_MAP_SEQUENCE\\}";
	public static final String REPLACE_RECEIVE_QUERY_MAP_SEQUENCE_STRING = "${RECEIVE_QUERY_MAP_SEQUENCE}";	
	
	// Property List SEQUENCE ${PROPERTY_LIST_SEQUENCE}
	public static final String REPLACE_PROPERTY_LIST_SEQUENCE_REGEXP = "[$]\\{PROPERTY_LIST_SEQUENCE\\}";
	public static final String REPLACE_PROPERTY_LIST_SEQUENCE_STRING = "${PROPERTY_LIST_SEQUENCE}";	
	
	/**
	 * EAI-Server Proxy관련 헤더 변수들
	 */
	// XConnector-Proxy-Id
	public static final String HTTP_HEAER_KEY_PROXY_ID = "XConnector-Proxy-Id";
	
	/**
	 * WEBSERVICE 기본설정 변수들
	 */
	// SOAP TARGET NAMESPACE
	public static final String DEFAULT_SOAP_TARGET_NAMESPACE = "http://eai.sample-vendor.example/services/webservice";
	
	// CXF SERVLET 접속 URL
	public static final String DEFAULT_SOAP_SERVICE_ADDRESS = "http://10.10.152.252:7072/services/receive";
    
	/**
	 * CAMEL XML Generator 관련 변수
	 */
	// 스프링빈 XML PREFIX
	public static final String SPRING_BEAN_PREFIX =
	"<beans xmlns=\"http://www.springframework.org/schema/beans\"\n" + 
	"\txmlns:jee=\"http://www.springframework.org/schema/jee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" + 
	"\txmlns:util=\"http://www.springframework.org/schema/util\" xmlns:ctx=\"http://www.springframework.org/schema/context\"\n" + 
	"\txmlns:context=\"http://www.springframework.org/schema/context\"\n" + 
	"\txmlns:camel=\"http://camel.apache.org/schema/spring\"\n" + 
	"\txmlns:tx=\"http://www.springframework.org/schema/tx\"\n" + 
	"\txmlns:cxf=\"http://camel.apache.org/schema/cxf\"\n" + 
	"\txsi:schemaLocation=\"\n" + 
	"        http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans-3.1.xsd\n" + 
	"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n" + 
	"        http://www.springframework.org/schema/jee  http://www.springframework.org/schema/jee/spring-jee-3.1.xsd\n" + 
	"        http://www.springframework.org/schema/util http://www.springframework.org/schema/util/spring-util-3.1.xsd\n" + 
	"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n" + 
	"        http://www.springframework.org/schema/tx  http://www.springframework.org/schema/tx/spring-tx-3.1.xsd\n" + 
	"        http://camel.apache.org/schema/cxf http://camel.apache.org/schema/cxf/camel-cxf.xsd\n" + 
	"        http://camel.apache.org/schema/spring http://camel.apache.org/schema/spring/camel-spring.xsd\">\n";

	// 스프링빈 XML SURFIX
	public static final String SPRING_BEAN_SURFIX =
	"\n</beans>\n";
	
	// CAMEL ROUTER XML PREFIX
	public static final String CAMEL_ROUTER_PREFIX = 
	"<routes xmlns=\"http://camel.apache.org/schema/spring\">\n";
	
	// CAMEL ROUTER XML SURFIX
	public static final String CAMEL_ROUTER_SURFIX =
	"\n</routes>\n";

    /**
     * Protected rather than private, so subclasses may exist but the class is not meant to be
     * instantiated directly.
     */
    protected SystemCommonConstants() {
    	
    }

}
