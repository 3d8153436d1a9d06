/*
 * Registers interface schedules as Quartz jobs in a lazily started in-memory scheduler that all
 * static methods share; it can also remove them or run one on demand. makeScheduleJob copies the
 * schedule map into the job data and builds a cron or simple trigger. When the trigger fires,
 * InterfaceScheduleJob reads that copy back, applies the weekend and no-parallel rules, and calls
 * runSchedule. runSchedule sends one exchange to the target endpoint and rethrows any exception
 * the route left on it. runScheduleOnce calls runSchedule directly, so those two rules do not
 * apply to it.
 */
package com.evvirio.eai.server.service.processor.system.impl;

import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.service.processor.StandardInterfaceMessageParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.camel.Exchange;
import org.apache.camel.ProducerTemplate;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 인터페이스 스케줄을 Quartz 작업으로 등록, 삭제, 1회 실행한다.
 * <p>
 * 스케줄 정보 Map 의 키: SCHEDULE_NO, SCHEDULE_NM, SCHEDULE_TYPE_CD (C: Cron, 그 외: 반복), PROC_SVR_ID,
 * EXEC_CMD, START_DT, END_DT, PARALLEL_PROC_YN, CRON_JOB_TEXT, WEEKEND_PROC_YN, INTERVALMILI_SEC, REPEAT_CNT,
 * LAST_ERROR_PROC_YN, IF_ID, IF_VER_NO. 작업은 EXEC_CMD 의 Endpoint (없으면 인터페이스 라우터의
 * direct:IF_ID_IF_VER_NO) 로 Exchange 를 보내며, ScheduleLogger 가 이력을 남기도록 SCH_* Property 를 설정한다.
 */
public class ScheduleJobManagerImpl {

	private static final Logger LOG = LoggerFactory.getLogger(ScheduleJobManagerImpl.class);

	/**
	 * The job and its trigger both use the schedule number within this group, so re-registering a
	 * number replaces the old job, and removeSchedule finds it by the same key.
	 */
	private static final String JOB_GROUP = "EVVIRIO_IF_SCHEDULE";

	/** 병렬처리를 허용하지 않는 스케줄 중 실행중인 스케줄 번호 */
	private static final Set<String> RUNNING_SCHEDULES = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * The scheduler is created on first use and read only through the synchronized getScheduler.
	 */
	private static Scheduler scheduler;

	private ScheduleJobManagerImpl() {
	}

