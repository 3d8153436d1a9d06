/*
 * Carries one one-to-one inquiry: its number, the asking user's ID, type code, title and contents,
 * plus the completion flag, time and user and a deletion flag; Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.evvirio.eai.web.admin.inquiry.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Class Name : InquiryVO.java
 * @Description : 1:1 문의 VO
 */
@Data
public class InquiryVO extends DefaultVO implements Serializable
{

    private static final Logger LOG = LoggerFactory.getLogger(InquiryVO.class);

    private static final long serialVersionUID = 1L;

    // 문의번호
    private int inquiryNo;

    // 문의자아이디
    private String userId;

    // 문의유형코드
    private String inquiryTypeCd;

    // 문의제목
    private String inquiryTitle;

    // 문의내용
    private String inquiryContents;

    // 처리완료여부
    private String procComplYn;

    // 처리완료일시
    private String procComplDt;

    // 처리완료사용자ID
    private String procComplUserId;

    // 삭제여부
    private String delYn;
}
