/*
 * Holds one run-history record for a schedule: schedule number, start and end as strings, server
 * id, result code and exception text. Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.evvirio.eai.web.management.schedule.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class ScheduleRunHistVO extends DefaultVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private static final Logger LOG = LoggerFactory.getLogger(ScheduleRunHistVO.class);
	
	private int scheduleNo;
	
	private String startDt;
	
	private String endDt;
	
	private String svrId;
	
	private String procResultCd;
	
	private String exception;
}
