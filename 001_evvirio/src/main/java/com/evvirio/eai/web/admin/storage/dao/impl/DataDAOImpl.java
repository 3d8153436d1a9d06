/*
 * Implements DataDAO on AbstractDefaultMapper. Each method builds a statement id from the
 * interface namespace, a dot and the method's own name, then hands the DataVO to the inherited
 * selectOne, selectList, delete, update or insert. The class is registered as the bean "dataDAO",
 * and DataServiceImpl injects it by that name.
 */
package com.evvirio.eai.web.admin.storage.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.storage.dao.DataDAO;
import com.evvirio.eai.web.admin.storage.vo.DataVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("dataDAO")
public class DataDAOImpl extends AbstractDefaultMapper implements DataDAO {

	private static final Logger LOG = LoggerFactory.getLogger(DataDAOImpl.class);

	/* (non-Javadoc)
	 * 인터페이스에서 전달받은 네임스페이스를 반환
	 */
	@Override
	public String getNamespace() {

		// Returning the interface's NAMESPACE ties statement ids to DataDAO and not to this
		// class's name.
		return DataDAO.NAMESPACE;
	}

	@Override
	public DataVO selectDataListCnt(final DataVO dataVO) throws Exception {
		// The inherited result is cast to DataVO, so the mapped statement must yield a DataVO or
		// null.
		return (DataVO) selectOne(getNamespace()+".selectDataListCnt", dataVO);
	}

	@Override
	public List<DataVO> selectDataList(final DataVO dataVO) throws Exception {
		return selectList(getNamespace()+".selectDataList", dataVO);
	}

	@Override
	public DataVO selectData(final DataVO dataVO) throws Exception {
		return (DataVO) selectOne(getNamespace()+".selectData", dataVO);
	}

	@Override
	public int deleteData(final DataVO dataVO) throws Exception {
		// Returns the number of rows affected, as reported by the inherited delete.
		return delete(getNamespace()+".deleteData", dataVO);
	}

	@Override
	public int updateData(final DataVO dataVO) throws Exception {
		return update(getNamespace()+".updateData", dataVO);
	}

	@Override
	public int insertData(final DataVO dataVO) throws Exception {
		return insert(getNamespace()+".insertData", dataVO);
	}

}
