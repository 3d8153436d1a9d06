/*
 * Serves the interface-validation screens and popups as Spring MVC views and JSON endpoints,
 * handing every lookup and write to the interface-validation, running-interface, developer and
 * file services. View handlers put request data or service results into the ModelAndView and pick
 * a JSP under the shared "web/management/interface" prefix, while JSON handlers return a result
 * map. Write handlers turn the service's row count into a "result" entry plus an optional
 * localized "message", and treat any unexpected count as a failure. Handlers with a try block log
 * the stack trace and rethrow a WebException carrying message key 10002 and code 0101, except
 * downloadGuideFile, which prints and rethrows the original exception.
 */
package com.evvirio.eai.web.management.interfaces.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.service.FileService;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.development.developer.service.DeveloperService;
import com.evvirio.eai.web.management.interfaces.service.InterfaceValidationService;
import com.evvirio.eai.web.management.interfaces.service.RunningInterfaceService;
import com.evvirio.eai.web.management.interfaces.vo.IfFldTypeCdVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceDataStructVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceGuideDocInfoVO;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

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
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

/**
 * 인터페이스 테스트 관리.
 * 
 */
@Controller
@RequestMapping(value = "/management/interface/interfaceValidation")
public class InterfaceValidationController {

	private static final Logger LOG = LoggerFactory.getLogger(InterfaceValidationController.class);

	// 화면 접두사
	private static String WEB_PRIFIX_URL = "web/management/interface";

	/**
	 * Resolves the localized error text (key 10002) and the no-data notice (title.text.0095) for
	 * the locale that LocaleContextHolder holds for the current request.
	 */
	@Autowired
	private MessageSource messageSource;
	@Autowired
	private RunningInterfaceService runningInterfaceService;
	@Autowired
	private DeveloperService developerService;
	@Autowired
	private InterfaceValidationService interfaceValidationService;
	@Autowired
	private FileService fileService;
	
	/**
	 * 접두사 제외 후 동적으로 JSP 호출하기 위한 메서드.
	 *
	 * @param mv ModelAndView
	 * @param jspPage String
	 * @return ModelAndView
	 */
	@RequestMapping(value = "/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage) {
		// The path segment becomes part of the view name, so it is checked before use; for example
		// "../admin" or "a;b" throws IllegalArgumentException before any view is set.
		if (!isPlainPageName(jspPage)) {
			throw new IllegalArgumentException("Invalid page name");
		}
		mv.setViewName(WEB_PRIFIX_URL + "/" + jspPage);
		return mv;
	}

	/**
	 * True only for a non-null, non-empty name with no "..", no forward or back slash, and no
	 * colon, percent or semicolon, so the name stays a single segment under the prefix.
	 */
	private static boolean isPlainPageName(String name) {
		return name != null && !name.isEmpty() && !name.contains("..") && !name.contains("/")
				&& !name.contains("\\") && !name.contains(":") && !name.contains("%") && !name.contains(";");
	}
	
	/** 인터페이스 테스트 화면.
	 * 
	 * @param mv ModelAndView
	 * @return ModelAndView
	 */
	@RequestMapping(value = "/interfaceValidation")
	public ModelAndView interfaceValidation(ModelAndView mv) {
		mv.setViewName(WEB_PRIFIX_URL + "/" + "interfaceValidation");
    	return mv;
    }
	
	// 운영인터페이스 조회팝업
	@ResponseBody
	@RequestMapping("/selectRunningInterfaceList")
	public Map<String, Object> selectRunningInterfaceList(@RequestBody RunningInterfaceVO runningInterfaceVO)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Overwrites whatever type the client sent with API, so this popup only ever lists API
			// interfaces while using the same service query as the running-interface screen.
			runningInterfaceVO.setIfTypeCd("API");
			result = runningInterfaceService.selectRunningInterfaceList(runningInterfaceVO);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	

