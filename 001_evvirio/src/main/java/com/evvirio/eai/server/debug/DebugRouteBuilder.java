/*
 * Builds, runs and removes Camel routes for debugging an interface step by step in a separate
 * debug Camel context. makeDebugRouter does three things: it registers optional Spring beans from
 * XML, loads the route XML, and rebuilds each route under a generated DEBUG_ROUTE_ id. While
 * rebuilding, it inserts a DebugMessageBean call after each matched step whose XML line range
 * holds a chosen breakpoint. runStandardDebugging then sends a test message to direct:<id>, first
 * turning the text into an InterfaceRequestMessage through a system-specific header mapping or,
 * failing that, a JSON, XML or SOAP parser. clearDebugRouter takes the same id and bean XML
 * afterwards to stop and remove the routes and beans. The debug context, producer template and
 * header mapping table all come from the CamelHelper singleton.
 */
package com.evvirio.eai.server.debug;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.util.ConverterLegacy;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.service.processor.SystemHeaderMappingInfoVO;
import com.evvirio.eai.server.service.register.SpringBeanManager;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.camel.CamelContext;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.Route;
import org.apache.camel.model.BeanDefinition;
import org.apache.camel.model.ProcessDefinition;
import org.apache.camel.model.ProcessorDefinition;
import org.apache.camel.model.RouteDefinition;
import org.apache.camel.model.RouteDefinitionHelper;
import org.apache.camel.model.RoutesDefinition;
import org.apache.camel.model.SetBodyDefinition;
import org.apache.camel.model.SetHeaderDefinition;
import org.apache.camel.model.SetPropertyDefinition;
import org.apache.camel.model.StopDefinition;
import org.apache.camel.model.ToDefinition;
import org.apache.camel.parser.XmlRouteParser;
import org.apache.camel.parser.model.CamelNodeDetails;
import org.apache.camel.spring.SpringCamelContext;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.ByteArrayResource;

public class DebugRouteBuilder {

	/**
	 * Keys of the ifInfoMap passed to makeDebugRouter; each value is read with toString() as XML
	 * text, so both entries must be present and non-null.
	 */
	public static enum IF_INFO_KEY {
		CAMEL_ROUTE_XML, SPRING_BEAN_XML
	}

	/**
	 * Keys of the loggingInfoMap; the three values are passed as literal arguments to every
	 * inserted DebugMessageBean call and to the DebugExceptionHandler of each route.
	 */
	public static enum LOG_INFO_KEY {
		IF_ID, IF_VER, USER_ID
	}

	private static final Logger LOG = LoggerFactory.getLogger(DebugRouteBuilder.class);

