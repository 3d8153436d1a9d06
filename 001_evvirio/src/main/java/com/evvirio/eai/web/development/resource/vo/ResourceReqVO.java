/*
 * Carries resource request parameters as a Jackson-bound bean; Lombok generates accessors, equals,
 * hashCode and toString, and equality compares only these six fields, not those inherited from
 * DefaultVO.
 */
package com.evvirio.eai.web.development.resource.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 리소스 관리 항목 Request Class
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = false)
public class ResourceReqVO extends DefaultVO implements Serializable {
    private static final Logger LOG = LoggerFactory.getLogger(ResourceReqVO.class);
    private static final long serialVersionUID = 1L;

    /**
     * Stays null when absent from the JSON; unknown JSON properties are skipped, not rejected.
     */
    private String resourceType;
    private String srcSystemId;
    private String trgtSystemId;
    private String wsdlTypeCd;
    private String fileNm;
    private String deployYn;

}
