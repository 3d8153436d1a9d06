/*
 * Serves the partner admin screens under /admin/partner and the JSON calls behind them: paged
 * partner listing, a detail lookup, create, update and delete, user-info edits, and the
 * per-partner lists of usable and forbidden interfaces. Each handler hands its bound request body
 * to PartnerService, and a few also call UserInfoService or CountryinfoService. Results are packed
 * into a new HashMap or ModelAndView. Apart from goPage and the WebException pass-through
 * branches, every handler that catches a failure logs the stack trace and rethrows it as a
 * WebException carrying the localized message "10002" and code "0101". The forbid and unforbid
 * endpoints change the data first and then reload both interface lists, so the client gets the
 * state after the change in a single response.
 */
package com.evvirio.eai.web.admin.partner.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.admin.countryinfo.service.CountryinfoService;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;
import com.evvirio.eai.web.admin.partner.service.PartnerService;
import com.evvirio.eai.web.admin.partner.vo.ForbiddenIfVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerReqVO;
import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.common.PrivilegeVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.security.userinfo.service.UserInfoService;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.HashMap;
import java.util.List;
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
 * @Class Name : PartnerController.java
 * @Description : 파트너 컨트롤러
 */

@Controller
@RequestMapping("/admin/partner")
public class PartnerController {
      
    /**
     * Used only to log a full stack trace just before a failure is rethrown.
     */
    private static final Logger LOG = LoggerFactory.getLogger(PartnerController.class);
    /**
     * Folder prefix for every view this controller returns, joined to a page name with "/".
     */
    private static String WEB_PRIFIX_URL = "web/admin/partner";

    /**
     * Handles all partner reads and writes, including paging counts, sequences and
     * forbidden-interface changes.
     */
    @Autowired
    private PartnerService partnerService;
    
    /**
     * Used only by selectPartner, which looks up the partner's login account by its partner id.
     */
    @Autowired
    private UserInfoService userInfoService;
    
    /**
     * Fills the country combo list for both partner popups.
     */
    @Autowired
    private CountryinfoService countryinfoService;
    
    /**
     * Gives the generic error text "10002" and the "title.text.0095" message for writes that
     * changed nothing, both in the current request locale.
     */
    @Autowired
    private MessageSource messageSource;
  
    
    
    /** 
     * @Method Name : goPage
     * @Description : 화면 이동
     * @param jspPage
     * @return ModelAndView
     */
    @RequestMapping(value = "/{jspPage}")
    public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {

        // Rejects "..", forward and back slashes and colons, so the path variable can only name a
        // view directly inside the partner folder. This throws a plain IllegalArgumentException,
        // which is not turned into a WebException as the other handlers' errors are.
        if (jspPage.contains("..") || jspPage.contains("/") || jspPage.contains("\\") || jspPage.contains(":")) {
            throw new IllegalArgumentException("Invalid page name");
        }

        // For example, a request to /admin/partner/partnerList resolves the view
        // "web/admin/partner/partnerList".
        mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);

