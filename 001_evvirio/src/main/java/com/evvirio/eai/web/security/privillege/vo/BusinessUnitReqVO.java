/*
 * Carries the parameters of a business-unit request as eight nullable String fields with plain
 * getters and setters, and defines value equality over them. The equals, canEqual and hashCode
 * methods use the same eight fields in the same order, so two instances that compare equal also
 * hash alike. That lets them serve as HashMap keys or HashSet members, as long as no field changes
 * while they are stored. Fields inherited from DefaultVO take no part in equality, hashing or the
 * text from toString.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class BusinessUnitReqVO extends DefaultVO {
    private static final Logger LOG = LoggerFactory.getLogger(BusinessUnitReqVO.class);
    /**
     * Runs DefaultVO's init before the object is returned; what init sets is defined in DefaultVO.
     * Every field declared below has no initializer, so each starts as null.
     */
    public BusinessUnitReqVO() { super.init();}

    private String langCd;
    private String userId;
    private String busiUnitId;
    private String busiUnitNm;
    private String busiUnitTypeCd;
    private String busiUnitTypeNm;
    private String isUserYn;
    private String searchText;

    public String getLangCd() {
        return this.langCd;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getBusiUnitId() {
        return this.busiUnitId;
    }

    public String getBusiUnitNm() {
        return this.busiUnitNm;
    }

    public String getBusiUnitTypeCd() {
        return this.busiUnitTypeCd;
    }

    public String getBusiUnitTypeNm() {
        return this.busiUnitTypeNm;
    }

    public String getIsUserYn() {
        return this.isUserYn;
    }

    public String getSearchText() {
        return this.searchText;
    }

    public void setLangCd(final String langCd) {
        this.langCd = langCd;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setBusiUnitId(final String busiUnitId) {
        this.busiUnitId = busiUnitId;
    }

    public void setBusiUnitNm(final String busiUnitNm) {
        this.busiUnitNm = busiUnitNm;
    }

    public void setBusiUnitTypeCd(final String busiUnitTypeCd) {
        this.busiUnitTypeCd = busiUnitTypeCd;
    }

    public void setBusiUnitTypeNm(final String busiUnitTypeNm) {
        this.busiUnitTypeNm = busiUnitTypeNm;
    }

    public void setIsUserYn(final String isUserYn) {
        this.isUserYn = isUserYn;
    }

    public void setSearchText(final String searchText) {
        this.searchText = searchText;
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch. A
     * field matches when both sides are null or when String.equals on this side's value returns
     * true, so the comparison is case-sensitive and an empty string does not match null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof BusinessUnitReqVO)) {
            return false;
        }
        final BusinessUnitReqVO other = (BusinessUnitReqVO) o;
        // Asking the other object whether it accepts this one keeps equality symmetric with
        // subclasses: a subclass whose canEqual requires its own type refuses a plain
        // BusinessUnitReqVO here, and the instanceof check above refuses it in the other
        // direction.
        if (!other.canEqual(this)) {
            return false;
        }
        // Values are read through the getters, not the fields, so a subclass that overrides a
        // getter changes what is compared.
        Object this$langCd = this.getLangCd();
        final Object other$langCd = other.getLangCd();
        // Breaking out of the labelled block skips the return false and moves on to the next
        // field. Reaching the end of the block means one side is null and the other is not, or
        // both are non-null and differ.
        langCdMatches: {
            if (this$langCd == null) {
                if (other$langCd == null) {
                    break langCdMatches;
                }
            } else if (this$langCd.equals(other$langCd)) {
                break langCdMatches;
            }
            return false;
        }
        Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        userIdMatches: {
            if (this$userId == null) {
                if (other$userId == null) {
                    break userIdMatches;
                }
            } else if (this$userId.equals(other$userId)) {
                break userIdMatches;
            }
            return false;
        }
        Object this$busiUnitId = this.getBusiUnitId();
        final Object other$busiUnitId = other.getBusiUnitId();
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
        Object this$busiUnitNm = this.getBusiUnitNm();
        final Object other$busiUnitNm = other.getBusiUnitNm();
        busiUnitNmMatches: {
            if (this$busiUnitNm == null) {
                if (other$busiUnitNm == null) {
                    break busiUnitNmMatches;
                }
            } else if (this$busiUnitNm.equals(other$busiUnitNm)) {
                break busiUnitNmMatches;
            }
            return false;
        }
        Object this$busiUnitTypeCd = this.getBusiUnitTypeCd();
        final Object other$busiUnitTypeCd = other.getBusiUnitTypeCd();
        busiUnitTypeCdMatches: {
            if (this$busiUnitTypeCd == null) {
                if (other$busiUnitTypeCd == null) {
                    break busiUnitTypeCdMatches;
                }
            } else if (this$busiUnitTypeCd.equals(other$busiUnitTypeCd)) {
                break busiUnitTypeCdMatches;
            }
            return false;
        }
        Object this$busiUnitTypeNm = this.getBusiUnitTypeNm();
        final Object other$busiUnitTypeNm = other.getBusiUnitTypeNm();
        busiUnitTypeNmMatches: {
            if (this$busiUnitTypeNm == null) {
                if (other$busiUnitTypeNm == null) {
                    break busiUnitTypeNmMatches;
                }
            } else if (this$busiUnitTypeNm.equals(other$busiUnitTypeNm)) {
                break busiUnitTypeNmMatches;
            }
            return false;
        }
        Object this$isUserYn = this.getIsUserYn();
        final Object other$isUserYn = other.getIsUserYn();
        isUserYnMatches: {
            if (this$isUserYn == null) {
                if (other$isUserYn == null) {
                    break isUserYnMatches;
                }
            } else if (this$isUserYn.equals(other$isUserYn)) {
                break isUserYnMatches;
            }
            return false;
        }
        // The last field decides the result directly instead of breaking to a further check.
        final Object this$searchText = this.getSearchText();
        final Object other$searchText = other.getSearchText();
        if (this$searchText == null) {
            if (other$searchText == null) {
                return true;
            }
        } else if (this$searchText.equals(other$searchText)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts this class and every subclass. A subclass that overrides it to require its own type
     * makes a plain instance and that subclass unequal in both directions.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof BusinessUnitReqVO;
    }

    /**
     * Folds each field into a running int as result = result * 59 + field hash, using 43 in place
     * of a null field's hash. With langCd and userId both null: 1 * 59 + 43 = 102, then 102 * 59 +
     * 43 = 6061. Int overflow from the repeated multiplication wraps silently. The fields match
     * those in equals, which keeps equal objects hashing equally.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $langCd = this.getLangCd();
        result = result * 59 + (($langCd == null) ? 43 : $langCd.hashCode());
        final Object $userId = this.getUserId();
        result = result * 59 + (($userId == null) ? 43 : $userId.hashCode());
        final Object $busiUnitId = this.getBusiUnitId();
        result = result * 59 + (($busiUnitId == null) ? 43 : $busiUnitId.hashCode());
        final Object $busiUnitNm = this.getBusiUnitNm();
        result = result * 59 + (($busiUnitNm == null) ? 43 : $busiUnitNm.hashCode());
        final Object $busiUnitTypeCd = this.getBusiUnitTypeCd();
        result = result * 59 + (($busiUnitTypeCd == null) ? 43 : $busiUnitTypeCd.hashCode());
        final Object $busiUnitTypeNm = this.getBusiUnitTypeNm();
        result = result * 59 + (($busiUnitTypeNm == null) ? 43 : $busiUnitTypeNm.hashCode());
        final Object $isUserYn = this.getIsUserYn();
        result = result * 59 + (($isUserYn == null) ? 43 : $isUserYn.hashCode());
        final Object $searchText = this.getSearchText();
        result = result * 59 + (($searchText == null) ? 43 : $searchText.hashCode());
        return result;
    }

    /**
     * String concatenation writes a null field as the text null. Every field, including userId and
     * searchText, is written out, so logging this object records their values.
     */
    @Override
    public String toString() {
        return "BusinessUnitReqVO(langCd=" + this.getLangCd() + ", userId=" + this.getUserId() + ", busiUnitId=" + this.getBusiUnitId() + ", busiUnitNm=" + this.getBusiUnitNm() + ", busiUnitTypeCd=" + this.getBusiUnitTypeCd() + ", busiUnitTypeNm=" + this.getBusiUnitTypeNm() + ", isUserYn=" + this.getIsUserYn() + ", searchText=" + this.getSearchText() + ")";
    }
}
