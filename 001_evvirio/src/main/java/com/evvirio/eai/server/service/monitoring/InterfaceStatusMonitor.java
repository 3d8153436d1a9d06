/*
 * Queues error notifications for an interface log document. ifMsgErrorNoti asks the DAO whether
 * the interface runs on a schedule, and returns early if an unsent notification for it already
 * exists. It then loads the recipients for that branch and inserts one NotiAlarmVO per recipient.
 * Every row carries the same kind, title and contents and this server's id. Nothing is written
 * when the document has no interface id or when no recipient is found.
 */
package com.evvirio.eai.server.service.monitoring;

import com.evvirio.eai.server.common.dao.service.monitoring.InterfaceStatusMonitorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.NotiAlarmVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 인터페이스 오류 알림: 오류(status E)로 끝난 인터페이스 로그마다, 그 인터페이스(스케줄로 도는
 * 인터페이스이면 그 스케줄)의 알림 담당자에게 보낼 알림 메시지를 알림 테이블에 쌓는다. 같은
 * 인터페이스의 아직 보내지 않은 알림이 있으면 다시 쌓지 않는다.
 */
@Component("interfaceStatusMonitor")
public class InterfaceStatusMonitor {

	private static final Logger LOG = LoggerFactory.getLogger(InterfaceStatusMonitor.class);

	/** 알림 종류: 인터페이스 오류 */
	public static final String NOTI_KIND_IF_ERROR = "IF_ERR";
	/** 알림 종류: 스케줄 인터페이스 오류 */
	public static final String NOTI_KIND_SCHEDULE_ERROR = "SCH_ERR";

	@Resource
	private InterfaceStatusMonitorDAO interfaceStatusMonitorDAO;

	@Value("${SERVER_ID}")
	private String thisSvrId;

	/**
	 * @param docMap 인터페이스 로그 문서 (interface, version, tracking_id, error, ...)
	 */
	public void ifMsgErrorNoti(Map<String, Object> docMap) throws Exception {
		// A missing or null interface entry becomes "" and ends the call.
		String ifId = CommonUtils.strNvl(docMap.get("interface"), "");
		if (ifId.isEmpty()) {
			return;
		}

		Map<String, Object> paraMap = new HashMap<>();
		paraMap.put("IF_ID", ifId);
		// A missing version becomes ""; both keys feed every DAO query below that takes paraMap.
		paraMap.put("IF_VER_NO", CommonUtils.strNvl(docMap.get("version"), ""));

		List<Map<String, Object>> userInfoList;
		String kind;
		String title;
		if (interfaceStatusMonitorDAO.isSchedulueIf(paraMap)) {
			// The duplicate check is keyed by the interface id only, not by its version.
			if (interfaceStatusMonitorDAO.schedulenotimessage_chk(ifId) > 0) {
				return;
			}
			userInfoList = interfaceStatusMonitorDAO.select_SheduleNotiUser_Info(paraMap);
			kind = NOTI_KIND_SCHEDULE_ERROR;
			String scheduleName = interfaceStatusMonitorDAO.selectScheduleName(paraMap);
			// When no schedule name is found, the title falls back to the interface id.
			title = "[X-Connector] Schedule error : " + CommonUtils.strNvl(scheduleName, ifId);
		} else {
			if (interfaceStatusMonitorDAO.notimessage_chk(ifId) > 0) {
				return;
			}
			userInfoList = interfaceStatusMonitorDAO.select_NotiUser_Info(paraMap);
			kind = NOTI_KIND_IF_ERROR;
			title = "[X-Connector] Interface error : " + ifId;
		}

		// For interface IF001, tracking T1 and error timeout, the contents read "Interface :
		// IF001\nTracking ID : T1\nError : timeout".
		String contents = new StringBuilder("Interface : ").append(ifId)
				.append("\nTracking ID : ").append(CommonUtils.strNvl(docMap.get("tracking_id"), ""))
				.append("\nError : ").append(CommonUtils.strNvl(docMap.get("error"), "")).toString();

		List<NotiAlarmVO> notiList = new ArrayList<>();
		for (Map<String, Object> userInfo : userInfoList) {
			NotiAlarmVO vo = new NotiAlarmVO();
			vo.setUser_id(MapUtils.getString(userInfo, "USER_ID"));
			vo.setSvr_id(thisSvrId);
			vo.setIf_id(ifId);
			// Every row is queued as not yet sent ("N").
			vo.setSnd_compl_yn("N");
			vo.setRcvr_addr(MapUtils.getString(userInfo, "RCVR_ADDR"));
			vo.setNoti_send_type_cd(MapUtils.getString(userInfo, "NOTI_SEND_TYPE_CD"));
			vo.setNoti_kind_cd(kind);
			vo.setRcv_title(title);
			vo.setContents(contents);
			notiList.add(vo);
		}
		// An empty recipient list leads to no insert and no log line.
		if (!notiList.isEmpty()) {
			interfaceStatusMonitorDAO.insert_notimessage(notiList);
			LOG.info("[InterfaceStatusMonitor] >> ifMsgErrorNoti :: {} notification(s) queued for interface {}", notiList.size(), ifId);
		}
	}
}
