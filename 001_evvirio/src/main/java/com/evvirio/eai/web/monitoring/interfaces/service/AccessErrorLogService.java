package com.evvirio.eai.web.monitoring.interfaces.service;

import com.evvirio.eai.web.monitoring.interfaces.vo.AccessErrorLogVO;

import java.util.Map;

/**
 * 웹접근 에러로그
 */
public interface AccessErrorLogService {


	/**
	 * 웹페이지 접근오류 목록
	 */
	public Map<String, Object> selectAccessErrorLogList(AccessErrorLogVO accessErrorLogVO) throws Exception;


	/**
	 * 웹페이지 접근오류 상세
	 */
	public AccessErrorLogVO selectAccessErrorLog(AccessErrorLogVO accessErrorLogVO) throws Exception;

}
