package com.evvirio.eai.server.lib.util;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;

import java.util.UUID;

import org.apache.camel.Exchange;
import org.apache.camel.Handler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Camel bean that stamps each exchange with a tracking id made of the server id and a random UUID.
 */
public class TrackingIdGenerator {
	private static final Logger LOG = LoggerFactory.getLogger(TrackingIdGenerator.class);
	
    public TrackingIdGenerator() {}

    /**
     * Stores the id in the "ifTrackingId" exchange property. The server id is read from
     * CamelHelper, which EvviRioServerRouter.configure sets before any route starts.
     */
    @Handler
    public void getTrackingId(Exchange exchange) throws Exception {
    	try {
    		String strTrackingUUID = null;    		
        	String strUuid 		   = UUID.randomUUID().toString();        	
        	strTrackingUUID  	   = CamelHelper.getInstance().getServerId() + "-" + strUuid;
    		exchange.setProperty("ifTrackingId", strTrackingUUID);
    	}
    	catch(Exception e) {
			e.printStackTrace();
			// Any failure is rethrown as EvviRioEaiServerException so the route's onException
			// clauses handle it.
			throw new EvviRioEaiServerException("TrackingIdGenerator Process Exception19999");
    	}
    }
}
