/*
 * Bundles a WSDL name, type code, URL and XML source with a SOAP action, operation and component
 * context.
 */
package com.evvirio.eai.developer.adapter.vo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DevWsdlVO {

	private String wsdlNm;
	private String wsdlTypeCd;
	private String soapAction;
	private String soapOperation;
	private String wsdlUrl;
	private String xmlSrc;
	private String componentContext;
	
}
