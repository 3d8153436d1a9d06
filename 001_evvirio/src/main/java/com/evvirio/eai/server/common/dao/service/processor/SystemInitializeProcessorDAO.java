package com.evvirio.eai.server.common.dao.service.processor;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface SystemInitializeProcessorDAO {

    /**
     * Mapper namespace prefix for all initialization queries.
     */
    public static final String NAMESPACE = SystemInitializeProcessorDAO.class.getName();

    /**
     * EAI Core adapters 후보 목록 조회
     * @return
     * @throws SQLException
     */
    public List<Map<String, Object>> selectEaiAdapterInfoList() throws SQLException;

    /**
     * EAI Core adapter 매개변수 정보 조회
     * @param paramMap
     * @return
     * @throws SQLException
     */
    public List<Map<String, Object>> selectEaiAdapterPrameterInfoList(Map paramMap) throws SQLException;

    /**
     * 추가 adapters 후보 목록 조회
     * @return
     * @throws SQLException
     */
    public List<Map<String, Object>> selectAdapterInfoList() throws SQLException;

    /**
     * 추가 adapter 매개변수 정보 조회
     * @param paramMap
     * @return
     * @throws SQLException
     */
    public List<Map<String, Object>> selectAdapterPrameterInfoList(Map paramMap) throws SQLException;

    /**
     * 실행 가능한 연계 후보 목록 조회
     * @return
     * @throws SQLException
     */
    public List<Map<String, Object>> selectRunningInterfaceInfoList() throws SQLException;

    /**
     * 연계 ID 정보 조회
     * @param paramMap
     * @return
     * @throws SQLException
     */
    public Map<String, Object> selectRunningInterfaceInfoByIfId(Map paramMap) throws SQLException;
    
    /**
     * 연계 스케줄 정보 조회
     * @param paramMap
     * @return
     * @throws SQLException
     */
    public List<Map<String, Object>> selectInterfaceScheduleInfoList(Map paramMap) throws SQLException;
    
    /**
     * CXF Bean 정보 조회
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> selectCxfBeansInfoList() throws SQLException;
    
    
    /**
     * 알리아스 정보 조회 
     * @param paramMap
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> selectAliasInfoList(Map paramMap) throws SQLException;

}
