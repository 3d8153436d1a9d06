/*
 * Reads and writes interface definition data through InterfaceValidationDAO: field structures,
 * field type codes, guide document records and the guide PDF file. Most methods call init() on the
 * incoming VO and hand it straight to the DAO. selectInterfaceDataStructListBySample merges the
 * stored field rows with a message sample from DeveloperService, flattening the sample's request
 * and response payloads into dotted field paths through makeList. Save and delete rebuild the full
 * dotted field name from preFix and fldNm before the DAO call. executePdfDeploy stores the guide
 * file's path and name first, then renders HTML from the VO into that file.
 */
package com.evvirio.eai.web.management.interfaces.service.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.html2pdf.ConverterProperties;
import com.itextpdf.html2pdf.HtmlConverter;
import com.itextpdf.layout.font.FontProvider;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.development.developer.service.DeveloperService;
import com.evvirio.eai.web.management.interfaces.dao.DeployDAO;
import com.evvirio.eai.web.management.interfaces.dao.InterfaceValidationDAO;
import com.evvirio.eai.web.management.interfaces.service.InterfaceValidationService;
import com.evvirio.eai.web.management.interfaces.vo.IfFldTypeCdVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceDataStructVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceFieldTypeCdVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceGuideDocInfoVO;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * IF정의서 처리에 대한 Service
 */
@Service("interfaceValidationService")
public class InterfaceValidationServiceImpl implements InterfaceValidationService {

	private static final Logger LOG = LoggerFactory.getLogger(InterfaceValidationServiceImpl.class);
	

	@Resource(name="interfaceValidationDAO")
	private InterfaceValidationDAO interfaceValidationDAO;
	
	@Resource(name="deployDAO")
	private DeployDAO deployDAO;
	
	@Autowired
	private DeveloperService developerService;
	
	/** Upload Path */
	@Value("${uploadPath}")
	private String uploadPath;
	
	@Value("${fontPath}")
	private String fontPath;
	
	@Override
	public List<InterfaceDataStructVO> selectInterfaceDataStructList(RunningInterfaceVO runningInterfaceVO) throws Exception {
		runningInterfaceVO.init();
		List<InterfaceDataStructVO> ifDataStructList = interfaceValidationDAO.selectInterfaceDataStructList(runningInterfaceVO);
		return ifDataStructList;
	}
	
