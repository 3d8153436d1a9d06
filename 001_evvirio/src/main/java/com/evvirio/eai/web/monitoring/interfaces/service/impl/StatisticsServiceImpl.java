/*
 * Backs the interface statistics screens. The summary and tracking lists go through checkIsAdmin,
 * so a non-admin partner's criteria are pinned to their own id and group before StatisticsDAO
 * runs. Route lists, failure closing and message detail read or update documents in the
 * Elasticsearch interface_log index through ElasticSearchManager. Route rows get a local start and
 * an end derived from start plus duration, and detail messages are split on the ^||^ separator and
 * indented as XML.
 */
package com.evvirio.eai.web.monitoring.interfaces.service.impl;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.elasticsearch.ElasticSearchManager;
import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.dashboard.vo.InterfaceStatVO;
import com.evvirio.eai.web.monitoring.interfaces.dao.StatisticsDAO;
import com.evvirio.eai.web.monitoring.interfaces.service.StatisticsService;
import com.evvirio.eai.web.monitoring.interfaces.vo.IfSummaryTrackingIdVO;
import com.evvirio.eai.web.monitoring.interfaces.vo.InterfaceLogVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.annotation.Resource;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 인터페이스 통계
 */

@Service("statisticsService")
public class StatisticsServiceImpl implements StatisticsService {


    private static final Logger LOG = LoggerFactory.getLogger(StatisticsServiceImpl.class);

    @Resource(name = "statisticsDAO")
    private StatisticsDAO statisticsDAO;

    @Autowired
    private ElasticSearchManager elasticSearchManager;

    /**
     * 인터페이스 통계리스트
     */

    @Override
    public Map<String, Object> selectIfSummaryList(InterfaceStatVO interfaceStatVo) throws Exception {
        Map<String, Object> result = new HashMap<>();

        // 관리자 파트너 체크
        interfaceStatVo = checkIsAdmin(interfaceStatVo);

        // Counting runs after checkIsAdmin, so the total and the page both use the
        // partner-restricted criteria.
        InterfaceStatVO cnt = statisticsDAO.selectIfSummaryCnt(interfaceStatVo);

        interfaceStatVo.setTotalCnt(cnt.getTotalCnt());

        result.put("data", statisticsDAO.selectIfSummaryList(interfaceStatVo));
        // The criteria VO is returned under "cnt" with totalCnt set for paging.
        result.put("cnt" , interfaceStatVo);

        return result;
    }

    /**
     * 트랙킹 아이디 리스트
     */
    @Override
    public List<IfSummaryTrackingIdVO> selectIfTrackingList(InterfaceStatVO interfaceStatVo) throws Exception {

        // 관리자 파트너 체크
        interfaceStatVo = checkIsAdmin(interfaceStatVo);

        return statisticsDAO.selectIfTrackingList(interfaceStatVo);
    }

