/*
 * Serves the developer tool's web endpoints under /development/developer: one page render plus
 * JSON POST handlers that create, save, version, commit, export, import, validate and debug
 * interfaces. Nearly every handler calls init() on the incoming value object, hands the work to
 * DevtoolService and wraps the outcome in a map whose "result" key is 0 for success and a negative
 * number for a handled failure. Most unexpected errors are logged and rethrown as WebException,
 * though some handlers report them as result -1 instead. The save handlers first run getMsgSample,
 * which turns YAML specs into a JSON sample or fetches WSDL source through
 * DeveloperAdapterService. Export writes a Base64 JSON bundle that the two import handlers decode
 * in the reverse order, and debugging builds, runs and clears a temporary Camel route before
 * reading the data recorded for it.
 */
package com.evvirio.eai.developer.devtool.controller;

import com.google.gson.Gson;
import com.evvirio.eai.developer.adapter.service.DeveloperAdapterService;
import com.evvirio.eai.developer.adapter.vo.DevWsdlVO;
import com.evvirio.eai.developer.devtool.service.DevtoolService;
import com.evvirio.eai.developer.devtool.vo.DevCommitVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugMsgVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugVO;
import com.evvirio.eai.developer.devtool.vo.DevExportPjtVO;
import com.evvirio.eai.developer.devtool.vo.DevIfFilterVO;
import com.evvirio.eai.developer.devtool.vo.DevIfIdRuleVO;
import com.evvirio.eai.developer.devtool.vo.DevIfPatternVO;
import com.evvirio.eai.developer.devtool.vo.DevIfSaveAsVO;
import com.evvirio.eai.developer.devtool.vo.DevIfSaveVO;
import com.evvirio.eai.developer.devtool.vo.DevIfSrcViewVO;
import com.evvirio.eai.developer.devtool.vo.DevInterfaceVO;
import com.evvirio.eai.developer.devtool.vo.DevPatternVO;
import com.evvirio.eai.server.dataflow.modelparse.JsonParser;
import com.evvirio.eai.server.debug.DebugRouteBuilder;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value="/development/developer")
public class DevtoolController {
    
	/**
	 * Shared logger; every catch block that logs writes the full stack trace through
	 * CommonUtils.getPrintStackTrace before converting or reporting the error.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(DevtoolController.class);
	
	/**
	 * Does all persistence and lookup work; this controller only checks input, shapes responses
	 * and maps errors to result codes or WebException.
	 */
	@Autowired
	private DevtoolService devtoolService;
	/**
	 * Used only by getMsgSample, to load WSDL source when the message type is wsdl.
	 */
	@Autowired
	private DeveloperAdapterService developerAdapterService;
	/** MessageSource */
	@Autowired
	private MessageSource messageSource;
	
	@SuppressWarnings("unchecked")
	@RequestMapping(value="")
	public ModelAndView goPage(ModelAndView mv) throws Exception {
		// Reads the logged-in user from the session attribute userInfo; this handler has no catch
		// block, so a session without that attribute fails with a NullPointerException at
		// getUserId that propagates unchanged.
		HttpSession session = CommonUtils.getSession();
		UserInfoVO userInfoVO = (UserInfoVO)session.getAttribute("userInfo");
		// Initial data is loaded with the fixed language code en whatever the request locale is,
		// and is keyed by the user id.
		Map<String, Object> data = devtoolService.selectInitData("en", userInfoVO.getUserId());
		// Each entry is serialized on its own to a JSON string so the view can embed it directly;
		// a key missing from the map becomes the JSON text null.
		Gson gson = new Gson();
        mv.addObject("C0025", gson.toJson(data.get("C0025")));
        mv.addObject("C0033", gson.toJson(data.get("C0033")));
        mv.addObject("C0018", gson.toJson(data.get("C0018")));
        mv.addObject("C0019", gson.toJson(data.get("C0019")));
        mv.addObject("C0043", gson.toJson(data.get("C0043")));
        mv.addObject("project", gson.toJson(data.get("project")));
        mv.addObject("object", gson.toJson(data.get("object")));
        mv.addObject("systemIdList", gson.toJson(data.get("systemIdList")));
		mv.setViewName("web/development/developer/developer");
		return mv;
	}
	
