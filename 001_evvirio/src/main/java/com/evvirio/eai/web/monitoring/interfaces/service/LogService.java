package com.evvirio.eai.web.monitoring.interfaces.service;

import com.evvirio.eai.web.monitoring.interfaces.vo.InterfaceLogVO;

import java.util.Map;

/**
 * 로그
 */
public interface LogService {


	/**
	 * 로그 목록
	 */
	public Map<String, Object> selectLogList(InterfaceLogVO interfaceLogVO) throws Exception;


}
