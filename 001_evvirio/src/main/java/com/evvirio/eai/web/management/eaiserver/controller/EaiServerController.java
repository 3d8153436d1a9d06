/*
 * Spring MVC controller behind the management screens for EAI servers, their adapters and their
 * keystores. The view handlers only pick a JSP under a fixed prefix, and the JSON handlers read
 * and write rows through EaiServerService. Adapter changes and certificate changes are also pushed
 * to every cluster member through the Hazelcast register and keystore executors. Most JSON
 * handlers log a failure and rethrow it as WebException with message 10002 and code 0101. Keystore
 * paths that come from the client are joined to the server home and checked with isInsideDirectory
 * before any file or cluster work is done.
 */
package com.evvirio.eai.web.management.eaiserver.controller;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.keystore.HazelCastExcutorForKeystore;
import com.evvirio.eai.server.service.keystore.handler.vo.KeyStoreHandlerVO;
import com.evvirio.eai.server.service.register.HazelCastExcutorForRegister;
import com.evvirio.eai.server.service.register.handler.vo.CamelRouterRegisterVO;
import com.evvirio.eai.server.service.register.handler.vo.SpringBeanRegisterVO;
import com.evvirio.eai.web.common.DefaultVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.eaiserver.service.EaiServerService;
import com.evvirio.eai.web.management.eaiserver.vo.EaiServerVO;
import com.evvirio.eai.web.management.eaiserver.vo.KeystoreVO;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfSystemVO;

import java.io.File;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

/**
 * Apart from the injected services and the two configured paths, the controller keeps no state in
 * fields, so handlers share nothing between requests except those collaborators.
 */
@Controller
public class EaiServerController {
	
	private static final Logger LOG = LoggerFactory.getLogger(EaiServerController.class);
	
	/**
	 * Every view name returned by this controller starts with this prefix; for example, jspPage
	 * "eaiserver" resolves to view "web/management/eaiserver/eaiserver".
	 */
	private static String WEB_PRIFIX_URL 	= "web/management/eaiserver/";
	/**
	 * "Y" and "N" go into the "resultYn" key of JSON results; most handlers choose Y when the
	 * service reports more than zero affected rows.
	 */
	private static final String RESULT_Y = "Y";
    private static final String RESULT_N = "N";
    private static final String RESULT_SUCCESS = "Success";
    /**
     * Sent as resultMsg when a save or delete affects zero rows, so the client can tell "nothing
     * matched" apart from a thrown error.
     */
    private static final String RESULT_NO_DATA = "There is no data to process.";
    /**
     * These kind codes are the same values that addKeystore and addPublicKey assign as string
     * literals when they classify a keystore.
     */
    private static final String SVR_KIND_CD_IFSYSTEM = "IF_SYSTEM";
    private static final String SVR_KIND_CD_EAI = "EAI";    
    
    /**
     * Sends Spring bean scripts and Camel route scripts to all cluster members; deployAdapter is
     * its only caller here.
     */
    @Autowired
    private HazelCastExcutorForRegister hazelCastExcutorForRegister;
    
    /**
     * Adds certificates to, or removes them from, the keystore on every cluster member;
     * addKeystore and deleteKeystore call it.
     */
    @Autowired
    HazelCastExcutorForKeystore hazelCastExcutorForKeystore;
	
	@Autowired
	private EaiServerService eaiServerService; 
	
	@Autowired
	private IfSystemService ifSystemService;
	
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * Base directory for client-supplied keystore paths; both keystore handlers join it to the
	 * request value and require the result to stay beneath it.
	 */
	@Value("${server.home}")
    private String serverHome;
	
	/**
	 * Full path of the configured keystore, which contains at least one "/"; addPublicKey saves
	 * uploaded public key files in its directory.
	 */
	@Value("${keystore.resource}")
    private String keyStoreResource;
	
	/**
	 * Catch-all for simple pages: any single path segment becomes a view name. Spring prefers the
	 * literal mappings below, such as /management/eaiserver/eaiserver, over this pattern.
	 */
	@RequestMapping(value="/management/eaiserver/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage){
		
		mv.setViewName(WEB_PRIFIX_URL +jspPage);
		return mv;
	}
	
	/**
	 * 이기종 연계 서버 관리 화면
	 * 
	 * @param mv
	 * @param eaiServerVO
	 * @return 
	 * @throws Exception
	 */
	@RequestMapping(value="/management/eaiserver/eaiserver")
	public ModelAndView eaiserver(ModelAndView mv, EaiServerVO eaiServerVO) throws Exception {
		// The main screen is preloaded with the keystore locations so the page can offer them
		// without another round trip.
		mv.addObject("keyStoreList", eaiServerService.selectKeyStoreLocationList());
		mv.setViewName(WEB_PRIFIX_URL + "eaiserver");
		
		return mv;
	}
	
	/**
	 * 서버정보 생성 팝업 화면
	 * 
	 * @param mv
	 * @param eaiServerVO
	 * @return ModelAndView
	 */
	@RequestMapping(value="/management/eaiserver/createEaiServerPop")
	public ModelAndView eaiServerCreatePop(ModelAndView mv, @RequestBody EaiServerVO eaiServerVO) {
		
		mv.setViewName(WEB_PRIFIX_URL + "eaiServerCreatePop");
		
		return mv;
	}
	
