/*
 * A Spring MVC controller under /management/devobj/alias that serves JSP pages and JSON endpoints
 * for alias records. Page handlers build view names under WEB_PRIFIX_URL, and the popup handlers
 * put the posted AliasVO into the model as "data" without touching storage. Data handlers take a
 * JSON AliasVO, delegate to AliasService and return a map that Spring writes as the response body.
 * On any failure a data handler logs the stack trace and rethrows a WebException built from
 * message key "10002" in the request locale, with code "0101".
 */
package com.evvirio.eai.web.management.devobj.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.devobj.service.AliasService;
import com.evvirio.eai.web.management.devobj.vo.AliasVO;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * @packageName		:	com.evvirio.eai.web.management.devobj.controller
 * @fileName   		:	AliasController.java
 * @description	:	ALIAS 컨트롤러
 */
@Controller
@RequestMapping("/management/devobj/alias")
public class AliasController {

	/**
	 * Used only in the catch blocks, to record the full stack trace before the exception is
	 * replaced by a WebException.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(AliasController.class);

	// 업무명칭별 JSP 위치 조정
	private static String WEB_PRIFIX_URL = "web/management/devobj";
	
	/**
	 * Every data endpoint delegates to this service, and the controller does no data access of its
	 * own.
	 */
	@Autowired
	private AliasService aliasService;
	
	/**
	 * Resolves the text of the "10002" error message in the locale that LocaleContextHolder gives
	 * for the current request.
	 */
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * @methodName : goPage
	 * @description: Alias 페이지 이동 
	 * @param mv
	 * @param jspPage
	 * @return ModelAndView
	 */
	@RequestMapping("/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {

		// jspPage is joined straight into the view name, so the check keeps it to a single path
		// segment. "aliasList" becomes "web/management/devobj/aliasList", while "../x" or "a/b"
		// ends in an IllegalArgumentException.
		if (!isPageName(jspPage)) {
			throw new IllegalArgumentException("Invalid page name");
		}
		mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);
		
		return mv;
	}	

	/**
	 * Returns false for null or empty names and for any name containing "..", '/', '\\' or ':'.
	 */
	private static boolean isPageName(String name) {
		return name != null && !name.isEmpty() && !name.contains("..")
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(':') < 0;
	}

	
	/**
	 * @methodName : alias
	 * @description: Alias 메인 페이지 이동
	 * @param mv
	 * @return ModelAndView
	 */
	@RequestMapping("/alias")
	public ModelAndView alias(ModelAndView mv) {
		// The literal "/alias" mapping is more specific than "/{jspPage}", so Spring routes that
		// path here. The page receives the language code, such as "ko" or "en", as langCd.
		String langCd = LocaleContextHolder.getLocale().getLanguage();
		mv.addObject("langCd",langCd);
		
		mv.setViewName("web/management/devobj/alias");
		return mv;
	}
	
	/**
	 * @methodName : insertAliasCreatePop
	 * @description: Alias 팝업 생성 페이지 이동 
	 * @param aliasVO
	 * @return ModelAndView
	 */
	@RequestMapping("/insertAliasCreatePop")
	public ModelAndView insertAliasCreatePop(@RequestBody AliasVO aliasVO, ModelAndView mv) {

		// The VO is echoed back for the popup form to prefill, and nothing is read or saved.
		mv.addObject("data",aliasVO);
		mv.setViewName(WEB_PRIFIX_URL + "/aliasCreatePop");
		
		return mv;
	}
	
	/**
	 * @methodName : updateAliasDetailPop
	 * @description: Alias 팝업 상세 페이지 이동 
	 * @param aliasVO
	 * @return ModelAndView
	 */
	@RequestMapping("/updateAliasDetailPop")
	public ModelAndView updateAliasDetailPop(@RequestBody AliasVO aliasVO, ModelAndView mv) {

		// This works like the create popup, but renders the detail JSP with the posted VO as
		// "data".
		mv.addObject("data",aliasVO);
		mv.setViewName(WEB_PRIFIX_URL + "/aliasDetailPop");
		
		return mv;
	}	

	/**
	 * @methodName : selectAliasList
	 * @description: Alias 조회
	 * @param aliasVO
	 * @return Map
	 */
	@RequestMapping("/selectAliasList")
	@ResponseBody
	public Map<String, Object> selectAliasList(@RequestBody AliasVO aliasVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			//페이징 처리
			aliasVO.init();
			
			// The order is init, then the count query, then the list query. The total is copied
			// onto the request VO before the list is fetched, so the list query runs with the same
			// paging state plus totalCnt.
			AliasVO cnt = aliasService.selectAliasListCnt(aliasVO);
			aliasVO.setTotalCnt(cnt.getTotalCnt());
			
			result.put("data", aliasService.selectAliasList(aliasVO));
			// "cnt" holds the request VO itself, now carrying totalCnt, and not the count object
			// returned by the service.
			result.put("cnt",aliasVO);
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}
	
	/**
	 * @methodName : selectAlias
	 * @description: Alias 상세 조회 
	 * @param aliasVO
	 * @return Map
	 */
	@RequestMapping("/selectAlias")
	@ResponseBody
	public Map<String, Object> selectAlias(@RequestBody AliasVO aliasVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			// Any exception, including one from the service, is logged and converted below, so
			// clients only ever see the generic "10002" message.
			result.put("data", aliasService.selectAlias(aliasVO));
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}

	/**
	 * @methodName : updateAlias
	 * @description: Alias 수정
	 * @param aliasVO
	 * @return Map
	 */
	@RequestMapping("/updateAlias")
	@ResponseBody
	public Map<String, Object> updateAlias(@RequestBody AliasVO aliasVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			// The service's return value is passed through as "result" without checking it. This
			// handler and the other write handlers below behave the same way.
			result.put("result", aliasService.updateAlias(aliasVO));
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}

	/**
	 * @methodName : insertAlias
	 * @description: Alias 등록
	 * @param aliasVO
	 * @return Map
	 */
	@RequestMapping("/insertAlias")
	@ResponseBody
	public Map<String, Object> insertAlias(@RequestBody AliasVO aliasVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			result.put("result", aliasService.insertAlias(aliasVO));
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}

	/**
	 * @methodName : deleteAlias
	 * @description: Alias 삭제
	 * @param aliasVO
	 * @return Map
	 */
	@RequestMapping("/deleteAlias")
	@ResponseBody
	public Map<String, Object> deleteAlias(@RequestBody AliasVO aliasVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			result.put("result", aliasService.deleteAlias(aliasVO));
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}
	
}
