/*
 * Implements the interface notification queries over the inherited session template. Each method
 * runs one statement, whose id is NAMESPACE plus a dot and the method name. Count queries return
 * the selected value unboxed to int, and isSchedulueIf turns its count into a boolean. Each method
 * logs a debug line first. On any exception it logs the stack trace and rethrows the same
 * exception unchanged.
 */
package com.evvirio.eai.server.common.dao.service.monitoring.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.service.monitoring.InterfaceStatusMonitorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.NotiAlarmVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("interfaceStatusMonitorDAO")
public class InterfaceStatusMonitorDAOImpl extends AbstractDefaultMapper implements InterfaceStatusMonitorDAO {
    
    private static final Logger LOG = LoggerFactory.getLogger(InterfaceStatusMonitorDAOImpl.class);
    
    @Override
    public String getNamespace() {
        return NAMESPACE;
    }
    
    @Override
    public int notimessage_chk(String if_id) throws SQLException {
        try{
            LOG.debug("[InterfaceStatusMonitorDAOImpl] >> notimessage_chk");
            // The single result is cast to Integer and unboxed. A null result makes the unboxing
            // throw NullPointerException, which the catch logs and rethrows.
            int cnt = (Integer)this.getSqlSessionTemplate().selectOne(getNamespace()+".notimessage_chk", if_id);
            return cnt;
        } catch (Exception e) {
            LOG.error("[InterfaceStatusMonitorDAOImpl] >> notimessage_chk :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }
    
    @Override
    public void insert_notimessage(List<NotiAlarmVO> notimessageList) throws SQLException {
        try{
            LOG.debug("[InterfaceStatusMonitorDAOImpl] >> insert_notimessage");
            // The whole list goes as one parameter object, so a single insert call covers every
            // NotiAlarmVO. The returned row count is ignored.
            this.getSqlSessionTemplate().insert(getNamespace()+".insert_notimessage", notimessageList);
        } catch (Exception e) {
            LOG.error("[InterfaceStatusMonitorDAOImpl] >> insert_notimessage :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public List<Map<String, Object>> select_NotiUser_Info(Map<String, Object> paraMap) throws SQLException{
        try{
            LOG.debug("[InterfaceStatusMonitorDAOImpl] >> select_NotiUser_Info");
            // Each matching row is one map. The element type is inferred from the method's return
            // type.
            return this.getSqlSessionTemplate().selectList(getNamespace()+".select_NotiUser_Info", paraMap);
        } catch (Exception e) {
            LOG.error("[InterfaceStatusMonitorDAOImpl] >> select_NotiUser_Info :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public boolean isSchedulueIf(Map<String, Object> paraMap) throws SQLException {
        try{
            LOG.debug("[InterfaceStatusMonitorDAOImpl] >> isSchedulueIf");
            // The (int) cast on the Object result casts to Integer and then unboxes. A null or
            // non-integer result therefore throws and lands in the catch.
            int cnt = (int)this.getSqlSessionTemplate().selectOne(getNamespace()+".isSchedulueIf", paraMap);
            // A count of zero or below gives false. For example, a count of 0 returns false and a
            // count of 2 returns true.
            if(cnt <= 0){
                return false;
            }
            return true;
        } catch (Exception e) {
            LOG.error("[InterfaceStatusMonitorDAOImpl] >> isSchedulueIf :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public int schedulenotimessage_chk(String if_id) throws SQLException {
        try{
            LOG.debug("[InterfaceStatusMonitorDAOImpl] >> schedulenotimessage_chk");
            // Uses the same unboxing as notimessage_chk, against the schedulenotimessage_chk
            // statement. A null result throws NullPointerException.
            int cnt = (Integer)this.getSqlSessionTemplate().selectOne(getNamespace()+".schedulenotimessage_chk", if_id);
            return cnt;
        } catch (Exception e) {
            LOG.error("[InterfaceStatusMonitorDAOImpl] >> schedulenotimessage_chk :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public List<Map<String, Object>> select_SheduleNotiUser_Info(Map<String, Object> paraMap) throws SQLException {
        try{
            LOG.debug("[InterfaceStatusMonitorDAOImpl] >> select_SheduleNotiUser_Info");
            return this.getSqlSessionTemplate().selectList(getNamespace()+".select_SheduleNotiUser_Info", paraMap);
        } catch (Exception e) {
            LOG.error("[InterfaceStatusMonitorDAOImpl] >> select_SheduleNotiUser_Info :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }

    @Override
    public String selectScheduleName(Map<String, Object> docMap) throws SQLException {
        try{
            LOG.debug("[InterfaceStatusMonitorDAOImpl] >> selectScheduleName");
            // A null query result is returned as null. A non-string result fails the cast.
            return (String)this.getSqlSessionTemplate().selectOne(getNamespace()+".selectScheduleName", docMap);
        } catch (Exception e) {
            LOG.error("[InterfaceStatusMonitorDAOImpl] >> selectScheduleName :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        } 
    }
}
