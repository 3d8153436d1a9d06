package com.evvirio.eai.web.login.service;

import com.evvirio.eai.web.common.security.User;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

/**
 * Login-side user operations. updatePassword and updateOtpKey only run the update. The matching
 * ...Init methods run the same update and then write a notification history record.
 * selectUserPasswordchgDtCheck returns nothing and signals an expired password only by throwing.
 */
public interface LoginService {

	/**
	 * User Password 체크 
	 * @param user
	 * @return
	 * @throws Exception 
	 */
	public int seleceUserByPassword(User user) throws Exception;

	/**
	 * OTP Key Init
	 * @param userInfoVO
	 * @return
	 * @throws Exception 
	 */
	public int updateOtpKey(UserInfoVO userInfoVO) throws Exception;

	/**
	 * 비밀번호 변경
	 * @param userInfo
	 * @return
	 * @throws Exception 
	 */
	public int updatePassword(UserInfoVO userInfo) throws Exception;
	
	/**
	 * 사용자 등록
	 * @param userInfo
	 * @throws Exception 
	 */
	public void insertSignUp(UserInfoVO userInfo) throws Exception;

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
	 * NOTI_HIST Insert Init Password
	 * @param userInfoVO
	 * @return
	 */
	public int updatePasswordInit(UserInfoVO userInfoVO) throws Exception;

	/**
	 * NOTI_HIST Insert Init OTP
	 * @param userInfoVO
	 * @return
	 */
	public int updateOtpKeyInit(UserInfoVO userInfoVO) throws Exception;
	
	/**
	 * 비밀번호 변경 주기 확인
	 * @param userInfo
	 * @throws Exception 
	 */
	public void selectUserPasswordchgDtCheck(UserInfoVO userInfo) throws Exception;
	
	
	/**
	 * 사용자 아이디 otpKey 조회
	 * @param userInfo
	 * @return
	 * @throws Exception 
	 */
	public String selectUserOtpCheck(UserInfoVO userInfo) throws Exception;
	


}
