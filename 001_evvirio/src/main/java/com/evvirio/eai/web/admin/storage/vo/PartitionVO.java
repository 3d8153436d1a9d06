/*
 * A value object that carries partition settings and their search filters between the service and
 * DAO layers, with Lombok generating the accessors.
 */
package com.evvirio.eai.web.admin.storage.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * With callSuper = false, equality and hashing use only these fields and not DefaultVO's.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PartitionVO extends DefaultVO implements Serializable {

	private static final Logger LOG = LoggerFactory.getLogger(PartitionVO.class);

	private static final long serialVersionUID = 1L;

	private String srhTableNm;
	private String srhDelYn;
	private String tableNm;
	/**
	 * These counts are ints, so any that are unset read as 0 instead of null.
	 */
	private int cntInAdvance;
	private int cntToKeep;
	private String subPartitionColNm;
	private int cntSubPartition;
	private String delYn;

}
