/*
 * Lists interface log entries from the Elasticsearch interface_log index for the monitoring
 * screen. selectLogList shifts the requested period from the user's local time to stored time,
 * then builds an SQL string from the form filters, the session user's partner status and, for
 * non-admins, the interfaces they may see. It runs that string twice, once unpaged to count and
 * once paged. Each hit becomes an InterfaceLogVO whose start is shifted back to local time.
 */
package com.evvirio.eai.web.monitoring.interfaces.service.impl;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.elasticsearch.ElasticSearchManager;
import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.monitoring.interfaces.dao.LogDAO;
import com.evvirio.eai.web.monitoring.interfaces.dao.StatisticsDAO;
import com.evvirio.eai.web.monitoring.interfaces.service.LogService;
import com.evvirio.eai.web.monitoring.interfaces.vo.InterfaceLogVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("logService")
public class LogServiceImpl implements LogService {
  private static final Logger LOG = LoggerFactory.getLogger(LogServiceImpl.class);

  @Resource(name = "logDAO")
  private LogDAO logDAO;

  @Resource(name="statisticsDAO")
  private StatisticsDAO statisticsDAO;

  @Autowired
  private ElasticSearchManager elasticSearchManager;

  @Override
  public Map<String, Object> selectLogList(InterfaceLogVO interfaceLogVO) throws Exception {
    Map<String, Object> result = new HashMap<>();

    interfaceLogVO.init();

    // Both formats use the JVM default zone, so the Z in sdf is only a literal, and parsing then
    // formatting moves the wall-clock text by exactly the added seconds.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    SimpleDateFormat sdfDt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    // Reads the current user from the session attribute userInfo; the query below depends on its
    // type, id and UTC offset.
    HttpSession session = CommonUtils.getSession();
    UserInfoVO userInfoVO = (UserInfoVO) session.getAttribute("userInfo");
    String userType = userInfoVO.getUserTypeCd();  // 파트너(P)

    int utcBaseDiffSec  = userInfoVO.getUtcBaseDiffSec();

    Calendar cal = Calendar.getInstance();

    String start = "";
    String end = "";

    // Local to stored time: with a difference of 32400 seconds, a start of 09:00:00.000 becomes
    // 00:00:00.000 of the same day.
    cal.setTime(sdf.parse(interfaceLogVO.getStart()));
    cal.add(Calendar.SECOND, -utcBaseDiffSec);
    start = sdf.format(cal.getTime());

    cal.setTime(sdf.parse(interfaceLogVO.getEnd()));
    cal.add(Calendar.SECOND, -utcBaseDiffSec);
    end = sdf.format(cal.getTime());

    String sql = new StringBuilder("SELECT")
        .append("  interface      \t\t")
        .append(", version      \t\t")
        .append(", tracking_id \t\t\t\t")
        .append(", route_id \t\t\t\t")
        .append(", sender \t\t\t\t")
        .append(", receiver \t\t\t\t")
        .append(", sender_grp \t\t\t\t")
        .append(", receiver_grp \t\t\t\t")
        .append(", instance \t\t\t\t")
        .append(", start \t\t\t\t")
        .append(", status \t\t\t\t")
        .append(", duration")
        .append("  \t   FROM   interface_log ")
        .append("\t   \t   WHERE  start >= '").append(start).append("'")
        .append("          AND  start <= '").append(end).append("'")
        .toString();

    // The interface id is a prefix match, so "ABC" also matches "ABC01".
    if (!"".equals(interfaceLogVO.getInterface_id())) {
      sql = sql + " AND interface.keyword Like '" + ElasticSearchManager.escapeSql(interfaceLogVO.getInterface_id()) + "%'";
    }
    if ("Y".equals(interfaceLogVO.getFailureOnly())) {
      sql = sql + " AND  status.keyword = 'E' ";
    }
    // A non-admin partner only sees rows they sent or received, and any sender or receiver typed
    // into the form is ignored.
    if (!interfaceLogVO.isAdmin() && "P".equalsIgnoreCase(userType)) {
      sql = sql + " AND  (sender = '" + ElasticSearchManager.escapeSql(userInfoVO.getUserId()) + "' OR receiver = '" + ElasticSearchManager.escapeSql(userInfoVO.getUserId()) + "') ";
    } else {
      // For everyone else, both fields together narrow the rows to that exact pair; either one
      // alone filters on that side only.
      if (!"".equals(interfaceLogVO.getSender()) && !"".equals(interfaceLogVO.getReceiver())) {
        sql = sql + " AND (sender = '" + ElasticSearchManager.escapeSql(interfaceLogVO.getSender()) + "' AND receiver = '" + ElasticSearchManager.escapeSql(interfaceLogVO.getReceiver()) + "') ";
      } else if (!"".equals(interfaceLogVO.getSender())) {
        sql = sql + " AND sender = '" + ElasticSearchManager.escapeSql(interfaceLogVO.getSender()) + "' ";
      } else if (!"".equals(interfaceLogVO.getReceiver())) {
        sql = sql + " AND receiver = '" + ElasticSearchManager.escapeSql(interfaceLogVO.getReceiver()) + "' ";
      }
    }

    // Groups are tested for null, not for empty; a partner matches either group, while others need
    // both to match.
    if (interfaceLogVO.getSender_grp() != null && interfaceLogVO.getReceiver_grp() != null) {
      if (!interfaceLogVO.isAdmin() && "P".equalsIgnoreCase(userType)) {
        sql = sql + " AND (sender_grp = '" + ElasticSearchManager.escapeSql(interfaceLogVO.getSender_grp()) + "' OR receiver_grp = '" + ElasticSearchManager.escapeSql(interfaceLogVO.getReceiver_grp()) + "')";
      } else {
        sql = sql + " AND (sender_grp = '" + ElasticSearchManager.escapeSql(interfaceLogVO.getSender_grp()) + "' AND receiver_grp = '" + ElasticSearchManager.escapeSql(interfaceLogVO.getReceiver_grp()) + "')";
      }
    } else if (interfaceLogVO.getSender_grp() != null && interfaceLogVO.getReceiver_grp() == null) {
      sql = sql + " AND sender_grp = '" + ElasticSearchManager.escapeSql(interfaceLogVO.getSender_grp()) + "'";
    } else if (interfaceLogVO.getReceiver_grp() != null && interfaceLogVO.getSender_grp() == null) {
      sql = sql + " AND receiver_grp = '" + ElasticSearchManager.escapeSql(interfaceLogVO.getReceiver_grp()) + "'";
    }

    // Non-admins are further limited to the interface ids that statisticsDAO.selectUserIfList
    // returns for them.
    if (!interfaceLogVO.isAdmin()) {
      List<Map<String, Object>> ifList = statisticsDAO.selectUserIfList(interfaceLogVO);

      // A null list makes the whole method return null, while an empty list returns an empty page
      // with totalCnt 0 without querying Elasticsearch.
      if (ifList == null) {
        return null;
      } else if (ifList.isEmpty()) {
        interfaceLogVO.setTotalCnt(0);
        result.put("data", new ArrayList<InterfaceLogVO>());
        result.put("cnt", interfaceLogVO);
        return result;
      } else {
        String ifIdList = "";

        // Joins the ids as a quoted, comma-separated list: ids A, B, C give 'A','B','C', and a
        // single id gets no comma.
        for (int i = 0; i <= ifList.size() - 1; i++) {
          ifIdList = ifIdList + "'" + ElasticSearchManager.escapeSql((String) ifList.get(i).get("ifId")) + "'";
          if (ifList.size() > 1 && i < ifList.size() - 1) {
            ifIdList  = ifIdList + ",";
          }
        }
        sql = sql + " AND  interface in (" + ifIdList + ") ";
      }
    }

    sql = sql + "\t\t   ORDER BY start desc";

    // The count query is copied before paging is added, so it covers all pages.
    String countSql = sql;

    // A non-blank limit caps that query and so caps totalCnt; after trimming, the text must parse
    // as a long or NumberFormatException is thrown.
    if(!"".equals(interfaceLogVO.getLimit())) {
      countSql = countSql + "   LIMIT " + Long.parseLong(interfaceLogVO.getLimit().trim());
    }
    List<EsCommonDoc> conut = elasticSearchManager.selectSql("interface_log", countSql);
    // The total is the number of documents the count query returns, not a separate aggregate.
    interfaceLogVO.setTotalCnt(conut.size());

    sql = sql + "\t\t   LIMIT " + interfaceLogVO.getPageSize() + " OFFSET " + interfaceLogVO.getOffset();

    List<InterfaceLogVO> list = new ArrayList<>();
    List<EsCommonDoc> routeList = elasticSearchManager.selectSql("interface_log", sql);

    routeList.forEach(item -> {
      // Each document is parsed twice: the generic map supplies the interface field, which is then
      // stored into interface_id on the VO built from the same JSON.
      Map<String, Object> parsedMap = new Gson().fromJson(item.getDoc().toString(), Map.class);
      String interface_id = parsedMap.get("interface").toString();

      InterfaceLogVO vo = new Gson().fromJson(item.getDoc().toString(), InterfaceLogVO.class);
      vo.setInterface_id(interface_id);
      // Keeps the Elasticsearch document id on the row; statisticsDetailMsg looks up this id.
      vo.set_id(item.getId());

      try {
        Calendar cal2 = Calendar.getInstance();
        String startDt = "";

        cal2.setTime(sdf.parse(vo.getStart().toString()));
        // Adds the offset back and drops the T and Z, so 00:00:00.000 shows as 09:00:00.000 for a
        // 32400 second difference; a start that does not parse is left as stored.
        cal2.add(Calendar.SECOND, utcBaseDiffSec);
        vo.setStart(sdfDt.format(cal2.getTime()));
      } catch (ParseException e) {
      }

      list.add(vo);
    });

    result.put("data", list);
    result.put("cnt", interfaceLogVO);

    return result;
  }

}
