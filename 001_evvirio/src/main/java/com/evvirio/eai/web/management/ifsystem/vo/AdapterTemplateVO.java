/*
 * Holds one adapter template record as a Lombok @Data object; its generated equals and hashCode
 * compare only the fields declared here, not those of DefaultVO.
 */
package com.evvirio.eai.web.management.ifsystem.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = false)
public class AdapterTemplateVO extends DefaultVO {

    private static final Logger LOG = LoggerFactory.getLogger(AdapterTemplateVO.class);

    private String templateId;

    private String templateNm;

    private String templateTypeCd;

    private String sqlStmtCd;

    private String swCd;

    private String swVersion;

    private String templateContents;

    private String delYn;


    /**
     * Package-private, so only this package can construct it; it runs the inherited init() first.
     */
    AdapterTemplateVO() {
        super.init();
    }

}
