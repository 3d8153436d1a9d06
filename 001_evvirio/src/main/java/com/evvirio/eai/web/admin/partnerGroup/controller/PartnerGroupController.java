/*
 * Serves the admin screens for partner groups. Page and popup handlers fill a ModelAndView with
 * combo lists and set a view name under the web/admin/partnerGroup prefix, while the @ResponseBody
 * handlers take JSON bodies and return maps. Every data handler hands its work to
 * PartnerGroupService, CountryinfoService or MonitoringService and holds no request data between
 * calls. Failures are logged with their stack trace and rethrown as a WebException built from the
 * localized message for key 10002 and code 0101.
 */
package com.evvirio.eai.web.admin.partnerGroup.controller;

import com.evvirio.eai.web.admin.countryinfo.service.CountryinfoService;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;
import com.evvirio.eai.web.admin.partnerGroup.service.PartnerGroupService;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupPtnrVO;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.security.privillege.service.MonitoringService;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitVO;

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

@Controller
@RequestMapping("/admin/partnerGroup")
public class PartnerGroupController {
	
	private static final Logger LOG = LoggerFactory.getLogger(PartnerGroupController.class);
	
	/**
	 * Prefix for every view name resolved here; handlers append "/" and a page name, e.g.
	 * "web/admin/partnerGroup/partnerGroupPop".
	 */
	private static String WEB_PRIFIX_URL = "web/admin/partnerGroup";
	
	@Autowired
	private MessageSource messageSource;
	
	@Autowired
	private PartnerGroupService partnerGroupService;
	
	@Autowired
	private CountryinfoService countryinfoService;
	
	@Autowired
	private MonitoringService monitoringService;
	
	/**
	 * Fallback route: a single path segment not claimed by a more specific mapping becomes the
	 * view name, so "/admin/partnerGroup/list" resolves to "web/admin/partnerGroup/list".
	 */
	@RequestMapping("/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {
		mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/").append(jspPage).toString());
		
		return mv;
	}

