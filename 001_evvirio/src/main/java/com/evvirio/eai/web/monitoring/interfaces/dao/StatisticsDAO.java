package com.evvirio.eai.web.monitoring.interfaces.dao;

import com.evvirio.eai.web.dashboard.vo.InterfaceStatVO;
import com.evvirio.eai.web.monitoring.interfaces.vo.IfSummaryTrackingIdVO;
import com.evvirio.eai.web.monitoring.interfaces.vo.InterfaceLogVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.List;
import java.util.Map;

/**
 * 인터페이스 현황
 *
 */
public interface StatisticsDAO {
    /**
     * XML 파일을 찾기 위한 namespace
     */
    public static final String NAMESPACE = StatisticsDAO.class.getName();

    /**
     * [작업현황] 작업현황 전체 건수 조회
     *
     * @param InterfaceStatVO
     * @return InterfaceStatVO
     */
    public InterfaceStatVO selectIfSummaryCnt(InterfaceStatVO interfaceStatVo) throws Exception;

    /**
     * [작업현황] 작업현황 조회
     *
     * @param InterfaceStatVO
     * @return List<InterfaceStatVO>
     */
    public List<InterfaceStatVO> selectIfSummaryList(InterfaceStatVO interfaceStatVo) throws Exception;

    /**
     * [작업현황] 작업현황-엑셀 조회
     *
     * @param InterfaceLogVO
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> selectUserIfList(InterfaceLogVO interfaceLogVo) throws Exception;

    /**
     * [작업현황] 작업현황 -숭인자의 권한그룹 조회
     *
     * @param UserInfoVO
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> selectUserAdminPrivGrpCheck(UserInfoVO userInfoVo) throws Exception;

    /**
     * [작업현황] 작업현황 -사용자의 제휴사 IF 그룹 조회
     *
     * @param UserInfoVO
     * @return String
     */
    public String selectUserPartnerIfGrp(UserInfoVO userInfoVo) throws Exception;

    /**
     * [작업현황] 작업현황-TRACKING_ID 조회
     *
     * @param InterfaceStatVO
     * @return List<IfSummaryTrackingIdVO>
     */
    public List<IfSummaryTrackingIdVO> selectIfTrackingList(InterfaceStatVO interfaceStatVo);

}
