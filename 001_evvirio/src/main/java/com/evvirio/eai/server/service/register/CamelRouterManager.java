package com.evvirio.eai.server.service.register;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.common.dao.service.component.CamelComponentDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.AliasReplaceUtils;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.processor.system.ExceptionProcessor;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.camel.CamelContext;
import org.apache.camel.Processor;
import org.apache.camel.Route;
import org.apache.camel.ServiceStatus;
import org.apache.camel.model.ProcessorDefinition;
import org.apache.camel.model.RouteDefinition;
import org.apache.camel.model.RouteDefinitionHelper;
import org.apache.camel.model.RoutesDefinition;
import org.apache.camel.model.ThreadsDefinition;
import org.apache.camel.model.ToDefinition;
import org.apache.camel.model.TransactedDefinition;
import org.apache.camel.spring.spi.SpringTransactionPolicy;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.util.ObjectUtils;

/**
 * Camel Context에 Router를 등록, 삭제, 제어하고 상태를 조회하기 위한 클래스이다.
 */
public class CamelRouterManager {

    /**
     * Log 객체
     */
    private static final Logger LOG = LoggerFactory.getLogger(CamelRouterManager.class);
    
    private static final String beanXmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" + 
    		"<beans xmlns=\"http://www.springframework.org/schema/beans\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:tx=\"http://www.springframework.org/schema/tx\" xmlns:p=\"http://www.springframework.org/schema/p\" xmlns:camel=\"http://camel.apache.org/schema/spring\"\r\n" + 
    		"\txsi:schemaLocation=\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd http://www.springframework.org/schema/tx http://www.springframework.org/schema/tx/spring-tx.xsd http://camel.apache.org/schema/spring http://camel.apache.org/schema/spring/camel-spring.xsd\">";
    
    private static final String mybatisComponetBeanXml = "<bean id=\"___REPL_BEAN_ID___\" class=\"org.apache.camel.component.mybatis.MyBatisComponent\">\n" + 
    		"<property name=\"sqlSessionFactory\" ref=\"___ORIGIN_BEAN_ID____session\" ></property>\n" + 
    		"</bean>";
    
    private static final String activemqComponetBeanXml = "<bean id=\"___REPL_BEAN_ID___\" class=\"org.apache.activemq.camel.component.ActiveMQComponent\"> \r\n" + 
    		"\t\t<property name=\"configuration\" ref=\"___ORIGIN_BEAN_ID____jmsConfiguration\" ></property> \r\n" + 
    		"\t</bean>";
    
    
    private static final String beanXmlFooter = "</beans>";
    
    
    
