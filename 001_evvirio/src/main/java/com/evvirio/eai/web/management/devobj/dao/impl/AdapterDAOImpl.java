/*
 * Implements adapter data access by handing each call to the inherited AbstractDefaultMapper
 * methods. Each call uses a statement ID built from getNamespace() plus the method's own name, and
 * passes the VO as the parameter object. No method adds logic beyond that call and a cast of the
 * single-row results. The class is registered under the Spring repository bean name adapterDAO.
 */
package com.evvirio.eai.web.management.devobj.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.devobj.dao.AdapterDAO;
import com.evvirio.eai.web.management.devobj.vo.SqlExecHistVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("adapterDAO")
public class AdapterDAOImpl extends AbstractDefaultMapper implements AdapterDAO {
	private static final Logger LOG = LoggerFactory.getLogger(AdapterDAOImpl.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evvirio.eai.server.common.dao.AbstractDefaultMapper#getNamespace()
	 */
	
	@Override
	public String getNamespace() {
		// Every statement ID in this class starts with this value. For example, the count query
		// becomes com.evvirio.eai.web.management.devobj.dao.AdapterDAO.selectAdapterListCnt, so
		// renaming the interface or its package changes every ID.
		return AdapterDAO.NAMESPACE;
	}

	@Override
	public int selectAdapterListCnt(AdapterVO adapterVO) throws Exception {
	        // The single result is cast to Integer and unboxed to int. A null result therefore
	        // throws NullPointerException, and a result of any other numeric type throws
	        // ClassCastException.
	        return (Integer) selectOne(getNamespace() + ".selectAdapterListCnt", adapterVO);
	}

	@Override
	public List<AdapterVO> selectAdapterList(AdapterVO adapterVO) throws Exception {
		return selectList(getNamespace() + ".selectAdapterList", adapterVO);
	}

	@Override
	public AdapterVO selectAdapter(AdapterVO adapterVO) throws Exception {
		return (AdapterVO) selectOne(getNamespace() + ".selectAdapter", adapterVO);
	}

	@Override
	public int updateAdapter(AdapterVO adapterVO) throws Exception {
		return update(getNamespace() + ".updateAdapter", adapterVO);
	}

	@Override
	public int insertAdapter(AdapterVO ifAdapterVO) throws Exception {
		return insert(getNamespace() + ".insertAdapter", ifAdapterVO);
	}

	@Override
	public int deleteAdapter(AdapterVO adapterVO) throws Exception {
		return delete(getNamespace() + ".deleteAdapter", adapterVO);
	}
	
	@Override
	public List<AdapterParamsVO> selectAdapterParamList(AdapterVO adapterVO) throws Exception {
		return selectList(getNamespace() + ".selectAdapterParamList", adapterVO);
	}
	
	@Override
	public List<SqlExecHistVO> selectExecSqlHistory(SqlExecHistVO sqlExecHistVO) throws Exception {
		return selectList(getNamespace() + ".selectExecSqlHistory", sqlExecHistVO);
	}

	@Override
	public int insertExecSqlHistory(SqlExecHistVO sqlExecHistVO) throws Exception {
		return insert(getNamespace() + ".insertExecSqlHistory", sqlExecHistVO);
	}
}
