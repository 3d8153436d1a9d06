/*
 * Supplies server resource data for the topology view. serverResourceStatus reads the server row,
 * looks up a remote object over RMI at the server's private IP and rmiPort, and formats its CPU,
 * memory, disk and thread figures into an ordered map with a success or fail status.
 * serverResourceStatusPeriod reshapes DAO rows into three index-aligned lists, each led by its
 * series label.
 */
package com.evvirio.eai.web.monitoring.topology.service.impl;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.service.monitoring.SystemInfoService;
import com.evvirio.eai.web.monitoring.topology.dao.TopologyResourceStatusDAO;
import com.evvirio.eai.web.monitoring.topology.service.TopologyResourceService;
import com.evvirio.eai.web.monitoring.topology.vo.EaiServerInfoVO;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("topologyResourceService")
public class TopologyResourceServiceImpl implements TopologyResourceService{

	private static final Logger LOG = LoggerFactory.getLogger(TopologyResourceServiceImpl.class);
	
	/**
	 * Byte divisors stored as doubles so divisions keep their fractions; 1024*1024*1024 is
	 * 1073741824, which is still inside int range before widening.
	 */
	private static final double MEGA_BYTE = 1024*1024; 
	private static final double GIGA_BYTE = 1024*1024*1024; 
	private static final String  DECIMAL_FORMAT = "#,##0.##"; 
	
	/**
	 * RMI registry port on each monitored server, 38088 when the property is absent.
	 */
	@Value("${rmi.port: 38088}")
	private int rmiPort;
	
	@Autowired
	private TopologyResourceStatusDAO topologyResourceStatusDAO;

	@Override
	public Map<String, Object> serverResourceStatus(EaiServerInfoVO vo) throws Exception {

		Map<String, Object> resultMap = new LinkedHashMap<>();
		
		EaiServerInfoVO serverinfo = topologyResourceStatusDAO.selectEaiServerInfo(vo);
		// serverId, cpuCore and memSize come from the database row and are set before the try, so
		// they are present even when status is fail; 17179869184 bytes over GIGA_BYTE gives "16".
		resultMap.put("serverId", serverinfo.getSvrId());
		resultMap.put("cpuCore", serverinfo.getCpuCore());
		// 메모리 사이즈 byte-->GB 
		resultMap.put("memSize", numberToFormat((serverinfo.getMemorySz() / GIGA_BYTE)));
		
		String ipAddress = serverinfo.getPrivateIpAddr();
		// An exception from the registry, the lookup, the remote calls or reading the figures
		// jumps to the catch; keys already put stay and status becomes fail.
		try {
			// REMOTE REGISTRY 조회 
			Registry registry = LocateRegistry.getRegistry(ipAddress, rmiPort);
			// CPU, MEMORY, DISK, THREAD 현재정보 
			SystemInfoService resourceInfo = (SystemInfoService)registry.lookup("svr_resource");
			// CPU 리소스 상태 
			Map<String, Object> cpuInfo = resourceInfo.getCpuInfo();
			LOG.debug("== [{}] Server Resource : CPU => {}", ipAddress, cpuInfo);
			
			double cpu_min_avg_per  = MapUtils.getDoubleValue(cpuInfo, "cpu_load_avaerage_per");
			resultMap.put("cpu_min_avg_per", numberToFormat(cpu_min_avg_per)+ " %");
			
			// 메모리 리소스 상태 MB
			Map<String, Object> memInfo = resourceInfo.getMemoryInfo();
			LOG.debug("== [{}] Server Resource : MEMORY => {}", ipAddress, memInfo);
			double mem_heap_max = MapUtils.getDoubleValue(memInfo, "mem_heap_max");
			double mem_heap_used = MapUtils.getDoubleValue(memInfo, "mem_heap_used");
			// Example: 268435456 used of 1073741824 max gives 25.0, shown as "25 %", with the two
			// sizes shown in MB as "256" and "1,024".
			double mem_used_per = ( mem_heap_used / mem_heap_max ) * 100;
			resultMap.put("mem_heap_max", numberToFormat(mem_heap_max / MEGA_BYTE));
			resultMap.put("mem_heap_used", numberToFormat(mem_heap_used / MEGA_BYTE));
			resultMap.put("mem_heap_used_per", numberToFormat(mem_used_per)+ " %");
			
			double mem_total_physical = MapUtils.getDoubleValue(memInfo, "mem_total_physical");
			double mem_free_physical = MapUtils.getDoubleValue(memInfo, "mem_free_physical");
			// Physical use is (total - free) / total: 16 GB total with 4 GB free gives 75.0, shown
			// as "75 %".
			resultMap.put("mem_used_per", numberToFormat(((mem_total_physical - mem_free_physical ) / mem_total_physical) * 100) + " %");
			// DISK 사용률 
			List<Map<String, Object>> diskInfoList = resourceInfo.getDiskInfo();
			LOG.debug("== [{}] Server Resource : DISK => {}", ipAddress, diskInfoList);
			double disk_total = 0;
			double disk_free = 0;
			// Space is summed over all disks before one ratio is taken, so larger disks weigh
			// more; a missing key adds 0.
			for( Map<String, Object> diskInfo : diskInfoList) {
				disk_total += MapUtils.getDoubleValue(diskInfo, "disk_total_space", 0);
				disk_free += MapUtils.getDoubleValue(diskInfo, "disk_free_space", 0);
			}
			double disk_used_per = ((disk_total - disk_free) / disk_total) * 100;
			resultMap.put("disk_used_per", numberToFormat(disk_used_per)+ " %");
			// THREAD 정보 
			Map<String, Object> threadInfo = resourceInfo.getThreadInfo();
			LOG.debug("== [{}] Server Resource : THREAD => {}", ipAddress, threadInfo);
			// getInteger returns null for a missing key, and unboxing it to int throws, which
			// lands in the catch and marks the status fail.
			int threadCnt = MapUtils.getInteger(threadInfo, "thread_current_count");
			resultMap.put("threadCnt", threadCnt);
			
			resultMap.put("status", "success");
			
		} catch(Exception e) { 
			resultMap.put("status", "fail");
			LOG.warn("== RMI Look up fail.[server id:{}], [Ip address:{}] [Message:{}]", serverinfo.getSvrId(), ipAddress, e.getMessage());
		}
		
		LOG.debug("== TopologyResourceService > serverResourceStatus > resultMap : {}", resultMap);
		
		return resultMap;
	}
	
