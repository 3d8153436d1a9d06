package com.evvirio.eai.web.monitoring.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.dashboard.vo.InterfaceStatVO;
import com.evvirio.eai.web.monitoring.interfaces.dao.StatisticsDAO;
import com.evvirio.eai.web.monitoring.interfaces.vo.IfSummaryTrackingIdVO;
import com.evvirio.eai.web.monitoring.interfaces.vo.InterfaceLogVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Bean name "statisticsDAO" is what injection by name refers to.
 */
@Repository("statisticsDAO")
public class StatisticsDAOImpl extends AbstractDefaultMapper implements StatisticsDAO {
    private static final Logger LOG = LoggerFactory.getLogger(StatisticsDAOImpl.class);

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    /**
     * [작업현황] 작업현황 전체 건수 조회
     *
     * @param InterfaceStatVO
     * @return InterfaceStatVO
     */
    public InterfaceStatVO selectIfSummaryCnt(InterfaceStatVO interfaceStatVo) throws Exception {
        // The total count is returned in a value object, not as a plain number.
        return (InterfaceStatVO) selectOne(getNamespace() + ".selectIfSummaryCnt", interfaceStatVo);
    }

    /**
     * [작업현황] 작업현황 조회
     *
     * @param InterfaceStatVO
     * @return List<InterfaceStatVO>
     */
    public List<InterfaceStatVO> selectIfSummaryList(InterfaceStatVO interfaceStatVo) throws Exception {
        return selectList(getNamespace() + ".selectIfSummaryList", interfaceStatVo);
    }

    /**
     * [작업현황] 작업현황-엑셀 조회
     *
     * @param InterfaceLogVO
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> selectUserIfList(InterfaceLogVO interfaceLogVo) {
        // Rows come back as column-name maps, so keys follow the query's column aliases.
        return selectList(getNamespace() + ".selectUserIfList", interfaceLogVo);
    }

    /**
     * [작업현황] 작업현황-숭인자의 권한그룹 조회
     *
     * @param UserInfoVO
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> selectUserAdminPrivGrpCheck(UserInfoVO userInfoVo) throws Exception {
        // Each map is one row of the query; an empty list means no rows matched.
        return selectList(getNamespace() + ".selectUserAdminPrivGrpCheck", userInfoVo);
    }

    /**
     * [작업현황] 작업현황-사용자의 제휴사 IF 그룹 조회
     *
     * @param UserInfoVO
     * @return String
     */
    public String selectUserPartnerIfGrp(UserInfoVO userInfoVo) throws Exception {
        // selectOne, so the statement must give at most one row; null when none matches.
        return (String) selectOne(getNamespace() + ".selectUserPartnerIfGrp", userInfoVo);
    }
    
    /**
     * [작업현황] 작업현황-TRACKING_ID 조회
     *
     * @param InterfaceStatVO
     * @return List<IfSummaryTrackingIdVO>
     */
    @Override
    public List<IfSummaryTrackingIdVO> selectIfTrackingList(InterfaceStatVO interfaceStatVo) {
    		// Result rows must map to IfSummaryTrackingIdVO even though the filter is
    		// InterfaceStatVO.
    		return selectList(getNamespace() + ".selectIfTrackingList", interfaceStatVo);
    }

}
