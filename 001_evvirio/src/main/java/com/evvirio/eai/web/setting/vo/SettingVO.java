/*
 * Holds a user's account, password-change, notification-threshold and interface-schedule settings
 * as String properties on a DefaultVO subtype, with Lombok generating most accessors plus equals,
 * hashCode and toString at compile time.
 */
package com.evvirio.eai.web.setting.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Data
@EqualsAndHashCode(callSuper = false)
public class SettingVO extends DefaultVO implements Serializable {
    /**
     * Fixed serialization version; serialized forms stay compatible only while the field layout
     * stays compatible with it.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    /**
     * Hand-written accessors override DefaultVO's methods so they read and write this class's own
     * field; Lombok skips generating any method that already exists.
     */
    @Override public void setUserTypeCd(String userTypeCd) {this.userTypeCd = userTypeCd;}
    @Override public String getUserTypeCd() {return userTypeCd;}
    private String userTypeCd;
    private String smsUseYn;
    private String userNm;
    private String countryCd;
    private String telCd;
    private String emailAddr;
    private String mobileNo;
    private String userStatCd;
    private String loginPasswd;
    private String newLoginPasswd;
    private String newLoginPasswdConfirm;
    private String developerOpen;
    private String separately;
    private String refresh;
    private String adminPrivGrpYn;
    private String langCd;
    @Override public void setEncKey(final String encKey) {this.encKey = encKey;}
    @Override public String getEncKey() {return encKey;}
    private String encKey;
    private String emailAddrUpdate;
    private String mobileNoUpdate;
    private String ifErrorNotiYn;
    private String allIfNotiYn;
    private String svrRsrcNotiYn;
    /**
     * Hours and usage percentages are kept as raw Strings, and this class does no parsing or range
     * checking on them.
     */
    private String notiStartHour;
    private String notiEndHour;
    private String cpuNotiUsedPct;
    private String memNotiUsedPct;
    private String diskNotiUsedPct;
    private String rsrcNotiStartHour;
    private String rsrcNotiEndHour;
    private String ifId;
    private String applyStartDt;
    private String applyEndDt;
    /**
     * Audit fields follow the same override pattern and take part in equals and hashCode because
     * they are declared here.
     */
    @Override public void setRegDt(final String regDt) { this.regDt = regDt; }
    @Override public String getRegDt() { return regDt; }
    private String regDt;
    @Override public void setRegUserId(final String regUserId) { this.regUserId = regUserId; }
    @Override public String getRegUserId() { return regUserId; }
    private String regUserId;
    @Override public void setUpdtDt(final String updtDt) { this.updtDt = updtDt; }
    @Override public String getUpdtDt() { return updtDt; }
    private String updtDt;
    @Override public void setUpdtUserId(final String updtUserId) { this.updtUserId = updtUserId; }
    @Override public String getUpdtUserId() { return updtUserId; }
    private String updtUserId;
    private String applyStartHour;
    private String applyEndHour;
    private String ifNm;
    private String ifStatCd;
    private String ifTypeCd;
    private String ifStatCdNm;
    private String ifTypeCdNm;
    private String srhInterface;
}
