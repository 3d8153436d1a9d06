/*
 * Runs as a Camel Processor that health-checks integration adapters. process() reads the adapter
 * list from AdapterStatusCheckDAO and picks a probe by the prefix of ADAPTER_TYPE_CD: JDBC runs a
 * dictionary query, SAP obtains a JCo repository, HTTP/SOAP opens a TCP connection to the URL
 * taken from the bean script, and FTP connects then disconnects. Each probe writes status A or E
 * through updateAdapterStatus and returns a map with result and errorMsg. Each handler catches its
 * own failures, so a failed probe does not stop the loop. After all adapters, ifSystemConnCheck
 * TCP-connects to each linked system's host and port and records CONN_STAT_CD.
 */
package com.evvirio.eai.server.service.monitoring;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoRepository;
import com.evvirio.eai.server.common.dao.service.monitoring.AdapterStatusCheckDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.component.ftp.util.SFtpServer;
import com.evvirio.eai.server.service.developer.sap.SapServerInfo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * 어댑터 연결상태 체크를 위한 프로세서 클래스 설명
 */

@Component("adapterHealthChecker")
public class AdapterHealthChecker implements Processor {

	/**
	 * Logger
	 */
	private static final Logger LOG = LoggerFactory.getLogger(AdapterHealthChecker.class);

	/**
	 * HTTP Type Adapter 및 연계시스템 ConnectionTimeout Milliseconds
	 */
	private static final int ADAPTER_SOCKET_CONNECT_TIMEOUT_MILLISECOND = 5000;

	/**
	 * JDBC Type Adapter QueryTimeout Seconds
	 */
	private static final int JDBCTEMPLATE_QUERY_TIMEOUT_SECOND = 5;	

	/**
	 * AdapterStatusCheckDAO
	 */
	@Autowired
	private AdapterStatusCheckDAO adapterStatusCheckDAO;	

	/**
	 * 어댑터의 연결 상태를 체크(JDBC, SAP, HTTP, FTP)하고 상태를 DB에 업데이트 한 뒤, 연계시스템 접속상태를 체크한다.
	 */
	@Override
	public void process(Exchange exchange) throws Exception {
		
		// Any exception escaping here, such as toString on a null SYSTEM_NO, ADAPTER_NO, BEAN_ID
		// or ADAPTER_TYPE_CD, ends the whole run. It also skips ifSystemConnCheck and is rethrown
		// as EvviRioEaiServerException carrying only a fixed message.
		try {
			List<Map<String, Object>> adatperList = adapterStatusCheckDAO.selectAdapterList();
			for (Map<String, Object> adapterInfo : adatperList) {
				String system_no = adapterInfo.get("SYSTEM_NO").toString();
				String system_adapter_no = adapterInfo.get("ADAPTER_NO").toString();
				String beanId = adapterInfo.get("BEAN_ID").toString();
				String adapterType = adapterInfo.get("ADAPTER_TYPE_CD").toString();
				// Types are matched by prefix in this order. SW_CD is read only for JDBC and
				// BEAN_SCRIPT only for HTTP/SOAP, so other types may leave those columns null.
				if (adapterType.startsWith("JDBC")) {
					LOG.info("[AdapterHealthChecker] >> process(): AdapterType is JDBC");
					String swCD = adapterInfo.get("SW_CD").toString();
					jdbcTypeHandler(system_no, system_adapter_no, beanId, swCD);
				} else if (adapterType.startsWith("SAP")) {
					LOG.info("[AdapterHealthChecker] >> process(): AdapterType is SAP");
					sapTypeHandler(system_no, system_adapter_no, beanId);
				} else if (adapterType.startsWith("HTTP") || adapterType.startsWith("SOAP")) {
					LOG.info("[AdapterHealthChecker] >> process(): AdapterType is HTTP OR SOAP");
					String bean_script = adapterInfo.get("BEAN_SCRIPT").toString();
					httpTypeHandler(system_no, system_adapter_no, bean_script);
				} else if (adapterType.startsWith("FTP")) {
					LOG.info("[AdapterHealthChecker] >> process(): AdapterType is FTP");
					ftpTypeHandler(system_no, system_adapter_no, beanId);
				} else {
					LOG.info("[AdapterHealthChecker] >> process(): AdapterTypee is not exist");
				}
			}
			// Linked-system checks run only after the adapter loop finishes without an exception
			// escaping it.
			ifSystemConnCheck();
		} catch (Exception e) {
			e.printStackTrace();
			throw new EvviRioEaiServerException("AdapterHealthChecker Process Exception19999");
		}
	}

