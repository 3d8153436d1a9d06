/*
 * Declares a parameterless query that lists EAI server rows as maps; NAMESPACE, the interface's
 * fully qualified name, prefixes its statement ids.
 */
package com.evvirio.eai.server.common.dao.service.processor;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface HandShakingProcessorDAO {

    public static final String NAMESPACE = HandShakingProcessorDAO.class.getName();
    /**
     * EAI 서버 정보 목록 조회
     * @return List
     */
    public List<Map<String,Object>> selectEaiServerInfoList() throws SQLException;
}
