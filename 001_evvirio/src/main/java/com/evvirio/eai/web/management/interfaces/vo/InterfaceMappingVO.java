package com.evvirio.eai.web.management.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class InterfaceMappingVO extends DefaultVO implements Serializable {
	/**
	 * Changing this value makes instances serialized under the current value unreadable.
	 */
	private static final long serialVersionUID = 1752081280679625723L;
	private static final Logger LOG = LoggerFactory.getLogger(InterfaceMappingVO.class);
	
	/**
	 * Primitive int, so an unset system number reads as 0 rather than null.
	 */
	private int systemNo;
	private String inputCtxUri;		//GW 입력 Context URI
	private String tgtProtocol;		//대상 시스템 프로토콜
	private String tgtHost;			//대상 시스템 Host
	/**
	 * Port is held as a string, so it is not checked to be numeric or in range here.
	 */
	private String tgtPort;			//대상 시스템 Port
	private String tgtCtxUri;		//대상 시스템 인터페이스 Context URI
	private String tgtIfId;			//대상 시스템 인터페이스 ID
	private String systemId;		//대상 시스템 구분 ID
	
}
