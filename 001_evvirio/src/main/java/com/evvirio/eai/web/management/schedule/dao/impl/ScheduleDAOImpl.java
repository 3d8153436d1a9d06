/*
 * Maps each schedule data-access call to a named mapped statement and runs it through the
 * selectOne, selectList, insert, update and delete methods inherited from AbstractDefaultMapper.
 * Each statement id is built as the namespace, a dot and the method's own name, and the parameter
 * object is passed through unchanged. Count methods cast the single result to Integer and unbox it
 * to int.
 */
package com.evvirio.eai.web.management.schedule.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;
import com.evvirio.eai.web.management.schedule.dao.ScheduleDAO;
import com.evvirio.eai.web.management.schedule.vo.ScheduleRunHistVO;
import com.evvirio.eai.web.management.schedule.vo.ScheduleVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("scheduleDAO")
public class ScheduleDAOImpl extends AbstractDefaultMapper implements ScheduleDAO {

	private static final Logger LOG = LoggerFactory.getLogger(ScheduleDAOImpl.class);

	/**
	 * Every statement id in this class starts with this value, so changing NAMESPACE changes the
	 * id of every query here at once.
	 */
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public int selectScheduleCnt(ScheduleVO param) throws Exception {
		// Because the result is cast to Integer and unboxed to int, the statement must return a
		// value: a null result throws a NullPointerException on unboxing.
		return (Integer) selectOne(new StringBuilder(getNamespace()).append(".selectScheduleCnt").toString(), param);
	}

	@Override
	public List<ScheduleVO> selectScheduleList(ScheduleVO param) throws Exception {
		return selectList(new StringBuilder(getNamespace()).append(".selectScheduleList").toString(), param);
	}

	@Override
	public int insertSchedule(ScheduleVO param) throws Exception {
		return insert(new StringBuilder(getNamespace()).append(".insertSchedule").toString(), param);
	}

	@Override
	public int updateScheduleStatChange(ScheduleVO param) throws Exception {
		return update(new StringBuilder(getNamespace()).append(".updateScheduleStatChange").toString(), param);
	}

	@Override
	public ScheduleVO selectSchedule(ScheduleVO param) throws Exception {
		// The cast only works if the selectSchedule statement's result type is ScheduleVO.
		return (ScheduleVO) selectOne(new StringBuilder(getNamespace()).append(".selectSchedule").toString(), param);
	}

    @Override
    public int updateSchedule(ScheduleVO param) throws Exception {
        return update(new StringBuilder(getNamespace()).append(".updateSchedule").toString(), param);
    }

	@Override
	public int deleteSchedule(ScheduleVO param) throws Exception {
		return delete(new StringBuilder(getNamespace()).append(".deleteSchedule").toString(), param);
	}

    @Override
    public int selectScheduleRunHistCnt(ScheduleRunHistVO param) throws Exception {
        // Like selectScheduleCnt, this relies on the statement returning a non-null number for the
        // int unboxing.
        return (Integer) selectOne(new StringBuilder(getNamespace()).append(".selectScheduleRunHistCnt").toString(), param);
    }

    @Override
    public List<ScheduleRunHistVO> selectScheduleRunHistList(ScheduleRunHistVO param) throws Exception {
        return selectList(new StringBuilder(getNamespace()).append(".selectScheduleRunHistList").toString(), param);
    }

	@Override
	public int selectScheduleIfCnt(ScheduleVO param) throws Exception {
		return (Integer) selectOne(new StringBuilder(getNamespace()).append(".selectScheduleIfCnt").toString(), param);
	}

	@Override
	public List<RunningInterfaceVO> selectScheduleIfList(ScheduleVO param) throws Exception {
		// The parameter is a ScheduleVO, but the rows come back as RunningInterfaceVO, so the
		// statement's result type must match that class.
		return selectList(new StringBuilder(getNamespace()).append(".selectScheduleIfList").toString(), param);
	}

}
