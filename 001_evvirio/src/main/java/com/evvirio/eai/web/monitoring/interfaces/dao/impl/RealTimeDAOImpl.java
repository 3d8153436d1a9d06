/*
 * Runs the running-interface count and list queries for RealTimeDAO, building each statement id
 * from the interface namespace plus the method name and passing the same RunningInterfaceVO filter
 * to both.
 */
package com.evvirio.eai.web.monitoring.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;
import com.evvirio.eai.web.monitoring.interfaces.dao.RealTimeDAO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("realTimeDAO")
public class RealTimeDAOImpl extends AbstractDefaultMapper implements RealTimeDAO {
    private static final Logger LOG = LoggerFactory.getLogger(RealTimeDAOImpl.class);

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    /**
     * 실행 중 IF 전체 건수 조회
     *
     * @param runningInterfaceVO
     * @return int
     */
    public int selectRunningIfCnt(RunningInterfaceVO runningInterfaceVO) throws Exception {
        // The result is cast to Integer and unboxed to int, so a null result throws
        // NullPointerException here instead of returning zero.
        return (Integer) selectOne(getNamespace() + ".selectRunningIfCnt", runningInterfaceVO);
    }

    /**
     * 실행 중 IF 목록 조회
     *
     * @param runningInterfaceVO
     * @return List<RunningInterfaceVO>
     */
    public List<RunningInterfaceVO> selectRunningIfList(RunningInterfaceVO runningInterfaceVO) {
        return selectList(getNamespace() + ".selectRunningIfList", runningInterfaceVO);
    }
}
