/*
 * Logs in a console user who is not an administrator before each test and checks what the console
 * shows it and what it refuses. The user's one group lists menu M07 and its Country page but
 * grants no read right on that page. Opening the page works and its menu tree holds only the
 * group's menus, while each data call on it answers 500 with a code, and a POST without a CSRF
 * token answers 403. A page outside the group's menus throws, and the error pages are checked by
 * calling /error with the request attributes a servlet container sets.
 */
package com.evvirio.eai.web.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;

import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.util.NestedServletException;

/**
 * Menus and rights (WebInterceptor, RoleIntercepter, CommonService) of a user who is not an administrator, and
 * the error pages (CustomErrorController: MockMvc does not forward to /error, so the tests call it the way the
 * servlet container does).
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class MenuRightsAndErrorsTest {

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * The SESSION cookie of mr_viewer's login, made anew before each test.
	 */
	private Cookie session;

	/** mr_viewer: group MR_VIEWER with the Country page (menu M0702) and no right on it */
	@BeforeEach
	void viewer() throws Exception {
		ConsoleTestSupport.createUser(jdbcTemplate, "mr_viewer", "pw-6");
		// INSERT IGNORE lets the group and its menu rows remain from an earlier run without a
		// duplicate-key error.
		jdbcTemplate.update("INSERT IGNORE INTO TB_MENU_PRIV_GRP (MENU_PRIV_GRP, MENU_PRIV_GRP_NM) VALUES ('MR_VIEWER', 'Viewers')");
		jdbcTemplate.update("INSERT IGNORE INTO TB_MENU_PRIV_GRP_DET (MENU_PRIV_GRP, MENU_ID, READ_PRIV_YN) VALUES "
				+ "('MR_VIEWER', 'M07', 'Y'), ('MR_VIEWER', 'M0702', 'N')");
		// createUser has just deleted this user's group links, so this plain INSERT never meets a
		// duplicate.
		jdbcTemplate.update("INSERT INTO TB_USER_MENU_PRIV_GRP (USER_ID, MENU_PRIV_GRP) VALUES ('mr_viewer', 'MR_VIEWER')");
		session = ConsoleTestSupport.login(mockMvc, "mr_viewer", "pw-6");
	}

	@Test
	void userSeesOnlyTheMenusOfItsGroupsAndIsRefusedWhereItHasNoRight() throws Exception {
		// The page view itself opens although M0702 has READ_PRIV_YN N; the model's menu is the
		// list of top menus with their children.
		List<?> menu = (List<?>) mockMvc.perform(get("/admin/countryinfo/countryinfo").cookie(session))
				.andExpect(view().name("web/admin/countryinfo/countryinfo"))
				.andReturn().getModelAndView().getModel().get("menu");
		MenuVO administration = (MenuVO) menu.get(0);
		// Only M07 is granted among the top menus, so the tree has one entry, and its first child
		// is the Country page.
		assertEquals(1, menu.size());
		assertEquals("/admin/countryinfo/countryinfo", administration.getChildMenus().get(0).getPageUrl());

		// Each pair is a controller method under /admin/countryinfo and the code its refusal
		// carries: select answers 0301, update 0302 and processAny 0303, all with status 500.
		String[][] refused = { { "selectCountryinfoList", "0301" }, { "updateCountryinfo", "0302" }, { "processAny", "0303" } };
		for (String[] call : refused) {
			mockMvc.perform(post("/admin/countryinfo/" + call[0]).cookie(session).with(csrf()).contentType(MediaType.APPLICATION_JSON).content("{}"))
					.andExpect(status().isInternalServerError())
					.andExpect(jsonPath("$.code").value(call[1]));
		}
	}

	@Test
	void postWithTheSessionCookieAloneIsRefused() throws Exception {
		// Without with(csrf()) the request holds no CSRF token, so it is refused with 403 even
		// though the session is logged in.
		mockMvc.perform(post("/admin/countryinfo/selectCountryinfoList").cookie(session).contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(status().isForbidden());
	}

	@Test
	void pageOutsideTheMenusShowsTheNoAccessPage() throws Exception {
		// The commoncode page is not among the group's menus; MockMvc does not handle the
		// resulting exception with message accessDeny, so it comes back wrapped in
		// NestedServletException.
		NestedServletException denied = assertThrows(NestedServletException.class,
				() -> mockMvc.perform(get("/admin/commoncode/commoncode").cookie(session)));
		assertEquals("accessDeny", denied.getCause().getMessage());

		// Passing the cause as ERROR_EXCEPTION with status 500 reproduces the container's forward
		// to /error, which answers 200 with the error2 view.
		mockMvc.perform(get("/error").requestAttr(RequestDispatcher.ERROR_EXCEPTION, denied.getCause())
				.requestAttr(RequestDispatcher.ERROR_STATUS_CODE, 500))
				.andExpect(status().isOk())
				.andExpect(view().name("error/error2"));
	}

	@Test
	void unknownAddressShowsTheErrorPage() throws Exception {
		// An unmapped address answers 404; the second request replays the container's forward with
		// that status and URI, which gives the error view.
		mockMvc.perform(get("/no/such/page").cookie(session)).andExpect(status().isNotFound());
		mockMvc.perform(get("/error").requestAttr(RequestDispatcher.ERROR_STATUS_CODE, 404)
				.requestAttr(RequestDispatcher.ERROR_REQUEST_URI, "/no/such/page"))
				.andExpect(status().isOk())
				.andExpect(view().name("error/error"));
	}
}
