package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * com.evvirio.eai.web.security.privillege.vo
 * UserMenuPrivGrpVO.java
 *
 * 사용자별 메뉴 권한 그룹 매핑 클래스
 * </pre>
 */
public @Data class UserMenuPrivGrpVO
    extends DefaultVO {

    /**
     * Unused in this class; logger named after this class.
     */
    private static final Logger LOG = LoggerFactory.getLogger(UserMenuPrivGrpVO.class);

    /*
     * 기본 필드
     */
    /** 사용자 ID */
    private String userId;
    /** 메뉴 권한 그룹 */
    private String menuPrivGrp;
    /** 메뉴 권한 그룹 명 */
    private String menuPrivGrpNm;
    /** 적용 시작 일시 */
    private String applyStartDt;
    /** 적용 종료 일시 */
    private String applyEndDt;
    /** 관리자 권한 그룹 여부 */
    private String adminPrivGrpYn;
    /** OTP 사용 여부 */
    private String otpUseYn;

    /**
     * Runs DefaultVO's init on creation so this no-argument constructor yields a value object with
     * the base defaults applied.
     */
    public UserMenuPrivGrpVO() {
        super.init();
    }
}
