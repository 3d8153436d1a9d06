/*
 * Carries a WSDL resource's name, URL, XML source, SOAP details and deploy state as strings.
 * Lombok supplies the accessors, and Jackson skips unknown JSON properties.
 */
package com.evvirio.eai.developer.resource.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * Equals and hashCode include DefaultVO's inherited fields as well as those declared here.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WsdlDevelopVO extends DefaultVO implements Serializable {
    	
	/**
	 * Fixed serialization version id; deserializing fails if the receiving class declares a
	 * different value.
	 */
	private static final long serialVersionUID = 1L;
	
    private String wsdlNm;
    private String wsdlTypeCd;
    private String wsdlUrl;
    private String xmlSrc;
    private String srcSystemId;
    private String trgtSystemId;    
    private String componentContext;
    private String soapAction;
    private String inputSpec;
    private String outputSpec;    
    private String resourceType;
    private String deployCmdCd;
    private String deployCmdNm;
    private String deployYn;
    private String fileName;
    private String status;
}
