/*
 * Defines the monitoring operations the controller calls: two return raw row lists for grids, and
 * two return maps of chart series built from rows. Every method may throw any exception.
 */
package com.evvirio.eai.web.monitoring.serveresource.service;

import com.evvirio.eai.web.monitoring.serveresource.vo.ServerResourceVO;

import java.util.List;
import java.util.Map;

public interface ServerResourceService {

	public List<ServerResourceVO> selectServerResourceList(ServerResourceVO serverResourceVO) throws Exception;

	public Map<String, Object> selectServerResourceChart(ServerResourceVO serverResourceVO) throws Exception;

	public List<ServerResourceVO> selectServerFileSystemList(ServerResourceVO serverResourceVO) throws Exception;

	public Map<String, Object> selectFileSystem(ServerResourceVO serverResourceVO) throws Exception;

}
