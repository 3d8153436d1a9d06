/*
 * Carries one WSDL resource record as a Jackson-bound bean, pairing the WSDL source and endpoint
 * fields with the same deploy fields SqlDevelopVO declares; Lombok generates accessors, equals,
 * hashCode and toString, and equality ignores DefaultVO's inherited fields.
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
 * 개발 자원 > WSDL관리 항영 VO Class
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = false)
public class WsdlDevelopVO extends DefaultVO implements Serializable {
    private static final Logger LOG = LoggerFactory.getLogger(WsdlDevelopVO.class);
    private static final long serialVersionUID = 1L;

    private String wsdlNm;
    private String wsdlTypeCd;
    private String wsdlUrl;
    /**
     * Raw XML kept as an unparsed String, with no well-formedness check here.
     */
    private String xmlSrc;
    private String componentContext;
    private String srcSystemId;
    private String trgtSystemId;
    private String soapAction;
    private String inputSpec;
    private String outputSpec;

    private String resourceType;
    private String deployCmdCd;
    private String deployCmdNm;
    private String deployYn;
    private String fileName;
}
