/*
 * Backs the user-administration screens. Spring MVC handlers render JSP popups for user detail and
 * for password or OTP resets, and JSON endpoints return user lists, privilege groups, business
 * units and the caller's profile. Data comes from UserInfoService, SiteAccessService,
 * MonitoringService and CountryinfoService, and the enc.key property is copied into search objects
 * before user queries. Reset popups first run resetUserPasswdOrOtp and then build a message
 * template from its result; notification endpoints build the same template from the request body
 * and record it through inserNotiHist. Most JSON handlers log a failure with its stack trace and
 * rethrow it as a WebException with localized message 10002 and code 0101.
 */
package com.evvirio.eai.web.security.userinfo.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.admin.countryinfo.service.CountryinfoService;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;
import com.evvirio.eai.web.common.DefaultVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.security.privillege.service.MonitoringService;
import com.evvirio.eai.web.security.privillege.service.SiteAccessService;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO;
import com.evvirio.eai.web.security.privillege.vo.MenuInfoVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpReqVO;
import com.evvirio.eai.web.security.privillege.vo.MenuPrivGrpVO;
import com.evvirio.eai.web.security.privillege.vo.UserMenuPrivGrpVO;
import com.evvirio.eai.web.security.userinfo.service.UserInfoService;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;
import com.evvirio.eai.web.security.userinfo.vo.UserSearchVO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * Handlers take no per-request state of their own; each one reads only its arguments, the session
 * and the injected services and configuration below.
 */
@Controller
public class UserInfoController {
	
	private static final Logger  LOG     = LoggerFactory.getLogger(UserInfoController.class);
	/**
	 * Every view name starts with this prefix, so a jspPage of "list" resolves to
	 * "web/security/userinfo/list".
	 */
	private static String  WEB_PRIFIX_URL = "web/security";
	
	/**
	 * Flag values written into resultYn by the notification endpoints: Y when at least one history
	 * row was inserted, N otherwise.
	 */
	private static final String RESULT_Y = "Y";
	private static final String RESULT_N = "N";
	/**
	 * Written into resultMsg on success; on failure the message names the service call that
	 * inserted nothing.
	 */
	private static final String RESULT_SUCCESS = "Success";
	
	@Autowired private UserInfoService userInfoService;
	@Autowired private SiteAccessService siteAccessService;
    @Autowired private MonitoringService monitoringService;
    @Autowired private CountryinfoService countryinfoService;
	@Autowired private MessageSource messageSource;
	
	/**
	 * Injected from the enc.key property and set on the search objects of the user queries and the
	 * profile lookup before they reach the service layer.
	 */
	@Value("${enc.key}") private String encKey;

	/**
	 * Generic page handler: any path segment after /security/userinfo/ is used as the JSP name
	 * under the userinfo view folder.
	 */
	@RequestMapping(value="/security/userinfo/{jspPage}")
	public ModelAndView goPage(ModelAndView mv,@PathVariable("jspPage") String jspPage) {
		
		mv.setViewName(WEB_PRIFIX_URL + "/userinfo/"+ jspPage);
		return mv;
	}
	
	/**
	 * Sends the posted user back to the popup unchanged as "data", together with the country list
	 * for its selector.
	 */
	@RequestMapping("/security/userinfo/detailUserInfoPop")
	public ModelAndView userInfoDetailPop(ModelAndView mv,  @RequestBody UserInfoVO userInfoVO) throws Exception{	    
		CountryinfoVO countryinfoVO = new CountryinfoVO();
        // The country list is sorted by COUNTRY_CD in descending order.
        countryinfoVO.setSort("COUNTRY_CD");
        countryinfoVO.setOrder("DESC");
        mv.addObject("countryList", countryinfoService.selectCountryinfoList(countryinfoVO));
        
		mv.addObject("data", userInfoVO);
		mv.setViewName(WEB_PRIFIX_URL + "/userinfo/userInfoDetailPop");
		return mv;
	}
	
	/**
	 * Resets a user's OTP and renders the popup that shows the result. The session must already
	 * hold a UserInfoVO under "userInfo", because its user id is read with no null check.
	 */
	@RequestMapping("/security/userinfo/updateUserResetOtpPop")
	public ModelAndView userResetOtpPop(ModelAndView mv, HttpSession session,  @RequestBody Map<String,Object> params) throws Exception{
		UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");
		// The logged-in administrator's id is added to the request parameters as regUserId before
		// the reset runs.
		params.put("regUserId", userInfoVO.getUserId());
		
		// The reset must run before the template is built, because the template and the popup's
		// "data" both come from the map this call returns and not from the raw request.
		Map<String,Object> userMap = userInfoService.resetUserPasswdOrOtp(params);
		
		mv.addObject("template", userInfoService.selectOtpResetTemplate(userMap));
		
		mv.addObject("data", userMap );
		mv.setViewName(WEB_PRIFIX_URL + "/userinfo/userResetOtpPop");
		return mv;
	}
	
