/*
 * Implements NotiHistDAO by passing the value object to the inherited insert helper. The statement
 * id is NotiHistDAO's namespace plus ".insertNotiHist", and the helper's int result is returned as
 * is.
 */
package com.evvirio.eai.web.common.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.common.NotiHistVO;
import com.evvirio.eai.web.common.dao.NotiHistDAO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("notiHistDAO")
public class NotiHistDAOImpl extends AbstractDefaultMapper implements NotiHistDAO {
	
	private static final Logger LOG = LoggerFactory.getLogger(NotiHistDAOImpl.class);
	
	@Override
	public String getNamespace(){
		return NotiHistDAO.NAMESPACE;
	}

	@Override
	public int insertNotiHist(NotiHistVO notiHistVO) throws Exception {
		return insert(getNamespace() + ".insertNotiHist", notiHistVO);
	}
}
