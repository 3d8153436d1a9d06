/*
 * Spring MVC controller for the admin screen that manages common code masters and their detail
 * rows. The popup endpoints only put the request body into the model as "data" and pick a view
 * under WEB_PRIFIX_URL. The JSON endpoints pass the request VO to CommonCodeService and turn the
 * returned row count or list into a map. Most of them call init() on the VO first. Every JSON
 * endpoint logs a failure and rethrows it as a WebException built from message key 10002 and code
 * "0101". The one exception is the detail insert, which answers a duplicate key with a message
 * instead.
 */
package com.evvirio.eai.web.admin.commoncode.controller;

import com.evvirio.eai.web.admin.commoncode.service.CommonCodeService;
import com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * <pre>
 * 공통코드 컨트롤러
 * </pre>
 *
 * @ClassName   : CommonCodeController
 * @Description : 공통코드 컨트롤러
 */
@Controller
@RequestMapping("/admin/commoncode")
public class CommonCodeController {

	/** Logger 선언 */
	private static final Logger LOG = LoggerFactory.getLogger(CommonCodeController.class);
	/** WEB URL 접두어 */
	private static String WEB_PRIFIX_URL = "web/admin/commoncode";
	/** 공통코드 서비스 */
	@Autowired
	private CommonCodeService commonCodeService;
	/** 메세지 소스 */
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * <pre>
	 * 공통코드 메인 화면
	 * </pre>
	 * @param mv
	 * @return
	 */
	@RequestMapping("/commoncode")
	public ModelAndView wordbook(ModelAndView mv) {
		// 다국어를 위한 언어코드 설정
		String langCd = LocaleContextHolder.getLocale().getLanguage();
		// getLanguage() gives only the language part of the request locale, so a ko_KR request
		// puts "ko" into the model.
		mv.addObject("langCd", langCd);
		
		mv.setViewName(WEB_PRIFIX_URL+"/commoncode");
		return mv;
	}
	
	/**
	 * <pre>
	 * 공통코드 마스터 조회
	 * </pre>
	 * @param commonCodeVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/selectCodeMast")
	@ResponseBody
	public Map<String, Object> selectCodeMast (@RequestBody CommonCodeVO commonCodeVO) throws Exception {
		
		// The response map has two entries: "data" holds the master list and "cnt" holds the whole
		// request VO, which carries the total count for paging.
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			commonCodeVO.init();
			// The count runs before delYn is changed, so it uses the VO as init() and the request
			// left it. Only the list query below runs with delYn "N". If the count returns 37, the
			// client reads totalCnt 37 from the "cnt" entry.
			int cnt = commonCodeService.selectCodeMastCnt(commonCodeVO);
			commonCodeVO.setTotalCnt(cnt);
			commonCodeVO.setDelYn("N");
			
			result.put("data", commonCodeService.selectCodeMast(commonCodeVO));
			result.put("cnt", commonCodeVO);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			// The original exception becomes the cause of the WebException, and the message is
			// resolved in the current request locale.
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	/**
	 * <pre>
	 * 공통코드 마스터 등록 팝업
	 * </pre>
	 * @param commonCodeVO
	 * @param mv
	 * @return
	 */
	@RequestMapping(value="/createCommoncodeMastPop")
	public ModelAndView commoncodeMastCreatePop (@RequestBody CommonCodeVO commonCodeVO, ModelAndView mv) {
		
		// The request body is echoed unchanged so the popup view can prefill its fields; no
		// service call is made.
		mv.addObject("data", commonCodeVO);
		mv.setViewName(WEB_PRIFIX_URL+"/commoncodeMastCreatePop");
		return mv;
	}
	
