/*
 * Carries one parameter of a library method: package and method name, parameter name, position,
 * value type code and description.
 */
package com.evvirio.eai.web.management.devobj.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok generates the accessors, and equals and hashCode compare only the fields declared here,
 * not those inherited from DefaultVO.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class LibParamsVO extends DefaultVO implements Serializable {

	private static final Logger LOG = LoggerFactory.getLogger(LibParamsVO.class);

	/** 일련번호(자동) */
	private static final long serialVersionUID = 1L;

	/** 패키지명 */
	private String pkgNm;

	/** 메소드명 */
	private String methodNm;

	/** 패러미터명 */
	private String paramNm;

	/** 패러미터순번 */
	private int seqNo;

	/** 값유형코드 */
	private String valTypeCd;

	/** 패러미터설명 */
	private String paramDesc;

}
