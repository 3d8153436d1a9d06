/*
 * Implements TopologyDAO by building each statement id from the interface's NAMESPACE plus the
 * method name, then passing the TopologyVO unchanged to the inherited mapper calls.
 */
package com.evvirio.eai.web.monitoring.topology.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.monitoring.topology.dao.TopologyDAO;
import com.evvirio.eai.web.monitoring.topology.vo.TopologyVO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("topologyDAO")
public class TopologyDAOImpl extends AbstractDefaultMapper implements TopologyDAO {

	@Override
	public String getNamespace() {
		
		// Every statement id in this class starts with this value, the fully qualified TopologyDAO
		// name, so a statement is found only under that prefix.
		return TopologyDAO.NAMESPACE;
	}

	@Override
	public List<TopologyVO> selectIfSystemInfo(TopologyVO topologyVO) throws Exception {

		
		return selectList(getNamespace() + ".selectIfSystemInfo", topologyVO);
	}

	@Override
	public List<TopologyVO> selectEaiServerInfo(TopologyVO topologyVO) throws Exception {
		
		return selectList(getNamespace() + ".selectEaiServerInfo", topologyVO);
	}

	@Override
	public int savePosition(TopologyVO topologyVO) throws Exception {
		return insert(getNamespace() +".savePosition", topologyVO);
	}

}
