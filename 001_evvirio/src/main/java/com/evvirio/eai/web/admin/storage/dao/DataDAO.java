/*
 * Declares the database operations on data records, from a list count through insert, each taking
 * a DataVO as its parameter.
 */
package com.evvirio.eai.web.admin.storage.dao;

import com.evvirio.eai.web.admin.storage.vo.DataVO;

import java.util.List;

public interface DataDAO {

	/**
	 * Implementations put this fully qualified interface name in front of each statement id.
	 */
	static final String NAMESPACE = DataDAO.class.getName();

	public DataVO selectDataListCnt(final DataVO dataVO) throws Exception;

	public List<DataVO> selectDataList(final DataVO dataVO) throws Exception;

	public DataVO selectData(final DataVO dataVO) throws Exception;

	public int deleteData(final DataVO dataVO) throws Exception;

	public int updateData(final DataVO dataVO) throws Exception;

	public int insertData(final DataVO dataVO) throws Exception;

}
