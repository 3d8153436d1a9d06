/*
 * Lombok-generated serializable bean that carries a partner group and its search criteria: group
 * id and name, country, business unit, partner type name, partner id and an apply period. equals
 * and hashCode cover only these fields and not those of DefaultVO.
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
public class PartnerGroupVO extends DefaultVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(PartnerGroupVO.class);

    private String ptnrGrpId;
    private String countryNm;
    private String countryCd;
    private String busiUnitId;
    /**
     * The apply dates are held as plain strings, so this class does no parsing or range checking
     * on them.
     */
    private String applyStartDt;
    private String applyEndDt;
    private String ptnrGrpNm;
    private String ptnrTypeNm;
    private String ptnrId;

}
