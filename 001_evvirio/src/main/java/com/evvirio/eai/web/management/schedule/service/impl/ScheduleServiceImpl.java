/*
 * Sits between callers and ScheduleDAO, adjusting the parameter object before most queries. The
 * list, insert, update, status-change and delete paths call init() first, and the count, list and
 * delete paths also set the delYn flag. Reads of a single schedule, run history and linked
 * interfaces go straight to the DAO. makeScheduleJob works separately from the DAO: it wraps a
 * command and schedule in a ScheduleJobVO and runs a ScheduleJobHandler on every Hazelcast member,
 * waiting for each result in turn.
 */
package com.evvirio.eai.web.management.schedule.service.impl;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IExecutorService;
import com.hazelcast.core.Member;
import com.evvirio.eai.server.common.hazelcast.HazelCastManager;
import com.evvirio.eai.server.service.processor.system.impl.ScheduleJobHandler;
import com.evvirio.eai.server.service.processor.system.impl.vo.ScheduleJobVO;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;
import com.evvirio.eai.web.management.schedule.dao.ScheduleDAO;
import com.evvirio.eai.web.management.schedule.service.ScheduleService;
import com.evvirio.eai.web.management.schedule.vo.ScheduleRunHistVO;
import com.evvirio.eai.web.management.schedule.vo.ScheduleVO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("scheduleService")
public class ScheduleServiceImpl implements ScheduleService{

	private static final Logger LOG = LoggerFactory.getLogger(ScheduleServiceImpl.class);

	@Autowired
	private HazelCastManager hazelCastManager;
	
	@Resource(name="scheduleDAO")
	private ScheduleDAO scheduleDAO;
	
	@Override
	public int selectScheduleCnt(ScheduleVO param) throws Exception {
		// Unlike the list query, this count does not call init(), so only the delYn filter is
		// added to the caller's parameter.
		param.setDelYn("N");
		return scheduleDAO.selectScheduleCnt(param);
	}

	@Override
	public List<ScheduleVO> selectScheduleList(ScheduleVO param) throws Exception {
		param.init();
		// setDelYn runs after init(), so "N" is the value that reaches the query, whatever init()
		// sets.
		param.setDelYn("N");
		return scheduleDAO.selectScheduleList(param);
	}

	@Override
	public int insertSchedule(ScheduleVO param) throws Exception {
		param.init();
		return scheduleDAO.insertSchedule(param);
	}

	@Override
	public int updateScheduleStatChange(ScheduleVO param) throws Exception {
		param.init();
		return scheduleDAO.updateScheduleStatChange(param);
	}

	@Override
	public ScheduleVO selectSchedule(ScheduleVO param) throws Exception {
		// No init() and no delYn filter, so the caller's parameter reaches the statement exactly
		// as given.
		return scheduleDAO.selectSchedule(param);
	}

	@Override
	public int updateSchedule(ScheduleVO param) throws Exception {
	    param.init();
		return scheduleDAO.updateSchedule(param);
	}

	@Override
	public int deleteSchedule(ScheduleVO param) throws Exception {
	    param.init();
		// Set after init() so that "Y" is the value the delete statement receives.
		param.setDelYn("Y");
		return scheduleDAO.deleteSchedule(param);
	}

	@Override
	public void makeScheduleJob(ScheduleJobVO.COMMAND command, ScheduleVO scheduleVo) throws Exception {
		HazelcastInstance hazelcast = hazelCastManager.getInstance();
		// Hazelcast returns the same distributed executor for the same name, so this exact string,
		// spelling included, selects the executor; a different name would get a separate one.
		IExecutorService executor = hazelcast.getExecutorService("HzScheduleCluserService");
	
		// The handler and this VO are sent to other members, so both must be serializable by
		// Hazelcast.
		ScheduleJobVO param = new ScheduleJobVO();
		param.setCommand(command);
		param.setScheduleInfoVo(scheduleVo);
		
		// Runs the job command on every cluster member and waits up to 30 seconds for each result
		Map<Member, Future<ScheduleJobVO>> resultMap = executor.submitToAllMembers(new ScheduleJobHandler(param));
		// Futures are awaited one after another, so the waits can add up: with three slow members
		// the call can block for nearly 90 seconds. An exception ends the loop, and members after
		// the failing one are not waited on, although their tasks were already submitted.
		resultMap.keySet().stream().forEach(member -> {
			Future<ScheduleJobVO> future = resultMap.get(member);
			
			try {
				// A timeout or a failure on one member is caught below, printed and rethrown, so the
				// caller is told.
				ScheduleJobVO resVo = future.get(30L, TimeUnit.SECONDS);
				
				member.getStringAttribute("InstanceID");
				future.isDone();
				resVo.getResultMsg();
				resVo.isResult();
				
			} catch (Exception e) {
				e.printStackTrace();
				// The exception is wrapped in an unchecked type because the forEach lambda cannot
				// throw checked exceptions such as TimeoutException or ExecutionException. It
				// propagates out of makeScheduleJob.
				throw new IllegalStateException("Schedule job failed on member " + member, e);
			} 
		});
	}

    @Override
    public int selectScheduleRunHistCnt(ScheduleRunHistVO param) throws Exception {
        return scheduleDAO.selectScheduleRunHistCnt(param);
    }

    @Override
    public List<ScheduleRunHistVO> selectScheduleRunHistList(ScheduleRunHistVO param) throws Exception {
        return scheduleDAO.selectScheduleRunHistList(param);
    }

	/**
	 * These count and list queries pass the parameter through untouched, so any paging or delYn
	 * filtering must already be set by the caller.
	 */
	@Override
	public int selectScheduleIfCnt(ScheduleVO param) throws Exception {
		return scheduleDAO.selectScheduleIfCnt(param);
	}

	@Override
	public List<RunningInterfaceVO> selectScheduleIfList(ScheduleVO param) throws Exception {
		return scheduleDAO.selectScheduleIfList(param);
	}
}
