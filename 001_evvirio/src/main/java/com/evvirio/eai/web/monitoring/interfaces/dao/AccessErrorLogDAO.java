package com.evvirio.eai.web.monitoring.interfaces.dao;

import com.evvirio.eai.web.monitoring.interfaces.vo.AccessErrorLogVO;

import java.util.List;

/**
 * 로그
 *
 */
public interface AccessErrorLogDAO {
    /**
     * XML 파일을 찾기 위한 namespace
     */
    String NAMESPACE = AccessErrorLogDAO.class.getName();

    /**
     * 접근 오류 목록 전체 건수 조회
     *
     * @param AccessErrorLogVO
     * @return AccessErrorLogVO
     */
    AccessErrorLogVO selectAccessErrorLogCnt(AccessErrorLogVO accessErrorLogVO) throws Exception;

    /**
     * 접근 오류 목록 조회
     *
     * @param AccessErrorLogVO
     * @return List<AccessErrorLogVO>
     */
    List<AccessErrorLogVO> selectAccessErrorLogList(AccessErrorLogVO accessErrorLogVO) throws Exception;

    /**
     * 접근 오류 목록 상세 정보 조회
     *
     * @param AccessErrorLogVO
     * @return AccessErrorLogVO
     */
    AccessErrorLogVO selectAccessErrorLog(AccessErrorLogVO accessErrorLogVO) throws Exception;

}
