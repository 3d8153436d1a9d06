/*
 * Manages components, their parameters and the deployment of component files to all cluster
 * members. Most methods call init() on the VO and forward it to the ComponentDAO. Deployment takes
 * its target directory from the "hot.deploy.dir" variable of server "common" and checks the target
 * path. It then sends a WRITE or DELETE to every member and writes a history row only when that
 * succeeds. Deleting a component removes its parameters, undeploys its files and then flags the
 * row deleted.
 */
package com.evvirio.eai.web.management.devobj.service.impl;

import com.evvirio.eai.server.service.file.HazelCastExcutorForFile;
import com.evvirio.eai.server.service.file.handler.vo.FileHandlerVO;
import com.evvirio.eai.server.service.file.handler.vo.FileHandlerVO.ATTACHTYPE;
import com.evvirio.eai.server.service.file.handler.vo.FileHandlerVO.COMMAND;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.service.CommonService;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.devobj.dao.ComponentDAO;
import com.evvirio.eai.web.management.devobj.service.ComponentService;
import com.evvirio.eai.web.management.devobj.vo.ComponentDeployHistVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentParamVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentVO;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ComponentServiceImpl implements ComponentService {

	private static final Logger LOG = LoggerFactory.getLogger(ComponentServiceImpl.class);

	@Resource(name = "componentDAO")
	private ComponentDAO componentDAO;

	@Autowired
	private HazelCastExcutorForFile hazelCastExcutorForFile;

	@Autowired
	private CommonService commonService;

	@Autowired
	private MessageSource messageSource;

	@Override
	public ComponentVO selectComponentListCnt(ComponentVO componentVO) throws Exception {
		componentVO.init();
		return componentDAO.selectComponentListCnt(componentVO);
	}

	@Override
	public List<ComponentVO> selectComponentList(ComponentVO componentVO) throws Exception {
		componentVO.init();
		return componentDAO.selectComponentList(componentVO);
	}

	@Override
	public ComponentVO selectComponent(ComponentVO componentVO) throws Exception {
		componentVO.init();
		return componentDAO.selectComponent(componentVO);
	}

	@Override
	public List<ComponentParamVO> selectComponentParamList(ComponentVO componentVO) throws Exception {
		componentVO.init();
		return componentDAO.selectComponentParamList(componentVO);
	}

	/**
	 * Runs in a fixed order: delete the parameter rows, undeploy each file the DAO lists as
	 * deployed, then reload the component and save it with delYn "Y". If any undeploy throws, the
	 * component is never flagged.
	 */
	@Override
	public int deleteComponent(ComponentVO comdp) throws Exception {
		List<ComponentParamVO> paramList = selectComponentParamList(comdp);
		for (ComponentParamVO vo : paramList) {
			deleteComponentParam(vo);
		}
		// 해당 컴포넌트 삭제시 해당 컴포넌트 컨테이너에 제거
		ComponentDeployHistVO historyVO = new ComponentDeployHistVO();
		// Commons-beanutils copies from the second argument into the first, so the history query
		// uses the properties the two VOs share by name.
		BeanUtils.copyProperties(historyVO, comdp);

		List<ComponentDeployHistVO> list = componentDAO.selectComponentDeployedFileList(historyVO);
		for (ComponentDeployHistVO remove : list) {
			// Going through processComponentDeployFile means each removal also writes a "UP"
			// history row; the upload is null because that branch reads only the stored file name.
			remove.setDeployCmdCd("UP");
			processComponentDeployFile(remove, null);
		}

		ComponentVO org = componentDAO.selectComponent(comdp);
		org.setDelYn("Y");
		org.init();
		return componentDAO.updateComponent(org);
	}

	/**
	 * Copies only seven editable fields onto the stored row, so every other column keeps its
	 * stored value; the row must exist, since it is used without a null check.
	 */
	@Override
	public int updateComponent(ComponentVO componentVO) throws Exception {
		ComponentVO org = componentDAO.selectComponent(componentVO);
		org.setDevModeTypeCd(componentVO.getDevModeTypeCd());
		org.setComponentTypeCd(componentVO.getComponentTypeCd());
		org.setEndPntTypeCd(componentVO.getEndPntTypeCd());
		org.setComponentNm(componentVO.getComponentNm());
		org.setComponentDescr(componentVO.getComponentDescr());
		org.setJsonSrc(componentVO.getJsonSrc());
		org.setXmlSrc(componentVO.getXmlSrc());
		org.init();
		return componentDAO.updateComponent(org);
	}

	@Override
	public int insertComponent(ComponentVO componentVO) throws Exception {
		componentVO.init();
		return componentDAO.insertComponent(componentVO);
	}

	@Override
	public int insertComponentParam(ComponentParamVO componentParamVO) throws Exception {
		componentParamVO.init();
		return componentDAO.insertComponentParam(componentParamVO);
	}

	@Override
	public ComponentParamVO selectComponentParam(ComponentParamVO componentParamVO) throws Exception {
		componentParamVO.init();
		return componentDAO.selectComponentParam(componentParamVO);
	}

	@Override
	public int updateComponentParam(ComponentParamVO componentParamVO) throws Exception {
		componentParamVO.init();
		return componentDAO.updateComponentParam(componentParamVO);
	}

	@Override
	public int deleteComponentParam(ComponentParamVO componentParamVO) throws Exception {
		componentParamVO.init();
		return componentDAO.deleteComponentParam(componentParamVO);
	}

	/**
	 * Returns a map with message "success" only after all member results pass and the history row
	 * is written; any rejection is thrown as a WebException, before the history insert.
	 */
	@Override
	public Map<String, Object> processComponentDeployFile(ComponentDeployHistVO componentDeployHistVO, MultipartFile file) throws Exception {
		Map<String, Object> result = null;
		final String deployCmdCd = componentDeployHistVO.getDeployCmdCd();
		String fileNm = null;
		EnvVariableVO envVariableVO = new EnvVariableVO();
		envVariableVO.setSvrId("common");
		envVariableVO.setEnvValNm("hot.deploy.dir");
		envVariableVO = commonService.selectEnvVariables(envVariableVO);

		COMMAND cmd = null;
		File destDir = new File(envVariableVO.getEnvVarVal());
		FileHandlerVO vo = new FileHandlerVO();
		vo.setDirectory(destDir);
		vo.setAttachtype(ATTACHTYPE.FILE);
		/* 배포 명령 코드에 따라 WRITE, DELETE 구분 */
		if ("DP".equals(deployCmdCd)) {
			cmd = COMMAND.WRITE;
			if (file != null) {
				byte[] bytedata = file.getBytes();
				vo.setAttachtype(ATTACHTYPE.FILE);
				vo.setByteData(bytedata);
				vo.setCommand(cmd);
				fileNm = file.getOriginalFilename();
				componentDeployHistVO.setFileNm(fileNm);
			}
		} else if ("UP".equals(deployCmdCd)) {
			// 삭제 전 기배포파일인지 여부 확인 등록된적 없는 파일을 삭제하지 못하게 처리
			boolean flag = componentDAO.selectDeployedFileResult(componentDeployHistVO);
			// The rejection carries message alert.text.0284 and, unlike the other WebExceptions
			// here, no "0101" code.
			if(!flag) {
				throw new WebException(messageSource.getMessage("alert.text.0284", null, LocaleContextHolder.getLocale()));
			}

			cmd = COMMAND.DELETE;
			vo.setCommand(cmd);
			vo.setStringData(null);
			fileNm = componentDeployHistVO.getFileNm();
		} else {
			throw new WebException(messageSource.getMessage("alert.text.0278", null, LocaleContextHolder.getLocale()), "0101");
		}

		// With a deploy directory of /deploy, "a.jar" resolves to /deploy/a.jar and passes, while
		// "../a.jar" resolves to /a.jar and is rejected.
		File destFile = new File(destDir, fileNm);
		if (!isInsideDirectory(destDir, destFile)) {
			throw new WebException(messageSource.getMessage("alert.text.0279", null, LocaleContextHolder.getLocale()), "0101");
		}
		vo.setDestFile(destFile);

		// For DP every member result needs status "success". For UP any status is accepted, so a
		// member that failed to delete still lets the history row be written.
		List<Map<String, Object>> resultList = hazelCastExcutorForFile.deployFileToClusterdAllMembers(vo);
		for (Map<String, Object> item : resultList) {
			if ("UP".equals(deployCmdCd) || (item.get("status") != null && "success".equals(item.get("status").toString()))) {
				continue;
			} else {
				throw new WebException(messageSource.getMessage("alert.text.0279", null, LocaleContextHolder.getLocale()), "0101");
			}
		}
		// Writes the command read at entry back onto the VO, so the history row records DP or UP.
		componentDeployHistVO.setDeployCmdCd(deployCmdCd);

		insertComponentDeployHist(componentDeployHistVO);
		result = new HashMap<>();
		result.put("message", "success");
		return result;
	}

	/**
	 * Compares canonical paths, which resolve ".." segments. The added trailing separator makes
	 * /deploy2/a.jar fail against /deploy, which a bare prefix test would accept.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	@Override
	public int insertComponentDeployHist(ComponentDeployHistVO componentDeployHistVO) throws Exception {
		componentDeployHistVO.init();
		return componentDAO.insertComponentDeployHist(componentDeployHistVO);
	}

	/**
	 * Puts the history rows under "list" and, under "tree", what CommonUtils.createTree builds
	 * from the same hot deploy directory that deployment writes to.
	 */
	@Override
	public Map<String, Object> selectComponentDeployHistList(ComponentDeployHistVO componentDeployHistVO) throws Exception {
		Map<String, Object> result = new HashMap<>();

		EnvVariableVO envVariableVO = new EnvVariableVO();
		envVariableVO.setSvrId("common");
		envVariableVO.setEnvValNm("hot.deploy.dir");
		envVariableVO = commonService.selectEnvVariables(envVariableVO);

		componentDeployHistVO.init();
		result.put("list", componentDAO.selectComponentDeployHistList(componentDeployHistVO));
		result.put("tree", CommonUtils.createTree(envVariableVO.getEnvVarVal(), null, null));

		return result;
	}
}
