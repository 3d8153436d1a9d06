package com.evvirio.eai.web.management.eaiserver.service.impl;

import com.evvirio.eai.web.management.eaiserver.dao.EaiServerDAO;
import com.evvirio.eai.web.management.eaiserver.service.EaiServerService;
import com.evvirio.eai.web.management.eaiserver.vo.EaiServerVO;
import com.evvirio.eai.web.management.eaiserver.vo.KeystoreVO;
import com.evvirio.eai.web.management.ifsystem.dao.IfSystemDAO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterTemplateVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfSystemVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * EaiServerServiceImpl
 * 
 * EaiServer 서비스 로직을 구현한 Business Layer Implement
 * 
 */
@Service("eaiServerService")
public class EaiServerServiceImpl implements EaiServerService {

	private static final Logger LOG = LoggerFactory.getLogger(EaiServerServiceImpl.class);


	/**
	 * Matches the literal opening "[{(" of a template placeholder such as [{(bean_id)}]. The
	 * brackets are escaped because the whole string is used as a regex.
	 */
	private static final String REPLACE_PARAM_PREIX_REGEXP 	= "\\[\\{\\(";
	/**
	 * Matches the literal closing ")}]" of a placeholder. Parameter names are concatenated between
	 * the prefix and this suffix unescaped, so any regex metacharacter in a name is read as regex
	 * syntax.
	 */
	private static final String REPLACE_PARAM_SUFIX_REGEXP 	= "\\)\\}\\]";
	/**
	 * Used as a replaceAll pattern. "&" has no regex meaning, so it matches every ampersand
	 * literally.
	 */
	private static final String REPLACE_STRIN_AMPERSAND 	= "&";
	/**
	 * Replacement text for ampersands. It has no "$" or "\", so replaceAll inserts it literally.
	 */
	private static final String REPLACE_STRIN_AMP_REGEXP 	= "&amp;";	

	@Autowired
	private EaiServerDAO eaiServerDAO;

	@Autowired
	private IfSystemDAO ifSystemDAO;
	
	/**
	 * Key taken from the enc.key property. It is copied onto each VO before the adapter DAO calls
	 * that encrypt or decrypt stored values.
	 */
	@Value("${enc.key}")
	private String encKey;
	
	
	
	/**
	 * @see EaiServerService#selectEaiServerList(EaiServerVO)
	 */
	@Override
	public List<EaiServerVO> selectEaiServerList(EaiServerVO eaiServerVO) throws Exception {
		return eaiServerDAO.selectEaiServerList(eaiServerVO);
	}

	/**
	 * @see EaiServerService#selectEaiServerListCount(EaiServerVO)
	 */
	@Override
	public int selectEaiServerListCount(EaiServerVO eaiServerVO) throws Exception {
		return eaiServerDAO.selectEaiServerListCount(eaiServerVO);
	}

	/**
	 * @see EaiServerService#updateEaiServer(EaiServerVO)
	 */
	@Override
	public int updateEaiServer(EaiServerVO eaiServerVO) throws Exception {
		return eaiServerDAO.updateEaiServer(eaiServerVO);
	}

	/**
	 * @see EaiServerService#insertEaiServer(EaiServerVO)
	 */
	@Override
	public int insertEaiServer(EaiServerVO eaiServerVO) throws Exception {
		return eaiServerDAO.insertEaiServer(eaiServerVO);
	}

	/**
	 * @see EaiServerService#deleteEaiServer(EaiServerVO)
	 */
	@Override
	public int deleteEaiServer(EaiServerVO eaiServerVO) throws Exception {
		return eaiServerDAO.deleteEaiServer(eaiServerVO);
	}
	
	/**
	 * @see EaiServerService#selectEaiServerIfSystem(IfSystemVO)
	 */
	@Override
	public List<IfSystemVO> selectEaiServerIfSystem(IfSystemVO ifSystemVO) throws Exception {
		return eaiServerDAO.selectEaiServerIfSystem(ifSystemVO);
	}
	
