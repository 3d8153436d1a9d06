package com.evvirio.eai.developer.devtool.service.impl;

import com.google.gson.Gson;
import com.evvirio.eai.developer.devtool.dao.DevtoolDAO;
import com.evvirio.eai.developer.devtool.service.DevtoolService;
import com.evvirio.eai.developer.devtool.vo.DevCommitIfVO;
import com.evvirio.eai.developer.devtool.vo.DevCommitVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugDataVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugMsgVO;
import com.evvirio.eai.developer.devtool.vo.DevDebugVO;
import com.evvirio.eai.developer.devtool.vo.DevDependencyVO;
import com.evvirio.eai.developer.devtool.vo.DevExportDependencyVO;
import com.evvirio.eai.developer.devtool.vo.DevExportFolderVO;
import com.evvirio.eai.developer.devtool.vo.DevExportIfVO;
import com.evvirio.eai.developer.devtool.vo.DevExportPjtVO;
import com.evvirio.eai.developer.devtool.vo.DevFolderVO;
import com.evvirio.eai.developer.devtool.vo.DevIfFilterVO;
import com.evvirio.eai.developer.devtool.vo.DevIfIdRuleVO;
import com.evvirio.eai.developer.devtool.vo.DevIfPatternVO;
import com.evvirio.eai.developer.devtool.vo.DevIfSaveAsVO;
import com.evvirio.eai.developer.devtool.vo.DevIfSaveVO;
import com.evvirio.eai.developer.devtool.vo.DevInterfaceVO;
import com.evvirio.eai.developer.devtool.vo.DevPatternVO;
import com.evvirio.eai.developer.devtool.vo.DevSystemInfoVO;
import com.evvirio.eai.developer.devtool.vo.DevTemplateVO;
import com.evvirio.eai.developer.object.dao.DevObjectDAO;
import com.evvirio.eai.developer.object.vo.DevFrequentlyVO;
import com.evvirio.eai.server.dataflow.modelparse.JsonParser;
import com.evvirio.eai.web.common.ComCodeVO;
import com.evvirio.eai.web.common.DefaultVO;
import com.evvirio.eai.web.common.dao.CommonDAO;
import com.evvirio.eai.web.common.exception.WebException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * -----------------------------------------------------------------------
 * Package  :  com.evvirio.eai.developer.devtool.service.impl
 * File     :  DevtoolServiceImpl.java
 * Desc     :  Devtool service implement
 * ----------------------------------------------------------------------
 */
@Service("devtoolService")
public class DevtoolServiceImpl implements DevtoolService {

	private static final Logger LOG = LoggerFactory.getLogger(DevtoolServiceImpl.class);
	
	@Resource
	private DevtoolDAO devtoolDAO;
	
	@Resource
	private DevObjectDAO devObjectDAO;
	
	@Resource
	private CommonDAO commonDAO;
	
	/**
	 * 초기 데이터 조회
	 * @return Map - 초기 설정 데이터(공통코드, 시스템ID, 프로젝트/I/F, Object 등)
	 */
	@Override
	public Map<String, Object> selectInitData(String langCd, String userId) {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		// 공통코드 조회
		ComCodeVO comCodeVO = new ComCodeVO();
		comCodeVO.setLangCd(langCd);
		
		// One VO is reused for every common code lookup, so the code ID must be set again before
		// each call.
		comCodeVO.setCodeId("C0025");
		result.put("C0025", commonDAO.selelctComCode(comCodeVO));
		
		comCodeVO.setCodeId("C0033");
		result.put("C0033", commonDAO.selelctComCode(comCodeVO));
		
	    comCodeVO.setCodeId("C0018");
		result.put("C0018", commonDAO.selelctComCode(comCodeVO));
		
	    comCodeVO.setCodeId("C0019");
		result.put("C0019", commonDAO.selelctComCode(comCodeVO));
		
		comCodeVO.setCodeId("C0043");
		result.put("C0043", commonDAO.selelctComCode(comCodeVO));		

		// 시스템ID 리스트 조회
		result.put("systemIdList", devtoolDAO.selectSystemIdList());
		
		// 프로젝트/I/F 정보 조회
		Map<String, Object> temp = new HashMap<String, Object>();
		// init() runs before the project and I/F queries, which use the VO as their search
		// condition.
		DefaultVO defaultVO = new DefaultVO();
		defaultVO.init();
		temp.put("folder", devtoolDAO.selectProjectList(defaultVO));	// 폴더 정보
		temp.put("list", devtoolDAO.selectInterfaceList(defaultVO));	// I/F 정보
		result.put("project", temp);
		
		// Object 정보
		DevFrequentlyVO devFrequentlyVO = new DevFrequentlyVO();
		// The user ID limits only the user-defined component list below.
		devFrequentlyVO.setUserId(userId);
		
		temp = new HashMap<String, Object>();
		
		temp.put("adapterType", devObjectDAO.selectObjectType("C0006"));	// Developer tool Adapter Type 조회
		temp.put("componentType", devObjectDAO.selectObjectType("C0021"));	// Developer tool Component Type 조회
		temp.put("adapterList", devObjectDAO.selectAdapterList());			// Developer tool Adapter 조회
		temp.put("componentList", devObjectDAO.selectComponentList());		// Developer tool Component 조회
		temp.put("componentParmas", devObjectDAO.selectComponentParamsList());		// Developer tool Component Params 조회
		temp.put("libList", devObjectDAO.selectLibraryList());				// Developer tool Lib 리스트 조회
		temp.put("userComp", devObjectDAO.selectFrequentlyCompList(devFrequentlyVO));	// User-defined 조회
		
		result.put("object", temp);
		
		return result;
	}