    /**
     * 주어진 Router XML Context에 의해 Camel Routing 기능을 등록한다.
     *
     * @param bean_xml        CAMEL ROUTER Context를 정의한 XML 문자열
     * @param strRouterId	  router id
     * @param strDescription  description
     * @return 처리결과 List 객체
     * @throws EvviRioEaiServerException 작업 수행시 예외 발생시
     */
    public static List<Map<String, Object>> CamelRouterRegister(String bean_xml, String strRouterId, String strDescription) throws EvviRioEaiServerException {
        try{  
        	LOG.debug(String.format("[CamelRouterManager] >> CamelRouterRegister [%s] ", strDescription));
        	ConfigurableApplicationContext ctx = CamelHelper.getInstance().getContext();
        	Map<String, Object> rstMap = null;
        	List<Map<String, Object>> routeList = Lists.newArrayList();
        	// The id list is read before the empty-XML check below, so an empty or id-less XML can
        	// fail here with an exception, which becomes error 10111, instead of returning the
        	// PARAM_ROUTE_XML_IS_NULL result.
        	List<String> idList = CommonUtils.findIdInXml(bean_xml, false);
        	String ifIdVerString = idList.get(0);
        	
    		CamelComponentDAO componentDao = CamelHelper.getInstance().getCamelComponentDAO();
    		Map<String, Object> params = new HashMap<String, Object>();
    		try {
    			// The first route id of the XML is split at its last underscore. If that split throws,
    			// params keeps only what was put before the failure, and the lookup still runs.
    			params.put("IF_ID", ifIdVerString.substring(0, ifIdVerString.lastIndexOf("_")));
    			params.put("IF_VER_NO", ifIdVerString.substring(ifIdVerString.lastIndexOf("_") + 1));
    		}
    		catch(Exception e) {
    			// ID에서 버전을 분리할 수 없으면 조건 없이 조회한다.
    		}
    		Map<String, Object> devRunningIfInfo = componentDao.selectDevRunningInterfaceInfo(params);
        	
            // A whitespace-only XML yields a single fail entry and registers nothing.
            if(!(bean_xml.trim()).equalsIgnoreCase("")) {
            	
            	CamelContext camel_ctx = (CamelContext)ctx.getBean("EvviRio-EAI-Server-Bootstrap-CamelContext");
            	
            	bean_xml = new AliasReplaceUtils().replace(bean_xml);
            	
            	// The mybatis2 and activemq2 URIs are rewritten and their component beans are
            	// defined before the routes are loaded, so the rewritten component ids can be
            	// resolved when the routes are parsed and started.
            	bean_xml = mybatisComponentCheck(bean_xml);
            	bean_xml = activemqComponentCheck(bean_xml);
            	
            	
            	// proxy파라메터에서 &가 단독으로 쓰일경우 xml포멧이 맞지않아 오류가 발생한다. 이럴경우 &amp;로 변경해주는 로직
            	bean_xml = bean_xml.replaceAll("[&](?![a-zA-Z]+;|#[0-9]+;|#x[0-9a-fA-F]+;)", "&amp;"); // &가 엔티티의 시작이 아니면 &amp;
            
                RoutesDefinition routes = null;
                routes = camel_ctx.loadRoutesDefinition(new ByteArrayInputStream(bean_xml.getBytes("UTF-8")));
                routes.setId(strRouterId);
                routes.description(strDescription);
 
                List<RouteDefinition> routeDefList = routes.getRoutes();
                
                for(RouteDefinition route : routeDefList) {
                	
                	String txManagerRef = "";
                	
                	// evvirio-jdbc <to> 의 dataSource 옵션을 미리 받아서 트렌젝션 사용시에 dataSource별로 트랜젝션 매니저를 불러온다.
                	for(ProcessorDefinition output  : route.getOutputs()) {
                		boolean exit = false;
                		if(output instanceof ToDefinition) {
                			ToDefinition to = (ToDefinition) output;    //<to \=> 부분을 ToDefinition으로 파싱한다
                			String uri = to.getUri();
                			if(uri.startsWith("evvirio-jdbc")) {
                				// An evvirio-jdbc URI with no '?' makes this index throw, which
                				// aborts the whole registration.
                				String options = uri.split("[?]")[1];
                				String[] parameters = options.split("[&]");
                				for (String parameter : parameters) {
                					if(parameter.split("=")[0].equalsIgnoreCase("dataSource")) {
                						txManagerRef = parameter.split("=")[1];
                						exit = true;
                						break;
                					}
                				}
                			}
                		}
                		
                		if(exit) {
                			break;
                		}
            		}
                	
                	
                	/**
                	 * 스레드 풀 사용 설정시 route의 출력을 최대, 최소 스레드 옵션이 설정된 Threads로 감싼다.
                	 */
                	if(devRunningIfInfo != null && !CommonUtils.strNvl(devRunningIfInfo.get("TR_POOL_USE_YN"), "D").equalsIgnoreCase("D")) {
                		// The value is parsed as a double and then truncated, so "4.0" or "4.7"
                		// both give 4, and a missing value gives 0.
                		int trMin = Double.valueOf(CommonUtils.strNvl(devRunningIfInfo.get("TR_MIN"),"0")).intValue();
                		int trMax = Double.valueOf(CommonUtils.strNvl(devRunningIfInfo.get("TR_MAX"),"0")).intValue();
                		List<ProcessorDefinition<?>> outputs = route.getOutputs();
                		ThreadsDefinition threadDf = new ThreadsDefinition();
                		
                		if(CommonUtils.strNvl(devRunningIfInfo.get("TR_POOL_USE_YN"),"D").equalsIgnoreCase("Y")) {  // 스레드풀 사용시 최대,최소값 셋팅
                			threadDf.setPoolSize(trMin);
                			threadDf.setMaxPoolSize(trMax);
                		}
                		else { // 스레드풀 미사용시(기본값 1)
                			threadDf.setPoolSize(1);
                			threadDf.setMaxPoolSize(1);
                		}
                		threadDf.setId("ThreadPool-" + route.getId());
                		
                		// All current outputs are moved under the Threads node and the route is
                		// left with that single output. Without clearOutput, each processor would
                		// run twice, once inside and once outside the pool.
                		for(ProcessorDefinition<?> output : outputs) {
                			threadDf.addOutput(output);
                        }
                		
                		route.clearOutput();
                		
                		route.addOutput(threadDf);
                    }
                	
                	/**
                	 * Global 트랜잭션 사용시 dataSource별 트랜잭션 매니저로 route의 출력을 Transacted로 감싼다.
                	 */
                	if(devRunningIfInfo != null && devRunningIfInfo.get("GBL_TRAN_USE_YN") != null && 
                			devRunningIfInfo.get("GBL_TRAN_USE_YN").toString().equalsIgnoreCase("Y") && !txManagerRef.isEmpty()) {
                		
                		TransactedDefinition transXdf;
                		SpringTransactionPolicy policy = new SpringTransactionPolicy();
                		// The manager bean name is built from the dataSource option:
                		// dataSource=ds1 gives "ds1_transactionManager". If that bean is missing,
                		// getBean throws and registration fails with 10111.
                		DataSourceTransactionManager transactionManager = CamelHelper.getInstance().getContext().getBean(txManagerRef + "_transactionManager", DataSourceTransactionManager.class);
                		
                		policy.setTransactionManager(transactionManager);
                		transXdf = new TransactedDefinition(policy);
                		
                		List<ProcessorDefinition<?>> outputs = route.getOutputs();
                	
                		transXdf.setId("Transacted-" + route.getId());
                		
                		for(ProcessorDefinition<?> output : outputs)
                        {
                			transXdf.addOutput(output);
                        }
                		
                		route.clearOutput();
                		
                		route.addOutput(transXdf);
                    }
                	
                	
                	
                	// The handler is added after the wrapping, so it covers the whole wrapped
                	// route. handled(true) stops Exception and EvviRioEaiServerException from
                	// propagating to the caller after the common error processor runs.
                	route.onException(Exception.class, EvviRioEaiServerException.class)
                		.handled(true)
                		.process((Processor)ctx.getBean("COMMON-ErrorHandler", ExceptionProcessor.class));
                	
                	rstMap = new LinkedHashMap<String, Object>();
                	rstMap.put("route_id", route.getId());
                	// The definition is checked before it is added, so an invalid route throws
                	// before it reaches the context. Routes earlier in the same XML stay
                	// registered and started.
                	RouteDefinitionHelper.sanityCheckRoute(route);          
                	camel_ctx.addRouteDefinition(route);
                	// Each route is started as soon as it is added, and its result entry is
                	// appended only after a successful start.
                	camel_ctx.startRoute(route.getId());                		
                	
                	rstMap.put("command", "REGISTER");
                	rstMap.put("status", "success");
                	
                	
                	routeList.add(rstMap);
                }
                

                  
                
                
            }else {
            	rstMap = new LinkedHashMap<String, Object>();
            	rstMap.put("command", "REGISTER");
            	rstMap.put("status", "fail");
            	rstMap.put("reason", "PARAM_ROUTE_XML_IS_NULL");
            	routeList.add(rstMap);
            }

            return routeList;
        } catch(Exception e) {
            LOG.error("[CamelRouterManager] >> CamelRouterRegister > Error! :: {}", CommonUtils.getPrintStackTrace(e));
            // Every failure in registration is rethrown with code 10111 and the original message.
            throw new EvviRioEaiServerException(e.getMessage(),EvviRioEaiServerException.CAMEL_ROUTER_REGIST_FAILED);
        }
    }
    
