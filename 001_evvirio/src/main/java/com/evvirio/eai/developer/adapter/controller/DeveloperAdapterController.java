/*
 * Serves POST requests from the developer screens and rule actions for adapter metadata as JSON.
 * Adapter lists come from DeveloperAdapterService. SAP function lists and schemas come from
 * SAPSchemaService, using SapServerInfo beans looked up by bean id. SOAP actions and message
 * structures come from WSDLSchemaService, which parses stored or posted WSDL XML. JDBC tables,
 * columns and query execution come from JDBCSchemaService. SAP function and schema lookups first
 * require the adapter's status code to be "A". Handlers keep no state between calls; failures are
 * logged and rethrown as a WebException with an error code, except in the three selectTxt
 * handlers, which report -1.
 */
package com.evvirio.eai.developer.adapter.controller;

import com.evvirio.eai.developer.adapter.service.DeveloperAdapterService;
import com.evvirio.eai.developer.adapter.vo.DevAdapterVO;
import com.evvirio.eai.developer.adapter.vo.DevJdbcInfoVO;
import com.evvirio.eai.developer.adapter.vo.DevSapInfoVO;
import com.evvirio.eai.developer.adapter.vo.DevSqlHistVO;
import com.evvirio.eai.developer.adapter.vo.DevWsdlVO;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.developer.JDBCSchemaService;
import com.evvirio.eai.server.service.developer.SAPSchemaService;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;
import com.evvirio.eai.server.service.developer.sap.SapServerInfo;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.ApplicationContextProvider;
import com.evvirio.eai.web.common.util.StringUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.ow2.easywsdl.wsdl.api.Description;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Mapped under /development/developer/adapter. Every handler accepts only POST and writes its
 * return value as the response body, so the map keys used below ("adapter", "group", "func",
 * "result", "list", "data" and the others) are what the calling screens read.
 */
@Controller
@RequestMapping("/development/developer/adapter")
public class DeveloperAdapterController {
	/**
	 * Shared by all handlers; each error entry starts with the controller and handler name,
	 * followed by the full stack trace text from CommonUtils.getPrintStackTrace.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(DeveloperAdapterController.class);

	/**
	 * Supplies the statement.text.0066 text for every 0207 error, resolved in the locale that
	 * LocaleContextHolder holds for the current request thread.
	 */
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * Handles JDBC table and column lookups and ad-hoc query execution; the handlers call it
	 * directly, not through DeveloperAdapterService.
	 */
	@Autowired
	private JDBCSchemaService jdbcSchemaService;
	
	/**
	 * Source of the adapter lists, the adapter status by bean id, SAP group names, WSDL records
	 * and SQL history.
	 */
	@Autowired
	private DeveloperAdapterService developerAdapterService;
	
    /******************************************************************************/
	/** 개발자> Adapter                                                            **/
	/******************************************************************************/
	
    /**
     * 개발자 > Adapter 목록
     * @param devAdapterVO
     * @return List<DevAdapterVO>
     * @throws Exception
     */
	@RequestMapping(value = "/selectAdapterList", method = RequestMethod.POST)
	public @ResponseBody
	List<DevAdapterVO> selectAdapterList(@RequestBody DevAdapterVO devAdapterVO) throws Exception {
		// Either replaced by the service result or abandoned by the throw below, so this empty
		// list is not what the caller receives.
		List<DevAdapterVO> result = new ArrayList<DevAdapterVO>();
		try {
			// The posted filter VO goes to the service unchanged; selectRestSelectInfo calls the
			// same service method with only an adapter type code set.
			result = developerAdapterService.selectAdapterList(devAdapterVO);
		} catch (Exception e) {
			// The full stack trace is logged before wrapping, because the WebException carries
			// only a fixed message, the cause and code 0201.
			LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectAdapterList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
			throw (new WebException("Adapter List 조회중 발생하였습니다.", e,
					"0201"));
		}
        return result;
    }

