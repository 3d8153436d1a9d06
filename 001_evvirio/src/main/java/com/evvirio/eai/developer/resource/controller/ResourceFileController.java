/*
 * A Spring MVC controller under /development/developer/resource that serves the file resource
 * development screens: XSLT, WSDL and SQL resources, plus CXF bean settings and SQL source lookup.
 * Most endpoints take the request body as a map or VO, delegate to ResourceFileService, and return
 * a map that Spring writes as the response body; wsdlDownload instead writes the stored WSDL text
 * straight to the servlet response. Insert, update, deploy and undeploy all default missing source
 * and target system IDs to "ALL" before calling the service. Deploy and undeploy share one service
 * method and differ only in the deployCmdCd they set. In the resource endpoints a WebException
 * passes through unchanged, while anything else is logged with its stack trace and rethrown as a
 * WebException with code 0101.
 */
package com.evvirio.eai.developer.resource.controller;

import com.microsoft.sqlserver.jdbc.StringUtils;
import com.evvirio.eai.developer.resource.service.ResourceFileService;
import com.evvirio.eai.developer.resource.vo.DevCxfBeanVO;
import com.evvirio.eai.developer.resource.vo.DevResourceSrcVO;
import com.evvirio.eai.developer.resource.vo.ResourceReqVO;
import com.evvirio.eai.developer.resource.vo.WsdlDevelopVO;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;
import com.evvirio.eai.web.admin.template.service.TemplateService;
import com.evvirio.eai.web.admin.template.vo.TemplateVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;

import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <pre>
 * 파일리소스 개발 컨트롤러
 * </pre>
 *
 */
@Controller
@RequestMapping(value="/development/developer/resource")
public class ResourceFileController {
	
	/**
	 * Used to record the full stack trace of each unexpected failure before it is wrapped, and for
	 * one debug dump of the file info result.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(ResourceFileController.class);
	
	/**
	 * Supplies the interface system combo list; only selectInitInfo uses it.
	 */
	@Autowired
	private IfSystemService ifSystemService;
	
	/**
	 * Does the lookups, saves, deploys and CXF bean work for every endpoint except selectTemplate.
	 */
	@Autowired
	private ResourceFileService resourceFileService;
	
	/**
	 * Only selectTemplate uses it, to load a template's contents and its parameter list.
	 */
	@Autowired
	private TemplateService templateService;
	
	/**
	 * Resolves the localized message returned when an insert or update affects no row.
	 */
	@Autowired
	private MessageSource messageSource;

	/**
	 * The system list is always included. Templates are added only for "xslt" and JDBC adapters
	 * only for "sql", so any other or missing resourceType yields just the system list and the
	 * echoed type fields.
	 */
	@RequestMapping("/selectInitInfo")
	public @ResponseBody Map<String,Object> selectInitInfo(@RequestBody Map<String, Object> param) throws WebException {
		//result
		Map<String,Object> result = new HashMap<>();
		
		try {
			String resourceType = MapUtils.getString(param, "resourceType");
			// MapUtils returns the given default, null, when the key is absent, so wsdlTypeCd is
			// echoed back as null instead of failing.
			String wsdlTypeCd = MapUtils.getString(param, "wsdlTypeCd", null);
			
			List<Map<String, Object>> sysList = this.ifSystemService.selectIfSystemListCombo();
			result.put("sysList", sysList);
			
			// With the constant on the left, a null resourceType simply skips the branch. Inside
			// it resourceType is known to be non-null, so toUpperCase turns "xslt" into the type
			// code "XSLT".
			if ("xslt".equals(resourceType)) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("typeCd", resourceType.toUpperCase());
				result.put("templateList", this.resourceFileService.selectTemplateComboByType(map));
			}
			
			if ("sql".equals(resourceType)) {
				// The request locale's language code, for example "ko" or "en", is written into
				// the caller's request map, which is then passed whole to the adapter lookup.
				param.put("currLang", LocaleContextHolder.getLocale().getLanguage());
				result.put("jdbcAdapterList", this.resourceFileService.selectIfSystemJdbcAdapter(param));
			}
			
			// The response key is spelled "resourcetype" with a lowercase t, unlike the request
			// key "resourceType".
			result.put("resourcetype", resourceType);
			result.put("wsdlTypeCd", wsdlTypeCd);
			
		} catch(WebException e) { 
			throw e;
		} catch (Exception e) {
			// Shared failure path: the full stack trace is logged, and the exception becomes the
			// cause of a WebException with code 0101.
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException("0101", e, "0101");
		}
		
