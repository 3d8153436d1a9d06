package com.evvirio.eai.web.login.dao;

import com.evvirio.eai.web.common.security.User;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Data access for login, sign-up and per-user settings. Each method maps to a mapped statement
 * whose id is NAMESPACE plus "." plus the method name.
 */
public interface LoginDAO {
    
	/**
	 * This holds the fully qualified interface name, so moving or renaming LoginDAO changes every
	 * statement id the mapper file must define.
	 */
	public static final String NAMESPACE = LoginDAO.class.getName();

	/**
	 * User Info
	 * @param username
	 * @return
	 * @throws UsernameNotFoundException
	 */
	public UserInfoVO selectUserByUsername(String username) throws UsernameNotFoundException;

	/**
	 * User Password 체크 
	 * @param user
	 * @return
	 */	
	public int seleceUserByPassword(User user) throws Exception;

	/**
	 * OTP Key 초기화
	 * @param userInfoVO
	 * @throws Exception 
	 */
	public int updateOtpKey(UserInfoVO userInfoVO ) throws Exception;
	

	/**
	 * 비밀번호 변경
	 * @param userInfoVO
	 * @throws Exception 
	 */
	public int updatePassword(UserInfoVO userInfoVO) throws Exception;
	
	
	/**
	 * 사용자 등록
	 * @param user
	 * @throws Exception 
	 */
	public void insertSignUp(UserInfoVO user) throws Exception;
	
	/**
	 * 사용자 아이디 중복 체크
	 * @param userId
	 * @return
	 * @throws Exception 
	 */
	public int userIdCheck(String userId) throws Exception;
	
	/**
	 * 국가 공통코드 조회
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String, Object>> selectCountryInfo() throws Exception;

	

	/**
	 * 사용자 아이디 otpKey 조회
	 * @param userInfo
	 * @return
	 */
	public String selectUserOtpCheck(UserInfoVO userInfo) throws Exception;
	
	/**
	 * 사용자 메뉴 그룹권한 조회
	 * @param userId
	 * @return
	 */
	public List<Map<String, Object>> selectUserMenuPrivGrp(String userId) throws Exception;
	
}
