/*
 * Implements the setting DAO by handing each method to an inherited mapper helper: selectList,
 * selectOne, insert, update or delete. Each call passes the SettingVO and a statement id built as
 * the namespace, a dot and the method's own name. getNamespace supplies that prefix, and each
 * method also calls it directly to build its id. Results come back from the helpers unchanged,
 * except the two check queries, whose single result is cast to Integer and unboxed to int.
 */
package com.evvirio.eai.web.setting.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.setting.dao.SettingDAO;
import com.evvirio.eai.web.setting.vo.SettingVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name settingDAO, which is the name the service injects by.
 */
@Repository("settingDAO")
public class SettingDAOImpl extends AbstractDefaultMapper implements SettingDAO {

	private static final Logger LOG = LoggerFactory.getLogger(SettingDAOImpl.class);

	@Override
	public String getNamespace() {
		return SettingDAO.NAMESPACE;
	}

	@Override
	public List<SettingVO> selectSettingNotiIfList(SettingVO settingVO) throws Exception {
		// For example, the id here becomes
		// com.evvirio.eai.web.setting.dao.SettingDAO.selectSettingNotiIfList.
		return selectList(getNamespace()+".selectSettingNotiIfList", settingVO);
	}

	@Override
	public List<SettingVO> selectSettingRunningInterfaceList(SettingVO settingVO) throws Exception {
		return selectList(getNamespace()+".selectSettingRunningInterfaceList", settingVO);
	}
	@Override
	public List<SettingVO> selectSettingRunningInterfaceListAdmin(SettingVO settingVO) throws Exception {
		return selectList(getNamespace()+".selectSettingRunningInterfaceListAdmin", settingVO);
	}
	
	@Override
	public int selectSettingAdminCheck(SettingVO settingVO) throws Exception {
		// The check yields one scalar value; the cast lets it leave as a primitive int that the
		// service compares with zero.
		return (Integer) selectOne(getNamespace()+".selectSettingAdminCheck", settingVO);
	}
	
	@Override
	public int selectSettingPwdCheck(SettingVO settingVO) throws Exception {
		return (Integer) selectOne(getNamespace()+".selectSettingPwdCheck", settingVO);
	}
		
	@Override
	public SettingVO selectSettingAdmin(SettingVO settingVO) throws Exception {
		// Reads one row back as a SettingVO, which the service then flags as an admin result.
		return selectOne(getNamespace()+".selectSettingAdmin", settingVO);
	}
	
	@Override
	public SettingVO selectSetting(SettingVO settingVO) throws Exception {
		return selectOne(getNamespace()+".selectSetting", settingVO);
	}

	@Override
	public int insertSettingNotiIf(SettingVO settingVO) throws Exception {
		return insert(getNamespace()+".insertSettingNotiIf", settingVO);
	}

	@Override
	public int updateSetting(SettingVO settingVO) throws Exception {
		return update(getNamespace()+".updateSetting", settingVO);
	}

	@Override
	public int updateSettingNoti(SettingVO settingVO) throws Exception {
		return insert(getNamespace()+".updateSettingNoti", settingVO);
	}
	
	@Override
	public int updateSettingRsrcNoti(SettingVO settingVO) throws Exception {
		return insert(getNamespace()+".updateSettingRsrcNoti", settingVO);
	}
	
	@Override
	public int updateSettingNotiIf(SettingVO settingVO) throws Exception {
		return insert(getNamespace()+".updateSettingNotiIf", settingVO);
	}
	
	@Override
	public int deleteSettingNoti(SettingVO settingVO) throws Exception {
		return delete(getNamespace()+".deleteSettingNoti", settingVO);
	}
	
	@Override
	public int deleteSettingRsrcNoti(SettingVO settingVO) throws Exception {
		return delete(getNamespace()+".deleteSettingRsrcNoti", settingVO);
	}

	@Override
	public int deleteSettingNotiIf(SettingVO settingVO) throws Exception {
		return delete(getNamespace()+".deleteSettingNotiIf", settingVO);
	}
	
}
