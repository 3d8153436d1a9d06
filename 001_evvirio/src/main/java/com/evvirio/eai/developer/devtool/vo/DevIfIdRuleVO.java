package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

/**
 * Value class for setting Interface Id rule
 */
@Data
public class DevIfIdRuleVO {
	/**
	 * Each flag is a String, so an unset flag stays null rather than false.
	 */
	private String ifGrpCdUseYn;
	private String srcSystemIdUseYn;
	private String trgtSystemIdUseYn;
	private String ifTypeCdUseYn;
	private String ifPatternCdUseYn;
}
