/*
 * Passes each partition-setting request to the "partitionDAO" bean. It calls init() on the
 * PartitionVO first in every method except the count, and deletePartition also sets delYn to "Y".
 * DAO results and row counts reach the caller unchanged, and any exception from the DAO passes
 * straight through.
 */
package com.evvirio.eai.web.admin.storage.service.impl;

import com.evvirio.eai.web.admin.storage.dao.PartitionDAO;
import com.evvirio.eai.web.admin.storage.service.PartitionService;
import com.evvirio.eai.web.admin.storage.vo.PartitionVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PartitionServiceImpl implements PartitionService {

	private static final Logger LOG = LoggerFactory.getLogger(PartitionServiceImpl.class);

	@Resource(name="partitionDAO")
	private PartitionDAO partitionDAO;

	@Override
	public PartitionVO selectPartitionListCnt(final PartitionVO partitionVO) throws Exception {

		// This is the only method without init(), so the caller's object reaches the DAO
		// untouched.
		return partitionDAO.selectPartitionListCnt(partitionVO);
	}

	@Override
	public List<PartitionVO> selectPartitionList(final PartitionVO partitionVO) throws Exception {

		// init() changes the caller's instance in place, since that same reference goes on to the
		// DAO.
		partitionVO.init();

		return partitionDAO.selectPartitionList(partitionVO);
	}

	@Override
	public PartitionVO selectPartition(final PartitionVO partitionVO) throws Exception {

		partitionVO.init();

		return partitionDAO.selectPartition(partitionVO);
	}

	@Override
	public int deletePartition(final PartitionVO partitionVO) throws Exception {

		partitionVO.init();
		// Assigned after init(), so the delete statement always receives delYn "Y" no matter what
		// init() sets.
		partitionVO.setDelYn("Y");

		return partitionDAO.deletePartition(partitionVO);
	}

	@Override
	public int updatePartition(final PartitionVO partitionVO) throws Exception {

		// The update and insert calls both run init() before the DAO call.
		partitionVO.init();

		return partitionDAO.updatePartition(partitionVO);
	}

	@Override
	public int insertPartition(final PartitionVO partitionVO) throws Exception {

		partitionVO.init();

		return partitionDAO.insertPartition(partitionVO);
	}

}
