/*
 * Runs the database summary through DbSummaryProcessorDAO.doSummary with an empty parameter map,
 * ignoring the exchange's content.
 */
package com.evvirio.eai.server.service.processor.system;

import com.evvirio.eai.server.common.dao.service.processor.DbSummaryProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
* DB 집계(doSummary)를 수행한다.
*/

@Component
public class DbSummaryProcessor implements Processor {
	private static final Logger LOG = LoggerFactory.getLogger(DbSummaryProcessor.class);
	
    @Autowired
    private DbSummaryProcessorDAO dbSummaryProcessorDAO;
    
	@Override
	public void process(Exchange exchange) throws Exception {
		try {
            Map<String,Object> paramMap = new HashMap<String,Object>();
            this.dbSummaryProcessorDAO.doSummary(paramMap);
		}catch(Exception ex) {
            // Failures are logged with their stack trace and rethrown unchanged, so the route's
            // error handling sees the original exception.
            LOG.error("[DbSummaryProcessor] >> process :: Error > " + CommonUtils.getPrintStackTrace(ex));
			throw ex;
		}
		
	}
}
