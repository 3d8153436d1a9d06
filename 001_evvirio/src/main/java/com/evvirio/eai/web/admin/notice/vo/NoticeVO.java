/*
 * Carries one notice row or the list criteria between the request JSON, the service and the
 * mapper; Lombok @Data generates the accessors, and DefaultVO supplies the inherited totalCnt and
 * init() used elsewhere.
 */
package com.evvirio.eai.web.admin.notice.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 공지메시지관리
 *
 */
@Data
public class NoticeVO extends DefaultVO implements Serializable{

	private static final Logger LOG = LoggerFactory.getLogger(NoticeVO.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Being an int, it is 0 when the request JSON omits it.
	 */
	private int recSeqNo;
    private String title;
    private String urgentYn;
    private String topDispYn;
    private String targetAllYn;
    private String notiContents;
    private String dispStartDt;
    
}