    /**
     * 현재 Camel Context에 적용된 Router 객체 삭제함.
     *
     * @param route_id        Camel Router Definition Id
     * @return 처리결과 Map 객체
     * @throws EvviRioEaiServerException 작업 수행시 예외 발생시
     */
    public static Map<String, Object> CamelRouterDelete(String route_id) throws EvviRioEaiServerException {
        try{    
        	LOG.debug("[CamelRouterManager] >> CamelRouterDelete");
        	ConfigurableApplicationContext ctx = CamelHelper.getInstance().getContext();
        	Map<String, Object> rstMap = new LinkedHashMap<String, Object>();
        	rstMap.put("route_id", route_id);
        	rstMap.put("command", "DELETE");
        	
            if(!StringUtils.isEmpty(route_id)) {
            	CamelContext camel_ctx = (CamelContext)ctx.getBean("EvviRio-EAI-Server-Bootstrap-CamelContext");
            	Route route = camel_ctx.getRoute(route_id);
            	
            	if(!ObjectUtils.isEmpty(route)) {
            		// The route is stopped before removal, because Camel removes only stopped
            		// routes.
            		camel_ctx.stopRoute(route_id);
            		camel_ctx.removeRoute(route_id);
            		rstMap.put("status", "success");
            	
            	}else {
            		rstMap.put("status", "fail");
                	rstMap.put("reason", "UNREGISTERED");
            	}
            	
            }else {
            	rstMap.put("status", "fail");
            	rstMap.put("reason", "PARAM_ROUTEI_ID_IS_NULL");
            }
    
            return rstMap;
        } catch(Exception e) {
            // Any exception here, including from stop or remove, is rethrown with code 10112.
            throw new EvviRioEaiServerException(e.getMessage(),EvviRioEaiServerException.CAMEL_ROUTER_DELETE_FAILED);
        }
    }
    
    
    /**
     * 현재 Camel Context에 적용된 Router 객체에 대하여 주어진 Command를 수행함.
     *
     * @param route_id        Camel Router Definition Id
     * @param command        수행할 Command ("START", "STOP", "RESTART", "PAUSE")
     * @return 처리결과 Map 객체
     * @throws EvviRioEaiServerException 작업 수행시 예외 발생시
     */
    public static Map<String, Object> CamelRouterCommand(String route_id, String command) throws EvviRioEaiServerException {
        try{    

        	LOG.debug("[CamelRouterManager] >> CamelRouterCommand :: command = " + command);
        	ConfigurableApplicationContext ctx = CamelHelper.getInstance().getContext();
            
            // A null route_id or command causes an exception here or in the switch, which is
            // reported as code 10113.
            if(!route_id.trim().equalsIgnoreCase("")) {
            	CamelContext camel_ctx = (CamelContext)ctx.getBean("EvviRio-EAI-Server-Bootstrap-CamelContext");
             	
            	Route route = camel_ctx.getRoute(route_id);
            	
            	if(!ObjectUtils.isEmpty(route)) {
            		
                	// The command is matched case-insensitively. "pause" suspends the route
                	// instead of stopping it.
                	switch(command.toLowerCase()) {
                    	case "start":
                    		camel_ctx.startRoute(route_id);
                    		break;
                    		
                    	case "stop":
                    		camel_ctx.stopRoute(route_id);
                    		break;
                    		
                    	case "restart":
                    		// restart is a plain stop followed by a start. If the start fails, the
                    		// route is left stopped.
                    		camel_ctx.stopRoute(route_id);
                    		camel_ctx.startRoute(route_id);
                    		break;
                    	
                    	case "pause":
                    		camel_ctx.suspendRoute(route_id);
                    		break;
                    		
                    	default:
                    		// This is rethrown by the outer catch with code 10113.
                    		throw new EvviRioEaiServerException("INVALID_COMMAND [" + command.toLowerCase() + "].");
                    }
            	}else {
            		LOG.warn("Camel Context에 해당 ROUTER ID가 존재하지 않습니다. Router ID = {}, Command = {}", route_id, command);
            	}
            
            }else {
            	throw new EvviRioEaiServerException("PARAM_ROUTE_ID_IS_NULL");
            }
            
            Map<String, Object> rstMap = new LinkedHashMap<String, Object>();
        	rstMap.put("route_id", route_id);
        	rstMap.put("command", command.toUpperCase());
        	rstMap.put("status", "success");
            return rstMap;
        } catch(Exception e) {
            throw new EvviRioEaiServerException(e.getMessage(),EvviRioEaiServerException.CAMEL_ROUTER_COMMAND_FAILED);
        }
    }
        