	/**
	 * 시스템ID 리스트 조회
	 * @return List<DevSystemInfoVO> - 시스템ID 리스트
	 */
	@Override
	public List<DevSystemInfoVO> selectSystemIdList() {
		return devtoolDAO.selectSystemIdList();
	}

	/**
	 * 프로젝트 리스트 조회
	 * @param String userId - 사용자ID
	 * @return Map - 프로젝트 정보(폴더, I/F)
	 */
	@Override
	public Map<String, Object> selectProjectList(String userId) {

		Map<String, Object> result = new HashMap<String, Object>();
		
		DefaultVO defaultVO = new DefaultVO();
		defaultVO.init();
		result.put("folder", devtoolDAO.selectProjectList(defaultVO));	// 폴더 정보
		result.put("list", devtoolDAO.selectInterfaceList(defaultVO));	// I/F 정보
		
		return result;
	}

	/**
	 * I/F 패턴정보 조회
	 * @param devIfFilterVO - 검색조건 정보
	 * @return List<DevPatternVO> - I/F 패턴정보 리스트
	 */
	@Override
	public List<DevPatternVO> selectPatternList(DevIfFilterVO devIfFilterVO) {
		return devtoolDAO.selectPatternList(devIfFilterVO);
	}
	
	/**
	 * I/F 패턴 Diagram 조회
	 * @param DevPatternVO - I/F 패턴 조회키 정보
	 * @return byte[] - I/F 패턴 Diagram 이미지
	 */
	@Override
	public byte[] selectPatternDiagram(DevPatternVO devPatternVO) {
		return devtoolDAO.selectPatternDiagram(devPatternVO);
	}	    
	
	/**
	 * Insert 모드의 I/F ID 정책 조회
	 * @return DevIfIdRuleVO - I/F ID 정책 정보
	 */
	@Override
	public DevIfIdRuleVO selectIfIdRule() {
		return devtoolDAO.selectIfIdRule();
	}	

	/**
	 * 신규 I/F 생성 - 기본 I/F 모드(빈화면 또는 자동생성)
	 * @param devInterfaceVO - 신규 I/F 정보
	 * @return DevInterfaceVO - 생성된 I/F 정보
	 * @throws WebException
	 */
	@Override
	public DevInterfaceVO insertNewInterface(DevInterfaceVO devInterfaceVO) throws Exception {
		
		DevFolderVO devFolderVO = new DevFolderVO();
		devFolderVO.setPjtNo(devInterfaceVO.getPjtNo());
		devFolderVO.setFolderNo(devInterfaceVO.getFolderNo());
		devFolderVO.setUserId(devInterfaceVO.getRegUserId());
		devFolderVO.init();
		
		int isFolder = devtoolDAO.selectHasFolder(devFolderVO);
		// The folder lookup must return exactly 1 for the given project, folder and user.
		// Otherwise the method returns null.
		if(isFolder == 1) {
			String ifId = "";
			String ifVerNo = "v001";
			
			// Rule 0 means a new ID is generated with version v001. Any other rule uses the
			// caller's ID and version, and rejects a pair that already exists with code 0403.
			if(devInterfaceVO.getRule() == 0) {
				// I/F ID 정책 - 신규생성
				DevInterfaceVO param = new DevInterfaceVO();
				
				// Only the attributes whose check flag is set are passed to the ID generator, so
				// unchecked ones have no effect on the new ID.
				if(devInterfaceVO.isIfGrpCdChk()) param.setIfGrpCd(devInterfaceVO.getIfGrpCd());
				if(devInterfaceVO.isSrcSystemIdChk()) param.setSrcSystemId(devInterfaceVO.getSrcSystemId());
				if(devInterfaceVO.isTrgtSystemIdChk()) param.setTrgtSystemId(devInterfaceVO.getTrgtSystemId());
				if(devInterfaceVO.isIfTypeCdChk()) param.setIfTypeCd(devInterfaceVO.getIfTypeCd());
				if(devInterfaceVO.isIfPatternCdChk()) param.setIfPatternCd(devInterfaceVO.getIfPatternCd());
				
				ifId = devtoolDAO.selectNewIfId(param);
				ifVerNo = "v001";
			}else {
				// I/F ID 정책 - 지정
				// I/F ID, Version 중복체크
				ifId = devInterfaceVO.getIfId();
				ifVerNo = devInterfaceVO.getIfVerNo();
				
				DevInterfaceVO dupParam = new DevInterfaceVO();
				dupParam.setIfId(ifId);
				dupParam.setIfVerNo(ifVerNo);
				
				int chkCnt = devtoolDAO.selectChkIfIdDup(dupParam);
				if(chkCnt != 0) {
					throw new WebException("Interface 생성 중 오류가 발생하였습니다", null, "0403");
				}
			}
			
			// Text 모드의 경우 Template 의 ifId 변경
			if("TXT".equals(devInterfaceVO.getDevModeTypeCd())) {
				DevTemplateVO devTemplateVO = devtoolDAO.selectTxtModeTemplate();
				// In the text template the placeholder is "[{(ifId)}]", and it is replaced by
				// ifId_ifVerNo, for example "IF01_v001".
				devInterfaceVO.setXmlSrc(devTemplateVO.getTemplateContents().replace("[{(ifId)}]", ifId+"_"+ifVerNo));
			}
			
			if("GUI".equals(devInterfaceVO.getDevModeTypeCd())) {
				if("BTSD".equals(devInterfaceVO.getIfTypeCd())) {
					// BTSD 유형의 경우 jsonSrc 의 치환자에 신규 I/F 정보 반영
					String jsonSrc = devInterfaceVO.getJsonSrc();
					
					String grpCd = devInterfaceVO.getIfGrpCd();
					// The group code is blanked when null because String.replace throws on a null
					// replacement. Sender and receiver IDs are passed as they are.
					grpCd = (grpCd==null)?"":grpCd;
					
					jsonSrc = jsonSrc.replace("{{ifId}}", ifId)
									 .replace("{{ifVer}}", ifVerNo)
									 .replace("{{ifSender}}", devInterfaceVO.getSrcSystemId())
									 .replace("{{ifReceiver}}", devInterfaceVO.getTrgtSystemId())
									 .replace("{{ifSenderGrp}}", grpCd)
									 .replace("{{ifReceiverGrp}}", grpCd);
					devInterfaceVO.setJsonSrc(jsonSrc);
				}
			}			
			
			// A null ID from the generator makes the method return null without inserting
			// anything.
			if(ifId != null) {
				devInterfaceVO.setIfId(ifId);
				devInterfaceVO.setIfVerNo(ifVerNo);
				
				int cnt = devtoolDAO.insertNewInterface(devInterfaceVO);
				// If the insert does not report exactly one row, the caller's VO is returned as it
				// was, not the stored one.
				if(cnt == 1) {
					// 의존성 정보 등록
					DevDependencyVO devDependencyVO = new DevDependencyVO();
					devDependencyVO.setIfId(ifId);
					devDependencyVO.setIfVerNo(ifVerNo);
					// Every new I/F gets a dependency row with target code "D". If it is missing,
					// the method throws code 0101.
					devDependencyVO.setSearchTargetCd("D");
					devDependencyVO.setIfNm(devInterfaceVO.getIfNm());
					
					cnt = devtoolDAO.insertNewDependency(devDependencyVO);
					if(cnt == 0) {
						throw new WebException("Interface 생성 중 오류가 발생하였습니다", null, "0101");
					}
					
					devInterfaceVO = devtoolDAO.selectInterfaceOne(devInterfaceVO);
				}
			}else {
				devInterfaceVO = null;
			}			
		}else {
			devInterfaceVO = null;
		}
		
		return devInterfaceVO;
	}