	/**
	 * JDBC Type 어댑터의 상태를 체크하고 결과를 DB에 업데이트 한다.
	 * 
	 * @param system_no a {@link java.lang.String} object
	 * @param adapter_no a {@link java.lang.String} object
	 * @param beanId a {@link java.lang.String} object
	 * @param swCD a {@link java.lang.String} object
	 * @return a {@link java.util.Map} object
	 * @throws java.lang.Exception if any.
	 */
	public Map<String, Object> jdbcTypeHandler(String system_no, String adapter_no, String beanId, String swCD)
			throws Exception {
		// 결과 객체(resMap)
		Map<String, Object> resMap = new LinkedHashMap<String, Object>();
		// The DataSource bean is looked up as beanId plus "_source"; e.g. bean ORDER_DB resolves
		// ORDER_DB_source. A missing bean lands in the outer catch, which returns E without
		// updating the status table.
		try {
			// DATASOURCE GET
			DataSource dataSource = CamelHelper.getInstance().getContext()
					.getBean(beanId + "_source", DataSource.class);

			// 타임아웃 적용 JdbcTemplate 객체 생성 및 셋팅
			JdbcTemplate template = new JdbcTemplate(dataSource);
			// A 5-second query timeout bounds how long one unresponsive database can hold up this
			// synchronous check inside the adapter loop.
			template.setQueryTimeout(JDBCTEMPLATE_QUERY_TIMEOUT_SECOND);
			
			// swCD로 sql 가져오기
			String sql = adapterStatusCheckDAO.selectSqlStr(swCD);
			// An empty statement is only logged; execution still goes ahead and its outcome
			// decides the status.
			if (sql.equals("")) {
				LOG.error("[AdapterHealthChecker] >> jdbcTypeHandler() - swCode에 맞는 sql문이 sql_dict에 존재하지 않습니다.");
			}
			LOG.info("###sql: " + sql + "###beanID: " + beanId + "###sw_cd: " + swCD);
			Map<String, Object> paraMap = new HashMap<String, Object>();
			paraMap.put("SYSTEM_NO", system_no);
			paraMap.put("ADAPTER_NO", adapter_no);
			// The status depends only on whether the statement runs without an exception; no
			// result is read.
			try {
				// EXECUTE SQL
				template.execute(sql);

				paraMap.put("ADAPTER_STAT_CD", "A");
				adapterStatusCheckDAO.updateAdapterStatus(paraMap);

				resMap.put("result", "A");
				resMap.put("errorMsg", "");

			} catch (Exception e) {
				LOG.debug("[JDBC Connection Fail] BeanId: " + beanId + " swCode: " + swCD);
				paraMap.put("ADAPTER_STAT_CD", "E");
				adapterStatusCheckDAO.updateAdapterStatus(paraMap);

				resMap.put("result", "E");
				resMap.put("errorMsg", e.getMessage());
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("[AdapterHealthChecker] >> jdbcTypeHandler() Exception - " + e.getMessage());
			resMap.put("result", "E");
			resMap.put("errorMsg", e.getMessage());
		}
		return resMap;
	}

	/**
	 * SAP Type 어댑터의 상태를 체크하고 결과를 DB에 업데이트 한다.
	 * 
	 * @param system_no a {@link java.lang.String} object
	 * @param adapter_no a {@link java.lang.String} object
	 * @param beanId a {@link java.lang.String} object
	 * @return a {@link java.util.Map} object
	 * @throws java.lang.Exception if any.
	 */
	public Map<String, Object> sapTypeHandler(String system_no, String adapter_no, String beanId) throws Exception {

		// 결과 객체(resMap)
		Map<String, Object> resMap = new LinkedHashMap<String, Object>();

		try {
			SapServerInfo sapServer = null;
			// Server Info Type
			Object sapServerObject = CamelHelper.getInstance().getContext().getBean(beanId);
			// The bean may be a ready SapServerInfo or a Properties listener config. For
			// Properties, a SapServerInfo is built from its keys with empty defaults, msport
			// defaults to 3600, and initServer() is called before the destination is used.
			if (sapServerObject instanceof SapServerInfo)
				sapServer = (SapServerInfo) sapServerObject;
			else if (sapServerObject instanceof Properties) {
				Properties sapListenerProp = (Properties) sapServerObject;
				sapServer = new SapServerInfo();

				sapServer.setAshost(sapListenerProp.getProperty("ashost", ""));
				sapServer.setClient(sapListenerProp.getProperty("client", ""));
				sapServer.setGroup(sapListenerProp.getProperty("group", ""));
				sapServer.setLanguage(sapListenerProp.getProperty("lang", ""));
				sapServer.setMshost(sapListenerProp.getProperty("mshost", ""));
				sapServer.setMsserv(sapListenerProp.getProperty("msport", "3600"));
				sapServer.setPassword(sapListenerProp.getProperty("passwd", ""));
				sapServer.setUser(sapListenerProp.getProperty("user", ""));
				sapServer.setSysnr(sapListenerProp.getProperty("sysnr", ""));
				sapServer.initServer();
			}

			Map<String, Object> paraMap = new HashMap<String, Object>();
			paraMap.put("SYSTEM_NO", system_no);
			paraMap.put("ADAPTER_NO", adapter_no);
			LOG.info("###sapServer: " + sapServer + "###beanID: " + beanId);

			try {
				// An exception while obtaining the destination or its repository is recorded as E;
				// a null repository also stores E in the status table.
				JCoDestination destination = sapServer.getDestination();
				JCoRepository repository = destination.getRepository();
				if (repository != null) {
					paraMap.put("ADAPTER_STAT_CD", "A");
				}else{
					paraMap.put("ADAPTER_STAT_CD", "E");
				}
				adapterStatusCheckDAO.updateAdapterStatus(paraMap);

				resMap.put("result", "A");
				resMap.put("errorMsg", "");

			} catch (Exception e) {
				LOG.debug("[Connect to SAP gateway failed] BeanId: " + beanId);
				paraMap.put("ADAPTER_STAT_CD", "E");
				adapterStatusCheckDAO.updateAdapterStatus(paraMap);
				resMap.put("result", "E");
				resMap.put("errorMsg", e.getMessage());
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("[AdapterHealthChecker] >> sapTypeHandler() Exception - " + e.getMessage());
			resMap.put("result", "E");
			resMap.put("errorMsg", e.getMessage());
		}
		return resMap;

	}

	/**
	 * HTTP Type 어댑터의 상태를 체크하고 결과를 DB에 업데이트 한다.
	 * 
	 * @param system_no a {@link java.lang.String} object
	 * @param adapter_no a {@link java.lang.String} object
	 * @param bean_script a {@link java.lang.String} object
	 * @return a {@link java.util.Map} object
	 * @throws java.lang.Exception if any.
	 */
	public Map<String, Object> httpTypeHandler(String system_no, String adapter_no, String bean_script) throws Exception {
		// 결과 객체(resMap)
		Map<String, Object> resMap = new LinkedHashMap<String, Object>();
		try {
			// Pattern Matching 및 URL 추출
			String restAdapterString = bean_script;
			// CRLF pairs are removed because "." does not match line terminators, and matches()
			// must span the whole script. A script broken by bare LF characters therefore will not
			// match.
			restAdapterString = restAdapterString.replace("\r\n", "");
			String regex = ".*(jetty://https?):\\/\\/([^:\\/\\s]+)(:([^\\/]*))?((\\/[^\\s/\\/]+)*)?(\\\").*";
			Pattern urlPattern = Pattern.compile(regex);
			Matcher mc = urlPattern.matcher(restAdapterString);
			String targetUrl = "";
			if (mc.matches()) {
				LOG.info("[AdapterHealthChecker] >> sapTypeHandler() Http Url Pattern Match!");
				String groupStr = mc.group();
				// jetty://http으로 나누기
				String preRemoveStr = groupStr.substring(groupStr.indexOf("jetty://http"));
				// "로 나누기
				String postRemoveStr = preRemoveStr.substring(0, preRemoveStr.indexOf("\""));
				// http로만 구성하기
				targetUrl = postRemoveStr.substring(postRemoveStr.indexOf("http"));
			}

			// If nothing matched, targetUrl stays empty and new URL throws. A URL without an
			// explicit port gives getPort() -1, which InetSocketAddress rejects. Both cases land
			// in the outer catch and return E without updating the adapter status.
			URL url = new URL(targetUrl);
			String host = url.getHost();
			int port = url.getPort();
			Socket socket = new Socket();
			SocketAddress addr = new InetSocketAddress(host, port);
			Map<String, Object> paraMap = new HashMap<String, Object>();
			paraMap.put("SYSTEM_NO", system_no);
			paraMap.put("ADAPTER_NO", adapter_no);
			try {
				socket.connect(addr, ADAPTER_SOCKET_CONNECT_TIMEOUT_MILLISECOND);

				paraMap.put("ADAPTER_STAT_CD", "A");
				adapterStatusCheckDAO.updateAdapterStatus(paraMap);

				resMap.put("result", "A");
				resMap.put("errorMsg", "");

			} catch (Exception e) {
				LOG.debug("[Connect to HTTP failed] : targetUrl: " + targetUrl);
				paraMap.put("ADAPTER_STAT_CD", "E");
				adapterStatusCheckDAO.updateAdapterStatus(paraMap);

				resMap.put("result", "E");
				resMap.put("errorMsg", e.getMessage());
				e.printStackTrace();
			}
			// Nothing is sent over the socket; closing it releases the connection a successful
			// connect opened.
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("[AdapterHealthChecker] >> httpTypeHandler() Exception - " + e.getMessage());
			resMap.put("result", "E");
			resMap.put("errorMsg", e.getMessage());

		}
		return resMap;
	}
	
	
	/**
	 * FTP Type 어댑터의 상태를 체크하고 결과를 DB에 업데이트 한다.
	 * 
	 * @param system_no a {@link java.lang.String} object
	 * @param adapter_no a {@link java.lang.String} object
	 * @param beanId a {@link java.lang.String} object
	 * @return a {@link java.util.Map} object
	 * @throws java.lang.Exception if any.
	 */
	public Map<String, Object> ftpTypeHandler(String system_no, String adapter_no, String beanId) throws Exception {
		
		// 결과 객체(resMap)
		Map<String, Object> resMap = new LinkedHashMap<String, Object>();

		try {
			
			// The bean is fetched by name and type SFtpServer, so a missing bean or one of another
			// type makes getBean throw. The outer catch then returns E without a status update.
			SFtpServer sFtpServer = CamelHelper.getInstance().getContext()
					.getBean(beanId, SFtpServer.class);

			Map<String, Object> paraMap = new HashMap<String, Object>();
			paraMap.put("SYSTEM_NO", system_no);
			paraMap.put("ADAPTER_NO", adapter_no);
			LOG.info("###sFtpServer: " + sFtpServer + "###beanID: " + beanId);

			try {
				//connect()가 정상적으로 수행되면 ADAPTER_STAT_CD를 A로 변경한다.
				sFtpServer.connect();
				paraMap.put("ADAPTER_STAT_CD", "A");
				adapterStatusCheckDAO.updateAdapterStatus(paraMap);

				resMap.put("result", "A");
				resMap.put("errorMsg", "");

			} catch (Exception e) {
				LOG.debug("[Connect to SFTP connect() failed] BeanId: " + beanId);
				paraMap.put("ADAPTER_STAT_CD", "E");
				adapterStatusCheckDAO.updateAdapterStatus(paraMap);
				resMap.put("result", "E");
				resMap.put("errorMsg", e.getMessage());
				e.printStackTrace();
			}
			// disconnect runs whether or not connect succeeded, and its errors are swallowed so
			// they cannot replace the status already recorded.
			try{
				sFtpServer.disconnect();				
			}catch(Exception e){
				//do nothing.
			}
				

		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("[AdapterHealthChecker] >> ftpTypeHandler() Exception - " + e.getMessage());
			resMap.put("result", "E");
			resMap.put("errorMsg", e.getMessage());
		}
		return resMap;


	}

	/**
	 * 연계시스템과의 접속상태를 체크하고 상태 코드를 업데이트한다.
	 */
	void ifSystemConnCheck() {
		// Errors are logged and not rethrown, so process() still completes normally when this
		// check aborts partway.
		try {
			List<Map<String, Object>> ifSystemList = adapterStatusCheckDAO.selectIfSystemList();
			for (Map<String, Object> ifSysMap : ifSystemList) {
				String system_no = ifSysMap.get("SYSTEM_NO").toString();
				String host = ifSysMap.get("SVC_IP_DOMAIN").toString();
				String portStr = ifSysMap.get("SVC_PORT_INFO").toString();
				
				// Keeps only the leading 1 to 5 digits, with (?s) letting the tail span newlines;
				// e.g. "8080,8443" becomes "8080". With no leading digit the string stays
				// unchanged and parseInt throws. That exception exits the loop through the outer
				// catch, leaving later systems unchecked.
				portStr = portStr.replaceFirst("(?s)^(\\d{1,5}).*$", "$1");
				int port = Integer.parseInt(portStr);
				
				LOG.info("[AdapterHealthChecker] >> ifSystemConnCheck() targetUrl : " + host + ":" + port);
				Map<String, Object> paraMap = new HashMap<String, Object>();
				paraMap.put("SYSTEM_NO", system_no);
				Socket socket = new Socket();
				SocketAddress addr = new InetSocketAddress(host, port);
				// Only the TCP connect is tested. CONN_STAT_CD is A on success and E on any
				// connect failure, including the 5-second timeout.
				try {
					socket.connect(addr, ADAPTER_SOCKET_CONNECT_TIMEOUT_MILLISECOND);

					paraMap.put("CONN_STAT_CD", "A");
					adapterStatusCheckDAO.updateIfSystemConnStatus(paraMap);

				} catch (Exception e) {
					LOG.debug("[Connect to ifSystemConnCheck failed] : targetUrl: " + host + ":" + port);
					paraMap.put("CONN_STAT_CD", "E");
					adapterStatusCheckDAO.updateIfSystemConnStatus(paraMap);
					e.printStackTrace();
				}
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("[AdapterHealthChecker] >> ifSystemConnCheck() Exception - " + e.getMessage());
		}

	}

}
