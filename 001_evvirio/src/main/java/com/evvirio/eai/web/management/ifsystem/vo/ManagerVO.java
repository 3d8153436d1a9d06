/*
 * Holds one manager contact record linked to a system by its system number: name, task code and
 * task name, department, employee number, email, phone numbers and a delete flag. Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.evvirio.eai.web.management.ifsystem.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class ManagerVO extends DefaultVO
{
    private static final Logger LOG = LoggerFactory.getLogger(ManagerVO.class);
	
	private Integer recSeqNo;       // 일련번호
	private String chrgrNm;         // 담당자명
	private String chrgTaskCd;      // 담당업무코드	
	private String chrgTaskNm;      // 담당업무
	private String deptNm;          // 부서명
	private String empNo;           // 사번
	private String emailAddr;       // 이메일주소
	private String telNo;           // 전화번호
	private String mobileNo;        // 모바일번호	
	private String delYn;           // 삭제여부
	private Integer systemNo;       // 시스템 번호
	
	private String encKey;
	
    /**
     * Runs the inherited init() so each new instance starts from whatever state DefaultVO sets up.
     */
    public ManagerVO() {
		super.init();
	}
}
