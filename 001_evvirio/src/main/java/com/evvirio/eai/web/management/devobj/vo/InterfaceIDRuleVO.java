/*
 * Holds the settings of a rule for building interface IDs as one bean, with a base set of fields
 * and two parallel copies of the same set: one prefixed "new" and one prefixed "up". Each ID part
 * (group, source system, target system, type, pattern) has a Use field and a UseYn field. Each
 * part except the source and target systems also has a default-value field.
 */
package com.evvirio.eai.web.management.devobj.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field here. By
 * default these skip DefaultVO's fields.
 */
@Data
public class InterfaceIDRuleVO extends DefaultVO implements Serializable{
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(InterfaceIDRuleVO.class);

	private String seqNo;

	private String prefixStr;						// 사용자정의

	private String ifGrpCdUse;						// 채번룰 사용 여부
	private String ifGrpCdUseYn;					// 사용자정의
	private String srcSystemIdUse;
	private String srcSystemIdUseYn;
	private String trgtSystemIdUse;
	private String trgtSystemIdUseYn;
	private String ifTypeCdUse;
	private String ifTypeCdUseYn;
	private String ifPatternCdUse;
	private String ifPatternCdUseYn;

	/**
	 * Kept as a String here, while both prefixed copies hold the length as an int.
	 */
	private String seqNoLen;

	private String grpDefaultVal;					// 그룹 사용자 정의
	private String systemDefaultVal;				// 시스템 사용자 정의
	private String typeDefaultVal;					// 인터페이스유형 사용자정의
	private String patternDefaultVal;				// 연계패턴 사용자정의

	private String applyStartDt;
	private String applyEndDt;

	private String nextIfId;

	private String simulationPop;
	private String simulationTextArea;

	private String srhPrefixStr;					// 사용자정의

	//신규추가
	private String newPrefixStr;					// 사용자정의

	private String newIfGrpCdUse;					// 채번룰 사용 여부
	private String newIfGrpCdUseYn;					// 사용자정의
	private String newSrcSystemIdUse;
	private String newSrcSystemIdUseYn;
	private String newTrgtSystemIdUse;
	private String newTrgtSystemIdUseYn;
	private String newIfTypeCdUse;
	private String newIfTypeCdUseYn;
	private String newIfPatternCdUse;
	private String newIfPatternCdUseYn;

	/**
	 * A primitive int, so it stays 0 rather than null when never set.
	 */
	private  int newSeqNoLen = 0;

	//수정추가
	private String upPrefixStr;						// 사용자정의

	private String upIfGrpCdUse;						// 채번룰 사용 여부
	private String upIfGrpCdUseYn;					// 사용자정의
	private String upSrcSystemIdUse;
	private String upSrcSystemIdUseYn;
	private String upTrgtSystemIdUse;
	private String upTrgtSystemIdUseYn;
	private String upIfTypeCdUse;
	private String upIfTypeCdUseYn;
	private String upIfPatternCdUse;
	private String upIfPatternCdUseYn;

	private  int upSeqNoLen = 0;

	/**
	 * Only the "up" set carries its own sequence number and next ID.
	 */
	private String upSeqNo;

	private String upNextIfId;

}
