/*
 * Holds one interface system record as a mutable bean. Lombok @Data generates accessors, equals,
 * hashCode and toString over all non-static fields, and the constructor runs the parent's init
 * first.
 */
package com.evvirio.eai.web.management.ifsystem.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class IfSystemVO extends DefaultVO {

    private static final Logger LOG = LoggerFactory.getLogger(IfSystemVO.class);

    /**
     * Being a primitive int, an unset system number reads as 0 rather than null.
     */
    private int systemNo;

    private String systemTypeCd;

    private String systemTypeNm;

    private String layerTypeCd;

    private String layerTypeNm;

    private String systemId;

    private String majorProcTask;

    private String svcIpDomain;

    private String svcPortInfo;

    private String protocolCd;

    private String zoneTypeCd;

    private String zoneTypeNm;

    private String ifGrpCd;

    private String ifGrpNm;

    private String ptnrId;

    private String ptnrNm;

    private String systemDescr;

    private String acsblIpMask;

    private String fwOpenComplYn;

    private String statCheckYn;

    private String connStatCd;

    private String connStatDt;

    private String delYn;

    private String srchSystemTypeCd;

    private String srchSystemId;

    /**
     * This is the only declared constructor, so Lombok adds none, and each new instance goes
     * through DefaultVO init.
     */
    public IfSystemVO(){
        super.init();
    }


}
