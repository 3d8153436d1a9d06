/*
 * Serializable value object for access-control error log rows, holding their columns plus the
 * search parameters start, end and keyword. Lombok generates accessors, equals, hashCode and
 * toString; equals and hashCode compare only fields declared here, not those inherited from
 * DefaultVO.
 */
package com.evvirio.eai.web.monitoring.interfaces.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;
import java.math.BigInteger;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 접근제어 에러로그
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class AccessErrorLogVO extends DefaultVO implements Serializable {

	private static final Logger LOG = LoggerFactory.getLogger(AccessErrorLogVO.class);

	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/********************* column ********************/
	/* 일련번호 */
	private BigInteger recSeqNo;
	
	/* 등록일시 */
	private String insertDt;
	
	/* 파티션일자 */
	private String partitionDt;
	
	/* 서버 ID */
	private String svrId;
	
	/* Exception Stacktrace */
	private String exception;
	
	/* Exchange Body */
	private String exchangeBody;
	
	/* HTTP 헤더 */
	private String httpHeader;
	
	/* 단어 ID */
	private String wordId;
	
	/********************* 파라미터 ********************/
	/* 시작일자 */
	private String start;
	
	/* 종료일자 */
	private String end;
	
	/* 검색 키워드 */
	private String keyword;
}
