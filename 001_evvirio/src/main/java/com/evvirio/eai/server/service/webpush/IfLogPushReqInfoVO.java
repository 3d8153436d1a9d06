package com.evvirio.eai.server.service.webpush;

/**
 * Plain holder for a server id and system id; it has no validation and no defaults.
 */
public class IfLogPushReqInfoVO {

	private String svr_id;
	private String system_id;
	/**
	 * @return the svr_id
	 */
	public String getSvr_id() {
		return svr_id;
	}
	/**
	 * @param svr_id the svr_id to set
	 */
	public void setSvr_id(String svr_id) {
		this.svr_id = svr_id;
	}
	/**
	 * @return the system_id
	 */
	public String getSystem_id() {
		return system_id;
	}
	/**
	 * @param system_id the system_id to set
	 */
	public void setSystem_id(String system_id) {
		this.system_id = system_id;
	}
}
