/*
 * Builds a CPU, memory and disk status snapshot for each EAI server listed by
 * HandShakingProcessorDAO. The snapshot is pushed to subscribers of the "ServerResourceStatus"
 * stream through ApplicationEventHandler. The local server, whose id matches serverID, is read
 * from the systemInfoService bean. Other servers are reached by looking up "svr_resource" in an
 * RMI registry at their private IP and rmiPort. A server whose service cannot be obtained is
 * reported with "N/A" readings and fatal statuses. Nothing is queried while no emitter is
 * subscribed.
 */
package com.evvirio.eai.server.service.processor.system;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.common.dao.service.processor.HandShakingProcessorDAO;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.service.monitoring.SystemInfoService;
import com.evvirio.eai.server.service.webpush.ApplicationEventHandler;
import com.evvirio.eai.server.service.webpush.SvrRsrcStatusPushMessageVO;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ServerResourceStatusProcessor implements Processor{
	private static final Logger LOG = LoggerFactory.getLogger(ServerResourceStatusProcessor.class);
	/**
	 * These are the keys and status values used in each per-server map sent to clients.
	 */
	public static final String SERVER_ID = "server_id";
	public static final String CPU_STATUS = "cpu_status";
	public static final String MEMORY_STATUS = "memory_status";
	public static final String DISK_STATUS = "disk_status";
	public static final String STATUS_STABLE = "stable";
	public static final String STATUS_WARN = "warn";
	public static final String STATUS_FATAL = "fatal";

	/**
	 * The thresholds are in percent. A reading below its limit is stable, and a reading at or
	 * above it is warn. Fatal is used only when no service is available.
	 */
	private double cpu_limit_percent = 50;
	private double memory_limit_percent = 12;
	private double disk_limit_percent = 50;
	
	/**
	 * The same registry port is assumed for every remote server.
	 */
	@Value("${rmi.port: 38088}")
	private int rmiPort;
	
	/**
	 * This id is compared case-insensitively with SVR_ID to tell the local server apart from
	 * remote ones.
	 */
	@Value("${SERVER_ID: SVR0000001}")
	private String serverID;
	
	@Autowired
	private HandShakingProcessorDAO handShakingProcessorDAO;
	
	@Autowired
	ApplicationEventHandler applicationEventHandler;
	
	@Override
	public void process(Exchange exchange) throws Exception {
		// Returning early skips the DAO query and all RMI calls when nobody is listening.
		int count = applicationEventHandler.getSseEmitterSize("ServerResourceStatus");
		if(count < 1) {		
			return;
		}
		List<Map<String, Object>> serverList = handShakingProcessorDAO.selectEaiServerInfoList();
		
		List<Map<String, Object>> svrRsrcMapList = Lists.newArrayList();
		for(Map<String, Object> eaiServerMap : serverList) {
			String svr_id = MapUtils.getString(eaiServerMap, "SVR_ID");
			String ip_addr = MapUtils.getString(eaiServerMap, "PRIVATE_IP_ADDR");
			LOG.debug("== This server id : {}, Target server id : {}, Target server ip : {}", serverID, svr_id, ip_addr);
			
			if(!svr_id.equalsIgnoreCase(serverID)) {
				// other servers are queried over RMI; an unreachable one is reported as fatal
				try {
					Registry registry = LocateRegistry.getRegistry(ip_addr, rmiPort);
					// A NotBoundException from lookup is handled like a RemoteException, so the
					// server is reported as fatal and the others are still pushed.
					SystemInfoService sysInfoSvc = (SystemInfoService)registry.lookup("svr_resource");				
					svrRsrcMapList.add(getSvrRsrcStatus(svr_id, sysInfoSvc));
				} catch (RemoteException | NotBoundException e) {
					svrRsrcMapList.add(getSvrRsrcStatus(svr_id, null));
					LOG.warn("== RMI Look up fail.[server id:{}], [Ip address:{}] [Message:{}]", svr_id, ip_addr, e.getMessage());
				}
			} else {
				// The local server is read from the context bean rather than through RMI.
				SystemInfoService sysInfoSvc = (SystemInfoService)CamelHelper.getInstance().getContext().getBean("systemInfoService", SystemInfoService.class);	
				svrRsrcMapList.add(getSvrRsrcStatus(svr_id, sysInfoSvc));
			}
		}
		// A single push message carries every server's map, in the order the DAO returned them.
		applicationEventHandler.sendMsg(new SvrRsrcStatusPushMessageVO(svrRsrcMapList));			
		
	}
	
	/**
	 * A LinkedHashMap keeps server_id first, then the CPU, memory and disk fields in order. For a
	 * remote server, a RemoteException thrown here is caught in process, which then adds a fatal
	 * entry. For the local server, it propagates out of process.
	 */
	private Map<String, Object> getSvrRsrcStatus(String server_id, SystemInfoService sysInfoSvc) throws RemoteException {
		
		Map<String, Object> svrRsrcMap = new LinkedHashMap<>();
		svrRsrcMap.put(SERVER_ID, server_id);
		
		if(sysInfoSvc != null) {
			Map<String, Object> cpuInfo = sysInfoSvc.getCpuInfo();
			double cpu_min_avg_per = MapUtils.getDoubleValue(cpuInfo, "cpu_load_avaerage_per");
			svrRsrcMap.put("cpu_min_avg_per", cpu_min_avg_per);
			svrRsrcMap.put("cpu_limit", cpu_limit_percent);
			svrRsrcMap.put(CPU_STATUS, (cpu_min_avg_per < cpu_limit_percent ? STATUS_STABLE : STATUS_WARN));
			Map<String, Object> memInfo = sysInfoSvc.getMemoryInfo();
			// Memory is heap used over heap max. For example, 600 of 1000 gives 60, which is not
			// below 12, so the status is warn.
			double mem_used_per = (MapUtils.getDoubleValue(memInfo, "mem_heap_used")
					/ MapUtils.getDoubleValue(memInfo, "mem_heap_max")) * 100;
			svrRsrcMap.put("mem_used_per", mem_used_per);
			svrRsrcMap.put("memory_limit", memory_limit_percent);
			svrRsrcMap.put(MEMORY_STATUS, (mem_used_per < memory_limit_percent ? STATUS_STABLE : STATUS_WARN));
			List<Map<String, Object>> diskInfoList = sysInfoSvc.getDiskInfo();
			double disk_total = 0, disk_free = 0;
			// All disks are pooled, and missing values count as 0. For example, totals of 500 and
			// 500 with free space of 300 and 200 give (1000-500)/1000*100 = 50, which is warn
			// because it is not below 50.
			for(Map<String, Object> diskInfo : diskInfoList) {
				disk_total += MapUtils.getDoubleValue(diskInfo, "disk_total_space", 0);
				disk_free += MapUtils.getDoubleValue(diskInfo, "disk_free_space", 0);
	        }
			double disk_used_per = ((disk_total - disk_free) / disk_total) * 100; 
			svrRsrcMap.put("disk_used_per", disk_used_per);
			svrRsrcMap.put("disk_limit", disk_limit_percent);
			svrRsrcMap.put(DISK_STATUS, (disk_used_per < disk_limit_percent ? STATUS_STABLE : STATUS_WARN));
		} else {
			// The limits are still reported, so the display can show the thresholds next to the
			// "N/A" readings.
			svrRsrcMap.put("cpu_min_avg_per", "N/A");
			svrRsrcMap.put("cpu_limit", cpu_limit_percent);
			svrRsrcMap.put(CPU_STATUS, STATUS_FATAL);
			svrRsrcMap.put("mem_used_per", "N/A");
			svrRsrcMap.put("memory_limit", memory_limit_percent);
			svrRsrcMap.put(MEMORY_STATUS, STATUS_FATAL);
			svrRsrcMap.put("disk_used_per", "N/A");
			svrRsrcMap.put("disk_limit", disk_limit_percent);
			svrRsrcMap.put(DISK_STATUS, STATUS_FATAL);
		}	
		
		LOG.debug("== Server Resource Status : {}", svrRsrcMap);
		return svrRsrcMap;
	}

}