	/**
	 * <pre>
	 * 공통코드 마스터 등록
	 * </pre>
	 * @param commonCodeVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/insertCodeMast")
	@ResponseBody
	public Map<String, Object> insertCodeMast (@RequestBody CommonCodeVO commonCodeVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			commonCodeVO.init();
			
			int cnt = commonCodeService.insertCodeMast(commonCodeVO);
			
			// The affected-row count decides the reply. A count of 1 gives {"result":1}, and 0
			// gives {"result":0} plus the localized title.text.0095 message. Any other value, such
			// as 2, throws here; the catch below then turns it into a WebException.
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
	
	/**
	 * <pre>
	 * 공통코드 마스터 수정 팝업
	 * </pre>
	 * @param commonCodeVO
	 * @param mv
	 * @return
	 */
	@RequestMapping(value="/modifyCommoncodeMastPop")
	public ModelAndView commoncodeMastDetailPop (@RequestBody CommonCodeVO commonCodeVO, ModelAndView mv) {
		
		mv.addObject("data", commonCodeVO);
		mv.setViewName(WEB_PRIFIX_URL+"/commoncodeMastDetailPop");
		return mv;
	}
	
	/**
	 * <pre>
	 * 공통코드 마스터 수정
	 * </pre>
	 * @param commonCodeVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/updateCodeMast")
	@ResponseBody
	public Map<String, Object> updateCodeMast (@RequestBody CommonCodeVO commonCodeVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// Update follows the same contract as insert: exactly one changed row is success and
			// zero rows is answered with a message rather than an error.
			commonCodeVO.init();
			
			int cnt = commonCodeService.updateCodeMast(commonCodeVO);
			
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
	
	/**
	 * <pre>
	 * 공통코드 마스터 삭제
	 * :: 공통코드 상세에 등록되어있는 정보가 있다면 삭제할 수 없음
	 * </pre>
	 * @param commonCodeVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/deleteCodeMast")
	@ResponseBody
	public Map<String, Object> deleteCodeMast (@RequestBody CommonCodeVO commonCodeVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// Only detail rows with delYn "N" are counted, and this runs before init(), so the
			// count sees the VO exactly as the request sent it.
			commonCodeVO.setDelYn("N");
			int cnt = commonCodeService.selectCodeDetCnt(commonCodeVO);
			
			// The master is deleted only when it has no detail rows with delYn "N". If three such
			// rows exist, nothing is deleted.
			if(cnt == 0) {
				
				commonCodeVO.init();
				// The master delete goes to the service with delYn set to "Y" after init(). That
				// way init() cannot overwrite the flag.
				commonCodeVO.setDelYn("Y");
				
				int mastCnt = commonCodeService.deleteCodeMast(commonCodeVO);
				if(mastCnt == 1) {
					result.put("result", mastCnt);
				} else if(mastCnt == 0) {
					result.put("result", mastCnt);
					result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
				} else {
					throw new Exception();
				}
						
			} else {
				// On this branch the response holds only "message", with no "result" key. The
				// argument "commonCode" is filled into statement.text.0051.
				result.put("message", messageSource.getMessage("statement.text.0051", new String[] {"commonCode"}, LocaleContextHolder.getLocale()));
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	/**
	 * <pre>
	 * 공통코드 마스터에 해당하는 공통코드 상세 리스트 조회
	 * </pre>
	 * @param commonCodeVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/selectCodeDet")
	@ResponseBody
	public Map<String, Object> selectCodeDet (@RequestBody CommonCodeVO commonCodeVO) throws Exception {
		
		// Returns the detail rows for the master named in the request, in the same {"data", "cnt"}
		// shape as selectCodeMast.
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			commonCodeVO.init();
			// As in selectCodeMast, the count runs before delYn is set to "N", while the list
			// query runs after it.
			int cnt = commonCodeService.selectCodeDetCnt(commonCodeVO);
			commonCodeVO.setTotalCnt(cnt);
			commonCodeVO.setDelYn("N");
			
			result.put("data", commonCodeService.selectCodeDet(commonCodeVO));
			result.put("cnt", commonCodeVO);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	/**
	 * <pre>
	 * 공통코드 상세 등록 팝업
	 * </pre>
	 * @param commonCodeVO
	 * @param mv
	 * @return
	 */
	@RequestMapping(value="/createCommoncodeDetPop")
	public ModelAndView commoncodeDetCreatePop (@RequestBody CommonCodeVO commonCodeVO, ModelAndView mv) {
		
		// Echoes the request body so the detail create popup can show which master the new row
		// belongs to.
		mv.addObject("data", commonCodeVO);
		mv.setViewName(WEB_PRIFIX_URL+"/commoncodeDetCreatePop");
		return mv;
	}
	