    /**
     * 경로정보
     */
    @Override
    public List<Map<String, Object>> selectIfRouteList(IfSummaryTrackingIdVO ifSummaryTrackingIdVO) throws Exception {

        String tracking_id = ifSummaryTrackingIdVO.getIfTrackingId();
        String corelationKey = ifSummaryTrackingIdVO.getCorelationKey();

        // Selects the rows for one tracking id and correlation key, newest start first; the
        // selected end column is overwritten below.
        String sql = new StringBuilder("SELECT")
                .append("  route_id      \t\t")
                .append(", sender \t\t\t\t")
                .append(", receiver \t\t\t\t")
                .append(", start \t\t\t\t")
                .append(", end \t\t\t\t")
                .append(", record \t\t\t\t")
                .append(", status \t\t\t\t")
                .append(", duration")
                .append("  \t   FROM   interface_log ")
                .append(" \t   WHERE  tracking_id = '").append(ElasticSearchManager.escapeSql(tracking_id)).append("'")
                .append(" \t     AND  corelation_key = '").append(ElasticSearchManager.escapeSql(corelationKey)).append("'")
                .append("\t\t   ORDER BY start desc")
                .toString();

        List<EsCommonDoc> routeList = elasticSearchManager.selectSql("interface_log", sql);

        List<Map<String, Object>> result = new ArrayList<>();

        SimpleDateFormat sdf   = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat sdfDt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // Only the parser is pinned to GMT, so stored UTC starts are rendered by sdfDt in the JVM
        // default zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        routeList.forEach(item -> {
            Map<String, Object> parsedMap = new Gson().fromJson(item.getDoc().toString(), Map.class);

            long lStartTm = 0;
            try {
                // If start is missing or unparseable, the catch leaves lStartTm at 0 and end is
                // formatted from the epoch plus duration.
                parsedMap.put("start", sdfDt.format(sdf.parse(parsedMap.get("start").toString())));
                String start = parsedMap.get("start").toString();

                lStartTm = sdfDt.parse(start).getTime();
            }catch (Exception e){}

            // A missing or empty duration counts as 0, so end equals start.
            if(parsedMap.get("duration") == null || ("").equals(parsedMap.get("duration"))){
                parsedMap.put("duration", "0");
            }

            // Duration may arrive as a decimal string; it is truncated and added as milliseconds,
            // so a start of 10:00:00.000 with duration "1500.0" gives an end of 10:00:01.500.
            long duration = Double.valueOf(parsedMap.get("duration").toString()).longValue();
            long lEndTm = lStartTm + (long) duration;
            parsedMap.put("end", sdfDt.format(new Date(lEndTm)));

            // Adds the document id so the row can be passed on to statisticsDetailMsg.
            parsedMap.put("_id", item.getId());
            result.add(parsedMap);
        });

        return result;
    }

    /**
     * 파트너 사용자의 인터페이스 그룹 반환
     */
    @Override
    public String selectUserPartnerIfGrp() throws Exception {
        HttpSession session = CommonUtils.getSession();
        UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");

        String userIfGrp = null;

        // Only an exact upper-case P counts here, unlike the case-insensitive checks elsewhere;
        // other users get null.
        if(userInfoVO.getUserTypeCd().equals("P")) {
            userIfGrp = statisticsDAO.selectUserPartnerIfGrp(userInfoVO);
        }
        return userIfGrp;
    }

    /**
     * 트랜잭션 내 상태가 E 인 메시지의 closed 값을 Y 로 변경한다
     */
    @Override
    public void statusFailCheck(InterfaceLogVO interfaceLogVO) throws Exception {
        String trackingId = interfaceLogVO.getTracking_id();

        String where_claus = new StringBuilder("tracking_id = '").append(ElasticSearchManager.escapeSql(trackingId)).append("'").toString();
        // Loads every interface_log document for the tracking id.
        List<EsCommonDoc> ifList = elasticSearchManager.select("interface_log", where_claus);

        for (EsCommonDoc doc : ifList) {

            Map<String, Object> parsedMap = new Gson().fromJson(doc.getDoc().toString(), Map.class);
            String status = parsedMap.get("status").toString();
            // Only documents whose status is E, in either case, are changed, and each one is
            // written back with its own update call.
            if ("E".equalsIgnoreCase(status)) {
                parsedMap.put("closed", "Y");

                doc.setDoc(parsedMap);
                elasticSearchManager.update(doc);
            }

        }
    }

    /**
     * 관리자가 아닌 파트너 사용자이면 송수신자와 송수신 그룹을 파트너 정보로 설정
     */
    public InterfaceStatVO checkIsAdmin(InterfaceStatVO interfaceStatVo) {
        // Calls init on the criteria before reading the user type; the same object is modified and
        // returned.
        interfaceStatVo.init();
        String userType = interfaceStatVo.getUserTypeCd();

        // A non-admin partner gets both sender and receiver set to their registered user id and
        // both groups set to their partner group, replacing whatever the form sent.
        if (!interfaceStatVo.isAdmin() && ("P").equalsIgnoreCase(userType)) {

            interfaceStatVo.setSender(interfaceStatVo.getRegUserId());
            interfaceStatVo.setSendGrp(interfaceStatVo.getPtnrIfGrp());
            interfaceStatVo.setReceiver(interfaceStatVo.getRegUserId());
            interfaceStatVo.setRecvGrp(interfaceStatVo.getPtnrIfGrp());

        }
        return interfaceStatVo;
    }

    /**
     * 통계 req_data, res_data 규격에 따라 설정
     */
    @Override
    public InterfaceLogVO statisticsDetailMsg(InterfaceLogVO interfaceLogVO) throws Exception {
        // Matches the literal separator ^||^; the caret and the pipes are escaped because they are
        // regex metacharacters.
        String regex = "\\^[|][|]\\^";
        String[] str = null;
        String data  = "";

        String _id = interfaceLogVO.get_id();
        // Reloads the message by Elasticsearch document id, the _id that the route and log lists
        // attach to each row.
        EsCommonDoc doc = elasticSearchManager.findById("interface_log", _id);
        Map<String, Object> parsedMap = new Gson().fromJson(doc.getDoc().toString(), Map.class);

        if (parsedMap.get("req_data") != null &&  !"".equals(parsedMap.get("req_data"))) {
            str = parsedMap.get("req_data").toString().split(regex);

            // For requests only the last segment is shown: "A^||^B" shows just B indented, and
            // data without a separator is shown whole.
            if (str.length > 1) {
                data = CommonUtils.getIndentedXml(str[str.length - 1]);
            } else {
                data = CommonUtils.getIndentedXml(str[0]);
            }
            interfaceLogVO.setReq_data(data);
        }

        if (parsedMap.get("res_data") != null &&  !"".equals(parsedMap.get("res_data"))) {
            str = parsedMap.get("res_data").toString().split(regex);
            // For responses every segment is indented and the results are joined in order.
            data = "";
            for (String val : str) {
                data = data + CommonUtils.getIndentedXml(val);
            }
            interfaceLogVO.setRes_data(data);

        }

        // A missing or empty error keeps the VO's existing error value.
        if (parsedMap.get("error") != null &&  !"".equals(parsedMap.get("error"))) {
            interfaceLogVO.setError(parsedMap.get("error").toString());
        }

        // The caller's VO is filled in and returned; fields whose source is empty keep the values
        // they came with.
        return interfaceLogVO;
    }
}
