package com.evvirio.eai.web.admin.sqldict.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQL 사전에 대한 [VIEW] 정보
 */
@Data
public class SqldictVO extends DefaultVO implements Serializable {

    /**
     * Logger Setting
     */
    private static final Logger LOG = LoggerFactory.getLogger(SqldictVO.class);

    /**
     * Serialization version for this VO, which implements Serializable; keep it unchanged unless
     * an incompatible change to the stored fields is intended.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 검색 삭제여부
     */
    private String srhDelYn;
     /**
     * 검색 시스템구분코드
     */
    private String srhSwCd;
     /**
     * 검색 sql코드
     */
    private String srhSqlCd;

    /**
     * 레코드순번번호
     */
    private int recSeqNo;
    /**
     * 시스템구분코드
     */
    private String swCd;
    /**
     * 시작버전
     */
    private String fromVer;
    /**
     * 종료버전
     */
    private String toVer;
    /**
     * sql코드
     */
    private String sqlCd;
    /**
     * sql문자열
     */
    private String sqlStr;
    /**
     * 삭제여부
     */
    private String delYn;
    /**
     * 시스템구분명
     */
    private String swCdNm;
    /**
     * sql명
     */
    private String sqlCdNm;

}
