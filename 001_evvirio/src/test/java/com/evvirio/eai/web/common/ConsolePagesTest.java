package com.evvirio.eai.web.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;

import com.evvirio.eai.server.service.webpush.ApplicationEventHandler;
import com.evvirio.eai.server.service.webpush.SvrRsrcStatusPushMessageVO;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/**
 * The administrator logs in and opens every page of the menus (among them TestController's views of the push
 * streams), and the settings page: each answers with its view (a JSP of the project) and the header's menu
 * tree, in which the page is a menu.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class ConsolePagesTest {

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private ApplicationEventHandler applicationEventHandler;

	@Test
	@SuppressWarnings("unchecked")
	void administratorOpensEveryPage() throws Exception {
		Cookie session = ConsoleTestSupport.login(mockMvc, "admin", "admin");
		// Every page menu that is not deleted.
		List<String> urls = jdbcTemplate.queryForList("SELECT PAGE_URL FROM TB_MENU_INFO WHERE PAGE_URL IS NOT NULL "
				+ "AND DEL_YN = 'N' ORDER BY MENU_ID", String.class);
		// The count pins the menu table: adding or deleting a page menu changes this number.
		assertEquals(45, urls.size());
		// The settings page is no menu row, so it is added by hand.
		urls.add("/setting/setting");
		for (String url : urls) {
			MvcResult page = mockMvc.perform(get(url).cookie(session)).andReturn();
			assertEquals(200, page.getResponse().getStatus(), url);
			String view = page.getModelAndView().getViewName();
			// The path is relative to the working directory, so the test has to run from the
			// project directory.
			assertTrue(new File("src/main/webapp/WEB-INF/views/" + view + ".jsp").isFile(), url + " -> " + view);
			// A view name resolves to a JSP under /WEB-INF/views/, e.g. "web/a/b" to
			// "/WEB-INF/views/web/a/b.jsp".
			assertEquals("/WEB-INF/views/" + view + ".jsp", page.getResponse().getForwardedUrl());
			List<MenuVO> menu = (List<MenuVO>) page.getModelAndView().getModel().get("menu");
			// A page is a top menu or a child one level down; settings pages are not in the menu
			// tree.
			assertTrue(url.startsWith("/setting") || menu.stream().anyMatch(m -> url.equals(m.getPageUrl())
					|| m.getChildMenus() != null && m.getChildMenus().stream().anyMatch(c -> url.equals(c.getPageUrl()))), url);
		}
	}

	/**
	 * The real-time page subscribes to WebPushController's three streams; each opens (asynchronously) in the
	 * session, and what the server publishes arrives on the server resource stream as an event.
	 */
	@Test
	void realTimePageListensToThePushStreams() throws Exception {
		Cookie session = ConsoleTestSupport.login(mockMvc, "admin", "admin");
		// realTime.jsp takes its stream subscriptions from this included fragment.
		String page = Files.readString(Path.of("src/main/webapp/WEB-INF/views/web/monitoring/interface/pushStreams.jspf"));
		assertTrue(Files.readString(Path.of("src/main/webapp/WEB-INF/views/web/monitoring/interface/realTime.jsp")).contains("pushStreams.jspf"));
		MvcResult events = null;
		// The last stream opened is svr_rsrc_status; events keeps it for the push below.
		for (String stream : List.of("/push/interface_log_push", "/push/adapter_status", "/push/svr_rsrc_status")) {
			assertTrue(page.contains("listen('" + stream + "'"), stream);
			// The stream stays open after the handler returns, and its response grows as events
			// are published.
			events = mockMvc.perform(get(stream).cookie(session)).andExpect(request().asyncStarted()).andReturn();
		}
		applicationEventHandler.sendMsg(new SvrRsrcStatusPushMessageVO(List.of(Map.of("server_id", "SVR-PUSHED"))));
		// A server-sent event: "data:" followed by the message as JSON under svrRsrcStus.
		assertTrue(events.getResponse().getContentAsString().contains("data:{\"svrRsrcStus\":[{\"server_id\":\"SVR-PUSHED\"}]}"));
	}
}
