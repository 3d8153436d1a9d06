/*
 * Wraps UserInfoDAO. Before most queries it calls init() on the value object and sets encKey,
 * taken from the enc.key property, so the statements receive it. A status change also updates the
 * partner record when the user type is "P". The reset flow has resetUserPasswdOrOtp build and
 * return a parameter map holding userId, sendType and, for "PASSWD", tempPassword. The template
 * methods read those keys from the map, load the user, choose the SMS or e-mail template, fill in
 * its placeholders, and add notification fields to the same map.
 */
package com.evvirio.eai.web.security.userinfo.service.impl;

import com.evvirio.eai.web.admin.partner.service.PartnerService;
import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.security.userinfo.dao.UserInfoDAO;
import com.evvirio.eai.web.security.userinfo.service.UserInfoService;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;
import com.evvirio.eai.web.security.userinfo.vo.UserSearchVO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service("userInfoService")
public class UserInfoServiceImpl implements UserInfoService {
	
	private static final Logger LOG=LoggerFactory.getLogger(UserInfoServiceImpl.class);
	
	@Resource(name="passwordEncoder")
	private PasswordEncoder passwordEncoder;	
	
	@Resource(name="userInfoDAO")
    private UserInfoDAO userInfoDAO;
	
	@Autowired
	private PartnerService partnerService;
	
	/**
	 * Injected from configuration and copied onto each value object or parameter map before the
	 * DAO call that needs it.
	 */
	@Value("${enc.key}")
	private String encKey;
	
	@Override
	public List<UserInfoVO> selectUserList(UserSearchVO userSearchVO) throws Exception {
		List<UserInfoVO> list = userInfoDAO.selectUserList(userSearchVO);
		// Calls size() on the result, so this relies on the DAO returning a list and not null.
		LOG.debug("[UserInfoServiceImpl] >> selectUserList > list.size : "+list.size());
		return list;
	}

	@Override
	public int updateUserInfo(UserInfoVO userInfoVO) throws Exception {
		
		userInfoVO.setEncKey(this.encKey);
		int updateResult = this.userInfoDAO.updateUserInfo(userInfoVO);
		return updateResult;
	}

	@Override
	public void updateUserStat(List<UserInfoVO> userInfoVOList) throws Exception {
		PartnerVO partnerVO = null;
		for(UserInfoVO userInfoVO : userInfoVOList) {
			// Each value object gets init() and encKey before its own status update, and the
			// updates run one user at a time in list order.
			userInfoVO.init();
			userInfoVO.setEncKey(this.encKey);
			this.userInfoDAO.updateUserStat(userInfoVO);
			
			// Only user type "P" also updates the partner, using ptnrId = userId and ptnrStatCd =
			// userStatCd. For example, user "A1" of type "P" with status "N" sets partner "A1" to
			// "N".
			if(userInfoVO.getUserTypeCd()!=null) {
				if("P".equals(userInfoVO.getUserTypeCd())) {
					partnerVO = new PartnerVO();
					partnerVO.setPtnrId(userInfoVO.getUserId());
					partnerVO.setPtnrStatCd(userInfoVO.getUserStatCd());
					partnerService.updatePartnerStat(partnerVO);
				}	
			}
			
		}
		
	}

	@Override
	public UserInfoVO selectUserInfo(UserInfoVO userInfoVO) throws SQLException {
		// This changes the caller's object in place through init() and encKey before the lookup.
		userInfoVO.init();
		userInfoVO.setEncKey(this.encKey);
		UserInfoVO resultUserInfo = (UserInfoVO) this.userInfoDAO.selectUserInfo(userInfoVO);
		return resultUserInfo;
	}

	@Override
	public int selectUserListCount(UserSearchVO userSearchVO) throws Exception {
		int count = userInfoDAO.selectUserListCount(userSearchVO);
		return count;
	}

	@Override
	public UserInfoVO selectUserMyProfile(UserInfoVO userInfoVO) throws Exception {
		// The caller's object is passed unchanged, without init() or encKey, unlike
		// selectUserInfo.
		UserInfoVO resultUserInfo = (UserInfoVO)this.userInfoDAO.selectUserMyProfile(userInfoVO);
		return resultUserInfo;
	}
	
	@Override
	public int updateUserPwOrOtpReset(Map<String, Object> param) throws Exception {
		int count = this.userInfoDAO.updateUserPwOrOtpReset(param);
		return count;
	}
	
	@Override
	public String selectTempPasswd() throws Exception {
		return this.userInfoDAO.selectTempPasswd();
	}
	
	@Override
	public int inserNotiHist(Map<String, Object> params) throws Exception {
		int count = this.userInfoDAO.inserNotiHist(params);
		return count;
	}
	
	@Override
	public Map<String, Object> resetUserPasswdOrOtp(Map<String, Object> params) throws Exception {
		// Only resetType "PASSWD" fetches a temporary password; any other value leaves
		// tempPassword out of the map. The keys resetType, regUserId, userId and sendType are each
		// read with toString(), so a missing key throws NullPointerException.
		int cnt = 0;
		Map<String, Object> param = new HashMap<String, Object>();
		String tempPassword = "";
		if(params.get("resetType").toString().equals("PASSWD")) {			
			tempPassword = this.selectTempPasswd();
			param.put("tempPassword", tempPassword);
			LOG.debug("\n" + "임시패스워드 발급");
		}
		param.put("regUserId", params.get("regUserId").toString());
		param.put("encKey", this.encKey);
		param.put("resetType", params.get("resetType").toString());
		param.put("userId", params.get("userId").toString());
		param.put("sendType", params.get("sendType").toString());
		//update user otp or password based on resetType
		cnt = this.userInfoDAO.updateUserPwOrOtpReset(param);
		// The returned map is the built one, not params. For example, {resetType:PASSWD,
		// userId:u1, sendType:S, regUserId:adm} comes back with those entries plus tempPassword
		// and encKey.
		return param;
	}
	
