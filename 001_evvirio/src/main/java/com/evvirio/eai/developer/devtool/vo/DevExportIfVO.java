package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

// IF 단위 내보내기용 VO
@Data
public class DevExportIfVO {
    private String ifId;          // IF ID
    private String ifVerNo;       // IF 버전 번호
    private String devModeTypeCd; // 개발모드 유형
    private String ifNm;          // IF 명
    private String ifDescr;       // IF 설명
    private String ifGrpCd;       // IF 그룹 코드
    private String srcSystemId;   // 송신 시스템 ID
    private String trgtSystemId;  // 수신 시스템 ID
    private String ifTypeCd;      // IF 인터페이스 유형
    private String ifPatternCd;   // IF 패턴 코드
    private String bodyLoggingYn; // Body Logging 여부
    private String trPoolUseYn;   // TR Pool 사용 여부
    /**
     * trMin and trMax are primitive ints, so an unset value reads as 0, never null; nothing here
     * keeps trMin at or below trMax.
     */
    private int trMin;            // TR Pool 최소
    private int trMax;            // TR Pool 최대
    private String jsonSrc;       // JSON 소스
    private String xmlSrc;        // XML 소스
    private String beanScript;    // Bean Script
    private String ifDiagram;     // IF 다이어그램
    /**
     * Yn flags and date fields are plain Strings with no format check.
     */
    private String svrApplyYn;    // 서버 반영 여부
    private String svrApplyDt;    // 서버 반영 일시
    private String delYn;         // 삭제 여부
    private int pjtNo;            // 프로젝트 번호
    private int folderNo;         // 폴더 번호
    private String regDt;         // 등록 일시
    private String regUserId;     // 등록자 ID
    private String updtDt;        // 수정 일시
    private String updtUserId;    // 수정자 ID
    private String gblTranUseYn;  // Global Transaction 사용 여부
    private String msgSample;     // 메시지 샘플
}