    /**
     * 주어진 Router XML Context에 정의된 CAMEL ROUTER들의 상태 정보를 제공함.
     * XML이 비어 있으면 등록된 모든 ROUTER의 상태 정보를 제공함.
     *
     * @param bean_xml        CAMEL ROUTER Context를 정의한 XML 문자열
     * @return 처리결과 List (복수개의 ROUTER 정의 가능하므로 배열의 형태로...)
     * @throws EvviRioEaiServerException 작업 수행시 예외 발생시
     */
    public static List<Map<String, Object>> getRoutesInfo(String bean_xml) throws EvviRioEaiServerException {
        
    	ConfigurableApplicationContext ctx = CamelHelper.getInstance().getContext();
    	CamelContext camel_ctx = (CamelContext)ctx.getBean("EvviRio-EAI-Server-Bootstrap-CamelContext");
    	Map<String, Object> routeMap = null;
    	List<Map<String, Object>> resultList = Lists.newArrayList();
    	
    	// bean_xml이 비어 있으면 현재 등록되어 있는 모든 Router에 대한 정보를 조회
    	if(StringUtils.isEmpty(bean_xml)) {
    		List<Route> routes = camel_ctx.getRoutes();
    		for(Route route : routes) {
    			ServiceStatus status = camel_ctx.getRouteStatus(route.getId());
    			// Status is checked in the order started, stopped, suspended. Any other state,
    			// such as starting or stopping, reports UNKNOWN.
    			String msg = status.isStarted() ? "STARTED" : status.isStopped() ? "STOPPED" : status.isSuspended() ? "SUSPENDED" : "UNKNOWN";
    			
    			routeMap = new LinkedHashMap<String, Object>();
    			routeMap.put("route_id", route.getId());
    			routeMap.put("command", "READ");
            	routeMap.put("status", msg);
            	resultList.add(routeMap);
    		}
    	}else { //bean_xml이 등록된 정보가 있으면 등록된 Router객체만 확인
    		// Each id in the XML gets one entry. An id not present in the context reports status
    		// N/A with reason UNREGISTERED.
    		List<String> beanNames = getIdsFromXml(bean_xml);
    		for(String name : beanNames) {
    			routeMap = new LinkedHashMap<String, Object>();
    			Route route = camel_ctx.getRoute(name);
    			
    			if(!ObjectUtils.isEmpty(route)) {
    				ServiceStatus status = camel_ctx.getRouteStatus(route.getId());
        			String msg = status.isStarted() ? "STARTED" : status.isStopped() ? "STOPPED" : status.isSuspended() ? "SUSPENDED" : "UNKNOWN";
        			routeMap.put("route_id", route.getId());
        	    	routeMap.put("command", "READ");
                	routeMap.put("status", msg);

    			}else {
    				routeMap.put("route_id", name);
    				routeMap.put("command", "READ");
    				routeMap.put("status", "N/A");
    				routeMap.put("reason", "UNREGISTERED");
    			}
    			resultList.add(routeMap);
    		}
    		
    	}
    	
        return resultList;
    }
    
    
    
    
    /**
     * XML에 포함되는 Camel Router ID를 추출한다.
     *
     * @param xmlSrc                              Xml Text문
     * @return id            XML로부터 추출한 Camel Router ID 목록
     * @throws EvviRioEaiServerException 작업 수행시 예외 발생시
     */
    private static List<String> getIdsFromXml(String xmlSrc) throws EvviRioEaiServerException { 
    	try {
    		return CommonUtils.findIdInXml(xmlSrc, false);	
    	} catch(Exception e) {
            throw new EvviRioEaiServerException(e.getMessage(),EvviRioEaiServerException.NON_SPECIFY_ERROR);
        }
    }
    