	/**
	 * 개발화면을 위한 메소드
	 * 
	 * @param ifInfoMap
	 *            -> 디버깅 테스트를 위한 개발된 인터페이스 정보
	 * @param loggingInfoMap
	 *            -> 디버깅에 중앙로깅에 전송하기 위한 중앙로깅 정보
	 * @param breakPointInfoMap
	 *            -> 디버깅 테스트를 위한 사용자가 선정한 breakpoint 정보 (line number : tracking_id)
	 * @return - 생성된 camel route id
	 * @throws Exception
	 */
	public String makeDebugRouter(Map<IF_INFO_KEY, Object> ifInfoMap,
			Map<LOG_INFO_KEY, String> loggingInfoMap, Map<Integer, String> breakPointInfoMap) throws Exception {

		try {

			CamelContext camelContext  				= CamelHelper.getInstance().getDebugCamelContext();
			// The debug Camel context is cast to SpringCamelContext so its Spring application
			// context can receive the debug bean definitions and, later, have them deleted.
			ConfigurableApplicationContext ctx		= (ConfigurableApplicationContext) ((SpringCamelContext) camelContext).getApplicationContext();

			String route_xml 				= ifInfoMap.get(IF_INFO_KEY.CAMEL_ROUTE_XML).toString();
			String bean_xml 				= ifInfoMap.get(IF_INFO_KEY.SPRING_BEAN_XML).toString();
			
			String userId = loggingInfoMap.get(LOG_INFO_KEY.USER_ID);
			String ifId   = loggingInfoMap.get(LOG_INFO_KEY.IF_ID);
			String ifVer  = loggingInfoMap.get(LOG_INFO_KEY.IF_VER);

			// The base id is "DEBUG_ROUTE_" plus the first 12 upper-case hex digits of a random
			// UUID, e.g. 1b4e28ba-2fa1-... gives DEBUG_ROUTE_1B4E28BA2FA1.
			String __DEBUG_ROUTE_ID__ = "DEBUG_ROUTE_" + UUID.randomUUID().toString().replaceAll("-", "").toUpperCase().substring(0, 12);

			// 1. Spring Bean 등록(debug_빈 생성)
			try {

				// A blank bean XML skips registration entirely; beans are registered before any
				// route is loaded or started.
				if (!bean_xml.trim().equalsIgnoreCase("")) {
					ByteArrayResource resource = new ByteArrayResource(bean_xml.getBytes("UTF-8"), "debug_test");
					BeanDefinitionRegistry beanDefinitionRegistry = (BeanDefinitionRegistry) ctx
							.getAutowireCapableBeanFactory();
					XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader((BeanDefinitionRegistry) beanDefinitionRegistry);
					reader.loadBeanDefinitions(resource);
				}
			} catch (Exception e) {
				// 이미 빈이 등록된 경우에는 추가로 등록하지 않는다.
			}		

			// 3. Camel Route 추가(debug_라우터 생성)
			byte[] xmlBytes = route_xml.getBytes("UTF-8");

			// The random file name only labels this parse; the same bytes are read twice, once for
			// line-numbered nodes and once for runnable definitions.
			String tmpDebuggerFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".xml";
			List<CamelNodeDetails> xmlParsingDetails = XmlRouteParser.parseXmlRouteTree(new ByteArrayInputStream(xmlBytes),
					"debugger", tmpDebuggerFileName);

			// The parser's node list and these route definitions are matched by position: the i-th
			// parsed node is taken to describe the i-th route, and its d-th child the d-th output.
			RoutesDefinition routes = camelContext.loadRoutesDefinition(new ByteArrayInputStream(xmlBytes));

			List<RouteDefinition> routeDefList = routes.getRoutes();
			

			for (int i = 0; i < routeDefList.size(); i++) {
				// 만들어진 라우트가 2개 이상인 경우 sub flow 를 사용하고 있는 경우는 Debug 라우터의 Sub route 는 DEBUG
				// 라우터 Id 에 - 번호가 추가된다.
				String debugRouterID = __DEBUG_ROUTE_ID__ + (i > 0 ? "-" + i : "");

				RouteDefinition route = routeDefList.get(i);
				List<ProcessorDefinition<?>> outputs = route.getOutputs();

				RouteDefinition debugRouteDefinition = new RouteDefinition();

				// Only the first route gets a fresh direct: endpoint named after the base id,
				// which is what runStandardDebugging calls; later routes keep their own original
				// input URI so the first route can still reach them.
				String fromUri = "direct:" + debugRouterID;
				if (i > 0) {
					fromUri = route.getInputs().get(0).getUri();
				}
				debugRouteDefinition.from(fromUri);

				CamelNodeDetails detail = (CamelNodeDetails) xmlParsingDetails.get(i);
				List<CamelNodeDetails> detailOutputs = detail.getOutputs();
				
				for (int d = 0; d < detailOutputs.size(); d++) {
					CamelNodeDetails detailOutput = detailOutputs.get(d);
					ProcessorDefinition<?> output = outputs.get(d);

					// Line numbers are read only when the parsed element name matches the output's
					// definition type; unmatched steps are copied unchanged.
					boolean compared = compare(detailOutput, output);

					if (compared) {
						int start_line = Integer.parseInt(detailOutput.getLineNumber());
						int end_line = Integer.parseInt(detailOutput.getLineNumberEnd());

						System.out.println(String.format(
								"## 일치여부 [%s], 시작라인:(%d), 종료라인:(%d), route process : %s",
								(compared ? "true" : "false"), start_line, end_line, output));

						String trackingId = checkBreakPoint(start_line, end_line, breakPointInfoMap);

						if (trackingId != null) {

							// 정상 프로세서 추가
							debugRouteDefinition.addOutput(outputs.get(d));
							
					        // 브레이크 포인트로 메시지룰 보내는 빈 설정.
					        BeanDefinition beanDefinition = new BeanDefinition();
					        // The bean call passes the exchange as the first argument and the
					        // user, interface id, version, tracking id and this route's id as
					        // quoted literal strings, so the bean runs right after the original
					        // step.
					        String method = String.format("processDebugMessage(*, \"%s\", \"%s\", \"%s\", \"%s\", \"%s\")", userId, ifId, ifVer, trackingId, debugRouterID);
					        beanDefinition.setBean(new DebugMessageBean());
					        beanDefinition.setMethod(method);
							
					        debugRouteDefinition.addOutput(beanDefinition);
			          	        						        
						} else {
							// 정상 프로세서 추가
							debugRouteDefinition.addOutput(outputs.get(d));
						}
					} else {
						// 그냥 이어 붙인다
						debugRouteDefinition.addOutput(outputs.get(d));
					}
				}

				// 예외가 발생하면 디버깅 예외 핸들러에서 처리한다.
				DebugExceptionHandler debugExceptionHandler 	= new DebugExceptionHandler();
				debugExceptionHandler.setUserId(userId);
				debugExceptionHandler.setIfId(ifId);
				debugExceptionHandler.setIfVer(ifVer);
				// The exception handler's tracking id is read from the breakpoint map under the
				// key -9999, not from a line breakpoint.
				debugExceptionHandler.setTrackingId(breakPointInfoMap.get(-9999));
				debugExceptionHandler.setDebugRouterID(debugRouterID);
				
				// handled(true) stops any exception from reaching the caller of the route;
				// DebugExceptionHandler processes it instead.
				debugRouteDefinition.onException(Exception.class).handled(true).process(debugExceptionHandler);
				debugRouteDefinition.routeId(debugRouterID);
				debugRouteDefinition.description("DEBUG Route Description - " + i);	
				
				// Validation runs before the definition is added, so an invalid rebuilt route
				// fails here and is reported through the outer catch.
				RouteDefinitionHelper.sanityCheckRoute(debugRouteDefinition);
				
				// 4. 라우터를 설정한다.
				camelContext.addRouteDefinition(debugRouteDefinition);
				// Each route starts as soon as it is added, so sub routes are already running when
				// the first route is called.
				camelContext.startRoute(debugRouterID);
			}

			// Only the base id is returned, without any -n suffix; callers pass it to
			// runStandardDebugging and clearDebugRouter.
			return __DEBUG_ROUTE_ID__;
		} catch (Exception e) {
			// Routes added before a failure are not removed here; the error is logged and rethrown
			// with the DEBUGGING_MAKE_CAMEL_ROUTE_FAIL code.
			LOG.error("[DebugRouteBuilder] >> makeDebugRouter :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw new EvviRioEaiServerException(
					"[X-Connector] - Dubugging Router를 생성 할수 없습니다. >> " + e.getMessage(), EvviRioEaiServerException.DEBUGGING_MAKE_CAMEL_ROUTE_FAIL);
		}
	}

