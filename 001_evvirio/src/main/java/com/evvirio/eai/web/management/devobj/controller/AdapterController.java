/*
 * Serves the adapter management screens and their JSON calls under /management/devobj/adapter.
 * Page handlers fill ModelAndView objects from IfSystemService and return view names below
 * web/management/devobj. The @ResponseBody handlers call AdapterService and return maps keyed by
 * data, pagination, resultYn or resultMsg. The FTP file listing reads the adapter's stored
 * connection parameters, opens an SFtpServer session, lists one directory and disconnects. Every
 * JSON handler logs a caught exception's stack trace and rethrows it as a WebException carrying
 * message code 10002 in the request locale and code 0101.
 */
package com.evvirio.eai.web.management.devobj.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.component.ftp.util.SFtpServer;
import com.evvirio.eai.web.common.DefaultVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.devobj.service.AdapterService;
import com.evvirio.eai.web.management.devobj.vo.AdapterFtpVO;
import com.evvirio.eai.web.management.devobj.vo.SqlExecHistVO;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;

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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * @FileName : AdapterController.java 
 * @설명 : 어댑터 컨트롤러 
 */
@Controller
@RequestMapping("/management/devobj/adapter")
public class AdapterController {

	private static final Logger LOG = LoggerFactory.getLogger(AdapterController.class);
	
	/**
	 * Prefix shared by the view names returned here; goPage appends the validated page name to it.
	 */
	private static String WEB_PRIFIX_URL = "web/management/devobj";
	/**
	 * Values of the resultYn entry in the SQL history responses: Y when the service call
	 * succeeded, N otherwise.
	 */
	private static final String RESULT_Y = "Y";
	private static final String RESULT_N = "N";
	
	@Autowired private AdapterService adapterService;
	@Autowired private IfSystemService ifSystemService;
	/**
	 * Resolves message code 10002 in the request locale for the text of each WebException.
	 */
	@Autowired private MessageSource messageSource; 
	
	/**
	 * @Method Name : goPage
	 * @Method 설명 : 페이지 이동
	 * @param mv
	 * @param jspPage
	 * @return
	 */
	@RequestMapping(value={"/{jspPage}"})
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {
		// Checking the name before building the view keeps it a single segment under the prefix.
		// For example, adapterList becomes web/management/devobj/adapterList, while ../admin or
		// sub/page throw IllegalArgumentException.
		if (!isPageName(jspPage)) {
			throw new IllegalArgumentException("Invalid page name");
		}
		mv.setViewName(WEB_PRIFIX_URL +"/" + jspPage);
		return mv;
	}
	
	/**
	 * 페이지 이름이 WEB_PRIFIX_URL 하위의 단일 이름인지 확인
	 * @param name
	 * @return
	 */
	private static boolean isPageName(String name) {
		// Null or empty names fail, as does any name containing a parent reference or either path
		// separator; no other characters are checked.
		return name != null && !name.isEmpty()
				&& !name.contains("..") && !name.contains("/") && !name.contains("\\");
	}
	
	/**
	 * @Method Name : adapter
	 * @Method 설명 : 어댑터 메인화면
	 * @param mv
	 * @return
	 */
	@RequestMapping(value="/adapter")
	public ModelAndView adapter(ModelAndView mv) {
		// getLanguage gives the bare language code of the request locale, such as ko or en, which
		// the page receives as langCd.
		String langCd = LocaleContextHolder.getLocale().getLanguage();
		mv.addObject("langCd", langCd);
		mv.setViewName("web/management/devobj/adapter");
		return mv;
	}
	
