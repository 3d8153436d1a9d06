/*
 * Serves the library admin screens for library info records and their parameter records. Page
 * requests resolve to a view name under the fixed devobj prefix, and two popup handlers pass the
 * posted VO to the view only when it carries a package name. The JSON endpoints delegate to the
 * injected LibraryService. List endpoints run a count query and then a list query on the same VO.
 * Insert, update and delete endpoints turn the affected row count into a result map: 1 succeeds, 0
 * adds a localized message, and any other count fails. Every handler logs a caught exception's
 * stack trace and rethrows it as a WebException carrying message "10002" and code "0101".
 */
package com.evvirio.eai.web.management.devobj.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.devobj.service.LibraryService;
import com.evvirio.eai.web.management.devobj.vo.LibInfoVO;
import com.evvirio.eai.web.management.devobj.vo.LibParamsVO;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * LibraryController
 *
 */
@Controller
public class LibraryController extends Object  {
	// =============================================================================
	// [SPRING EXPLAIN]
	//@Controller 기능
	//  DispatcherServlet이 Controller로 인식되게 함으로 @RequestMapping 어노테이션을 사용함으로 웹브라우저에세 오는 요청에 
	//  대해서 각각의 메소드가 수행되도록 URL 매핑 가능
	// =============================================================================	
    private final static Logger LOG = LoggerFactory.getLogger(LibraryController.class);
			
	// =============================================================================
	// [CLASS DECLARATION / DEFINE FIELDS ROLES]
	//  - static : 대문자로 선언을 함(수정자가 없이 public static 만 붙었을때 대문자법으로 해주면 상수처럼 사용 가능, JAVA 표준 코딩 규칙 )
	// =============================================================================
    private static String WEB_PRIFIX_URL = "web/management/devobj";

	/**
	 * LibraryService
	 */
    @Autowired
    private LibraryService libraryService;
    
	/**
	 * Resolves both the "10002" error text and the "title.text.0095" zero-row message in the
	 * current request locale.
	 */
	@Autowired
	private MessageSource messageSource;
	// =============================================================================
	// [SPRING EXPLAIN]
	//@Autowired 기능
	//  스프링 빈에서 관리되는 클래스를 해당 어노테이션에 멤버변수에 자동연계해주는 기능
	//  멤버에만 사용할 수 있고 기본영역 변수에서는 사용할 수 없음
	// =============================================================================	
	
    
    /**
     * 페이지연계
     * @param mv
     * @param jspPage
     * @return
     */
    @RequestMapping("/management/devobj/library/{jspPage}")
    public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {
        // The path variable is validated before use, so a request cannot select a view outside the
        // devobj prefix.
        mv.setViewName(resolvePageViewName(jspPage));
        return mv;
    }

    /**
     * Joins prefix and page name and normalises with cleanPath, which collapses "." and ".."
     * segments. Example: "library" gives "web/management/devobj/library" and is accepted, while
     * "../x" gives "web/management/x" and is rejected.
     */
    private static String resolvePageViewName(String jspPage) {
        String base = WEB_PRIFIX_URL + "/";
        String viewName = StringUtils.cleanPath(base + jspPage);
        // Rejects a path that leaves the base, or one no longer than the base, such as an empty
        // page name.
        if (!viewName.startsWith(base) || viewName.length() <= base.length()) {
            throw new IllegalArgumentException("Invalid page: " + jspPage);
        }
        return viewName;
    }
    
    /**************************************************
     * LibInfo START
     **************************************************/
    /**
     * Lib정보 목록 조회
     * @param libInfoVO
     * @return Map
     * @throws WebException
     */
    @RequestMapping(value = "/management/devobj/library/selectLibInfoList")
    @ResponseBody
    public Map<String, Object> selectLibInfoList(@RequestBody LibInfoVO libInfoVO) throws WebException{
    	Map<String, Object> result = new HashMap<String, Object>();
    	try{
        	// The count runs first and its total is set on the VO before the list query receives
        	// that VO.
        	LibInfoVO cnt = libraryService.selectLibInfoListCnt(libInfoVO);
        	libInfoVO.setTotalCnt(cnt.getTotalCnt());
    		result.put("data", libraryService.selectLibInfoList(libInfoVO));	
    		// "cnt" carries the request VO with its total filled in, not a plain number.
    		result.put("cnt", libInfoVO);
    	} catch (Exception e){
    		LOG.error(CommonUtils.getPrintStackTrace(e));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    	}
    	return result;
    }
    
