package com.evvirio.eai.web.common.util;

import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Static helpers for the web layer: the current session and user, resource file names, file
 * trees and display formatting. Distinct from the server-side CommonUtils.
 */
public class CommonUtils {

	private static final Logger LOG = LoggerFactory.getLogger(CommonUtils.class);

	/**
	 * The class has only static methods; the constructor is protected so it can still be extended.
	 */
	protected CommonUtils() {

	}

	/**
	 * Returns the HTTP session of the current request, creating it when there is none.
	 *
	 * @return current session
	 * @throws IllegalStateException outside a request thread
	 */
	public static HttpSession getSession() {
		// currentRequestAttributes throws IllegalStateException when no request is bound to the
		// thread.
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		// getSession() creates a session when there is none, so even reading the user id starts
		// one.
		return attributes.getRequest().getSession();
	}

	/**
	 * Returns the id of the logged-in user (session attribute "userInfo").
	 *
	 * @return user id, null when no user is logged in
	 */
	public static String getUserId() {
		Object userInfo = getSession().getAttribute("userInfo");
		// Any other type under "userInfo" also counts as not logged in.
		return (userInfo instanceof UserInfoVO) ? ((UserInfoVO) userInfo).getUserId() : null;
	}

	/**
	 * Returns the user's offset from UTC in seconds (session attribute "utcBaseDiffSec").
	 *
	 * @return offset in seconds, 0 when it is not set
	 */
	public static int getUtcBaseDiffSec() {
		Object diff = getSession().getAttribute("utcBaseDiffSec");
		// Any Number is accepted and cut to int, e.g. 32400L gives 32400.
		return (diff instanceof Number) ? ((Number) diff).intValue() : 0;
	}

	/**
	 * Returns the stack trace of a Throwable as text.
	 *
	 * @param e Throwable, may be null
	 * @return stack trace text, "" for null
	 */
	public static String getPrintStackTrace(Throwable e) {
		return com.evvirio.eai.server.common.util.CommonUtils.getPrintStackTrace(e);
	}

	/**
	 * Returns the client address of a request, the same way as the server-side
	 * CommonUtils.getClientIpAddr (proxy headers first, then getRemoteAddr()).
	 *
	 * @param request HTTP request
	 * @return client address
	 */
	public static String getClientIpAddr(HttpServletRequest request) {
		return com.evvirio.eai.server.common.util.CommonUtils.getClientIpAddr(request);
	}

