/*
 * Spring service that backs interface-system management: it reads and writes systems, adapters,
 * adapter parameters, connection credentials, managers and header mappings through IfSystemDAO,
 * with most methods passing their argument straight through. Adapter insert and update are the
 * exception: before the DAO call they build the adapter's bean script by filling a template's
 * [{(name)}] placeholders with the submitted values, and they set the configured encryption key on
 * each VO the DAO receives. Adapter parameter rows are kept in step with the adapter row by
 * deleting before the adapter and, on update, deleting and reinserting them all. Deleting a system
 * also removes its EAI server links through EaiServerDAO.
 */
package com.evvirio.eai.web.management.ifsystem.service.impl;

import com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO;
import com.evvirio.eai.web.management.eaiserver.dao.EaiServerDAO;
import com.evvirio.eai.web.management.ifsystem.dao.IfSystemDAO;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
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
import java.util.regex.Matcher;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "ifSystemService", so other components can look it up or inject
 * it by that name.
 */
@Service("ifSystemService")
public class IfSystemServiceImpl implements IfSystemService {

    private static final Logger LOG = LoggerFactory.getLogger(IfSystemServiceImpl.class);
    
    /**
     * The two regex fragments match the literal text "[{(" and ")}]"; a placeholder is prefix +
     * name + suffix, so a parameter named url is written in the template as [{(url)}].
     */
    private static final String REPLACE_PARAM_PREIX_REGEXP = "\\[\\{\\(";
    private static final String REPLACE_PARAM_SUFIX_REGEXP = "\\)\\}\\]";
    /**
     * Neither string holds a regex metacharacter, and "&" has no special meaning in a replaceAll
     * replacement, so both act as plain text.
     */
    private static final String REPLACE_STRIN_AMPERSAND = "&";
    private static final String REPLACE_STRIN_AMP_REGEXP = "&amp;";
    
    @Autowired
    private IfSystemDAO ifSystemDAO;
    
    @Autowired
    private EaiServerDAO eaiServerDAO;
    
    @Resource(name = "commonCodeDAO")
    private CommonCodeDAO commonCodeDAO;
    
    /**
     * Read from the enc.key property and set on every adapter and parameter VO before it reaches
     * the DAO, so those queries receive the key with the data.
     */
    @Value("${enc.key}")
    private String encKey;
    
    @Override
    public List<IfSystemVO> selectIfSystemList(IfSystemVO ifSystemVO) throws Exception {
        return ifSystemDAO.selectIfSystemList(ifSystemVO);
    }
    
    @Override
    public int selectIfSystemListCount(IfSystemVO ifSystemVO) throws Exception {
        return ifSystemDAO.selectIfSystemListCount(ifSystemVO);
    }
    
    @Override
    public List<AdapterVO> selectAdapterListBySystem(AdapterVO adapterVO) throws Exception {
        return ifSystemDAO.selectAdapterListBySystem(adapterVO);
    }
    
    @Override
    public List<AuthInfoVO> selectAuthInfoListBySystem(AuthInfoVO authInfoVO) throws Exception {
        return ifSystemDAO.selectAuthInfoListBySystem(authInfoVO);
    }
    
    @Override
    public List<ManagerVO> selectSystemMgrListBySystem(ManagerVO managerVO) throws Exception {
        return ifSystemDAO.selectSystemMgrListBySystem(managerVO);
    }
    
    @Override
    public List<ManagerVO> selectManagerListBySystem(ManagerVO managerVO) throws Exception {
        return ifSystemDAO.selectManagerListBySystem(managerVO);
    }
    
    @Override
    public List<AdapterParamsVO> selectTemplateAdapterParamList(AdapterVO adapterVO) throws Exception {
        return ifSystemDAO.selectTemplateAdapterParamList(adapterVO);
    }
    
