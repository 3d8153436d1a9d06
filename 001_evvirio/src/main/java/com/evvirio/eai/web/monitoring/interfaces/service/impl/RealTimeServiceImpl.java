/*
 * Backs the real-time interface view by passing the running-interface criteria straight to
 * RealTimeDAO, one call for the count and one for the list; no filtering or paging is done here.
 */
package com.evvirio.eai.web.monitoring.interfaces.service.impl;

import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;
import com.evvirio.eai.web.monitoring.interfaces.dao.RealTimeDAO;
import com.evvirio.eai.web.monitoring.interfaces.dao.StatisticsDAO;
import com.evvirio.eai.web.monitoring.interfaces.service.RealTimeService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 실시간 인터페이스 서비스
 */
@Service("realTimeService")
public class RealTimeServiceImpl implements RealTimeService {

    private static final Logger LOG = LoggerFactory.getLogger(RealTimeServiceImpl.class);

    @Resource(name = "realTimeDAO")
    private RealTimeDAO realTimeDAO;

    @Resource(name="statisticsDAO")
    private StatisticsDAO statisticsDAO;

    @Override
    public int selectRunningIfCnt(RunningInterfaceVO runningInterfaceVO) throws Exception {
        // The count and the list take the same RunningInterfaceVO, so one criteria object can
        // drive both.
        return realTimeDAO.selectRunningIfCnt(runningInterfaceVO);
    }

    @Override
    public List<RunningInterfaceVO> selectRunningIfList(RunningInterfaceVO runningInterfaceVO) throws Exception{
        return realTimeDAO.selectRunningIfList(runningInterfaceVO);
    }

}
