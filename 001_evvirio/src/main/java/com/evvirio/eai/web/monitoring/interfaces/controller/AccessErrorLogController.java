/*
 * Serves the external access error log screen under /monitoring/interface/accessErrorLog. One
 * handler returns the JSP view, and two JSON handlers take a request-body VO, pass it to
 * AccessErrorLogService and return a map to the page. Both JSON handlers fail the same way: they
 * log the full stack trace, then rethrow a WebException whose message is looked up by key "10002"
 * in the request locale, with the original exception as its cause.
 */
package com.evvirio.eai.web.monitoring.interfaces.controller;

import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.monitoring.interfaces.service.AccessErrorLogService;
import com.evvirio.eai.web.monitoring.interfaces.vo.AccessErrorLogVO;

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
 * 외부접속로그 컨트롤러 클래스
 */
@Controller
@RequestMapping("/monitoring/interface/accessErrorLog")
public class AccessErrorLogController {

  private static final Logger LOG = LoggerFactory.getLogger(AccessErrorLogController.class);

  /**
   * target Web prifix url
   */
  private static String WEB_PRIFIX_URL = "web/monitoring/interface";

  @Autowired
  private AccessErrorLogService accessErrorLogService;

  @Autowired
  private MessageSource messageSource;

  /**
   * Only sets the view name, adding no model data and calling no service, so unlike the JSON
   * handlers it has no WebException path.
   */
  @RequestMapping(value = "/accessErrorLog")
  public ModelAndView accessErrorLog(final ModelAndView mv) {
    mv.setViewName(WEB_PRIFIX_URL + "/accessErrorLog");
    return mv;
  }

  /**
   * 외부접속로그 목록 조회
   * 
   * @param accessErrorLogVO 외부접속로그 VO
   * @return
   * @throws Exception
   */
  @ResponseBody
  @RequestMapping(value = "/selectAccessErrorLogList")
  public Map<String, Object> selectIfSummaryList(@RequestBody final AccessErrorLogVO accessErrorLogVO)
      throws Exception {

    // On success the service's map replaces this empty one, so the response body is exactly the
    // map that selectAccessErrorLogList builds.
    Map<String, Object> result = new HashMap<String, Object>();

    try {
      result = accessErrorLogService.selectAccessErrorLogList(accessErrorLogVO);

    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    return result;
  }

  /**
   * 외부접속로그 상세 조회
   * 
   * @param accessErrorLogVO 외부접속로그 VO
   * @return
   * @throws Exception
   */
  @ResponseBody
  @RequestMapping(value = "/selectAccessErrorLog")
  public Map<String, Object> selectAccessErrorLog(@RequestBody final AccessErrorLogVO accessErrorLogVO)
      throws Exception {
    Map<String, Object> result = new HashMap<String, Object>();
    try {
      // If the service returns null, the next line throws NullPointerException, which the catch
      // below turns into a WebException like any other failure.
      final AccessErrorLogVO vo = accessErrorLogService.selectAccessErrorLog(accessErrorLogVO);
      // The keyword is taken from the incoming request, not from the fetched row, so it must be
      // copied onto the result before that is wrapped under "data".
      vo.setKeyword(accessErrorLogVO.getKeyword()); // 강조 텍스트
      result.put("data", vo);
    } catch (final Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
    return result;
  }
}
