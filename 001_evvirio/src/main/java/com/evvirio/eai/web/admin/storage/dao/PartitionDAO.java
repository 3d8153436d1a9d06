/*
 * Declares the database operations on partition settings: a count, a list, a single lookup,
 * delete, update and insert, each taking a PartitionVO.
 */
package com.evvirio.eai.web.admin.storage.dao;

import com.evvirio.eai.web.admin.storage.vo.PartitionVO;

import java.util.List;

public interface PartitionDAO {

	/**
	 * The fully qualified interface name; PartitionDAOImpl joins it with a dot and the method name
	 * to form each statement id.
	 */
	static final String NAMESPACE = PartitionDAO.class.getName();

	/**
	 * The count comes back inside a PartitionVO, not as a number.
	 */
	public PartitionVO selectPartitionListCnt(final PartitionVO partitionVO)
			throws Exception;

	public List<PartitionVO> selectPartitionList(final PartitionVO partitionVO)
			throws Exception;

	public PartitionVO selectPartition(final PartitionVO partitionVO)
			throws Exception;

	public int deletePartition(final PartitionVO partitionVO) throws Exception;

	public int updatePartition(final PartitionVO partitionVO) throws Exception;

	public int insertPartition(final PartitionVO partitionVO) throws Exception;

}
