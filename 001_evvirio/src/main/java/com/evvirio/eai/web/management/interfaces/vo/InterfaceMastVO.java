/*
 * Carries one interface record as a Lombok @Data bean with generated getters, setters and
 * toString; equals and hashCode compare only the fields declared here, ignoring those inherited
 * from DefaultVO.
 */
package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 인터페이스 관리 VO
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class InterfaceMastVO extends DefaultVO implements Serializable {

	/**
	 * Keep this value fixed unless serialized instances must stop deserializing into changed
	 * versions of the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Lombok skips static fields, so the logger gets no accessors and stays out of equality.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(InterfaceMastVO.class);

	private String ifId;		
	private String ifVerNo;		
	private String devModeTypeCd;
	private String ifNm;		
	private String ifGrpCd;		
	private String srcSystemId;		
	private String trgtSystemId;	
	private String ifTypeCd;		
	private String ifPatternCd;		  
	private String jsonSrc;      
	private String xmlSrc;       
	private String beanScript;      
	private String msgSample;       
	private String ifDiagram;       
	private String useYn;       
	private String uploadedYn;       
	private String uploadedDt;      
	private String deployYn;     
	private String startDate;       
	private String endDate;     
	private String bodyLoggingYn;      
	private String trPoolUseYn;      
	/**
	 * Being primitive ints, trMin and trMax default to 0 rather than null when unset.
	 */
	private int trMin;      
	private int trMax;             
	private String gblTranUseYn;    
	private String rfcNmTxt;      
	private String tableNmTxt;     
}
