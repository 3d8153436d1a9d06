/*
 * Answers each dashboard query by first building a filter VO with userPriveGrpCheck, then passing
 * it unchanged to the matching DashboardDAO method and returning that DAO's list as is. No state
 * is kept between calls, because each request builds a fresh InterfaceStatVO. Exceptions from the
 * VO or the DAO propagate to the caller.
 */
package com.evvirio.eai.web.dashboard.service.impl;

import com.evvirio.eai.web.common.NotiHistVO;
import com.evvirio.eai.web.dashboard.dao.DashboardDAO;
import com.evvirio.eai.web.dashboard.service.DashboardService;
import com.evvirio.eai.web.dashboard.vo.InterfaceStatVO;
import com.evvirio.eai.web.monitoring.interfaces.dao.StatisticsDAO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("dashboardService")
public class DashboardServiceImpl implements DashboardService {
    private static final Logger LOG= LoggerFactory.getLogger(DashboardServiceImpl.class);

    /**
     * Both DAOs are injected by bean name, so renaming those beans means changing these
     * annotations too.
     */
    @Resource(name="dashboardDAO")
    private DashboardDAO dashsboardDAO;

    @Resource(name="statisticsDAO")
    private StatisticsDAO statisticsDAO;
    
    // 사용자 구분에 따른 Check
    public InterfaceStatVO userPriveGrpCheck() throws Exception{
    	InterfaceStatVO interfaceStatVo = new InterfaceStatVO();
        // init() must run first, because the checks below read the inherited user type, admin
        // flag, registering user id and partner group from this VO.
        interfaceStatVo.init ();

        String userType = interfaceStatVo.getUserTypeCd();						// 사용자유형

        // Only a non-admin whose type code is P, in either case, is narrowed. For example, type p
        // with isAdmin false takes the branch, while an admin of type P or a non-admin of type A
        // keeps the VO as init() left it. A null type code fails equalsIgnoreCase and skips the
        // branch.
        if ( interfaceStatVo.isAdmin() == false && "P".equalsIgnoreCase(userType)){				// 송신, 수신 그룹 변경
        	// Sender and receiver both get the user's id, and both groups get the partner group,
        	// so the query matches that identity on either side.
        	interfaceStatVo.setSender(interfaceStatVo.getRegUserId());			// 송신자 등록자아이디 대체
            interfaceStatVo.setSendGrp(interfaceStatVo.getPtnrIfGrp());				// 송신그룹 회원사이그룹 대체
            interfaceStatVo.setReceiver(interfaceStatVo.getRegUserId());		// 수신자 등록자아이디 대체
            interfaceStatVo.setRecvGrp(interfaceStatVo.getPtnrIfGrp());				// 수신그룹 회원사이그룹 대체
        }
        
        return interfaceStatVo;
    }
    
    // 대시보드 초기 데이터. 처리현황
    @Override
    public List<InterfaceStatVO> selectSummaryList() throws Exception {
    	
    	// Every public query follows this pattern, so a new dashboard query should build its
    	// filter the same way to keep partner users scoped.
    	InterfaceStatVO interfaceStatVo = this.userPriveGrpCheck();
    	return  dashsboardDAO.selectSummaryList(interfaceStatVo);
    }
    
    // 대시보드 차트 일별 처리 건수, 처리현황 요약
    @Override
    public List<InterfaceStatVO> selectSummaryChartDaily() throws Exception {
    	InterfaceStatVO interfaceStatVO = this.userPriveGrpCheck();
        return dashsboardDAO.selectSummaryChartDaily(interfaceStatVO);
    }
    
    // 대시보드 처리 건수, 처리현황 요약  시간별
    @Override
    public List<InterfaceStatVO> selectSummaryChartHourly() throws Exception {
    	InterfaceStatVO interfaceStatVO = this.userPriveGrpCheck();
    	return dashsboardDAO.selectSummaryChartHourly(interfaceStatVO);
    }
    
    // 대시보드 처리 건수, 처리현황 요약 도넛
    @Override
    public List<InterfaceStatVO> selectSummaryChartDonut() throws Exception {
    	InterfaceStatVO interfaceStatVO = this.userPriveGrpCheck();
    	return dashsboardDAO.selectSummaryChartDonut(interfaceStatVO);
    }
    
    // 대시보드 막대
    @Override
    public List<InterfaceStatVO> selectSummaryChartBar() throws Exception {
    	InterfaceStatVO interfaceStatVO = this.userPriveGrpCheck();
    	return dashsboardDAO.selectSummaryChartBar(interfaceStatVO);
    }
    
    // 대시보드 최근 알림 리스트
    @Override
    public List<NotiHistVO> selectRecentNotiHistory() throws Exception {
    	InterfaceStatVO interfaceStatVO = this.userPriveGrpCheck();
    	return dashsboardDAO.selectRecentNotiHistory(interfaceStatVO);
    }
    
    // 성공 그룹바이 리스트
	@Override
	public List<InterfaceStatVO> selectIfTopHourSuccessGrid() throws Exception {
		InterfaceStatVO interfaceStatVO = this.userPriveGrpCheck();
		return dashsboardDAO.selectIfTopHourSuccessGrid(interfaceStatVO);
	}
	
	// 실패 그룹바이 리스트
	@Override
	public List<InterfaceStatVO> selectIfTopHourFailGrid() throws Exception {
		InterfaceStatVO interfaceStatVO = this.userPriveGrpCheck();
		return  dashsboardDAO.selectIfTopHourFailGrid(interfaceStatVO);
	}
	
	// 느린 항목 리스트
	@Override
	public List<InterfaceStatVO> selectIfTopDurationGrid() throws Exception {
		InterfaceStatVO interfaceStatVO = this.userPriveGrpCheck();
		return dashsboardDAO.selectIfTopDurationGrid(interfaceStatVO);
	}
}
