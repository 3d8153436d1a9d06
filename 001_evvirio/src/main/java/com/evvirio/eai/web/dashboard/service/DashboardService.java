/*
 * Declares the dashboard queries: summary counts, daily, hourly, donut and bar chart data, recent
 * notifications and top interface grids. None of them takes an argument, so any scoping to the
 * current user must happen inside the implementation.
 */
package com.evvirio.eai.web.dashboard.service;

import com.evvirio.eai.web.common.NotiHistVO;
import com.evvirio.eai.web.dashboard.vo.InterfaceStatVO;

import java.util.List;

public abstract interface DashboardService
{
  public abstract List<InterfaceStatVO> selectSummaryList() throws Exception;
  
  public abstract List<InterfaceStatVO> selectSummaryChartDaily() throws Exception;
  
  public abstract List<InterfaceStatVO> selectSummaryChartHourly() throws Exception;
  
  public abstract List<InterfaceStatVO> selectSummaryChartDonut() throws Exception;
  
  public abstract List<InterfaceStatVO> selectSummaryChartBar() throws Exception;
  
  /**
   * The only query that returns notification history records instead of interface statistics.
   */
  public abstract List<NotiHistVO> selectRecentNotiHistory() throws Exception;
  
  public abstract List<InterfaceStatVO> selectIfTopHourSuccessGrid() throws Exception;
  
  public abstract List<InterfaceStatVO> selectIfTopHourFailGrid() throws Exception;
  
  public abstract List<InterfaceStatVO> selectIfTopDurationGrid() throws Exception;
}
