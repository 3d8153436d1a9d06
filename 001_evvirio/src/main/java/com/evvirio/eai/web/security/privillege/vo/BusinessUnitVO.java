/*
 * Holds a business unit's id, name, type code and type name as four nullable String fields with
 * plain getters and setters. It declares no equals, hashCode or toString of its own, so those come
 * from DefaultVO or Object rather than from these four fields.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessUnitVO extends DefaultVO {
    private static final Logger LOG = LoggerFactory.getLogger(BusinessUnitVO.class);
    /**
     * Calls DefaultVO's init during construction; what init sets is defined in DefaultVO. All four
     * fields start as null.
     */
    public BusinessUnitVO() { super.init();}

    private String busiUnitId;
    private String busiUnitTypeCd;
    private String busiUnitTypeNm;
    private String busiUnitNm;

    public String getBusiUnitId() {
        return busiUnitId;
    }

    public void setBusiUnitId(String busiUnitId) {
        this.busiUnitId = busiUnitId;
    }

    public String getBusiUnitTypeCd() {
        return busiUnitTypeCd;
    }

    public void setBusiUnitTypeCd(String busiUnitTypeCd) {
        this.busiUnitTypeCd = busiUnitTypeCd;
    }

    public String getBusiUnitTypeNm() {
        return busiUnitTypeNm;
    }

    public void setBusiUnitTypeNm(String busiUnitTypeNm) {
        this.busiUnitTypeNm = busiUnitTypeNm;
    }

    public String getBusiUnitNm() {
        return busiUnitNm;
    }

    public void setBusiUnitNm(String busiUnitNm) {
        this.busiUnitNm = busiUnitNm;
    }
}
