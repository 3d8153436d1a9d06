/*
 * Logs in as admin before each test and drives the management screens through JSON POSTs with a
 * CSRF token, checking both the JSON answers and the rows in the database. Each test works on its
 * own interface id, so rows left by earlier runs in the shared tables do not change the asserted
 * counts. postJson asserts status 200 and parses the answer into a Map, call returns the raw
 * result for answers that are errors or carry a model, and map builds request bodies from key and
 * value pairs. The deploy test checks the Camel context itself, where deploying adds the route
 * named by the interface id and undeploying removes it.
 */
package com.evvirio.eai.web.management;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.web.common.ConsoleTestSupport;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMappingVO;
import com.evvirio.eai.web.management.schedule.vo.ScheduleVO;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.Cookie;

import org.apache.camel.CamelContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/**
 * The interface screens (deploy, running interfaces, mapping, patterns, validation, upload, backup) and the
 * schedules, over the console with the administrator's login. Deploying registers the designed route through
 * the cluster register path on this program's own Camel context.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class InterfaceScreensTest {

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private ObjectMapper objectMapper;

	@Autowired
	@Qualifier(SystemCommonConstants.CAMEL_CONTEXT_ID)
	private CamelContext camelContext;

	/**
	 * The first eight characters of a UUID string are hex digits before its first hyphen, so the
	 * id looks like IF_MG_3F2A9C1B and holds no hyphen; JUnit makes a new instance for each test
	 * method, so each test gets its own id.
	 */
	private final String ifId = "IF_MG_" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
	/**
	 * Set before each test by login.
	 */
	private Cookie session;

	@BeforeEach
	void login() throws Exception {
		session = ConsoleTestSupport.login(mockMvc, "admin", "admin");
	}

	/** A designed interface whose route only logs */
	private void designInterface() {
		// The route starts at a direct endpoint and only logs, so deploying it needs no outside
		// system; its route id equals the interface id, which is how camelContext.getRoute finds
		// it.
		String xml = "<routes xmlns=\"http://camel.apache.org/schema/spring\"><route id=\"" + ifId + "\"><from uri=\"direct:" + ifId
				+ "\"/><log message=\"" + ifId + "\"/></route></routes>";
		// Version 1 of the designed interface, with TB_X as its table list, which deploying copies
		// into the dependency table.
		jdbcTemplate.update("INSERT INTO TB_DEV_INTERFACE_MAST (IF_ID, IF_VER_NO, IF_NM, IF_TYPE_CD, XML_SRC, TABLE_NM_TXT) VALUES (?, '1', ?, 'API', ?, 'TB_X')",
				ifId, ifId + " name", xml);
	}

	/**
	 * Unlike postJson this does not check the status, so tests can look at 500 answers or at the
	 * model of a view.
	 */
	private MvcResult call(String url, Object body) throws Exception {
		return mockMvc.perform(post(url).cookie(session).with(csrf()).contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(body)))
				.andReturn();
	}

	private Map<?, ?> postJson(String url, Object body) throws Exception {
		// ConsoleTestSupport.postJson fails the test unless the status is 200; Jackson reads the
		// JSON into a generic Map, so small numbers come back as Integer and arrays as List.
		return objectMapper.readValue(ConsoleTestSupport.postJson(mockMvc, session, url, objectMapper.writeValueAsString(body)), Map.class);
	}

	/**
	 * Builds a mutable map from alternating keys and values, e.g. map("a", 1, "b", 2) gives {a=1,
	 * b=2}; an odd count throws ArrayIndexOutOfBoundsException, a key that is not a String throws
	 * ClassCastException, and a repeated key keeps the later value.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	@Test
	void deployRegistersTheRouteAndUndeployRemovesIt() throws Exception {
		// insertDeploy takes a list of interfaces and answers one result per entry in data.
		designInterface();
		List<?> deployed = (List<?>) postJson("/management/interface/deploy/insertDeploy",
				Collections.singletonList(map("ifId", ifId, "ifVerNo", "1", "ifNm", ifId + " name"))).get("data");
		assertEquals("Success", ((Map<?, ?>) deployed.get(0)).get("deployRsltCdNm"));
		// Deploying registered the route in this program's Camel context and copied the table list
		// into TB_DEV_RUN_IF_DEPENDANCY.
		assertNotNull(camelContext.getRoute(ifId));
		assertEquals("TB_X", jdbcTemplate.queryForObject("SELECT TABLE_NM_TXT FROM TB_DEV_RUN_IF_DEPENDANCY WHERE IF_ID = ?", String.class, ifId));

		// The deploy list now marks the interface as deployed with Y.
		Map<?, ?> list = postJson("/management/interface/deploy/selectDeployList", map("srhIfId", ifId, "pageNumber", 1, "pageSize", 10));
		assertEquals("Y", ((Map<?, ?>) ((List<?>) list.get("data")).get(0)).get("deploycomplete"));

		// the running interface is disabled: its route is removed, the row keeps status D
		Map<?, ?> running = postJson("/management/interface/runningInterface/selectRunningInterface", map("ifId", ifId, "ifVerNo", "1"));
		// The running interface comes back as a map; its status is set to D and the whole map goes
		// back as the update body.
		Map<String, Object> vo = (Map<String, Object>) running.get("data");
		vo.put("ifStatCd", "D");
		// One row is changed, and the list filtered by status D then finds exactly this interface.
		assertEquals(1, postJson("/management/interface/runningInterface/updateRunningInterfaceStatChange", vo).get("result"));
		assertEquals(1, ((Map<?, ?>) postJson("/management/interface/runningInterface/selectRunningInterfaceList",
				map("keyword", ifId, "ifStatCd", "D", "pageNumber", 1, "pageSize", 10)).get("cnt")).get("totalCnt"));

		// Undeploying removes the route from the context and marks the running row deleted.
		List<?> undeployed = (List<?>) postJson("/management/interface/deploy/deleteDeploy",
				Collections.singletonList(map("ifId", ifId, "ifVerNo", "1", "ifNm", ifId + " name"))).get("data");
		assertEquals("Success", ((Map<?, ?>) undeployed.get(0)).get("deployRsltCdNm"));
		assertNull(camelContext.getRoute(ifId));
		assertEquals("Y", jdbcTemplate.queryForObject("SELECT DEL_YN FROM TB_DEV_RUN_IF WHERE IF_ID = ?", String.class, ifId));
		// The history holds two entries, the deploy and the undeploy.
		List<?> hist = (List<?>) postJson("/management/interface/deploy/selectDeployHistList", map("ifId", ifId)).get("data");
		assertEquals(2, hist.size());
	}

	@Test
	void deployProjectPopupListsProjectsAndTheirInterfaces() throws Exception {
		designInterface();
		// Math.random() is below 1, so 99999 times it truncates to at most 99998 and the project
		// number lies between 900000 and 999998.
		int pjtNo = 900000 + (int) (Math.random() * 99999);
		// The project is named by the interface id, so the name search below finds only this
		// project.
		jdbcTemplate.update("INSERT INTO TB_DEV_PROJECT (PJT_NO, PJT_NM) VALUES (?, ?)", pjtNo, ifId);
		jdbcTemplate.update("UPDATE TB_DEV_INTERFACE_MAST SET PJT_NO = ? WHERE IF_ID = ?", pjtNo, ifId);
		Map<?, ?> projects = postJson("/management/interface/deploy/selectProjectList", map("srhPjtNm", ifId, "pageNumber", 1, "pageSize", 10));
		assertEquals(1, ((Map<?, ?>) projects.get("cnt")).get("totalCnt"));
		// pjtNo comes back as a string although it was inserted as a number.
		assertEquals(String.valueOf(pjtNo), ((Map<?, ?>) ((List<?>) projects.get("data")).get(0)).get("pjtNo"));
		// Listing deploys by project gives the one interface moved into it.
		List<?> ifs = (List<?>) postJson("/management/interface/deploy/selectDeployList", map("pjtNo", pjtNo, "pageNumber", 1, "pageSize", 10)).get("data");
		assertEquals(ifId, ((Map<?, ?>) ifs.get(0)).get("ifId"));
		assertEquals(1, ifs.size());
	}

	@Test
	void deployOfAnInterfaceNotDesignedFails() throws Exception {
		// Version 9 was never designed; call is used because postJson would fail on the 500, and
		// the body carries code 0101.
		MvcResult result = call("/management/interface/deploy/insertDeploy", Collections.singletonList(map("ifId", ifId, "ifVerNo", "9")));
		assertEquals(500, result.getResponse().getStatus());
		assertTrue(result.getResponse().getContentAsString().contains("0101"));
	}

	@Test
	void interfaceMappingIsSavedReadAndDeleted() throws Exception {
		// Same random range as the project number, so the mapping is unlikely to meet rows of
		// earlier runs.
		int systemNo = 900000 + (int) (Math.random() * 99999);
		Map<String, Object> mapping = map("systemNo", systemNo, "inputCtxUri", "/" + ifId, "tgtIfId", ifId, "tgtProtocol", "http",
				"tgtHost", "127.0.0.1", "tgtPort", "8080", "tgtCtxUri", "/target");
		// Saving answers 1; the popup below finds the mapping again by system number and input
		// URI.
		assertEquals(1, postJson("/management/interface/interfaceMapping/saveInterfaceMapping", mapping).get("result"));
		Map<?, ?> list = postJson("/management/interface/interfaceMapping/selectInterfaceMappingList", map("searchValue", ifId, "pageNumber", 1, "pageSize", 10));
		assertEquals(1, ((Map<?, ?>) list.get("cnt")).get("totalCnt"));
		// The popup answers a view, so call is used and the mapping is read from the model as an
		// InterfaceMappingVO.
		InterfaceMappingVO one = (InterfaceMappingVO) call("/management/interface/interfaceMapping/interfaceMappingPop", map("systemNo", systemNo, "inputCtxUri", "/" + ifId))
				.getModelAndView().getModel().get("data");
		assertEquals("127.0.0.1", one.getTgtHost());
		// Deleting marks the row DEL_YN Y rather than removing it.
		assertEquals(1, postJson("/management/interface/interfaceMapping/deleteInterfaceMapping", mapping).get("result"));
		assertEquals("Y", jdbcTemplate.queryForObject("SELECT DEL_YN FROM TB_IF_URI_MAPPING WHERE SYSTEM_NO = ?", String.class, systemNo));
	}

	@Test
	void scheduleIsCreatedChangedAndDeleted() throws Exception {
		// Schedule type C with a Quartz-style cron text, "0 0 1 * * ?", which fires at 01:00 each
		// day; the popup must return it unchanged.
		Map<String, Object> schedule = map("scheduleNm", ifId, "ifId", ifId, "ifVerNo", "1", "scheduleTypeCd", "C", "cronJobText", "0 0 1 * * ?",
				"scheduleStatCd", "I", "procSvrId", "S1");
		assertEquals(1, postJson("/management/schedule/insertSchedule", schedule).get("result"));
		Map<?, ?> list = postJson("/management/schedule/selectScheduleList", map("ifSearch", ifId, "pageNumber", 1, "pageSize", 10));
		// The list row's scheduleNo is the number the new schedule received; it is used again by
		// the popup, the update and the delete.
		int scheduleNo = (Integer) ((Map<?, ?>) ((List<?>) list.get("data")).get(0)).get("scheduleNo");
		ScheduleVO one = (ScheduleVO) call("/management/schedule/modifySchedulePop", map("scheduleNo", scheduleNo)).getModelAndView().getModel().get("data");
		assertEquals("0 0 1 * * ?", one.getCronJobText());

		// The update sends the full body again, with the number and a new description.
		schedule.put("scheduleNo", scheduleNo);
		schedule.put("scheduleDescr", "changed");
		assertEquals(1, postJson("/management/schedule/updateSchedule", schedule).get("result"));
		assertEquals(1, postJson("/management/schedule/deleteSchedule", map("scheduleNo", scheduleNo)).get("result"));
		// a deleted schedule is gone from the list, and deleting it again finds nothing
		assertEquals(0, ((Map<?, ?>) postJson("/management/schedule/selectScheduleList", map("ifSearch", ifId, "pageNumber", 1, "pageSize", 10))
				.get("cnt")).get("totalCnt"));
		// A second delete of the same number answers result 0 with a message, still with status
		// 200.
		Map<?, ?> again = postJson("/management/schedule/deleteSchedule", map("scheduleNo", scheduleNo));
		assertEquals(0, again.get("result"));
		assertNotNull(again.get("message"));
	}

	@Test
	void patternIsListedReadAndDeleted() throws Exception {
		// the designer's save is what creates a pattern
		postJson("/development/developer/devtool/insertIfSavePattern", map("ifTypeCd", "API", "ifPatternCd", ifId, "descr", "test pattern", "xmlSrc", "<routes/>"));
		// This list reports its total under pagination, not under cnt as the other lists do.
		Map<?, ?> list = postJson("/management/interface/selectInterfacePatternList", map("ifPatternCd", ifId, "pageNumber", 1, "pageSize", 10));
		assertEquals(1, ((Map<?, ?>) list.get("pagination")).get("totalCnt"));
		// seqNo identifies the pattern for reading and deleting.
		Object seqNo = ((Map<?, ?>) ((List<?>) list.get("data")).get(0)).get("seqNo");
		assertEquals("<routes/>", ((Map<?, ?>) postJson("/management/interface/selectInterfacePattern", map("seqNo", seqNo)).get("data")).get("xmlSrc"));
		// The first delete answers Y; the second finds nothing and answers N.
		assertEquals("Y", postJson("/management/interface/deleteIfPattern", map("seqNo", seqNo)).get("resultYn"));
		assertEquals("N", postJson("/management/interface/deleteIfPattern", map("seqNo", seqNo)).get("resultYn"));
	}

	@Test
	void validationFieldsAndTypeCodesAreSaved() throws Exception {
		String base = "/management/interface/interfaceValidation";
		// An input field name under the prefix payload, mandatory and at most 10 long.
		Map<String, Object> field = map("ifId", ifId, "ifVerNo", "1", "inoutFlg", "I", "preFix", "payload", "fldNm", "name", "mandatoryYn", "Y", "fldMaxLen", 10);
		// The first save adds the field and answers 1; a second save of the same field answers 2
		// and leaves one row with length 20, so it updates instead of adding.
		assertEquals(1, postJson(base + "/saveInterfaceDataStruct", field).get("result"));
		field.put("fldMaxLen", 20);
		assertEquals(2, postJson(base + "/saveInterfaceDataStruct", field).get("result"));
		// The stored field name joins prefix and name with a dot, payload.name.
		assertEquals(20, jdbcTemplate.queryForObject("SELECT FLD_MAX_LEN FROM TB_IF_DATA_STRUCT WHERE IF_ID = ? AND FLD_NM = 'payload.name'", Integer.class, ifId));
		// Deleting with the same body answers 1.
		assertEquals(1, postJson(base + "/deleteInterfaceDataStruct", field).get("result"));
		// a top-level field (no prefix) keeps its own name
		assertEquals(1, postJson(base + "/saveInterfaceDataStruct", map("ifId", ifId, "ifVerNo", "1", "inoutFlg", "O", "preFix", "", "fldNm", "resultCd")).get("result"));
		// With an empty prefix the stored name is resultCd alone, with no leading dot.
		assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM TB_IF_DATA_STRUCT WHERE IF_ID = ? AND FLD_NM = 'resultCd'", Integer.class, ifId));

		// A body with typeCdNm creates the code group; one with typeCd and typeCdVal adds a code
		// to that group.
		assertEquals(1, postJson(base + "/insertIfFldTypeCd", map("typeCdId", ifId, "typeCdNm", "Colours")).get("result"));
		assertEquals(1, postJson(base + "/insertIfFldTypeCd", map("typeCdId", ifId, "typeCd", "R", "typeCdVal", "Red")).get("result"));
		List<?> codes = (List<?>) postJson(base + "/selectIfFldTypeCdInfoList", map("typeCdId", ifId)).get("ifFldTypeCdInfoList");
		// The group's code list holds Red.
		assertEquals("Red", ((Map<?, ?>) codes.get(0)).get("typeCdVal"));
		// an existing group or code changes nothing: 0 and the controller's "No data was changed"
		Map<?, ?> again = postJson(base + "/insertIfFldTypeCd", map("typeCdId", ifId, "typeCd", "R", "typeCdVal", "Rouge"));
		assertEquals(0, again.get("result"));
		assertNotNull(again.get("message"));
		// A second group for the same id also answers 0.
		assertEquals(0, postJson(base + "/insertIfFldTypeCd", map("typeCdId", ifId, "typeCdNm", "Other")).get("result"));
		// The code keeps its first value, Red, not Rouge.
		assertEquals("Red", jdbcTemplate.queryForObject("SELECT TYPE_CD_VAL FROM TB_IF_TYPE_CD WHERE TYPE_CD_ID = ?", String.class, ifId));
	}

	@Test
	void backupIsDownloadedAndUploadedBack() throws Exception {
		designInterface();
		String base = "/management/interface/backUpDownload";
		// Backing up one designed interface answers 1.
		assertEquals(1, postJson(base + "/insertInterfaceMastBacup", Collections.singletonList(map("ifId", ifId, "ifVerNo", "1"))).get("result"));
		// backing up all of a search that finds nothing: 0 and the controller's "nothing to back up"
		Map<?, ?> none = postJson(base + "/insertInterfaceMastAllBacup", map("ifId", "NONE_" + ifId));
		assertEquals(0, none.get("result"));
		assertNotNull(none.get("message"));
		Map<?, ?> backups = postJson(base + "/selectInterfaceBackUpList", map("ifId", ifId, "pageNumber", 1, "pageSize", 10));
		// backupSetNo names the backup set to download.
		Object setNo = ((Map<?, ?>) ((List<?>) backups.get("data")).get(0)).get("backupSetNo");
		// The download key joins set number, interface id and version with hyphens, e.g.
		// 12-IF_MG_3F2A9C1B-1; the answer must be 200 with a body that is not empty.
		MvcResult zip = mockMvc.perform(post(base + "/selectInterfaceBackupDownloadJson").cookie(session).with(csrf()).param("ifId", setNo + "-" + ifId + "-1")).andReturn();
		assertEquals(200, zip.getResponse().getStatus());
		assertTrue(zip.getResponse().getContentAsByteArray().length > 0);

		// the backup file of another version is uploaded as a new designed interface
		String json = "{\"ifId\":\"" + ifId + "\",\"ifVerNo\":\"2\",\"ifNm\":\"uploaded\",\"xmlSrc\":\"<routes/>\"}";
		// The upload file is the Base64 of a JSON interface of version 2 of the same id.
		byte[] file = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
		// The file name ends in .txt and uploadType is skip.
		MvcResult upload = mockMvc.perform(multipart("/management/interface/upload/insertInterfaceUpload")
				.file(new MockMultipartFile("file", ifId + ".txt", "text/plain", file)).param("uploadType", "skip").cookie(session).with(csrf())).andReturn();
		assertEquals(200, upload.getResponse().getStatus());
		Map<?, ?> uploaded = postJson("/management/interface/upload/selectUploadInterfaceMastList", map("ifId", ifId, "pageNumber", 1, "pageSize", 10));
		// The uploaded interface is listed with the name from the file.
		assertEquals("uploaded", ((Map<?, ?>) ((List<?>) uploaded.get("data")).get(0)).get("ifNm"));

		// only .txt backup files are taken
		MvcResult refused = mockMvc.perform(multipart("/management/interface/upload/insertInterfaceUpload")
				.file(new MockMultipartFile("file", ifId + ".json", "text/plain", file)).param("uploadType", "skip").cookie(session).with(csrf())).andReturn();
		// The same content under a .json name is refused with status 500.
		assertEquals(500, refused.getResponse().getStatus());
	}
}
