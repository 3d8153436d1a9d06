/*
 * A Spring MVC controller under /management/devobj/component that serves pages and JSON endpoints
 * for components, their parameters and their deploy history. Page handlers set a view under
 * WEB_PRIFIX_URL, and JSON handlers delegate to ComponentService and return maps as response
 * bodies. The write handlers for components and parameters read the affected-row count: 1 means
 * success, 0 adds the localized "title.text.0095" message, and any other count becomes an error.
 * Unexpected exceptions are logged and rethrown as a WebException with message "10002" and code
 * "0101". Most handlers pass an existing WebException through unchanged, and a duplicate key on
 * component insert maps to "alert.text.0268" with code "0001". The deploy history and upload
 * handlers return the service's map directly.
 */
package com.evvirio.eai.web.management.devobj.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.devobj.service.ComponentService;
import com.evvirio.eai.web.management.devobj.vo.ComponentDeployHistVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentParamVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentVO;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/**
 * @packageName   : com.evvirio.eai.web.management.devobj.controller
 * @fileName      : ComponentController.java
 * @description	  : COMPONENT 컨트롤러
 */
@Controller
@RequestMapping("/management/devobj/component")
public class ComponentController {

	/**
	 * Writes stack traces only for the generic failure path. The duplicate-key and rethrown
	 * WebException paths are not logged here.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(ComponentController.class);
	
	// 업무명칭별 JSP 위치 조정
	private static String WEB_PRIFIX_URL = "web/management/devobj";
	
	/**
	 * All data and deploy logic sits in this service, which receives the request VOs as bound.
	 */
	@Autowired
	private ComponentService componentService;
	
	/**
	 * Supplies the localized error and notice texts, always looked up with LocaleContextHolder's
	 * locale for the current request.
	 */
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * @methodName : goPage
	 * @description: component 페이지 이동 
	 * @param mv
	 * @param jspPage
	 * @return ModelAndView
	 */
	@RequestMapping("/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {

		// The path variable becomes part of the view name, so names with "..", slashes,
		// backslashes or colons are rejected with IllegalArgumentException before a view is set.
		if (!isPageName(jspPage)) {
			throw new IllegalArgumentException("Invalid page name");
		}
		mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);

