package com.evvirio.eai.web.admin.inquiry.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Class Name : InquiryResultVO.java
 * @Description : 1:1 문의 결과 VO
 */
@Data
public class InquiryResultVO extends DefaultVO implements Serializable
{

    private static final Logger LOG = LoggerFactory.getLogger(InquiryResultVO.class);

    /**
     * Fixed version id: serialized results stay compatible across compatible field edits; change
     * it when the field layout changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    // 문의번호
    private int inquiryNo;

    // 문의답변번호
    private int replyNo;

    // 문의유형코드
    private String inquiryTypeCd;

    // 문의유형코드명
    private String inquiryTypeNm;

    // 제목
    private String title;

    // 내용
    private String contents;

    // 첨부파일
    private String attach;

    // 사용자ID
    private String userId;

    // 처리완료여부
    private String procComplYn;

    // 처리완료일시
    private String procComplDt;

    // 처리완료사용자ID
    private String procComplUserId;

    // 삭제여부
    private String delYn;

    // 등록일시
    private String regDt;

}
