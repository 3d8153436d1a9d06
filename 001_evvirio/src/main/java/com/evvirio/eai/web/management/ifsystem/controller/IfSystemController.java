/*
 * Serves the I/F system management screens: some endpoints render popup views, and the JSON
 * endpoints read and write systems, adapters, auth info, managers and header mappings through
 * IfSystemService. Saving, enabling, disabling or deleting an adapter also sends its bean script
 * to every cluster member through the Hazelcast register executor. If any member fails, the
 * opposite command is sent to roll the change back. After an enabling deployment succeeds, the
 * adapter is health-checked by its type, and the check's "result" code decides the reply. Most
 * JSON endpoints log failures and rethrow them as WebException with code "0101", or "9999" for
 * some non-SQL failures.
 */
package com.evvirio.eai.web.management.ifsystem.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.monitoring.AdapterHealthChecker;
import com.evvirio.eai.server.service.register.HazelCastExcutorForRegister;
import com.evvirio.eai.server.service.register.handler.vo.SpringBeanRegisterVO;
import com.evvirio.eai.web.admin.partner.service.PartnerService;
import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.common.DefaultVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;
import com.evvirio.eai.web.management.ifsystem.vo.AuthInfoVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfHeaderMappingVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfSystemVO;
import com.evvirio.eai.web.management.ifsystem.vo.ManagerVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class IfSystemController{

	private static final Logger LOG = LoggerFactory.getLogger(IfSystemController.class);

	/**
	 * Every view name is this prefix plus a page name, so all popups and pages resolve under
	 * web/management/ifsystem/.
	 */
	private static String WEB_PRIFIX_URL = "web/management/ifsystem/";

	/**
	 * Values written to the "resultYn" key of JSON replies: "Y" when the operation affected at
	 * least one row or passed its checks, "N" otherwise.
	 */
	private static final String RESULT_Y = "Y";
	private static final String RESULT_N = "N";
	private static final String DEPLOY_SUCCESS = "Y";
	private static final String DEPLOY_FAILURE = "N";
	/**
	 * Paired with RESULT_NO_DATA as the "resultMsg" for count-based replies: a count above zero
	 * gives this text, a count of zero gives the no-data text.
	 */
	private static final String RESULT_SUCCESS = "Success";
	private static final String RESULT_NO_DATA = "There is no data to process.";
	private static final String ADAPTER_STATUS_NORMAL = "A"; // 정상
	private static final String ADAPTER_STATUS_ERROR = "E";// 오류


	/**
	 * Used only through deployAdapter, which sends MODIFY or DELETE commands for an adapter bean
	 * to all cluster members and collects one result map per member.
	 */
	@Autowired
	private HazelCastExcutorForRegister hazelCastExcutorForRegister;

	@Autowired
	private PartnerService partnerService;

	@Autowired
	private IfSystemService ifSystemService;

	/**
	 * Holds one health-check handler per adapter family; updateAdapterStatus(AdapterSaveVO) picks
	 * the handler from the adapter type prefix.
	 */
	@Autowired
	private AdapterHealthChecker adapterHealthChecker;

	/**
	 * Resolves message codes such as "10002" and "statement.text.0017" in the locale of the
	 * current request, read through LocaleContextHolder.
	 */
	@Autowired
	private MessageSource messageSource;

	/**
	 * Taken from the enc.key property and set on the VO before the adapter-list, manager-list,
	 * manager-insert and manager-update service calls.
	 */
	@Value("${enc.key}")
	private String encKey;

	/**
	 * Taken from the jwt.token.issue.url property; getSecretInfo returns it unchanged as
	 * "tokenIssueUrl".
	 */
	@Value("${jwt.token.issue.url}")
	private String jwtTokenIssueUrl;

	@RequestMapping("/management/ifsystem/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {
		// Keeps the page name a single segment under the prefix. For example, "ifSystemList"
		// becomes web/management/ifsystem/ifSystemList, but "../admin", "a/b", "a\b" or "c:x"
		// throws IllegalArgumentException before any view is set.
		if (StringUtils.isEmpty(jspPage) || jspPage.contains("..") || jspPage.contains("/") || jspPage.contains("\\")
			|| jspPage.contains(":")) {
			throw new IllegalArgumentException("Invalid page name");
		}
		mv.setViewName(WEB_PRIFIX_URL+jspPage);
		return mv;
	}

	/**
	 * For this path Spring chooses this literal mapping over the {jspPage} pattern. The request
	 * body must bind to IfSystemVO, but it is not added to the model.
	 */
	@RequestMapping("/management/ifsystem/createIfSystemPop")
	public ModelAndView ifSystemCreatePop(ModelAndView mv, @RequestBody IfSystemVO vo) throws Exception {
		mv.setViewName(WEB_PRIFIX_URL+"ifSystemCreatePop");
		return mv;
	}

	@RequestMapping("/management/ifsystem/detailIfSystemPop")
	public ModelAndView ifSystemDetailPop(ModelAndView mv, @RequestBody IfSystemVO vo) throws Exception {
		// A PartnerVO carrying only the group code of the posted system selects the partners of
		// that I/F group for the detail popup.
		PartnerVO partnerVO = new PartnerVO();
		partnerVO.setIfGrpCd(vo.getIfGrpCd());
		mv.addObject("data", vo);
		mv.addObject("ptnrList", partnerService.selectPartnerListByIfGrpCd(partnerVO));
		mv.setViewName(WEB_PRIFIX_URL+"ifSystemDetailPop");
		return mv;
	}

	@RequestMapping("/management/ifsystem/createAdapterPop")
	public ModelAndView adapterCreatePop(ModelAndView mv, @RequestBody AdapterVO adapterVO) {
		mv.addObject("data", adapterVO);
		mv.setViewName(WEB_PRIFIX_URL+"adapterCreatePop");
		return mv;
	}

	@RequestMapping("/management/ifsystem/detailAdapterPop")
	public ModelAndView adapterDetailPop(ModelAndView mv, @RequestBody AdapterSaveVO adapterSaveVO) throws Exception {
		// The stored adapter row is reloaded, and its bean script is copied onto the request VO
		// before that VO is passed to selectAdapterParamList. The model gets the stored row, not
		// the posted one.
		AdapterSaveVO vo = ifSystemService.selectAdapterInfo(adapterSaveVO);
		adapterSaveVO.setBeanScript(vo.getBeanScript());
		mv.addObject("params", ifSystemService.selectAdapterParamList(adapterSaveVO));
		mv.addObject("data", vo);
		mv.addObject("sysList", ifSystemService.selectIfSystemListCombo());
		mv.setViewName(WEB_PRIFIX_URL+"adapterDetailPop");
		return mv;
	}

	@RequestMapping("/management/ifsystem/createAuthInfoPop")
	public ModelAndView authInfoCreatePop(ModelAndView mv, @RequestBody AuthInfoVO authInfoVO) {
		mv.addObject("data", authInfoVO);
		mv.setViewName(WEB_PRIFIX_URL+"authInfoCreatePop");
		return mv;
	}

	@RequestMapping("/management/ifsystem/detailAuthInfoPop")
	public ModelAndView authInfoDetailPop(ModelAndView mv, @RequestBody AuthInfoVO authInfoVO) throws Exception {
		mv.addObject("data", authInfoVO);
		mv.setViewName(WEB_PRIFIX_URL+"authInfoDetailPop");
		return mv;
	}

	@RequestMapping("/management/ifsystem/createMngrInfoPop")
	public ModelAndView mngrInfoCreatePop(ModelAndView mv, @RequestBody ManagerVO managerVO) {
		mv.addObject("data", managerVO);
		mv.setViewName(WEB_PRIFIX_URL+"mngrInfoCreatePop");
		return mv;
	}

	@RequestMapping("/management/ifsystem/detailMngrInfoPop")
	public ModelAndView mngrInfoDetailPop(ModelAndView mv, @RequestBody ManagerVO managerVO) throws Exception {
		mv.addObject("data", managerVO);
		mv.setViewName(WEB_PRIFIX_URL+"mngrInfoDetailPop");
		return mv;
	}


	/**
	 * 시크릿 정보를 취득한다.
	 *
	 * @param request - HttpServletRequest
	 * @param session - HttpSession
	 * @param param - 파라미터맵
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/getSecretInfo")
	public Map<String, Object> getSecretInfo(HttpServletRequest request, HttpSession session, @RequestParam Map<String, Object> param)
			throws Exception {
		// Each call produces a fresh random client id and secret pair from CommonUtils; nothing is
		// saved here, so the pair only lasts if the screen later submits it through saveAuthInfo.
		Map<String, Object> resultMap = new HashMap<>();
		resultMap.put("authInfoMap", CommonUtils.getRandomClientIdSecret());
		resultMap.put("tokenIssueUrl", jwtTokenIssueUrl);
		return resultMap;
	}

	/**
	 * I/F 시스템 정보를 저장한다.
	 *
	 * @param request - HttpServletRequest
	 * @param session - HttpSession
	 * @param ifSystemVO - I/F 시스템 정보 VO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/saveIfSystem")
	public Map<String, Object> saveIfSystemInfo(HttpServletRequest request, HttpSession session, @RequestBody IfSystemVO ifSystemVO)
			throws Exception {
		Map<String, Object> resultMap = new HashMap<>();
		int cnt = 0;
		try {
			// A systemNo above zero marks an existing row and is updated. Zero or a negative
			// number means a new row, so a systemNo of 0 goes to insertIfSystem.
			if (ifSystemVO.getSystemNo() > 0) {
				cnt = ifSystemService.updateIfSystem(ifSystemVO);
			} else {
				cnt = ifSystemService.insertIfSystem(ifSystemVO);
			}
			// A count of zero from either call yields resultYn "N" with the no-data message, not
			// an error.
			resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
			resultMap.put("resultMsg", cnt > 0 ? RESULT_SUCCESS : RESULT_NO_DATA);
			return resultMap;
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			resultMap.put("resultMsg", se.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> saveIfSystemInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
			resultMap.put("resultMsg", e.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}

	/**
	 * I/F 그룹에 속한 파트너 조회.
	 *
	 * @param request
	 * @param session
	 * @param partnerVO(화면에서 선택한 I/F 그룹 정보를 기준으로 파트너 조회)
	 * @return Map
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/selectPartnerListByIfGrpCd")
	public Map<String, Object> selectPartnerListByIfGrpCd(HttpServletRequest request, HttpSession session, @RequestBody PartnerVO partnerVO) throws Exception {
		Map<String, Object> resultMap = new HashMap<>();
		try {
			// The partners come from the group code the screen posted in partnerVO. On success
			// resultYn is always "Y", even when the list is empty.
			resultMap.put("ptnrList", partnerService.selectPartnerListByIfGrpCd(partnerVO));
			resultMap.put("resultYn", RESULT_Y);
			return resultMap;
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> saveIfSystemInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}

	}

	/**
	 * I/F system에 맵핑된 adaptor 정보 조회
	 *
	 * @param adapterVO
	 * @return List
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/selectAdapterListBySystem")
	public List<AdapterVO> selectAdapterListBySystem(HttpServletRequest request, HttpSession session, @RequestBody AdapterVO adapterVO) throws Exception {
		try {
			// The key must be set on the VO before the query, because the service receives only
			// this VO.
			adapterVO.setEncKey(encKey);
			List<AdapterVO> list = ifSystemService.selectAdapterListBySystem(adapterVO);
			return list;
		} catch (SQLException se) {
			LOG.error("[IfSystemController] >> selectAdapterListBySystem :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> selectAdapterListBySystem :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}

	/**
	 * I/F system에 맵핑된 담당자 정보 조회
	 *
	 * @param request
	 * @param session
	 * @param managerVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/selectSystemMgrListBySystem")
	public List<ManagerVO> selectSystemMgrListBySystem(HttpServletRequest request, HttpSession session, @RequestBody ManagerVO managerVO)
			throws Exception {
		try {
			// As in the adapter list, the key is set on the VO before the service call.
			managerVO.setEncKey(encKey);
			List<ManagerVO> list = ifSystemService.selectSystemMgrListBySystem(managerVO);
			return list;
		} catch (SQLException se) {
			LOG.error("[IfSystemController] >> selectSystemMgrListBySystem :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> selectSystemMgrListBySystem :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}

	/**
	 * I/F system에 맵핑된 담당자 정보 조회
	 *
	 * @param request
	 * @param session
	 * @param managerVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/selectManagerListBySystem")
	public List<ManagerVO> selectManagerListBySystem(HttpServletRequest request, HttpSession session, @RequestBody ManagerVO managerVO)
			throws Exception {
		try {
			// This is the same pattern as selectSystemMgrListBySystem but calls a different
			// service query, selectManagerListBySystem.
			managerVO.setEncKey(encKey);
			List<ManagerVO> list = ifSystemService.selectManagerListBySystem(managerVO);
			return list;
		} catch (SQLException se) {
			LOG.error("[IfSystemController] >> selectManagerListBySystem :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> selectManagerListBySystem :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}

	/**
	 * I/F system에 맵핑된 adaptor 정보 저장 및 배포
	 *
	 * @param request
	 * @param session
	 * @param adapterSaveVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping({ "/management/ifsystem/saveAdapter", "/management/devobj/adapter/saveAdapter" })
	public Map<String, Object> saveAdapterInfo(HttpServletRequest request, HttpSession session, @RequestBody AdapterSaveVO adapterSaveVO)
			throws Exception {
		Map<String, Object> resultMap = new HashMap<>();
		try {
			// adapterNo follows the same rule as systemNo: above zero means update the adapter and
			// its params, otherwise insert them.
			if (adapterSaveVO.getAdapterNo() > 0) {
				ifSystemService.updateAdapterInfoAndParamInfo(adapterSaveVO);
			} else {
				ifSystemService.insertAdapterInfoAndParamInfo(adapterSaveVO);
			}

			// The deployment inputs come from the posted VO, so the bean script deployed is the
			// one just saved.
			String bean_xml = adapterSaveVO.getBeanScript();
			String bean_desc = adapterSaveVO.getAdapterDescr();
			String bean_type = adapterSaveVO.getAdapterTypeCd();
			String bean_id = adapterSaveVO.getBeanId();
			boolean deployStatus = true;

			boolean status = true;
			// Deployment runs only when there is a bean script and the adapter is enabled.
			// Otherwise the save is database-only, and resultYn is "Y" with no message.
			if (!StringUtils.isEmpty(bean_xml) && "Y".equals(adapterSaveVO.getUseYn())) {

				// 저장 후 유즈여부 Y 면 배포하고 배포 실패시 배포취소 하도록
				deployStatus = deployAdapter(deployStatus, SpringBeanRegisterVO.COMMAND.MODIFY, bean_type, bean_xml, bean_id, bean_desc);

				// 배포성공 시 등록, 실패 시 배포 삭제
				adapterSaveVO.setUseYn(deployStatus ? "Y" : "N");
				// The stored useYn follows the deployment outcome: a failed MODIFY is saved as
				// "N", so the row never stays enabled without a deployed bean.
				ifSystemService.updateAdapterUseYn(adapterSaveVO);

				LOG.debug("\n Total deployStatus : {}", deployStatus);

				// After a failed MODIFY some members may still hold the new bean, so a DELETE is
				// sent to every member. Its own result is not checked, and the reply already says
				// "N".
				if (!deployStatus) {
					LOG.debug("\n 배포실패 : {}", deployStatus);
					String failMsg =
						messageSource.getMessage("statement.text.0017", new String[] { "adapter" }, LocaleContextHolder.getLocale());
					failMsg = messageSource.getMessage("statement.text.0050", new String[] { "adapter" }, LocaleContextHolder.getLocale());
					resultMap.put("resultYn", deployStatus ? RESULT_Y : RESULT_N);
					resultMap.put("resultMsg", deployStatus ? RESULT_SUCCESS : failMsg);
					deployAdapter(deployStatus, SpringBeanRegisterVO.COMMAND.DELETE, bean_type, bean_xml, bean_id, bean_desc);
					LOG.debug("\n 배포취소 요청 : {}", deployStatus);
				} else {
					LOG.debug("\n 배포성공 : {}", deployStatus);
					// 상태 체크
					resultMap = updateAdapterStatus(adapterSaveVO);
					LOG.debug("\n 상태체크 : {}", resultMap.get("result"));

					String succMsg =
						messageSource.getMessage("statement.text.0017", new String[] { "adapter" }, LocaleContextHolder.getLocale());

					String failMsg =
						messageSource.getMessage("statement.text.0049", new String[] { "adapter" }, LocaleContextHolder.getLocale());

					// Success requires result "A". For example, result "E" with errorMsg "timeout"
					// gives resultYn "N" and the 0049 message followed by " <br>timeout". An empty
					// map from an unknown adapter type also gives "N", because its "result" is
					// null.
					resultMap.put("resultYn", ADAPTER_STATUS_NORMAL.equals(resultMap.get("result")) ? RESULT_Y : RESULT_N);
					resultMap.put("resultMsg",
						ADAPTER_STATUS_NORMAL.equals(resultMap.get("result")) ? succMsg : failMsg + " <br>" + resultMap.get("errorMsg"));
				}
			} else {
				LOG.debug("\n bean_xml 이 없거나, Disable 상태인경우");
				resultMap.put("resultYn", RESULT_Y);
			}
			// The VO is returned with its useYn as finally saved, so the screen can show whether
			// the adapter stayed enabled.
			resultMap.put("adapter", adapterSaveVO);

			return resultMap;
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			resultMap.put("resultYn", RESULT_N);
			resultMap.put("resultMsg", "0101");
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> saveAdapterInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
			resultMap.put("resultYn", RESULT_N);
			resultMap.put("resultMsg", "9999");
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}

	/**
	 * Adapter 삭제
	 *
	 * @param adapterSaveVO - 삭제할 어댑터 정보 VO
	 * @return 삭제 성공 여부에 따른 Map
	 * @throws Exception 웹 오류
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/deleteAdapter")
	public Map<String, Object> deleteAdapter(HttpServletRequest request, HttpSession session, @RequestBody AdapterSaveVO adapterSaveVO)
			throws Exception {
		Map<String, Object> result = new HashMap<>();
		try {
			// The bean script, type, id and description used for undeploying come from the stored
			// row, not from the request body.
			adapterSaveVO.init();
			AdapterSaveVO vo = ifSystemService.selectAdapterInfo(adapterSaveVO);
			String bean_xml = vo.getBeanScript();
			String bean_desc = vo.getAdapterDescr();
			String bean_type = vo.getAdapterTypeCd();
			String bean_id = vo.getBeanId();
			boolean status = true;
			// Without a stored script nothing was deployed, so status stays true and the rows are
			// deleted directly.
			if (!StringUtils.isEmpty(bean_xml)) {
				status = deployAdapter(status, SpringBeanRegisterVO.COMMAND.DELETE, bean_type, bean_xml, bean_id, bean_desc);
			}
			// The adapter and param rows are deleted only after no member reported "fail" for the
			// DELETE command.
			if (status) {
				ifSystemService.deleteAdapterInfoAndParamInfo(adapterSaveVO);

				result.put("resultYn", RESULT_Y);
				result.put("resultMsg", messageSource.getMessage("statement.text.0027", new String[] {}, LocaleContextHolder.getLocale()));
			} else {
				// 배포 해제 실패 시 다시 배포한다.
				deployAdapter(status, SpringBeanRegisterVO.COMMAND.MODIFY, bean_type, bean_xml, bean_id, bean_desc);
				// After a failed undeploy a MODIFY is sent to restore the bean on members that
				// removed it. The rows are kept and the 0031 message is returned.
				result.put("resultYn", RESULT_N);
				result.put("resultMsg", messageSource.getMessage("statement.text.0031", new String[] {}, LocaleContextHolder.getLocale()));
			}

			return result;
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> saveAdapterInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}

	/**
	 * 어댑터 상태 점검
	 *
	 * @param request
	 * @param session
	 * @param adapterSaveVO
	 * @return 상태 점검 결과 Map
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping({ "/management/ifsystem/updateAdapterStatus", "/management/devobj/adapter/updateAdapterStatus" })
	public Map<String, Object> updateAdapterStatus(HttpServletRequest request, HttpSession session, @RequestBody AdapterSaveVO adapterSaveVO)
			throws Exception {
		Map<String, Object> resultMap = new HashMap<>();

		try {

			// A disabled adapter is not health-checked; its status code is cleared to "" and
			// saved.
			if (RESULT_N.equals(adapterSaveVO.getUseYn())) {
				adapterSaveVO.setAdapterStatCd("");
				ifSystemService.updateAdapterStatChange(adapterSaveVO);
			} else {
				// Any exception escaping the health check is handled here by clearing the status
				// code, so the endpoint still replies instead of failing.
				try {
					resultMap = updateAdapterStatus(adapterSaveVO);
				} catch (Exception e) {
					adapterSaveVO.setAdapterStatCd("");
					ifSystemService.updateAdapterStatChange(adapterSaveVO);
				}
			}

			// resultYn is "Y" whenever nothing reaches the outer catch, even when the check
			// returned "E". The check outcome is reported separately under "result".
			resultMap.put("resultYn", RESULT_Y);
			return resultMap;
		} catch (SQLException se) {
			LOG.error("[IfSystemController] >> updateAdapterStatus :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> updateAdapterStatus :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}

	}

	/**
	 * 차단, 차단해제
	 *
	 * @param request
	 * @param session
	 * @param adapterSaveVO
	 * @return success(Y) or fail(N)
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping({ "/management/ifsystem/updateAdapterStatChange", "/management/devobj/adapter/updateAdapterStatChange" })
	public Map<String, Object> updateAdapterStatChange(HttpServletRequest request, HttpSession session, @RequestBody AdapterSaveVO adapterSaveVO)
			throws Exception {

		// This endpoint has no try/catch, so service and deployment exceptions reach the caller as
		// thrown instead of wrapped in WebException.
		Map<String, Object> resultMap = new HashMap<>();

		// Only the bean script is taken from the stored row; type, bean id, description and useYn
		// come from the posted body.
		adapterSaveVO.init();
		AdapterSaveVO vo = ifSystemService.selectAdapterInfo(adapterSaveVO);
		adapterSaveVO.setBeanScript(vo.getBeanScript());

		boolean deployStatus = true;
		// Only an empty useYn skips all work. A null or other value passes this test, and with a
		// script it takes the success path below, clearing the status code without deploying.
		if (!"".equals(adapterSaveVO.getUseYn())) {
			String bean_xml = adapterSaveVO.getBeanScript();
			String bean_desc = adapterSaveVO.getAdapterDescr();
			String bean_type = adapterSaveVO.getAdapterTypeCd();
			String bean_id = adapterSaveVO.getBeanId();

			// Without a stored script nothing is deployed or updated, and the reply holds only the
			// adapter.
			if (!StringUtils.isEmpty(bean_xml)) {
				// Enabling sends MODIFY and disabling sends DELETE to every member; deployStatus
				// turns false if any member reports "fail".
				if ("Y".equals(adapterSaveVO.getUseYn())) {
					deployStatus = deployAdapter(deployStatus, SpringBeanRegisterVO.COMMAND.MODIFY, bean_type, bean_xml, bean_id, bean_desc);
				} else if ("N".equals(adapterSaveVO.getUseYn())) {
					deployStatus = deployAdapter(deployStatus, SpringBeanRegisterVO.COMMAND.DELETE, bean_type, bean_xml, bean_id, bean_desc);
				}

				LOG.debug("[Eable/Disable] Total deployStatus  : {}", deployStatus);
				resultMap.put("resultYn", deployStatus ? RESULT_Y : RESULT_N);
				// On failure the opposite command is sent to every member to reverse any partial
				// effect, and no database row is updated on this path.
				if (!deployStatus) {
					resultMap.put("resultMsg", messageSource.getMessage("statement.text.0018", new String[] { "adapter" }, LocaleContextHolder.getLocale()));
					if ("Y".equals(adapterSaveVO.getUseYn())) {
						deployAdapter(deployStatus, SpringBeanRegisterVO.COMMAND.DELETE, bean_type, bean_xml, bean_id, bean_desc);
						adapterSaveVO.setUseYn("Y");
					} else {
						deployAdapter(deployStatus, SpringBeanRegisterVO.COMMAND.MODIFY, bean_type, bean_xml, bean_id, bean_desc);
						adapterSaveVO.setUseYn("N");
					}
				} else {
					resultMap.put("resultMsg", messageSource.getMessage("statement.text.0017", new String[] { "adapter" }, LocaleContextHolder.getLocale()));
					// 상태 정보를 갱신 한다.
					if ("Y".equals(adapterSaveVO.getUseYn())) {
						// The health-check map replaces resultMap, which drops the resultYn and
						// resultMsg written just above. They are rebuilt from "result" below,
						// where "A" gives "Y" and any other value gives "N" with the error text.
						resultMap = updateAdapterStatus(adapterSaveVO);

						String succMsg =
							messageSource.getMessage("statement.text.0017", new String[] { "adapter" }, LocaleContextHolder.getLocale());
						String failMsg =
							messageSource.getMessage("statement.text.0049", new String[] { "adapter" }, LocaleContextHolder.getLocale());
						resultMap.put("resultYn", ADAPTER_STATUS_NORMAL.equals(resultMap.get("result")) ? RESULT_Y : RESULT_N);
						resultMap.put("resultMsg",
							ADAPTER_STATUS_NORMAL.equals(resultMap.get("result")) ? succMsg : failMsg + " <br>" + resultMap.get("errorMsg"));
						// useYn "Y" is saved after the check, whatever status the check found.
						ifSystemService.updateAdapterUseYn(adapterSaveVO);
					} else {
						// After a successful DELETE the status code is cleared and saved, the same
						// way as for a disabled adapter in updateAdapterStatus.
						adapterSaveVO.setAdapterStatCd("");
						ifSystemService.updateAdapterStatChange(adapterSaveVO);
					}
				}
			}
		}
		// The key is spelled "apapter" here, unlike the "adapter" key used by saveAdapterInfo.
		resultMap.put("apapter", adapterSaveVO);
		return resultMap;
	}

	/**
	 * Adapter에 맵핑된 Param 정보 조회
	 *
	 * @param request
	 * @param session
	 * @param adapterVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping({ "/management/ifsystem/selectTemplateAdapterParamList", "/management/devobj/adapter/selectTemplateAdapterParamList" })
	public List<AdapterParamsVO> selectTemplateAdapterParamList(HttpServletRequest request, HttpSession session, @RequestBody AdapterVO adapterVO)
			throws Exception {
		try {
			// The posted AdapterVO is passed to the service unchanged; unlike the other list
			// queries, no key is set on it.
			List<AdapterParamsVO> list = ifSystemService.selectTemplateAdapterParamList(adapterVO);
			return list;
		} catch (SQLException se) {
			LOG.error("[IfSystemController] >> selectTemplateAdapterParamList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> selectTemplateAdapterParamList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}

	/**
	 * I/F 시스템 정보를 삭제한다.
	 *
	 * @param request - HttpServletRequest
	 * @param session - HttpSession
	 * @param ifSystemVO - I/F 시스템 정보 VO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/deleteIfSystem")
	public Map<String, Object> deleteIfSystem(HttpServletRequest request, HttpSession session, @RequestBody IfSystemVO ifSystemVO)
			throws Exception {
		Map<String, Object> resultMap = new HashMap<>();
		// resultYn starts as "N" so that the map holds a definite value before the delete runs.
		resultMap.put("resultYn", RESULT_N);
		try {
			// The session must hold a UserInfoVO under "userInfo"; its user id is recorded as the
			// updater of the deleted system.
			UserInfoVO userInfoVO = (UserInfoVO)session.getAttribute("userInfo");
			ifSystemVO.setUpdtUserId(userInfoVO.getUserId());
			int cnt = ifSystemService.deleteIfSystem(ifSystemVO);
			// One or more deleted rows gives "Y" with the 0035 message; zero rows gives "N", and
			// the message is replaced by 0048.
			resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
			resultMap.put("resultMsg", messageSource.getMessage("statement.text.0035", new String[] { "I/F System" }, LocaleContextHolder.getLocale()));
			if (cnt == 0) {
				resultMap.put("resultMsg", messageSource.getMessage("statement.text.0048", new String[] {}, LocaleContextHolder.getLocale()));
			}
			return resultMap;
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			resultMap.put("resultMsg", se.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		}
	}

	/**
	 * 인증 정보 조회
	 *
	 * @param request
	 * @param session
	 * @param authInfoVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/selectAuthInfoListBySystem")
	public List<AuthInfoVO> selectAuthInfoListBySystem(HttpServletRequest request, HttpSession session, @RequestBody AuthInfoVO authInfoVO)
			throws Exception {
		try {
			List<AuthInfoVO> list = ifSystemService.selectAuthInfoListBySystem(authInfoVO);
			return list;
		} catch (SQLException se) {
			LOG.error("[IfSystemController] >> selectAuthInfoListBySystem :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> selectAuthInfoListBySystem :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}

	/**
	 * 인증 정보 저장
	 *
	 * @param request
	 * @param session
	 * @param authInfoVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/saveAuthInfo")
	public Map<String, Object> saveAuthInfo(HttpServletRequest request, HttpSession session, @RequestBody AuthInfoVO authInfoVO) throws Exception {
		Map<String, Object> resultMap = new HashMap<>();
		try {

			// On INSERT, an inbound ("IB") entry with a non-empty user id is refused when
			// selectAuthInfoUserIdCnt finds that id already in use. Other directions and empty ids
			// skip the check.
			if ("INSERT".equals(authInfoVO.getActFlag())) {
				if ("IB".equals(authInfoVO.getConDirectTypeCd()) && !"".equals(authInfoVO.getUserId())
					&& ifSystemService.selectAuthInfoUserIdCnt(authInfoVO) > 0) {
					resultMap.put("resultYn", RESULT_N);
					resultMap.put("resultMsg", messageSource.getMessage("alert.text.0242", new String[] {}, LocaleContextHolder.getLocale()));
					return resultMap;
				}
			} else {
				if ("IB".equals(authInfoVO.getConDirectTypeCd()) && !"".equals(authInfoVO.getUserId())) {
					// On update, the same check is refused only when selectExistAuthInfoCnt
					// returns 0 and the user-id count is positive. For example, an existing count
					// of 1 lets the save go ahead whatever the user-id count is.
					if ((ifSystemService.selectExistAuthInfoCnt(authInfoVO) == 0) && (ifSystemService.selectAuthInfoUserIdCnt(authInfoVO) > 0)) {
						resultMap.put("resultYn", RESULT_N);
						resultMap.put("resultMsg", messageSource.getMessage("alert.text.0242", new String[] {}, LocaleContextHolder.getLocale()));
						return resultMap;
					}
				}
				// An update is done as delete then insert: the old auth row is removed here, and
				// insertAuthInfo below writes the new one.
				ifSystemService.deleteAuthInfo(authInfoVO);
			}

			// Both INSERT and update end with this insert, and its row count alone decides
			// resultYn.
			int cnt = ifSystemService.insertAuthInfo(authInfoVO);
			resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
			return resultMap;
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			// Non-SQL failures use "9999" both as the message and as the code, instead of looking
			// up message "10002".
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException("9999", e, "9999");
		}
	}

	/**
	 * 인증 정보 삭제
	 *
	 * @param request
	 * @param session
	 * @param authInfoVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/deleteAuthInfo")
	public Map<String, Object> deleteAuthInfo(HttpServletRequest request, HttpSession session, @RequestBody AuthInfoVO authInfoVO)
			throws Exception {
		Map<String, Object> resultMap = new HashMap<>();
		try {
			// A delete that matches no row returns "N" with the no-data message, not an error.
			int cnt = ifSystemService.deleteAuthInfo(authInfoVO);
			resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
			resultMap.put("resultMsg", cnt > 0 ? RESULT_SUCCESS : RESULT_NO_DATA);
			return resultMap;
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			resultMap.put("resultMsg", se.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			resultMap.put("resultMsg", e.getMessage());
			throw new WebException("9999", e, "9999");
		}
	}

	/**
	 * system 관리 대상 담당자 등록
	 *
	 * @param request
	 * @param session
	 * @param managerVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/insertSystemChrgr")
	public void insertSystemChrgr(HttpServletRequest request, HttpSession session, @RequestBody List<ManagerVO> managerVO) throws Exception {
		// The whole posted list goes to the service in one call. Without a try/catch, any
		// exception reaches the caller as thrown.
		ifSystemService.insertSystemChrgr(managerVO);
	}

	/**
	 * system 관리대상 담당자 삭제
	 *
	 * @param request
	 * @param session
	 * @param managerVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/deleteSystemChrgr")
	public void deleteSystemChrgr(HttpServletRequest request, HttpSession session, @RequestBody List<ManagerVO> managerVO) throws Exception {
		// Like insertSystemChrgr, this passes the whole list in one call and lets exceptions
		// propagate unwrapped.
		ifSystemService.deleteSystemChrgr(managerVO);
	}

	/**
	 * 담당자 마스터 삭제
	 *
	 * @param request
	 * @param session
	 * @param managerVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/deleteChrgrMast")
	public void deleteChrgrMast(HttpServletRequest request, HttpSession session, @RequestBody List<ManagerVO> managerVO) throws Exception {
		// This also passes the whole list in one call and lets exceptions propagate.
		ifSystemService.deleteChrgrMast(managerVO);
	}

	/**
	 * 담당자 마스터 저장
	 *
	 * @param request
	 * @param session
	 * @param managerVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/insertChrgrMast")
	public Map<String, Object> insertChrgrMast(HttpServletRequest request, HttpSession session, @RequestBody ManagerVO managerVO)
			throws Exception {
		Map<String, Object> resultMap = new HashMap<>();
		try {
			// The key is set before the insert because the service receives only this VO.
			managerVO.setEncKey(encKey);
			int cnt = ifSystemService.insertChrgrMast(managerVO);
			resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
			// The 0032 message is written first and replaced by 0036 when no row was inserted;
			// resultYn follows the same count.
			resultMap.put("resultMsg", messageSource.getMessage("statement.text.0032", new String[] { "Manager" }, LocaleContextHolder.getLocale()));
			if (cnt == 0) {
				resultMap.put("resultMsg", messageSource.getMessage("statement.text.0036", new String[] { "Manager" }, LocaleContextHolder.getLocale()));
			}
			return resultMap;
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			resultMap.put("resultMsg", se.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			resultMap.put("resultMsg", e.getMessage());
			throw new WebException("9999", e, "9999");
		}
	}

	/**
	 * 담당자 마스터 수정
	 *
	 * @param request
	 * @param session
	 * @param managerVO
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/updateChrgrMast")
	public Map<String, Object> updateChrgrMast(HttpServletRequest request, HttpSession session, @RequestBody ManagerVO managerVO)
			throws Exception {
		Map<String, Object> resultMap = new HashMap<>();
		try {
			// The key is set on the VO before the update, as in the insert.
			managerVO.setEncKey(encKey);
			int cnt = ifSystemService.updateChrgrMast(managerVO);
			resultMap.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
			resultMap.put("resultMsg", cnt > 0 ? RESULT_SUCCESS : RESULT_NO_DATA);
			return resultMap;
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			resultMap.put("resultMsg", se.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			resultMap.put("resultMsg", e.getMessage());
			throw new WebException("9999", e, "9999");
		}
	}

	/**
	 * I/F 시스템 그리드 목록
	 *
	 * @param request
	 * @param session
	 * @param ifSystemVO
	 * @return
	 * @throws WebException
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/selectIfSystemList")
	public Map<String, Object> selectIfSystemList(HttpServletRequest request, HttpSession session, @RequestBody IfSystemVO ifSystemVO)
			throws WebException {
		Map<String, Object> resultMap = new HashMap<>();
		try {
			// The page of rows and the total count come from two separate queries with the same
			// VO; the count feeds the pagination block.
			resultMap.put("data", ifSystemService.selectIfSystemList(ifSystemVO));
			resultMap.put("pagination", getPagenation(ifSystemVO, ifSystemService.selectIfSystemListCount(ifSystemVO)));
			return resultMap;
		} catch (SQLException se) {
			LOG.error(CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> selectIfSystemList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}

	/**
	 * 배포하는 메소드. 배포시 status가 fail인 멤버가 있으면 false를 리턴한다.
	 *
	 * @param deployStatus
	 * @param cmnd
	 * @param bean_type
	 * @param bean_xml
	 * @param beanId
	 * @param bean_desc
	 * @return 배포 결과
	 */
	private boolean deployAdapter(boolean deployStatus, SpringBeanRegisterVO.COMMAND cmnd, String bean_type, String bean_xml, String beanId,
			String bean_desc) {
		// 클러스터의 모든 멤버에 bean을 배포한다.
		List<Map<String, Object>> rstMap = hazelCastExcutorForRegister.deployAdapterToClusterdAllMembers(cmnd, bean_type, bean_xml, beanId, bean_desc);
		// 리턴값 체크를 한다.
		for (Map<String, Object> map : rstMap) {
			// Each member's result map must hold command, status, server_id and message, because
			// toString is called on each one, and a missing key throws NullPointerException.
			LOG.debug(" >==command : {}", map.get("command").toString());
			LOG.debug(" >==status : {}", map.get("status").toString());
			LOG.debug(" >==server_id : {}", map.get("server_id").toString());
			LOG.debug(" >==message : {}", map.get("message").toString());
			LOG.debug("=================================================");

			// The first "fail" status, compared case-insensitively, returns false at once.
			// Otherwise the passed-in value comes back unchanged. For example, statuses "success"
			// and "FAIL" give false, and an empty result list returns the argument as is.
			if (map.get("status").toString().equalsIgnoreCase("fail")) {
				deployStatus = false;
				break;
			}
		}
		return deployStatus;
	}

	/**
	 * 어댑터 타입에 맞는 헬스체크로 어댑터 상태를 점검한다.
	 *
	 * @param adapterSaveVO
	 * @return 상태 점검 결과 Map
	 * @throws Exception
	 */
	public Map<String, Object> updateAdapterStatus(AdapterSaveVO adapterSaveVO) throws Exception {
		Map<String, Object> resultMap = new HashMap<>();
		try {
			// The adapter type, bean id, software code and bean script come from the stored row,
			// so a caller only needs to supply the key fields.
			AdapterSaveVO adapter = ifSystemService.selectAdapterInfo(adapterSaveVO);
			adapter.init();
			String system_no = String.valueOf(adapter.getSystemNo());
			String system_adapter_no = String.valueOf(adapter.getAdapterNo());
			String beanId = adapter.getBeanId();
			String adapterType = adapter.getAdapterTypeCd();
			String swCD = adapter.getSwCd();
			String bean_script = adapter.getBeanScript();

			// The handler is chosen by type prefix. JDBC types also pass the software code, HTTP
			// and SOAP types pass the bean script instead of the bean id, and SAP and FTP pass the
			// bean id.
			if (adapterType.startsWith("JDBC")) {
				resultMap = adapterHealthChecker.jdbcTypeHandler(system_no, system_adapter_no, beanId, swCD);
			} else if (adapterType.startsWith("SAP")) {
				resultMap = adapterHealthChecker.sapTypeHandler(system_no, system_adapter_no, beanId);
			} else if (adapterType.startsWith("HTTP") || adapterType.startsWith("SOAP")) {
				resultMap = adapterHealthChecker.httpTypeHandler(system_no, system_adapter_no, bean_script);
			} else if (adapterType.startsWith("FTP")) {
				resultMap = adapterHealthChecker.ftpTypeHandler(system_no, system_adapter_no, beanId);
			} else {
				// For any other type resultMap stays empty, so callers see no "result" key and
				// treat it as not "A".
				LOG.info("[IfSystemController:AdapterHealthChecker] >> updateAdapterStatus(): AdapterType is not exist");
			}
		} catch (Exception e) {
			// A failed check clears the stored status code and returns an empty map. An exception
			// from updateAdapterStatChange itself still propagates.
			LOG.error("[IfSystemController] >> updateAdapterStatus :: Error > " + CommonUtils.getPrintStackTrace(e));
			adapterSaveVO.setAdapterStatCd("");
			ifSystemService.updateAdapterStatChange(adapterSaveVO);
		}

		return resultMap;
	}

	/**
	 * 페이징 정보 세팅
	 *
	 * @param vo DefaultVO
	 * @param totalCnt
	 * @return
	 */
	private Map<String, Object> getPagenation(DefaultVO vo, int totalCnt) {
		Map<String, Object> pagingMap = new HashMap<>();
		pagingMap.put("totalCnt", totalCnt);
		// Only an empty string falls back to the defaults: "" gives pageSize "10" and pageNumber
		// "1", while null passes through as null.
		pagingMap.put("pageSize", "".equals(vo.getPageSize()) ? "10" : vo.getPageSize());
		pagingMap.put("pageNumber", "".equals(vo.getPageNumber()) ? "1" : vo.getPageNumber());
		return pagingMap;
	}

	/**
	 * 웹헤더 매핑 목록
	 *
	 * @param ifHeaderMappingVO - IfHeaderMappingVO
	 * @return List - 웹헤더 매핑 목록
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/selectHeaderMappingList")
	public List<IfHeaderMappingVO> selectHeaderMappingList(@RequestBody IfHeaderMappingVO ifHeaderMappingVO) throws Exception {
		try {
			// The posted VO goes to the service unchanged, and the list is returned as the JSON
			// body.
			List<IfHeaderMappingVO> list = ifSystemService.selectHeaderMappingList(ifHeaderMappingVO);
			return list;
		} catch (SQLException se) {
			LOG.error("[IfSystemController] >> selectHeaderMappingList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> selectHeaderMappingList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}


	/**
	 * 웹헤더 매핑 저장
	 *
	 * @param ifHeaderMappingVO - IfHeaderMappingVO
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/management/ifsystem/insertHeaderMappingList")
	public void insertHeaderMappingList(@RequestBody List<IfHeaderMappingVO> ifHeaderMappingVO) throws Exception {
		try {
			// The whole list is saved in one service call; nothing is returned, so success is an
			// empty response.
			ifSystemService.insertHeaderMappingList(ifHeaderMappingVO);
		} catch (SQLException se) {
			LOG.error("[IfSystemController] >> insertHeaderMappingList :: Error > " + CommonUtils.getPrintStackTrace(se));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), se, "0101");
		} catch (Exception e) {
			LOG.error("[IfSystemController] >> insertHeaderMappingList :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
	}
}