	/**
	 * 개발화면을 위한 메소드
	 * 
	 * @param routeId
	 *            - 디버깅 테스트를 위한 camel route id
	 * @param exchange_body
	 *            - 디버깅 테스트를 위한 camel에게 넘겨주는 메시지
	 * @return
	 * @throws Exception
	 */
	public Object runStandardDebugging(String routeId, String exchange_body) throws Exception {

		// Uses a null header and GUI mode; Gson turns a null header string into null, so
		// customHeaderMapping fails, returns null and the body is parsed by its first character.
		return runStandardDebugging(routeId, exchange_body, null, "GUI");

	}

	/**
	 * 개발화면을 위한 메소드
	 * 
	 * @param routeId
	 *            - 디버깅 테스트를 위한 camel route id
	 * @param exchange_body
	 *            - 디버깅 테스트를 위한 camel에게 넘겨주는 메시지
	 * @param exchange_header
	 *            - 디버깅 테스트를 위한 camel에게 넘겨주는 header 메시지
	 * @param devModeCd
	 *            - 디버깅 테스트를 위해 요청한 모드 "GUI"/"TXT"
	 * @return
	 * @throws Exception
	 */
	public Object runStandardDebugging(String routeId, String exchange_body, String exchange_header, String devModeCd)
			throws Exception {

		try {
			ProducerTemplate prodTmpl = CamelHelper.getInstance().getDebugProducerTemplate();
			InterfaceRequestMessage interfaceMessage;
			// Mode comparison ignores case; any mode other than GUI or TXT sends nothing and
			// returns null.
			if (devModeCd.equalsIgnoreCase("GUI")) {
				interfaceMessage = customHeaderMapping(exchange_body, exchange_header);
				if (interfaceMessage != null) {
					// requestBody waits for the route and returns the exchange's resulting body.
					return prodTmpl.requestBody("direct:" + routeId, interfaceMessage);
				} else {
					// Leading whitespace is ignored: { selects the JSON parser, < selects XML, and
					// a body starting with <soap in any case selects the SOAP parser.
					if(exchange_body.trim().startsWith("{")) {
						interfaceMessage = jsonparser(exchange_body);
					} else if(exchange_body.trim().startsWith("<")) {
						if(exchange_body.toLowerCase().trim().startsWith("<soap")) {
							interfaceMessage = soapMessageParser(exchange_body);
						} else {
							interfaceMessage = xmlparser(exchange_body);
						}
					}
					return prodTmpl.requestBody("direct:" + routeId, interfaceMessage);
				}
			} else if (devModeCd.equalsIgnoreCase("TXT")) {
				// TXT mode sends the raw string untouched, without building an
				// InterfaceRequestMessage.
				return prodTmpl.requestBody("direct:" + routeId, exchange_body);
			}
			return null;
		} catch (Exception e) {
			LOG.error("[DebugRouteBuilder] >> runDebug :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw new EvviRioEaiServerException(
					"[X-Connector] - Dubugging Router를 실행 할수 없습니다. >> " + e.getMessage(), EvviRioEaiServerException.DEBUGGING_RUN_CAMEL_ROUTE_FAIL);
		}
	}

