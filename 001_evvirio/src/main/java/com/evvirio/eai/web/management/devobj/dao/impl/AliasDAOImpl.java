/*
 * Implements alias data access by forwarding each method to the inherited mapper call. Each call
 * uses the statement ID getNamespace() + "." + the method name, with the AliasVO as the parameter.
 * The class is registered as the repository bean aliasDAO.
 */
package com.evvirio.eai.web.management.devobj.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.devobj.dao.AliasDAO;
import com.evvirio.eai.web.management.devobj.vo.AliasVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("aliasDAO")
public class AliasDAOImpl extends AbstractDefaultMapper implements AliasDAO {
	private static final Logger LOG = LoggerFactory.getLogger(AliasDAOImpl.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evvirio.eai.server.common.dao.AbstractDefaultMapper#getNamespace()
	 */
	@Override
	public String getNamespace() {
		// Yields the AliasDAO interface's name, so statement IDs here read
		// com.evvirio.eai.web.management.devobj.dao.AliasDAO followed by "." and the method name.
		return AliasDAO.NAMESPACE;
	}

	@Override
	public AliasVO selectAliasListCnt(AliasVO aliasVO) throws Exception {
		// The count comes back as a whole AliasVO through a cast. If the statement yields anything
		// that is not an AliasVO, the cast throws ClassCastException.
		return (AliasVO) selectOne(getNamespace() + ".selectAliasListCnt", aliasVO);
	}

	@Override
	public List<AliasVO> selectAliasList(AliasVO aliasVO) throws Exception {
		return selectList(getNamespace() + ".selectAliasList", aliasVO);
	}

	@Override
	public AliasVO selectAlias(AliasVO aliasVO) throws Exception {
		return (AliasVO) selectOne(getNamespace() + ".selectAlias", aliasVO);
	}

	@Override
	public int updateAlias(AliasVO aliasVO) throws Exception {
		return update(getNamespace() + ".updateAlias", aliasVO);
	}

	@Override
	public int insertAlias(AliasVO aliasVO) throws Exception {
		return insert(getNamespace() + ".insertAlias", aliasVO);
	}
	
	@Override
	public int deleteAlias(AliasVO aliasVO) throws Exception {
		return delete(getNamespace() + ".deleteAlias", aliasVO);
	}

}
