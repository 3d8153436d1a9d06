package com.evvirio.eai.developer.devtool.vo;

import lombok.Data;

@Data
public class DevDependencyVO {
	private String ifId; // 인터페이스 ID
	private String ifVerNo; // 인터페이스 버전번호
	private String searchTargetCd; // 검색 대상 코드
	private String routeSrc; // 라우트 소스
	private String beanSrc; // 빈 소스
	private String rfcNmTxt; // RFC 명 텍스트
	private String tableNmTxt; // 테이블 명 텍스트
	private String ifNm; // 인터페이스 명
}
