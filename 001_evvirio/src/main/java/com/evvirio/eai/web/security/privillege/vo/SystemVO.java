/*
 * Declares no fields, so Lombok's generated equals and hashCode ignore all inherited DefaultVO
 * state.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class SystemVO extends DefaultVO {
    private static final Logger LOG = LoggerFactory.getLogger(SystemVO.class);
    
    
}
