package com.evvirio.eai.server.common.dao.service.processor;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface MetaInfoLoadingProcessorDAO {

	/**
	 * Mapper namespace prefix shared by every statement this loader runs.
	 */
	public static final String NAMESPACE = MetaInfoLoadingProcessorDAO.class.getName();
	
	/**
	 * Keys mix system ids and user ids in one map, so an equal system id and user id overwrite
	 * each other.
	 */
	public Map<String, Map<String, Object>> selectBasicAuthInfoMap() throws SQLException;
	
	/**
	 * Keys are of mixed kinds (system number, system id, partner id), hence the Object key type.
	 */
	public Map<Object, Map<String, Object>> selectIfSystemInfo() throws SQLException;
	
	public List<Map<String, Object>> selectPartnerForbiddenIfList() throws SQLException;

	/**
	 * Keyed by interface id and version joined with an underscore.
	 */
	public Map<String, Map<String, Object>> selectRunningIfList() throws SQLException;

	/**
	 * DB에서 헤더매핑 정보리스트를 가져오는 함수
	 * @return List<Map<String,Object>>
	 */
	public List<Map<String, Object>> selectHeaderMappingInfoList() throws SQLException;

	//파라미터 타입 코드 유효성 목록 select
	public Map<String, Map<String, Object>>selectIfTypeCodeInfo() throws SQLException;

	//인터페이스 데이터 타입 선언정보 리스트 조회
	public List<Map<String, Object>> selectIfDataStructIdList()throws SQLException;

	//인터페이스 데이터타입 정보 조회
	public List<Map<String, Object>>selectIfDataStructInfoByIfId(Map<String, Object> paramMap)throws SQLException;

	/**
	 * Lists the interface URI mapping rows as the query returns them.
	 */
	public List<Map<String, Object>> selectIfUriMappingInfoList() throws SQLException;

}