    /**
     * This rewrites every `<to uri="mybatis2...">` tag to a component named after its
     * SqlSessionFactory, and defines one MyBatisComponent bean per distinct name that contains an
     * underscore. On any error it logs and returns the XML unchanged.
     */
    private static String mybatisComponentCheck(String routeXml) {
    	try {
    		List<String> cpntList = new ArrayList<String>();
    		String replaced = replacedRouteComponent(routeXml, cpntList);
    		
    		//중복제거
    		cpntList = removeOverLap(cpntList);
    		String mybatisComponentBeanXml = "";
    		for (String compnentName : cpntList) {
    			if(compnentName.indexOf("_") > -1) {
    				// The template is appended and then filled in. Placeholders from earlier
    				// entries are already replaced, so replaceAll only touches the new copy. For
    				// example, "db_a" gives bean id "db-a" and session ref "db_a_session", because
    				// the template's trailing "_session" follows the placeholder.
    				mybatisComponentBeanXml += mybatisComponetBeanXml;
    				mybatisComponentBeanXml = mybatisComponentBeanXml.replaceAll("___REPL_BEAN_ID___", compnentName.replaceAll("_", "-"));
    				mybatisComponentBeanXml = mybatisComponentBeanXml.replaceAll("___ORIGIN_BEAN_ID___", compnentName);    				
    			}
			}
    		
    		if(!mybatisComponentBeanXml.isEmpty()) {
    			// When no qualifying name is found, no bean XML is sent.
    			mybatisComponentBeanXml = beanXmlHeader + mybatisComponentBeanXml + beanXmlFooter;
    			SpringBeanManager.SpringBeanModify("", mybatisComponentBeanXml, "REPL_MYBATIS_COMPONENT_BEAN");
    		}
    		return replaced;
    	} catch(Exception e) {
            LOG.error("[CamelRouterManager] >> mybatisComponentCheck > Error! :: {}", CommonUtils.getPrintStackTrace(e));
            return routeXml;
        }
    }
    
