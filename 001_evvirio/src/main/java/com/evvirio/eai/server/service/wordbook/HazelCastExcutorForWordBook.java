/*
 * Runs a wordbook command on every member of the Hazelcast cluster and gathers one result row per
 * member. deployWordBookToClusterdAllMembers wraps the command and language code in a
 * WordbookServiceVO. It submits a WordBookClusterHandler carrying that VO to the executor service
 * named "HzWordBookCluserService" on all members. It then waits on each member's future and turns
 * each outcome into an ordered map.
 */
package com.evvirio.eai.server.service.wordbook;

import com.google.common.collect.Lists;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IExecutorService;
import com.hazelcast.core.Member;
import com.evvirio.eai.server.common.hazelcast.HazelCastManager;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.wordbook.handler.WordBookClusterHandler;
import com.evvirio.eai.server.service.wordbook.handler.vo.WordbookServiceVO;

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
public class HazelCastExcutorForWordBook {

	private static final Logger LOG = LoggerFactory.getLogger(HazelCastExcutorForWordBook.class);

	@Autowired
	private HazelCastManager hazelCastManager;

	/**
	 * HazelCast IExecutorService - 전체 Member 에 다국어 작업 실행 << HzWordBookCluserService >>
	 * @param command 
	 * 						실행 명령
	 * @param langCd
	 * 						다국어 코드
	 * @return List<Map<String , Object>>
	 * 							server_id, status, message 및 Member 처리 결과가 저장된 MAP				
	 */	
	public List<Map<String, Object>> deployWordBookToClusterdAllMembers(final WordbookServiceVO.COMMAND command, final String langCd) {

		final HazelcastInstance instance = this.hazelCastManager.getInstance();
		final IExecutorService executor = instance.getExecutorService("HzWordBookCluserService");

		WordbookServiceVO vo = new  WordbookServiceVO();
		vo.setLangCd(langCd);
		vo.setCommand(command);
		// submitToAllMembers returns one Future per cluster member, keyed by Member; nothing waits
		// on them until the loop below.
		Map<Member, Future<WordbookServiceVO>> resultMap = executor.submitToAllMembers(new WordBookClusterHandler(vo));
		List<Map<String, Object>> returnData = Lists.newLinkedList();


		/* Output results */
		resultMap.keySet().stream().forEach((Member member) -> {
			Map<String, Object> returnMap = null;
			Future<WordbookServiceVO> future = resultMap.get(member);

			// The row id is the member's InstanceID attribute, or the text "null" when that
			// attribute is unset, joined by an underscore to the member address.
			String instance_id = new StringBuilder(String.valueOf(member.getStringAttribute("InstanceID"))).append("_").append(member.getAddress()).toString();
			String message = null; 
			String status = null;
			WordbookServiceVO resVo = null;

			try {
				// Waits at most 30 seconds per member, one member after another, so n members can
				// take up to n × 30 s. A timeout, an interruption or a remote failure lands in the
				// catch and marks the row "fail", with the stack trace as the message.
				resVo = future.get(30, TimeUnit.SECONDS);
				message = new StringBuilder(String.valueOf(instance_id)).append(", Result : ").append(future.isDone()).append(", ").append(resVo.getResult()).toString();
				status = "success";
			} catch ( Exception e) { 
				message = new StringBuilder(String.valueOf(instance_id)).append(", Result : error, ").append(CommonUtils.getPrintStackTrace(e)).toString();
				status = "fail";
				LOG.warn("[AdapterHandler] >> deployToClusterdMember :: Error > {}", CommonUtils.getPrintStackTrace(e));
			}

			// After a failure resVo is still null, so an empty VO takes its place before its
			// result map is read.
			if(ObjectUtils.isEmpty(resVo)) {
				resVo = new  WordbookServiceVO(); 
			}

			returnMap = new LinkedHashMap<String, Object>(); 
			returnMap.put("server_id", instance_id);
			returnMap.put("status", status);
			returnMap.put("message", message);
			
			if(!resVo.getResultMap().isEmpty()) {
				// Member-specific result entries are added after server_id, status and message,
				// and they overwrite any of those three keys they share.
				returnMap.putAll( resVo.getResultMap());
			}

			returnData.add(returnMap);
		});
		return returnData;
	}
}
