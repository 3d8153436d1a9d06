/*
 * Lombok bean holding one EAI server record: its type and zone as raw value, code and name, its IP
 * addresses and port, its neighbouring server ids, and its CPU and memory size. Equality also
 * compares the inherited DefaultVO fields.
 */
package com.evvirio.eai.web.monitoring.topology.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class EaiServerInfoVO extends DefaultVO implements Serializable {

    private static final long serialVersionUID = -1259131575851183707L;

    private String svrId; // 서버ID

    private String hostNm; // 호스트명

    private String svrType; // 서버유형
    private String svrTypeCd; // 서버유형-코드
    private String svrTypeNm; // 서버유형-명칭

    private String zoneType; // 존구분
    private String zoneTypeCd; // 존구분-코드
    private String zoneTypeNm; // 존구분-명칭

    private String publicIpAddr; // IP주소(공인IP)
    private String privateIpAddr; // IP주소(사설IP)

    private int svcPortNo; // 포트번호
    private String svcIpDomain; // 서비스IP(가상IP,도메인)

    private String forewardSvrId; // 전방서버ID
    private String backwardSvrId; // 후방서버ID

    private int cpuCore; // CPU-Core
    private long memorySz; // 메모리크기

    private String delYn; // 삭제유무

    /**
     * Runs DefaultVO's init so every new instance starts from the inherited defaults.
     */
    public EaiServerInfoVO() {
        super.init();
    }
}