	/**
	 * Stops and removes the routes built by makeDebugRouter, then deletes the debug Spring beans
	 * described by the given bean XML.
	 */
	public void clearDebugRouter(String __DEBUG_ROUTE_ID__, String spring_bean_xml) throws Exception {
		
		try {
			CamelContext camelContext = CamelHelper.getInstance().getDebugCamelContext();
			
			// Checks four ids, the base id and base-1 to base-3; ids with no route are skipped,
			// and routes beyond base-3 are not looked up.
			for (int i = 0; i < 4; i++) {
				// 만들어진 라우트가 2개 이상인 경우 sub flow 를 사용하고 있는 경우는 Debug 라우터의 Sub route 는 DEBUG
				// 라우터 Id 에 - 번호가 추가된다.
				String innerRouteId = __DEBUG_ROUTE_ID__ + (i > 0 ? "-" + i : "");
				Route debug_route = camelContext.getRoute(innerRouteId);
				
				if(debug_route!=null) {					
					// Camel removes only stopped routes, so each route is stopped before removal.
					camelContext.stopRoute(innerRouteId);
					camelContext.removeRoute(innerRouteId);
				}
			}
			
			// Bean deletion errors are ignored, so a missing or blank bean XML does not fail the
			// cleanup.
			try {
				/* 디버깅 종료시 디버그용 Spring Bean을 (디버그 전용 context 에서) 삭제 해준다. */
				SpringBeanManager.SpringBeanDelete((ConfigurableApplicationContext) ((SpringCamelContext) camelContext).getApplicationContext(), spring_bean_xml, "debug spring bean");
			} catch (Exception e) {
			}
		} catch (Exception e) {
			LOG.error("[DebugRouteBuilder] >> clearDebugRouter :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw new EvviRioEaiServerException(
					"[X-Connector] - Dubugging Router를 삭제 할수 없습니다. >> " + e.getMessage(), EvviRioEaiServerException.DEBUGGING_RUN_CAMEL_ROUTE_FAIL);
		}
	}

