/*
 * Dynamic router for incoming interface calls: resolve picks the endpoint for an exchange from its
 * message's interface id and version. Sample requests are sent straight to a sample route. Other
 * callers are authenticated either as a sender registered with AUTH_TYPE_CD NONE or through
 * ClientAuthChecker, with partner restrictions applied. The interface must then be registered as
 * running with status E in CamelHelper's shared map. Each rejection writes a transaction log with
 * a message code, and any failure sends the exchange to the routing error route instead of
 * throwing.
 */
package com.evvirio.eai.server.service.processor;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.service.auth.ClientAuthChecker;
import com.evvirio.eai.server.service.auth.vo.AuthorizationInfoVO;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.camel.Exchange;
import org.apache.camel.Properties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CamelDynamicRouter {

	/** Log */
	private static final Logger LOG = LoggerFactory.getLogger(CamelDynamicRouter.class);

	@Autowired
	private ClientAuthChecker authChecker;

	/**
	 * Camel keeps calling a dynamic router until it returns null; the marker property lets the
	 * first call choose the endpoint and the next call end routing.
	 */
	public String resolve(Exchange exchange, @Properties Map<String, Object> properties) throws Exception {

		// 해당 프로세서 중복 호출을 막기 위해
		if (properties.get("DYNAMIC_ROUTER_INVOKED") != null) {
			return null;
		}
		exchange.setProperty("DYNAMIC_ROUTER_INVOKED", 1);

		try {
			exchange.setProperty("DYNAMIC_ROUTER_INVOKED", 1);

			LOG.debug("-------------------------- XConnector Dynamic Router -------------------------");

			// Its headers are copied for transaction logs and its authorization data is read by
			// getAuthInfo.
			HttpServletRequest servletRequest = exchange.getIn().getHeader(Exchange.HTTP_SERVLET_REQUEST,
					HttpServletRequest.class);

			LOG.debug(new StringBuilder()
					.append("[CamelDynamicRouter] >> resolve ::  header = ")
					.append(exchange.getIn().getHeaders())
					.toString());

			LOG.debug("------------------------------------------------------------------------------");

			if (exchange.getIn().getHeaders().get("sample") != null
					&& exchange.getIn().getHeaders().get("sample").toString().equalsIgnoreCase("true")) {
				// Sample requests skip the id, auth and status checks.
				return "direct:REQUEST_RESPONSE_SAMPLE_MSG";
			}

			// Collected once so each txLog call below can attach the HTTP headers.
			Map<String, Object> httpHeaderMap = new HashMap<String, Object>();
			Enumeration<String> httpHeaderNames = servletRequest.getHeaderNames();
			while (httpHeaderNames.hasMoreElements()) {
				String httpHeaderKey = httpHeaderNames.nextElement();
				httpHeaderMap.put(httpHeaderKey, servletRequest.getHeader(httpHeaderKey));
			}

			InterfaceRequestMessage message = exchange.getIn().getBody(InterfaceRequestMessage.class);

			String if_id = message.getIfId();
			String if_ver = message.getIfVer();


			// 인터페이스 아이디 정보가 없다면 예외를 발생하자.
			if (if_id.equals("")) {
				String originalMsg = exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class);
				CamelHelper.getInstance().txLog("", "message.text.001", originalMsg, httpHeaderMap);
				throw new EvviRioEaiServerException("전문 Header에 인터페이스 아이디가 없습니다. 확인 바랍니다.", EvviRioEaiServerException.DYNAMIC_ROUTE_RESOLVE_FAIL);
			}

			// 실제 xconnector를 부른 ID/PWD 가 유효한지, 보내는 시스템과 일치하는지 체크한다.
			AuthorizationInfoVO authVo = null;
			Map<String, Object> clientInfoMap = null;
			try {
				authVo = CommonUtils.getAuthInfo(servletRequest);

				// A NONE method takes the branch for systems registered without authentication;
				// any other method is verified by authChecker.
				if (authVo.getMethod() == AuthorizationInfoVO.AUTHMETHOD.NONE) {

					ConcurrentHashMap<String, Map<String, Object>> authMetaMap = CamelHelper.getInstance().basicAuthInfoMap;
					// The SystemID HTTP header names the sender; when it is absent or empty, the
					// message's sender field is used.
					String systemId = servletRequest.getHeader("SystemID");
					if (systemId == null || systemId.equals("")) {
						systemId = message.getIfSender();
					}
					// 인증 정보 없이 받는 것은 AUTH_TYPE_CD 가 NONE 으로 등록된 시스템뿐이다.
					Map<String, Object> sysAuthInfoMap = systemId == null ? null : authMetaMap.get(systemId);
					// An unknown system, or a known one whose AUTH_TYPE_CD is anything but NONE,
					// is rejected.
					if (sysAuthInfoMap == null || !"NONE".equalsIgnoreCase(String.valueOf(sysAuthInfoMap.get("AUTH_TYPE_CD")))) {
						throw new EvviRioEaiServerException("요청하신 Sender System의 인증 정보가 없습니다.", EvviRioEaiServerException.DYNAMIC_ROUTE_RESOLVE_FAIL);
					}

				} else {
					// The returned map is read below for SYSTEM_ID, CLIENT_KIND and CLIENT_ID.
					clientInfoMap = authChecker.checkAuthorization(authVo);

					// 거래를 보낸 System ID 와 XCONNECTOR를 부르는 시스템의 ID를 비교하자.
					if (clientInfoMap.get("SYSTEM_ID").toString()
							.equalsIgnoreCase(message.getIfSender())) {
						/* 일치함. */

						// PARTNER 의 경우 인터페이스 사용 허용권한이 있는지 보자.
						if (clientInfoMap.get("CLIENT_KIND").toString().equalsIgnoreCase("PARTNER")) {
							try {
								// Throws when this partner may not call the given id and version;
								// the error is logged here with code 007 and again with 006 by the
								// outer catch.
								ClientAuthChecker.checkPartnerForbiddenIf(clientInfoMap.get("CLIENT_ID").toString(), if_id,
										if_ver);
							} catch (EvviRioEaiServerException e) {
								String originalMsg = exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class);
								CamelHelper.getInstance().txLog("", "message.text.007", originalMsg, httpHeaderMap);
								throw e;
							}
						}
					} else {
						/* 들어온 ID/PWD 와 보내는 시스템, System ID 가 틀림!!! */
						String originalMsg = exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class);
						CamelHelper.getInstance().txLog("", "message.text.005", originalMsg, httpHeaderMap);
						throw new EvviRioEaiServerException("요청하신 Sender System의 ID/PWD 가 일치하지 않습니다.", EvviRioEaiServerException.DYNAMIC_ROUTE_RESOLVE_FAIL);
					}
				}
			} catch (EvviRioEaiServerException e) {
				// Each domain error from the auth block, including ones already logged with their
				// own code, gets one more entry with code 006 and the error text before it is
				// rethrown.
				String originalMsg = exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class);
				CamelHelper.getInstance().txLog(new StringBuilder().append(e.getMessage()).toString(), "message.text.006", originalMsg, httpHeaderMap);
				throw e;
			}

			// 외부에서 온 인터페이스가 라우팅 과정을 거쳐서 선택될 수 있는지를 판단...
			// 라우팅 될 수 없는 경우(D) 에러처리
			CamelHelper camelHelper = CamelHelper.getInstance();
			// Shared map keyed by id and version joined with an underscore, e.g. IF01 and 1 give
			// IF01_1.
			ConcurrentHashMap<String, Map<String, Object>> runningInterfaceInfoMap = camelHelper.runningInterfaceInfoMap;

			boolean __can_do_routing = false;
			Map<String, Object> tb_dev_run_if_table_map = runningInterfaceInfoMap.get(if_id+"_"+if_ver);
			if(tb_dev_run_if_table_map != null){
				// Routing is allowed only when the entry exists and IF_STAT_CD is E; a missing
				// entry, a null status (defaulted to D), D, or any other code leaves the flag
				// false.
				String status = CommonUtils.strNvl(tb_dev_run_if_table_map.get("IF_STAT_CD"), "D");
				if(status.equalsIgnoreCase("D")){
					__can_do_routing = false;
				}else if(status.equalsIgnoreCase("E")){
					__can_do_routing = true;
				}
			}

			if(__can_do_routing == false){
				String originalMsg = exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class);
				CamelHelper.getInstance().txLog("", "message.text.008", originalMsg, httpHeaderMap);
				throw new EvviRioEaiServerException("해당 인터페이스는 실행가능한 인터페이스가 아닙니다.", EvviRioEaiServerException.DYNAMIC_ROUTE_RESOLVE_FAIL);
			}

			// 개발모드정보를 가져와서 만일 TXT 일 경우 본문을 수정해 주자. >
			// 개발에 사용하는 인터페이스는 GUI/TXT 둘로 나뉘는데, TXT의 경우 Original Request Message를 목적지 Endpoint로
			// 그대로 쓰면 된다...
			String devModeCd = CommonUtils.strNvl(tb_dev_run_if_table_map.get("DEV_MODE_TYPE_CD"), "GUI");
			if (devModeCd.equalsIgnoreCase("TXT")) {
				LOG.debug(
						"[CamelDynamicRouter] >> resolve > This is TEXT MODE Interface!! -> Exchange Message is Original Message!");
				exchange.getIn().setBody(exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class));
				exchange.getOut().setBody(exchange.getProperty("ORIGINAL_REQUEST_MSG", String.class));
			}

			// Example: id IF01, version 1 routes to direct:IF01_1.
			return "direct:" + if_id + "_" + if_ver;

		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[CamelDynamicRouter] >> route :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());

			// Domain errors keep their message; others are wrapped with the routing failure code,
			// so the error route gets an EvviRioEaiServerException either way.
			if (e instanceof EvviRioEaiServerException) {
				exchange.setProperty(Exchange.EXCEPTION_CAUGHT, e);
			} else {
				exchange.setProperty(Exchange.EXCEPTION_CAUGHT, new EvviRioEaiServerException(
						"해당 인터페이스를 라우팅 할 수 없습니다. " + e.getMessage(), EvviRioEaiServerException.DYNAMIC_ROUTE_RESOLVE_FAIL));
			}

			// On the next router call the marker is set, so routing ends after this error route.
			return "direct:DYNAMIC_ROUTING_ERROR_HANDLER";
		}
	}
}
