/*
 * Carries a component's base record, its type codes with paired names and its JSON and XML source
 * text, as String fields with Lombok-generated accessors.
 */
package com.evvirio.eai.web.management.devobj.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @FileName ComponentVO.java
 * @Description 컴포넌트 기본정보
 */
@Data
public class ComponentVO extends DefaultVO implements Serializable {

    private static final Logger LOG = LoggerFactory.getLogger(ComponentVO.class);
    /**
     * Fixed at 1; changing it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    // 컴포넌트Id
    private String componentId;
    // 개발모드코드
    private String devModeTypeCd;
    /**
     * Set independently of devModeTypeCd; no code here keeps them in step.
     */
    private String devModeTypeNm;
    // 끝점유형코드
    private String endPntTypeCd;
    private String endPntTypeNm;
    // 컴포넌트유형코드
    private String componentTypeCd;
    private String componentTypeNm;
    // 컴포넌트명
    private String componentNm;
    // 컴포넌트설명
    private String componentDescr;
    // JSON소스
    private String jsonSrc;
    // XML소스
    private String xmlSrc;
    // 삭제여부
    private String delYn;
  
}
