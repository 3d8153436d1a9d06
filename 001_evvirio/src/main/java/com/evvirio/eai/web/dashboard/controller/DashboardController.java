/*
 * Serves the dashboard page and its data endpoints under /dashboard. Each data handler calls one
 * or two DashboardService queries, puts the results into a new map under fixed keys, and returns
 * that map as the response body. The popup handler only passes the posted record on to a view. On
 * failure every handler logs the stack trace and rethrows a WebException built from the localized
 * message "10002" and code "0101", so a failing query never returns partial data.
 */
package com.evvirio.eai.web.dashboard.controller;

import com.evvirio.eai.web.common.NotiHistVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.dashboard.service.DashboardService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/dashboard")
public class DashboardController {
	private static final Logger LOG = LoggerFactory.getLogger(DashboardController.class);

	/**
	 * View names are this prefix plus a page name, giving "web/dashboard/dashboard" and
	 * "web/dashboard/detailNotiHistoryPop".
	 */
	private static String WEB_PRIFIX_URL = "web/dashboard";

	@Autowired
	private DashboardService dashboardService;

	@Autowired
	private MessageSource messageSource;

	/**
	 * The class and method mappings combine, so this page is reached at /dashboard/dashboard. It
	 * returns only the view name, with no model data.
	 */
	@RequestMapping("/dashboard")
	public ModelAndView moveDashboard() {
		ModelAndView model = new ModelAndView();
		model.setViewName(WEB_PRIFIX_URL + "/dashboard");
		return model;
	}

	/**
	 * Dashboard Summary List
	 * @return Map
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/selectSummaryList")
	public Map<String, Object> selectSummaryList() throws Exception{
		// The list sits under "data". Because of @ResponseBody, Spring writes the map itself
		// through its message converters instead of resolving a view.
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			result.put("data", dashboardService.selectSummaryList());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			// The original exception is kept as the cause, and the message text follows the
			// request locale from LocaleContextHolder.
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}

	/**
	 * Dashboard Summary Chart
	 * @return Map
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/selectSummaryChart")
	public Map<String, Object> selectSummaryChartDaily() throws Exception{
		Map<String, Object> result = new HashMap<String, Object>();
		// The two queries run in order. If the hourly one throws, the daily list already fetched
		// is dropped, because the WebException replaces the whole response.
		try {
			result.put("daily", dashboardService.selectSummaryChartDaily());
			result.put("hourly", dashboardService.selectSummaryChartHourly());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	/**
	 * Dashboard Summary Chart - Donut
	 * @return Map
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/selectSummaryChartDonut")
	public Map<String, Object> selectSummaryChartDonut() throws Exception{
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Donut and bar data use the same single "data" key as the summary list, so the page
			// reads each of them the same way.
			result.put("data", dashboardService.selectSummaryChartDonut());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}

	/**
	 * Dashboard Summary Chart - Bar
	 * @return Map
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/selectSummaryChartBar")
	public Map<String, Object> selectSummaryChartBar() throws Exception{
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			result.put("data", dashboardService.selectSummaryChartBar());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}

	/**
	 * Dashboard Recent Notification History
	 * @return Map
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/selectRecentNotiHistory")
	public Map<String, Object> selectRecentNotiHistory() throws Exception{
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			result.put("data", dashboardService.selectRecentNotiHistory());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}

	/**
	 * Dashboard Recent Notification History 상세 카드보기 팝업 호출
	 * @param notiHistVO
	 * @param mv
	 * @return ModelAndView
	 * @throws Exception
	 */
	@RequestMapping(value = "/detailNotiHistoryPop")
	public ModelAndView scheduleDetailPop(@RequestBody NotiHistVO notiHistVO, ModelAndView mv) throws Exception {
		// The body is bound from the request through @RequestBody and passed straight to the view
		// as "data". No service or database call is made, so the popup shows exactly what the
		// client sent.
		try {
			mv.addObject("data", notiHistVO);
			mv.setViewName(WEB_PRIFIX_URL	+ "/detailNotiHistoryPop");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return mv;
	}

	/**
	 * 
	 * @Method Name : selectIfTopHourGrid
	 * @Method 설명 : 그리드로 보여줄 상위 인터페이스 실패/성공 
	 */
	@ResponseBody
	@RequestMapping(value = "/selectIfTopHourGrid")
	public Map<String, Object> selectIfTopHourGrid() throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		// "success" and "fail" come from two separate queries run one after the other, so each key
		// holds its own list.
		try {
			result.put("success", dashboardService.selectIfTopHourSuccessGrid());
			result.put("fail", dashboardService.selectIfTopHourFailGrid());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	/**
	 * 
	 * @Method Name : selectIfTopDurationGrid
	 * @Method 설명 : 그리드로 보여줄 상위 인터페이스 Duration Time 
	 */
	@ResponseBody
	@RequestMapping(value = "/selectIfTopDurationGrid")
	public Map<String, Object> selectIfTopDurationGrid() throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Unlike the hour grid, the duration rows come back as a single list under "data".
			result.put("data", dashboardService.selectIfTopDurationGrid());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	

}
