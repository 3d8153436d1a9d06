/*
 * Records one schedule history row for an exchange whose SCH_HISTORY_LOGGING property is true. The
 * start time and schedule number come from exchange properties, and the end time is taken as now.
 * The outcome is read from the header of the InterfaceMessage body, and the row is inserted
 * through the CamelComponentDAO that CamelHelper provides. Any failure is logged and swallowed.
 */
package com.evvirio.eai.server.service.processor.system;

import com.evvirio.eai.server.common.dao.service.component.CamelComponentDAO;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.camel.Exchange;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduleLogger {

	private static final Logger LOG = LoggerFactory.getLogger(ScheduleLogger.class);

	public void loggingScheduleHistory(Exchange exchange) throws Exception {

		try {

			Map<String, Object> property = exchange.getProperties();
			// The null check comes before the Boolean cast. A value of another type throws
			// ClassCastException, which the catch below logs.
			if(property.get("SCH_HISTORY_LOGGING") != null && ((Boolean)property.get("SCH_HISTORY_LOGGING"))) {

				// Parsing through Double accepts plain or exponent number forms. longValue then
				// truncates the result to the epoch milliseconds that Date expects.
				long start_tm = Double.valueOf(property.get("SCH_START_TS").toString()).longValue();
				String schedule_no = property.get("SCH_SCHEDULE_NO").toString();
				// Both START_DT and END_DT are formatted in GMT, not in server local time.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

				CamelComponentDAO componentDao = CamelHelper.getInstance().getCamelComponentDAO();

				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("SCHEDULE_NO", schedule_no);
				paramMap.put("START_DT", sdf.format(new Date(start_tm)));
				paramMap.put("END_DT", sdf.format(new Date()));
				paramMap.put("SVR_ID", CamelHelper.getInstance().getServerId());

				InterfaceMessage interfaceMessage = exchange.getIn().getBody(InterfaceMessage.class);

				// A missing ifResult counts as "S". Only "E", in any case, becomes PROC_RESULT_CD
				// "F" with ifFailMsg stored as EXCEPTION. Any other value becomes "S" with an
				// empty EXCEPTION.
				String result = CommonUtils.strNvl(interfaceMessage.getHeader().get("ifResult"), "S");
				String failMsg = "";
				if(result.equalsIgnoreCase("E")) {
					failMsg = CommonUtils.strNvl(interfaceMessage.getHeader().get("ifFailMsg"), "");
				}

				paramMap.put("PROC_RESULT_CD", (result.equalsIgnoreCase("E") ? "F" : "S"));
				paramMap.put("EXCEPTION", failMsg);
				componentDao.insertScheduleHistory(paramMap);
			}
		}catch(Exception e) {
			// The error is not rethrown, even though the method declares throws Exception.
			LOG.error("[ScheduleLogger] >> loggingScheduleHistory :: Error > " + CommonUtils.getPrintStackTrace(e));
		}
	}
}
