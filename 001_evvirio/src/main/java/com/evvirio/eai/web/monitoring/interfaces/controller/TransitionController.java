/*
 * Serves the trend analysis screens under /monitoring/interface/transition. A catch-all handler
 * maps a path segment to a JSP under the shared prefix after rejecting names that could leave that
 * folder, while a dedicated handler builds the main page with a system combo list. Two JSON
 * handlers return the paged trend list, counting first and then fetching rows, and the chart data.
 * These handlers rethrow a WebException unchanged and wrap only other exceptions, logging their
 * stack trace with CommonUtils from the server common package.
 */
package com.evvirio.eai.web.monitoring.interfaces.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
import com.evvirio.eai.web.monitoring.interfaces.service.TransitionService;
import com.evvirio.eai.web.monitoring.interfaces.vo.TransitionVO;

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

/**
 * 추이분석 화면 컨트롤러 클래스
 */
@Controller
@RequestMapping("/monitoring/interface/transition")
public class TransitionController {
  private static final Logger LOG = LoggerFactory.getLogger(TransitionController.class);

  /**
   * target Web prifix url
   */
  private static String WEB_PRIFIX_URL = "web/monitoring/interface";

  @Autowired
  private TransitionService transitionService;
  
  @Autowired
  private IfSystemService ifSystemService;

  @Autowired
  private MessageSource messageSource;

  /**
   * Spring prefers the literal /transition mapping over this template, so this handler serves
   * every other single segment; for example /monitoring/interface/transition/foo renders view
   * "web/monitoring/interface/foo".
   */
  @RequestMapping(value = "/{jspPage}")
  public ModelAndView goPage(final ModelAndView mv, @PathVariable("jspPage") final String jspPage) {
    // Names containing "..", a slash, a backslash or a colon are refused so the view name stays a
    // single name inside the prefix folder; for example "../admin" throws IllegalArgumentException
    // and never reaches setViewName.
    if (jspPage == null || jspPage.isEmpty() || jspPage.contains("..") || jspPage.contains("/")
        || jspPage.contains("\\") || jspPage.contains(":")) {
      throw new IllegalArgumentException("Invalid page name");
    }
    mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);

    return mv;
  }
  
  /**
   * 추이분석 화면
   * 
   * @param mv 모델앤뷰 객체
   * @return
   * @throws WebException 
   */
  @RequestMapping(value="/transition")
  public ModelAndView transition(final ModelAndView mv) throws WebException {
    try {
      final List<Map<String, Object>> sysList = ifSystemService.selectIfSystemListCombo();
      mv.addObject("sysList", sysList);
    } catch (final WebException e) {
      throw e;
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    
    mv.setViewName(WEB_PRIFIX_URL + "/" + "transition");
    return mv;
  }

  /**
   * 추이분석 목록 조회
   * 
   * @param transitionVO 추이분석 VO
   * @return result 조회 결과
   * @throws WebException 
   */
  @RequestMapping(value="/selectTransitionList")
  @ResponseBody
  public Map<String, Object> selectTransitionList(@RequestBody final TransitionVO transitionVO) throws WebException {
    final Map<String, Object> result = new HashMap<>();
    
    try {
      // The count query runs first and its totalCnt is copied onto the request VO before the list
      // query, so the list call receives a VO that already carries the total.
      final TransitionVO cnt = transitionService.selectTransitionListCnt(transitionVO);
      transitionVO.setTotalCnt(cnt.getTotalCnt());
      // The same request VO object is returned under "cnt", giving the client the total alongside
      // the fields it sent.
      result.put("cnt", transitionVO);
      result.put("data", transitionService.selectTransitionList(transitionVO));
    } catch (final WebException e) {
      throw e;
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }

    return result;
  }
  
  /**
   * 추이분석 차트 조회
   * 
   * @param transitionVO 추이분석 VO
   * @return result 차트 조회 결과
   * @throws WebException 
   */
  @RequestMapping(value="/selectTransitionChart")
  @ResponseBody
  public Map<String, Object> selectTransitionChart(@RequestBody final TransitionVO transitionVO) throws WebException {
    // Stays null only if the service returns null; otherwise the service's map becomes the whole
    // response.
    Map<String, Object> result = null;
    
    try {
      result = transitionService.selectTransitionChart(transitionVO);
    } catch (final WebException e) {
      throw e;
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }

    return result;
  }
}
