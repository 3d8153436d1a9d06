package com.evvirio.eai.web.monitoring.interfaces.service;

import com.evvirio.eai.web.dashboard.vo.InterfaceStatVO;
import com.evvirio.eai.web.monitoring.interfaces.vo.IfSummaryTrackingIdVO;
import com.evvirio.eai.web.monitoring.interfaces.vo.InterfaceLogVO;

import java.util.List;
import java.util.Map;

/**
 * 인터페이스 통계
 */

public interface StatisticsService {

    /**
     * 인터페이스 통계리스트
     */

    public Map<String, Object> selectIfSummaryList(InterfaceStatVO interfaceStatVo) throws Exception;

    /**
     * 트랙킹 아이디 리스트
     */
    public List<IfSummaryTrackingIdVO> selectIfTrackingList(InterfaceStatVO interfaceStatVo) throws Exception;

    /**
     * 경로정보
     */
    public List<Map<String, Object>> selectIfRouteList(IfSummaryTrackingIdVO ifSummaryTrackingIdVO) throws Exception;

    /**
     * 파트너 사용자의 인터페이스 그룹 반환
     */
    String selectUserPartnerIfGrp() throws Exception;

    /**
     * 트랜잭션 내 상태가 E 인 메시지의 closed 값을 Y 로 변경한다
     */
    public void statusFailCheck(InterfaceLogVO interfaceLogVO) throws Exception;

    /**
     * 통계 req_data, res_data 규격에 따라 설정
     */
    public InterfaceLogVO statisticsDetailMsg(InterfaceLogVO interfaceLogVO) throws Exception;
}
