package com.evvirio.eai.server.common.util;

import com.google.gson.GsonBuilder;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.service.auth.vo.AuthorizationInfoVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.camel.Exchange;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * Static helpers shared by the EAI server: dotted-path ("depth key") access to nested Maps,
 * string, file, XML/YAML and request helpers. Distinct from the web-side CommonUtils.
 *
 * A depth key is a path of Map keys joined by ".", such as "request.header.ifId". A step that
 * meets a List reads the element at a numeric step ("rows.0.id"); the writing methods apply a
 * non-numeric step to every element of the List.
 */
public class CommonUtils {

	private static final Logger LOG = LoggerFactory.getLogger(CommonUtils.class);

	/** Request headers that carry the original client address behind proxies, in lookup order. */
	private static final String[] CLIENT_IP_HEADERS = {
			"X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP", "HTTP_CLIENT_IP", "HTTP_X_FORWARDED_FOR", "X-Real-IP" };

	/** Header holding the id of the X-Connector proxy that forwarded the request. */
	private static final String PROXY_ID_HEADER = "XConnector-Proxy-Id";

	private static final SecureRandom RANDOM = new SecureRandom();

	protected CommonUtils() {

	}

	/**
	 * Returns the stack trace of a Throwable as text, as printStackTrace would print it.
	 *
	 * @param e Throwable, may be null
	 * @return stack trace text, "" for null
	 */
	public static String getPrintStackTrace(Throwable e) {
		if (e == null) {
			return "";
		}
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * Throws any Throwable without declaring it (the "sneaky throw" idiom), so that a checked
	 * exception can leave a lambda unchanged.
	 *
	 * @param e the Throwable to throw
	 * @throws E never declared at the call site; the compiler infers a RuntimeException
	 */
	@SuppressWarnings("unchecked")
	public static <E extends Throwable> void throwException(Throwable e) throws E {
		throw (E) e;
	}

	/**
	 * Returns the value as a String, or the default when the value is null or blank.
	 *
	 * @param value        any object
	 * @param defaultValue returned for null or blank
	 * @return value.toString() or defaultValue
	 */
	public static String strNvl(Object value, String defaultValue) {
		if (value == null || value.toString().trim().isEmpty()) {
			return defaultValue;
		}
		return value.toString();
	}

	/**
	 * Pretty-prints JSON (text starting with "{" or "[") or indents XML (text starting with "<").
	 * Any other text, or text that does not parse, is returned unchanged.
	 *
	 * @param text JSON or XML text
	 * @return formatted text
	 */
	public static String strPretty(String text) {
		if (text == null) {
			return null;
		}
		String trimmed = text.trim();
		try {
			if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
				return new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create()
						.toJson(com.google.gson.JsonParser.parseString(trimmed));
			}
			if (trimmed.startsWith("<")) {
				return indentXml(trimmed);
			}
		} catch (Exception e) {
			LOG.debug("[CommonUtils] >> strPretty :: not well-formed, left as is > {}", e.getMessage());
		}
		return text;
	}

	/**
	 * Returns a new unique id for tracking one interface transaction (a random UUID).
	 *
	 * @return UUID text such as "3f1c...-..."
	 */
	public static String getGlobalUId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Reads an exchange property as text.
	 *
	 * @param exchange Camel exchange
	 * @param name     property name
	 * @return the property's toString(), or "" when the exchange or the property is missing
	 */
	public static String getProperty(Exchange exchange, String name) {
		if (exchange == null) {
			return "";
		}
		Object value = exchange.getProperty(name);
		return (value == null) ? "" : value.toString();
	}

