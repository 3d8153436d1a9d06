package com.evvirio.eai.web.admin.commoncode.service;

import com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO;

import java.util.List;
import java.util.Map;

/**
* 명    칭 : CommonCodeService
* 설    명 : 공통코드 Service (Business Logic)
*/
public interface CommonCodeService {
	
	/**
	 * 공통코드 헤더 총 갯수
	 * @param  CommonCodeVO commonCodeVO 파라미터객체
	 * @return int 코드리스트 총 갯수
	 * @throws Exception
	 */
	int selectCodeMastCnt(CommonCodeVO commonCodeVO) throws Exception;
	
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
	 * @param commonCodeVO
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