	/**
	 * Groups thousands and keeps at most two decimals: 1234.567 becomes "1,234.57" and 5.0 becomes
	 * "5".
	 */
	private String numberToFormat(double number) {
		DecimalFormat formatter = new DecimalFormat(DECIMAL_FORMAT);
		return formatter.format(number);
	}

	@Override
	public Map<String, Object> serverResourceStatusPeriod(Map<String, Object> map) throws Exception {
		
		List<Map<String, Object>>resultMapList = topologyResourceStatusDAO.serverResourceStatusPeriod(map);
		LOG.debug("== TopologyResourceService > serverResourceStatusPeriod > resultMap : {}", resultMapList);
		// Each list holds its label first, then one value per row in query order; two rows give
		// ["CPU", v1, v2], so index i lines up across all three lists.
		List<Object> cpu = Lists.newLinkedList();
		cpu.add("CPU");
		List<Object> mem = Lists.newLinkedList();
		mem.add("MEMORY");
		List<Object> date = Lists.newLinkedList();
		date.add("x");
		for(Map<String, Object> rowMap : resultMapList) {
			// getDouble gives null for a missing column, so a null entry keeps that row's position
			// rather than shifting later values.
			cpu.add(MapUtils.getDouble(rowMap, "CPU_USED"));
			mem.add(MapUtils.getDouble(rowMap, "MEM_USED"));
			date.add(MapUtils.getString(rowMap, "DATE_TIME"));
		}
		Map<String, Object> dataMap = new LinkedHashMap<>();
		dataMap.put("datetime", date);
		dataMap.put("cpu", cpu);
		dataMap.put("memory", mem);
		
		return dataMap;
	}

}
