/*
 * Lombok bean for one contact of an interface system. Equality ignores inherited DefaultVO state,
 * and the constructor runs DefaultVO's init.
 */
package com.evvirio.eai.web.monitoring.topology.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class IfSystemChrgrInfo extends DefaultVO implements Serializable {

    private static final long serialVersionUID = -1259131575851183707L;

    private String systemNo;
    private String recSeqNo;
    private String chrgrNm;
    private String chrgTask;
    private String callNo;

    public IfSystemChrgrInfo() {
        super.init();
    }
}