	// 팝업 데이터 표준 구조 정보 조회
	@ResponseBody
	@RequestMapping("/selectInterfaceDataStructList")
	public Map<String, Object> selectInterfaceDataStructList(@RequestBody RunningInterfaceVO runningInterfaceVO)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// The service's map is returned as is; it is built from the stored sample, and
			// makePdfForm reads its fieldList entry.
			result = interfaceValidationService.selectInterfaceDataStructListBySample(runningInterfaceVO);
			
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return result;
	}

	// 데이터 표준 구조 정보 등록/수정 페이지 조회
	@RequestMapping(value = "/interfaceValidationPop")
	public ModelAndView interfaceValidationPop(@RequestBody InterfaceDataStructVO interfaceDataStructVO,
			IfFldTypeCdVO ifFldTypeCdVO, ModelAndView mv) throws WebException {
		
		try {
			String result = null;
			List<IfFldTypeCdVO> list = null;
			// Field type master rows feed the popup's choices, and the posted structure is echoed
			// back as "data" so the form opens with the caller's values.
			list = interfaceValidationService.selectIfFldTypeCdMstList(ifFldTypeCdVO);
			mv.addObject("ifFldTypeCdMstList", list);
			mv.addObject("data", interfaceDataStructVO);
			mv.setViewName(WEB_PRIFIX_URL + "/" + "interfaceValidationPop");
			
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return mv;
	}

	// 데이터 표준 저장
	@ResponseBody
	@RequestMapping("/saveInterfaceDataStruct")
	public Map<String, Object> saveInterfaceDataStruct(@RequestBody InterfaceDataStructVO interfaceDataStructVO)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			int cnt = 0;
			cnt = interfaceValidationService.saveInterfaceDataStruct(interfaceDataStructVO);

			// 성공
			if (cnt == 1 || cnt == 2) {
				result.put("result", cnt);
			} else if (cnt == 0){ // 데이터 없음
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
	
	// 데이터 표준 삭제
	@ResponseBody
	@RequestMapping("/deleteInterfaceDataStruct")
	public Map<String, Object> deleteInterfaceDataStruct(@RequestBody InterfaceDataStructVO interfaceDataStructVO)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			// Only exactly one deleted row is success; a count of 0 returns the no-data notice,
			// and any other count becomes error 10002.
			int cnt = interfaceValidationService.deleteInterfaceDataStruct(interfaceDataStructVO);

			// 선택한 삭제
			if (cnt == 1) { // 성공
				result.put("result", cnt);
			} else if (cnt == 0){ // 데이터 없음
				result.put("result", cnt);
				result.put("message",
						messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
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
	 * interface sample 조회 팝업
	 * @param runningInterfaceVO
	 * @param mv
	 * @return ModelAndView
	 * @throws WebException
	 */
	@RequestMapping(value = "/interfaceSamplePop")
	public ModelAndView interfaceSamplePop(@RequestBody RunningInterfaceVO runningInterfaceVO,
			ModelAndView mv) throws WebException {
		
		try {
			mv.addObject("data", runningInterfaceVO);
			mv.setViewName(WEB_PRIFIX_URL + "/" + "interfaceSamplePop");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return mv;
	}
	
	@ResponseBody
	@RequestMapping("/selectSampleData")
	public Map<String, Object> selectSampleData(@RequestBody RunningInterfaceVO runningInterfaceVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Developer
			String str = null;

			// The sample is looked up by id and version joined with an underscore; for example
			// ifId IF001 and ifVerNo 2 give the key IF001_2.
			str = developerService.getInterfaceMessageSample(runningInterfaceVO.getIfId() + "_" + runningInterfaceVO.getIfVerNo());
			
			List<InterfaceDataStructVO> paramList = interfaceValidationService.selectInterfaceDataStructList(runningInterfaceVO);

			Gson gson = new GsonBuilder().create(); 
			Map<String, Object> map = gson.fromJson(str, Map.class);
			
			JsonParser parser = new JsonParser();
            // The sample must be a JSON object; a malformed or non-object sample throws here and
            // is reported as error 10002.
            JsonObject jsonObj = parser.parse(str).getAsJsonObject();

            // A second Gson with pretty printing reformats the request and response sample members
            // with indentation for display.
            gson = new GsonBuilder().setPrettyPrinting().create();
            String requestStr = gson.toJson(jsonObj.get("request_msg_sample"));
            String responseStr = gson.toJson(jsonObj.get("response_msg_sample"));
            
			result.put("requestJson", requestStr);
            result.put("responseJson", responseStr);
            result.put("paramList", paramList);
			
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	@RequestMapping(value = "/detailInterfaceGuideDocInfo")
	public ModelAndView detailInterfaceGuideDocInfo(@RequestBody RunningInterfaceVO runningInterfaceVO,
			ModelAndView mv) throws WebException {
		
		try {
			// The stored guide document goes to the view as "data", and the original request goes
			// in as "org" so the popup keeps the interface it was opened for.
			InterfaceGuideDocInfoVO interfaceGuideDocInfoVO = interfaceValidationService.getInterfaceGuideDocInfo(runningInterfaceVO);

            mv.addObject("org", runningInterfaceVO);
            mv.addObject("data", interfaceGuideDocInfoVO);
            mv.setViewName(WEB_PRIFIX_URL + "/" + "interfaceGuideDocInfoPop");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return mv;
	}
	
	/**
	 * The VO is bound from multipart form fields, not a JSON body, and the raw multipart request
	 * is passed on so the service can read uploaded files itself.
	 */
	@RequestMapping(value = "/insertInterfaceGuideDocInfo", method = RequestMethod.POST)
    @ResponseBody
	public Map<String, Object> insertInterfaceGuideDocInfo(InterfaceGuideDocInfoVO interfaceGuideDocInfoVO,
			MultipartHttpServletRequest request) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			int cnt = interfaceValidationService.insertInterfaceGuideDocInfo(interfaceGuideDocInfoVO, request);
			
			// Only exactly one inserted row is success; 0 adds the no-data notice and any other
			// count becomes error 10002.
			if (cnt == 1) {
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
	
	@RequestMapping(value = "/makePdfForm")
	public ModelAndView makePdfForm(@RequestBody RunningInterfaceVO runningInterfaceVO, ModelAndView mv) throws WebException {
		try {
			
			List<InterfaceGuideDocInfoVO> guideDocList = null;
			List<InterfaceDataStructVO> fieldList = null;
			
			// This is null when no guide document is stored, which the check below allows for.
			InterfaceGuideDocInfoVO interfaceGuideDocInfoVO = interfaceValidationService.getInterfaceGuideDocInfo(runningInterfaceVO);

			String c = "";
			
			// An interface without a stored guide document gets the form without its data.
			if (interfaceGuideDocInfoVO != null) {
				// The workflow image bytes are stored in the lob field as Base64 text for the
				// view.
				byte[] b = interfaceGuideDocInfoVO.getWrkflwImg();
				c = Base64.getEncoder().encodeToString(b);
				interfaceGuideDocInfoVO.setLob(c);
			}

			guideDocList = interfaceValidationService.selectInterfaceGuideDocInfoList(runningInterfaceVO);

			// Reuses the sample-based structure lookup and keeps only its fieldList entry; the
			// cast is unchecked.
			fieldList = (List<InterfaceDataStructVO>)interfaceValidationService.selectInterfaceDataStructListBySample(runningInterfaceVO).get("fieldList");
			
			List<IfFldTypeCdVO> typeCdList = interfaceValidationService.selectIfFldTypeCdList(runningInterfaceVO);

			List<Map<String, List<IfFldTypeCdVO>>> typeList = new ArrayList<Map<String,List<IfFldTypeCdVO>>>();
			
			Map<String, List<IfFldTypeCdVO>> ifFldTypeCdList = null;
			
			// 유형 코드를 3개씩 묶어 맵으로 나눔
			for (int i = 1; i <= typeCdList.size(); i++) {
				IfFldTypeCdVO typeCd = typeCdList.get(i - 1);
				if (i == 1 || (i - 1) % 3 == 0) {
					ifFldTypeCdList = new HashMap<String, List<IfFldTypeCdVO>>();
					typeList.add(ifFldTypeCdList);
				}
				ifFldTypeCdList.put(typeCd.getTypeCdNm(), interfaceValidationService.selectIfFldTypeCdInfoList(typeCd));
			}
			
			mv.addObject("guideDocList", guideDocList);
			mv.addObject("data", interfaceGuideDocInfoVO);
			mv.addObject("fieldList", fieldList);
			mv.addObject("ifFldTypeCdList", typeList);
            mv.setViewName(WEB_PRIFIX_URL + "/" + "makePdfForm");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return mv;
	}
	
	@RequestMapping(value = "/executePdfDeploy")
	@ResponseBody
	public Map<String, Object> executePdfDeploy(@RequestBody RunningInterfaceVO runningInterfaceVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// On success the response is an empty map; the client only learns of failure through
			// the WebException.
			interfaceValidationService.executePdfDeploy(runningInterfaceVO);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
	
	@RequestMapping(value="/downloadGuideFile", method=RequestMethod.POST)
	public void downloadGuideFile(RunningInterfaceVO runningInterfaceVO, HttpServletResponse response) throws Exception {
		try {
			InterfaceGuideDocInfoVO interfaceGuideDocInfoVO = interfaceValidationService.getInterfaceGuideDocInfo(runningInterfaceVO);
			
			String fileName = interfaceGuideDocInfoVO.getGuideFileNm();
			String path = interfaceGuideDocInfoVO.getGuideFilePath();
			
			// The file is located by joining the stored path and file name with "/", and the
			// stored name is reused as the download name.
			fileService.fileDownload(response, path + "/" + fileName, fileName);
			
		} catch(Exception e) {
			// The original exception is rethrown unwrapped, so this endpoint does not produce the
			// 10002/0101 WebException that the other handlers do.
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * ifFldTypeCd 조회 팝업
	 * @param ifFldTypeCdVO
	 * @param mv
	 * @return ModelAndView
	 * @throws WebException
	 */
	@RequestMapping(value = "/ifFldTypeCdPop")
	public ModelAndView ifFldTypeCdPop(IfFldTypeCdVO ifFldTypeCdVO,
			ModelAndView mv) throws WebException {
		
		try {
			List<IfFldTypeCdVO> list = null;

			// The VO is bound from request parameters here, not from a JSON body as in
			// interfaceValidationPop.
			list = interfaceValidationService.selectIfFldTypeCdMstList(ifFldTypeCdVO);

			mv.addObject("ifFldTypeCdMstList", list);
			mv.setViewName(WEB_PRIFIX_URL + "/" + "ifFldTypeCdPop");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		
		return mv;
	}

	@RequestMapping(value = "/insertIfFldTypeCd")
	@ResponseBody
	public Map<String, Object> insertIfFldTypeCd(@RequestBody IfFldTypeCdVO ifFldTypeCdVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			int cnt = 0;
			
			// A missing or empty type code name sends the row to the detail table; a filled name
			// creates a new master entry.
			if (ifFldTypeCdVO.getTypeCdNm() == null || "".equals(ifFldTypeCdVO.getTypeCdNm())) {
				cnt = interfaceValidationService.insertIfFldTypeCdInfo(ifFldTypeCdVO);
			} else {
				cnt = interfaceValidationService.insertIfFldTypeCdMst(ifFldTypeCdVO);
			}

			// Exactly one inserted row is success; 0 adds the no-data notice and any other count
			// becomes error 10002.
			if (cnt == 1) {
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

	@RequestMapping(value = "/selectIfFldTypeCdInfoList")
	@ResponseBody
	public Map<String, Object> selectIfFldTypeCdInfoList(@RequestBody IfFldTypeCdVO ifFldTypeCdVO) throws WebException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			// Returns the detail rows of one field type code; makePdfForm calls the same service
			// method for each code in its groups.
			List<IfFldTypeCdVO> list = interfaceValidationService.selectIfFldTypeCdInfoList(ifFldTypeCdVO);
			result.put("ifFldTypeCdInfoList", list);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
		}
		return result;
	}
}
