package com.evvirio.eai.web.admin.storage.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.admin.storage.service.DataService;
import com.evvirio.eai.web.admin.storage.vo.DataVO;
import com.evvirio.eai.web.common.exception.WebException;

import java.util.HashMap;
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
 *
 * 데이터에 대한 컨트롤러 클래스
 */
@Controller
@RequestMapping("/admin/storage/data")
public class DataController {

  /**
   * Logger Setting
   */
  private static final Logger LOG = LoggerFactory.getLogger(DataController.class);

  /**
   * 웹 기본 URL
   */
  private static String WEB_PRIFIX_URL = "web/admin/storage";

  /**
   * 데이터 서비스 클래스
   */
  @Autowired
  private DataService dataService;

  /**
   * 메세지 객체
   */
  @Autowired
  private MessageSource messageSource;

  /**
   * 주어진 jsp 페이지 이름에 따라 해당 페이지로 이동합니다.
   *
   * @param mv
   * @param jspPage 이동할 jsp 페이지 이름
   * @return ModelAndView 모델과 뷰 객체
   */
  @RequestMapping(value = {"/{jspPage}"})
  public ModelAndView goPage(ModelAndView mv, @PathVariable(value = "jspPage") String jspPage) {

    // Only a single plain name may reach the view path. A name with "..", "/", "\\" or ":" is
    // refused here, so it can never resolve outside web/admin/storage.
    if (!isPageName(jspPage)) {
      throw new IllegalArgumentException("Invalid page name");
    }

    // The name is joined under the fixed prefix. For example "dataCreatePop" becomes
    // web/admin/storage/dataCreatePop.
    mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);

    return mv;
  }

  /**
   * 페이지 이름이 기본 경로 안의 단일 이름인지 확인합니다.
   */
  private static boolean isPageName(String name) {
    // Null or empty names fail, and so do names holding a parent step, either path separator or a
    // colon. For example "data" passes, while "../x", "a/b" and "c:x" are all rejected.
    return name != null && !name.isEmpty() && !name.contains("..")
            && !name.contains("/") && !name.contains("\\") && !name.contains(":");
  }

  /**
   * Data 페이지로 이동합니다.
   *
   * @param mv
   * @return  ModelAndView 모델과 뷰 객체
   */
  @RequestMapping(value = {"/data"})
  public ModelAndView data(ModelAndView mv) {
    // Only the language part of the request locale is passed to the page, for example "ko" from
    // ko_KR.
    String langCd = LocaleContextHolder.getLocale().getLanguage();
    mv.addObject("langCd", langCd);

    mv.setViewName("web/admin/storage/data");

    return mv;
  }

  /**
   * Data 정보 팝업 페이지로 이동합니다.
   *
   * @param dataVO DataVO
   * @param mv
   * @return ModelAndView 모델과 뷰 객체
   */
  @RequestMapping(value = {"/insertDataCreatePop"})
  public ModelAndView insertDataCreatePop(@RequestBody DataVO dataVO, ModelAndView mv) {

    // The posted VO is handed to the popup view unchanged under "data"; nothing is looked up here.
    mv.addObject("data", dataVO);

    mv.setViewName(WEB_PRIFIX_URL + "/" + "dataCreatePop");

    return mv;
  }

  /**
   * Data 정보 상세 팝업 페이지로 이동합니다.
   *
   * @param dataVO DataVO
   * @param mv
   * @return ModelAndView 모델과 뷰 객체
   */
  @RequestMapping(value = {"/updateDataDetailPop"})
  public ModelAndView updateDataDetailPop(@RequestBody DataVO dataVO, ModelAndView mv) {

    mv.addObject("data", dataVO);

    mv.setViewName(WEB_PRIFIX_URL + "/" + "dataDetailPop");

    return mv;
  }

  /**
   * Data 정보 목록을 조회합니다.
   *
   * @param dataVO DataVO
   * @return  Map<String,Object> 조회된 Data 목록
   * @throws WebException
   */
  @RequestMapping(value = {"/selectDataList"})
  @ResponseBody
  public Map<String, Object> selectDataList(@RequestBody DataVO dataVO) throws WebException {

    Map<String, Object> result = new HashMap<String, Object>();

    try {
      // init() runs before the count query, so that query and the list query both see the VO as
      // init() leaves it.
      dataVO.init();

      // The total count is fetched first and stored on the same VO. The list query and the "cnt"
      // entry then both carry that total.
      DataVO cnt = dataService.selectDataListCnt(dataVO);
      dataVO.setTotalCnt(cnt.getTotalCnt());

      result.put("data", dataService.selectDataList(dataVO));
      // The request VO itself is returned as "cnt", carrying the total count and the other values
      // it holds after init().
      result.put("cnt", dataVO);

      return result;

    } catch (Exception e) {
      // Any failure is logged with its stack trace and rethrown as a WebException with message
      // "10002" and code "0101". Every handler below does the same.
      LOG.error(CommonUtils.getPrintStackTrace(e));

      throw new WebException(
              messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
  }

  /**
   * 특정 Data 정보를 조회합니다.
   *
   * @param dataVO DataVO
   * @return  Map<String, Object> 조회된 Data 정보
   * @throws WebException
   */
  @RequestMapping(value = {"/selectData"})
  @ResponseBody
  public Map<String, Object> selectData(@RequestBody DataVO dataVO) throws WebException {

    Map<String, Object> result = new HashMap<String, Object>();

    try {
      result.put("data", dataService.selectData(dataVO));

      return result;

    } catch (Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));

      throw new WebException(
              messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
  }

  /**
   * 주어진 Data 정보를 삭제
   */
  @RequestMapping(value = {"/deleteData"})
  @ResponseBody
  public Map<String, Object> deleteData(@RequestBody DataVO dataVO) throws WebException {

    Map<String, Object> result = new HashMap<String, Object>();

    try {
      // The value returned by the service is put in the response as-is under "result".
      result.put("result", dataService.deleteData(dataVO));

      return result;

    } catch (Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));

      throw new WebException(
              messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
  }

  /**
   * 기존의 Data를 수정합니다.
   *
   * @param dataVO DataVO
   * @return  Map<String,Object> 수정된 Data 정보
   * @throws WebException
   */
  @RequestMapping(value = {"/updateData"})
  @ResponseBody
  public Map<String, Object> updateData(@RequestBody DataVO dataVO) throws WebException {

    Map<String, Object> result = new HashMap<String, Object>();

    try {
      result.put("result", dataService.updateData(dataVO));

      return result;

    } catch (Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));

      throw new WebException(
              messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
  }

  /**
   * 새로운 Data 정보를 추가
   *
   * @param dataVO DataVO
   * @throws WebException
   */
  @RequestMapping(value = {"/insertData"})
  @ResponseBody
  public Map<String, Object> insertData(@RequestBody DataVO dataVO) throws WebException {

    Map<String, Object> result = new HashMap<String, Object>();

    try {
      result.put("result", dataService.insertData(dataVO));

      return result;

    } catch (Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));

      throw new WebException(
              messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
  }

}
