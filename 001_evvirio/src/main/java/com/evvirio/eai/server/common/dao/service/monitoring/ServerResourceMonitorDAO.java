/*
 * Declares the data operations for server resource notifications. These are a string list selected
 * by a RsrcNotiUserRequestMessage, a recipient lookup by map, a template lookup by id, a batch
 * insert of NotiAlarmVO records, and a message count keyed by one id.
 */
package com.evvirio.eai.server.common.dao.service.monitoring;

import com.evvirio.eai.server.common.vo.NotiAlarmVO;
import com.evvirio.eai.server.common.vo.RsrcNotiUserRequestMessage;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface ServerResourceMonitorDAO {
    
    String NAMESPACE = ServerResourceMonitorDAO.class.getName();
    
    public List<String> selectAdm_User_Rsrc_NotiList(RsrcNotiUserRequestMessage rsrcVo) throws SQLException;

    public List<Map<String, Object>> select_NotiUser_Info(Map<String, Object> paraMap) throws SQLException;
    
    public Map<String, Object> select_template_contents(String template_id) throws SQLException;

    public void insert_notimessage(List<NotiAlarmVO> notimessageList) throws SQLException;
    
    public int notimessage_chk(String svr_id) throws SQLException;
}
