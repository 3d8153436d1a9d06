package com.evvirio.eai.server.service.monitoring;

import com.evvirio.eai.server.common.dao.service.monitoring.ServerResourceMonitorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.NotiAlarmVO;
import com.evvirio.eai.server.common.vo.RsrcNotiUserRequestMessage;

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
 * 서버자원 임계치 알림: 분 단위로 수집된 CPU, 메모리, 디스크 사용률이 사용자가 설정한 임계치를 넘고
 * 알림 시간대(TIME, GMT 시)에 들면, 해당 사용자에게 보낼 알림 메시지를 알림 테이블에 쌓는다.
 * 이 서버에 대해 아직 보내지 않은(또는 최근 1시간 내) 알림이 있으면 다시 쌓지 않는다.
 */
@Component("serverResourceMonitor")
public class ServerResourceMonitor {

	private static final Logger LOG = LoggerFactory.getLogger(ServerResourceMonitor.class);

	/** 서버자원 알림 템플릿 ID */
	public static final String TEMPLATE_ID = "SVR_RSRC_NOTI";

	/** 알림 종류: 서버자원 */
	public static final String NOTI_KIND_CD = "SVR_RSRC";

	@Resource
	private ServerResourceMonitorDAO serverResourceMonitorDAO;

	@Value("${SERVER_ID}")
	private String thisSvrId;

	/**
	 * @param notiMap CPU_USED_PCT, MEM_USED_PCT, DISK_USED_PCT (%) 와 TIME (GMT 시, "HH")
	 */
	public void svrRsrcNotiProcess(Map<String, Object> notiMap) throws Exception {
		// 같은 서버의 알림이 이미 쌓여 있으면 중복 알림을 만들지 않는다.
		if (serverResourceMonitorDAO.notimessage_chk(thisSvrId) > 0) {
			return;
		}

		RsrcNotiUserRequestMessage rsrcVo = new RsrcNotiUserRequestMessage();
		// Missing or non-numeric values become 0.0.
		rsrcVo.setCpu_noti_used_pct(MapUtils.getDoubleValue(notiMap, "CPU_USED_PCT"));
		rsrcVo.setMem_noti_used_pct(MapUtils.getDoubleValue(notiMap, "MEM_USED_PCT"));
		rsrcVo.setDisk_noti_used_pct(MapUtils.getDoubleValue(notiMap, "DISK_USED_PCT"));
		// The hour in GMT as two digits, e.g. "09", matched against the users' notification hours.
		rsrcVo.setTime(MapUtils.getString(notiMap, "TIME"));

		List<String> userIdList = serverResourceMonitorDAO.selectAdm_User_Rsrc_NotiList(rsrcVo);
		// No user is over a threshold: the user info and template are not read.
		if (userIdList == null || userIdList.isEmpty()) {
			return;
		}

		Map<String, Object> paraMap = new HashMap<>();
		paraMap.put("USER_ID_LIST", userIdList);
		List<Map<String, Object>> userInfoList = serverResourceMonitorDAO.select_NotiUser_Info(paraMap);

		Map<String, Object> template = serverResourceMonitorDAO.select_template_contents(TEMPLATE_ID);
		// A missing template row or column falls back to the built-in title and text.
		String title = CommonUtils.strNvl(MapUtils.getString(template, "TITLE"), "[X-Connector] Server resource alert");
		String contents = CommonUtils.strNvl(MapUtils.getString(template, "CONTENTS"),
				"Server #{SVR_ID} : CPU #{CPU}%, Memory #{MEM}%, Disk #{DISK}%");
		// Plain text replacement of every occurrence, formatted with one decimal in the JVM
		// default locale. Example: CPU 91.04 gives "91.0".
		contents = contents.replace("#{SVR_ID}", thisSvrId)
				.replace("#{CPU}", String.format("%.1f", rsrcVo.getCpu_noti_used_pct()))
				.replace("#{MEM}", String.format("%.1f", rsrcVo.getMem_noti_used_pct()))
				.replace("#{DISK}", String.format("%.1f", rsrcVo.getDisk_noti_used_pct()));

		List<NotiAlarmVO> notiList = new ArrayList<>();
		for (Map<String, Object> userInfo : userInfoList) {
			NotiAlarmVO vo = new NotiAlarmVO();
			vo.setUser_id(MapUtils.getString(userInfo, "USER_ID"));
			// A resource notification carries no interface ID.
			vo.setSvr_id(thisSvrId);
			vo.setSnd_compl_yn("N");
			vo.setRcvr_addr(MapUtils.getString(userInfo, "RCVR_ADDR"));
			vo.setNoti_send_type_cd(MapUtils.getString(userInfo, "NOTI_SEND_TYPE_CD"));
			vo.setNoti_kind_cd(NOTI_KIND_CD);
			vo.setRcv_title(title);
			vo.setContents(contents);
			notiList.add(vo);
		}
		// Users were selected but no user info rows came back: nothing is stored, so the next run
		// checks again.
		if (!notiList.isEmpty()) {
			serverResourceMonitorDAO.insert_notimessage(notiList);
			LOG.info("[ServerResourceMonitor] >> svrRsrcNotiProcess :: {} notification(s) queued for server {}", notiList.size(), thisSvrId);
		}
	}
}
