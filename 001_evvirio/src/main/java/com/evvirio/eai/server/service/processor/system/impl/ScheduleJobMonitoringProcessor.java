/*
 * Reads schedule run-history rows through the DAO and returns at once after the read; the loop
 * that follows holds the monitoring logic. For each row, that loop works out when a cron or repeat
 * schedule should last have fired and compares this with the row's EXEC_START_DT. If the gap
 * exceeds ten minutes and this server's id matches the row's BACKUP_SVR_ID, executeOnceScheduleJob
 * runs the job once and writes a history row recording the outcome. Each row is handled in its own
 * try block, so one bad row is logged and the rest still go on.
 */
package com.evvirio.eai.server.service.processor.system.impl;

import com.evvirio.eai.server.common.dao.service.processor.ScheduleJobMonitoringProcessorDAO;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.quartz.CronExpression;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("scheduleJobMonitoringProcessor")
public class ScheduleJobMonitoringProcessor implements Processor {
	
	private static final Logger LOG = LoggerFactory.getLogger(ScheduleJobMonitoringProcessor.class);
	
	@Resource
	private ScheduleJobMonitoringProcessorDAO scheduleJobMonitoringProcessorDAO;
	
	@Override
	public void process(Exchange exchange) throws Exception {
		// 1. 스케줄 실행 이력 목록을 조회한다.
		List<Map<String, Object>> scheduleRunHistoryList = scheduleJobMonitoringProcessorDAO.selectScheduleRunHistoryList();
		
		// 2. 현재는 조회 후 항상 모니터링을 건너뛴다.
		boolean skip = true;
		if(skip) return;

		// 3. Repeat Job or Cron Job 실행이력 확인
		for(Map<String, Object> historyInfo : scheduleRunHistoryList ) {
			// A null SCHEDULE_TYPE_CD, an invalid cron text, an unparseable date or a zero
			// interval throws here and is caught and logged below, so only that row is skipped.
			try {
				if(historyInfo.get("SCHEDULE_TYPE_CD").toString().equalsIgnoreCase("C")) { // CRON 스케쥴
					String cronExpressions = historyInfo.get("CRON_JOB_TEXT").toString();
					CronExpression cron = new CronExpression(cronExpressions);
					// getTimeBefore gives the most recent fire time before now. If it is 10:00 and
					// EXEC_START_DT is 09:45, the gap is 15 minutes, which exceeds ten, so the job
					// reruns. If EXEC_START_DT is 09:55, the gap is only 5 minutes and nothing
					// runs.
					Date today = new Date();

					// 이전 실행 시간
					long previousExecuteTs = cron.getTimeBefore(today).getTime();
					// 실제 실행 시간
					long realExecuteTs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(historyInfo.get("EXEC_START_DT").toString()).getTime();

					// 10분 이상 지나도록 실행이력이 없는 경우 재실행 한다. 
					if( (previousExecuteTs-realExecuteTs) > (1000*60*10) ) {
						// "현재 이 서버가 백업서버인 경우만 실행하도록 한다.
						if(historyInfo.get("BACKUP_SVR_ID")!=null && historyInfo.get("BACKUP_SVR_ID").toString().equalsIgnoreCase(CamelHelper.getInstance().getServerId())){
							LOG.debug("[ScheduleJobMonitoringProcessor] >> process :: Cron Job 실행 실패 >> BackUp 서버가 다시 실행 합니다. Schedule NO : [{}]", historyInfo.get("SCHEDULE_NO"));
							executeOnceScheduleJob(historyInfo);
						}
					}
				} else {
					if(!historyInfo.get("SCHEDULE_TYPE_CD").toString().equalsIgnoreCase("C")) { // 반복 스케줄
						Date curDt = new java.util.Date();
						SimpleDateFormat parser = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
						// Repeat schedules are only checked while now lies strictly between
						// START_DT and END_DT.
						if (parser.parse(historyInfo.get("START_DT").toString()).getTime() < curDt.getTime() 
								&& curDt.getTime() < parser.parse(historyInfo.get("END_DT").toString()).getTime()) {
							// ScheduleAjdustExecuteTs계산
							long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(historyInfo.get("START_DT").toString()).getTime();
							long current = new Date().getTime();
		
							// 실행 간격
							long interval = Double.valueOf(historyInfo.get("INTERVALMILI_SEC").toString()).longValue();
							// Expected fire slots are start + k*interval. For a 10-minute
							// interval, with start at 09:00 and now at 09:25, the division gives
							// 2, so the previous slot is 09:20.
							int modulus = (int)Math.round((current-start) / interval);
							long previousExecuteTs = start + (modulus * interval);
							
							// 실제 실행 시간
							long realExecuteTs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(historyInfo.get("EXEC_START_DT").toString()).getTime();
					
							// 10분 이상 지나도록 실행이력이 없는 경우 재실행 한다. 
							if( (previousExecuteTs-realExecuteTs) > (1000*60*10) ) {
								// "현재 이 서버가 백업서버인 경우만 실행하도록 한다.
								if(historyInfo.get("BACKUP_SVR_ID")!=null && historyInfo.get("BACKUP_SVR_ID").toString().equalsIgnoreCase(CamelHelper.getInstance().getServerId())){
									LOG.debug("[ScheduleJobMonitoringProcessor] >> process :: Repeat Job 실행 실패 >> BackUp 서버가 다시 실행 합니다. Schedule NO : [{}]", historyInfo.get("SCHEDULE_NO"));
									executeOnceScheduleJob(historyInfo);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				LOG.error("[ScheduleJobMonitoringProcessor] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));
			}
		}
	}

	/**
	 * Copies the schedule definition into a fresh map and runs the job once. It then reuses the
	 * same map for a history insert that records this server as SVR_ID, along with the start and
	 * end times, the result code S or F, and any stack trace.
	 */
	private void executeOnceScheduleJob(Map<String, Object> historyInfo) throws Exception {
		try{
			Map<String, Object> paramMap = new HashMap<String, Object>();
			
			paramMap.put("SCHEDULE_NO", historyInfo.get("SCHEDULE_NO")); 
			paramMap.put("SCHEDULE_NM", historyInfo.get("SCHEDULE_NM")); 
			paramMap.put("SCHEDULE_TYPE_CD", historyInfo.get("SCHEDULE_TYPE_CD"));
			paramMap.put("PROC_SVR_ID", historyInfo.get("PROC_SVR_ID"));
			paramMap.put("EXEC_CMD", historyInfo.get("EXEC_CMD"));
			paramMap.put("START_DT", historyInfo.get("START_DT"));
			paramMap.put("END_DT", historyInfo.get("END_DT"));
			paramMap.put("PARALLEL_PROC_YN", historyInfo.get("PARALLEL_PROC_YN"));
			paramMap.put("WEEKEND_PROC_YN", historyInfo.get("WEEKEND_PROC_YN"));
			paramMap.put("INTERVALMILI_SEC", historyInfo.get("INTERVALMILI_SEC"));
			paramMap.put("REPEAT_CNT", historyInfo.get("REPEAT_CNT"));
			paramMap.put("LAST_ERROR_PROC_YN", historyInfo.get("LAST_ERROR_PROC_YN"));
			
			paramMap.put("IF_ID", historyInfo.get("IF_ID")); 
			paramMap.put("IF_VER_NO", historyInfo.get("IF_VER_NO")); 
			
			// Schedule이 실행된 시작시간과 끝난 시간을 기록한다.
			String successORfail = "S";
			String printedStack = "";
			Date scheduel_start_dt = new Date();
			
			try{
				// A failure here is caught so that the history row is still written, with code F.
				ScheduleJobManagerImpl.runScheduleOnce(paramMap);
			} catch (Exception e) {
				successORfail = "F";
				printedStack = CommonUtils.getPrintStackTrace(e);
			}
			
			Date scheduel_end_dt = new Date();
			
			// 스케쥴 실행이력 삽입
			paramMap.clear();
			paramMap.put("SCHEDULE_NO", historyInfo.get("SCHEDULE_NO"));
			paramMap.put("START_DT", scheduel_start_dt);
			paramMap.put("END_DT", scheduel_end_dt);
			paramMap.put("SVR_ID", historyInfo.get("BACKUP_SVR_ID"));
			paramMap.put("PROC_RESULT_CD", successORfail);
			// Stack traces longer than 1999 characters are cut to their first 1999. A successful
			// run stores an empty string.
			paramMap.put("EXCEPTION", printedStack.substring(0, printedStack.length()>1999?1999:printedStack.length()));
			
			CamelHelper.getInstance().getCamelComponentDAO().insertScheduleHistory(paramMap);
			
		}catch(Exception e){
			e.printStackTrace();
			// The rethrow reaches the per-row catch in process, which logs the error there.
			throw e;
		}
	}
}