    /**
     * 개발자 > Adapter > SAP Adapter 목록
     * @param devSapInfoVO
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/selectSapAdapter", method = RequestMethod.POST)
    public @ResponseBody
    Map<String,Object>  selectSapAdapter(@RequestBody DevSapInfoVO devSapInfoVO) throws Exception {
        // "adapter" is put first. "group" and "func" are added only when both a bean id and a
        // group name are posted, so a request with neither just lists the SAP adapters.
        Map<String,Object> result = new HashMap<String,Object>();
        try {
            result.put("adapter",developerAdapterService.selectSapAdapterList());
            // Both fields must pass StringUtils.isNull before any status check or SAP work; a
            // group name it rejects skips the group and function lookups entirely.
            if(!StringUtils.isNull(devSapInfoVO.getBeanId()) && !StringUtils.isNull(devSapInfoVO.getGrpName())){
    			// The status check runs before any SAP connection work; a status code that is not
    			// exactly "A" (case-sensitive equals) raises the 0207 error.
    			DevAdapterVO devAdapterVO = developerAdapterService.selectAdapterInfoByBeanId(devSapInfoVO.getBeanId());
    			if(!"A".equals(devAdapterVO.getAdapterStatCd())){
    				throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
    			}
    	        // The key is read from the "props" Properties bean under "enc.key" on every call
    	        // and passed with the bean id in the parameter map selectSapGroupName takes. The
    	        // same steps appear in selectSapGroupName and selectSapServerAdapter.
    	        ApplicationContext applicationContext = ApplicationContextProvider.getApplicationContext();
    	        Properties props = (Properties) applicationContext.getBean("props");
    	        String encKey = (String)props.get("enc.key");			
                Map<String,Object> param = new HashMap<String,Object>();
                param.put("encKey",encKey);
                param.put("beanId",devSapInfoVO.getBeanId());
                // The group name stored for the adapter is returned under "group"; the posted
                // grpName is used only to build the search pattern below.
                result.put("group",developerAdapterService.selectSapGroupName(param));
                // Builds the pattern passed to getFunctionList: any '*' typed by the user is
                // removed, and the rest is wrapped in '*' on both sides. Example: "AB*C" becomes
                // "ABC" and then "*ABC*"; an empty string ends as a single "*". The function name
                // is treated the same way in the next two statements.
                String grpName = devSapInfoVO.getGrpName();
                grpName = grpName == null ? "*" : grpName.replaceAll("\\*", "");
                grpName = "".equals(grpName) ? "*" : "*"+grpName.replaceAll("\\*", "")+"*";
                String inputFuncName = devSapInfoVO.getInputFuncName();
                inputFuncName = inputFuncName == null ? "*" : inputFuncName.replaceAll("\\*", "");
                inputFuncName = "".equals(inputFuncName) ? "*" : "*"+inputFuncName.replaceAll("\\*", "")+"*";
                // The SapServerInfo bean is fetched by bean id from the context CamelHelper holds;
                // its destination is what SAPSchemaService queries.
                SapServerInfo sapServer = ((SapServerInfo)CamelHelper.getInstance().getContext().getBean(devSapInfoVO.getBeanId(),SapServerInfo.class));
                // A NO_FUNCTION_FOUND failure is not special-cased here, unlike in selectSapFunc,
                // so it reaches the generic catch and becomes 0201.
                result.put("func",SAPSchemaService.getFunctionList(sapServer.getDestination(),grpName,inputFuncName));
            }
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectSapAdapter :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("SAP Adapter List 조회중 발생하였습니다.", e,"0201"));
        }
        return result;
    }
    
    /**
     * 개발자 > Adapter > SAP Adapter Group 목록
     * @param devSapInfoVO
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/selectSapGroupName", method = RequestMethod.POST)
    public Map<String,Object>  selectSapGroupName(@RequestBody DevSapInfoVO devSapInfoVO) throws Exception {
        // Returns the adapter's stored group name under "data"; this handler does no status check
        // before the lookup.
        Map<String, Object> result = new HashMap<String, Object>();
        try {
	        // Reads the key from the "props" bean exactly as selectSapAdapter does, so both
	        // endpoints send the service the same parameter map for a given bean id.
	        ApplicationContext applicationContext = ApplicationContextProvider.getApplicationContext();
	        Properties props = (Properties) applicationContext.getBean("props");
	        String encKey = (String)props.get("enc.key");			
            Map<String,Object> param = new HashMap<String,Object>();
            param.put("encKey",encKey);
            param.put("beanId",devSapInfoVO.getBeanId());
            String data = developerAdapterService.selectSapGroupName(param);
            result.put("data", data);
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectSapGroupName :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("SAP Function List 조회중 발생하였습니다.", e,"0201"));
        }        
        return result;
    }
    
    /**
     * 개발자 > Adapter > SAP Adapter Function 목록
     * @param devSapInfoVO
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/selectSapFunc", method = RequestMethod.POST)
    public  List<Map<String,String>>  selectSapFunc(@RequestBody DevSapInfoVO devSapInfoVO) throws Exception {
        // Returned empty when no bean id is posted or when the SAP side reports NO_FUNCTION_FOUND,
        // so the caller gets an empty array instead of an error in both cases.
        List<Map<String,String>> funcList = new ArrayList<Map<String,String>>();
        try {
    		String beanId = devSapInfoVO.getBeanId();
    		// Checked before the status lookup, so an empty selection causes no database call.
    		if(beanId == null || "".equals(beanId)){
    			return funcList;
    		}
			// A status other than exactly "A" throws 0207 before any SAP work; the WebException
			// catch below rethrows it with the same text and code.
			DevAdapterVO devAdapterVO = developerAdapterService.selectAdapterInfoByBeanId(beanId);
			if(!"A".equals(devAdapterVO.getAdapterStatCd())){
				throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
			}
    		// This is the same pattern rule as in selectSapAdapter, but the group name is not
    		// checked first here, so null can arrive. Null becomes "*" in the first step and then
    		// "**" in the second, because "*" is not empty; an empty string ends as "*".
    		String grpName = devSapInfoVO.getGrpName();
            grpName = grpName == null ? "*" : grpName.replaceAll("\\*", "");
            grpName = "".equals(grpName) ? "*" : "*"+grpName.replaceAll("\\*", "")+"*";
            String inputFuncName = devSapInfoVO.getInputFuncName();
            inputFuncName = inputFuncName == null ? "*" : inputFuncName.replaceAll("\\*", "");
            inputFuncName = "".equals(inputFuncName) ? "*" : "*"+inputFuncName.replaceAll("\\*", "")+"*";
            SapServerInfo sapServer = ((SapServerInfo)CamelHelper.getInstance().getContext().getBean(beanId,SapServerInfo.class));
            // Queries through the bean's SAP destination, whereas selectSapServerFunc queries by
            // bean id through getRfcListenerFunctionList.
            funcList = SAPSchemaService.getFunctionList(sapServer.getDestination(),grpName,inputFuncName);

        }catch (WebException e) {
			// Any WebException, whether from the status check or from a service, leaves as a fresh
			// 0207 error with the localized text.
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectSapFunc :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
    		// An exception whose message is exactly NO_FUNCTION_FOUND is still logged, but the
    		// method falls through and returns the empty list. Any other message, including a null
    		// one, gives 0201.
    		if(!"NO_FUNCTION_FOUND".equals(e.getMessage())){
    			throw (new WebException("SAP Function List 조회중 발생하였습니다.", e,"0201"));
    		}
        }        
        return funcList;
    }
    
    /**
     * 개발자 > Adapter > SAP Adapter Schema 정보
     * @param devSapInfoVO
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/selectSapSchema", method = RequestMethod.POST)
    public  Map<String,Object>  selectSapSchema(@RequestBody DevSapInfoVO devSapInfoVO) throws Exception {
        // In this handler the status lookup runs before the empty-argument check, and there is no
        // WebException catch. An inactive adapter therefore surfaces through the generic catch as
        // code 0202 with the schema error message, not as 0207.
        Map<String, Object> schemaInfoMap = new HashMap<String, Object>();        
        try {
    		String beanId = devSapInfoVO.getBeanId();
    		String funcName = devSapInfoVO.getFuncName();
			DevAdapterVO devAdapterVO = developerAdapterService.selectAdapterInfoByBeanId(beanId);
			if(!"A".equals(devAdapterVO.getAdapterStatCd())){
				throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
			}
    		// An empty map is returned when the bean id or the function name is null or empty.
    		if(beanId == null || "".equals(beanId) || funcName == null || "".equals(funcName)){
    			return schemaInfoMap;
    		}
            SapServerInfo sapServer = ((SapServerInfo)CamelHelper.getInstance().getContext().getBean(beanId,SapServerInfo.class));
            // The map layout is set by SAPSchemaService.getSapFunctionSchema and is passed to the
            // caller unchanged.
            schemaInfoMap = SAPSchemaService.getSapFunctionSchema(sapServer.getDestination(), funcName);
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectSapSchema :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("SAP Function Schema 정보 조회중 오류가 발생하였습니다.", e,"0202"));
        }    
        return schemaInfoMap;
    }
    
    /**
     * 개발자 > Adapter > SAP Server Adapter 목록
     * @param devSapInfoVO
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/selectSapServerAdapter", method = RequestMethod.POST)
    public @ResponseBody
    Map<String,Object>  selectSapServerAdapter(@RequestBody DevSapInfoVO devSapInfoVO) throws Exception {
        // Follows the same flow as selectSapAdapter, but over the SAP server adapter list; the
        // function list additionally requires a posted function name.
        Map<String,Object> result = new HashMap<String,Object>();
        try {
            result.put("adapter",developerAdapterService.selectSapServerAdapterList());
            if(!StringUtils.isNull(devSapInfoVO.getBeanId()) && !StringUtils.isNull(devSapInfoVO.getGrpName())){
    			DevAdapterVO devAdapterVO = developerAdapterService.selectAdapterInfoByBeanId(devSapInfoVO.getBeanId());
    			if(!"A".equals(devAdapterVO.getAdapterStatCd())){
    				throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
    			}

    			ApplicationContext applicationContext = ApplicationContextProvider.getApplicationContext();
    	        Properties props = (Properties) applicationContext.getBean("props");
    	        String encKey = (String)props.get("enc.key");			
                Map<String,Object> param = new HashMap<String,Object>();
                param.put("encKey",encKey);
                param.put("beanId",devSapInfoVO.getBeanId());
                result.put("group",developerAdapterService.selectSapGroupName(param));
                // funcName gates the function lookup, while the pattern is built from
                // inputFuncName. A request with a bean id and a group name but no funcName gets
                // only "adapter" and "group".
                if(!StringUtils.isNull(devSapInfoVO.getFuncName())){
	                String grpName = devSapInfoVO.getGrpName();
	                grpName = grpName == null ? "*" : grpName.replaceAll("\\*", "");
	                grpName = "".equals(grpName) ? "*" : "*"+grpName.replaceAll("\\*", "")+"*";
	                String inputFuncName = devSapInfoVO.getInputFuncName();
	                inputFuncName = inputFuncName == null ? "*" : inputFuncName.replaceAll("\\*", "");
	                inputFuncName = "".equals(inputFuncName) ? "*" : "*"+inputFuncName.replaceAll("\\*", "")+"*";                                
	                // Queries by bean id through the RFC listener variant rather than by SAP
	                // destination. NO_FUNCTION_FOUND is not special-cased here, so it becomes
	                // 0201.
	                result.put("func",SAPSchemaService.getRfcListenerFunctionList(devSapInfoVO.getBeanId(),grpName,inputFuncName));                
                }
            }
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectSapServerAdapter :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("SAP Adapter List 조회중 발생하였습니다.", e,"0201"));
        }
        return result;
    }
    
    /**
     * 개발자 > Adapter > SAP Server Adapter Function 목록
     * @param devSapInfoVO
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/selectSapServerFunc", method = RequestMethod.POST)
    public  List<Map<String,String>>  selectSapServerFunc(@RequestBody DevSapInfoVO devSapInfoVO) throws Exception {
        List<Map<String,String>> funcList = new ArrayList<Map<String,String>>();
        try {
    		String beanId = devSapInfoVO.getBeanId();
    		// As in selectSapFunc, a missing bean id returns an empty list before any database or
    		// SAP call.
    		if(beanId == null || "".equals(beanId)){
    			return funcList;
    		}
			DevAdapterVO devAdapterVO = developerAdapterService.selectAdapterInfoByBeanId(beanId);
			if(!"A".equals(devAdapterVO.getAdapterStatCd())){
				throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
			}
    		String grpName = devSapInfoVO.getGrpName();
            grpName = grpName == null ? "*" : grpName.replaceAll("\\*", "");
            grpName = "".equals(grpName) ? "*" : "*"+grpName.replaceAll("\\*", "")+"*";
            String inputFuncName = devSapInfoVO.getInputFuncName();
            inputFuncName = inputFuncName == null ? "*" : inputFuncName.replaceAll("\\*", "");
            inputFuncName = "".equals(inputFuncName) ? "*" : "*"+inputFuncName.replaceAll("\\*", "")+"*";            
            // Uses the same pattern rule as selectSapFunc, so a null group or function name ends
            // as "**". The listener lookup takes the bean id itself, so no SapServerInfo bean is
            // fetched.
            funcList = SAPSchemaService.getRfcListenerFunctionList(beanId,grpName,inputFuncName);

        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectSapServerFunc :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
    		// NO_FUNCTION_FOUND again yields an empty list instead of an error; every other
    		// failure is code 0201.
    		if(!"NO_FUNCTION_FOUND".equals(e.getMessage())){
    			throw (new WebException("SAP Function List 조회중 발생하였습니다.", e,"0201"));
    		}
        }        
        return funcList;
    }
    
    /**
     * 개발자 > Adapter > SAP Server Adapter Schema 정보
     * @param devSapInfoVO
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/selectSapServerSchema", method = RequestMethod.POST)
    public  Map<String,Object>  selectSapServerSchema(@RequestBody DevSapInfoVO devSapInfoVO) throws Exception {
        Map<String, Object> schemaInfoMap = new HashMap<String, Object>(); 
        try {
    		String beanId = devSapInfoVO.getBeanId();
    		String funcName = devSapInfoVO.getFuncName();
    		// The empty-argument check comes first here, so missing input returns an empty map
    		// without a database call; only then does the status check run.
    		if(beanId == null || "".equals(beanId) || funcName == null || "".equals(funcName)){
    			return schemaInfoMap;
    		}
			DevAdapterVO devAdapterVO = developerAdapterService.selectAdapterInfoByBeanId(beanId);
			if(!"A".equals(devAdapterVO.getAdapterStatCd())){
				throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
			}			
            schemaInfoMap = SAPSchemaService.getRfcListenerSapFunctionSchema(beanId, funcName);
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));            
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectSapServerSchema :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("SAP Function Schema 정보 조회중 오류가 발생하였습니다.", e,"0202"));
        }
        return schemaInfoMap;
    }

    
    /**
     * 개발자 > Adapter > WSDL 정보
     * @param devWsdlVO
     * @return
     * @throws Exception
     */
    
