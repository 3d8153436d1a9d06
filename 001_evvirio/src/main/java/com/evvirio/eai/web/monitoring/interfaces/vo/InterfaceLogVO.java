/*
 * Carries interface log data as a mutable bean of String properties layered on DefaultVO. Callers
 * read and write it only through the plain accessors below. Lombok's @Data finds every getter and
 * setter already written, so it adds just equals, hashCode and toString. The hand-written
 * no-argument constructor also stops @Data from adding a constructor. No method checks or converts
 * a value, so whatever a caller sets, null included, comes back unchanged.
 */
package com.evvirio.eai.web.monitoring.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Equality and hashing cover only the instance fields declared here. With callSuper=false, two
 * instances that differ only in inherited DefaultVO state compare equal. Static fields are left
 * out.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class InterfaceLogVO extends DefaultVO implements Serializable {//NOPMD

	/**
	 * Every field starts as null, and callers fill it through the setters.
	 */
	public InterfaceLogVO() {
		// default constructor
	}
	

	/**
	 * A fixed serialVersionUID keeps the serialization class identifier stable instead of
	 * computing it from the class shape. Adding a field therefore does not by itself make older
	 * serialized streams unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(InterfaceLogVO.class);
	
	/**
	 * Every property is held as text, including numeric-looking ones such as duration and limit.
	 * Nothing here parses, trims or bounds them.
	 */
	private String tracking_id;
	private String route_id;
	private String proxy;
	private String instance;
	private String interface_id;
	private String version;
	private String service;
	private String sender;
	private String sender_grp;
	private String receiver;
	private String receiver_grp;
	private String _default;
	private String send_endpnt;
	private String recviver_endpnt;
	private String req_data;
	private String res_data;
	private String error;
	private String record;
	private String if_record;
	private String start;
	private String duration;
	private String status;
	private String closed;
	private String datetime;
	private String end;
	private String _id;
	private String failureOnly; 
	private String limit;
	


	/**
	 * Getters keep the field names, underscores included, so bean introspection sees properties
	 * such as tracking_id, _default and _id exactly as spelled. Renaming a method renames the
	 * property for anything that maps by name.
	 */
	public String getTracking_id() {
		return tracking_id;
	}

	public String getRoute_id() {
		return route_id;
	}

	public String getProxy() {
		return proxy;
	}

	public String getInstance() {
		return instance;
	}

	public String getInterface_id() {
		return interface_id;
	}

	public String getVersion() {
		return version;
	}

	public String getService() {
		return service;
	}

	public String getSender() {
		return sender;
	}

	public String getSender_grp() {
		return sender_grp;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceiver_grp() {
		return receiver_grp;
	}

	public String get_default() {
		return _default;
	}

	public String getSend_endpnt() {
		return send_endpnt;
	}

	public String getRecviver_endpnt() {
		return recviver_endpnt;
	}

	public String getReq_data() {
		return req_data;
	}

	public String getRes_data() {
		return res_data;
	}

	public String getError() {
		return error;
	}

	public String getRecord() {
		return record;
	}

	public String getIf_record() {
		return if_record;
	}

	public String getStart() {
		return start;
	}

	public String getDuration() {
		return duration;
	}

	public String getStatus() {
		return status;
	}

	public String getClosed() {
		return closed;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getEnd() {
		return end;
	}

	public String get_id() {
		return _id;
	}

	public String getFailureOnly() {
		return failureOnly;
	}

	public String getLimit() {
		return limit;
	}

	/**
	 * Setters assign directly without validation. String is immutable, so storing the caller's
	 * reference cannot let later changes leak in.
	 */
	public void setTracking_id(final String tracking_id) {
		this.tracking_id = tracking_id;
	}

	public void setRoute_id(final String route_id) {
		this.route_id = route_id;
	}

	public void setProxy(final String proxy) {
		this.proxy = proxy;
	}

	public void setInstance(final String instance) {
		this.instance = instance;
	}

	public void setInterface_id(final String interface_id) {
		this.interface_id = interface_id;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public void setService(final String service) {
		this.service = service;
	}

	public void setSender(final String sender) {
		this.sender = sender;
	}

	public void setSender_grp(final String sender_grp) {
		this.sender_grp = sender_grp;
	}

	public void setReceiver(final String receiver) {
		this.receiver = receiver;
	}

	public void setReceiver_grp(final String receiver_grp) {
		this.receiver_grp = receiver_grp;
	}

	public void set_default(final String _default) {
		this._default = _default;
	}

	public void setSend_endpnt(final String send_endpnt) {
		this.send_endpnt = send_endpnt;
	}

	public void setRecviver_endpnt(final String recviver_endpnt) {
		this.recviver_endpnt = recviver_endpnt;
	}

	public void setReq_data(final String req_data) {
		this.req_data = req_data;
	}

	public void setRes_data(final String res_data) {
		this.res_data = res_data;
	}

	public void setError(final String error) {
		this.error = error;
	}

	public void setRecord(final String record) {
		this.record = record;
	}

	public void setIf_record(final String if_record) {
		this.if_record = if_record;
	}

	public void setStart(final String start) {
		this.start = start;
	}

	public void setDuration(final String duration) {
		this.duration = duration;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setClosed(final String closed) {
		this.closed = closed;
	}

	public void setDatetime(final String datetime) {
		this.datetime = datetime;
	}

	public void setEnd(final String end) {
		this.end = end;
	}

	public void set_id(final String _id) {
		this._id = _id;
	}

	public void setFailureOnly(final String failureOnly) {
		this.failureOnly = failureOnly;
	}

	/**
	 * limit follows the same rule: a null or non-numeric value is stored as-is, and any parsing
	 * falls to the caller.
	 */
	public void setLimit(final String limit) {
		this.limit = limit;
	}

}
