/*
 * Service contract for data records that matches DataDAO method for method; DataServiceImpl
 * prepares the DataVO before each DAO call.
 */
package com.evvirio.eai.web.admin.storage.service;

import com.evvirio.eai.web.admin.storage.vo.DataVO;

import java.util.List;

public interface DataService {

	/**
	 * The count is returned as a DataVO and not as a number.
	 */
	public DataVO selectDataListCnt(final DataVO dataVO) throws Exception;

	public List<DataVO> selectDataList(final DataVO dataVO) throws Exception;

	public DataVO selectData(final DataVO dataVO) throws Exception;

	public int deleteData(final DataVO dataVO) throws Exception;

	public int updateData(final DataVO dataVO) throws Exception;

	public int insertData(final DataVO dataVO) throws Exception;

}
