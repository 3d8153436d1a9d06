package com.evvirio.eai.server.component.sap;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.dataflow.camelmodel.models.SAP_CLIENT;
import com.evvirio.eai.server.service.developer.sap.SapServerInfo;
import com.sap.conn.jco.JCoException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.camel.CamelContext;
import org.apache.camel.Exchange;
import org.apache.camel.ProducerTemplate;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.ActiveProfiles;

/**
 * The SAP RFC client step of a route, sent through the evvirio-sap-client endpoint URI that the
 * SAP_CLIENT data-flow model writes, against an SAP adapter whose system cannot be reached.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class SapRfcClientProducerTest {

	@Autowired
	private ConfigurableApplicationContext applicationContext;

	@Test
	void unreachableSapSystemFailsTheExchange() throws Exception {
		// The test context is cached and shared across test classes, and registerSingleton refuses
		// a name that is already registered, so a second run in the same context must skip this
		// block.
		if (!applicationContext.containsBean("SAP_CLIENT_T")) {
			SapServerInfo sapServer = new SapServerInfo();
			sapServer.setAshost("127.0.0.1");
			sapServer.setSysnr("98");
			sapServer.setClient("200");
			sapServer.setUser("sapcl");
			// Called after the connection fields are set, so the server info is built from these
			// values.
			sapServer.initServer();
			applicationContext.getBeanFactory().registerSingleton("SAP_CLIENT_T", sapServer);
		}
		// The step resolves its adapter by bean name, which must match the singleton registered
		// above.
		SAP_CLIENT step = new SAP_CLIENT();
		step.setSapServer("SAP_CLIENT_T");
		step.setFunctionName("Z_SAP_TEST");
		step.setVerbose("false");
		// the route XML parser turns the model's &amp; into &
		String uri = step.getUri().replace("&amp;", "&");

		InterfaceRequestMessage request = new InterfaceRequestMessage();
		Map<String, Object> body = new HashMap<>();
		body.put("user", "kim");
		request.setBody(body);
		CamelContext camelContext = applicationContext.getBean(SystemCommonConstants.CAMEL_CONTEXT_ID, CamelContext.class);
		ProducerTemplate template = camelContext.createProducerTemplate();
		try {
			Exchange exchange = template.send(uri, e -> {
				e.getIn().setBody(request);
				// Mapping rules and a YAML spec travel as headers; IV_USER is the one import field
				// the spec declares.
				e.getIn().setHeader("mappingRule", new ArrayList<String>());
				e.getIn().setHeader("specYaml", "import:\n  IV_USER: ''\n");
			});

			// the repository lookup fails before the RFC call: the failure reaches the route, no error reply is made
			assertTrue(exchange.getException() instanceof JCoException, String.valueOf(exchange.getException()));
			// The property stays null: no response message was built for the failed call.
			assertNull(exchange.getProperty("PROCESSING_INTERFACE_MESSAGE"));
		} finally {
			template.stop();
			// The destination file is named client_sysnr_user from the values above (200, 98,
			// sapcl). It is deleted so later runs do not pick up a stale file.
			new File("200_98_sapcl.jcoDestination").delete();
		}
	}
}
