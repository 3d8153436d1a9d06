/*
 * Holds interface search criteria: text, code filters, source and target systems and a date range.
 */
package com.evvirio.eai.developer.devtool.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

@Data
public class DevIfFilterVO extends DefaultVO {

	private String searchText;
	private String devModeTypeCd;
	private String ifGrpCd;
	private String ifTypeCd;
	private String ifPatternCd;
	private String srcSystemId;
	private String trgtSystemId;
	private String fromDate;
	private String toDate;
	/**
	 * As a primitive, this reads 0 until set.
	 */
	private int pjtNo;
}
