/*
 * Serializable carrier for one file operation and its outcome. It holds the command, a target file
 * or directory, the content as text or bytes (attachtype tells which), and a result string plus a
 * result map. It only stores values and checks nothing, so which fields a command needs is up to
 * whoever fills and reads it.
 */
package com.evvirio.eai.server.service.file.handler.vo;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 파일 작업 요청/결과 VO: Hazelcast 로 전체 Member 에 전달되는 파일 명령(쓰기, 수정, 삭제, 목록)과
 * 대상 파일, 내용(문자열 또는 바이트), 처리 결과를 담는다.
 */
public class FileHandlerVO implements Serializable {

	/**
	 * The serial version is fixed, so it has to be kept in step with field changes for serialized
	 * instances to stay readable.
	 */
	private static final long serialVersionUID = 1L;

	/** 파일 내용의 형태 */
	public enum ATTACHTYPE {
		/**
		 * Each constant's string equals its name, so getAttachType returns the same text as
		 * name().
		 */
		FILE("FILE"), TEXT("TEXT");

		private String attachType;

		ATTACHTYPE(String attachType) {
			this.attachType = attachType;
		}

		public String getAttachType() {
			return attachType;
		}
	}

	/** 파일 작업 명령 */
	public enum COMMAND {
		WRITE("WRITE"), MODIFY("MODIFY"), DELETE("DELETE"), LIST("LIST");

		private String command;

		COMMAND(String command) {
			this.command = command;
		}

		public String getCommand() {
			return command;
		}
	}

	private COMMAND command;
	private ATTACHTYPE attachtype;
	private File destFile;
	private File directory;
	private String stringData;
	/**
	 * The getter and setter hand the array over without copying it.
	 */
	private byte[] byteData;
	private String result;
	/**
	 * The map is created together with the object and has no setter, so results are added through
	 * getResultMap; LinkedHashMap keeps insertion order.
	 */
	private Map<String, Object> resultMap = new LinkedHashMap<String, Object>();

	public COMMAND getCommand() {
		return command;
	}

	public void setCommand(COMMAND command) {
		this.command = command;
	}

	public ATTACHTYPE getAttachtype() {
		return attachtype;
	}

	public void setAttachtype(ATTACHTYPE attachtype) {
		this.attachtype = attachtype;
	}

	public File getDestFile() {
		return destFile;
	}

	public void setDestFile(File destFile) {
		this.destFile = destFile;
	}

	public File getDirectory() {
		return directory;
	}

	public void setDirectory(File directory) {
		this.directory = directory;
	}

	public String getStringData() {
		return stringData;
	}

	public void setStringData(String stringData) {
		this.stringData = stringData;
	}

	public byte[] getByteData() {
		return byteData;
	}

	public void setByteData(byte[] byteData) {
		this.byteData = byteData;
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
