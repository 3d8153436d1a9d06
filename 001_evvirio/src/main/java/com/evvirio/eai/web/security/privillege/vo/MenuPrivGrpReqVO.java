/*
 * Holds group request fields as plain strings, keeping separate variants such as adminPrivGrpY,
 * adminPrivGrpYn and adminPrivGrpN side by side; nothing here keeps them consistent.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class MenuPrivGrpReqVO extends DefaultVO {
    private static final Logger LOG = LoggerFactory.getLogger(MenuPrivGrpReqVO.class);
 
    private String menuPrivGrp;
    private String menuPrivGrpNm;
    private String adminPrivGrpY;
    private String adminPrivGrpYn;
    private String adminPrivGrpN;
    private String otpUseYn;
    private String otpUseY;
    private String otpUseN;
    private String isUserPriv;
    private String userId;
    
    /**
     * Calls the inherited init on every construction.
     */
    public MenuPrivGrpReqVO() {
		super.init();
	}
    
}