	@SuppressWarnings({"unchecked"})
	@Override
	public Map<String, Object> selectInterfaceDataStructListBySample(RunningInterfaceVO runningInterfaceVO) throws Exception {
		Map<String, Object> result = null;
		String sampleStr = null;
		// The sample key is ifId + "_" + ifVerNo, read before init() is called on the VO.
		sampleStr = developerService.getInterfaceMessageSample(runningInterfaceVO.getIfId() + "_" + runningInterfaceVO.getIfVerNo());
		
		runningInterfaceVO.init();
		List<InterfaceDataStructVO> ifDataStructList = selectInterfaceDataStructList(runningInterfaceVO);
		// Stored rows are split by inoutFlg: "I" goes to request and "O" to response, and any
		// other flag is dropped. A repeated field name keeps the last row.
		Map<String, InterfaceDataStructVO> requestFieldMap = new HashMap<String, InterfaceDataStructVO>();
		Map<String, InterfaceDataStructVO> responseFieldMap = new HashMap<String, InterfaceDataStructVO>();
		if (ifDataStructList != null && !ifDataStructList.isEmpty()) {
			for (InterfaceDataStructVO item : ifDataStructList) {
				if ("I".equals(item.getInoutFlg())) {
					requestFieldMap.put(item.getFldNm(), item);
				} else if ("O".equals(item.getInoutFlg())) {
					responseFieldMap.put(item.getFldNm(), item);
				}
			}
		}
		
		Gson gson = new GsonBuilder().create();
		JsonParser parser = new JsonParser();
		// sampleStr must be a JSON object holding request_msg_sample.request.payload and
		// response_msg_sample.response.payload. If any level is missing, the chained
		// getAsJsonObject calls fail on null.
		JsonObject jsonObj = parser.parse(sampleStr).getAsJsonObject();
		JsonObject requestJson = jsonObj.getAsJsonObject("request_msg_sample").getAsJsonObject("request").getAsJsonObject("payload");
		JsonObject responseJson = jsonObj.getAsJsonObject("response_msg_sample").getAsJsonObject("response").getAsJsonObject("payload");
		
		//request Field 설정.
		Map<String, Object> sampleMap = (Map<String, Object>)gson.fromJson(requestJson, LinkedHashMap.class);
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		// Parsing into LinkedHashMap keeps the sample's key order, so the rows come out in sample
		// order. Gson's nested objects are also Maps, so makeList recurses into them.
		makeList(sampleMap, list, null);
		
		List<InterfaceDataStructVO> resultList = new ArrayList<InterfaceDataStructVO>();
		Set<String> key = requestFieldMap.keySet();
		InterfaceDataStructVO ifDataStruct = null;
		String ifId = runningInterfaceVO.getIfId();
		String ifVerNo = runningInterfaceVO.getIfVerNo();
		for (Map<String, String> item : list) {
			// A stored row with the same dotted name is reused, so its saved attributes are
			// returned. Any other field gets a new VO holding only the id, version, flag and name.
			// Stored fields that are missing from the sample are left out of the result.
			if (key.contains(item.get("field"))) {
				ifDataStruct = requestFieldMap.get(item.get("field"));
			} else {
				ifDataStruct = new InterfaceDataStructVO();
				ifDataStruct.setIfId(ifId);
				ifDataStruct.setIfVerNo(ifVerNo);
				ifDataStruct.setInoutFlg("I");
				ifDataStruct.setFldNm(item.get("field"));
			}
			// Set on reused rows and new rows alike. For example, field "header.id" gets preFix
			// "header".
			ifDataStruct.setPreFix(item.get("preFix"));
			resultList.add(ifDataStruct);
		}
		//Response Field 설정
		sampleMap = (Map<String, Object>)gson.fromJson(responseJson, LinkedHashMap.class);
		list = new ArrayList<Map<String,String>>();
		// The response payload goes through the same merge, with "O" as the flag for new rows. Its
		// rows are appended after all request rows.
		makeList(sampleMap, list, null);
		key = responseFieldMap.keySet();
		ifDataStruct = null;
		ifId = runningInterfaceVO.getIfId();
		ifVerNo = runningInterfaceVO.getIfVerNo();
		for (Map<String, String> item : list) {
			if (key.contains(item.get("field"))) {
				ifDataStruct = responseFieldMap.get(item.get("field"));
			} else {
				ifDataStruct = new InterfaceDataStructVO();
				ifDataStruct.setIfId(ifId);
				ifDataStruct.setIfVerNo(ifVerNo);
				ifDataStruct.setInoutFlg("O");
				ifDataStruct.setFldNm(item.get("field"));
			}
			ifDataStruct.setPreFix(item.get("preFix"));
			resultList.add(ifDataStruct);
		}
		
		result = new HashMap<String, Object>();
		result.put("fieldList", resultList);
		return result;
	}
	
	/**
	 * Flattens the nested map into dotted field paths, each row holding "preFix" and "field".
	 * @param map
	 * @param list
	 * @param pre
	 * @throws Exception
	 */
	@SuppressWarnings({"unchecked"})
	private void makeList (Map<String, Object> map, List<Map<String, String>> list, String pre) throws Exception {
		// A null prefix becomes "" so that top-level keys get no leading dot. Example:
		// {"a":{"b":1,"c":{"d":2}},"e":3} yields rows (preFix "a", field "a.b"), (preFix "a.c",
		// field "a.c.d") and (preFix "", field "e"). Arrays and nulls are not Maps, so each
		// becomes a single leaf row. An empty nested object adds no row.
		if (pre == null) pre = "";
		String sub = null;
		Iterator<String> itr = map.keySet().iterator();
		while(itr.hasNext()){
			String key = itr.next();
			Object obj = map.get(key);
			if(obj instanceof Map<?, ?>){
				sub = "".equals(pre) ? key : pre + "." + key;
				makeList((Map<String, Object>)obj, list, sub);
			}else{
				String field = "".equals(pre) ? key : pre + "." + key;
				Map<String, String> row = new HashMap<String, String>();
				row.put("preFix", pre);
				row.put("field", field);
				list.add(row);
			}
		}
	}//end of method
	
