/*
 * Carries one SQL resource record, its source text plus system, adapter and deploy fields, as a
 * Jackson-bound bean; Lombok generates accessors, equals, hashCode and toString, and equality
 * covers only the eleven fields declared here.
 */
package com.evvirio.eai.web.development.resource.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 개발 자원 > SQL관리 항목 VO 클래스
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = false)
public class SqlDevelopVO extends DefaultVO implements Serializable {
    private static final Logger LOG = LoggerFactory.getLogger(SqlDevelopVO.class);
    private static final long serialVersionUID = 1L;

    private String sqlFileNm;
    private String srcSystemId;
    private String trgtSystemId;
    /**
     * Holds the SQL text as one String, with no size or syntax check in this class.
     */
    private String sqlSrc;
    private String systemNo;
    private String adapterNo;

    private String resourceType;
    private String deployCmdCd;
    private String deployCmdNm;
    private String deployYn;
    private String fileName;
}
