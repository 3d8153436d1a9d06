/*
 * Runs each query by forwarding to the inherited selectList, passing the search object as the
 * parameter and a statement id made of getNamespace() plus the method's own name. getNamespace
 * returns the interface's NAMESPACE, so every id follows the interface's fully qualified name.
 */
package com.evvirio.eai.web.monitoring.serveresource.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.monitoring.serveresource.dao.ServerResourceWebDAO;
import com.evvirio.eai.web.monitoring.serveresource.vo.ServerResourceVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("serverResourceWebDAO")
public class ServerResourceWebDAOImpl extends AbstractDefaultMapper implements ServerResourceWebDAO {

	private static final Logger LOG = LoggerFactory.getLogger(ServerResourceWebDAOImpl.class);

	public ServerResourceWebDAOImpl() {
		super();
	}

	/**
	 * Supplies the prefix for all four statement ids built below.
	 */
	@Override
	public String getNamespace() {

		return NAMESPACE;
	}

	@Override
	public List<ServerResourceVO> selectServerResourceList(ServerResourceVO serverResourceVO) throws Exception {

		// An id looks like
		// "com.evvirio.eai.web.monitoring.serveresource.dao.ServerResourceWebDAO.selectServerResourceList";
		// renaming the interface or a method breaks the lookup.
		return selectList(getNamespace() + ".selectServerResourceList", serverResourceVO);
	}

	@Override
	public List<ServerResourceVO> selectServerResourceChart(ServerResourceVO serverResourceVO) throws Exception {

		// These rows feed the service's chart builder, which parses their percentage fields as
		// doubles.
		return selectList(getNamespace() + ".selectServerResourceChart", serverResourceVO);
	}

	@Override
	public List<ServerResourceVO> selectServerFileSystemList(ServerResourceVO serverResourceVO) throws Exception {

		return selectList(getNamespace() + ".selectServerFileSystemList", serverResourceVO);
	}

	@Override
	public List<ServerResourceVO> selectFileSystem(ServerResourceVO serverResourceVO) throws Exception {

		// The service reads getYyyymmdd and getDiskUsedPct from each of these rows to build its
		// file-system series.
		return selectList(getNamespace() + ".selectFileSystem", serverResourceVO);
	}

}