	/**
	 * @see EaiServerService#selectNotEaiIfSystem(IfSystemVO)
	 */
	@Override
	public List<IfSystemVO> selectNotEaiIfSystem(IfSystemVO ifSystemVO) throws Exception {
		return eaiServerDAO.selectNotEaiIfSystem(ifSystemVO);
	}

	/**
	 * @see EaiServerService#selectEaiAdapterList(AdapterVO)
	 */
	@Override
	public List<AdapterVO> selectEaiAdapterList(AdapterVO adapterVO) throws Exception {
		
		//System > 어댑터 관리 복호화 처리 Start		
		adapterVO.setEncKey(encKey);		
		//System > 어댑터 관리 복호화 처리 End
		return eaiServerDAO.selectEaiAdapterList(adapterVO);
	}

	/**
	 * @see EaiServerService#selectKeystoreList(KeystoreVO)
	 */
	@Override
	public List<KeystoreVO> selectKeystoreList(KeystoreVO keystoreVO) throws Exception {
		return eaiServerDAO.selectKeystoreList(keystoreVO);
	}
	
	
	/**
	 * @see EaiServerService#selectAdapterParamList(AdapterVO)
	 */
	@Override
	public List<AdapterParamsVO> selectAdapterParamList(AdapterVO adapterVO) throws Exception {
		
		//System > 어댑터 관리 복호화 처리 Start		
		adapterVO.setEncKey(encKey);		
		//System > 어댑터 관리 복호화 처리 End
		return eaiServerDAO.selectAdapterParamList(adapterVO);
	}
	
	
	/**
	 * @see EaiServerService#insertEaiSvrIfSystem(List)
	 */
	@Override
	public int insertEaiSvrIfSystem(List<IfSystemVO> ifSystemVOs) throws Exception {
		return eaiServerDAO.insertEaiSvrIfSystem(ifSystemVOs);
	}
	
	/**
	 * @see EaiServerService#deleteEaiSvrIfSystem(List)
	 */
	@Override
	public int deleteEaiSvrIfSystem(List<IfSystemVO> ifSystemVOs) throws Exception {
		// Deletes the mappings one at a time and sums the affected rows. An empty list returns 0,
		// and a null list throws NullPointerException.
		int cnt = 0;
		for(IfSystemVO vo : ifSystemVOs){
			cnt += eaiServerDAO.deleteEaiSvrIfSystem(vo);
		}
		return cnt;
	}
	
	
	/**
	 * @see EaiServerService#selectEaiAdapterInfo(AdapterSaveVO)
	 */
	@Override
	public AdapterSaveVO selectEaiAdapterInfo(AdapterSaveVO adapterSaveVO) throws Exception {
		//System > 어댑터 관리 복호화 처리 Start		
		adapterSaveVO.setEncKey(encKey);		
		//System > 어댑터 관리 복호화 처리 End
		
		return eaiServerDAO.selectEaiAdapterInfo(adapterSaveVO);
	}
	
	
	/**
	 * @see EaiServerService#selectEaiAdapterParamList(AdapterSaveVO)
	 */
	@Override
	public List<AdapterParamsVO> selectEaiAdapterParamList(AdapterSaveVO adapterSaveVO) throws Exception {
		//System > 어댑터 관리 복호화 처리 Start		
		adapterSaveVO.setEncKey(encKey);		
		//System > 어댑터 관리 복호화 처리 End	
		return eaiServerDAO.selectEaiAdapterParamList(adapterSaveVO);
	}
	
	
	/**
	 * @see EaiServerService#insertEaiAdapterInfoAndParamInfo(AdapterSaveVO)
	 */
	@Override
	public void insertEaiAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception {
		
		//1. 스크립트 내용을 템플릿과 파라미터값으로 재구성한다.
		changeBeanScritpt(adapterSaveVO);
	
		//2.어댑터 번호를 채번한다
		int adapterNo = eaiServerDAO.selectEaiAdapterNo(adapterSaveVO);

		// The number is fetched before the insert because the parameter rows below reference it
		// through getAdapterNo().
		adapterSaveVO.setAdapterNo(adapterNo);
		// A new adapter always starts with sort order 1.
		adapterSaveVO.setSortOrderNo(1);

		//System > 어댑터 관리 암호화 처리 Start		
		adapterSaveVO.setEncKey(encKey);	
		//System > 어댑터 관리 암호화 처리 End

		eaiServerDAO.insertEaiAdapter(adapterSaveVO);
			
		//3. 파라미터값들을 등록한다
		AdapterParamsVO adapterParamVO = new AdapterParamsVO();
		// The same VO is reused and overwritten on every pass. paramVal must have at least as many
		// entries as paramNm, or get(i) throws IndexOutOfBoundsException. changeBeanScritpt has
		// already walked both lists by this point.
		for(int i = 0; i < adapterSaveVO.getParamNm().size(); i++ ){
			//System > 어댑터 관리 암호화 처리 Start		
			adapterParamVO.setEncKey(encKey);		
			//System > 어댑터 관리 암호화 처리 End
			adapterParamVO.setSystemNo(adapterSaveVO.getSystemNo());
			// Read back from adapterSaveVO, so it is the number set just above.
			adapterParamVO.setAdapterNo(adapterSaveVO.getAdapterNo());
			adapterParamVO.setParamNm(adapterSaveVO.getParamNm().get(i));
			adapterParamVO.setParamVal(adapterSaveVO.getParamVal().get(i));
			eaiServerDAO.insertEaiAdapterParmas(adapterParamVO);
		}
		
	}