        return mv;
    }
    
    /** 
     * @Method Name : selectPartnerList
     * @Description : 파트너 목록 조회
     * @param partnerVO
     * @return Map<String, Object>
     * @throws WebException
     */
    @RequestMapping(value="/selectPartnerList")
    @ResponseBody
    public Map<String, Object> selectPartnerList (@RequestBody PartnerVO partnerVO) throws WebException{
        
        Map<String, Object> result = new HashMap<String, Object>();
        
        try {
            // The count query runs before the page query, and its total is copied onto the same
            // request VO, so the page query sees a VO that already holds totalCnt.
            PartnerVO tmp = partnerService.selectPartnerListCnt(partnerVO);
            
            partnerVO.setTotalCnt(tmp.getTotalCnt());
            result.put("data", partnerService.selectPartnerList(partnerVO));
            // The request VO itself, with the client's paging and search fields plus the new
            // totalCnt, is returned under "cnt" for the client's pager.
            result.put("cnt", partnerVO);
            
        } catch(WebException e) {
            // A WebException from the service is logged and rethrown as it is, keeping its own
            // message and code. Any other exception is wrapped.
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw e;
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        
        return result;
    }
    
    /** 
     * @Method Name : createPartnerPop
     * @Description : 파트너 등록 팝업 호출
     * @param countryinfoVO
     * @return ModelAndView
     * @throws WebException
     */
    @RequestMapping(value="/createPartnerPop")
    public ModelAndView createPartnerPop (CountryinfoVO countryinfoVO, ModelAndView mv) throws WebException{
        try {
            // countryinfoVO is bound from request parameters, not from a JSON body, and acts as
            // the filter for the country combo.
            mv.addObject("countryList", countryinfoService.selectCountryinfoListForCombo(countryinfoVO));
            mv.setViewName(WEB_PRIFIX_URL + "/partnerPop");
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return mv;
    }
    
    /** 
     * @Method Name : detailPartnerPop
     * @Description : 파트너 팝업 호출
     * @param partnerVO
     * @return ModelAndView
     * @throws WebException
     */
    @RequestMapping(value="/detailPartnerPop")
    public ModelAndView detailPartnerPop (@RequestBody PartnerVO partnerVO, ModelAndView mv) throws WebException{
        try {
            // The posted partner is sent back as "data" for the popup to show. The create popup
            // uses the same "partnerPop" view without "data" or "authInfo".
            mv.addObject("data", partnerVO);
            // A new, empty CountryinfoVO is passed here, unlike the create popup, which passes its
            // request-bound filter.
            mv.addObject("countryList", countryinfoService.selectCountryinfoListForCombo(new CountryinfoVO()));
            mv.addObject("authInfo", partnerService.selectPartnerAuthInfo(partnerVO));
            mv.setViewName(WEB_PRIFIX_URL + "/partnerPop");
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return mv;
    }
    
    /** 
     * @Method Name : selectPartner
     * @Description : 파트너 조회
     * @param partnerVO
     * @return Map<String, Object>
     * @throws WebException
     */
    @RequestMapping(value="/selectPartner")
    @ResponseBody
    public Map<String, Object> selectPartner (@RequestBody PartnerVO partnerVO) throws WebException{
        
        // Stays null until every lookup succeeds. Any failure is thrown, so the method never
        // returns null.
        Map<String, Object> result = null;
        
        try {

            // The partner id is also used as the user id, so the partner's account is loaded from
            // the user table.
            UserInfoVO userInfoVO = new UserInfoVO();
            userInfoVO.setUserId(partnerVO.getPtnrId());
            userInfoVO = userInfoService.selectUserInfo(userInfoVO);
            
            List<Map<String, Object>> partnerPrivGrpList = partnerService.selectMenuPrivGrp(partnerVO);  //권한그룹 목록
            List<PrivilegeVO> menuList = partnerService.selectMenuRole(partnerVO);  //메뉴 목록
            List<Map<String, Object>> partnerBusiUnit = partnerService.selectPartnerBusiUnit(partnerVO);  //테넌트 목록

            // The unusable and usable interface lists are loaded with the same partner VO.
            // Together they drive the screen for forbidden-interface settings.
            List<Map<String, Object>> unusableList = partnerService.selectUnusableInterfaceList(partnerVO);
            
            List<Map<String, Object>> usableList = partnerService.selectUsableInterfaceList(partnerVO);

            result = new HashMap<String, Object>();
            result.put("partnerUserInfo", userInfoVO);
            result.put("partnerPrivGrpList", partnerPrivGrpList);
            result.put("partnerMenuList", menuList);
            result.put("partnerBusiUnit", partnerBusiUnit);
            result.put("unusableList", unusableList);
            result.put("usableList", usableList);
            // "Y" tells the client that all six lookups finished.
            result.put("result", "Y");
            
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        
        return result;
    }
    
    /** 
     * @Method Name : deletePartner
     * @Description : 파트너 삭제
     * @param partnerVO
     * @return Map<String, Object>
     * @throws WebException
     */
    @RequestMapping(value="/deletePartner")
    @ResponseBody
    public Map<String, Object> deletePartner (@RequestBody PartnerVO partnerVO) throws WebException{
        
        Map<String, Object> result = new HashMap<String, Object>();
        
        try {
            // Rows affected decide the reply: 1 returns result 1; 0 returns result 0 with the
            // localized "title.text.0095" message; any other count is treated as an error.
            int cnt = partnerService.deletePartner(partnerVO);
            
            if(cnt == 1) {
                result.put("result", cnt);
            } else if(cnt == 0) {
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            } else {
                // A bare Exception here sends any count other than 0 or 1 into the generic catch
                // below, which rethrows it as WebException "10002"/"0101".
                throw new Exception();
            }
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        
        return result;
    }
    
    /** 
     * @Method Name : updatePartner
     * @Description : 파트너 변경
     * @param partnerReqVO
     * @return Map<String, Object>
     * @throws WebException
     */
    @RequestMapping(value="/updatePartner")
    @ResponseBody
    public Map<String, Object> updatePartner (@RequestBody PartnerReqVO partnerReqVO) throws WebException{
        
        Map<String, Object> result = new HashMap<String, Object>();
        int cnt = 0;
        
        try {
            // Follows the same 1 / 0 / other count rule as deletePartner.
            cnt = partnerService.updatePartner(partnerReqVO);
            
            if(cnt == 1) {
                result.put("result", cnt);
            } else if(cnt == 0) {
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            } else {
                throw new Exception();
            }
        } catch(WebException e) {
            // Rethrown as it is and, unlike the branch below, without logging, so the service's
            // own message and code reach the client.
            throw e;
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        
        return result;
    }
    
    /** 
     * @Method Name : updateUserInfo
     * @Description : 파트너 정보 변경
     * @param userInfoVO
     * @return Map<String, Object>
     * @throws WebException
     */
    @RequestMapping(value="/updateUserInfo")
    @ResponseBody
    public Map<String, Object> updateUserInfo (@RequestBody UserInfoVO userInfoVO) throws WebException{
        
        Map<String, Object> result = new HashMap<String, Object>();
        
        try {
            // Edits the account through PartnerService, not UserInfoService. The 1 / 0 / other
            // rule is the same as for the partner writes.
            int cnt = partnerService.updateUserInfo(userInfoVO);
            
            if(cnt == 1) {
                result.put("result", cnt);
            } else if(cnt == 0) {
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            } else {
                throw new Exception();
            }
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        
        return result;
    }
    
    /** 
     * @Method Name : insertPartner
     * @Description : 파트너 등록
     * @param partnerReqVO
     * @return Map<String, Object>
     * @throws WebException
     */
    @RequestMapping(value="/insertPartner")
    @ResponseBody
    public Map<String, Object> insertPartner (@RequestBody PartnerReqVO partnerReqVO) throws WebException{
        
        Map<String, Object> result = new HashMap<String, Object>();
        int cnt = 0;
        
        try {
            // Follows the same count rule. A WebException raised by the service passes through
            // unlogged, as in updatePartner.
            cnt = partnerService.insertPartner(partnerReqVO);
            
            if(cnt == 1) {
                result.put("result", cnt);
            } else if(cnt == 0) {
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            } else {
                throw new Exception();
            }

        } catch(WebException e) {
            throw e;
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        
        return result;
    }
    
    /** 
     * @Method Name : selectPartnerSeq
     * @Description : 파트너 ID 생성을 위한 시퀀스값 조회
     * @param partnerVO
     * @return Map<String, Object>
     * @throws WebException
     */
    @RequestMapping(value="/selectPartnerSeq")
    @ResponseBody
    public Map<String, Object> selectPartnerSeq (@RequestBody PartnerVO partnerVO) throws WebException{
        
        Map<String, Object> result = new HashMap<String, Object>();
        
        try {
            // The service's return value is put under "result" unchanged, for the client to use
            // when building a new partner id.
            result.put("result", partnerService.selectPartnerSeq(partnerVO));
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        
        return result;
    }
    
    /** 
     * @Method Name : selectUsableIfList
     * @Description : 사용가능 인터페이스 설정 사용할 수 있는 인터페이스 조회
     * @param partnerVO
     * @return Map<String, Object>
     * @throws Exception
     */
    @RequestMapping(value="/selectUsableIfList")
    @ResponseBody
    public Map<String, Object> selectUsableIfList (@RequestBody PartnerVO partnerVO) throws Exception{
        
        Map<String, Object> result = new HashMap<String, Object>();
        
        try {
            // Returns only the usable list, for example to refresh one side of the interface
            // screen after a search, without loading the unusable list.
            List<Map<String, Object>> usableList = partnerService.selectUsableInterfaceList(partnerVO);
            
            result.put("usableList", usableList);
            result.put("result", "Y");
            
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        
        return result;
    }
    
    /** 
     * @Method Name : insertUnusableIf
     * @Description : 사용가능 인터페이스 설정 insert
     * @param forbiddenIfVOList
     * @return Map<String, Object>
     * @throws Exception
     */
    @RequestMapping(value="/insertUnusableIf")
    @ResponseBody
    public Map<String, Object> insertUnusableIf (@RequestBody List<ForbiddenIfVO> forbiddenIfVOList) throws Exception{
        
        Map<String, Object> result = new HashMap<String, Object>();
        
        try {
            // The service takes the whole posted list and returns one ForbiddenIfVO. Its partner
            // id and search value are then used to re-query both lists.
            ForbiddenIfVO forbiddenIfVO = partnerService.insertUnusableIf(forbiddenIfVOList);
            
            PartnerVO partnerVO = new PartnerVO();
            // Copying the search value keeps the refreshed lists under the same filter the client
            // was viewing before the change.
            partnerVO.setSearchValue(forbiddenIfVO.getSearchValue());
            partnerVO.setPtnrId(forbiddenIfVO.getPtnrId());
            
            // Both lists are re-read after the insert, so an interface just forbidden now appears
            // in the unusable list and no longer in the usable one.
            List<Map<String, Object>> unusableList = partnerService.selectUnusableInterfaceList(partnerVO);
            List<Map<String, Object>> usableList = partnerService.selectUsableInterfaceList(partnerVO);

            // A fresh map is built only after both reads succeed, so the reply holds the lists and
            // the "Y" flag together.
            result = new HashMap<String, Object>();
            result.put("unusableList", unusableList);
            result.put("usableList", usableList);
            result.put("result", "Y");
            
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        
        return result;
    }
    
    /** 
     * @Method Name : deleteUnusableIf
     * @Description : 사용불가능 인터페이스 설정 delete
     * @param forbiddenIfVOList
     * @return Map<String, Object>
     * @throws Exception
     */
    @RequestMapping(value="/deleteUnusableIf")
    @ResponseBody
    public Map<String, Object> deleteUnusableIf (@RequestBody List<ForbiddenIfVO> forbiddenIfVOList) throws Exception{
        
        Map<String, Object> result = new HashMap<String, Object>();
        
        try {
            // Mirrors insertUnusableIf, but removes the forbidden entries and then reloads both
            // lists with the same partner id and search value.
            ForbiddenIfVO forbiddenIfVO = partnerService.deleteUnusableIf(forbiddenIfVOList);
            
            PartnerVO partnerVO = new PartnerVO();
            partnerVO.setSearchValue(forbiddenIfVO.getSearchValue());
            partnerVO.setPtnrId(forbiddenIfVO.getPtnrId());
            
            // After the delete, the interfaces just released move from the unusable list back into
            // the usable one.
            List<Map<String, Object>> unusableList = partnerService.selectUnusableInterfaceList(partnerVO);
            List<Map<String, Object>> usableList = partnerService.selectUsableInterfaceList(partnerVO);

            result = new HashMap<String, Object>();
            result.put("unusableList", unusableList);
            result.put("usableList", usableList);
            result.put("result", "Y");
            
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        
        return result;
    }
}
