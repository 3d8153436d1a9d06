/*
 * Names shared by the audit-log producer: the prefix of the exchange property that holds each
 * route's record, the exchange property names it reads as inputs, and the labels printed in its
 * file log line.
 */
package com.evvirio.eai.server.component.log.auditlog;

public interface AuditLogConstants {

	String MONITORING = "MON_";
	String ROUTE = "routeId";
	String INSTANCEID = "serverId";
	String CONTEXT = "corelationKey";
	String INTERFACE = "ifId";
	String INTERFACEVER = "ifVer";
	String ROOT = "ifTrackingId";
	String SENDER = "ifSender";
	String RECEIVER = "ifReceiver";
	String REQDATA = "reqData";
	String RESDATA = "resData";
	String SENDERGRP = "ifSenderGrp";
	String RECEIVERGRP = "ifReceiverGrp";
	String ERROR = "ifError";
	String RECORD = "ifMsgCnt";
	
	String START = "ifStart";
	String END = "ifEnd";
	String DURATION = "ifDuration";
	String STATUS = "ifStatus";
}