	/**
	 * Password counterpart of userResetOtpPop. It uses the same reset call and the same session
	 * precondition, but builds its message from the password-reset template.
	 */
	@RequestMapping("/security/userinfo/updateUserResetPwPop")
	public ModelAndView userResetPwPop(ModelAndView mv, HttpSession session,  @RequestBody Map<String,Object> params) throws Exception{
		UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");
		params.put("regUserId", userInfoVO.getUserId());
		
		Map<String,Object> userMap = userInfoService.resetUserPasswdOrOtp(params);
		
		mv.addObject("template", userInfoService.selectPwResetTemplate(userMap));
		
		mv.addObject("data", userMap );
		mv.setViewName(WEB_PRIFIX_URL + "/userinfo/userResetPwPop");
		return mv;
	}	
	
	/**
	 * Resets nothing. It builds the password-reset message from the posted parameters and records
	 * it as notification history.
	 */
	@ResponseBody
	@RequestMapping(value="/security/userinfo/sendNotiUserPwReset")
	public Map<String,Object> sendNotiUserPwReset(HttpServletRequest request,HttpSession session, @RequestBody Map<String,Object> params) throws Exception {
		Map<String,Object> resultMap = new HashMap<String,Object>();
	    String contents = userInfoService.selectPwResetTemplate(params);
	    // The rendered text is put into params under "contents", so the history insert receives
	    // the original fields and the message together.
	    params.put("contents", contents);
	    int cnt = userInfoService.inserNotiHist(params);
	    // The result depends only on the inserted row count: 1 gives Y/Success, and 0 gives N with
	    // a message naming inserNotiHist.
	    resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
	    resultMap.put("resultMsg", cnt > 0 ? RESULT_SUCCESS : "userInfoService.inserNotiHist fail");
		return resultMap;
	}
	
	/**
	 * OTP counterpart of sendNotiUserPwReset. It has the same flow and result flags but uses the
	 * OTP-reset template.
	 */
	@ResponseBody
	@RequestMapping(value="/security/userinfo/sendNotiUserOtpReset")
	public Map<String,Object> sendNotiUserOtpReset(HttpServletRequest request,HttpSession session, @RequestBody Map<String,Object> params) throws Exception {
		Map<String,Object> resultMap = new HashMap<String,Object>();
	    String contents = userInfoService.selectOtpResetTemplate(params);
	    params.put("contents", contents);
	    int cnt = userInfoService.inserNotiHist(params);
        resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
        resultMap.put("resultMsg", cnt > 0 ? RESULT_SUCCESS : "userInfoService.inserNotiHist fail");
        return resultMap;
	}
	