	/**
	 * @see EaiServerService#updateEaiAdapterInfoAndParamInfo(AdapterSaveVO)
	 */
	@Override
	public void updateEaiAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception {
		
		//1. 어댑터의 파라미터 정보를 삭제한다.
		eaiServerDAO.deleteEaiAdapterParmas(adapterSaveVO);
		
		//2. 스크립트 내용을 템플릿과 파라미터값으로 재구성한다.
		changeBeanScritpt(adapterSaveVO);
		
		//3. 어댑터의 정보를 수정한다.
		//System > 어댑터 관리 암호화 처리 Start		
		adapterSaveVO.setEncKey(encKey);		
		//System > 어댑터 관리 암호화 처리 End
		eaiServerDAO.updateEaiAdapter(adapterSaveVO);
		
		//4. 파라미터값들을 등록한다
		AdapterParamsVO adapterParamVO = new AdapterParamsVO();
		// The old parameters were deleted in step 1, so the full current list is re-inserted. Any
		// name missing from paramNm is gone after the update.
		for(int i = 0; i < adapterSaveVO.getParamNm().size(); i++ ){
			//System > 어댑터 관리 암호화 처리 Start		
			adapterParamVO.setEncKey(encKey);		
			//System > 어댑터 관리 암호화 처리 End

			adapterParamVO.setAdapterNo(adapterSaveVO.getAdapterNo());
			adapterParamVO.setParamNm(adapterSaveVO.getParamNm().get(i));
			adapterParamVO.setParamVal(adapterSaveVO.getParamVal().get(i));
			eaiServerDAO.insertEaiAdapterParmas(adapterParamVO);
		}
		
	}
	
		
	/**
	 * @see EaiServerService#deleteEaiAdapterInfoAndParamInfo(AdapterSaveVO)
	 */
	@Override
	public int deleteEaiAdapterInfoAndParamInfo(AdapterSaveVO adapterSaveVO) throws Exception {
		// Only the adapter row count is returned. Rows removed by the parameter delete are not
		// counted.
		int cnt = 0;
		//1. 어댑터의 파라미터 정보를 삭제한다.
		eaiServerDAO.deleteEaiAdapterParmas(adapterSaveVO);
			
		//2. 어댑터의 정보를 삭제한다.
		cnt= eaiServerDAO.deleteEaiAdapter(adapterSaveVO);
		
		// This is 0 when no adapter row matched, even if parameter rows were deleted.
		return cnt;
	}
	
	
	/**
	 * @see EaiServerService#updateEaiAdapterStatChange(AdapterSaveVO)
	 */
	@Override
	public int updateEaiAdapterStatChange(AdapterSaveVO adapterSaveVO) throws Exception {
		return eaiServerDAO.updateEaiAdapterStatChange(adapterSaveVO);
	}

	
	/**
	 * Unlike the other methods, this declares only SQLException, matching the interface.
	 */
	@Override
	public int insertKeystore(KeystoreVO keystoreVO) throws SQLException {
		return eaiServerDAO.insertKeystore(keystoreVO);
	}
	
	
	@Override
	public int deleteKeystore(KeystoreVO keystoreVO) throws Exception {
		return eaiServerDAO.deleteKeystore(keystoreVO);
	}
	