	/**
	 * Returns true only when the parsed XML element name and the definition type agree for one of
	 * seven elements: to, bean, process, setBody, setHeader, setProperty and stop. Any other
	 * element, such as a choice, gets false and so can never hold a breakpoint.
	 */
	private boolean compare(CamelNodeDetails details, ProcessorDefinition<?> output) throws Exception {
		try {
			// A null element name makes the string switch throw, which the catch turns into false.
			switch (details.getName()) {
			case "to":
				if (output instanceof ToDefinition) {
					return true;
				}
				return false;
			case "bean":
				if (output instanceof BeanDefinition) {
					return true;
				}
				return false;
			case "process":
				if (output instanceof ProcessDefinition) {
					return true;
				}
				return false;
			case "setBody":
				if (output instanceof SetBodyDefinition) {
					return true;
				}
				return false;
			case "setHeader":
				if (output instanceof SetHeaderDefinition) {
					return true;
				}
				return false;
			case "setProperty":
				if (output instanceof SetPropertyDefinition) {
					return true;
				}
				return false;
			case "stop":
				if (output instanceof StopDefinition) {
					return true;
				}
				return false;
			default:
				break;
			}

			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the tracking id of the first breakpoint line within the inclusive range start to
	 * end, in the map's key order, or null if none falls in it. Example: range 10 to 14 with keys
	 * 5 and 12 returns the value for 12.
	 */
	private String checkBreakPoint(int start_linu_num, int end_line_num, Map<Integer, String> breakPointInfoMap) {

		try {
			Iterator<Integer> iter = ((Map<Integer, String>) breakPointInfoMap).keySet().iterator();

			while (iter.hasNext()) {
				int bpNum = iter.next();

				if (bpNum >= start_linu_num && bpNum <= end_line_num) {
					return breakPointInfoMap.get(bpNum);
				}
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Builds a message from the body using the mapping rules registered for the SystemID header.
	 * It returns null when the system has no rules or on any failure, and that null makes the
	 * caller fall back to plain parsing.
	 */
	private InterfaceRequestMessage customHeaderMapping(String requestMessage, String httpHeaderJson) throws Exception {
        try {
        	
        	// Header JSON is parsed into a map; a null header gives a null map and the next line's
        	// failure is caught below.
        	Map<String, String> httpHeaderMap = new Gson().fromJson(httpHeaderJson, Map.class);
        	
        	String systemId = httpHeaderMap.get("SystemID");
        	
        	// Shared table on the CamelHelper singleton from system id to its ordered list of
        	// header and body mapping rules.
        	ConcurrentHashMap<String, List<SystemHeaderMappingInfoVO>> HeaderMappingInfoListMap = CamelHelper.getInstance().systemHeaderMappingInfoListMap;
        	
        	if(HeaderMappingInfoListMap.get(systemId) == null) {
        		// 등록된 사용자 정의 설정이 없음. 
        		return null;
        	}
        	
        	List<SystemHeaderMappingInfoVO> mappingVoList = HeaderMappingInfoListMap.get(systemId);

        	Map<String, Object> exchangeBodyMap = null;
        	Map<String, Object> bodyMap = new HashMap<>();
        	Map<String, Object> headerMap = new HashMap<>();
        	
    		if (requestMessage.trim().startsWith("<")) {
    			
    			// KEEP_STRINGS keeps XML text values as strings, so a value such as 007 is not
    			// turned into a number.
    			JSONObject xmlJSONObj = XML.toJSONObject(requestMessage,XMLParserConfiguration.KEEP_STRINGS);
    			String xmlJSONObjString = xmlJSONObj.toString();
    			exchangeBodyMap = new Gson().fromJson(xmlJSONObjString, Map.class);
    			
    		} else if (requestMessage.trim().startsWith("{")) {
    			exchangeBodyMap = new Gson().fromJson(requestMessage, Map.class);
    		} else {
                // This exception is caught by this method's own catch, so a body in neither format
                // also yields null.
                throw new EvviRioEaiServerException("요청 데이터의 형식이 표준 인터페이스 요청 형식과 맞지 않습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
    		}
    		
    		/* 매핑 부분에 대한 soruce에서 타겟으로 매핑. */
    		for (SystemHeaderMappingInfoVO mappingVo : mappingVoList) {
    			
    			SystemHeaderMappingInfoVO.TYPE type = mappingVo.getMappingType();
    			
    			/* Soruce Element가 "/"일경우 "."으로 변환하여 사용한다. */
    			String sourceElement = mappingVo.getSourceElement().replaceAll("/", ".");
    			String targetElement = mappingVo.getTargetElement();
    			
    			if(targetElement.startsWith("header")) {
    				/* <header>.key 형식이므로 앞에 <header>를 제거. (.의 위치를 받음)*/
    				String headerKey = targetElement.substring(targetElement.indexOf(".")+1);

    				if (type == SystemHeaderMappingInfoVO.TYPE.ELEMENT) {
    					// Looks up the dotted path in the parsed body, passing "" as the default
    					// argument.
    					headerMap.put(headerKey, CommonUtils.getValueByDepthKey(exchangeBodyMap, sourceElement, ""));
    				} else {
    					// STRING 일경우. 그대로 문자열을 입력한다.
						
						try {
							headerMap.put(headerKey, sourceElement);
						} catch (Exception e) {}
    				}
    			} else if (targetElement.startsWith("body")) {
    				// A body rule replaces the whole body map with the value found at the path,
    				// which must be a map; with several body rules the last one wins.
    				bodyMap = (Map<String, Object>) CommonUtils.getValueByDepthKey(exchangeBodyMap, sourceElement, "");
    			}
    		}
    		InterfaceRequestMessage interfaceRequestMessage = new InterfaceRequestMessage();						

    		interfaceRequestMessage.setHeader(headerMap);
    		interfaceRequestMessage.setBody(bodyMap);
    		return interfaceRequestMessage;
        	
        } catch (Exception e) {
        	LOG.error("[DebugRouteBuilder] >> headerMapping > Error! :: {}", CommonUtils.getPrintStackTrace(e));
        	return null;
		}
	}
	 	
	/**
	 * Expects the JSON shape {"request":{"header":{...},"payload":{...}}}; a missing request,
	 * header or payload object ends in the REQUEST_BODY_INVALID error.
	 */
	private InterfaceRequestMessage jsonparser(String requestMessage) throws Exception {
		try {
			InterfaceRequestMessage message = new InterfaceRequestMessage();

			Map<String, Object> bodyMap = new Gson().fromJson(requestMessage, Map.class);
			Map<String, Object> headerMap = (Map<String, Object>) ((Map<String, Object>) bodyMap.get("request")).get("header");
			Map<String, Object> payloadMap = (Map<String, Object>) ((Map<String, Object>) bodyMap.get("request")).get("payload");

			message.setStart_tm(System.currentTimeMillis());
			message.setHeader(headerMap);
			// Gson reads JSON numbers into a Map as Double, so the count goes through Double and
			// is truncated: 3 or "3.0" gives 3, and a missing count gives 0.
			message.setIfTotCnt(payloadMap.get("ifMsgCnt") == null ? 0 : ((Double) Double.valueOf(payloadMap.get("ifMsgCnt").toString())).intValue());

			Map<String, Object> payload_body_map = new HashMap<>();
			Iterator<String> iter = payloadMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				// The count key is dropped case-insensitively; every other payload entry becomes
				// the body.
				if ("ifMsgCnt".equalsIgnoreCase(key)) {
					continue;
				}
				payload_body_map.put(key, payloadMap.get(key));
			}
			message.setBody(payload_body_map);
			// The whole parsed request is kept as raw data beside the split header and body.
			message.setRawData(bodyMap);
			return message;
		} catch (Exception e) {
			LOG.error("[DebugRouteBuilder] >> jsonparser :: Error > " + CommonUtils.getPrintStackTrace(e));
			
			throw new EvviRioEaiServerException("[X-Connector] - 요청 데이터의 JSON형식이 표준 인터페이스 요청 형식과 맞지 않습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
		}
	}

	/**
	 * Same extraction as the JSON parser, but the XML root element must be request with header and
	 * payload children.
	 */
	private InterfaceRequestMessage xmlparser(String requestMessage) throws Exception {
		try {
			InterfaceRequestMessage message = new InterfaceRequestMessage();

			JSONObject xmlJSONObj = XML.toJSONObject(requestMessage,XMLParserConfiguration.KEEP_STRINGS);
			String xmlJSONObjString = xmlJSONObj.toString();

			Map<String, Object> bodyMap = new Gson().fromJson(xmlJSONObjString, Map.class);
			Map<String, Object> headerMap = (Map<String, Object>) ((Map<String, Object>) bodyMap.get("request")).get("header");											
			Map<String, Object> payloadMap = (Map<String, Object>) ((Map<String, Object>) bodyMap.get("request")).get("payload");

			message.setStart_tm(System.currentTimeMillis());
			message.setHeader(headerMap);
			// With KEEP_STRINGS the count arrives as text such as "3", which Double.valueOf parses
			// before truncation.
			message.setIfTotCnt(payloadMap.get("ifMsgCnt") == null ? 0 : ((Double) Double.valueOf(payloadMap.get("ifMsgCnt").toString())).intValue());

			Map<String, Object> payload_body_map = new HashMap<>();
			Iterator<String> iter = payloadMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				if ("ifMsgCnt".equalsIgnoreCase(key)) {
					continue;
				}
				payload_body_map.put(key, payloadMap.get(key));
			}
			message.setBody(payload_body_map);
			message.setRawData(bodyMap);
			return message;
		} catch (Exception e) {
			LOG.error("[DebugRouteBuilder] >> xmlparser :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw new EvviRioEaiServerException("[X-Connector] - 요청 데이터의 XML형식이 표준 인터페이스 요청 형식과 맞지 않습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
		}
	}

    private InterfaceRequestMessage soapMessageParser(String requestMessage) throws Exception {      
        try {
        	if (requestMessage == null || requestMessage.isEmpty()) {
        		throw new RuntimeException("Soap Message가 없습니다.");
        	}
        	
	        JSONObject jsonObj = XML.toJSONObject(requestMessage, XMLParserConfiguration.KEEP_STRINGS);
	        String jsonString = jsonObj.toString();
	                
	        Map<String,Object> soapRawMap = new Gson().fromJson(jsonString, Map.class);
	        
			// Finds the envelope's namespace prefix from its key, e.g. soapenv:Envelope gives
			// "soapenv:", and an unprefixed Envelope gives "".
			String soap_env_prefix = "";
			Iterator<String> key_iter = soapRawMap.keySet().iterator();
			while(key_iter.hasNext()) {
				String key = key_iter.next();
				if(key.endsWith("Envelope")) {
					soap_env_prefix = (key.indexOf(":") > 0) ? key.split(":")[0] + ":" : "";
					break;
				}
			}

			List<String> tns_prefixList = new ArrayList<>();
			Iterator<String> key_iter1 = ((Map)soapRawMap.get(soap_env_prefix + "Envelope")).keySet().iterator();
			while(key_iter1.hasNext()) {
				String key = key_iter1.next();
				// Collects the prefix of each xmlns:name attribute declared on the envelope, e.g.
				// xmlns:soapenv gives soapenv.
				if(key.startsWith("xmlns") && key.indexOf(":")>0) { 
					tns_prefixList.add(key.split(":")[1]);
				}
			}

			for(String remove_prefix : tns_prefixList) {
				// Each collected prefix is passed to ConverterLegacy.removeKeyPrefix on the JSON
				// text; the lookups below then use the plain names Envelope, Header and Body.
				jsonString = ConverterLegacy.removeKeyPrefix(jsonString, remove_prefix);
			}
	        
	        soapRawMap  = new Gson().fromJson(jsonString, Map.class);	
	        
	        Map<String, Object> soapHeaderMap = new HashMap<String, Object>();
	        try {
		        // A missing or non-map Header leaves an empty map, so all header fields take their
		        // defaults.
		        soapHeaderMap =	(Map<String, Object>)((Map<String, Object>)soapRawMap.get("Envelope")).get("Header");	
	        }catch (Exception e){
	        	// 헤더는 없을수도 있음.
	        }
	        if (soapHeaderMap == null) {
	        	soapHeaderMap = new HashMap<String, Object>();
	        }
	        
	        // Body has no fallback; a missing Envelope here ends in the REQUEST_BODY_INVALID
	        // error.
	        Map<String, Object> soapBodyMap =(Map<String, Object>)((Map<String, Object>)soapRawMap.get("Envelope")).get("Body");
	        
	        Object ifId				= soapHeaderMap.get("ifId") 		== null?"":soapHeaderMap.get("ifId");
	        // Defaults: ifId becomes "" and ifVer becomes "v001" when the SOAP header lacks them.
	        Object ifVer 			= soapHeaderMap.get("ifVer") 		== null?"v001":soapHeaderMap.get("ifVer");
	        Object ifTrackingId		= soapHeaderMap.get("ifTrackingId");
	        Object ifDateTime 		= soapHeaderMap.get("ifDateTime") ;
			Object ifSenderGrp 		= soapHeaderMap.get("ifSenderGrp");
			Object ifSender 		= soapHeaderMap.get("ifSender");
			Object ifReceiverGrp 	= soapHeaderMap.get("ifReceiverGrp");
			Object ifReceiver 		= soapHeaderMap.get("ifReceiver");
			
			InterfaceRequestMessage interfaceRequestMessage = new InterfaceRequestMessage();
			interfaceRequestMessage.setStart_tm(System.currentTimeMillis());
			interfaceRequestMessage.setIfId(ifId.toString());
			interfaceRequestMessage.setIfVer(ifVer == null ?"":ifVer.toString());
			// A missing date gets the current time as yyyyMMddHHmmss, and a missing tracking id
			// gets a random UUID.
			interfaceRequestMessage.setIfDateTime(ifDateTime==null?new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()):ifDateTime.toString());
			interfaceRequestMessage.setIfTrackingId(ifTrackingId==null?UUID.randomUUID().toString():ifTrackingId.toString());
			interfaceRequestMessage.setIfSenderGrp(ifSenderGrp==null?"":ifSenderGrp.toString());
			interfaceRequestMessage.setIfSender(ifSender==null?"":ifSender.toString());
			interfaceRequestMessage.setIfReceiverGrp(ifReceiverGrp==null?"":ifReceiverGrp.toString());
			interfaceRequestMessage.setIfReceiver(ifReceiver==null?"":ifReceiver.toString());
			
			interfaceRequestMessage.setIfResult("");
			interfaceRequestMessage.setIfFailMsg("");
			// The SOAP body map is passed on as the message body unchanged, and the
			// prefix-stripped envelope is kept as raw data.
			interfaceRequestMessage.setBody(soapBodyMap);
			interfaceRequestMessage.setRawData(soapRawMap);
			
			return interfaceRequestMessage;
        } catch (Exception e) {
            LOG.error("[DebugRouteBuilder] >> soapMessageParser :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw new EvviRioEaiServerException("[X-Connector] - Message생성에 실패하였습니다.", EvviRioEaiServerException.REQUEST_BODY_INVALID);
        }
    }
}
