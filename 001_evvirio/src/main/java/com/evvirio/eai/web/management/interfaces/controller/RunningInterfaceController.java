/*
 * Backs the running-interface management screen. The page handler loads the interface-system combo
 * list into the view, and the JSON handlers search, show details of and change the run status of
 * interfaces through RunningInterfaceService. The status handlers turn the service's row count
 * into a "result" entry and add the alert.text.0239 notice when no row changed. Failures inside
 * the JSON handlers are logged and rethrown as a WebException with message key 10002 and code
 * 0101.
 */
package com.evvirio.eai.web.management.interfaces.controller;

import com.evvirio.eai.server.service.register.HazelCastExcutorForRegister;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
import com.evvirio.eai.web.management.interfaces.service.RunningInterfaceService;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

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

@Controller
@RequestMapping(value = "/management/interface/runningInterface")
public class RunningInterfaceController {
	private static final Logger LOG = LoggerFactory.getLogger(RunningInterfaceController.class);

	// 화면 접두사
	private static String WEB_PRIFIX_URL = "web/management/interface";

	@Autowired
	private RunningInterfaceService runningInterfaceService;
	@Autowired
	private HazelCastExcutorForRegister hazelCastExcutorForRegister;
	@Autowired
	private IfSystemService ifSystemService;
	@Autowired
	private MessageSource messageSource;

	/** 운영중인 인터페이스 관리.
	 * 
	 * @return ModelAndView
	 * @throws Exception Exception
	 */
	@RequestMapping(value = "/runningInterface")
	public ModelAndView runningInterface(ModelAndView mv) throws Exception {
		String language = LocaleContextHolder.getLocale().getLanguage();

		// The system list fills the screen's system selector; an exception here propagates
		// unwrapped because this handler has no catch.
		mv.addObject("sysList", ifSystemService.selectIfSystemListCombo());

		mv.setViewName(WEB_PRIFIX_URL + "/" + "runningInterface");
		return mv;
	}

	// 운영인터페이스 리스트 조회
	@ResponseBody
	@RequestMapping("/selectRunningInterfaceList")
	public Map<String, Object> selectRunningInterfaceList(@RequestBody RunningInterfaceVO runningInterfaceVO)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// The service's map is returned unchanged as the JSON body; the validation controller
			// calls the same query after forcing the type to API.
			result = runningInterfaceService.selectRunningInterfaceList(runningInterfaceVO);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));

			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}

	// 운영중인 인터페이스 상태 변경
	@ResponseBody
	@RequestMapping("/updateRunningInterfaceStatChange")
	public Map<String, Object> updateRunningInterfaceStatChange(@RequestBody RunningInterfaceVO runningInterfaceVO)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			int cnt = runningInterfaceService.updateRunningInterfaceStatChange(runningInterfaceVO);

			// A single-row change must touch exactly one row; 0 returns the alert.text.0239 notice
			// and any other count is reported as error 10002.
			if (cnt == 1) { // 성공
				result.put("result", cnt);
			} else if (cnt == 0) { // 데이터없음
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("alert.text.0239", null, LocaleContextHolder.getLocale()));
			} else { // 예외
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));

			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}

	// 운영중인 인터페이스 상태 변경(전체)
	@ResponseBody
	@RequestMapping("/updateRunningInterfaceStatAllChange")
	public Map<String, Object> updateRunningInterfaceStatAllChange(@RequestBody RunningInterfaceVO runningInterfaceVO)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			int cnt = runningInterfaceService.updateRunningInterfaceStatAllChange(runningInterfaceVO);

			// Any positive count is success and is returned as is, so five updated rows give
			// result 5; 0 adds the notice and a negative count becomes error 10002.
			if (cnt >= 1) { // 성공
				result.put("result", cnt);
			} else if (cnt == 0) { // 데이터없음
				result.put("result", cnt);
				result.put("message", messageSource.getMessage("alert.text.0239", null, LocaleContextHolder.getLocale()));
			} else { // 예외
				throw new Exception();
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));

			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}

	// 운영중인 인터페이스 상세 조회
	@ResponseBody
	@RequestMapping("/selectRunningInterface")
	public Map<String, Object> selectRunningInterface(@RequestBody RunningInterfaceVO runningInterfaceVO)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			RunningInterfaceVO vo = null;
			vo = runningInterfaceService.selectRunningInterface(runningInterfaceVO);
			// 검색키워드
			vo.setKeyword(runningInterfaceVO.getKeyword());

			result.put("data", vo);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));

			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
}
