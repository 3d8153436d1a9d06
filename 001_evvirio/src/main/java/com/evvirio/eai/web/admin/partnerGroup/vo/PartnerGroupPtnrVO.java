/*
 * Lombok-generated serializable bean linking one partner to a partner group, with country details,
 * the partner name and a use flag. equals and hashCode ignore DefaultVO fields because callSuper
 * is false.
 */
package com.evvirio.eai.web.admin.partnerGroup.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = false)
public class PartnerGroupPtnrVO extends DefaultVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(PartnerGroupPtnrVO.class);

    private String ptnrGrpId;
    private String countryNm;
    private String countryCd;
    private String ptnrId;
    /**
     * savePartnerGroupPtnrList sets this field to its bulk flag, replacing any value the caller
     * put here.
     */
    private String useYn;
    private String ptnrNm;

}