		return result;
	}
	
	/**
	 * Unlike selectInitInfo, no currLang entry is added here, so the request map reaches the
	 * service exactly as sent.
	 */
	@RequestMapping("/selectIfSystemAdapterList")
	public @ResponseBody Map<String,Object> selectIfSystemAdapterList(@RequestBody Map<String, Object> param) throws WebException {
	
		try {
			Map<String,Object> result = new HashMap<>();
			
			List<Map<String, Object>> adapterlist = this.resourceFileService.selectIfSystemJdbcAdapter(param);
			
			result.put("adapterlist", adapterlist);
			
			return result;
		} catch(WebException e) { 
			throw e;
		} catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException("0101", e, "0101");
		}		
	}
	
	/**
	 * The service builds the whole response map, so this endpoint only forwards it and applies the
	 * shared error handling.
	 */
	@RequestMapping("/selectResourceFileList")
	public @ResponseBody Map<String,Object> selectResourceList(@RequestBody ResourceReqVO resourceReqVO) throws WebException {
		//result
		 Map<String,Object> result = null;
		
		try {
			result = this.resourceFileService.selectResourceList(resourceReqVO);
			return result;
			
		} catch(WebException e) { 
			throw e;
		} catch(Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException("0101", e, "0101");
		}
	}
	
	/**
	 * 파일리소스 정보
	 * @param param - 조회조건
	 * @return
	 * @throws WebException
	 */
	@RequestMapping("/selectResourceFileInfo")
	public @ResponseBody Map<String,Object> selectResourceFileInfo(@RequestBody Map<String, Object> param) throws WebException {
		//result
		Map<String,Object> result = new HashMap<>();
		
		try {
			String resourceType = MapUtils.getString(param, "resourceType");
			String wsdlTypeCd = MapUtils.getString(param, "wsdlTypeCd", null);
			
			// A resource is loaded only when at least one of xsltFileNm, wsdlNm or sqlFileNm is
			// non-empty. Otherwise the response carries just the echoed type fields and no data
			// entry.
			if (!StringUtils.isEmpty(MapUtils.getString(param, "xsltFileNm")) || 
					!StringUtils.isEmpty(MapUtils.getString(param, "wsdlNm")) || 
					!StringUtils.isEmpty(MapUtils.getString(param, "sqlFileNm"))) {
				// The service picks what to load from the same map, so the result is typed as
				// Object here.
				Object obj = this.resourceFileService.selectResource(param);
				result.put("data", obj);
				
				if (!StringUtils.isEmpty(MapUtils.getString(param, "wsdlNm"))) {
					// The cast assumes selectResource returns a WsdlDevelopVO whenever wsdlNm is
					// given. Only a WSDL whose type code is "SERVER" gets the extra wsdlSrc entry,
					// built by passing its stored XML source to WSDLSchemaService; other WSDL
					// types return only data.
					if ("SERVER".equals(((WsdlDevelopVO) obj).getWsdlTypeCd())) {
						Map<String, Object> decompile = WSDLSchemaService.deCompileWSDL(((WsdlDevelopVO) obj).getXmlSrc());
						result.put("wsdlSrc", decompile);
					}
				}
			}
			
			result.put("resourcetype", resourceType);
			result.put("wsdlTypeCd", wsdlTypeCd);
			
			// Logs the whole result map at debug level, including any resource source text it
			// holds.
			LOG.debug("=======================================\r\n{}\r\n=======================================", result);
		} catch(WebException e) { 
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException("0101", e, "0101");
		}
		
		return result;
	}
	

	/**
	 * Fills the response from two separate TemplateService calls: the template's contents go under
	 * data and its parameter list under paramsList.
	 */
	@RequestMapping("/selectTemplate")
	public @ResponseBody Map<String,Object> selectTemplateParams(@RequestBody TemplateVO templateVO) throws WebException {
		// result
		 Map<String,Object> result = null;
		
		try{
			result = new HashMap<String,Object>();
			// 상세정보 조회
			result.put("data", templateService.selectTemplateContents(templateVO) );
			// 파라미터 목록 조회
			result.put("paramsList", templateService.selectTemplateParamsList(templateVO) );

			return result;
		} catch (WebException e) {
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException("0101", e, "0101");
		}
	}
	
	/**
	 * WSDL 다운로드
	 * @param vo - 파일리소스
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping("/wsdlDownload")
	public void wsdlDownload(WsdlDevelopVO vo, HttpServletResponse response) throws Exception {
		// There is no request body here; Spring binds the VO from request parameters.
		// BeanUtils.describe turns its readable properties into a map, which lets the map-based
		// selectResource lookup be reused. Exceptions are not wrapped, because the method declares
		// throws Exception.
		Map<String, Object> map = BeanUtils.describe(vo);
		// The cast assumes the lookup returns a WsdlDevelopVO for these properties.
		WsdlDevelopVO wsdl = (WsdlDevelopVO) this.resourceFileService.selectResource(map);
		
		// URLEncoder encodes spaces as '+', which is then rewritten to %20. For example, "order
		// service.wsdl" becomes "order+service.wsdl" and then "order%20service.wsdl"; non-ASCII
		// characters become UTF-8 percent escapes.
		String docName = URLEncoder.encode(CommonUtils.getResourceFileName(wsdl) , "UTF-8").replaceAll("\\+", "%20") ;

		response.setHeader("Content-Disposition", "attachment;filename=" + docName + ";");
		// The attachment disposition asks the client to save the body as a file, while the content
		// type stays plain text.
		response.setContentType("text/plain");
		
		PrintWriter txtPrinter = response.getWriter();
		
		txtPrinter.print(wsdl.getXmlSrc());
		
		// Commits the status, the headers and the written XML source; after this the headers can
		// no longer be changed.
		response.flushBuffer();
	}
	
	@RequestMapping("/insertResource")
	public @ResponseBody Map<String,Object> insertResource(@RequestBody Map<String, Object> param) throws WebException {
		// result
		Map<String,Object> result = new HashMap<>();
		// Service 처리 후 결과값
		int cnt = 0;
		
		try {
			// A missing or empty source or target system ID is written back into the request map
			// as "ALL" before the service sees it.
			String srcSystemId = (String) param.get("srcSystemId");
			String trgtSystemId = (String) param.get("trgtSystemId");
			
			// Target/Source System이 설정되지 않았을 경우 'ALL' 설정
			if (srcSystemId == null || "".equals(srcSystemId)) {
				param.put("srcSystemId", "ALL");
			}
			
			if (trgtSystemId == null || "".equals(trgtSystemId)) {
				param.put("trgtSystemId", "ALL");	
			}
			
			// Exactly one affected row counts as success. Zero rows returns result 0 with the
			// localized title.text.0095 message. Any other count, for example 2, throws a bare
			// Exception that the catch below logs and wraps as WebException 0101.
			cnt = this.resourceFileService.insertResource(param);
			if (cnt == 1) {
				result.put("result", cnt);
			} else if (cnt == 0) {
				result.put("result", cnt);
				result.put("message", this.messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			} else {
				throw new Exception();
			}
			
			return result;
		} catch (WebException e) {
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException("0101", e, "0101");
		}
	}

	@RequestMapping("/updateResource")
	public @ResponseBody Map<String,Object> updateResource(@RequestBody Map<String, Object> param) throws WebException {
		// result
		Map<String,Object> result = new HashMap<>();
		// Service 처리 후 결과값
		int cnt = 0;
		
		try {
			String srcSystemId = (String) param.get("srcSystemId");
			String trgtSystemId = (String) param.get("trgtSystemId");
			
			// Target/Source System이 설정되지 않았을 경우 'ALL' 설정
			if (srcSystemId == null || "".equals(srcSystemId)) {
				param.put("srcSystemId", "ALL");
			}
			
			if (trgtSystemId == null || "".equals(trgtSystemId)) {
				param.put("trgtSystemId", "ALL");	
			}
			
			// Same defaulting and row count rules as insertResource, applied to updateResource.
			cnt = this.resourceFileService.updateResource(param);
			if (cnt == 1) {
				result.put("result", cnt);
			} else if (cnt == 0) {
				result.put("result", cnt);
				result.put("message", this.messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
			} else {
				throw new Exception();
			}
			
			return result;
		} catch(WebException e) { 
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException("0101", e, "0101");
		}
	}
	
	@RequestMapping("/processResourceDeploy")
	public @ResponseBody Map<String,Object> processResourceDeploy(@RequestBody Map<String, Object> param) throws WebException {
		// result
		 Map<String,Object> result = null;
		
		try{
			String srcSystemId = (String) param.get("srcSystemId");
			String trgtSystemId = (String) param.get("trgtSystemId");
			
			// Target/Source System이 설정되지 않았을 경우 'ALL' 설정
			if (srcSystemId == null || "".equals(srcSystemId)) {
				param.put("srcSystemId", "ALL");
			}
			
			if (trgtSystemId == null || "".equals(trgtSystemId)) {
				param.put("trgtSystemId", "ALL");	
			}
			
			// This endpoint and the undeploy endpoint call the same service method; only this
			// deployCmdCd value tells them apart ("DP" here, "UP" there). The service's result map
			// is returned unchanged.
			param.put("deployCmdCd", "DP");
			
			result = this.resourceFileService.processResourceDeploy(param);
			
			return result;
		} catch(WebException e) { 
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException("0101", e, "0101");
		}
	}
	
	/**
	 * 파일리소스 배포 해제
	 * @param param - 파일리소스
	 * @return
	 * @throws WebException
	 */
	@RequestMapping("/processResourceUndeploy")
	@ResponseBody
	public  Map<String,Object> deleteResourceFile(@RequestBody Map<String, Object> param) throws WebException {
		// result
		 Map<String,Object> result = null;
		
		try{
			String srcSystemId = (String) param.get("srcSystemId");
			String trgtSystemId = (String) param.get("trgtSystemId");
			
			// Target/Source System이 설정되지 않았을 경우 'ALL' 설정
			if (srcSystemId == null || "".equals(srcSystemId)) {
				param.put("srcSystemId", "ALL");
			}
			
			if (trgtSystemId == null || "".equals(trgtSystemId)) {
				param.put("trgtSystemId", "ALL");	
			}
			
			// The "UP" code is the only difference from processResourceDeploy; defaulting and
			// error handling match it.
			param.put("deployCmdCd", "UP");
			
			result = this.resourceFileService.processResourceDeploy(param);

			return result;
		} catch(WebException e) { 
			throw e;
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException("0101", e, "0101");
		}
	}
	
	// CXF BEAN 설정
	
	@RequestMapping("/selectCxfBeanList")
	@ResponseBody
	public Map<String, Object> selectCxfBeanList(@RequestBody DevCxfBeanVO devCxfBeanVO) throws WebException
	{
		// The CXF bean endpoints have no separate WebException catch, so even a WebException from
		// the service is logged and rewrapped with code 0101. They report success as result 0.
		Map<String,Object> result = new HashMap<String, Object>();
		
		try {
			// init() is called on the VO before the service call. The same call precedes each CXF
			// service call in this controller except the one in selectCxfBeanDependency.
			devCxfBeanVO.init();
			// Result 0 is set before the query, but an exception discards the whole map and throws
			// instead, so 0 is never returned alongside a failed list.
			result.put("result", 0);
			result.put("list", this.resourceFileService.selectCxfBeanList(devCxfBeanVO));			
			
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));			
			throw new WebException("0101", e, "0101");
		}
		
		return result;
	}
	
	@RequestMapping("/selectCxfBeanOne")
	@ResponseBody
	public Map<String, Object> selectCxfBeanOne(@RequestBody DevCxfBeanVO devCxfBeanVO) throws WebException
	{
		Map<String,Object> result = new HashMap<String, Object>();
		
		try {
			devCxfBeanVO.init();						
			DevCxfBeanVO data = this.resourceFileService.selectCxfBeanOne(devCxfBeanVO);
			// A missing bean gives result -1 with data set to null; a found bean gives result 0
			// and the VO itself under data.
			if(data!=null) {
				result.put("result", 0);
			} else {
				result.put("result", -1);
			}
			result.put("data", data);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));			
			throw new WebException("0101", e, "0101");
		}
		
		return result;
	}
	
	@RequestMapping("/selectCxfBeanDependency")
	@ResponseBody
	public Map<String, Object> selectCxfBeanDependency(@RequestBody DevCxfBeanVO devCxfBeanVO) throws WebException
	{
		Map<String,Object> result = new HashMap<String, Object>();
		
		try {
			result.put("result", 0);
			// The VO is passed to the service as received, and the dependency list goes under
			// list.
			result.put("list", this.resourceFileService.selectCxfBeanDependency(devCxfBeanVO));
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));			
			throw new WebException("0101", e, "0101");
		}
		
		return result;
	}
	
	@RequestMapping("/insertCxfBean")
	@ResponseBody
	public Map<String, Object> insertCxfBean(@RequestBody DevCxfBeanVO devCxfBeanVO) throws WebException
	{	
		Map<String,Object> result = new HashMap<String, Object>();
		int cnt = 0;
		
		try {
			devCxfBeanVO.init();	
			cnt = this.resourceFileService.insertCxfBean(devCxfBeanVO);
			// One affected row maps to result 0; any other count is returned as the result value
			// itself.
			if(cnt==1) {
				result.put("result", 0);
			} else {
				result.put("result", cnt);
			}
			
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));			
			throw new WebException("0101", e, "0101");
		}
		
		return result;
	}
	
	@RequestMapping("/updateCxfBean")
	@ResponseBody
	public Map<String, Object> updateCxfBean(@RequestBody DevCxfBeanVO devCxfBeanVO) throws WebException
	{
		Map<String,Object> result = new HashMap<String, Object>();
		int cnt = 0;
		
		try {
			devCxfBeanVO.init();
			// Same result rule as insertCxfBean, applied to the update row count.
			cnt = this.resourceFileService.updateCxfBean(devCxfBeanVO);
			if(cnt==1) {
				result.put("result", 0);
			} else {
				result.put("result", cnt);
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));			
			throw new WebException("0101", e, "0101");
		}
		
		return result;
	}
	
	@RequestMapping("/deleteCxfBean")
	@ResponseBody
	public Map<String, Object> deleteCxfBean(@RequestBody DevCxfBeanVO devCxfBeanVO) throws WebException
	{
		Map<String,Object> result = new HashMap<String, Object>();
		int cnt = 0;
		
		try {
			devCxfBeanVO.init();
			// Same result rule as insertCxfBean, applied to the delete row count.
			cnt = this.resourceFileService.deleteCxfBean(devCxfBeanVO);
			if(cnt==1) {
				result.put("result", 0);
			} else {
				result.put("result", cnt);
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));			
			throw new WebException("0101", e, "0101");
		}
		
		return result;
	}
	
	// SQL 소스 조회
	
	@RequestMapping("/selectSqlSrc")
	@ResponseBody
	public Map<String, Object> selectSqlSrc(@RequestBody Map<String, Object> paramMap) throws WebException
	{
		Map<String,Object> result = new HashMap<String, Object>();
		
		try {
			// Only the file name and source text are copied into the response, not the VO. When
			// nothing is found the response holds just result -1.
			DevResourceSrcVO data = this.resourceFileService.selectSqlSrc(paramMap);
			if(data!=null) {
				result.put("result", 0);
				result.put("fileName", data.getFileName());
				result.put("source", data.getSource());
			} else {
				result.put("result", -1);
			}
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));			
			throw new WebException("0101", e, "0101");
		}
		
		return result;		
	}
	
	
}