    @ResponseBody
	@RequestMapping(value = "/selectWsdlList", method = RequestMethod.POST)
	public Map<String,Object> selectWsdlList(@RequestBody DevWsdlVO devWsdlVO) throws Exception {
        // Returned empty when no WSDL name is posted.
        Map<String,Object> result = new HashMap<String,Object>(); 
        try {
        	// Forces the client record type and overrides whatever the request carried;
        	// selectServerWsdlData sets "SERVER" instead.
        	devWsdlVO.setWsdlTypeCd("CLIENT");
        	if(!StringUtils.isNull(devWsdlVO.getWsdlNm())){
        		DevWsdlVO data = this.developerAdapterService.selectWsdlData(devWsdlVO);
        		String wsdlUrl = data.getWsdlUrl();
        		Description desc = null;
        		// wsdlUrl is cleared right after it is read, so the URL branch below is not taken.
        		// The WSDL is parsed from the stored XML source (getXmlSrc), and any URL saved on
        		// the record is not fetched.
        		wsdlUrl = null;
	        	if(wsdlUrl != null && !"".equals(wsdlUrl)){
	        		desc = WSDLSchemaService.getWsdlParser(new URL(wsdlUrl));
	        	}else{
	        		desc = WSDLSchemaService.getWsdlParser(data.getXmlSrc());
	        	}
				// The SOAP action list is built with the flag true. "soapOperation" is always sent
				// as an empty string.
				result.put("soapAction",WSDLSchemaService.getSoapActionList(desc,true));
				result.put("soapOperation","");							
        	}          
        }catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectWsdlList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("WSDL 정보 조회중 오류가 발생하였습니다.", e, "0202"));
		}
        return result;
    }
      
    /**
     * 개발자 > Adapter > WSDL Action List
     * @param devWsdlVO
     * @return
     * @throws Exception
     */
    
    @ResponseBody
	@RequestMapping(value = "/selectSoapAction", method = RequestMethod.POST)
	public  List<String>  selectSoapAction(@RequestBody DevWsdlVO devWsdlVO) throws Exception {
    	List<String> result = new ArrayList<String>();
        try {         
        	// No WSDL-name check comes before the lookup here, unlike in selectWsdlList, so every
        	// request reaches selectWsdlData.
        	devWsdlVO.setWsdlTypeCd("CLIENT");
    		DevWsdlVO data = this.developerAdapterService.selectWsdlData(devWsdlVO);
    		String wsdlUrl = data.getWsdlUrl();
    		Description desc = null;
    		// As in selectWsdlList, the stored XML source is what gets parsed.
    		wsdlUrl = null;
        	if(wsdlUrl != null && !"".equals(wsdlUrl)){
        		desc = WSDLSchemaService.getWsdlParser(new URL(wsdlUrl));
        	}else{
        		desc = WSDLSchemaService.getWsdlParser(data.getXmlSrc());
        	}
			result = WSDLSchemaService.getSoapActionList(desc, true);
		}catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectSoapAction :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("SOAP action 정보 조회중 오류가 발생하였습니다.", e, "0202"));
		}
		return result;
	}
    
    
    /**
     * 개발자 > Adapter > WSDL Data
     * @param devWsdlVO
     * @return
     * @throws Exception
     */
    @ResponseBody
	@RequestMapping(value = "/selectWsdlData", method = RequestMethod.POST)
	public  Map<String,Object>  selectWsdlData(@RequestBody DevWsdlVO devWsdlVO) throws Exception {
    	// Replaced wholesale by the service's map, so the key order returned is whatever
    	// getSoapInOutAtSoapAction produces.
    	Map<String,Object> result = new LinkedHashMap<String,Object>(); 
        try {         
         	// Uses the client record type, so the same WSDL name can resolve to a different record
         	// than selectServerWsdlData would read.
         	devWsdlVO.setWsdlTypeCd("CLIENT");
        	DevWsdlVO data = this.developerAdapterService.selectWsdlData(devWsdlVO);
    		String wsdlUrl = data.getWsdlUrl();
    		Description desc = null;
    		wsdlUrl = null;
        	if(wsdlUrl != null && !"".equals(wsdlUrl)){
        		desc = WSDLSchemaService.getWsdlParser(new URL(wsdlUrl));
        	}else{
        		desc = WSDLSchemaService.getWsdlParser(data.getXmlSrc());
        	}
			// Passes both the posted SOAP action and the posted operation, with the flag true.
			result = WSDLSchemaService.getSoapInOutAtSoapAction(desc,devWsdlVO.getSoapAction(),devWsdlVO.getSoapOperation(), true);
		}catch(Exception e){
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectWsdlData :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
			throw (new WebException("WSDL 데이터 조회중 오류가 발생하였습니다.", e, "0202"));
		}
        return result;
	}
    
    /**
     * 개발자 > Server Adapter > WSDL 정보 목록
     * @return
     * @throws Exception
     */
    @ResponseBody
	@RequestMapping(value = "/selectServerWsdlList", method = RequestMethod.POST)
	public Map<String,Object> selectServerWsdlList() throws Exception {
        Map<String,Object> result = new HashMap<String,Object>();
        try {
			List<DevWsdlVO> list = developerAdapterService.selectServerWsdlList();
			result.put("list", list);
			// A result of 0 marks success; on failure this handler throws rather than returning a
			// code.
			result.put("result", 0);
        }catch(Exception e){
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectServerWsdlList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
			throw (new WebException("WSDL 정보 조회중 오류가 발생하였습니다.", e, "0202"));
		}
        return result;
	}
    
    /**
     * 개발자 > Server Adapter > WSDL 정보
     * @param devWsdlVO
     * @return
     * @throws Exception
     */
    @ResponseBody
	@RequestMapping(value = "/selectServerWsdlData", method = RequestMethod.POST)
	public  Map<String,Object>  selectServerWsdlData(@RequestBody DevWsdlVO devWsdlVO) throws Exception {
    	Map<String,Object> result = new LinkedHashMap<String,Object>(); 
        try {         
        	// Reads the SERVER-type record for the posted name; only its XML source is parsed, and
        	// no URL is consulted.
        	devWsdlVO.setWsdlTypeCd("SERVER");
        	DevWsdlVO data = this.developerAdapterService.selectWsdlData(devWsdlVO);
    		Description desc = null;
    		desc = WSDLSchemaService.getWsdlParser(data.getXmlSrc());
    		List<String> soapActionList = WSDLSchemaService.getSoapActionList(desc,true);
    		// Only the first SOAP action is used. With at least one action, the map from the
    		// true-flag call is then replaced by the false-flag call, so the false variant is
    		// returned. With no actions, the operation "callService" is looked up with an empty
    		// action. Example: actions [a, b] return the false-flag map for a.
    		if(soapActionList.size() > 0) {
    			result = WSDLSchemaService.getSoapInOutAtSoapAction(desc,soapActionList.get(0), true);
    		}
			String soapOperation = "callService";
			if(soapActionList.size() > 0) {
				result = WSDLSchemaService.getSoapInOutAtSoapAction(desc,soapActionList.get(0), false);
			}else {
				if(!soapOperation.isEmpty()) {
					result = WSDLSchemaService.getSoapInOutAtSoapAction(desc,"",soapOperation, false);
				}				
			}							
        }catch(Exception e){
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectServerWsdlData :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("WSDL 데이터 조회중 오류가 발생하였습니다.", e, "0202"));
		}
        return result;
	}    

    /**
     * 개발자 > Adapter > JDBC Adapter 목록
     * @param devJdbcInfoVO
     * @return
     * @throws Exception
     */
	@RequestMapping(value = "/selectDataSource", method = RequestMethod.POST)
    public @ResponseBody Map<String,Object>  selectDataSource(@RequestBody DevJdbcInfoVO devJdbcInfoVO) throws Exception {
        
        // Data sources and query types are listed first; schemas are added only when a schema name
        // is posted.
        Map<String,Object> result = new HashMap<String,Object>();
        
        try {
            
            result.put("dataSource",developerAdapterService.selectDataSource());
            result.put("queryType",developerAdapterService.selectQueryType());

            if(!StringUtils.isNull(devJdbcInfoVO.getSchemaName())){
            	List<Map<String, Object>> schemaList = jdbcSchemaService.getStructList(devJdbcInfoVO);
                result.put("schemaList",schemaList);

                // Columns need a non-null row and at least one schema entry; with zero entries
                // "columnList" is left out even if a row was sent.
                if(devJdbcInfoVO.getRow() != null && schemaList.size() > 0){
                    result.put("columnList",jdbcSchemaService.getColumnList(devJdbcInfoVO));                	
                }
            }
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
		}catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectDataSource :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("JDBC Adapter List 조회중 발생하였습니다.", e,"0201"));
        }
        
        return result;
    }
	
	/**
     * 개발자 > Adapter > JDBC Adapter Schema 정보
     * @param devJdbcInfoVO
     * @return
     * @throws Exception
     */

    @ResponseBody
	@RequestMapping(value = "/selectSchemaList", method = RequestMethod.POST)
	public  List<Map<String, Object>>  selectSchemaList(@RequestBody DevJdbcInfoVO devJdbcInfoVO) throws Exception {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();	
		try {
			// The posted VO goes to getStructList unchanged; selectBatchTableList makes the same
			// call with a different error code on failure.
			result = jdbcSchemaService.getStructList(devJdbcInfoVO);
		}catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
		}catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectSchemaList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
			throw (new WebException("JDBC Schema 정보 조회중 오류가 발생하였습니다.", e, "0203"));
		}
		return result;
	}
	
	
    /**
     * 개발자 > Adapter > JDBC Adapter Column 정보
     * @param devJdbcInfoVO
     * @return
     * @throws Exception
     */
	@ResponseBody
    @RequestMapping(value = "/selectColumnList", method = RequestMethod.POST)
    public List<Map<String, Object>> selectColumnList(@RequestBody DevJdbcInfoVO devJdbcInfoVO) throws Exception {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();	
		try {
			// Same service call as selectBatchColumnList; the two differ only in the message and
			// code they report on failure (0204 here, 0203 there).
			result = jdbcSchemaService.getColumnList(devJdbcInfoVO);
		}catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
		}catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectColumnList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
			throw (new WebException("JDBC Schema 구조 정보 조회중 오류가 발생하였습니다.", e, "0204"));
		}
        return result;
    }

	
    /**
     * 개발자 > Broker Adapter > MessageQueueClient Connector 목록
     * @return
     * @throws Exception
     */
	@ResponseBody
    @RequestMapping(value = "/selectBrokerAmqList", method = RequestMethod.POST)
    public List<DevAdapterVO> selectBrokerAmqList() throws Exception {
		List<DevAdapterVO> result = new ArrayList<DevAdapterVO>();	
		try {
			// Returns the bare list; selectActivemqList wraps the same service call in a map with
			// result 0.
			result = developerAdapterService.selectBrokerAmqList();
		}catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectBrokerAmqList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
			throw (new WebException("JMS Adapter List 조회중 발생하였습니다.", e,"0201"));
		}
        return result;
    }

	/**
	 * 개발자 > Broker Adapter > MessageQueueClient Connector 목록
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/selectActivemqList", method = RequestMethod.POST)
	public Map<String,Object> selectActivemqList() throws Exception {
		Map<String,Object> result = new HashMap<String,Object>();
		try {
			result.put("result",0);
			// Same list as selectBrokerAmqList; "result" is 0 because the service call succeeded,
			// and a failure throws 0201 instead.
			result.put("list",developerAdapterService.selectBrokerAmqList());
		}catch(Exception e) {
			LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectBrokerAmqList :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e)).toString());
			throw (new WebException("JMS Adapter List 조회중 발생하였습니다.", e,"0201"));
		}
		return result;
	}

    /**
     * 개발자 > Adapter > JDBC Batch Adapter 목록
     * @param devJdbcInfoVO
     * @return
     * @throws Exception
     */

    @ResponseBody
    @RequestMapping(value = "/selectBatchDataSource", method = RequestMethod.POST)
    public Map<String,Object>  selectBatchDataSource(@RequestBody DevJdbcInfoVO devJdbcInfoVO) throws Exception {
        Map<String,Object> result = new HashMap<String,Object>();        
        try{
			// Passes the fixed argument "en" to the service, independent of the request's locale.
			Map<String,Object> data = developerAdapterService.selectBatchSenderData("en");
			// Only these three keys are copied out of the service map; any other entries it holds
			// are not returned.
			result.put("dataSource",data.get("dataSource"));
			result.put("queryType",data.get("queryType"));
			result.put("schemaType",data.get("schemaType"));  
			Map<String,Object> row = devJdbcInfoVO.getRow();
            // Tables are listed only when a SQL code is posted and the bean id still has text
            // after trimming; columns also need a row. Example: a beanId of "  " trims to "" and
            // skips both lookups.
            if(!StringUtils.isNull(devJdbcInfoVO.getSqlCd()) && devJdbcInfoVO.getBeanId()!= null && !"".equals(devJdbcInfoVO.getBeanId().trim())){
                // The table list goes under "tableList" here, whereas selectDataSource uses
                // "schemaList" for its getStructList result.
                result.put("tableList",jdbcSchemaService.getStructList(devJdbcInfoVO));
                if(row != null) {    
                    result.put("columnList",jdbcSchemaService.getColumnList(devJdbcInfoVO));
                }
            }
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
		}catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectBatchDataSource :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("JDBC batch Adapter list 조회중 발생하였습니다.", e,"0201"));
        }
        return result;
    }

    /**
     * 개발자 > Adapter > JDBC Batch Adapter Schema 정보
     * @param devJdbcInfoVO
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/selectBatchTableList", method = RequestMethod.POST)
    public List<Map<String, Object>> selectBatchTableList(@RequestBody DevJdbcInfoVO devJdbcInfoVO) throws Exception {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        try {
            // The same getStructList call as selectSchemaList; WebException still maps to 0207.
            result = jdbcSchemaService.getStructList(devJdbcInfoVO);
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
		}catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectBatchTableList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("JDBC batch Schema 정보 조회중 오류가 발생하였습니다.", e, "0203"));
        }
        return result;
    }

    /**
     * 개발자 > Adapter > JDBC Batch Adapter Column 정보
     * @param devJdbcInfoVO
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/selectBatchColumnList", method = RequestMethod.POST)
    public List<Map<String, Object>> selectBatchColumnList(@RequestBody DevJdbcInfoVO devJdbcInfoVO) throws Exception {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        try {
            // The same getColumnList call as selectColumnList, but a failure here reports code
            // 0203.
            result = jdbcSchemaService.getColumnList(devJdbcInfoVO);
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
		}catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectBatchColumnList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("JDBC batch Schema 구조 정보 조회중 오류가 발생하였습니다.", e, "0203"));
        }
        return result;
    }

    /**
     * 개발자 > Adapter > REST Select 정보
     * @return
     * @throws Exception
     */
    	
    @ResponseBody
    @RequestMapping(value = "/selectRestSelectInfo", method = RequestMethod.POST)
	public Map<String,Object> selectRestSelectInfo() throws Exception {
        Map<String,Object> result = new HashMap<String,Object>();	
		try {			
			// One VO is reused for both calls: its type code is changed between them, so each
			// result is stored before the next setter runs. Its other fields stay as the
			// no-argument constructor left them.
			DevAdapterVO devAdapterVO = new DevAdapterVO();
			devAdapterVO.setAdapterTypeCd("HTTP-CONMGR");
			// The HTTP-CONMGR adapters go under "httpConmgr" and the SSL-KEYSTORE adapters under
			// "sslKeystore".
			result.put("httpConmgr", developerAdapterService.selectAdapterList(devAdapterVO));
			devAdapterVO.setAdapterTypeCd("SSL-KEYSTORE");
			result.put("sslKeystore", developerAdapterService.selectAdapterList(devAdapterVO));
		}catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectRestSelectInfo :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
			throw (new WebException("Rest 설정 정보 조회중 오류가 발생하였습니다.", e, "0203"));
		}
        return result;
    }
    
    /**
     * 개발자 > Adapter > FTP Adapter 목록
     * @return
     * @throws Exception
     */

    @ResponseBody
    @RequestMapping(value = "/selectFtpAdapterList", method = RequestMethod.POST)
	public List<DevAdapterVO> selectFtpAdapterList() throws Exception {
        List<DevAdapterVO> result = new ArrayList<DevAdapterVO>();	
		try {			
			// The service takes no filter, so the FTP list does not depend on the request.
			result = developerAdapterService.selectFtpAdapterList();
		}catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectFtpAdapterList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
			throw (new WebException("FTP Adapter List 조회중 발생하였습니다.", e, "0201"));
		}
        return result;
    }
    
    /**
     * 개발자 > Adapter > Query 이력 목록
     * @param devSqlHistVO
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/selectSqlHistList", method = RequestMethod.POST)
    public List<DevSqlHistVO> selectSqlHistList(@RequestBody DevSqlHistVO devSqlHistVO) throws Exception {
        List<DevSqlHistVO> result = new ArrayList<DevSqlHistVO>();		
		try {
			// init() runs on the posted VO before the history query; insertSqlHist calls it at the
			// same point before saving.
			devSqlHistVO.init();
			result = developerAdapterService.selectSqlHistList(devSqlHistVO);
		}catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectSqlHistList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("Query History List 조회중 오류가 발생하였습니다.", e,"0201"));
		}		
        return result;
    }
    
    /**
     * 개발자 > Adapter > Query 실행 처리
     * @param devSqlHistVO
     * @return
     * @throws Exception
     */
    @ResponseBody
	@RequestMapping(value = "/processSqlExecute", method = RequestMethod.POST)
	public Map<String,Object> processSqlExecute(@RequestBody DevSqlHistVO devSqlHistVO) throws Exception {
        Map<String,Object> result = new HashMap<String,Object>();
        
        try {
            // The service runs the query described by the VO and its map is returned as is;
            // recording the run in history is a separate insertSqlHist call.
            result = jdbcSchemaService.executeQuery(devSqlHistVO);
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
		}catch(Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> processSqlExecute :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("Query 실행 중 오류가 발생하였습니다.", e,"0201"));
		}
        
        return result;
	}
    
    /**
     * 개발자 > Adapter > Query 실행 이력 저장
     * @param devSqlHistVO
     * @return
     * @throws Exception
     */
    @ResponseBody
	@RequestMapping(value = "/insertSqlHist", method = RequestMethod.POST)
	public Map<String,Object> insertSqlHist(@RequestBody DevSqlHistVO devSqlHistVO) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();        
        try {
			devSqlHistVO.init();
			DevSqlHistVO data = developerAdapterService.insertSqlHist(devSqlHistVO);
			// A record sequence number of 0 means nothing was saved: result -1 and no data.
			// Otherwise result is 0 and the saved VO, with its sequence number, goes under "data".
			if(data.getRecSeqNo() == 0){
				result.put("result", -1);
			}else{
				result.put("result", 0);
				result.put("data", data);
			}
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> insertSqlHist :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("Query 실행이력 저장 중 오류가 발생하였습니다.", e,"0201"));
        }        
        return result;
	}
    
    /**
     * 개발자 > Adapter > SAP 유효 Adapter 목록 여부 (사용여부)
     * @return
     * @throws Exception
     */
    @ResponseBody
	@RequestMapping(value = "/selectTxtSapAdapter", method = RequestMethod.POST)
	public Map<String,Object> selectTxtSapAdapter() throws Exception {
		Map<String,Object> result = new HashMap<String,Object>();
		try {
			// Service failures do not propagate: result starts at 0 and the catch overwrites it
			// with -1, so a failed call returns result -1 with no list.
			result.put("result",0);
			result.put("list",developerAdapterService.selectSapAdapterList());
		}catch(Exception e) {
			LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectTxtSapAdapter :: Error > ")
					  .append(CommonUtils.getPrintStackTrace(e)).toString());
			result.put("result",-1);
		}
		return result;
	}

	/**
	 * 개발자 > Adapter > SAPServer 유효 Adapter 목록 여부 (사용여부)
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/selectTxtSapServerAdapter", method = RequestMethod.POST)
	public Map<String,Object> selectTxtSapServerAdapter() throws Exception {
		Map<String,Object> result = new HashMap<String,Object>();
		try {
			// Same contract as selectTxtSapAdapter, over the SAP server adapter list.
			result.put("result",0);
			result.put("list",developerAdapterService.selectSapServerAdapterList());
		}catch(Exception e) {
			LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectTxtSapServerAdapter :: Error > ")
					  .append(CommonUtils.getPrintStackTrace(e)).toString());
			result.put("result",-1);
		}
		return result;
	}

	/**
	 * 개발자 > Adapter > DataSource > 유효 Adapter 목록 여부 (사용여부)
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/selectTxtDataSource", method = RequestMethod.POST)
	public Map<String,Object> selectTxtDataSource() throws Exception {
		Map<String,Object> result = new HashMap<String,Object>();
		try {
			// Same contract over the data source list; a failure yields result -1 instead of an
			// exception.
			result.put("result",0);
			result.put("list",developerAdapterService.selectDataSource());
		}catch(Exception e) {
			LOG.error(new StringBuilder("[DeveloperAdapterController] >> selectDataSource :: Error > ")
					  .append(CommonUtils.getPrintStackTrace(e)).toString());
			result.put("result",-1);
		}
		return result;
	}	

    /******************************************************************************/
	/** RuleAction > Adapter                                                       **/
	/******************************************************************************/
    
	/**
	 * RuleAction > SAP RFC 펑션목록 조회
	 * @param sapServerBeanId
	 * @param groupName
	 * @param funcName
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping(value = "/developer/adapter/sap/rfcfunctionlist", method = RequestMethod.POST)
	public List<Map<String,String>> getRfcFunctionList(HttpServletRequest request, HttpSession session,
			@RequestParam(value = "beanId", defaultValue = "", required = true) String sapServerBeanId,
			@RequestParam(value = "groupName", defaultValue = "", required = false) String groupName,
			@RequestParam(value = "funcName", defaultValue = "", required = false) String funcName           
			) throws Exception {
		// The full path is the class prefix plus this mapping,
		// /development/developer/adapter/developer/adapter/sap/rfcfunctionlist, and the inputs
		// come as request parameters rather than a JSON body. Because a defaultValue is set,
		// Spring treats beanId as optional and passes "" when it is absent.
		try{
			DevAdapterVO devAdapterVO = developerAdapterService.selectAdapterInfoByBeanId(sapServerBeanId);
			// A status other than "A" throws 0207 before the SAP bean is looked up.
			if(!"A".equals(devAdapterVO.getAdapterStatCd())){
				throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
			}

			SapServerInfo sapServer = ((SapServerInfo)CamelHelper.getInstance().getContext().getBean(sapServerBeanId,SapServerInfo.class));
			// groupName and funcName reach getFunctionList exactly as posted, without the '*'
			// wrapping the developer-screen handlers apply; an absent parameter arrives as "".
			List<Map<String,String>> fncList = SAPSchemaService.getFunctionList(sapServer.getDestination(), groupName, funcName);
			return fncList;
		}catch (WebException e) {
			// An inactive adapter and any WebException from the service both leave as the
			// localized 0207 error.
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
		}catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> getRfcFunctionList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
			throw (new WebException("SAP Function List 조회중 발생하였습니다.", e,"0201"));
		}
	}
	
    
    /**
     * RuleAction(sendSAP) --> Schema 정보
     * @param sapServerBeanId
     * @param functionName
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/developer/adapter/sap/rfcfunctionschema", method = RequestMethod.POST)
    public  Map<String,Object>  getRfcFunctionSchema(HttpServletRequest request, HttpSession session,
    		@RequestParam(value = "beanId", defaultValue = "", required = true) String sapServerBeanId,
            @RequestParam(value = "functionName", defaultValue = "", required = false) String functionName 
    		) throws Exception {
        
        try{
			// functionName has no empty check here, unlike in selectSapSchema, so an empty name
			// still reaches getSapFunctionSchema after the status check.
			DevAdapterVO devAdapterVO = developerAdapterService.selectAdapterInfoByBeanId(sapServerBeanId);
			if(!"A".equals(devAdapterVO.getAdapterStatCd())){
				throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
			}
            SapServerInfo sapServer = ((SapServerInfo)CamelHelper.getInstance().getContext().getBean(sapServerBeanId,SapServerInfo.class));
            Map<String,Object> schemaInfoMap = SAPSchemaService.getSapFunctionSchema(sapServer.getDestination(), functionName);    	    	
            return schemaInfoMap;
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));            
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> getRfcFunctionSchema :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("SAP Function Schema 정보 조회중 오류가 발생하였습니다.", e,"0202"));
        }        
    }

    /**
     * RuleAction(sendJDBC) --> Table 정보(DB -->Source JDBC)
     * @param beanId
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/developer/adapter/jdbc/tablelist", method = RequestMethod.POST)
    public  List<Map<String,Object>>  getJdbcTableList(HttpServletRequest request, HttpSession session,
    		@RequestParam(value = "beanId", defaultValue = "", required = true) String beanId) throws Exception {
        
        try{            
            // Looks up tables by bean id alone, with no adapter status check; a WebException
            // becomes 0207 and anything else becomes 0203.
            List<Map<String,Object>> tableSchemaInfo = jdbcSchemaService.getTableList(beanId);
            return tableSchemaInfo;
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> getJdbcTableList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("JDBC Table Schema 정보 조회중 오류가 발생하였습니다.", e,"0203"));
        }        
    }
    
    /**
     * RuleAction(sendJDBC) --> Colums 정보(DB -->Source JDBC)
     * @param beanId
     * @param tableName
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/developer/adapter/jdbc/columnlist", method = RequestMethod.POST)
    public  List<Map<String,Object>>  getJdbcColumnList(HttpServletRequest request, HttpSession session,
    		@RequestParam(value = "beanId", defaultValue = "", required = true) String beanId,
    		@RequestParam(value = "tableName", defaultValue = "", required = true) String tableName) throws Exception {
        
        try{            
            // Looks up columns by bean id and table name; because of the defaults, both arrive as
            // "" when omitted.
            List<Map<String,Object>> columnSchemaInfo = jdbcSchemaService.getColumnList(beanId,tableName);
            return columnSchemaInfo;
        }catch (WebException e) {
			throw (new WebException(messageSource.getMessage("statement.text.0066", null,LocaleContextHolder.getLocale()),"0207"));
        }catch (Exception e) {
            LOG.error(new StringBuilder("[DeveloperAdapterController] >> getJdbcColumnList :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("JDBC Column Schema 정보 조회중 오류가 발생하였습니다.", e,"0204"));
        }        
    }
    
    /**
     * RuleAction(sendSOAP) --> WSDL Schema 구조 정보
     * @param wsdlXml
     * @param soapAction
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/developer/adapter/soap/getwsdlschema", method = RequestMethod.POST)
	public Map<String, Object> getWsdlSchemaInfo(HttpServletRequest request, HttpSession session,
			@RequestParam(value = "wsdlXml", defaultValue = "", required = true) String wsdlXml,
			@RequestParam(value = "soapAction", defaultValue = "", required = true) String soapAction) throws Exception {

		Map<String, Object> soapInOutInfo;
		try{
			// Parses the WSDL XML posted in the request itself rather than a stored record, then
			// resolves the given action's input and output structure with the flag false.
			Description desc = WSDLSchemaService.getWsdlParser(wsdlXml);
			soapInOutInfo = WSDLSchemaService.getSoapInOutAtSoapAction(desc, soapAction,false);
			return soapInOutInfo;
	    }catch (Exception e) {
	    	LOG.error(new StringBuilder("[DeveloperAdapterController] >> getWsdlSchemaInfo :: Error > ")
                    .append(CommonUtils.getPrintStackTrace(e)).toString());
            throw (new WebException("SOAP WSDL Schema 정보 조회중 오류가 발생하였습니다.", e,"0205"));
	    }
	}

}
