package com.evvirio.eai.web.common;

import java.io.Serializable;

import lombok.Data;

/**
 * <HR> Web 사용자 권한 VO <HR>
 */
@Data
public class PrivilegeVO implements 
Serializable {
	/**
	 * The constant serialVersionUID.
	 */
	private static final long serialVersionUID = -407065924339655709L;

	/** 메뉴ID */
	private String menuId;
	
	/** 조회권한여부 */
	private String readPrivYn = "N";
	
	/** 등록수정권한여부 */
	private String writePrivYn = "N";
	
	/** 기능권한여부 */
	private String procPrivYn = "N";

	/** 메뉴 URL */
	private String pageUrl;
	
	/** 메뉴명 */
	private String menuNm;
}