    private static String replacedRouteComponent(String routeXml, List<String> componentNameList) {
    	try {
    		String start  = "<to uri=\"mybatis2";
        	String end  = "/>";
        	
        	// The search is case-insensitive on a lowercased copy. The index is then used on the
        	// original text, which has the same length.
        	int start_index = routeXml.toLowerCase().indexOf(start);
        	int end_index = 0;
        	if(start_index < 0) {
        		return routeXml; 
        	}else {
        		end_index = routeXml.indexOf(end, start_index);
        		String mybatisComponentParts = routeXml.substring(start_index, end_index+end.length());
        		String replaced = replacedMybatisComponent(mybatisComponentParts, componentNameList);
        		
        		String replacedRouteXml = routeXml.substring(0, start_index) + replaced;
        		// Each pass rewrites the first remaining match and recurses on the text after it, so
        		// a tag left as written is not found again. Recursion ends once no "mybatis2" tag
        		// start is left.
        		return replacedRouteXml + replacedRouteComponent(routeXml.substring(end_index+end.length()), componentNameList);
        	}
        	
		} catch (Exception e) {
            LOG.error("[CamelRouterManager] >> replacedRouteComponent > Error! :: {}", CommonUtils.getPrintStackTrace(e));
            return routeXml;
		}
    }
    
