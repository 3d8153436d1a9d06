/*
 * Carries one router request and its outcome as a serializable bean: the caller fills the XML,
 * definition, id and a COMMAND, and the outcome comes back in result and resultMap.
 */
package com.evvirio.eai.server.service.register.handler.vo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class CamelRouterRegisterVO implements Serializable{

	private static final long serialVersionUID = 1L;

	private String router_xml;

	private String router_definition;

	private String router_id;

	private String result;

	/**
	 * Starts as an empty LinkedHashMap, so entries keep insertion order and getResultMap returns a
	 * map, not null, until setResultMap replaces it.
	 */
	private Map<String, Object> resultMap = new LinkedHashMap<>();

	private COMMAND command;

	public String getRouter_xml() {
		return router_xml;
	}

	public void setRouter_xml(String router_xml) {
		this.router_xml = router_xml;
	}

	public String getRouter_definition() {
		return router_definition;
	}

	public void setRouter_definition(String router_definition) {
		this.router_definition = router_definition;
	}

	public String getRouter_id() {
		return router_id;
	}

	public void setRouter_id(String router_id) {
		this.router_id = router_id;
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
	 * Operations a router request can name. Each constant's string equals its own name, so
	 * getCommandString gives the same text as name().
	 */
	public enum COMMAND {
		REGIST("REGIST")
		, DELETE("DELETE")
		, MODIFY("MODIFY")
		, START("START")
		, STOP("STOP")
		, PAUSE("PAUSE")
		, RESTART("RESTART")
		, READ("READ");

		private String command;

		private COMMAND(String command) {
			this.command = command;
		}

		public String getCommandString() {
			return this.command;
		}
	}

}
