/*
 * Carries the filters for a user search; Lombok @Data generates the accessors, equality compares
 * only the six fields declared here, and every constructor call runs the inherited init() first.
 */
package com.evvirio.eai.web.security.userinfo.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = false)
public class UserSearchVO extends DefaultVO {

    @SuppressWarnings("unused")
    private static final Logger LOG = LoggerFactory.getLogger(UserSearchVO.class);

    private String userId;
    private String userNm;
    private String userStatCd;
    private String busiUnitTypeCd;
    private String userTypeCd;
    private String encKey;

    public UserSearchVO() {
        super.init();
    }
}
