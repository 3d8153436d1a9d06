/*
 * Builds every Camel route of the server inside configure, which runs once when the context is set
 * up. It first fills the CamelHelper singleton with a producer template, the master flag, the
 * server id and the component DAO, so processors and beans such as TrackingIdGenerator can read
 * them later. It then adds two onException clauses and checks the license. Only a valid license
 * registers the business routes: the error handler, the timers and quartz job, the RMI services,
 * the token and receive HTTP endpoints, the dynamic routers and the log queue listener. The
 * license re-check timer and the context stop hook are added in every case.
 */
package com.evvirio.eai.server.service;

import com.sun.management.OperatingSystemMXBean;
import com.evvirio.eai.server.common.dao.service.component.CamelComponentDAO;
import com.evvirio.eai.server.common.elasticsearch.ElasticSearchLogHandler;
import com.evvirio.eai.server.common.elasticsearch.ElasticSearchLogInsertHandler;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.session.UserSessionManager;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.util.LogSummaryScheduleHandler;
import com.evvirio.eai.server.common.util.RefreshuserSessionInfo;
import com.evvirio.eai.server.common.util.ServerResourceHandler;
import com.evvirio.eai.server.common.util.ServerResourceHourHandler;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.service.auth.LicenseChecker;
import com.evvirio.eai.server.service.monitoring.AdapterHealthChecker;
import com.evvirio.eai.server.service.monitoring.SystemInfoServiceImpl;
import com.evvirio.eai.server.service.monitoring.handshake.HandShakingServiceImpl;
import com.evvirio.eai.server.service.processor.AdapterStatusProcessor;
import com.evvirio.eai.server.service.processor.CamelDynamicRouter;
import com.evvirio.eai.server.service.processor.RestDynamicRouter;
import com.evvirio.eai.server.service.processor.system.AccessTokenIssueProcessor;
import com.evvirio.eai.server.service.processor.system.ExceptionProcessor;
import com.evvirio.eai.server.service.processor.system.HandshakeProcessor;
import com.evvirio.eai.server.service.processor.system.MetaInfoLoadingProcessor;
import com.evvirio.eai.server.service.processor.system.ReqResSampleMsgQuery;
import com.evvirio.eai.server.service.processor.system.ServerResourceStatusProcessor;
import com.evvirio.eai.server.service.processor.system.SystemInitializeProcessor;
import com.evvirio.eai.server.service.processor.system.impl.ScheduleJobMonitoringProcessor;

import java.lang.management.ManagementFactory;
import java.net.Inet4Address;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.camel.CamelContext;
import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.builder.RouteBuilder;
import org.apache.camel.support.LifecycleStrategySupport;
import org.apache.camel.util.ExchangeHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * Registers all server routes: timers, the quartz resource job, RMI endpoints, the token HTTP
 * endpoint, the receive service (standard and REST) and the log queue listener.
 */
public class EvviRioServerRouter extends RouteBuilder {
	private static final Logger LOG = LoggerFactory.getLogger(EvviRioServerRouter.class);
			
	@Value("${rmi.port: 38088}")
	private int rmiPort;
	
	/**
	 * Passed to CamelHelper only; nothing in this class branches on it.
	 */
	@Value("${evvirio.eai.server.master: false}")
	private boolean isMaster;	

	/**
	 * Published through CamelHelper, where TrackingIdGenerator uses it as the prefix of every
	 * tracking id, for example "SVR0000001-<uuid>" with the default.
	 */
	@Value("${SERVER_ID: SVR0000001}")
	private String serverId;	
	
	/**
	 * Timer period in milliseconds for the IF_LOG_QUEUE_CHECKER_SCHEDULE route, which calls the
	 * bulk insert handler.
	 */
	@Value("${evvirio.eai.server.bulkinsert.period: 1000}")
	private int bulkInsertPeriod;		
	
	/** Host and port of the receive service (SystemCommonConstants.DEFAULT_SOAP_SERVICE_ADDRESS). */
	@Value("${evvirio.eai.receive.host: 0.0.0.0}")
	private String receiveHost;
	
