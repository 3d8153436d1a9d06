/*
 * A mutable bean built by Lombok's @Data, which generates a getter and setter for each non-static
 * field, plus equals, hashCode and toString from this class's own fields.
 */
package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class DeployVO extends DefaultVO implements Serializable{
	/**
	 * Fixed so serialized instances survive compatible field changes; altering it makes earlier
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so Lombok adds no accessor for it and serialization skips it.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(DeployVO.class);
	private String ifId;
	private String ifVerNo;
	private String ifNm;
	private String ifTypeCd;
	private String ifGrpCd;
	private String ifPatternCd;
	private String devModeTypeCd;
	private String ifTypeCdNm;
	private String ifGrpCdNm;
	private String ifPatternCdNm;
	private String devModeTypeCdNm;
	private String useYn;
	private String useYnStatCd;
	private String deploycomplete;
	private String pjtNm;
	private String srcSystemId;
	private String trgtSystemId;
	private String ifStatDt;
	private String uploadedyn;
	private String uploadeddt;
	private String xmlSrc;
	private String jsonSrc;
	private String beanScript;
	private String msgSample;
	private String trPoolUseYn;
	private String trMin;
	private String trMax;
	private String ifStatCdNm;
	private String gblTranUseYn;
	private String srhPjtNm;
	private String srhUpdtDtFrom;
	private String srhUpdtDtTo;
	private String srhIfGrpCd;
	private String srhIfId;
	private String srhIfNm;
	private String srhDeployYn;
	
	/**
	 * Primitive long: it defaults to 0 and cannot hold null, unlike the String fields, which
	 * default to null.
	 */
	private long deploySeqNo;
	private String deployUserId;
	private String ifDeployDt;
	private String deployCmdCd;
	private String deployRsltCd;
	private String deployCmdCdNm;
	private String deployRsltCdNm;
	private String exception;

	private String srhHistIfId;
	private String srhHistDeployDtFrom;
	private String srhHistDeployDtTo;
	private String bodyLoggingYn;
	private String useYnNm;
	private String pjtNo;
	private String pjtDescr;
	private String userId;
	private String publicYn;
	
	private String srhFromHour;
	private String srhToHour;
}
