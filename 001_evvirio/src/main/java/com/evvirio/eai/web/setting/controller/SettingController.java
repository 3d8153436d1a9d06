/*
 * Serves the /setting screens: setting and settingDetailPop return views built under
 * "web/setting", while every other endpoint reads a JSON body, passes it to SettingService and
 * returns the outcome in a map under "data" or "result". Before the service call, selectSetting,
 * insertSettingNotiIf, updateSetting and updateSettingRsrcNoti copy the configured enc.key into
 * each request object; the other endpoints do not set it. Any exception in a JSON endpoint is
 * logged and rethrown as a WebException that uses message 10002 in the current locale and code
 * "0101". updateSetting writes the localeInfo cookie, which setting later reads to choose the page
 * language.
 */
package com.evvirio.eai.web.setting.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CookieUtils;
import com.evvirio.eai.web.setting.service.SettingService;
import com.evvirio.eai.web.setting.vo.SettingVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/setting")
public class SettingController {

	private static final Logger LOG = LoggerFactory.getLogger(SettingController.class);

	/**
	 * The prefix joins with a suffix to name a view, so "/setting" resolves to
	 * "web/setting/setting".
	 */
	private static String WEB_PRIFIX_URL = "web/setting";

	@Autowired
	private SettingService settingService;

	@Autowired
	private MessageSource messageSource;

	/**
	 * Injected from the enc.key property at startup and shared by every request; the endpoints
	 * write it into the request VO, never into this field.
	 */
	@Value("${enc.key}")
	private String encKey;

	@RequestMapping(value = "/setting")
	public ModelAndView setting(HttpServletRequest request, ModelAndView mv) {
		CookieUtils cookieUtils = new CookieUtils(request);

		// Order of precedence: the localeInfo cookie wins, otherwise the request locale's
		// language; for example a cookie "en" gives "en", and a missing cookie under a Korean
		// locale gives "ko".
		String langCd = "";
		try {
			langCd = cookieUtils.getValue("localeInfo");
			// Null and empty are both treated as no cookie, so an empty cookie value cannot
			// produce a blank langCd.
			if (langCd == null || langCd.isEmpty()) {
				langCd = LocaleContextHolder.getLocale().getLanguage();
			}
		} catch (IOException e) {
			// A read failure falls back to the same locale language instead of failing the page.
			langCd = LocaleContextHolder.getLocale().getLanguage();
		}

		mv.addObject("langCd", langCd);

		mv.setViewName(WEB_PRIFIX_URL+"/setting");
		return mv;
	}

	/**
	 * The bound body goes straight to the popup view as "data", with no service call and no
	 * validation.
	 */
	@RequestMapping(value = "/settingDetailPop")
	public ModelAndView settingDetailPop(@RequestBody SettingVO settingVO, ModelAndView mv) {
		mv.addObject("data", settingVO);
		mv.setViewName(WEB_PRIFIX_URL+"/settingDetailPop");
		return mv;
	}

