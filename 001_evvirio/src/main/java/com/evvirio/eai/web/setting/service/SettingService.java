/*
 * Declares the settings operations offered to the web layer. They cover reading notification
 * interface lists and the setting record, updating the setting and its notifications, and adding
 * or removing notification interface entries.
 */
package com.evvirio.eai.web.setting.service;

import com.evvirio.eai.web.setting.vo.SettingVO;

import java.util.List;

public interface SettingService {

	public List<SettingVO> selectSettingNotiIfList(SettingVO settingVO) throws Exception;
		
	public List<SettingVO> selectSettingRunningInterfaceList(SettingVO settingVO) throws Exception;

	public SettingVO selectSetting(SettingVO settingVO) throws Exception;

	/**
	 * Takes a whole list; the implementation stamps and inserts each entry in turn.
	 */
	public int insertSettingNotiIf(List<SettingVO> settingVO) throws Exception;

	public int updateSetting(SettingVO settingVO) throws Exception;
	
	public int updateSettingNoti(SettingVO settingVO) throws Exception;

	public int updateSettingRsrcNoti(SettingVO settingVO) throws Exception;

	public int updateSettingNotiIf(SettingVO settingVO) throws Exception;
	
	public int deleteSettingNoti(SettingVO settingVO) throws Exception;

	public int deleteSettingRsrcNoti(SettingVO settingVO) throws Exception;

	/**
	 * List form as well, processed one entry at a time like the insert.
	 */
	public int deleteSettingNotiIf(List<SettingVO> settingVO) throws Exception;
	
}
