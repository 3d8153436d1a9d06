package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

// 프로젝트 내보내기용 VO
@Data
public class DevExportPjtVO {
    /**
     * pjtNo is a primitive int, so a missing number becomes 0, not null.
     */
    private int pjtNo;         // 프로젝트 번호
    private String pjtNm;      // 프로젝트 명
    private String pjtDescr;   // 프로젝트 설명
    private String userId;     // 사용자 ID
    private String publicYn;   // 공개 여부
    private String regDt;      // 등록 일시
    private String updtDt;     // 수정 일시
}
