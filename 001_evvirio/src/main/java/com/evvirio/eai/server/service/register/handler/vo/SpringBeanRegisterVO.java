/*
 * Carries one bean request and its outcome as a serializable bean: bean type, XML, definition and
 * id go in with a COMMAND, and the outcome comes back in result and resultMap.
 */
package com.evvirio.eai.server.service.register.handler.vo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class SpringBeanRegisterVO implements Serializable{

	private static final long serialVersionUID = 1L;

	private String bean_type;

	private String bean_xml;

	private String bean_definition;

	private String bean_id;

	private String result;

	/**
	 * Starts as an empty LinkedHashMap, so entries keep insertion order and the getter returns a
	 * map, not null, until setResultMap replaces it.
	 */
	private Map<String, Object> resultMap = new LinkedHashMap<>();

	private COMMAND command;

	public String getBean_type() {
		return bean_type;
	}

	public void setBean_type(String bean_type) {
		this.bean_type = bean_type;
	}

	public String getBean_xml() {
		return bean_xml;
	}

	public void setBean_xml(String bean_xml) {
		this.bean_xml = bean_xml;
	}

	public String getBean_definition() {
		return bean_definition;
	}

	public void setBean_definition(String bean_definition) {
		this.bean_definition = bean_definition;
	}

	public String getBean_id() {
		return bean_id;
	}

	public void setBean_id(String bean_id) {
		this.bean_id = bean_id;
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

	public Map<String, Object> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<String, Object> resultMap) {
		this.resultMap = resultMap;
	}

	/**
	 * Only four operations, with no start or stop. The getter here is getCommand, not
	 * getCommandString as in the router bean, and it returns the constant's own name.
	 */
	public enum COMMAND {
		REGIST("REGIST")
		, DELETE("DELETE")
		, MODIFY("MODIFY")
		, READ("READ");

		private String command;

		private COMMAND(String command) {
			this.command = command;
		}

		public String getCommand() {
			return this.command;
		}
	}

}