	@Override
	public String selectPwResetTemplate(Map<String, Object> notiMap) throws Exception {
		String contents = "";
		// This is read first, so a map without tempPassword (any reset type other than "PASSWD")
		// throws here before any query.
		String tempPassword = notiMap.get("tempPassword").toString();
		//1. get user info
		UserInfoVO userInfoVO = new UserInfoVO();
		userInfoVO.init();
		userInfoVO.setEncKey(this.encKey);
		userInfoVO.setUserId(notiMap.get("userId").toString());
		// If no user matches, vo is null and the getMobileNo or getEmailAddr call below throws.
		UserInfoVO vo = (UserInfoVO) this.userInfoDAO.selectUserInfo(userInfoVO);
		//2. get templ contents
		if(notiMap.get("sendType").toString().equals("S")) {
			// Only sendType "S" selects SMS; any other value takes the e-mail branch. The SMS body
			// gets only ${tempPassword} replaced.
			contents = this.userInfoDAO.selectTemplateContents("USR_PW_RESET_SMS").get("TEMPLATE_CONTENTS").toString();
			contents = contents.replaceAll("[$][{]tempPassword[}]", tempPassword);
			// These entries are added to the caller's map, so the same map carries the
			// notification kind, channel, recipient and title afterwards.
			notiMap.put("notiKindCd", "PWDINIT");
			notiMap.put("notiSendTypeCd", "SMS");
			notiMap.put("rcvrAddr", vo.getMobileNo());
			notiMap.put("rcvTitle", "Password Initialized Notification");
		}else {
			contents = this.userInfoDAO.selectTemplateContents("USR_PW_RESET_EMAIL").get("TEMPLATE_CONTENTS").toString();
			// User fields are filled first, then ${tempPassword}, because fillUserFields leaves
			// that placeholder untouched.
			contents = fillUserFields(contents, vo);
			contents = contents.replaceAll("[$][{]tempPassword[}]", tempPassword);
			notiMap.put("notiKindCd", "PWDINIT");
			notiMap.put("notiSendTypeCd", "EMAIL");
			notiMap.put("rcvrAddr", vo.getEmailAddr());
			notiMap.put("rcvTitle", "Password Initialized Notification");
		}
		return contents;
	}

	@Override
	public String selectOtpResetTemplate(Map<String, Object> notiMap) throws Exception {
		// No temporary password is involved: the SMS body is returned as stored, and the e-mail
		// body gets only the user fields.
		String contents = "";
		//1. get user info
		UserInfoVO userInfoVO = new UserInfoVO();
		userInfoVO.init();
		userInfoVO.setEncKey(this.encKey);
		userInfoVO.setUserId(notiMap.get("userId").toString());
		UserInfoVO vo = (UserInfoVO) this.userInfoDAO.selectUserInfo(userInfoVO);
		//2. get templ contents
		if(notiMap.get("sendType").toString().equals("S")) {
			contents = this.userInfoDAO.selectTemplateContents("USR_OTP_RESET_SMS").get("TEMPLATE_CONTENTS").toString();
			notiMap.put("notiKindCd", "OTPINIT");
			notiMap.put("notiSendTypeCd", "SMS");
			notiMap.put("rcvrAddr", vo.getMobileNo());
			notiMap.put("rcvTitle", "OTP Initialized Notification");
		}else {
			contents = this.userInfoDAO.selectTemplateContents("USR_OTP_RESET_EMAIL").get("TEMPLATE_CONTENTS").toString();
			contents = fillUserFields(contents, vo);
			notiMap.put("notiKindCd", "OTPINIT");
			notiMap.put("notiSendTypeCd", "EMAIL");
			notiMap.put("rcvrAddr", vo.getEmailAddr());
			notiMap.put("rcvTitle", "OTP Initialized Notification");
		}
		
		
		return contents;
	}

	/** The e-mail template with the user's fields in its ${...} placeholders (an empty field gives "") */
	private static String fillUserFields(String contents, UserInfoVO vo) {
		// Replacement is literal, and placeholders not listed stay as written. For example,
		// "${userNm}: ${tempPassword}" with name "Kim" becomes "Kim: ${tempPassword}".
		return contents.replace("${userId}", Objects.toString(vo.getUserId(), ""))
				.replace("${countryNm}", Objects.toString(vo.getCountryNm(), ""))
				.replace("${telCd}", Objects.toString(vo.getTelCd(), ""))
				.replace("${userNm}", Objects.toString(vo.getUserNm(), ""))
				.replace("${emailAddr}", Objects.toString(vo.getEmailAddr(), ""))
				.replace("${smsUseYn}", Objects.toString(vo.getSmsUseYn(), ""))
				.replace("${mobileNo}", Objects.toString(vo.getMobileNo(), ""));
	}
}