    @Override
    public void insertAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception {
        // 빈 script 변환
        changeBeanScritpt(adapterSaveVO);
        
        // adapterNo 조회
        int adapterNo = ifSystemDAO.selectAdapterNo(adapterSaveVO);
        // The number must be on the VO before insertAdapter and before the parameter loop, because
        // each parameter row copies it from the VO to link back to the adapter.
        adapterSaveVO.setAdapterNo(adapterNo);
        
        // A newly inserted adapter always gets sort order 1; the update path does not touch this
        // value.
        adapterSaveVO.setSortOrderNo(1);
        
        // params 정보 제외하고 adapterVO 정보 insert
        adapterSaveVO.setEncKey(encKey);
        // By this point changeBeanScritpt has stored the generated bean script on the VO, so the
        // adapter row is saved with it.
        ifSystemDAO.insertAdapter(adapterSaveVO);
        
        // One parameter VO is reused for every row, with each field overwritten before each
        // insert. paramVal needs an entry at every index of paramNm, or get(i) throws and rows
        // already inserted in this call stay as they are.
        AdapterParamsVO adapterParamVO = new AdapterParamsVO();
        for (int i = 0; i < adapterSaveVO.getParamNm().size(); i++) {
            // params 정보 insert
            adapterParamVO.setEncKey(encKey);
            adapterParamVO.setSystemNo(adapterSaveVO.getSystemNo());
            adapterParamVO.setAdapterNo(adapterSaveVO.getAdapterNo());
            adapterParamVO.setParamNm(adapterSaveVO.getParamNm().get(i));
            adapterParamVO.setParamVal(adapterSaveVO.getParamVal().get(i));
            ifSystemDAO.insertAdapterParmas(adapterParamVO);
        }
        
    }
    
    @Override
    public void updateAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception {
        // params 정보 delete 한 후 다시 insert 한다.
        ifSystemDAO.deleteAdapterParmas(adapterSaveVO);
        
        // 빈 script 변환
        changeBeanScritpt(adapterSaveVO);
        
        // 어댑터 정보 update
        adapterSaveVO.setEncKey(encKey);
        // adapterNo is not looked up here, so the caller must send the existing adapter's number.
        // The old parameters were deleted above, and after the update the full submitted set is
        // written again, so leaving out a name removes that parameter.
        ifSystemDAO.updateAdapter(adapterSaveVO);
        
        // Same reused VO and same rule as on insert: paramVal must be at least as long as paramNm.
        AdapterParamsVO adapterParamVO = new AdapterParamsVO();
        for (int i = 0; i < adapterSaveVO.getParamNm().size(); i++) {
            // params 정보 insert
            adapterParamVO.setEncKey(encKey);
            adapterParamVO.setSystemNo(adapterSaveVO.getSystemNo());
            adapterParamVO.setAdapterNo(adapterSaveVO.getAdapterNo());
            adapterParamVO.setParamNm(adapterSaveVO.getParamNm().get(i));
            adapterParamVO.setParamVal(adapterSaveVO.getParamVal().get(i));
            ifSystemDAO.insertAdapterParmas(adapterParamVO);
        }
    }
    
    @Override
    public List<AdapterParamsVO> selectAdapterParamList(AdapterSaveVO adapterSaveVO) throws Exception {
        return ifSystemDAO.selectAdapterParamList(adapterSaveVO);
    }
    
    @Override
    public AdapterSaveVO selectAdapterInfo(AdapterSaveVO adapterSaveVO) throws Exception {
        adapterSaveVO.setEncKey(encKey);
        // The key goes on the query VO, so the DAO gets it together with the adapter lookup
        // values.
        return ifSystemDAO.selectAdapterInfo(adapterSaveVO);
    }
    
    @Override
    public void deleteAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception {
        // Parameter rows are deleted before the adapter row they point to.
        ifSystemDAO.deleteAdapterParmas(adapterSaveVO);
        ifSystemDAO.deleteAdapter(adapterSaveVO);
    }
    
    @Override
    public int updateAdapterStatChange(AdapterSaveVO adapterSaveVO) throws Exception {
        return ifSystemDAO.updateAdapterStatChange(adapterSaveVO);
    }
    
    /**
     * 연계시스템 > 접속정보 > 비밀번호 변경
     * @param authInfoVO
     * @return
     * @throws Exception
     */
    @Override
    public int updateAuthInfo(AuthInfoVO authInfoVO) throws Exception {
        return ifSystemDAO.updateAuthInfo(authInfoVO);
    }

