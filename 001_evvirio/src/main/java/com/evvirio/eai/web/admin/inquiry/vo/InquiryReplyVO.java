/*
 * Carries one reply to a one-to-one inquiry, keyed by inquiry and reply number, with its title,
 * contents, user ID and completion flag; Lombok @Data generates its accessors, equals, hashCode
 * and toString.
 */
package com.evvirio.eai.web.admin.inquiry.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Class Name : InquiryReplyVO.java
 * @Description : 1:1 문의 답변 VO
 */
@Data
public class InquiryReplyVO extends DefaultVO implements Serializable
{

    private static final Logger LOG = LoggerFactory.getLogger(InquiryReplyVO.class);

    /**
     * Fixed serialization version; change it if the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    // 문의번호
    private int inquiryNo;

    // 문의답변내용
    private String replyContents;

    // 문의답변번호
    private int replyNo;

    // 문의답변제목
    private String replyTitle;

    // 사용자ID
    private String userId;

    // 처리완료여부
    private String procComplYn;
}
