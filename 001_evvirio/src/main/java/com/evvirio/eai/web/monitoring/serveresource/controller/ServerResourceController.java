/*
 * Serves the server-resource monitoring screens: goPage turns a path segment into a view name, and
 * four JSON endpoints pass the posted search object to ServerResourceService and return what it
 * builds. The two list endpoints put the service's row list under one map key, while the chart and
 * file-system endpoints return the service's map as is. Every endpoint logs the stack trace of a
 * failure; a WebException is rethrown unchanged, and any other exception is wrapped in a
 * WebException with the localized message for key 10002 and code "0101".
 */
package com.evvirio.eai.web.monitoring.serveresource.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.eaiserver.service.EaiServerService;
import com.evvirio.eai.web.monitoring.serveresource.service.ServerResourceService;
import com.evvirio.eai.web.monitoring.serveresource.vo.ServerResourceVO;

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
@RequestMapping("/monitoring/serverResource")
public class ServerResourceController {

	private static final Logger LOG = LoggerFactory.getLogger(ServerResourceController.class);

	/**
	 * The view name is this prefix, a slash and the path segment: a request for
	 * /monitoring/serverResource/main resolves the view web/monitoring/serverResource/main.
	 */
	private static String WEB_PRIFIX_URL = "web/monitoring/serverResource";

	@Autowired
	private EaiServerService eaiServerService;

	@Autowired
	private ServerResourceService serverResourceService;

	@Autowired
	private MessageSource messageSource;

	public ServerResourceController() {
	};

	/**
	 * Spring picks the more specific literal mappings below over this pattern, so only the other
	 * segments reach here; the segment is used unchanged as the view name.
	 */
	@RequestMapping(value = "/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {

		mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);
		return mv;
	}

	@RequestMapping("/selectServerResourceList")
	public @ResponseBody Map<String, Object> selectServerResourceList(@RequestBody ServerResourceVO serverResourceVO)
	throws WebException {

		Map<String, Object> result = new HashMap<String, Object>();
		try {
			List<ServerResourceVO> list = serverResourceService.selectServerResourceList(serverResourceVO);

			// The client reads the rows under the key "gridList".
			result.put("gridList", list);
		} catch (WebException wex) {
			LOG.error(CommonUtils.getPrintStackTrace(wex));
			throw wex;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			// The original exception is kept as the cause, so the logged trace and the
			// WebException both point to the real failure.
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}

		return result;
	}

	@RequestMapping("/selectServerResourceChart")
	public @ResponseBody Map<String, Object> selectServerResourceChart(@RequestBody ServerResourceVO serverResourceVO)
	throws WebException {

		// The map stays null only when the service throws, and then this method throws too, so any
		// returned value comes from the service.
		Map<String, Object> map = null;
		try {

			map = serverResourceService.selectServerResourceChart(serverResourceVO);

		} catch (WebException wex) {
			LOG.error(CommonUtils.getPrintStackTrace(wex));
			throw wex;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}

		return map;
	}

	@RequestMapping("/selectServerFileSystemList")
	public @ResponseBody Map<String, Object> selectServerFileSystemList(@RequestBody ServerResourceVO serverResourceVO)
	throws WebException {

		Map<String, Object> result = new HashMap<String, Object>();
		try {

			// The rows go under the key "fileSystemList", which the client reads.
			result.put("fileSystemList", serverResourceService.selectServerFileSystemList(serverResourceVO));

		} catch (WebException wex) {
			LOG.error(CommonUtils.getPrintStackTrace(wex));
			throw wex;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}

		return result;
	}

	@RequestMapping("/selectServerFileSystem")
	public @ResponseBody Map<String, Object> selectServerFileSystem(@RequestBody ServerResourceVO serverResourceVO)
	throws WebException {

		Map<String, Object> map = null;
		try {

			// This endpoint calls the service's selectFileSystem, whose map holds a date axis and
			// one usage series.
			map = serverResourceService.selectFileSystem(serverResourceVO);

		} catch (WebException wex) {
			LOG.error(CommonUtils.getPrintStackTrace(wex));
			throw wex;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}

		return map;
	}

}
