package com.evvirio.eai.web.monitoring.interfaces.dao;

import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.util.List;

/**
 * Counts and lists running interfaces, both filtered by the same value object.
 */
public interface RealTimeDAO {
    /**
     * Prefix for every statement id this DAO's implementation builds.
     */
    String NAMESPACE = RealTimeDAO.class.getName();

    /**
     * 실행 중 IF 전체 건수 조회
     *
     * @param runningInterfaceVO
     * @return int
     */
    int selectRunningIfCnt(RunningInterfaceVO runningInterfaceVO) throws Exception;

    /**
     * 실행 중 IF 목록 조회
     *
     * @param runningInterfaceVO
     * @return List<RunningInterfaceVO>
     */
    List<RunningInterfaceVO> selectRunningIfList(RunningInterfaceVO runningInterfaceVO) throws Exception;
}
