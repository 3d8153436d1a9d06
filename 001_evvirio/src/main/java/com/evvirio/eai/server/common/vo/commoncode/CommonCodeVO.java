/*
 * Serializable data holder for a common code record: identifying fields (codeId, langCd),
 * descriptive fields (codeNm, codeDescr, delYn), a value entry (codeVal, codeValNm, sortOrderNo)
 * and three filter strings. Every member is a plain getter or setter with no validation, so
 * callers must supply consistent values themselves.
 */
package com.evvirio.eai.server.common.vo.commoncode;

import java.io.Serializable;

public class CommonCodeVO implements Serializable {
    /**
     * Fixed at 1L; changing it makes instances serialized with the current value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String codeId;
    private String langCd;
    private String codeNm;
    private String codeDescr;
    private String delYn;

    private String codeVal;
    private String codeValNm;
    /**
     * Primitive int, so an instance whose sort order was never set reads as 0, which looks the
     * same as an explicit sort order of 0.
     */
    private int sortOrderNo;

    /**
     * Stored and returned unchanged; the class neither parses these strings nor relates them to
     * each other.
     */
    private String filterCond1Str;
    private String filterCond2Str;
    private String filterCond3Str;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getLangCd() {
        return langCd;
    }

    public void setLangCd(String langCd) {
        this.langCd = langCd;
    }

    public String getCodeNm() {
        return codeNm;
    }

    public void setCodeNm(String codeNm) {
        this.codeNm = codeNm;
    }

    public String getCodeDescr() {
        return codeDescr;
    }

    public void setCodeDescr(String codeDescr) {
        this.codeDescr = codeDescr;
    }

    public String getDelYn() {
        return delYn;
    }

    public void setDelYn(String delYn) {
        this.delYn = delYn;
    }

    public String getCodeVal() {
        return codeVal;
    }

    public void setCodeVal(String codeVal) {
        this.codeVal = codeVal;
    }

    public String getCodeValNm() {
        return codeValNm;
    }

    public void setCodeValNm(String codeValNm) {
        this.codeValNm = codeValNm;
    }

    public int getSortOrderNo() {
        return sortOrderNo;
    }

    public void setSortOrderNo(int sortOrderNo) {
        this.sortOrderNo = sortOrderNo;
    }

    public String getFilterCond1Str() {
        return filterCond1Str;
    }

    public void setFilterCond1Str(String filterCond1Str) {
        this.filterCond1Str = filterCond1Str;
    }

    public String getFilterCond2Str() {
        return filterCond2Str;
    }

    public void setFilterCond2Str(String filterCond2Str) {
        this.filterCond2Str = filterCond2Str;
    }

    public String getFilterCond3Str() {
        return filterCond3Str;
    }

    public void setFilterCond3Str(String filterCond3Str) {
        this.filterCond3Str = filterCond3Str;
    }

    /**
     * Static, so it reads no instance state and only exposes the serialization constant above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


}
