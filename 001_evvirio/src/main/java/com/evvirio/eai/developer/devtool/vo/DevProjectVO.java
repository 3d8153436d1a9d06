/*
 * Holds a project, one of its folders with depth and parent folder link, a user ID and a public
 * flag.
 */
package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

@Data
public class DevProjectVO {

    private String pjtNo;
    private String pjtDescr;
    private String folderNo;
    private String folderDepth;
    private String folderNm;
    private String parentFolderNo;
    private String userId;
    private String publicYn;
}
