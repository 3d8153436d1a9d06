/*
 * Backs up interface master records and exports those backups as a zip download.
 * insertInterfaceMastBacup reads each chosen master again through the DAO, copies its fields into
 * backup rows that share one set number, and inserts them as a list. insertInterfaceMastAllBacup
 * passes it the whole master list. selectInterfaceBackupDownloadJson reads a folder path and a zip
 * name from environment variables, calls selectInterfaceBackupDownload to write one Base64-encoded
 * JSON file per requested backup, then zips, streams and deletes that folder. The remaining
 * methods hand straight off to BackupDownloadDAO.
 */
package com.evvirio.eai.web.management.interfaces.service.impl;

import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.service.CommonService;
import com.evvirio.eai.web.common.service.FileService;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.interfaces.dao.BackupDownloadDAO;
import com.evvirio.eai.web.management.interfaces.service.BackupDownloadService;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceBackupVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("backupDownloadService")
public class BackupDownloadServiceImpl implements BackupDownloadService {
	private static final Logger LOG = LoggerFactory.getLogger(BackupDownloadServiceImpl.class);

	@Resource(name="backupDownloadDAO")
	private BackupDownloadDAO backupDownloadDAO;

	/**
	 * Taken from the SERVER_ID property and stamped on every backup row as the backup server id.
	 */
	@Value("${SERVER_ID}")
	private String serverId;

	//파일 다운로드를 위한 서비스
	@Autowired
	private FileService fileService;//파일 업로드 및 다운로드 서비스
	/**
	 * Used only to read the download folder path and the zip file name from environment variables.
	 */
	@Autowired
	private CommonService commonService;

	/**
	 * The count and list methods pass their VO straight to the DAO with no further logic.
	 */
	@Override
	public int selectInterfaceMastCnt(InterfaceMastVO interfaceMastVO) throws Exception {
		return backupDownloadDAO.selectInterfaceMastCnt(interfaceMastVO);
	}

	@Override
	public List<InterfaceMastVO> selectInterfaceMastList(InterfaceMastVO interfaceMastVO) throws Exception {
		return backupDownloadDAO.selectInterfaceMastList(interfaceMastVO);
	}

	@Override
	public int selectInterfaceBackupCnt(InterfaceBackupVO interfaceBackupVO) throws Exception {
		return backupDownloadDAO.selectInterfaceBackupCnt(interfaceBackupVO);
	}

	@Override
	public List<InterfaceBackupVO> selectInterfaceBackUpList(InterfaceBackupVO interfaceBackupVO)
			throws Exception {
		return backupDownloadDAO.selectInterfaceBackUpList(interfaceBackupVO);
	}

	/**
	 * 인터페이스 백업정보를 등록한다.
	 */
	@Override
	public int insertInterfaceMastBacup(List<InterfaceMastVO> interfaceMastVO) throws Exception {
		// The session must hold a UserInfoVO under "userInfo": with a non-empty list, a missing
		// one gives a NullPointerException at getUserId.
		HttpSession session = CommonUtils.getSession();
		UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");
		// 1. 백업 세트번호 생성
		int backupSetNoCnt =backupDownloadDAO.selectBackupSetNoCnt();

		// The DAO value is used as the set number for every row in this call, so one call makes
		// one backup set; a value of 0 is replaced by 100000001.
		if(backupSetNoCnt==0){
			//백업정보가 없으면 맨 처음 백업번호인 100000001부터 시작
			backupSetNoCnt = 100000001;
		}


		// 2. backup 정보를 담을 객체생성
		List<InterfaceBackupVO> BackupList = new ArrayList<InterfaceBackupVO>();

		// An empty list skips the loop and passes an empty list to the DAO insert.
		for (InterfaceMastVO vo : interfaceMastVO) {
			// 인터페이스 마스터 정보를 조회
			InterfaceMastVO mastVO = backupDownloadDAO.selectInterfaceMastDependancy(vo);
			InterfaceBackupVO interfaceBackupVO = new InterfaceBackupVO();

			interfaceBackupVO.setBackupSetNo(backupSetNoCnt);
			interfaceBackupVO.setBackupUserId(userInfoVO.getUserId());
			interfaceBackupVO.setBackupSvrId(serverId);
			interfaceBackupVO.setIfId(mastVO.getIfId());
			interfaceBackupVO.setIfVerNo(mastVO.getIfVerNo());
			interfaceBackupVO.setDevModeTypeCd(mastVO.getDevModeTypeCd());
			interfaceBackupVO.setIfNm(mastVO.getIfNm());
			interfaceBackupVO.setIfGrpCd(mastVO.getIfGrpCd());
		interfaceBackupVO.setSrcSystemId(mastVO.getSrcSystemId());
			interfaceBackupVO.setTrgtSystemId(mastVO.getTrgtSystemId());
			interfaceBackupVO.setIfTypeCd(mastVO.getIfTypeCd());
			interfaceBackupVO.setIfPatternCd(mastVO.getIfPatternCd());
			interfaceBackupVO.setJsonSrc(mastVO.getJsonSrc());
			interfaceBackupVO.setXmlSrc(mastVO.getXmlSrc());
			interfaceBackupVO.setBeanScript(mastVO.getBeanScript());
			interfaceBackupVO.setIfDiagram(mastVO.getIfDiagram());
			interfaceBackupVO.setBodyLoggingYn(mastVO.getBodyLoggingYn());
			interfaceBackupVO.setTrPoolUseYn(mastVO.getTrPoolUseYn());
			interfaceBackupVO.setTrMin(mastVO.getTrMin());
			interfaceBackupVO.setTrMax(mastVO.getTrMax());
			interfaceBackupVO.setRfcNmTxt(mastVO.getRfcNmTxt());
			interfaceBackupVO.setTableNmTxt(mastVO.getTableNmTxt());
			interfaceBackupVO.setMsgSample(mastVO.getMsgSample());
			interfaceBackupVO.setGblTranUseYn(mastVO.getGblTranUseYn());
			BackupList.add(interfaceBackupVO);
		}
		// 3. backup 정보 저장 (List로 insert함)
		return backupDownloadDAO.insertInterfaceMastBacup(BackupList);
	}

