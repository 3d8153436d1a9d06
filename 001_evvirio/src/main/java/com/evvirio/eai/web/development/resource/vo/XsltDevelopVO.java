/*
 * Plain string value object bound from JSON, with Lombok @Data generating getters, setters,
 * equals, hashCode and toString for its fields.
 */
package com.evvirio.eai.web.development.resource.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so requests may carry
 * extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class XsltDevelopVO extends DefaultVO implements Serializable {
	private static final Logger LOG = LoggerFactory.getLogger(XsltDevelopVO.class);
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String xsltFileNm;
	private String srcSystemId;
	private String trgtSystemId;
	private String xmlSrc;
	private String resourceType;
	private String deployCmdCd;
	private String deployCmdNm;
	private String deployYn;
	private String fileName;
}
