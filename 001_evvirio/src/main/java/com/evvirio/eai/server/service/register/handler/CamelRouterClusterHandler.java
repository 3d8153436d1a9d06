/*
 * Runs one router request as a Callable task: call() switches on the request's command and hands
 * the request VO to register, delete, command or read. Each of these calls a static
 * CamelRouterManager method and builds a fresh CamelRouterRegisterVO that echoes the request's
 * command, XML, id and definition. Each stores the manager's per-route maps under "camel_context"
 * in the result map and sets a result message. Errors are logged with their stack trace and
 * rethrown, and delete and command rewrap them as EvviRioEaiServerException.
 */
package com.evvirio.eai.server.service.register.handler;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.register.CamelRouterManager;
import com.evvirio.eai.server.service.register.handler.vo.CamelRouterRegisterVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The task is Serializable along with its request VO. The protected no-argument constructor leaves
 * regVo null, and call() would then fail on regVo.getCommand().
 */
public class CamelRouterClusterHandler implements Callable<CamelRouterRegisterVO>, Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = LoggerFactory.getLogger(CamelRouterClusterHandler.class);
	
	private CamelRouterRegisterVO regVo;
	
	protected CamelRouterClusterHandler() {}

	public CamelRouterClusterHandler(CamelRouterRegisterVO vo) {
		this.regVo = vo;
	}

	@Override
	public CamelRouterRegisterVO call() throws Exception {
		
		try {
			
			CamelRouterRegisterVO vo = null;
			
			// REGIST and MODIFY share one path, as do START, STOP, RESTART and PAUSE. Any other
			// command falls to default, so vo stays null and call returns null.
			switch (regVo.getCommand()) {
				case REGIST:
				case MODIFY:	vo = this.register(regVo); break;
				case DELETE:	vo = this.delete(regVo); break;
				case START:
				case STOP:
				case RESTART:
				case PAUSE:		vo = this.command(regVo); break;
				case READ:		vo = this.read(regVo); break;
				default: break;
			}
			
			return vo;
	
		} catch(Exception e) {
			LOG.error(new StringBuilder("[CamelRouterClusterHandler] >> call :: Error > ")
					  	  .append(CommonUtils.getPrintStackTrace(e))
					  	  .toString());
			
			// The exception is rethrown as caught after logging, so the caller sees whatever type
			// the handler method threw.
			throw e;
		}
	}
	
	
	private CamelRouterRegisterVO register(CamelRouterRegisterVO regVo)  throws Exception {
		
		try {
			
			// The XML, id and definition go straight to the manager. The number of returned maps
			// becomes the count in the message, so three maps give a message starting with 3.
			List<Map<String, Object>> rstMapList = CamelRouterManager.CamelRouterRegister(regVo.getRouter_xml(), regVo.getRouter_id(), regVo.getRouter_definition());
			
			CamelRouterRegisterVO resultVo = new CamelRouterRegisterVO();
			resultVo.setCommand(regVo.getCommand());
			resultVo.setRouter_xml(regVo.getRouter_xml());
			resultVo.setRouter_id(regVo.getRouter_id());
			resultVo.setRouter_definition(regVo.getRouter_definition());
			resultVo.setResult(new StringBuilder().append(rstMapList.size())
												  .append("개의 Router가 등록되었습니다.")
												  .toString());
			resultVo.getResultMap().put("camel_context", rstMapList);
			
			
			return resultVo;
			
		} catch(Exception e) {
			LOG.error(new StringBuilder("[CamelRouterClusterHandler] >> register :: Error > ")
				   	  .append(CommonUtils.getPrintStackTrace(e))
				   	  .toString());
	
			//exception 전달해야함..
			throw e;
		}
	}
	
	private CamelRouterRegisterVO delete(CamelRouterRegisterVO regVo) throws Exception {
		
		try {
			
			CamelRouterRegisterVO resultVo = new CamelRouterRegisterVO();
			resultVo.setCommand(regVo.getCommand());
			resultVo.setRouter_xml(regVo.getRouter_xml());
			resultVo.setRouter_id(regVo.getRouter_id());
			resultVo.setRouter_definition(regVo.getRouter_definition());
			
			List<String> id_list = new ArrayList<String>();
			
			// An empty or null router_xml means a single-id request. Otherwise the ids come from
			// parsing the XML, and router_id is not used to choose routes.
			if(StringUtils.isEmpty(regVo.getRouter_xml())) {
				id_list.add(regVo.getRouter_id());
			} else {
				id_list = CommonUtils.findIdInXml(regVo.getRouter_xml(), false);
			}
			
			List<Map<String, Object>> routeList = Lists.newArrayList();
			// Each id is deleted in turn. The forEach lambda cannot throw the checked
			// EvviRioEaiServerException, so it is handed to CommonUtils.throwException. Nothing
			// here restores routes deleted before a failing id.
			id_list.stream().forEach(route_id -> {				
				try {
					Map<String, Object> rstMap = CamelRouterManager.CamelRouterDelete(route_id);
					routeList.add(rstMap);
				} catch (EvviRioEaiServerException e1) {
					CommonUtils.throwException(e1);
				}				
			});
			
			resultVo.getResultMap().put("camel_context", routeList);
			resultVo.setResult(new StringBuilder().append(routeList.size())
												  .append("개의 Router가 삭제되었습니다.")
												  .toString());
			
			return resultVo;
			
		} catch(Exception e) {
			LOG.error(new StringBuilder("[CamelRouterClusterHandler] >> delete :: Error > ")
				   	  .append(CommonUtils.getPrintStackTrace(e))
				   	  .toString());
			
			// Only the message text survives in the new exception. The stack trace is kept only in
			// the log line above, and the error code marks the failure as a delete.
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.CAMEL_ROUTER_DELETE_FAILED);
		}
	}
	
	private CamelRouterRegisterVO command(CamelRouterRegisterVO regVo) throws Exception {
		
		try {
			
			CamelRouterRegisterVO resultVo = new CamelRouterRegisterVO();
			resultVo.setCommand(regVo.getCommand());
			resultVo.setRouter_xml(regVo.getRouter_xml());
			resultVo.setRouter_id(regVo.getRouter_id());
			resultVo.setRouter_definition(regVo.getRouter_definition());
						
			List<String> id_list = new ArrayList<String>();
			
			// As in delete, with no XML only router_id is used. Otherwise every id found in the XML
			// is handled.
			if(StringUtils.isEmpty(regVo.getRouter_xml())) {
				id_list.add(regVo.getRouter_id());
			} else {
				id_list = CommonUtils.findIdInXml(regVo.getRouter_xml(), false);
			}
			
			List<Map<String, Object>> routeList = Lists.newArrayList();
			id_list.stream().forEach(route_id -> {				
				try {
					// The manager receives the command word in lower case, while the result
					// message below uses it in upper case. For example, a command on two ids
					// yields two maps and a message starting with 2.
					Map<String, Object> rstMap = CamelRouterManager.CamelRouterCommand(route_id, regVo.getCommand().getCommandString().toLowerCase());
					routeList.add(rstMap);
				} catch (EvviRioEaiServerException e1) {
					CommonUtils.throwException(e1);
				}				
			});
			
			resultVo.getResultMap().put("camel_context", routeList);
			resultVo.setResult(new StringBuilder().append(routeList.size())
												  .append("개의 Router에 ")
												  .append(regVo.getCommand().getCommandString().toUpperCase())
												  .append(" 명령이 실행되었습니다.")
												  .toString());
										
			return resultVo;
			
		} catch(Exception e) {
			LOG.error(new StringBuilder("[CamelRouterClusterHandler] >> command :: Error > ")
				   	  .append(CommonUtils.getPrintStackTrace(e))
				   	  .toString());
			
			// Every failure is reported as code 10113 with only the message
			// text.
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.CAMEL_ROUTER_COMMAND_FAILED);
		}
	}
	
	private CamelRouterRegisterVO read(CamelRouterRegisterVO regVo) throws Exception {
		
		try {
			
			CamelRouterRegisterVO resultVo = new CamelRouterRegisterVO();
			
			// Routes are looked up by router_xml only. router_id is copied into the result but
			// does not select routes.
			List<Map<String, Object>> resultList = CamelRouterManager.getRoutesInfo(regVo.getRouter_xml());
			
			resultVo.setCommand(regVo.getCommand());
			resultVo.setRouter_xml(regVo.getRouter_xml());
			resultVo.setRouter_id(regVo.getRouter_id());
			resultVo.setRouter_definition(regVo.getRouter_definition());
			
			resultVo.getResultMap().put("camel_context", resultList);
			
			// Unlike the other operations, the read message carries no count.
			resultVo.setResult("Router 정보를 조회하였습니다.");
			
			return resultVo;
			
		} catch (Exception e) {
			LOG.error(new StringBuilder("[CamelRouterClusterHandler] >> read :: Error > ")
					  	  .append(CommonUtils.getPrintStackTrace(e))
					  	  .toString());
			
			throw e;
		}
	}

}
