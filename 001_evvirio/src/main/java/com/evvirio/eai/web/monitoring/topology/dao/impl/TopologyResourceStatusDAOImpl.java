/*
 * Implements the resource-status queries: a single-row server lookup, and a period query whose
 * statement id is chosen from the map's period value before the same map is passed on as
 * parameters.
 */
package com.evvirio.eai.web.monitoring.topology.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.monitoring.topology.dao.TopologyResourceStatusDAO;
import com.evvirio.eai.web.monitoring.topology.vo.EaiServerInfoVO;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.springframework.stereotype.Repository;

@Repository("topologyResourceStatusDAO")
public class TopologyResourceStatusDAOImpl extends AbstractDefaultMapper implements TopologyResourceStatusDAO {

	@Override
	public String getNamespace() {
		
		return TopologyResourceStatusDAO.NAMESPACE;
	}

	@Override
	public EaiServerInfoVO selectEaiServerInfo(EaiServerInfoVO vo) throws Exception {
		return (EaiServerInfoVO) selectOne(getNamespace()+".selectEaiServerInfo", vo);
	}

	@Override
	public List<Map<String, Object>> serverResourceStatusPeriod(Map<String, Object> map) throws Exception {
		// The match ignores case, so "Hour" or "DAY" pick the same statements; a missing key gives
		// null, which matches none of the three.
		String period =  MapUtils.getString(map, "period"); 
		String sqlId = getNamespace();
		if("hour".equalsIgnoreCase(period)) {
			sqlId += ".selectServerResourceStatusHour"; 
		}else if("day".equalsIgnoreCase(period)) {
			sqlId += ".selectServerResourceStatusDay"; 
		}else if("month".equalsIgnoreCase(period)) {
			sqlId += ".selectServerResourceStatusMonth"; 
		}
		
		// When period is none of hour, day or month, sqlId is still the bare namespace with no
		// statement suffix.
		return selectList(sqlId, map);
	}

}
