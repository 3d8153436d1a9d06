package com.evvirio.eai.web.management.ifsystem.dao;

import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterTemplateVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;
import com.evvirio.eai.web.management.ifsystem.vo.AuthInfoVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfHeaderMappingVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfSystemVO;
import com.evvirio.eai.web.management.ifsystem.vo.ManagerVO;

import java.util.List;
import java.util.Map;

/***********************************************
 * @subject : I/F 시스템 관리 DAO
 *
 * @package : com.evvirio.eai.web.management.ifsystem.dao
 * @file : IfSystemDAO.java
 ***********************************************/
public interface IfSystemDAO {

    /**
     * Statement ids are built as this fully qualified interface name plus "." plus the method
     * name, so the mapper namespace must match this class name exactly. Moving or renaming the
     * interface breaks every statement lookup.
     */
    String NAMESPACE = IfSystemDAO.class.getName();

    // I/F 시스템 조회
    public List<IfSystemVO> selectIfSystemList(IfSystemVO ifSystemVO) throws Exception;
    // I/F 시스템 갯수 조회
    public int selectIfSystemListCount(IfSystemVO ifSystemVO) throws Exception;
    // 어댑터 list 조회
    public List<AdapterVO> selectAdapterListBySystem(AdapterVO adapterVO) throws Exception;
    // 인증대상 정보 list 조회
    public List<AuthInfoVO> selectAuthInfoListBySystem(AuthInfoVO authInfoVO) throws Exception;
    // 시스템담당자 list 조회
    public List<ManagerVO> selectSystemMgrListBySystem(ManagerVO manager) throws Exception;
    // 담당자 list 조회
    public List<ManagerVO> selectManagerListBySystem(ManagerVO manager) throws Exception;
    // 템플릿 어댑터 파라미터 리스트 조회
    public List<AdapterParamsVO> selectTemplateAdapterParamList(AdapterVO adapterVO) throws Exception;
    // 어댑터 등록
    public int insertAdapter(AdapterSaveVO adapterSaveVO) throws Exception;
    // 어댑터 파라미터 등록
    public int insertAdapterParmas(AdapterParamsVO adapterParamsVO) throws Exception;
    // 어댑터 일련번호 조회
    public int selectAdapterNo(AdapterSaveVO adapterSaveVO) throws Exception;
    // 템플릿 어댑터 상세정보 조회
    public AdapterTemplateVO selectTemplateAdapterInfo(AdapterSaveVO adapterSaveVO) throws Exception;
    // 어댑터 상세 파라미터 리스트 조회
    public List<AdapterParamsVO> selectAdapterParamList(AdapterSaveVO adapterSaveVO) throws Exception;
    // 어댑터 정보 수정
    public int updateAdapter(AdapterSaveVO adapterSaveVO) throws Exception;
    // 어댑터 파라미터 삭제
    public int deleteAdapterParmas(AdapterSaveVO adapterSaveVO) throws Exception;
    // 어댑터 단건 조회
    public AdapterSaveVO selectAdapterInfo(AdapterSaveVO adapterSaveVO) throws Exception;
    // 어댑터 삭제
    public void deleteAdapter(AdapterSaveVO adapterSaveVO) throws Exception;
    // 어댑터 상태 변경
    public int updateAdapterStatChange(AdapterSaveVO adapterSaveVO) throws Exception;
    // 인증대상 정보 수정
    public int updateAuthInfo(AuthInfoVO authInfoVO) throws Exception;
    // 인증대상 정보 저장
    public int insertAuthInfo(AuthInfoVO authInfoVO) throws Exception;
    // 인증대상 정보 삭제
    public int deleteAuthInfo(AuthInfoVO authInfoVO) throws Exception;
    // 시스템담당자정보 저장 , 인터페이스 시스템과 시스템담당자 연관 저장
    public int insertSystemChrgr(ManagerVO managerVO) throws Exception;
    // 시스템 담당자 테이블 삭제
    public int deleteSystemChrgr(ManagerVO managerVO) throws Exception;
    // 담당자 마스터 테이블 삭제
    public int deleteChrgrMast(ManagerVO managerVO) throws Exception;
    // 시스템 상세 정보 수정
    public int updateIfSystem(IfSystemVO ifSystemVO) throws Exception;
    // 시스템 등록
    public int insertIfSystem(IfSystemVO ifSystemVO) throws Exception;
    // 시스템 삭제
    public int deleteIfSystem(IfSystemVO ifSystemVO) throws Exception;
    // 담당자 마스터 테이블 등록
    public int insertChrgrMast(ManagerVO managerVO) throws Exception;
    // 담당자 마스터 테이블 수정
    public int updateChrgrMast(ManagerVO managerVO) throws Exception;
    // 인증대상 정보 ID 중복 확인
    public int selectAuthInfoUserIdCnt(AuthInfoVO authInfoVO) throws Exception;
    // 등록된 인증대상 정보인지 확인
    public int selectExistAuthInfoCnt(AuthInfoVO authInfoVO) throws Exception;
    // I/F시스템 콤보박스 리스트 가져오기
    public List<Map<String, Object>> selectIfSystemListCombo() throws Exception;
    // 어댑터 등록/해제
    public int updateAdapterUseYn(AdapterSaveVO adapterSaveVO) throws Exception;
    // 헤더 매핑 list 조회
    public List<IfHeaderMappingVO> selectHeaderMappingList(IfHeaderMappingVO ifHeaderMappingVO) throws Exception;
    // 헤더 매핑 list 등록
    public void insertHeaderMappingList(List<IfHeaderMappingVO> ifHeaderMappingVO) throws Exception;
}
