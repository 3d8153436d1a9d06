package com.evvirio.eai.developer.devtool.vo;

import com.evvirio.eai.web.common.DefaultVO;
import lombok.Data;

/**
 * @packageName : com.evvirio.eai.developer.devtool.vo.DevPatternVO.java
 * @description : 인터페이스 패턴 관리 기능을 위한 VO class
 */
@Data
public class DevPatternVO extends DefaultVO {
    //순번
    private int seqNo;
    //개발모드 구분코드
    private String devModeTypeCd;
    //개발모드 구분명
    private String devModeTypeNm;
    //인터페이스 타입코드
    private String ifTypeCd;
    //인터페이스 타입명
    private String ifTypeNm;
    //인터페이스 패턴코드
    private String ifPatternCd;
    //인터페이스 패턴명
    private String ifPatternNm;
    //인터페이스 설명
    private String descr;
    //인터페이스 그룹코드
    private String ifGrpCd;
    //인터페이스 그룹명
    private String ifGrpNm;
    //소스시스템ID
    private String srcSystemId;
    //타켓시스템ID
    private String trgtSystemId;
    //인터페이스 다이어그램 명
    private String ifDiagram;
    //인터페이스 패턴 다이어그램 이미지
    private byte[] patternDiagram;
    //JSON 데이터 생성 스크립트
    private String jsonSrc;
    //xml 데이터 생성 스크립트
    private String xmlSrc;
    //Bean 생성 스크립트
    private String beanScript;
}
