/*
 * Carries a JWT failure as a numeric code, with one constant from 1 to 8 per failure kind, plus
 * optional text. getMessage returns that text in place of the usual Throwable message.
 * getFailMessage maps the code to a fixed Korean user-facing message.
 */
package com.evvirio.eai.web.common.exception;

public class JwtException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private String stack;
	private int    code;
	
	public static final int ERR_CODE_CLAIM_FAIL    = 1;
	public static final int ERR_CODE_MALFORMED_FAIL = 2;
	public static final int ERR_CODE_PREMATURE_FAIL = 3;
	public static final int ERR_CODE_SIGNATURE_FAIL = 4;
	public static final int ERR_CODE_UNSUPPORT_FAIL = 5;
	public static final int ERR_CODE_ILLEGALARG_FAIL = 6;
	public static final int ERR_CODE_GENERAL_FAIL = 7;
	public static final int ERR_CODE_EXPIRED_FAIL = 8;
	
	
	public JwtException(String stack, int fail_code){				
		this.stack = stack;
		this.code  = fail_code;	
	}
	
	/**
	 * Leaves stack null, so getMessage returns null for exceptions made this way.
	 */
	public JwtException( int fail_code){						
		this.code  = fail_code;	
	}
	
	
	public String getMessage(){
		
		return this.stack;
	}
	public int getFailCode(){
		return this.code;
	}
	
	public String getFailMessage(){
		
		switch(this.code){
		case ERR_CODE_CLAIM_FAIL:
			
			return "JWT 권한 Claim 검사에 실패하였습니다. 유효기간을 확인하세요.";
			
		case ERR_CODE_MALFORMED_FAIL:
			return "잘못된 JWT 토큰입니다.";
		case ERR_CODE_PREMATURE_FAIL:
			return "접근이 허용되지 않는 JWT 토큰입니다.";
			
		case ERR_CODE_SIGNATURE_FAIL:
		
			return "JWT 시그니처 검증이 실패하였습니다.";
		case ERR_CODE_UNSUPPORT_FAIL:
			
			return "지원되지 않는 JWT 토큰입니다.";
		case ERR_CODE_ILLEGALARG_FAIL:
			return "잘못된 형식의 Arguments를 전달하였습니다.";
		case ERR_CODE_GENERAL_FAIL:
			return "일반 서버 오류입니다. 관리자에게 문의하세요.";
		case ERR_CODE_EXPIRED_FAIL:
			return "만료된 JWT 토큰입니다";
		}
		
		// Any code outside 1 to 8 yields an empty string.
		return "";		
	}
}
