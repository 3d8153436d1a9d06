package com.evvirio.eai.developer.object.vo;

import lombok.Data;

/**
 * Model Object class for Developer Object Types data
 */
@Data
public class DevObjectTypeVO {
    private String codeId;
    private String codeVal;
    private String codeValNm;
    /**
     * Held as a plain string, null until set, with no parsing here.
     */
    private String filterCond1Str;
}
