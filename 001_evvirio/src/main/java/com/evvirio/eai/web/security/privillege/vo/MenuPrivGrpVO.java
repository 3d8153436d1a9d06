/*
 * Holds one group record as strings, one field per setting plus a user id; @Data's generated
 * equals and hashCode compare only these declared fields, not inherited DefaultVO ones.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class MenuPrivGrpVO extends DefaultVO {
    private static final Logger LOG = LoggerFactory.getLogger(MenuPrivGrpVO.class);

    private String menuPrivGrp;
    private String menuPrivGrpNm;
    private String adminPrivGrpYn;
    private String otpUseYn;
    private String delYn;
    private String isUserPriv;
    private String userId;
    
    public MenuPrivGrpVO() {
		super.init();
	}
    
}