	/**
	 * Checks a file name against allowed extensions, ignoring case ("txt" and ".txt" both allow
	 * "a.TXT").
	 *
	 * @param fileName   file name
	 * @param extensions allowed extensions
	 * @return true when the name has one of the extensions
	 */
	public static boolean checkExtension(String fileName, String[] extensions) {
		// A name without a dot has no extension and never matches.
		if (fileName == null || extensions == null || fileName.lastIndexOf('.') < 0) {
			return false;
		}
		// Only the part after the last dot counts: "data.tar.gz" gives "gz". "name." gives "",
		// which only "" or "." allow.
		String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
		for (String allowed : extensions) {
			if (allowed != null && extension.equalsIgnoreCase(allowed.startsWith(".") ? allowed.substring(1) : allowed)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Re-indents XML text for display. Text that is not XML, or does not parse, is returned
	 * unchanged.
	 *
	 * @param xml XML text
	 * @return indented XML
	 */
	public static String getIndentedXml(String xml) {
		// Leading whitespace before "<" is allowed.
		if (xml == null || !xml.trim().startsWith("<")) {
			return xml;
		}
		return com.evvirio.eai.server.common.util.CommonUtils.strPretty(xml);
	}

	/**
	 * Returns the deployed file name of a resource (a request Map or a WsdlDevelopVO): the
	 * type-specific name ("xsltFileNm", "wsdlNm" or "sqlFileNm" by "resourceType"), falling back to
	 * "fileName". Without a resourceType the first non-empty of the three names is used.
	 *
	 * @param resource Map or value object
	 * @return file name, "" when none is set
	 */
	public static String getResourceFileName(Object resource) {
		if (resource == null) {
			return "";
		}
		Function<String, String> property;
		if (resource instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) resource;
			// Missing keys and null values read as "".
			property = key -> (map.get(key) == null) ? "" : map.get(key).toString();
		} else {
			BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(resource);
			// A property without a getter reads as "", so a VO that lacks some of these names
			// still works.
			property = key -> (bean.isReadableProperty(key) && bean.getPropertyValue(key) != null)
					? bean.getPropertyValue(key).toString() : "";
		}

		String type = property.apply("resourceType");
		String name;
		// With a known type, only that name is tried before fileName. Type "xslt" with an empty
		// xsltFileNm gives fileName even when wsdlNm is set.
		if ("xslt".equals(type)) {
			name = property.apply("xsltFileNm");
		} else if ("wsdl".equals(type)) {
			name = property.apply("wsdlNm");
		} else if ("sql".equals(type)) {
			name = property.apply("sqlFileNm");
		} else {
			name = property.apply("wsdlNm");
			if (name.isEmpty()) name = property.apply("xsltFileNm");
			if (name.isEmpty()) name = property.apply("sqlFileNm");
		}
		return name.isEmpty() ? property.apply("fileName") : name;
	}

	/**
	 * Builds a flat node list of a directory tree for a tree widget. Each node is a Map with "PId"
	 * (parent id), "id", "name" and "isParent" (true for directories); file nodes also carry
	 * "fileName". The root directory is node "1" with PId "0"; children get the parent id plus
	 * "_" and a running number ("1_1", "1_2", "1_2_1"). Directories come first, then by name.
	 *
	 * @param rootDir  directory to list
	 * @param parentId id of the node rootDir belongs to; null to start a new tree with a root node
	 * @param nodeList list to add to; null for a new list
	 * @return the node list (a List of Maps); empty when rootDir is null
	 */
	@SuppressWarnings("unchecked")
	public static Object createTree(String rootDir, Object parentId, Object nodeList) {
		List<Map<String, Object>> nodes = (nodeList instanceof List) ? (List<Map<String, Object>>) nodeList
				: new ArrayList<Map<String, Object>>();
		if (rootDir == null) {
			return nodes;
		}
		File dir = new File(rootDir);
		// Any non-null parentId, e.g. an Integer, is used through its toString.
		String pId = (parentId == null) ? null : parentId.toString();
		if (pId == null) {
			pId = "1";
			// The root node gets id "1" under PId "0", and its name is the last path part of
			// rootDir.
			nodes.add(treeNode("0", pId, dir.getName(), true));
		}

		File[] files = dir.listFiles();
		// listFiles returns null when rootDir is not a directory or cannot be read; the nodes
		// gathered so far are returned.
		if (files == null) {
			LOG.debug("[CommonUtils] >> createTree :: not a readable directory > {}", rootDir);
			return nodes;
		}
		// false sorts before true, so directories come first. Names compare case-sensitively, so
		// "B" comes before "a".
		Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
		// Numbering restarts at 1 in each directory; the parent prefix keeps ids unique, e.g.
		// "1_2_1" and "1_3_1".
		int seq = 1;
		for (File file : files) {
			String id = pId + "_" + (seq++);
			// A symbolic link to a directory counts as a directory here, so it is marked as a
			// parent even though its content is not listed.
			Map<String, Object> node = treeNode(pId, id, file.getName(), file.isDirectory());
			if (!file.isDirectory()) {
				node.put("fileName", file.getName());
			}
			nodes.add(node);
			// Symbolic links are listed but not followed, so a link loop cannot recurse forever.
			if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
				// The recursion adds to the same list, so a directory's children follow its own
				// node before the next sibling.
				createTree(file.getPath(), id, nodes);
			}
		}
		return nodes;
	}

	/** One tree node. */
	private static Map<String, Object> treeNode(String pId, String id, String name, boolean isParent) {
		Map<String, Object> node = new LinkedHashMap<String, Object>();
		node.put("PId", pId);
		node.put("id", id);
		node.put("name", name);
		node.put("isParent", isParent);
		return node;
	}
}
