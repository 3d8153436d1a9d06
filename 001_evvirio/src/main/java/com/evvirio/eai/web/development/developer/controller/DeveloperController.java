/*
 * Serves GET /services/receive, which only matches when both the IF_ID and sample parameters are
 * present. It returns the string that DeveloperService builds for the combined interface id and
 * version as the raw response body. A WebException from the service passes through unchanged. Any
 * other exception is logged with its stack trace and wrapped in a WebException that carries
 * message 10002 in the request locale and code 0101.
 */
package com.evvirio.eai.web.development.developer.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.development.developer.service.DeveloperService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 개발자 페이지를 위한 Controller Class.
 */
@Controller
@RequestMapping("/services")
public class DeveloperController {

	private static final Logger LOG = LoggerFactory.getLogger(DeveloperController.class);

	@Autowired
	private MessageSource messageSource;

	@Autowired
	private DeveloperService developerService;

	@RequestMapping(value="/receive", params={"IF_ID","sample"}, method=RequestMethod.GET)
	public @ResponseBody String selectDependencyList(@RequestParam("IF_ID") String ifIdVer, @RequestParam("sample") boolean sample) throws WebException {
		String result = null;
		try {
			result = developerService.getInterfaceMessageSample(ifIdVer);
			return result;
		} catch (WebException e) {
			// Rethrown ahead of the generic catch so a WebException keeps its own message and code
			// instead of being wrapped a second time as 10002.
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}

}
