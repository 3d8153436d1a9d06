package com.evvirio.eai.web.monitoring.topology.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.monitoring.topology.dao.TopologyInterfaceSystemPopDAO;
import com.evvirio.eai.web.monitoring.topology.vo.EaiServerInfoVO;
import com.evvirio.eai.web.monitoring.topology.vo.IfSystemChrgrInfo;
import com.evvirio.eai.web.monitoring.topology.vo.IfSystemInfoVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("topologyInterfaceSystemPopDAO")
public class TopologyInterfaceSystemPopDAOImpl extends AbstractDefaultMapper implements TopologyInterfaceSystemPopDAO {
	
	private static final Logger LOG = LoggerFactory.getLogger(TopologyInterfaceSystemPopDAOImpl.class);
	
	/**
	 * NAMESPACE resolves to the interface's name through inheritance, not this class's name, so
	 * the mapper namespace follows the interface.
	 */
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}
	
	/**
	 * @Method Name : selectInterfaceSystem
	 * @Method 설명 : 토폴로지 연동시스템 설정 모달 연동시스템 정보 불러오기
	 * @param ifSystemDTO
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<IfSystemInfoVO> selectInterfaceSystem(IfSystemInfoVO ifSystemDTO) throws Exception {
		return selectList(getNamespace() + ".selectInterfaceSystem", ifSystemDTO);
	}

	/**
	 * @Method Name : insertinterfacesystemSettings
	 * @Method 설명 : 토폴로지 연동시스템 설정 insert
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int insertinterfacesystemSettings (Map<String, Object> param) throws Exception{
		LOG.debug("== topologyInterfaceSystemPopDAO > insertinterfacesystemSettings > Paramters => {}", param);

		return insert(getNamespace() +".insertinterfacesystemSettings", param);
	}

	/**
	 * @Method Name : deleteInterfaceSystemSettings
	 * @Method 설명 : 토폴로지 연동시스템 설정 delete
	 * @param param
	 * @throws Exception
	 */
	public int deleteInterfaceSystemSettings (Map<String, Object> param) throws Exception{
		LOG.debug("== topologyInterfaceSystemPopDAO > deleteInterfaceSystemSettings > Paramters => {}", param);

		return delete(getNamespace() +".deleteInterfaceSystemSettings", param);
	}

	/**
	 * @Method Name : getIfSysInfo
	 * @Method 설명 : 토폴로지 인터페이스 연동시스템 정보 호출
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	@Override
	public IfSystemInfoVO getIfSysInfo(IfSystemInfoVO vo) throws Exception {
		return (IfSystemInfoVO)selectOne(getNamespace() + ".getIfSysInfo", vo);
	}

	/**
	 * @Method Name : getIfChrgrInfoList
	 * @Method 설명 : 토폴로지 인터페이스 담당자 정보 호출
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<IfSystemChrgrInfo> getIfChrgrInfoList(IfSystemChrgrInfo vo) throws Exception {
		return selectList(getNamespace() + ".getIfChrgrInfoList", vo);
	}

	/**
	 * @Method Name : getEaiSvrInfo
	 * @Method 설명 : EAI 서버정보 호출
	 * @param reqVo
	 * @return
	 * @throws Exception
	 */
	@Override
	public EaiServerInfoVO getEaiSvrInfo(EaiServerInfoVO reqVo) throws Exception {
		return (EaiServerInfoVO)selectOne(getNamespace() + ".getEaiSvrInfo", reqVo);
	}

	/**
	 * @Method Name : getEaiSysList
	 * @Method 설명 : EAI 시스템정보 호출
	 * @param systemId
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<IfSystemInfoVO> getEaiSysList(String systemId) throws Exception {
		return selectList(getNamespace() + ".getEaiSysList", systemId);
	}

	/**
	 * @Method Name : getIfStatisticsList
	 * @Method 설명 : 인터페이스 통계정보 호출
	 * @param reqVo
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<String, Object>> getIfStatisticsList(IfSystemInfoVO reqVo) throws Exception {
		return selectList(getNamespace() + ".getIfStatisticsList", reqVo);
	}

}
