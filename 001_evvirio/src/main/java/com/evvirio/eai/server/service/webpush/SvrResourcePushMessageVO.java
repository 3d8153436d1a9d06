package com.evvirio.eai.server.service.webpush;

import java.util.Date;

/**
 * 서버 리소스 푸시 메세지용 MODEL
 */
public class SvrResourcePushMessageVO {
	
	/**
	 * Primitive percentages default to 0.0 until set, so an unset reading and a real zero look the
	 * same; summary_dt stays null until set.
	 */
	private String svr_no;
	private double cpu_used_per;
	private double mem_used_per;
	private double disk_used_per;
	private Date summary_dt;


	/**
	 * @return the svr_no
	 */
	public String getSvr_no() {
		return svr_no;
	}
	/**
	 * @param svr_no the svr_no to set
	 */
	public void setSvr_no(String svr_no) {
		this.svr_no = svr_no;
	}
	/**
	 * @return the cpu_used_per
	 */
	public double getCpu_used_per() {
		return cpu_used_per;
	}
	/**
	 * @param cpu_used_per the cpu_used_per to set
	 */
	public void setCpu_used_per(double cpu_used_per) {
		this.cpu_used_per = cpu_used_per;
	}
	/**
	 * @return the mem_used_per
	 */
	public double getMem_used_per() {
		return mem_used_per;
	}
	/**
	 * @param mem_used_per the mem_used_per to set
	 */
	public void setMem_used_per(double mem_used_per) {
		this.mem_used_per = mem_used_per;
	}
	/**
	 * @return the disk_used_per
	 */
	public double getDisk_used_per() {
		return disk_used_per;
	}
	/**
	 * @param disk_used_per the disk_used_per to set
	 */
	public void setDisk_used_per(double disk_used_per) {
		this.disk_used_per = disk_used_per;
	}
	/**
	 * @return the summary_dt
	 */
	public Date getSummary_dt() {
		return summary_dt;
	}
	/**
	 * @param summary_dt the summary_dt to set
	 */
	public void setSummary_dt(Date summary_dt) {
		this.summary_dt = summary_dt;
	}	
}
