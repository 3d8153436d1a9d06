/*
 * Fans one file command out to every member of the Hazelcast cluster and collects one status map
 * per member. deployFileToClusterdAllMembers submits a FileClusterHandler wrapping the request to
 * the named executor. It then waits on each member's future in turn and merges that member's own
 * result entries into its map.
 */
package com.evvirio.eai.server.service.file;

import com.google.common.collect.Lists;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IExecutorService;
import com.hazelcast.core.Member;
import com.evvirio.eai.server.common.hazelcast.HazelCastManager;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.file.handler.FileClusterHandler;
import com.evvirio.eai.server.service.file.handler.vo.FileHandlerVO;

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
public class HazelCastExcutorForFile {
	private static final Logger LOG = LoggerFactory.getLogger(HazelCastExcutorForFile.class); 
	
	@Autowired private HazelCastManager hazelCastManager;
	
	public List<Map<String, Object>> deployFileToClusterdAllMembers(FileHandlerVO filevo){
		HazelcastInstance instance = hazelCastManager.getInstance();
		// The handler, with the request it carries, is serialised and sent to each member reached
		// through this executor.
		IExecutorService executor = instance.getExecutorService("HzFileCluserService");
		
		Map<
			Member, 
			Future<FileHandlerVO>
		> resultMap = executor.submitToAllMembers(new FileClusterHandler(filevo));
		
		List<Map<String, Object>> returnData = Lists.newLinkedList();
		
		resultMap.keySet().stream().forEach(member->{
			Future<FileHandlerVO> future = resultMap.get(member);
			// Server id is the member's InstanceID attribute, or the text null when that attribute
			// is absent, joined by an underscore to its address.
			String instance_id = new StringBuilder(String.valueOf(member.getStringAttribute("InstanceID"))).append("_").append(member.getAddress()).toString();
			
			String message = null;
			String status = null;
			
			FileHandlerVO resVo = null;

			try {
				// Futures are awaited one after another, each for up to 30 seconds, so with three
				// unresponsive members the call can block about 90 seconds.
				resVo = future.get(30, TimeUnit.SECONDS);
				message = new StringBuilder(String.valueOf(instance_id)).append(", Result : ").append(future.isDone()).append(", ").append(resVo.getResult()).toString();
				status = "success";
			} catch (Exception e) {
				message = new StringBuilder(String.valueOf(instance_id)).append(", Result : error, ").append(e.getMessage()).toString();
				status = "fail";
				LOG.warn("{} >> [HazelCastExcutorForFile] >> deployFileToClusterdAllMembers :: Error > {}", instance_id, CommonUtils.getPrintStackTrace(e));
			}
			
			// An empty value object stands in after a failure so the result-map merge below has
			// something to read.
			if (ObjectUtils.isEmpty(resVo)) resVo = new FileHandlerVO();
			
			Map<String, Object> returnMap = new LinkedHashMap<>();
			returnMap.put("command", filevo.getCommand().getCommand().toUpperCase());
			returnMap.put("attachtype", filevo.getAttachtype().getAttachType().toUpperCase());
			
			returnMap.put("server_id", instance_id);
			returnMap.put("status", status);
			returnMap.put("message", message);
			
			if (!resVo.getResultMap().isEmpty()) returnMap.putAll(resVo.getResultMap());
			
			returnData.add(returnMap);
		});
		
		return returnData;
	}
}
