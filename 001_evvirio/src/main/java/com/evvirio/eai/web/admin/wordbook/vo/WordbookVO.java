package com.evvirio.eai.web.admin.wordbook.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unknown JSON fields are ignored so client payloads with extra keys still bind.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@Data
public class WordbookVO extends DefaultVO implements Serializable{
	private static final Logger LOG = LoggerFactory.getLogger(WordbookVO.class);
	
	private static final long serialVersionUID = 1L;
	
	private String wordTypeCd;		//단어 유형 코드
	private String wordTypeNm;		//단어 유형 명
	private String langCd;			//언어 코드
	private String classTypeCd;		//분류 유형 코드
	private String classTypeNm;		//분류 유형 명
	/**
	 * Primitive int, so an absent value binds as zero rather than null.
	 */
	private int recSeqNo;			//레코드 일련 번호
	private String wordId;			//단어 ID
	private String wordTxt;			//단어 명
	/**
	 * "Y" marks a row as deleted; the service sets it instead of removing the row.
	 */
	private String delYn;			//삭제 여부
}