	/**
	 * <pre>
	 * 공통코드 상세 등록
	 * </pre>
	 * @param commonCodeVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/insertCodeDet")
	@ResponseBody
	public Map<String, Object> insertCodeDet (@RequestBody CommonCodeVO commonCodeVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			commonCodeVO.init();
			
			// A count of 1 is success and 0 returns the title.text.0095 message. Any other count
			// is turned into a WebException.
			int cnt = commonCodeService.insertCodeDet(commonCodeVO);
			
			if(cnt == 1) {
				result.put("result", cnt);
			} else if(cnt == 0) {
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			} else {
				throw new Exception();
			}
		} catch (DuplicateKeyException de) {
			// This catch is listed before the general one, so a duplicate key never reaches the
			// logger or becomes a WebException. The client gets only the alert.text.0242 text with
			// the submitted code value in square brackets appended, and no "result" key.
			result.put("message", messageSource.getMessage("alert.text.0242", null, LocaleContextHolder.getLocale()) + " [" + commonCodeVO.getCodeVal() + "]");
			
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	/**
	 * <pre>
	 * 공통코드 상세 수정 팝업
	 * </pre>
	 * @param commonCodeVO
	 * @param mv
	 * @return
	 */
	@RequestMapping(value="/modifyCommoncodeDetPop")
	public ModelAndView commoncodeDetDetailPop (@RequestBody CommonCodeVO commonCodeVO, ModelAndView mv) {
		
		// Echoes the selected detail row into the edit popup unchanged.
		mv.addObject("data", commonCodeVO);
		mv.setViewName(WEB_PRIFIX_URL+"/commoncodeDetDetailPop");
		return mv;
	}
	
	/**
	 * <pre>
	 * 공통코드 상세 정보 수정
	 * </pre>
	 * @param commonCodeVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/updateCodeDet")
	@ResponseBody
	public Map<String, Object> updateCodeDet (@RequestBody CommonCodeVO commonCodeVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			commonCodeVO.init();
			
			// Same 1 / 0 / other contract as the other update and insert endpoints.
			int cnt = commonCodeService.updateCodeDet(commonCodeVO);
			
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
	
	/**
	 * <pre>
	 * 공통코드 상세 정보 삭제
	 * </pre>
	 * @param commonCodeVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/deleteCodeDet")
	@ResponseBody
	public Map<String, Object> deleteCodeDet (@RequestBody CommonCodeVO commonCodeVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			commonCodeVO.init();
			
			// As with the master, the detail delete is sent with delYn "Y", which is set after
			// init() so init() cannot overwrite it.
			commonCodeVO.setDelYn("Y");
			
			// No check is made for other rows before the delete. Zero affected rows gives the
			// title.text.0095 message, and more than one raises a WebException.
			int cnt = commonCodeService.deleteCodeDet(commonCodeVO);
			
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
	
	/**
	 * <pre>
	 * 공통코드 상세의 기본값 여부 조회
	 * </pre>
	 * @param commonCodeVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/selectCodeDetDefaultCheck")
	@ResponseBody
	public Map<String, Object> selectCodeDetDefaultCheck (@RequestBody CommonCodeVO commonCodeVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// Unlike the other JSON endpoints, init() is not called here, so the VO reaches the
			// service exactly as deserialized. "result" holds whatever the service returns,
			// unchanged.
			result.put("result", commonCodeService.selectCodeDetDefaultCheck(commonCodeVO));
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		// The response carries no "message" key here; only a thrown exception signals a failed
		// check.
		return result;
	}
}
