/*
 * Declares the read-only queries behind the dashboard. Each takes an InterfaceStatVO as its filter
 * and returns a list of rows: notification history returns NotiHistVO rows, and all the others
 * return InterfaceStatVO rows.
 */
package com.evvirio.eai.web.dashboard.dao;

import com.evvirio.eai.web.common.NotiHistVO;
import com.evvirio.eai.web.dashboard.vo.InterfaceStatVO;

import java.util.List;

public interface DashboardDAO {
	/**
	 * Holds the interface's fully qualified name, which the implementation puts in front of every
	 * statement id. Moving or renaming the interface changes all of those ids.
	 */
	String NAMESPACE = DashboardDAO.class.getName();

	List<InterfaceStatVO> selectSummaryList(InterfaceStatVO interfaceStatVO) throws Exception;
	
	List<InterfaceStatVO> selectSummaryChartDaily(InterfaceStatVO interfaceStatVO) throws Exception;
	
	List<InterfaceStatVO> selectSummaryChartHourly(InterfaceStatVO interfaceStatVO) throws Exception;
	
	List<InterfaceStatVO> selectSummaryChartDonut(InterfaceStatVO interfaceStatVO) throws Exception;
	
	List<InterfaceStatVO> selectSummaryChartBar(InterfaceStatVO interfaceStatVO) throws Exception;
	
	List<NotiHistVO> selectRecentNotiHistory(InterfaceStatVO interfaceStatVO) throws Exception;
	
	List<InterfaceStatVO> selectIfTopHourSuccessGrid(InterfaceStatVO interfaceStatVO) throws Exception;
	
	List<InterfaceStatVO> selectIfTopHourFailGrid(InterfaceStatVO interfaceStatVO) throws Exception;
	
	List<InterfaceStatVO> selectIfTopDurationGrid(InterfaceStatVO interfaceStatVO) throws Exception;
}
