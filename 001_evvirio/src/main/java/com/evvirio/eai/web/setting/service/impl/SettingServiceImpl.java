/*
 * Implements the setting service on top of SettingDAO and adds a rule or two around most calls. An
 * admin check query decides whether reads use the admin or the regular statements. The same check
 * decides whether resource-notification changes may run at all, returning -999 instead of touching
 * data when it fails. Batch insert and delete of notification interfaces stamp every entry with
 * the session user's id before each DAO call. When a login password is supplied, updateSetting
 * first runs the password check and returns 999 without updating if it yields 0.
 */
package com.evvirio.eai.web.setting.service.impl;

import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;
import com.evvirio.eai.web.setting.dao.SettingDAO;
import com.evvirio.eai.web.setting.service.SettingService;
import com.evvirio.eai.web.setting.vo.SettingVO;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SettingServiceImpl implements SettingService {

	private static final Logger LOG = LoggerFactory.getLogger(SettingServiceImpl.class);

	@Resource(name="settingDAO")
	private SettingDAO settingDAO;
	
	@Override
	public List<SettingVO> selectSettingNotiIfList(SettingVO settingVO) throws Exception {
		settingVO.init();
		return settingDAO.selectSettingNotiIfList(settingVO);
	}

	@Override
	public List<SettingVO> selectSettingRunningInterfaceList(SettingVO settingVO) throws Exception {
		settingVO.init();
		List<SettingVO> rstSettingVO = null;
		
		// A positive check result routes to the admin variant of the running-interface query; 0
		// uses the regular one.
		int cnt = settingDAO.selectSettingAdminCheck(settingVO);
		
		if(cnt > 0) {
			rstSettingVO = settingDAO.selectSettingRunningInterfaceListAdmin(settingVO);
		}else{
			rstSettingVO = settingDAO.selectSettingRunningInterfaceList(settingVO);
		}
		
		return rstSettingVO;
	}

	@Override
	public SettingVO selectSetting(SettingVO settingVO) throws Exception {
		SettingVO rstSettingVO = new SettingVO();

		int cnt = settingDAO.selectSettingAdminCheck(settingVO);
		
		// Administration Privileges Group Check
		if(cnt > 0) { 
			rstSettingVO = settingDAO.selectSettingAdmin(settingVO);
			// The Y/N flag tells callers which of the two queries produced the result.
			rstSettingVO.setAdminPrivGrpYn("Y");
		}else{
			rstSettingVO = settingDAO.selectSetting(settingVO);
			rstSettingVO.setAdminPrivGrpYn("N");
		}
		
		return rstSettingVO;
	}

	@Override
	public int insertSettingNotiIf(List<SettingVO> settingVO) throws Exception {
		int cnt = 0;
		
		// Session Load
		HttpSession session = CommonUtils.getSession();
		// The user comes from the userInfo session attribute; without one, the fixed id XXXX is
		// written instead.
		UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");
		String userId = null;
		
		if(userInfoVO != null) {
			userId = userInfoVO.getUserId();
		}else{
			userId = "XXXX";
		}
		
		for(SettingVO vo : settingVO) {
			
			vo.setUserId(userId);
			
			// cnt is overwritten on each pass, so only the last insert's result is returned, or 0
			// for an empty list.
			cnt = settingDAO.insertSettingNotiIf(vo);
		}
		
		return cnt;
	}

	@Override
	public int updateSetting(SettingVO settingVO) throws Exception {
		int cnt = 0;
		
		// Original Data Comparison (only *** situation)
		if(settingVO.getEmailAddr().lastIndexOf("*") == -1) {
			settingVO.setEmailAddrUpdate("Y");
		}
		
		if(settingVO.getMobileNo().lastIndexOf("*") == -1) {
			settingVO.setMobileNoUpdate("Y");
		}
		
		// Password truth comparison
		if("".equals(settingVO.getLoginPasswd().trim()) == false && settingDAO.selectSettingPwdCheck(settingVO) == 0) {
			cnt = 999;
			return cnt;
		}
		
		cnt = settingDAO.updateSetting(settingVO);
		
		return cnt;
	}

	@Override
	public int updateSettingNoti(SettingVO settingVO) throws Exception {
		return settingDAO.updateSettingNoti(settingVO);
	}
	
	@Override
	public int updateSettingRsrcNoti(SettingVO settingVO) throws Exception {
		int cnt = settingDAO.selectSettingAdminCheck(settingVO);
		
		// Resource-notification updates need a positive admin check; otherwise -999 goes back and
		// nothing is written.
		if(cnt == 0) {
			return -999;
		}
		
		return settingDAO.updateSettingRsrcNoti(settingVO);
	}
	
	@Override
	public int updateSettingNotiIf(SettingVO settingVO) throws Exception {
		return settingDAO.updateSettingNotiIf(settingVO);
	}
	
	@Override
	public int deleteSettingNoti(SettingVO settingVO) throws Exception {
		return settingDAO.deleteSettingNoti(settingVO);
	}
	
	@Override
	public int deleteSettingRsrcNoti(SettingVO settingVO) throws Exception {
		int cnt = settingDAO.selectSettingAdminCheck(settingVO);
		
		// Same admin gate as the update: a result of 0 returns -999 before any delete runs.
		if(cnt == 0) {
			return -999;
		}
		
		return settingDAO.deleteSettingRsrcNoti(settingVO);
	}

	@Override
	public int deleteSettingNotiIf(List<SettingVO> settingVO) throws Exception {
		int cnt = 0;
		
		// Session Load
		HttpSession session = CommonUtils.getSession();
		UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");
		String userId = null;
		
		if(userInfoVO != null) {
			userId = userInfoVO.getUserId();
		}else{
			userId = "XXXX";
		}
		
		for(SettingVO vo : settingVO) {
			
			vo.setUserId(userId);
			
			// As in the insert batch, only the last delete's result is returned, or 0 for an empty
			// list.
			cnt = settingDAO.deleteSettingNotiIf(vo);
		}
		
		return cnt;
	}
	
}
