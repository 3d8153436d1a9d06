/*
 * Declares a single parameterless query that returns schedule run history rows as column-to-value
 * maps. NAMESPACE holds the interface's fully qualified class name, which the shown processor DAOs
 * use as their statement-id prefix.
 */
package com.evvirio.eai.server.common.dao.service.processor;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface ScheduleJobMonitoringProcessorDAO {

    public static final String NAMESPACE = ScheduleJobMonitoringProcessorDAO.class.getName();

    /**
     * 스케줄 진행이력 정보 조회
     * @return
     * @throws SQLException
     */
    public List<Map<String, Object>> selectScheduleRunHistoryList() throws SQLException;

}
