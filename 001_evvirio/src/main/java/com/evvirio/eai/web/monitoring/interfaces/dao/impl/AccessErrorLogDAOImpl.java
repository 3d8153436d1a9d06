/*
 * Runs three access-error-log queries through the inherited selectOne and selectList, naming each
 * statement as the interface namespace plus the method's own name. The count and detail calls cast
 * the single result to AccessErrorLogVO, and the list call returns rows as the mapper gives them.
 */
package com.evvirio.eai.web.monitoring.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.monitoring.interfaces.dao.AccessErrorLogDAO;
import com.evvirio.eai.web.monitoring.interfaces.vo.AccessErrorLogVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("accessErrorLogDAO")
public class AccessErrorLogDAOImpl extends AbstractDefaultMapper implements AccessErrorLogDAO {
    private static final Logger LOG = LoggerFactory.getLogger(AccessErrorLogDAOImpl.class);

    @Override
    public String getNamespace() {
        // Every statement id below is built from this value, so changing it retargets all three
        // queries.
        return NAMESPACE;
    }

    /**
     * 접근 오류 목록 전체 건수 조회
     *
     * @param AccessErrorLogVO
     * @return AccessErrorLogVO
     */
    public AccessErrorLogVO selectAccessErrorLogCnt(AccessErrorLogVO accessErrorLogVO) throws Exception {
        // The count comes back wrapped in an AccessErrorLogVO, not as a number, so the mapped
        // result type must match or the cast throws.
        return (AccessErrorLogVO) selectOne(getNamespace() + ".selectAccessErrorLogCnt", accessErrorLogVO);
    }

    /**
     * 접근 오류 목록 조회
     *
     * @param AccessErrorLogVO
     * @return List<AccessErrorLogVO>
     */
    public List<AccessErrorLogVO> selectAccessErrorLogList(AccessErrorLogVO accessErrorLogVO) throws Exception {
        return selectList(getNamespace() + ".selectAccessErrorLogList", accessErrorLogVO);
    }

    /**
     * 접근 오류 목록 상세 정보 조회
     *
     * @param AccessErrorLogVO
     * @return AccessErrorLogVO
     */
    public AccessErrorLogVO selectAccessErrorLog(AccessErrorLogVO accessErrorLogVO) throws Exception {
        return (AccessErrorLogVO) selectOne(getNamespace() + ".selectAccessErrorLog", accessErrorLogVO);
    }
}
