package com.evvirio.eai.web.admin.template.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * callSuper=false makes equals and hashCode ignore the fields inherited from DefaultVO.
 */
@EqualsAndHashCode(callSuper=false)
@Data
public class TemplateVO extends DefaultVO implements Serializable {

	private static final Logger LOG = LoggerFactory.getLogger(TemplateVO.class);
	private static final long serialVersionUID = 1L;
	/** 	검색 - 템플릿 유형 코드 */
	private	String srhTemplateTypeCd;
	/** 	검색 - 템플릿 명 */
	private	String srhTemplateNm;	
	/** 	SW 유형 */
	private	String srhSwCd;	
	/** 	SQL 유형 */
	private	String srhSqlStmtCd;
	
	
	/** 	템플릿 ID */
	private	String templateId;
	/** 	템플릿 명 */
	private	String templateNm;
	/** 	템플릿 유형 코드 */
	private	String templateTypeCd;
	/** 	SQL 유형 */
	private	String sqlStmtCd;
	/** 	SW 유형 */
	private	String swCd;
	/** 	SW 버전 */
	private	String swVersion;
	/** 	템플릿 내용 */
	private	String templateContents;
	/** 	 삭제 여부 */
	private	String delYn;
	
	/** 	템플릿 유형 명 */
	private	String templateTypeCdNm;
	/** 	SQL 명 */
	private	String sqlStmtCdNm;
	/** 	SW 명 */
	private	String swCdNm;
	
	/** 템플릿 파라메타명*/
	private String paramNm;
	/** 표시 순서*/
	private int dispOrder;
	/** 값 유형*/
	private String valTypeCd;
	/** 기본값*/
	private String defaultVal;
	/** 설명*/
	private String paramDesc;

}
