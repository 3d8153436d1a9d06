/*
 * Declares the data-access operations for adapters: a count, a list, a single-row read, insert,
 * update and delete, plus the adapter's parameter list and an executed-SQL history that can be
 * listed and appended to. The count and write methods return a plain int.
 */
package com.evvirio.eai.web.management.devobj.dao;

import com.evvirio.eai.web.management.devobj.vo.SqlExecHistVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;

import java.util.List;

public interface AdapterDAO {
	/**
	 * Holds the interface's fully qualified name. The implementation builds each statement ID by
	 * adding this prefix in front of the method name.
	 */
	String NAMESPACE = AdapterDAO.class.getName();

	public int selectAdapterListCnt(AdapterVO adapterVO) throws Exception;
	
	public List<AdapterVO> selectAdapterList(AdapterVO adapterVO) throws Exception;

	public AdapterVO selectAdapter(AdapterVO adapterVO) throws Exception;

	public int updateAdapter(AdapterVO adapterVO) throws Exception;

	public int insertAdapter(AdapterVO adapterVO) throws Exception;

	public int deleteAdapter(AdapterVO adapterVO) throws Exception;

	public List<AdapterParamsVO> selectAdapterParamList(AdapterVO adapterVO) throws Exception;
	
	public List<SqlExecHistVO> selectExecSqlHistory(SqlExecHistVO sqlExecHistVO) throws Exception;

	public int insertExecSqlHistory(SqlExecHistVO sqlExecHistVO) throws Exception;
}
