/*
 * One row of SQL execution history: its sequence number, bean id, execution time as a string, and
 * the statement text.
 */
package com.evvirio.eai.web.management.devobj.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 온라인SQL테스트내역을 처리하기위한 VO 클래스
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class SqlExecHistVO extends DefaultVO {

	private static final Logger LOG = LoggerFactory.getLogger(SqlExecHistVO.class);

	/**
	 * Runs DefaultVO's init on every new instance, before any setter can be called.
	 */
	public SqlExecHistVO() {
		super.init();
	}
	
	/** 일련번호(자동) */
	private int recSeqNo;
	
	/** 빈ID */
	private String beanId;

	/** SQL실행일시 */
	private String execDt;

	/** SQL문장 */
	private String sqlStr;
}
