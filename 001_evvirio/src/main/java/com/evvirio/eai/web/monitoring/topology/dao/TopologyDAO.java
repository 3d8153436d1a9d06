/*
 * Declares data access for the topology screens: two list lookups, for linked systems and for EAI
 * servers, and saving node positions, each taking a TopologyVO.
 */
package com.evvirio.eai.web.monitoring.topology.dao;

import com.evvirio.eai.web.monitoring.topology.vo.TopologyVO;

import java.util.List;

public interface TopologyDAO {
	
	
	public static final String NAMESPACE = TopologyDAO.class.getName();

	
	
	public List<TopologyVO> selectIfSystemInfo(TopologyVO topologyVO) throws Exception;
	
	public List<TopologyVO> selectEaiServerInfo(TopologyVO topologyVO) throws Exception;
	
	public int savePosition(TopologyVO topologyVO) throws Exception;
}
