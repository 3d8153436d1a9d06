/*
 * Holds one type code entry, with its ID, name, code and value, as a serializable value object.
 * Lombok's @Data supplies getters, setters and toString.
 */
package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = false)
public class IfFldTypeCdVO extends DefaultVO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private static final Logger LOG = LoggerFactory.getLogger(IfFldTypeCdVO.class);
	
	private String typeCdId;	// 타입코드ID
	private String typeCdNm;	// 타입코드명
	private String typeCd;		// 타입코드
	private String typeCdVal;	// 타입코드값
}
