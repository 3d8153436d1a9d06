package com.evvirio.eai.web.management.eaiserver.service;

import com.evvirio.eai.web.management.eaiserver.vo.EaiServerVO;
import com.evvirio.eai.web.management.eaiserver.vo.KeystoreVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfSystemVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * EaiServerService
 * 
 * EAI서버 관련 기능을 정의한 Business Layer Interface
 * 
 */
public interface EaiServerService {

	/**
	 * Fully qualified name of this interface. Interface fields are implicitly public static final,
	 * so this is a compile-time-fixed string shared by every implementation and caller.
	 */
	String NAMESPACE = EaiServerService.class.getName();

	/**
	 * EAI 서버 목록을 조회하여 반환
	 * @param eaiServerVO
	 * @return List<EaiServerVO>
	 * @throws Exception
	 */
	List<EaiServerVO> selectEaiServerList(EaiServerVO eaiServerVO) throws Exception;

	/**
	 * EAI 서버 목록 수를 조회하여 반환
	 * @param eaiServerVO
	 * @return int
	 * @throws Exception
	 */
	int selectEaiServerListCount(EaiServerVO eaiServerVO) throws Exception;

	/**
	 * EAI 서버 정보 수정
	 * @param eaiServerVO
	 * @return int
	 * @throws Exception
	 */
	int updateEaiServer(EaiServerVO eaiServerVO) throws Exception;

	/**
	 * EAI 서버 정보 등록
	 * @param eaiServerVO
	 * @return int
	 * @throws Exception
	 */
	int insertEaiServer(EaiServerVO eaiServerVO) throws Exception;

	/**
	 * EAI 서버 정보 삭제
	 * @param eaiServerVO
	 * @return int
	 * @throws Exception
	 */
	int deleteEaiServer(EaiServerVO eaiServerVO) throws Exception;
	
	
	/**
	 * EAI 서버별 매핑된 어댑터 정보 조회
	 * @param ifSystemVO
	 * @return List<IfSystemVO>
	 * @throws Exception
	 */
	List<IfSystemVO> selectEaiServerIfSystem(IfSystemVO ifSystemVO) throws Exception;

	/**
	 * EAI 서버별 매핑되지 않은 어댑터 정보 조회
	 * @param ifSystemVO
	 * @return List<IfSystemVO>
	 * @throws Exception
	 */
	List<IfSystemVO> selectNotEaiIfSystem(IfSystemVO ifSystemVO) throws Exception;

	/**
	 * EAI 어댑터 목록 조회
	 * @param adapterVO
	 * @return List<AdapterVO>
	 * @throws Exception
	 */
	List<AdapterVO> selectEaiAdapterList(AdapterVO adapterVO) throws Exception;

	/**
	 * EAI 키스토어 조회
	 * @param keystoreVO
	 * @return List<KeystoreVO>
	 * @throws Exception
	 */
	List<KeystoreVO> selectKeystoreList(KeystoreVO keystoreVO) throws Exception;
	
	/**
	 * EAI 어댑터 파라미터 조회
	 * @param adapterVO
	 * @return List<AdapterParamsVO>
	 * @throws Exception
	 */
	List<AdapterParamsVO> selectAdapterParamList(AdapterVO adapterVO) throws Exception;

	
	/**
	 * EAI 서버별 어댑터 정보 저장
	 * @param ifSystemVO
	 * @return int
	 * @throws Exception
	 */
	int insertEaiSvrIfSystem(List<IfSystemVO> ifSystemVO) throws Exception;

	/**
	 * EAI 서버별 어댑터 정보 삭제
	 * @param ifSystemVO
	 * @return int
	 * @throws Exception
	 */
	int deleteEaiSvrIfSystem(List<IfSystemVO> ifSystemVO) throws Exception;

	
	/**
	 * EAI 어댑터 정보 조회
	 * @param adapterSaveVO
	 * @return AdapterSaveVO
	 * @throws Exception
	 */
	AdapterSaveVO selectEaiAdapterInfo(AdapterSaveVO adapterSaveVO) throws Exception;

	
	/**
	 * EAI 어댑터 파라미터 정보 조회
	 * @param adapterSaveVO
	 * @return List<AdapterParamsVO>
	 * @throws Exception
	 */
	List<AdapterParamsVO> selectEaiAdapterParamList(AdapterSaveVO adapterSaveVO) throws Exception;

	
	/**
	 * EAI 어댑터 정보 등록
	 * @param adapterSaveVO
	 * @throws Exception
	 */
	void insertEaiAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception;
	
	
	/**
	 * EAI 어댑터 정보 수정
	 * @param adapterSaveVO
	 * @throws Exception
	 */
	void updateEaiAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception;
	

	/**
	 * EAI 어댑터 정보 삭제
	 * @param adapterSaveVO
	 * @return int 삭제된 행의 수
	 * @throws Exception
	 */
	int deleteEaiAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception;


	/**
	 * EAI 어댑터 정보 수정 - 상태값 업데이트
	 * @param adapterSaveVO
	 * @return int
	 * @throws Exception
	 */
	int updateEaiAdapterStatChange(AdapterSaveVO adapterSaveVO) throws Exception;

	/**
	 * EAI 키스토어 등록
	 * @param keystoreVO
	 * @return int
	 * @throws SQLException 
	 */
	int insertKeystore(KeystoreVO keystoreVO) throws SQLException;

	/**
	 * EAI 키스토어 삭제
	 * @param keystoreVO
	 * @return int
	 * @throws Exception
	 */
	int deleteKeystore(KeystoreVO keystoreVO) throws Exception;
	
	/**
	 * EAI 서버관리 - EAI서버 IP 도메인으로 서버 구분 조회
	 * @param ip_domain
	 * @return
	 * @throws Exception
	 */
	String selectSvrKindInfo(String ip_domain) throws Exception;
	

	/**
	 * EAI 서버정보 IP도메인 목록 조회 
	 * @param eaiServerVO
	 * @return
	 * @throws Exception
	 */
	List<EaiServerVO> selectSvcIpDomainList(EaiServerVO eaiServerVO) throws Exception;
	
	
	/**
	 * 키스토어위치 조회
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> selectKeyStoreLocationList() throws Exception;

}
