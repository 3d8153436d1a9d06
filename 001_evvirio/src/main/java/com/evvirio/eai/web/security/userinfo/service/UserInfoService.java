/*
 * Declares the user-account service used above the DAO: search and count, read and update a user,
 * read a profile, and the password or OTP reset flow. That flow covers the reset itself, filling
 * the notification template for SMS or e-mail, and recording notification history. The methods
 * throw Exception, so callers must handle checked failures broadly.
 */
package com.evvirio.eai.web.security.userinfo.service;

import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;
import com.evvirio.eai.web.security.userinfo.vo.UserSearchVO;

import java.util.List;
import java.util.Map;

public interface UserInfoService {

	List<UserInfoVO> selectUserList(UserSearchVO userSearchVO) throws Exception;
	UserInfoVO selectUserInfo(UserInfoVO userInfoVO) throws Exception;
	int updateUserInfo(UserInfoVO userInfoVO) throws Exception;
	/**
	 * Takes a list and returns nothing, unlike updateUserInfo, so no per-user update count reaches
	 * the caller.
	 */
	void updateUserStat(List<UserInfoVO> userInfoVOList) throws Exception;
	int selectUserListCount(UserSearchVO userSearchVO) throws Exception;	
	
	/* My 프로파일 */
	UserInfoVO selectUserMyProfile(UserInfoVO userInfoVO) throws Exception;

	/* Password Reset or OTP Reset */
	String selectPwResetTemplate(Map<String, Object> notiMap) throws Exception;
	String selectOtpResetTemplate(Map<String, Object> notiMap) throws Exception;
	int updateUserPwOrOtpReset(Map<String, Object> param) throws Exception;
	String selectTempPasswd() throws Exception;
	int inserNotiHist(Map<String, Object> params) throws Exception;
	/**
	 * Returns a new map of the reset's parameters rather than the update count, for use by the
	 * template and history calls.
	 */
	Map<String, Object> resetUserPasswdOrOtp(Map<String, Object> params) throws Exception;
}
