/*
 * Serves login and account operations by passing most calls straight to LoginDAO, and adds logic
 * in three places. updatePasswordInit and updateOtpKeyInit first update the stored credential,
 * then record a notification history row through NotiHistDAO. For the password case only, a
 * history insert that writes no row opens a localized inquiry instead.
 * selectUserPasswordchgDtCheck reads the password expiry period from the common environment
 * variables via CommonService and throws UsernameNotFoundException when the user's last password
 * change lies more days away than that period.
 */
package com.evvirio.eai.web.login.service.impl;

import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.admin.inquiry.service.InquiryService;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryVO;
import com.evvirio.eai.web.common.NotiHistVO;
import com.evvirio.eai.web.common.dao.NotiHistDAO;
import com.evvirio.eai.web.common.security.User;
import com.evvirio.eai.web.common.service.CommonService;
import com.evvirio.eai.web.login.dao.LoginDAO;
import com.evvirio.eai.web.login.service.LoginService;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service("loginService")
public class LoginServiceImpl implements LoginService {
	
	@Resource
	private LoginDAO loginDAO;

	@Resource
	private NotiHistDAO notiHistDAO;

	@Autowired
	private InquiryService inquiryService;
	
	@Autowired
	private CommonService commonService;
	
	/**
	 * Supplies the inquiry title and body in the current request locale for updatePasswordInit.
	 */
	@Autowired
	private MessageSource messageSource;
	
	/*
	 * User Password 체크 
	 * @see com.evvirio.eai.web.login.service.LoginService#seleceUserByPassword(com.evvirio.eai.web.common.security.User)
	 */
	@Override
	public int seleceUserByPassword(User user) throws Exception {
		return loginDAO.seleceUserByPassword(user);
	}

	/*
	 * OTP Key 초기화
	 * @see com.evvirio.eai.web.login.service.LoginService#updateOtpKey(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	@Override
	public int updateOtpKey(UserInfoVO userInfoVO) throws Exception {
		return loginDAO.updateOtpKey(userInfoVO);
	}


	/*
	 * 비밀번호 변경
	 * @see com.evvirio.eai.web.login.service.LoginService#updatePassword(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	@Override
	public int updatePassword(UserInfoVO userInfoVO) throws Exception {
		return loginDAO.updatePassword(userInfoVO);
	}


	/*
	 * 사용자 등록
	 * @see com.evvirio.eai.web.login.service.LoginService#insertSignUp(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	@Override
	public void insertSignUp(UserInfoVO user) throws Exception {
		loginDAO.insertSignUp(user);
	}

	/*
	 * 사용자 아이디 중복 체크
	 * @see com.evvirio.eai.web.login.service.LoginService#userIdCheck(java.lang.String)
	 */
	@Override
	public int userIdCheck(String userId) throws Exception {
		return loginDAO.userIdCheck(userId);
	}


	/*
	 * 국가 공통코드 조회
	 * @see com.evvirio.eai.web.login.service.LoginService#selectCountryInfo()
	 */
	@Override
	public List<Map<String, Object>> selectCountryInfo() throws Exception {
		return loginDAO.selectCountryInfo();
	}


