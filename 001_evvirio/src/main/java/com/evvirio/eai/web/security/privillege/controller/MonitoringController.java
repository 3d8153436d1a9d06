/*
 * Spring MVC controller under /security for the monitoring-privilege screen. It serves the page
 * and popup views, JSON list endpoints, and write endpoints for business units and their links to
 * users, interfaces, systems, interface groups and partners. Nearly every call is delegated to
 * MonitoringService; the usable-interface lookup goes to PartnerService instead. The controller
 * keeps no per-request state beyond the injected services and the view prefix. Read endpoints turn
 * any failure into a WebException with a localized message, insertBizUnit reports failure inside
 * its result map, and the other write endpoints let service exceptions propagate unchanged.
 */
package com.evvirio.eai.web.security.privillege.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.admin.partner.service.PartnerService;
import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.common.DefaultVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.security.privillege.service.MonitoringService;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitGroupVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitInterfaceVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitPartnerVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitSystemVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitVO;
import com.evvirio.eai.web.security.privillege.vo.InterfaceGroupVO;
import com.evvirio.eai.web.security.privillege.vo.InterfaceVO;
import com.evvirio.eai.web.security.privillege.vo.SystemVO;
import com.evvirio.eai.web.security.privillege.vo.UserBusinessUnitVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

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
 * systemAdmin 컨트롤러 클래스(모니터링 권한 설정)
 * </pre>
 */
@Controller
@RequestMapping("/security")
public class MonitoringController {
	/**
	 * Shared by every catch block below; each logs the full stack trace text from CommonUtils
	 * before rethrowing or answering.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(MonitoringController.class);
    
	/**
	 * Prefix for every view name this controller returns, so all pages and popups resolve under
	 * web/security/privillege. It is static but not final, so changing it here moves all of them
	 * at once.
	 */
	private static String WEB_PRIFIX_URL = "web/security";

	/**
	 * Backs every list and write endpoint except selectUsableInterfaceList.
	 */
	@Autowired
	MonitoringService monitoringService;
	
	/**
	 * Used only by selectUsableInterfaceList.
	 */
	@Autowired
	PartnerService partnerService;
	
	/**
	 * Resolves user-facing texts by key against the current request locale taken from
	 * LocaleContextHolder, so the same key yields different text per user language.
	 */
	@Autowired
	private MessageSource messageSource;
	
