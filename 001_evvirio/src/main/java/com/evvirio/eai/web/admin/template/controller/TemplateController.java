/*
 * Serves the admin template screens and their JSON data calls. Page and popup handlers only pick a
 * JSP view name, with the popups passing the posted TemplateVO straight to the view. Data handlers
 * hand the posted TemplateVO to TemplateService and wrap the answer in a map under "data" or
 * "result"; the parameter list is the one exception and is returned bare. Every data handler
 * catches any exception, logs its full stack trace, and rethrows it as WebException, so the client
 * never sees the raw exception.
 */
package com.evvirio.eai.web.admin.template.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.admin.template.service.TemplateService;
import com.evvirio.eai.web.admin.template.vo.TemplateVO;
import com.evvirio.eai.web.common.exception.WebException;

import java.util.HashMap;
import java.util.List;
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

@Controller
@RequestMapping("/admin/template")
public class TemplateController {
	
	/**
	 * Used only in the catch blocks, where CommonUtils turns the whole stack trace into one logged
	 * string before the exception is wrapped.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(TemplateController.class);
	
	/**
	 * Prefix for goPage and the popup views, so they all resolve under the same JSP folder;
	 * template() writes the same path out in full.
	 */
	private static String WEB_PRIFIX_URL = "web/admin/template"; 
	
	@Autowired
	private TemplateService templateService;
	
	@Autowired
	private MessageSource messageSource;
	