	/**
	 * Shared by two jetty consumers: the standard receive route at /services/receive and the REST
	 * route on "/" with matchOnUriPrefix.
	 */
	@Value("${evvirio.eai.receive.port: 7072}")
	private int receivePort;
	
	@Resource
	private SystemInitializeProcessor	systemInitializeProcessor;
	@Resource
	private ExceptionProcessor			exceptionProcessor;
	@Resource
	private HandshakeProcessor			handshakeProcessor;			
	@Resource
	private ServerResourceHandler      	serverResourceHandler;
	@Resource
	private ServerResourceHourHandler   serverResourceHourHandler;
	@Resource
	private AdapterHealthChecker        adapterHealthChecker;
	@Resource
	private UserSessionManager 			userSessionManager;	
	@Resource
	private ElasticSearchLogHandler 	elasticSearchLogHandler;
	@Resource
	private ElasticSearchLogInsertHandler elasticSearchLogInsertHandler;	
	@Resource
	private LogSummaryScheduleHandler 	logSummaryScheduleHandler;
	@Resource
	private MetaInfoLoadingProcessor    metaInfoLoadingProcessor;
	@Resource
	private CamelComponentDAO    	    camelComponentDAO;	
	@Resource
	private ServerResourceStatusProcessor serverResourceStatusProcessor;
	@Resource
	private ScheduleJobMonitoringProcessor scheduleJobMonitoringProcessor;
	@Resource
	private AdapterStatusProcessor      adapterStatusProcessor;
	@Resource
	private RefreshuserSessionInfo      refreshuserSessionInfo;
	@Resource
	private AccessTokenIssueProcessor   accessTokenIssueProcessor;
	@Resource
	private ReqResSampleMsgQuery   		reqResSampleMsgQuery;
	@Resource
	private CamelDynamicRouter   		camelDynamicRouter;
	@Resource
	private RestDynamicRouter   		restDynamicRouter;
	
