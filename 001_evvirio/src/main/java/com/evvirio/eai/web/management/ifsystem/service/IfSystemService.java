package com.evvirio.eai.web.management.ifsystem.service;

import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;
import com.evvirio.eai.web.management.ifsystem.vo.AuthInfoVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfHeaderMappingVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfSystemVO;
import com.evvirio.eai.web.management.ifsystem.vo.ManagerVO;

import java.util.List;
import java.util.Map;

/**
 * Service for interface systems and what hangs off them: adapters and their parameters, access
 * (auth) info, managers and header mappings. Methods declare Exception so callers must handle
 * data-access failures.
 */
public interface IfSystemService {

    /**
     * Fully qualified interface name, usable as a key or statement prefix tied to this service.
     */
    static final String NAMESPACE = IfSystemService.class.getName();
    
    public List<IfSystemVO> selectIfSystemList(IfSystemVO ifSystemVO) throws Exception;
    
    /**
     * Total row count for the same filter as selectIfSystemList, used alongside it when the list
     * is paged.
     */
    public int selectIfSystemListCount(IfSystemVO ifSystemVO) throws Exception;
    
    public List<AdapterVO> selectAdapterListBySystem(AdapterVO adapterVO) throws Exception;
    
    public List<AuthInfoVO> selectAuthInfoListBySystem(AuthInfoVO authInfoVO) throws Exception;
    
    public List<ManagerVO> selectSystemMgrListBySystem(ManagerVO managerVO) throws Exception;
    
    public List<ManagerVO> selectManagerListBySystem(ManagerVO managerVO) throws Exception;
    
    public List<AdapterParamsVO> selectTemplateAdapterParamList(AdapterVO adapterVO) throws Exception;
    
    /**
     * Builds the adapter's bean script from its template, gives it a new adapter number and stores
     * it together with one parameter row per entry in paramNm. paramVal must have at least as many
     * entries as paramNm.
     */
    public void insertAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception;
    
    /**
     * Replaces all parameters of an existing adapter: old parameter rows are deleted, then the
     * current paramNm/paramVal pairs are inserted again.
     */
    public void updateAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception;
    
    public List<AdapterParamsVO> selectAdapterParamList(AdapterSaveVO adapterSaveVO) throws Exception;
    
    public AdapterSaveVO selectAdapterInfo(AdapterSaveVO adapterSaveVO) throws Exception;
    
    /**
     * Removes an adapter and its parameter rows.
     */
    public void deleteAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception;
    
    public int updateAdapterStatChange(AdapterSaveVO adapterSaveVO) throws Exception;
    
    /**
     * 연계시스템 > 접속정보 > 비밀번호 변경
     * @param authInfoVO
     * @return
     * @throws Exception
     */
    public int updateAuthInfo(AuthInfoVO authInfoVO) throws Exception;
    
    /**
     * 연계시스템 > 접속정보 > 등록
     * @param authInfoVO
     * @return
     * @throws Exception
     */
    public int insertAuthInfo(AuthInfoVO authInfoVO) throws Exception;
    
    /**
     * 연계시스템 > 접속정보 > 삭제
     * @param authInfoVO
     * @return
     * @throws Exception
     */
    public int deleteAuthInfo(AuthInfoVO authInfoVO) throws Exception;
    
    /**
     * 연계시스템 > 담당자 정보 > 시스템담당자정보 등록
     * @param mnrVO
     * @throws Exception
     */
    public void insertSystemChrgr(List<ManagerVO> mnrVO) throws Exception;
    
    /**
     * 연계시스템 > 담당자 정보 > 시스템담당자정보 삭제
     * @param mnrVO
     * @throws Exception
     */
    public void deleteSystemChrgr(List<ManagerVO> mnrVO) throws Exception;
    
    /**
     * 연계시스템 > 담당자 정보 > 담당자정보 삭제
     * @param mnrVO
     * @throws Exception
     */
    public void deleteChrgrMast(List<ManagerVO> mnrVO) throws Exception;
    
    /**
     * 연계시스템 > 담당자 정보 
     * @param ifSystemVO
     * @return
     * @throws Exception
     */
    public int updateIfSystem (IfSystemVO ifSystemVO) throws Exception;
    
    /**
     * 연계시스템 > 기본정보 > 연계시스템 등록
     * @param ifSystemVO
     * @return
     * @throws Exception
     */
    public int insertIfSystem (IfSystemVO ifSystemVO) throws Exception;
    
    /**
     * 연계시스템 > 기본정보 > 연계시스템 삭제
     * @param ifSystemVO
     * @return
     * @throws Exception
     */
    public int deleteIfSystem (IfSystemVO ifSystemVO) throws Exception;
    
    /**
     * 연결시스템 > 담당자 정보 > 담당자 마스터 등록
     * @param managerVO
     * @return
     * @throws Exception
     */
    public int insertChrgrMast(ManagerVO managerVO) throws Exception;
    
    /**
     * 연결시스템 > 담당자 정보 > 담당자 정보 변경
     * @param managerVO
     * @return
     * @throws Exception
     */
    public int updateChrgrMast (ManagerVO managerVO) throws Exception;
    
    /**
     * 연계시스템 > 접속정보 > Insert 시 중복체크
     * @param authInfoVO
     * @return
     * @throws Exception
     */
    public int selectAuthInfoUserIdCnt(AuthInfoVO authInfoVO) throws Exception;
    
    /**
     * 연계시스템 > 접속정보 > 이미 등록된 접속정보 체크
     * @param authInfoVO
     * @return
     * @throws Exception
     */
    public int selectExistAuthInfoCnt(AuthInfoVO authInfoVO) throws Exception;
    

    /**
     * 연계시스템 > 기본정보 > 연계시스템 콤보박스
     * @return
     * @throws Exception
     */
    public List<Map<String, Object>> selectIfSystemListCombo() throws Exception;
    
    /**
     * 미사용어댑터 일시 삭제처리
     * @param adapterSaveVO
     * @return
     * @throws Exception
     */
    public int updateAdapterUseYn(AdapterSaveVO adapterSaveVO) throws Exception;

    /**
     * Header mapping rows matching the given filter.
     */
    public List<IfHeaderMappingVO> selectHeaderMappingList(IfHeaderMappingVO ifHeaderMappingVO) throws Exception;
    /**
     * Saves the whole list in one DAO call after each item has been initialised; the list must not
     * be null.
     */
    public void insertHeaderMappingList(List<IfHeaderMappingVO> ifHeaderMappingVO) throws Exception;
}