	/**
	 * 신규 I/F 생성 - I/F Pattern 모드
	 * @param devIfPatternVO - 신규 I/F ID 패턴 정보
	 * @return DevInterfaceVO - 생성된 I/F 정보
	 * @throws WebException
	 */
	@Override
	public DevInterfaceVO insertNewInterfaceByPattern(DevIfPatternVO devIfPatternVO) throws Exception {
		
		DevInterfaceVO devInterfaceVO = new DevInterfaceVO();
		
		DevPatternVO devPatternVO = devtoolDAO.selectPatternOne(devIfPatternVO);
		// When no pattern is found, the method returns an empty, non-null VO.
		if(devPatternVO != null) {
			
			DevFolderVO devFolderVO = new DevFolderVO();
			devFolderVO.setPjtNo(devIfPatternVO.getPjtNo());
			devFolderVO.setFolderNo(devIfPatternVO.getFolderNo());
			devFolderVO.setUserId(devIfPatternVO.getRegUserId());
			
			int isFolder = devtoolDAO.selectHasFolder(devFolderVO);
			if(isFolder == 1) {
				String ifId = "";
				String ifVerNo = "v001";
				if(devIfPatternVO.getRule() == 0) {
					// I/F ID 정책 - 신규생성
					DevInterfaceVO param = new DevInterfaceVO();
					
					if(devIfPatternVO.isIfGrpCdChk()) param.setIfGrpCd(devIfPatternVO.getIfGrpCd());
					if(devIfPatternVO.isSrcSystemIdChk()) param.setSrcSystemId(devIfPatternVO.getSrcSystemId());
					if(devIfPatternVO.isTrgtSystemIdChk()) param.setTrgtSystemId(devIfPatternVO.getTrgtSystemId());
					if(devIfPatternVO.isIfTypeCdChk()) param.setIfTypeCd(devIfPatternVO.getIfTypeCd());
					if(devIfPatternVO.isIfPatternCdChk()) param.setIfPatternCd(devIfPatternVO.getIfPatternCd());
					
					ifId = devtoolDAO.selectNewIfId(param);
					ifVerNo = "v001";
				}else {
					// I/F ID 정책 - 지정
					// I/F ID, Version 중복체크
					ifId = devIfPatternVO.getIfId();
					ifVerNo = devIfPatternVO.getIfVerNo();
					
					DevInterfaceVO dupParam = new DevInterfaceVO();
					dupParam.setIfId(ifId);
					dupParam.setIfVerNo(ifVerNo);
					
					int chkCnt = devtoolDAO.selectChkIfIdDup(dupParam);
					if(chkCnt != 0) {
						throw new WebException("Interface 생성 중 오류가 발생하였습니다", null, "0403");
					}
				}
				
				// Text 모드의 경우 Template 의 ifId 변경
				if("TXT".equals(devIfPatternVO.getDevModeTypeCd())) {
					// Pattern XML uses the "{{ifId}}" placeholder, unlike the "[{(ifId)}]"
					// placeholder in the text-mode template.
					devInterfaceVO.setXmlSrc(devPatternVO.getXmlSrc().replace("{{ifId}}", ifId+"_"+ifVerNo));
				}
				
				// The GUI check reads the pattern's mode, while the TXT check above reads the
				// request's mode.
				if("GUI".equals(devPatternVO.getDevModeTypeCd())) {
					if("BTSD".equals(devIfPatternVO.getIfTypeCd())) {
						// BTSD 유형의 경우 jsonSrc 의 치환자에 신규 I/F 정보 반영
						String jsonSrc = devPatternVO.getJsonSrc();
						
						String grpCd = devIfPatternVO.getIfGrpCd();
						grpCd = (grpCd==null)?"":grpCd;
						
						jsonSrc = jsonSrc.replace("{{ifId}}", ifId)
								.replace("{{ifVer}}", ifVerNo)
								.replace("{{ifSender}}", devIfPatternVO.getSrcSystemId())
								.replace("{{ifReceiver}}", devIfPatternVO.getTrgtSystemId())
								.replace("{{ifSenderGrp}}", grpCd)
								.replace("{{ifReceiverGrp}}", grpCd);
						devPatternVO.setJsonSrc(jsonSrc);
					}
				}				
				
				if(ifId != null) {
					// init() runs before the fields are copied so the copied values are not
					// replaced.
					devInterfaceVO.init();
					devInterfaceVO.setIfId(ifId);
					devInterfaceVO.setIfVerNo(ifVerNo);
					devInterfaceVO.setIfNm(devIfPatternVO.getIfNm());
					devInterfaceVO.setDevModeTypeCd(devIfPatternVO.getDevModeTypeCd());
					devInterfaceVO.setBodyLoggingYn(devIfPatternVO.getBodyLoggingYn());
					devInterfaceVO.setTrPoolUseYn(devIfPatternVO.getTrPoolUseYn());
					devInterfaceVO.setTrMin(devIfPatternVO.getTrMin());
					devInterfaceVO.setTrMax(devIfPatternVO.getTrMax());
					// jsonSrc was already rewritten into the pattern above for BTSD, so the
					// substituted version is what gets inserted.
					devInterfaceVO.setJsonSrc(devPatternVO.getJsonSrc());
					devInterfaceVO.setPjtNo(devIfPatternVO.getPjtNo());
					devInterfaceVO.setFolderNo(devIfPatternVO.getFolderNo());
					devInterfaceVO.setIfGrpCd(devIfPatternVO.getIfGrpCd());
					devInterfaceVO.setIfTypeCd(devIfPatternVO.getIfTypeCd());
					devInterfaceVO.setIfPatternCd(devIfPatternVO.getIfPatternCd());
					devInterfaceVO.setSrcSystemId(devIfPatternVO.getSrcSystemId());
					devInterfaceVO.setTrgtSystemId(devIfPatternVO.getTrgtSystemId());
					
					int cnt = devtoolDAO.insertNewInterface(devInterfaceVO);
					if(cnt == 1) {
						// 의존성 정보 등록
						DevDependencyVO devDependencyVO = new DevDependencyVO();
						devDependencyVO.setIfId(ifId);
						devDependencyVO.setIfVerNo(ifVerNo);
						devDependencyVO.setSearchTargetCd("D");
						devDependencyVO.setIfNm(devInterfaceVO.getIfNm());
						
						cnt = devtoolDAO.insertNewDependency(devDependencyVO);
						if(cnt == 0) {
							throw new WebException("Interface 생성 중 오류가 발생하였습니다", null, "0101");
						}
						
						devInterfaceVO = devtoolDAO.selectInterfaceOne(devInterfaceVO);
					}
				}else {
					devInterfaceVO = null;
				}				
			}else {
				devInterfaceVO = null;
			}
		}
		
		return devInterfaceVO;
	}