		return mv;
	}

	/**
	 * This is the same single-segment rule as the alias controller, and null or empty names return
	 * false.
	 */
	private static boolean isPageName(String name) {
		return name != null && !name.isEmpty() && !name.contains("..")
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(':') < 0;
	}
	
	/**
	 * @methodName : selectComponentList
	 * @description: component 조회
	 * @param componentVO
	 * @return Map
	 */
	@RequestMapping("/selectComponentList")
	@ResponseBody
	public Map<String, Object> selectComponentList(@RequestBody ComponentVO componentVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			// The count is fetched first and copied onto the request VO, then the list query runs
			// with that VO. No paging init call precedes this, so the VO reaches the service
			// exactly as posted.
			ComponentVO cnt = componentService.selectComponentListCnt(componentVO);
			componentVO.setTotalCnt(cnt.getTotalCnt());
			
			result.put("data", componentService.selectComponentList(componentVO));
			// The request VO, now holding totalCnt, is returned as "cnt" so the client can build
			// paging from it.
			result.put("cnt",componentVO);
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	/**
	 * @methodName : detailComponentPop
	 * @description: component Detail 페이지 이동 
	 * @param componentVO
	 * @return ModelAndView
	 */
	@RequestMapping("/detailComponentPop")
	public ModelAndView detailComponentPop(@RequestBody ComponentVO componentVO, ModelAndView mv) throws WebException {
		// Only the model setup runs inside the try block, and no service call is made. The posted
		// VO is shown as is.
		try {
			mv.addObject("data",componentVO);
			mv.setViewName(WEB_PRIFIX_URL + "/detailComponentPop");
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return mv;
	}
	
	/**
	 * @methodName : selectComponent
	 * @description: component 상세 
	 * @param componentVO
	 * @return Map
	 */
	@RequestMapping(value="/selectComponent")
	@ResponseBody
	public Map<String, Object> selectComponent(@RequestBody ComponentVO componentVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			// Both queries use the same posted VO, so the component and its parameter list are
			// keyed by the same fields.
			result.put("data", componentService.selectComponent(componentVO));
			result.put("paramList", componentService.selectComponentParamList(componentVO));
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}
	
	/**
	 * @methodName : deleteComponent
	 * @description: component 삭제
	 * @param componentVO
	 * @return Map
	 */
	@RequestMapping(value="/deleteComponent")
	@ResponseBody
	public Map<String, Object> deleteComponent(@RequestBody ComponentVO componentVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			// Example: a delete that matches no row returns {result: 0, message: <title.text.0095
			// text>} as a normal response, while a count of 2 throws the bare Exception below.
			int cnt = componentService.deleteComponent(componentVO);
			if( cnt == 1) {
				result.put("result", cnt);
			} else if (cnt == 0 ) {
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null,LocaleContextHolder.getLocale()));
			}else {
				// The bare Exception is caught by the block below and turned into the generic
				// "10002"/"0101" WebException.
				throw new Exception();
			} 
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}
	
	/**
	 * @methodName : updateComponent
	 * @description: component 수정
	 * @param componentVO
	 * @return Map
	 */
	@RequestMapping(value="/updateComponent")
	@ResponseBody
	public Map<String, Object> updateComponent(@RequestBody ComponentVO componentVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			// This uses the same 1 / 0 / other interpretation of the affected-row count as
			// deleteComponent.
			int cnt = componentService.updateComponent(componentVO);
			if( cnt == 1) {
				result.put("result", cnt);
			} else if (cnt == 0 ) {
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null,LocaleContextHolder.getLocale()));
			}else {
				throw new Exception();
			} 
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}
	
	/**
	 * @methodName : insertComponent
	 * @description: component 등록
	 * @param componentVO
	 * @return Map
	 */
	@RequestMapping(value="/insertComponent")
	@ResponseBody
	public Map<String, Object> insertComponent(@RequestBody ComponentVO componentVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			// This uses the same count rule. A failed insert due to a duplicate key surfaces as an
			// exception and is handled in the first catch block.
			int cnt = componentService.insertComponent(componentVO);
			if( cnt == 1) {
				result.put("result", cnt);
			} else if (cnt == 0 ) {
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null,LocaleContextHolder.getLocale()));
			}else {
				throw new Exception();
			} 
		} catch (DuplicateKeyException e) {
			// The DuplicateKeyException catch sits before the general Exception catch, so a
			// repeated componentId yields a specific message with code "0001". The default text
			// applies when the key is missing, and the stack trace is not logged.
			throw new WebException(messageSource.getMessage("alert.text.0268",null, "Same componentId exists",LocaleContextHolder.getLocale()), "0001");
		} catch (WebException e) {
			// A WebException is rethrown as is, so its own message and code reach the client
			// instead of being rewrapped as "10002".
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}
	
	/**
	 * @methodName : createComponentParamPop
	 * @description: componentParam 생성 페이지 이동 
	 * @param componentVO
	 * @param componentParamVO
	 * @return ModelAndView
	 */
	@RequestMapping("/createComponentParamPop")
	public ModelAndView createComponentParamPop(@RequestBody ComponentVO componentVO, ComponentParamVO componentParamVO, ModelAndView mv) throws WebException {
		try {
			// componentParamVO has no @RequestBody, so Spring binds it from request parameters.
			// The component's dates are cleared before copying so the parameter form does not
			// inherit them. BeanUtils.copyProperties then copies every property with a matching
			// name and a compatible type from the component onto the parameter VO.
			componentVO.setRegDt(null);
			componentVO.setUpdtDt(null);
			BeanUtils.copyProperties(componentVO, componentParamVO);
			mv.addObject("data",componentParamVO);
			mv.setViewName(WEB_PRIFIX_URL + "/componentParamPop");
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return mv;
	}
	
	/**
	 * @methodName : insertComponentParam
	 * @description: component Param 등록
	 * @param componentParamVO
	 * @return Map
	 */
	@RequestMapping(value="/insertComponentParam")
	@ResponseBody
	public Map<String, Object> insertComponentParam(@RequestBody ComponentParamVO componentParamVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			// Parameter inserts follow the same row-count rule. Unlike insertComponent, there is
			// no duplicate-key branch, so a duplicate ends in the generic error.
			int cnt = componentService.insertComponentParam(componentParamVO);
			if( cnt == 1) {
				result.put("result", cnt);
			} else if (cnt == 0 ) {
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null,LocaleContextHolder.getLocale()));
			}else {
				throw new Exception();
			} 
		} catch (WebException e) {
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}

	/**
	 * @methodName : detailComponentParamPop
	 * @description: componentParam detail 페이지 이동 
	 * @param componentParamVO
	 * @return ModelAndView
	 */
	@RequestMapping("/detailComponentParamPop")
	public ModelAndView detailComponentParamPop(@RequestBody ComponentParamVO componentParamVO, ModelAndView mv) throws WebException {
		try {
			// Unlike the create popup, this one loads the parameter from the service using the
			// posted keys. It shares the componentParamPop view with createComponentParamPop.
			mv.addObject("data", componentService.selectComponentParam(componentParamVO));
			mv.setViewName(WEB_PRIFIX_URL + "/componentParamPop");
		}catch(WebException e) {
			throw e;
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return mv;
	}
	
	/**
	 * @methodName : updateComponentParam
	 * @description: componentParam 수정
	 * @param componentParamVO
	 * @return Map
	 */
	@RequestMapping(value="/updateComponentParam")
	@ResponseBody
	public Map<String, Object> updateComponentParam(@RequestBody ComponentParamVO componentParamVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			// This uses the same count rule. A WebException thrown by the service passes through
			// unwrapped.
			int cnt = componentService.updateComponentParam(componentParamVO);
			if( cnt == 1) {
				result.put("result", cnt);
			} else if (cnt == 0 ) {
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null,LocaleContextHolder.getLocale()));
			}else {
				throw new Exception();
			} 
		}catch(WebException e) {
			throw e;
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}
	
	/**
	 * @methodName : deleteComponentParam
	 * @description: 컴포넌트 parameter 삭제
	 * @param componentParamVO
	 * @return Map
	 */
	@RequestMapping(value="/deleteComponentParam")
	@ResponseBody
	public Map<String, Object> deleteComponentParam(@RequestBody ComponentParamVO componentParamVO) throws WebException{
		Map<String,Object> result = new HashMap<>();
		try {
			// Deleting a parameter that no longer exists returns result 0 with the
			// "title.text.0095" message instead of an error.
			int cnt = componentService.deleteComponentParam(componentParamVO);
			if( cnt == 1) {
				result.put("result", cnt);
			} else if (cnt == 0 ) {
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null,LocaleContextHolder.getLocale()));
			}else {
				throw new Exception();
			} 
		}catch(WebException e) {
			throw e;
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}

	/**
	 * @methodName : executeComponentDeployPop
	 * @description: 컴포넌트 배포 팝업 페이지 이동 
	 * @param componentVO
	 * @return ModelAndView
	 */
	@RequestMapping("/executeComponentDeployPop")
	public ModelAndView executeComponentDeployPop(@RequestBody ComponentVO componentVO, ModelAndView mv) throws WebException {
		// The posted component is handed to the deploy popup as "data" without any lookup. There
		// is no try block, so any exception propagates unwrapped.
		mv.addObject("data",componentVO);
		mv.setViewName(WEB_PRIFIX_URL + "/executeComponentDeployPop");
		return mv;
	}

	/**
	 * @methodName : selectDeployListByComponentId
	 * @description: 컴포넌트별 배포 이력 조회
	 * @param componentDeployHistVO
	 * @return Map
	 */
	@RequestMapping(value="/selectDeployListByComponentId")
	@ResponseBody
	public Map<String, Object> selectDeployListByComponentId(@RequestBody ComponentDeployHistVO componentDeployHistVO) throws WebException{
		// The service's map is returned as the whole response body. It starts as null and is only
		// assigned if the call succeeds.
		Map<String,Object> result = null;
		try {
			result = componentService.selectComponentDeployHistList(componentDeployHistVO);
		}catch(WebException e) {
			throw e;
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}

	/**
	 * @methodName : saveComponentDeployFile
	 * @description: 컴포넌트 배포
	 * @param componentDeployHistVO, file
	 * @return Map
	 */
	@RequestMapping(value="/saveComponentDeployFile", method=RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> saveComponentDeployFile(ComponentDeployHistVO componentDeployHistVO,
			@RequestParam(value="deployFile", required=false) MultipartFile file) throws WebException{
		// This endpoint accepts only POST. The VO is bound from form fields, and deployFile is
		// optional, so file may be null when it reaches the service. The initial HashMap is
		// replaced by whatever map the service returns.
		Map<String,Object> result = new HashMap<>();
		try {
			result = componentService.processComponentDeployFile(componentDeployHistVO, file);
		}catch(WebException e) {
			throw e;
		}catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null,LocaleContextHolder.getLocale()),e, "0101");
		}
		return result;
	}
}
