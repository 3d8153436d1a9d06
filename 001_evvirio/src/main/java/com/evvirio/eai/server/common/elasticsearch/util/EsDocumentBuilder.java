/*
 * Builds and updates the key-value maps that are logged as "interface_log" documents for each
 * interface call, held inside an EsCommonDoc. A build overload starts a document from a request or
 * response message. It fills in routing fields, a fresh random correlation key, timestamps and
 * record counts, and seeds req_data and res_data with empty strings. The add methods then change
 * those two text fields in the document's own map: most append JSON with a delimiter between
 * entries, while two overwrite the field. edit rebuilds the map after a response, keeping earlier
 * non-null values and taking status and error from the response. Every failure is logged and
 * rethrown as EvviRioEaiServerException with code ES_INPUT_DATA_FAILED.
 */
package com.evvirio.eai.server.common.elasticsearch.util;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods, the logger and constants, so calls share nothing except the
 * EsCommonDoc passed between them. Callers must run build or edit first, because those seed
 * req_data and res_data, which the append methods read.
 */
public class EsDocumentBuilder {

	private static final Logger LOG = LoggerFactory.getLogger(EsDocumentBuilder.class);

	/**
	 * Field names written into the document map. edit reads old values using the same strings as
	 * literals, so renaming a constant here without also changing edit would drop that field's old
	 * value on every edit.
	 */
	public static final String	ES_KEY_TRACKING_ID		= "tracking_id";
	public static final String	ES_KEY_CORELATION_KEY	= "corelation_key";
	public static final String	ES_KEY_ROUTE_ID			= "route_id";
	public static final String	ES_KEY_PROXY			= "proxy";
	public static final String	ES_KEY_INSTANCE			= "instance";
	public static final String	ES_KEY_INTERFACE		= "interface";
	public static final String	ES_KEY_VERSION			= "version";
	public static final String	ES_KEY_SERVICE			= "service";
	public static final String	ES_KEY_SENDER			= "sender";
	public static final String	ES_KEY_SENDER_GROUP		= "sender_grp";
	public static final String	ES_KEY_RECEIVER			= "receiver";
	public static final String	ES_KEY_RECEIVER_GROUP	= "receiver_grp";
	public static final String	ES_KEY_PARTNER			= "partner";
	public static final String	ES_KEY_SEND_ENDPOINT	= "send_endpoint";
	public static final String	ES_KEY_RECV_ENDPOINT	= "recv_endpoint";
	public static final String	ES_KEY_REQUEST_DATA		= "req_data";
	public static final String	ES_KEY_RESPONSE_DATA	= "res_data";
	public static final String	ES_KEY_ERROR			= "error";
	public static final String	ES_KEY_RECORD			= "record";
	public static final String	ES_KEY_IF_RECORD		= "if_record";
	public static final String	ES_KEY_START_DT			= "start";
	public static final String	ES_KEY_DURATION			= "duration";
	public static final String	ES_KEY_COMPLETED		= "completed";
	public static final String	ES_KEY_STATUS			= "status";
	public static final String	ES_KEY_FAILED			= "failed";
	public static final String	ES_KEY_DATETIME			= "datetime";

	/**
	 * Placed on its own line between successive entries in req_data or res_data, e.g.
	 * "{\"a\":1}\n^||^\n{\"b\":2}". The regex matches the same four characters literally, with ^
	 * escaped and | inside brackets, so the text can be split back into entries.
	 */
	public static final String	JSON_DELIMITER			= "^||^";
	public static final String	JSON_DELIMITER_REGEX	= "\\^[|][|]\\^";
	
