/*
 * Builds one monitoring record per route and exchange as a map kept in the exchange property
 * "MON_" plus the route id, so every audit step on that route updates the same map. Each call
 * fills identity fields, keeps the first start time and correlation key, refreshes end time,
 * status, error, duration, parties and record count, and appends the message body to request or
 * response data. A "finish" command wraps the map in an EsCommonDoc and sends it to a queue
 * without waiting, and the log flag also prints it as one line. Exceptions are caught and logged
 * so the route continues.
 */
package com.evvirio.eai.server.component.log.auditlog;

import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.camel.Exchange;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.impl.DefaultProducer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuditLogProducer extends DefaultProducer implements AuditLogConstants {

	private static final Logger LOG = LoggerFactory.getLogger(AuditLogProducer.class);
	
	/**
	 * Used only to print the start and end times in the file log line.
	 */
	private SimpleDateFormat dateFoemat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private AuditLogEndpoint endpoint;

	public AuditLogProducer(AuditLogEndpoint endpoint) {
        super(endpoint);
        
        this.endpoint = endpoint;
	}
	
	public void process(Exchange exchange) {

		
		try {
			// Copies in to out so the message passes to the next step unchanged.
			exchange.setOut(exchange.getIn());
					
			String strRouterID = exchange.getUnitOfWork().getRouteContext().getRoute().getId();
			// The route id is read as "<interface>_<version>"; "ORD_SEND_1.0" gives interface
			// "ORD_SEND" and version "1.0". With no underscore, substring(0, -1) throws and the
			// catch below skips this call.
			String interfaceId = strRouterID.substring(0,strRouterID.lastIndexOf("_"));
			String interfaceVer = strRouterID.substring(strRouterID.lastIndexOf("_")+1);
			
			// Keying by route id keeps a separate record for each route the exchange passes
			// through.
			String monitoringLogName = MONITORING + exchange.getUnitOfWork().getRouteContext().getRoute().getId();
			Map<String,Object> currentLog = null;
			
			// The first call creates the map; later calls get the same map back, so values set
			// earlier are kept.
			if(exchange.getProperty(monitoringLogName) == null)	currentLog = new HashMap<String, Object>();
			else currentLog = (Map<String,Object>)exchange.getProperty(monitoringLogName);
		
			// The server id is written once per record.
			if(currentLog.get("instance") == null){
				currentLog.put("instance", CamelHelper.getInstance().getServerId());
			}
			
			if(exchange.getProperty("route_id") == null ){
				currentLog.put("route_id",exchange.getUnitOfWork().getRouteContext().getRoute().getId());
			}else{
				currentLog.put("route_id", exchange.getProperty("route_id"));
			}
			
			// Order of precedence: a non-empty ifId property wins, then an "interface" property,
			// then the name parsed from the route id.
			if(exchange.getProperty("interface") == null){
				currentLog.put("interface",interfaceId);
				if (exchange.getProperty(INTERFACE) != null
						&& !((String) exchange.getProperty(INTERFACE, String.class)).equals("")) {
					currentLog.put("interface", exchange.getProperty(INTERFACE, String.class));
				}
			}else{
				currentLog.put("interface", exchange.getProperty("interface"));
				if (exchange.getProperty(INTERFACE) != null
						&& !((String) exchange.getProperty(INTERFACE, String.class)).equals("")) {
					currentLog.put("interface", exchange.getProperty(INTERFACE, String.class));
				}

			}
			// Version follows the same order: non-empty ifVer, then "version", then the suffix
			// parsed from the route id.
			if(exchange.getProperty("version") == null){
				currentLog.put("version",interfaceVer);
				if (exchange.getProperty(INTERFACEVER) != null
						&& !((String) exchange.getProperty(INTERFACEVER, String.class)).equals("")) {
					currentLog.put("version", exchange.getProperty(INTERFACEVER, String.class));
				}

			}else{
				currentLog.put("version",exchange.getProperty("version"));
				if (exchange.getProperty(INTERFACEVER) != null
						&& !((String) exchange.getProperty(INTERFACEVER, String.class)).equals("")) {
					currentLog.put("version", exchange.getProperty(INTERFACEVER, String.class));
				}
			}
			
			// Without a "tracking_id" property the value is ifTrackingId as it is, which may be
			// null or empty; a non-empty ifTrackingId always wins.
			if(exchange.getProperty("tracking_id") == null){
				currentLog.put("tracking_id", exchange.getProperty(ROOT));
				if (exchange.getProperty(ROOT) != null && !((String) exchange.getProperty(ROOT, String.class)).equals("")) {
					currentLog.put("tracking_id", exchange.getProperty(ROOT, String.class));
				}
			}else{
				currentLog.put("tracking_id",exchange.getProperty("tracking_id"));
				if (exchange.getProperty(ROOT) != null && !((String) exchange.getProperty(ROOT, String.class)).equals("")) {
					currentLog.put("tracking_id", exchange.getProperty(ROOT, String.class));
				}
			}
			
			// Correlation key, start and datetime are set only on the first call, so they mark the
			// first audit step of this route.
			if(currentLog.get("corelation_key") == null){
				currentLog.put("corelation_key", UUID.randomUUID().toString());

			}
			
			if(currentLog.get("start") == null ){
				currentLog.put("start", new Date());

			}
			if(currentLog.get("datetime") == null){
				currentLog.put("datetime", new Date());

			}
			
			// Stored as epoch millis under "ifEnd", the same key the log line reads through END,
			// and refreshed on every call.
			currentLog.put("ifEnd", System.currentTimeMillis());

			// An explicit ifStatus wins; otherwise "S" with no caught exception and "E" with one.
			// status and failed always hold the same value.
			if (exchange.getProperty(STATUS) != null) {
				currentLog.put("status", exchange.getProperty(STATUS));
				currentLog.put("failed", exchange.getProperty(STATUS));
			} else {

				if (exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class) == null) {
					currentLog.put("status", "S");
					currentLog.put("failed", "S");
				} else {
					currentLog.put("status", "E");
					currentLog.put("failed", "E");
				}
			}
			
			// ifError is copied only when an exception was caught; otherwise error is empty even
			// if ifError is set.
			if(exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class) == null){
				currentLog.put("error", "");
			}else{
				
				currentLog.put("error", exchange.getProperty(ERROR));
			}

			// Elapsed time from the first call to this one: start at 1000 ms and ifEnd at 1450 ms
			// give a duration of 450.
			currentLog.put("duration", ((Long)currentLog.get("ifEnd")) - ((Date)currentLog.get("start")).getTime());
			
			// For each party, the lowercase property wins, then the if-prefixed property, then
			// "unknown".
			if (exchange.getProperty("sender") == null) {
				currentLog.put("sender", (exchange.getProperty(SENDER) == null) ? "unknown" : exchange.getProperty(SENDER));
			} else {
				currentLog.put("sender", exchange.getProperty("sender"));
			}

			if (exchange.getProperty("receiver") == null) {
				currentLog.put("receiver", (exchange.getProperty(RECEIVER) == null) ? "unknown" : exchange.getProperty(RECEIVER));
			} else {
				currentLog.put("receiver", exchange.getProperty("receiver"));
			}

			if (exchange.getProperty("sender_grp") == null) {
				currentLog.put("sender_grp",(exchange.getProperty(SENDERGRP) == null) ? "unknown" : exchange.getProperty(SENDERGRP));
			} else {
				currentLog.put("sender_grp", exchange.getProperty("sender_grp"));
			}

			if (exchange.getProperty("receiver_grp") == null) {
				currentLog.put("receiver_grp", (exchange.getProperty(RECEIVERGRP) == null) ? "unknown" : exchange.getProperty(RECEIVERGRP));
			} else {
				currentLog.put("receiver_grp", exchange.getProperty("receiver_grp"));
			}
			
			// Without a "record" property, ifMsgCnt is stored as given, or 0 if absent. A "record"
			// value goes through Double, so "3.0" is stored as 3. record and if_record always
			// match.
			if (exchange.getProperty("record") == null) {
				currentLog.put("record", (exchange.getProperty(RECORD) == null) ? 0 : exchange.getProperty(RECORD));
				currentLog.put("if_record", (exchange.getProperty(RECORD) == null) ? 0 : exchange.getProperty(RECORD));
			} else {
				// This branch reads "record" from the exchange; a non-numeric value
				// throws and the whole record is skipped.
				currentLog.put("record", Double.valueOf(exchange.getProperty("record").toString()).intValue());
				currentLog.put("if_record", Double.valueOf(exchange.getProperty("record").toString()).intValue());
			}

			// Only "start" or "logging" with logtype "request" add the body. Each non-blank body
			// is appended after a separator, so several steps build up one text. A blank body
			// keeps the existing text or sets "".
			if ((endpoint.getCommand().equals("start") || endpoint.getCommand().equals("logging")) && endpoint.getLogtype().equals("request")) {
				Object body = exchange.getIn().getBody();
				if (body != null && !body.toString().trim().equals("")) {
					if (currentLog.get("req_data") != null && !((String) currentLog.get("req_data")).trim().equals("")) {
						currentLog.put("req_data",(currentLog.get("req_data") + "\n\n=====> Interface Message\n" + body.toString()));
					} else {
						currentLog.put("req_data", ("=====> Interface Message\n" + body.toString() ));
					}
				} else {
					if (currentLog.get("req_data") == null || ((String) currentLog.get("req_data")).trim().equals("")) {
						currentLog.put("req_data", "");
					}
				}
			}

			// Same rule for the response side, filling res_data.
			if ((endpoint.getCommand().equals("start") || endpoint.getCommand().equals("logging")) && endpoint.getLogtype().equals("response")) {
				Object body = exchange.getIn().getBody();
				if (body != null && !body.toString().trim().equals("")) {
					if (currentLog.get("res_data") != null && !((String) currentLog.get("res_data")).trim().equals("")) {
						currentLog.put("res_data",(currentLog.get("res_data") + "\n\n=====> Interface Message\n" + body.toString()));
					} else {
						currentLog.put("res_data",("=====> Interface Message\n" + body.toString()));
					}
				} else {
					if (currentLog.get("res_data") == null || ((String) currentLog.get("res_data")).trim().equals("")) {
						currentLog.put("res_data", "");
					}

				}
			}
			
			// Storing the map back is needed when it was created on this call.
			exchange.setProperty(monitoringLogName, currentLog);


			// Only "finish" sends. The map stays on the exchange, so a later call on this route
			// keeps adding to the same record.
			if(endpoint.getCommand().equals("finish")){
				EsCommonDoc doc = new EsCommonDoc("interface_log" ,null, null);
				
				// 값 채우기
				doc.setDoc(currentLog);
				
				ProducerTemplate producer = CamelHelper.getInstance().getProducerTemplate();
				producer.asyncSendBody("XCONNECTMQ:queue:IF_LOG_QUEUE", doc);
			}
			
			//파일 로그 작성 옵션.
			if(endpoint.isLog()){
				// Prints every field on one line; record goes through Double again so it prints as
				// an integer.
				LOG.info("@##### Audit Log : " + 
						"instance[" + (String) currentLog.get("instance") +"] " + 
						ROUTE+"[" + (String) currentLog.get("route_id") + "] " +
						INTERFACE+"[" + (String) currentLog.get("interface") + "] " +
						INTERFACEVER+"[" + (String) currentLog.get("version") + "] " +
						ROOT+"["+ (String)currentLog.get("tracking_id")+"] " +
						CONTEXT+"["+ (String)currentLog.get("corelation_key") + "] " +
						SENDER + "[" + (String) currentLog.get("sender") + "] " +
						RECEIVER +"[" + (String) currentLog.get("receiver") + "] " +
						SENDERGRP+"[" + (String) currentLog.get("sender_grp") + "] " +
						RECEIVERGRP + "[" + (String) currentLog.get("receiver_grp") + "] " +
						START+"[" + dateFoemat.format((Date) currentLog.get("start")) + "] " +
						END+"[" + dateFoemat.format(new Date((Long)currentLog.get(END))) + "] " +
						DURATION + "[" + ((Long)currentLog.get("duration")).longValue() + "] " +
						STATUS+"[" + (String) currentLog.get("status") + "] " +
						RECORD+"[" + Double.valueOf(currentLog.get("record").toString()).intValue() + "]\n" +
						REQDATA+"["+((currentLog.get("req_data") == null ? "" :  currentLog.get("req_data").toString()))+"]\n" +
						RESDATA+"["+((currentLog.get("res_data") == null ? "" :  currentLog.get("res_data").toString()))+"]\n" +
						ERROR+"["+ (currentLog.get("error").toString())+"]"
						);
				
				
			}
		

		} catch (Exception e) {
			// A failure before the map is stored back leaves no record from this call. A failure
			// after that keeps the updated map but may skip the send or the log line.
			LOG.error("### AuditLog Error : " + CommonUtils.getPrintStackTrace(e));
			e.printStackTrace();
		}

	}

	
}
