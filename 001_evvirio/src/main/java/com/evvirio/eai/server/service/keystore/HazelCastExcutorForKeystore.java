/*
 * Broadcasts a keystore command to every Hazelcast cluster member and gathers one result row per
 * member. The caller's KeyStoreHandlerVO receives the configured keystore password and is wrapped
 * in a KeyStoreClusterHandler task. That task is submitted through a named executor service. Each
 * member's future is then awaited and turned into a map holding a server id, a status, a message
 * and any certificate data the member sent back.
 */
package com.evvirio.eai.server.service.keystore;

import com.google.common.collect.Lists;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IExecutorService;
import com.hazelcast.core.Member;
import com.evvirio.eai.server.common.hazelcast.HazelCastManager;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.keystore.handler.KeyStoreClusterHandler;
import com.evvirio.eai.server.service.keystore.handler.vo.KeyStoreHandlerVO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component
public class HazelCastExcutorForKeystore {

	private static final Logger LOG = LoggerFactory.getLogger(HazelCastExcutorForKeystore.class);

	@Autowired
    private HazelCastManager hazelCastManager;
	
	@Value("${keystore.resource}")
	private String keyStoreName;
	
	@Value("${keystore.password}")
	private String keyStorePw;
	
    /**
     * 
     * Clustered Member에 Keystore 업데이트 실행
     * 
     * @param vo
     */
    public List<Map<String, Object>> deployCertificateToClusterdAllMembers(KeyStoreHandlerVO vo) {
    	
    	HazelcastInstance instance = hazelCastManager.getInstance();
    	IExecutorService executor = instance.getExecutorService("HzKeystoreCluserService");
    	// The password is set on the caller's object before submission, so it travels with the
    	// task to each member, and the VO passed in stays changed after this call returns.
    	vo.setPassword(keyStorePw);
    	Map<Member, Future<KeyStoreHandlerVO>> resultMap = executor.submitToAllMembers(new KeyStoreClusterHandler(vo));
    	
    	List<Map<String, Object>> returnData = Lists.newLinkedList();
    	
    	resultMap.keySet().stream().forEach(member ->{
    		
    		Future<KeyStoreHandlerVO> future = resultMap.get(member);
    		// The server id is the member's InstanceID attribute, an underscore, then its address;
    		// a member without that attribute gives an id starting with "null_" because
    		// String.valueOf turns null into that text.
    		String instance_id = new StringBuilder(String.valueOf(member.getStringAttribute("InstanceID"))).append("_")
    													.append(member.getAddress()).toString();
    		String message =  null;
    		String status = null;
    		KeyStoreHandlerVO resVo = null;
    		
    		try {
    			// Futures are awaited one after another, each for up to 30 seconds, so three
    			// unresponsive members can hold this method for about 90 seconds before it
    			// returns.
    			resVo = future.get(30, TimeUnit.SECONDS);
				message = new StringBuilder(String.valueOf(instance_id)).append(", Result : ")
															.append(future.isDone()).append(", ")
															.append(resVo.getResult()).toString();
				 status = "success";
			} catch (Exception e) {
				message = new StringBuilder(String.valueOf(instance_id))
										.append(", Result : error, ").append(CommonUtils.getPrintStackTrace(e))
										.toString();
				status = "fail";
				LOG.warn("[HazelCastExcutorForKeystore] >> deployCertificateToClusterdAllMembers :: Error > {}", CommonUtils.getPrintStackTrace(e));
			}
    		
    		// After a failure resVo is still null; an empty VO takes its place so the result-map
    		// check below has an object to call on.
    		if(ObjectUtils.isEmpty(resVo)) {
    			resVo = new KeyStoreHandlerVO();
    		}
    		
    		Map<String, Object> returnMap = new LinkedHashMap<String, Object>();
    		returnMap.put("server_id", instance_id);					// InstanceID + "_" + member address
    		returnMap.put("status", status);							// 응답상태 (success, fail)
    		returnMap.put("message", message);							// 응답메세지
    		
    		// Certificate data from the member is merged after the three fixed keys, so a member
    		// key named server_id, status or message would replace that value.
    		if(!resVo.getResultMap().isEmpty()) {
    			returnMap.putAll(resVo.getResultMap());		 			// 키스토어 인증서 정보
    		}
    		
    		returnData.add(returnMap);
    		
    	});
    	
    	return returnData;
    }
    
}
