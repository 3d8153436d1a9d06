/*
 * Describes one system tied to a business unit: its ids, apply start and end values, description,
 * and system type and protocol codes with their names, all as nullable Strings. Callers fill it
 * through the setters and read it through the getters. equals, canEqual and hashCode cover the
 * same nine fields in the same order, so equal instances always hash alike. That keeps them
 * consistent in hashed collections as long as no field is changed while stored. Fields inherited
 * from DefaultVO are not part of equality, hashing or toString.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class BusinessUnitSystemVO extends DefaultVO {
    private static final Logger LOG = LoggerFactory.getLogger(BusinessUnitSystemVO.class);

    /**
     * Invokes DefaultVO's init during construction; its effect is defined in DefaultVO. The nine
     * fields below have no initializers and start as null.
     */
    public BusinessUnitSystemVO() { super.init(); }

    private String busiUnitId;
    private String systemId;
    /**
     * The apply start and end values are held as text. Nothing here parses or orders them, so
     * equals compares their exact characters, and two differently written forms of the same moment
     * count as different.
     */
    private String applyStartDt;
    private String applyEndDt;
    private String systemDescr;
    private String systemTypeCd;
    private String systemTypeNm;
    private String protocolCd;
    private String protocolNm;

    public String getBusiUnitId() {
        return this.busiUnitId;
    }

    public String getSystemId() {
        return this.systemId;
    }

    public String getApplyStartDt() {
        return this.applyStartDt;
    }

    public String getApplyEndDt() {
        return this.applyEndDt;
    }

    public String getSystemDescr() {
        return this.systemDescr;
    }

    public String getSystemTypeCd() {
        return this.systemTypeCd;
    }

    public String getSystemTypeNm() {
        return this.systemTypeNm;
    }

    public String getProtocolCd() {
        return this.protocolCd;
    }

    public String getProtocolNm() {
        return this.protocolNm;
    }

    public void setBusiUnitId(final String busiUnitId) {
        this.busiUnitId = busiUnitId;
    }

    public void setSystemId(final String systemId) {
        this.systemId = systemId;
    }

    public void setApplyStartDt(final String applyStartDt) {
        this.applyStartDt = applyStartDt;
    }

    public void setApplyEndDt(final String applyEndDt) {
        this.applyEndDt = applyEndDt;
    }

    public void setSystemDescr(final String systemDescr) {
        this.systemDescr = systemDescr;
    }

    public void setSystemTypeCd(final String systemTypeCd) {
        this.systemTypeCd = systemTypeCd;
    }

    public void setSystemTypeNm(final String systemTypeNm) {
        this.systemTypeNm = systemTypeNm;
    }

    public void setProtocolCd(final String protocolCd) {
        this.protocolCd = protocolCd;
    }

    public void setProtocolNm(final String protocolNm) {
        this.protocolNm = protocolNm;
    }

    /**
     * Walks the nine fields in declaration order and stops with false at the first one that
     * differs. Two values match only when both are null, or when this side is non-null and its
     * String.equals accepts the other. The check is therefore case-sensitive and does not trim,
     * and an empty string differs from null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // A null argument fails this instanceof test, so no separate null check is needed.
        if (!(o instanceof BusinessUnitSystemVO)) {
            return false;
        }
        final BusinessUnitSystemVO other = (BusinessUnitSystemVO) o;
        // Letting the other object veto the comparison keeps equals symmetric: a subclass that
        // narrows canEqual to its own type refuses a plain BusinessUnitSystemVO here, and the
        // instanceof check above refuses that subclass in the other direction.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each value comes from its getter, so an overriding getter in a subclass is what gets
        // compared.
        Object this$busiUnitId = this.getBusiUnitId();
        final Object other$busiUnitId = other.getBusiUnitId();
        // The break jumps past the return false to the next field's check. Only a null paired with
        // a non-null value, or two unequal non-null values, reaches the return.
        busiUnitIdMatches: {
            if (this$busiUnitId == null) {
                if (other$busiUnitId == null) {
                    break busiUnitIdMatches;
                }
            } else if (this$busiUnitId.equals(other$busiUnitId)) {
                break busiUnitIdMatches;
            }
            return false;
        }
        Object this$systemId = this.getSystemId();
        final Object other$systemId = other.getSystemId();
        systemIdMatches: {
            if (this$systemId == null) {
                if (other$systemId == null) {
                    break systemIdMatches;
                }
            } else if (this$systemId.equals(other$systemId)) {
                break systemIdMatches;
            }
            return false;
        }
        Object this$applyStartDt = this.getApplyStartDt();
        final Object other$applyStartDt = other.getApplyStartDt();
        applyStartDtMatches: {
            if (this$applyStartDt == null) {
                if (other$applyStartDt == null) {
                    break applyStartDtMatches;
                }
            } else if (this$applyStartDt.equals(other$applyStartDt)) {
                break applyStartDtMatches;
            }
            return false;
        }
        Object this$applyEndDt = this.getApplyEndDt();
        final Object other$applyEndDt = other.getApplyEndDt();
        applyEndDtMatches: {
            if (this$applyEndDt == null) {
                if (other$applyEndDt == null) {
                    break applyEndDtMatches;
                }
            } else if (this$applyEndDt.equals(other$applyEndDt)) {
                break applyEndDtMatches;
            }
            return false;
        }
        Object this$systemDescr = this.getSystemDescr();
        final Object other$systemDescr = other.getSystemDescr();
        systemDescrMatches: {
            if (this$systemDescr == null) {
                if (other$systemDescr == null) {
                    break systemDescrMatches;
                }
            } else if (this$systemDescr.equals(other$systemDescr)) {
                break systemDescrMatches;
            }
            return false;
        }
        Object this$systemTypeCd = this.getSystemTypeCd();
        final Object other$systemTypeCd = other.getSystemTypeCd();
        systemTypeCdMatches: {
            if (this$systemTypeCd == null) {
                if (other$systemTypeCd == null) {
                    break systemTypeCdMatches;
                }
            } else if (this$systemTypeCd.equals(other$systemTypeCd)) {
                break systemTypeCdMatches;
            }
            return false;
        }
        Object this$systemTypeNm = this.getSystemTypeNm();
        final Object other$systemTypeNm = other.getSystemTypeNm();
        systemTypeNmMatches: {
            if (this$systemTypeNm == null) {
                if (other$systemTypeNm == null) {
                    break systemTypeNmMatches;
                }
            } else if (this$systemTypeNm.equals(other$systemTypeNm)) {
                break systemTypeNmMatches;
            }
            return false;
        }
        Object this$protocolCd = this.getProtocolCd();
        final Object other$protocolCd = other.getProtocolCd();
        protocolCdMatches: {
            if (this$protocolCd == null) {
                if (other$protocolCd == null) {
                    break protocolCdMatches;
                }
            } else if (this$protocolCd.equals(other$protocolCd)) {
                break protocolCdMatches;
            }
            return false;
        }
        // protocolNm is last, so its match returns true directly instead of breaking to a further
        // check.
        final Object this$protocolNm = this.getProtocolNm();
        final Object other$protocolNm = other.getProtocolNm();
        if (this$protocolNm == null) {
            if (other$protocolNm == null) {
                return true;
            }
        } else if (this$protocolNm.equals(other$protocolNm)) {
            return true;
        }
        return false;
    }

    /**
     * True for this class and every subclass. A subclass that overrides it to require its own type
     * keeps plain instances and subclass instances unequal in both directions.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof BusinessUnitSystemVO;
    }

    /**
     * Builds the hash by repeating result = result * 59 + field hash over the same fields equals
     * uses, with 43 standing in for a null field. Example: busiUnitId "A" (String hash 65) and
     * systemId null give 1 * 59 + 65 = 124, then 124 * 59 + 43 = 7359. Later steps overflow int
     * and wrap silently. Because equal objects have equal fields in the same order, they always
     * get the same result.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $busiUnitId = this.getBusiUnitId();
        result = result * 59 + (($busiUnitId == null) ? 43 : $busiUnitId.hashCode());
        final Object $systemId = this.getSystemId();
        result = result * 59 + (($systemId == null) ? 43 : $systemId.hashCode());
        final Object $applyStartDt = this.getApplyStartDt();
        result = result * 59 + (($applyStartDt == null) ? 43 : $applyStartDt.hashCode());
        final Object $applyEndDt = this.getApplyEndDt();
        result = result * 59 + (($applyEndDt == null) ? 43 : $applyEndDt.hashCode());
        final Object $systemDescr = this.getSystemDescr();
        result = result * 59 + (($systemDescr == null) ? 43 : $systemDescr.hashCode());
        final Object $systemTypeCd = this.getSystemTypeCd();
        result = result * 59 + (($systemTypeCd == null) ? 43 : $systemTypeCd.hashCode());
        final Object $systemTypeNm = this.getSystemTypeNm();
        result = result * 59 + (($systemTypeNm == null) ? 43 : $systemTypeNm.hashCode());
        final Object $protocolCd = this.getProtocolCd();
        result = result * 59 + (($protocolCd == null) ? 43 : $protocolCd.hashCode());
        final Object $protocolNm = this.getProtocolNm();
        result = result * 59 + (($protocolNm == null) ? 43 : $protocolNm.hashCode());
        return result;
    }

    /**
     * Lists every field in declaration order; a null field prints as the text null through string
     * concatenation. Changing the field order or names changes this output, so any code that
     * parses it must follow.
     */
    @Override
    public String toString() {
        return "BusinessUnitSystemVO(busiUnitId=" + this.getBusiUnitId() + ", systemId=" + this.getSystemId() + ", applyStartDt=" + this.getApplyStartDt() + ", applyEndDt=" + this.getApplyEndDt() + ", systemDescr=" + this.getSystemDescr() + ", systemTypeCd=" + this.getSystemTypeCd() + ", systemTypeNm=" + this.getSystemTypeNm() + ", protocolCd=" + this.getProtocolCd() + ", protocolNm=" + this.getProtocolNm() + ")";
    }

}
