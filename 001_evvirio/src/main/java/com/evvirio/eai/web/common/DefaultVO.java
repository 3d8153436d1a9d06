/*
 * Carries fields shared by request objects: audit user IDs and dates, paging state, sort and
 * search criteria, and per-user context. The per-user context is the language, UTC offset, admin
 * flag, partner group, user type and an encryption key. init() fills that context from the HTTP
 * session's "userInfo" attribute, Spring's thread-bound locale and a "props" Properties bean.
 * Nothing in this class calls init(), so those fields stay at their defaults until a caller
 * invokes it. The paging setters keep offset derived from pageNumber and pageSize. The encryption
 * key is kept out of Jackson output and is masked in toString.
 */
package com.evvirio.eai.web.common;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.evvirio.eai.web.common.util.ApplicationContextProvider;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.Properties;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.i18n.LocaleContextHolder;

public class DefaultVO {

	private static final Logger LOG = LoggerFactory.getLogger(DefaultVO.class);

	// 등록일
	private String regDt;

	// 등록사용자ID
	private String regUserId;

	// 수정일시
	private String updtDt;

	// 수정 사용자 ID
	private String updtUserId;

	// 현재 선택된 언어
	private String currLang;

	// 페이지 번호
	private int pageNumber;

	// 페이지 사이즈
	private int pageSize;

	// offset
	private int offset;

	// 총 건수
	private int totalCnt;

	// UTC기준 diff seconds
	private int utcBaseDiffSec = 0;
	
	// sort
	private String sort;

	// 정렬순서
	private String order;

	// 행 번호
	private String rowno;

	/**
	 * Stored as given; nothing in this class checks or interprets the search type or value.
	 */
	private String searchType;
	
	private String searchValue;

	// 암호화 키
	@JsonIgnore
	private String encKey;
	
	// 파트너 IF 그룹
	private String ptnrIfGrp;

	/** 관리자 여부 */
	private boolean isAdmin;

	/** 사용자 유형 */
	private String userTypeCd;

	/**
	 * Recomputes offset with whatever pageSize currently holds. Offset therefore follows whichever
	 * of the two setters runs last: setPageNumber(3) while pageSize is still 0 gives offset 0, and
	 * a later setPageSize(20) corrects it to 40.
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
		setOffset(this.pageNumber, this.pageSize);
	}

	/**
	 * Mirrors setPageNumber, so binding pageNumber and pageSize in either order ends with the same
	 * offset.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		setOffset(this.pageNumber, this.pageSize);
	}
	/**
	 * Page 0 means no paging and yields offset 0. Any other page gives (pageNumber - 1) *
	 * pageSize, so page 1 gives 0, and page 3 with size 20 gives 40, which skips two pages of 20.
	 * The product is plain int arithmetic and wraps on overflow.
	 */
	public void setOffset(int pageNumber, int pageSize) {
		int offset = 0;
		if (pageNumber != 0)
			offset = (pageNumber - 1) * pageSize;
		this.offset = offset;
	}

	/**
	 * Fills the audit user IDs, user type, language and encryption key. When a user is logged in,
	 * it also fills the UTC offset, admin flag and partner group. It reads the user from the
	 * "userInfo" session attribute, which must be a UserInfoVO or the cast throws
	 * ClassCastException.
	 */
	public void init() {
		HttpSession session = CommonUtils.getSession();
		UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");

		// When userInfo is present, the session must also hold a non-null Integer under
		// "utcBaseDiffSec", because unboxing a null throws NullPointerException. Without a user,
		// utcBaseDiffSec, isAdmin and ptnrIfGrp keep their previous values.
		if (userInfoVO != null) {
			this.utcBaseDiffSec = (Integer) session.getAttribute("utcBaseDiffSec");
			this.setAdmin(userInfoVO.isAdmin());
			this.setPtnrIfGrp(userInfoVO.getPtnrIfGrp());
		}

		// With no logged-in user, both regUserId and updtUserId become the literal "XXXX". Any IDs
		// set earlier are overwritten in both cases.
		String userId = null;
		if (userInfoVO != null) {
			userId = userInfoVO.getUserId();
		} else {
			userId = "XXXX";
		}

		this.updtUserId = userId;
		this.regUserId = userId;
		// userTypeCd is reset to null when there is no user, unlike the admin flag and partner
		// group, which are left untouched.
		this.userTypeCd = userInfoVO != null ? userInfoVO.getUserTypeCd() : null;

		// Only the language part of the thread's current locale is kept; a Korean locale, for
		// example, yields "ko".
		this.currLang = LocaleContextHolder.getLocale().getLanguage();

		ApplicationContext applicationContext = ApplicationContextProvider.getApplicationContext();
		// The bean named "props" must be a java.util.Properties, or the cast throws
		// ClassCastException.
		Properties props = (Properties) applicationContext.getBean("props");
        //암호화 키 셋팅
		this.setEncKey((String) props.get("enc.key"));
	}

