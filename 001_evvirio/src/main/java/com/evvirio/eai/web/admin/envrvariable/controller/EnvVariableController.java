/*
 * Serves the environment-variable admin screens. Page routes return JSP views under
 * web/admin/envVariable, and popup routes put the posted VO back into the view. JSON routes pass
 * the VO to EnvVariableService and wrap the result in a map. Each JSON route logs any exception's
 * stack trace and rethrows it as WebException.
 */
package com.evvirio.eai.web.admin.envrvariable.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.admin.envrvariable.service.EnvVariableService;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.exception.WebException;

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

@Controller
@RequestMapping("/admin/envVariable")
public class EnvVariableController {
	private static final Logger LOG = LoggerFactory.getLogger(EnvVariableController.class);
	
	/**
	 * View prefix shared by goPage and the popup routes; envrvariable writes the same path out
	 * literally.
	 */
	private static String WEB_PRIFIX_URL = "web/admin/envVariable";
	
	@Autowired
	private EnvVariableService envVariableService;
	
	@Autowired
	private MessageSource messageSource;
	
	
	/**
	 * Resolves any single path segment to a view, so /admin/envVariable/xyz gives
	 * web/admin/envVariable/xyz. Names rejected by isPageName end in IllegalArgumentException.
	 */
	@RequestMapping(value = "/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {
		if (!isPageName(jspPage)) {
			throw new IllegalArgumentException("Invalid page name");
		}
		mv.setViewName(WEB_PRIFIX_URL + "/"+jspPage);
		return mv;
	}
	
	/**
	 * Accepts only a non-empty plain name, with no "..", slash, backslash or colon, so the segment
	 * cannot leave or redirect the view directory; "../x" and "a:b" both fail.
	 */
	private static boolean isPageName(String name) {
		return name != null && !name.isEmpty()
				&& !name.contains("..") && name.indexOf('/') < 0
				&& name.indexOf('\\') < 0 && name.indexOf(':') < 0;
	}
	
	
	/**
	 * The literal path wins over the /{jspPage} template, so this handler, not goPage, serves
	 * /admin/envVariable/envVariable. It adds the request locale's language, for example ko for
	 * Korean.
	 */
	@RequestMapping(value="/envVariable")
	public ModelAndView envrvariable(ModelAndView mv) {
		String langCd = LocaleContextHolder.getLocale().getLanguage();
		mv.addObject("langCd", langCd);
		mv.setViewName("web/admin/envVariable/envVariable");
		return mv;
	}

	/**
	 * Nothing is looked up; the posted VO is placed under data for the popup view to read.
	 */
	@RequestMapping(value="/insertEnvVariableCreatePop")
	public ModelAndView insertEnvVariableCreatePop(@RequestBody EnvVariableVO envVariableVO, ModelAndView mv) {
		mv.addObject("data", envVariableVO);
		mv.setViewName(WEB_PRIFIX_URL + "/envVariableCreatePop");
		return mv;
	}

	@RequestMapping(value="/updateEnvVariableDetailPop")
	public ModelAndView updateEnvVariableDetailPop(@RequestBody EnvVariableVO envVariableVO, ModelAndView mv) {
		mv.addObject("data", envVariableVO);
		mv.setViewName(WEB_PRIFIX_URL + "/envVariableDetailPop");
		return mv;
	}

	
	@RequestMapping(value="/selectEnvVariableList")
	@ResponseBody
	public Map<String, Object> selectEnvVariableList(@RequestBody EnvVariableVO envVariableVO) throws WebException {
		
		Map<String, Object> result = new HashMap<>();
		try {
			
			// init() runs before both queries, so the count and list calls receive the same VO
			// state.
			envVariableVO.init();
			EnvVariableVO cnt = envVariableService.selectEnvVariableListCnt(envVariableVO);
			// The count query returns a VO only to carry totalCnt. Copying it onto the request VO
			// before the list query means both the list call and the cnt entry see the total.
			envVariableVO.setTotalCnt(cnt.getTotalCnt());
			
			result.put("data", envVariableService.selectEnvVariableList(envVariableVO));
			// cnt is the request VO itself, so it returns the request's own fields together with
			// totalCnt.
			result.put("cnt", envVariableVO);
			return result;
		
		} catch (Exception e) {
			// Logs the full stack trace, then sends message 10002 in the current locale with code
			// 0101.
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}
	
	@RequestMapping(value="/selectEnvVariable")
	@ResponseBody
	public Map<String, Object> selectEnvVariable(@RequestBody EnvVariableVO envVariableVO) throws WebException {
		
		Map<String, Object> result = new HashMap<>();
		try {

			result.put("data", envVariableService.selectEnvVariable(envVariableVO));
			return result;
		
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}
	
	@RequestMapping(value="/deleteEnvVariable")
	@ResponseBody
	public Map<String, Object> deleteEnvVariable(@RequestBody EnvVariableVO envVariableVO) throws WebException {
		
		Map<String, Object> result = new HashMap<>();
		try {
			
			// result holds whatever the service's delete returns, and the controller does not
			// inspect it.
			result.put("result", envVariableService.deleteEnvVariable(envVariableVO));
			return result;
		
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}
	
	@RequestMapping(value="/updateEnvVariable")
	@ResponseBody
	public Map<String, Object> updateEnvVariable(@RequestBody EnvVariableVO envVariableVO) throws WebException {
		
		Map<String, Object> result = new HashMap<>();
		try {
			
			result.put("result", envVariableService.updateEnvVariable(envVariableVO));
			return result;
		
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}
	
	
	@RequestMapping(value="/insertEnvVariable")
	@ResponseBody
	public Map<String, Object> insertEnvVariable(@RequestBody EnvVariableVO envVariableVO) throws WebException {

		Map<String, Object> result = new HashMap<>();
		try {
			
			result.put("result", envVariableService.insertEnvVariable(envVariableVO));
			return result;
			
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			// Unlike the other JSON routes, insert failures are wrapped without the 10002 message
			// and the 0101 code.
			throw new WebException(e);
		}
	}
	
}
