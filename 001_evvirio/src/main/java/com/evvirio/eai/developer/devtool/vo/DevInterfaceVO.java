/*
 * Holds one development-interface record as a mutable bean of 38 fields: 28 strings, five boolean
 * check flags each placed beside a code or id field, and five ints. Every getter returns its field
 * and every setter stores its argument unchanged, with no validation or defaulting. The equals,
 * hashCode and toString methods are written out by hand over the same 38 fields in one fixed
 * order, so instances with matching values compare equal and hash alike. Nothing inherited from
 * DefaultVO takes part in any of these three methods.
 */
package com.evvirio.eai.developer.devtool.vo;

import com.evvirio.eai.web.common.DefaultVO;

/**
 * <PRE>
 * Description : 개발인터페이스
 * </PRE>
 */
public class DevInterfaceVO extends DefaultVO {

	/**
	 * Compared first in equals and hashed first in hashCode, but it is not a key on its own: two
	 * instances with the same value here still differ if any other field differs.
	 */
	private String ifId;
	private String ifVerNo;
	private String devModeTypeCd;
	private String devModeTypeNm;
	private String ifNm;
	
	private String ifGrpCd;
	/**
	 * A plain boolean with no tie to the code above it in this class. Setting ifGrpCd never
	 * changes this flag, and the flag defaults to false on a new instance.
	 */
	private boolean ifGrpCdChk;
	private String ifGrpNm;
	private String srcSystemGrpCd;
	/**
	 * Paired in position with srcSystemId but independent of it. Equals and hashCode treat the
	 * flag and the id as separate fields.
	 */
	private boolean srcSystemIdChk;
	private String srcSystemId;
	private String trgtSystemGrpCd;
	private boolean trgtSystemIdChk;
	private String trgtSystemId;
	private String ifTypeCd;
	private boolean ifTypeCdChk;
	private String ifTypeNm;
	private String ifPatternCd;
	private boolean ifPatternCdChk;
	private String ifPatternNm;
	
