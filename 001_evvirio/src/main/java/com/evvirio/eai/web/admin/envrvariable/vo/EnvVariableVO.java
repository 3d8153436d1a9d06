/*
 * Carries one environment-variable record between the service and the DAO, along with the
 * srhDelYn, srhSvrId and srhEnvValNm fields, while Lombok @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.evvirio.eai.web.admin.envrvariable.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class EnvVariableVO extends DefaultVO implements Serializable {
	private static final Logger LOG = LoggerFactory.getLogger(EnvVariableVO.class);

	private static final long serialVersionUID = 1L;

	private String srhDelYn		;
	private String srhSvrId		;
	private String srhEnvValNm	;

	private String svrId;
	private String hostNm;
	/**
	 * Stays 0 until the service sets it from the sequence query during insert.
	 */
	private int recSeqNo;
	private String envValNm;
	private String envVarVal;
	private String envVarDescr;
	private String delYn;
}
