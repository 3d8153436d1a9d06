/*
 * Holds a partner ID, interface ID and apply date range as a serializable value object; Lombok
 * generates accessors, and Jackson skips unknown JSON properties.
 */
package com.evvirio.eai.web.admin.partner.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ForbiddenIfVO extends DefaultVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ptnrId;          // 파트너 ID
    private String ifId;            // 인터페이스 ID
    /**
     * Dates are kept as plain strings, so no format or start-before-end order is enforced here.
     */
    private String applyStartDt;    // 적용 시작 일자
    private String applyEndDt;      // 적용 종료 일자

}