	@Override
	public String selectSvrKindInfo(String ip_domain) throws Exception {
		return eaiServerDAO.selectSvrKindInfo(ip_domain);
	}
	
	
	/**
	 * @see EaiServerService#selectSvcIpDomainList(EaiServerVO)
	 */
	@Override
	public List<EaiServerVO> selectSvcIpDomainList(EaiServerVO eaiServerVO) throws Exception {
		return eaiServerDAO.selectSvcIpDomainList(eaiServerVO);
	}
	
	
	/**
	 * 어댑터 수정/등록 시 템플릿 스크립트와 어댑터 파라미터를 재조립 처리
	 * @param adapterSaveVO
	 * @throws Exception
	 */
	private void changeBeanScritpt(AdapterSaveVO adapterSaveVO) throws Exception {
		//어댑터타입의 템플릿 정보를 조회한다.
		AdapterTemplateVO vo = ifSystemDAO.selectTemplateAdapterInfo(adapterSaveVO);
		
		// A null template row or null template contents throws NullPointerException here, before
		// anything is saved.
		String replaceBeanScript = vo.getTemplateContents();
		
		//Bean ID를 변환한다.
		replaceBeanScript = replaceBeanScript.replaceAll(REPLACE_PARAM_PREIX_REGEXP + "bean_id" + REPLACE_PARAM_SUFIX_REGEXP, adapterSaveVO.getBeanId());
		
		// Reassigned on every pass. The initial values are never used.
		String paramName = "";
		String paramValue = "";
		
		// Placeholders are replaced in list order, one replaceAll per parameter. Any placeholder
		// with no matching name stays in the script as written.
		for(int i = 0; i < adapterSaveVO.getParamNm().size(); i++){
			// Names are trimmed so surrounding spaces do not stop a placeholder from matching. A
			// null name throws NullPointerException.
			paramName = adapterSaveVO.getParamNm().get(i).trim();
			// A null value becomes "", so its placeholder is removed rather than rendered as
			// "null".
			paramValue = (adapterSaveVO.getParamVal().get(i) == null) ? "" :adapterSaveVO.getParamVal().get(i).trim();
			// The ampersands are escaped first, then quoteReplacement makes "$" and "\" literal.
			// For example, the value a&b$1 is inserted as a&amp;b$1 instead of being read as group
			// reference $1.
			replaceBeanScript = replaceBeanScript.replaceAll(REPLACE_PARAM_PREIX_REGEXP + paramName + REPLACE_PARAM_SUFIX_REGEXP, Matcher.quoteReplacement(replaceParamVal(paramValue)));
		}
		
		// The rebuilt script is stored on the same VO, so the following insert or update writes
		// it.
		adapterSaveVO.setBeanScript(replaceBeanScript);
	}
	
	
	private String replaceParamVal(String beanScript) {
		// Every "&" is replaced, including those already written as entities. For example,
		// "x&amp;y" becomes "x&amp;amp;y".
		beanScript = beanScript.replaceAll(REPLACE_STRIN_AMPERSAND, REPLACE_STRIN_AMP_REGEXP);
		return beanScript;
	}

	/**
	 * @see EaiServerService#selectKeyStoreLocationList()
	 */
	@Override
	public List<Map<String, Object>> selectKeyStoreLocationList() throws Exception {
		return eaiServerDAO.selectKeyStoreLocationList();
	}

	
}
