/*
 * Runs adapter, WSDL, data source, query type, broker, FTP adapter and SQL history statements
 * through the inherited mapper helpers. Each statement id is the namespace plus a dot and the
 * method's own name. The namespace is the fully qualified name of the DeveloperAdapterDAO
 * interface, so the mapped statement ids must sit under that interface name. Each method logs one
 * debug line and then makes a single call, passing the result back unchanged.
 */
package com.evvirio.eai.developer.adapter.dao.impl;

import com.evvirio.eai.developer.adapter.dao.DeveloperAdapterDAO;
import com.evvirio.eai.developer.adapter.vo.DevAdapterVO;
import com.evvirio.eai.developer.adapter.vo.DevSqlHistVO;
import com.evvirio.eai.developer.adapter.vo.DevWsdlVO;
import com.evvirio.eai.developer.object.vo.DevObjectTypeVO;
import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("developerAdapterDAO")
public class DeveloperAdapterDAOImpl extends AbstractDefaultMapper implements DeveloperAdapterDAO {

	private static final Logger LOG = LoggerFactory.getLogger(DeveloperAdapterDAOImpl.class);

	/**
	 * Returns the interface constant rather than this class's name, so statement ids such as
	 * com.evvirio.eai.developer.adapter.dao.DeveloperAdapterDAO.selectAdapterList name the
	 * interface, not DeveloperAdapterDAOImpl.
	 */
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public List<DevAdapterVO> selectAdapterList(DevAdapterVO devAdapterVO) {
	    LOG.debug("[DeveloperAdapterDAO] >> selectAdapterList ");
		return selectList(getNamespace() + ".selectAdapterList", devAdapterVO);
	}

	@Override
	public List<DevAdapterVO> selectSapAdapterList() {
        LOG.debug("[DeveloperAdapterDAO] >> selectSapAdapterList ");
		return selectList(getNamespace() + ".selectSapAdapterList");
	}

	@Override
	public List<DevAdapterVO> selectSapServerAdapterList() {
	    LOG.debug("[DeveloperAdapterDAO] >> selectSapServerAdapterList ");
		return selectList(getNamespace() + ".selectSapServerAdapterList");
	}

	@Override
	public List<DevWsdlVO> selectWsdlList() {
	    LOG.debug("[DeveloperAdapterDAO] >> selectWsdlList ");
		return selectList(getNamespace() + ".selectWsdlList");
	}

	@Override
	public List<DevWsdlVO> selectServerWsdlList() {
	    LOG.debug("[DeveloperAdapterDAO] >> selectServerWsdlList ");
		return selectList(getNamespace() + ".selectServerWsdlList");
	}

	@Override
	public DevWsdlVO selectWsdlData(DevWsdlVO devWsdlVO) {
	    LOG.debug("[DeveloperAdapterDAO] >> selectWsdlData ");
		// The cast narrows what selectOne returns to DevWsdlVO; the statement's result type must
		// match, or this throws ClassCastException.
		return (DevWsdlVO)selectOne(getNamespace() + ".selectWsdlData", devWsdlVO);
	}

	@Override
	public List<DevAdapterVO> selectDataSource() {
	    LOG.debug("[DeveloperAdapterDAO] >> selectDataSource ");
		return selectList(getNamespace() + ".selectDataSource");
	}

	@Override
	public List<DevObjectTypeVO> selectQueryType() {
	    LOG.debug("[DeveloperAdapterDAO] >> selectQueryType ");
		return selectList(getNamespace() + ".selectQueryType");
	}

	@Override
	public List<DevAdapterVO> selectBrokerAmqList() {
	    LOG.debug("[DeveloperAdapterDAO] >> selectBrokerAmqList ");
		return selectList(getNamespace() + ".selectBrokerAmqList");
	}

	@Override
	public List<DevAdapterVO> selectFtpAdapterList() {
	    LOG.debug("[DeveloperAdapterDAO] >> selectFtpAdapterList ");
		return selectList(getNamespace() + ".selectFtpAdapterList");
	}

	@Override
	public List<DevSqlHistVO> selectSqlHistList(DevSqlHistVO devSqlHistVO) {
	    LOG.debug("[DeveloperAdapterDAO] >> selectSqlHistList ");
		return selectList(getNamespace() + ".selectSqlHistList", devSqlHistVO);
	}

	@Override
	public DevSqlHistVO insertSqlHist(DevSqlHistVO devSqlHistVO) {
	    LOG.debug("[DeveloperAdapterDAO] >> insertSqlHist ");
		// The insert call's own result is discarded and the same object passed in is returned, so
		// any values the statement writes into it travel back to the caller with it.
		insert(getNamespace() + ".insertSqlHist", devSqlHistVO);
		return devSqlHistVO;
	}

	@Override
	public DevAdapterVO selectAdapterInfo(String beanId) {
        LOG.debug("[DeveloperAdapterDAO] >> selectAdapterInfo ");
		// Looks up by bean id with the selectAdapterInfo statement; selectAdapterInfoByBeanId
		// below takes the same argument but runs a separate statement.
		return (DevAdapterVO)selectOne(getNamespace() + ".selectAdapterInfo", beanId);
	}

	@Override
	public String selectSapGroupName(Map<String, Object> params) {
        LOG.debug("[DeveloperAdapterDAO] >> selectSapGroupName ");
		return (String)selectOne(getNamespace() + ".selectSapGroupName", params);
	}

	@Override
	public DevAdapterVO selectAdapterInfoByBeanId(String beanId) {
        LOG.debug("[DeveloperAdapterDAO] >> selectAdapterInfoByBeanId ");
		return (DevAdapterVO)selectOne(getNamespace() + ".selectAdapterInfoByBeanId", beanId);
	}
}
