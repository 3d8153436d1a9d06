/*
 * Applies init() to each search object before handing it to the DAO, then returns grid rows as
 * they are or reshapes rows into chart series. A series is a list whose first element is its label
 * and whose other elements follow row order, so index i of a value series lines up with index i of
 * xList. Values are read with Double.parseDouble, so a null or non-numeric value aborts the whole
 * request with an exception.
 */
package com.evvirio.eai.web.monitoring.serveresource.service.impl;

import com.evvirio.eai.web.monitoring.serveresource.dao.ServerResourceWebDAO;
import com.evvirio.eai.web.monitoring.serveresource.service.ServerResourceService;
import com.evvirio.eai.web.monitoring.serveresource.vo.ServerResourceVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("serverResourceService")
public class ServerResourceServiceImpl implements ServerResourceService {

	private static final Logger LOG = LoggerFactory.getLogger(ServerResourceServiceImpl.class);

	@Resource(name = "serverResourceWebDAO")
	private ServerResourceWebDAO serverResourceWebDAO;


	public ServerResourceServiceImpl() {
	}

	@Override
	public List<ServerResourceVO> selectServerResourceList(ServerResourceVO serverResourceVO) throws Exception {

		// init() runs on the very object the controller received, so the DAO sees its state after
		// init.
		serverResourceVO.init();

		return serverResourceWebDAO.selectServerResourceList(serverResourceVO);
	}

	@Override
	public Map<String, Object> selectServerResourceChart(ServerResourceVO serverResourceVO) throws Exception {

		Map<String, Object> map = new HashMap<String, Object>();
		serverResourceVO.init();
		List<ServerResourceVO> list = serverResourceWebDAO.selectServerResourceChart(serverResourceVO);
		map = createChartData(list, serverResourceVO);

		return map;
	}

	private Map<String, Object> createChartData(List<ServerResourceVO> list, ServerResourceVO serverResourceVO) throws Exception {

		Map<String, Object> result = new HashMap<String, Object>();

		List<Object> xList = new ArrayList<Object>();
		// With two rows the result looks like xList ["x", t1, t2] and cpuList ["CPU", 12.5, 30.0]:
		// the label comes first, then one value per row.
		xList.add("x");

		List<Object> cpuList = new ArrayList<Object>();
		cpuList.add("CPU");

		List<Object> memList = new ArrayList<Object>();
		memList.add("Memory");

		List<Object> diskList = new ArrayList<Object>();
		diskList.add("Disk");

		// Search type "MM" charts the plain used percentages; any other search type lets chartType
		// choose between the avg and max columns, and any other chartType leaves all four series
		// holding only their labels.
		if( "MM".equals(serverResourceVO.getSearchType()) ) {
			for( final ServerResourceVO vo : list ) {
				xList.add(vo.getAgDt());

				// A value such as "12.5" becomes the number 12.5; a null or non-numeric one throws
				// and no chart is returned.
				cpuList.add(Double.parseDouble(vo.getCpuUsedPct()));
				memList.add(Double.parseDouble(vo.getMemUsedPct()));
				diskList.add(Double.parseDouble(vo.getDiskUsedPct()));
			}

		} else {
			if( "avg".equals(serverResourceVO.getChartType()) ) {

				for( final ServerResourceVO vo : list ) {

					xList.add(vo.getAgDt());
					cpuList.add(Double.parseDouble(vo.getCpuAvgUsedPct()));
					memList.add(Double.parseDouble(vo.getMemAvgUsedPct()));
					// Disk takes its plain used percentage even in avg mode, since only CPU and
					// memory are read from avg columns.
					diskList.add(Double.parseDouble(vo.getDiskUsedPct()));
				}

			} else if( "max".equals(serverResourceVO.getChartType()) ) {
				// In max mode diskList gets no values and keeps only its "Disk" label while the
				// other series grow.
				for( final ServerResourceVO vo : list ) {
					xList.add(vo.getAgDt());

					cpuList.add(Double.parseDouble(vo.getCpuMaxUsedPct()));
					memList.add(Double.parseDouble(vo.getMemMaxUsedPct()));
				}
			}

		}

		// These four keys are the names the client reads the series by.
		result.put("xList", xList);
		result.put("cpuList", cpuList);
		result.put("memList", memList);
		result.put("diskList", diskList);

		return result;
	}

	@Override
	public List<ServerResourceVO> selectServerFileSystemList(ServerResourceVO serverResourceVO) throws Exception {

		serverResourceVO.init();

		return serverResourceWebDAO.selectServerFileSystemList(serverResourceVO);
	}

	@Override
	public Map<String, Object> selectFileSystem(ServerResourceVO serverResourceVO) throws Exception {

		Map<String, Object> map = new HashMap<String, Object>();

		serverResourceVO.init();

		List<ServerResourceVO> list = serverResourceWebDAO.selectFileSystem(serverResourceVO);

		List<Object> xList = new ArrayList<Object>();
		xList.add("x");

		List<Object> fileSystemList = new ArrayList<Object>();

		fileSystemList.add("fileSystem");

		for (final ServerResourceVO vo : list ) {
			// Here the x axis comes from getYyyymmdd rather than the getAgDt used by the resource
			// chart.
			xList.add(vo.getYyyymmdd());

			// Same parse rule as the chart: a null or non-numeric disk value fails the request.
			fileSystemList.add(Double.parseDouble(vo.getDiskUsedPct()));
		}

		map.put("xList", xList);
		map.put("fileSystemList", fileSystemList);

		return map;
	}
}
