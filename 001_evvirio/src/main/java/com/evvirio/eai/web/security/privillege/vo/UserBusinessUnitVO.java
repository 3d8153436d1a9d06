package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * com.evvirio.eai.web.security.privillege.vo
 * UserBusinessUnitVO.java
 *
 * 사용자 업무단위 클래스
 * </pre>
 */
public @Data class UserBusinessUnitVO
    extends DefaultVO {

    /**
     * Unused in this class; per-class logger kept alongside the Lombok-generated accessors.
     */
    private static final Logger LOG = LoggerFactory.getLogger(UserBusinessUnitVO.class);

    /*
     * 기본 필드
     */
    /** 업무단위 ID */
    private String busiUnitId;
    /** 업무단위 타입 코드 */
    private String busiUnitTypeCd;
    /** 업무단위 타입 명 */
    private String busiUnitTypeNm;
    /** 업무단위 명 */
    private String busiUnitNm;
    /** 적용 시작 일시 */
    private String applyStartDt;
    /** 적용 종료 일시 */
    private String applyEndDt;
    /** 등록자 ID */
    private String regUserId;
    /** 등록 일시 */
    private String regDt;

    /*
     * 조인 필드
     */
    /** 사용자 ID */
    private String userId;

    public UserBusinessUnitVO() {
        super.init();
    }
}
