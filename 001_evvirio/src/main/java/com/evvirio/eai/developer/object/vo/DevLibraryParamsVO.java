package com.evvirio.eai.developer.object.vo;

import lombok.Data;

/**
 * Model Object class for Developer Library parameters data
 */
@Data
public class DevLibraryParamsVO {
    /**
     * Every field starts null; Lombok generates accessors, equals and hashCode over them.
     */
    private String paramNm;
    private String valTypeCd;
    private String paramDesc;
}
