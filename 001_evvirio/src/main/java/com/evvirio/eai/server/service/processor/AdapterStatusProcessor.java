/*
 * Camel processor that reads adapter status rows from the DAO and pushes them through the event
 * handler as a web-push message. The exchange passed in is neither read nor changed.
 */
package com.evvirio.eai.server.service.processor;

import com.evvirio.eai.server.common.dao.service.processor.AdapterStatusProcessorDAO;
import com.evvirio.eai.server.service.webpush.AdapterStatusPushMessageVO;
import com.evvirio.eai.server.service.webpush.ApplicationEventHandler;

import java.util.List;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 어댑터 상태 정보를 조회하여 웹 푸시로 발송
 */
@Component
public class AdapterStatusProcessor implements Processor {
	private static final Logger LOG = LoggerFactory.getLogger(AdapterStatusProcessor.class);

	@Autowired
	private AdapterStatusProcessorDAO adapterStatusProcessorDAO;
	@Autowired
	ApplicationEventHandler applicationEventHandler;

	@Override
	public void process(Exchange exchange) throws Exception {
		List<Map<String, Object>> resultMapList = null;

		// The whole row list is wrapped in one AdapterStatusPushMessageVO, so each run sends one
		// message however many rows come back.
		resultMapList = adapterStatusProcessorDAO.selectAdapterStatusInfo();

		applicationEventHandler.sendMsg(new AdapterStatusPushMessageVO(resultMapList));

	}

}