    /**
     * This rewrites one tag and records its session name.
     */
    private static String replacedMybatisComponent(String xmlSrc, List<String> componentNameList) throws Exception {
    	// When the tag has no '?', the initial value, the tag as written, is returned.
    	String replacedMybatisComponent = xmlSrc;
    	try {
    		//&amp;를 &로 되돌린다
        	xmlSrc = xmlSrc.replaceAll("[&]amp;", "&");
        	
        	//옵션이 없을경우 대비 처리 
        	String replacedOptionParts = "";
        	String mybatisComponentName = "";
        	
        	String uriParts = "";
            String optionParts = "";
            // An example of the rewrite:
            String tmp[] = xmlSrc.split("[?]");
            if(tmp.length>1) {
            	uriParts = tmp[0];
	            optionParts = tmp[1];
	            //여러개의 옵션값이 들어올경우를 대비하여 &를 기준으로 분리한다.   
	            String params[] = optionParts.split("[&]");
	            int seq = 0; 
	            for (String param : params) {
	            	seq++;
	            	String optionKey = param.split("=")[0];
	            	// An option without '=' makes this index throw. The catch then returns the
	            	// unescaped tag.
	            	String optionVal = param.split("=")[1];
	            	//옵션값 뒤에 붙은 따옴표 이후 부분을 잘라낸다
	            	if(optionVal.indexOf("\"")>-1) {
	            		optionVal = optionVal.substring(0, optionVal.indexOf("\""));
	            	}
	            	
	            	if(optionKey.equalsIgnoreCase("SqlSessionFactory")) {
	            		//리플레이스 sqlSession
	            		mybatisComponentName = optionVal.replace("_session", "");
	            		//맵핑된 sqlSession ID를 모은다.
	            		componentNameList.add(mybatisComponentName);
	            	}else {
	            		// A separator goes before each option kept after the first one kept, so a
	            		// removed session option in front leaves none before the next one.
	            		replacedOptionParts += (replacedOptionParts.isEmpty()?"":"&")+ optionKey + "=" + optionVal;
	            	}
				}
	            //찾은 sqlSession으로 mybatis component id 변경 
	            replacedMybatisComponent = uriParts.replace("mybatis2", mybatisComponentName.replaceAll("_", "-")) + "?" + replacedOptionParts + "\" />";
	            //& 를 &amp; 로 변경한다
	            replacedMybatisComponent = replacedMybatisComponent.replaceAll("[&]", "&amp;");
	            
	            return replacedMybatisComponent;
            }else {
            	return replacedMybatisComponent;
            }
            
    	}catch(Exception e) {
    		LOG.error("[CamelRouterManager] >> replacedMybatisComponent > Error! :: {}", CommonUtils.getPrintStackTrace(e));  
            return xmlSrc;
    	}
    }
    
    ///////////////ActiveMQ --------------------------------------------------------------
    private static String activemqComponentCheck(String routeXml) {
    	try {
    		List<String> cpntList = new ArrayList<String>();
    		String replaced = replacedActiceMqRouteComponent(routeXml, cpntList);
    		
    		//중복제거
    		cpntList = removeOverLap(cpntList);
    		String activemqComponentBeanXml = "";
    		for (String compnentName : cpntList) {
    			if(compnentName.indexOf("_") > -1) {
    				activemqComponentBeanXml += activemqComponetBeanXml;
    				activemqComponentBeanXml = activemqComponentBeanXml.replaceAll("___REPL_BEAN_ID___", compnentName.replaceAll("_", "-"));
    				activemqComponentBeanXml = activemqComponentBeanXml.replaceAll("___ORIGIN_BEAN_ID___", compnentName);    				
    			}
			}
    		
    		if(!activemqComponentBeanXml.isEmpty()) {
    			activemqComponentBeanXml = beanXmlHeader + activemqComponentBeanXml + beanXmlFooter;
    			SpringBeanManager.SpringBeanModify("", activemqComponentBeanXml, "REPL_ACTIVEMQ_COMPONENT_BEAN");
    		}
    		return replaced;
    	} catch(Exception e) {
            LOG.error("[CamelRouterManager] >> mybatisComponentCheck > Error! :: {}", CommonUtils.getPrintStackTrace(e));
            return routeXml;
        }
    }

