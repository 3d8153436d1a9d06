/*
 * Implements the server resource notification queries. Each is a single call on the inherited
 * session template, against the statement named by NAMESPACE plus the method name. Parameters pass
 * through unchanged: a RsrcNotiUserRequestMessage, a map, a template id string, a list of
 * NotiAlarmVO or an id string. Every method logs a debug line. On any exception it logs the full
 * stack trace and rethrows the same exception.
 */
package com.evvirio.eai.server.common.dao.service.monitoring.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.monitoring.ServerResourceMonitorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.NotiAlarmVO;
import com.evvirio.eai.server.common.vo.RsrcNotiUserRequestMessage;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("serverResourceMonitorDAO")
public class ServerResourceMonitorDAOImpl extends AbstractDefaultMapper implements ServerResourceMonitorDAO {
    
    /**
     * 기본 Logger를 정의한다.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ServerResourceMonitorDAOImpl.class);
    
    /**
     * Resolves to com.evvirio.eai.server.common.dao.service.monitoring.ServerResourceMonitorDAO.
     * InterfaceStatusMonitorDAOImpl also has select_NotiUser_Info, insert_notimessage and
     * notimessage_chk, but its different namespace keeps the two sets of statement ids apart.
     */
    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public List<String> selectAdm_User_Rsrc_NotiList(RsrcNotiUserRequestMessage rsrcVo) throws SQLException {
        try{
            LOG.debug("[ServerResourceMonitorDAOImpl] >> selectAdm_User_Rsrc_NotiList");
            // The explicit <String> type argument only fixes the compile-time element type.
            // Generic erasure means elements are not checked when the list is built.
            return this.getSqlSessionTemplate().<String>selectList(getNamespace()+".selectAdm_User_Rsrc_NotiList", rsrcVo);
        } catch (Exception e) {
            LOG.error("[ServerResourceMonitorDAOImpl] >> selectAdm_User_Rsrc_NotiList :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public List<Map<String, Object>> select_NotiUser_Info(Map<String, Object> paraMap) throws SQLException{
        try{
            LOG.debug("[ServerResourceMonitorDAOImpl] >> select_NotiUser_Info");
            return this.getSqlSessionTemplate().selectList(getNamespace()+".select_NotiUser_Info", paraMap);
        } catch (Exception e) {
            LOG.error("[ServerResourceMonitorDAOImpl] >> select_NotiUser_Info :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }
    
    @Override
    public Map<String, Object> select_template_contents(String template_id) throws SQLException{
        try{
            LOG.debug("[ServerResourceMonitorDAOImpl] >> select_template_contents");
            // A null result passes the Map cast and is returned as null, so callers must handle
            // null.
            return (Map<String, Object>)this.getSqlSessionTemplate().selectOne(getNamespace()+".select_template_contents", template_id);
        } catch (Exception e) {
            LOG.error("[ServerResourceMonitorDAOImpl] >> select_template_contents :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public void insert_notimessage(List<NotiAlarmVO> notimessageList) throws SQLException {
        try{
            LOG.debug("[ServerResourceMonitorDAOImpl] >> insert_notimessage");
            // The list is passed as one parameter object in a single insert call. The returned
            // count is dropped.
            this.getSqlSessionTemplate().insert(getNamespace()+".insert_notimessage", notimessageList);
        } catch (Exception e) {
            LOG.error("[ServerResourceMonitorDAOImpl] >> insert_notimessage :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }
    
    @Override
    public int notimessage_chk(String svr_id) throws SQLException {
        try{
            LOG.debug("[ServerResourceMonitorDAOImpl] >> notimessage_chk");
            // The result is cast to Integer and unboxed. A null result throws NullPointerException
            // inside the try and is logged and rethrown.
            int cnt = (Integer)this.getSqlSessionTemplate().selectOne(getNamespace()+".notimessage_chk", svr_id);
            return cnt;
        } catch (Exception e) {
            LOG.error("[ServerResourceMonitorDAOImpl] >> notimessage_chk :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }
}
