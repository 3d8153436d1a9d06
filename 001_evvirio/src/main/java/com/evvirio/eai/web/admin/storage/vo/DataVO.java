/*
 * A value object that carries a data record's fields and its search filters between the service
 * and DAO layers, with Lombok generating the accessors.
 */
package com.evvirio.eai.web.admin.storage.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * With callSuper = false, equals and hashCode compare only the fields declared here and ignore
 * those inherited from DefaultVO.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DataVO extends DefaultVO implements Serializable {

	private static final Logger LOG = LoggerFactory.getLogger(DataVO.class);

	private static final long serialVersionUID = 1L;

	private String srhDelYn;
	private String srhTableNm;
	private String tableNm;
	private String delSql;
	private String dtFormatStr;
	/**
	 * Being an int, an unset value reads as 0, never null.
	 */
	private int keepDays;
	private String delYn;

}