	/**
	 * Returns one page of users as "data" and paging details as "pagination".
	 */
	@ResponseBody
	@RequestMapping(value="/security/userinfo/selectUserList")
	public Map<String,Object> selectUserList(HttpServletRequest request,HttpSession session, @RequestBody UserSearchVO userSearchVO) throws Exception {
		
		Map<String,Object> resultMap = new HashMap<String,Object>();
		
		try{
			// The key is set before either query runs, so the list query and the count query
			// receive the same search object.
			userSearchVO.setEncKey(encKey);
			
			resultMap.put("data", userInfoService.selectUserList(userSearchVO));
			// Because the count is taken with the same filters as the list, totalCnt matches the
			// rows the list query can return.
			resultMap.put("pagination", this.getPagenation(userSearchVO, userInfoService.selectUserListCount(userSearchVO) ));
		}
		catch(SQLException se){
			LOG.error("[UserInfoController] >> selectUserList :: Error > "+CommonUtils.getPrintStackTrace(se));
			throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),se,"0101");
		}
		catch(Exception e){
			LOG.error("[UserInfoController] >> selectUserList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),e,"0101");
		}
		return resultMap;
	}
	
	/**
	 * Returns the data for one user's detail tabs: privilege groups the user has (userPriv) and
	 * does not have (userNoPriv), and business units assigned to the user (leftBizUnit) and still
	 * available (rightBizUnit).
	 */
	@ResponseBody
    @RequestMapping(value="/security/userinfo/selectUserAllDataList")
    public Map<String,Object> selectUserAllDataList(HttpServletRequest request,HttpSession session, @RequestBody UserSearchVO userSearchVO) throws Exception {
        
        Map<String,Object> resultMap = new HashMap<String,Object>();
        MenuPrivGrpVO menuPrivGrpVO = new MenuPrivGrpVO();
        BusinessUnitReqVO businessUnitReqVO = new BusinessUnitReqVO();
        
        try{
            userSearchVO.setEncKey(encKey);
            menuPrivGrpVO.setUserId(userSearchVO.getUserId());
            
            // Marks the business-unit request as a per-user lookup; both business-unit queries
            // receive this same request object.
            businessUnitReqVO.setIsUserYn("Y");
            businessUnitReqVO.setUserId(userSearchVO.getUserId());
            // A user of type "P" always queries type "P"; otherwise the posted type is used. For
            // example, userTypeCd "A" with busiUnitTypeCd "X" queries "X".
            businessUnitReqVO.setBusiUnitTypeCd("P".equals(userSearchVO.getUserTypeCd()) ? "P" : userSearchVO.getBusiUnitTypeCd() );
            
            resultMap.put("userPriv", siteAccessService.selectUserMenuPrivGrpList(menuPrivGrpVO));
            resultMap.put("userNoPriv", siteAccessService.selectNotUserMenuPrivGrpList(menuPrivGrpVO));
            
            resultMap.put("leftBizUnit", monitoringService.selectUserBusinessUnitList(businessUnitReqVO));
            resultMap.put("rightBizUnit", monitoringService.selectBizUintListWithoutUser(businessUnitReqVO));
           
        }
        catch(SQLException se){
            LOG.error("[UserInfoController] >> selectUserAllDataList :: Error > "+CommonUtils.getPrintStackTrace(se));
            throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),se,"0101");
        }
        catch(Exception e){
            LOG.error("[UserInfoController] >> selectUserAllDataList :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),e,"0101");
        }
        return resultMap;
    }
	
	/**
	 * Returns only the privilege-group half of selectUserAllDataList. Only the user id is passed
	 * on to the service calls.
	 */
	@ResponseBody
    @RequestMapping(value="/security/userinfo/selectPrivGrpDataList")
    public Map<String,Object> selectPrivGrpDataList(HttpServletRequest request,HttpSession session, @RequestBody UserSearchVO userSearchVO) throws Exception {
        
        Map<String,Object> resultMap = new HashMap<String,Object>();
        MenuPrivGrpVO menuPrivGrpVO = new MenuPrivGrpVO();
        
        try{
            userSearchVO.setEncKey(encKey);
            menuPrivGrpVO.setUserId(userSearchVO.getUserId());
            resultMap.put("userPriv", siteAccessService.selectUserMenuPrivGrpList(menuPrivGrpVO));
            resultMap.put("userNoPriv", siteAccessService.selectNotUserMenuPrivGrpList(menuPrivGrpVO));
          
        }
        catch(SQLException se){
            LOG.error("[UserInfoController] >> selectPrivGrpDataList :: Error > "+CommonUtils.getPrintStackTrace(se));
            throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),se,"0101");
        }
        catch(Exception e){
            LOG.error("[UserInfoController] >> selectPrivGrpDataList :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),e,"0101");
        }
        return resultMap;
    }
	
	/**
	 * Passes the posted MenuPrivGrpVO straight to the service and returns its list unchanged.
	 */
	@ResponseBody
	@RequestMapping(value="/security/userinfo/selectUserMenuPrivGrpList")
	public List<UserMenuPrivGrpVO> selectUserMenuPrivGrpList(HttpServletRequest request,HttpSession session, @RequestBody MenuPrivGrpVO menuPrivGrpVO) throws Exception {

		try{
			List<UserMenuPrivGrpVO> list = siteAccessService.selectUserMenuPrivGrpList(menuPrivGrpVO);
		    return list;
		}
		catch(SQLException se){
			LOG.error("[UserInfoController] >> selectUserMenuPrivGrpList :: Error > "+CommonUtils.getPrintStackTrace(se));
			throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),se,"0101");
		}
		catch(Exception e){
			LOG.error("[UserInfoController] >> selectUserMenuPrivGrpList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),e,"0101");
		}
	}
	
	/**
	 * Returns the same two privilege-group lists as selectPrivGrpDataList, but leaves the
	 * encryption key off the search object.
	 */
	@ResponseBody
	@RequestMapping(value="/security/userinfo/selectPrivAllList")
	public Map<String,Object> selectPrivAllList(HttpServletRequest request,HttpSession session, @RequestBody UserSearchVO userSearchVO) throws Exception {
	    
	    Map<String,Object> resultMap = new HashMap<String,Object>();
	    MenuPrivGrpVO menuPrivGrpVO = new MenuPrivGrpVO();
	    
		try{
		   
		    menuPrivGrpVO.setUserId(userSearchVO.getUserId());
		    
		    resultMap.put("userPriv", siteAccessService.selectUserMenuPrivGrpList(menuPrivGrpVO));
		    resultMap.put("userNoPriv", siteAccessService.selectNotUserMenuPrivGrpList(menuPrivGrpVO));
		    
		}
		catch(SQLException se){
			LOG.error("[UserInfoController] >> selectUserList :: Error > "+CommonUtils.getPrintStackTrace(se));
			throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),se,"0101");
		}
		catch(Exception e){
			LOG.error("[UserInfoController] >> selectUserList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),e,"0101");
		}
		return resultMap;
	}
	
	/**
	 * Returns the menus for the privilege group named in the posted request.
	 */
	@ResponseBody
	@RequestMapping(value="/security/userinfo/selectPrivGrpMenuList")
	public List<MenuInfoVO> selectPrivGrpMenuList(HttpServletRequest request,HttpSession session, @RequestBody MenuPrivGrpReqVO menuPrivGrpReqVO) throws Exception {

        try{
            List<MenuInfoVO> list = siteAccessService.selectPrivGrpMenuList(menuPrivGrpReqVO);
            return list;
        }
        catch(SQLException se){
            LOG.error("[UserInfoController] >> selectPrivGrpMenuList :: Error > "+CommonUtils.getPrintStackTrace(se));
            throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),se,"0101");
        }
        catch(Exception e){
            LOG.error("[UserInfoController] >> selectPrivGrpMenuList :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),e,"0101");
        }
    }	
	/**
	 * Returns the service's row count as the response body, so a count of 0 tells the caller that
	 * nothing was updated.
	 */
	@ResponseBody
	@RequestMapping(value="/security/userinfo/updateUserInfo")
	public int updateUserInfo(@RequestBody UserInfoVO userInfoVO) throws Exception {
		int resultCnt = userInfoService.updateUserInfo(userInfoVO);
		return resultCnt;
	}
	
	/**
	 * Takes a list so that several users' statuses can change in one request. No body is returned,
	 * and any failure propagates unwrapped.
	 */
	@ResponseBody
	@RequestMapping(value="/security/userinfo/updateUserStat")
	public void updateUserStat(HttpServletRequest request,HttpSession session, @RequestBody List<UserInfoVO> userInfoVO) throws Exception {
		userInfoService.updateUserStat(userInfoVO);
	}
	
	/**
	 * Loads the profile of the logged-in user. The user comes from the session, so the session
	 * must hold "userInfo".
	 */
	@ResponseBody
	@RequestMapping(value="/security/userinfo/selectUserMyProfile")	
	public Map<String,Object> selectUserMyProfile(HttpSession session) throws Exception {
		Map<String,Object> resultMap = new HashMap<String,Object>();
		try{
			UserInfoVO userInfoVO = (UserInfoVO)session.getAttribute("userInfo");
			// init() runs on the session's UserInfoVO before the key is set and before the object
			// is used as the query parameter.
			userInfoVO.init();
            userInfoVO.setEncKey(encKey);
			resultMap.put("data", userInfoService.selectUserMyProfile(userInfoVO));
		}
		catch(SQLException se){
			LOG.error("[UserInfoController] >> selectUserList :: Error > "+CommonUtils.getPrintStackTrace(se));
			throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),se,"0101");
		}
		catch(Exception e){
			LOG.error("[UserInfoController] >> selectUserList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new  WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()),e,"0101");
		}
		return resultMap;
	}
	
    /**
     * Builds the pagination map. totalCnt is passed in as given, and pageSize and pageNumber come
     * from the VO through Integer.valueOf. For example, pageSize 20, pageNumber 3 and a count of
     * 57 give {totalCnt=57, pageSize=20, pageNumber=3}.
     */
    private Map<String,Object> getPagenation(DefaultVO vo, int totalCnt){
        Map<String,Object> pagingMap = new HashMap<String, Object>();
        pagingMap.put("totalCnt", totalCnt);
        pagingMap.put("pageSize", "".equals(Integer.valueOf(vo.getPageSize())) ? "10" : Integer.valueOf(vo.getPageSize()));
        pagingMap.put("pageNumber", "".equals(Integer.valueOf(vo.getPageNumber())) ? "1" : Integer.valueOf(vo.getPageNumber()));
        
        return pagingMap;
    }
    
}
