package com.evvirio.eai.server.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultCamelContext;
import org.apache.camel.impl.DefaultExchange;
import org.junit.jupiter.api.Test;

/**
 * The "Converter" bean that route XML calls: an XML body becomes a Map of the root tag's children.
 */
class ConverterLegacyTest {

	@Test
	void xmlToMapReadsABodyWithALineBeforeTheDeclaration() throws Exception {
		Exchange exchange = new DefaultExchange(new DefaultCamelContext());
		exchange.getIn().setBody("\n<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<T_DATA>\n  <NAME>kim</NAME>\n  <CODE>007</CODE>\n</T_DATA>");

		new ConverterLegacy().XmlToMap(exchange);

		assertEquals(Map.of("NAME", "kim", "CODE", "007"), exchange.getIn().getBody());
	}
}
