/*
 * Carries a library entry, a package name, method name and description, as String fields; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.evvirio.eai.web.management.devobj.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @FileName LibInfoVO.java
 * @Description 라이브러리정보
 */
@Data
public class LibInfoVO extends DefaultVO implements Serializable {

    private static final Logger LOG = LoggerFactory.getLogger(LibInfoVO.class);
    private static final long serialVersionUID = 1L;

    private String pkgNm;
    private String methodNm;
    private String libDescr;
    
}
