package com.evvirio.eai.web.monitoring.topology.vo;

import lombok.Data;

/**
 * One node of the topology view: an interface system or an EAI server, with its zone (ITZ, LAN),
 * its attribute (MAST, USER) and the position saved from the screen.
 */
@Data
public class TopologyVO {
    private String id;	// 시스템ID 또는 서버ID
    private String name;	// 명칭
    private String ip;	// IP주소
    private String zone;	// 존구분 (ITZ, LAN)
    private String attr;	// 속성 (MAST, USER)
    /**
     * Positions are kept as text, so arithmetic needs a parse first.
     */
    private String posX;	// 화면 위치 X
    private String posY;	// 화면 위치 Y
}
