package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

/**
 * @Class Name : DevTemplateVO
 * @Description : Template 관리를 위한 Object
 */
@Data
public class DevTemplateVO {
	private String templateId;						// Template ID
	private String templateNm;						// Template명
	private String templateTypeCd;					// Template Type 코드 
	private String sqlStmtCd;						// Template SQL문 코드
	private String swCd;							// SW 코드
	private String swVersion;						// SW Version
	private String templateContents;				// Template 내용
	private String delYn;							// 삭제 여부(Y/N)
	private String regDt;							// 등록일시
	/**
	 * Lombok derives accessor names from the field names as written, so these produce
	 * getReg_userId and setReg_userId; renaming a field changes its accessor and mapped property
	 * name.
	 */
	private String reg_userId;						// 등록자ID
	private String updtDt;							// 수정일시
	private String updt_userId;						// 수정자ID
}
