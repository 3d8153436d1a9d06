package com.evvirio.eai.server.common.util;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.dao.service.component.CamelComponentDAO;
import com.evvirio.eai.server.common.vo.BigDataDocument;
import com.evvirio.eai.server.common.vo.service.processor.SystemHeaderMappingInfoVO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.camel.CamelContext;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.ServiceStatus;
import org.apache.camel.model.RouteDefinition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Class Name : CamelHelper.java
 * Description : Camel 기동시에 처리해야 할 사항을 정의
 */

public class CamelHelper {
	
	//Common
	private static final Logger LOG 								= LoggerFactory.getLogger(CamelHelper.class);
	
	private static CamelHelper instance								= null;
	
	
	//Bootstrap
	private static String ServerId									= "";							// Server ID
	
	private static ConfigurableApplicationContext ctx;
	
	private static CamelContext debugCamelContext;
	private static ProducerTemplate debugProducerTemplate;
	  
	private static ProducerTemplate producerTemplate;

	private List<BigDataDocument> bigdataDocumentList 				= new ArrayList<>();	
	
	private static boolean isMaster;


	//Schedulable Interface 정보 Map
	private static ConcurrentHashMap<String, Map<String, Object>> ifScheduleJobInfoMap 				= new ConcurrentHashMap<>();

	//CPU Load
	private static LinkedList<Double> cpuLoad										= new LinkedList<>();
	private static double cpu_load_average_min_per									= 0.0D;
	
	private static CamelComponentDAO camelComponentDAO;
	
	private static ConcurrentHashMap<String, Map<String, Boolean>> userSessionInfoMap 			= new ConcurrentHashMap<>();
	
	public static ConcurrentHashMap<String, Map<String, Object>> basicAuthInfoMap 				= new ConcurrentHashMap<>();
	
	public static ConcurrentHashMap<Object, Map<String, Object>> interfaceSystemInfoMap 			= new ConcurrentHashMap<>();	

	public static ArrayList<Map<String, Object>> partnerForbiddenIfList							= new ArrayList<>();
	
	public static ConcurrentHashMap<String, Map<String, Object>> runningInterfaceInfoMap		= new ConcurrentHashMap<>();
	
	public static ConcurrentHashMap<String, List<SystemHeaderMappingInfoVO>> systemHeaderMappingInfoListMap = new ConcurrentHashMap<>();
	
	public static ConcurrentHashMap<String, Object> ifValidationCheckerInfoListMap		= new ConcurrentHashMap<>();
	
	public static ConcurrentHashMap<String, Map<String, Object>> ifUriMappingInfoListMap		= new ConcurrentHashMap<>();
	
	public static String licEncKey																= "/LB9g+uVv4JGsk1ZonsYZFcRPhiCbazmp4pSexQWUbvZKNNepgHt5WkH94T8+tJQGxLMKAg8HswK+r8J49cKZpJ+pmlapBnSigCa5p95+JwKmPGW";

	// Singleton : 클래스 로딩 시 생성
	static {
		// Created eagerly in the static initializer, so getInstance never returns null once the
		// class is loaded.
		if(instance == null) {
			instance = new CamelHelper();
		}
	}

	// TX LOG
	private XConnectorFileLogger txLogger;
	private String logFileDt = "";
	/**
	 * With LOG_PATH unset this gives a path like "/" + "/txlog" (on Unix "//txlog"), which starts
	 * at the filesystem root.
	 */
	private final String txLogDir = System.getProperty("LOG_PATH", "") + File.separator + "/txlog";
	
	/**
	 * Most state is static and shared; setters on this singleton write class-wide fields.
	 */
	protected CamelHelper() {
		init();
	}
	
	private void init() {
		try {
			// Any failure leaves txLogger null; txLog then recreates it only when the date
			// changes.
			this.logFileDt   = new SimpleDateFormat("yyyyMMdd").format(new Date());
			
			//TX_LOG 파일명 : call_tx_log.yyyyMMdd.log
        	String txLogFile = new StringBuilder().append("call_tx_log.").append(this.logFileDt).append(".log").toString();
        	
        	this.txLogger = new XConnectorFileLogger(this.txLogDir, txLogFile);
		} catch(Exception ex) {}
	}
	
	/**
	 * Description : Singleton
	 * @return
	 */
	public static CamelHelper getInstance() {
		return instance;
	}
	
	
	/**
	 * @return the ctx
	 */
	public ConfigurableApplicationContext getContext() {
		return ctx;
	}

	/**
	 * @param ctx the ctx to set
	 */
	public void setContext(ConfigurableApplicationContext ctx) {
		CamelHelper.ctx = ctx;
	}

	/**
	 * @return the debugCamelContext
	 */
	public CamelContext getDebugCamelContext() {
		return debugCamelContext;
	}


