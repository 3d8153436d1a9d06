package com.evvirio.eai.web.monitoring.interfaces.vo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 자동연계IF - IF 수행이력 Tracking ID VO
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class IfSummaryTrackingIdVO implements Serializable {

	/**
	 * Kept at 1 so serialized instances stay compatible while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so the Lombok-generated equals, hashCode and toString skip it.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(IfSummaryTrackingIdVO.class);
	
	/* partitionDt */
	private int partitionDt;
	
	/* IF ID */
	private String ifId;
	
	/* IF Version No */
	private String ifVerNo;
	
	/* IF Tracking ID */
	private String ifTrackingId;

	/* Event Time */
	private String eventTime;

	/* Status */
	private String status;
	
	/* 처리일시 */
	private String procDt;
	
	/* Body 포함 여부 */
	private String bodyYn;
	
	/* 상관 Key */
	private String corelationKey;
}
