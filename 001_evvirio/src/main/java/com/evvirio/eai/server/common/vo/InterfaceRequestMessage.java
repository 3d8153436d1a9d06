/*
 * Request message kept both as a header map and as named fields. setHeader replaces the map and
 * reloads every named field from it. The header-backed setters write through, updating the field
 * and the matching header entry, so both views agree while changes go through them. ifProxyId and
 * start_tm are kept only in fields, and ifServerId is read from CamelHelper when the object is
 * created. RestClientProducer reads the header, body and start_tm from this class.
 */
package com.evvirio.eai.server.common.vo;

import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request message received by an interface route. As in InterfaceResponseMessage, the named fields
 * and the header map are kept in step: each header-backed setter also writes its key into the
 * header map.
 */
public class InterfaceRequestMessage extends InterfaceMessage {

	private static final long serialVersionUID = 1L;

	/** 헤더정보 */
	private Map<String, Object> header = new HashMap<String, Object>();

	/** 바디정보 */
	private Map<String, Object> body = new HashMap<String, Object>();

	/** 수신 원문 */
	private Map<String, Object> rawData = new HashMap<String, Object>();

	/** 메시지수 */
	private int ifTotCnt = 0;
	/** 인터페이스 ID */
	private String ifId;
	/** 인터페이스 VERSION */
	private String ifVer;
	/** 전송자그룹 */
	private String ifSenderGrp;
	/** 전송자 */
	private String ifSender;
	/** 수신자그룹 */
	private String ifReceiverGrp;
	/** 수신자 */
	private String ifReceiver;
	/** 송신 메시지 Tracking Id */
	private String ifTrackingId;
	/** 메시지 송신시간 */
	private String ifDateTime;
	/** 전송결과 */
	private String ifResult;
	/** 전송결과 실패 메시지 */
	private String ifFailMsg;
	/** 통신 서버ID */
	private String ifServerId = CamelHelper.getInstance().getServerId();
	/** 프록시 서버 ID */
	private String ifProxyId = "";
	/** 인터페이스 수신시간 */
	private long start_tm = 0;

	@Override
	public Map<String, Object> getHeader() {
		// Returns the live map, not a copy. Direct puts into it do not update the named fields.
		return header;
	}

	/**
	 * The given map becomes the live header; the named fields are read from it.
	 */
	public void setHeader(Map<String, Object> header) {
		// The caller's map is kept by reference, so the caller's later changes show through
		// getHeader but not in the named fields. A null map throws NullPointerException on the
		// first get.
		this.header = header;
		this.ifId = CommonUtils.strNvl(header.get("ifId"), "");
		this.ifVer = CommonUtils.strNvl(header.get("ifVer"), "");
		this.ifSenderGrp = CommonUtils.strNvl(header.get("ifSenderGrp"), "");
		this.ifSender = CommonUtils.strNvl(header.get("ifSender"), "");
		this.ifReceiverGrp = CommonUtils.strNvl(header.get("ifReceiverGrp"), "");
		this.ifReceiver = CommonUtils.strNvl(header.get("ifReceiver"), "");
		this.ifTrackingId = CommonUtils.strNvl(header.get("ifTrackingId"), "");
		this.ifDateTime = CommonUtils.strNvl(header.get("ifDateTime"), "");
		this.ifResult = CommonUtils.strNvl(header.get("ifResult"), "");
		this.ifFailMsg = CommonUtils.strNvl(header.get("ifFailMsg"), "");
		// The count comes from the header key "ifMsgCnt", not "ifTotCnt". It is parsed as a double
		// and truncated, so "3" and "3.0" both give 3 and "3.7" gives 3. Non-numeric text throws
		// NumberFormatException.
		this.ifTotCnt = (int) Double.parseDouble(CommonUtils.strNvl(header.get("ifMsgCnt"), "0"));
	}

	@Override
	public Map<String, Object> getBody() {
		return body;
	}