	@Override
	public int selectBackupSetNoCnt() throws Exception {
		return backupDownloadDAO.selectBackupSetNoCnt();
	}

	/**
	 * json으로 변환하여 다운로드한다.
	 */
	@Override
	public void selectInterfaceBackupDownloadJson(HttpServletRequest requset,HttpServletResponse response,InterfaceBackupVO interfaceBackupVO) throws Exception {

		// Both values are read from environment variables under server id "common".
		String resultFilePath="";//파일이 만들어질 경로
		String resultFileNm="";//파일명
		EnvVariableVO envVariableVO = new EnvVariableVO();

		envVariableVO.setSvrId("common"); // env table에 set해논 "common" 문자열로 셋팅한다.
		envVariableVO.setEnvValNm("interface.download.file.path"); //env table에 set해논 "interface.download.file.path" 라는 key값을 가진 문자열로 셋팅한다.
		envVariableVO = commonService.selectEnvVariables(envVariableVO);
		// A fresh UUID folder keeps concurrent downloads apart, for example base + "<uuid>/"; the
		// base value must end with a separator because it is joined directly.
		resultFilePath = envVariableVO.getEnvVarVal() + UUID.randomUUID().toString() + "/"; //다운로드 파일이 만들어질 경로 (요청별 폴더)

		// The variable now refers to the object returned by the lookup, so both keys are set again
		// before the second lookup.
		envVariableVO.setSvrId("common"); // env table에 set해논 "common" 문자열로 셋팅한다.
		envVariableVO.setEnvValNm("interface.download.file.name"); //env table에 set해논 "interface.download.file.name" 라는 key값을 가진 문자열로 셋팅한다.
		envVariableVO = commonService.selectEnvVariables(envVariableVO);
		resultFileNm = envVariableVO.getEnvVarVal(); //다운 받을 압축 파일명

		// With no catch block, a failure while writing, zipping or downloading still propagates,
		// and the finally block still removes the folder, including the zip inside it.
		try {
			//파일들을 위의 설정한 경로에 만든다.
			this.selectInterfaceBackupDownload(requset, response,interfaceBackupVO,resultFilePath);

			// 2. zip 파일명 전달
			String zipFileNm = fileService.compression(resultFilePath, resultFileNm);

			//다운로드
			fileService.fileDownload(response, resultFilePath+zipFileNm,zipFileNm);
		} finally {
			//만들어졌던 파일들을 지워준다.
			if (new File(resultFilePath).exists()) {
				fileService.deleteFolder(resultFilePath);
			}
		}
	}

