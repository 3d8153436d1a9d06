/*
 * Backs the interface status screen and its popup under /monitoring/interface. One handler builds
 * the main page model from the user's partner interface groups and a system combo list. JSON
 * handlers then return the summary list, a tracking list and a route list, all from
 * StatisticsService. A popup handler renders a message detail into its own view, and a last
 * handler runs the service's fail-status check and replies with an empty map. Every handler logs
 * any exception's stack trace and rethrows it as a WebException with message key "10002" resolved
 * in the request locale, keeping the original as cause.
 */
package com.evvirio.eai.web.monitoring.interfaces.controller;

import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.dashboard.vo.InterfaceStatVO;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
import com.evvirio.eai.web.monitoring.interfaces.service.StatisticsService;
import com.evvirio.eai.web.monitoring.interfaces.vo.IfSummaryTrackingIdVO;
import com.evvirio.eai.web.monitoring.interfaces.vo.InterfaceLogVO;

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

/**
 * I/F 현황 화면 컨트롤러 클래스
 */
@Controller
@RequestMapping("/monitoring/interface")
public class StatisticsController {
  private static final Logger LOG = LoggerFactory.getLogger(StatisticsController.class);

  /**
   * target Web prifix url
   */
  private static String WEB_PRIFIX_URL = "web/monitoring/interface";

  @Autowired
  private StatisticsService statisticsService;

  @Autowired
  private IfSystemService ifSystemService;

  @Autowired
  private MessageSource messageSource;

  /**
   * I/F 현황 화면
   * 
   * @param mv 모델앤뷰 객체
   * @return
   * @throws Exception
   */
  @RequestMapping(value = "/statistics")
  public ModelAndView statistics(final ModelAndView mv) throws Exception {
    // Both model attributes are loaded before the view name is set, so a failure in either call
    // skips the view and surfaces only as a WebException.
    try {
      mv.addObject("userIfGrp", statisticsService.selectUserPartnerIfGrp());
      mv.addObject("sysList", ifSystemService.selectIfSystemListCombo());
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    mv.setViewName(WEB_PRIFIX_URL + "/statistics");
    return mv;
  }

  /**
   * 현황리스트 조회
   * 
   * @param interfaceStatVO 인터페이스 현황 VO
   * @return
   * @throws Exception
   */
  @ResponseBody
  @RequestMapping(value = "/statistics/selectIfSummaryList")
  public Map<String, Object> selectIfSummaryList(@RequestBody final InterfaceStatVO interfaceStatVO) throws Exception {

    Map<String, Object> result = new HashMap<String, Object>();

    try {

      // Unlike the tracking and route handlers, the service's map is returned directly rather than
      // wrapped under "data", so the service decides every key in the response.
      result = statisticsService.selectIfSummaryList(interfaceStatVO);
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    return result;
  }

  /**
   * I/F 현황 상세 리스트 조회
   * 
   * @param interfaceStatVo 인터페이스 현황 VO
   * @return
   * @throws Exception
   */
  @ResponseBody
  @RequestMapping(value = "/statistics/selectIfTrackingList")
  public Map<String, Object> selectIfTrackingList(@RequestBody final InterfaceStatVO interfaceStatVo) throws Exception {

    Map<String, Object> result = new HashMap<String, Object>();

    try {
      // Whatever list or object the service returns is placed under the single key "data", which
      // is the only entry in the response map.
      result.put("data", statisticsService.selectIfTrackingList(interfaceStatVo));
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    return result;
  }

  /**
   * I/F 현황 상세 리스트 조회
   * 
   * @param ifSummaryTrackingIdVO
   * @return
   * @throws Exception
   */
  @ResponseBody
  @RequestMapping(value = "/statistics/selectIfRouteList")
  public Map<String, Object> selectIfRouteList(@RequestBody final IfSummaryTrackingIdVO ifSummaryTrackingIdVO)
      throws Exception {

    Map<String, Object> result = new HashMap<String, Object>();

    try {

      // Takes an IfSummaryTrackingIdVO rather than the InterfaceStatVO of the two list handlers
      // above, and wraps the service result under "data" in the same way.
      result.put("data", statisticsService.selectIfRouteList(ifSummaryTrackingIdVO));
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    return result;
  }

  /**
   * I/F 현황 & 트래킹 팝업 화면
   * 
   * @param interfaceLogVO 로그 VO
   * @param mv 모델앤뷰 객체
   * @return
   * @throws Exception
   */
  @RequestMapping(value = "/statistics/detailStatisticsPop")
  public ModelAndView statisticsDetailPop(@RequestBody final InterfaceLogVO interfaceLogVO, final ModelAndView mv)
      throws Exception {
    // Although this handler renders a view, its input is bound with @RequestBody, so the caller
    // must send the InterfaceLogVO as a request body rather than as form or query parameters.
    try {
      mv.addObject("data", statisticsService.statisticsDetailMsg(interfaceLogVO));

      // The view name is set inside the try, after the detail has loaded, so a failed lookup never
      // renders the popup and the WebException is raised instead.
      mv.setViewName(WEB_PRIFIX_URL + "/statisticsDetailPop");
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    return mv;
  }
  
  /**
   * I/F 현황 > 상태 실패 건 조회
   * 
   * @param interfaceLogVO 로그 VO
   * @return
   * @throws Exception
   */
  @ResponseBody
  @RequestMapping(value = "/statistics/processStatusFailCheck")
  public Map<String, Object> statusFailCheck(@RequestBody final InterfaceLogVO interfaceLogVO)
      throws Exception {

    // This map is never filled and the service's result is not used, so the client receives an
    // empty object on success and learns of a failure only through the WebException.
    Map<String, Object> result = new HashMap<String, Object>();

    try {
      statisticsService.statusFailCheck(interfaceLogVO);
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    return result;
  }
}