	/**
	 * Replaces each match of a regular expression with a running number, so the first match
	 * becomes start, the next start+1, and so on. Used to number ${..._SEQUENCE} placeholders.
	 *
	 * @param text  source text
	 * @param regex regular expression of the placeholder
	 * @param start first number
	 * @return text with numbered placeholders
	 */
	public static String replaceSequence(String text, String regex, int start) {
		if (text == null) {
			return null;
		}
		Matcher matcher = Pattern.compile(regex).matcher(text);
		StringBuffer sb = new StringBuffer();
		int seq = start;
		while (matcher.find()) {
			matcher.appendReplacement(sb, String.valueOf(seq++));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Deep copy by Java serialization. The object and everything it holds must be Serializable.
	 *
	 * @param obj object to copy, may be null
	 * @return an independent copy, null for null
	 */
	public static Object deepCopy(Object obj) {
		if (obj == null) {
			return null;
		}
		return SerializationUtils.clone((Serializable) obj);
	}

	/**
	 * Parses YAML text (a spec) into a Map. Only plain YAML types are built (no custom classes).
	 *
	 * @param yaml YAML text
	 * @return the top-level mapping in document order; an empty Map for null or blank text
	 * @throws IllegalArgumentException when the document is not a mapping
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> parseYamlSpec(String yaml) {
		if (yaml == null || yaml.trim().isEmpty()) {
			return new LinkedHashMap<String, Object>();
		}
		Object loaded = new Yaml(new SafeConstructor()).load(yaml);
		if (loaded == null) {
			return new LinkedHashMap<String, Object>();
		}
		if (!(loaded instanceof Map)) {
			throw new IllegalArgumentException("YAML spec is not a mapping: " + loaded.getClass().getName());
		}
		return (Map<String, Object>) loaded;
	}

	/**
	 * Reads the value at a dotted path.
	 *
	 * @param map          root map
	 * @param depthKey     dotted path, e.g. "Envelope.Body"
	 * @param defaultValue returned when the path reaches the last step but the last key has no value
	 * @return the value; defaultValue when only the last key is missing or null; null when a step
	 *         before the last one finds nothing, or for a null map or an empty key
	 */
	public static Object getValueByDepthKey(Map<?, ?> map, String depthKey, String defaultValue) {
		if (map == null || depthKey == null || depthKey.isEmpty()) {
			return null;
		}
		String[] keys = depthKey.split("[.]");
		Object node = map;
		for (int i = 0; i < keys.length - 1; i++) {
			node = childOf(node, keys[i]);
			if (node == null) {
				return null;
			}
		}
		Object value = childOf(node, keys[keys.length - 1]);
		return (value == null) ? defaultValue : value;
	}

	/**
	 * Reads the value at a dotted path without failing on a missing step.
	 *
	 * @param map          root map
	 * @param depthKey     dotted path
	 * @param defaultValue returned when any step of the path finds nothing
	 * @return the value or defaultValue; null for a null map or an empty key (a depth-one key has
	 *         no parent, and callers read that null as "the root")
	 */
	public static Object getValueByDepthKeyNullFree(Map<?, ?> map, String depthKey, String defaultValue) {
		if (map == null || depthKey == null || depthKey.isEmpty()) {
			return null;
		}
		Object node = map;
		for (String key : depthKey.split("[.]")) {
			node = childOf(node, key);
			if (node == null) {
				return defaultValue;
			}
		}
		return node;
	}

	/**
	 * Puts a value at a dotted path. Missing Maps on the way are created; a List on the way gets
	 * the value in each of its elements (or only in the element of a numeric step).
	 *
	 * @param map      root map
	 * @param depthKey dotted path
	 * @param value    value to put, stored as given
	 * @param unused   "" at every call site; not used when writing
	 */
	public static void setValueAtDepthKey(Map<?, ?> map, String depthKey, Object value, String unused) {
		if (map == null || depthKey == null || depthKey.isEmpty()) {
			return;
		}
		forEachParent(map, depthKey.split("[.]"), 0, true, (parent, key) -> parent.put(key, value));
	}

	/**
	 * Renames the last key of a dotted path, keeping its value and its position in the Map. A List
	 * on the way has the key renamed in each of its elements. Nothing happens when the key is absent.
	 *
	 * @param map        root map
	 * @param depthKey   dotted path of the key to rename
	 * @param newKeyName new name; when dotted, only its last part is used
	 * @param unused     "" at every call site; not used when writing
	 */
	public static void changeKeyNameByDepthKey(Map<?, ?> map, String depthKey, String newKeyName, String unused) {
		if (map == null || depthKey == null || depthKey.isEmpty() || newKeyName == null) {
			return;
		}
		String newKey = newKeyName.substring(newKeyName.lastIndexOf('.') + 1);
		forEachParent(map, depthKey.split("[.]"), 0, false, (parent, oldKey) -> renameKey(parent, oldKey, newKey));
	}

	/**
	 * Checks an IP address against an access mask. The mask is a list separated by commas,
	 * semicolons or white space; each entry is "*" (any address), an exact address, a wildcard
	 * pattern such as "192.168.*" or "10.1.*.5", or an IPv4 CIDR block such as "10.0.0.0/8".
	 *
	 * @param ipMask access mask
	 * @param ip     client address
	 * @return true when an entry matches; false for a null or blank mask or address
	 */
	public static boolean containsIP(String ipMask, String ip) {
		if (ipMask == null || ip == null || ip.trim().isEmpty()) {
			return false;
		}
		String target = ip.trim();
		for (String entry : ipMask.trim().split("[,;\\s]+")) {
			if (entry.isEmpty()) {
				continue;
			}
			if (entry.equals("*") || entry.equals(target)) {
				return true;
			}
			if (entry.contains("/")) {
				if (inCidr(entry, target)) {
					return true;
				}
			} else if (entry.contains("*")) {
				String regex = Pattern.quote(entry).replace("*", "\\E.*\\Q");
				if (target.matches(regex)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the client address of a request: the first address of the first proxy header that
	 * has one (X-Forwarded-For, Proxy-Client-IP, ...), otherwise getRemoteAddr(). The headers are
	 * set by whoever sends the request, so they can only be trusted behind a proxy that sets them.
	 *
	 * @param request HTTP request
	 * @return client address, null for a null request
	 */
	public static String getClientIpAddr(HttpServletRequest request) {
		if (request == null) {
			return null;
		}
		for (String header : CLIENT_IP_HEADERS) {
			String value = request.getHeader(header);
			if (value != null && !value.trim().isEmpty() && !"unknown".equalsIgnoreCase(value.trim())) {
				return value.split(",")[0].trim();
			}
		}
		return request.getRemoteAddr();
	}

	/**
	 * Returns the X-Connector proxy id a request came through (header "XConnector-Proxy-Id").
	 *
	 * @param request HTTP request, may be null
	 * @return proxy id, "" when there is none
	 */
	public static String getProxyId(HttpServletRequest request) {
		if (request == null) {
			return "";
		}
		String proxyId = request.getHeader(PROXY_ID_HEADER);
		return (proxyId == null) ? "" : proxyId.trim();
	}

	/**
	 * Reads the Authorization header of a request. "Basic" gives method BASIC with the decoded
	 * "id:secret" as credentials, "Bearer" gives method BEARER with the token; no header or any
	 * other scheme gives NONE. The client address is always filled.
	 *
	 * @param request HTTP request
	 * @return authorization info
	 * @throws EvviRioEaiServerException when a Basic value is not valid Base64 (code 10171)
	 */
	public static AuthorizationInfoVO getAuthInfo(HttpServletRequest request) throws EvviRioEaiServerException {
		AuthorizationInfoVO authInfo = new AuthorizationInfoVO();
		authInfo.setMethod(AuthorizationInfoVO.AUTHMETHOD.NONE);
		if (request == null) {
			return authInfo;
		}
		authInfo.setClientIp(getClientIpAddr(request));

		String authorization = request.getHeader("Authorization");
		if (authorization == null || authorization.trim().isEmpty()) {
			return authInfo;
		}
		String[] parts = authorization.trim().split("\\s+", 2);
		if (parts.length < 2) {
			return authInfo;
		}
		if ("Basic".equalsIgnoreCase(parts[0])) {
			try {
				authInfo.setCredentials(new String(Base64.getDecoder().decode(parts[1].trim()), StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				throw new EvviRioEaiServerException("Basic 인증 정보를 해석할 수 없습니다.", EvviRioEaiServerException.AUTHORIZATION_HEADER_PARAM_FAILED);
			}
			authInfo.setMethod(AuthorizationInfoVO.AUTHMETHOD.BASIC);
		} else if ("Bearer".equalsIgnoreCase(parts[0])) {
			authInfo.setCredentials(parts[1].trim());
			authInfo.setMethod(AuthorizationInfoVO.AUTHMETHOD.BEARER);
		}
		return authInfo;
	}

	/**
	 * Creates a new random client id (20 letters/digits) and client secret (40 letters/digits).
	 *
	 * @return map with the keys "clientId" and "clientSecret"
	 */
	public static Map<String, Object> getRandomClientIdSecret() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("clientId", RandomStringUtils.random(20, 0, 0, true, true, null, RANDOM));
		result.put("clientSecret", RandomStringUtils.random(40, 0, 0, true, true, null, RANDOM));
		return result;
	}

	/**
	 * Lists the ids of a Spring bean XML or a Camel routes XML.
	 *
	 * @param xml    XML text
	 * @param isBean true: ids of the top-level definitions under &lt;beans&gt; (or of the root
	 *               element itself when it is not &lt;beans&gt;); false: ids of every &lt;route&gt;
	 * @return ids in document order; empty for null or blank XML
	 * @throws Exception when the XML does not parse
	 */
	public static List<String> findIdInXml(String xml, boolean isBean) throws Exception {
		List<String> ids = new ArrayList<String>();
		if (xml == null || xml.trim().isEmpty()) {
			return ids;
		}
		Element root = parseXml(xml.trim()).getDocumentElement();
		List<Element> candidates = new ArrayList<Element>();
		if (isBean) {
			if ("beans".equals(localName(root))) {
				for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child instanceof Element) {
						candidates.add((Element) child);
					}
				}
			} else {
				candidates.add(root);
			}
		} else {
			candidates.add(root);
			NodeList all = root.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				candidates.add((Element) all.item(i));
			}
		}
		for (Element element : candidates) {
			String id = element.getAttribute("id");
			if (!id.isEmpty() && (isBean || "route".equals(localName(element)))) {
				ids.add(id);
			}
		}
		return ids;
	}

	/**
	 * Converts data for a message whose data type announces ZIP: when dataType contains "ZIP",
	 * the text is gzip-compressed and Base64-encoded; otherwise it is returned unchanged.
	 *
	 * @param dataType data type such as "ZIPXML" or "XML"
	 * @param data     plain text
	 * @return Base64 of the gzip of the UTF-8 bytes, or the unchanged text
	 * @throws IOException when compression fails
	 */
	public static String base64ZipConversionZip(String dataType, String data) throws IOException {
		if (data == null || dataType == null || !dataType.toUpperCase().contains("ZIP")) {
			return data;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
			gzip.write(data.getBytes(StandardCharsets.UTF_8));
		}
		return Base64.getEncoder().encodeToString(bos.toByteArray());
	}

	/**
	 * Reads a whole file as UTF-8 text.
	 *
	 * @param path file path
	 * @return file content
	 * @throws IOException when the file cannot be read
	 */
	public static String readFile(String path) throws IOException {
		return FileUtils.readFileToString(new File(path), StandardCharsets.UTF_8);
	}

	/**
	 * Writes text to a file as UTF-8, creating missing parent directories and replacing any content.
	 *
	 * @param file destination
	 * @param data text
	 * @return the file written
	 * @throws IOException when writing fails
	 */
	public static File writeStringToFile(File file, String data) throws IOException {
		FileUtils.writeStringToFile(file, (data == null) ? "" : data, StandardCharsets.UTF_8);
		return file;
	}

	/**
	 * Writes bytes to a file, creating missing parent directories and replacing any content.
	 *
	 * @param file destination
	 * @param data bytes
	 * @return the file written
	 * @throws IOException when writing fails
	 */
	public static File writeByteArrayToFile(File file, byte[] data) throws IOException {
		FileUtils.writeByteArrayToFile(file, (data == null) ? new byte[0] : data);
		return file;
	}

	/**
	 * Deletes a file or a directory with its content. A file that does not exist is not an error.
	 *
	 * @param file file to delete
	 * @return the same file
	 * @throws IOException when the file exists and cannot be deleted
	 */
	public static File deleteFile(File file) throws IOException {
		if (file.exists()) {
			FileUtils.forceDelete(file);
		}
		return file;
	}

	/** One step of a depth key: a Map value, or a List element for a numeric step; else null. */
	private static Object childOf(Object node, String key) {
		if (node instanceof Map) {
			return ((Map<?, ?>) node).get(key);
		}
		if (node instanceof List && key.matches("\\d{1,9}")) {
			List<?> list = (List<?>) node;
			int index = Integer.parseInt(key);
			return (index < list.size()) ? list.get(index) : null;
		}
		return null;
	}

	/** Walks to the Map(s) holding the last key of the path and applies the action to each. */
	@SuppressWarnings("unchecked")
	private static void forEachParent(Object node, String[] keys, int pos, boolean create,
			BiConsumer<Map<Object, Object>, String> action) {
		if (node instanceof List) {
			List<Object> list = (List<Object>) node;
			if (keys[pos].matches("\\d{1,9}")) {
				int index = Integer.parseInt(keys[pos]);
				if (index < list.size() && pos + 1 < keys.length) {
					forEachParent(list.get(index), keys, pos + 1, create, action);
				}
			} else {
				for (Object item : list) {
					forEachParent(item, keys, pos, create, action);
				}
			}
			return;
		}
		if (!(node instanceof Map)) {
			return;
		}
		Map<Object, Object> map = (Map<Object, Object>) node;
		if (pos == keys.length - 1) {
			action.accept(map, keys[pos]);
			return;
		}
		Object child = map.get(keys[pos]);
		if (child == null && create) {
			child = new LinkedHashMap<String, Object>();
			map.put(keys[pos], child);
		}
		forEachParent(child, keys, pos + 1, create, action);
	}

	/** Renames a key in place, keeping the entry order of ordered Maps. */
	private static void renameKey(Map<Object, Object> map, String oldKey, String newKey) {
		if (!map.containsKey(oldKey) || oldKey.equals(newKey)) {
			return;
		}
		Map<Object, Object> renamed = new LinkedHashMap<Object, Object>();
		for (Map.Entry<Object, Object> entry : map.entrySet()) {
			if (Objects.equals(entry.getKey(), oldKey)) {
				renamed.put(newKey, entry.getValue());
			} else if (!Objects.equals(entry.getKey(), newKey)) {
				renamed.put(entry.getKey(), entry.getValue());
			}
		}
		map.clear();
		map.putAll(renamed);
	}

	/** True when an IPv4 address lies in an IPv4 CIDR block such as "10.0.0.0/8". */
	private static boolean inCidr(String cidr, String ip) {
		String[] parts = cidr.split("/");
		if (parts.length != 2 || !parts[1].trim().matches("\\d{1,2}")) {
			return false;
		}
		long network = ipv4ToLong(parts[0].trim());
		long address = ipv4ToLong(ip);
		int bits = Integer.parseInt(parts[1].trim());
		if (network < 0 || address < 0 || bits > 32) {
			return false;
		}
		long mask = (bits == 0) ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
		return (network & mask) == (address & mask);
	}

	/** An IPv4 address as a number, or -1 when the text is not one. */
	private static long ipv4ToLong(String ip) {
		String[] octets = ip.split("\\.");
		if (octets.length != 4) {
			return -1;
		}
		long value = 0;
		for (String octet : octets) {
			if (!octet.matches("\\d{1,3}") || Integer.parseInt(octet) > 255) {
				return -1;
			}
			value = (value << 8) | Integer.parseInt(octet);
		}
		return value;
	}

	/** Element name without its namespace prefix. */
	private static String localName(Element element) {
		String name = element.getNodeName();
		return name.substring(name.indexOf(':') + 1);
	}

	/** Parses XML without loading external entities or DTDs. */
	private static Document parseXml(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	/** Re-indents XML text with two spaces, without the XML declaration. */
	private static String indentXml(String xml) throws Exception {
		Document document = parseXml(xml);
		removeBlankText(document.getDocumentElement());
		TransformerFactory factory = TransformerFactory.newDefaultInstance();
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
		Transformer transformer = factory.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString().trim();
	}

	/** Drops whitespace-only text nodes so that the transformer indents cleanly. */
	private static void removeBlankText(Node node) {
		Node child = node.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().isEmpty()) {
				node.removeChild(child);
			} else if (child.getNodeType() == Node.ELEMENT_NODE) {
				removeBlankText(child);
			}
			child = next;
		}
	}
}
