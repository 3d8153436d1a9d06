/*
 * Spring MVC controller under /admin/countryinfo that renders JSP views and serves JSON endpoints
 * for country info records, passing each request body to CountryinfoService. Read endpoints return
 * the service result under "data". Write endpoints return the affected row count under "result",
 * add a localized message when no row changed, and treat any other count but 1 as an error. Every
 * failure is logged and rethrown as WebException with message key 10002 and code "0101".
 */
package com.evvirio.eai.web.admin.countryinfo.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.admin.countryinfo.service.CountryinfoService;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;
import com.evvirio.eai.web.common.exception.WebException;

import java.util.HashMap;
import java.util.Map;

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
 * CountryinfoController Controller
 */
@Controller
@RequestMapping("/admin/countryinfo")
public class CountryinfoController {
	
	private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(CountryinfoController.class);

	/**
	 * Every view name is built from this prefix plus "/" and a page name.
	 */
	private static String WEB_PRIFIX_URL = "web/admin/countryinfo";
	
	@Autowired
	private CountryinfoService countryinfoService;
	
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * goPage
	 * @param mv
	 * @param jspPage
	 * @return
	 */
	@RequestMapping(value="/{jspPage}")
	public ModelAndView goPage(final ModelAndView mv, @PathVariable("jspPage") final String jspPage) {
		// Rejects "..", forward slashes and backslashes, so the path variable can only name a view
		// directly under the prefix; for example "list" becomes "web/admin/countryinfo/list".
		if (jspPage == null || jspPage.contains("..") || jspPage.indexOf('/') >= 0 || jspPage.indexOf('\\') >= 0) {
			throw new IllegalArgumentException("Invalid page name");
		}
		mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/").append(jspPage).toString());
		return mv;
	}
	
	/**
	 * selectCountryinfoList
	 * @param countryinfoVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/selectCountryinfoList")
	@ResponseBody
	public Map<String, Object> selectCountryinfoList(@RequestBody final CountryinfoVO countryinfoVO) throws WebException {
	  
		final Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// The map is written to the response body by @ResponseBody, so clients read the rows
			// from the "data" key.
			result.put("data", countryinfoService.selectCountryinfoList(countryinfoVO));
		} catch (Exception e) {
			// The stack trace is logged here because the client only receives the localized
			// generic message from key 10002.
			LOG.error(CommonUtils.getPrintStackTrace(e));
			//error Exception
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	/**
	 * selectCountryinfo
	 * @param countryinfoVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/selectCountryinfo")
	@ResponseBody
	public Map<String, Object> selectCountryinfo(@RequestBody final CountryinfoVO countryinfoVO) throws WebException {
	  
		final Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			result.put("data", countryinfoService.selectCountryinfo(countryinfoVO));
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			//error Exception
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	/**
	 * detailCountryinfoPop
	 * @param countryinfoVO
	 * @param mv
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/detailCountryinfoPop")
	public ModelAndView detailCountryinfoPop(@RequestBody final CountryinfoVO countryinfoVO, final ModelAndView mv) throws WebException {
		
		try {
			// The posted VO is placed in the model as it is, without a service lookup, so the
			// popup shows exactly what the client sent.
			mv.addObject("data",countryinfoVO);
			mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/detailCountryinfoPop").toString());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			//error Exception
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return mv;
	}
	
	/**
	 * deleteCountryinfo
	 * @param countryinfoVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/deleteCountryinfo")
	@ResponseBody
	public Map<String, Object> deleteCountryinfo(@RequestBody final CountryinfoVO countryinfoVO) throws WebException {
		
		final Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			int cnt = countryinfoService.deleteCountryinfo(countryinfoVO);
			
			// A count of 1 is the normal case; 0 is still a successful response but carries a
			// message; anything else becomes an error.
			if(cnt == 1) {
				result.put("result",cnt);
			} else if(cnt == 0) {
				result.put("result",cnt);
				// Message key title.text.0095 is resolved in the current request locale.
				result.put("message",messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			} else{
				result.put("result",cnt);
				// Counts above 1 or below 0 throw into the catch below, so the "result" entry set
				// just before is never returned and the client gets a WebException instead.
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			//error Exception
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	/**
	 * updateCountryinfo
	 * @param countryinfoVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/updateCountryinfo")
	@ResponseBody
	public Map<String, Object> updateCountryinfo(@RequestBody final CountryinfoVO countryinfoVO) throws WebException {
		
		final Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// Same count handling as delete: 1 succeeds, 0 adds the title.text.0095 message, any
			// other count is converted into a WebException.
			int cnt = countryinfoService.updateCountryinfo(countryinfoVO);
			
			if(cnt == 1) {
				result.put("result",cnt);
			} else if(cnt == 0) {
				result.put("result",cnt);
				result.put("message",messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			} else{
				result.put("result",cnt);
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			//error Exception
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	/**
	 * insertCountryinfo
	 * @param countryinfoVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/insertCountryinfo")
	@ResponseBody
	public Map<String, Object> insertCountryinfo(@RequestBody final CountryinfoVO countryinfoVO) throws WebException {
		
		final Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// Same count handling as delete and update, applied to the number of inserted rows.
			int cnt =countryinfoService.insertCountryinfo(countryinfoVO);
			
			if(cnt == 1) {
				result.put("result",cnt);
			} else if(cnt == 0) {
				result.put("result",cnt);
				result.put("message",messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			} else{
				result.put("result",cnt);
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			//error Exception
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	
}