	/**
	 * 단일 인터페이스 조회
	 * @param devInterfaceVO - 검색된 I/F 정보
	 * @return DevInterfaceVO 
	 */
	@Override
	public DevInterfaceVO selectInterfaceOne(DevInterfaceVO devInterfaceVO) {
		return devtoolDAO.selectInterfaceOne(devInterfaceVO);
	}

	/**
	 * 인터페이스 리스트 조회
	 * @param devIfFilterVO - 검색조건 정보
	 * @return List<DevInterfaceVO> - 인터페이스 리스트
	 */
	@Override
	public List<DevInterfaceVO> selectInterfaceList(DevIfFilterVO devIfFilterVO) {
		// 인터페이스 리스트 조회
		return devtoolDAO.selectInterfaceList(devIfFilterVO);
	}

	/**
	 * I/F Developer - XML(Text/GUI 공통) 기반의 I/F 저장
	 * @param devIfSaveVO - I/F 변경 데이터
	 * @return DevInterfaceVO - 변경된 I/F 정보
	 * @throws WebException 
	 */
	@Override
	public DevInterfaceVO updateIfSave(DevIfSaveVO devIfSaveVO) throws WebException {
		
		DevInterfaceVO result = new DevInterfaceVO();
		
		int cnt = devtoolDAO.updateIfSave(devIfSaveVO);
		// When the update does not touch exactly one row, an empty VO is returned and the
		// dependency is left unchanged.
		if(cnt == 1) {
			// 의존성 정보 변경
			devIfSaveVO.setSearchTargetCd("D");
			cnt = devtoolDAO.updateIfDependency(devIfSaveVO);
			// The dependency row must follow the I/F update. Anything but one row throws code
			// 0101.
			if(cnt == 1) {
				result = devtoolDAO.selectInterfaceOne(devIfSaveVO);
			}else {
				throw new WebException("Interface 저장 중 오류가 발생하였습니다", null, "0101");
			}
		}
		
		return result;
	}