	public void setBody(Map<String, Object> body) {
		this.body = body;
	}

	public Map<String, Object> getRawData() {
		return rawData;
	}

	public void setRawData(Map<String, Object> rawData) {
		this.rawData = rawData;
	}

	public int getIfTotCnt() {
		return ifTotCnt;
	}

	public void setIfTotCnt(int ifTotCnt) {
		this.ifTotCnt = ifTotCnt;
		// The header key is "ifMsgCnt", and the value is stored as an Integer rather than as the
		// text it may have been read from.
		this.header.put("ifMsgCnt", ifTotCnt);
	}

	public String getIfId() {
		return ifId;
	}

	public void setIfId(String ifId) {
		this.ifId = ifId;
		// This setter and the nine like it below also store null in the header when given null.
		this.header.put("ifId", ifId);
	}

	public String getIfVer() {
		return ifVer;
	}

	public void setIfVer(String ifVer) {
		this.ifVer = ifVer;
		this.header.put("ifVer", ifVer);
	}

	public String getIfSenderGrp() {
		return ifSenderGrp;
	}

	public void setIfSenderGrp(String ifSenderGrp) {
		this.ifSenderGrp = ifSenderGrp;
		this.header.put("ifSenderGrp", ifSenderGrp);
	}

	public String getIfSender() {
		return ifSender;
	}

	public void setIfSender(String ifSender) {
		this.ifSender = ifSender;
		this.header.put("ifSender", ifSender);
	}

	public String getIfReceiverGrp() {
		return ifReceiverGrp;
	}

	public void setIfReceiverGrp(String ifReceiverGrp) {
		this.ifReceiverGrp = ifReceiverGrp;
		this.header.put("ifReceiverGrp", ifReceiverGrp);
	}

	public String getIfReceiver() {
		return ifReceiver;
	}

	public void setIfReceiver(String ifReceiver) {
		this.ifReceiver = ifReceiver;
		this.header.put("ifReceiver", ifReceiver);
	}

	public String getIfTrackingId() {
		return ifTrackingId;
	}

	public void setIfTrackingId(String ifTrackingId) {
		this.ifTrackingId = ifTrackingId;
		this.header.put("ifTrackingId", ifTrackingId);
	}

	public String getIfDateTime() {
		return ifDateTime;
	}

	public void setIfDateTime(String ifDateTime) {
		this.ifDateTime = ifDateTime;
		this.header.put("ifDateTime", ifDateTime);
	}

	public String getIfResult() {
		return ifResult;
	}

	public void setIfResult(String ifResult) {
		this.ifResult = ifResult;
		this.header.put("ifResult", ifResult);
	}

	public String getIfFailMsg() {
		return ifFailMsg;
	}

	public void setIfFailMsg(String ifFailMsg) {
		this.ifFailMsg = ifFailMsg;
		this.header.put("ifFailMsg", ifFailMsg);
	}

	/**
	 * There is no setter, so the value fixed at construction is the one reported.
	 */
	public String getIfServerId() {
		return ifServerId;
	}

	public String getIfProxyId() {
		return ifProxyId;
	}

	public void setIfProxyId(String ifProxyId) {
		// Unlike the header-backed setters, this does not touch the header map.
		this.ifProxyId = ifProxyId;
	}

	@Override
	public long getStart_tm() {
		return start_tm;
	}

	public void setStart_tm(long start_tm) {
		// RestClientProducer subtracts this value from the current time to compute the response
		// duration.
		this.start_tm = start_tm;
	}

	/**
	 * @return 라우팅 ID: ifId and ifVer joined by an underscore, as in InterfaceResponseMessage
	 */
	public String getIfRouteId() {
		// For example, ifId "IF001" and ifVer "2" give "IF001_2". A field that was never set
		// appears as the text "null".
		return this.ifId + "_" + this.ifVer;
	}
}
