/*
 * Carries an adapter's fields together with fields of its system, as a Lombok @Data object with
 * generated accessors, toString, equals and hashCode. The constructor runs the inherited init()
 * first, and equality ignores the fields inherited from DefaultVO.
 */
package com.evvirio.eai.web.management.ifsystem.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = false)
public class AdapterVO extends DefaultVO {

    private static final Logger LOG = LoggerFactory.getLogger(AdapterVO.class);

    /**
     * These are primitive ints, so an unset number reads as 0 rather than null.
     */
    private int systemNo;

    private int adapterNo;

    private int sortOrderNo;

    private String adapterTypeCd;

    private String adapterTypeNm;

    private String adapterNm;

    private String adapterDescr;

    private String adapterStatCd;

    private String adapterStatNm;

    private String adapterStatDt;

    private String swCd;

    private String swVersion;

    private String beanId;

    private String beanScript;

    private String useYn;

    private String delYn;

    /**
     * These are two separate lists with no check that their sizes match, and each may be null
     * until set.
     */
    private List<String> paramNm;

    private List<String> paramVal;

    private String systemId;

    private String systemTypeCd;

    private String systemTypeNm;

    private String systemDescr;

    private String srchSystemTypeCd;

    private String srchSystemId;

    private String srchAdapterTypeCd;

    private String srchAdapterStatCd;


    public AdapterVO() {
        super.init();
    }

}
