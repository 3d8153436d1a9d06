/*
 * Declares the data-access calls for user accounts: listing and counting users by search criteria,
 * reading one user or a profile, updating details and status, and the steps of a password or OTP
 * reset. NAMESPACE holds this interface's fully qualified name, and the implementation prefixes it
 * to each statement id.
 */
package com.evvirio.eai.web.security.userinfo.dao;

import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;
import com.evvirio.eai.web.security.userinfo.vo.UserSearchVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 
 * 사용자 계정 관리를 위한 DAO Interface
 *
 */
public interface UserInfoDAO {
	
	/**
	 * Statement ids are built as NAMESPACE + "." + method name, so renaming this interface changes
	 * every id.
	 */
	static final String NAMESPACE= UserInfoDAO.class.getName();
	
	List<UserInfoVO> selectUserList(UserSearchVO userSearchVO) throws SQLException;
	UserInfoVO selectUserInfo(UserInfoVO userInfoVO) throws SQLException;
	int updateUserInfo(UserInfoVO userInfoVO) throws SQLException;
	int updateUserStat(UserInfoVO userInfoVO) throws SQLException;
	int selectUserListCount(UserSearchVO userSearchVO) throws SQLException;
	
	/* My 프로파일 */
	UserInfoVO selectUserMyProfile(UserInfoVO userInfoVO) throws SQLException;

	/* Password Reset or OTP Reset*/
	Map<String, Object> selectTemplateContents(String templateId) throws SQLException;
	int updateUserPwOrOtpReset(Map<String, Object> param) throws SQLException;
	String selectTempPasswd() throws SQLException;
	int inserNotiHist(Map<String, Object> params) throws SQLException;	
	
}