	/**
	 * 서버정보 상세화면 팝업
	 * 
	 * @param mv
	 * @param eaiServerVO
	 * @return ModelAndView
	 * @throws Exception 
	 */
	@RequestMapping(value="/management/eaiserver/detailEaiServerPop")
	public ModelAndView eaiServerDetailPop(ModelAndView mv, @RequestBody EaiServerVO eaiServerVO) throws Exception {
		
		// The detail popup shows exactly what the client posted; no database read is made here.
		mv.addObject("data", eaiServerVO);
		
		mv.setViewName(WEB_PRIFIX_URL + "eaiServerDetailPop");
		
		return mv;
	}	
	
	
	/**
	 * Adapter 생성 팝업 화면
	 * 
	 * @param mv
	 * @param adapterVO
	 * @return ModelAndView
	 */
	@RequestMapping(value="/management/eaiserver/createAdapterPop")
	public ModelAndView adapterCreatePop(ModelAndView mv, @RequestBody AdapterVO adapterVO) {
		
		mv.addObject("data", adapterVO);	
		
		mv.setViewName(WEB_PRIFIX_URL + "adapterCreatePop");
		
		return mv;
	}
	
	/**
	 * Adapter 상세화면 팝업
	 * 
	 * @param mv
	 * @param adapterSaveVO
	 * @return ModelAndView
	 * @throws Exception 
	 */
	@RequestMapping(value="/management/eaiserver/detailAdapterPop")
	public ModelAndView adapterDetailPop(ModelAndView mv, @RequestBody AdapterSaveVO adapterSaveVO) throws Exception {
		// The stored row, not the posted body, supplies the popup data, so the screen shows what
		// is saved.
		AdapterSaveVO vo = eaiServerService.selectEaiAdapterInfo(adapterSaveVO);		
		// The stored bean script is copied onto the request VO before the parameter query, so that
		// query receives the saved script along with the posted keys.
		adapterSaveVO.setBeanScript(vo.getBeanScript());
		mv.addObject("params", eaiServerService.selectEaiAdapterParamList(adapterSaveVO));
		mv.addObject("data", vo);
		
		mv.setViewName(WEB_PRIFIX_URL + "adapterDetailPop");
		
		return mv;
	}	
	