	/**
	 * @param debugCamelContext the debugCamelContext to set
	 */
	public void setDebugCamelContext(CamelContext debugCamelContext) {
		CamelHelper.debugCamelContext = debugCamelContext;
	}


	/**
	 * @return the debugProducerTemplate
	 */
	public ProducerTemplate getDebugProducerTemplate() {
		return debugProducerTemplate;
	}


	/**
	 * @param debugProducerTemplate the debugProducerTemplate to set
	 */
	
	public void setDebugProducerTemplate(ProducerTemplate debugProducerTemplate) {
		CamelHelper.debugProducerTemplate = debugProducerTemplate;
	}


	/**
	 * @return the producerTemplate
	 */
	public ProducerTemplate getProducerTemplate() {
		return producerTemplate;
	}


	/**
	 * @param producerTemplate the producerTemplate to set
	 */
	public void setProducerTemplate(ProducerTemplate producerTemplate) {
		CamelHelper.producerTemplate = producerTemplate;
	}


	/**
	 * Description : isMaster
	 * @return
	 */
	public boolean isMaster() {
		return isMaster;
	}


	/**
	 * Description : setMaster
	 * @param isMaster
	 */
	public void setMaster(boolean isMaster) {
		CamelHelper.isMaster = isMaster;
		
		if(this.getContext() != null) {
			// Starts or stops the log listener route to follow master status, so only the master
			// consumes main log events.
			CamelContext camelCtx = getContext().getBean("EvviRio-EAI-Server-Bootstrap-CamelContext",  CamelContext.class);
			
			if(camelCtx != null) {
				RouteDefinition logListener = camelCtx.getRouteDefinition("MAIN_LOG_LISTENER_ROUTE");

				if(logListener != null) {
					//master = true, logging active
					if(CamelHelper.isMaster) {
					
						ServiceStatus status = logListener.getStatus(camelCtx);
						
						if(!status.isStarted()) {
							try{
								// A failed start is ignored; isMaster stays set even when the
								// route is not running.
								camelCtx.startRoute("MAIN_LOG_LISTENER_ROUTE");
							} catch(Exception ex) {
								//기동 실패는 무시
							}
						} 
					} else {
						//Master = false, logging deActive
						ServiceStatus status = logListener.getStatus(camelCtx);
						
						if(status.isStarted()) {
							try {
								camelCtx.stopRoute("MAIN_LOG_LISTENER_ROUTE");
							} catch(Exception ex) {
								ex.printStackTrace();
							}
						} 
					}
				}
			}
			
		}
		
	}

	

	/**
	 * @return the ifScheduleJobInfoMap
	 */
	public ConcurrentHashMap<String, Map<String, Object>> getIfScheduleJobInfoMap() {
		return ifScheduleJobInfoMap;
	}

	/**
	 * @param ifScheduleJobInfoMap the ifScheduleJobInfoMap to set
	 */
	public void setIfScheduleJobInfoMap(
			ConcurrentHashMap<String, Map<String, Object>> ifScheduleJobInfoMap) {
		CamelHelper.ifScheduleJobInfoMap = ifScheduleJobInfoMap;
	}

	/**
	 * @return the camelComponentDAO
	 */
	public CamelComponentDAO getCamelComponentDAO() {
		return camelComponentDAO;
	}

	/**
	 * @param camelComponentDAO the camelComponentDAO to set
	 */
	public void setCamelComponentDAO(CamelComponentDAO camelComponentDAO) {
		CamelHelper.camelComponentDAO = camelComponentDAO;
	}

	/**
	 * @return the cpuLoad
	 */
	public java.util.LinkedList<Double> getCpuLoad() {
		return cpuLoad;
	}

