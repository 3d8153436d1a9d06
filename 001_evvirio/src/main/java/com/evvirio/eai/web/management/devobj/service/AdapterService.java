/*
 * Declares the adapter operations a caller can use: count, list and single lookup of adapters,
 * insert, update and delete, listing an adapter's parameters, and reading and recording SQL
 * execution history. The count and the mutations return an int.
 */
package com.evvirio.eai.web.management.devobj.service;

import com.evvirio.eai.web.management.devobj.vo.SqlExecHistVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;

import java.util.List;

public interface AdapterService {

	int selectAdapterListCnt(AdapterVO adapterVO) throws Exception;
	
	List<AdapterVO> selectAdapterList(AdapterVO adapterVO) throws Exception;
	
	AdapterVO selectAdapter(AdapterVO AdapterVO) throws Exception;
	
	int updateAdapter(AdapterVO adapterVO) throws Exception;
	
	int insertAdapter(AdapterVO adapterVO) throws Exception;
	
	int deleteAdapter(AdapterVO adapterVO) throws Exception;

	List<AdapterParamsVO> selectAdapterParamList(AdapterVO adapterVO) throws Exception;

	List<SqlExecHistVO> selectExecSqlHistory(SqlExecHistVO sqlExecHistVO) throws Exception;

	int insertExecSqlHistory(SqlExecHistVO sqlExecHistVO) throws Exception;
}
