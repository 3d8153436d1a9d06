/*
 * Holds one field type code entry (its ID, name, code and value) as a serializable value object,
 * with Lombok generating the accessors, toString, equals and hashCode.
 */
package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Because callSuper is false, equals and hashCode compare only the four fields declared here and
 * ignore any state inherited from DefaultVO.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class InterfaceFieldTypeCdVO extends DefaultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = LoggerFactory.getLogger(InterfaceFieldTypeCdVO.class);
	
	// 유형코드ID 유형코드ID
	private String typeCdId;

	// 유형코드명 유형코드명
	private String typeCdNm;

	// 유형코드
	private String typeCd;

	// 유형코드값 유형코드값
	private String typeCdVal;

}
