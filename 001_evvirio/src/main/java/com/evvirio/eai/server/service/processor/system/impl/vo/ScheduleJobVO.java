package com.evvirio.eai.server.service.processor.system.impl.vo;

import com.evvirio.eai.web.management.schedule.vo.ScheduleVO;

import java.io.Serializable;

/**
 * 스케줄 작업 요청/결과 VO: Hazelcast 로 전체 Member 에 전달되는 명령(등록, 변경, 삭제, 1회 실행)과
 * 대상 스케줄 정보, 처리 결과를 담는다.
 */
public class ScheduleJobVO implements Serializable {

	/**
	 * Sent between Hazelcast members, so every member must run a build with the same
	 * serialVersionUID and fields, or the job cannot be read on the receiving side.
	 */
	private static final long serialVersionUID = 1L;

	/** 스케줄 작업 명령 */
	public enum COMMAND { REGIST, UPDATE, DELETE, RUNONCE }

	/**
	 * Enum values travel by name, so renaming or removing a constant breaks members that still
	 * hold the old one.
	 */
	private COMMAND command;
	private ScheduleVO scheduleInfoVo;
	private boolean result;
	private String resultMsg;

	public COMMAND getCommand() {
		return command;
	}

	public void setCommand(COMMAND command) {
		this.command = command;
	}

	public ScheduleVO getScheduleInfoVo() {
		return scheduleInfoVo;
	}

	public void setScheduleInfoVo(ScheduleVO scheduleInfoVo) {
		this.scheduleInfoVo = scheduleInfoVo;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}