	@Override
	public InterfaceDataStructVO selectInterfaceDataStruct(InterfaceDataStructVO interfaceDataStructVO) throws Exception {
		interfaceDataStructVO.init();
		return interfaceValidationDAO.selectInterfaceDataStruct(interfaceDataStructVO);
	}
	
	@Override
	public List<InterfaceFieldTypeCdVO> selectInterfaceFieldTypeList() throws Exception {
		return interfaceValidationDAO.selectInterfaceFieldTypeList();
	}
	
	@Override
	public List<InterfaceFieldTypeCdVO> selectInterfaceFieldTypeCdList(InterfaceFieldTypeCdVO interfaceFieldTypeCdVO) throws Exception {
		interfaceFieldTypeCdVO.init();
		return interfaceValidationDAO.selectInterfaceFieldTypeCdList(interfaceFieldTypeCdVO);
	}
	
	@Override
	public int saveInterfaceDataStruct(InterfaceDataStructVO interfaceDataStructVO) throws Exception {
		
		// A non-empty preFix is joined in front of fldNm, so preFix "a.c" with fldNm "d" is saved
		// as "a.c.d". This mutates the VO, so passing the same VO again would add the prefix
		// twice.
		interfaceDataStructVO.setFldNm((StringUtils.hasLength(interfaceDataStructVO.getPreFix()) ? interfaceDataStructVO.getPreFix() + "." : "") + interfaceDataStructVO.getFldNm());
		interfaceDataStructVO.init();
		return interfaceValidationDAO.saveInterfaceDataStruct(interfaceDataStructVO);
	}
	
	@Override
	public int deleteInterfaceDataStruct(InterfaceDataStructVO interfaceDataStructVO) throws Exception {
		// Uses the same join as save, so delete targets the key that save wrote.
		interfaceDataStructVO.setFldNm((StringUtils.hasLength(interfaceDataStructVO.getPreFix()) ? interfaceDataStructVO.getPreFix() + "." : "") + interfaceDataStructVO.getFldNm());
		interfaceDataStructVO.init();
		return interfaceValidationDAO.deleteInterfaceDataStruct(interfaceDataStructVO);
	}

	@Override
	public InterfaceGuideDocInfoVO getInterfaceGuideDocInfo(RunningInterfaceVO runningInterfaceVO) throws Exception {
		runningInterfaceVO.init();
		return interfaceValidationDAO.selectInterfaceGuideDocInfo(runningInterfaceVO);
	}

	@Override
	public int insertInterfaceGuideDocInfo(InterfaceGuideDocInfoVO interfaceGuideDocInfoVO, MultipartHttpServletRequest request) throws Exception {
		
		// A null request leaves the workflow image untouched. Otherwise the "imageFile" part must
		// exist, because getFile returns null for a missing part.
		if(request != null){
			MultipartFile file = request.getFile("imageFile");
			byte[] bytes = file.getBytes();
			
			interfaceGuideDocInfoVO.setWrkflwImg(bytes);
		}

		interfaceGuideDocInfoVO.init();		
		return interfaceValidationDAO.insertInterfaceGuideDocInfo(interfaceGuideDocInfoVO);
	}