	/**
	 * I/F Developer - JSON 기반의 I/F 전체 저장
	 * @param List<DevIfSaveVO> - I/F 변경 데이터
	 * @return int - 처리 결과
	 * @throws WebException 
	 */	
	@Override
	public int updateIfSaveAll(List<DevIfSaveVO> list) throws WebException {
		int result = 0;
		
		for(int i=0; i<list.size(); i++) {
			DevIfSaveVO devIfSaveVO = list.get(i);
			int cnt = devtoolDAO.updateIfSave(devIfSaveVO);
			// A list entry whose update hits no row is skipped silently, and the loop carries on.
			if(cnt == 1) {
				// 의존성 정보 변경
				devIfSaveVO.setSearchTargetCd("D");
				cnt = devtoolDAO.updateIfDependency(devIfSaveVO);
				if(cnt != 1) {
					throw new WebException("Interface 저장 중 오류가 발생하였습니다", null, "0101");
				}				
			}
		}
		
		return result;
	}

	/**
	 * I/F Developer - 신규 인터페이스 생성(Save as) 
	 * @param devIfSaveAsVO - I/F 변경정보
	 * @return DevInterfaceVO - 생성된 I/F 정보
	 * @throws WebException 
	 */
	@Override
	public DevInterfaceVO insertIfSaveAs(DevIfSaveAsVO devIfSaveAsVO) throws Exception {
		
		DevInterfaceVO devInterfaceVO = new DevInterfaceVO();
		devInterfaceVO.init();
		devInterfaceVO.setIfId(devIfSaveAsVO.getIfId());
		devInterfaceVO.setIfVerNo(devIfSaveAsVO.getIfVerNo());
		
		// 원본 I/F 정보 조회
		devInterfaceVO = devtoolDAO.selectInterfaceOne(devInterfaceVO);
		
		// Save-as comes in two modes. The "ifVerNo" mode keeps the source I/F ID and adds a new
		// version. Any other value creates a separate I/F with a new or specified ID.
		if("ifVerNo".equals(devIfSaveAsVO.getSaveAsType())) {
			// I/F Version 으로 생성 - Max(IF_VER_NO)+1
			String ifVerNo = devtoolDAO.selectMaxIfVerNo(devInterfaceVO);
			ifVerNo = ifVerNo.substring(1);
			// Next version number from the highest existing one: "v007" loses its leading "v" to
			// give "007", which parses as 7, adds 1 and formats as "v008". %03d only pads, so past
			// "v999" the result is "v1000".
			devInterfaceVO.setIfVerNo("v"+String.format("%03d",(Integer.parseInt(ifVerNo)+1)));
		}else {
			// New I/F로 생성 - 신규채번 또는 지정한 I/F ID 중복 검증
			devInterfaceVO.setIfGrpCd(devIfSaveAsVO.getIfGrpCd());
			devInterfaceVO.setIfTypeCd(devIfSaveAsVO.getIfTypeCd());
			devInterfaceVO.setIfPatternCd(devIfSaveAsVO.getIfPatternCd());
			devInterfaceVO.setSrcSystemId(devIfSaveAsVO.getSrcSystemId());
			devInterfaceVO.setTrgtSystemId(devIfSaveAsVO.getTrgtSystemId());
			
			if(devIfSaveAsVO.getRule() == 0) {
				// I/F ID 정책 - 신규생성
				DevInterfaceVO idRule = new DevInterfaceVO();
				
				if(devIfSaveAsVO.isIfGrpCdChk()) idRule.setIfGrpCd(devIfSaveAsVO.getIfGrpCd());
				if(devIfSaveAsVO.isIfTypeCdChk()) idRule.setIfTypeCd(devIfSaveAsVO.getIfTypeCd());
				if(devIfSaveAsVO.isIfPatternCdChk()) idRule.setIfPatternCd(devIfSaveAsVO.getIfPatternCd());
				if(devIfSaveAsVO.isSrcSystemIdChk()) idRule.setSrcSystemId(devIfSaveAsVO.getSrcSystemId());
				if(devIfSaveAsVO.isTrgtSystemIdChk()) idRule.setTrgtSystemId(devIfSaveAsVO.getTrgtSystemId());
				
				String ifId = devtoolDAO.selectNewIfId(idRule);
				devInterfaceVO.setIfId(ifId);
				devInterfaceVO.setIfVerNo("v001");
			}else {
				// I/F ID 정책 - 지정
				// I/F ID, Version 중복체크
				devInterfaceVO.setIfId(devIfSaveAsVO.getNewIfId());
				devInterfaceVO.setIfVerNo(devIfSaveAsVO.getNewIfVerNo());
				
				// The duplicate check uses the new ID and version already set on the VO.
				int chkCnt = devtoolDAO.selectChkIfIdDup(devInterfaceVO);
				if(chkCnt != 0) {
					throw new WebException("Interface 생성 중 오류가 발생하였습니다", null, "0403");
				}
			}
		}
		
		if("BTSD".equals(devInterfaceVO.getIfTypeCd())) {
			// BTSD 유형의 경우 jsonSrc 의 치환자에 신규 I/F 정보 반영
			String jsonSrc = devIfSaveAsVO.getJsonSrc();
			
			String grpCd = devInterfaceVO.getIfGrpCd();
			grpCd = (grpCd==null)?"":grpCd;
			
			jsonSrc = jsonSrc.replace("{{ifId}}", devInterfaceVO.getIfId())
								.replace("{{ifVer}}", devInterfaceVO.getIfVerNo())
								.replace("{{ifSender}}", devInterfaceVO.getSrcSystemId())
								.replace("{{ifReceiver}}", devInterfaceVO.getTrgtSystemId())
								.replace("{{ifSenderGrp}}", grpCd)
								.replace("{{ifReceiverGrp}}", grpCd);
			devIfSaveAsVO.setJsonSrc(jsonSrc);
		}
		
		// init() runs after the lookup and after the ID and version are set, and the source fields
		// are copied in only after it.
		devInterfaceVO.init();
		devInterfaceVO.setJsonSrc(devIfSaveAsVO.getJsonSrc());
		devInterfaceVO.setXmlSrc(devIfSaveAsVO.getXmlSrc());
		devInterfaceVO.setPjtNo(devIfSaveAsVO.getPjtNo());
		devInterfaceVO.setFolderNo(devIfSaveAsVO.getFolderNo());
		devInterfaceVO.setIfNm(devIfSaveAsVO.getIfNm());
		devInterfaceVO.setIfDescr(devIfSaveAsVO.getIfDescr());
		
		int cnt = devtoolDAO.insertNewInterface(devInterfaceVO);
		if(cnt == 1) {
			// 의존성 정보 등록
			DevDependencyVO devDependencyVO = new DevDependencyVO();
			devDependencyVO.setIfId(devInterfaceVO.getIfId());
			devDependencyVO.setIfVerNo(devInterfaceVO.getIfVerNo());
			devDependencyVO.setSearchTargetCd("D");
			devDependencyVO.setIfNm(devInterfaceVO.getIfNm());
			
			cnt = devtoolDAO.insertNewDependency(devDependencyVO);
			// Inserting no dependency row throws code 0101 after the I/F row has already been
			// inserted in this call.
			if(cnt == 0) {
				throw new WebException("Interface 생성 중 오류가 발생하였습니다", null, "0101");
			}
			
			devInterfaceVO = devtoolDAO.selectInterfaceOne(devInterfaceVO);
		}else {
			devInterfaceVO = null;
		}
		
		return devInterfaceVO;
	}
	
