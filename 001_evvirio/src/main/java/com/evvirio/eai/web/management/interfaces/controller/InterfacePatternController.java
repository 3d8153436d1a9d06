/*
 * Handles the interface pattern screens under /management/interface: it renders the pattern page
 * with a system combo list, returns patterns as JSON with paging data, sends a single pattern with
 * its diagram image as Base64, deletes patterns and stores uploaded diagram images. Requests
 * arrive as InterfacePatternVO bodies or multipart parameters, go to InterfacePatternService, and
 * come back as maps serialized to JSON. Failures are logged and rethrown as WebException with code
 * "0101", most with the localized "10002" message.
 */
package com.evvirio.eai.web.management.interfaces.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.DefaultVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
import com.evvirio.eai.web.management.interfaces.service.InterfacePatternService;
import com.evvirio.eai.web.management.interfaces.vo.InterfacePatternVO;

import java.io.IOException;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(
  value = {"/management/interface"}
)
public class InterfacePatternController {
  private static final Logger LOG = LoggerFactory.getLogger(InterfacePatternController.class);
  private static String WEB_PRIFIX_URL = "web/management/interface";
  private static final int IMAGE_MAX_SIZE = 2048;
  private static final String RESULT_Y = "Y";
  private static final String RESULT_N = "N";
  @Autowired
  private IfSystemService ifSystemService;
  @Autowired
  private InterfacePatternService interfacePatternService;
  @Autowired
  private MessageSource messageSource;

  @RequestMapping({"/interfacePattern"})
  public ModelAndView deploy(ModelAndView mv) throws Exception {
    // The current locale's language code, for example "ko" for a Korean locale, is passed to the
    // page with the list of systems for its combo box.
    String langCd = LocaleContextHolder.getLocale().getLanguage();
    mv.addObject("langCd", langCd);
    List<Map<String, Object>> sysList = this.ifSystemService.selectIfSystemListCombo();
    mv.addObject("sysList", sysList);
    mv.setViewName(WEB_PRIFIX_URL + "/interfacePattern");
    return mv;
  }