	@RequestMapping("/partnerGroup")
	public ModelAndView partnerGroup(ModelAndView mv, CountryinfoVO countryinfoVO) throws WebException {
		try {
			// Country combo data for the search screen; the bound CountryinfoVO carries whatever
			// request parameters match its properties.
			mv.addObject("countryList", countryinfoService.selectCountryinfoListForCombo(countryinfoVO));
			
			mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/partnerGroup").toString());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return mv;
	}
	
	/**
	 * Create popup: no "data" entry is added, so the view receives only the ifGrpList and
	 * countryList entries.
	 */
	@RequestMapping("/createPartnerGroupPop")
	public ModelAndView createPartnerGroupPop(BusinessUnitVO businessUnitVO, CountryinfoVO countryinfoVO, ModelAndView mv) throws WebException {
		try {
			mv.addObject("ifGrpList", partnerGroupService.selectIfGrpBusiUnitList(businessUnitVO));
			mv.addObject("countryList", countryinfoService.selectCountryinfoListForCombo(countryinfoVO));
			
			mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/partnerGroupPop").toString());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return mv;
	}
	
	@RequestMapping("/detailPartnerGroupPop")
	public ModelAndView detailPartnerGroupPop(@RequestBody PartnerGroupVO partnerGroupVO, BusinessUnitReqVO businessUnitReqVO, CountryinfoVO countryinfoVO, ModelAndView mv) throws WebException {
		try {
			// The group id is placed in the userId field and the type code is fixed to "P" before
			// selectUserBusinessUnitList runs; its result fills the same ifGrpList slot that the
			// create popup fills from partnerGroupService.
			businessUnitReqVO.setUserId(partnerGroupVO.getPtnrGrpId());
			businessUnitReqVO.setBusiUnitTypeCd("P");
			
			mv.addObject("ifGrpList", monitoringService.selectUserBusinessUnitList(businessUnitReqVO));
			mv.addObject("countryList", countryinfoService.selectCountryinfoListForCombo(countryinfoVO));
			// The posted group is passed back unchanged as "data", and the view is the same one
			// the create popup uses.
			mv.addObject("data", partnerGroupVO);
			
			mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/partnerGroupPop").toString());
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return mv;
	}
	
	@RequestMapping("/selectPartnerGroupList")
	@ResponseBody
	public Map<String, Object> selectPartnerGroupList(@RequestBody PartnerGroupVO partnerGroupVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// The count runs first on the same VO so that totalCnt is set before the list query.
			// The VO is then returned under "cnt", giving the client the total alongside any
			// paging fields it sent. If the count query yields no row, cnt is null, and the
			// resulting NullPointerException is wrapped as a WebException below.
			PartnerGroupVO cnt = partnerGroupService.selectPartnerGroupListCnt(partnerGroupVO);
			partnerGroupVO.setTotalCnt(cnt.getTotalCnt());
			
			result.put("data", partnerGroupService.selectPartnerGroupList(partnerGroupVO));
			result.put("cnt", partnerGroupVO);
		} catch (WebException e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	@RequestMapping("/selectPartnerGroup")
	@ResponseBody
	public Map<String, Object> selectPartnerGroup(@RequestBody PartnerGroupVO partnerGroupVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// The enabled and disabled partner lists are both read with the same VO and returned
			// in one response.
			result.put("enablePartnerList", partnerGroupService.selectEnablePartnerGroupPtnrList(partnerGroupVO));
			result.put("disablePartnerList", partnerGroupService.selectDisablePartnerGroupPtnrList(partnerGroupVO));
		} catch (WebException e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	@RequestMapping("selectPartnerList")
	@ResponseBody
	public Map<String, Object> selectPartnerList(@RequestBody PartnerGroupVO partnerGroupVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// Runs the same disabled-list query as selectPartnerGroup, without the enabled list.
			result.put("disablePartnerList", partnerGroupService.selectDisablePartnerGroupPtnrList(partnerGroupVO));
		} catch (WebException e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	@RequestMapping("/savePartnerGroup")
	@ResponseBody
	public Map<String, Object> savePartnerGroup(@RequestBody PartnerGroupVO partnerGroupVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// The service's count decides the response. A value of 1 or 2 is returned as is, and 0
			// also adds the localized title.text.0095 message. Any other value, e.g. 3 or -1,
			// throws a bare Exception that the catch below turns into a WebException.
			int cnt = partnerGroupService.savePartnerGroup(partnerGroupVO);
			if(cnt == 1 || cnt == 2) {
				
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
	
	@RequestMapping("/deletePartnerGroup")
	@ResponseBody
	public Map<String, Object> deletePartnerGroup(@RequestBody PartnerGroupVO partnerGroupVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			int cnt = partnerGroupService.deletePartnerGroup(partnerGroupVO);
			// A delete is reported only when exactly one row is affected. A count of 0 returns the
			// title.text.0095 message, and any other count, e.g. 2, ends in a WebException.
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
	
	@RequestMapping("/insertEnablePartner")
	@ResponseBody
	public Map<String, Object> insertEnablePartner(@RequestBody List<PartnerGroupPtnrVO> partnerGroupPtnrVOList) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// Passes "Y" as the flag for the whole posted list. The response is an empty map, so
			// the client learns of success only from the absence of an error.
			partnerGroupService.savePartnerGroupPtnrList(partnerGroupPtnrVOList, "Y");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
	
	@RequestMapping("/deleteEnablePartner")
	@ResponseBody
	public Map<String, Object> deleteEnablePartner(@RequestBody List<PartnerGroupPtnrVO> partnerGroupPtnrVOList) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// Same service call as insertEnablePartner, but with the flag "N".
			partnerGroupService.savePartnerGroupPtnrList(partnerGroupPtnrVOList, "N");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}
}