	/**
	 * I/F Developer - 신규 Pattern으로 저장(Save) 
	 * @param DevPatternVO - I/F 변경정보
	 * @return int - 등록 건수
	 */
	@Override
	public int insertIfSavePattern(DevPatternVO devPatternVO) throws Exception {
		return devtoolDAO.insertIfSavePattern(devPatternVO);
	}
	
	/**
	 * I/F Developer - XML(Text/GUI 공통) 기반의 I/F 단순 수정정보 저장
	 * @param devIfSaveVO - I/F 변경정보
	 * @return DevInterfaceVO - 변경된 I/F 저장 결과
	 */
	@Override
	public DevInterfaceVO updateIfInfo(DevIfSaveVO devIfSaveVO) {
		
		DevInterfaceVO result = new DevInterfaceVO();
		
		int cnt = devtoolDAO.updateIfInfo(devIfSaveVO);
		// Unlike updateIfSave, a failed dependency update here does not throw; the empty VO is
		// returned instead.
		if(cnt == 1) {
			// 의존성 정보 변경
			devIfSaveVO.setSearchTargetCd("D");
			cnt = devtoolDAO.updateIfDependency(devIfSaveVO);
			if(cnt == 1) {
				result = devtoolDAO.selectInterfaceOne(devIfSaveVO);
			}			
		}
		
		return result;
	}

	/**
	 * Project Commit 리스트 조회
	 * @param devIfFilterVO - 검색키 정보(프로젝트 단위)
	 * @return List<DevInterfaceVO> - I/F 리스트
	 */
	@Override
	public List<DevInterfaceVO> selectCommitProject(DevIfFilterVO devIfFilterVO) {
		return devtoolDAO.selectCommitProject(devIfFilterVO);
	}

