/*
 * Pairs a sequence number, user id, bean id, execution date and SQL string, and inherits
 * DefaultVO's members.
 */
package com.evvirio.eai.developer.adapter.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.ToString;

@Data @ToString
public class DevSqlHistVO extends DefaultVO {

	private int recSeqNo;           
	private String userId;    
	private String beanId;
	private String execDt;     
	private String sqlStr;     
	
}