	/**
	 * 인터페이스 백업정보를 조회하여 파일로 만든다.
	 */
	@Override
	public void selectInterfaceBackupDownload(HttpServletRequest requset, HttpServletResponse response,
			InterfaceBackupVO interfaceBackupVO, String resultFilePath) throws Exception {

		//날짜 format을 위헤서
		SimpleDateFormat sdfDt = new SimpleDateFormat("yyyyMMddHHmmss");

   		// ifId is overloaded as a comma-separated list of keys such as
   		// "100000001-IF01-1,100000001-IF02-2".
   		String[] ifIds	= interfaceBackupVO.getIfId().split(",");
   		List<String> paramList = Arrays.asList(ifIds);

   		//데이터
   		String[] ifIdParts		= null; //BackupSetNo-IfId-IfVerNo 나눠질 Parts 구분자 "-"
   		String   ifId 			= null; //ifId
   		String   ifVerNo 		= null; //ifVerNo
   		String   fileNm 		= null; //파일명
	   	int		 backupSetNo 	= 0;	//백업 번호

		// Computed once, so every file of one request lands in the same 14-digit yyyyMMddHHmmss
		// subfolder.
		String backupDate = sdfDt.format(new Date());

		Iterator<String> itr = paramList.listIterator();

        while ( itr.hasNext() ) {

        	InterfaceBackupVO backupVO = new InterfaceBackupVO();

        	ifId		= itr.next();
        	// Only parts 0 to 2 are used, so the interface id and version must contain no "-". A
        	// non-numeric first part throws NumberFormatException, and fewer than three parts
        	// throws ArrayIndexOutOfBoundsException.
        	ifIdParts	= ifId.split("-");
        	backupSetNo = Integer.parseInt(ifIdParts[0]);
        	ifId = ifIdParts[1].toString();
        	ifVerNo = ifIdParts[2].toString();

        	backupVO.setBackupSetNo(backupSetNo);
        	backupVO.setIfId(ifId);
        	backupVO.setIfVerNo(ifVerNo);

        	// The key-only VO is replaced by the full backup row that the DAO returns.
        	backupVO = backupDownloadDAO.selecInterfaceBackup(backupVO);
        	// The name comes from the request tokens rather than the database row, for example
        	// 100000001_IF01_1.txt.
        	fileNm = backupSetNo+"_"+ifId+"_"+ifVerNo+".txt";

        	//파일생성
    		JSONObject obj = new JSONObject(BeanUtils.describe(backupVO));

    		// BeanUtils.describe also reports getClass() as a "class" entry, so it is dropped, and
    		// the JSON keeps only the bean properties as string values.
    		obj.remove("class");

    		File newFile = null;
			FileOutputStream fos = null;
			//디렉토리 만들기
			String addr = resultFilePath + backupDate +"/";
			// The first pass creates both the UUID folder and the timestamp subfolder, and later
			// passes find them already there.
			File dir = new File(addr);
			if(!dir.exists()){
				dir.mkdirs();
			}

            try
            {
            	// The file holds Base64 of the JSON text, and getBytes() encodes that text with
            	// the platform default charset.
            	Base64.Encoder encoder = Base64.getEncoder();
            	//문자열을 Base64로 인코딩하여 byte[] 형태로 변환
                byte[] decArray = encoder.encode(obj.toJSONString().getBytes());
                //디렉토리에 생성할 파일 객체
                newFile = new File(addr+ fileNm);
                //파일은 백업 디렉토리 바로 아래에만 만든다
                File parentDir = newFile.getCanonicalFile().getParentFile();
                // A name whose resolved parent is not the timestamp folder, for example one that
                // holds "../" or a separator taken from the key, is refused before anything is
                // written.
                if (parentDir == null || !parentDir.equals(dir.getCanonicalFile())) {
                	throw new IllegalArgumentException("Invalid backup file name: " + fileNm);
                }
                //그 객체에 파일을 만들한다
                newFile.createNewFile();
                //생성된 파일에  쓸 객체
            	fos = new FileOutputStream(newFile);
            	//백업 정보를 쓴다.
                fos.write(decArray);

			} catch (Exception e)
			{
				e.printStackTrace();
				// The exception is rethrown so the caller's finally block still deletes the
				// partial folder.
				throw e;
			} finally {
				// fos is still null if a step before opening failed, and the empty catch absorbs
				// the resulting NullPointerException.
				try{fos.close();}catch(Exception e){};
			}
		}
	}

	@Override
	public int insertInterfaceMastAllBacup(InterfaceMastVO interfaceMastVO) throws Exception {
		interfaceMastVO.setPageSize(0); //pageSize 0으로 조회
		// The full filtered master list is fetched with pageSize 0 and then backed up as one set
		// through the same path used for a manual selection.
		List<InterfaceMastVO> mastList = backupDownloadDAO.selectInterfaceMastList(interfaceMastVO);
		return this.insertInterfaceMastBacup(mastList);
	}

	@Override
	public InterfaceBackupVO selectInterfaceBackUpSrc(InterfaceBackupVO interfaceBackupVO) throws Exception {
		return backupDownloadDAO.selectInterfaceBackUpSrc(interfaceBackupVO);
	}

}
