/*
 * Service contract for partition settings that matches PartitionDAO method for method;
 * PartitionServiceImpl adjusts the PartitionVO before passing each call to the DAO.
 */
package com.evvirio.eai.web.admin.storage.service;

import com.evvirio.eai.web.admin.storage.vo.PartitionVO;

import java.util.List;

public interface PartitionService {

	/**
	 * Returns the count inside a PartitionVO, the same way the DAO does.
	 */
	public PartitionVO selectPartitionListCnt(final PartitionVO partitionVO) throws Exception;

	public List<PartitionVO> selectPartitionList(final PartitionVO partitionVO) throws Exception;

	public PartitionVO selectPartition(final PartitionVO partitionVO) throws Exception;

	public int deletePartition(final PartitionVO partitionVO) throws Exception;

	public int updatePartition(final PartitionVO partitionVO) throws Exception;

	public int insertPartition(final PartitionVO partitionVO) throws Exception;

}
