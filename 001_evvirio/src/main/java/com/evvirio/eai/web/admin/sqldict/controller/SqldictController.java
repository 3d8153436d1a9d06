/*
 * Serves the admin screens and JSON endpoints for SQL dictionary entries. Page routes only pick a
 * view under WEB_PRIFIX_URL. Each JSON route binds the request body to a SqldictVO, passes it to
 * SqldictService and wraps the outcome in a map. The list route needs two service calls in order:
 * the count call first, then the page call. Every exception in a JSON route is logged and rethrown
 * as a WebException with message key "10002" and code "0101", so clients get the same error
 * whatever the cause.
 */
package com.evvirio.eai.web.admin.sqldict.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.admin.sqldict.service.SqldictService;
import com.evvirio.eai.web.admin.sqldict.vo.SqldictVO;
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

@Controller
@RequestMapping(value = "/admin/sqldict")
public class SqldictController {
    private static final Logger LOG = LoggerFactory.getLogger(
            SqldictController.class);

    /**
     * Prefix for every view name this controller builds, except the one hard-coded in sqldict().
     */
    private static String WEB_PRIFIX_URL = "web/admin/sqldict";

    @Autowired
    private SqldictService sqldictService;

    @Autowired
    private MessageSource messageSource;

    @RequestMapping(value = "/{jspPage}")
    public ModelAndView goPage(ModelAndView mv,
            @PathVariable("jspPage") String jspPage) {
        // The check keeps the path variable to one segment under the prefix. For example,
        // "sqldict" gives the view "web/admin/sqldict/sqldict". Input such as "../x", "a/b" or
        // "c:x" throws IllegalArgumentException before any view is set.
        if (!isPageName(jspPage)) {
            throw new IllegalArgumentException("Invalid page: " + jspPage);
        }
        mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);
        return mv;
    }

    /**
     * Returns false for null or empty input, and for any name that contains "..", '/', '\' or ':'.
     */
    private static boolean isPageName(String name) {
        return name != null && !name.isEmpty() && !name.contains("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(':') < 0;
    }

    @RequestMapping(value = "/sqldict")
    public ModelAndView sqldict(ModelAndView mv) {
        // Takes the language of the request locale (for example "ko" or "en") and exposes it to
        // the page as langCd.
        String langCd = LocaleContextHolder.getLocale().getLanguage();
        mv.addObject("langCd", langCd);
        mv.setViewName("web/admin/sqldict/sqldict");
        return mv;
    }

    @RequestMapping(value = "/insertSqldictCreatePop")
    public ModelAndView insertSqldictCreatePop(@RequestBody SqldictVO sqldictVO, ModelAndView mv) {
        // The popup echoes the posted VO back as "data" for the form to prefill; no service call
        // is made here.
        mv.addObject("data", sqldictVO);
        mv.setViewName(WEB_PRIFIX_URL + "/sqldictCreatePop");
        return mv;
    }

    @RequestMapping(value = "/updateSqldictDetailPop")
    public ModelAndView updateSqldictDetailPop(@RequestBody SqldictVO sqldictVO, ModelAndView mv) {
        // Same as the create popup, but it renders the detail popup view.
        mv.addObject("data", sqldictVO);
        mv.setViewName(WEB_PRIFIX_URL + "/sqldictDetailPop");
        return mv;
    }

    @RequestMapping(value = "/selectSqldictList")
    public @ResponseBody Map<String, Object> selectSqldictList(
            @RequestBody SqldictVO sqldictVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The VO is prepared before the count so the count and list statements get the same
            // object. The count row's totalCnt is then copied onto it, and it is returned as "cnt"
            // beside the page rows in "data".
            sqldictVO.init();
            SqldictVO cnt = sqldictService.selectSqldictListCnt(sqldictVO);
            sqldictVO.setTotalCnt(cnt.getTotalCnt());
            result.put("data", sqldictService.selectSqldictList(sqldictVO));
            result.put("cnt", sqldictVO);
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            // The localized text comes from key "10002" for the current locale. The original
            // exception is kept as the cause.
            throw new WebException(
                    messageSource.getMessage("10002", null, LocaleContextHolder
                            .getLocale()), e, "0101");
        }
        return result;
    }

    @RequestMapping(value = "/selectSqldict")
    public @ResponseBody Map<String, Object> selectSqldict(
            @RequestBody SqldictVO sqldictVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // "data" holds the single VO the detail statement returns.
            result.put("data", sqldictService.selectSqldict(sqldictVO));
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(
                    messageSource.getMessage("10002", null, LocaleContextHolder
                            .getLocale()), e, "0101");
        }
        return result;
    }

    @RequestMapping(value = "/deleteSqldict")
    public @ResponseBody Map<String, Object> deleteSqldict(
            @RequestBody SqldictVO sqldictVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The service sets delYn to "Y" first, and "result" is the int count returned by the
            // delete statement.
            result.put("result", sqldictService.deleteSqldict(sqldictVO));
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(
                    messageSource.getMessage("10002", null, LocaleContextHolder
                            .getLocale()), e, "0101");
        }
        return result;
    }

    @RequestMapping(value = "/updateSqldict")
    public @ResponseBody Map<String, Object> updateSqldict(
            @RequestBody SqldictVO sqldictVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // "result" is either the affected row count or 999 when the service's duplicate check
            // refuses the update.
            result.put("result", sqldictService.updateSqldict(sqldictVO));
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(
                    messageSource.getMessage("10002", null, LocaleContextHolder
                            .getLocale()), e, "0101");
        }
        return result;
    }

    @RequestMapping(value = "/insertSqldict")
    public @ResponseBody Map<String, Object> insertSqldict(
            @RequestBody SqldictVO sqldictVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // "result" is either the insert count or 999 when an entry with the same key already
            // exists.
            result.put("result", sqldictService.insertSqldict(sqldictVO));
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(
                    messageSource.getMessage("10002", null, LocaleContextHolder
                            .getLocale()), e, "0101");
        }
        return result;
    }
}