    /**
     * 연계시스템 > 접속정보 > 등록
     * @param authInfoVO
     * @return
     * @throws Exception
     */
    @Override
    public int insertAuthInfo(AuthInfoVO authInfoVO) throws Exception {
        return ifSystemDAO.insertAuthInfo(authInfoVO);
    }

    /**
     * 연계시스템 > 접속정보 > 삭제
     * @param authInfoVO
     * @return
     * @throws Exception
     */
    @Override
    public int deleteAuthInfo(AuthInfoVO authInfoVO) throws Exception {
        return ifSystemDAO.deleteAuthInfo(authInfoVO);
    }
    
    
    /**
     * 연계시스템 > 담당자 정보 > 시스템담당자 등록
     * @param mnrVO
     * @throws Exception
     */
    @Override
    public void insertSystemChrgr(List<ManagerVO> mnrVO) throws Exception {
        
        // Adds one system–manager row per list element, in list order; an empty list does nothing,
        // and a failure stops the loop, leaving earlier rows as they are.
        for (ManagerVO vo : mnrVO) {
            ifSystemDAO.insertSystemChrgr(vo);
        }
        
    }

    /**
     * 연계시스템 > 담당자 정보 > 시스템담당자 삭제
     * @param mnrVO
     * @throws Exception
     */
    @Override
    public void deleteSystemChrgr(List<ManagerVO> mnrVO) throws Exception {
        
        // Removes one system–manager row per element; an empty list does nothing.
        for (ManagerVO vo : mnrVO) {
            ifSystemDAO.deleteSystemChrgr(vo);
        }
        
    }
    
    
    @Override
    public void deleteChrgrMast(List<ManagerVO> mnrVO) throws Exception {
        // Deletes manager master rows one element at a time, with no check for links that remain.
        for (ManagerVO vo : mnrVO) {
            ifSystemDAO.deleteChrgrMast(vo);
        }
    }


    /**
     * 연계시스템 > 담당자 정보 > 수정
     * @param ifSystemVO
     * @return
     * @throws Exception
     */
    @Override
    public int updateIfSystem(IfSystemVO ifSystemVO) throws Exception {
        return ifSystemDAO.updateIfSystem(ifSystemVO);
    }

    /**
     * 연계시스템 > 기본정보 > 연계시스템 등록
     * @param ifSystemVO
     * @return
     * @throws Exception
     */
    @Override
    public int insertIfSystem(IfSystemVO ifSystemVO) throws Exception {
        return ifSystemDAO.insertIfSystem(ifSystemVO);
    }

    /**
     * 연계시스템 > 기본정보 > 연계시스템 삭제
     * @param ifSystemVO
     * @return
     * @throws Exception
     */
    @Override
    public int deleteIfSystem(IfSystemVO ifSystemVO) throws Exception {
        int cnt = 0;
        
         // The return value is the row count from the system delete alone; the server-link delete
         // below does not add to it.
         cnt = ifSystemDAO.deleteIfSystem(ifSystemVO);
        
      
        // 연계시스템 별 서버 삭제
        if(cnt>0) {
            // Runs only when at least one system row was deleted, so an unknown system number
            // returns 0 and leaves the server links alone.
            eaiServerDAO.deleteEaiSvrIfSystem(ifSystemVO);
        }
        
        return cnt;
    }

    
    /**
     * 연결시스템 > 담당자 정보 > 담당자 마스터 등록
     * @param managerVO
     * @return
     * @throws Exception
     */
    @Override
    public int insertChrgrMast(ManagerVO managerVO) throws Exception {
        return ifSystemDAO.insertChrgrMast(managerVO);
    }
    
    /**
     * 연결시스템 > 담당자 정보 > 담당자 정보 변경
     * @param managerVO
     * @return
     * @throws Exception
     */
    @Override
    public int updateChrgrMast (ManagerVO managerVO) throws Exception {
        return ifSystemDAO.updateChrgrMast(managerVO);
    }
    
    /**
     * 연계시스템 > 접속정보 > Insert 시 중복체크
     * @param authInfoVO
     * @return
     * @throws Exception
     */
    @Override
    public int selectAuthInfoUserIdCnt(AuthInfoVO authInfoVO) throws Exception {
        return ifSystemDAO.selectAuthInfoUserIdCnt(authInfoVO);
    }
    
