/*
 * Carries one menu entry with its page, parent and read, write and process permission fields as a
 * Lombok @Data bean with generated accessors, equals, hashCode and toString.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 메뉴 정보
 */
@Data
public class MenuInfoVO extends DefaultVO {

	private static final Logger LOG = LoggerFactory.getLogger(MenuInfoVO.class);
	
	private String menuId;
	private String menuDescr;
	private String sortOrderNo;
	private String pageNm;
	private String pageUrl;
	private String parentMenuId;
	private String parentPageNm;
	private String readPrivYn;
	private String writePrivYn;
	private String procPrivYn;
	private String menuPrivGrp;
	private String menuPrivGrpNm;
	private String editType;
	
	/**
	 * Calls the inherited init() so every new instance gets DefaultVO's setup.
	 */
	public MenuInfoVO() {
		super.init();
	}
}