	/**
	 * Project Interface Commit(배포)
	 * @param devCommitVO - Commit 대상 정보 객체(I/F Key 배열)
	 * @return int - Commit 결과건수
	 */
	@Override
	public int processCommitInterface(DevCommitVO devCommitVO) throws Exception {
		int result = 0;
		
		// Commit 대상 I/F 리스트 조회
		List<DevCommitIfVO> commitList = devtoolDAO.selectCommitInterface(devCommitVO);
		
		Gson gson = new Gson();
		String INTERFACE_ID = "";
		String stepViewJsonString = "";
		String operationViewJsonString = "";
		boolean check = false;
		
		//step1. Interface XML(Camel Router, Spring Beans) 생성/검증
		for(int i=0; i<commitList.size(); i++) {
			DevCommitIfVO temp = commitList.get(i);
			
			if("GUI".equals(temp.getDevModeTypeCd())) {
				String jsonSrc = temp.getJsonSrc();

				// The stored GUI JSON must have "step" and "mapping" entries. Each is turned back
				// into a JSON string for the XML generator.
				Map<String, Object> tempMap = gson.fromJson(jsonSrc, Map.class);
				// The route ID is ifId + "_" + ifVerNo, for example "IF01_v001". The Camel route
				// name adds " - Camel Router".
				INTERFACE_ID = temp.getIfId() + "_" + temp.getIfVerNo();
				stepViewJsonString       = gson.toJson(tempMap.get("step"));
				operationViewJsonString  = gson.toJson(tempMap.get("mapping"));
				
				Map<String, String> xmlMap = JsonParser.makeInterfaceXml(INTERFACE_ID, INTERFACE_ID+" - Camel Router", stepViewJsonString, operationViewJsonString, true, false);
				temp.setXmlSrc(xmlMap.get("CAMEL_ROUTER_XML"));
				temp.setBeanScript(xmlMap.get("SPRING_BEANS_XML"));
				
				// The generated router and bean XML are saved back before the status and commit
				// steps that read this entry.
				devtoolDAO.updateIfDependencySrc(temp);
			}else if("TXT".equals(temp.getDevModeTypeCd())) {
                check = JsonParser.validationInterfaceXml(temp.getXmlSrc(), "");
                if(!check) throw new WebException("Interface validation check에 실패 하였습니다.", null, "0206");
			}
		}
		
		//step2. Interface 상태 변경
		for(int i=0; i<commitList.size(); i++) {
			devtoolDAO.updateIfCommitStatus(commitList.get(i));
		}
		
		//step3. Commit Table에 저장(Interface)
		for(int i=0; i<commitList.size(); i++) {
			devtoolDAO.insertCommitInterface(commitList.get(i));
		}
		
		//step4. Commit Table에 저장(Dependency)
		for(int i=0; i<commitList.size(); i++) {
			// The returned count is the number of dependency rows written to the commit table, not
			// the number of I/Fs.
			result += devtoolDAO.insertCommitIfDependency(commitList.get(i));
		}
		
		return result;
	}


	/**
	 * Project Export 리스트 조회
	 * @param devIfFilterVO - 검색키 정보(프로젝트 단위)
	 * @return List<DevInterfaceVO> - I/F 리스트
	 */
	@Override
	public List<DevInterfaceVO> selectExportProjectList(DevIfFilterVO devIfFilterVO) {
		return devtoolDAO.selectExportProjectList(devIfFilterVO);
	}

	/**
	 * Project Export 정보 조회
	 * @param devIfFilterVO - Export 대상 정보 객체(프로젝트 단위)
	 * @return Map<String, Object> - Export Project 정보
	 */
	@Override
	public Map<String, Object> processExportProject(DevIfFilterVO devIfFilterVO) {
		
		// Returns null when the project is not found, and a map with project, folder, interface
		// and dependency otherwise.
		Map<String, Object> result = null;
		
		DevExportPjtVO project = devtoolDAO.selectExportProject(devIfFilterVO);
		if(project != null) {
			result = new HashMap<String, Object>();
			
			//step1. 폴더정보 조회
			List<DevExportFolderVO> folderList = devtoolDAO.selectExportFolder(devIfFilterVO);
			
			//step2. Interface 조회
			List<DevExportIfVO> interfaceList = devtoolDAO.selectExportInterface(devIfFilterVO);
			
			//step3. Dependency 조회
			List<DevExportDependencyVO> dependencyList = devtoolDAO.selectExportDependency(interfaceList);
			
			result.put("project", project);
			result.put("folder", folderList);
			result.put("interface", interfaceList);
			result.put("dependency", dependencyList);
		}
		
		return result;
	}
	
