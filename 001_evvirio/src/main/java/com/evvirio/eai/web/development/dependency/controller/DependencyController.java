/*
 * Serves the dependency screens. It resolves view names under a fixed prefix and fills the main
 * page with the interface-system combo list. It answers two JSON lookups by passing the request
 * body's DependencyVO to DependencyService. Every handler rethrows a WebException unchanged and
 * logs any other exception, then rethrows it as a WebException built from message code "10002" in
 * the request locale and code "0101".
 */
package com.evvirio.eai.web.development.dependency.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.development.dependency.service.DependencyService;
import com.evvirio.eai.web.development.dependency.vo.DependencyVO;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;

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
@RequestMapping("/development/dependency")
public class DependencyController
{
	private static final Logger LOG = LoggerFactory.getLogger(DependencyController.class);
	/**
	 * View-name prefix used by goPage and wordbook; "/" plus a page name is appended, so
	 * "dependency" becomes web/development/dependency/dependency.
	 */
	private static String WEB_PRIFIX_URL = "web/development/dependency";

	@Autowired
	private DependencyService dependencyService;

	@Autowired
	private IfSystemService ifSystemService;

	@Autowired
	private MessageSource messageSource;

	/**
	 * Catch-all view mapping that adds no model data; the literal /dependency,
	 * /selectDependencyList and /selectInterface paths go to their own handlers because Spring
	 * prefers the more specific pattern.
	 */
	@RequestMapping("/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage)
	{
		mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);
		return mv;
	}

	@RequestMapping("/dependency")
	public ModelAndView wordbook(ModelAndView mv) throws WebException
	{
		// If the combo query fails, the method exits by exception before any view name is set.
		try
		{
			List<Map<String, Object>> sysList = ifSystemService.selectIfSystemListCombo();
			mv.addObject("sysList", sysList);
		} catch(WebException ex) {
			throw ex;
		} catch(Exception ex){
			LOG.error( CommonUtils.getPrintStackTrace(ex));
			throw new WebException( messageSource.getMessage("10002", null, LocaleContextHolder.getLocale() ), ex, "0101");
		}
		mv.setViewName(WEB_PRIFIX_URL + "/" + "dependency");

		return mv;
	}

	@RequestMapping("/selectDependencyList")
	@ResponseBody
	public Map<String, Object> selectDependencyList(@RequestBody DependencyVO dependencyVO) throws WebException
	{
		Map<String, Object> result = null;

		try {
			result = new HashMap<String, Object>();
			// Both queries receive the same VO, which the service changes (table name, init) on
			// the first call, so the second call sees those changes.
			List<Map<String, Object>> dependencyTreeList = dependencyService.selectDependencyTreeList(dependencyVO);
			List<DependencyVO> dependencyList = dependencyService.selectDependencyList(dependencyVO);

			result.put("treeList", dependencyTreeList);
			result.put("dataList", dependencyList);
		}  catch(WebException ex) {
			throw ex;
		}  catch(Exception ex){
			LOG.error( CommonUtils.getPrintStackTrace(ex));
			throw new WebException( messageSource.getMessage("10002", null, LocaleContextHolder.getLocale() ), ex, "0101");
		}
		return result;
	}

	@RequestMapping("/selectInterface")
	@ResponseBody
	public Map<String, Object> selectInterface(@RequestBody DependencyVO dependencyVO) throws WebException
	{
		Map<String, Object> result = null;
		try {
			result = new HashMap<String, Object>();
			DependencyVO rst = dependencyService.selectInterface(dependencyVO);
			// Echoes the request's search term back with the record; a null lookup result makes
			// this call throw, and the generic catch then wraps it.
			rst.setSearchValue(dependencyVO.getSearchValue());
			result.put("data", rst);

		}  catch(WebException ex) {
			throw ex;
		}  catch(Exception ex){
			LOG.error( CommonUtils.getPrintStackTrace(ex));
			throw new WebException( messageSource.getMessage("10002", null, LocaleContextHolder.getLocale() ), ex, "0101");
		}
		return result;
	}
}
