package com.evvirio.eai.web.monitoring.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.monitoring.interfaces.dao.TransitionDAO;
import com.evvirio.eai.web.monitoring.interfaces.vo.TransitionVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Bean name "transitionDAO" is what injection by name refers to.
 */
@Repository("transitionDAO")
public class TransitionDAOImpl extends AbstractDefaultMapper implements TransitionDAO {
    private static final Logger LOG = LoggerFactory.getLogger(TransitionDAOImpl.class);

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    /**
     * 실시간 대시보드 전체 건수 조회
     *
     * @param TransitionVO
     * @return TransitionVO
     */
    @Override
    public TransitionVO selectTransitionListCnt(TransitionVO transitionVO) throws Exception {
        // The count is carried in a value object, so the result mapping must fill it.
        return (TransitionVO) selectOne(getNamespace() + ".selectTransitionListCnt", transitionVO);
    }

    /**
     * 실시간 대시보드 목록 조회
     *
     * @param TransitionVO
     * @return List<TransitionVO>
     */
    @Override
    public List<TransitionVO> selectTransitionList(TransitionVO transitionVO) throws Exception {
        return selectList(getNamespace() + ".selectTransitionList", transitionVO);
    }

    /**
     * 실시간 대시보드 현재 시간 기준 24시간 처리 정보 조회
     *
     * @param TransitionVO
     * @return List<TransitionVO>
     */
    @Override
    public List<TransitionVO> selectTransitionHourlyChart(TransitionVO transitionVO) throws Exception {
        // Hourly rows for the 24-hour window; the window is set by the statement.
        return selectList(getNamespace() + ".selectTransitionHourlyChart", transitionVO);
    }

    /**
     * 실시간 대시보드 현재 날짜 기준 7일 처리 정보 조회
     *
     * @param TransitionVO
     * @return List<TransitionVO>
     */
    @Override
    public List<TransitionVO> selectTransitionDailyChart(TransitionVO transitionVO) throws Exception {
        // Daily rows for the 7-day window; the window is set by the statement.
        return selectList(getNamespace() + ".selectTransitionDailyChart", transitionVO);
    }
}
