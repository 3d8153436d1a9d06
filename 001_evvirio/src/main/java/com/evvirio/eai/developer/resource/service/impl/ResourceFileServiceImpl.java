/*
 * Serves the developer screens that manage XSLT, WSDL and SQL resource files and Camel CXF
 * endpoint beans, storing rows through ResourceFileDAO and pushing files or bean XML to every
 * clustered member through the Hazelcast executors. Most resource methods branch on the
 * resourceType string ("xslt", "wsdl" or "sql") to pick the matching DAO call and value object,
 * and an unmatched type yields null or 0. processResourceDeploy ties the pieces together: it
 * reloads the stored resource through selectResource, resolves the target directory from a common
 * environment variable, writes or deletes the file on all members through deployResource, and only
 * then records a history row. The CXF bean methods build a Spring beans XML document and register,
 * modify or delete it cluster-wide, touching the database only when every member reports success
 * and otherwise returning -1 or -2.
 */
package com.evvirio.eai.developer.resource.service.impl;

import com.evvirio.eai.developer.resource.dao.ResourceFileDAO;
import com.evvirio.eai.developer.resource.service.ResourceFileService;
import com.evvirio.eai.developer.resource.vo.DevCxfBeanVO;
import com.evvirio.eai.developer.resource.vo.DevCxfDependencyVO;
import com.evvirio.eai.developer.resource.vo.DevResourceSrcVO;
import com.evvirio.eai.developer.resource.vo.ResourceReqVO;
import com.evvirio.eai.developer.resource.vo.SqlDevelopVO;
import com.evvirio.eai.developer.resource.vo.WsdlDevelopVO;
import com.evvirio.eai.developer.resource.vo.XsltDevelopVO;
import com.evvirio.eai.server.common.util.AliasReplaceUtils;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;
import com.evvirio.eai.server.service.file.HazelCastExcutorForFile;
import com.evvirio.eai.server.service.file.handler.vo.FileHandlerVO;
import com.evvirio.eai.server.service.register.HazelCastExcutorForRegister;
import com.evvirio.eai.server.service.register.handler.vo.SpringBeanRegisterVO;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.service.CommonService;
import com.evvirio.eai.web.common.util.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("resourceFileService")
public class ResourceFileServiceImpl implements ResourceFileService {

	private final static Logger LOG = LoggerFactory.getLogger(ResourceFileServiceImpl.class);
	
	@Resource(name = "resourceFileDAO")
	private ResourceFileDAO resourceFileDAO;

	/**
	 * Sends FileHandlerVO commands to every clustered member; deployResource is its only user
	 * here.
	 */
	@Autowired
	private HazelCastExcutorForFile hazelCastExcutorForFile;	
	
	/**
	 * Used only to look up the deploy directory environment variable in processResourceDeploy.
	 */
	@Autowired
	private CommonService commonService;
	
	/**
	 * Registers, modifies or deletes Spring bean XML on every member for the three CXF bean
	 * methods.
	 */
	@Autowired
	private HazelCastExcutorForRegister hazelCastExcutorForRegister;

