/*
 * Sends a register command to every Hazelcast cluster member and collects one report map per
 * member. Each public method copies its arguments into a request value object and wraps it in a
 * cluster handler. It submits the handler through a named executor service from the shared
 * Hazelcast instance, then waits on each member's future in turn. Success and failure both produce
 * an entry, so the returned list holds one map per member that received the task, in the order the
 * result map yields them.
 */
package com.evvirio.eai.server.service.register;

import com.google.common.collect.Lists;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IExecutorService;
import com.hazelcast.core.Member;
import com.evvirio.eai.server.common.hazelcast.HazelCastManager;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.register.handler.CamelRouterClusterHandler;
import com.evvirio.eai.server.service.register.handler.SpringBeanClusterHandler;
import com.evvirio.eai.server.service.register.handler.vo.CamelRouterRegisterVO;
import com.evvirio.eai.server.service.register.handler.vo.SpringBeanRegisterVO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component
public class HazelCastExcutorForRegister {

	private static final Logger LOG = LoggerFactory.getLogger(HazelCastExcutorForRegister.class);
	
	
	/**
	 * Supplies the running Hazelcast instance; each deploy call asks it again rather than keeping
	 * the instance or executor in a field.
	 */
	@Autowired private HazelCastManager 		hazelCastManager;
	


	/**
	 * 클러스터링된 전체 서버에 아답터를 배포한다.
	 *
	 * @param command the command
	 * @param beanType the bean type
	 * @param beanXml the bean xml
	 * @param beanId the bean id
	 * @param description the description
	 * @return the list
	 */
	public List<Map<String, Object>> deployAdapterToClusterdAllMembers(SpringBeanRegisterVO.COMMAND command, String beanType, String beanXml, String beanId, String description) {
		HazelcastInstance		instance	= hazelCastManager.getInstance();
		IExecutorService 		executor 	= instance.getExecutorService("HzSprinbBeanCluserService");
		SpringBeanRegisterVO 	vo 			= new SpringBeanRegisterVO();
		
		// Hazelcast serializes the submitted task to ship it to each member, so everything set on
		// the value object here travels with the handler.
		vo.setBean_type(beanType);
		vo.setCommand(command);
		vo.setBean_xml(beanXml);
		vo.setBean_id(beanId);
		vo.setBean_definition(description);

		// One future per member, keyed by member; submitting does not wait, and all waiting
		// happens in the loop below.
		Map<Member, Future<SpringBeanRegisterVO>> resultMap	= executor.submitToAllMembers(new SpringBeanClusterHandler(vo));
		List<Map<String, Object>>			returnData		= Lists.newLinkedList();

		// Members are handled one after another and each get waits up to 30 seconds, so three
		// unresponsive members can hold the call for about 90 seconds.
		resultMap.keySet().stream().forEach(member -> {
			Future<SpringBeanRegisterVO> future 	= resultMap.get(member);			
			// Server id joins the member's "InstanceID" attribute and its address with an
			// underscore; an unset attribute gives "null_" followed by the address through string
			// concatenation.
			String								instance_id = member.getStringAttribute("InstanceID")+"_"+member.getAddress();
			String								message = null;
			String								status 	= null;
			SpringBeanRegisterVO resVo 	= null;
			
			try {
				// A timeout, an interruption, a remote exception, or a null result whose getResult
				// call then throws all land in the catch, so "Success" is set only after a result
				// was read.
				resVo 		= future.get(30, TimeUnit.SECONDS);
				message 	= instance_id +", Result : "+future.isDone()+", "+resVo.getResult();
				status 		= "Success";
			} catch (Exception e) {
				// The full stack trace goes into this member's message as well as into the warning
				// log.
				message 	= instance_id +", Result : error, "+CommonUtils.getPrintStackTrace(e);
				status 		= "Fail";
				LOG.warn("[HazelCastExcutorForRegister] >> deployAdapterToClusterdAllMembers :: Error > {}",CommonUtils.getPrintStackTrace(e));
			}
			
			// After a failure resVo is still null; a new empty object replaces it so the
			// result-map merge below runs the same way on both paths.
			if ( ObjectUtils.isEmpty(resVo)) {
				resVo = new SpringBeanRegisterVO();
			}
			
			// LinkedHashMap keeps command, server_id, status and message first in iteration order,
			// ahead of any merged entries.
			Map<String, Object> returnMap = new LinkedHashMap<String, Object>();
			returnMap.put("command", 		command.getCommand().toUpperCase());
			returnMap.put("server_id", 		instance_id);
			returnMap.put("status", 		status);
			returnMap.put("message", 		message);
			
			// Entries from the member's own result map are added last; a key with the same name,
			// such as "status", overwrites the value set above.
			if ( !resVo.getResultMap().isEmpty()) returnMap.putAll(resVo.getResultMap());

			returnData.add(returnMap);
		});
		
		// Empty when the cluster result map has no members; otherwise one map per member.
		return returnData;
	}
	


