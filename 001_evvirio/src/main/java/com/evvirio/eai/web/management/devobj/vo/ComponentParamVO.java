/*
 * Carries one component parameter definition as String fields; Lombok @Data generates accessors,
 * equals, hashCode and toString, and Jackson ignores unknown JSON properties when binding.
 */
package com.evvirio.eai.web.management.devobj.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @FileName ComponentParamVO.java
 * @Description 컴포넌트 파라미터
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComponentParamVO extends DefaultVO implements Serializable {

    private static final Logger LOG = LoggerFactory.getLogger(ComponentParamVO.class);
    /**
     * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    // 컴포넌트Id
    private String componentId;
    // 파라미터명
    private String paramNm;
    // 순번
    private String seqNo;
    // 라벨표시문자열
    private String labelTxt;
    // tag타입
    private String tagTypeCd;
    /**
     * Name kept beside tagTypeCd; nothing here derives one from the other, so each is set on its
     * own.
     */
    private String tagTypeNm;
    // 값타입
    private String valTypeCd;
    private String valTypeNm;
    // 파라미터 분류
    private String paramTypeCd;
    private String paramTypeNm;
    // 파라미터설명
    private String paramDesc;
    // 값LIST
    private String paramValList;
    // 기본값
    private String defaultVal;
    // 필수여부
    private String mandatoryYn;
    // 표시여부
    private String displayYn;
    
}
