/*
 * Serves the real-time interface monitoring screen under /monitoring/interface/realTime. The page
 * handler gathers the logged-in user from the session, the user's partner interface groups, a
 * system combo list and the master information from TopologyService into one model. The list
 * handler prepares a RunningInterfaceVO, counts the running interfaces, then fetches the list,
 * returning both the rows and the VO that now carries the total. Failures in either handler are
 * logged with the full stack trace and rethrown as a WebException keyed by message "10002" in the
 * request locale.
 */
package com.evvirio.eai.web.monitoring.interfaces.controller;

import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;
import com.evvirio.eai.web.monitoring.interfaces.service.RealTimeService;
import com.evvirio.eai.web.monitoring.interfaces.service.StatisticsService;
import com.evvirio.eai.web.monitoring.topology.service.TopologyService;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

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
 * 실시간 모니터링 컨트롤러 클래스
 */
@Controller
@RequestMapping("/monitoring/interface/realTime")
public class RealTimeController {

  private static final Logger LOG = LoggerFactory.getLogger(RealTimeController.class);

  /**
   * target Web prifix url
   */
  private static String WEB_PRIFIX_URL = "web/monitoring/interface";

  @Autowired
  private RealTimeService realTimeService;

  @Autowired
  private IfSystemService ifSystemService;

  @Autowired
  private StatisticsService statisticsService;

  @Autowired
  private TopologyService topologyService;

  @Autowired
  private MessageSource messageSource;

  /**
   * 실시간 I/F 모니터링
   * 
   * @param mv 모델앤뷰 객체
   * @return
   * @throws Exception
   */
  @RequestMapping(value = "/realTime")
  public ModelAndView realTime(final ModelAndView mv) throws Exception {

    try {
      // The user object is read from the "userInfo" session attribute; if that attribute is
      // absent, the cast yields null and "user" goes into the model as null.
      final HttpSession session = CommonUtils.getSession();
      final UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");

      mv.addObject("user", userInfoVO);
      mv.addObject("userIfGrp", statisticsService.selectUserPartnerIfGrp());
      mv.addObject("sysList", ifSystemService.selectIfSystemListCombo());
      // addAllObjects copies every entry of the returned map into the model, so its keys sit
      // beside "user", "userIfGrp" and "sysList" and would replace them on a name clash.
      mv.addAllObjects(topologyService.getMasterInfo());
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    mv.setViewName(WEB_PRIFIX_URL + "/realTime");

    return mv;
  }

  /**
   * 실시간 I/F 모니터링 목록 조회
   * 
   * @param runningInterfaceVO 작업중 인터페이스 VO
   * @return
   * @throws Exception
   */
  @ResponseBody
  @RequestMapping(value = "/selectRunningIfList")
  public Map<String, Object> selectRunningIfList(@RequestBody final RunningInterfaceVO runningInterfaceVO)
      throws Exception {
    Map<String, Object> result = new HashMap<String, Object>();
    try {
      // init() runs before both queries, so the count and the list are built from the same
      // prepared VO.
      runningInterfaceVO.init();
      final int cnt = realTimeService.selectRunningIfCnt(runningInterfaceVO);
      // The total is stored on the request VO, and that same object is returned under "cnt", so
      // the client gets back the fields it sent together with the total row count.
      runningInterfaceVO.setTotalCnt(cnt);
      result.put("data", realTimeService.selectRunningIfList(runningInterfaceVO));
      result.put("cnt", runningInterfaceVO);
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    return result;
  }
}
