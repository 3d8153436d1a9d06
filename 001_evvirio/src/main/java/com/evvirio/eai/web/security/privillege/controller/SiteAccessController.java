/*
 * Spring MVC controller under /security that serves the site-access page and its popups, and
 * exposes JSON endpoints for managing menu privilege groups, their menu details, user assignments
 * and menu records. Most popup handlers only place the posted body into the model as "data" and
 * pick a view; the menu-create popup also loads parent menus. Every data endpoint delegates to the
 * injected SiteAccessService. The insert handlers and the menu update handler fold service counts
 * and exceptions into a resultYn/resultMsg map, the list queries log failures and rethrow them as
 * WebException, and the rest return the service's count or nothing, letting exceptions propagate.
 */
package com.evvirio.eai.web.security.privillege.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.DefaultVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.security.privillege.service.SiteAccessService;
import com.evvirio.eai.web.security.privillege.vo.MenuInfoVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpDetVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpReqVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpVO;
import com.evvirio.eai.web.security.privillege.vo.UserMenuPrivGrpVO;

import java.sql.SQLException;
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

@Controller
@RequestMapping("/security")
public class SiteAccessController {

	private static final Logger LOG = LoggerFactory.getLogger(SiteAccessController.class);

	/**
	 * Prefix joined with each page path to build view names, for example "web/security" +
	 * "/privillege/siteaccess" gives "web/security/privillege/siteaccess".
	 */
	private static String WEB_PRIFIX_URL = "web/security";

	@Autowired
	SiteAccessService siteAccessService;
	
	@Autowired
	private MessageSource messageSource;
	
	@RequestMapping("/privillege/siteaccess")
	public ModelAndView goPage(ModelAndView mv) {
		mv.setViewName(WEB_PRIFIX_URL+"/privillege/siteaccess");
		return mv;
	}
	
	@RequestMapping("/privillege/createPrivGrpPop")
	public ModelAndView privGrpCreatePop(ModelAndView mv,@RequestBody MenuPrivGrpVO menuPrivGrpVO) throws Exception {  
		// The posted group is handed straight back so the popup view can read it under "data";
		// nothing is loaded or validated here.
		mv.addObject("data", menuPrivGrpVO);
		mv.setViewName(WEB_PRIFIX_URL+"/privillege/privGrpCreatePop");
		return mv;
	}

	@RequestMapping("/privillege/detailPrivGrpPop")
	public ModelAndView privGrpDetailPop(ModelAndView mv,@RequestBody MenuPrivGrpVO menuPrivGrpVO) throws Exception {
		mv.addObject("data", menuPrivGrpVO);
		mv.setViewName(WEB_PRIFIX_URL+"/privillege/privGrpDetailPop");
		return mv;
	}