	@Override
	public Map<String, Object> selectResourceList(ResourceReqVO resourceReqVO) throws Exception {
		// Stays null when resourceType matches none of the three types, so callers get null rather
		// than an empty map.
		Map<String, Object> result = null;
		// Runs before either query, so the count query and the list query both receive the request
		// in its initialised state.
		resourceReqVO.init();
		if("xslt".equals(resourceReqVO.getResourceType())){
			result = new HashMap<String, Object>();
			// The total is stored on the request object itself, and that same object is returned
			// under "cnt", so the caller reads totalCnt from it next to the "data" list.
			resourceReqVO.setTotalCnt(resourceFileDAO.selectXsltListCnt(resourceReqVO).getTotalCnt());
			result.put("cnt", resourceReqVO);
			result.put("data", resourceFileDAO.selectXsltList(resourceReqVO));
		}else if("wsdl".equals(resourceReqVO.getResourceType())){
			result = new HashMap<String, Object>();
			resourceReqVO.setTotalCnt(resourceFileDAO.selectWsdlListCnt(resourceReqVO).getTotalCnt());
			result.put("cnt", resourceReqVO);
			result.put("data", resourceFileDAO.selectWsdlList(resourceReqVO));
		}else if("sql".equals(resourceReqVO.getResourceType())){
			result = new HashMap<String, Object>();
			resourceReqVO.setTotalCnt(resourceFileDAO.selectSqlListCnt(resourceReqVO).getTotalCnt());
			result.put("cnt", resourceReqVO);
			result.put("data", resourceFileDAO.selectSqlList(resourceReqVO));
		}
		return result;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T> T selectResource(Map<String, Object> param) throws Exception {
		// Because of erasure the cast to T checks nothing here; a mismatch between the caller's
		// type and the DAO result surfaces as a ClassCastException at the call site.
		T result = null;
		// resourceType must be present in param, or toString() throws NullPointerException.
		if("xslt".equals(param.get("resourceType").toString())){
			
			// Falls back to the generic "fileName" key when the type-specific name is missing or
			// empty; the fallback is written into the caller's map, so the caller sees the added
			// key afterwards.
			if(param.get("xsltFileNm") == null ||"".equals(param.get("xsltFileNm").toString())){
				param.put("xsltFileNm", param.get("fileName"));
			}
			result = (T)resourceFileDAO.selectXslt(param);
		}else if("wsdl".equals(param.get("resourceType").toString())){
			if(param.get("wsdlNm") == null ||"".equals(param.get("wsdlNm").toString())){
				param.put("wsdlNm", param.get("fileName"));
			}
			result = (T)resourceFileDAO.selectWsdl(param);
		}else if("sql".equals(param.get("resourceType").toString())){
			if(param.get("sqlFileNm") == null ||"".equals(param.get("sqlFileNm").toString())){
				param.put("sqlFileNm", param.get("fileName"));
			}
			result = (T)resourceFileDAO.selectSql(param);
		}
		return result;
	}
	
	@Override
	public int insertResource(Map<String, Object> param) throws Exception {
		// Returns the DAO insert count, or 0 when resourceType is none of the three types.
		int resultCnt = 0;
		if("xslt".equals(param.get("resourceType").toString())){
			XsltDevelopVO vo = new XsltDevelopVO();
			// With a Map source, copyProperties copies each entry onto the bean property of the
			// same name, so map keys must use the VO's property names; init() then runs on the
			// populated VO before the insert.
			BeanUtils.copyProperties(vo, param);
			vo.init();
			resultCnt = resourceFileDAO.insertXslt(vo);
		}else if("wsdl".equals(param.get("resourceType").toString())){
			try{
				WsdlDevelopVO vo = new WsdlDevelopVO();
				BeanUtils.copyProperties(vo, param);
				// Only SERVER-type WSDLs get their XML generated from the input and output specs,
				// SOAP action and URL; other types keep the xmlSrc copied from param. A missing
				// wsdlTypeCd throws here and is wrapped by the catch below.
				if("SERVER".equals(param.get("wsdlTypeCd").toString())){	
					String xml = WSDLSchemaService.generateWSDL(vo.getInputSpec(), vo.getOutputSpec(), vo.getSoapAction(), vo.getWsdlUrl());
					vo.setXmlSrc(xml);
				}
				vo.init();
				resultCnt = resourceFileDAO.insertWsdl(vo);				
			}catch(WebException e){
				throw e;
			}catch(Exception e) {
				LOG.error(CommonUtils.getPrintStackTrace(e));
				//wsdl생성시 exception발생할경우
				throw new WebException("INPUT / OUTPUT FORMAT 확인" ,e ,"0101");
			}			
		}else if("sql".equals(param.get("resourceType").toString())){
			SqlDevelopVO vo = new SqlDevelopVO();
			BeanUtils.copyProperties(vo, param);
			vo.init();
			resultCnt = resourceFileDAO.insertSql(vo);
		}
		return resultCnt;
	}

	@Override
	public int updateResource(Map<String, Object> param) throws Exception {
		int resultCnt = 0;
		
		// Forces deployCmdCd to UP on the caller's map before copying, so every updated VO carries
		// UP; deployResource maps the same code to a file DELETE.
		param.put("deployCmdCd", "UP");
		
		if("xslt".equals(param.get("resourceType").toString())){
			XsltDevelopVO vo = new XsltDevelopVO();
			BeanUtils.copyProperties(vo, param);
			vo.init();
			resultCnt = resourceFileDAO.updateXslt(vo);
		}else if("wsdl".equals(param.get("resourceType").toString())){
			try{
				WsdlDevelopVO vo = new WsdlDevelopVO();
				BeanUtils.copyProperties(vo, param);
				// Same SERVER-only regeneration and exception wrapping as in insertResource.
				if("SERVER".equals(param.get("wsdlTypeCd").toString())){	
					String xml = WSDLSchemaService.generateWSDL(vo.getInputSpec(), vo.getOutputSpec(), vo.getSoapAction(), vo.getWsdlUrl());
					vo.setXmlSrc(xml);
				}
				vo.init();
				resultCnt = resourceFileDAO.updateWsdl(vo);				
			}catch(WebException e){
				throw e;
			}catch(Exception e) {
				LOG.error(CommonUtils.getPrintStackTrace(e));
				//wsdl생성시 exception발생할경우
				throw new WebException("INPUT / OUTPUT FORMAT 확인" ,e ,"0101");
			}				
		}else if("sql".equals(param.get("resourceType").toString())){
			SqlDevelopVO vo = new SqlDevelopVO();
			BeanUtils.copyProperties(vo, param);
			vo.init();
			resultCnt = resourceFileDAO.updateSql(vo);
		}
		return resultCnt;
	}

	/**
	 * 리소스 배포 or 삭제
	 * @param param
	 * @return
	 * @throws Exception
	 */
	@Override
	public Map<String,Object> processResourceDeploy(Map<String,Object> param) throws Exception {
		
		// Both codes are read before selectResource, which may add a type-specific name key to
		// param.
		String resourceType = param.get("resourceType").toString();
		String deployCmdCd = param.get("deployCmdCd").toString();
		String fileContents = null;
		
		// Reloads the saved row, so the deployed contents come from the database and not from the
		// request.
		Object resource = selectResource(param);
		String envValNm = null;
		
		if("xslt".equals(resourceType)){
			// If selectResource found no row, r is null and getXmlSrc throws NullPointerException
			// before any file is touched.
			XsltDevelopVO r = (XsltDevelopVO) resource;
			fileContents = r.getXmlSrc();
			// The command code is set and init() rerun because this same object is later written
			// as the history row.
			r.setDeployCmdCd(deployCmdCd);
			r.init();
			resource = r;
			// Name of the environment variable that holds this type's deploy directory.
			envValNm = "xslt.file.dir";
			// Replaces param's fileName with the stored one before param is handed to
			// deployResource.
			param.put("fileName", r.getFileName());
		}else if("wsdl".equals(resourceType)){
			WsdlDevelopVO r = (WsdlDevelopVO) resource;
			fileContents = r.getXmlSrc();
			r.setDeployCmdCd(deployCmdCd);
			r.init();
			resource = r;
			envValNm = "wsdl.file.dir";
			param.put("fileName", r.getFileName());
		}else if("sql".equals(resourceType)){
			SqlDevelopVO r = (SqlDevelopVO) resource;
			fileContents = r.getSqlSrc();
			r.setDeployCmdCd(deployCmdCd);
			r.init();
			resource = r;
			envValNm = "sqlmapper.file.dir";
			param.put("fileName", r.getFileName());
		}
		
		//환경변수 값 가져오기
		EnvVariableVO envVariableVO = new EnvVariableVO();
		// The lookup uses the "common" server id; every "./" in the value becomes "/" before it is
		// appended to server.home, e.g. server.home /opt/eai with value ./deploy/xslt gives
		// /opt/eai/deploy/xslt.
		envVariableVO.setSvrId("common");
		envVariableVO.setEnvValNm(envValNm);
		envVariableVO = commonService.selectEnvVariables(envVariableVO);
		String fileDir = System.getProperty("server.home") + envVariableVO.getEnvVarVal().replace("./", "/");
		// Files are deployed first, so a failed deployment throws before any history row is
		// inserted.
		deployResource(param, fileDir, fileContents);
		insertResourceHist(resource);
		Map<String, Object> result = new HashMap<String,Object>();
		// Failures surface as exceptions, so a returned map only ever carries success.
		result.put("message", "success");
		return result;
	}
	
	@Override
	public List<Map<String, Object>> selectTemplateComboByType(Map<String, Object> param) throws Exception{
		return resourceFileDAO.selectTemplateComboByType(param);
	}
	
	
	
	/**
	 * 리소스 이력 등록
	 * @param resource
	 * @return int
	 * @throws Exception
	 */
	private int  insertResourceHist(Object resource) throws Exception {
		// Dispatches on the runtime VO class; any other object, null included, inserts nothing and
		// returns 0.
		int result = 0;
		if(resource instanceof XsltDevelopVO){
			result = resourceFileDAO.insertXsltHist((XsltDevelopVO)resource);
		}else if(resource instanceof WsdlDevelopVO){
			result = resourceFileDAO.insertWsdlHist((WsdlDevelopVO)resource);
		}else if(resource instanceof SqlDevelopVO){
			result = resourceFileDAO.insertSqlHist((SqlDevelopVO)resource);
		}
		return result;
	}	
	
	
	/**
	 * 리소스 배포
	 * @param param
	 * @param fileDir
	 * @param fileContents
	 * @throws Exception
	 */
	private void deployResource(Map<String, Object> param, String fileDir, String fileContents) throws Exception {
		
		String filename = CommonUtils.getResourceFileName(param);
		
		String resourceType = param.get("resourceType").toString();
		String deployCmdCd = param.get("deployCmdCd").toString();
		// Stays empty for xslt, so XSLT files land directly in fileDir.
		String subdirectory="";
		//wsdl인경우 server/client
		if("wsdl".equals(resourceType)){
			// WSDL files are split by type code, e.g. wsdlTypeCd SERVER gives fileDir/SERVER; the
			// key must be present in param.
			subdirectory = new StringBuilder("/").append(param.get("wsdlTypeCd").toString()).toString();
		}else if("sql".equals(resourceType)){
			// SQL files nest by source then target system, e.g. srcSystemId A and trgtSystemId B
			// give /A/B; both keys must be present or toString() throws.
			subdirectory = new StringBuilder("/").append(param.get("srcSystemId").toString()).append("/").append(param.get("trgtSystemId").toString()).toString();
		}
		
		FileHandlerVO.COMMAND cmd = null;
		
		// DP writes the file on each member and UP deletes it; any other code aborts before
		// anything is sent.
		if("DP".equals(deployCmdCd)){
			//노드마다 동일한 파일 명이 있는 지 확인 하여 없으면 생성하고 추가 처리.
			cmd = FileHandlerVO.COMMAND.WRITE;
		}else if("UP".equals(deployCmdCd)){
			cmd = FileHandlerVO.COMMAND.DELETE;
		}else{
			throw new WebException("배포명령어 실행 오류." ,"0101");
		}
		
		File destDir = new File(fileDir,subdirectory);
		// Both paths are made absolute and normalised before comparing, so a subdirectory with ..
		// segments that climbs out of fileDir, e.g. wsdlTypeCd ../x, is refused before a command
		// reaches the cluster.
		if(!destDir.toPath().toAbsolutePath().normalize().startsWith(new File(fileDir).toPath().toAbsolutePath().normalize())){
			throw new WebException("배포경로 오류." ,"0101");
		}

		FileHandlerVO vo = new FileHandlerVO();
		vo.setCommand(cmd);
		vo.setDirectory(destDir);
		vo.setAttachtype(FileHandlerVO.ATTACHTYPE.TEXT);
		vo.setStringData(fileContents);
		// The target file sits in the checked directory, so the same relative location is used on
		// every member.
		vo.setDestFile(new File(destDir,filename));
		List<Map<String, Object>> resultList = hazelCastExcutorForFile.deployFileToClusterdAllMembers(vo);
		
		//모든 노드가 성공해야 함
		for(Map<String, Object> item : resultList){
			if(item.get("status") == null
					|| !"success".equals(item.get("status").toString())){
				throw new WebException("미배포서버 존재함." , "0101");
			}
		}
	}

	@Override
	public List<Map<String, Object>> selectIfSystemJdbcAdapter(Map<String, Object> param) throws Exception {
		return resourceFileDAO.selectIfSystemJdbcAdapter(param);
	}

	@Override
	public Map<String, Object> selectCxfBeanList(DevCxfBeanVO devCxfBeanVO) throws Exception {
		// List and count are separate queries on the same VO, returned under "list" and "cnt".
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("list", resourceFileDAO.selectCxfBeanList(devCxfBeanVO));
		result.put("cnt", resourceFileDAO.selectCxfBeanListCnt(devCxfBeanVO));
		return result;
	}
	
	@Override
	public DevCxfBeanVO selectCxfBeanOne(DevCxfBeanVO devCxfBeanVO) throws Exception {
		return resourceFileDAO.selectCxfBeanOne(devCxfBeanVO);
	}
	
	@Override
	public List<DevCxfDependencyVO> selectCxfBeanDependency(DevCxfBeanVO devCxfBeanVO) throws Exception {
		return resourceFileDAO.selectCxfBeanDependency(devCxfBeanVO);
	}
	
	@Override
	public int insertCxfBean(DevCxfBeanVO devCxfBeanVO) throws Exception {
		
		//중복체크
		int cnt = resourceFileDAO.selectCxfBeanDup(devCxfBeanVO);
		// Only a beanId with no existing match proceeds; otherwise -1 is returned and nothing is
		// deployed.
		if(cnt == 0) {
			boolean result = true;
			// Only the replaced address and WSDL URL go into the XML; the VO fields themselves are
			// not reassigned here.
			AliasReplaceUtils aliasReplacer = new AliasReplaceUtils();

			//Bean XML 생성
			//cxf url
			String cxfBeanADDRESS = aliasReplacer.replace(devCxfBeanVO.getAddress());
			
			//cxf endpointName
			aliasReplacer.replace(devCxfBeanVO.getEndpointNm());
			
			//cxf serviceName
			aliasReplacer.replace(devCxfBeanVO.getServiceNm());
			
			//cxf wsdlurl
			String cxfBeanWSDLURL = aliasReplacer.replace(devCxfBeanVO.getWsdlUrl());
			
			//cxf serviceclass 
			String cxfBeanSERVICECLASS = "org.apache.camel.component.cxf.DefaultSEI"; //현재 임의하드코딩
			
			// The header declares the namespaces the endpoint XML uses, including the cxf prefix
			// for cxfEndpoint.
			String cxfBeanXml = "<beans xmlns=\"http://www.springframework.org/schema/beans\"\n"
									+"	xmlns:jee=\"http://www.springframework.org/schema/jee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
									+"	xmlns:util=\"http://www.springframework.org/schema/util\" xmlns:ctx=\"http://www.springframework.org/schema/context\"\n"
									+"	xmlns:context=\"http://www.springframework.org/schema/context\"\n"
									+"	xmlns:camel=\"http://camel.apache.org/schema/spring\"\n"
									+"	xmlns:tx=\"http://www.springframework.org/schema/tx\"\n"
									+"	xmlns:cxf=\"http://camel.apache.org/schema/cxf\"\n"
									+"	xsi:schemaLocation=\"\n"
									+"        http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans-3.1.xsd\n"
									+"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n"
									+"        http://www.springframework.org/schema/jee  http://www.springframework.org/schema/jee/spring-jee-3.1.xsd\n"
									+"        http://www.springframework.org/schema/util http://www.springframework.org/schema/util/spring-util-3.1.xsd\n"
									+"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n"
									+"        http://www.springframework.org/schema/tx  http://www.springframework.org/schema/tx/spring-tx-3.1.xsd\n"
									+"        http://camel.apache.org/schema/cxf http://camel.apache.org/schema/cxf/camel-cxf.xsd\n"
									+"        http://camel.apache.org/schema/spring http://camel.apache.org/schema/spring/camel-spring.xsd\">\n";

			// Every user value placed in an attribute goes through escapeXmlAttribute, so quotes
			// or angle brackets in input cannot break the generated XML.
			cxfBeanXml += "<cxf:cxfEndpoint id=\""+escapeXmlAttribute(devCxfBeanVO.getBeanId())+"\"\n";
			
			// address and wsdlURL are emitted only when non-blank after replacement, so an
			// endpoint may carry either, both or neither.
			if(cxfBeanADDRESS!=null && !cxfBeanADDRESS.trim().isEmpty()) 
				cxfBeanXml += "	address=\""+escapeXmlAttribute(cxfBeanADDRESS)+"\" \n";
			if(cxfBeanWSDLURL!=null && !cxfBeanWSDLURL.trim().isEmpty()) {
				cxfBeanXml += "	wsdlURL=\""+escapeXmlAttribute(cxfBeanWSDLURL)+"\" \n";
			}
			cxfBeanXml += "	>\n";
			
			// Fixed properties shared by every bean: PAYLOAD data format with MTOM and streaming
			// enabled.
			cxfBeanXml += "	<cxf:properties>\n"
						+ "		<entry key=\"mtom-enabled\" value=\"true\" />\n"
						+ "		<entry key=\"dataFormat\" value=\"PAYLOAD\" />\n"
						+ "		<entry key=\"allowStreaming\" value=\"true\" />\n"
						+ "	</cxf:properties>\n";

			cxfBeanXml += "</cxf:cxfEndpoint>";
			cxfBeanXml += "\n</beans>\n";
				
					
			//서버배포
			List<Map<String, Object>> allMember = hazelCastExcutorForRegister.deployBeanToClusterdAllMembers(SpringBeanRegisterVO.COMMAND.REGIST,cxfBeanXml,devCxfBeanVO.getBeanId(),"CAMEL CXF COMPONENT BEAN");
			
			// Each member must report status Success, compared ignoring case; a missing status
			// counts as failure, while an empty member list leaves result true.
			for(Map<String, Object> resMap: allMember) {
					if(resMap.get("status") != null && resMap.get("status").toString().equalsIgnoreCase("Success")){
							continue;
					} else{
							result = false;
							break;
					}
			}
			
			// The row is inserted only after the cluster accepted the bean; on failure -2 is
			// returned, no row is written, and nothing here undoes members that did register it.
			if(result) {
				cnt = resourceFileDAO.insertCxfBean(devCxfBeanVO);
			}else {
				cnt = -2; //서버 배포 Fail
			}
		}else {
			cnt = -1; //중복 됨 id
		}
		return cnt;
		
	}
	
	@Override
	public int updateCxfBean(DevCxfBeanVO devCxfBeanVO) throws Exception {
		
		// No duplicate check here: MODIFY is sent for whatever beanId the VO carries.
		int cnt = 0 ;
			boolean result = true;
			AliasReplaceUtils aliasReplacer = new AliasReplaceUtils();
			//Bean XML 생성
			//cxf url
			String cxfBeanADDRESS = aliasReplacer.replace(devCxfBeanVO.getAddress());
			
			//cxf endpointName
			aliasReplacer.replace(devCxfBeanVO.getEndpointNm());
			
			//cxf serviceName
			aliasReplacer.replace(devCxfBeanVO.getServiceNm());
			
			//cxf wsdlurl
			String cxfBeanWSDLURL = aliasReplacer.replace(devCxfBeanVO.getWsdlUrl());
			
			//cxf serviceclass 
			String cxfBeanSERVICECLASS = "org.apache.camel.component.cxf.DefaultSEI"; //현재 임의하드코딩
			
			// Built exactly as in insertCxfBean; only the register command sent below differs.
			String cxfBeanXml = "<beans xmlns=\"http://www.springframework.org/schema/beans\"\n"
									+"	xmlns:jee=\"http://www.springframework.org/schema/jee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
									+"	xmlns:util=\"http://www.springframework.org/schema/util\" xmlns:ctx=\"http://www.springframework.org/schema/context\"\n"
									+"	xmlns:context=\"http://www.springframework.org/schema/context\"\n"
									+"	xmlns:camel=\"http://camel.apache.org/schema/spring\"\n"
									+"	xmlns:tx=\"http://www.springframework.org/schema/tx\"\n"
									+"	xmlns:cxf=\"http://camel.apache.org/schema/cxf\"\n"
									+"	xsi:schemaLocation=\"\n"
									+"        http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans-3.1.xsd\n"
									+"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n"
									+"        http://www.springframework.org/schema/jee  http://www.springframework.org/schema/jee/spring-jee-3.1.xsd\n"
									+"        http://www.springframework.org/schema/util http://www.springframework.org/schema/util/spring-util-3.1.xsd\n"
									+"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n"
									+"        http://www.springframework.org/schema/tx  http://www.springframework.org/schema/tx/spring-tx-3.1.xsd\n"
									+"        http://camel.apache.org/schema/cxf http://camel.apache.org/schema/cxf/camel-cxf.xsd\n"
									+"        http://camel.apache.org/schema/spring http://camel.apache.org/schema/spring/camel-spring.xsd\">\n";

			cxfBeanXml += "<cxf:cxfEndpoint id=\""+escapeXmlAttribute(devCxfBeanVO.getBeanId())+"\"\n";
			
			if(cxfBeanADDRESS!=null && !cxfBeanADDRESS.trim().isEmpty()) 
				cxfBeanXml += "	address=\""+escapeXmlAttribute(cxfBeanADDRESS)+"\" \n";
			if(cxfBeanWSDLURL!=null && !cxfBeanWSDLURL.trim().isEmpty()) {
				cxfBeanXml += "	wsdlURL=\""+escapeXmlAttribute(cxfBeanWSDLURL)+"\" \n";
			}
			cxfBeanXml += "	>\n";
			
			cxfBeanXml += "	<cxf:properties>\n"
						+ "		<entry key=\"mtom-enabled\" value=\"true\" />\n"
						+ "		<entry key=\"dataFormat\" value=\"PAYLOAD\" />\n"
						+ "		<entry key=\"allowStreaming\" value=\"true\" />\n"
						+ "	</cxf:properties>\n";

			cxfBeanXml += "</cxf:cxfEndpoint>";
			cxfBeanXml += "\n</beans>\n";
				
					
			//서버배포
			List<Map<String, Object>> allMember = hazelCastExcutorForRegister.deployBeanToClusterdAllMembers(SpringBeanRegisterVO.COMMAND.MODIFY,cxfBeanXml,devCxfBeanVO.getBeanId(),"CAMEL CXF COMPONENT BEAN");
			
			for(Map<String, Object> resMap: allMember) {
					// Same all-members rule as insertCxfBean: a missing or non-Success status
					// stops the loop and marks failure.
					if(resMap.get("status") != null && resMap.get("status").toString().equalsIgnoreCase("Success")){
							continue;
					} else{
							result = false;
							break;
					}
			}
			
			if(result) {
				cnt = resourceFileDAO.updateCxfBean(devCxfBeanVO);
				// A zero update count becomes -1, the same code insertCxfBean uses for a
				// duplicate, even though the cluster has already applied MODIFY.
				cnt = cnt==0? -1:cnt;
			}else {
				cnt = -2; //서버 배포 Fail
			}
		
		return cnt;
	}
	
	@Override
	public int deleteCxfBean(DevCxfBeanVO devCxfBeanVO) throws Exception {
		
		//의존성 체크
		int cnt = resourceFileDAO.selectCxfBeanDependencyCnt(devCxfBeanVO);
		// Deletion proceeds only when the dependency count is zero; otherwise -1 is returned and
		// nothing is sent to the cluster.
		if(cnt == 0) { //dpr이 없어야지 삭제가능.
			boolean result = true;
			
			// The DELETE payload only identifies the bean, so the endpoint element carries its id
			// and a namespace declaration with no address or properties.
			String cxfBeanXml = "<beans xmlns=\"http://www.springframework.org/schema/beans\"\n"
					+"	xmlns:jee=\"http://www.springframework.org/schema/jee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
					+"	xmlns:util=\"http://www.springframework.org/schema/util\" xmlns:ctx=\"http://www.springframework.org/schema/context\"\n"
					+"	xmlns:context=\"http://www.springframework.org/schema/context\"\n"
					+"	xmlns:camel=\"http://camel.apache.org/schema/spring\"\n"
					+"	xmlns:tx=\"http://www.springframework.org/schema/tx\"\n"
					+"	xmlns:cxf=\"http://camel.apache.org/schema/cxf\"\n"
					+"	xsi:schemaLocation=\"\n"
					+"        http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans-3.1.xsd\n"
					+"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n"
					+"        http://www.springframework.org/schema/jee  http://www.springframework.org/schema/jee/spring-jee-3.1.xsd\n"
					+"        http://www.springframework.org/schema/util http://www.springframework.org/schema/util/spring-util-3.1.xsd\n"
					+"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n"
					+"        http://www.springframework.org/schema/tx  http://www.springframework.org/schema/tx/spring-tx-3.1.xsd\n"
					+"        http://camel.apache.org/schema/cxf http://camel.apache.org/schema/cxf/camel-cxf.xsd\n"
					+"        http://camel.apache.org/schema/spring http://camel.apache.org/schema/spring/camel-spring.xsd\">\n";

			cxfBeanXml += "<cxf:cxfEndpoint id=\""+escapeXmlAttribute(devCxfBeanVO.getBeanId())+"\"\n";

			// s para할당은 반드시필요
			cxfBeanXml += "	xmlns:s=\"http://eai.integration.example/webservice/tns\" />";
			cxfBeanXml += "\n</beans>\n"; 
				
					
			//서버배포
			List<Map<String, Object>> allMember = hazelCastExcutorForRegister.deployBeanToClusterdAllMembers(SpringBeanRegisterVO.COMMAND.DELETE,cxfBeanXml,devCxfBeanVO.getBeanId(),"CAMEL CXF COMPONENT BEAN");
			
			for(Map<String, Object> resMap: allMember) {
					if(resMap.get("status") != null && resMap.get("status").toString().equalsIgnoreCase("Success")){
							continue;
					} else{
							result = false;
							break;
					}
			}
			
			// The row is removed only after every member reported success; otherwise -2 is
			// returned and the row stays.
			if(result) {
				cnt = resourceFileDAO.deleteCxfBean(devCxfBeanVO);
			}else {
				cnt = -2; //서버 배포 Fail
			}
		}else {
			cnt = -1; //IF dpr존재함.
		}
		return cnt;
	}
	
	
	/**
	 * Replaces the five XML special characters with entities, e.g. a"b<c becomes a&quot;b&lt;c;
	 * null in gives null out.
	 */
	private static String escapeXmlAttribute(String value) {
		if(value == null) {
			return null;
		}
		// Initial capacity is the input length; escaped characters simply grow the buffer.
		StringBuilder sb = new StringBuilder(value.length());
		for(char c : value.toCharArray()) {
			switch(c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	@Override
	public DevResourceSrcVO selectSqlSrc(Map<String, Object> paramMap) throws Exception {
	
		// Starts as an empty VO, so the caller gets an empty object rather than null when no
		// source contains the statement.
		DevResourceSrcVO result = new DevResourceSrcVO();
		
		// beanId selects the SQL sources to scan, and the statement key names the element to find
		// among them.
		List<DevResourceSrcVO> list = resourceFileDAO.selectSqlSrcList((String)paramMap.get("beanId"));
		
		//ex) <select id="selectMember" resultType="HashMap" parameterType="String"> select * from member_table where member_id = #{id}; </select>
		String statment = (String)paramMap.get("statement");
		// Wraps the name as id="name", e.g. selectMember becomes id="selectMember"; the closing
		// quote keeps it from matching id="selectMemberList".
		statment = "id=\"" + statment + "\"";
		
		for(int i=0;i<list.size();i++) {
			// The first source in list order containing the id wins; every row's source must be
			// non-null or indexOf throws.
			if(list.get(i).getSource().indexOf(statment)>-1) {
				result = list.get(i);
				break;
			}
		}
		
		return result;
	}

}