    /**
     * libInfoVO 정보 수정/조회 POPUP 호출
     * @param libInfoVO
     * @param mv
     * @return
     */
    @RequestMapping(value={"/management/devobj/library/detailLibInfoPop", "/management/devobj/library/createLibInfoPop"})
    public ModelAndView detailLibInfoPop(@RequestBody LibInfoVO libInfoVO, ModelAndView mv) throws WebException {
    	// Only the popup is prepared here; no service call is made.
    	try{
        	LibInfoVO data = null;
        	
        	// One handler serves both the detail and create popups. A package name that is null or
        	// empty leaves "data" null, so the view gets no record for a create. A non-empty one
        	// passes the posted VO through unchanged.
        	if(libInfoVO.getPkgNm() != null && !"".equals(libInfoVO.getPkgNm())){
        		data = libInfoVO;
        	}
        	mv.addObject("data", data);
            // Both popup URLs render the same libInfoPop view.
            mv.setViewName(WEB_PRIFIX_URL + "/libInfoPop");
    	}catch (Exception e) {
    		LOG.error(CommonUtils.getPrintStackTrace(e));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
    	
        return mv;
    }
    
	/**
	 * LibInfo 상세 조회
	 * @param libInfoVO
	 * @return
	 * @throws WebException
	 */
    @RequestMapping(value = "/management/devobj/library/selectLibInfo")
    @ResponseBody
    public Map<String, Object> selectLibInfo(@RequestBody LibInfoVO libInfoVO) throws WebException{
        Map<String, Object> result = new HashMap<String, Object>();
    	try {
    		// Only "data" is set, holding whatever the service returns for the posted key.
    		result.put("data", libraryService.selectLibInfo(libInfoVO));	
		} catch (Exception e) {
    		LOG.error(CommonUtils.getPrintStackTrace(e));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
    	return result;
    }
    
	/**
	 * LibInfo 삭제
	 * @param libInfoVO
	 * @return
	 * @throws WebException
	 */
    @RequestMapping(value = "/management/devobj/library/deleteLibInfo")
    @ResponseBody
    public Map<String, Object> deleteLibInfo(@RequestBody LibInfoVO libInfoVO) throws WebException{
        Map<String, Object> result = new HashMap<String, Object>();
        try {			
			// The service's affected row count picks the response, as traced in the cases below.
			int cnt = libraryService.deleteLibInfo(libInfoVO);
			// A count of 1 returns just "result" 1.
			if(cnt == 1){
				result.put("result", cnt);
			}else if(cnt == 0){
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			}else {				
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
    	return result;
    }
    
	/**
	 * LibInfo 수정
	 * @param libInfoVO
	 * @return
	 * @throws WebException
	 */
    @RequestMapping(value="/management/devobj/library/updateLibInfo")
    @ResponseBody
    public Map<String, Object> updateLibInfo(@RequestBody LibInfoVO libInfoVO) throws WebException{
    	Map<String, Object> result = new HashMap<String, Object>();
        try {			
			// Uses the same three-way rule on the row count as deleteLibInfo: 1 succeeds, 0 adds
			// message "title.text.0095", anything else fails.
			int cnt = libraryService.updateLibInfo(libInfoVO);
			if(cnt == 1){
				result.put("result", cnt);
			}else if(cnt == 0){
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			}else {				
				// A count other than 0 or 1 is raised so the catch converts it into the standard
				// WebException.
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
    	return result;
    }
    
	/**
	 * LibInfo 등록
	 * @param libInfoVO
	 * @return
	 * @throws WebException
	 */
    @RequestMapping(value = "/management/devobj/library/insertLibInfo")
    @ResponseBody
    public Map<String, Object> insertLibInfo(@RequestBody LibInfoVO libInfoVO) throws WebException{
        Map<String, Object> result = new HashMap<String, Object>();
        try {			
			// Insert follows the same row count rule: 1 succeeds, 0 adds the "title.text.0095"
			// message, anything else is raised.
			int cnt = libraryService.insertLibInfo(libInfoVO);
			if(cnt == 1){
				result.put("result", cnt);
			}else if(cnt == 0){
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			}else {				
				// An unexpected count becomes the same WebException as a service failure, so the
				// client cannot tell the two apart.
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
    	return result;
    }
    /**************************************************
     * LibInfo END
     **************************************************/
    
    /**************************************************
     * LibParams START
     **************************************************/
    /**
     * Lib정보 Params 조회
     * @param libInfoVO
     * @return Map
     * @throws WebException
     */
    @RequestMapping(value = "/management/devobj/library/selectLibParamList")
    @ResponseBody
    public Map<String, Object> selectLibParamList(@RequestBody LibInfoVO libInfoVO) throws WebException{
    	Map<String, Object> result = new HashMap<String, Object>();
    	try{
        	// The parameter list is queried by the posted LibInfoVO. The count comes back as a
        	// LibParamsVO, and its total is copied onto the LibInfoVO before the list query.
        	LibParamsVO cnt = libraryService.selectLibParamsListCnt(libInfoVO);
        	libInfoVO.setTotalCnt(cnt.getTotalCnt());
    		result.put("data", libraryService.selectLibParamsList(libInfoVO));	
    		// "cnt" returns the LibInfoVO with its total, in the same shape as selectLibInfoList.
    		result.put("cnt", libInfoVO);
    	} catch (Exception e){
    		LOG.error(CommonUtils.getPrintStackTrace(e));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    	}
    	return result;
    }
    
    /**
     * libParamsVO 정보 수정/조회 POPUP 호출
     * @param libParamsVO
     * @param mv
     * @return
     */
    @RequestMapping(value={"/management/devobj/library/detailLibParamsPop", "/management/devobj/library/createLibParamsPop"}) 
    public ModelAndView detailLibParamsPop(@RequestBody LibParamsVO libParamsVO, ModelAndView mv) throws WebException {
    	try{
    		LibParamsVO data = null;
    		
    		// The same package name test as the info popup applies: empty or null means create
    		// mode with null "data".
    		if(libParamsVO.getPkgNm() != null && !"".equals(libParamsVO.getPkgNm())){
    			data = libParamsVO;
    		}
    		
            mv.addObject("data", data);
            // Both parameter popup URLs render the libParamsPop view.
            mv.setViewName(WEB_PRIFIX_URL + "/libParamsPop");
    	}catch (Exception e) {
    		LOG.error(CommonUtils.getPrintStackTrace(e));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
    	
        return mv;
    }
    
	/**
	 * LibParams 삭제
	 * @param libParamsVO
	 * @return
	 * @throws WebException
	 */
    @RequestMapping(value = "/management/devobj/library/deleteLibParams")
    @ResponseBody
    public Map<String, Object> deleteLibParams(@RequestBody LibParamsVO libParamsVO) throws WebException{
        Map<String, Object> result = new HashMap<String, Object>();
        try {			
			// Parameter delete applies the same row count rule as the info handlers: 1 succeeds, 0
			// adds the message, anything else fails.
			int cnt = libraryService.deleteLibParams(libParamsVO);
			if(cnt == 1){
				result.put("result", cnt);
			}else if(cnt == 0){
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			}else {				
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
    	return result;
    }
    
	/**
	 * LibParams 수정
	 * @param libParamsVO
	 * @return
	 * @throws WebException
	 */
    @RequestMapping(value="/management/devobj/library/updateLibParams")
    @ResponseBody
    public Map<String, Object> updateLibParams(@RequestBody LibParamsVO libParamsVO) throws WebException{
    	Map<String, Object> result = new HashMap<String, Object>();
        try {			
			// Parameter update uses the same 1, 0 or other rule on the affected row count.
			int cnt = libraryService.updateLibParams(libParamsVO);
			if(cnt == 1){
				result.put("result", cnt);
			}else if(cnt == 0){
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			}else {				
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
    	return result;
    }
    
	/**
	 * LibParams 등록
	 * @param libParamsVO
	 * @return
	 * @throws WebException
	 */
    @RequestMapping(value = "/management/devobj/library/insertLibParams")
    @ResponseBody
    public Map<String, Object> insertLibParams(@RequestBody LibParamsVO libParamsVO) throws WebException{
        Map<String, Object> result = new HashMap<String, Object>();
        try {			
			// Parameter insert applies the same row count rule; a count other than 0 or 1 is
			// raised as a plain Exception.
			int cnt = libraryService.insertLibParams(libParamsVO);
			if(cnt == 1){
				result.put("result", cnt);
			}else if(cnt == 0){
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			}else {				
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
    		// Failures are wrapped with message "10002" and code "0101", the same as every handler
    		// in this controller.
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
    	return result;
    }
    /**************************************************
     * LibParams END
     **************************************************/
}
