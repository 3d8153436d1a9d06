package com.evvirio.eai.web.monitoring.interfaces.service;

import com.evvirio.eai.web.monitoring.interfaces.vo.TransitionVO;

import java.util.List;
import java.util.Map;

/**
 * 추이
 */
public interface TransitionService {


	/**
	 * 추이 목록 건수
	 */
	public TransitionVO selectTransitionListCnt(TransitionVO transitionVo) throws Exception;

	/**
	 * 추이 목록
	 */
	public List<TransitionVO> selectTransitionList(TransitionVO transitionVo) throws Exception;

	/**
	 * 추이 차트
	 */
	public Map<String, Object> selectTransitionChart(TransitionVO transitionVo) throws Exception;


}
