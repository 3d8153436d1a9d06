/*
 * Describes one project folder, linked to its parent folder by number, plus inherited DefaultVO
 * fields.
 */
package com.evvirio.eai.developer.devtool.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

@Data
public class DevFolderVO extends DefaultVO {
	private int folderNo;
	private int pjtNo;
	private int folderDepth;
	private String folderNm;
	private int parentFolderNo;
	private String userId;
}
