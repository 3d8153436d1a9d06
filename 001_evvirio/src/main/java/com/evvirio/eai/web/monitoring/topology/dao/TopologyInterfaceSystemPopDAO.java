package com.evvirio.eai.web.monitoring.topology.dao;

import com.evvirio.eai.web.monitoring.topology.vo.EaiServerInfoVO;
import com.evvirio.eai.web.monitoring.topology.vo.IfSystemChrgrInfo;
import com.evvirio.eai.web.monitoring.topology.vo.IfSystemInfoVO;

import java.util.List;
import java.util.Map;

/**
 * Backs the topology popup for linked interface systems, chargers, EAI servers and statistics.
 */
public interface TopologyInterfaceSystemPopDAO {
	
	/**
	 * Used as the mapper namespace prefix, so the class name must match the mapper definition.
	 */
	public static final String NAMESPACE = TopologyInterfaceSystemPopDAO.class.getName();
	
	
	/**
	 * @Method Name : selectInterfaceSystem
	 * @Method 설명 :토폴로지 연동시스템 정보 조회
	 * @param ifSystemDTO
	 * @return
	 * @throws Exception
	 */
	public List<IfSystemInfoVO> selectInterfaceSystem (IfSystemInfoVO ifSystemDTO) throws Exception;
	
	/**
	 * @Method Name : insertinterfacesystemSettings
	 * @Method 설명 : 인터페이스 연동시스템 설정 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int insertinterfacesystemSettings (Map<String, Object> param) throws Exception;
		
	/**
	 * @Method Name : deleteInterfaceSystemSettings
	 * @Method 설명 : 인터페이스 연동시스템 삭제 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteInterfaceSystemSettings (Map<String, Object> param) throws Exception;

	/**
	 * @Method Name : getIfSysInfo
	 * @Method 설명 : 인터페이스 연동시스템 정보 호출
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	public IfSystemInfoVO getIfSysInfo(IfSystemInfoVO vo) throws Exception;
	
	/**
	 * @Method Name : getIfChrgrInfoList
	 * @Method 설명 : 인터페이스 담당자 정보 호출
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	public List<IfSystemChrgrInfo> getIfChrgrInfoList(IfSystemChrgrInfo vo) throws Exception;

	/**
	 * @Method Name : getEaiSvrInfo
	 * @Method 설명 : EAI 서버정보 호출
	 * @param reqVo
	 * @return
	 * @throws Exception
	 */
	public EaiServerInfoVO getEaiSvrInfo(EaiServerInfoVO reqVo) throws Exception;

	/**
	 * @Method Name : getEaiSysList
	 * @Method 설명 : EAI 시스템정보 호출
	 * @param systemId
	 * @return
	 * @throws Exception
	 */
	public List<IfSystemInfoVO> getEaiSysList(String systemId) throws Exception;

	/**
	 * @Method Name : getIfStatisticsList
	 * @Method 설명 : 인터페이스 통계정보 호출
	 * @param reqVo
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> getIfStatisticsList(IfSystemInfoVO reqVo) throws Exception;
}