	/**
	 * 스케줄을 Quartz 작업으로 등록한다. 같은 번호의 작업은 교체되며, 처리서버(PROC_SVR_ID)가 다른 서버의
	 * 스케줄은 등록하지 않는다.
	 */
	public static void makeScheduleJob(Map<String, Object> scheduleInfo) throws Exception {
		String scheduleNo = CommonUtils.strNvl(scheduleInfo.get("SCHEDULE_NO"), "");
		String procSvrId = CommonUtils.strNvl(scheduleInfo.get("PROC_SVR_ID"), "");
		String serverId = CamelHelper.getInstance().getServerId();

		// The schedule is registered when PROC_SVR_ID is empty, the server id is null, or the two
		// match ignoring case; e.g. PROC_SVR_ID svr01 on server SVR01 registers.
		if (!procSvrId.isEmpty() && serverId != null && !procSvrId.equalsIgnoreCase(serverId)) {
			LOG.debug("[ScheduleJobManagerImpl] >> makeScheduleJob :: Schedule [{}] runs on [{}], skipped", scheduleNo, procSvrId);
			return;
		}

		Scheduler sch = getScheduler();
		JobKey jobKey = JobKey.jobKey(scheduleNo, JOB_GROUP);
		// Deleting first removes the old job together with its trigger, since Quartz refuses to
		// schedule a job whose key already exists.
		sch.deleteJob(jobKey);

		JobDataMap dataMap = new JobDataMap();
		// The job gets a shallow copy, so later changes to the caller's map do not reach the
		// running job.
		dataMap.put("SCHEDULE_INFO", new HashMap<String, Object>(scheduleInfo));
		JobDetail job = JobBuilder.newJob(InterfaceScheduleJob.class).withIdentity(jobKey).usingJobData(dataMap).build();

		TriggerBuilder<Trigger> triggerBuilder = TriggerBuilder.newTrigger().withIdentity(scheduleNo, JOB_GROUP);
		Date startDt = toDate(scheduleInfo.get("START_DT"));
		Date endDt = toDate(scheduleInfo.get("END_DT"));
		// Without START_DT the trigger starts now, and END_DT bounds both kinds of trigger.
		if (startDt != null) {
			triggerBuilder.startAt(startDt);
		} else {
			triggerBuilder.startNow();
		}
		if (endDt != null) {
			triggerBuilder.endAt(endDt);
		}

		Trigger trigger;
		if ("C".equalsIgnoreCase(CommonUtils.strNvl(scheduleInfo.get("SCHEDULE_TYPE_CD"), ""))) {
			// Type C needs CRON_JOB_TEXT; an invalid cron expression makes registration throw.
			trigger = triggerBuilder.withSchedule(CronScheduleBuilder.cronSchedule(scheduleInfo.get("CRON_JOB_TEXT").toString())).build();
		} else {
			// Values are parsed through Double so numeric text such as 60000.0 works; 60000 gives
			// a one-minute interval.
			long interval = Double.valueOf(CommonUtils.strNvl(scheduleInfo.get("INTERVALMILI_SEC"), "0")).longValue();
			// Quartz's repeat count excludes the first firing, so REPEAT_CNT 3 becomes
			// withRepeatCount(2) and fires three times in all.
			int repeatCnt = Double.valueOf(CommonUtils.strNvl(scheduleInfo.get("REPEAT_CNT"), "0")).intValue();
			SimpleScheduleBuilder simple = SimpleScheduleBuilder.simpleSchedule().withIntervalInMilliseconds(interval);
			// 반복횟수가 0 이하이면 종료일시까지 계속 반복한다.
			trigger = triggerBuilder.withSchedule(repeatCnt > 0 ? simple.withRepeatCount(repeatCnt - 1) : simple.repeatForever()).build();
		}

		sch.scheduleJob(job, trigger);
		// After scheduleJob, the trigger's next fire time holds the computed first firing.
		LOG.info("[ScheduleJobManagerImpl] >> makeScheduleJob :: Schedule [{}] registered, next fire time : {}", scheduleNo, trigger.getNextFireTime());
	}

	/**
	 * 스케줄 작업을 종료하고 삭제한다.
	 * @return 삭제된 작업이 있으면 true
	 */
	public static boolean removeSchedule(int scheduleNo) throws Exception {
		// This returns false when no job has that number, e.g. one that was skipped because it
		// belongs to another server.
		return getScheduler().deleteJob(JobKey.jobKey(String.valueOf(scheduleNo), JOB_GROUP));
	}

	/**
	 * 스케줄을 지금 1회 실행한다. 실행 오류는 호출자에게 그대로 전달된다.
	 */
	public static boolean runScheduleOnce(Map<String, Object> scheduleInfo) throws Exception {
		runSchedule(scheduleInfo);
		return true;
	}

	/**
	 * 스케줄 1회 실행: 인터페이스 라우터로 Exchange 를 보내고, 라우터가 남긴 예외는 다시 던진다.
	 */
	static void runSchedule(Map<String, Object> scheduleInfo) throws Exception {
		String execCmd = CommonUtils.strNvl(scheduleInfo.get("EXEC_CMD"), "");
		// With IF_ID IF001, IF_VER_NO 1 and no EXEC_CMD, the target is direct:IF001_1.
		String endpointUri = execCmd.isEmpty() ? "direct:" + CommonUtils.strNvl(scheduleInfo.get("IF_ID"), "") + "_" + CommonUtils.strNvl(scheduleInfo.get("IF_VER_NO"), "") : execCmd;

		ProducerTemplate producerTemplate = CamelHelper.getInstance().getProducerTemplate();
		Exchange result = producerTemplate.send(endpointUri, exchange -> {
			// These properties are set in the processor, before the exchange is sent, so the route
			// sees them from its first step.
			exchange.setProperty("SCH_HISTORY_LOGGING", Boolean.TRUE);
			exchange.setProperty("SCH_START_TS", System.currentTimeMillis());
			exchange.setProperty("SCH_SCHEDULE_NO", scheduleInfo.get("SCHEDULE_NO"));
			// The body read next is expected to be the request message set up here; its interface
			// id and version are then overwritten from the schedule.
			new StandardInterfaceMessageParser().makeDummyRequestMessage(exchange);
			InterfaceRequestMessage request = exchange.getIn().getBody(InterfaceRequestMessage.class);
			request.setIfId(CommonUtils.strNvl(scheduleInfo.get("IF_ID"), ""));
			request.setIfVer(CommonUtils.strNvl(scheduleInfo.get("IF_VER_NO"), ""));
			// The header is copied into the property only after the interface id and version have
			// been set on the request.
			exchange.setProperty("INTERFACE_COMMON_HEADER", request.getHeader());
		});
		// ProducerTemplate.send stores route failures on the returned exchange instead of
		// throwing, so they are rethrown here.
		if (result.getException() != null) {
			throw result.getException();
		}
	}

