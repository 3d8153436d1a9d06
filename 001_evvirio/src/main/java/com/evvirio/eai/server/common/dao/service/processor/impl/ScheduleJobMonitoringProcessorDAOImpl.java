/*
 * Reads the schedule run history for job monitoring by running one mapped SQL statement through
 * the SQL session template inherited from AbstractDefaultMapper. The statement id is the interface
 * namespace, a dot and the method name, so the mapper XML must declare that id under that
 * namespace.
 */
package com.evvirio.eai.server.common.dao.service.processor.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.processor.ScheduleJobMonitoringProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("scheduleJobMonitoringProcessorDAO")
public class ScheduleJobMonitoringProcessorDAOImpl extends AbstractDefaultMapper implements ScheduleJobMonitoringProcessorDAO {
	
	private static final Logger LOG = LoggerFactory.getLogger(ScheduleJobMonitoringProcessorDAOImpl.class);       
	
	/**
	 * Returns the DAO interface's fully qualified class name, which prefixes the statement id
	 * below.
	 */
	public String getNamespace() {
		return ScheduleJobMonitoringProcessorDAO.NAMESPACE;
	}
	
	@Override
	public List<Map<String, Object>> selectScheduleRunHistoryList() throws SQLException {
		try {
			LOG.debug("[ScheduleJobMonitoringProcessorDAOImpl] >> selectScheduleRunHistoryList");
			// No parameter object is passed; MyBatis returns an empty list, not null, when no rows
			// match.
			return getSqlSessionTemplate().selectList(getNamespace() + ".selectScheduleRunHistoryList");
		} catch (Exception e) {
			LOG.error("[ScheduleJobMonitoringProcessorDAOImpl] >> selectScheduleRunHistoryList :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw e;
		}		
	}

}
