/*
 * Serves the interface mapping screens under /management/interface/interfaceMapping: one method
 * turns a path segment into a JSP view name, and the rest exchange JSON with
 * InterfaceMappingService to list, show, save and delete mappings. goPage passes the requested
 * page through isPageInPrefix before building a view name under the shared prefix. Each
 * service-backed method logs the stack trace through CommonUtils and rethrows any failure as a
 * WebException with code "0101" and the localized message "10002".
 */
package com.evvirio.eai.web.management.interfaces.controller;

import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.interfaces.service.InterfaceMappingService;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMappingVO;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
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
 * 인터페이스정의 > 인터페이스 정보
 * @Class InterfaceMappingController.java
 * @Description InterfaceMapping Controller
 */
@Controller
@RequestMapping(value = "/management/interface/interfaceMapping")
public class InterfaceMappingController {
    /** logger */
    private static final Logger LOG = LoggerFactory.getLogger(InterfaceMappingController.class);
    /** Web path URL */
    private static String WEB_PRIFIX_URL = "web/management/interface";

    @Autowired
    private MessageSource messageSource;
    @Autowired
    private InterfaceMappingService interfaceMappingService;



    /**
     * 인터페이스정의 > 인터페이스 정보 페이지 이동
     * @param mv
     * @param jspPage
     * @return
     */
    @RequestMapping(value="/{jspPage}")
    public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {
        // Names that would land outside the prefix folder, such as "..", are rejected here, so
        // only pages directly under web/management/interface are reachable.
        if (!isPageInPrefix(jspPage)) {
            throw new IllegalArgumentException("Invalid page name");
        }
        // For example, jspPage "interfaceMapping" gives the view name
        // "web/management/interface/interfaceMapping".
        mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);
        return mv;
    }

    /**
     * Returns true only when jspPage names one entry directly inside the prefix folder; null,
     * empty and names with a separator fail at once, and the path check handles the rest.
     */
    private static boolean isPageInPrefix(String jspPage) {
        // Rejecting both '/' and '\\' keeps the name a single segment whichever separator the
        // platform uses.
        if (jspPage == null || jspPage.isEmpty() || jspPage.indexOf('/') >= 0 || jspPage.indexOf('\\') >= 0) {
            return false;
        }
        try {
            // Trace: base is "web/management/interface"; "foo" resolves to ".../interface/foo",
            // whose parent equals base, so true; ".." normalizes to "web/management", whose parent
            // is "web", so false; "." normalizes to base itself, so false.
            Path base = Paths.get(WEB_PRIFIX_URL).normalize();
            Path page = base.resolve(jspPage).normalize();
            return base.equals(page.getParent());
        } catch (InvalidPathException e) {
            return false;
        }
    }

    /**
     * 인터페이스정의 > 인터페이스 정보 List
     * @param interfaceMappingVO
     * @return
     * @throws WebException
     */
    @ResponseBody
    @RequestMapping(value="/selectInterfaceMappingList")
    public Map<String, Object> selectInterfaceMappingList(@RequestBody InterfaceMappingVO interfaceMappingVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The count query runs first and its total is copied onto the request VO, so the same
            // VO returned under "cnt" carries the paging input plus totalCnt next to the rows
            // under "data".
            InterfaceMappingVO cnt = interfaceMappingService.selectInterfaceMappingListCnt(interfaceMappingVO);
            interfaceMappingVO.setTotalCnt(cnt.getTotalCnt());
            result.put("data",  interfaceMappingService.selectInterfaceMappingList(interfaceMappingVO));
            result.put("cnt",  interfaceMappingVO);
            return result;
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            // A failure in either the count query or the list query ends the request here with no
            // partial result.
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
    }

    /**
     * 인터페이스정의 > 인터페이스 정보 popup
     * @param interfaceMappingVO
     * @param mv
     * @return
     * @throws WebException
     */
    @RequestMapping("/interfaceMappingPop")
    public ModelAndView interfaceMappingPop(@RequestBody InterfaceMappingVO interfaceMappingVO, ModelAndView mv) throws WebException {
        try {
            // The request body is JSON even though the response is a rendered popup view; the
            // service result is exposed to it as "data".
            mv.addObject("data", interfaceMappingService.selectInterfaceMapping(interfaceMappingVO));
            mv.setViewName(WEB_PRIFIX_URL + "/" + "interfaceMappingPop");
            return mv;
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
    }

    /**
     * 인터페이스정의 > 인터페이스 정보  저장/수정
     * @param interfaceMappingVO
     * @return
     * @throws WebException
     */
    @ResponseBody
    @RequestMapping(value="/saveInterfaceMapping")
    public Map<String, Object> saveInterfaceMapping(@RequestBody InterfaceMappingVO interfaceMappingVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Counts 1 and 2 are returned as success; 0 also returns normally but with the
            // localized "title.text.0095" message; any other value, such as -1 or 3, throws so
            // that the catch turns it into a WebException.
            int cnt = interfaceMappingService.saveInterfaceMapping(interfaceMappingVO);
            if(cnt == 1 || cnt == 2) {
                result.put("result", cnt);
            }else if(cnt == 0) {
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            }else {
                throw new Exception();
            }
            return result;
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
    }

    /**
     * 인터페이스정의 > 인터페이스 정보  삭제
     * @param interfaceMappingVO
     * @return
     * @throws WebException
     */
    @ResponseBody
    @RequestMapping(value="/deleteInterfaceMapping")
    public Map<String, Object> deleteInterfaceMapping(@RequestBody InterfaceMappingVO interfaceMappingVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Uses the same result rule as saving: 1 or 2 succeed, 0 adds the "title.text.0095"
            // message, anything else becomes a WebException.
            int cnt = interfaceMappingService.deleteInterfaceMapping(interfaceMappingVO);
            if(cnt == 1 || cnt == 2) {
                result.put("result", cnt);
            }else if(cnt == 0) {
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            }else {
                throw new Exception();
            }
            return result;
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
    }
}
