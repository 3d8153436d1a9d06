/*
 * Camel processor that, on each run, stores this server's resource usage averages and a per-volume
 * disk usage snapshot through ServerResourceDAO. Each step builds a map of SVR_ID and GMT date
 * fields, reads or collects data, and inserts only when there is something to insert. The three
 * steps run in order inside one try, so a failure in an earlier step skips the later ones. Any
 * exception is logged and rethrown as EvviRioEaiServerException.
 */
package com.evvirio.eai.server.common.util;

import com.evvirio.eai.server.common.dao.service.util.ServerResourceDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.service.monitoring.SystemInfoService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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

/**
 * 서버자원 시간/일 집계 (매시간): ServerResourceHandler 가 분 단위로 쌓은 자원 사용률로 직전 1시간의
 * 평균과 전일의 평균을 저장하고, 디스크(볼륨)별 사용량을 기록한다. 시각은 분 단위 자료와 같은 GMT 이다.
 */
@Component("serverResourceHourHandler")
public class ServerResourceHourHandler implements Processor {

	private static final Logger LOG = LoggerFactory.getLogger(ServerResourceHourHandler.class);

	private static final long HOUR_MILLIS = 60L * 60L * 1000L;

	@Resource
	private ServerResourceDAO serverResourceDAO;

	@Resource
	private SystemInfoService systemInfoService;

	@Value("${SERVER_ID}")
	private String thisSvrId;

	@Override
	public void process(Exchange exchange) throws Exception {
		try {
			// The current time is read once, so all three steps work from the same instant.
			long now = System.currentTimeMillis();
			SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat hour = new SimpleDateFormat("HH");
			// Both formatters use GMT, matching the minute data. A run at 00:30 GMT looks back to
			// 23:30, so the hourly query uses the previous day's date and HH24 "23".
			day.setTimeZone(TimeZone.getTimeZone("GMT"));
			hour.setTimeZone(TimeZone.getTimeZone("GMT"));

			// 1. 직전 1시간 평균
			Date lastHour = new Date(now - HOUR_MILLIS);
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("SVR_ID", thisSvrId);
			paramMap.put("YYYYMMDD", day.format(lastHour));
			paramMap.put("HH24", hour.format(lastHour));
			Map<String, Object> hourAvg = serverResourceDAO.getSvrResource_per_hour(paramMap);
			if (MapUtils.isNotEmpty(hourAvg)) {
				// The key fields are copied into the query result so the insert receives them.
				// Result entries with the same names are overwritten by the parameters.
				hourAvg.putAll(paramMap);
				serverResourceDAO.insertSvrResource_hour_avg(hourAvg);
			}

			// 2. 전일 평균 (시간 평균으로 계산)
			Date yesterday = new Date(now - 24 * HOUR_MILLIS);
			paramMap = new HashMap<>();
			paramMap.put("SVR_ID", thisSvrId);
			paramMap.put("YYYYMMDD", day.format(yesterday));
			Map<String, Object> dayAvg = serverResourceDAO.getSvrResource_per_day(paramMap);
			if (MapUtils.isNotEmpty(dayAvg)) {
				dayAvg.putAll(paramMap);
				serverResourceDAO.insertSvrResource_daily_avg(dayAvg);
			}

			// 3. 디스크(볼륨)별 사용량
			Date current = new Date(now);
			List<Map<String, Object>> diskList = new ArrayList<>();
			for (Map<String, Object> disk : systemInfoService.getDiskInfo()) {
				// MapUtils.getDoubleValue returns 0.0 for a missing or non-numeric value, so a
				// disk without a readable total is dropped by the check below.
				double total = MapUtils.getDoubleValue(disk, SystemInfoService.DISK_TOTAL_SPACE);
				double free = MapUtils.getDoubleValue(disk, SystemInfoService.DISK_FREE_SPACE);
				// 크기가 0 인 가상 볼륨은 제외한다.
				if (total <= 0) {
					continue;
				}
				Map<String, Object> diskMap = new HashMap<>();
				diskMap.put("SVR_ID", thisSvrId);
				diskMap.put("YYYYMMDD", day.format(current));
				diskMap.put("HH24", hour.format(current));
				diskMap.put("FILE_SYST_NM", MapUtils.getString(disk, SystemInfoService.DISK_ROOT_PATH));
				diskMap.put("DISK_TOTAL_SIZE", total);
				diskMap.put("DISK_USED_SIZE", total - free);
				// Because total is greater than zero, the divisor is never zero. For example,
				// total 500 and free 125 store used 375 and 75.0 percent.
				diskMap.put("DISK_USED_PCT", (total - free) / total * 100);
				diskList.add(diskMap);
			}
			// An insert runs only when at least one volume survived the filter.
			if (!diskList.isEmpty()) {
				serverResourceDAO.insertDiskUsed(diskList);
			}
		} catch (Exception e) {
			LOG.error("[ServerResourceHourHandler] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));
			// The original exception appears only in the log above; the thrown exception carries a
			// fixed message.
			throw new EvviRioEaiServerException("ServerResourceHourHandler Process Exception19999");
		}
	}
}