    @Override
    public void configure() throws Exception {
		LOG.debug("==========================================================================");
		LOG.debug("[EvviRioServerRouter] >> configure :: XConnector EAI Server Router Start!");
		LOG.debug("==========================================================================");
		// Stays false if checkLicense throws, but the catch below rethrows, so configuration stops
		// in that case.
		boolean isLicenseValid = false;
		

		// Any exception while building routes is logged with its stack trace and rethrown, so the
		// context fails to start instead of running with only some routes.
		try {
			// CamelHelper Instance Setting
			ProducerTemplate producerTemplate = getContext().createProducerTemplate();
			// The template is created from this route builder's own context, so code that uses
			// CamelHelper sends exchanges into these same routes.
			CamelHelper.getInstance().setProducerTemplate(producerTemplate);
			CamelHelper.getInstance().setMaster(isMaster);			
			CamelHelper.getInstance().setServerId(serverId);
			CamelHelper.getInstance().setCamelComponentDAO(camelComponentDAO);
						
			// Exception Handling
			onException(Exception.class).handled(true).process(exceptionProcessor);	
			// Both clauses mark the exception handled and send it to the same processor. The more
			// specific EvviRioEaiServerException clause is the one Camel picks for that type.
			onException(EvviRioEaiServerException.class).handled(true).process(exceptionProcessor);	
			
			// check License
			isLicenseValid = LicenseChecker.checkLicense();
			
			// With an invalid license, none of the routes inside this block exist. Only the
			// license timer and the stop hook below are registered.
			if (isLicenseValid) {
				// Error Handler
				from("direct:DYNAMIC_ROUTING_ERROR_HANDLER").process(new Processor() {
					// Builds an error reply for the request that failed, using the exception Camel
					// stored on the exchange.
					@Override
					public void process(Exchange exchange) throws Exception {
						// Reads the caught exception from the property Camel sets on error,
						// converted to EvviRioEaiServerException.
						EvviRioEaiServerException cause = exchange.getProperty("CamelExceptionCaught", EvviRioEaiServerException.class);
						
						Map<String, Object> errorMessage = null;
						Map<String, Object> innerResponse = null;
						// The incoming body is converted to InterfaceMessage so the reply header
						// is built from the request's own header fields.
						InterfaceResponseMessage response_message = new InterfaceResponseMessage(exchange.getIn().getBody(InterfaceMessage.class));
						
						// 공통 Header 생성 
						response_message.setIfResult("E");
						// For example, a cause message "timeout" yields the fail text
						// "[X-Connector] - timeout" with result code "E".
						response_message.setIfFailMsg("[X-Connector] - " + cause.getMessage());
						
						// Payload Message 생성 					
						innerResponse = new HashMap<String, Object> ();
						// The payload ends up as {"response": {"payload": {}, "header": <reply
						// header>}}. The inner payload is always empty for errors.
						innerResponse.put("payload", new HashMap<String, Object> ());
						innerResponse.put("header", response_message.getHeader());
			        	errorMessage = new HashMap<String, Object> ();
			        	errorMessage.put("response", innerResponse );		        	
			    		response_message.setPayload(errorMessage);	
			    							
			    		// 전문 Data Type 설정
						String response_msg_string = exchange.getProperty("request_data_type", String.class) != null ? 
								((exchange.getProperty("request_data_type", String.class)).equalsIgnoreCase("xml") ?  
										response_message.getXmlResponseMessage() : response_message.getJsonResponseMessage()) : 
											response_message.getJsonResponseMessage();
						
						// The reply text was built as XML only when the request_data_type property
						// equals "xml", ignoring case. A missing property or any other value gives
						// JSON.
						exchange.getIn().setHeader(Exchange.CONTENT_TYPE, "application/json");
						// The reply is written to the out message, which becomes the exchange's
						// result for the caller.
						exchange.getOut().setBody(response_msg_string);
					}
				});				
				
				// Processors
				from("timer://EVVIRIO_EAI_SERVER_INITIALIZE?repeatCount=1&delay=1000").routeId("EVVIRIO_EAI_SERVER_INITIALIZE_ROUTER")
				.process(systemInitializeProcessor);						
												
				// Runs the handshake processor every 120000 ms (two minutes), starting one second
				// after the route starts.
				from("timer://EVVIRIO_EAI_SERVER_HANDSHAKING?period=120000&delay=1000").routeId("EVVIRIO_EAI_SERVER_HANDSHAKING_ROUTER")
				.process(handshakeProcessor);			
				
				// OS - 서버자원 수집
				final OperatingSystemMXBean osMBean = (OperatingSystemMXBean) ManagementFactory
						.getOperatingSystemMXBean();
				
				// Takes one system CPU sample per second for the resource statistics kept in
				// CamelHelper.
				from("timer://EVVIRIO_EAI_SERVER_CPU_USAGE?period=1000&delay=1000").routeId("EVVIRIO_EAI_SERVER_CPU_USAGE_ROUTER").process(new Processor() {
					@Override
					public void process(Exchange exchange) throws Exception {			
						// getSystemCpuLoad returns a fraction from 0.0 to 1.0, so 0.25 becomes
						// 25.0 percent.
						double cpu_load = osMBean.getSystemCpuLoad() * 100;
						
						// The bean returns a negative value when the load is not available. Those
						// samples, for example -1 becoming -100, are dropped rather than stored.
						if (cpu_load < 0)
							return;
						
						CamelHelper.getInstance().addCpuLoad(cpu_load);
					}
				});			
				
				// In quartz2 URIs a "+" stands for a space, so the cron is "10 * * * * ?" and the
				// resource job fires at second 10 of every minute.
				String SCHEDULE = "10" + "+*" + "+*" + "+*+*" + "+?";				
				from("quartz2://EVVIRIO_EAI_SERVER_SCHEDULE/EVVIRIO_EAI_SERVER_RESOURCE_MIN_JOB?cron=" + SCHEDULE)
				.routeId("EVVIRIO_EAI_SERVER_RESOURCE_HANDLER_ROUTER").process(serverResourceHandler);				
				
				// Hourly job: 3600000 ms, with its first run three seconds after start.
				from("timer://EVVIRIO_EAI_SERVER_RESOURCE_HOUR_JOB?period=3600000&delay=3000").routeId("EVVIRIO_EAI_SERVER_RESOURCE_HOUR_HANDLER_ROUTER")
				.process(serverResourceHourHandler);
				
				// Adapter health is checked every 60000 ms (one minute).
				from("timer://EVVIRIO_EAI_SERVER_ADAPTER_STATUS_JOB?period=60000&delay=3000").routeId("EVVIRIO_EAI_SERVER_ADAPTER_STATUS_ROUTER")
				.process(adapterHealthChecker);
								
				// The session manager runs every minute, the pace at which session timeouts are
				// checked.
				from("timer://EVVIRIO_EAI_SERVER_SESSION_TIMEOUT_JOB?period=60000&delay=3000").routeId("EVVIRIO_EAI_SERVER_SESSION_TIMEOUT_ROUTER")
				.process(userSessionManager);			
				
			    // Log summary handling runs every 2000 ms, the shortest business period apart from
			    // the one-second CPU and log insert timers.
			    from("timer://EVVIRIO_EAI_SERVER_LOGSUMMARY_SCHEDULE_JOB?period=2000&delay=3000").routeId("EVVIRIO_EAI_SERVER_LOGSUMMARY_SCHEDULE_HANDLER_ROUTER")
		        .process(logSummaryScheduleHandler);	
			    
				// Session info list refresh runs once a minute.
				from("timer://EVVIRIO_EAI_SERVER_SESSIONINFOLIST_UPDATE_MIN_JOB?period=60000&delay=3000").routeId("EVVIRIO_EAI_SERVER_SESSIONINFOLIST_UPDATE_ROUTER")
				.process(refreshuserSessionInfo);				
				
				
				// make this machine's IP Address for remote access 
				String myIpAddress = Inet4Address.getLocalHost().getHostAddress();
				
				// XCONNECTOR SYSTEM Resource Information. :: rmi://[my_ip_address]:port/svr_resource
				from("rmi://" + myIpAddress + ":" + rmiPort + "/" + "svr_resource" + "?remoteInterfaces=com.evvirio.eai.server.service.monitoring.SystemInfoService")
				.bean(SystemInfoServiceImpl.class);				
				
				// XCONNECTOR HANDSHAKE Service. :: "rmi://[my_ip_address]:port/svr_handshaking"
				from("rmi://" + myIpAddress + ":" + rmiPort + "/" + "svr_handshaking" + "?remoteInterfaces=com.evvirio.eai.server.service.monitoring.handshake.HandShakingService")
				.bean(HandShakingServiceImpl.class);				
				
			from(new StringBuilder().append("timer://IF_LOG_QUEUE_CHECKER_SCHEDULE?period=").append(bulkInsertPeriod).append("&delay=1000").toString()).
						process(elasticSearchLogInsertHandler);					
				
			    // The 100 ms delay makes the metadata load the first timer to fire. It repeats
			    // every two minutes.
			    from("timer://EVVIRIO_EAI_SERVER_META_INFO_LOADING?period=120000&delay=100").routeId("EVVIRIO_EAI_SERVER_META_INFO_LOADING_ROUTER")
			    .process(metaInfoLoadingProcessor);			
			    
			    
				// Resource 현황 정보 PUSH
				from("timer://EVVIRIO_EAI_SERVER_RESOURCE_STATUS_PUSH?period=30000&delay=1000").routeId("EVVIRIO_EAI_SERVER_RESOURCE_STATUS_PUSH_ROUTER")
				.process(serverResourceStatusProcessor);
				
				
				// Schedule Monitoring.
				from("timer://EVVIRIO_SCHEDULE_MONITORING_TIMER?period=600000&delay=60000").routeId("EVVIRIO_SCHEDULE_MONITORING_ROUTER")
				.process(scheduleJobMonitoringProcessor);			
				
				// Adapter Status Push
				from("timer://EVVIRIO_ADAPTER_STATUS_PUSH?period=60000&delay=1000").routeId("EVVIRIO_ADAPTER_STATUS_PUSH_ROUTER")
				.process(adapterStatusProcessor);
				
				
				// Token 발급 서비스
				from("jetty://http://0.0.0.0:7073/services/tokenissue")
				.process(accessTokenIssueProcessor);
				
				
				// 표준 수신 서비스 (JSON, XML, SOAP) :: 요청을 InterfaceRequestMessage 로 바꾸고 direct:<IF_ID>_<IF_VER> 로 보낸다.
				// The body is read as a String first, as the parser reads it more than once.
				// A design that stops before its END step (a JDBC batch loop ends with <stop/>) answers what END answers for its body.
				from("jetty:http://" + receiveHost + ":" + receivePort + "/services/receive").routeId("EVVIRIO_EAI_RECEIVE_ROUTER")
				.onCompletion().modeBeforeConsumer().onWhen(exchange -> ExchangeHelper.getResultMessage(exchange).getBody() instanceof InterfaceResponseMessage)
					.to("bean:COMMON-IfMessageMashaller?method=responseUnMashaller").end()
				.convertBodyTo(String.class)
				.choice()
					.when(header("SOAPAction").isNotNull()).to("bean:COMMON-IfMessageMashaller?method=soapMessageParser(*, false)")
					.otherwise().to("bean:COMMON-IfMessageMashaller?method=bodyMessageParser")
				.end()
				.dynamicRouter(method(camelDynamicRouter, "resolve"));
				
				// REST 수신 서비스 :: 다른 경로는 모두 요청 경로 그대로 URI 매핑(Interface > Interface mapping)에 맞춘다.
				from("jetty:http://" + receiveHost + ":" + receivePort + "/?matchOnUriPrefix=true").routeId("EVVIRIO_EAI_REST_RECEIVE_ROUTER")
				.convertBodyTo(String.class)
				.to("bean:COMMON-IfMessageMashaller?method=restDynamicMsgParser")
				.dynamicRouter(method(restDynamicRouter, "resolve"));
				
				
				// 전문로그 Summary Message External Access
				from("direct:REQUEST_RESPONSE_SAMPLE_MSG")
				.process(reqResSampleMsgQuery);						
				
				
				// Log Message Queue Listening.
	    		from("XCONNECTMQ:queue:IF_LOG_QUEUE").routeId("MAIN_LOG_LISTENER_ROUTE")
	    		.process(elasticSearchLogHandler);				
			}			
			
			
			
			// License Checker Process!	
			from("timer://EVVIRIO_EAI_SERVER_LICENSE_CHECKER?period=600000&delay=500")
			.process(new Processor() {
				// Re-runs the license check every 600000 ms (ten minutes), starting 500 ms after
				// start.
				@Override
				public void process(Exchange exchange) throws Exception {
					// Errors are caught and logged here, so they never reach the onException
					// clauses and the timer keeps firing.
					try {
						// This re-check cannot add or remove routes: the set of routes is fixed by
						// the check made during configure.
						LicenseChecker.checkLicense();
					} catch (Exception e) {
						LOG.error("[EvviRioServerRouter] >> License Check Error! :: {}",
								CommonUtils.getPrintStackTrace(e));
					}
				}
			});			
			
			// The strategy is added to the context, so onContextStop runs when the whole Camel
			// context stops, not when a single route stops.
			getContext().addLifecycleStrategy(new LifecycleStrategySupport() {
				@Override
				public void onContextStop(final CamelContext context) {
					// Stop is logged at info level, while the start banner above is logged at
					// debug.
					LOG.info("================================================================");
					LOG.info("[EvviRioServerRouter] >> EvviRioServerRouter is Stop!");
					LOG.info("================================================================");
				}
			});			
			
			
		} catch (Exception e) {
			// The message joins the text with the full stack trace from CommonUtils, so the log
			// keeps the trace even if the caller of configure does not log it.
			LOG.error("[EvviRioServerRouter] >> configure :: Error > " + CommonUtils.getPrintStackTrace(e));			
			// Rethrowing the original exception keeps its type for the code that called configure.
			throw e;
		}
    }
}
