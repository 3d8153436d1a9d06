package com.evvirio.eai.web.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;

import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.Cookie;

import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * What the console tests share: a session bound to the request for controllers called directly, console
 * users, a login through LoginController that returns the session cookie, and JSON calls in that session.
 */
public final class ConsoleTestSupport {

	/**
	 * Only static helpers; no instances.
	 */
	private ConsoleTestSupport() {
	}

	/** Binds a request whose session holds the given user (UTC offset 0), as DefaultVO.init reads it */
	public static UserInfoVO bindSession(String userId, boolean admin) {
		UserInfoVO user = new UserInfoVO();
		user.setUserId(userId);
		user.setAdmin(admin);
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The keys must be the ones the application reads; an offset of 0 keeps times in UTC.
		request.getSession().setAttribute("userInfo", user);
		request.getSession().setAttribute("utcBaseDiffSec", 0);
		// Binds to the current thread only; the caller has to reset it afterwards.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		return user;
	}

	/** A user in use (status N) with the given password, no OTP, no IP mask, password changed now; its groups removed */
	public static void createUser(JdbcTemplate jdbcTemplate, String userId, String password) {
		// The user can be created again with the same id: its group rows and then the user row are
		// removed first.
		jdbcTemplate.update("DELETE FROM TB_USER_MENU_PRIV_GRP WHERE USER_ID = ?", userId);
		jdbcTemplate.update("DELETE FROM TB_USER_INFO WHERE USER_ID = ?", userId);
		// The password is stored as the SHA-256 hash MariaDB's SHA2 computes.
		jdbcTemplate.update("INSERT INTO TB_USER_INFO (USER_ID, USER_NM, LOGIN_PASSWD, LOGIN_PASSWD_CHG_DT, USER_STAT_CD, COUNTRY_CD, TEL_CD) "
				+ "VALUES (?, ?, SHA2(?, 256), NOW(), 'N', 'KR', '82')", userId, userId, password);
	}

	/** POST /login/loginCheck; the session cookie of the request */
	public static MvcResult loginCheck(MockMvc mockMvc, String userId, String password, Cookie... cookies) throws Exception {
		// Without cookies given, a localeInfo cookie of "en" is sent so the login runs in English.
		return mockMvc.perform(post("/login/loginCheck").param("username", userId).param("password", password).param("url", "")
				.cookie(cookies.length == 0 ? new Cookie[] { new Cookie("localeInfo", "en") } : cookies)).andReturn();
	}

	/** A full login (loginCheck, loginSuccess); the session cookie */
	public static Cookie login(MockMvc mockMvc, String userId, String password) throws Exception {
		// SESSION carries the login; loginSuccess is called in that session to finish it.
		Cookie session = loginCheck(mockMvc, userId, password).getResponse().getCookie("SESSION");
		mockMvc.perform(get("/login/loginSuccess").cookie(session)).andReturn();
		return session;
	}

	/** POSTs a JSON body in the session of the cookie, checks the answer is 200 and returns its text */
	public static String postJson(MockMvc mockMvc, Cookie session, String url, String json) throws Exception {
		// csrf() adds a valid token; a POST without one is refused with 403.
		MvcResult result = mockMvc.perform(post(url).cookie(session).with(csrf()).contentType(MediaType.APPLICATION_JSON).content(json)).andReturn();
		// The failure message holds the answer's text, so a refused call shows why.
		assertEquals(200, result.getResponse().getStatus(), url + " " + result.getResponse().getContentAsString(StandardCharsets.UTF_8));
		return result.getResponse().getContentAsString(StandardCharsets.UTF_8);
	}
}