    private static String replacedActiceMqRouteComponent(String routeXml, List<String> componentNameList) {
    	try {
    		String start  = "<to uri=\"activemq2";
    		String start2  = "<from uri=\"activemq2";
        	String end  = "/>";
        	
        	int start_index = routeXml.toLowerCase().indexOf(start);
        	// `<from>` is searched only when no `<to>` tag is left in the text, so a `<from>` tag
        	// before the first `<to>` tag is found when the text before it is searched.
        	if(start_index < 0)
        		start_index = routeXml.toLowerCase().indexOf(start2);
        	
        	int end_index = 0;
        	if(start_index < 0) {
        		return routeXml; 
        	}else {
        		end_index = routeXml.indexOf(end, start_index);
        		String activemqComponentParts = routeXml.substring(start_index, end_index+end.length());
        		String replaced = replacedActiveMqComponent(activemqComponentParts, componentNameList);
        		
        		// The text before and after the tag is searched apart, so a tag left as written is
        		// not found again.
        		String replacedRouteXml = replacedActiceMqRouteComponent(routeXml.substring(0, start_index), componentNameList) + replaced;
        		return replacedRouteXml + replacedActiceMqRouteComponent(routeXml.substring(end_index+end.length()), componentNameList);
        	}
        	
		} catch (Exception e) {
            LOG.error("[CamelRouterManager] >> replacedActiceMqRouteComponent > Error! :: {}", CommonUtils.getPrintStackTrace(e));
            return routeXml;
		}
    }
    private static String replacedActiveMqComponent(String xmlSrc, List<String> componentNameList) throws Exception {
    	// When the tag has no '?', the initial value, the tag as written, is returned.
    	String replacedActiveMqComponent = xmlSrc;
    	try {
    		//&amp;를 &로 되돌린다
        	xmlSrc = xmlSrc.replaceAll("[&]amp;", "&");
        	
        	//옵션이 없을경우 대비 처리 
        	String replacedOptionParts = "";
        	String activemqComponentName = "";
        	
        	String uriParts = "";
            String optionParts = "";
            String tmp[] = xmlSrc.split("[?]");
            if(tmp.length>1) {
            	uriParts = tmp[0];
	            optionParts = tmp[1];
	            //여러개의 옵션값이 들어올경우를 대비하여 &를 기준으로 분리한다.   
	            String params[] = optionParts.split("[&]");
	            int seq = 0; 
	            for (String param : params) {
	            	seq++;
	            	String optionKey = param.split("=")[0];
	            	String optionVal = param.split("=")[1];
	            	//옵션값 뒤에 붙은 따옴표 이후 부분을 잘라낸다
	            	if(optionVal.indexOf("\"")>-1) {
	            		optionVal = optionVal.substring(0, optionVal.indexOf("\""));
	            	}
	            	
	            	if(optionKey.equalsIgnoreCase("connectionFactory")) {
	            		//리플레이스 
	            		activemqComponentName = optionVal.replace("_jmsConfiguration", "");
	            		//맵핑된 ID를 모은다.
	            		componentNameList.add(activemqComponentName);
	            	}else {
	            		replacedOptionParts += (replacedOptionParts.isEmpty()?"":"&")+ optionKey + "=" + optionVal;
	            	}
				}
	            //찾은 connectionFactory로 component id 변경 
	            replacedActiveMqComponent = uriParts.replace("activemq2", activemqComponentName.replaceAll("_", "-")) + (replacedOptionParts.isEmpty()? "":"?") + replacedOptionParts + "\" />";
	            //& 를 &amp; 로 변경한다
	            replacedActiveMqComponent = replacedActiveMqComponent.replaceAll("[&]", "&amp;");
	            
	            return replacedActiveMqComponent;
            }else {
            	return replacedActiveMqComponent;
            }
            
    	}catch(Exception e) {
    		LOG.error("[CamelRouterManager] >> replacedActiveMqComponent > Error! :: {}", CommonUtils.getPrintStackTrace(e));  
            return xmlSrc;
    	}
    }
    
    /**
     * Duplicates are removed through a HashSet, so the returned order is not the input order.
     */
    private static List<String> removeOverLap(List<String> ids) {
    	try {
    		//List에서 Set으로 
    		HashSet<String> uniqueIds = new HashSet<String>(ids);

    		//Set에서 List로 
    		return new ArrayList<String>(uniqueIds);
    	}catch(Exception e) {
    		LOG.error("[CamelRouterManager] >> removeOverLap > Error! :: {}", CommonUtils.getPrintStackTrace(e));
    		return ids;
    	}
    }
}