	@RequestMapping(value="/selectSettingNotiIfList")
    @ResponseBody
    public Map<String, Object> selectSettingNotiIfList(@RequestBody SettingVO settingVO) throws WebException {
        Map<String, Object> result = new HashMap<>();
        // The empty list is only a placeholder, and the service result replaces it; if the service
        // returns null, "data" maps to null.
        List<SettingVO> rstSetting = new ArrayList<SettingVO>();

        try {
            rstSetting = settingService.selectSettingNotiIfList(settingVO);
            result.put("data", rstSetting);
            return result;

        } catch (Exception e) {
        	e.printStackTrace();
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            // The original exception stays attached as the cause, and the message key is resolved
            // for the current request locale; each JSON endpoint below follows the same pattern.
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
    }

	@RequestMapping(value="/selectSettingRunningInterfaceList")
    @ResponseBody
    public Map<String, Object> selectSettingRunningInterfaceList(@RequestBody SettingVO settingVO) throws WebException {
        Map<String, Object> result = new HashMap<>();
        List<SettingVO> rstSetting = new ArrayList<SettingVO>();

        try {
            rstSetting = settingService.selectSettingRunningInterfaceList(settingVO);
            result.put("data", rstSetting);
            return result;

        } catch (Exception e) {
        	e.printStackTrace();
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
    }

	@RequestMapping(value="/selectSetting")
    @ResponseBody
    public Map<String, Object> selectSetting(@RequestBody SettingVO settingVO) throws WebException {
        Map<String, Object> result = new HashMap<>();
        // The placeholder is overwritten by the service result, so "data" carries whatever
        // selectSetting returns, including null.
        SettingVO rstSettingVO = new SettingVO();
        try {
        	settingVO.setEncKey(encKey);
            rstSettingVO = settingService.selectSetting(settingVO);
            result.put("data", rstSettingVO);
            return result;

        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
    }

	@RequestMapping(value="/insertSettingNotiIf")
    @ResponseBody
    public Map<String, Object> insertSettingNotiIf(@RequestBody List<SettingVO> settingVO) throws WebException {
        Map<String, Object> result = new HashMap<>();
        try {
            // the key that decrypts the user's e-mail into the receiver address
            settingVO.forEach(vo -> vo.setEncKey(encKey));
            result.put("result", settingService.insertSettingNotiIf(settingVO));
            return result;
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

    }

    @RequestMapping(value="/updateSetting")
    @ResponseBody
    public Map<String, Object> updateSetting(@RequestBody SettingVO settingVO, HttpServletResponse response) throws WebException {
        Map<String, Object> result = new HashMap<>();
        try {
        	// 10*365*24*60*60 = 315,360,000 seconds, about ten years without leap days, which
        	// still fits within int range.
        	int maxAge = 10*365*24*60*60;

        	// The path "/" makes the cookie visible to setting() from any URL; developerOpen
        	// passes null as its path and leaves that choice to CookieUtils.
        	Cookie cookieLang = CookieUtils.createCookie("localeInfo", settingVO.getLangCd(), "/", maxAge);
        	Cookie cookieDeveloperOpen = CookieUtils.createCookie("developerOpen", settingVO.getDeveloperOpen(), null, maxAge);
        	// Both cookies are added to the response before the service update is attempted.
        	response.addCookie(cookieLang);
        	response.addCookie(cookieDeveloperOpen);

        	settingVO.setEncKey(encKey);
            result.put("result", settingService.updateSetting(settingVO));
            return result;
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

    }

    @RequestMapping(value="/updateSettingNoti")
    @ResponseBody
    public Map<String, Object> updateSettingNoti(@RequestBody SettingVO settingVO) throws WebException {
        Map<String, Object> result = new HashMap<>();
        try {
            // Unlike updateSettingRsrcNoti, this endpoint passes the VO on without setting encKey.
            result.put("result", settingService.updateSettingNoti(settingVO));
            return result;
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

    }

    @RequestMapping(value="/updateSettingRsrcNoti")
    @ResponseBody
    public Map<String, Object> updateSettingRsrcNoti(@RequestBody SettingVO settingVO) throws WebException {
        Map<String, Object> result = new HashMap<>();
        try {
            settingVO.setEncKey(encKey);
            result.put("result", settingService.updateSettingRsrcNoti(settingVO));
            return result;
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

    }

    @RequestMapping(value="/updateSettingNotiIf")
    @ResponseBody
    public Map<String, Object> updateSettingNotiIf(@RequestBody SettingVO settingVO) throws WebException {
        Map<String, Object> result = new HashMap<>();
        try {
            result.put("result", settingService.updateSettingNotiIf(settingVO));
            return result;
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

    }

    @RequestMapping(value="/deleteSettingNoti")
    @ResponseBody
    public Map<String, Object> deleteSettingNoti(@RequestBody SettingVO settingVO) throws WebException {
        Map<String, Object> result = new HashMap<>();
        try {
            result.put("result", settingService.deleteSettingNoti(settingVO));
            return result;
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

    }

    @RequestMapping(value="/deleteSettingRsrcNoti")
    @ResponseBody
    public Map<String, Object> deleteSettingRsrcNoti(@RequestBody SettingVO settingVO) throws WebException {
        Map<String, Object> result = new HashMap<>();
        try {
            result.put("result", settingService.deleteSettingRsrcNoti(settingVO));
            return result;
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

    }

    @RequestMapping(value="/deleteSettingNotiIf")
    @ResponseBody
    public Map<String, Object> deleteSettingNotiIf(@RequestBody List<SettingVO> settingVO) throws WebException {
        Map<String, Object> result = new HashMap<>();
        try {
            // The whole list goes to the service in one call, and no element gets encKey.
            result.put("result", settingService.deleteSettingNotiIf(settingVO));
            return result;
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

    }

}
