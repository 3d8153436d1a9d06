/*
 * Declares the four queries behind server-resource monitoring, each taking the same search object
 * and returning rows of that type. NAMESPACE, the interface's fully qualified name, is the prefix
 * of the statement ids that the implementation builds.
 */
package com.evvirio.eai.web.monitoring.serveresource.dao;

import com.evvirio.eai.web.monitoring.serveresource.vo.ServerResourceVO;

import java.util.List;

public interface ServerResourceWebDAO  {

	public static final String NAMESPACE = 	ServerResourceWebDAO.class.getName();

	public List<ServerResourceVO> selectServerResourceList(ServerResourceVO serverResourceVO) throws Exception;

	public List<ServerResourceVO> selectServerResourceChart(ServerResourceVO serverResourceVO) throws Exception;

	public List<ServerResourceVO> selectServerFileSystemList(ServerResourceVO serverResourceVO) throws Exception;

	public List<ServerResourceVO> selectFileSystem(ServerResourceVO serverResourceVO) throws Exception;

}
