/*
 * Serializable carrier for one key store command: LOAD, REGIST, PUBLICKEYREGIST or DELETE. It
 * holds the key store and its password, certificates keyed by alias, the aliases to delete, and
 * the result. It only stores values, with no checks.
 */
package com.evvirio.eai.server.service.keystore.handler.vo;

import java.io.Serializable;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * KeyStore 작업 요청/결과 VO: Hazelcast 로 전체 Member 에 전달되는 KeyStore 명령(로드, 인증서 등록,
 * 공개키 등록, 삭제)과 대상 인증서, 처리 결과를 담는다.
 */
public class KeyStoreHandlerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** KeyStore 작업 명령 */
	public enum COMMAND { LOAD, REGIST, PUBLICKEYREGIST, DELETE }

	private COMMAND command;
	private String keystore;
	private String password;
	/**
	 * The map maps alias to certificate and is stored by reference, not copied.
	 */
	private Map<String, X509Certificate> aliasx509CertiMap;
	/**
	 * The list of aliases is likewise stored as given.
	 */
	private List<String> delAliases;
	private String result;
	/**
	 * As in the file VO, the map exists from construction and has no setter, so entries are added
	 * through getResultMap.
	 */
	private Map<String, Object> resultMap = new LinkedHashMap<String, Object>();

	public COMMAND getCommand() {
		return command;
	}

	public void setCommand(COMMAND command) {
		this.command = command;
	}

	public String getKeystore() {
		return keystore;
	}

	public void setKeystore(String keystore) {
		this.keystore = keystore;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Map<String, X509Certificate> getAliasx509CertiMap() {
		return aliasx509CertiMap;
	}

	public void setAliasx509CertiMap(Map<String, X509Certificate> aliasx509CertiMap) {
		this.aliasx509CertiMap = aliasx509CertiMap;
	}

	public List<String> getDelAliases() {
		return delAliases;
	}

	public void setDelAliases(List<String> delAliases) {
		this.delAliases = delAliases;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Map<String, Object> getResultMap() {
		return resultMap;
	}
}
