/*
 * Declares the topology service: lookups for linked systems and EAI servers, saving a whole list
 * of node positions in one call, and a map of master info as strings.
 */
package com.evvirio.eai.web.monitoring.topology.service;

import com.evvirio.eai.web.monitoring.topology.vo.TopologyVO;

import java.util.List;
import java.util.Map;

public interface TopologyService {
	
	
	public static final String NAMESPACE = TopologyService.class.getName();

	
	
	public List<TopologyVO> selectIfSystemInfo(TopologyVO topologyVO) throws Exception;
	
	public List<TopologyVO> selectEaiServerInfo(TopologyVO topologyVO) throws Exception;
	
	public int savePosition(List<TopologyVO> voList) throws Exception;
	
	public Map<String, String> getMasterInfo() throws Exception;
}