	/**
	 *
	 * goPage
	 *
	 * @param mv
	 * @param jspPage
	 * @return
	 */
	@RequestMapping(value="/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {
		// Keeps the view name to a single segment under the prefix: "templateList" resolves to
		// "web/admin/template/templateList", while "../x", "a/b" or "a\b" fail with
		// IllegalArgumentException before any view is set.
		if (jspPage == null || jspPage.contains("..") || jspPage.contains("/") || jspPage.contains("\\")) {
			throw new IllegalArgumentException("Invalid page name");
		}
		mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);
		return mv;
	}

	/**
	 * 템플릿 화면
	 * 
	 * @param mv
	 * @return
	 */
	@RequestMapping(value="/template")
	public ModelAndView template(ModelAndView mv) {
		// Language part of the current request's locale, for example "ko" for a Korean locale,
		// handed to the page as langCd.
		String langCd = LocaleContextHolder.getLocale().getLanguage();
		mv.addObject("langCd",langCd);
		mv.setViewName("web/admin/template/template");
		return mv;
	}
	
	/**
	 * 템플릿 등록 팝업
	 * 
	 * @param vo
	 * @param mv
	 * @return
	 */
	@RequestMapping(value="/insertTemplateCreatePop")
	public ModelAndView insertTemplateCreatePop(@RequestBody TemplateVO vo, ModelAndView mv) {
		// No service call is made: the posted VO goes to the popup view under "data" exactly as
		// received.
		mv.addObject("data", vo);
		mv.setViewName(WEB_PRIFIX_URL + "/templateCreatePop");
		return mv;
	}

	/**
	 * 템플릿 상세 팝업
	 * 
	 * @param vo
	 * @param mv
	 * @return
	 */
	@RequestMapping(value="/updateTemplateDetailPop")
	public ModelAndView updateTemplateDetailPop(@RequestBody TemplateVO vo, ModelAndView mv) {
		// Same pattern as the create popup, only with the detail view.
		mv.addObject("data", vo);
		mv.setViewName(WEB_PRIFIX_URL + "/templateDetailPop");
		return mv;
	}
	
	/**
	 * 템플릿 매개변수 등록 팝업
	 * 
	 * @param vo
	 * @param mv
	 * @return
	 */
	@RequestMapping(value="/insertTemplateParamsCreatePop")
	public ModelAndView insertTemplateParamsCreatePop(@RequestBody TemplateVO vo, ModelAndView mv) {
		// Parameter popups also just pass the posted VO on.
		mv.addObject("data", vo);
		mv.setViewName(WEB_PRIFIX_URL + "/templateParamsCreatePop");
		return mv;
	}
	
	/**
	 * 템플릿 매개변수 상세 팝업
	 * 
	 * @param vo
	 * @param mv
	 * @return
	 */
	@RequestMapping(value="/updateTemplateParamsDetailPop")
	public ModelAndView updateTemplateParamsDetailPop(@RequestBody TemplateVO vo, ModelAndView mv) {
		mv.addObject("data", vo);
		mv.setViewName(WEB_PRIFIX_URL + "/templateParamsDetailPop");
		return mv;
	}
	
	/**
	 * 템플릿 전체 목록
	 * 
	 * @param templateVO
	 * @return
	 * @throws WebException 
	 */
	@RequestMapping(value="/selectTemplateList")
	@ResponseBody
	public Map<String, Object> selectTemplateList(@RequestBody TemplateVO templateVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// init() is called on the VO before either query runs, so both the count and the list
			// queries see the VO as init() left it.
			templateVO.init();
			int cnt = templateService.selectTemplateListCnt(templateVO);
			// The total count is written back into the same VO that the list query then receives.
			templateVO.setTotalCnt(cnt);
			
			result.put("data", templateService.selectTemplateList(templateVO));
			// "cnt" holds the whole VO rather than a number, so the client gets totalCnt together
			// with every other field the VO carries.
			result.put("cnt", templateVO);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			// The message for key "10002" is looked up in the request locale and wrapped with code
			// "0101". Every handler except the two inserts uses this same pattern.
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	/**
	 * 템플릿 단일 목록
	 * 
	 * @param templateVO
	 * @return
	 * @throws WebException 
	 */
	@RequestMapping(value="/selectTemplateContents")
	@ResponseBody
	public Map<String, Object> selectTemplate(@RequestBody TemplateVO templateVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// If the service finds no row and returns null, the map still holds the "data" key,
			// with a null value.
			result.put("data", templateService.selectTemplateContents(templateVO));
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
 	/**
 	 * 템플릿 삭제
 	 *
 	 * @param templateVO
 	 * @return
 	 * @throws WebException 
 	 */
 	@RequestMapping(value="/deleteTemplate")
 	@ResponseBody
 	public Map<String, Object> deleteTemplate(@RequestBody TemplateVO templateVO) throws WebException {
 		Map<String, Object> result = new HashMap<String, Object>();
 		
 		try {
 			// "result" carries whatever the service returns; the DAO's delete returns the number
 			// of affected rows.
 			result.put("result", templateService.deleteTemplate(templateVO));
 		} catch (Exception e) {
 			LOG.error(CommonUtils.getPrintStackTrace(e));
 			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
 		}
 		return result;
 	}
 	
 	 /**
 	 * 템플릿 변경
 	  *
 	  * @param templateVO
 	  * @return
 	  * @throws WebException 
 	  */
 	@RequestMapping(value="/updateTemplate")
 	@ResponseBody
 	public Map<String, Object> updateTemplate(@RequestBody TemplateVO templateVO) throws WebException  {
 		Map<String, Object> result = new HashMap<String, Object>();
 		
 		try {
 			// Like deleteTemplate, the update outcome goes back under "result".
 			result.put("result", templateService.updateTemplate(templateVO));
 		} catch (Exception e) {
 			LOG.error(CommonUtils.getPrintStackTrace(e));
 			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
 		}
 		return result;
 	}
 	
  	/**
 	 * 템플릿 등록
 	  *
 	  * @param templateVO
 	  * @return
 	  * @throws WebException
 	  */
 	@RequestMapping(value="/insertTemplate")
 	@ResponseBody
 	public Map<String, Object> insertTemplate(@RequestBody TemplateVO templateVO) throws WebException  {
 		Map<String, Object> result = new HashMap<String, Object>();
 		
 		try {
 			result.put("result", templateService.insertTemplate(templateVO));
 		} catch (Exception e) {
 			LOG.error(CommonUtils.getPrintStackTrace(e));
 			// Unlike the other handlers, the exception is wrapped without a localized message or
 			// the "0101" code.
 			throw new WebException(e);
 		}
 		return result;
 	}
 	
	/**
	 * 템플릿 매개변수 전체 목록
	 * 
	 * @param templateVO
	 * @return
	 * @throws WebException 
	 */
	@RequestMapping(value="/selectTemplateParamsList")
	@ResponseBody
	public List<TemplateVO>  selectTemplateParamsList(@RequestBody TemplateVO templateVO) throws WebException {
		List<TemplateVO> list;
		
		try {
			// The list is sent back as the response body on its own, not inside a map, so the
			// client reads a JSON array.
			list =  templateService.selectTemplateParamsList(templateVO);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return list;
	}
	
	/**
	 * 템플릿 매개변수 단일 목록
	 * 
	 * @param templateVO
	 * @return
	 * @throws WebException 
	 */
	@RequestMapping(value="/selectTemplateParams")
	@ResponseBody
	public Map<String, Object> selectTemplateParams(@RequestBody TemplateVO templateVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// A single parameter row goes under "data", the same way selectTemplate does it.
			result.put("data", templateService.selectTemplateParams(templateVO));
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
 	/**
 	 * 템플릿 매개변수 삭제
 	 *
 	 * @param templateVO
 	 * @return
 	 * @throws WebException
 	 */
 	@RequestMapping(value="/deleteTemplateParams")
 	@ResponseBody
 	public Map<String, Object> deleteTemplateParams(@RequestBody TemplateVO templateVO) throws WebException {
 		Map<String, Object> result = new HashMap<String, Object>();
 		
 		try {
 			// The parameter delete result goes under "result", the same way deleteTemplate does
 			// it.
 			result.put("result", templateService.deleteTemplateParams(templateVO));
 		} catch (Exception e) {
 			LOG.error(CommonUtils.getPrintStackTrace(e));
 			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
 		}
 		return result;
 	}
 	
 	 /**
 	 * 템플릿 매개변수 변경
 	  *
 	  * @param templateVO
 	  * @return
 	  * @throws WebException
 	  */
 	@RequestMapping(value="/updateTemplateParams")
 	@ResponseBody
 	public Map<String, Object> updateTemplateParams(@RequestBody TemplateVO templateVO) throws WebException  {
 		Map<String, Object> result = new HashMap<String, Object>();
 		
 		try {
 			// The update outcome goes under "result".
 			result.put("result", templateService.updateTemplateParams(templateVO));
 		} catch (Exception e) {
 			LOG.error(CommonUtils.getPrintStackTrace(e));
 			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
 		}
 		return result;
 	}
 	
  	/**
 	 * 템플릿 매개변수 등록
 	  *
 	  * @param templateVO
 	  * @return
 	  * @throws WebException
 	  */
 	@RequestMapping(value="/insertTemplateParams")
 	@ResponseBody
 	public Map<String, Object> insertTemplateParams(@RequestBody TemplateVO templateVO) throws WebException  {
 		Map<String, Object> result = new HashMap<String, Object>();
 		
 		try {
 			result.put("result", templateService.insertTemplateParams(templateVO));
 		} catch (Exception e) {
 			LOG.error(CommonUtils.getPrintStackTrace(e));
 			// As with insertTemplate, the exception is wrapped without a message key or code.
 			throw new WebException(e);
 		}
 		return result;
 	}
 	
}
