/*
 * Builds an XSD from a sample XML document. parse must run first; it stores the parsed DOM in
 * source. write then builds a schema whose root element comes from makeElement, which recurses
 * through the sample. The schema is written indented in UTF-8. A leaf with no attributes becomes
 * xsd:string. An element with children or attributes gets a complexType, holding a sequence entry
 * for each distinct child name in first-appearance order and a string xsd:attribute for each
 * attribute that is not a namespace declaration.
 */
package com.evvirio.eai.server.service.developer.xml;

import java.io.OutputStream;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 샘플 XML 문서로 XSD 를 만든다: 자식이 있는 요소는 xsd:complexType/xsd:sequence, 값만 있는 요소는
 * xsd:string 요소가 되며, 같은 이름이 반복되는 자식은 maxOccurs="unbounded" 로 한 번만 적는다.
 * 접두어는 WSDLSchemaService 가 읽는 "xsd" 이다.
 */
public class XsdGenWrapper {

	private static final String XSD_NS = XMLConstants.W3C_XML_SCHEMA_NS_URI;

	private Document source;

	/**
	 * 샘플 XML 을 읽는다.
	 */
	public void parse(Reader reader) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Any DOCTYPE in the sample makes parse throw, so such samples are rejected.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Each call replaces the stored document, and write reads whatever was parsed last.
		source = builder.parse(new InputSource(reader));
	}

	/**
	 * 읽은 XML 의 XSD 를 UTF-8 로 쓴다.
	 */
	public void write(OutputStream os) throws Exception {
		Document xsd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element schema = xsd.createElementNS(XSD_NS, "xsd:schema");
		schema.setAttribute("elementFormDefault", "qualified");
		xsd.appendChild(schema);
		// The root sample element is passed as not repeated, so it never gets maxOccurs.
		schema.appendChild(makeElement(xsd, source.getDocumentElement(), false));

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(xsd), new StreamResult(os));
	}

	private Element makeElement(Document xsd, Element sample, boolean repeated) {
		Element element = xsd.createElementNS(XSD_NS, "xsd:element");
		// The parsing factory is not namespace-aware, so getLocalName is null for parsed elements
		// and the tag name, including any prefix, is used.
		element.setAttribute("name", sample.getLocalName() != null ? sample.getLocalName() : sample.getTagName());
		if (repeated) {
			element.setAttribute("maxOccurs", "unbounded");
		}

		// 자식 요소를 이름별로 처음 나온 것만 모으고, 반복 여부를 센다.
		Map<String, Element> children = new LinkedHashMap<String, Element>();
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		NodeList nodes = sample.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String name = node.getNodeName();
				// Only the first occurrence shapes the type. For <a><b>1</b><b><c/></b></a>, b
				// becomes xsd:string with maxOccurs unbounded, because only the first b is
				// examined.
				children.putIfAbsent(name, (Element) node);
				counts.merge(name, 1, Integer::sum);
			}
		}

		// Only a text-only element with no attributes becomes a simple string element.
		if (children.isEmpty() && sample.getAttributes().getLength() == 0) {
			element.setAttribute("type", "xsd:string");
			return element;
		}

		Element complexType = xsd.createElementNS(XSD_NS, "xsd:complexType");
		element.appendChild(complexType);
		// An element that has attributes but no child elements is marked mixed, so it can still
		// hold its text.
		if (children.isEmpty()) {
			complexType.setAttribute("mixed", "true");
		}
		if (!children.isEmpty()) {
			Element sequence = xsd.createElementNS(XSD_NS, "xsd:sequence");
			complexType.appendChild(sequence);
			for (Map.Entry<String, Element> child : children.entrySet()) {
				// A child name that occurs more than once under this sample element, e.g. two b
				// elements, is marked unbounded.
				sequence.appendChild(makeElement(xsd, child.getValue(), counts.get(child.getKey()) > 1));
			}
		}
		for (int i = 0; i < sample.getAttributes().getLength(); i++) {
			Node attr = sample.getAttributes().item(i);
			// Namespace declarations are skipped because they are not data attributes.
			if (attr.getNodeName().startsWith("xmlns")) {
				continue;
			}
			Element attribute = xsd.createElementNS(XSD_NS, "xsd:attribute");
			attribute.setAttribute("name", attr.getNodeName());
			attribute.setAttribute("type", "xsd:string");
			complexType.appendChild(attribute);
		}
		return element;
	}
}
