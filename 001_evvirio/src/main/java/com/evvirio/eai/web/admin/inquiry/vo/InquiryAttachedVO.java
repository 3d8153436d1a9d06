package com.evvirio.eai.web.admin.inquiry.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Class Name : InquiryAttachedVO.java
 * @Description : 1:1 문의 및 문의 답변 첨부파일 VO
 */
@Data
public class InquiryAttachedVO extends DefaultVO implements Serializable
{

    private static final Logger LOG = LoggerFactory.getLogger(InquiryAttachedVO.class);

    /**
     * Fixed at 1; bump it when fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    // 문의번호
    private int inquiryNo;

    // 문의답변번호
    private int replyNo;

    // 첨부순번번호
    private int attachSeqNo;

    // 첨부파일명
    private String attachFileNm;

    // 저장된파일명
    private String savedFileNm;

}