	/*
	 * NOTI_HIST Insert Init Password
	 * @see com.evvirio.eai.web.login.service.LoginService#updatePasswordInit(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	@Override
	public int updatePasswordInit(UserInfoVO userInfoVO) throws Exception {
		// The update count is what the caller gets back; the notification and inquiry steps below
		// never change it.
		int result = loginDAO.updatePassword(userInfoVO);
		
		NotiHistVO notiHistVO= new NotiHistVO();
		notiHistVO.setUserId(userInfoVO.getUserId());
		notiHistVO.setRcvTitle("Password Init");
		notiHistVO.setContents("Pw : "+userInfoVO.getPassword());
		notiHistVO.setNotiKindCd("PWDINIT");
		notiHistVO.init();
		
		int insertCnt = notiHistDAO.insertNotiHist(notiHistVO);
		
		// A zero insert count means no history row was written. The reset is then recorded as an
		// inquiry of type code 06 for the same user instead.
		if (insertCnt == 0) {
			InquiryVO inquiryVO = new InquiryVO();
			// Each getMessage call passes a default text, so a missing message key yields the
			// English fallback instead of throwing NoSuchMessageException.
			inquiryVO.setInquiryTitle(messageSource.getMessage("title.text.0053", null, "Password Reset",LocaleContextHolder.getLocale()));
			inquiryVO.setInquiryContents(messageSource.getMessage("alert.text.0016", null, "Password reset applied",LocaleContextHolder.getLocale()));
			inquiryVO.setInquiryTypeCd("06");
			inquiryVO.setUserId(userInfoVO.getUserId());
			inquiryVO.init();
			inquiryService.insertInquiry(inquiryVO, null);
		}
		
		
		return result;
	}

	/*
	 * NOTI_HIST Insert Init OTP
	 * @see com.evvirio.eai.web.login.service.LoginService#updateOtpKeyInit(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	@Override
	public int updateOtpKeyInit(UserInfoVO userInfoVO) throws Exception {
		// Unlike updatePasswordInit, the history insert count is ignored here, so a history insert
		// that writes no row triggers no inquiry.
		int result = loginDAO.updateOtpKey(userInfoVO);
	
		NotiHistVO notiHistVO= new NotiHistVO();
		notiHistVO.setUserId(userInfoVO.getUserId());
		notiHistVO.setRcvTitle("OTP Init");
		notiHistVO.setContents("OTP Init");
		notiHistVO.setNotiKindCd("OTPINIT");
		notiHistVO.init();
		
		notiHistDAO.insertNotiHist(notiHistVO);
		
		return result;
	}

	/*
	 * 비밀번호 변경 주기 확인
	 * @see com.evvirio.eai.web.login.service.LoginService#selectUserPasswordchgDtCheck(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	
	@Override
	public void selectUserPasswordchgDtCheck(UserInfoVO userInfo) throws Exception {

		int passwdChgDt = 0;
		EnvVariableVO envVariableVO = new EnvVariableVO();
        
        envVariableVO.setSvrId("common");
        envVariableVO.setEnvValNm("password.expire.days");
        
        // The expiry period in days comes from the variable password.expire.days under server id
        // common. A non-numeric value makes parseInt throw NumberFormatException, which propagates
        // to the caller.
        envVariableVO = commonService.selectEnvVariables(envVariableVO);
        passwdChgDt = Integer.parseInt(envVariableVO.getEnvVarVal().toString());
       
        // Both the stored change time and the current time go through this pattern, so the stored
        // value must parse as yyyy-MM-dd HH:mm:ss or parse throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
        String getPassword_datetime = userInfo.getLoginPasswdChgDt();
		
        // Formatting the current time and parsing it back drops the milliseconds, so both instants
        // are compared at whole-second precision.
        String currDate =  format.format(new Date());
		
		Date password_date = format.parse(getPassword_datetime);
		Date date = format.parse(currDate);
		
		long calDate = date.getTime() - password_date.getTime();
		
		// Integer division by 86,400,000 ms keeps only whole elapsed days, so 90 days and 23 hours
		// becomes 90.
		calDate = calDate / (24*60*60*1000);
		// Math.abs makes a stored time later than now count by its distance, so a value 100 days
		// ahead also exceeds a 90-day limit.
		calDate = Math.abs(calDate);
		
		// The comparison is strict: with password.expire.days at 90, a change 90 days old passes
		// and one 91 days old throws.
		if(calDate > passwdChgDt){
        	throw new  UsernameNotFoundException("EXPIRE,PASSWORD_CHANGE,"+userInfo.getUserId()); // 로그인 시 비밀번호 변경 요구를 알리는 예외
	    }
	}

	/*
	 * 사용자 아이디 otpKey 조회
	 * @see com.evvirio.eai.web.login.service.LoginService#selectUserOtpCheck(com.evvirio.eai.web.security.userinfo.vo.UserInfoVO)
	 */
	@Override
	public String selectUserOtpCheck(UserInfoVO userInfo) throws Exception {
		
		// Returns whatever LoginDAO yields for this user, unchanged.
		return loginDAO.selectUserOtpCheck(userInfo);
	}
	

}
