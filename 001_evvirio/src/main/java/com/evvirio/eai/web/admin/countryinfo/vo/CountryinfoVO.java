/*
 * Carries one country record between the web layer and the country mapper: code, three names,
 * dialing code, UTC offset in seconds, delete flag and language code. Setters are written out and
 * getters come from Lombok. equals, hashCode and toString work on exactly these eight fields and
 * leave inherited DefaultVO state out.
 */
package com.evvirio.eai.web.admin.countryinfo.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CountryinfoVO extends DefaultVO implements Serializable {
	private static final Logger LOG = LoggerFactory.getLogger(CountryinfoVO.class);
	
	/**
	 * Fixed at 1, so serialized instances keep the same version id across recompiles as long as
	 * the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**			국가코드 			*/
	@Getter
	private String countryCd;
	
	/**			한국어명 			*/
	@Getter
	private String korNm;
	
	/**			영어명 			*/
	@Getter
	private String engNm;
	
	/**			원어명 			*/
	@Getter
	private String domesticNm;
	
	/**			국가전화번호 			*/
	@Getter
	private String telCd;
	
	/**			UTC기준 차이 초 : 	예) 타임존 +09:30 => 34200 (9.5 * 3600) 	*/
	@Getter
	private int utcBaseDiffSec;
	
	/**			삭제여부 			*/
	@Getter
	private String delYn;
	
	/**			언어코드 			*/
	@Getter
	private String langCd;
	
	public void setCountryCd(final String countryCd) {
		this.countryCd = countryCd;
	}
	
	public void setKorNm(final String korNm) {
		this.korNm = korNm;
	}
	
	public void setEngNm(final String engNm) {
		this.engNm = engNm;
	}
	
	public void setDomesticNm(final String domesticNm) {
		this.domesticNm = domesticNm;
	}
	
	public void setTelCd(final String telCd) {
		this.telCd = telCd;
	}
	
	/**
	 * Overrides a setter declared in DefaultVO, so base-class code that sets the offset writes
	 * this field. Offsets west of UTC are negative: -05:00 gives -18000 (-5 * 3600).
	 */
	@Override
	public void setUtcBaseDiffSec(final int utcBaseDiffSec) {
		this.utcBaseDiffSec = utcBaseDiffSec;
	}
	
	/**
	 * The service's logical delete sets this to Y before writing the row back.
	 */
	public void setDelYn(final String delYn) {
		this.delYn = delYn;
	}
	
	public void setLangCd(final String langCd) {
		this.langCd = langCd;
	}
	
	/**
	 * Value equality over the eight own fields. Two null strings count as equal, and the int
	 * offset is compared directly.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof CountryinfoVO)) return false;
		final CountryinfoVO other = (CountryinfoVO) o;
		// Also asks the other object, so a subclass that narrows canEqual never equals a plain
		// CountryinfoVO, and equals stays symmetric.
		if (!other.canEqual(this)) return false;
		final Object this$countryCd = this.getCountryCd();
		final Object other$countryCd = other.getCountryCd();
		if (this$countryCd == null ? other$countryCd != null : !this$countryCd.equals(other$countryCd)) return false;
		final Object this$korNm = this.getKorNm();
		final Object other$korNm = other.getKorNm();
		if (this$korNm == null ? other$korNm != null : !this$korNm.equals(other$korNm)) return false;
		final Object this$engNm = this.getEngNm();
		final Object other$engNm = other.getEngNm();
		if (this$engNm == null ? other$engNm != null : !this$engNm.equals(other$engNm)) return false;
		final Object this$domesticNm = this.getDomesticNm();
		final Object other$domesticNm = other.getDomesticNm();
		if (this$domesticNm == null ? other$domesticNm != null : !this$domesticNm.equals(other$domesticNm)) return false;
		final Object this$telCd = this.getTelCd();
		final Object other$telCd = other.getTelCd();
		if (this$telCd == null ? other$telCd != null : !this$telCd.equals(other$telCd)) return false;
		if (this.getUtcBaseDiffSec() != other.getUtcBaseDiffSec()) return false;
		final Object this$delYn = this.getDelYn();
		final Object other$delYn = other.getDelYn();
		if (this$delYn == null ? other$delYn != null : !this$delYn.equals(other$delYn)) return false;
		final Object this$langCd = this.getLangCd();
		final Object other$langCd = other.getLangCd();
		if (this$langCd == null ? other$langCd != null : !this$langCd.equals(other$langCd)) return false;
		return true;
	}
	
	/**
	 * A subclass that adds fields overrides this to reject instances of the parent type.
	 */
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof CountryinfoVO;
	}
	
	/**
	 * Folds the same fields in the same order as equals, so equal objects hash equally. It starts
	 * at 1 and then applies result = result * 59 + field hash, using 43 for a null string. A null
	 * countryCd turns 1 into 102 on the first step, and int overflow simply wraps.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $countryCd = this.getCountryCd();
		result = result * PRIME + ($countryCd == null ? 43 : $countryCd.hashCode());
		final Object $korNm = this.getKorNm();
		result = result * PRIME + ($korNm == null ? 43 : $korNm.hashCode());
		final Object $engNm = this.getEngNm();
		result = result * PRIME + ($engNm == null ? 43 : $engNm.hashCode());
		final Object $domesticNm = this.getDomesticNm();
		result = result * PRIME + ($domesticNm == null ? 43 : $domesticNm.hashCode());
		final Object $telCd = this.getTelCd();
		result = result * PRIME + ($telCd == null ? 43 : $telCd.hashCode());
		result = result * PRIME + this.getUtcBaseDiffSec();
		final Object $delYn = this.getDelYn();
		result = result * PRIME + ($delYn == null ? 43 : $delYn.hashCode());
		final Object $langCd = this.getLangCd();
		result = result * PRIME + ($langCd == null ? 43 : $langCd.hashCode());
		return result;
	}
	
	/**
	 * Overrides Object.toString without the annotation and prints the eight fields in declaration
	 * order; inherited fields are not shown.
	 */
	public String toString() {
		return "CountryinfoVO(countryCd=" + this.getCountryCd() + ", korNm=" + this.getKorNm() + ", engNm=" + this.getEngNm() + ", domesticNm=" + this.getDomesticNm() + ", telCd=" + this.getTelCd() + ", utcBaseDiffSec=" + this.getUtcBaseDiffSec() + ", delYn=" + this.getDelYn() + ", langCd=" + this.getLangCd() + ")";
	}
}
