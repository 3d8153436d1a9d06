/*
 * Exercises the management screens mostly by calling the controller beans as plain methods with a
 * mock request and session instead of through HTTP, reading their Map results by key and checking
 * effects on the tables with JdbcTemplate. Two tests go through MockMvc with a real login cookie
 * instead. Before each test logIn stores the administrator user returned by ConsoleTestSupport in
 * the session, and afterwards logOut clears the request attributes bound to the thread. Names and
 * IDs carry the run suffix so the unique checks do not meet rows from earlier runs; rows a test
 * seeds by SQL, such as templates, are deleted by that test.
 */
package com.evvirio.eai.web.management;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.evvirio.eai.server.common.util.AliasReplaceUtils;
import com.evvirio.eai.web.common.ConsoleTestSupport;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.management.devobj.controller.AdapterController;
import com.evvirio.eai.web.management.devobj.controller.AliasController;
import com.evvirio.eai.web.management.devobj.controller.ComponentController;
import com.evvirio.eai.web.management.devobj.controller.InterfaceIDRuleController;
import com.evvirio.eai.web.management.devobj.controller.LibraryController;
import com.evvirio.eai.web.management.devobj.vo.AliasVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentParamVO;
import com.evvirio.eai.web.management.devobj.vo.ComponentVO;
import com.evvirio.eai.web.management.devobj.vo.InterfaceIDRuleVO;
import com.evvirio.eai.web.management.devobj.vo.LibInfoVO;
import com.evvirio.eai.web.management.devobj.vo.LibParamsVO;
import com.evvirio.eai.web.management.eaiserver.controller.EaiServerController;
import com.evvirio.eai.web.management.eaiserver.vo.EaiServerVO;
import com.evvirio.eai.web.management.eaiserver.vo.KeystoreVO;
import com.evvirio.eai.web.management.ifsystem.controller.IfSystemController;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;
import com.evvirio.eai.web.management.ifsystem.vo.AuthInfoVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfSystemVO;
import com.evvirio.eai.web.management.ifsystem.vo.ManagerVO;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * The screens of interface systems, adapters, components, the library, aliases, interface ID rules and EAI
 * servers: every list page opens after the administrator's login, and each screen's list, save, one and
 * delete calls run on their tables.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class ObjectScreensTest {

	/**
	 * Used only by the tests that post JSON with a login cookie.
	 */
	@Autowired
	private MockMvc mockMvc;

	/**
	 * Seeds template and system rows and reads columns the controllers do not return, such as the
	 * bean script and status codes.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Controller beans from the context, called directly; most take the mock request and session
	 * along with the value object.
	 */
	@Autowired
	private IfSystemController ifSystemController;

	@Autowired
	private AdapterController adapterController;

	@Autowired
	private AliasController aliasController;

	@Autowired
	private ComponentController componentController;

	@Autowired
	private LibraryController libraryController;

	@Autowired
	private InterfaceIDRuleController interfaceIDRuleController;

	@Autowired
	private EaiServerController eaiServerController;

	/** A value no earlier run has used */
	private final String run = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

	/**
	 * Passed to every controller call; the certificate test also puts the keystore path on it as a
	 * parameter.
	 */
	private final MockHttpServletRequest request = new MockHttpServletRequest();

	/**
	 * Holds the administrator under userInfo for the controllers called directly.
	 */
	private final MockHttpSession session = new MockHttpSession();

	@BeforeEach
	void logIn() {
		// The second argument is passed as true; the user returned is what the session carries.
		UserInfoVO user = ConsoleTestSupport.bindSession("admin", true);
		session.setAttribute("userInfo", user);
	}

	@AfterEach
	void logOut() {
		// Clears the request attributes bound to the thread, so a later test does not inherit
		// them.
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	void ifSystemWithAnAdapterFromItsTemplate() throws Exception {
		IfSystemVO system = new IfSystemVO();
		system.setSystemId("SYS" + run);
		system.setSvcIpDomain("127.0.0.1");
		// With no systemNo set this save inserts; after systemNo is read back below, the same call
		// updates the row.
		assertEquals("Y", ifSystemController.saveIfSystemInfo(request, session, system).get("resultYn"));
		system.setSrchSystemId(system.getSystemId());
		// The system ID is unique per run, so the search finds exactly one row.
		List<IfSystemVO> found = (List<IfSystemVO>) ifSystemController.selectIfSystemList(request, session, system).get("data");
		assertEquals(1, found.size());
		system.setSystemNo(found.get(0).getSystemNo());
		system.setSystemDescr("changed");
		assertEquals("Y", ifSystemController.saveIfSystemInfo(request, session, system).get("resultYn"));

		// an HTTP adapter: its bean script is the template filled with the bean id and the parameters; with a second HTTP
		// template present (software code '') the form lists the parameters of the template the save fills, the seed's
		jdbcTemplate.update("INSERT INTO TB_TEMPLATE (TEMPLATE_ID, TEMPLATE_TYPE_CD, SW_CD, TEMPLATE_CONTENTS) VALUES (?, 'HTTP', '', '[{(other)}]')", "HTTP" + run);
		// Gives the extra template a parameter named other, which must not appear in the list
		// asserted next.
		jdbcTemplate.update("INSERT INTO TB_TEMPLATE_PARAM (TEMPLATE_ID, PARAM_NM, DISP_ORDER) VALUES (?, 'other', 1)", "HTTP" + run);
		AdapterVO type = new AdapterVO();
		type.setAdapterTypeCd("HTTP");
		// The parameter list comes from the seeded HTTP template only, so its names print as [url]
		// and not as [other].
		assertEquals("[url]", ifSystemController.selectTemplateAdapterParamList(request, session, type).stream().map(p -> p.getParamNm()).toList().toString());
		AdapterSaveVO adapter = new AdapterSaveVO();
		adapter.setSystemNo(system.getSystemNo());
		adapter.setAdapterNm("http");
		adapter.setAdapterTypeCd("HTTP");
		adapter.setBeanId("bean" + run);
		adapter.setUseYn("N");
		adapter.setParamNm(Collections.singletonList("url"));
		// The & in the URL must come out as &amp; in the bean script, since the script is XML.
		adapter.setParamVal(Collections.singletonList("http://127.0.0.1:1/a?b=1&c=2"));
		assertEquals("Y", ifSystemController.saveAdapterInfo(request, session, adapter).get("resultYn"));
		AdapterVO search = new AdapterVO();
		search.setSrchSystemId(system.getSystemId());
		Map<String, Object> adapters = adapterController.selectAdapterList(search);
		assertEquals(1, ((Map<?, ?>) adapters.get("pagination")).get("totalCnt"));
		// CONVERT ... USING utf8mb4 reads the stored BEAN_SCRIPT as text, which is MySQL syntax.
		String script = jdbcTemplate.queryForObject("SELECT CONVERT(BEAN_SCRIPT USING utf8mb4) FROM TB_SYSTEM_ADAPTER WHERE SYSTEM_NO = ?",
				String.class, system.getSystemNo());
		assertTrue(script.contains("id=\"bean" + run + "\"") && script.contains("http://127.0.0.1:1/a?b=1&amp;c=2"), script);
		jdbcTemplate.update("DELETE FROM TB_TEMPLATE WHERE TEMPLATE_ID = ?", "HTTP" + run);

		// a type without a template cannot be saved
		AdapterSaveVO unknown = new AdapterSaveVO();
		unknown.setSystemNo(system.getSystemNo());
		unknown.setAdapterTypeCd("NONE" + run);
		unknown.setParamNm(Collections.emptyList());
		// A type with no template row makes the save throw WebException instead of answering N.
		assertThrows(WebException.class, () -> ifSystemController.saveAdapterInfo(request, session, unknown));

		AdapterSaveVO one = new AdapterSaveVO();
		one.setSystemNo(system.getSystemNo());
		one.setAdapterNo(1);
		assertEquals("Y", ifSystemController.deleteAdapter(request, session, one).get("resultYn"));
		// After the delete the system lists no adapters, so totalCnt is 0.
		assertEquals(0, ((Map<?, ?>) adapterController.selectAdapterList(search).get("pagination")).get("totalCnt"));
		assertEquals("Y", ifSystemController.deleteIfSystem(request, session, system).get("resultYn"));
		// The row is already gone, so the second delete answers N.
		assertEquals("N", ifSystemController.deleteIfSystem(request, session, system).get("resultYn"));
	}

	@Test
	void adapterDisabledKeepsItsStatus() throws Exception {
		// This test posts through MockMvc, so it needs its own login cookie rather than the mock
		// session.
		Cookie login = ConsoleTestSupport.login(mockMvc, "admin", "admin");
		// an HTTP adapter on the token service's port: the health check reads the URL from the seeded template's script
		String adapter = "{\"systemNo\": 1, \"adapterNm\": \"http\", \"adapterTypeCd\": \"HTTP\", \"beanId\": \"http" + run + "\", \"paramNm\": [\"url\"],"
				+ " \"paramVal\": [\"http://127.0.0.1:7073/services/tokenissue\"], \"useYn\": ";
		assertTrue(ConsoleTestSupport.postJson(mockMvc, login, "/management/ifsystem/saveAdapter", adapter + "\"Y\"}").contains("\"resultYn\":\"Y\""));
		// The adapter number is read from the table by its unique bean ID, since the status change
		// needs it.
		int adapterNo = jdbcTemplate.queryForObject("SELECT ADAPTER_NO FROM TB_SYSTEM_ADAPTER WHERE BEAN_ID = ?", Integer.class, "http" + run);
		adapter += "\"N\", \"adapterNo\": " + adapterNo + "}";
		assertTrue(ConsoleTestSupport.postJson(mockMvc, login, "/management/ifsystem/updateAdapterStatChange", adapter).contains("\"resultYn\":\"Y\""));
		// not in use, its last status kept
		assertEquals("NA", jdbcTemplate.queryForObject("SELECT CONCAT(USE_YN, ADAPTER_STAT_CD) FROM TB_SYSTEM_ADAPTER WHERE BEAN_ID = ?",
				String.class, "http" + run));
		// Cleanup; the response is not checked.
		ConsoleTestSupport.postJson(mockMvc, login, "/management/ifsystem/deleteAdapter", adapter);
	}

	/** An enabled adapter of a type the health check does not know is saved and deployed, its status not confirmed */
	@Test
	void enabledAdapterOfATypeWithoutHealthCheck() throws Exception {
		// The template's type code equals its unique ID, and its content is a Spring beans file
		// whose only bean takes its id from the [{(bean_id)}] placeholder and has class
		// java.lang.String.
		jdbcTemplate.update("INSERT INTO TB_TEMPLATE (TEMPLATE_ID, TEMPLATE_TYPE_CD, SW_CD, TEMPLATE_CONTENTS) VALUES (?, ?, '', ?)", "MQ" + run, "MQ" + run,
				"<beans xmlns=\"http://www.springframework.org/schema/beans\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation="
				+ "\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd\"><bean id=\"[{(bean_id)}]\" class=\"java.lang.String\"/></beans>");
		AdapterSaveVO adapter = new AdapterSaveVO();
		adapter.setSystemNo(1);
		adapter.setAdapterNm("mq");
		adapter.setAdapterTypeCd("MQ" + run);
		adapter.setBeanId("mq" + run);
		adapter.setUseYn("Y");
		adapter.setParamNm(Collections.emptyList());
		// resultYn comes back N even though the row is stored in use, as the next query shows.
		assertEquals("N", ifSystemController.saveAdapterInfo(request, session, adapter).get("resultYn"));
		// deployed and in use
		assertEquals("Y", jdbcTemplate.queryForObject("SELECT USE_YN FROM TB_SYSTEM_ADAPTER WHERE BEAN_ID = ?", String.class, "mq" + run));
		ifSystemController.deleteAdapter(request, session, adapter);
		// Removes the seeded template after the adapter is gone.
		jdbcTemplate.update("DELETE FROM TB_TEMPLATE WHERE TEMPLATE_ID = ?", "MQ" + run);
	}

	@Test
	void ifSystemConnectionInfoAndManagers() throws Exception {
		// Seeded by SQL with only SYSTEM_ID; the generated SYSTEM_NO is read back on the next
		// line.
		jdbcTemplate.update("INSERT INTO TB_IF_SYSTEM (SYSTEM_ID) VALUES (?)", "C" + run);
		int systemNo = jdbcTemplate.queryForObject("SELECT SYSTEM_NO FROM TB_IF_SYSTEM WHERE SYSTEM_ID = ?", Integer.class, "C" + run);
		AuthInfoVO auth = new AuthInfoVO();
		auth.setSystemId("C" + run);
		// actFlag picks the path saveAuthInfo takes: INSERT adds a row and UPDATE changes the
		// existing one.
		auth.setActFlag("INSERT");
		auth.setConDirectTypeCd("IB");
		auth.setUserId("u" + run);
		auth.setClientId("id" + run);
		auth.setClientSecret("secret");
		assertEquals("Y", ifSystemController.saveAuthInfo(request, session, auth).get("resultYn"));
		auth.setActFlag("UPDATE");
		auth.setClientSecret("secret2");
		assertEquals("Y", ifSystemController.saveAuthInfo(request, session, auth).get("resultYn"));
		// The update replaced the secret, so the system's first auth row now holds secret2.
		assertEquals("secret2", ifSystemController.selectAuthInfoListBySystem(request, session, auth).get(0).getClientSecret());
		// an inbound user is of one client only
		auth.setActFlag("INSERT");
		auth.setClientId("other" + run);
		// The same inbound user with a second client ID is refused with N.
		assertEquals("N", ifSystemController.saveAuthInfo(request, session, auth).get("resultYn"));
		auth.setClientId("id" + run);
		// Restores the first client ID so the delete matches the stored row.
		assertEquals("Y", ifSystemController.deleteAuthInfo(request, session, auth).get("resultYn"));

		ManagerVO manager = new ManagerVO();
		manager.setChrgrNm("m" + run);
		manager.setEmailAddr("m@example.com");
		// Adds the manager to the master list; linking the manager to the system is a separate
		// call.
		assertEquals("Y", ifSystemController.insertChrgrMast(request, session, manager).get("resultYn"));
		manager.setSystemNo(systemNo);
		ifSystemController.insertSystemChrgr(request, session, Arrays.asList(manager));
		List<ManagerVO> managers = ifSystemController.selectSystemMgrListBySystem(request, session, manager);
		// The manager linked to the system comes back with its e-mail address.
		assertEquals("m@example.com", managers.get(0).getEmailAddr());
		ifSystemController.deleteSystemChrgr(request, session, Arrays.asList(manager));
		assertTrue(ifSystemController.selectSystemMgrListBySystem(request, session, manager).isEmpty());
		ifSystemController.deleteChrgrMast(request, session, Arrays.asList(manager));
		// After the master delete no manager of the system has this manager's recSeqNo.
		assertTrue(ifSystemController.selectManagerListBySystem(request, session, manager).stream().noneMatch(m -> m.getRecSeqNo().equals(manager.getRecSeqNo())));
	}

	@Test
	void aliasListSaveOneDelete() throws Exception {
		AliasVO alias = new AliasVO();
		alias.setAliasNm("A" + run);
		alias.setAliasVal("v1");
		aliasController.insertAlias(alias);
		// an existing name is refused and keeps its value
		alias.setAliasVal("v0");
		// A repeat name throws WebException, and the stored value stays v1.
		assertThrows(WebException.class, () -> aliasController.insertAlias(alias));
		assertEquals("v1", ((AliasVO) aliasController.selectAlias(alias).get("data")).getAliasVal());
		alias.setAliasVal("v2");
		// result is the count of rows changed, so 1 here.
		assertEquals(1, aliasController.updateAlias(alias).get("result"));
		assertEquals("v2", ((AliasVO) aliasController.selectAlias(alias).get("data")).getAliasVal());
		AliasVO search = new AliasVO();
		search.setSrhAliasNm(alias.getAliasNm());
		assertEquals(1, ((AliasVO) aliasController.selectAliasList(search).get("cnt")).getTotalCnt());
		assertEquals(1, aliasController.deleteAlias(alias).get("result"));
		// After the delete the single lookup returns no data, and the name can be inserted again.
		assertNull(aliasController.selectAlias(alias).get("data"));
		assertEquals(1, aliasController.insertAlias(alias).get("result"));
		// a value with $ and \ and a name with a dot replace their @@name in a resource as they are
		alias.setAliasVal("p$1\\x");
		aliasController.updateAlias(alias);
		AliasVO dotted = new AliasVO();
		dotted.setAliasNm("B" + run + ".URL");
		dotted.setAliasVal("u");
		aliasController.insertAlias(dotted);
		// @@A plus run becomes p$1\x literally, with no $1 group or backslash handling; @@B plus
		// run plus .URL becomes u, while the _URL spelling has no alias and stays as written.
		assertEquals("<a>p$1\\x</a><b>u @@B" + run + "_URL</b>",
				new AliasReplaceUtils().replace("<a>@@A" + run + "</a><b>@@B" + run + ".URL @@B" + run + "_URL</b>"));
	}

	@Test
	void componentWithParameterAndSoftDelete() throws Exception {
		ComponentVO component = new ComponentVO();
		component.setComponentId("c" + run);
		component.setComponentNm("first");
		assertEquals(1, componentController.insertComponent(component).get("result"));
		// A second insert with the same component ID throws WebException.
		assertThrows(WebException.class, () -> componentController.insertComponent(component));
		component.setComponentNm("second");
		assertEquals(1, componentController.updateComponent(component).get("result"));
		ComponentParamVO param = new ComponentParamVO();
		param.setComponentId(component.getComponentId());
		param.setParamNm("uri");
		assertEquals(1, componentController.insertComponentParam(param).get("result"));
		Map<String, Object> one = componentController.selectComponent(component);
		assertEquals("second", ((ComponentVO) one.get("data")).getComponentNm());
		// The single lookup returns the component together with its one parameter.
		assertEquals(1, ((List<?>) one.get("paramList")).size());
		ComponentVO search = new ComponentVO();
		search.setSearchValue(component.getComponentId());
		assertEquals(1, ((ComponentVO) componentController.selectComponentList(search).get("cnt")).getTotalCnt());
		assertEquals(1, componentController.deleteComponent(component).get("result"));
		// The delete is soft: the row stays with DEL_YN Y, and the list no longer counts it.
		assertEquals("Y", jdbcTemplate.queryForObject("SELECT DEL_YN FROM TB_DEV_COMPONENT WHERE COMPONENT_ID = ?", String.class,
				component.getComponentId()));
		assertEquals(0, ((ComponentVO) componentController.selectComponentList(search).get("cnt")).getTotalCnt());
	}

	@Test
	void libraryFunctionWithItsParameters() throws Exception {
		LibInfoVO lib = new LibInfoVO();
		lib.setPkgNm("pkg" + run);
		lib.setMethodNm("concat");
		assertEquals(1, libraryController.insertLibInfo(lib).get("result"));
		lib.setLibDescr("joins");
		assertEquals(1, libraryController.updateLibInfo(lib).get("result"));
		assertEquals("joins", ((LibInfoVO) libraryController.selectLibInfo(lib).get("data")).getLibDescr());
		LibParamsVO param = new LibParamsVO();
		param.setPkgNm(lib.getPkgNm());
		param.setMethodNm(lib.getMethodNm());
		param.setParamNm("left");
		assertEquals(1, libraryController.insertLibParams(param).get("result"));
		assertEquals(1, ((List<?>) libraryController.selectLibParamList(lib).get("data")).size());
		LibInfoVO search = new LibInfoVO();
		search.setSearchValue(lib.getPkgNm());
		assertEquals(1, ((LibInfoVO) libraryController.selectLibInfoList(search).get("cnt")).getTotalCnt());
		assertEquals(1, libraryController.deleteLibInfo(lib).get("result"));
		// Deleting the function also leaves its parameter list empty.
		assertEquals(0, ((List<?>) libraryController.selectLibParamList(lib).get("data")).size());
		// The second delete finds nothing and answers 0.
		assertEquals(0, libraryController.deleteLibInfo(lib).get("result"));
	}

	@Test
	void newInterfaceIdRuleClosesTheOneApplied() throws Exception {
		InterfaceIDRuleVO rule = new InterfaceIDRuleVO();
		// The last six characters of run, so each run gets a new prefix.
		rule.setNewPrefixStr(run.substring(run.length() - 6));
		rule.setNewIfGrpCdUseYn("Y");
		rule.setGrpDefaultVal("GRP");
		rule.setNewSeqNoLen(4);
		rule.setSimulationTextArea("");
		// The simulated next ID is prefix, group default and sequence padded to four digits, for
		// example ABCDEF plus GRP plus 0001.
		assertEquals(rule.getNewPrefixStr() + "GRP0001",
				((InterfaceIDRuleVO) interfaceIDRuleController.insertSimulationInterfaceIDRule(rule).get("data")).getNextIfId());
		// cnt is 0 when the rule is added and 1 when the same rule is already present.
		assertEquals(0, interfaceIDRuleController.insertInterfaceIDRule(rule).get("cnt"));
		// the same rule again is refused
		assertEquals(1, interfaceIDRuleController.insertInterfaceIDRule(rule).get("cnt"));
		List<InterfaceIDRuleVO> rules = (List<InterfaceIDRuleVO>) interfaceIDRuleController.selectInterfaceIDRuleList(new InterfaceIDRuleVO()).get("data");
		// The newest rule is listed first and is open, with no end date.
		assertNull(rules.get(0).getApplyEndDt());
		assertEquals(rule.getNewPrefixStr(), rules.get(0).getPrefixStr());
		// Only one rule in the table is left open after the insert.
		assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM TB_IF_ID_RULE WHERE APPLY_END_DT IS NULL", Integer.class));
		// The up fields carry the edit for the rule with this seqNo.
		rule.setUpSeqNo(rules.get(0).getSeqNo());
		rule.setUpPrefixStr(rule.getNewPrefixStr() + "X");
		rule.setUpSeqNoLen(5);
		assertEquals(1, interfaceIDRuleController.updateInterfaceIDRule(rule).get("result"));
		InterfaceIDRuleVO one = new InterfaceIDRuleVO();
		one.setSeqNo(rule.getUpSeqNo());
		// The sequence length comes back as the string "5".
		assertEquals("5", ((InterfaceIDRuleVO) interfaceIDRuleController.selectInterfaceIDRule(one).get("data")).getSeqNoLen());
	}

	@Test
	void eaiServerAndTheSystemsItServes() throws Exception {
		EaiServerVO server = new EaiServerVO();
		server.setSvrId("S" + run);
		// As with auth info, actFlag chooses insert or update in saveEaiServer.
		server.setActFlag("INSERT");
		server.setPrivateIpAddr("127.0.0.1");
		assertEquals("Y", eaiServerController.saveEaiServer(request, session, server).get("resultYn"));
		server.setActFlag("UPDATE");
		server.setSvcPortNo(8111);
		assertEquals("Y", eaiServerController.saveEaiServer(request, session, server).get("resultYn"));
		EaiServerVO search = new EaiServerVO();
		search.setSvrId(server.getSvrId());
		List<EaiServerVO> found = (List<EaiServerVO>) eaiServerController.selectEaiServerList(request, session, search).get("data");
		// The update stored the new service port.
		assertEquals(8111, found.get(0).getSvcPortNo());

		jdbcTemplate.update("INSERT INTO TB_IF_SYSTEM (SYSTEM_ID) VALUES (?)", "E" + run);
		IfSystemVO system = new IfSystemVO();
		// The system row is seeded by SQL with only SYSTEM_ID, and its generated number is read
		// back.
		system.setSystemNo(jdbcTemplate.queryForObject("SELECT SYSTEM_NO FROM TB_IF_SYSTEM WHERE SYSTEM_ID = ?", Integer.class, "E" + run));
		assertEquals("Y", eaiServerController.insertEaiSvrIfSystem(request, session, Arrays.asList(system)).get("resultYn"));
		Map<String, Object> systems = eaiServerController.selectEaiAllSystem(request, session, new IfSystemVO());
		// The linked system appears in the eaiSvrSystem list.
		assertTrue(((List<IfSystemVO>) systems.get("eaiSvrSystem")).stream().anyMatch(s -> s.getSystemNo() == system.getSystemNo()));
		assertEquals("Y", eaiServerController.deleteEaiSvrIfSystem(request, session, Arrays.asList(system)).get("resultYn"));

		assertEquals("Y", eaiServerController.deleteEaiServer(request, session, server).get("resultYn"));
		// The server is already deleted, so the second delete answers N.
		assertEquals("N", eaiServerController.deleteEaiServer(request, session, server).get("resultYn"));
	}

	/**
	 * Base directory that the keystore paths used below are relative to.
	 */
	@Value("${server.home}")
	private String serverHome;

	private static final String CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
			+ "MIIBRTCB7aADAgECAgghnLtkZwSsGTAKBggqhkjOPQQDAjAXMRUwEwYDVQQDEwxl\n"
			+ "dnZpcmlvLXRlc3QwIBcNMjYxMjEyMTU0MjE0WhgPMjEyNjExMTgxNTQyMTRaMBcx\n"
			+ "FTATBgNVBAMTDGV2dmlyaW8tdGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IA\n"
			+ "BCZ0WjUh+TnjaSRHeTKetxDWXV4MKVxy7O/PyQh5wafu6Dh7uvhc2TV54Auu4TvT\n"
			+ "hwAWVaq2qa8mFEGMufVJ1GyjITAfMB0GA1UdDgQWBBQmkqUCc9uvtRXZLF2/0u4d\n"
			+ "ssRmjDAKBggqhkjOPQQDAgNHADBEAiB71p43XSt1vbbtFoerY9eySIcHShghYK+f\n"
			+ "qirzFFzWcwIgGUIULLltRcl2fDn4mm+VST5mVSNRLzZjTfSSNWRdh3c=\n"
			+ "-----END CERTIFICATE-----\n";

	/**
	 * Loads the keystore at serverHome plus the given path, using the platform default keystore
	 * type and a fixed password, and reports whether it holds the alias; a missing file throws.
	 */
	private boolean keystoreHolds(String keystore, String alias) throws Exception {
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(serverHome + keystore)) {
			store.load(in, "changeit".toCharArray());
		}
		return store.containsAlias(alias);
	}

	@Test
	void certificateDeleteRemovesItFromTheKeystoreTheUploadWrote() throws Exception {
		// Keystore file unique per run, under server home.
		String keystore = "/keystore-" + run + ".jks";
		MockMultipartHttpServletRequest upload = new MockMultipartHttpServletRequest();
		// The part is named certiFile and carries the PEM text as US-ASCII bytes.
		upload.addFile(new MockMultipartFile("certiFile", "test.crt", "application/x-x509-ca-cert", CERTIFICATE.getBytes(StandardCharsets.US_ASCII)));
		HashMap<String, Object> params = new HashMap<>();
		params.put("keystoreResource", keystore);
		params.put("aliasNm", "c" + run);
		params.put("svcIpDomain", "127.0.0.1");
		params.put("certifiTypeCd", "CERT");
		// Writes the uploaded certificate under aliasNm into the keystore named by
		// keystoreResource; the next line reads the file back to check it.
		eaiServerController.addKeystore(upload, params);
		assertTrue(keystoreHolds(keystore, "c" + run));

		KeystoreVO certificate = new KeystoreVO();
		certificate.setAliasNm("c" + run);
		certificate.setCertifiTypeCd("CERT");
		// The delete takes the keystore path from this request parameter, not from the value
		// object.
		request.setParameter("keystoreResource", keystore);
		assertEquals("Y", eaiServerController.deleteKeystore(request, session, certificate).get("resultYn"));
		assertFalse(keystoreHolds(keystore, "c" + run));
		// Removes the keystore file made by the upload; the result of the delete is not checked.
		new File(serverHome + keystore).delete();
	}
}
