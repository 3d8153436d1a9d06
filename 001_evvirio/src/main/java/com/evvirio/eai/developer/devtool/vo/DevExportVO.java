/*
 * Carries export criteria for one project; Lombok generates accessors, equality and toString.
 */
package com.evvirio.eai.developer.devtool.vo;

import java.util.List;

import lombok.Data;

@Data
public class DevExportVO {
	private int pjtNo;
	private String searchText;
	private String srcSystemId;
	private String trgtSystemId;
	private String fromDate;
	private String toDate;
	private List<DevInterfaceVO> commitList;
}
