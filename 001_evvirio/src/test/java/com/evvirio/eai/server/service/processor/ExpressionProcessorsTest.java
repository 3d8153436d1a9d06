/*
 * Builds one plain Camel context for the whole class. Its SimpleRegistry holds the transformation
 * processor, the condition checker and the condition expression string under data-flow style ids.
 * One direct route runs them in that order and then sets a "branch" header from the property the
 * checker writes. Each test sends an InterfaceRequestMessage made by message() and reads back
 * either the body or the header. The context is stopped once, after all tests.
 */
package com.evvirio.eai.server.service.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.camel.CamelContext;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.builder.RouteBuilder;
import org.apache.camel.impl.DefaultCamelContext;
import org.apache.camel.impl.SimpleRegistry;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The transformation processor and the condition checker in a route of the form the data flow
 * writes (LIBRARY and IF_TRUE components), fed with an interface request message.
 */
class ExpressionProcessorsTest {

	private static CamelContext context;
	private static ProducerTemplate template;

	@BeforeAll
	static void startRoute() throws Exception {
		GneralTransformationProcessor transformation = new GneralTransformationProcessor();
		// With parent key "orders" the expression is evaluated once for each element of the body's
		// orders list, and each result is stored in that element under orderKey.
		transformation.setParentKey("orders");
		// as the LIBRARY bean's CDATA value hands it over, with the surrounding white space
		transformation.setExpressions("\n\t\t\tCONCAT(${header.ifId}, LPAD(${code}, 5, '0'))\n\t\t");
		// ${header.ifId} comes from the message header and ${code} from the current element. For
		// ifId IF01 and code 42, LPAD to 5 with '0' gives 00042, and CONCAT gives IF0100042.
		transformation.setTargetNodeName("orderKey");

		SimpleRegistry registry = new SimpleRegistry();
		registry.put("IF01-transformation-01", transformation);
		registry.put("COMMON-ConditionChecker", new GeneralConditionalChecker());
		// The expression is registered as a plain String so that the bean call can pass it in
		// through ${ref:...}.
		registry.put("IF01-ConditionChecker_Expression-ab12", "${customer.grade} == 'VIP' && ${header.ifId} == 'IF01'");

		// The registry is given at construction, so the process and bean references in the route
		// resolve by these names.
		context = new DefaultCamelContext(registry);
		// the steps LIBRARY and IF_TRUE write: <process ref/>, <bean ref method/>, <choice>
		context.addRoutes(new RouteBuilder() {
			@Override
			public void configure() {
				// The order of steps matters: the choice reads the property only after the checker
				// has set it under the name passed as the third argument.
				from("direct:IF01")
					.process("IF01-transformation-01")
					.bean("COMMON-ConditionChecker",
							"conditionChecker(*, ${ref:IF01-ConditionChecker_Expression-ab12}, 'IF01-IF_CONDITION-ab12')")
					.choice()
						.when(simple("${property.IF01-IF_CONDITION-ab12} == true")).setHeader("branch", constant("vip"))
						.otherwise().setHeader("branch", constant("other"));
			}
		});
		context.start();
		template = context.createProducerTemplate();
	}

	@AfterAll
	static void stopRoute() throws Exception {
		context.stop();
	}

	/**
	 * Each code becomes its own map in orders, in the given order. The grade is stored under
	 * customer.grade, the field the condition reads.
	 */
	private static InterfaceRequestMessage message(String grade, String... codes) {
		Map<String, Object> header = new HashMap<>();
		header.put("ifId", "IF01");
		List<Object> orders = new ArrayList<>();
		for (String code : codes) {
			Map<String, Object> order = new HashMap<>();
			order.put("code", code);
			orders.add(order);
		}
		Map<String, Object> customer = new HashMap<>();
		customer.put("grade", grade);
		Map<String, Object> body = new HashMap<>();
		body.put("orders", orders);
		body.put("customer", customer);

		InterfaceRequestMessage message = new InterfaceRequestMessage();
		message.setHeader(header);
		message.setBody(body);
		return message;
	}

	@Test
	void transformationWritesEachElementOfTheParentList() {
		// requestBody converts the reply body back to InterfaceRequestMessage, the same object
		// type that the processors change in place.
		InterfaceRequestMessage out = template.requestBody("direct:IF01", message("VIP", "42", "7"), InterfaceRequestMessage.class);

		List<Map<String, Object>> orders = (List<Map<String, Object>>) out.getBody().get("orders");
		assertEquals("IF0100042", orders.get(0).get("orderKey"));
		assertEquals("IF0100007", orders.get(1).get("orderKey"));
	}

	@Test
	void conditionCheckerChoosesTheBranch() {
		// VIP with ifId IF01 meets both sides of the &&. BASIC fails the first side, so the
		// otherwise branch sets "other".
		assertEquals("vip", template.request("direct:IF01", e -> e.getIn().setBody(message("VIP", "1"))).getIn().getHeader("branch"));
		assertEquals("other", template.request("direct:IF01", e -> e.getIn().setBody(message("BASIC", "1"))).getIn().getHeader("branch"));
	}
}
