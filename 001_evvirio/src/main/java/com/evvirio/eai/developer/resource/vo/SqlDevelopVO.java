/*
 * Holds an SQL resource's source, linked systems and deploy details as plain strings. Lombok
 * generates the accessors, and Jackson ignores unknown JSON properties when binding.
 */
package com.evvirio.eai.developer.resource.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * Equality and hash code also compare fields inherited from DefaultVO, so objects with matching
 * fields here can still be unequal.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class SqlDevelopVO extends DefaultVO implements Serializable {
    	
	private static final long serialVersionUID = 1L;
	
    private String sqlFileNm;
    private String srcSystemId;
    private String trgtSystemId;	
    private String sqlSrc;
    private String systemNo;
    private String adapterNo;
    private String resourceType;    
    private String deployCmdCd;
    private String deployCmdNm;    
    private String deployYn;
    private String fileName;    
    private String status;    
}