	/**
	 * 정보시스템 IP도메인 정보 리스트 조회
	 * 
	 * @param request
	 * @param session
	 * @param eaiServerVO
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/selectSvcIpDomainList")
	public Map<String, Object> selectSvcIpDomainList(HttpServletRequest request, HttpSession session, @RequestBody EaiServerVO eaiServerVO) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		// Unlike most JSON handlers here, this one has no try/catch, so a service exception
		// reaches Spring unwrapped.
		resultMap.put("data", eaiServerService.selectSvcIpDomainList(eaiServerVO));
		
		return resultMap;
	}	
	
	/**
	 * 이기종 연계서버 정보 조회
	 * 
	 * @param request
	 * @param session
	 * @param eaiServerVO
	 * @return Map<String, Object>
	 * @throws Exception 
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/selectEaiServerList")
	public Map<String, Object> selectEaiServerList(HttpServletRequest request, HttpSession session, @RequestBody EaiServerVO eaiServerVO) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
        try {
        	
        	// Two separate queries are made: one for the requested page of rows and one for the
        	// total count that drives paging.
        	resultMap.put("data", eaiServerService.selectEaiServerList(eaiServerVO));        	
        	// getPagenation fills in default page size and number, so the client always gets
        	// usable paging values even when it sent empty ones.
        	resultMap.put("pagination",getPagenation(eaiServerVO, eaiServerService.selectEaiServerListCount(eaiServerVO)));
        	
		} catch (Exception e) {
			// The full stack trace is logged here, and the client gets only the localized generic
			// message 10002 with code 0101, while the cause stays attached to the WebException.
			LOG.error("[EaiServerController] >> selectEaiServerList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		}
		
        return resultMap;
	}
	
	/**
	 * 이기종 연계서버 정보 저장
	 * 
	 * @param request
	 * @param session
	 * @param eaiServerVO
	 * @return Map<String, Object>
	 * @throws Exception 
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/saveEaiServer")
	public Map<String, Object> saveEaiServer(HttpServletRequest request, HttpSession session, @RequestBody EaiServerVO eaiServerVO) throws Exception { 
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
        int cnt = 0;
        
        try {
        	// Only an exact "INSERT" creates a row; any other actFlag, including null, is treated
        	// as an update of an existing server.
        	if ("INSERT".equals(eaiServerVO.getActFlag())) {
        		cnt = eaiServerService.insertEaiServer(eaiServerVO);
        	} else {
        		cnt = eaiServerService.updateEaiServer(eaiServerVO);
        	}
        	
        	// An update that matches no row returns cnt 0, which gives "N" and the no-data message
        	// rather than an error.
        	resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
			resultMap.put("resultMsg", cnt > 0 ? RESULT_SUCCESS : RESULT_NO_DATA);
			
		} catch(SQLException se) {
	    	LOG.error(CommonUtils.getPrintStackTrace(se));
	    	resultMap.put("resultMsg", se.getMessage());
	    	throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
	    }catch (Exception e) {
			LOG.error("[EaiServerController] >> saveEaiServer :: Error > " + CommonUtils.getPrintStackTrace(e));
			resultMap.put("resultMsg", e.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		}
        
		return resultMap;
	}
	
	
	/**
	 * 이기종 연계서버 정보 삭제
	 * 
	 * @param request
	 * @param session
	 * @param eaiServerVO
	 * @return Map<String, Object>
	 * @throws Exception 
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/deleteEaiServer")
	public Map<String, Object> deleteEaiServer(HttpServletRequest request, HttpSession session, @RequestBody EaiServerVO eaiServerVO) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		try {
			// If the delete matches no row, the response is "N" with the no-data message, not an
			// exception.
			int cnt = eaiServerService.deleteEaiServer(eaiServerVO);
			
			resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
			resultMap.put("resultMsg", cnt > 0 ? RESULT_SUCCESS : RESULT_NO_DATA);
			
		  } catch(SQLException se) {
		    	LOG.error(CommonUtils.getPrintStackTrace(se));
		    	resultMap.put("resultMsg", se.getMessage());
		    	throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
	      } catch (Exception e) {
				LOG.error("[EaiServerController] >> deleteEaiServer :: Error > " + CommonUtils.getPrintStackTrace(e));
				resultMap.put("resultMsg", e.getMessage());
				throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		  }
		
		return resultMap;
	}
	
	/**
	 * 이기종 연계서버에 등록된 시스템 및 등록않된 시스템 정보 리스트 조회
	 * 
	 * @param request
	 * @param session
	 * @param ifSystemVO
	 * @return Map<String, Object>
	 * @throws Exception 
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/selectEaiAllSystem")
	public Map<String, Object> selectEaiAllSystem(HttpServletRequest request, HttpSession session, @RequestBody IfSystemVO ifSystemVO) throws Exception{
		
		Map<String,Object> resultMap= new HashMap<String, Object>();		
		
		try {
			// Both lists are built from the same filter: systems already linked to the EAI server
			// and systems not yet linked, so the screen can move entries between them.
			resultMap.put("eaiSvrSystem",eaiServerService.selectEaiServerIfSystem(ifSystemVO));
			resultMap.put("notEaiSvrSystem",eaiServerService.selectNotEaiIfSystem(ifSystemVO));
			
		} catch (SQLException se) {
			LOG.error("[EaiServerController] >> selectEaiAllSystem :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");			
		} catch (Exception e) {
			LOG.error("[EaiServerController] >> selectEaiAllSystem :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		}
		
		return resultMap;

		
	}	
	
	/**
	 * 이기종 연계서버에 등록안된 정보시스템 정보 리스트 조회
	 * 
	 * @param request
	 * @param session
	 * @param ifSystemVO
	 * @return Map<String, Object>
	 * @throws Exception 
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/selectNotEaiIfSystem")
	public Map<String, Object> selectNotEaiIfSystem(HttpServletRequest request, HttpSession session, @RequestBody IfSystemVO ifSystemVO) throws Exception{
		
		Map<String,Object> resultMap= new HashMap<String, Object>();		
		
		try {
			resultMap.put("notEaiSvrSystem",eaiServerService.selectNotEaiIfSystem(ifSystemVO));
	    } catch (SQLException se) {
			LOG.error("[EaiServerController] >> selectNotEaiIfSystem :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");			
		} catch (Exception e) {
			LOG.error("[EaiServerController] >> selectNotEaiIfSystem :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		}
		
		return resultMap;

		
	}	
	
	/**
	 * Adapter Type별 Parameter 정보 리스트 조회
	 * 
	 * @param request
	 * @param session
	 * @param adapterVO
	 * @return List<AdapterParamsVO>	
	 * @throws Exception 
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/selectTemplateAdapterParamList")
	public List<AdapterParamsVO> selectTemplateAdapterParamList(HttpServletRequest request, HttpSession session, @RequestBody AdapterVO adapterVO) throws Exception{
		
		try {
			// The template parameter list for an adapter type comes from IfSystemService, so this
			// screen shares the templates used by the interface-system screens.
			List<AdapterParamsVO> list = ifSystemService.selectTemplateAdapterParamList(adapterVO);
			
			return list;
			
		} catch (SQLException se) {
			LOG.error("[IfSystemController] >> selectTemplateAdapterParamList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");			
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> selectTemplateAdapterParamList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		}
		
	}		
	
	/**
	 * 이기종 Adapter List 조회
	 * 
	 * @param request
	 * @param sessiong
	 * @param adapterVO
	 * @return Map<String, Object>
	 * @throws Exception 
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/selectEaiAdapterList")
	public Map<String, Object> selectEaiAdapterList(HttpServletRequest request, HttpSession sessiong, @RequestBody AdapterVO adapterVO) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
	    try {
	    	resultMap.put("data", eaiServerService.selectEaiAdapterList(adapterVO));
	    } catch (SQLException se) {
			LOG.error("[EaiServerController] >> selectEaiAdapterList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");			
		} catch (Exception e) {
			LOG.error("[EaiServerController] >> selectEaiAdapterList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		}
	    
	    return resultMap;
	}	
	
	/**
	 * 이기종 연계 Adapter Parameter 정보 List 조회 
	 * 1. 수정을 위한 호출
	 * 2. 작성을 위한 호출
	 * 
	 * @param request
	 * @param session
	 * @param adapterVO
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/selectAdapterParamList")
	public Map<String, Object> selectAdapterParamList(HttpServletRequest request, HttpSession session, @RequestBody AdapterVO adapterVO) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
	    try {
	    	// The same query serves two cases, loading parameters to edit an existing adapter and
	    	// loading them to create a new one.
	    	resultMap.put("data", eaiServerService.selectAdapterParamList(adapterVO));
	    	
	    } catch (SQLException se) {
			LOG.error("[EaiServerController] >> selectAdapterParamList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");			
		} catch (Exception e) {
			LOG.error("[EaiServerController] >> selectAdapterParamList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		}
	    
	    return resultMap;
	}	
	
	/**
	 * 이기종 연계 Adapter 정보 저장
	 * Spring Bean Script 등록을 위한 CD / CUD 처리 로직
	 * 
	 * @param request
	 * @param session
	 * @param adapterSaveVO
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/saveEaiAdapter")
	public Map<String, Object> saveEaiAdapter(HttpServletRequest request, HttpSession session, @RequestBody AdapterSaveVO adapterSaveVO) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
	    try {
	    	LOG.debug(adapterSaveVO.toString());
	    
            // An adapterNo above zero marks an existing adapter to update; zero or a negative
            // number means a new adapter, whose rows and parameters are inserted together.
            if (adapterSaveVO.getAdapterNo() > 0) {
            	eaiServerService.updateEaiAdapterInfoAndParamInfo(adapterSaveVO);
               } else {
            	eaiServerService.insertEaiAdapterInfoAndParamInfo(adapterSaveVO);
               }
            
            /**
    		 * 사용중(useYn="Y")인 어댑터는 클러스터에 재등록
    		 */
    		String bean_xml = adapterSaveVO.getBeanScript();
    		String bean_desc = adapterSaveVO.getAdapterDescr();
    		String bean_type = adapterSaveVO.getAdapterTypeCd();
    		String bean_id = adapterSaveVO.getBeanId();
    		boolean status = true;
    		
