/*
 * Declares the queries used for interface status notifications. They cover message counts keyed by
 * one id string, a batch insert of NotiAlarmVO records, and two recipient lookups. They also cover
 * a yes/no test (isSchedulueIf) and a name lookup, all under one statement namespace.
 */
package com.evvirio.eai.server.common.dao.service.monitoring;

import com.evvirio.eai.server.common.vo.NotiAlarmVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface InterfaceStatusMonitorDAO {
    
    String NAMESPACE = InterfaceStatusMonitorDAO.class.getName();
    
    public int notimessage_chk(String interface_id) throws SQLException;
    
    public void insert_notimessage(List<NotiAlarmVO> notimessageList) throws SQLException;

    public List<Map<String, Object>> select_NotiUser_Info(Map<String, Object> paraMap) throws SQLException;
    
    /**
     * Returns true only when the underlying count is above zero.
     */
    public boolean isSchedulueIf(Map<String, Object> paraMap) throws SQLException;
    
    public int schedulenotimessage_chk(String if_id) throws SQLException;
    
    public List<Map<String, Object>> select_SheduleNotiUser_Info(Map<String, Object> paraMap) throws SQLException;
    
    public String selectScheduleName(Map<String, Object> docMap) throws SQLException;
}
