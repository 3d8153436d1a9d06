/*
 * Declares data access for server resources: one query returning a single EAI server's details and
 * one returning resource rows for a period held in a map.
 */
package com.evvirio.eai.web.monitoring.topology.dao;

import com.evvirio.eai.web.monitoring.topology.vo.EaiServerInfoVO;

import java.util.List;
import java.util.Map;

public interface TopologyResourceStatusDAO {
	
	
	public static final String NAMESPACE = TopologyResourceStatusDAO.class.getName();

	
	
	public EaiServerInfoVO selectEaiServerInfo(EaiServerInfoVO vo) throws Exception;
	
	
	public List<Map<String, Object>> serverResourceStatusPeriod(Map<String, Object> map) throws Exception;
}
