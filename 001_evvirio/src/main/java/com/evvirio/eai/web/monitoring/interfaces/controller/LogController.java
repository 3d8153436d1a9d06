/*
 * Backs the interface log search screen under /monitoring/interface/log. The page handler fills
 * the model with the user's partner interface groups and a system combo list before naming the
 * JSP. The list handler passes a request-body InterfaceLogVO to LogService, and the detail handler
 * passes it to StatisticsService.statisticsDetailMsg. Each handler logs the stack trace of any
 * exception and rethrows it as a WebException built from message key "10002" in the request
 * locale, keeping the original as cause.
 */
package com.evvirio.eai.web.monitoring.interfaces.controller;

import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
import com.evvirio.eai.web.monitoring.interfaces.service.LogService;
import com.evvirio.eai.web.monitoring.interfaces.service.StatisticsService;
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
 * 로그조회 컨트롤러 클래스
 */
@Controller
@RequestMapping("/monitoring/interface/log")
public class LogController {

  private static final Logger LOG = LoggerFactory.getLogger(LogController.class);

  /**
   * target Web prifix url
   */
  private static String WEB_PRIFIX_URL = "web/monitoring/interface";

  @Autowired
  private LogService logService;

  @Autowired
  private IfSystemService ifSystemService;

  @Autowired
  private StatisticsService statisticsService;

  @Autowired
  private MessageSource messageSource;

  /**
   * 로그조회
   * 
   * @param mv 모델앤뷰 객체
   * @return
   * @throws Exception
   */
  @RequestMapping(value = "/log")
  public ModelAndView log(final ModelAndView mv) throws Exception {
    // Both lookups must succeed before the view name is set; if either throws, no view is chosen
    // and the WebException propagates instead.
    try {
      mv.addObject("userIfGrp", statisticsService.selectUserPartnerIfGrp());
      mv.addObject("sysList", ifSystemService.selectIfSystemListCombo());
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    mv.setViewName(WEB_PRIFIX_URL + "/log");

    return mv;
  }

  /**
   * 로그조회 목록 조회
   * 
   * @param interfaceLogVO 로그 VO
   * @return
   * @throws Exception
   */
  @ResponseBody
  @RequestMapping(value = "/selectLogList")
  public Map<String, Object> selectLogList(@RequestBody final InterfaceLogVO interfaceLogVO) throws Exception {
    Map<String, Object> result = new HashMap<String, Object>();
    try {
      // The service's map replaces the empty one and is returned as is, so its keys define the
      // JSON the page receives.
      result = logService.selectLogList(interfaceLogVO);
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");

    }
    return result;
  }

  /**
   * 상세 로그 조회
   * 
   * @param interfaceLogVO 로그 VO
   * @return
   * @throws Exception
   */
  @ResponseBody
  @RequestMapping(value = "/selectDetailLog")
  public InterfaceLogVO selectDetailLog(@RequestBody final InterfaceLogVO interfaceLogVO) throws Exception {
    // The fetched VO is serialized directly as the body rather than wrapped in a "data" map, and
    // the handler returns null only when the service does.
    InterfaceLogVO result = null;

    try {
      result = statisticsService.statisticsDetailMsg(interfaceLogVO);
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }

    return result;
  }
}
