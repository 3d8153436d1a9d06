/*
 * A Camel Processor that deletes expired user sessions through the DAO each time an exchange
 * reaches it; the exchange itself is never read. A failure is logged with its full stack trace and
 * then surfaced as an EvviRioEaiServerException built from a message only. That exception
 * therefore carries code 19999 and no cause.
 */
package com.evvirio.eai.server.common.session;

import com.evvirio.eai.server.common.dao.service.session.UserSessionManagerDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;

import javax.annotation.Resource;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Class Name : UserSessionManager.java
 * Description : 만료된 사용자 세션 삭제
 */

@Component("userSessionManager")
public class UserSessionManager implements Processor {

	//Common
	private static final Logger LOG	= LoggerFactory.getLogger(UserSessionManager.class);
	
	@Resource
	UserSessionManagerDAO userSessionManagerDAO;

	
	/**
	 * Description : Execute of Exchange
	 */
	@Override
	public void process(Exchange exchange) throws Exception {
		
		try {
			userSessionManagerDAO.DeleteExpireSession();
		}catch(Exception ex) {
			LOG.error(new StringBuilder("[UserSessionManager] >> process :: Error > ").append(CommonUtils.getPrintStackTrace(ex)).toString());
			
			// The original exception is not chained here, so its stack trace survives only in the
			// log line above.
			throw new EvviRioEaiServerException("UserSessionManager Process Exception19999");			
		}		
	}
}
