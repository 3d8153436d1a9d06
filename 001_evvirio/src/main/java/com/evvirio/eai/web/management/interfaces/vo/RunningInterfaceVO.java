/*
 * Serializable value object holding string fields, a BigInteger sequence number and a keyword
 * array, with Lombok generating accessors, equality and toString.
 */
package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;
import java.math.BigInteger;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Equality and hash codes use only the fields declared here, so objects differing only in
 * inherited DefaultVO state count as equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class RunningInterfaceVO extends DefaultVO implements Serializable {
    private static final Logger LOG = LoggerFactory.getLogger(RunningInterfaceVO.class);
    /**
     * Fixed id keeps serialized forms readable across recompiles.
     */
    private static final long serialVersionUID = 1L;
    private String ifId;
    private String ifVerNo;
    private BigInteger deploySeqNo;
    private String ifNm;
    private String ifGrpCd;
    private String srcSystemId;
    private String trgtSystemId;
    private String ifTypeCd;
    private String ifPatternCd;
    private String bodyLoggingYn;
    private String ifStatCd;
    private String ifStatDt;
    private String xmlSrc;
    private String beanScript;
    private String ifDeployDt;
    private String keyword;
    /**
     * Lombok's getter and setter pass the array reference itself, so callers share it.
     */
    private String[] keywordList;
    private String guideFilePath;
    private String guideFileNm;

}
