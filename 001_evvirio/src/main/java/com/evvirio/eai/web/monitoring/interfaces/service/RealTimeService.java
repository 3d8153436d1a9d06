package com.evvirio.eai.web.monitoring.interfaces.service;

import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.util.List;

/**
 * 실시간 인터페이스 서비스
 */
public interface RealTimeService {

    /**
     * 실시간 인터페이스 카운트
     */
    int selectRunningIfCnt(RunningInterfaceVO runningInterfaceVO) throws Exception;

    /**
     * 실시간 인터페이스 리스트
     */
    List<RunningInterfaceVO> selectRunningIfList(RunningInterfaceVO runningInterfaceVO) throws Exception;
}
