/*
 * Serves the interface ID rule admin screens: page requests resolve to view names under the fixed
 * prefix, and the JSON endpoints pass the posted InterfaceIDRuleVO to the injected service for
 * list, detail, update, insert and simulation work. Each JSON handler builds a new map, fills keys
 * such as "data", "cnt" or "result", and on any exception logs the stack trace and rethrows it as
 * a WebException. Update and insert first ask the service for an overlap count and write only when
 * that count is zero. Insert also reads an apply sequence number and updates the apply end date
 * before it inserts.
 */
package com.evvirio.eai.web.management.devobj.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.devobj.service.InterfaceIDRuleService;
import com.evvirio.eai.web.management.devobj.vo.InterfaceIDRuleVO;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

// =============================================================================
// [SPRING EXPLAIN]
//@Controller 기능
//  스테레오 타입의 어노테이션(@Component, @Controller, @Repository, @Service) 인데, DispatcherServlet에 의해서 해당 클래스가 
//  MVC에서 말하는 Controller로 동작할 수 있도록 빈 등록을 위해 사용됨. 
// =============================================================================		
@Controller
public class InterfaceIDRuleController {
	// =============================================================================
	// [SPRING EXPLAIN]
	//@Controller 기능
	//  DispatcherServlet이 Controller로 인식되게 함으로 @RequestMapping 어노테이션을 사용함으로 웹브라우저에세 오는 요청에 
	//  대해서 각각의 메소드가 수행되도록 URL 매핑 가능
	// =============================================================================	
	private final static Logger LOG = LoggerFactory.getLogger(InterfaceIDRuleController.class);
	
	// =============================================================================
	// [CLASS DECLARATION / DEFINE FIELDS ROLES]
	//  - static : 대문자로 선언을 함(수정자가 없이 public static 만 붙었을때 대문자법으로 해주면 상수처럼 사용 가능, JAVA 표준 코딩 규칙 )
	// =============================================================================
	private static String WEB_PRIFIX_URL = "web/management/devobj";

	/**
	 * Every JSON endpoint below delegates its database work to this service.
	 */
	@Autowired
	private InterfaceIDRuleService interfaceIDRuleService;

	/**
	 * Resolves error message code "10002" in the current request locale when a handler fails.
	 */
	@Autowired
	private MessageSource messageSource;

	/**
	 * 페이지연계
	 * 
	 * @param mv
	 * @param jspPage
	 * @return
	 */
	@RequestMapping(value = "/management/devobj/interfaceidrule/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {
		// The path variable is validated before use, so a request cannot select a view outside the
		// devobj prefix.
		mv.setViewName(resolvePageViewName(jspPage));
		return mv;
	}

	/**
	 * Joins prefix and page name, then normalises with cleanPath, which collapses "." and ".."
	 * segments. Example: "interfaceidrule" gives "web/management/devobj/interfaceidrule" and is
	 * accepted. "../x" becomes "web/management/x", which does not start with the base and is
	 * rejected.
	 */
	private static String resolvePageViewName(String jspPage) {
		String base = WEB_PRIFIX_URL + "/";
		String viewName = StringUtils.cleanPath(base + jspPage);
		// The length check rejects a result no longer than the base itself, for example an empty
		// page name that leaves only "web/management/devobj/".
		if (!viewName.startsWith(base) || viewName.length() <= base.length()) {
			// This IllegalArgumentException is not wrapped in a WebException, unlike the failures
			// in the JSON handlers.
			throw new IllegalArgumentException("Invalid page: " + jspPage);
		}
		return viewName;
	}

	/**************************************************
	 * interfaceidrule START
	 **************************************************/
	@RequestMapping(value = "/management/devobj/interfaceidrule/interfaceidrule")
	public ModelAndView envrvariable(ModelAndView mv) {
		// The language part of the request locale, for example "ko" or "en", is handed to the view
		// as langCd.
		String langCd = LocaleContextHolder.getLocale().getLanguage();
		mv.addObject("langCd", langCd);
		// The view name is a literal here rather than going through resolvePageViewName. Spring
		// prefers this literal mapping over the {jspPage} template for the same URL.
		mv.setViewName("web/management/devobj/interfaceidrule");
		return mv;
	}

	/**
	 * interfaceidrule 정보 수정/조회 POPUP 호출
	 * 
	 * @param interfaceIDRuleVO
	 * @param mv
	 * @return
	 */
	@RequestMapping(value = "/management/devobj/interfaceidrule/updateInterfaceidruleDetailPop")
	public ModelAndView updateInterfaceidruleDetailPop(@RequestBody InterfaceIDRuleVO interfaceIDRuleVO, ModelAndView mv) {
		// The posted VO goes straight to the popup as "data"; no service lookup is made.
		mv.addObject("data", interfaceIDRuleVO);
		mv.setViewName(WEB_PRIFIX_URL + "/interfaceidruleDetailPop");
		return mv;
	}

