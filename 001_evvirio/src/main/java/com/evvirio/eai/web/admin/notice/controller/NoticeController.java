/*
 * Serves the admin notice screens: it maps page names to views under the notice folder and exposes
 * JSON endpoints that list, insert, update and delete notices through NoticeService. Each JSON
 * endpoint reads a NoticeVO from the request body, calls the service and wraps the outcome in a
 * map. Any exception is logged with its stack trace and rethrown as WebException, which carries
 * the localized message for key "10002", the original cause and code "0101".
 */
package com.evvirio.eai.web.admin.notice.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.admin.notice.service.NoticeService;
import com.evvirio.eai.web.admin.notice.vo.NoticeVO;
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
 * 공지메세지
 *
 */
@Controller
@RequestMapping("/admin/notice")
public class NoticeController {
	
	private static final Logger LOG = LoggerFactory.getLogger(NoticeController.class);
	// 웹 페이지가 위치한 폴더
	private static String WEB_PRIFIX_URL = "web/admin/notice";
	
	@Autowired
	private NoticeService noticeService;
	
	@Autowired
	private MessageSource messageSource;

	// 화면 매핑을 담당한다.
	@RequestMapping(value = "/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable(value = "jspPage") String jspPage) {
		// The name is checked before it is joined into the view name, so only a single entry of
		// the notice folder can be chosen; a rejected name throws IllegalArgumentException, which
		// is not converted into WebException.
		if (!isPageName(jspPage)) {
			throw new IllegalArgumentException("Invalid page: " + jspPage);
		}
		mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);
		return mv;
	}

	// 페이지 이름이 웹 페이지 폴더 안의 파일 하나만 가리키는지 확인한다.
	private static boolean isPageName(String page) {
		// Rejects null, empty, any slash or backslash, and ".." anywhere in the name: "list"
		// passes, while "a/b", "a\b" and even "a..b" fail.
		return page != null && !page.isEmpty()
				&& page.indexOf('/') < 0 && page.indexOf('\\') < 0
				&& !page.contains("..");
	}

	// 화면 그리드 데이터를 담당한다.
	// 건수
    @RequestMapping(value = "/selectNoticeList")
    @ResponseBody
    public Map<String, Object> selectNoticeList(@RequestBody NoticeVO noticeVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The count runs before the list, and the same VO goes to both calls; the service
            // calls init() on it each time. The count comes back as a NoticeVO whose totalCnt is
            // copied onto the request VO.
            NoticeVO cnt = noticeService.selectNoticeListCnt(noticeVO);
            noticeVO.setTotalCnt(cnt.getTotalCnt());
            result.put("data", noticeService.selectNoticeList(noticeVO));
            // Under "cnt" the client gets the whole request VO with totalCnt set, not a bare
            // number.
            result.put("cnt", noticeVO);

        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }
    
    // 상세팝업
    @RequestMapping(value = "/detailNoticePop")
    public ModelAndView detailNoticePop(@RequestBody NoticeVO noticeVO, ModelAndView mv) throws WebException {
        try {
            // The popup only echoes the posted VO back as "data"; no database lookup happens here.
            mv.addObject("data", noticeVO);
            mv.setViewName(WEB_PRIFIX_URL + "/detailNoticePop");
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return mv;
    }
	
	@RequestMapping(value = "/deleteNotice")
	@ResponseBody
	public Map<String, Object> deleteNotice(@RequestBody NoticeVO noticeVO)
			throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Affected-row rule: 1 gives {"result": 1}; 0 gives result 0 plus the localized
			// "title.text.0095" message; any other count, such as 2, throws a plain Exception that
			// the catch turns into WebException.
			int cnt = noticeService.deleteNotice(noticeVO);
			if(cnt == 1) {
				result.put("result", cnt);
			} else if(cnt == 0) {
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			} else {
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	@RequestMapping (value = "/updateNotice")
	@ResponseBody
    public Map<String, Object> updateNotice(@RequestBody NoticeVO noticeVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Same row-count rule as deleteNotice: exactly one row is success, zero returns a
            // message, and anything else becomes WebException.
            int cnt = noticeService.updateNotice(noticeVO);
            if (cnt == 1) {
                result.put("result", cnt);
            } else if (cnt == 0) {
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }

    @RequestMapping(value = "/insertNotice")
    @ResponseBody
    public Map<String, Object> insertNotice(@RequestBody NoticeVO noticeVO) throws WebException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The insert count follows the deleteNotice rule, so a count above 1 is reported as an
            // error.
            int cnt = noticeService.insertNotice(noticeVO);
            if (cnt == 1) {
                result.put("result", cnt);
            } else if (cnt == 0) {
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }
	
}
