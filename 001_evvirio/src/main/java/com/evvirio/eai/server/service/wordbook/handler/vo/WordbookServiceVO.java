package com.evvirio.eai.server.service.wordbook.handler.vo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <pre>
 * 단어사전 관련한 Service를 위한 VO
 * </pre>
 *
 * @ClassName   : WordbookServiceVO
 * @Description : 단어사전 관련한 Service를 위한 VO
 */
public class WordbookServiceVO implements Serializable {

	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/** 서버 Id */
	private String serverId;
	/** 언어코드 */
	private String langCd;
	/** 처리 결과 */
	private String result;
	
	/**
	 * <pre>
	 * 단어사전 프로그램 실행 시 명령어를 담는 Enum
	 * </pre>
	 *
	 * @ClassName   : WordbookServiceVO.COMMAND
	 * @Description : 단어사전 프로그램 실행 시 명령어를 담는 Enum
	 */
	public enum COMMAND {SAVE("SAVE"), LOAD("LOAD");
	
		/**
		 * The label always matches the constant name, so getCommand() and name() give the same
		 * text.
		 */
		private String command;
		
		/**
		 * <pre>
		 * WordbookServiceVO.COMMAND 객체 생성자
		 * :: 단어사전 프로그램 실행 시 명령어를 담는 Enum Type의 초기화
		 * </pre>
		 * @param command
		 * java.lang.String
		 */
		COMMAND(String command) {
			this.command = command;
		}
		
		public String getCommand() {
			return command;
		}
		
	}

	/**
	 * A LinkedHashMap keeps keys in insertion order; the field starts non-null, so handlers may
	 * put into it without a null check, unless setResultMap is given null.
	 */
	private Map<String, Object> resultMap = new LinkedHashMap<String, Object>();

	/** 단어사전 프로그램 실행 시 사용할 Command */
	private COMMAND command;

	public Map<String, Object> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<String, Object> resultMap) {
		this.resultMap = resultMap;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getLangCd() {
		return langCd;
	}

	public void setLangCd(String langCd) {
		this.langCd = langCd;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public COMMAND getCommand() {
		return command;
	}

	public void setCommand(COMMAND command) {
		this.command = command;
	}

}
