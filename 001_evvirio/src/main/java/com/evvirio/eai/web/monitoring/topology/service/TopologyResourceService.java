/*
 * Declares the server resource service: a live status snapshot for one EAI server, and CPU and
 * memory series for a period given in a parameter map.
 */
package com.evvirio.eai.web.monitoring.topology.service;

import com.evvirio.eai.web.monitoring.topology.vo.EaiServerInfoVO;

import java.util.Map;

public interface TopologyResourceService {
	
	
	public static final String NAMESPACE = TopologyResourceService.class.getName();

	public Map<String, Object> serverResourceStatus(EaiServerInfoVO vo) throws Exception;
	
	public Map<String, Object> serverResourceStatusPeriod(Map<String, Object> map) throws Exception;
}