	@RequestMapping("/privillege/createMenuPop")
	public ModelAndView menuCreatePop(ModelAndView mv,@RequestBody MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception {  
		// Parent menus are fetched on every open of this popup so the view has them alongside the
		// posted request under "data".
		mv.addObject("menuList", siteAccessService.selectParentMenuList());
		mv.addObject("data", menuPrivGrpReqVO);
		mv.setViewName(WEB_PRIFIX_URL+"/privillege/menuCreatePop");
		return mv;
	}
	
	@RequestMapping("/privillege/detailMenuPop")
	public ModelAndView menuDetailPop(ModelAndView mv,@RequestBody List<MenuInfoVO> menuInfoVO) throws Exception {
		// The posted list of menus is passed through unchanged for the detail popup to render.
		mv.addObject("data", menuInfoVO);
		mv.setViewName(WEB_PRIFIX_URL+"/privillege/menuDetailPop");
		return mv;
    }
	
	@RequestMapping("/privillege/detailMenuPrivTermPop")
	public ModelAndView menuPrivTermDetailPop(ModelAndView mv,@RequestBody List<UserMenuPrivGrpVO> userMenuPrivGrpVO) throws Exception {
		mv.addObject("data", userMenuPrivGrpVO);
		mv.setViewName(WEB_PRIFIX_URL+"/privillege/menuPrivTermDetailPop");
		return mv;
    }
	
	@ResponseBody
	@RequestMapping("/privillege/updateMenuPrivTerm")
	public int updateMenuPrivTerm(HttpServletRequest request,
			HttpSession session,
			@RequestBody UserMenuPrivGrpVO userMenuPrivGrpVO) throws Exception {
		// The service's affected-row count becomes the raw response body; any exception from the
		// service propagates to Spring's error handling.
		int resultCnt = siteAccessService.updateMenuPrivTerm(userMenuPrivGrpVO);
		return resultCnt;
	}
	
	@ResponseBody
	@RequestMapping("/privillege/insertMenuPrivGrp")
	public Map<String,Object> insertMenuPrivGrp(@RequestBody MenuPrivGrpVO menuPrivGrpVO) throws Exception {
		int resultCnt=0;
		Map<String,Object> resultMap = new HashMap<String, Object>();
		// Starts as "Y" and is switched to "N" by each failure path below, so the client only
		// needs to check this one key.
		resultMap.put("resultYn", "Y");
		
		try {
			resultCnt = siteAccessService.insertMenuPrivGrp(menuPrivGrpVO);
			// An insert that reports zero rows is treated as a failure even though no exception
			// was thrown.
			if(resultCnt < 1) {
				resultMap.put("resultYn", "N");
				resultMap.put("resultMsg", messageSource.getMessage("statement.text.0028", null, LocaleContextHolder.getLocale()));
			}
		} catch (DuplicateKeyException de) {
			resultMap.put("resultYn", "N");
			// A duplicate key gets a localized message with the offending group id appended, e.g.
			// a group id of ADMIN yields the message followed by " [ADMIN]".
			resultMap.put("resultMsg", messageSource.getMessage("alert.text.0242", null, LocaleContextHolder.getLocale())+ " ["+menuPrivGrpVO.getMenuPrivGrp()+"]");
		} catch (Exception e) {
			// Any other failure is not rethrown; the client receives the message of the
			// exception's cause instead of an error status.
			resultMap.put("resultYn", "N");
			resultMap.put("resultMsg", e.getCause().getMessage());
		}
		
		
		return resultMap;
	}


	@ResponseBody
	@RequestMapping("/privillege/updateMenuPrivGrp")
	public int updateMenuPrivGrp(@RequestBody MenuPrivGrpVO menuPrivGrpVO) throws Exception {
		// Returns the updated row count as the body, with no map wrapper or catch, unlike the
		// insert endpoint.
		int resultCnt = siteAccessService.updateMenuPrivGrp(menuPrivGrpVO);
		return resultCnt;
	}

	@ResponseBody
	@RequestMapping("/privillege/deleteMenuPrivGrp")
	public int deleteMenuPrivGrp(@RequestBody MenuPrivGrpVO menuPrivGrpVO) throws Exception {
		int resultCnt = siteAccessService.deleteMenuPrivGrp(menuPrivGrpVO);
		return resultCnt;
	}
	
	@RequestMapping("/privillege/insertUserMenuPrivGrp")
	@ResponseBody
	public void insertUserMenuPrivGrp(HttpServletRequest request,
			HttpSession session,
			@RequestBody List<MenuPrivGrpVO> menuPrivGrpVO) throws Exception {
		// The whole posted list goes to the service in one call; the handler returns nothing, so
		// success is an empty response body.
		siteAccessService.insertUserMenuPrivGrp(menuPrivGrpVO);
	}
	
	@RequestMapping("/privillege/deleteUserMenuPrivGrp")
	@ResponseBody
	public void deleteUserMenuPrivGrp(HttpServletRequest request,
			HttpSession session,
			@RequestBody List<MenuPrivGrpVO> menuPrivGrpVO) throws Exception {
		siteAccessService.deleteUserMenuPrivGrp(menuPrivGrpVO);
	}
	
	@ResponseBody
	@RequestMapping("/privillege/selectMenuPrivGrpList")
	public Map<String,Object> selectMenuPrivGrpList(HttpServletRequest request,
			HttpSession session,
			@RequestBody MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception {
		
		Map<String,Object> resultMap = new HashMap<String, Object>();
		try {
			
			// The page of rows and the total count come from two separate service calls made with
			// the same request object.
			resultMap.put("data", siteAccessService.selectMenuPrivGrpList(menuPrivGrpReqVO));
	        // The count feeds getPagenation so the client gets totalCnt plus the page size and
	        // number it should use.
	        resultMap.put("pagination", getPagenation(menuPrivGrpReqVO, siteAccessService.selectMenuPrivGrpListCount(menuPrivGrpReqVO)));	
		        
		} catch (SQLException se) {
			// The SQLException and general Exception branches do the same thing: log the stack
			// trace and wrap the error in a WebException with the same message key and code.
			LOG.error("[SiteAccessController] >> selectMenuPrivGrpList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[SiteAccessController] >> selectMenuPrivGrpList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return resultMap;
	}

	/**
	 * 그룹 조회
	 * 
	 * @param request
	 * @param session
	 * @param menuPrivGrpReqVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/privillege/selectPrivGrpMenuList")
	@ResponseBody
	public List<MenuInfoVO> selectPrivGrpMenuList(HttpServletRequest request, HttpSession session,
			@RequestBody MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception {
		// Left unassigned on purpose; each catch branch rethrows, so the return below is reached
		// only when the service call succeeded.
		List<MenuInfoVO> list;
		
		try{
		 	list = siteAccessService.selectPrivGrpMenuList(menuPrivGrpReqVO);
        } catch (SQLException se) {
    		LOG.error("[SiteAccessController] >> selectGroupMenuList :: Error > " + CommonUtils.getPrintStackTrace(se));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
        } catch (Exception e) {
    	   LOG.error("[SiteAccessController] >> selectGroupMenuList :: Error > " + CommonUtils.getPrintStackTrace(e));
     	   throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
		
		return list;
	}

	/**
	 * 그룹에 속하지 않은 Menu 조회
	 * 
	 * @param request
	 * @param session
	 * @param menuPrivGrpReqVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/privillege/selectNoGroupMenuList")
	@ResponseBody
	public List<MenuInfoVO> selectNoGroupMenuList(HttpServletRequest request, HttpSession session,
			@RequestBody MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception {
		List<MenuInfoVO> list;
		
		try{
		 	// Same pattern as the group menu query, but this asks the service for menus not
		 	// attached to any group.
		 	list = siteAccessService.selectNoGroupMenuList(menuPrivGrpReqVO);
        } catch (SQLException se) {
    		LOG.error("[SiteAccessController] >> selectNoGroupMenuList :: Error > " + CommonUtils.getPrintStackTrace(se));
    		throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
        } catch (Exception e) {
    	   LOG.error("[SiteAccessController] >> selectNoGroupMenuList :: Error > " + CommonUtils.getPrintStackTrace(e));
     	   throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
		
		return list;
	}

	@ResponseBody
	@RequestMapping("/privillege/insertMenuPrivGrpDet")
	public void insertMenuPrivGrpDet(HttpServletRequest request,
									 HttpSession session,
									 @RequestBody List<MenuPrivGrpDetVO> menuPrivGrpDetVO) throws Exception {
		// The list of group-menu detail rows is forwarded in one call; an exception propagates and
		// there is no response body.
		siteAccessService.insertMenuPrivGrpDet(menuPrivGrpDetVO);
	}

	@ResponseBody
	@RequestMapping("/privillege/deleteMenuPrivGrpDet")
	public void deleteMenuPrivGrpDet(HttpServletRequest request,
									 HttpSession session,
									 @RequestBody List<MenuPrivGrpDetVO> menuPrivGrpDetVO) throws Exception {
		// Mirror of the detail insert: the posted rows are passed to the service for removal.
		siteAccessService.deleteMenuPrivGrpDet(menuPrivGrpDetVO);
	}

	/**
	 * 권한그룹 별 menulist 출력을 위한
	 * 전체 menulist 조회
	 */

	@ResponseBody
	@RequestMapping("/privillege/selectMenuList")
	public List<MenuInfoVO> selectMenuList(HttpServletRequest request, HttpSession session, @RequestBody MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception {

		List<MenuInfoVO> list;
		try {
			// Full menu list used to render each privilege group's menus; failures are logged and
			// wrapped like the other list queries.
			list = siteAccessService.selectMenuList(menuPrivGrpReqVO);
		} catch(SQLException se) {
			LOG.error("[SiteAccessController] >> selectMenuList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch(Exception e) {
			LOG.error("[SiteAccessController] >> selectMenuList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}

		return list;
	};

	@ResponseBody
	@RequestMapping("/privillege/insertMenuInfo")
	public Map<String,Object> insertMenuInfo(HttpServletRequest request, HttpSession session, @RequestBody MenuInfoVO menuInfoVO) throws Exception {

		int cnt=0;
		Map<String, Object> resultMap  = new HashMap<>();
		resultMap.put("resultYn", "Y");

		try {
			// Follows the same result-map protocol as insertMenuPrivGrp, except the duplicate
			// message carries the menu id and the cause is also logged.
			cnt = siteAccessService.insertMenuInfo(menuInfoVO);
			if(cnt < 1) {
				resultMap.put("resultYn", "N");
				resultMap.put("resultMsg", messageSource.getMessage("statement.text.0028", null, LocaleContextHolder.getLocale()));
			}
		} catch (DuplicateKeyException de) {
			resultMap.put("resultYn", "N");
			resultMap.put("resultMsg", messageSource.getMessage("alert.text.0242", null, LocaleContextHolder.getLocale())+ " ["+menuInfoVO.getMenuId()+"]");
		} catch (Exception e) {
			resultMap.put("resultYn", "N");
			resultMap.put("resultMsg", e.getCause().getMessage());
			// Logs only the cause's message, not the stack trace that the query endpoints record.
			LOG.error(e.getCause().getMessage());
		}
		return resultMap;
	}

	@ResponseBody
	@RequestMapping("/privillege/updateMenuInfo")
	public Map<String,Object> updateMenuInfo(HttpServletRequest request, HttpSession session, @RequestBody MenuInfoVO menuInfoVO) throws Exception {

		int cnt=0;
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("resultYn", "Y");

		try {
			// There is no DuplicateKeyException branch here, and a zero-row update reports a
			// different message key from the insert endpoints.
			cnt = siteAccessService.updateMenuInfo(menuInfoVO);
			if(cnt < 1) {
				resultMap.put("resultYn", "N");
				resultMap.put("resultMsg", messageSource.getMessage("statement.text.0029", null, LocaleContextHolder.getLocale()));
			}
		} catch (Exception e) {
			resultMap.put("resultYn", "N");
			resultMap.put("resultMsg", e.getCause().getMessage());
			LOG.error(e.getCause().getMessage());
		}
		return resultMap;
	}

	@ResponseBody
	@RequestMapping("/privillege/deleteMenuInfo")
	public int deleteMenuInfo(HttpServletRequest request, HttpSession session, @RequestBody MenuInfoVO menuInfoVO) throws Exception {

		// Returns the service's delete count directly; exceptions are not caught.
		return siteAccessService.deleteMenuInfo(menuInfoVO);
	};

	@ResponseBody
	@RequestMapping("/privillege/updateMenuPrivDet")
	public int updateMenuPrivDet(HttpServletRequest request, HttpSession session, @RequestBody MenuInfoVO menuInfoVO) throws Exception {

		// Passes the menu record to the service's detail-privilege update and returns its count.
		return siteAccessService.updateMenuPrivDet(menuInfoVO);
	};

	/**
	 * 페이지네이션 정보 포함한 맵을 반환하는 메서드
	 * @param vo
	 * @param totalCnt
	 * @return Map<String, Object>
	 */
	private Map<String, Object> getPagenation(DefaultVO vo, int totalCnt) {
		Map<String,Object> pagingMap = new HashMap<>();
		pagingMap.put("totalCnt",totalCnt);
		// Only an empty string falls back to the default; any other value, including null, is
		// copied as-is. For example, pageSize "" and pageNumber "3" give pageSize "10" and
		// pageNumber "3".
		pagingMap.put("pageSize", "".equals(vo.getPageSize())?"10":vo.getPageSize());
		pagingMap.put("pageNumber", "".equals(vo.getPageNumber())?"1":vo.getPageNumber());
		return pagingMap;
	}
}