	/**
	 * @param cpu_load the cpu load to add
	 */
	public void addCpuLoad(double cpu_load) {
		cpuLoad.add(cpu_load);
		
		this.calc_cpu_load_average_min_per();
	}
	/**
	 * Description : LOAD - 최소 1개의 데이터를 가지고 최대 60개씩 AVG한다.
	 */
	private void calc_cpu_load_average_min_per() {
		
		try {
			// The window holds at most 60 samples; the average runs over the oldest 60 before the
			// trim, e.g. with 61 samples the newest one is left out of this average.
			if (cpuLoad.size() < 1) {
                return;
            }

			int toIndex = 0;
			if(cpuLoad.size() > 60){
	            toIndex = 60;
            }else{
            	toIndex = cpuLoad.size(); 
            }

			// subList is a view of cpuLoad; cpuLoad must not be changed until the sum is done, or
			// the view throws ConcurrentModificationException.
			List<Double> subList = cpuLoad.subList(0, toIndex);
			double cpu_load = 0.0D;

			Iterator<Double> iter = subList.iterator();
			while (iter.hasNext()) {
				cpu_load += iter.next();
			}
			cpu_load_average_min_per = cpu_load / subList.size();
			
			//60개를 넘는 오래된 값은 clear
			if(cpuLoad.size() > 60) {
				// Drops the oldest entries so 60 remain; the list is a plain LinkedList, so
				// concurrent addCpuLoad calls are not synchronized.
				cpuLoad.subList(0, cpuLoad.size()-60).clear();
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * @return the cpu_load_average_min_per
	 */
	public double getCpu_load_average_min_per() {
		return cpu_load_average_min_per;
	}

	/**
	 * @return the serverId
	 */
	public String getServerId() {
		return ServerId;
	}

	/**
	 * @param serverId the serverId to set
	 */
	public void setServerId(String serverId) {
		CamelHelper.ServerId = serverId;
	}

	/**
	 * Description : TXLog Append
	 * @return the txLogger
	 */
	public XConnectorFileLogger getTxLogger() {
		return txLogger;
	}

	

	/**
	 * @return the bigdataDocumentList
	 */
	public List<BigDataDocument> getBigdataDocumentList() {
		return bigdataDocumentList;
	}

	/**
	 * Description : ES Document Insert
	 * @param bigdataDoc the document to add
	 */
	public void insert_bulk_bigdata_storage(BigDataDocument bigdataDoc) {
		
		// ArrayList without synchronization; concurrent inserts from several routes need outside
		// locking.
		this.bigdataDocumentList.add(bigdataDoc);
	}

	public ConcurrentHashMap<String, Map<String, Boolean>> getUserSessionInfoMap() {
		return userSessionInfoMap;
	}
	
	public void addEmitter(String emitter, String sessionId) {
		Map<String, Boolean> sessionMap = new LinkedHashMap<>();
		sessionMap.put(sessionId, true);
		
		// Replaces any earlier sessions for this emitter, so each emitter maps to exactly one
		// session.
		userSessionInfoMap.put(emitter, sessionMap);
	}
	
	/**
	 * Description : TX LOG 기록 (날짜가 바뀌면 새 파일 사용)
	 * @param msg
	 */
	public void txLog(String msg) {
		
		String curDt = new SimpleDateFormat("yyyyMMdd").format(new Date());
		
		// The date is checked on every call, so the first write after midnight switches to a new
		// call_tx_log.yyyyMMdd.log; unsynchronized callers may build two loggers.
		if(!curDt.equalsIgnoreCase(this.logFileDt)) {
			this.logFileDt = curDt;
			
			//TX_LOG 파일명 : call_tx_log.yyyyMMdd.log
        	String txLogFile = new StringBuilder().append("call_tx_log.").append(this.logFileDt).append(".log").toString();
        	
        	this.txLogger = new XConnectorFileLogger(this.txLogDir, txLogFile);
		}
		
		this.txLogger.log(msg);
	}
	
	/**
	* Function name : txLog 
	* 이 함수는 camel route exception 발생시 로그를 남겨주는 함수임. 
	* @param exception
	* @param msgCode
	* @param originalMsg
	* @param headerMap
	 */
	public void txLog(String exception, String msgCode, String originalMsg, Map<String, Object> headerMap) {
		try {
			//Log 기록 (File)
			this.txLog(new StringBuilder().append(exception).append("\n#### Original Message =====>\n").append(originalMsg).toString());
			
			//DB LOG 기록용 파라미터
			SimpleDateFormat	sdf 					= new SimpleDateFormat();
			
			// The DB timestamps use GMT while the file name date above uses the JVM default zone,
			// so they can differ near midnight.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
			String insertDt			= sdf.format(new Date());
			sdf.applyPattern("yyyyMMdd");
			// The second new Date() may fall just past midnight after insertDt was taken, giving a
			// partition one day after the insert date.
			String partitionDt		= sdf.format(new Date());
							
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("INSERT_DT"			, insertDt);
			paramMap.put("PARTITION_DT"			, partitionDt);
			paramMap.put("SVR_ID"				, this.getServerId());
			paramMap.put("EXCEPTION"			, exception);
			paramMap.put("EXCHANGE_BODY"		, originalMsg);
			paramMap.put("HTTP_HEADER"			, new Gson().toJson(headerMap));
			paramMap.put("WORD_ID"				, msgCode);
			
			//DB LOG 기록
			this.getCamelComponentDAO().insertHttpErrorLog(paramMap);
			
		} catch(Exception ex) {
			LOG.error("[CamelHelper] >> txLog > Error! :: {}", CommonUtils.getPrintStackTrace(ex));
		} 
		
	}
	
	
}