	/**
	 * The Yn suffix marks this as a string flag, but no code here checks its content. Null, empty
	 * or any other text is stored and compared as given.
	 */
	private String bodyLoggingYn;
	private String trPoolUseYn;
	/**
	 * Together with trMax, this is stored as a primitive int, so an unset value reads as 0 rather
	 * than null. No ordering between trMin and trMax is enforced.
	 */
	private int trMin;
	private int trMax;
	/**
	 * This field and xmlSrc, beanScript and ifDiagram can hold whole text bodies. Each one is
	 * compared in full by equals, hashed in full by hashCode and printed in full by toString.
	 */
	private String jsonSrc;
	private String xmlSrc;
	private String beanScript;
	private String ifDiagram;
	private String svrApplyYn;
	private String svrApplyDt;
	private String delYn;
	/**
	 * A primitive int, so a record built without a project reads 0 here, and equals cannot tell
	 * "unset" from 0.
	 */
	private int pjtNo;
	private String pjtNm;
	private int folderNo;
	/**
	 * A plain int compared by value and added raw into the hash, with no range applied here.
	 */
	private int rule;
	/**
	 * Each getter returns the field as it is. Equals, hashCode and toString read every field
	 * through these getters rather than directly, so a subclass that overrides a getter changes
	 * all three.
	 */
	public String getIfId() {
		return ifId;
	}
	public String getIfVerNo() {
		return ifVerNo;
	}
	public String getDevModeTypeCd() {
		return devModeTypeCd;
	}
	public String getDevModeTypeNm() {
		return devModeTypeNm;
	}
	public String getIfNm() {
		return ifNm;
	}
	public String getIfGrpCd() {
		return ifGrpCd;
	}
	/**
	 * Boolean fields use the is- prefix rather than get-, which is the JavaBeans form for a
	 * primitive boolean property.
	 */
	public boolean isIfGrpCdChk() {
		return ifGrpCdChk;
	}
	public String getIfGrpNm() {
		return ifGrpNm;
	}
	public String getSrcSystemGrpCd() {
		return srcSystemGrpCd;
	}
	public boolean isSrcSystemIdChk() {
		return srcSystemIdChk;
	}
	public String getSrcSystemId() {
		return srcSystemId;
	}
	public String getTrgtSystemGrpCd() {
		return trgtSystemGrpCd;
	}
	public boolean isTrgtSystemIdChk() {
		return trgtSystemIdChk;
	}
	public String getTrgtSystemId() {
		return trgtSystemId;
	}
	public String getIfTypeCd() {
		return ifTypeCd;
	}
	public boolean isIfTypeCdChk() {
		return ifTypeCdChk;
	}
	public String getIfTypeNm() {
		return ifTypeNm;
	}
	public String getIfPatternCd() {
		return ifPatternCd;
	}
	public boolean isIfPatternCdChk() {
		return ifPatternCdChk;
	}
	public String getIfPatternNm() {
		return ifPatternNm;
	}
	public String getBodyLoggingYn() {
		return bodyLoggingYn;
	}
	public String getTrPoolUseYn() {
		return trPoolUseYn;
	}
	public int getTrMin() {
		return trMin;
	}
	public int getTrMax() {
		return trMax;
	}
	public String getJsonSrc() {
		return jsonSrc;
	}
	public String getXmlSrc() {
		return xmlSrc;
	}
	public String getBeanScript() {
		return beanScript;
	}
	public String getIfDiagram() {
		return ifDiagram;
	}
	public String getSvrApplyYn() {
		return svrApplyYn;
	}
	public String getSvrApplyDt() {
		return svrApplyDt;
	}
	public String getDelYn() {
		return delYn;
	}
	public int getPjtNo() {
		return pjtNo;
	}
	public String getPjtNm() {
		return pjtNm;
	}
	public int getFolderNo() {
		return folderNo;
	}
	public int getRule() {
		return rule;
	}
	/**
	 * Returns a field that is declared at the end of the class. Java allows a field to be used
	 * before its declaration inside a method body, so the position has no effect.
	 */
	public String getGblTranUseYn() {
		return gblTranUseYn;
	}
	public String getMsgSample() {
		return msgSample;
	}
	public String getIfDescr() {
		return ifDescr;
	}
	/**
	 * Setters assign without checks. A null argument is kept as null, and the null-aware branches
	 * in equals and hashCode are built for that case.
	 */
	public void setIfId(String ifId) {
		this.ifId = ifId;
	}
	public void setIfVerNo(String ifVerNo) {
		this.ifVerNo = ifVerNo;
	}
	public void setDevModeTypeCd(String devModeTypeCd) {
		this.devModeTypeCd = devModeTypeCd;
	}
	public void setDevModeTypeNm(String devModeTypeNm) {
		this.devModeTypeNm = devModeTypeNm;
	}
	public void setIfNm(String ifNm) {
		this.ifNm = ifNm;
	}
	public void setIfGrpCd(String ifGrpCd) {
		this.ifGrpCd = ifGrpCd;
	}
	public void setIfGrpCdChk(boolean ifGrpCdChk) {
		this.ifGrpCdChk = ifGrpCdChk;
	}
	public void setIfGrpNm(String ifGrpNm) {
		this.ifGrpNm = ifGrpNm;
	}
	public void setSrcSystemGrpCd(String srcSystemGrpCd) {
		this.srcSystemGrpCd = srcSystemGrpCd;
	}
	public void setSrcSystemIdChk(boolean srcSystemIdChk) {
		this.srcSystemIdChk = srcSystemIdChk;
	}
	public void setSrcSystemId(String srcSystemId) {
		this.srcSystemId = srcSystemId;
	}
	public void setTrgtSystemGrpCd(String trgtSystemGrpCd) {
		this.trgtSystemGrpCd = trgtSystemGrpCd;
	}
	public void setTrgtSystemIdChk(boolean trgtSystemIdChk) {
		this.trgtSystemIdChk = trgtSystemIdChk;
	}
	public void setTrgtSystemId(String trgtSystemId) {
		this.trgtSystemId = trgtSystemId;
	}
	public void setIfTypeCd(String ifTypeCd) {
		this.ifTypeCd = ifTypeCd;
	}
	public void setIfTypeCdChk(boolean ifTypeCdChk) {
		this.ifTypeCdChk = ifTypeCdChk;
	}
	public void setIfTypeNm(String ifTypeNm) {
		this.ifTypeNm = ifTypeNm;
	}
	public void setIfPatternCd(String ifPatternCd) {
		this.ifPatternCd = ifPatternCd;
	}
	public void setIfPatternCdChk(boolean ifPatternCdChk) {
		this.ifPatternCdChk = ifPatternCdChk;
	}
	public void setIfPatternNm(String ifPatternNm) {
		this.ifPatternNm = ifPatternNm;
	}
	public void setBodyLoggingYn(String bodyLoggingYn) {
		this.bodyLoggingYn = bodyLoggingYn;
	}
	public void setTrPoolUseYn(String trPoolUseYn) {
		this.trPoolUseYn = trPoolUseYn;
	}
	/**
	 * Any int is accepted, including negatives or a value above trMax. Nothing in this class
	 * rejects such input.
	 */
	public void setTrMin(int trMin) {
		this.trMin = trMin;
	}
	public void setTrMax(int trMax) {
		this.trMax = trMax;
	}
	public void setJsonSrc(String jsonSrc) {
		this.jsonSrc = jsonSrc;
	}
	public void setXmlSrc(String xmlSrc) {
		this.xmlSrc = xmlSrc;
	}
	public void setBeanScript(String beanScript) {
		this.beanScript = beanScript;
	}
	public void setIfDiagram(String ifDiagram) {
		this.ifDiagram = ifDiagram;
	}
	public void setSvrApplyYn(String svrApplyYn) {
		this.svrApplyYn = svrApplyYn;
	}
	public void setSvrApplyDt(String svrApplyDt) {
		this.svrApplyDt = svrApplyDt;
	}
	public void setDelYn(String delYn) {
		this.delYn = delYn;
	}
	public void setPjtNo(int pjtNo) {
		this.pjtNo = pjtNo;
	}
	public void setPjtNm(String pjtNm) {
		this.pjtNm = pjtNm;
	}
	public void setFolderNo(int folderNo) {
		this.folderNo = folderNo;
	}
	public void setRule(int rule) {
		this.rule = rule;
	}
	public void setGblTranUseYn(String gblTranUseYn) {
		this.gblTranUseYn = gblTranUseYn;
	}
	public void setMsgSample(String msgSample) {
		this.msgSample = msgSample;
	}
	public void setIfDescr(String ifDescr) {
		this.ifDescr = ifDescr;
	}
	/**
	 * Compares this object against another field by field in declaration order and returns false
	 * at the first mismatch. Only the 38 fields declared here count; superclass state is never
	 * consulted.
	 */
	@Override
	public boolean equals(Object o) {
		// Identity shortcut: comparing an object with itself returns true without reading any
		// field.
		if (o == this) return true;
		// Rejects null and unrelated types. The instanceof test is false for null, so null input
		// returns false rather than throwing.
		if (!(o instanceof DevInterfaceVO)) return false;
		final DevInterfaceVO other = (DevInterfaceVO) o;
		// Asks the other object whether it accepts this one. If a subclass overrides canEqual to
		// demand its own type, then base.equals(sub) and sub.equals(base) both return false, which
		// keeps equality symmetric.
		if (!other.canEqual(this)) return false;
		final Object this$ifId = this.getIfId();
		final Object other$ifId = other.getIfId();
		// Null-safe reference comparison. Two nulls count as equal, and null against a value
		// counts as unequal. For example, ifId null on both sides passes, while null against "A"
		// returns false. The same pattern repeats for every String field below.
		if (this$ifId == null ? other$ifId != null : !this$ifId.equals(other$ifId)) return false;
		final Object this$ifVerNo = this.getIfVerNo();
		final Object other$ifVerNo = other.getIfVerNo();
		if (this$ifVerNo == null ? other$ifVerNo != null : !this$ifVerNo.equals(other$ifVerNo)) return false;
		final Object this$devModeTypeCd = this.getDevModeTypeCd();
		final Object other$devModeTypeCd = other.getDevModeTypeCd();
		if (this$devModeTypeCd == null ? other$devModeTypeCd != null : !this$devModeTypeCd.equals(other$devModeTypeCd))
			return false;
		final Object this$devModeTypeNm = this.getDevModeTypeNm();
		final Object other$devModeTypeNm = other.getDevModeTypeNm();
		if (this$devModeTypeNm == null ? other$devModeTypeNm != null : !this$devModeTypeNm.equals(other$devModeTypeNm))
			return false;
		final Object this$ifNm = this.getIfNm();
		final Object other$ifNm = other.getIfNm();
		if (this$ifNm == null ? other$ifNm != null : !this$ifNm.equals(other$ifNm)) return false;
		final Object this$ifGrpCd = this.getIfGrpCd();
		final Object other$ifGrpCd = other.getIfGrpCd();
		if (this$ifGrpCd == null ? other$ifGrpCd != null : !this$ifGrpCd.equals(other$ifGrpCd)) return false;
		// Primitive boolean flags are compared with != directly, because there is no null case to
		// handle.
		if (this.isIfGrpCdChk() != other.isIfGrpCdChk()) return false;
		final Object this$ifGrpNm = this.getIfGrpNm();
		final Object other$ifGrpNm = other.getIfGrpNm();
		if (this$ifGrpNm == null ? other$ifGrpNm != null : !this$ifGrpNm.equals(other$ifGrpNm)) return false;
		final Object this$srcSystemGrpCd = this.getSrcSystemGrpCd();
		final Object other$srcSystemGrpCd = other.getSrcSystemGrpCd();
		if (this$srcSystemGrpCd == null ? other$srcSystemGrpCd != null : !this$srcSystemGrpCd.equals(other$srcSystemGrpCd))
			return false;
		if (this.isSrcSystemIdChk() != other.isSrcSystemIdChk()) return false;
		final Object this$srcSystemId = this.getSrcSystemId();
		final Object other$srcSystemId = other.getSrcSystemId();
		if (this$srcSystemId == null ? other$srcSystemId != null : !this$srcSystemId.equals(other$srcSystemId))
			return false;
		final Object this$trgtSystemGrpCd = this.getTrgtSystemGrpCd();
		final Object other$trgtSystemGrpCd = other.getTrgtSystemGrpCd();
		if (this$trgtSystemGrpCd == null ? other$trgtSystemGrpCd != null : !this$trgtSystemGrpCd.equals(other$trgtSystemGrpCd))
			return false;
		if (this.isTrgtSystemIdChk() != other.isTrgtSystemIdChk()) return false;
		final Object this$trgtSystemId = this.getTrgtSystemId();
		final Object other$trgtSystemId = other.getTrgtSystemId();
		if (this$trgtSystemId == null ? other$trgtSystemId != null : !this$trgtSystemId.equals(other$trgtSystemId))
			return false;
		final Object this$ifTypeCd = this.getIfTypeCd();
		final Object other$ifTypeCd = other.getIfTypeCd();
		if (this$ifTypeCd == null ? other$ifTypeCd != null : !this$ifTypeCd.equals(other$ifTypeCd)) return false;
		if (this.isIfTypeCdChk() != other.isIfTypeCdChk()) return false;
		final Object this$ifTypeNm = this.getIfTypeNm();
		final Object other$ifTypeNm = other.getIfTypeNm();
		if (this$ifTypeNm == null ? other$ifTypeNm != null : !this$ifTypeNm.equals(other$ifTypeNm)) return false;
		final Object this$ifPatternCd = this.getIfPatternCd();
		final Object other$ifPatternCd = other.getIfPatternCd();
		if (this$ifPatternCd == null ? other$ifPatternCd != null : !this$ifPatternCd.equals(other$ifPatternCd))
			return false;
		if (this.isIfPatternCdChk() != other.isIfPatternCdChk()) return false;
		final Object this$ifPatternNm = this.getIfPatternNm();
		final Object other$ifPatternNm = other.getIfPatternNm();
		if (this$ifPatternNm == null ? other$ifPatternNm != null : !this$ifPatternNm.equals(other$ifPatternNm))
			return false;
		final Object this$bodyLoggingYn = this.getBodyLoggingYn();
		final Object other$bodyLoggingYn = other.getBodyLoggingYn();
		if (this$bodyLoggingYn == null ? other$bodyLoggingYn != null : !this$bodyLoggingYn.equals(other$bodyLoggingYn))
			return false;
		final Object this$trPoolUseYn = this.getTrPoolUseYn();
		final Object other$trPoolUseYn = other.getTrPoolUseYn();
		if (this$trPoolUseYn == null ? other$trPoolUseYn != null : !this$trPoolUseYn.equals(other$trPoolUseYn))
			return false;
		// The int fields trMin and trMax are compared by value. Because a primitive int defaults
		// to 0, an unset field and one set to 0 are treated as equal.
		if (this.getTrMin() != other.getTrMin()) return false;
		if (this.getTrMax() != other.getTrMax()) return false;
		final Object this$jsonSrc = this.getJsonSrc();
		final Object other$jsonSrc = other.getJsonSrc();
		if (this$jsonSrc == null ? other$jsonSrc != null : !this$jsonSrc.equals(other$jsonSrc)) return false;
		final Object this$xmlSrc = this.getXmlSrc();
		final Object other$xmlSrc = other.getXmlSrc();
		if (this$xmlSrc == null ? other$xmlSrc != null : !this$xmlSrc.equals(other$xmlSrc)) return false;
		final Object this$beanScript = this.getBeanScript();
		final Object other$beanScript = other.getBeanScript();
		if (this$beanScript == null ? other$beanScript != null : !this$beanScript.equals(other$beanScript))
			return false;
		final Object this$ifDiagram = this.getIfDiagram();
		final Object other$ifDiagram = other.getIfDiagram();
		if (this$ifDiagram == null ? other$ifDiagram != null : !this$ifDiagram.equals(other$ifDiagram)) return false;
		final Object this$svrApplyYn = this.getSvrApplyYn();
		final Object other$svrApplyYn = other.getSvrApplyYn();
		if (this$svrApplyYn == null ? other$svrApplyYn != null : !this$svrApplyYn.equals(other$svrApplyYn))
			return false;
		final Object this$svrApplyDt = this.getSvrApplyDt();
		final Object other$svrApplyDt = other.getSvrApplyDt();
		if (this$svrApplyDt == null ? other$svrApplyDt != null : !this$svrApplyDt.equals(other$svrApplyDt))
			return false;
		final Object this$delYn = this.getDelYn();
		final Object other$delYn = other.getDelYn();
		if (this$delYn == null ? other$delYn != null : !this$delYn.equals(other$delYn)) return false;
		// This is one of three int fields (pjtNo, folderNo, rule) that are compared directly,
		// interleaved with the string fields in declaration order.
		if (this.getPjtNo() != other.getPjtNo()) return false;
		final Object this$pjtNm = this.getPjtNm();
		final Object other$pjtNm = other.getPjtNm();
		if (this$pjtNm == null ? other$pjtNm != null : !this$pjtNm.equals(other$pjtNm)) return false;
		if (this.getFolderNo() != other.getFolderNo()) return false;
		if (this.getRule() != other.getRule()) return false;
		final Object this$gblTranUseYn = this.getGblTranUseYn();
		final Object other$gblTranUseYn = other.getGblTranUseYn();
		if (this$gblTranUseYn == null ? other$gblTranUseYn != null : !this$gblTranUseYn.equals(other$gblTranUseYn))
			return false;
		final Object this$msgSample = this.getMsgSample();
		final Object other$msgSample = other.getMsgSample();
		if (this$msgSample == null ? other$msgSample != null : !this$msgSample.equals(other$msgSample)) return false;
		final Object this$ifDescr = this.getIfDescr();
		final Object other$ifDescr = other.getIfDescr();
		if (this$ifDescr == null ? other$ifDescr != null : !this$ifDescr.equals(other$ifDescr)) return false;
		// This point is reached only when all 38 fields have matched.
		return true;
	}
	@Override
	protected boolean canEqual(Object other) {
		// Accepts any DevInterfaceVO, including any subclass that does not override this method.
		return other instanceof DevInterfaceVO;
	}
	/**
	 * Combines the same 38 fields, in the same order as equals, into one int. Objects that are
	 * equal therefore always produce the same hash, and any field added to equals must also be
	 * added here to keep that rule.
	 */
	@Override
	public int hashCode() {
		// The running result is multiplied by 59 before each field is added, so the position of a
		// field affects the hash. Int arithmetic wraps silently on overflow, which is expected
		// here.
		final int PRIME = 59;
		int result = 1;
		final Object $ifId = this.getIfId();
		// A null field adds the constant 43 in place of a hash code. Starting from 1 with ifId
		// null, result = 1*59+43 = 102. If ifVerNo is also null, the next step gives 102*59+43 =
		// 6061.
		result = result * PRIME + ($ifId == null ? 43 : $ifId.hashCode());
		final Object $ifVerNo = this.getIfVerNo();
		result = result * PRIME + ($ifVerNo == null ? 43 : $ifVerNo.hashCode());
		final Object $devModeTypeCd = this.getDevModeTypeCd();
		result = result * PRIME + ($devModeTypeCd == null ? 43 : $devModeTypeCd.hashCode());
		final Object $devModeTypeNm = this.getDevModeTypeNm();
		result = result * PRIME + ($devModeTypeNm == null ? 43 : $devModeTypeNm.hashCode());
		final Object $ifNm = this.getIfNm();
		result = result * PRIME + ($ifNm == null ? 43 : $ifNm.hashCode());
		final Object $ifGrpCd = this.getIfGrpCd();
		result = result * PRIME + ($ifGrpCd == null ? 43 : $ifGrpCd.hashCode());
		// Booleans add 79 for true and 97 for false. Swapping the values of two flags therefore
		// changes the result, because each flag enters at a different multiplier position.
		result = result * PRIME + (this.isIfGrpCdChk() ? 79 : 97);
		final Object $ifGrpNm = this.getIfGrpNm();
		result = result * PRIME + ($ifGrpNm == null ? 43 : $ifGrpNm.hashCode());
		final Object $srcSystemGrpCd = this.getSrcSystemGrpCd();
		result = result * PRIME + ($srcSystemGrpCd == null ? 43 : $srcSystemGrpCd.hashCode());
		result = result * PRIME + (this.isSrcSystemIdChk() ? 79 : 97);
		final Object $srcSystemId = this.getSrcSystemId();
		result = result * PRIME + ($srcSystemId == null ? 43 : $srcSystemId.hashCode());
		final Object $trgtSystemGrpCd = this.getTrgtSystemGrpCd();
		result = result * PRIME + ($trgtSystemGrpCd == null ? 43 : $trgtSystemGrpCd.hashCode());
		result = result * PRIME + (this.isTrgtSystemIdChk() ? 79 : 97);
		final Object $trgtSystemId = this.getTrgtSystemId();
		result = result * PRIME + ($trgtSystemId == null ? 43 : $trgtSystemId.hashCode());
		final Object $ifTypeCd = this.getIfTypeCd();
		result = result * PRIME + ($ifTypeCd == null ? 43 : $ifTypeCd.hashCode());
		result = result * PRIME + (this.isIfTypeCdChk() ? 79 : 97);
		final Object $ifTypeNm = this.getIfTypeNm();
		result = result * PRIME + ($ifTypeNm == null ? 43 : $ifTypeNm.hashCode());
		final Object $ifPatternCd = this.getIfPatternCd();
		result = result * PRIME + ($ifPatternCd == null ? 43 : $ifPatternCd.hashCode());
		result = result * PRIME + (this.isIfPatternCdChk() ? 79 : 97);
		final Object $ifPatternNm = this.getIfPatternNm();
		result = result * PRIME + ($ifPatternNm == null ? 43 : $ifPatternNm.hashCode());
		final Object $bodyLoggingYn = this.getBodyLoggingYn();
		result = result * PRIME + ($bodyLoggingYn == null ? 43 : $bodyLoggingYn.hashCode());
		final Object $trPoolUseYn = this.getTrPoolUseYn();
		result = result * PRIME + ($trPoolUseYn == null ? 43 : $trPoolUseYn.hashCode());
		// Int fields are added as their raw value after the multiply, so trMin 0 adds nothing
		// beyond the shift by 59.
		result = result * PRIME + this.getTrMin();
		result = result * PRIME + this.getTrMax();
		final Object $jsonSrc = this.getJsonSrc();
		result = result * PRIME + ($jsonSrc == null ? 43 : $jsonSrc.hashCode());
		final Object $xmlSrc = this.getXmlSrc();
		result = result * PRIME + ($xmlSrc == null ? 43 : $xmlSrc.hashCode());
		final Object $beanScript = this.getBeanScript();
		result = result * PRIME + ($beanScript == null ? 43 : $beanScript.hashCode());
		final Object $ifDiagram = this.getIfDiagram();
		result = result * PRIME + ($ifDiagram == null ? 43 : $ifDiagram.hashCode());
		final Object $svrApplyYn = this.getSvrApplyYn();
		result = result * PRIME + ($svrApplyYn == null ? 43 : $svrApplyYn.hashCode());
		final Object $svrApplyDt = this.getSvrApplyDt();
		result = result * PRIME + ($svrApplyDt == null ? 43 : $svrApplyDt.hashCode());
		final Object $delYn = this.getDelYn();
		result = result * PRIME + ($delYn == null ? 43 : $delYn.hashCode());
		// The project number and, a few steps later, the folder number and rule are added raw at
		// their own positions in the chain.
		result = result * PRIME + this.getPjtNo();
		final Object $pjtNm = this.getPjtNm();
		result = result * PRIME + ($pjtNm == null ? 43 : $pjtNm.hashCode());
		result = result * PRIME + this.getFolderNo();
		result = result * PRIME + this.getRule();
		final Object $gblTranUseYn = this.getGblTranUseYn();
		// The three fields declared last in the class are hashed last, matching their order in
		// equals and toString.
		result = result * PRIME + ($gblTranUseYn == null ? 43 : $gblTranUseYn.hashCode());
		final Object $msgSample = this.getMsgSample();
		result = result * PRIME + ($msgSample == null ? 43 : $msgSample.hashCode());
		final Object $ifDescr = this.getIfDescr();
		result = result * PRIME + ($ifDescr == null ? 43 : $ifDescr.hashCode());
		// The value is not cached. Every call recomputes the hash from the current fields, so
		// changing a setter value after the object is placed in a hash-based collection changes
		// its hash.
		return result;
	}
	/**
	 * Builds a single line listing each field as name=value in declaration order. A null field is
	 * printed as the text null by string concatenation, and no exception is thrown.
	 */
	@Override
	public String toString() {
		// Large text fields such as jsonSrc, xmlSrc, beanScript and ifDiagram are included in
		// full, so the resulting string can be as long as all of those bodies together.
		return "DevInterfaceVO(ifId=" + this.getIfId() + ", ifVerNo=" + this.getIfVerNo() + ", devModeTypeCd=" + this.getDevModeTypeCd() + ", devModeTypeNm=" + this.getDevModeTypeNm() + ", ifNm=" + this.getIfNm() + ", ifGrpCd=" + this.getIfGrpCd() + ", ifGrpCdChk=" + this.isIfGrpCdChk() + ", ifGrpNm=" + this.getIfGrpNm() + ", srcSystemGrpCd=" + this.getSrcSystemGrpCd() + ", srcSystemIdChk=" + this.isSrcSystemIdChk() + ", srcSystemId=" + this.getSrcSystemId() + ", trgtSystemGrpCd=" + this.getTrgtSystemGrpCd() + ", trgtSystemIdChk=" + this.isTrgtSystemIdChk() + ", trgtSystemId=" + this.getTrgtSystemId() + ", ifTypeCd=" + this.getIfTypeCd() + ", ifTypeCdChk=" + this.isIfTypeCdChk() + ", ifTypeNm=" + this.getIfTypeNm() + ", ifPatternCd=" + this.getIfPatternCd() + ", ifPatternCdChk=" + this.isIfPatternCdChk() + ", ifPatternNm=" + this.getIfPatternNm() + ", bodyLoggingYn=" + this.getBodyLoggingYn() + ", trPoolUseYn=" + this.getTrPoolUseYn() + ", trMin=" + this.getTrMin() + ", trMax=" + this.getTrMax() + ", jsonSrc=" + this.getJsonSrc() + ", xmlSrc=" + this.getXmlSrc() + ", beanScript=" + this.getBeanScript() + ", ifDiagram=" + this.getIfDiagram() + ", svrApplyYn=" + this.getSvrApplyYn() + ", svrApplyDt=" + this.getSvrApplyDt() + ", delYn=" + this.getDelYn() + ", pjtNo=" + this.getPjtNo() + ", pjtNm=" + this.getPjtNm() + ", folderNo=" + this.getFolderNo() + ", rule=" + this.getRule() + ", gblTranUseYn=" + this.getGblTranUseYn() + ", msgSample=" + this.getMsgSample() + ", ifDescr=" + this.getIfDescr() + ")";
	}
	/**
	 * Declared after the methods but still part of equals, hashCode and toString through its
	 * getter, in the last three positions of each.
	 */
	private String gblTranUseYn;
	private String msgSample;
	private String ifDescr;
}
