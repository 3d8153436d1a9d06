/*
 * Runs the common code list query by joining the interface's namespace and the method name into a
 * statement id. It then hands that id and the filter object to the session template inherited from
 * the base mapper.
 */
package com.evvirio.eai.server.common.dao.commoncode.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.server.common.dao.commoncode.CommonCodeDAO;
import com.evvirio.eai.server.common.vo.commoncode.CommonCodeVO;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("svrCommonCodeDAO")
public class CommonCodeDAOImpl extends AbstractDefaultMapper implements CommonCodeDAO{
	private static final Logger LOG = LoggerFactory.getLogger(CommonCodeDAOImpl.class);
			
	@Override
	public String getNamespace() {
		return CommonCodeDAO.NAMESPACE;
	}

	@Override
	public List<CommonCodeVO> selectCommonCodeList(CommonCodeVO param) throws SQLException {
		LOG.debug("[CommonCodeDAO] >> selectCommonCodeList ");
		// There is no catch block here, so any failure propagates to the caller without an error
		// log. The id resolves to
		// "com.evvirio.eai.server.common.dao.commoncode.CommonCodeDAO.selectCommonCodeList".
		return getSqlSessionTemplate().selectList(getNamespace()+".selectCommonCodeList", param);
	}
	

}