	public String getRegDt() {
		return regDt;
	}

	public String getRegUserId() {
		return regUserId;
	}

	public String getUpdtDt() {
		return updtDt;
	}

	public String getUpdtUserId() {
		return updtUserId;
	}

	public String getCurrLang() {
		return currLang;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getOffset() {
		return offset;
	}

	public int getTotalCnt() {
		return totalCnt;
	}

	public int getUtcBaseDiffSec() {
		return utcBaseDiffSec;
	}

	public String getSort() {
		return sort;
	}

	public String getOrder() {
		return order;
	}

	public String getRowno() {
		return rowno;
	}

	public String getSearchType() {
		return searchType;
	}

	public String getSearchValue() {
		return searchValue;
	}

	public String getEncKey() {
		return encKey;
	}

	public String getPtnrIfGrp() {
		return ptnrIfGrp;
	}

	public boolean isAdmin() {
		return isAdmin;
	}

	public String getUserTypeCd() {
		return userTypeCd;
	}

	public void setRegDt(final String regDt) {
		this.regDt = regDt;
	}

	public void setRegUserId(final String regUserId) {
		this.regUserId = regUserId;
	}

	public void setUpdtDt(final String updtDt) {
		this.updtDt = updtDt;
	}

	public void setUpdtUserId(final String updtUserId) {
		this.updtUserId = updtUserId;
	}

	public void setCurrLang(final String currLang) {
		this.currLang = currLang;
	}

	/**
	 * Sets offset directly. The next setPageNumber or setPageSize call recomputes it and discards
	 * this value.
	 */
	public void setOffset(final int offset) {
		this.offset = offset;
	}

	/**
	 * totalCnt is stored independently; nothing here uses it to limit pageNumber or offset.
	 */
	public void setTotalCnt(final int totalCnt) {
		this.totalCnt = totalCnt;
	}

	public void setUtcBaseDiffSec(final int utcBaseDiffSec) {
		this.utcBaseDiffSec = utcBaseDiffSec;
	}

	public void setSort(final String sort) {
		this.sort = sort;
	}

	public void setOrder(final String order) {
		this.order = order;
	}

	public void setRowno(final String rowno) {
		this.rowno = rowno;
	}

	public void setSearchType(final String searchType) {
		this.searchType = searchType;
	}

	public void setSearchValue(final String searchValue) {
		this.searchValue = searchValue;
	}

	public void setEncKey(final String encKey) {
		this.encKey = encKey;
	}

	public void setPtnrIfGrp(final String ptnrIfGrp) {
		this.ptnrIfGrp = ptnrIfGrp;
	}

	public void setAdmin(final boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public void setUserTypeCd(final String userTypeCd) {
		this.userTypeCd = userTypeCd;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof DefaultVO)) return false;
		final DefaultVO other = (DefaultVO) o;
		// canEqual on the other object keeps equals symmetric when a subclass overrides canEqual
		// to accept only its own type.
		if (!other.canEqual(this)) return false;
		final Object this$regDt = this.getRegDt();
		final Object other$regDt = other.getRegDt();
		if (this$regDt == null ? other$regDt != null : !this$regDt.equals(other$regDt)) return false;
		final Object this$regUserId = this.getRegUserId();
		final Object other$regUserId = other.getRegUserId();
		if (this$regUserId == null ? other$regUserId != null : !this$regUserId.equals(other$regUserId)) return false;
		final Object this$updtDt = this.getUpdtDt();
		final Object other$updtDt = other.getUpdtDt();
		if (this$updtDt == null ? other$updtDt != null : !this$updtDt.equals(other$updtDt)) return false;
		final Object this$updtUserId = this.getUpdtUserId();
		final Object other$updtUserId = other.getUpdtUserId();
		if (this$updtUserId == null ? other$updtUserId != null : !this$updtUserId.equals(other$updtUserId)) return false;
		final Object this$currLang = this.getCurrLang();
		final Object other$currLang = other.getCurrLang();
		if (this$currLang == null ? other$currLang != null : !this$currLang.equals(other$currLang)) return false;
		if (this.getPageNumber() != other.getPageNumber()) return false;
		if (this.getPageSize() != other.getPageSize()) return false;
		// Offset is compared even though it is normally derived, so one object built with
		// setOffset(int) can differ from another with the same page fields.
		if (this.getOffset() != other.getOffset()) return false;
		if (this.getTotalCnt() != other.getTotalCnt()) return false;
		if (this.getUtcBaseDiffSec() != other.getUtcBaseDiffSec()) return false;
		final Object this$sort = this.getSort();
		final Object other$sort = other.getSort();
		if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort)) return false;
		final Object this$order = this.getOrder();
		final Object other$order = other.getOrder();
		if (this$order == null ? other$order != null : !this$order.equals(other$order)) return false;
		final Object this$rowno = this.getRowno();
		final Object other$rowno = other.getRowno();
		if (this$rowno == null ? other$rowno != null : !this$rowno.equals(other$rowno)) return false;
		final Object this$searchType = this.getSearchType();
		final Object other$searchType = other.getSearchType();
		if (this$searchType == null ? other$searchType != null : !this$searchType.equals(other$searchType)) return false;
		final Object this$searchValue = this.getSearchValue();
		final Object other$searchValue = other.getSearchValue();
		if (this$searchValue == null ? other$searchValue != null : !this$searchValue.equals(other$searchValue)) return false;
		final Object this$encKey = this.getEncKey();
		final Object other$encKey = other.getEncKey();
		// encKey takes part in equality and hashing, so two otherwise identical objects with
		// different keys are unequal.
		if (this$encKey == null ? other$encKey != null : !this$encKey.equals(other$encKey)) return false;
		final Object this$ptnrIfGrp = this.getPtnrIfGrp();
		final Object other$ptnrIfGrp = other.getPtnrIfGrp();
		if (this$ptnrIfGrp == null ? other$ptnrIfGrp != null : !this$ptnrIfGrp.equals(other$ptnrIfGrp)) return false;
		if (this.isAdmin() != other.isAdmin()) return false;
		final Object this$userTypeCd = this.getUserTypeCd();
		final Object other$userTypeCd = other.getUserTypeCd();
		if (this$userTypeCd == null ? other$userTypeCd != null : !this$userTypeCd.equals(other$userTypeCd)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof DefaultVO;
	}

	@Override
	public int hashCode() {
		// Follows the same fields in the same order as equals. It starts at 1, multiplies by 59
		// each step and adds 43 for a null reference, so equal objects hash alike.
		final int PRIME = 59;
		int result = 1;
		final Object $regDt = this.getRegDt();
		result = result * PRIME + ($regDt == null ? 43 : $regDt.hashCode());
		final Object $regUserId = this.getRegUserId();
		result = result * PRIME + ($regUserId == null ? 43 : $regUserId.hashCode());
		final Object $updtDt = this.getUpdtDt();
		result = result * PRIME + ($updtDt == null ? 43 : $updtDt.hashCode());
		final Object $updtUserId = this.getUpdtUserId();
		result = result * PRIME + ($updtUserId == null ? 43 : $updtUserId.hashCode());
		final Object $currLang = this.getCurrLang();
		result = result * PRIME + ($currLang == null ? 43 : $currLang.hashCode());
		result = result * PRIME + this.getPageNumber();
		result = result * PRIME + this.getPageSize();
		result = result * PRIME + this.getOffset();
		result = result * PRIME + this.getTotalCnt();
		result = result * PRIME + this.getUtcBaseDiffSec();
		final Object $sort = this.getSort();
		result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
		final Object $order = this.getOrder();
		result = result * PRIME + ($order == null ? 43 : $order.hashCode());
		final Object $rowno = this.getRowno();
		result = result * PRIME + ($rowno == null ? 43 : $rowno.hashCode());
		final Object $searchType = this.getSearchType();
		result = result * PRIME + ($searchType == null ? 43 : $searchType.hashCode());
		final Object $searchValue = this.getSearchValue();
		result = result * PRIME + ($searchValue == null ? 43 : $searchValue.hashCode());
		final Object $encKey = this.getEncKey();
		result = result * PRIME + ($encKey == null ? 43 : $encKey.hashCode());
		final Object $ptnrIfGrp = this.getPtnrIfGrp();
		result = result * PRIME + ($ptnrIfGrp == null ? 43 : $ptnrIfGrp.hashCode());
		// A boolean adds 79 when true and 97 when false rather than 1 or 0.
		result = result * PRIME + (this.isAdmin() ? 79 : 97);
		final Object $userTypeCd = this.getUserTypeCd();
		result = result * PRIME + ($userTypeCd == null ? 43 : $userTypeCd.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// A set encKey prints as "****" and an unset one as "null", so the key itself never
		// appears in this text.
		return "DefaultVO(regDt=" + this.getRegDt() + ", regUserId=" + this.getRegUserId() + ", updtDt=" + this.getUpdtDt() + ", updtUserId=" + this.getUpdtUserId() + ", currLang=" + this.getCurrLang() + ", pageNumber=" + this.getPageNumber() + ", pageSize=" + this.getPageSize() + ", offset=" + this.getOffset() + ", totalCnt=" + this.getTotalCnt() + ", utcBaseDiffSec=" + this.getUtcBaseDiffSec() + ", sort=" + this.getSort() + ", order=" + this.getOrder() + ", rowno=" + this.getRowno() + ", searchType=" + this.getSearchType() + ", searchValue=" + this.getSearchValue() + ", encKey=" + (this.getEncKey() == null ? null : "****") + ", ptnrIfGrp=" + this.getPtnrIfGrp() + ", isAdmin=" + this.isAdmin() + ", userTypeCd=" + this.getUserTypeCd() + ")";
	}
}
