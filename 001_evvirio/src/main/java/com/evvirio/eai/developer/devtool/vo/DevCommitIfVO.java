/*
 * Holds one interface record as plain String fields, with Lombok generating the accessors; flags,
 * counts and timestamps are all kept as text, so no parsing, range checks or ordering rules such
 * as trMin not exceeding trMax are applied here.
 */
package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

@Data
public class DevCommitIfVO {

    private String ifId;
    private String ifVerNo;
    private String devModeTypeCd;
    private String ifNm;
    private String ifGrpCd;
    private String srcSystemId;
    private String trgtSystemId;
    private String ifTypeCd;
    private String ifPatternCd;
    private String bodyLoggingYn;
    private String trPoolUseYn;
    private String trMin;
    private String trMax;
    private String jsonSrc;
    private String xmlSrc;
    private String beanScript;
    private String ifDiagram;
    private String svrApplyYn;
    private String svrApplyDt;
    private String delYn;
    private String pjtNo;
    private String folderNo;
    private String regDt;
    private String regUserId;
    private String updtDt;
    private String updtUserId;
    private String rfcNmTxt;
    private String tableNmTxt;
    private String gblTranUseYn;
    private String msgSample;
}
