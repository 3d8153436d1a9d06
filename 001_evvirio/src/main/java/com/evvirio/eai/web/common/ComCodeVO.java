/*
 * Holds one common-code entry as a mutable, Serializable bean: a code ID, a language code, a code
 * value with its display name, a sort position and up to three optional filter strings. Equality,
 * hashing and the text form all use the same eight fields. Two entries match only when every field
 * matches, including the sort position and all three filter strings. A null field equals only
 * another null.
 */
package com.evvirio.eai.web.common;

import java.io.Serializable;

public class ComCodeVO implements Serializable {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	// 코드ID
	private String codeId;

	// 언어 코드
	private String langCd;

	// 코드값
	private String codeVal;

	// 코드값 명
	private String codeValNm;

	// 정렬 순번
	private int sortOrderNo;
	
	//추가 조건값1(Optional)
	private String filterCond1Str;
	
	//추가 조건값2(Optional)
	private String filterCond2Str;
	
	//추가 조건값3(Optional)
	private String filterCond3Str;

	public String getCodeId() {
		return codeId;
	}

	public String getLangCd() {
		return langCd;
	}

	public String getCodeVal() {
		return codeVal;
	}

	public String getCodeValNm() {
		return codeValNm;
	}

	public int getSortOrderNo() {
		return sortOrderNo;
	}

	public String getFilterCond1Str() {
		return filterCond1Str;
	}

	public String getFilterCond2Str() {
		return filterCond2Str;
	}

	public String getFilterCond3Str() {
		return filterCond3Str;
	}

	public void setCodeId(final String codeId) {
		this.codeId = codeId;
	}

	public void setLangCd(final String langCd) {
		this.langCd = langCd;
	}

	public void setCodeVal(final String codeVal) {
		this.codeVal = codeVal;
	}

	public void setCodeValNm(final String codeValNm) {
		this.codeValNm = codeValNm;
	}

	public void setSortOrderNo(final int sortOrderNo) {
		this.sortOrderNo = sortOrderNo;
	}

	public void setFilterCond1Str(final String filterCond1Str) {
		this.filterCond1Str = filterCond1Str;
	}

	public void setFilterCond2Str(final String filterCond2Str) {
		this.filterCond2Str = filterCond2Str;
	}

	public void setFilterCond3Str(final String filterCond3Str) {
		this.filterCond3Str = filterCond3Str;
	}

	@Override
	public boolean equals(final Object o) {
		// Same instance: equal without comparing any fields.
		if (o == this) return true;
		if (!(o instanceof ComCodeVO)) return false;
		final ComCodeVO other = (ComCodeVO) o;
		// Asking the other object's canEqual lets a subclass that overrides it refuse to equal a
		// plain ComCodeVO, which keeps equals symmetric in both directions.
		if (!other.canEqual(this)) return false;
		final Object this$codeId = this.getCodeId();
		final Object other$codeId = other.getCodeId();
		// Each reference field is compared null-safely: both null counts as a match, and exactly
		// one null is a mismatch.
		if (this$codeId == null ? other$codeId != null : !this$codeId.equals(other$codeId)) return false;
		final Object this$langCd = this.getLangCd();
		final Object other$langCd = other.getLangCd();
		if (this$langCd == null ? other$langCd != null : !this$langCd.equals(other$langCd)) return false;
		final Object this$codeVal = this.getCodeVal();
		final Object other$codeVal = other.getCodeVal();
		if (this$codeVal == null ? other$codeVal != null : !this$codeVal.equals(other$codeVal)) return false;
		final Object this$codeValNm = this.getCodeValNm();
		final Object other$codeValNm = other.getCodeValNm();
		if (this$codeValNm == null ? other$codeValNm != null : !this$codeValNm.equals(other$codeValNm)) return false;
		// The sort position is a primitive, so it is compared with != and needs no null handling.
		if (this.getSortOrderNo() != other.getSortOrderNo()) return false;
		final Object this$filterCond1Str = this.getFilterCond1Str();
		final Object other$filterCond1Str = other.getFilterCond1Str();
		if (this$filterCond1Str == null ? other$filterCond1Str != null : !this$filterCond1Str.equals(other$filterCond1Str)) return false;
		final Object this$filterCond2Str = this.getFilterCond2Str();
		final Object other$filterCond2Str = other.getFilterCond2Str();
		if (this$filterCond2Str == null ? other$filterCond2Str != null : !this$filterCond2Str.equals(other$filterCond2Str)) return false;
		final Object this$filterCond3Str = this.getFilterCond3Str();
		final Object other$filterCond3Str = other.getFilterCond3Str();
		if (this$filterCond3Str == null ? other$filterCond3Str != null : !this$filterCond3Str.equals(other$filterCond3Str)) return false;
		return true;
	}

	/**
	 * A subclass that adds fields to equals should override this to accept only its own type;
	 * otherwise it inherits acceptance of any ComCodeVO.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof ComCodeVO;
	}

	@Override
	public int hashCode() {
		// The hash starts at 1 and, for each field in equals order, multiplies by 59 and adds that
		// field's hash. A null field adds 43, so a null codeId gives 1*59+43 = 102 after the first
		// step. Because the fields match those in equals, equal objects always hash the same.
		final int PRIME = 59;
		int result = 1;
		final Object $codeId = this.getCodeId();
		result = result * PRIME + ($codeId == null ? 43 : $codeId.hashCode());
		final Object $langCd = this.getLangCd();
		result = result * PRIME + ($langCd == null ? 43 : $langCd.hashCode());
		final Object $codeVal = this.getCodeVal();
		result = result * PRIME + ($codeVal == null ? 43 : $codeVal.hashCode());
		final Object $codeValNm = this.getCodeValNm();
		result = result * PRIME + ($codeValNm == null ? 43 : $codeValNm.hashCode());
		// The int sort position is added as its own value, so sortOrderNo 5 adds 5 at this step.
		result = result * PRIME + this.getSortOrderNo();
		final Object $filterCond1Str = this.getFilterCond1Str();
		result = result * PRIME + ($filterCond1Str == null ? 43 : $filterCond1Str.hashCode());
		final Object $filterCond2Str = this.getFilterCond2Str();
		result = result * PRIME + ($filterCond2Str == null ? 43 : $filterCond2Str.hashCode());
		final Object $filterCond3Str = this.getFilterCond3Str();
		result = result * PRIME + ($filterCond3Str == null ? 43 : $filterCond3Str.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Every field is printed as is, and null fields appear as the text "null".
		return "ComCodeVO(codeId=" + this.getCodeId() + ", langCd=" + this.getLangCd() + ", codeVal="
				+ this.getCodeVal() + ", codeValNm=" + this.getCodeValNm() + ", sortOrderNo=" + this.getSortOrderNo()
				+ ", filterCond1Str=" + this.getFilterCond1Str() + ", filterCond2Str=" + this.getFilterCond2Str()
				+ ", filterCond3Str=" + this.getFilterCond3Str() + ")";
	}
}
