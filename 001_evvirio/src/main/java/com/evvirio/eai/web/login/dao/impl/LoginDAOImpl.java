/*
 * Implements the login data access as a thin layer over AbstractDefaultMapper. Each method joins
 * the namespace from getNamespace with a fixed statement name, passes its argument to the
 * inherited selectOne, selectList, update or insert call, and returns that result unchanged. No
 * method adds logic of its own, so the text after the dot is the only link to the statement that
 * runs and has to match that statement id exactly.
 */
package com.evvirio.eai.web.login.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.common.security.User;
import com.evvirio.eai.web.login.dao.LoginDAO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("loginDAO")
public class LoginDAOImpl extends AbstractDefaultMapper implements LoginDAO {
	private static final Logger LOG = LoggerFactory.getLogger(LoginDAOImpl.class);
	
	/**
	 * Returns LoginDAO.NAMESPACE, the fully qualified name of the LoginDAO interface, so every
	 * statement id below reads com.evvirio.eai.web.login.dao.LoginDAO followed by a dot and the
	 * statement name.
	 */
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	/*
	 * User Info
	 * @see com.evvirio.eai.web.login.dao.LoginDAO#selectUserByUsername(java.lang.String)
	 */
	
	@Override
	public UserInfoVO selectUserByUsername(String username) {
		return selectOne(getNamespace()+".selectUserByUsername",username);
	}

	/*
	 * User Password 체크 
	 * @see com.evvirio.eai.web.login.dao.LoginDAO#seleceUserByPassword(com.evvirio.eai.web.common.security.User)
	 */
	@Override
	public int seleceUserByPassword(User user) {
		// The single result is unboxed into int, so a query that yields no value fails here with a
		// NullPointerException instead of returning 0.
		return selectOne(getNamespace()+".seleceUserByPassword",user);
	}

	/*
	 * OTP Key 초기화
	 * @see com.evvirio.eai.web.login.dao.LoginDAO#updateOtpKey(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	
	@Override
	public int updateOtpKey(UserInfoVO userInfoVO) throws Exception {
		return update(getNamespace()+".updateOtpKey", userInfoVO);
	}

	/*
	 *  비밀번호 변경
	 * @see com.evvirio.eai.web.login.dao.LoginDAO#updatePassword(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	
	@Override
	public int updatePassword(UserInfoVO userInfoVO) throws Exception {
		return update(getNamespace()+".updatePassword", userInfoVO);
	}
	

	/*
	 *  사용자 등록
	 * @see com.evvirio.eai.web.login.dao.LoginDAO#insertSignUp(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	
	@Override
	public void insertSignUp(UserInfoVO userInfoVO) {
		insert(getNamespace()+".insertSignUp", userInfoVO);
	}

	/*
	 * 사용자 아이디 중복 체크
	 * @see com.evvirio.eai.web.login.dao.LoginDAO#userIdCheck(java.lang.String)
	 */
	@Override
	public int userIdCheck(String userId) throws Exception {
		// The cast unboxes the single result of the duplicate check, a count such as 0 or 1 for
		// the given id; a null result would throw on unboxing.
		return  (int) selectOne(getNamespace()+".userIdCheck",userId);
	}

	/*
	 * 국가 공통코드 조회
	 * @see com.evvirio.eai.web.login.dao.LoginDAO#selectCountryInfo()
	 */
	@Override
	public List<Map<String, Object>> selectCountryInfo() throws Exception {
		return selectList(getNamespace()+".selectCountryInfo");
	}

	
	/*
	 *  사용자 아이디 otpKey 조회
	 * @see com.evvirio.eai.web.login.dao.LoginDAO#selectUserOtpCheck(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	@Override
	public String selectUserOtpCheck(UserInfoVO userInfo) throws Exception {
		// Passes the whole UserInfoVO as the statement parameter and returns the single String it
		// yields, or null when the statement finds nothing.
		return selectOne(getNamespace()+".selectUserOtpCheck", userInfo);
	}

	/*
	 * 사용자 메뉴 그룹권한 조회
	 * @see com.evvirio.eai.web.login.dao.LoginDAO#selectUserMenuPrivGrp(java.lang.String)
	 */
	@Override
	public List<Map<String, Object>> selectUserMenuPrivGrp(String userId) throws Exception{
		return selectList(getNamespace()+".selectUserMenuPrivGrp", userId);
	}

	

	
	
}