	/**
	 * interfaceIDRule 목록 조회
	 * 
	 * @param interfaceIDRuleVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value = "/management/devobj/interfaceidrule/selectInterfaceIDRuleList")
	@ResponseBody
	public Map<String, Object> selectInterfaceIDRuleList(@RequestBody InterfaceIDRuleVO interfaceIDRuleVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// init() runs before both queries, so the count and list queries see the same prepared
			// VO.
			interfaceIDRuleVO.init();
			InterfaceIDRuleVO cnt = interfaceIDRuleService.selectInterfaceIDRuleListCnt(interfaceIDRuleVO);
			// The total from the count query is copied onto the request VO, which is then returned
			// under "cnt".
			interfaceIDRuleVO.setTotalCnt(cnt.getTotalCnt());
			result.put("data", interfaceIDRuleService.selectInterfaceIDRuleList(interfaceIDRuleVO));
			// Here "cnt" holds the whole request VO, not a number; update and insert put an
			// integer under the same key.
			result.put("cnt", interfaceIDRuleVO);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}

	/**
	 * interfaceIDRule 상세 조회
	 * 
	 * @param interfaceIDRuleVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value = "/management/devobj/interfaceidrule/selectInterfaceIDRule")
	@ResponseBody
	public Map<String, Object> selectInterfaceIDRule(@RequestBody InterfaceIDRuleVO interfaceIDRuleVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Only "data" is set; the service result is returned as it is, whether found or not.
			result.put("data", interfaceIDRuleService.selectInterfaceIDRule(interfaceIDRuleVO));
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}

	/**
	 * interfaceIDRule 수정
	 * 
	 * @param interfaceIDRuleVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value = "/management/devobj/interfaceidrule/updateInterfaceIDRule")
	@ResponseBody
	public Map<String, Object> updateInterfaceIDRule(@RequestBody InterfaceIDRuleVO interfaceIDRuleVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		try {

			// When the overlap count is above zero, only "cnt" is returned and no update runs, so
			// the client must read "cnt" before looking for "result".
			InterfaceIDRuleVO cnt = interfaceIDRuleService.selectInterfaceIDRuleOverlapCnt(interfaceIDRuleVO);
			if (cnt.getTotalCnt() > 0) {
				result.put("cnt", cnt.getTotalCnt());
			} else {
				// "cnt" 0 marks a successful pass of the overlap check; "result" then carries the
				// update's return value.
				result.put("cnt", 0);
				result.put("result", interfaceIDRuleService.updateInterfaceIDRule(interfaceIDRuleVO));
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}

	/**
	 * interfaceIDRule 최종버전 수정및 재생성
	 * 
	 * @param interfaceIDRuleVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value = "/management/devobj/interfaceidrule/insertInterfaceIDRule")
	@ResponseBody
	public Map<String, Object> insertInterfaceIDRule(@RequestBody InterfaceIDRuleVO interfaceIDRuleVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		try {

			// The same overlap check as the update guards the insert; any overlapping row stops
			// the whole sequence.
			InterfaceIDRuleVO cnt = interfaceIDRuleService.selectInterfaceIDRuleOverlapCnt(interfaceIDRuleVO);
			if (cnt.getTotalCnt() > 0) {
				result.put("cnt", cnt.getTotalCnt());
			} else {
				result.put("cnt", 0);
				// The sequence number from the service is stored on the same VO. It must be set
				// before the apply end date update and the insert, because both receive this VO.
				InterfaceIDRuleVO applySeqNo = interfaceIDRuleService.selectInterfaceIDRuleApplySeqNo(interfaceIDRuleVO);
				interfaceIDRuleVO.setSeqNo(applySeqNo.getSeqNo());
				interfaceIDRuleService.updateInterfaceIDRuleApplyEndDt(interfaceIDRuleVO);
				result.put("result", interfaceIDRuleService.insertInterfaceIDRule(interfaceIDRuleVO));
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			// Unlike the other handlers, this WebException wraps only the cause, without message
			// "10002" or code "0101".
			throw new WebException(e);
		}
		return result;
	}

	/**
	 * 시뮬레이션 insert interfaceIDRule
	 * 
	 * @param interfaceIDRuleVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value = "/management/devobj/interfaceidrule/insertSimulationInterfaceIDRule")
	@ResponseBody
	public Map<String, Object> insertSimulationInterfaceIDRule(@RequestBody InterfaceIDRuleVO interfaceIDRuleVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Only an exact "Y" flag matches, and a null flag does not. The eight edited "up"
			// values are then copied into the "new" and "next" fields the simulation reads.
			if ("Y".equals(interfaceIDRuleVO.getSimulationPop())) {
				interfaceIDRuleVO.setNewIfGrpCdUseYn(interfaceIDRuleVO.getUpIfGrpCdUseYn());
				interfaceIDRuleVO.setNewSrcSystemIdUseYn(interfaceIDRuleVO.getUpSrcSystemIdUseYn());
				interfaceIDRuleVO.setNewTrgtSystemIdUseYn(interfaceIDRuleVO.getUpTrgtSystemIdUseYn());
				interfaceIDRuleVO.setNewIfTypeCdUseYn(interfaceIDRuleVO.getUpIfTypeCdUseYn());
				interfaceIDRuleVO.setNewIfPatternCdUseYn(interfaceIDRuleVO.getUpIfPatternCdUseYn());
				interfaceIDRuleVO.setNextIfId(interfaceIDRuleVO.getUpNextIfId());
				interfaceIDRuleVO.setNewPrefixStr(interfaceIDRuleVO.getUpPrefixStr());
				interfaceIDRuleVO.setNewSeqNoLen(interfaceIDRuleVO.getUpSeqNoLen());
				
			}
			InterfaceIDRuleVO simulationVO = interfaceIDRuleService.simulationInterfaceIDRule(interfaceIDRuleVO);
            // Appends a newline and the generated next IF ID to the request's text area text, for
            // example "A001" plus "\n" plus "A002". A null text area turns into the text "null"
            // through string concatenation.
            simulationVO.setSimulationTextArea(interfaceIDRuleVO.getSimulationTextArea() + "\n" + simulationVO.getNextIfId());
			result.put("data", simulationVO);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	/**************************************************
	 * interfaceIDRule END
	 **************************************************/

}
