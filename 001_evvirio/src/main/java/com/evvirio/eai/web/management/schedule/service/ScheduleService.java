/*
 * Declares the schedule management operations: paired count and list queries for schedules, run
 * history and linked interfaces; single-schedule read, insert, update, status change and delete;
 * and makeScheduleJob, which hands a command for one schedule to the running servers.
 */
package com.evvirio.eai.web.management.schedule.service;

import com.evvirio.eai.server.service.processor.system.impl.vo.ScheduleJobVO;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;
import com.evvirio.eai.web.management.schedule.vo.ScheduleRunHistVO;
import com.evvirio.eai.web.management.schedule.vo.ScheduleVO;

import java.util.List;

public interface ScheduleService {

	int selectScheduleCnt(ScheduleVO param) throws Exception;

	List<ScheduleVO> selectScheduleList(ScheduleVO param) throws Exception;

	int insertSchedule(ScheduleVO param) throws Exception;

	int updateScheduleStatChange(ScheduleVO param) throws Exception;

	ScheduleVO selectSchedule(ScheduleVO param) throws Exception;

	int updateSchedule(ScheduleVO param) throws Exception;

	int deleteSchedule(ScheduleVO param) throws Exception;

	/**
	 * The command and schedule are sent together to every cluster member, so the schedule passed
	 * here should already hold the state the job needs.
	 */
	void makeScheduleJob(ScheduleJobVO.COMMAND command, ScheduleVO scheduleVo) throws Exception;

	int selectScheduleRunHistCnt(ScheduleRunHistVO param) throws Exception;

	List<ScheduleRunHistVO> selectScheduleRunHistList(ScheduleRunHistVO param) throws Exception;

	int selectScheduleIfCnt(ScheduleVO param) throws Exception;

	List<RunningInterfaceVO> selectScheduleIfList(ScheduleVO param) throws Exception;
}
