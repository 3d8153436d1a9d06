/*
 * Serves the interface backup upload screen and its JSON endpoints under
 * /management/interface/upload. The page handlers only set a view name built from WEB_PRIFIX_URL.
 * The POST handlers pass the work to UploadService, log any unexpected exception's stack trace,
 * and rethrow it as a WebException with the localized message for key "10002" and code "0101". The
 * list handler depends on call order: it calls init() on the VO, stores the total count on it, and
 * only then fetches the rows.
 */
package com.evvirio.eai.web.management.interfaces.controller;

import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.interfaces.service.UploadService;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

/**
 * <pre>
 * 인터페이스 - 인터페이스 백업 업로드
 * </pre>
 * 
 * @ClassName : UploadController.java
 */

@Controller
@RequestMapping("/management/interface/upload")
public class UploadController {
	
	private static final Logger LOG = LoggerFactory.getLogger(UploadController.class);
	/**
	 * Base path for every view name here; "/upload" is appended to give
	 * "web/management/interface/upload".
	 */
	private static String WEB_PRIFIX_URL = "web/management/interface";
	
	@Autowired
	private UploadService uploadService;
	
	@Autowired
	private MessageSource messageSource;

	
	/**
	 * Combined with the class mapping this answers /management/interface/upload/upload, and with
	 * no method given it accepts any HTTP method.
	 */
	@RequestMapping(value = "/upload")
    public ModelAndView upload(ModelAndView mv){		
		mv.setViewName(WEB_PRIFIX_URL + "/upload");
		return mv;
	}
	
	@ResponseBody
	@RequestMapping(value = "/insertInterfaceUpload", method = RequestMethod.POST)
	public Map<String, Object> insertInterfaceUpload(MultipartHttpServletRequest request) throws Exception {
		// The empty map is replaced by whatever the service returns, so a null from the service
		// reaches the client as null.
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			result = uploadService.insertInterfaceUpload(request);
		} catch (WebException e){
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	@ResponseBody
	@RequestMapping(value = "/selectUploadInterfaceMastList", method = RequestMethod.POST)
	public Map<String, Object> selectUploadInterfaceMastList(@RequestBody InterfaceMastVO interfaceMastVO) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// init() runs before both queries, so whatever it sets on the VO is in place when the
			// count and the list are fetched.
			interfaceMastVO.init();
			int cnt = uploadService.selectInterfaceMastUploadCnt(interfaceMastVO);
			// The total is stored on the VO before the list query, so that query receives the same
			// object with the count already set.
			interfaceMastVO.setTotalCnt(cnt);
			result.put("data", this.uploadService.selectInterfaceMastUploadList(interfaceMastVO));
			// "cnt" holds the whole VO, not the integer, so the client reads the total from the
			// VO's fields.
			result.put("cnt", interfaceMastVO);
		}catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	/**
	 * Despite the method name, this only returns the uploadTypePop view under the same base path.
	 */
	@RequestMapping(value = "/createUploadTypePop")
	public ModelAndView scheduleRunHistPop(ModelAndView mv) throws Exception {
		try {
			mv.setViewName(WEB_PRIFIX_URL + "/uploadTypePop");
		} catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return mv;
	}	

}
