/*
 * Drives the console's development endpoints end to end through MockMvc, logging in as the
 * administrator before every test and posting JSON bodies built by string concatenation. Responses
 * are read back with JsonPath. Each test derives its project names, interface IDs, file names and
 * bean IDs from the run field, so rows left by earlier runs do not collide with the endpoints'
 * duplicate checks. Nested design JSON passes through quote, so the server receives it as an
 * escaped string inside the outer body. Within a test the calls depend on each other in order: a
 * project must exist before an interface goes into its folder, and saving comes before loading and
 * committing.
 */
package com.evvirio.eai.web.development;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;

import com.evvirio.eai.web.common.ConsoleTestSupport;
import com.jayway.jsonpath.JsonPath;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/**
 * The developer tools over MockMvc with the administrator's login: the three development pages, a designed
 * interface (project, folder, interface, saved START-END design, its route XML), its dependency row, and
 * the resource screen's XSLT files.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class DeveloperToolsTest {

	/** A design of two steps, START linked to END, as the interface designer draws it */
	private static final String DESIGN = "{\"cells\":[{\"type\":\"type.Object\",\"id\":\"s1\",\"item_router_type\":\"com.evvirio.eai.server.component.start\",\"item_property\":{}},"
			+ "{\"type\":\"type.Object\",\"id\":\"e1\",\"item_router_type\":\"com.evvirio.eai.server.component.end\",\"item_property\":{}},"
			+ "{\"type\":\"mapping.Link\",\"id\":\"l1\",\"source\":{\"id\":\"s1\"},\"target\":{\"id\":\"e1\"}}]}";

	@Autowired
	private MockMvc mockMvc;

	/**
	 * Login cookie set again by logIn before each test and sent by call with every request, so
	 * tests do not share a session.
	 */
	private Cookie session;

	/** A value no earlier run has used */
	private final String run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

	@BeforeEach
	void logIn() throws Exception {
		// The cookie returned here carries the authenticated session that every later call in the
		// test relies on.
		session = ConsoleTestSupport.login(mockMvc, "admin", "admin");
	}

	private String call(String url, String json) throws Exception {
		// Returns the raw response body, which each caller parses with JsonPath; the session field
		// must already be set by logIn.
		return ConsoleTestSupport.postJson(mockMvc, session, url, json);
	}

	@Test
	void designedInterfaceIsSavedLoadedAndTurnedIntoRouteXml() throws Exception {
		// Creating a project also answers with a folder, and both its project and folder numbers
		// are needed to place the interface.
		String project = call("/development/developer/project/insertProject", "{\"pjtNm\":\"P" + run + "\"}");
		int pjtNo = JsonPath.read(project, "$.folder.pjtNo");
		int folderNo = JsonPath.read(project, "$.folder.folderNo");
		String ifId = "IF_DT_" + run;
		// The interface is keyed by ifId plus ifVerNo, so sending this same body a second time
		// must be refused with result -2 instead of adding a row.
		String newIf = "{\"rule\":1,\"devModeTypeCd\":\"GUI\",\"ifTypeCd\":\"ONLINE\",\"ifId\":\"" + ifId + "\",\"ifVerNo\":\"v001\","
				+ "\"ifNm\":\"designed\",\"pjtNo\":" + pjtNo + ",\"folderNo\":" + folderNo + "}";
		assertEquals(ifId, JsonPath.read(call("/development/developer/devtool/insertNewInterface", newIf), "$.data.ifId"));
		// the same ID and version again
		assertEquals(Integer.valueOf(-2), JsonPath.read(call("/development/developer/devtool/insertNewInterface", newIf), "$.result"));

		// Fragment shared by the source-view and save bodies, naming the interface by ID, version
		// and GUI mode.
		String key = "\"ifId\":\"" + ifId + "\",\"ifVerNo\":\"v001\",\"devModeTypeCd\":\"GUI\"";
		// Builds the Camel route XML from the design without saving it; the route id and the
		// direct: endpoint both take the form ifId_v001, for example IF_DT_ABC_v001 when run is
		// ABC.
		String view = call("/development/developer/devtool/processIfSourceView",
				"{" + key + ",\"step\":" + quote(DESIGN) + ",\"mapping\":\"{}\"}");
		assertEquals(Integer.valueOf(0), JsonPath.read(view, "$.result"), view);
		String xml = JsonPath.read(view, "$.xmlSrc");
		assertTrue(xml.contains("<route id=\"" + ifId + "_v001\">") && xml.contains("<from uri=\"direct:" + ifId + "_v001\"/>"), xml);

		// the designer keeps the step view and the mapping together
		String jsonSrc = "{\"step\":" + DESIGN + ",\"mapping\":{}}";
		// jsonSrc goes as a string, and the load below must return exactly the same string, so
		// step must stay before mapping in it.
		String save = call("/development/developer/devtool/updateIfSave", "{" + key + ",\"jsonSrc\":" + quote(jsonSrc) + ",\"xmlSrc\":" + quote(xml) + "}");
		assertEquals(Integer.valueOf(0), JsonPath.read(save, "$.result"), save);
		String loaded = call("/development/developer/devtool/selectInterface", "{\"ifId\":\"" + ifId + "\",\"ifVerNo\":\"v001\"}");
		assertEquals(jsonSrc, JsonPath.read(loaded, "$.data.jsonSrc"));

		// the commit makes the route again from the saved design; the committed route is the dependency source
		String commit = call("/development/developer/devtool/processCommitInterface", "{\"pjtNo\":" + pjtNo + ",\"commitList\":[{\"ifId\":\"" + ifId
				+ "\",\"ifVerNo\":\"v001\"}]}");
		assertEquals(Integer.valueOf(0), JsonPath.read(commit, "$.result"), commit);
		// svrApplyYn Y on the first committed item shows the route was applied.
		assertEquals("Y", JsonPath.read(commit, "$.list[0].svrApplyYn"));
		// Looks the interface up by its committed route's direct endpoint; the first row must be
		// this interface.
		String dependency = call("/development/dependency/selectDependencyList", "{\"searchTargetCd\":\"C\",\"keywordList\":[\"direct:" + ifId + "_v001\"]}");
		assertEquals(ifId, JsonPath.read(dependency, "$.dataList[0].ifId"));
		// a project that still holds an interface is not deleted
		assertEquals(Integer.valueOf(-2), JsonPath.read(call("/development/developer/project/deleteProject",
				"{\"pjtNo\":" + pjtNo + "}"), "$.result"));
	}

	@Test
	void patternSavedFromTheDesignerStartsANewInterface() throws Exception {
		// The PP prefix keeps this project name apart from the P name the first test uses with the
		// same run value.
		String project = call("/development/developer/project/insertProject", "{\"pjtNm\":\"PP" + run + "\"}");
		// Comma-led fragment appended at the end of the interface body built below.
		String folder = ",\"pjtNo\":" + JsonPath.read(project, "$.folder.pjtNo") + ",\"folderNo\":" + JsonPath.read(project, "$.folder.folderNo");
		String jsonSrc = "{\"step\":" + DESIGN + ",\"mapping\":{}}";
		// The pattern is saved under code P plus run; its patternDiagram value must come back
		// unchanged from selectPatternDiagram.
		assertEquals(Integer.valueOf(0), JsonPath.read(call("/development/developer/devtool/insertIfSavePattern", "{\"ifTypeCd\":\"ONLINE\",\"ifPatternCd\":\"P"
				+ run + "\",\"devModeTypeCd\":\"GUI\",\"descr\":\"start-end\",\"jsonSrc\":" + quote(jsonSrc) + ",\"patternDiagram\":\"AQI=\"}"), "$.result"));
		String list = call("/development/developer/devtool/selectPatternList", "{\"ifPatternCd\":\"P" + run + "\"}");
		// The pattern code is unique per run, so the first row is the pattern just saved.
		int seqNo = JsonPath.read(list, "$[0].seqNo");
		assertEquals("AQI=", JsonPath.read(call("/development/developer/devtool/selectPatternDiagram", "{\"seqNo\":" + seqNo + "}"), "$.data"));
		String ifId = "IF_PT_" + run;
		// Creating from a pattern must copy the pattern's jsonSrc into the new interface, as the
		// next assertion checks.
		String made = call("/development/developer/devtool/insertNewInterfaceByPattern", "{\"seqNo\":" + seqNo + ",\"rule\":1,\"ifTypeCd\":\"ONLINE\","
				+ "\"devModeTypeCd\":\"GUI\",\"ifId\":\"" + ifId + "\",\"ifVerNo\":\"v001\",\"ifNm\":\"from pattern\"" + folder + "}");
		assertEquals(ifId, JsonPath.read(made, "$.data.ifId"), made);
		assertEquals(jsonSrc, JsonPath.read(made, "$.data.jsonSrc"));
	}

	@Test
	void xsltResources() throws Exception {
		// File name unique per run, so the list and delete calls below touch only this file.
		String file = "dt" + run + ".xsl";
		String xslt = "{\"resourceType\":\"xslt\",\"xsltFileNm\":\"" + file + "\",\"fileName\":\"" + file + "\",\"srcSystemId\":\"S\",\"trgtSystemId\":\"T\","
				+ "\"xmlSrc\":\"<xsl:stylesheet/>\"}";
		// result is the number of inserted rows: 1 the first time, 0 for the repeat.
		assertEquals(Integer.valueOf(1), JsonPath.read(call("/development/resource/insertResource", xslt), "$.result"));
		// the same name again inserts nothing
		assertEquals(Integer.valueOf(0), JsonPath.read(call("/development/resource/insertResource", xslt), "$.result"));
		String list = call("/development/resource/selectResourceList", "{\"resourceType\":\"xslt\",\"fileNm\":\"" + file + "\",\"pageNumber\":1,\"pageSize\":10}");
		// totalCnt 1 after the repeat insert proves no second row was added.
		assertEquals(Integer.valueOf(1), JsonPath.read(list, "$.cnt.totalCnt"));
		// the designer's resource panel reads the same files
		assertEquals(file, JsonPath.read(call("/development/developer/resource/selectResourceFileList",
				"{\"resourceType\":\"xslt\",\"fileNm\":\"" + file + "\",\"pageNumber\":1,\"pageSize\":10}"), "$.data[0].xsltFileNm"));
		// This endpoint renders a view instead of JSON, so the request is built by hand to reach
		// the ModelAndView.
		MvcResult pop = mockMvc.perform(post("/development/resource/detailResourcePop").cookie(session).with(csrf()).contentType(MediaType.APPLICATION_JSON)
				.content(xslt)).andReturn();
		assertEquals("web/development/resource/xsltPop", pop.getModelAndView().getViewName());
		// Delete answers 1, and the list afterwards counts 0.
		assertEquals(Integer.valueOf(1), JsonPath.read(call("/development/resource/deleteResource", xslt), "$.result"));
		assertEquals(Integer.valueOf(0), JsonPath.read(call("/development/resource/selectResourceList",
				"{\"resourceType\":\"xslt\",\"fileNm\":\"" + file + "\",\"pageNumber\":1,\"pageSize\":10}"), "$.cnt.totalCnt"));
	}

	/** The resource screen fetches a WSDL by its http(s) URL; a file: URL is refused like a bad URL */
	@Test
	void wsdlSourceIsNotReadFromAFileUrl() throws Exception {
		// A real temporary file, so toUri gives a file: URL that points at readable content.
		java.nio.file.Path wsdl = java.nio.file.Files.writeString(java.nio.file.Files.createTempFile("dt", ".wsdl"), "<definitions/>");
		MvcResult res = mockMvc.perform(post("/development/resource/getWsdlSource").cookie(session).with(csrf()).contentType(MediaType.APPLICATION_JSON)
				.content("{\"wsdlUrl\":\"" + wsdl.toUri() + "\"}")).andReturn();
		// The body is passed as the failure message to show what came back.
		assertEquals(500, res.getResponse().getStatus(), res.getResponse().getContentAsString());
	}

	@Test
	void queryHistoryOfAnAdapter() throws Exception {
		// The bean ID is unique per run, so the history holds only the row inserted here.
		String bean = "DT_JDBC_" + run;
		String saved = call("/development/developer/adapter/insertSqlHist", "{\"beanId\":\"" + bean + "\",\"sqlStr\":\"SELECT 1\"}");
		assertEquals(Integer.valueOf(0), JsonPath.read(saved, "$.result"), saved);
		int recSeqNo = JsonPath.read(saved, "$.data.recSeqNo");
		String history = call("/development/developer/adapter/selectSqlHistList", "{\"beanId\":\"" + bean + "\"}");
		assertEquals(Integer.valueOf(recSeqNo), JsonPath.read(history, "$[0].recSeqNo"));
	}

	/** A START - LPAD - LOG - END design debug-runs on a payload: the step result at the LPAD breakpoint comes back */
	@Test
	void debugRunOfADesign() throws Exception {
		// The route id and its direct endpoint are the interface ID plus _v001, matching the
		// header in body.
		String route = "IF_DBG_" + run + "_v001";
		String xml = "<routes xmlns=\"http://camel.apache.org/schema/spring\">\n<route id=\"" + route + "\">\n<from uri=\"direct:" + route + "\"/>\n"
				+ "<process ref=\"" + route + "-transformation-1\"/>\n"
				+ "<to uri=\"evvirio-log:response?command=logging&amp;bodyLogging=true\"/>\n"
				+ "<process ref=\"COMMON-IfResponseMapping\"/>\n<bean ref=\"COMMON-IfMessageMashaller\" method=\"responseUnMashaller\"/>\n</route>\n</routes>";
		// Defines the transformation bean the process step refers to; its expression left-pads
		// code to five characters with 0, so "42" becomes "00042" under code5.
		String beans = "<beans xmlns=\"http://www.springframework.org/schema/beans\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:schemaLocation=\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd\">"
				+ "<bean id=\"" + route + "-transformation-1\" class=\"com.evvirio.eai.server.service.processor.GneralTransformationProcessor\">"
				+ "<property name=\"parentKey\" value=\"\"/><property name=\"expressions\" value=\"LPAD(${code}, 5, '0')\"/>"
				+ "<property name=\"targetNodeName\" value=\"code5\"/></bean></beans>";
		// The header names the interface and version, and the payload supplies the code field the
		// LPAD expression reads.
		String body = "{\"request\":{\"header\":{\"ifId\":\"IF_DBG_" + run + "\",\"ifVer\":\"v001\"},\"payload\":{\"code\":\"42\"}}}";
		// a breakpoint on the LPAD step (line 4)
		String debug = call("/development/developer/devtool/processDebugStart", "{\"ifId\":\"IF_DBG_" + run + "\",\"ifVerNo\":\"v001\",\"devModeTypeCd\":\"GUI\","
				+ "\"breakPoint\":\"4\",\"xmlSrc\":" + quote(xml) + ",\"beanScript\":" + quote(beans) + ",\"debugBody\":" + quote(body) + "}");
		assertEquals(Integer.valueOf(0), JsonPath.read(debug, "$.result"), debug);
		String afterLpad = JsonPath.read(debug, "$.data[0].debugExchangeBody");
		assertTrue(afterLpad.contains("\"code5\":\"00042\""), afterLpad);
		// and without any breakpoint the design still runs
		String noBreakPoint = call("/development/developer/devtool/processDebugStart", "{\"ifId\":\"IF_DBG_" + run + "\",\"ifVerNo\":\"v001\",\"devModeTypeCd\":\"GUI\","
				+ "\"breakPoint\":\"\",\"xmlSrc\":" + quote(xml) + ",\"beanScript\":" + quote(beans) + ",\"debugBody\":" + quote(body) + "}");
		assertEquals(Integer.valueOf(0), JsonPath.read(noBreakPoint, "$.result"), noBreakPoint);
	}

	private static String quote(String s) {
		// Gson writes a String as a JSON string literal with quotes and escapes, so a JSON or XML
		// text can be embedded as a value.
		return new com.google.gson.Gson().toJson(s);
	}
}
