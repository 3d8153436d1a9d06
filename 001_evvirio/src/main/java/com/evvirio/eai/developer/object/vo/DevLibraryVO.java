package com.evvirio.eai.developer.object.vo;

import java.util.List;

import lombok.Data;

/**
 * Model Object class for Developer Libraries data
 */
@Data
public class DevLibraryVO {
    private String pkgNm;
    private String methodNm;
    private String text;
    private String libDescr;
    /**
     * Stays null until set; equals and hashCode compare this list's contents.
     */
    private List<DevLibraryParamsVO> attributes;
}
