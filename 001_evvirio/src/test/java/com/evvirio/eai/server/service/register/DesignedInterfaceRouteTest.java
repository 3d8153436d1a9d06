package com.evvirio.eai.server.service.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.camel.Exchange;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * A route as the interface designer writes it (the program's log component and common step beans,
 * called by name) is registered through CamelRouterManager and runs, its log step holding the call's
 * log document.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class DesignedInterfaceRouteTest {

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void designedRouteRunsWithTheCommonStepsAndLogs() throws Exception {
		String routeXml = "<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"IF_DR_v001\">"
				+ "<from uri=\"direct:IF_DR\"/>"
				+ "<to uri=\"evvirio-log:request?command=start&amp;bodyLogging=true\"/>"
				+ "<setProperty propertyName=\"PROCESSING_INTERFACE_MESSAGE\"><simple>${body}</simple></setProperty>"
				+ "<bean ref=\"COMMON-Logger\" method=\"finalLogging(*, '11')\"/></route></routes>";
		CamelRouterManager.CamelRouterRegister(routeXml, "IF_DR_v001", "designed route test");
		try {
			String trackingId = UUID.randomUUID().toString();
			InterfaceRequestMessage request = new InterfaceRequestMessage();
			HashMap<String, Object> header = new HashMap<>();
			header.put("ifId", "IF_DR");
			header.put("ifVer", "v001");
			header.put("ifTrackingId", trackingId);
			request.setHeader(header);
			Exchange done = CamelHelper.getInstance().getProducerTemplate().send("direct:IF_DR", e -> e.getIn().setBody(request));

			// the log step holds the call's log document, which the final logging puts on the log queue
			assertNull(done.getException());
			assertEquals(trackingId, ((Map<?, ?>) done.getProperty("MONITORING_IF_DR_v001", EsCommonDoc.class).getDoc()).get("tracking_id"));
		} finally {
			CamelRouterManager.CamelRouterDelete("IF_DR_v001");
		}
	}
}