	public static EsCommonDoc build(InterfaceRequestMessage ifReqMsg) throws EvviRioEaiServerException {
		
		// The map is set only at the end, so on failure the caller gets the exception instead of a
		// half-filled document.
		EsCommonDoc doc = new EsCommonDoc("interface_log", null, null);
		try {
			Map<String, Object> docHeaderMap = new HashMap<String, Object>();
			// A new random UUID is made on every call, so two documents built for the same message
			// never share this key.
			docHeaderMap.put(ES_KEY_CORELATION_KEY	,UUID.randomUUID().toString());
			docHeaderMap.put(ES_KEY_TRACKING_ID		,ifReqMsg.getIfTrackingId());
			docHeaderMap.put(ES_KEY_ROUTE_ID		,ifReqMsg.getIfRouteId());
			docHeaderMap.put(ES_KEY_INTERFACE		,ifReqMsg.getIfId());
			docHeaderMap.put(ES_KEY_VERSION			,ifReqMsg.getIfVer());
			docHeaderMap.put(ES_KEY_SENDER			,ifReqMsg.getIfSender());
			docHeaderMap.put(ES_KEY_SENDER_GROUP	,ifReqMsg.getIfSenderGrp());
			docHeaderMap.put(ES_KEY_RECEIVER		,ifReqMsg.getIfReceiver());
			docHeaderMap.put(ES_KEY_RECEIVER_GROUP	,ifReqMsg.getIfReceiverGrp());
			docHeaderMap.put(ES_KEY_RECORD			,ifReqMsg.getIfTotCnt());
			// start is the time of this call; datetime below is the message's own time.
			docHeaderMap.put(ES_KEY_START_DT		,new Date());
			
			// The text must match yyyyMMddHHmmss. A null or non-matching value throws, and the
			// current time is stored instead, so datetime is always present for requests.
			try {
				docHeaderMap.put(ES_KEY_DATETIME	,new SimpleDateFormat("yyyyMMddHHmmss").parse(ifReqMsg.getIfDateTime()));
			} catch(Exception e) {
				docHeaderMap.put(ES_KEY_DATETIME	,new Date());
			}
			
			// Seeded with empty strings because the append methods call toString() on these
			// entries. Without the seed, an append would throw NullPointerException and surface as
			// ES_INPUT_DATA_FAILED. The empty value also tells the append methods not to add a
			// delimiter before the first entry.
			docHeaderMap.put(ES_KEY_REQUEST_DATA	,"");
			docHeaderMap.put(ES_KEY_RESPONSE_DATA	,"");
			
			// record always takes the total count, while if_record is 0 when the message has no
			// body.
			docHeaderMap.put(ES_KEY_IF_RECORD	,ifReqMsg.getBody() == null ? 0 : ifReqMsg.getIfTotCnt());
			
			docHeaderMap.put(ES_KEY_PROXY		,ifReqMsg.getIfProxyId());
			docHeaderMap.put(ES_KEY_INSTANCE	,ifReqMsg.getIfServerId());

			doc.setDoc(docHeaderMap);
			
		} catch (Exception e) {
			// The stack trace is logged here, and only the message text goes into the thrown
			// exception.
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> build :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
	
	public static EsCommonDoc build(InterfaceResponseMessage ifResMsg) throws EvviRioEaiServerException {
		
		EsCommonDoc doc = new EsCommonDoc("interface_log", null, null);

		try {
			Map<String, Object> docHeaderMap = new HashMap<String, Object>();
			docHeaderMap.put(ES_KEY_CORELATION_KEY	,UUID.randomUUID().toString());
			docHeaderMap.put(ES_KEY_INTERFACE		,ifResMsg.getIfId());
			docHeaderMap.put(ES_KEY_VERSION			,ifResMsg.getIfVer());
			docHeaderMap.put(ES_KEY_SENDER			,ifResMsg.getIfSender());
			docHeaderMap.put(ES_KEY_SENDER_GROUP	,ifResMsg.getIfSenderGrp());
			docHeaderMap.put(ES_KEY_RECEIVER		,ifResMsg.getIfReceiver());
			docHeaderMap.put(ES_KEY_RECEIVER_GROUP	,ifResMsg.getIfReceiverGrp());
			docHeaderMap.put(ES_KEY_START_DT		,new Date());
			docHeaderMap.put(ES_KEY_TRACKING_ID		,ifResMsg.getIfTrackingId());
			docHeaderMap.put(ES_KEY_ROUTE_ID		,ifResMsg.getIfRouteId());
			docHeaderMap.put(ES_KEY_RECORD			,ifResMsg.getIfTotCnt());

			// Unlike the request build, a missing or unparsable date is ignored here, so the
			// datetime key is left out of the map.
			try {
				docHeaderMap.put(ES_KEY_DATETIME	,new SimpleDateFormat("yyyyMMddHHmmss").parse(ifResMsg.getIfDateTime()));
			} catch(Exception e) {}
			
			// A duration of 0 is treated as unset, so the milliseconds elapsed since getStart_tm()
			// are stored instead; e.g. a start time 250 ms before this line stores 250. Any
			// non-zero duration is stored as given.
			docHeaderMap.put(ES_KEY_DURATION		,ifResMsg.getDuration() == 0L ? (System.currentTimeMillis() - ifResMsg.getStart_tm()) : ifResMsg.getDuration());

			// Only "E" or "e" marks a failure, and failed and status then carry the same letter;
			// any other result counts as success. A null result throws NullPointerException, which
			// is caught below and rethrown.
			if(ifResMsg.getIfResult().equalsIgnoreCase("E")){	// 오류
				docHeaderMap.put(ES_KEY_FAILED	,"E");
				docHeaderMap.put(ES_KEY_STATUS	,"E");
				docHeaderMap.put(ES_KEY_ERROR	,ifResMsg.getIfFailMsg());
			} else { // 성공
				docHeaderMap.put(ES_KEY_FAILED	,"S");
				docHeaderMap.put(ES_KEY_STATUS	,"S");
				docHeaderMap.put(ES_KEY_ERROR ,"");
			}

			docHeaderMap.put(ES_KEY_REQUEST_DATA	,"");
			docHeaderMap.put(ES_KEY_RESPONSE_DATA	,"");
			
			docHeaderMap.put(ES_KEY_IF_RECORD	,ifResMsg.getBody() == null ? 0 : ifResMsg.getIfTotCnt());
			docHeaderMap.put(ES_KEY_PROXY		,ifResMsg.getIfProxyId());
			docHeaderMap.put(ES_KEY_INSTANCE	,ifResMsg.getIfServerId());

			doc.setDoc(docHeaderMap);
			
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> build :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
	
	public static EsCommonDoc edit(EsCommonDoc doc, InterfaceResponseMessage ifResMsg) throws EvviRioEaiServerException {
		
		try {
			// The old map is only read, and a new map replaces it at the end, so a failure midway
			// leaves the doc unchanged. A null or non-map document makes this throw, and the
			// exception is rethrown as ES_INPUT_DATA_FAILED.
			Map<String, Object> oldDocHeaderMap = (Map<String, Object>) doc.getDoc();
			Map<String, Object> docHeaderMap = new HashMap<String, Object>();
		
			// The correlation key is not carried over; each edit issues a new UUID.
			docHeaderMap.put(ES_KEY_CORELATION_KEY	,UUID.randomUUID().toString());
			
			// Each field keeps its old value when that value is non-null and otherwise falls back
			// to the response message, so values set by build take priority over the response's.
			docHeaderMap.put(ES_KEY_INTERFACE		,oldDocHeaderMap.get("interface") != null ? oldDocHeaderMap.get("interface") : ifResMsg.getIfId());
			docHeaderMap.put(ES_KEY_VERSION			,oldDocHeaderMap.get("version") != null ? oldDocHeaderMap.get("version") : ifResMsg.getIfVer());
			docHeaderMap.put(ES_KEY_SENDER			,oldDocHeaderMap.get("sender") != null ? oldDocHeaderMap.get("sender") : ifResMsg.getIfSender());
			docHeaderMap.put(ES_KEY_SENDER_GROUP	,oldDocHeaderMap.get("sender_grp") != null ? oldDocHeaderMap.get("sender_grp") : ifResMsg.getIfSenderGrp());
			docHeaderMap.put(ES_KEY_RECEIVER		,oldDocHeaderMap.get("receiver") != null ? oldDocHeaderMap.get("receiver") : ifResMsg.getIfReceiver());
			docHeaderMap.put(ES_KEY_RECEIVER_GROUP	,oldDocHeaderMap.get("receiver_grp") != null ? oldDocHeaderMap.get("receiver_grp") : ifResMsg.getIfReceiverGrp());
			docHeaderMap.put(ES_KEY_RECORD			,oldDocHeaderMap.get("record") != null ? oldDocHeaderMap.get("record") : ifResMsg.getIfTotCnt());
			// A missing start or datetime falls back to the current time.
			docHeaderMap.put(ES_KEY_START_DT		,oldDocHeaderMap.get("start") != null ? oldDocHeaderMap.get("start") : new Date());
			docHeaderMap.put(ES_KEY_DATETIME		,oldDocHeaderMap.get("datetime") != null ? oldDocHeaderMap.get("datetime") : new Date());
			docHeaderMap.put(ES_KEY_TRACKING_ID		,oldDocHeaderMap.get("tracking_id") != null ? oldDocHeaderMap.get("tracking_id") : ifResMsg.getIfTrackingId());
			docHeaderMap.put(ES_KEY_ROUTE_ID		,oldDocHeaderMap.get("route_id") != null ? oldDocHeaderMap.get("route_id") : ifResMsg.getIfRouteId());
			// Unlike in build, the fallback is getDuration() as it stands, even when it is 0; no
			// elapsed time is computed.
			docHeaderMap.put(ES_KEY_DURATION		,oldDocHeaderMap.get("duration") != null ? oldDocHeaderMap.get("duration") : ifResMsg.getDuration());
			
			// Status, failed and error always come from this response and never from the old map,
			// so an edit with an error response sets them to "E" whatever they held before.
			if(ifResMsg.getIfResult().equalsIgnoreCase("E")){	// 오류
				docHeaderMap.put(ES_KEY_FAILED	,"E");
				docHeaderMap.put(ES_KEY_STATUS	,"E");
				docHeaderMap.put(ES_KEY_ERROR	,ifResMsg.getIfFailMsg());
			} else { // 성공
				docHeaderMap.put(ES_KEY_FAILED	,"S");
				docHeaderMap.put(ES_KEY_STATUS	,"S");
				docHeaderMap.put(ES_KEY_ERROR ,"");
			}

			// Falls back to 0 for a response with no body, and otherwise to the total count, as
			// build does.
			docHeaderMap.put(ES_KEY_IF_RECORD	,oldDocHeaderMap.get("if_record") != null ? oldDocHeaderMap.get("if_record") : (ifResMsg.getBody() == null ? 0 : ifResMsg.getIfTotCnt()));
			
			// Accumulated request and response text is kept, or reset to an empty string so that
			// later appends still work.
			docHeaderMap.put(ES_KEY_REQUEST_DATA	,oldDocHeaderMap.get("req_data") != null ? oldDocHeaderMap.get("req_data") : "");
			docHeaderMap.put(ES_KEY_RESPONSE_DATA	,oldDocHeaderMap.get("res_data") != null ? oldDocHeaderMap.get("res_data") : "");
			docHeaderMap.put(ES_KEY_PROXY		,oldDocHeaderMap.get("proxy") != null ? oldDocHeaderMap.get("proxy") : ifResMsg.getIfProxyId());
			docHeaderMap.put(ES_KEY_INSTANCE	,oldDocHeaderMap.get("instance") != null ? oldDocHeaderMap.get("instance") : ifResMsg.getIfServerId());


			doc.setDoc(docHeaderMap);
			
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> build :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
	
	/**
	 * Overwrites req_data with the raw string, discarding anything appended before, and adds no
	 * delimiter. The map is changed in place, and setDoc receives the same map.
	 */
	public static EsCommonDoc addRequestBody(EsCommonDoc doc, String originalMsg) throws EvviRioEaiServerException {
		
		try {
			Map<String, Object> docMap = (Map<String, Object>) doc.getDoc();
			
			docMap.put(ES_KEY_REQUEST_DATA	,originalMsg);
			
			doc.setDoc(docMap);
			
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> addRequestBody :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
	
	public static EsCommonDoc addRequestBody(EsCommonDoc doc, Map<String, Object> payload) throws EvviRioEaiServerException {
		
		try {
			Map<String, Object> docMap = (Map<String, Object>) doc.getDoc();
			
			// Appends the payload as Gson JSON, preceded by newline, delimiter and newline only
			// when the existing text is non-blank. E.g. existing "" with payload {id=7} gives
			// "{\"id\":7}"; a second call with {id=8} gives "{\"id\":7}\n^||^\n{\"id\":8}". A
			// missing req_data key throws NullPointerException.
			String req_data = new StringBuilder()
					.append(docMap.get(ES_KEY_REQUEST_DATA).toString())
					.append((docMap.get(ES_KEY_REQUEST_DATA).toString().trim().equals("")) ? "" : (new StringBuilder().append("\n").append(JSON_DELIMITER).append("\n").toString()))
					.append(new Gson().toJson(payload))
					.toString();
				
			docMap.put(ES_KEY_REQUEST_DATA	,req_data);
			
			doc.setDoc(docMap);
			
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> addRequestBody :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
	
	/**
	 * Appends one entry holding the request's header and body, using the same delimiter rule as
	 * the map overload.
	 */
	public static EsCommonDoc addRequestBody(EsCommonDoc doc, InterfaceRequestMessage requestMsg) throws EvviRioEaiServerException {
		
		try {
			Map<String, Object> docMap = (Map<String, Object>) doc.getDoc();
			
			// LinkedHashMap keeps "header" before "payload" in the JSON text.
			Map<String, Object> requestMsgMap = new LinkedHashMap<String, Object>();
			requestMsgMap.put("header"	,requestMsg.getHeader());
			requestMsgMap.put("payload"	,requestMsg.getBody());
			
			String req_data = new StringBuilder()
					.append(docMap.get(ES_KEY_REQUEST_DATA).toString())
					.append((docMap.get(ES_KEY_REQUEST_DATA).toString().trim().equals("")) ? "" : (new StringBuilder().append("\n").append(JSON_DELIMITER).append("\n").toString()))
					.append(new Gson().toJson(requestMsgMap))
					.toString();
				
			docMap.put(ES_KEY_REQUEST_DATA	,req_data);
			
			doc.setDoc(docMap);
			
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> addRequestBody :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
	
	/**
	 * Although this takes a response message, it writes req_data, replacing its previous content
	 * instead of appending.
	 */
	public static EsCommonDoc addRequestBody(EsCommonDoc doc, InterfaceResponseMessage responseMsg) throws EvviRioEaiServerException {
		
		try {
			Map<String, Object> docMap = (Map<String, Object>) doc.getDoc();
			
			Map<String, Object> requestMsgMap = new LinkedHashMap<String, Object>();
			// Header and body are copied into new maps before the removals, so the message's own
			// maps keep their entries. A null header or body makes the copy throw
			// NullPointerException.
			Map<String, Object> requestHeaderMsg  = new LinkedHashMap<String, Object>(responseMsg.getHeader());
			Map<String, Object> requestBodyMsg  = new LinkedHashMap<String, Object>(responseMsg.getBody());
			
			// Drops ifResult and ifFailMsg from the header copy and ifMsgCnt from the body copy.
			requestHeaderMsg.remove("ifResult");requestHeaderMsg.remove("ifFailMsg");requestBodyMsg.remove("ifMsgCnt");
			
			requestMsgMap.put("header"	,requestHeaderMsg);
			requestMsgMap.put("payload"	,requestBodyMsg);
			
			String req_data = new Gson().toJson(requestMsgMap);
				
			docMap.put(ES_KEY_REQUEST_DATA	,req_data);
			

			doc.setDoc(docMap);
			
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> addResponseBody :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
	
	/**
	 * Appends to res_data with the same delimiter rule as the request appends.
	 */
	public static EsCommonDoc addResponseBody(EsCommonDoc doc, Map<String, Object> payload) throws EvviRioEaiServerException {
		
		try {
			Map<String, Object> docMap = (Map<String, Object>) doc.getDoc();
			
			String res_data = new StringBuilder()
					.append(docMap.get(ES_KEY_RESPONSE_DATA).toString())
					.append((docMap.get(ES_KEY_RESPONSE_DATA).toString().trim().equals("")) ? "" : (new StringBuilder().append("\n").append(JSON_DELIMITER).append("\n").toString()))
					.append(new Gson().toJson(payload))
					.toString();
				
			docMap.put(ES_KEY_RESPONSE_DATA	,res_data);
			

			doc.setDoc(docMap);
			
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> addResponseBody :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
	
	/**
	 * The string is appended as given, not JSON-encoded, so res_data can hold non-JSON entries
	 * between delimiters.
	 */
	public static EsCommonDoc addResponseBody(EsCommonDoc doc, String payload) throws EvviRioEaiServerException {
		
		try {
			Map<String, Object> docMap = (Map<String, Object>) doc.getDoc();
			
			String res_data = new StringBuilder()
					.append(docMap.get(ES_KEY_RESPONSE_DATA).toString())
					.append((docMap.get(ES_KEY_RESPONSE_DATA).toString().trim().equals("")) ? "" : (new StringBuilder().append("\n").append(JSON_DELIMITER).append("\n").toString()))
					.append(payload)
					.toString();
				
			docMap.put(ES_KEY_RESPONSE_DATA	,res_data);
			

			doc.setDoc(docMap);
			
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> addResponseBody :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
	
	/**
	 * Only the body is serialized; the header is left out of this entry.
	 */
	public static EsCommonDoc addResponseBody(EsCommonDoc doc, InterfaceResponseMessage responseMsg) throws EvviRioEaiServerException {
		
		try {
			Map<String, Object> docMap = (Map<String, Object>) doc.getDoc();
			
			String res_data = new StringBuilder()
					.append(docMap.get(ES_KEY_RESPONSE_DATA).toString())
					.append((docMap.get(ES_KEY_RESPONSE_DATA).toString().trim().equals("")) ? "" : (new StringBuilder().append("\n").append(JSON_DELIMITER).append("\n").toString()))
					.append(new Gson().toJson(responseMsg.getBody()))
					.toString();
				
			docMap.put(ES_KEY_RESPONSE_DATA	,res_data);
			

			doc.setDoc(docMap);
			
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> addResponseBody :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
	
	/**
	 * Appends the response header and body as one entry, under "header" and "payload" in that
	 * order.
	 */
	public static EsCommonDoc addResponseBody(EsCommonDoc doc, InterfaceResponseMessage responseMsg, String errorMsg) throws EvviRioEaiServerException {
		
		try {
			Map<String, Object> docMap = (Map<String, Object>) doc.getDoc();
			
			Map<String, Object> responseMsgMap = new LinkedHashMap<String, Object>();
			// Only the header is copied before ifResult, ifFailMsg and ifMsgCnt are removed, so
			// the message's own header keeps them. Here ifMsgCnt is removed from the header, and
			// the body is serialized as the message holds it.
			Map<String, Object> responseMsgHeaderMap = new LinkedHashMap<String, Object>(responseMsg.getHeader());
			responseMsgHeaderMap.remove("ifResult");
			responseMsgHeaderMap.remove("ifFailMsg");
			responseMsgHeaderMap.remove("ifMsgCnt");
			
			responseMsgMap.put("header"	,responseMsgHeaderMap);
			responseMsgMap.put("payload"	,responseMsg.getBody());
			
			String res_data = new StringBuilder()
					.append(docMap.get(ES_KEY_RESPONSE_DATA).toString())
					.append((docMap.get(ES_KEY_RESPONSE_DATA).toString().trim().equals("")) ? "" : (new StringBuilder().append("\n").append(JSON_DELIMITER).append("\n").toString()))
					.append(new Gson().toJson(responseMsgMap))
					.toString();
				
			docMap.put(ES_KEY_RESPONSE_DATA	,res_data);
			
			doc.setDoc(docMap);
			
		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[EsDocumentBuilder] >> addResponseBody :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.ES_INPUT_DATA_FAILED);
		}
		
		return doc;
	}
}
