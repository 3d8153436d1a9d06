/*
 * Implements each dashboard query by joining the namespace with the method's own name and passing
 * that id and the filter object to the inherited selectList. For example, selectSummaryList looks
 * up "com.evvirio.eai.web.dashboard.dao.DashboardDAO.selectSummaryList". The class is registered
 * as the "dashboardDAO" repository bean and declares no fields besides its logger.
 */
package com.evvirio.eai.web.dashboard.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.common.NotiHistVO;
import com.evvirio.eai.web.dashboard.dao.DashboardDAO;
import com.evvirio.eai.web.dashboard.vo.InterfaceStatVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("dashboardDAO")
public class DashboardDAOImpl extends AbstractDefaultMapper  implements DashboardDAO{
	private static final Logger LOG = LoggerFactory.getLogger(DashboardDAOImpl.class);

	/**
	 * Returns the interface's namespace rather than this class's name, so the ids stay the same
	 * whichever implementation class runs them.
	 */
	@Override
	public String getNamespace() {
		return DashboardDAO.NAMESPACE;
	}

	@Override
	public List<InterfaceStatVO> selectSummaryList(InterfaceStatVO interfaceStatVO) throws Exception{
		return selectList(getNamespace() + ".selectSummaryList", interfaceStatVO);
	}

	@Override
	public List<InterfaceStatVO> selectSummaryChartDaily(InterfaceStatVO interfaceStatVO) throws Exception{
		return selectList(getNamespace() + ".selectSummaryChartDaily", interfaceStatVO);
	}
	
	@Override
	public List<InterfaceStatVO> selectSummaryChartHourly(InterfaceStatVO interfaceStatVO) throws Exception{
		return selectList(getNamespace() + ".selectSummaryChartHourly", interfaceStatVO);
	}
	
	@Override
	public List<InterfaceStatVO> selectSummaryChartDonut(InterfaceStatVO interfaceStatVO) throws Exception{
		return selectList(getNamespace() + ".selectSummaryChartDonut", interfaceStatVO);
	}

	@Override
	public List<InterfaceStatVO> selectSummaryChartBar(InterfaceStatVO interfaceStatVO) throws Exception{
		return selectList(getNamespace() + ".selectSummaryChartBar", interfaceStatVO);
	}
	
	@Override
	public List<NotiHistVO> selectRecentNotiHistory(InterfaceStatVO interfaceStatVO) throws Exception{
		// This is the only query whose rows map to NotiHistVO, yet it still takes the same
		// InterfaceStatVO filter type.
		return selectList(getNamespace() + ".selectRecentNotiHistory", interfaceStatVO);
	}
	
	@Override
	public List<InterfaceStatVO> selectIfTopHourSuccessGrid(InterfaceStatVO interfaceStatVO) throws Exception{
		return selectList(getNamespace() + ".selectIfTopHourSuccessGrid", interfaceStatVO);
	}
	
	@Override
	public List<InterfaceStatVO> selectIfTopHourFailGrid(InterfaceStatVO interfaceStatVO) throws Exception{
		// The hour grid is split into a success statement and a fail statement, and both take the
		// same filter object.
		return selectList(getNamespace() + ".selectIfTopHourFailGrid", interfaceStatVO);
	}
	
	@Override
	public List<InterfaceStatVO> selectIfTopDurationGrid(InterfaceStatVO interfaceStatVO) throws Exception{
		return selectList(getNamespace() + ".selectIfTopDurationGrid", interfaceStatVO);
	}
}