	/**
	 * @Method Name : adapterCreatePop
	 * @Method 설명 : 어댑터 생성 팝업
	 * @param adVO
	 * @param mv
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/createAdapterPop")
	public ModelAndView adapterCreatePop(@RequestBody AdapterVO adVO, ModelAndView mv) throws Exception {
		// The posted AdapterVO is passed back unchanged as data, next to the system list from
		// selectIfSystemListCombo.
		mv.addObject("data", adVO);
		mv.addObject("sysList", ifSystemService.selectIfSystemListCombo());
		mv.setViewName(WEB_PRIFIX_URL +"/" + "adapterCreatePop");
		return mv;
	}
	
	/**
	 * @Method Name : adapterDetailPop
	 * @Method 설명 : 어댑터 상세 팝업
	 * @param adapterSaveVO
	 * @param mv
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/detailAdapterPop")
	public ModelAndView adapterDetailPop(@RequestBody AdapterSaveVO adapterSaveVO, ModelAndView mv) throws Exception {
		// The stored adapter is loaded first and its beanScript is copied onto the request object.
		// The parameter query that follows therefore runs with the stored script, not with
		// whatever the client sent.
		AdapterSaveVO vo = ifSystemService.selectAdapterInfo(adapterSaveVO);
		adapterSaveVO.setBeanScript(vo.getBeanScript());
		mv.addObject("params", ifSystemService.selectAdapterParamList(adapterSaveVO));
		mv.addObject("data", vo);
		mv.addObject("sysList", ifSystemService.selectIfSystemListCombo());
		mv.setViewName(WEB_PRIFIX_URL +"/" + "adapterDetailPop");
		return mv;
	}
	
	
	/**
	 * @Method Name : selectAdapterList
	 * @Method 설명 : 어댑터 리스트 조회
	 * @param adVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/selectAdapterList")
	@ResponseBody
	public Map<String, Object> selectAdapterList( @RequestBody AdapterVO adVO) throws WebException {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		try {
			resultMap.put("data", adapterService.selectAdapterList(adVO));
			// The list and the total count come from two separate service calls on the same
			// criteria; the count feeds getPagenation.
			resultMap.put("pagination", getPagenation(adVO, adapterService.selectAdapterListCnt(adVO)));
		} catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return resultMap;
	}
	
	/**
	 * @Method Name : selectAdapterFtpFileInfo
	 * @Method 설명 : 어댑터 FTP 파일 리스트 조회
	 * @param req
	 * @param session
	 * @param adapterFtpVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/selectAdapterFtpFileInfo", method={RequestMethod.POST})
	@ResponseBody
	public Map<String, Object> selectAdapterFtpFileInfo(HttpServletRequest req, HttpSession session, @RequestBody AdapterFtpVO adapterFtpVO) throws WebException {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
		String homeDir = "";
		
		try {
			
			// The requested directory is kept so it can be echoed back as homeDir next to the
			// listing.
			homeDir = adapterFtpVO.getHomeDir();
			
			// 해당 어뎁터에 해당하는 파라미터 조회
			AdapterVO adapterVO = new AdapterVO();
			adapterVO.setSystemNo(adapterFtpVO.getSystemNo());
			adapterVO.setAdapterNo(adapterFtpVO.getAdapterNo());
			adapterVO.setAdapterTypeCd(adapterFtpVO.getAdapterTypeCd());
			// Only system number, adapter number and adapter type key the lookup. The stored
			// parameters then overwrite the matching connection fields of the request object.
			List<AdapterParamsVO> paramList = adapterService.selectAdapterParamList(adapterVO);
			
			// Parameters are matched by exact name and unknown names are skipped. A name missing
			// from the list leaves that field as the request sent it, and a repeated name keeps
			// its last value.
			for(AdapterParamsVO param : paramList) {
				if("host".equals(param.getParamNm())) {
					adapterFtpVO.setHost(param.getParamVal());
				}else if("port".equals(param.getParamNm())) {
					// A non-numeric port value throws NumberFormatException here, which the outer
					// catch turns into a WebException.
					adapterFtpVO.setPort(Integer.parseInt(param.getParamVal()));
				}else if("user_name".equals(param.getParamNm())) {
					adapterFtpVO.setUserName(param.getParamVal());
				}else if ("password".equals(param.getParamNm())) {
					adapterFtpVO.setPassword(param.getParamVal());
				}else if ("isSFtp".equals(param.getParamNm())) {
					adapterFtpVO.setIsSftp(param.getParamVal());
				}
			}
			
			try {
				// Only the exact string true selects SFTP mode; TRUE, yes or any other value
				// passes false.
				SFtpServer sftp = new SFtpServer(adapterFtpVO.getHost(),adapterFtpVO.getPort(),
						adapterFtpVO.getUserName(), adapterFtpVO.getPassword(), 
						adapterFtpVO.getIsSftp().equals("true") ? true:false);
				
				sftp.connect();
				List<SFtpServer.FtpFileInfo> list;
				// The finally block disconnects after the listing whether list returns or throws,
				// so a failed listing does not leave the session open. A failure inside connect
				// itself never reaches this block.
				try {
					list = sftp.list(adapterFtpVO.getHomeDir());
				} finally {
					sftp.disconnect();
				}
			
				// data holds the FtpFileInfo entries of that one directory only; subdirectories
				// are not walked.
				resultMap.put("data", list);
				resultMap.put("homeDir", homeDir);
				
			}catch(Exception e) {
				LOG.error(CommonUtils.getPrintStackTrace(e));
				throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
			}
		} catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return resultMap;
	}
	
	/**
	 * @Method Name : selectAdapterParamList
	 * @Method 설명 : 어댑터 패러미터 리스트 조회
	 * @param adVO
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/selectAdapterParamList")
	@ResponseBody
	public Map<String, Object> selectAdapterParamList( @RequestBody AdapterVO adVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Returns the parameter rows for the posted adapter under data; nothing else is added
			// on success.
			result.put("data", adapterService.selectAdapterParamList(adVO));
		} catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	/**
	 * @Method Name : insertExecSqlHistory
	 * @Method 설명 : SQL EDITOR 이력 등록
	 * @param vo
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/insertExecSqlHistory")
	@ResponseBody
	public Map<String, Object> insertExecSqlHistory( @RequestBody SqlExecHistVO vo) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		int cnt = 0;
		try {
			cnt = adapterService.insertExecSqlHistory(vo);
			// resultYn is Y only when at least one history row was inserted; a count of 0 yields N
			// and the message Fail!.
			if(cnt > 0) {
				result.put("resultMsg","Success!");
			}else {
				result.put("resultMsg","Fail!");
			}
			result.put("resultYn", cnt > 0 ? RESULT_Y : RESULT_N);
			
		} catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			result.put("resultYn", RESULT_N);
			result.put("resultMsg",e.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	/**
	 * @Method Name : selectExecSqlHistory
	 * @Method 설명 : SQL EDITOR 이력 조회
	 * @param vo
	 * @return
	 * @throws WebException
	 */
	@RequestMapping(value="/selectExecSqlHistory")
	@ResponseBody
	public Map<String, Object> selectExecSqlHistory( @RequestBody SqlExecHistVO vo) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// On success the response carries resultYn Y and the message Success! next to the
			// history rows.
			result.put("data", adapterService.selectExecSqlHistory(vo));
			result.put("resultYn", RESULT_Y);
			result.put("resultMsg","Success!"); 
		} catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			result.put("resultYn", RESULT_N);
			result.put("resultMsg",e.getMessage());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	/**
	 * 페이지네이션 정보 getter
	 * @param vo
	 * @param totalCnt
	 * @return
	 */
	private Map<String, Object> getPagenation(DefaultVO vo, int totalCnt){
		Map<String, Object> pagingMap = new HashMap<String, Object>();
		
		// totalCnt is the full count from the count query, not the size of the current page.
		pagingMap.put("totalCnt", totalCnt);
		// Only an empty string is replaced: an empty page size becomes 10 and an empty page number
		// becomes 1. Any other value, including null, passes through as given.
		pagingMap.put("pageSize", "".equals(vo.getPageSize()) ? "10" : vo.getPageSize());
		pagingMap.put("pageNumber", "".equals(vo.getPageNumber()) ? "1" : vo.getPageNumber());
		
		return pagingMap;
	}
}
