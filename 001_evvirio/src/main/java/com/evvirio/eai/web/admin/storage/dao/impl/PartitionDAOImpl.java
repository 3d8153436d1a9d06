/*
 * Implements PartitionDAO on AbstractDefaultMapper. Each method joins the interface namespace, a
 * dot and its own name into a statement id, then passes the PartitionVO to the matching inherited
 * call. The class is registered as "partitionDAO" for PartitionServiceImpl to inject by name.
 */
package com.evvirio.eai.web.admin.storage.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.storage.dao.PartitionDAO;
import com.evvirio.eai.web.admin.storage.vo.PartitionVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("partitionDAO")
public class PartitionDAOImpl extends AbstractDefaultMapper implements PartitionDAO {

	private static final Logger LOG = LoggerFactory.getLogger(PartitionDAOImpl.class);

	/* (non-Javadoc)
	 * 인터페이스에서 전달받은 네임스페이스를 반환
	 */
	@Override
	public String getNamespace() {

		// The statement ids take their prefix from the interface name, so renaming or moving this
		// class leaves them unchanged.
		return PartitionDAO.NAMESPACE;
	}

	@Override
	public PartitionVO selectPartitionListCnt(final PartitionVO partitionVO) throws Exception {
		// For example, the id becomes PartitionDAO's full name plus ".selectPartitionListCnt". The
		// cast means the result has to be a PartitionVO or null.
		return (PartitionVO) selectOne(getNamespace()+".selectPartitionListCnt", partitionVO);
	}

	@Override
	public List<PartitionVO> selectPartitionList(final PartitionVO partitionVO) throws Exception {
		// Returns whatever list the inherited selectList produces for the given filters.
		return selectList(getNamespace()+".selectPartitionList", partitionVO);
	}

	@Override
	public PartitionVO selectPartition(final PartitionVO partitionVO) throws Exception {
		return (PartitionVO) selectOne(getNamespace()+".selectPartition", partitionVO);
	}

	@Override
	public int deletePartition(final PartitionVO partitionVO) throws Exception {
		// The delete, update and insert methods each return the inherited call's row count.
		return delete(getNamespace()+".deletePartition", partitionVO);
	}

	@Override
	public int updatePartition(final PartitionVO partitionVO) throws Exception {
		return update(getNamespace()+".updatePartition", partitionVO);
	}

	@Override
	public int insertPartition(final PartitionVO partitionVO) throws Exception {
		return insert(getNamespace()+".insertPartition", partitionVO);
	}

}