	/**
	 * Import 프로젝트 정보 처리
	 * @param importData - Import 데이터
	 * @return Map<String, Object> - 처리 결과
	 */
	@Override
	public Map<String, Object> processImportData(Map<String, Object> importData) {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		// Import 적용 유형
		String procType = (String) importData.get("procType");
		
		// 적용한 I/F 리스트
		List<Map<String, Object>> applyList = (List<Map<String, Object>>)importData.get("list");
		Map<String, Object> ifKey = new HashMap<String, Object>();
		for(Map<String, Object> temp: applyList) {
			// The key is ifId + "_" + ifVerNo, for example "IF01_v001". The value is a non-null
			// empty string, so a get() != null later means only "this I/F was picked for import".
			ifKey.put(temp.get("ifId")+"_"+temp.get("ifVerNo"), "");
		}
		
		int cnt = 0;
		String key = "";
		
		//step1. 프로젝트
		Map<String, Object>	project = (Map<String, Object>)importData.get("project");
		// The project and its folders are merged before the I/Fs and dependencies, whatever the
		// procType.
		devtoolDAO.insertMergeProject(project);
		
		//step2. 폴더
		List<Map<String, Object>> folder = (List<Map<String, Object>>)importData.get("folder");
		for(int i=0; i<folder.size(); i++) {
			devtoolDAO.insertMergeFolder(folder.get(i));
		}
		
		//step3. I/F
		List<Map<String, Object>> interfaceList = (List<Map<String, Object>>)importData.get("interface");
		// In "skip" mode an I/F that already exists is left untouched. In any other mode every
		// picked I/F is merged, which overwrites existing ones.
		if("skip".equals(procType)) {
			// 중복된 I/F 제외
			for(Map<String, Object> tempIf: interfaceList) {
				cnt = devtoolDAO.selectHasInterface(tempIf);
				key = tempIf.get("ifId")+"_"+tempIf.get("ifVerNo");
				if(cnt == 0) {
					if(ifKey.get(key) != null) {
						devtoolDAO.insertMergeInterface(tempIf);
					}
				}else {
					ifKey.remove(key);
				}
			}
		}else {
			// 중복된 I/F 수정
			for(Map<String, Object> tempIf: interfaceList) {
				key = tempIf.get("ifId")+"_"+tempIf.get("ifVerNo");
				if(ifKey.get(key) != null) {
					devtoolDAO.insertMergeInterface(tempIf);
				}
			}
		}
		
		//step4. Dependency
		List<Map<String, Object>> dependencyList = (List<Map<String, Object>>)importData.get("dependency");
		for(Map<String, Object> tempDep: dependencyList) {
			// Dependencies are merged only for picked I/Fs that were not skipped, using the same
			// key format as the I/F filter.
			key = tempDep.get("ifId")+"_"+tempDep.get("ifVerNo");
			if(ifKey.get(key) != null) {
				devtoolDAO.insertMergeDependency(tempDep);
			}
		}
		
		return result;
	}
	
	/**
	 * Input Message 파일 리스트 조회
	 * @param DevDebugMsgVO - 검색키, 정렬키
	 * @return List<DevDebugMsgVO> Input Message 리스트
	 */
	@Override
	public List<DevDebugMsgVO> selectInputMessage(DevDebugMsgVO devDebugMsgVO) {
		return devtoolDAO.selectInputMessage(devDebugMsgVO);
	}
	
	/**
	 * Input Message 등록/변경
	 * @param DevDebugMsgVO - 입력 정보
	 * @return Map<String, Object> 등록/변경 결과
	 */
	@Override
	public Map<String, Object> insertInputMessage(DevDebugMsgVO devDebugMsgVO) {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		int cnt = 0;
		
		//step1. Max SEQ 조회
		long seqNo = devtoolDAO.selectMaxInputMsgSeqNo();

		//step2. Input Message 입력/변경
		if(devDebugMsgVO.getRecSeqNo() == -1) {
			// 신규
			devDebugMsgVO.setRecSeqNo(seqNo);
			cnt = devtoolDAO.insertInputMessage(devDebugMsgVO);
		}else {
			// 변경
			cnt = devtoolDAO.updateInputMessage(devDebugMsgVO);
		}
		
		result.put("recSeqNo", devDebugMsgVO.getRecSeqNo());
		// A result of 0 means at least one row was written, and -1 means none was.
		result.put("result", (cnt>0)?0:-1);
		
		return result;
	}
	
	/**
	 * Debug data 리스트 조회
	 * @param List DevDebugVO - 검색키, 정렬키
	 * @return List<DevDebugDataVO> Debug Data 리스트
	 */
	@Override
	public List<DevDebugDataVO> selectDebugDataList(DevDebugVO devDebugVO) {
		return devtoolDAO.selectDebugDataList(devDebugVO);
	}

	/**
	 * Master로부터 I/F 정보 Rollback
	 * @param DevInterfaceVO 
	 * @return int 
	 */
	@Override
	public int updateRollBackFromMaster(DevInterfaceVO devInterfaceVO) {
		
		// The rollback runs only when the lookup returns exactly 1. Any other count returns -1, so
		// callers can tell "not found" from an update count.
		int cnt = devtoolDAO.selectRollBackFromMaster(devInterfaceVO);
		if(cnt == 1) {
			//step1. SRC, TGT Rollback
			cnt = devtoolDAO.updateRollBackFromMaster(devInterfaceVO);
		}else {
			cnt = -1;
		}
		
		return cnt;
	}
	
	/**
	 * Running로부터 I/F 정보 Rollback
	 * @param DevInterfaceVO 
	 * @return int 
	 */
	@Override
	public int updateRollBackFromRunning(DevInterfaceVO devInterfaceVO) {
		
		// Same rule as the master rollback: exactly one match is needed, otherwise -1 is returned.
		int cnt = devtoolDAO.selectRollBackFromRunning(devInterfaceVO);
		if(cnt == 1) {
			//step1. SRC, TGT Rollback
			cnt = devtoolDAO.updateRollBackFromRunning(devInterfaceVO);
		}else {
			cnt = -1;
		}
		
		return cnt;
	}	
}