    @Override
    public int selectExistAuthInfoCnt (AuthInfoVO authInfoVO) throws Exception {
        return ifSystemDAO.selectExistAuthInfoCnt(authInfoVO);
    }
    
    /**
     * 어댑터 정보 처리 전 스크립트 변환
     * @param adapterSaveVO
     * @throws Exception
     */
    private void changeBeanScritpt(AdapterSaveVO adapterSaveVO) throws Exception {
        
        // 어댑터 템플릿 정보 가져옴
        AdapterTemplateVO vo = ifSystemDAO.selectTemplateAdapterInfo(adapterSaveVO);
        // The template is chosen by the values in adapterSaveVO; if the DAO returns null, the next
        // line throws a NullPointerException.
        String replaceBeanScript = vo.getTemplateContents();
        
        // bean id 변환
        replaceBeanScript = replaceBeanScript.replaceAll(REPLACE_PARAM_PREIX_REGEXP + "bean_id" + REPLACE_PARAM_SUFIX_REGEXP, adapterSaveVO.getBeanId());
        String paramName = "";
        String paramValue = "";
        // Example: template `<bean id="[{(bean_id)}]" url="[{(url)}]"/>`, beanId "a1", paramNm ["
        // url "], paramVal ["x?a=1&b=2 "] gives `<bean id="a1" url="x?a=1&amp;b=2"/>`. A
        // placeholder with no matching name stays in the script unchanged.
        for (int i = 0; i < adapterSaveVO.getParamNm().size(); i++) {
            paramName = adapterSaveVO.getParamNm().get(i).trim();
            // A null value is filled in as an empty string, which removes the placeholder. The
            // trimmed name goes into the regex unquoted, so a name with regex metacharacters is
            // matched as a pattern.
            paramValue = adapterSaveVO.getParamVal().get(i) == null ? "" : adapterSaveVO.getParamVal().get(i).trim();
            
            // 각 항목의 값을 태그와 매핑
            replaceBeanScript = replaceBeanScript.replaceAll(REPLACE_PARAM_PREIX_REGEXP + paramName + REPLACE_PARAM_SUFIX_REGEXP, Matcher.quoteReplacement(replaceParamVal(paramValue)));
        }
        
        // 변환된 스크립트 saveVO 에 저장
        adapterSaveVO.setBeanScript(replaceBeanScript);
    }
    
    
    /**
     * Escapes every '&' in a value as "&amp;" so the value can go into the bean script; an
     * existing "&amp;" becomes "&amp;amp;".
     */
    private String replaceParamVal(String beanScript) {
        // 파라미터에 &가 있으면 &amp;로 변경
        beanScript = beanScript.replaceAll(REPLACE_STRIN_AMPERSAND, REPLACE_STRIN_AMP_REGEXP);
        
        // Example: "a&b" becomes "a&amp;b"; there is no check for text that is already escaped.
        return beanScript;
    }

    /**
     * 연계시스템 > 기본정보 > 연계시스템 콤보박스
     * @return
     * @throws Exception
     */
    @Override
    public List<Map<String, Object>> selectIfSystemListCombo() throws Exception {
        // Takes no filter, so the list comes only from the DAO's own query.
        return ifSystemDAO.selectIfSystemListCombo();
    }

    @Override
    public int updateAdapterUseYn(AdapterSaveVO adapterSaveVO) throws Exception {
        return ifSystemDAO.updateAdapterUseYn(adapterSaveVO);
    }

    @Override
    public List<IfHeaderMappingVO> selectHeaderMappingList(IfHeaderMappingVO ifHeaderMappingVO) throws Exception {
        return ifSystemDAO.selectHeaderMappingList(ifHeaderMappingVO);
    }
    @Override
    public void insertHeaderMappingList(List<IfHeaderMappingVO> ifHeaderMappingVO) throws Exception {
        // init() runs on each item before the whole list goes to the DAO in one call; an empty
        // list still reaches the DAO.
        ifHeaderMappingVO.forEach(item -> item.init());
        ifSystemDAO.insertHeaderMappingList(ifHeaderMappingVO);
    }

}