	/**
	 * 클러스터링된 전체 서버에 Camel 라우터를 배포한다.
	 *
	 * @param command the command
	 * @param routesXml the routes xml
	 * @param routerId the router id
	 * @param description the description
	 * @return the list
	 */
	public List<Map<String, Object>> deployInterfaceToClusterdAllMembers(CamelRouterRegisterVO.COMMAND command, String routesXml, String routerId, String description) {
		HazelcastInstance		instance	= hazelCastManager.getInstance();
		IExecutorService 		executor 	= instance.getExecutorService("HzCamelRouterCluserService");
		CamelRouterRegisterVO 	vo 			= new CamelRouterRegisterVO();

		vo.setCommand(command);
		vo.setRouter_xml(routesXml);
		vo.setRouter_id(routerId);
		vo.setRouter_definition(description);

		// Same per-member collection as the adapter deployment, but with a Camel router request
		// and its own executor name; the command text comes from getCommandString here.
		Map<Member, Future<CamelRouterRegisterVO>> resultMap	= executor.submitToAllMembers(new CamelRouterClusterHandler(vo));
		List<Map<String, Object>>			returnData		= Lists.newLinkedList();

		resultMap.keySet().stream().forEach(member -> {
			Future<CamelRouterRegisterVO> future 	= resultMap.get(member);			
			String								instance_id = member.getStringAttribute("InstanceID")+"_"+member.getAddress();
			String								message 	= null;
			String								status 		= null;
			CamelRouterRegisterVO 				resVo 		= null;
			
			try {
				// Same 30-second wait per member; any exception, including a null result, marks
				// this member "Fail".
				resVo 		= future.get(30, TimeUnit.SECONDS);
				message 	= instance_id +", Result : "+ future.isDone() +", "+ resVo.getResult();
				status 		= "Success";
			} catch (Exception e) {
				message 	= instance_id +", Result : error, "+CommonUtils.getPrintStackTrace(e);
				status 		= "Fail";
				LOG.warn("[HazelCastExcutorForRegister] >> deployInterfaceToClusterdAllMembers :: Error > {}",CommonUtils.getPrintStackTrace(e));
			}
			
			if ( ObjectUtils.isEmpty(resVo)) {
				resVo = new CamelRouterRegisterVO();
			}
			
			Map<String, Object> returnMap = new LinkedHashMap<String, Object>();
			returnMap.put("command", 		command.getCommandString().toUpperCase());
			returnMap.put("server_id", 		instance_id);
			returnMap.put("status", 		status);
			returnMap.put("message", 		message);
			
			if ( !resVo.getResultMap().isEmpty()) returnMap.putAll(resVo.getResultMap());

			returnData.add(returnMap);
		});
		
		return returnData;
	}
	


	/**
	 * 클러스터링된 전체 서버에 Spring Bean을 배포한다.
	 *
	 * @param command the command
	 * @param beanXml the bean xml
	 * @param beanId the bean id
	 * @param description the description
	 * @return the list
	 */
	public List<Map<String, Object>> deployBeanToClusterdAllMembers(SpringBeanRegisterVO.COMMAND command, String beanXml, String beanId, String description) {
		HazelcastInstance		instance	= hazelCastManager.getInstance();
		IExecutorService 		executor 	= instance.getExecutorService("HzCamelRouterCluserService");
		SpringBeanRegisterVO	vo 			= new SpringBeanRegisterVO();
		
		// Unlike the adapter method, no bean type is set, so the request carries whatever default
		// the value object has.
		vo.setCommand(command);
		vo.setBean_xml(beanXml);
		vo.setBean_id(beanId);
		vo.setBean_definition(description);

		Map<Member, Future<SpringBeanRegisterVO>> resultMap	= executor.submitToAllMembers(new SpringBeanClusterHandler(vo));
		List<Map<String, Object>>			returnData		= Lists.newLinkedList();

		resultMap.keySet().stream().forEach(member -> {
			Future<SpringBeanRegisterVO> future 	= resultMap.get(member);			
			String								instance_id = member.getStringAttribute("InstanceID")+"_"+member.getAddress();
			String								message 	= null;
			String								status 		= null;
			SpringBeanRegisterVO				resVo 		= null;
			
			try {
				// Same per-member wait and failure handling as the two methods above.
				resVo 		= future.get(30, TimeUnit.SECONDS);
				message 	= instance_id +", Result : "+ future.isDone() +", "+ resVo.getResult();
				status 		= "Success";
			} catch (Exception e) {
				message 	= instance_id +", Result : error, "+CommonUtils.getPrintStackTrace(e);
				status 		= "Fail";
				LOG.warn("[HazelCastExcutorForRegister] >> deployInterfaceToClusterdAllMembers :: Error > {}",CommonUtils.getPrintStackTrace(e));
			}
			
			if ( ObjectUtils.isEmpty(resVo)) {
				resVo = new SpringBeanRegisterVO();
			}
			
			Map<String, Object> returnMap = new LinkedHashMap<String, Object>();
			returnMap.put("command", 		command.getCommand().toUpperCase());
			returnMap.put("server_id", 		instance_id);
			returnMap.put("status", 		status);
			returnMap.put("message", 		message);
			
			// Member-supplied entries can overwrite the four fixed keys, as in the other methods.
			if ( !resVo.getResultMap().isEmpty()) returnMap.putAll(resVo.getResultMap());

			returnData.add(returnMap);
		});
		
		return returnData;
	}	
	
}
