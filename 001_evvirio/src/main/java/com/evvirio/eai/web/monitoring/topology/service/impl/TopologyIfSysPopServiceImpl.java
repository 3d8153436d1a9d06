/*
 * Serves the topology linked-system popup by passing each request straight to
 * TopologyInterfaceSystemPopDAO, except for the settings save. That save first deletes the
 * existing settings and only then inserts from the same parameter map, so a call with an empty or
 * absent systemIdList leaves no settings at all. Every other method returns the DAO's result
 * unchanged, including null or empty results.
 */
package com.evvirio.eai.web.monitoring.topology.service.impl;

import com.evvirio.eai.web.monitoring.topology.dao.TopologyInterfaceSystemPopDAO;
import com.evvirio.eai.web.monitoring.topology.service.TopologyIfSysPopService;
import com.evvirio.eai.web.monitoring.topology.vo.EaiServerInfoVO;
import com.evvirio.eai.web.monitoring.topology.vo.IfSystemChrgrInfo;
import com.evvirio.eai.web.monitoring.topology.vo.IfSystemInfoVO;

import io.jsonwebtoken.lang.Collections;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("topologyIfSysPopService")
public class TopologyIfSysPopServiceImpl implements TopologyIfSysPopService {
	
private static final Logger LOG = LoggerFactory.getLogger(TopologyIfSysPopServiceImpl.class);
	
	@Autowired
	private TopologyInterfaceSystemPopDAO topologyInterfaceSystemPopDAO;
	
	/**
	 * @Method Name : selectInterfaceSystem
	 * @Method 설명 : 토폴로지 연동시스템 설정 모달 연동시스템 정보 불러오기
	 * @param ifSystemDTO
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<IfSystemInfoVO> selectInterfaceSystem(IfSystemInfoVO ifSystemDTO) throws Exception {
		return topologyInterfaceSystemPopDAO.selectInterfaceSystem(ifSystemDTO);
	}
	
	/**
	 * @Method Name : saveinterfacesystemSettings
	 * @Method 설명 : 토폴로지 연동시스템 설정 삭제 후 systemIdList가 있으면 insert
	 * @param param
	 * @return
	 * @throws Exception
	 */
	@Override
	public int saveinterfacesystemSettings(Map<String, Object> param) throws Exception {
		LOG.debug("== TopologyIfSysPopService > saveinterfacesystemSettings > Paramters => {}", param);
		// Stays 0 when nothing is inserted, so the caller gets 0 both for a cleared setting and
		// for an insert that affected no rows.
		int cnt = 0;

		// The delete runs first whatever the list holds, and its row count is not used.
		topologyInterfaceSystemPopDAO.deleteInterfaceSystemSettings(param);
	
		@SuppressWarnings("unchecked")
		List<String> systemIdList = (List<String>) MapUtils.getObject(param, "systemIdList");
		
		// Both null and an empty list count as empty, so the insert is skipped and the save acts
		// as a pure clear.
		if (!Collections.isEmpty(systemIdList)) {
			cnt = topologyInterfaceSystemPopDAO.insertinterfacesystemSettings(param);
		}
				
		return cnt;
	}

	@Override
	public IfSystemInfoVO getIfSysInfo(IfSystemInfoVO ifSystemDTO) throws Exception {
		return topologyInterfaceSystemPopDAO.getIfSysInfo(ifSystemDTO);
	}

	@Override
	public List<IfSystemChrgrInfo> getIfChrgrInfoList(IfSystemChrgrInfo vo) throws Exception {
		return topologyInterfaceSystemPopDAO.getIfChrgrInfoList(vo);
	}

	@Override
	public EaiServerInfoVO getEaiSvrInfo(EaiServerInfoVO reqVo) throws Exception {
		return topologyInterfaceSystemPopDAO.getEaiSvrInfo(reqVo);
	}

	@Override
	public List<IfSystemInfoVO> getEaiSysList(String systemId) throws Exception {
		return topologyInterfaceSystemPopDAO.getEaiSysList(systemId);
	}

	@Override
	public List<Map<String, Object>> getIfStatisticsList(IfSystemInfoVO reqVo) throws Exception {
		return topologyInterfaceSystemPopDAO.getIfStatisticsList(reqVo);
	}


}
