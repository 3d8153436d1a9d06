/*
 * Camel processor that refreshes the liveness flags of the user sessions cached in CamelHelper.
 * When the cache has entries, it loads the current session ids from UserSessionManagerDAO once. It
 * then sets each cached entry to true or false, depending on whether the entry's key is in that
 * list. Errors are logged and swallowed, so the route carries on.
 */
package com.evvirio.eai.server.common.util;

import com.evvirio.eai.server.common.dao.service.session.UserSessionManagerDAO;

import java.util.List;

import javax.annotation.Resource;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("refreshuserSessionInfo")
public class RefreshuserSessionInfo implements Processor{
	private static final Logger LOG = LoggerFactory.getLogger(RefreshuserSessionInfo.class);

	@Resource
	private UserSessionManagerDAO userSessionManagerDAO;

	@Override
	public void process(Exchange exchange) throws Exception {

		try {
			// An empty cache skips the DAO query.
			if(CamelHelper.getInstance().getUserSessionInfoMap().size() > 0) {
				List<String> springSessionList = userSessionManagerDAO.getSessionList();
				// Mark each cached session as alive only if it still exists in the session store
				CamelHelper.getInstance().getUserSessionInfoMap().values().forEach(sessionMapList -> {
					sessionMapList.entrySet().forEach(sessionInfo -> {
						// contains scans the whole list for every cached entry.
						if (springSessionList.contains(sessionInfo.getKey())) {
							sessionInfo.setValue(true);
						} else {
							sessionInfo.setValue(false);
						}
					});
				});
			}
			LOG.info("[RefreshuserSessionInfo] getUserSessionInfoMap: "+CamelHelper.getInstance().getUserSessionInfoMap().toString());
		}catch (Exception e) {
			LOG.error("[RefreshuserSessionInfo] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));
		}
	}
}
