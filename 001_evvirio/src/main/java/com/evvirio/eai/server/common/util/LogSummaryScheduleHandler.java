/*
 * Camel processor that runs LogSummaryDAO's three disk insert calls in a fixed order and ignores
 * the exchange contents. An exception from any call stops the later ones. It is logged and
 * rethrown as EvviRioEaiServerException, so the route sees the failure.
 */
package com.evvirio.eai.server.common.util;

import com.evvirio.eai.server.common.dao.service.util.LogSummaryDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import javax.annotation.Resource;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("logSummaryScheduleHandler")
public class LogSummaryScheduleHandler implements Processor {

	private static final Logger LOG = LoggerFactory.getLogger(LogSummaryScheduleHandler.class);

	@Resource
	private LogSummaryDAO logSummaryDAO;

	@Override
	public void process(Exchange exchange) throws Exception {

		try {

			// Each call runs only if the one before it succeeded.
			logSummaryDAO.insertInterface_stat_disk();
			logSummaryDAO.insertInterface_stat_eai_disk();
			logSummaryDAO.insertInterface_stat_proxy_disk();

		} catch (Exception e) {
			LOG.error("[LogSummaryScheduleHandler] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));

			throw new EvviRioEaiServerException("LogSummaryScheduleHandler Process Exception19999");
		}
	}

}
