package com.evvirio.eai.server.service.developer.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evvirio.eai.server.service.developer.WSDLSchemaService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.ow2.easywsdl.wsdl.api.Description;
import org.ow2.easywsdl.wsdl.api.Types;
import org.ow2.easywsdl.wsdl.impl.wsdl11.DescriptionImpl;

/**
 * A sample XML message becomes an XSD that the schema service reads back as the message's field
 * tree (repeated elements once); a WSDL's types and message parts become a spec.
 */
class WSDLSchemaServiceTest {

	static {
		// as the server sets it at start (ServerRuntimeConfig): the JAXB that reads a WSDL's schema needs it on Java 17
		System.setProperty("com.sun.xml.bind.v2.bytecode.ClassTailor.noOptimize", "true");
	}

	/** A tree node type that refers to itself, an element of it, and a message of a string and a boolean part */
	private static final String WSDL = "<definitions targetNamespace=\"urn:t\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:tns=\"urn:t\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><types><xsd:schema targetNamespace=\"urn:t\">"
			+ "<xsd:complexType name=\"Node\"><xsd:sequence><xsd:element name=\"value\" type=\"xsd:string\"/>"
			+ "<xsd:element name=\"child\" type=\"tns:Node\" minOccurs=\"0\"/></xsd:sequence></xsd:complexType>"
			+ "<xsd:element name=\"Tree\"><xsd:complexType><xsd:sequence><xsd:element name=\"root\" type=\"tns:Node\"/></xsd:sequence></xsd:complexType></xsd:element>"
			+ "</xsd:schema></types><message name=\"CheckRequest\"><part name=\"name\" type=\"xsd:string\"/><part name=\"flag\" type=\"xsd:boolean\"/></message></definitions>";

	@Test
	void sampleXmlGivesFieldTree() throws Exception {
		Map<String, Object> fields = WSDLSchemaService.getXmlSchema(
				"<order><no>1</no><item><code>A</code><qty>2</qty></item><item><code>B</code><qty>1</qty></item></order>");

		assertEquals("{order={no=, item={code=, qty=}}}", fields.toString());
	}

	@Test
	void selfReferringTypeStopsWhereItRepeats() throws Exception {
		Description desc = WSDLSchemaService.getWsdlParser(WSDL);
		assertEquals("{Tree={root={value=, child=null}}}", WSDLSchemaService.findElement(((Types) desc.getTypes()).getSchemas(), "Tree", false).toString());
	}

	@Test
	void booleanPartIsKept() throws Exception {
		Description desc = WSDLSchemaService.getWsdlParser(WSDL);
		assertEquals("{check={name=string, flag=boolean}}",
				WSDLSchemaService.findMessage(((DescriptionImpl) desc).getMessages(), "CheckRequest", "check", desc, true).toString());
	}

	@Test
	void namespacePrefixIsRemovedFromEveryKey() {
		Map<String, Object> inner = new LinkedHashMap<>();
		inner.put("ns:c", "2");
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("ns:a", "1");
		map.put("ns:b", inner);
		map.put("d", "3");
		WSDLSchemaService.removeNamespacePrefix(map, "ns:");
		assertEquals("{d=3, a=1, b={c=2}}", map.toString());
	}

	@Test
	void everyPrefixIsRemovedBesideAListOfPlainValues() {
		// a SOAP client's reply (normalizeElement) and a SOAP server's request (removeElement)
		for (boolean normalize : new boolean[] { true, false }) {
			Map<String, Object> reply = new LinkedHashMap<>();
			for (String key : new String[] { "ns2:item", "ns2:code", "ns2:name", "ns2:date", "ns2:count" }) {
				reply.put(key, key.equals("ns2:item") ? List.of("a", "b") : "x");
			}
			Map<String, Object> map = new LinkedHashMap<>(Map.of("ns2:reply", reply));
			if (normalize)
				WSDLSchemaService.normalizeElement(map, null, null);
			else
				WSDLSchemaService.removeElement(map, "xmlns");
			assertEquals("{code=x, count=x, date=x, item=[a, b], name=x}", new TreeMap<>((Map<?, ?>) map.get("reply")).toString());
		}
	}
}
