/*
 * Holds one interface guide document's data as plain strings plus raw workflow image bytes, so it
 * can be serialized and passed between layers.
 */
package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field; arrays are
 * compared by content.
 */
@Data
public class InterfaceGuideDocInfoVO extends DefaultVO implements Serializable  {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(InterfaceGuideDocInfoVO.class);

	private String ifId;
	private String ifVerNo;
	private String docVer;
	/**
	 * Held as a String, so no date format is enforced here.
	 */
	private String deployDt;
	private String deployerNm;
	private String mdfyDesc;
	private byte[] wrkflwImg;
	private String guideFilePath;
	private String guideFileNm;
	private String reqSmplXml;
	private String resSmplXml;
	
	private String lob;
	private String ifNm; //인터페이스 명
	private String srcSystemId; //연계원천시스템 ID
	private String trgtSystemId; //연계대상시스템 ID
	private String ifTypeCd; //연계유형
	
}
