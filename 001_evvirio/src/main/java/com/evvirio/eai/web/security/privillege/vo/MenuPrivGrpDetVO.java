/*
 * Holds one menu's settings within a group as plain strings; Lombok's @Data generates accessors,
 * equals, hashCode and toString over these declared fields.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class MenuPrivGrpDetVO extends DefaultVO {
    private static final Logger LOG = LoggerFactory.getLogger(MenuPrivGrpDetVO.class);

    private String menuPrivGrp;
    private String menuId;
    private String readPrivYn;
    private String writePrivYn;
    private String procPrivYn;
    private String delYn;
    
	/**
	 * Runs the inherited init on every construction.
	 */
	public MenuPrivGrpDetVO() {
		super.init();
	}
}
