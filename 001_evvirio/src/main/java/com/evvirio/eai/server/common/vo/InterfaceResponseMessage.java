package com.evvirio.eai.server.common.vo;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.json.XML;

/**
 * Response message built from a received request. The named fields and the header map are kept in
 * step: each header-backed setter also writes its key into the header map.
 */
public class InterfaceResponseMessage extends InterfaceMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 응답메시지 */
    private Map<String, Object> response_message = new HashMap<String, Object>();

    /** 헤더정보 */
    private Map<String, Object> header = new HashMap<String, Object>();

    /** 페이로드정보 */
    private Map<String, Object> payload = new HashMap<String, Object>();

    /** 요청메시지 */
    private Map<String, Object> request_body = new HashMap<String, Object>();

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
    /** 송신 메시지 Tracking Id, UUID 생성 */
    private String ifTrackingId;
    /** 메시지 송신시간 */
    private String ifDateTime;
    /** 전송결과 */
    private String ifResult;
    /** 전송결과 실패 메시지 */
    private String ifFailMsg;

    /** 통신 서버ID */
    private String ifServerId;

    /** 프록시 서버 ID */
    private String ifProxyId = "";

    /** 인터페이스 수신시간 */
    private long start_tm = 0;
    /** 인터페이스 전송완료(응답) 소요시간 */
    private long duration = 0;

    /** 라우팅 ID */
    private String ifRouteId = UUID.randomUUID().toString();

    /**
     * No-arg constructor kept private so a response is only created from an existing message.
     */
    private InterfaceResponseMessage() {}

    /**
     * 요청받은 인터페이스 메시지로부터 응답메시지 생성<br>
     * @param interfaceMessage
     */
    public InterfaceResponseMessage(InterfaceMessage interfaceMessage) {
        // A request or another response supplies proxy ID, server ID, request body, start time and
        // header. Null or any other InterfaceMessage type leaves every field at its default.
        if (interfaceMessage != null && interfaceMessage instanceof InterfaceRequestMessage) {
            InterfaceRequestMessage requestMessage = (InterfaceRequestMessage) interfaceMessage;

            this.ifProxyId = requestMessage.getIfProxyId();
            this.ifServerId = requestMessage.getIfServerId();
            // The request body map is taken by reference, so later changes to it show through
            // getRequest_body().
            this.request_body = requestMessage.getBody();
            this.start_tm = requestMessage.getStart_tm();

            // setHeader must run last: it adopts the source header map itself, so the setters
            // below write into the source's map as well.
            this.setHeader(requestMessage.getHeader());
        } else if (interfaceMessage instanceof InterfaceResponseMessage) {
            InterfaceResponseMessage requestMessage = (InterfaceResponseMessage) interfaceMessage;
            this.ifProxyId = requestMessage.getIfProxyId();
            this.ifServerId = requestMessage.getIfServerId();
            // getBody() of a response returns its payload, so a response-to-response copy takes
            // the earlier payload as this request body.
            this.request_body = requestMessage.getBody();
            this.start_tm = requestMessage.getStart_tm();

            this.setHeader(requestMessage.getHeader());
        }
    }

    /**
     * 메시지 헤더를 반환합니다.<br>
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> getHeader() {
        return header;
    }

    /**
     * 메시지 바디를 반환합니다.<br>
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> getBody() {
        return this.payload;
    };

    /**
     * @param header
     */
    public void setHeader(Map<String, Object> header) {
        // The given map becomes the live header and must be non-null and mutable, since every
        // setter below puts back into it.
        this.header = header;

        this.setIfId(CommonUtils.strNvl(header.get("ifId"), ""));
        this.setIfVer(CommonUtils.strNvl(header.get("ifVer"), ""));
        this.setIfSenderGrp(CommonUtils.strNvl(header.get("ifSenderGrp"), ""));
        this.setIfSender(CommonUtils.strNvl(header.get("ifSender"), ""));
        this.setIfReceiverGrp(CommonUtils.strNvl(header.get("ifReceiverGrp"), ""));
        this.setIfReceiver(CommonUtils.strNvl(header.get("ifReceiver"), ""));
        // A missing tracking ID gets a fresh random UUID, so two calls on a header without one
        // give different IDs.
        this.setIfTrackingId(CommonUtils.strNvl(header.get("ifTrackingId"), UUID.randomUUID().toString()));
        this.setIfDateTime(
                CommonUtils.strNvl(header.get("ifDateTime"), (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date())));
        this.setIfResult(CommonUtils.strNvl(header.get("ifResult"), ""));
        this.setIfFailMsg(CommonUtils.strNvl(header.get("ifFailMsg"), ""));

        // ifMsgCnt is parsed as a double then truncated, so "3" or "3.0" give 3 and "3.9" gives 3.
        // A non-numeric value throws NumberFormatException.
        this.setIfTotCnt((int) Double.valueOf(CommonUtils.strNvl(header.get("ifMsgCnt"), "0")).intValue());

        // Route ID is ifId and ifVer joined by an underscore, for example "IF001" and "1.0" give
        // "IF001_1.0". It is not put into the header map.
        this.ifRouteId = this.ifId + "_" + this.ifVer;
    }

    /**
     * @return 메시지 페이로드를 반환합니다.<br>
     * @deprecated
     *             try to use {@link InterfaceMessage#getBody()}
     */
    @Deprecated
    public Map<String, Object> getPayload() {
        return payload;
    }

    /**
     * @param payload
     */
    public void setPayload(Map<String, Object> payload) {
        this.payload = payload;
    }

    /**
     * @param body
     */
    public void setBody(Map<String, Object> body) {
        this.payload = body;
    }

    /**
     * @return 메시지수를 반환합니다.<br>
     */
    public int getIfTotCnt() {
        return ifTotCnt;
    }

    /**
     * @param iftotcnt
     */
    public void setIfTotCnt(int iftotcnt) {
        this.ifTotCnt = iftotcnt;
        // The count is written into both payload and header, so the payload always carries
        // ifMsgCnt after setHeader.
        this.payload.put("ifMsgCnt", iftotcnt);
        this.header.put("ifMsgCnt", iftotcnt);
    }

    /**
     * @return 인터페이스 ID를 반환합니다.<br>
     */
    public String getIfId() {
        return ifId;
    }

    /**
     * @param ifId
     */
    public void setIfId(String ifId) {
        this.ifId = ifId;
        this.header.put("ifId", ifId);
    }

    /**
     * @return 인터페이스 VERSION을 반환합니다.<br>
     */
    public String getIfVer() {
        return ifVer;
    }

    /**
     * @param ifVer
     */
    public void setIfVer(String ifVer) {
        this.ifVer = ifVer;
        this.header.put("ifVer", ifVer);
    }

    /**
     * @return 전송자그룹 기관코드를 반환합니다.<br>
     */
    public String getIfSenderGrp() {
        return ifSenderGrp;
    }

    /**
     * @param ifSenderGrp
     */
    public void setIfSenderGrp(String ifSenderGrp) {
        this.ifSenderGrp = ifSenderGrp;
        this.header.put("ifSenderGrp", ifSenderGrp);
    }

    /**
     * @return 전송자를 반환합니다.<br>
     */
    public String getIfSender() {
        return ifSender;
    }

    /**
     * @param ifSender
     */
    public void setIfSender(String ifSender) {
        this.ifSender = ifSender;
        this.header.put("ifSender", ifSender);
    }

    /**
     * @return 수신자그룹 기관코드를 반환합니다.<br>
     */
    public String getIfReceiverGrp() {
        return ifReceiverGrp;
    }

    /**
     * @param ifReceiverGrp
     */
    public void setIfReceiverGrp(String ifReceiverGrp) {
        this.ifReceiverGrp = ifReceiverGrp;
        this.header.put("ifReceiverGrp", ifReceiverGrp);
    }

    /**
     * @return 수신자를 반환합니다.<br>
     */
    public String getIfReceiver() {
        return ifReceiver;
    }

    /**
     * @param ifReceiver
     */
    public void setIfReceiver(String ifReceiver) {
        this.ifReceiver = ifReceiver;
        this.header.put("ifReceiver", ifReceiver);
    }

    /**
     * @return 송신 메시지 Tracking Id<br>
     */
    public String getIfTrackingId() {
        return ifTrackingId;
    }

    /**
     * @param ifTrackingId
     */
    public void setIfTrackingId(String ifTrackingId) {
        this.ifTrackingId = ifTrackingId;
        this.header.put("ifTrackingId", ifTrackingId);
    }

    /**
     * @return 메시지 송신시간을 반환합니다.<br>
     */
    public String getIfDateTime() {
        return ifDateTime;
    }

    /**
     * @param ifDateTime
     */
    public void setIfDateTime(String ifDateTime) {
        this.ifDateTime = ifDateTime;
        this.header.put("ifDateTime", ifDateTime);
    }

    /**
     * @return 전송결과를 반환합니다.<br>
     */
    public String getIfResult() {
        return ifResult;
    }

    /**
     * @param ifResult
     */
    public void setIfResult(String ifResult) {
        this.ifResult = ifResult;
        this.header.put("ifResult", ifResult);
    }

    /**
     * @return 전송결과 실패 메시지를 반환합니다.<br>
     */
    public String getIfFailMsg() {
        return ifFailMsg;
    }

    /**
     * @param ifFailMsg
     */
    public void setIfFailMsg(String ifFailMsg) {
        this.ifFailMsg = ifFailMsg;
        this.header.put("ifFailMsg", ifFailMsg);
    }

    /**
     * @return 통신 서버ID를 반환합니다.<br>
     */
    public String getIfServerId() {
        return ifServerId;
    }

    /**
     * @param ifServerId
     */
    public void setIfServerId(String ifServerId) {
        // Server and proxy IDs are held only in fields and never written to the header.
        this.ifServerId = ifServerId;
    }


    /**
     * @return 프록시 서버 ID를 반환합니다.<br>
     */
    public String getIfProxyId() {
        return ifProxyId;
    }

    /**
     * @param ifProxyId
     */
    public void setIfProxyId(String ifProxyId) {
        this.ifProxyId = ifProxyId;
    }

    /**
     * @return 인터페이스 수신시간을 반환합니다.<br>
     */
    @Override
    public long getStart_tm() {
        return start_tm;
    }

    /**
     * @param start_tm
     */
    public void setStart_tm(long start_tm) {
        this.start_tm = start_tm;
    }

    /**
     * @return 인터페이스 전송완료(응답) 소요시간을 반환합니다.<br>
     */
    public long getDuration() {
        return duration;
    }

    /**
     * @param duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * @return 라우팅 ID를 반환합니다.<br>
     */
    public String getIfRouteId() {
        return ifRouteId;
    }

    /**
     * @param ifRouteId
     */
    public void setIfRouteId(String ifRouteId) {
        this.ifRouteId = ifRouteId;
        // Unlike setHeader, this setter also writes ifRouteId into the header map.
        this.header.put("ifRouteId", ifRouteId);
    }

    /**
     * @return 요청메시지 body
     */
    public Map<String, Object> getRequest_body() {
        return request_body;
    }

    /**
     * JSON 포맷의 응답메세지를 생성 및 반환
     * @return JSON format of response message
     */
    public String getJsonResponseMessage() {
        try {
            Map<String, Object> responseMap = new HashMap<String, Object>();
            // The header is deep-copied so removing ifMsgCnt does not alter the live header.
            Map<String, Object> copyHeaderMap = (Map<String, Object>) CommonUtils.deepCopy(header);
            copyHeaderMap.remove("ifMsgCnt");
            responseMap.put("header", copyHeaderMap);
            responseMap.put("payload", payload);

            response_message.put("response", responseMap);
            // response_message is replaced by a copy of the payload map, so the JSON is only the payload,
            // including its ifMsgCnt entry. The header map built above is not serialized.
            response_message = new HashMap<String, Object>(payload);

            Gson gson = new Gson();
            String jsonstring = gson.toJson(response_message);

            return jsonstring;
        } catch (Exception ex) {
            // Any failure during copying or serialization yields null instead of an exception, so
            // callers must check for null.
            return null;
        }
    }

    /**
     * XML 포맷의 응답메세지 생성 및 반환
     * @return XML format of response message
     */
    public String getXmlResponseMessage() {
        try {
            Map<String, Object> responseMap = new HashMap<String, Object>();
            Map<String, Object> copyHeaderMap = (Map<String, Object>) CommonUtils.deepCopy(header);
            copyHeaderMap.remove("ifMsgCnt");
            responseMap.put("header", copyHeaderMap);
            responseMap.put("payload", payload);

            response_message.put("response", responseMap);
            // Same replacement as the JSON method: only the payload map is converted to XML.
            response_message = new HashMap<String, Object>(payload);

            JSONObject json = new JSONObject(response_message);
            // XML.toString without a tag name emits the payload keys as top-level elements, not
            // under a single root.
            return XML.toString(json);
        } catch (Exception ex) {
            return null;
        }
    }
}
