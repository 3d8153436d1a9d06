package com.evvirio.eai.web.monitoring.interfaces.dao;

import com.evvirio.eai.web.monitoring.interfaces.vo.TransitionVO;

import java.util.List;

/**
 * 실시간 대시보드
 *
 */
public interface TransitionDAO {
    /**
     * XML 파일을 찾기 위한 namespace
     */
    String NAMESPACE = TransitionDAO.class.getName();

    /**
     * 실시간 대시보드 전체 건수 조회
     *
     * @param TransitionVO
     * @return TransitionVO
     */
    TransitionVO selectTransitionListCnt(TransitionVO transitionVO) throws Exception;

    /**
     * 실시간 대시보드 목록 조회
     *
     * @param TransitionVO
     * @return List<TransitionVO>
     */
    List<TransitionVO> selectTransitionList(TransitionVO transitionVO) throws Exception;

    /**
     * 실시간 대시보드 현재 시간 기준 24시간 처리 정보 조회
     *
     * @param TransitionVO
     * @return List<TransitionVO>
     */
    List<TransitionVO> selectTransitionHourlyChart(TransitionVO transitionVO) throws Exception;

    /**
     * 실시간 대시보드 현재 날짜 기준 7일 처리 정보 조회
     *
     * @param TransitionVO
     * @return List<TransitionVO>
     */
    List<TransitionVO> selectTransitionDailyChart(TransitionVO transitionVO) throws Exception;
}
