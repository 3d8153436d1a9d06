/*
 * Carries one interface's monitoring data (identity, group, type, systems, pattern, status,
 * version, deployment and run statistics) as a Jackson-mapped bean whose accessors, equals,
 * hashCode and toString come from Lombok.
 */
package com.evvirio.eai.web.monitoring.interfaces.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSON properties with no matching field are dropped during deserialization instead of failing it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper=false)
public class TransitionVO extends DefaultVO implements Serializable{
	private final static Logger LOG = LoggerFactory.getLogger(TransitionVO.class);
	private static final long serialVersionUID = 1L;
	
	private String ifId;            
	private String ifGrpCd;         
	private String ifGrpNm;
	private String ifTypeCd;        
	private String ifTypeNm;        
	private String srcSystemId;     
	private String trgtSystemId;    
	private String ifPatternCd;     
	private String ifPatternNm;     
	private String ifStatCd;        
	private String ifStatNm;        

	/**
	 * Lombok still generates getStartDt and setStartDt for this capitalised field.
	 */
	private String StartDt;         
	private String endDt;           
	private String ifVerNo;         
	private String deploySeqNo;     
	/**
	 * Counts and durations are kept as strings; no numeric parsing happens here.
	 */
	private String successCnt;      
	private String failCnt;         
	private String maxDuration;     
	private String minDuration;     
	private String avgDuration;     
	
	private String statTime;
	
	/**
	 * Jackson's default bean deserialization needs this no-argument constructor before calling the
	 * setters.
	 */
	public TransitionVO(){
	}
}
