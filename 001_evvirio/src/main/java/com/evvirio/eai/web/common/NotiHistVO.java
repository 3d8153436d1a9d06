package com.evvirio.eai.web.common;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Data;

/**
 * <HR>
 * <BR>
 * 알림 이력 VO<BR>
 * <HR>
 */
@Data
public class NotiHistVO extends DefaultVO implements Serializable {

	/**
	 * 로깅을 위한 Logger.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(NotiHistVO.class);

	/**
	 * The constant serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/** 일련번호 */
	private int recSeqNo;
	
	/** 메시지내용 */
	private String contents;
	
	/** 연계ID */
	private String ifId;
	
	/** 입력일시 */
	private String insertDt;
	
	/** 알림종류코드 */
	private String notiKindCd;
	
	/** 발송유형코드 */
	private String notiSendTypeCd;
	
	/** 수신자제목 */
	private String rcvTitle;
	
	/** 수신자주소 */
	private String rcvrAddr;
	
	/** 발송일시 */
	private String sndComplDt;
	
	/** 발송완료Y/N */
	private String sndComplYn;
	
	/** 전송서버ID */
	private String svrId;
	
	/** 사용자ID */
	private String userId;

}
