package com.evvirio.eai.server.service.developer.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evvirio.eai.server.service.developer.WSDLSchemaService;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * A sample XML message becomes an XSD that the schema service reads back as the message's field
 * tree (repeated elements once).
 */
class WSDLSchemaServiceTest {

	@Test
	void sampleXmlGivesFieldTree() throws Exception {
		Map<String, Object> fields = WSDLSchemaService.getXmlSchema(
				"<order><no>1</no><item><code>A</code><qty>2</qty></item><item><code>B</code><qty>1</qty></item></order>");

		// The two item elements give a single item key, and leaves map to empty strings. Comparing
		// through toString relies on the map keeping document order.
		assertEquals("{order={no=, item={code=, qty=}}}", fields.toString());
	}
}