	@Override
	public int executePdfDeploy(RunningInterfaceVO runningInterfaceVO) throws Exception {
		int result = 0;
		runningInterfaceVO.init();
		//정의서 데이터를 가져온다.
		InterfaceGuideDocInfoVO interfaceGuideDocInfoVO = getInterfaceGuideDocInfo(runningInterfaceVO);
		// The font file is taken from the configured fontPath. The PDF goes into a guideFile
		// folder under uploadPath.
		String font = fontPath + "/MALGUN.TTF";
		String path = uploadPath + "/guideFile";
		// For example, ifId "IF01", version "1" and docVer "2" give "IF01_1_2_GuideFile.PDF".
		String fileName = runningInterfaceVO.getIfId() + "_" + runningInterfaceVO.getIfVerNo() + "_" + interfaceGuideDocInfoVO.getDocVer() + "_GuideFile.PDF";
		interfaceGuideDocInfoVO.init();
		
		interfaceGuideDocInfoVO.setGuideFilePath(path);
		interfaceGuideDocInfoVO.setGuideFileNm(fileName);
		// The row is updated before the PDF is written, and the method returns this update count,
		// not the file's state.
		result = interfaceValidationDAO.updateInterfaceGuideDocInfo(interfaceGuideDocInfoVO);
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
		
		file = new File(path + "/" + fileName);
		// An old file with the same name is deleted first, so the new output replaces it.
		if(file.exists()){
			file.delete();
		}
		
		FileOutputStream outputStream = new FileOutputStream(path + "/" + fileName);
		try {
			ConverterProperties props = new ConverterProperties();
			// Fonts are searched in the standard PDF fonts, the configured TTF and the system
			// fonts.
			FontProvider fp = new FontProvider();
			fp.addStandardPdfFonts();
			fp.addFont(font);
			fp.addSystemFonts();
			props.setFontProvider(fp);
			// The base URI is the output file's path; relative resources in the HTML resolve
			// against it.
			props.setBaseUri(path + "/"+fileName);
			// searchValue carries the HTML markup to convert. Any failure is wrapped in
			// WebException, and the stream is closed in finally on both paths.
			HtmlConverter.convertToPdf(runningInterfaceVO.getSearchValue(), outputStream, props);
		} catch (Exception e) {
			e.printStackTrace();
			throw new WebException(e);
		} finally{
			outputStream.close();
		}
		return result;
	}

	@Override
	public List<InterfaceGuideDocInfoVO> selectInterfaceGuideDocInfoList(RunningInterfaceVO runningInterfaceVO) throws Exception {
		runningInterfaceVO.init();
		return interfaceValidationDAO.selectInterfaceGuideDocInfoList(runningInterfaceVO);
	}
	@Override
	public List<IfFldTypeCdVO> selectIfFldTypeCdMstList(IfFldTypeCdVO ifFldTypeCdVO) throws Exception {
		ifFldTypeCdVO.init();
		return interfaceValidationDAO.selectIfFldTypeCdMstList(ifFldTypeCdVO);
	}

	@Override
	public int insertIfFldTypeCdMst(IfFldTypeCdVO ifFldTypeCdVO) throws Exception {
		ifFldTypeCdVO.init();
		return interfaceValidationDAO.insertIfFldTypeCdMst(ifFldTypeCdVO);
	}

	@Override
	public int insertIfFldTypeCdInfo(IfFldTypeCdVO ifFldTypeCdVO) throws Exception {
		ifFldTypeCdVO.init();
		return interfaceValidationDAO.insertIfFldTypeCdInfo(ifFldTypeCdVO);
	}

	@Override
	public List<IfFldTypeCdVO> selectIfFldTypeCdInfoList(IfFldTypeCdVO ifFldTypeCdVO) throws Exception {
		ifFldTypeCdVO.init();
		return interfaceValidationDAO.selectIfFldTypeCdInfoList(ifFldTypeCdVO);
	}

	@Override
	public List<IfFldTypeCdVO> selectIfFldTypeCdList(RunningInterfaceVO runningInterfaceVO) throws Exception {
		runningInterfaceVO.init();
		return interfaceValidationDAO.selectIfFldTypeCdList(runningInterfaceVO);
	}
}//end of service