        		// Only an adapter that has a script and is in use (useYn "Y") is re-registered on
        		// the cluster; a null useYn would throw here and reach the generic error handler.
        		if (!StringUtils.isEmpty(bean_xml) && adapterSaveVO.getUseYn().equals("Y")) {
        			status = deployAdapter(status, SpringBeanRegisterVO.COMMAND.MODIFY, bean_type, bean_xml, bean_id, bean_desc);
        		} 
    		
    		// The use-status update runs whether or not a cluster deploy happened, so the stored
    		// flag always follows the saved VO.
    		eaiServerService.updateEaiAdapterStatChange(adapterSaveVO);
    		
            // status stays true when no deploy was needed. It turns false only when some member
            // reports "fail", and then the database save is kept but "N" is returned.
            resultMap.put("resultYn", status ? RESULT_Y : RESULT_N);
            resultMap.put("resultMsg", status ? RESULT_SUCCESS : "Save was successful, but registration failed!");
            resultMap.put("adapter", adapterSaveVO);
	        
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");			
		} catch (Exception e) {
			LOG.error("[EaiServerController] >> saveEaiAdapter :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		}
	    
	    return resultMap;
	}
	
	/**
	 * 이기종 연계 Adapter 정보 삭제
	 * Spring Bean Script 삭제를 위한 로직 
	 * 
	 * @param request
	 * @param session
	 * @param adapterSaveVO
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/deleteEaiAdapter")
	public Map<String, Object> deleteEaiAdapter(HttpServletRequest request, HttpSession session, @RequestBody AdapterSaveVO adapterSaveVO) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
	    try {
	    	// The VO is reset before the lookup so the stored row, not leftover fields from the
	    	// request, supplies the script and bean id to remove.
	    	adapterSaveVO.init();;
	    	
	    	// Reading the stored adapter first is needed because the cluster removal needs the
	    	// saved script and bean id, which the delete request does not carry.
	    	AdapterSaveVO vo = eaiServerService.selectEaiAdapterInfo(adapterSaveVO);
	    	
    		/**
    		 * 등록된 xml script가 있으면 클러스터에서 삭제
    		 */
    		String bean_xml = vo.getBeanScript();
    		String bean_desc = vo.getAdapterDescr();
    		String bean_type = vo.getAdapterTypeCd();
    		String bean_id = vo.getBeanId();
    		boolean status = true;
    		
        	// An adapter that was never given a script has nothing on the cluster, so only the
        	// database rows are removed.
        	if (!StringUtils.isEmpty(bean_xml)) {
        		// The result of the cluster removal is not checked, so the database delete below
        		// runs whatever the members report.
        		deployAdapter(status, SpringBeanRegisterVO.COMMAND.DELETE, bean_type, bean_xml, bean_id, bean_desc);
        	}
        	
        	// The cluster is handled before the database rows are deleted, because after this call
        	// the script and bean id could no longer be read back.
        	eaiServerService.deleteEaiAdapterInfoAndParamInfo(adapterSaveVO);
	    	
	    	resultMap.put("resultYn", RESULT_Y);
	    	resultMap.put("resultMsg", "Adapter delete success!");
	 
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");			
		} catch (Exception e) {
			LOG.error("[EaiServerController] >> deleteEaiAdapter :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		}
	    
	    return resultMap;
	}
	
	
	/**
	 * 이기종 연계 Adapter 사용여부 변경
	 * - xml 기반의 어댑터 정보 보존을 위해 selectEaiAdapterInfo 를 호출하여 어댑터 데이터 확보
	 * 
	 * @param request
	 * @param session
	 * @param adapterSaveVO[useYn adpaterNo]
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/updateEaiAdapterStatChange")
	public Map<String, Object> updateEaiAdapterStatChange(HttpServletRequest request, HttpSession session, @RequestBody AdapterSaveVO adapterSaveVO) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
    	// After the reset, the saved script is copied onto the request VO, so the cluster action
    	// below and the status update both use the stored script.
    	adapterSaveVO.init();
        AdapterSaveVO vo = eaiServerService.selectEaiAdapterInfo(adapterSaveVO);
        adapterSaveVO.setBeanScript(vo.getBeanScript());
        // There is no try/catch in this handler, so service and deploy exceptions reach Spring as
        // they are.
        boolean status = true; //hazelcast 등록/삭제 성공/실패 여부

		// An empty useYn skips all cluster work and still runs the status update. A null useYn
		// passes this test but then matches neither "Y" nor "N" below, so no deploy happens.
		if (!"".equals(adapterSaveVO.getUseYn())){
			
    		/**
    		 * useYn="Y" -> 클러스터에 재등록, useYn="N" -> 클러스터에서 삭제
    		 */
			String bean_xml = adapterSaveVO.getBeanScript();
    		String bean_desc = vo.getAdapterDescr();
    		String bean_type = vo.getAdapterTypeCd();
    		String bean_id = vo.getBeanId();
    		
        	if (!StringUtils.isEmpty(bean_xml)) {
        		// "Y" re-registers with MODIFY and "N" removes with DELETE; any other value leaves
        		// the cluster as it is and status stays true.
        		if("Y".equals(adapterSaveVO.getUseYn())) {
        			status = deployAdapter(status, SpringBeanRegisterVO.COMMAND.MODIFY, bean_type, bean_xml, bean_id, bean_desc);
        		} else if("N".equals(adapterSaveVO.getUseYn())) {
        			status = deployAdapter(status, SpringBeanRegisterVO.COMMAND.DELETE, bean_type, bean_xml, bean_id, bean_desc);
        		}
        	}
		}
		
		// The flag is written even if a deploy failed; the failure shows only as "N" in resultYn.
		eaiServerService.updateEaiAdapterStatChange(adapterSaveVO);
		
		resultMap.put("resultYn", status ? RESULT_Y : RESULT_N);
    	// The message is always the localized statement.text.0017 with "adapter" as its argument,
    	// whether the cluster step succeeded or not.
    	resultMap.put("resultMsg", messageSource.getMessage("statement.text.0017", new String[] { "adapter" }, LocaleContextHolder.getLocale()));
    	resultMap.put("apapter", adapterSaveVO); 
	    
		return resultMap;
	}
	
	/**
	 * 이기종 연계 Keystore 정보 리스트 조회
	 * 
	 * @param request
	 * @param sessiong
	 * @param keystoreVO
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/selectKeystoreList")
	public Map<String, Object> selectKeystoreList(HttpServletRequest request, HttpSession sessiong, @RequestBody KeystoreVO keystoreVO) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
	    try {
	    	resultMap.put("data", eaiServerService.selectKeystoreList(keystoreVO));
	    } catch (SQLException se) {
			LOG.error("[EaiServerController] >> selectKeystoreList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");			
		} catch (Exception e) {
			LOG.error("[EaiServerController] >> selectKeystoreList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
		}
	    
	    return resultMap;
	}	
	
	/**
	 * 이기종 연계 사용자 Keystore 정보 저장
	 * @param request
	 * @param params
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/insertKeystore")
	public Map<String, Object> addKeystore(MultipartHttpServletRequest request, @RequestParam HashMap<String, Object> params) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		// The client sends a path relative to the server home. For example, "/conf/keystore.jks"
		// becomes serverHome + "/conf/keystore.jks".
		String keystoreResource = serverHome + MapUtils.getString(params, "keystoreResource");
		// Canonical paths are compared, so a value such as "/../etc/x" is rejected before anything
		// is parsed, stored or sent to the cluster.
		if (!isInsideDirectory(new File(serverHome), new File(keystoreResource))) {
			throw new IllegalArgumentException("Invalid keystore resource");
		}
		// The file name is the text after the last "/". With no "/", pos is -1 and the whole path
		// is used as the name.
		int pos = keystoreResource.lastIndexOf("/");
		String keystoreFileNm = keystoreResource.substring(pos + 1);
		
		String aliasNm 		= MapUtils.getString(params, "aliasNm");
		String svcIpDomain 	= MapUtils.getString(params, "svcIpDomain");
		String certifiTypeCd = MapUtils.getString(params, "certifiTypeCd");
		String svrKindCd 	= "IF_SYSTEM";
		// Only a file named exactly keystore.jks is classed as EAI; any other keystore file is
		// stored as IF_SYSTEM.
		if(keystoreFileNm.equals("keystore.jks")){svrKindCd = "EAI";}
		String certifiOrgztn 	= "";
		
		Map<String, MultipartFile> fileMap = request.getFileMap(); 

		MultipartFile certiFile = fileMap.get("certiFile");
		   
		// The checks run in this order: alias, then uploaded file, then service IP/domain. The
		// first one missing raises its own localized message with no cause attached.
		if(StringUtils.isEmpty(aliasNm)) {
			throw new WebException(messageSource.getMessage("statement.text.0063", new String[] { }, LocaleContextHolder.getLocale()));
		}
		
		if (certiFile == null || certiFile.isEmpty()) {
			throw new WebException(messageSource.getMessage("alert.text.0158", new String[] { }, LocaleContextHolder.getLocale()));
		}
		
		if (svcIpDomain == null || svcIpDomain.isEmpty()) {
			throw new WebException(messageSource.getMessage("alert.text.0118", new String[] { }, LocaleContextHolder.getLocale()));
		}
		
			//인증서 발행자 분류
			CertificateFactory fact = CertificateFactory.getInstance("X.509");
			// The upload must be one X.509 certificate; if it cannot be parsed, the
			// CertificateException is thrown here, outside the try below, without being wrapped.
			X509Certificate x509Certi 		= (X509Certificate) fact.generateCertificate(certiFile.getInputStream());		
			KeystoreVO keystoreVO 	= new KeystoreVO();
			Map<String, Object> certiMap 	= new LinkedHashMap<String, Object>();
			// The handler VO takes an alias-to-certificate map, and exactly one entry is placed in
			// it here.
			Map<String, X509Certificate> aliasx509CertiMap = new LinkedHashMap<String, X509Certificate>();
			aliasx509CertiMap.put(aliasNm,x509Certi);
			
			
			
			// The expiry is stored as text in this pattern, for example "2030-01-31 23:59:59",
			// formatted in the JVM default time zone.
			SimpleDateFormat dfDateTime 	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String validDay 		= dfDateTime.format(x509Certi.getNotAfter());
			// The issuer's distinguished name is stored as the certifying organization.
			certifiOrgztn 			= x509Certi.getIssuerX500Principal().getName();
			
			
			certiMap.put("issuer", x509Certi.getIssuerX500Principal().getName());
			certiMap.put("subject", x509Certi.getSubjectX500Principal().getName());
			certiMap.put("valid_from", x509Certi.getNotBefore());
			certiMap.put("valid_to", x509Certi.getNotAfter());
			certiMap.put("subject", x509Certi.getSubjectX500Principal().getName());
			
			keystoreVO.setAliasNm(aliasNm);
			keystoreVO.setCertifiOrgztn(certifiOrgztn);
			keystoreVO.setValidDay(validDay);
			keystoreVO.setCertifiTypeCd(certifiTypeCd);
			keystoreVO.setSvcIpDomain(svcIpDomain);
			keystoreVO.setSvrKindCd(svrKindCd);
			keystoreVO.setKeystoreFileNm(keystoreFileNm);
			
			
    		/**
    		 * 인증서를 클러스터 전체 멤버의 keystore에 등록
    		 */
    		KeyStoreHandlerVO vo = new KeyStoreHandlerVO();
    		vo.setAliasx509CertiMap(aliasx509CertiMap);
    		vo.setCommand(KeyStoreHandlerVO.COMMAND.REGIST);
    		vo.setKeystore(keystoreResource);
			
			
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("command", KeyStoreHandlerVO.COMMAND.REGIST);			
			result.put("certi_file", certiFile.getOriginalFilename());
			
	        result.put("issuer", x509Certi.getIssuerX500Principal().getName());
	        result.put("subject", x509Certi.getSubjectX500Principal().getName());
			
		    try {
		    	// The database row is inserted before the cluster deploy, so a database failure,
		    	// such as a duplicate alias, stops the request before any member is changed.
		    	eaiServerService.insertKeystore(keystoreVO);

				// The raw per-member result from the executor is returned to the client under
				// "result" without being summarized.
				result.put("result",  hazelCastExcutorForKeystore.deployCertificateToClusterdAllMembers(vo));

			} catch (SQLException se) {
		    	LOG.error(CommonUtils.getPrintStackTrace(se));
		    	resultMap.put("resultMsg", se.getMessage());
		    	throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		    } catch (Exception e) {
		    	LOG.error("[EaiServerController] >> addKeystore :: Error > " + CommonUtils.getPrintStackTrace(e));
		    	// A duplicate key is detected by the exception class name at the start of the
		    	// printed stack trace. It gets message statement.text.0064 and code 9999 instead
		    	// of the generic 10002/0101.
		    	if (CommonUtils.getPrintStackTrace(e).startsWith("org.springframework.dao.DuplicateKeyException")) {		    		
		    		throw new WebException(messageSource.getMessage("statement.text.0064", null, LocaleContextHolder.getLocale()), e, "9999");
		    	} else {
			    	resultMap.put("resultMsg", e.getMessage());
			    	throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		    	}
		    }
	    
	    return result;
	}
	
	/**
	 * 이기종 연계 사용자 Public Keystore 정보 저장
	 * @param request
	 * @param params
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/insertPublicKey")
	public Map<String, Object> addPublicKey(MultipartHttpServletRequest request, @RequestParam HashMap<String, Object> params) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		// Public keys always go beside the configured keystore; the client cannot pick another
		// keystore, unlike in addKeystore.
		String ksResource = keyStoreResource;
		int pos = ksResource.lastIndexOf("/");
		String keystoreFileNm = ksResource.substring(pos + 1);
		
		String aliasNm 		= MapUtils.getString(params, "aliasNm");
		String svcIpDomain 	= MapUtils.getString(params, "svcIpDomain");
		String certifiTypeCd = MapUtils.getString(params, "certifiTypeCd");
		String svrKindCd 	= "EAI";

		// The name taken from the configured path is replaced by the fixed name keystore.jks, so
		// the row is always filed as EAI.
		keystoreFileNm = "keystore.jks";

		if(keystoreFileNm.equals("keystore.jks")){svrKindCd = "EAI";}
		String certifiOrgztn 	= "";
		
		Map<String, MultipartFile> fileMap = request.getFileMap(); 

		MultipartFile certiFile = fileMap.get("certiFile");
		   
		// Only the alias and the file are required here; the posted svcIpDomain is read but not
		// stored.
		if(StringUtils.isEmpty(aliasNm)) {
			throw new WebException(messageSource.getMessage("statement.text.0063", new String[] { }, LocaleContextHolder.getLocale()));
		}

		if (certiFile == null || certiFile.isEmpty()) {
			throw new WebException(messageSource.getMessage("alert.text.0158", new String[] { }, LocaleContextHolder.getLocale()));
		}
		
		KeystoreVO keystoreVO 	= new KeystoreVO();
		
		keystoreVO.setAliasNm(aliasNm);
		// No certificate is parsed for a public key, so the issuer and expiry columns are empty
		// and svcIpDomain holds the "PublicKeyOnly" marker.
		keystoreVO.setCertifiOrgztn("");
		keystoreVO.setValidDay("");
		keystoreVO.setCertifiTypeCd(certifiTypeCd);
		keystoreVO.setSvcIpDomain("PublicKeyOnly");
		keystoreVO.setSvrKindCd(svrKindCd);
		keystoreVO.setKeystoreFileNm(keystoreFileNm);
		
		
		KeyStoreHandlerVO vo = new KeyStoreHandlerVO();
		vo.setAliasx509CertiMap(null);
		vo.setCommand(KeyStoreHandlerVO.COMMAND.PUBLICKEYREGIST);
		vo.setKeystore(ksResource);
		
		
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("command", KeyStoreHandlerVO.COMMAND.REGIST);			
		result.put("certi_file", "");
		
        result.put("issuer", "");
        result.put("subject", "");
		
	    try {
	    	// 공개키 파일은 keystore와 같은 디렉터리에 alias 이름으로 저장
	    	String destDir = ksResource.substring(0, ksResource.lastIndexOf("/"));
	    	String destination = destDir + "/"+ aliasNm;
			File destFile = new File(destination);
			// The alias becomes the file name, so it is checked against the directory. An alias
			// such as "../x" resolves outside it and is rejected through the generic error path.
			if (!isInsideDirectory(new File(destDir + "/"), destFile)) {
				throw new IllegalArgumentException("Invalid alias name: " + aliasNm);
			}
	    	// The row is inserted before the file is written. A duplicate alias therefore fails
	    	// with statement.text.0064 before anything lands on disk.
	    	eaiServerService.insertKeystore(keystoreVO);
			certiFile.transferTo(destFile);
			result.put("result", "success");
			
		} catch (SQLException se) {
	    	LOG.error(CommonUtils.getPrintStackTrace(se));
	    	resultMap.put("resultMsg", se.getMessage());
	    	throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
	    } catch (Exception e) {
	    	LOG.error("[EaiServerController] >> addKeystore :: Error > " + CommonUtils.getPrintStackTrace(e));
	    	if (CommonUtils.getPrintStackTrace(e).startsWith("org.springframework.dao.DuplicateKeyException")) {		    		
	    		throw new WebException(messageSource.getMessage("statement.text.0064", null, LocaleContextHolder.getLocale()), e, "9999");
	    	} else {
		    	resultMap.put("resultMsg", e.getMessage());
		    	throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
	    	}
	    }
		
	    return result;
	}
	
	/**
	 * 이기종 연계 사용자 keystore 정보 삭제
	 * 
	 * @param request
	 * @param sessiong
	 * @param keystoreVO
	 * @return Map<String, Object>
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/deleteKeystore")
	public Map<String, Object> deleteKeystore(HttpServletRequest request, HttpSession sessiong, @RequestBody KeystoreVO keystoreVO) throws Exception {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		int cnt = 0;
		
		    try {
		    	// An empty alias is refused with statement.text.0065, because the cluster delete
		    	// needs at least one alias to remove.
		    	String certiAlias = keystoreVO.getAliasNm();
		    	if(StringUtils.isEmpty(certiAlias)) {
		    		throw new WebException(messageSource.getMessage("statement.text.0065", null, LocaleContextHolder.getLocale()));
			    }
		    	
		    	List<String> delAliases = Lists.newArrayList();;
		    	delAliases.add(certiAlias);
		    	
		    	KeyStoreHandlerVO vo = new KeyStoreHandlerVO();
		    	vo.setDelAliases(delAliases);
		    	vo.setCommand(KeyStoreHandlerVO.COMMAND.DELETE);
		    	// The keystore path is read from a request parameter, not from the JSON body, and
		    	// is joined to the server home the same way as in addKeystore.
		    	String keystoreResource = serverHome + request.getParameter("keystoreResource");
		    	vo.setKeystore(keystoreResource);
				
				Map<String, Object> result = new LinkedHashMap<String, Object>();
				result.put("command", KeyStoreHandlerVO.COMMAND.DELETE);
				
        		// Public key entries have no certificate in the cluster keystores, so their
        		// cluster step is skipped and reported as success. A null certifiTypeCd throws
        		// here and reaches the generic handler.
        		if(keystoreVO.getCertifiTypeCd().equalsIgnoreCase("PUBLIC_KEY")) {
        			result.put("result", "success");
        		}else {
        			// The path check applies only on the certificate branch, which is the only
        			// branch that sends the path to the cluster.
        			if (!isInsideDirectory(new File(serverHome), new File(keystoreResource))) {
        				throw new IllegalArgumentException("Invalid keystore resource");
        			}
        			result.put("result", hazelCastExcutorForKeystore.deployCertificateToClusterdAllMembers(vo));
        		}
				
		    	// The database row is removed only after the cluster step returns without
		    	// throwing, so the row is kept if the cluster call raises an exception.
		    	cnt = eaiServerService.deleteKeystore(keystoreVO);
				
				resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
				resultMap.put("resultMsg", cnt > 0 ? RESULT_SUCCESS : RESULT_NO_DATA);
				
			  } catch(SQLException se) {
			    	LOG.error(CommonUtils.getPrintStackTrace(se));
					resultMap.put("resultMsg", se.getMessage());
					throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101"); 
		      } catch (Exception e) {
					LOG.error("[EaiServerController] >> deleteKeystore :: Error > " + CommonUtils.getPrintStackTrace(e));
					resultMap.put("resultMsg", e.getMessage());
					throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");			
			  }
		
		return resultMap;
	}
	
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/insertEaiSvrIfSystem")
	public Map<String, Object> insertEaiSvrIfSystem(HttpServletRequest request, HttpSession sessiong, @RequestBody List<IfSystemVO> ifSystemVOs) throws Exception {
		
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		int cnt = 0;
		
	    try {
	    	// All linked systems are inserted in one service call; cnt is whatever total that call
	    	// reports, and zero gives the no-data reply.
	    	cnt = eaiServerService.insertEaiSvrIfSystem(ifSystemVOs);
	    	
	    	resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
			resultMap.put("resultMsg", cnt > 0 ? RESULT_SUCCESS : RESULT_NO_DATA);
			
		} catch(SQLException se) {
	    	LOG.error(CommonUtils.getPrintStackTrace(se));
	    	resultMap.put("resultMsg", se.getMessage());
	    	throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
	    }catch (Exception e) {
			LOG.error("[EaiServerController] >> deleteEaiServer :: Error > " + CommonUtils.getPrintStackTrace(e));
			resultMap.put("resultMsg", e.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		  }
	    
	    return resultMap;
	}
	
	@ResponseBody
	@RequestMapping(value = "/management/eaiserver/deleteEaiSvrIfSystem")
	public Map<String, Object> deleteEaiSvrIfSystem(HttpServletRequest request, HttpSession sessiong, @RequestBody List<IfSystemVO> ifSystemVOs) throws Exception {
	
	Map<String, Object> resultMap = new HashMap<String, Object>();
	
	int cnt = 0;
	
	try {
		// This is the reverse of insertEaiSvrIfSystem and takes the same list shape; cnt 0 means
		// none of the links existed.
		cnt = eaiServerService.deleteEaiSvrIfSystem(ifSystemVOs);
    	
    	resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
		resultMap.put("resultMsg", cnt > 0 ? RESULT_SUCCESS : RESULT_NO_DATA);
			
		} catch(SQLException se) {
	    	LOG.error(CommonUtils.getPrintStackTrace(se));
	    	resultMap.put("resultMsg", se.getMessage());
	    	throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
	    }catch (Exception e) {
			LOG.error("[EaiServerController] >> deleteEaiSvrIfSystem :: Error > " + CommonUtils.getPrintStackTrace(e));
			resultMap.put("resultMsg", e.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		  }
	    
	    return resultMap;
	}
	
	/**
	 * 파라미터로 넘어온 xml script를 클러스터 전체 멤버에 적용처리
	 * 
	 * @param status
	 * @param cmnd
	 * @param bean_type
	 * @param bean_xml
	 * @param beanId
	 * @param bean_desc
	 * @return 모든 멤버 적용 성공 여부
	 */
	private boolean deployAdapter(boolean status, SpringBeanRegisterVO.COMMAND cmnd, String bean_type, String bean_xml, String beanId, String bean_desc) {
	
		List<Map<String, Object>> rstMap = null;
		
		// 일반 adapter 및 srvice 처리
		if (bean_xml.trim().toLowerCase().startsWith("<?xml") || bean_xml.trim().toLowerCase().startsWith("<beans")) {
			// The prefix test trims and lower-cases the script, so "<?XML" or "<BEANS" with
			// leading spaces also goes to Spring bean registration; a script with an "<?xml"
			// header always lands here even if its root is <routes>.
			rstMap = hazelCastExcutorForRegister.deployAdapterToClusterdAllMembers(cmnd, bean_type, bean_xml, beanId, bean_desc);
		}
		// 라우터 adpater 및 service 처리
		else if (bean_xml.trim().toLowerCase().startsWith("<routes")) {
			// The bean command is mapped to the Camel command by name through valueOf, so this
			// route branch needs a Camel constant with the same name, or valueOf throws
			// IllegalArgumentException.
			rstMap = hazelCastExcutorForRegister.deployInterfaceToClusterdAllMembers(CamelRouterRegisterVO.COMMAND.valueOf(cmnd.getCommand()), bean_xml, beanId, bean_desc);
		}
		
		// Each entry is one member's report and must contain command, status, server_id and
		// message, because each of these is read with toString.
		for (Map<String, Object> map : rstMap) {
			LOG.debug(" >==command : {}", map.get("command").toString());
			LOG.debug(" >==status : {}", map.get("status").toString());
			LOG.debug(" >==server_id : {}", map.get("server_id").toString());
			LOG.debug(" >==message : {}", map.get("message").toString());
			LOG.debug("=================================================");
			
			// 하나라도 실패시 실패처리
			if (map.get("status").toString().equalsIgnoreCase("fail")) { status = false; break; }
		}
		
		// When every member succeeds, the incoming status is returned unchanged; the callers here
		// pass true.
		return status;
	}
	
	private static boolean isInsideDirectory(File baseDir, File file) throws java.io.IOException {
		// Canonical paths resolve "..", "." and symbolic links, so the check compares real
		// locations instead of raw strings.
		String basePath = baseDir.getCanonicalPath();
		// The trailing separator stops a sibling that shares the prefix from passing. For example,
		// base /opt/eai gives "/opt/eai/", so /opt/eai2/x does not match.
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		// For example, base /opt/eai and file /opt/eai/../etc/passwd resolve to /opt/etc/passwd,
		// which does not start with "/opt/eai/" and so returns false.
		return file.getCanonicalPath().startsWith(basePath);
	}
	
	/**
	 * 페이지 정보 return
	 * 
	 * @param vo
	 * @param totalCnt
	 * @return Map<String, Object>
	 */
	private Map<String, Object> getPagenation(DefaultVO vo, int totalCnt) {
		// Builds the paging block for list responses from the request's paging fields and the
		// total row count.
		Map<String, Object> pagingMap = new HashMap<String, Object>();
        pagingMap.put("totalCnt", totalCnt);
        // Only an empty string is replaced by a default ("10" rows, page "1"); any other value,
        // null included, is returned as received.
        pagingMap.put("pageSize", "".equals(vo.getPageSize()) ? "10" : vo.getPageSize());
        pagingMap.put("pageNumber", "".equals(vo.getPageNumber()) ? "1" : vo.getPageNumber());
        		
        return pagingMap;
	}

}
