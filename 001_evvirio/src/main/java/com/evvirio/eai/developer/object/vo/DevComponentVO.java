package com.evvirio.eai.developer.object.vo;

import lombok.Data;

/**
 * Model Object class for Developer Component data
 */
@Data
public class DevComponentVO {
    private String componentId;
    private String componentTypeCd;
    private String componentNm;
    private String componentDescr;
    /**
     * Nothing here keeps jsonSrc and xmlSrc in step with each other; either may be null.
     */
    private String jsonSrc;
    private String xmlSrc;
    private String devModeTypeCd;
}
