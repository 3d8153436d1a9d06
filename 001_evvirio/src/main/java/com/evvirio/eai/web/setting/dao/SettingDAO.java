/*
 * Declares the data-access operations for user settings, notifications and notification interface
 * entries, each taking a SettingVO as its query parameter. List and single-row selects feed the
 * service layer. The two int selects give results that the service compares with zero. The insert,
 * update and delete methods return int results.
 */
package com.evvirio.eai.web.setting.dao;

import com.evvirio.eai.web.setting.vo.SettingVO;

import java.util.List;

public interface SettingDAO {
	/**
	 * Fully qualified interface name. The implementation prefixes it to every mapped statement id,
	 * so each id resolves under this namespace.
	 */
	public static final String NAMESPACE = SettingDAO.class.getName();

	public List<SettingVO> selectSettingNotiIfList(SettingVO settingVO) throws Exception;
		
	public List<SettingVO> selectSettingRunningInterfaceList(SettingVO settingVO) throws Exception;

	public List<SettingVO> selectSettingRunningInterfaceListAdmin(SettingVO settingVO) throws Exception;
	
	public int selectSettingAdminCheck(SettingVO settingVO) throws Exception;
	
	public int selectSettingPwdCheck(SettingVO settingVO) throws Exception;
		
	public SettingVO selectSettingAdmin(SettingVO settingVO) throws Exception;
	
	public SettingVO selectSetting(SettingVO settingVO) throws Exception;
	
	public int insertSettingNotiIf(SettingVO settingVO) throws Exception;

	public int updateSetting(SettingVO settingVO) throws Exception;
	
	public int updateSettingNoti(SettingVO settingVO) throws Exception;

	public int updateSettingRsrcNoti(SettingVO settingVO) throws Exception;

	public int updateSettingNotiIf(SettingVO settingVO) throws Exception;
	
	public int deleteSettingNoti(SettingVO settingVO) throws Exception;

	public int deleteSettingRsrcNoti(SettingVO settingVO) throws Exception;

	public int deleteSettingNotiIf(SettingVO settingVO) throws Exception;
}