	/**
	 * <pre>
	 *  Yaml을 Nested Map으로 parsing
	 * </pre>
	 * 
	 * @param request
	 * @param yaml
	 */
	@RequestMapping(value="/devtool/processYamlData", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> processYamlData(HttpServletRequest request
											 , @RequestParam(value="yaml", defaultValue="", required=true) String yaml) throws Exception {
		
		// LinkedHashMap keeps the key order produced by parseYamlSpec, so the client sees fields
		// in spec order. An empty yaml parameter skips parsing and returns an empty map rather
		// than an error.
		LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();
		
		try {
			
			if( !"".equals(yaml) ) {
				result.putAll(com.evvirio.eai.server.common.util.CommonUtils.parseYamlSpec(yaml));
				System.out.println(new StringBuilder().append("[DevtoolController] >> processYamlData :: Yaml SPEC=>").append(result).toString());
			}
			return result;
			
		} catch ( Exception e ) {
			// Any parse failure is logged and rethrown as WebException with code 0402, so the
			// client gets an error response and never a partly filled map.
			LOG.error(new StringBuilder().append("[DevtoolController] >> processYamlData :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Yaml 데이터 변환 중 문제가 발생하였습니다", e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *  Rest In/Out을 Nested Map으로 parsing
	 * </pre>
	 * 
	 * @param request
	 * @param inYaml
	 * @param outYaml
	 */
	@RequestMapping(value="/devtool/processRestInOut", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> processRestInOut(HttpServletRequest request
											  , @RequestParam(value="inYaml", defaultValue="", required=true) String inYaml
											  , @RequestParam(value="outYaml", defaultValue="", required=true) String outYaml) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			// Both keys are preset to an empty string so the response always carries them; a
			// non-empty spec replaces the string with its parsed map, so the client must accept
			// either a string or an object per key. Example: inYaml set and outYaml empty give
			// inYaml as a map and outYaml as "".
			result.put("inYaml", "");
			result.put("outYaml", "");
			
			if( !"".equals(inYaml) ) {
				result.put("inYaml", com.evvirio.eai.server.common.util.CommonUtils.parseYamlSpec(inYaml));
			}
			if( !"".equals(outYaml) ) {
				result.put("outYaml", com.evvirio.eai.server.common.util.CommonUtils.parseYamlSpec(outYaml));
			}
			
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> processRestInOut :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Rest component 데이터 변환 중 문제가 발생하였습니다", e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   Pattern 조회
	 * </pre>
	 * @param devIfFilterVO
	 * @return List
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/selectPatternList", method = RequestMethod.POST)
	@ResponseBody
	public List<DevPatternVO> selectPatternList(@RequestBody DevIfFilterVO devIfFilterVO) throws Exception {
		
		List<DevPatternVO> result = new ArrayList<DevPatternVO>();
		
		try {
			
			// The filter is passed straight through without init(), unlike the interface list
			// handlers further down.
			result = devtoolService.selectPatternList(devIfFilterVO);
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> selectPatternList :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			// The client-facing text is message key 10002 resolved in the request's locale, while
			// the log keeps the full stack trace.
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   Pattern diagram 조회
	 * </pre>
	 * @param devPatternVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/selectPatternDiagram", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> selectPatternDiagram(@RequestBody DevPatternVO devPatternVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			// A null diagram from the service yields result -1 with no data key; otherwise the raw
			// bytes are Base64-encoded so the image can travel inside the JSON response.
			byte[] patternDiagram = devtoolService.selectPatternDiagram(devPatternVO);
			if( patternDiagram != null ) {
				
				String img = Base64.getEncoder().encodeToString(patternDiagram);
				
				result.put("result", 0);
				result.put("data", img);
				
			} else {
				result.put("result", -1);
			}
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> selectPatternList :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   Interface Id Rule 조회
	 * </pre>
	 * @return DevIfIdRuleVO
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/selectIfIdRule", method = RequestMethod.POST)
	@ResponseBody
	public DevIfIdRuleVO selectIfIdRule() throws Exception {
		
		DevIfIdRuleVO result = new DevIfIdRuleVO();
		
		try {
			
			// The service may return null; substituting an empty DevIfIdRuleVO keeps the response
			// a JSON object instead of an empty body.
			result = devtoolService.selectIfIdRule();
			if( result == null ) {
				result = new DevIfIdRuleVO();
			}
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> selectIfIdRule :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   DevInterface 추가
	 * </pre>
	 * @param devInterfaceVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/insertNewInterface", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> insertNewInterface(@RequestBody DevInterfaceVO devInterfaceVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			// Only an empty string for ifTypeCd is rejected with result -1; a null ifTypeCd fails
			// this equals test and goes on to init() and the insert.
			if( "".equals(devInterfaceVO.getIfTypeCd()) ) {
				result.put("result", -1);
				result.put("msg", "");
			} else {
				
				// init() runs only after the check, so the check sees the value exactly as the
				// client sent it.
				devInterfaceVO.init();
				result.put("result", 0);
				result.put("data", devtoolService.insertNewInterface(devInterfaceVO));
			}
			
		} catch ( WebException we ) {
			
			LOG.error(new StringBuilder().append("[DevtoolController] >> insertNewInterface :: Error > ").append(CommonUtils.getPrintStackTrace(we)).toString());
			// A WebException coded 0403 becomes result -2 with an empty msg, returned normally;
			// any other WebException is wrapped again with code 0101.
			if( !"0403".equals(we.getErrorCode()) ) {
				throw new WebException("Interface 생성 중 문제가 발생하였습니다", we, "0101");
			} else {
				// 복합pk 중복 
				result.put("result", -2);
				result.put("msg", "");
			}
		} catch ( Exception e ) {
			// Failures that are not WebException are wrapped with code 0402 rather than 0101.
			LOG.error(new StringBuilder().append("[DevtoolController] >> insertNewInterface :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Interface 생성 중 문제가 발생하였습니다", e, "0402");
		}
		return result;
	}
	
	/**
	 * <pre>
	 *   DevInterface 추가 (Pattern 기반)
	 * </pre>
	 * @param devIfPatternVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/insertNewInterfaceByPattern", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> insertNewInterfaceByPattern(@RequestBody DevIfPatternVO devIfPatternVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			// Rejects a seqNo of 0 or an empty ifTypeCd with result -1 before the service is
			// called.
			if( devIfPatternVO.getSeqNo() == 0
			|| "".equals(devIfPatternVO.getIfTypeCd())) {
				result.put("result", -1);
				result.put("msg", "");
			} else {
				
				devIfPatternVO.init();
				// The VO returned by the insert serves only as the lookup argument for
				// selectInterfaceOne, so the response carries what that lookup reads back rather
				// than the insert's own result.
				DevInterfaceVO devInterfaceVO = devtoolService.insertNewInterfaceByPattern(devIfPatternVO);
				result.put("result", 0);
				result.put("data", devtoolService.selectInterfaceOne(devInterfaceVO));
			}
			
		} catch ( WebException we ) {
			
			LOG.error(new StringBuilder().append("[DevtoolController] >> insertNewInterface :: Error > ").append(CommonUtils.getPrintStackTrace(we)).toString());
			// Same error mapping as insertNewInterface: code 0403 gives result -2, other
			// WebExceptions are rethrown with code 0101.
			if( !"0403".equals(we.getErrorCode()) ) {
				throw new WebException("Interface 생성 중 문제가 발생하였습니다", we, "0101");
			} else {
				// 복합pk 중복 
				result.put("result", -2);
				result.put("msg", "");
			}
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> insertNewInterfaceByPattern :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Template을 사용한 interface 생성 중 문제가 발생하였습니다", e, "0402");
		}
		return result;
	}
	
	/**
	 * <pre>
	 *   DevInterface 선택 조회
	 * </pre>
	 * @param devInterfaceVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/selectInterface", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> selectInterface(@RequestBody DevInterfaceVO devInterfaceVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			// filtering
			devInterfaceVO.init();
			
			result.put("result", 0);
			// Success returns the looked-up interface under data with result 0; failures never
			// come back as a negative result but as WebException 0402.
			result.put("data", devtoolService.selectInterfaceOne(devInterfaceVO));
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> selectInterface :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Interface 조회중 문제가 발생하였습니다", e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   DevInterface 목록 조회
	 * </pre>
	 * @param devIfFilterVO
	 * @return List
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/selectInterfaceList", method = RequestMethod.POST)
	@ResponseBody
	public List<DevInterfaceVO> selectInterfaceList(@RequestBody DevIfFilterVO devIfFilterVO) throws Exception {
		
		List<DevInterfaceVO> result = new ArrayList<DevInterfaceVO>();
		
		try {
			
			// filtering
			devIfFilterVO.init();
			
			// init() has already been applied to the filter, so the service receives the filter
			// after init() has run on it.
			result = devtoolService.selectInterfaceList(devIfFilterVO);
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> selectInterfaceList :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Interface list 조회중 문제가 발생하였습니다", e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   interface 정보 및 소스 업데이트
	 * </pre>
	 * @param devIfSaveVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/updateIfSave", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateIfSave(@RequestBody DevIfSaveVO devIfSaveVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		// processFlag stays true unless the TXT-mode id check fails; when it is false the save is
		// skipped and only result -2 is returned.
		boolean processFlag = true;
		
		try {
			
			// 샘플 데이터 생성
			String msgType = devIfSaveVO.getMsgType();
			String inSpec = devIfSaveVO.getInSpec();
			String outSpec = devIfSaveVO.getOutSpec();
			String wsdlNm = devIfSaveVO.getWsdlNm();
			String wsdlTypeCd = devIfSaveVO.getWsdlTypeCd();
			// The message sample is built before any check and stored on the VO; getMsgSample
			// returns null on its own errors, so a bad spec saves a null sample instead of failing
			// the request.
			String msgSample = getMsgSample(msgType, inSpec, outSpec, wsdlNm, wsdlTypeCd);
			devIfSaveVO.setMsgSample(msgSample);
			
			
			// Interface ID accordance 
			if( "TXT".equals(devIfSaveVO.getDevModeTypeCd()) ) {
				// In TXT mode the hand-edited XML must contain the exact attribute
				// id="<ifId>_<ifVerNo>". Example: ifId IF001 and ifVerNo 2 search for
				// id="IF001_2"; a source still holding id="IF001_1" gives index -1 and result -2.
				// A null xmlSrc here throws and ends as WebException 0402.
				int index = devIfSaveVO.getXmlSrc().indexOf(new StringBuilder().append("id=\"").append(devIfSaveVO.getIfId()).append("_").append(devIfSaveVO.getIfVerNo()).append("\"").toString());
				if( index == -1 ) {
					result.put("result", -2);
					processFlag = false;
				}
			}
			
			if( processFlag ) {
				
				// init() is called after the id check, so the check uses the raw request values.
				devIfSaveVO.init();
				DevInterfaceVO temp = devtoolService.updateIfSave(devIfSaveVO);
				// A null update timestamp on the returned VO counts as a failed save (result -1);
				// on success only the timestamp is sent back, not the whole record.
				if( temp.getUpdtDt() != null ) {
					result.put("result", 0);
					result.put("data", temp.getUpdtDt());
				} else {
					result.put("result", -1);
				}
				
			}
			return result;
			
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> updateIfSave :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Interface 저장 중 문제가 발생하였습니다", e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   interface 정보 및 소스 업데이트
	 * </pre>
	 * @param list
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/updateIfSaveAll", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateIfSaveAll(@RequestBody List<DevIfSaveVO> list) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			String msgType, inSpec, outSpec, wsdlNm, wsdlTypeCd, msgSample;	
			// Each item gets its own sample before the single batch call, and no item has init()
			// applied; an empty list skips the loop and still calls the service.
			for ( DevIfSaveVO devIfSaveAsVO : list) {
				
				// 샘플 데이터 생성
				msgType = devIfSaveAsVO.getMsgType();
				inSpec = devIfSaveAsVO.getInSpec();
				outSpec = devIfSaveAsVO.getOutSpec();
				wsdlNm = devIfSaveAsVO.getWsdlNm();
				wsdlTypeCd = devIfSaveAsVO.getWsdlTypeCd();
				msgSample = getMsgSample(msgType, inSpec, outSpec, wsdlNm, wsdlTypeCd);
				devIfSaveAsVO.setMsgSample(msgSample);
				
			}
			
			// A count of 0 from updateIfSaveAll maps to result 0 and any other count to -1, the
			// reverse of insertIfSavePattern, where a positive count means success.
			int cnt = devtoolService.updateIfSaveAll(list);
			if( cnt == 0 ) {
				result.put("result", 0);
			} else {
				result.put("result", -1);
			}
			
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> updateIfSaveAll :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Interface 저장 중 문제가 발생하였습니다", e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   다른이름으로 interface 저장
	 * </pre>
	 * @param devIfSaveAsVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/insertIfSaveAs", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> insertIfSaveAs(@RequestBody DevIfSaveAsVO devIfSaveAsVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			// 샘플 데이터 생성
			String msgType = devIfSaveAsVO.getMsgType();
			String inSpec = devIfSaveAsVO.getInSpec();
			String outSpec = devIfSaveAsVO.getOutSpec();
			String wsdlNm = devIfSaveAsVO.getWsdlNm();
			String wsdlTypeCd = devIfSaveAsVO.getWsdlTypeCd();
			// Same sample generation as updateIfSave; a null sample is stored when getMsgSample
			// fails.
			String msgSample = getMsgSample(msgType, inSpec, outSpec, wsdlNm, wsdlTypeCd);
			devIfSaveAsVO.setMsgSample(msgSample);
			
			// next step 체크
			if( !"ifVerNo".equals(devIfSaveAsVO.getSaveAsType()) 
			&& "".equals(devIfSaveAsVO.getIfTypeCd())) {
				result.put("result", -1);
			} else {
				
				devIfSaveAsVO.init();
				DevInterfaceVO temp = devtoolService.insertIfSaveAs(devIfSaveAsVO);
				// Unlike updateIfSave, success returns the whole VO under data, not just its
				// timestamp.
				if( temp.getUpdtDt() != null ) {
					result.put("result", 0);
					result.put("data", temp);
				} else {
					result.put("result", -1);
				}
			}
			
		} catch (WebException e) {
			//복합keyed duplication
			if( "0403".equals(e.getErrorCode()) ) {
				// A 0403 code is returned as result -2 without logging; every other WebException
				// is logged and rethrown with code 0402.
				result.put("result", -2);
			} else {
				LOG.error(new StringBuilder().append("[DevtoolController] >> insertIfSaveAs :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
				throw new WebException("Interface 별도 저장 중 문제가 발생하였습니다", e, "0402");
			}
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> insertIfSaveAs :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Interface 별도 저장 중 문제가 발생하였습니다", e, "0402");
		}
		return result;
		
	}
	
	/**
	 * <pre>
	 *   interface를 pattern으로 저장
	 * </pre>
	 * @param devPatternVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/insertIfSavePattern", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> insertIfSavePattern(@RequestBody DevPatternVO devPatternVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			devPatternVO.init();
			// Success is any positive insert count; 0 or less gives result -1.
			int cnt = devtoolService.insertIfSavePattern(devPatternVO);
			if( cnt > 0 ) {
				result.put("result", 0);
			} else {
				result.put("result", -1);
			}
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> insertIfSavePattern :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Interface pattern 저장 중 문제가 발생하였습니다", e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   interface정보 업데이트
	 * </pre>
	 * @param devIfSaveVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/updateIfInfo", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateIfInfo(@RequestBody DevIfSaveVO devIfSaveVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			// filtering
			devIfSaveVO.init();
			
			// 처리 정보
			DevInterfaceVO temp = devtoolService.updateIfInfo(devIfSaveVO);
			// Same timestamp-based success test as updateIfSave, but without message sample
			// generation or the TXT-mode id check.
			if( temp.getUpdtDt() != null ) {
				result.put("result", 0);
				result.put("data", temp.getUpdtDt());
			} else {
				result.put("result", -1);
			}
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> updateIfInfo :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Interface 정보 저장 중 문제가 발생하였습니다", e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   Commit 가능한 프로젝트 조회
	 * </pre>
	 * @param devIfFilterVO
	 * @return List
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/selectCommitProject", method = RequestMethod.POST)
	@ResponseBody
	public List<DevInterfaceVO> selectCommitProject(@RequestBody DevIfFilterVO devIfFilterVO) throws Exception {
		
		List<DevInterfaceVO> result = new ArrayList<DevInterfaceVO>();
		
		try {
			
			devIfFilterVO.init();
			// init() runs before the query, as in the other filter-based list handlers.
			result = devtoolService.selectCommitProject(devIfFilterVO);
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> selectCommitProject :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   Commit 처리
	 * </pre>
	 * @param devCommitVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/processCommitInterface", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> processCommitInterface(@RequestBody DevCommitVO devCommitVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			devCommitVO.init();
			// Only a positive commit count fills the response; a count of 0 or less returns an
			// empty map with no result key at all.
			int cnt = devtoolService.processCommitInterface(devCommitVO);
			if( cnt > 0 ) {
				
				// Grid데이터를 위한 데이터 조회
				DevIfFilterVO devIfFilterVO = new DevIfFilterVO();
				// The refresh filter copies project, source and target systems, search text and
				// date range from the commit request so the returned list uses the same criteria;
				// the setters run after init(), so their values take precedence over anything
				// init() sets.
				devIfFilterVO.init();
				devIfFilterVO.setPjtNo(devCommitVO.getPjtNo());
				devIfFilterVO.setSrcSystemId(devCommitVO.getSrcSystemId());
				devIfFilterVO.setTrgtSystemId(devCommitVO.getTrgtSystemId());
				devIfFilterVO.setSearchText(devCommitVO.getSearchText());
				devIfFilterVO.setFromDate(devCommitVO.getFromDate());
				devIfFilterVO.setToDate(devCommitVO.getToDate());
				result.put("result", 0);
				result.put("list", devtoolService.selectCommitProject(devIfFilterVO));
			}
			
		} catch ( Exception e ) {
			// Errors are not rethrown: the client receives result -1 together with the exception
			// message.
			LOG.error(new StringBuilder().append("[DevtoolController] >> processCommitInterface :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			result.put("result", -1);
			result.put("msg", e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * <pre>
	 *   Interface source 확인 처리
	 * </pre>
	 * @param devIfSrcViewVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/processIfSourceView", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> processIfSourceView(@RequestBody DevIfSrcViewVO devIfSrcViewVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			String ifIdString = devIfSrcViewVO.getIfId();
			String ifVerString = devIfSrcViewVO.getIfVerNo();
			String stepViewJsonString = devIfSrcViewVO.getStep();
			String operationViewJsonString = devIfSrcViewVO.getMapping();
			
			// Result is set to 0 up front; a failing TXT validation still returns 0, only without
			// an xmlSrc key, while an exception replaces it with -1.
			result.put("result", 0);
			if( "GUI".equals(devIfSrcViewVO.getDevModeTypeCd()) ) {
				
				// GUI mode builds the interface id as ifId_ifVerNo, e.g. IF001 and 3 give IF001_3,
				// and generates route and bean XML from the step and mapping JSON; the route
				// description is that id followed by " - Camel Router".
				String INTERFACE_ID = new StringBuilder().append(ifIdString).append("_").append(ifVerString).toString();
				Map<String, String> xmlMap = JsonParser.makeInterfaceXml(INTERFACE_ID, new StringBuilder().append(INTERFACE_ID).append(" - Camel Router").toString(), stepViewJsonString, operationViewJsonString, true, false);
				// The generator's map is read by the keys CAMEL_ROUTER_XML and SPRING_BEANS_XML,
				// which are returned as xmlSrc and beanScript.
				String camelRouteXml = xmlMap.get("CAMEL_ROUTER_XML");
				String springBeanXml = xmlMap.get("SPRING_BEANS_XML");
	
				result.put("xmlSrc", camelRouteXml);
				result.put("beanScript", springBeanXml);
				
			} else {
				// Any mode other than GUI validates the supplied XML with an empty bean source and
				// echoes it back unchanged only when valid.
				boolean check = JsonParser.validationInterfaceXml(devIfSrcViewVO.getXmlSrc(), "");
				if( check ) {
					result.put("xmlSrc", devIfSrcViewVO.getXmlSrc());
				}
			}
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> processIfSourceView :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			result.put("result", -1);
			result.put("msg", e.getMessage());
		}
		
		return result;
	}
	
	/**
	 *  interface validation check
	 * @param devIfSrcViewVO
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/processIfValidationCheck", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> processIfValidationCheck(@RequestBody DevIfSrcViewVO devIfSrcViewVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			String ifIdString = devIfSrcViewVO.getIfId();
			String ifVerString = devIfSrcViewVO.getIfVerNo();
			String stepViewJsonString = devIfSrcViewVO.getStep();
			String operationViewJsonString = devIfSrcViewVO.getMapping();
			
			// GUI mode has no boolean outcome: success means makeInterfaceXml returned without
			// throwing, and its output is discarded. TXT mode uses the validator's boolean; any
			// other mode code gives -1.
			if( "GUI".equals(devIfSrcViewVO.getDevModeTypeCd()) ) {
				
				JsonParser.makeInterfaceXml(new StringBuilder().append(ifIdString).append("_").append(ifVerString).toString(), "Interface XML Validation", stepViewJsonString, operationViewJsonString, true, false);
				result.put("result", 0);
				
			} else if( "TXT".equals(devIfSrcViewVO.getDevModeTypeCd()) ) {
				boolean check = JsonParser.validationInterfaceXml(devIfSrcViewVO.getXmlSrc(), "");
				result.put("result", check ? 0 : -1);
			} else {
				result.put("result", -1);
			}
			
		} catch ( Exception e ) {
			// Any exception is reported as result -1 with its message rather than rethrown.
			LOG.error(new StringBuilder().append("[DevtoolController] >> processIfValidationCheck :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			result.put("msg", e.getMessage());
			result.put("result", -1);
		}
		
		return result;
		
	}
	
	/**
	 * <pre>
	 *   Export 가능한 프로젝트 조회
	 * </pre>
	 * @param devIfFilterVO
	 * @return List
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/selectExportProject", method = RequestMethod.POST)
	@ResponseBody
	public List<DevInterfaceVO> selectExportProject(@RequestBody DevIfFilterVO devIfFilterVO) throws Exception {
		
		List<DevInterfaceVO> result = new ArrayList<DevInterfaceVO>();
		
		try {
			
			devIfFilterVO.init();
			// init() is applied before the service query, as in selectCommitProject.
			result = devtoolService.selectExportProjectList(devIfFilterVO);
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> selectExportProject :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0402");
		}
		
	}
	
	/**
	 * <pre>
	 *   project export 처리
	 * </pre>
	 * @param response
	 * @param request
	 * @param session
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/processExportProject", method = RequestMethod.POST)
	public void processExportProject(HttpServletResponse response
								   , HttpServletRequest request
								   , HttpSession session) throws Exception {
		
		// The resources are declared outside the try so the finally block can close them and
		// delete the temp file whether or not the export succeeds.
		File tmpfile = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		ServletOutputStream sos = null;
		String fileName = "";
		
		try {
			
			// filtering
			DevIfFilterVO devIfFilterVO = new DevIfFilterVO();
			devIfFilterVO.init();
			// pjtNo is read from a plain form parameter; a missing or non-numeric value throws
			// NumberFormatException, which ends as WebException 0402.
			devIfFilterVO.setPjtNo(Integer.parseInt(request.getParameter("pjtNo")));
			
			/* list 생성 */
			Map<String, Object> result = devtoolService.processExportProject(devIfFilterVO);
			
			/* data encoding */
			String data = new Gson().toJson(result);
			Base64.Encoder encoder = Base64.getEncoder();
			byte[] bytes = encoder.encode(data.getBytes());
			

			/* .xcon으로 변환 */
			String tmpdir = System.getProperty("server.tmpdir");
			// server.tmpdir must be a system property naming a writable directory; if it is unset,
			// new File(null) throws NullPointerException. The empty suffix gives a temp name with
			// no extension.
			tmpfile = File.createTempFile("temp_", "", new File(tmpdir));
			fos = new FileOutputStream(tmpfile);
			// The bytes are written and the stream closed before the same file is reopened for
			// reading, so the copy to the response sees the complete content.
			fos.write(bytes);
			fos.close();
			fis = new FileInputStream(tmpfile);
			
			/* file명 생성 */
			int utcBaseDiffSec = (int)session.getAttribute("utcBaseDiffSec");
			DateTimeFormatter dtTmFrmttr = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
		    OffsetDateTime offsetDtTm = OffsetDateTime.now(ZoneOffset.UTC);
		    DevExportPjtVO project = (DevExportPjtVO)result.get("project");
		    // The file name is the project name, an underscore, the current UTC time shifted by
		    // utcBaseDiffSec and formatted yyyyMMddHHmmss, then .xcon. Example: an offset of 3600
		    // seconds with UTC time 10:15:30 gives a time part ending in 111530.
		    fileName = new StringBuilder(String.valueOf(project.getPjtNm())).append("_").append(dtTmFrmttr.format(offsetDtTm.plusSeconds(utcBaseDiffSec))).append(".xcon").toString();
			
		    
			// file전송
			response.setHeader("Content-Disposition", new StringBuilder().append("attachment; ")
					                                                     .append("filename=\"")
					                                                     .append(URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20"))
					                                                     .append("\";").toString());
			sos = response.getOutputStream();
			// The temp file is streamed into the servlet response as the attachment body.
			IOUtils.copy(fis, sos);
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> processExportProject :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Interface export 중 문제가 발생하였습니다", e, "0402");
			
		} finally {

	        // Cleanup order is flush and close the response stream, close both file streams, then
	        // delete the temp file, so the file is deleted whether or not the copy to the response
	        // failed.
	        if(sos != null) { sos.flush(); sos.close(); }
	        if(fis != null) { fis.close(); }
	        if(fos != null) { fos.close(); }
            if(tmpfile != null) { tmpfile.delete(); }
            
		}
		
	}

	/**
	 * <pre>
	 *   import list 조회
	 * </pre>
	 * @param procType
	 * @param file
	 * @return Map
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	@RequestMapping(value="/devtool/processImportList", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> processImportList(@RequestParam("procType") String procType
											   , @RequestParam("file") MultipartFile file) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		InputStream is = null;
		
		try {
			
			is = file.getInputStream();
			// The upload is read whole into memory, Base64-decoded and parsed as a JSON object; a
			// file that is not valid Base64 or JSON ends in result -1 rather than an exception.
			byte[] bytes = IOUtils.toByteArray(is);
			Base64.Decoder decoder = Base64.getDecoder();
			String data = new String(decoder.decode(bytes));
			// Gson maps untyped JSON numbers to Double, so numeric values in the bundle come back
			// as values like 1.0.
			Map<String, Object> importData = new Gson().fromJson(data, Map.class);
			Map<String, Object> project = (Map<String, Object>)importData.get("project");
			List<Map<String, Object>> interfaceList = (List<Map<String, Object>>)importData.get("interface");
			List<Map<String, Object>> ifList = new ArrayList<Map<String, Object>>();
			
			Map<String, Object> ifMap = null;
			// Only eight identifying fields of each interface are copied into the preview list;
			// any other field in the bundle is left out. A bundle without an interface key makes
			// interfaceList null, which fails here and returns -1.
			for(int i=0; i<interfaceList.size(); i++) {
				ifMap = new HashMap<String, Object>();
				ifMap.put("ifId", interfaceList.get(i).get("ifId"));
				ifMap.put("ifVerNo", interfaceList.get(i).get("ifVerNo"));
				ifMap.put("ifNm", interfaceList.get(i).get("ifNm"));
				ifMap.put("ifGrpCd", interfaceList.get(i).get("ifGrpCd"));
				ifMap.put("ifTypeCd", interfaceList.get(i).get("ifTypeCd"));
				ifMap.put("ifPatternCd", interfaceList.get(i).get("ifPatternCd"));
				ifMap.put("srcSystemId", interfaceList.get(i).get("srcSystemId"));
				ifMap.put("trgtSystemId", interfaceList.get(i).get("trgtSystemId"));
				
				ifList.add(ifMap);
			}
			
			result.put("result", 0);
			// The project name is taken from the bundle's project entry; a missing project entry
			// also ends in result -1.
			result.put("pjtNm", project.get("pjtNm"));
			result.put("list", ifList);
			
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> processImportList :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			result.put("result", -1);
			return result;
			
		} finally {
			
			// The upload stream is closed in every case, including the early return from the catch
			// block.
			if ( is != null ) { is.close(); }
			
		}
		
	}
	
	/**
	 * <pre>
	 *   import 처리
	 * </pre>
	 * @param procType
	 * @param file
	 * @param list
	 * @return Map
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@RequestMapping(value="/devtool/processImportData", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> processImportData(@RequestParam("procType") String procType
											   , @RequestParam("file") MultipartFile file
											   , @RequestParam("list") String list) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		InputStream is = null;
		
		try {
			
			is = file.getInputStream();
			byte[] bytes = IOUtils.toByteArray(is);
			Base64.Decoder decoder = Base64.getDecoder();
			String data = new String(decoder.decode(bytes));
			// The whole decoded bundle, not the preview, is passed on; procType and the client's
			// selection list are added under procType and list, and put overwrites any bundle
			// entry already named that way.
			Map<String, Object> importData = new Gson().fromJson(data, Map.class);
			// list arrives as a JSON array string and is parsed into an untyped list before being
			// attached.
			List<Object> convertList = new Gson().fromJson(list, List.class);
			importData.put("procType", procType);
			importData.put("list", convertList);
			
			devtoolService.processImportData(importData);
			result.put("result", 0);
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> processImportData :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			// Failures return result -1 from inside the catch, and the finally block still closes
			// the stream.
			result.put("result", -1);
			return result;
			
		} finally {
			
			if ( is != null ) { is.close(); }
			
		}
		
		return result;
		
	}
	
	/**
	 *   Interface source 수정내용 check
	 * @param devIfSrcViewVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/processXmlValidationCheck", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> processXmlValidationCheck(@RequestBody DevIfSrcViewVO devIfSrcViewVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			String xmlSrc = devIfSrcViewVO.getXmlSrc();
			String beanSrc = devIfSrcViewVO.getBeanSrc();
			// The route XML and bean source are checked together; the response result here is the
			// boolean itself, not the numeric codes used elsewhere, and any exception reports
			// false.
			boolean check = JsonParser.validationInterfaceXml(xmlSrc, beanSrc);
			result.put("result", check);
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> processXmlValidationCheck :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			result.put("result", false);
		}
		
		return result;
	}
	
	/**
	 * <pre>
     *   interface debug Start
     * </pre>
	 * @param devDebugVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/processDebugStart", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> processDebugStart(@RequestBody DevDebugVO devDebugVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			HttpSession session = CommonUtils.getSession();
			// The user id from the session is used both for debug logging and for the later data
			// query.
			UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");
			
			// header, body 정보
			String debug_header = devDebugVO.getDebugHeader();
			String debug_body = devDebugVO.getDebugBody();
			
			// xml정보
			String camel_route_xml = devDebugVO.getXmlSrc();
			String spring_bean_xml = devDebugVO.getBeanScript();

			// BreakPoint 번호
			String break_point_line = devDebugVO.getBreakPoint();
			
			String userId = userInfoVO.getUserId();
			String ifId = devDebugVO.getIfId();
			String ifVerNo = devDebugVO.getIfVerNo();
			String devModeTypeCd = devDebugVO.getDevModeTypeCd();
			
			// A null or empty header or body defaults to the empty JSON object text {}.
			if ( debug_header == null || "".equals( debug_header )) {
				debug_header = "{}";
			}
			if ( debug_body == null || "".equals( debug_body )) {
				debug_body = "{}";
			}
			
			/** BreakPoint 정보를 Map에 넣기 / BreakPoint TrackingID생성 **/
			Map<Integer, String> breakPointInfoMap = new LinkedHashMap<Integer, String>();
			for( String bpNum : break_point_line.split(",")) {
				if( "".equals(bpNum) ) {
					continue;
				}
				int breakPointLineNum = Integer.parseInt(bpNum);
				String trackingId = UUID.randomUUID().toString().replaceAll("-","");
				breakPointInfoMap.put(breakPointLineNum, trackingId);
			}
			
			String exceptionTrackingId = UUID.randomUUID().toString().replaceAll("-","");
			// This entry is added after the loop, so it is present and last in the map even when
			// no break points were sent; a client break point numbered -9999 would have its id
			// replaced here.
			breakPointInfoMap.put(-9999, exceptionTrackingId);		// Exception은 (-9999)번으로 Mapping
			
			/** Debug용 router 생성 **/
			DebugRouteBuilder debug_Builder = new DebugRouteBuilder();
			
			// interface정보
			Map<DebugRouteBuilder.IF_INFO_KEY, Object> ifInfoMap = new HashMap<DebugRouteBuilder.IF_INFO_KEY, Object>();
			// Route XML and bean XML go in by enum key, so the builder reads them without relying
			// on parameter order.
			ifInfoMap.put(DebugRouteBuilder.IF_INFO_KEY.CAMEL_ROUTE_XML, camel_route_xml);
			ifInfoMap.put(DebugRouteBuilder.IF_INFO_KEY.SPRING_BEAN_XML, spring_bean_xml);
			
			// logging에 적용할 userId / ifId / ifVer 정보
			Map<DebugRouteBuilder.LOG_INFO_KEY, String> loggingInfoMap = new HashMap<DebugRouteBuilder.LOG_INFO_KEY, String>();
			loggingInfoMap.put(DebugRouteBuilder.LOG_INFO_KEY.USER_ID, userId);
			loggingInfoMap.put(DebugRouteBuilder.LOG_INFO_KEY.IF_ID, ifId);
			loggingInfoMap.put(DebugRouteBuilder.LOG_INFO_KEY.IF_VER, ifVerNo);
			
			// Debug Router 생성
			String debug_route_id = debug_Builder.makeDebugRouter( ifInfoMap, loggingInfoMap, breakPointInfoMap );
			
			// Debug 시작
			debug_Builder.runStandardDebugging(debug_route_id, debug_body, debug_header, devModeTypeCd);
			
			// Camel Routes / Beans 삭제
			debug_Builder.clearDebugRouter(debug_route_id, spring_bean_xml);
			
			
			// The query parameter carries the route id from makeDebugRouter plus interface id,
			// version and user, so the lookup is keyed to this run.
			DevDebugVO param = new DevDebugVO();
			param.setIfId(ifId);
			param.setIfVerNo(ifVerNo);
			param.setRouteId(debug_route_id);
			param.setUserId(userInfoVO.getUserId());
			
			/* 처리 결과 처리 */
			result.put("result", 0);
			// breakPoint returns the line-to-tracking-id map, -9999 included, alongside the data,
			// so each tracking id in the data can be matched to its line.
			result.put("breakPoint", breakPointInfoMap);
			result.put("data", devtoolService.selectDebugDataList(param));
			
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> processDebugStart :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException("Debug Start 중 오류가 발생하였습니다.", e, "0402");
		}
		
	}
	
	/**
	 * <pre>
     *   interface 입력전문 조회
     * </pre>
	 * @param devDebugMsgVO
	 * @return List
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/selectInputMessage", method = RequestMethod.POST)
	@ResponseBody
	public List<DevDebugMsgVO> selectInputMessage(@RequestBody DevDebugMsgVO devDebugMsgVO) throws Exception {
		
		List<DevDebugMsgVO> result = new ArrayList<DevDebugMsgVO>();
		
		try {
			
			devDebugMsgVO.init();
			// init() is applied before the lookup; failures surface as WebException with message
			// key 10002.
			result = devtoolService.selectInputMessage(devDebugMsgVO);
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> selectInputMessage :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0402");
		}
		
	}
	
	/**
	 * <pre>
     *   interface 입력전문 추가
     * </pre>
	 * @param devDebugMsgVO
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/insertInputMessage", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> insertInputMessage(@RequestBody DevDebugMsgVO devDebugMsgVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			devDebugMsgVO.init();
			// The service's map is returned as is, replacing the empty map created above.
			result = devtoolService.insertInputMessage(devDebugMsgVO);
			return result;
			
		} catch ( Exception e ) {
			LOG.error(new StringBuilder().append("[DevtoolController] >> insertInputMessage :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0402");
		}
		
	}
	
	/**
	 * <pre>
     *   project정보 새로고침
     * </pre>
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/selectRefreshProject", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> selectRefreshProject() throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			HttpSession session = CommonUtils.getSession();
			UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");
			// The project list is reloaded for the session user and the service's map is returned
			// unchanged; a missing userInfo ends as WebException 0101.
			result = devtoolService.selectProjectList(userInfoVO.getUserId());
			return result;
			
		} catch ( Exception e ) {
			LOG.error( new StringBuilder().append("[DevtoolController] >> selectRefreshProject :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString() );
			throw new WebException("project refresh 중 오류가 발생하였습니다.", e, "0101");
		}
		
	}
	
	/**
	 * <pre>
     *   master 에서 백업한 소스 복원
     * </pre>
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/updateRollBackFromMaster", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateRollBackFromMaster(@RequestBody DevInterfaceVO devInterfaceVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			// The rollback runs on the VO as received, and init() is applied only afterwards for
			// the reload; -1 is the only failure signal, so any other count, including 0, returns
			// result 0 with the reloaded interface.
			int cnt = devtoolService.updateRollBackFromMaster(devInterfaceVO);
			
			devInterfaceVO.init();
			if(cnt == -1) {
				result.put("result", -1);
			} else {
				result.put("result", 0);
				result.put("data", devtoolService.selectInterfaceOne(devInterfaceVO));
			}
			return result;
			
		} catch ( Exception e ) {
			LOG.error( new StringBuilder().append("[DevtoolController] >> selectRefreshProject :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString() );
			throw new WebException("interface source 복원 중 문제가 발생하였습니다.", e, "0101");
		}
		
	}
	
	/**
	 * <pre>
     *   running 소스로 복원
     * </pre>
	 * @return Map
	 * @throws Exception
	 */
	@RequestMapping(value="/devtool/updateRollBackFromRunning", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> updateRollBackFromRunning(@RequestBody DevInterfaceVO devInterfaceVO) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		try {
			
			// Same flow as updateRollBackFromMaster, with -1 from the service as the only failure
			// signal.
			int cnt = devtoolService.updateRollBackFromRunning(devInterfaceVO);
			
			devInterfaceVO.init();
			if(cnt == -1) {
				result.put("result", -1);
			} else {
				result.put("result", 0);
				result.put("data", devtoolService.selectInterfaceOne(devInterfaceVO));
			}
			return result;
			
		} catch ( Exception e ) {
			LOG.error( new StringBuilder().append("[DevtoolController] >> selectRefreshProject :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString() );
			throw new WebException("interface source 복원 중 문제가 발생하였습니다.", e, "0101");
		}
		
	}
	
	
	/* sub logic */
	private String getMsgSample(String msgType, String inSpec, String outSpec, String wsdlNm, String wsdlTypeCd) throws Exception {
		
		// Returns null when msgType is null or neither json nor wsdl, and also when any step
		// throws, because the catch only logs.
		String result = null;
		
		try {

			DevWsdlVO devWsdlVO;
			DevWsdlVO data;
			
			if( msgType != null ) {
				if( "json".equals(msgType)) {
					
					/* YAML -> JSON 타입으로 변경 */
					LinkedHashMap<String, Object> specMap = new LinkedHashMap<String, Object>();
					LinkedHashMap<String, Object> in = new LinkedHashMap<String, Object>();
					LinkedHashMap<String, Object> request = new LinkedHashMap<String, Object>();
					LinkedHashMap<String, Object> header = new LinkedHashMap<String, Object>();
					// outSpec is parsed first, so a bad output spec fails before the request part
					// is built and the whole sample is null.
					Map<String, Object> out = com.evvirio.eai.server.common.util.CommonUtils.parseYamlSpec(outSpec);
					
					// The eight header fields are present with empty values, so the sample has the
					// header's shape but no header data.
					header.put("ifId", "");
					header.put("ifVer", "");
					header.put("ifSenderGrp", "");
					header.put("ifSender", "");
					header.put("ifReceiverGrp", "");
					header.put("ifReceiver", "");
					header.put("ifTrackingId", "");
					header.put("ifDateTime", "");
					
					request.put("header", header);
					request.put("payload", com.evvirio.eai.server.common.util.CommonUtils.parseYamlSpec(inSpec));
					in.put("request", request);
					
					specMap.put("request_msg_sample", in);
					specMap.put("response_msg_sample", out);

					result = new Gson().toJson(specMap);
					
				} else if( "wsdl".equals(msgType) ) {
							
					/* get source */
					devWsdlVO = new DevWsdlVO();
					devWsdlVO.setWsdlNm(wsdlNm);
					devWsdlVO.setWsdlTypeCd(wsdlTypeCd);
					// For wsdl the source is looked up by name and type code; a null result makes
					// getXmlSrc throw, which the catch turns into a null sample.
					data = developerAdapterService.selectWsdlData(devWsdlVO);
					
					result = data.getXmlSrc();
				}
			}

		} catch (Exception e) {
			LOG.error( new StringBuilder().append("[DevtoolController] >> getMsgSample :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString() );
		}
		
		return result;
		
	}

}
