/*
 * Camel processor that samples this server's resource usage, stores it and passes it to the
 * monitor for notification checks. It reads a CPU load average from CamelHelper, and heap, disk
 * and thread figures from SystemInfoService. From these it derives percentages and writes one row
 * through ServerResourceDAO.insertSvrResource. It then calls
 * ServerResourceMonitor.svrRsrcNotiProcess with the CPU, memory and disk percentages and the
 * current GMT hour. A failure is logged and rethrown as EvviRioEaiServerException, skipping any
 * later step.
 */
package com.evvirio.eai.server.common.util;

import com.evvirio.eai.server.common.dao.service.util.ServerResourceDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.service.monitoring.ServerResourceMonitor;
import com.evvirio.eai.server.service.monitoring.SystemInfoService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.annotation.Resource;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("serverResourceHandler")
public class ServerResourceHandler implements Processor {

	private static final Logger LOG = LoggerFactory.getLogger(ServerResourceHandler.class);

	/**
	 * Divisor of 1,048,576 for the heap figures, so 536870912 becomes 512.0.
	 */
	private static final double MEGA_BYTE = 1024 * 1024;

	@Resource
	private SystemInfoService systemInfoService;

	@Resource
	private ServerResourceDAO serverResourceDAO;

	/**
	 * Server id from the SERVER_ID property, stored as SVR_ID.
	 */
	@Value("${SERVER_ID}")
	private String thisSvrId;

	@Resource
	private ServerResourceMonitor serverResourceMonitor;

	@Override
	public void process(Exchange exchange) throws Exception {

		try {

			double cpu_min_avg_per = CamelHelper.getInstance().getCpu_load_average_min_per();

			Map<String, Object> memInfo = systemInfoService.getMemoryInfo();

			// Heap used over heap max as a percentage, so 256 over 1024 gives 25.0. A missing key
			// throws.
			double mem_used_per = Double.valueOf(memInfo.get("mem_heap_used").toString())
					/ Double.valueOf(memInfo.get("mem_heap_max").toString()) * 100;

			List<Map<String, Object>> diskInfo = systemInfoService.getDiskInfo();

			double disk_total_space = 0;
			double disk_free_space = 0;

			for (Iterator<Map<String, Object>> iter = diskInfo.iterator(); iter.hasNext();) {
				Map<String, Object> item = iter.next();
				disk_total_space += Double.valueOf(item.get("disk_total_space").toString());
				disk_free_space += Double.valueOf(item.get("disk_free_space").toString());
			}

			// Totals are summed over every disk entry, so 500 total and 100 free give 80.0. With
			// no entries both sums are 0 and the result is NaN.
			double disk_used_per = (disk_total_space - disk_free_space) / disk_total_space * 100;

			// MapUtils.getDoubleValue yields 0.0 for a missing key. These MB values and
			// JAVA_HEAP_USED_PCT are computed apart from mem_used_per, though they describe the
			// same ratio.
			double mem_heap_max = MapUtils.getDoubleValue(memInfo, "mem_heap_max") / MEGA_BYTE;
			double mem_heap_used = MapUtils.getDoubleValue(memInfo, "mem_heap_used") / MEGA_BYTE;
			double mem_heap_used_per = (mem_heap_used / mem_heap_max) * 100;

			Map<String, Object> threadInfo = systemInfoService.getThreadInfo();

			// A missing thread count makes the unboxing to int throw.
			int threadCnt = MapUtils.getInteger(threadInfo, "thread_current_count");

			Map<String, Object> paramMap = new HashMap<>();
			// One GMT formatter is reused by switching patterns, so each format call uses the
			// pattern set just before it.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			TimeZone tz = TimeZone.getTimeZone("GMT");
			sdf.setTimeZone(tz);

			paramMap.put("SVR_ID", thisSvrId);
			paramMap.put("YYYYMMDD", sdf.format(new Date()));
			sdf.applyPattern("HH");
			paramMap.put("HH24", sdf.format(new Date()));
			sdf.applyPattern("mm");
			paramMap.put("MI", sdf.format(new Date()));
			paramMap.put("CPU_USED_PCT", cpu_min_avg_per);
			paramMap.put("MEM_USED_PCT", mem_used_per);
			paramMap.put("DISK_USED_PCT", disk_used_per);
			paramMap.put("FILE_SYST_NM", "/");
			sdf.applyPattern("yyyy-MM-dd HH:mm:ss.SSSSSS");
			paramMap.put("INSERT_DT", sdf.format(new Date()));
			paramMap.put("THREAD_CNT", threadCnt);
			paramMap.put("JAVA_HEAP_MAX", mem_heap_max);
			paramMap.put("JAVA_HEAP_USED", mem_heap_used);
			paramMap.put("JAVA_HEAP_USED_PCT", mem_heap_used_per);

			serverResourceDAO.insertSvrResource(paramMap);

			Map<String, Object> notiMap = new HashMap<>();

			notiMap.put("DISK_USED_PCT", disk_used_per);
			notiMap.put("CPU_USED_PCT", cpu_min_avg_per);
			notiMap.put("MEM_USED_PCT", mem_used_per);

			sdf.applyPattern("HH");
			notiMap.put("TIME", sdf.format(new Date()));

			serverResourceMonitor.svrRsrcNotiProcess(notiMap);
		} catch (Exception e) {
			LOG.error("[ServerResourceHandler] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw new EvviRioEaiServerException("ServerResourceHandler Process Exception19999");
		}

	}

}
