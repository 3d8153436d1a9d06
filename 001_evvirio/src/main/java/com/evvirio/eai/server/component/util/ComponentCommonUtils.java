/*
 * Builds the request and response log texts kept on a Camel exchange, and decodes a two-digit
 * logging-method code. Request text goes in the exchange property REQUEST_MSG and response text in
 * RESPONSE_MSG. The standard variants wrap an InterfaceMessage's header and body as JSON, the map
 * variants serialize any map, and both finish in the string variants. The string variants either
 * replace the property or, when add is true, append to a non-empty earlier value. In the code, the
 * first character sets response logging and the second sets request logging: 0 means none, 1
 * selects the endpoint checks and 2 the component checks.
 */
package com.evvirio.eai.server.component.util;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;

import java.util.HashMap;
import java.util.Map;

import org.apache.camel.Exchange;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComponentCommonUtils {
	private static final Logger LOG = LoggerFactory.getLogger(ComponentCommonUtils.class);
	
	/**
	 * Shared serializer used by every JSON-building method except makeStandardResponseLogMessage,
	 * which creates its own.
	 */
	private static Gson gson = new Gson();
	
	public static void makeStandardRequestLogMessage(Exchange exchange, InterfaceMessage interfaceMessage, boolean add) throws Exception {
		try {
			Map<String, Object> header = interfaceMessage.getHeader();
			Map<String, Object> body = interfaceMessage.getBody();
			
			Map<String, Object> requestLogMessageMap = new HashMap<String, Object>();
			Map<String, Object> req_data = new HashMap<String, Object>();
			// With header {ifId=A} and body {x=1} this yields
			// {"request":{"header":{"ifId":"A"},"payload":{"x":1}}}, though the order of keys
			// inside a HashMap is not fixed.
			req_data.put("header", header);
			req_data.put("payload", body);
			requestLogMessageMap.put("request", req_data);
			
			String requestLogMessage = gson.toJson(requestLogMessageMap);
			makeCustomRequestLogMessage(exchange, requestLogMessage, add);
		} catch (Exception e) {
			LOG.error("[ComponentCommonUtils] >> makeStandardRequestLogMessage > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			// The exception is logged with its stack trace and rethrown unchanged to the caller.
			throw e;
		}
	}

	public static void makeCustomRequestLogMessage(Exchange exchange, Map<String, Object> bodyMap, boolean add) throws Exception {
		try {
			// A null map is recorded as the empty JSON object {}.
			String requestLogMessage = (bodyMap == null) ? "{}" : gson.toJson(bodyMap);
			makeCustomRequestLogMessage(exchange, requestLogMessage, add);
		} catch (Exception e) {
			LOG.error("[ComponentCommonUtils] >> makeCustomRequestLogMessage > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	public static void makeCustomRequestLogMessage(Exchange exchange, String body, boolean add) throws Exception {
		try {
			String requestLogMessage = body;

			// Example: with add true and REQUEST_MSG holding A, body B stores A^||^B; with add
			// false, or with no earlier or an empty value, B alone replaces it.
			if (add) {
				String old_req_data = (String) exchange.getProperty("REQUEST_MSG", String.class);
				if (old_req_data != null && !old_req_data.isEmpty()) {
					requestLogMessage = old_req_data + "^||^" + requestLogMessage;
				}
			}

			exchange.setProperty("REQUEST_MSG", requestLogMessage);
		} catch (Exception e) {
			LOG.error("[ComponentCommonUtils] >> makeCustomRequestLogMessage > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	public static void makeStandardResponseLogMessage(Exchange exchange, InterfaceMessage interfaceMessage, boolean add) throws Exception {
		try {
			Gson gson = new Gson(); 
			Map<String, Object> header = interfaceMessage.getHeader();
			Map<String, Object> body = interfaceMessage.getBody();
			
			Map<String, Object> responseLogMessageMap = new HashMap<String, Object>();
			Map<String, Object> res_data = new HashMap<String, Object>();
			res_data.put("header", header);
			res_data.put("payload", body);
			// Same shape as the request message but under the key response, so the two texts can
			// be told apart.
			responseLogMessageMap.put("response", res_data);
			
			String responseLogMessage = gson.toJson(responseLogMessageMap);
			makeCustomResponseLogMessage(exchange, responseLogMessage, add);
		} catch (Exception e) {
			LOG.error("[ComponentCommonUtils] >> makeStandardResponseLogMessage > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}

	public static void makeCustomResponseLogMessage(Exchange exchange, Map<String, Object> bodyMap, boolean add) throws Exception {
		try {
			String responseLogMessage = (bodyMap == null) ? "{}" : gson.toJson(bodyMap);
			makeCustomResponseLogMessage(exchange, responseLogMessage, add);
		} catch (Exception e) {
			LOG.error("[ComponentCommonUtils] >> makeCustomResponseLogMessage > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * Mirrors the request variant on RESPONSE_MSG, with the same ^||^ joining when add is true.
	 */
	public static void makeCustomResponseLogMessage(Exchange exchange, String body, boolean add) throws Exception {
		try {
			String responseLogMessage = body;

			if (add) {
				String old_res_data = (String) exchange.getProperty("RESPONSE_MSG", String.class);
				if (old_res_data != null && !old_res_data.isEmpty()) {
					responseLogMessage = old_res_data + "^||^" + responseLogMessage;
				}
			}

			exchange.setProperty("RESPONSE_MSG", responseLogMessage);
		} catch (Exception e) {
			LOG.error("[ComponentCommonUtils] >> makeCustomResponseLogMessage > Error! :: {}", CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
	
	/**
	 * Reads the second character as the request mode: 1 or 2 give true. Mode 0, any other digit, a
	 * non-digit, a null code or a string shorter than two characters all give false, the last two
	 * through the caught exception.
	 */
	public static boolean isRequestLogging(String loggingMethod) {
		try {
			int request = Integer.parseInt(loggingMethod.substring(1,2));
			if (request == 0) {
				return false;
			} else if (request == 1) {
				return true; // endpoint에서 요청 로그 기록
			} else if (request == 2) {
				return true; // component에서 요청 로그 기록
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Same parse as isRequestLogging but true only for mode 2, so "12" gives true and "21" gives
	 * false.
	 */
	public static boolean isRequestLoggingAdd(String loggingMethod) {
		try {
			int request = Integer.parseInt(loggingMethod.substring(1,2));
			if (request == 0) {
				return false;
			} else if (request == 1) {
				return false; // endpoint에서 요청 로그 기록
			} else if (request == 2) {
				return true; // component에서 요청 로그 기록
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Reads the first character as the response mode, with the same 0/1/2 meaning and the same
	 * false result for anything that cannot be parsed.
	 */
	public static boolean isResponseLogging(String loggingMethod) {
		try {
			int response = Integer.parseInt(loggingMethod.substring(0,1));
			if (response == 0) {
				return false;
			} else if (response == 1) {
				return true; // endpoint에서 응답 로그 기록
			} else if (response == 2) {
				return true; // component에서 응답 로그 기록
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * True only when the first character is 2, for example "21" but not "12".
	 */
	public static boolean isResponseLoggingAdd(String loggingMethod) {
		try {
			int response = Integer.parseInt(loggingMethod.substring(0,1));
			if (response == 0) {
				return false;
			} else if (response == 1) {
				return false; // endpoint에서 응답 로그 기록
			} else if (response == 2) {
				return true; // component에서 응답 로그 기록
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Unlike isRequestLogging, only mode 1 counts here, so this and isFinalRequestComponentLogging
	 * never both return true for one code.
	 */
	public static boolean isFinalRequestEndpointLogging(String loggingMethod) {
		try {
			int request = Integer.parseInt(loggingMethod.substring(1,2));
			if (request == 1) {
				return true; // endpoint에서 요청 로그 기록
			} else {
				return false; // endpoint에서 요청 로그 기록하지 않음
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * True only for request mode 2, which always matches isRequestLoggingAdd for the same code.
	 */
	public static boolean isFinalRequestComponentLogging(String loggingMethod) {
		try {
			int request = Integer.parseInt(loggingMethod.substring(1,2));
			if (request == 2) {
				return true; // component에서 요청 로그 기록
			} else {
				return false; // component에서 요청 로그 기록하지 않음
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * True only when the response digit is 1; mode 2 and unparsable codes give false.
	 */
	public static boolean isFinalResponseEndpointLogging(String loggingMethod) {
		try {
			int response = Integer.parseInt(loggingMethod.substring(0,1));
			if (response == 1) {
				return true; // endpoint에서 응답 로그 기록
			} else {
				return false; // endpoint에서 응답 로그 기록하지 않음
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * True only when the response digit is 2, the same result as isResponseLoggingAdd.
	 */
	public static boolean isFinalResponseComponentLogging(String loggingMethod) {
		try {
			int response = Integer.parseInt(loggingMethod.substring(0,1));
			if (response == 2) {
				return true; // component에서 응답 로그 기록
			} else {
				return false; // component에서 응답 로그 기록하지 않음
			}
		} catch (Exception e) {
			return false;
		}
	}
}
