package com.evvirio.eai.server.service.register;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;

import java.util.HashMap;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * A route as the interface designer writes it (the program's log component and common step beans,
 * called by name) is registered through CamelRouterManager, runs, and its log reaches the log
 * summary through the log queue.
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
			CamelHelper.getInstance().getProducerTemplate().sendBody("direct:IF_DR", request);

			long until = System.currentTimeMillis() + 10_000;
			int rows = 0;
			while (rows == 0 && System.currentTimeMillis() < until) {
				Thread.sleep(200);
				rows = jdbc.queryForObject("SELECT COUNT(*) FROM TB_IF_LOG_SUMMARY WHERE IF_TRACKING_ID = ?", Integer.class, trackingId);
			}
			assertEquals(1, rows);
		} finally {
			CamelRouterManager.CamelRouterDelete("IF_DR_v001");
		}
	}
}