	/**
     * <pre>
     * 권한정보 관리 페이지이동
     * </pre>
     * @param model ModelAndView 
     * @param session HttpSession
     * @return ModelAndView
     */
	@RequestMapping("/privillege/monitoring")
	public ModelAndView goPage(ModelAndView model, HttpSession session) {
		// No data is loaded here; the view is expected to fetch its lists through the JSON
		// endpoints below. The result is web/security/privillege/monitoring.
		model.setViewName(WEB_PRIFIX_URL + "/privillege/monitoring");
		return model;
	}
	
	
	/**
	 * <pre>
	 * 사용자별 업무단위 텀 조회 팝업
	 * </pre>
	 * @param mv
	 * @param userBusinessUnitVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/privillege/detailBusiUnitTermPop")
	public ModelAndView busiUnitTermDetailPop(ModelAndView mv, @RequestBody List<UserBusinessUnitVO> userBusinessUnitVO) throws Exception {
		// Twenty-four zero-padded hour labels, 00 through 23, handed to the popup so it can offer
		// hour choices without building them client-side.
		String[] hours = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"}; 
		// The posted list is passed to the view as it arrived, with no lookup or validation, so
		// the popup shows exactly what the caller sent.
		mv.addObject("data", userBusinessUnitVO);
		mv.addObject("hours", hours);
		mv.setViewName(WEB_PRIFIX_URL + "/privillege/busiUnitTermDetailPop");
		return mv;
	}
	
	/**
	 * <pre>
	 * 업무단위 생성 팝업
	 * </pre>
	 * @param mv
	 * @param businessUnitVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/privillege/createBizUnitPop")
	public ModelAndView bizUnitCreatePop(ModelAndView mv, @RequestBody BusinessUnitVO businessUnitVO) throws Exception {
		// Echoes the posted business unit back to the create popup as its initial data; nothing is
		// read or saved here.
		mv.addObject("data", businessUnitVO);
		mv.setViewName(WEB_PRIFIX_URL + "/privillege/bizUnitCreatePop");
		return mv;
	}
	
	/**
	 * <pre>
	 * 업무단위 상세 팝업
	 * </pre>
	 * @param mv
	 * @param businessUnitVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/privillege/detailBizUnitPop")
	public ModelAndView bizUnitDetailPop(ModelAndView mv, @RequestBody BusinessUnitVO businessUnitVO) throws Exception {
		// Same echo pattern as the create popup: the detail view gets only what the caller posted,
		// not a fresh read from the service.
		mv.addObject("data", businessUnitVO);
		mv.setViewName(WEB_PRIFIX_URL + "/privillege/bizUnitDetailPop");
		return mv;
	}
	
	/**
	 * <pre>
	 * 업무단위 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBizUnitList")
	public Map<String, Object> selectBizUnitList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		// The response carries two keys, data for the current page of rows and pagination for the
		// paging info built from the total count.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		try {
			// Rows and count come from two separate service calls on the same request object, so
			// the page and the total must be filtered by the same criteria in the service for the
			// pager to match the rows.
			resultMap.put("data", monitoringService.selectBizUnitList(businessUnitReqVO));
			// The count call runs only after the list call succeeds; if either fails, nothing is
			// returned and the catch blocks take over.
			resultMap.put("pagination", this.getPagenation(businessUnitReqVO, monitoringService.selectBizUnitListCount(businessUnitReqVO)));
		} catch (SQLException se) {
			// Both catch branches log and throw the same WebException with message key 10002 and
			// code 0101, so callers cannot tell an SQL failure from any other failure by the
			// response.
			LOG.error("[MonitoringController] >> selectBizUnitList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			// Catches everything the SQL branch did not, wrapping it the same way so the client
			// always gets the localized error text.
			LOG.error("[MonitoringController] >> selectBizUnitList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return resultMap;
	}
	
	/**
	 * <pre>
	 * 업무단위 등록
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/insertBizUnit")
	public Map<String, Object> insertBizUnit(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitVO businessUnitVO) throws Exception {
		// Starts at zero so the outcome is decided only by what the service returns or by which
		// exception is caught.
		int cnt = 0;
		Map<String, Object> resultMap = new HashMap<String, Object>();
		// Success is the default; each failure path below overwrites resultYn with N, so the
		// client must read resultYn rather than the HTTP status to know the outcome.
		resultMap.put("resultYn", "Y");
		try {
			// Example: if the service reports 0 inserted rows, the next check sets resultYn to N
			// with the statement.text.0028 message; a count of 1 or more keeps Y.
			cnt = monitoringService.insertBizUnit(businessUnitVO);
			// Only a count below one is treated as failure; this method does not check how many
			// rows above one were written.
			if(cnt < 1) {
				resultMap.put("resultYn", "N");
				resultMap.put("resultMsg", messageSource.getMessage("statement.text.0028", null, LocaleContextHolder.getLocale()));
			}
		} catch (DuplicateKeyException de){
			// A key clash is reported with the localized alert.text.0242 text followed by the
			// business unit id in square brackets, e.g. text [BU01], so the user sees which id
			// already exists. This catch must precede the general one, since Java rejects a
			// subtype catch after its supertype.
			resultMap.put("resultYn", "N");
			resultMap.put("resultMsg", messageSource.getMessage("alert.text.0242", null, LocaleContextHolder.getLocale())+" [" + businessUnitVO.getBusiUnitId() + "]");
		} catch (Exception e){
			// Any other failure is still answered normally with resultYn N instead of an error
			// response, so the client sees no exception.
			resultMap.put("resultYn", "N");
			// Prefers the cause's message, which for wrapped data-access errors usually holds the
			// underlying database text; falls back to the exception's own message when there is no
			// cause.
			resultMap.put("resultMsg", e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
		}
		
		return resultMap;
	}
	
	/**
	 * <pre>
	 * 업무단위 수정
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/updateBizUnit")
	public int updateBizUnit(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitVO businessUnitVO) throws Exception {
		// Returns the service's int result straight to the client; exceptions are not caught here
		// and reach the framework's handling.
		return monitoringService.updateBizUnit(businessUnitVO);
	}
	
	/**
	 * <pre>
	 * 업무단위 삭제
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/deleteBizUnit")
	public int deleteBizUnit(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitVO businessUnitVO) throws Exception {
		int cnt = 0;
		
		// The service count is returned as is; with no try block, a failure propagates instead of
		// yielding a count.
		cnt = monitoringService.deleteBizUnit(businessUnitVO);
		
		return cnt;
	}
	
	/**
	 * <pre>
	 * 업무단위 사용자 별 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBizUnitAllList")
	public Map<String, Object> selectBizUnitAllList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		Map<String, Object> resultMap = new HashMap<String, Object>();

		try {
			// Sets the flag on the incoming request object before both queries, so both service
			// calls below see isUserYn as Y.
			businessUnitReqVO.setIsUserYn("Y");
			// The left list comes from the user's business units and the right from those not
			// linked to the user, giving the two sides of the assignment screen in one response.
			resultMap.put("leftBizUnit", monitoringService.selectUserBusinessUnitList(businessUnitReqVO));
			resultMap.put("rightBizUnit", monitoringService.selectBizUintListWithoutUser(businessUnitReqVO));
		} catch (SQLException se) {
			// Errors here are logged under the selectBUListByUser label, the same label the next
			// endpoint uses.
			LOG.error("[MonitoringController] >> selectBUListByUser :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUListByUser :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return resultMap;
	}
	
	/**
	 * <pre>
	 * 선택되지 않은 업무단위 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUListByUser")
	public List<BusinessUnitVO> selectBUListByUser(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		// The empty list is never what the client gets: either the service result replaces it or
		// the catch throws.
		List<BusinessUnitVO> list = new ArrayList<BusinessUnitVO>();

		try {
			// Unlike selectBizUnitAllList, this does not set isUserYn, so the service sees
			// whatever value the caller posted.
			list = monitoringService.selectBizUintListWithoutUser(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUListByUser :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUListByUser :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return list;
	}
	
	/**
	 * <pre>
	 * 사용자 관리 > 업무단위 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectUserBusinessUnitList")
	public List<UserBusinessUnitVO> selectUserBusinessUnitList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<UserBusinessUnitVO> list = new ArrayList<UserBusinessUnitVO>();
		
		try {
			// Same query that feeds the left side of selectBizUnitAllList, but here the caller's
			// own isUserYn value is passed through.
			list = monitoringService.selectUserBusinessUnitList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectUserBUList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectUserBUList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }
	
	/**
	 * <pre>
	 * 업무단위 > 가변항목설정 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUInterfaceList")
	public List<InterfaceVO> selectBUInterfaceList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<InterfaceVO> list = new ArrayList<InterfaceVO>();
		
		try {
			// Paired with selectBUNotInterfaceList below; both take the same request type and
			// share the same error wrapping, differing only in which service query runs.
			list = monitoringService.selectBUInterfaceList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUInterfaceList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUInterfaceList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }
	
	/**
	 * <pre>
	 * 비 업무단위 > 가변항목설정 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUNotInterfaceList")
	public List<InterfaceVO> selectBUNotInterfaceList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<InterfaceVO> list = new ArrayList<InterfaceVO>();
		
		try {
			// Counterpart of the interface list above, delegating to the service's
			// selectBUNotInterfaceList with the same request.
			list = monitoringService.selectBUNotInterfaceList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUNotInterfaceList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUNotInterfaceList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }
	
	
	/**
	 * <pre>
	 * 업무단위 >접속시스템 설정 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUSystemList")
	public List<SystemVO> selectBUSystemList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<SystemVO> list = new ArrayList<SystemVO>();
		
		try {
			// Paired with selectBUNotSystemList below in the same way as the interface pair.
			list = monitoringService.selectBUSystemList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUSystemList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUSystemList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }
	
	/**
	 * <pre>
	 * 비 업무단위 >접속시스템 설정 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUNotSystemList")
	public List<SystemVO> selectBUNotSystemList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<SystemVO> list = new ArrayList<SystemVO>();
		
		try {
			// Counterpart of the system list above; same request object, same key 10002 and code
			// 0101 on failure.
			list = monitoringService.selectBUNotSystemList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUNotSystemList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUNotSystemList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }

	/**
	 * <pre>
	 * 업무단위 > 가변항목그룹 설정 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUGroupList")
	public List<InterfaceGroupVO> selectBUGroupList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<InterfaceGroupVO> list = new ArrayList<InterfaceGroupVO>();
		
		try {
			// Paired with selectBUNotGroupList below; returns interface group rows for the given
			// request.
			list = monitoringService.selectBUGroupList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUGroupList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUGroupList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }
	
	/**
	 * <pre>
	 * 비 업무단위 > 가변항목그룹 설정 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUNotGroupList")
	public List<InterfaceGroupVO> selectBUNotGroupList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<InterfaceGroupVO> list = new ArrayList<InterfaceGroupVO>();
		
		try {
			// Counterpart of the group list above.
			list = monitoringService.selectBUNotGroupList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUNotGroupList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUNotGroupList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }
	
	/**
	 * <pre>
	 * 업무단위 > 파트너 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUPartnerList")
	public List<PartnerVO> selectBUPartnerList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<PartnerVO> list = new ArrayList<PartnerVO>();
		
		try {
			// Paired with selectBUNotPartnerList below; partner rows use PartnerVO from the
			// partner admin package.
			list = monitoringService.selectBUPartnerList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUPartnerList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUPartnerList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }
	
	/**
	 * <pre>
	 * 비 업무단위 > 파트너 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUNotPartnerList")
	public List<PartnerVO> selectBUNotPartnerList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<PartnerVO> list = new ArrayList<PartnerVO>();
		
		try {
			// Counterpart of the partner list above.
			list = monitoringService.selectBUNotPartnerList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUNotPartnerList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUNotPartnerList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }
	
	/**
	 * <pre>
	 * 선택된 업무단위에 의한 가변항목 조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param partnerVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectUsableIfList")
	public Map<String, Object> selectUsableInterfaceList(HttpServletRequest request, HttpSession session, @RequestBody PartnerVO partnerVO) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();

		// Takes a PartnerVO rather than a business unit request, and calls PartnerService instead
		// of MonitoringService.
		try {
			//라이센스 사용중인 가변항목 조회
			List<Map<String, Object>> usableList = partnerService.selectUsableInterfaceList(partnerVO);
			// Rows are generic maps, so the column keys the client reads are fixed by the partner
			// service query, not by a typed VO.
			result.put("usableList", usableList);
			// The Y flag is set only after the query returns; on failure the method throws, so Y
			// is never paired with an error.
			result.put("result", "Y");
			
		} catch (Exception e) {
			// Logged without the controller and method prefix used elsewhere, so these entries
			// carry only the stack trace.
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}

		return result;
	}
	
	/**
	 * <pre>
	 * 업무단위 > 파트너 > 가변항목설정 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUPartnerIfList")
	public List<InterfaceVO> selectBUPartnerIfList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<InterfaceVO> list = new ArrayList<InterfaceVO>();
		
		try {
			// Paired with selectBUNotPartnerIfList below for the interface settings under a
			// partner.
			list = monitoringService.selectBUPartnerIfList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUPartnerIfList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUPartnerIfList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }
	
	/**
	 * <pre>
	 * 비 업무단위 > 파트너 > 가변항목설정 목록조회
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/selectBUNotPartnerIfList")
	public List<InterfaceVO> selectBUNotPartnerIfList(HttpServletRequest request, HttpSession session, @RequestBody BusinessUnitReqVO businessUnitReqVO) throws Exception {
		List<InterfaceVO> list = new ArrayList<InterfaceVO>();
		
		try {
			// Counterpart of the partner interface list above.
			list = monitoringService.selectBUNotPartnerIfList(businessUnitReqVO);
		} catch (SQLException se) {
			LOG.error("[MonitoringController] >> selectBUNotPartnerIfList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[MonitoringController] >> selectBUNotPartnerIfList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
        return list;
    }
	
	/**
	 * <pre>
	 * 사용자 업무단위 텀 설정
	 * </pre>
	 * @param request
	 * @param session
	 * @param userBusinessUnitVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/updateBusinessUnitTerm")
	public int updateBusinessUnitTerm(HttpServletRequest request, HttpSession session, @RequestBody UserBusinessUnitVO userBusinessUnitVO) throws Exception {
		// The updated count goes back to the client unchanged; failures propagate.
		int resultCnt = monitoringService.updateBusinessUnitTerm(userBusinessUnitVO);
		return resultCnt;
	}
	
	/**
	 * <pre>
	 * 사용자 업무단위 설정 등록
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/insertUserBU")
	public void insertUserBU(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitReqVO> businessUnitReqVO) throws Exception {
		// Receives a list, so one request can link several business units at once; whether they
		// are saved together is up to the service.
		monitoringService.insertUserBU(businessUnitReqVO);
	}
	
	/**
	 * <pre>
	 * 사용자 업무단위 설정 삭제
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitReqVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/deleteUserBU")
	public void deleteUserBU(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitReqVO> businessUnitReqVO) throws Exception {
		// Mirror of insertUserBU, taking the same list type; returns nothing, so the client learns
		// of failure only through an error response.
		monitoringService.deleteUserBU(businessUnitReqVO);
	}
	
	/**
	 * <pre>
	 * 업무단위 > 가변항목설정 등록
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitInterfaceVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/insertBUInterface")
	public void insertBUInterface(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitInterfaceVO> businessUnitInterfaceVO) throws Exception {
		// Bulk link of interface settings to business units from the posted list; no result is
		// returned.
		monitoringService.insertBUInterface(businessUnitInterfaceVO);
	}
	
	/**
	 * <pre>
	 * 업무단위 > 가변항목설정 삭제
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitInterfaceVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/deleteBUInterface")
	public void deleteBUInterface(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitInterfaceVO> businessUnitInterfaceVO) throws Exception {
		// Removes the posted interface links; same list type as the insert above.
		monitoringService.deleteBUInterface(businessUnitInterfaceVO);
	}

	/**
	 * <pre>
	 * 업무단위 > 접속시스템 설정 등록
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitSystemVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/insertBUSystem")
	public void insertBUSystem(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitSystemVO> businessUnitSystemVO) throws Exception {
		// Bulk link of systems from the posted list, with no result and no local error handling.
		monitoringService.insertBUSystem(businessUnitSystemVO);
	}
	
	/**
	 * <pre>
	 * 업무단위 > 접속시스템 설정 삭제
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitSystemVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/deleteBUSystem")
	public void deleteBUSystem(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitSystemVO> businessUnitSystemVO) throws Exception {
		// Removes the posted system links.
		monitoringService.deleteBUSystem(businessUnitSystemVO);
	}
	
	/**
	 * <pre>
	 * 업무단위 > 가변항목 그룹설정 신규등록
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitGroupVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/insertBUInterfaceGroup")
	public void insertBUInterfaceGroup(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitGroupVO> businessUnitGroupVO) throws Exception {
		// Bulk link of interface groups from the posted list.
		monitoringService.insertBUInterfaceGroup(businessUnitGroupVO);
	}
	
	/**
	 * <pre>
	 * 업무단위 > 가변항목 그룹설정 삭제
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitGroupVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/deleteBUInterfaceGroup")
	public void deleteBUInterfaceGroup(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitGroupVO> businessUnitGroupVO) throws Exception {
		// Removes the posted interface group links.
		monitoringService.deleteBUInterfaceGroup(businessUnitGroupVO);
	}
	
	/**
	 * <pre>
	 * 업무단위 > 파트너 설정 신규등록
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitPartnerVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/insertBUPartner")
	public void insertBUPartner(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitPartnerVO> businessUnitPartnerVO) throws Exception {
		// Bulk link of partners from the posted list.
		monitoringService.insertBUPartner(businessUnitPartnerVO);
	}
	
	/**
	 * <pre>
	 * 업무단위 > 파트너 설정 삭제
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitPartnerVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/deleteBUPartner")
	public void deleteBUPartner(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitPartnerVO> businessUnitPartnerVO) throws Exception {
		// Removes the posted partner links.
		monitoringService.deleteBUPartner(businessUnitPartnerVO);
	}
	
	/**
	 * <pre>
	 * 업무단위 > 가변항목 설정 신규등록
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitInterfaceVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/insertBUPartnerIf")
	public void insertBUPartnerIf(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitInterfaceVO> businessUnitInterfaceVO) throws Exception {
		// Takes the same BusinessUnitInterfaceVO list as insertBUInterface but calls a separate
		// service method for interfaces under a partner.
		monitoringService.insertBUPartnerIf(businessUnitInterfaceVO);
	}
	
	/**
	 * <pre>
	 * 업무단위 > 가변항목 설정 삭제
	 * </pre>
	 * @param request
	 * @param session
	 * @param businessUnitInterfaceVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/privillege/deleteBUPartnerIf")
	public void deleteBUPartnerIf(HttpServletRequest request, HttpSession session, @RequestBody List<BusinessUnitInterfaceVO> businessUnitInterfaceVO) throws Exception {
		// Removes the posted partner interface links via the partner-specific service method.
		monitoringService.deleteBUPartnerIf(businessUnitInterfaceVO);
	}
	
	/**
	 * Builds the paging block for selectBizUnitList from the request's paging fields and the
	 * separately counted total.
	 */
	private Map<String, Object> getPagenation(DefaultVO vo, int totalCnt){
		Map<String, Object> pagingMap = new HashMap<String, Object>();
		// The total comes from the count query, not from the size of the returned page.
		pagingMap.put("totalCnt", totalCnt);
		// An empty page size becomes the string 10; any other value, including null, is passed
		// through as sent.
		pagingMap.put("pageSize", "".equals(vo.getPageSize()) ? "10" : vo.getPageSize());
		// An empty page number becomes the string 1 in the same way, e.g. an empty size and number
		// with a total of 42 give totalCnt 42, pageSize 10, pageNumber 1.
		pagingMap.put("pageNumber", "".equals(vo.getPageNumber()) ? "1" : vo.getPageNumber());

		return pagingMap;
	}
}
