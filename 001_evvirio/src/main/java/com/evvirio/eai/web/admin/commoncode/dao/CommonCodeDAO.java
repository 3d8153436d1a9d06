package com.evvirio.eai.web.admin.commoncode.dao;

import com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO;
import com.evvirio.eai.web.admin.commoncode.vo.EaiSvrInfoVO;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
* 명    칭 : CommonCodeDAO
* 설    명 : 공통코드 처리를 위한 기능
*/
public interface CommonCodeDAO {
	
	/** DAO 객체의 네임스페이스*/
	public static final String NAMESPACE = CommonCodeDAO.class.getName();
	
	/**
	 * 공통코드 헤더 총 갯수
	 * @param  CommonCodeVO commonCodeVO 파라미터객체
	 * @return int 코드리스트 총 갯수
	 * @throws Exception
	 */
	int selectCodeMastCnt(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * 공통코드 전체리스트
	 * @param  CommonCodeVO commonCodeVO 파라미터객체
	 * @return List<CommonCodeVO> 전체 코드 리스트
	 * @throws SQLException
	 */
	List<CommonCodeVO> selectCommonCodeList(CommonCodeVO commonCodeVO) throws SQLException;
	
	/**
	 * 공통코드 헤더 리스트
	 * @param commonCodeVO
	 * @return List<CommonCodeVO>
	 * @throws Exception
	 */
	List<CommonCodeVO> selectCodeMast(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * 공통코드 헤더 삽입
	 * @param commonCodeVO
	 * @return int
	 * @throws Exception
	 */
	int insertCodeMast(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * 공통코드 헤더 수정
	 * @param commonCodeVO
	 * @return int
	 * @throws Exception
	 */
	int updateCodeMast(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * 공통코드 헤더 삭제
	 * @param commonCodeVO
	 * @return int
	 * @throws Exception
	 */
	int deleteCodeMast(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * 공통코드 상세코드 총갯수 
	 * @param commonCodeVO
	 * @return int
	 * @throws Exception
	 */
	int selectCodeDetCnt(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * 공통코드 상세코드 리스트
	 * @param commonCodeVO
	 * @return List<CommonCodeVO>
	 * @throws Exception
	 */
	List<CommonCodeVO> selectCodeDet(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * 공통코드 상세코드 삽입
	 * @param CommonCodeVO commonCodeVO
	 * @return int
	 * @throws Exception
	 */
	int insertCodeDet(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * 공통코드 상세코드 수정
	 * @param commonCodeVO
	 * @return int
	 * @throws Exception
	 */
	int updateCodeDet(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * 공통코드 상세코드 삭제
	 * @param commonCodeVO
	 * @return int
	 * @throws Exception
	 */
	int deleteCodeDet(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * EAI 서버 정보 리스트
	 * @param eaiSvrInfoVO
	 * @return List<EaiSvrInfoVO>
	 * @throws SQLException
	 */
	List<EaiSvrInfoVO> selectEaiSvrList(EaiSvrInfoVO eaiSvrInfoVO) throws SQLException;
	
	/**
	 * 국가 정보 리스트
	 * @param countryInfoVO
	 * @return List<CountryinfoVO>
	 * @throws SQLException
	 */
	List<CountryinfoVO> selectCountryList(CountryinfoVO countryInfoVO) throws SQLException;
	
	/**
	 * 인터페이스 정보 리스트
	 * @return List<CommonCodeVO>
	 * @throws SQLException
	 */
	List<CommonCodeVO> selectInterfaceSystemList() throws SQLException;
	
	/**
	 * 인터페이스 정보 리스트 by SYSTEM_NO
	 * @return List<CommonCodeVO>
	 * @throws SQLException
	 */
	List<CommonCodeVO> selectInterfaceSystemListToSystemNo() throws SQLException;
	
	/**
	 * 공통코드 상세코드 1개 조회
	 * @param commonCodeVO
	 * @return CommonCodeVO
	 * @throws Exception
	 */
	public CommonCodeVO selectCodeDetByKey(CommonCodeVO commonCodeVO) throws Exception;
	
	/**
	 * 공통코드 디포트값 중복체크
	 * @param commonCodeVO
	 * @return List<Map<String, Object>>
	 * @throws Exception
	 */
	List<Map<String, Object>> selectCodeDetDefaultCheck(CommonCodeVO commonCodeVO) throws Exception;
}
