/*
 * Holds one user's account record and extends User, overriding its accessors for password change
 * date, user type code, encKey, utcBaseDiffSec and the admin flag so that calls made through a
 * User reference read and write the fields declared here. Jackson ignores unknown JSON properties
 * when binding this class, and the field-level @JsonIgnore on loginPasswd and encKey drops those
 * two properties from JSON in both directions. Every other member is a plain getter or setter with
 * no checks, so null or empty values pass straight through.
 */
package com.evvirio.eai.web.security.userinfo.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.security.User;

import java.io.Serializable;

/**
*
*users 테이블 모든 정보 호출하는 VO
*/
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoVO extends User implements Serializable {

    /**
     * Fixed at 1L so serialized instances stay readable; changing it makes previously serialized
     * objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;


    private String userId;
    /**
     * Jackson applies this ignore to the whole property, so a password sent in a request body is
     * not bound here and the value is never written into a JSON response; only Java code can set
     * it.
     */
    @JsonIgnore
    private String loginPasswd;
    private String loginPasswdChgDt;
    private String otpKeyVal; //OTP 비밀키 값
    private String telCd; //국번번호
    private String mobileNo; //휴대번호
    private String smsUseYn; //OTP 인증 통한 로그인 사용 여부
    private String userStatCd; //상태코드
    private String userStatNm; //상태명
    private String joinReqDt; //가입신청일자
    private String joinAgreeDt; //가입승인일자
    private String acsblIpMask; //접근 가능 아이피
    private String userNm; //사용자명
    private String countryCd; //국가코드
    private String countryNm; //국가명
    private String emailAddr; //이메일
    private String signUpIpAddr; //가입 아이피
    private String statChgDt; //상태변경일자
    private String userTypeCd;
    private String userTypeNm;
    private String telNo; //전화번호
    /**
     * Hidden from JSON like loginPasswd, so the key can only be set in code and is never echoed
     * back to a client.
     */
    @JsonIgnore
    private String encKey;
    private String initPasswdYn;

    private String isUserStatChg;
    private String orgUserStatCd;

    /**
     * Defaults to "ko" until a setter call replaces it; setLangCd(null) clears it, with no
     * fallback.
     */
    private String langCd = "ko";

    /**
     * An int with no initializer, so it reads 0 when nothing sets it.
     */
    private int utcBaseDiffSec;

    private String menuPrivGrp;

    /**
     * Exposed through isAdmin() and setAdmin(), the boolean bean pattern, so Jackson names the
     * JSON property "admin" rather than "isAdmin"; it defaults to false.
     */
    private boolean isAdmin;

    private String ptnrTypeCd;
    private String ptnrTypeNm;




    public String getUserId() {

        return this.userId;
    }

    public void setUserId(String userId) {

        this.userId = userId;
    }

    public String getLoginPasswd() {

        return this.loginPasswd;
    }

    public void setLoginPasswd(String loginPasswd) {

        this.loginPasswd = loginPasswd;
    }

    /**
     * Overrides the User accessor and returns this class's own field, so a User reference pointing
     * at this object sees this value.
     */
    @Override
    public String getLoginPasswdChgDt() {

        return this.loginPasswdChgDt;
    }

    @Override
    public void setLoginPasswdChgDt(String loginPasswdChgDt) {

        this.loginPasswdChgDt = loginPasswdChgDt;
    }

    public String getOtpKeyVal() {

        return this.otpKeyVal;
    }

    public void setOtpKeyVal(String otpKeyVal) {

        this.otpKeyVal = otpKeyVal;
    }

    public String getTelCd() {

        return this.telCd;
    }

    public void setTelCd(String telCd) {

        this.telCd = telCd;
    }

    public String getMobileNo() {

        return this.mobileNo;
    }

    public void setMobileNo(String mobileNo) {

        this.mobileNo = mobileNo;
    }

    public String getSmsUseYn() {

        return this.smsUseYn;
    }

    public void setSmsUseYn(String smsUseYn) {

        this.smsUseYn = smsUseYn;
    }

    public String getUserStatCd() {

        return this.userStatCd;
    }

    public void setUserStatCd(String userStatCd) {

        this.userStatCd = userStatCd;
    }

    public String getUserStatNm() {

        return this.userStatNm;
    }

    public void setUserStatNm(String userStatNm) {

        this.userStatNm = userStatNm;
    }

    public String getJoinReqDt() {

        return this.joinReqDt;
    }

    public void setJoinReqDt(String joinReqDt) {

        this.joinReqDt = joinReqDt;
    }

    public String getJoinAgreeDt() {

        return this.joinAgreeDt;
    }

    public void setJoinAgreeDt(String joinAgreeDt) {

        this.joinAgreeDt = joinAgreeDt;
    }

    public String getAcsblIpMask() {

        return this.acsblIpMask;
    }

    public void setAcsblIpMask(String acsblIpMask) {

        this.acsblIpMask = acsblIpMask;
    }

    public String getUserNm() {

        return this.userNm;
    }

    public void setUserNm(String userNm) {

        this.userNm = userNm;
    }

    public String getCountryCd() {

        return this.countryCd;
    }

    public void setCountryCd(String countryCd) {

        this.countryCd = countryCd;
    }

    public String getCountryNm() {

        return this.countryNm;
    }

    public void setCountryNm(String countryNm) {

        this.countryNm = countryNm;
    }

    public String getEmailAddr() {

        return this.emailAddr;
    }

    public void setEmailAddr(String emailAddr) {

        this.emailAddr = emailAddr;
    }

    public String getSignUpIpAddr() {

        return this.signUpIpAddr;
    }

    public void setSignUpIpAddr(String signUpIpAddr) {

        this.signUpIpAddr = signUpIpAddr;
    }

    public String getStatChgDt() {

        return this.statChgDt;
    }

    public void setStatChgDt(String statChgDt) {

        this.statChgDt = statChgDt;
    }

    @Override
    public String getUserTypeCd() {

        return this.userTypeCd;
    }

    @Override
    public void setUserTypeCd(String userTypeCd) {

        this.userTypeCd = userTypeCd;
    }

    public String getUserTypeNm() {

        return this.userTypeNm;
    }

    public void setUserTypeNm(String userTypeNm) {

        this.userTypeNm = userTypeNm;
    }

    public String getTelNo() {

        return this.telNo;
    }

    public void setTelNo(String telNo) {

        this.telNo = telNo;
    }

    /**
     * Overrides the User accessor, so code that reads the key through a User reference gets this
     * field even though JSON never fills it.
     */
    @Override
    public String getEncKey() {

        return this.encKey;
    }

    @Override
    public void setEncKey(String encKey) {

        this.encKey = encKey;
    }

    public String getIsUserStatChg() {

        return this.isUserStatChg;
    }

    public void setIsUserStatChg(String isUserStatChg) {

        this.isUserStatChg = isUserStatChg;
    }

    public String getOrgUserStatCd() {

        return this.orgUserStatCd;
    }

    public void setOrgUserStatCd(String orgUserStatCd) {

        this.orgUserStatCd = orgUserStatCd;
    }

    public String getLangCd() {

        return this.langCd;
    }

    public void setLangCd(String langCd) {

        this.langCd = langCd;
    }

    /**
     * Overrides the User accessor; a caller going through User receives this field's value, which
     * is 0 until set.
     */
    @Override
    public int getUtcBaseDiffSec() {

        return this.utcBaseDiffSec;
    }

    @Override
    public void setUtcBaseDiffSec(int utcBaseDiffSec) {

        this.utcBaseDiffSec = utcBaseDiffSec;
    }

    public String getMenuPrivGrp() {
        return this.menuPrivGrp;
    }

    public void setMenuPrivGrp(String menuPrivGrp) {
        this.menuPrivGrp = menuPrivGrp;
    }

    public String getInitPasswdYn() {
        return this.initPasswdYn;
    }

    public void setInitPasswdYn(String initPasswdYn) {
        this.initPasswdYn = initPasswdYn;
    }

    /**
     * The override returns this class's own flag, so any admin check made through a User reference
     * depends on setAdmin having been called on this object.
     */
    @Override
    public boolean isAdmin() {
        return this.isAdmin;
    }

    @Override
    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getPtnrTypeCd() {

        return this.ptnrTypeCd;
    }

    public void setPtnrTypeCd(String ptnrTypeCd) {

        this.ptnrTypeCd = ptnrTypeCd;
    }

    public String getPtnrTypeNm() {

        return this.ptnrTypeNm;
    }

    public void setPtnrTypeNm(String ptnrTypeNm) {

        this.ptnrTypeNm = ptnrTypeNm;
    }

}