	/**
	 * Synchronized so that two concurrent first calls cannot create two schedulers. With
	 * RAMJobStore, registered jobs live only in memory, and ten threads cap how many jobs run at
	 * once.
	 */
	private static synchronized Scheduler getScheduler() throws Exception {
		if (scheduler == null) {
			Properties props = new Properties();
			props.setProperty("org.quartz.scheduler.instanceName", "EVVIRIO_IF_SCHEDULER");
			props.setProperty("org.quartz.threadPool.threadCount", "10");
			props.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
			props.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
			scheduler = new StdSchedulerFactory(props).getScheduler();
			scheduler.start();
		}
		return scheduler;
	}

	/** DB 의 DATETIME 또는 "yyyy-MM-dd HH:mm:ss" 문자열을 Date 로 바꾼다. 빈 값은 null. */
	private static Date toDate(Object value) throws Exception {
		if (value instanceof Date) {
			return (Date) value;
		}
		// A value like yyyy-MM-ddTHH:mm:ss.SSS has its T replaced by a space, and the next step
		// cuts it to its first 19 characters.
		String text = CommonUtils.strNvl(value, "").trim().replace('T', ' ');
		if (text.isEmpty()) {
			return null;
		}
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
		// text is read in the JVM default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text.length() > 19 ? text.substring(0, 19) : text);
	}

	/**
	 * Quartz 에서 실행되는 인터페이스 스케줄 작업.
	 */
	public static class InterfaceScheduleJob implements Job {

		@SuppressWarnings("unchecked")
		@Override
		public void execute(JobExecutionContext context) throws JobExecutionException {
			// This is the copy that makeScheduleJob stored under SCHEDULE_INFO.
			Map<String, Object> scheduleInfo = (Map<String, Object>) context.getMergedJobDataMap().get("SCHEDULE_INFO");
			String scheduleNo = CommonUtils.strNvl(scheduleInfo.get("SCHEDULE_NO"), "");

			// 주말 미처리 스케줄
			int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			// A missing WEEKEND_PROC_YN defaults to Y, so the job runs; the weekday is taken in
			// the JVM default time zone when the trigger fires.
			if ("N".equalsIgnoreCase(CommonUtils.strNvl(scheduleInfo.get("WEEKEND_PROC_YN"), "Y"))
					&& (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY)) {
				return;
			}
			// 병렬처리 불가 스케줄은 이전 실행이 끝나지 않았으면 건너뛴다.
			boolean parallel = !"N".equalsIgnoreCase(CommonUtils.strNvl(scheduleInfo.get("PARALLEL_PROC_YN"), "Y"));
			// add returns false when the number is already present, so checking and marking happen
			// in one call on the synchronized set; parallel schedules never touch it.
			if (!parallel && !RUNNING_SCHEDULES.add(scheduleNo)) {
				LOG.debug("[ScheduleJobManagerImpl] >> Schedule [{}] is still running, skipped", scheduleNo);
				return;
			}
			try {
				runSchedule(scheduleInfo);
			} catch (Exception e) {
				// Errors are logged and not rethrown, so Quartz sees a normal completion and the
				// trigger keeps firing.
				LOG.error("[ScheduleJobManagerImpl] >> Schedule [{}] :: Error > {}", scheduleNo, CommonUtils.getPrintStackTrace(e));
			} finally {
				// Releasing the mark in finally matters: if it were left after a failure, every
				// later firing of the schedule would be skipped.
				if (!parallel) {
					RUNNING_SCHEDULES.remove(scheduleNo);
				}
			}
		}
	}
}
