/*
 * Turns one interface log document into statistics rows, and seeds the statistics tables.
 * interfaceLog_summary_process acts only on main-route logs. It maps document fields into
 * column-named parameters and passes the same map to four LogSummaryDAO inserts in order.
 * interfaceLog_mem_init seeds each of three tables whose check query returns 0. Failures are
 * logged and rethrown as EvviRioEaiServerException.
 */
package com.evvirio.eai.server.common.util;

import com.evvirio.eai.server.common.dao.service.util.LogSummaryDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("logSummaryManager")
public class LogSummaryManager {

	private static final Logger LOG = LoggerFactory.getLogger(LogSummaryManager.class);

	@Resource
	private LogSummaryDAO logSummaryDAO;

	public void interfaceLog_summary_process(Map<String, Object> docMap) throws Exception {

		try {
			String route_id = docMap.get("route_id").toString();
			String interface_id = docMap.get("interface").toString() + "_" + docMap.get("version").toString();

			System.out.println("###LogSummary route_id: " + route_id);
			System.out.println("###LogSummary interface_id: " + interface_id);

			// Only logs whose route id equals interface + "_" + version, ignoring case, are
			// counted; interface IF01 with version 2 gives "IF01_2". Other logs are only noted at
			// info level. A missing route_id, interface or version throws and is wrapped below.
			if (route_id.equalsIgnoreCase(interface_id)) {

				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

				// start must be a Date. Its GMT day gives YYYYMMDD, and PARTITION_DT gets the same
				// digits as an int.
				Date date = (Date) docMap.get("start");

				Map<String, Object> paraMap = new HashMap<>();
				paraMap.put("YYYYMMDD", sdf.format(date));
				paraMap.put("PARTITION_DT", Integer.valueOf(sdf.format(date)));

				sdf.applyPattern("HH");

				paraMap.put("HH24", sdf.format(date));
				paraMap.put("IF_ID", docMap.get("interface"));
				paraMap.put("IF_VER_NO", docMap.get("version"));
				paraMap.put("SEND_GRP", docMap.get("sender_grp"));
				paraMap.put("SENDER", docMap.get("sender"));
				paraMap.put("RECV_GRP", docMap.get("receiver_grp"));
				paraMap.put("RECEIVER", docMap.get("receiver"));

				long duration = Long.valueOf(CommonUtils.strNvl(docMap.get("duration"), "0"));

				// Durations outside 0..Integer.MAX_VALUE are stored as 0, so -5 and 3000000000
				// both become 0. A non-numeric value throws.
				if (duration < 0 || duration > Integer.MAX_VALUE) {
					duration = 0;
				}

				paraMap.put("DURATION", duration);

				sdf.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
				paraMap.put("START_DT", sdf.format(date));

				// Any value other than "S", including a missing one, counts as an error. Count
				// keys that don't apply are left out rather than set to 0.
				if (String.valueOf(docMap.get("failed")).equals("S")) {
					paraMap.put("IF_RESULT_CD", "S");
					paraMap.put("SUCCESS_CNT", 1);
					paraMap.put("COMPLT_CNT", 1);
				} else {
					paraMap.put("IF_RESULT_CD", "E");
					paraMap.put("FAIL_CNT", 1);

					String key_error = String.valueOf(docMap.get("error"));
					// Errors tagged [X-Connector] count as failed but not as completed.
					if (!key_error.startsWith("[X-Connector]")) {
						paraMap.put("COMPLT_CNT", 1);
					}
				}

				paraMap.put("SVR_ID_EAI", docMap.get("instance"));
				paraMap.put("SVR_ID_PROXY", docMap.get("proxy"));
				paraMap.put("IF_TRACKING_ID", docMap.get("tracking_id"));
				Date datetime_date = (Date) docMap.get("datetime");
				// EVENT_TIME uses the full timestamp pattern that the formatter still holds from
				// START_DT.
				paraMap.put("EVENT_TIME", sdf.format(datetime_date));
				paraMap.put("STATUS", docMap.get("status"));
				// if_record is parsed as a double and truncated, so 0.7 gives N and 1.2 gives Y.
				if (Double.valueOf(CommonUtils.strNvl(docMap.get("if_record"), "0")).intValue() == 0) {
					paraMap.put("BODY_YN", "N");
				} else {
					paraMap.put("BODY_YN", "Y");
				}
				// tracking_id is converted before strNvl runs, so a missing tracking_id throws
				// even when corelation_key is present.
				paraMap.put("CORELATION_KEY",
						CommonUtils.strNvl(docMap.get("corelation_key"), docMap.get("tracking_id").toString()));

				// The four inserts run in this order; an exception stops the remaining ones.
				logSummaryDAO.insertInterface_stat_mem(paraMap);
				logSummaryDAO.insertInterface_stat_eai_mem(paraMap);
				logSummaryDAO.insertInterface_stat_proxy_mem(paraMap);
				logSummaryDAO.insertSummaryByTrakingId(paraMap);

			} else {
				LOG.info("[LogSummaryManager] >> interfaceLog_summary_process :: 서브 라우터의 로그이므로 인터페이스 통계 로그 작업X");
			}
		} catch (Exception e) {
			LOG.error("[LogSummaryManager] >> interfaceLog_summary_process :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw new EvviRioEaiServerException("LogSummaryManager interfaceLog_summary_process Exception19999");
		}

	}

	public void interfaceLog_mem_init() throws Exception {

		try {

			// Only SQLException is wrapped here; other exceptions propagate unchanged.
			int chk = logSummaryDAO.interfaceLog_stat_chk();

			if (chk == 0) {
				logSummaryDAO.insertInterface_stat_mem_init();
			}

			chk = logSummaryDAO.interfaceLog_stat_eai_chk();

			if (chk == 0) {
				logSummaryDAO.insertInterface_stat_eai_mem_init();
			}

			chk = logSummaryDAO.interfaceLog_stat_proxy_chk();

			if (chk == 0) {
				logSummaryDAO.insertInterface_stat_proxy_mem_init();
			}

		} catch (SQLException e) {
			LOG.error("[LogSummaryManager] >> interfaceLog_mem_init :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw new EvviRioEaiServerException("LogSummaryManager interfaceLog_mem_init Exception19999");
		}

	}

}
