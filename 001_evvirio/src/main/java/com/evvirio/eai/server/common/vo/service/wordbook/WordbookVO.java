/*
 * Serializable holder for one wordbook entry: five code and id fields (wordTypeCd, langCd,
 * recSeqNo, classTypeCd, wordId) plus the text wordTxt and a delYn flag, each reached only through
 * plain getters and setters.
 */
package com.evvirio.eai.server.common.vo.service.wordbook;

import java.io.Serializable;

public class WordbookVO implements Serializable {

    /**
     * Kept at 1L; altering it breaks deserialization of instances written with the current value.
     */
    private static final long serialVersionUID = 1L;

    private String wordTypeCd;
    private String langCd;
    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    private int recSeqNo;
    private String classTypeCd;
    private String wordId;

    private String wordTxt;
    /**
     * Held as an arbitrary string; no check restricts it to particular values.
     */
    private String delYn;

    public String getWordTypeCd() {
        return wordTypeCd;
    }

    public void setWordTypeCd(String wordTypeCd) {
        this.wordTypeCd = wordTypeCd;
    }

    public String getLangCd() {
        return langCd;
    }

    public void setLangCd(String langCd) {
        this.langCd = langCd;
    }

    public String getClassTypeCd() {
        return classTypeCd;
    }


    public void setClassTypeCd(String classTypeCd) {
        this.classTypeCd = classTypeCd;
    }

    public int getRecSeqNo() {
        return recSeqNo;
    }

    public void setRecSeqNo(int recSeqNo) {
        this.recSeqNo = recSeqNo;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getWordTxt() {
        return wordTxt;
    }

    public void setWordTxt(String wordTxt) {
        this.wordTxt = wordTxt;
    }

    public String getDelYn() {
        return delYn;
    }

    public void setDelYn(String delYn) {
        this.delYn = delYn;
    }


}