  @ResponseBody
  @PostMapping({"/selectInterfacePatternList"})
  public Map<String, Object> selectInterfacePatternList(HttpServletRequest request, HttpSession session, @RequestBody InterfacePatternVO interfacePatternVO) throws WebException {
    Map<String, Object> resultMap = new HashMap<>();

    try {
      // The rows and the total count come from two service calls on the same VO; the count feeds
      // getPagenation.
      List<InterfacePatternVO> result = this.interfacePatternService.selectInterfacePatternList(interfacePatternVO);
      resultMap.put("data", result);
      resultMap.put("pagination", this.getPagenation(interfacePatternVO, this.interfacePatternService.selectInterfacePatternListCnt(interfacePatternVO)));
      return resultMap;
    } catch (WebException we) {
      LOG.error(CommonUtils.getPrintStackTrace(we));
      throw new WebException("0101", we, "0101");
    } catch (Exception e) {
      LOG.error(CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
  }

  @ResponseBody
  @RequestMapping(
    value = {"/selectInterfacePattern"}
  )
  public Map<String, Object> selectInterfacePattern(HttpServletRequest request, HttpSession session, @RequestBody InterfacePatternVO interfacePatternVO) throws Exception {
    Map<String, Object> resultMap = new HashMap<>();

    try {
      InterfacePatternVO result = this.interfacePatternService.selectInterfacePattern(interfacePatternVO);
      // Only patternDiagram is encoded; a null diagram leaves the empty string, so the response
      // always has a "patternDiagram" key.
      byte[] imagePatternDiagram = result.getPatternDiagram();
      result.getIfDiagram();
      String patternDiagram = "";

      try {
        if (imagePatternDiagram != null) {
          // For example, the bytes 0x01 0x02 0x03 encode to "AQID".
          patternDiagram = Base64.getEncoder().encodeToString(imagePatternDiagram);
        }
      } catch (Exception e) {
        // An encoding failure is only logged; the response still goes out with an empty diagram.
        LOG.error("Base64.getEncoder() Error :" + CommonUtils.getPrintStackTrace(e));
      }

      resultMap.put("patternDiagram", patternDiagram);
      resultMap.put("data", result);
      return resultMap;
    } catch (WebException we) {
      LOG.error(CommonUtils.getPrintStackTrace(we));
      throw new WebException("0101", we, "0101");
    }
  }

  @ResponseBody
  @RequestMapping(
          value = {"/deleteIfPattern"}
  )
  public Map<String, Object> deleteIfPattern(HttpServletRequest request, HttpSession session, @RequestBody InterfacePatternVO interfacePatternVO) throws Exception {
    Map<String, Object> result = new HashMap<>();

    try {
      int cnt = this.interfacePatternService.deleteIfPattern(interfacePatternVO);
      // Any positive count reports "Y" with the success text; zero reports "N" with the failure
      // text instead of throwing.
      result.put("resultYn", cnt > 0 ? "Y" : "N");
      result.put("resultMsg", cnt > 0 ? "Interface Pattern delete success!" : "Interface Pattern delete fail");
      return result;
    } catch (SQLException se) {
      LOG.error(CommonUtils.getPrintStackTrace(se));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
    } catch (Exception e) {
      LOG.error("[InterfacePatternController] >> deleteIfPattern :: Error > " + CommonUtils.getPrintStackTrace(e));
      throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
    }
  }

  @ResponseBody
  @RequestMapping(
    value = {"/saveImage"}
  )
  public Map<String, Object> saveImage(@RequestParam("imageFile") MultipartFile file, @RequestParam("seqNo") int seqNo) throws Exception {
    Map<String, Object> resultMap = new HashMap<>();
    Map<String, Object> param = new HashMap<>();
    byte[] bytes;
    // The client's original filename is stored without changes beside the image bytes.
    String fileName = file.getOriginalFilename();

    try {
      bytes = file.getBytes();

      try {
        // blob.length() equals the upload size, so a 1,500-byte file gives file_size 1500; the
        // same blob goes under both "file" and "imageFile", and seqNo selects the pattern row to
        // update.
        Blob blob = new SerialBlob(bytes);
        LOG.debug("image file length:" + blob.length());
        param.put("file", blob);
        param.put("file_name", fileName);
        param.put("file_size", blob.length());
        param.put("seqNo", seqNo);
        param.put("imageFile", blob);
        this.interfacePatternService.updatePatternDiagram(param);
        // "Y" is set only after updatePatternDiagram returns without throwing.
        resultMap.put("resultYn", "Y");
      } catch (SerialException e) {
        LOG.error("[InterfacePatternController] >> saveImage :: SerialException Error > " + CommonUtils.getPrintStackTrace(e));
        resultMap.put("resultMsg", e.getMessage());
        throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
      } catch (Exception e) {
        LOG.error("[InterfacePatternController] >> saveImage :: Error > " + CommonUtils.getPrintStackTrace(e));
        resultMap.put("resultMsg", e.getMessage());
        throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return resultMap;
  }
  // Returns totalCnt with the VO's page size and page number boxed as Integer; for example,
  // pageSize 10, pageNumber 2 and a count of 35 give {totalCnt=35, pageSize=10, pageNumber=2}.
  private Map<String, Object> getPagenation(DefaultVO vo, int totalCnt) {
    Map<String, Object> pagingMap = new HashMap<>();
    pagingMap.put("totalCnt", totalCnt);
    pagingMap.put("pageSize", "".equals(Integer.valueOf(vo.getPageSize())) ? "10" : Integer.valueOf(vo.getPageSize()));
    pagingMap.put("pageNumber", "".equals(Integer.valueOf(vo.getPageNumber())) ? "1" : Integer.valueOf(vo.getPageNumber()));
    return pagingMap;
  }


}
