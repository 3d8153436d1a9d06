/*
 * Drives the console's login flow through MockMvc. loginCheck sets the SESSION cookie and
 * redirects to the next step, loginFail turns a failure into a flash message on the login page,
 * and loginSuccess sends the user on to the dashboard. Each test makes its user with
 * ConsoleTestSupport.createUser and alters its TB_USER_INFO row to reach one branch: IP mask,
 * expired password, one-time code, pending approval, initialized password or a second login.
 * failMessage returns a failed login's flash message, and totp computes the current one-time code
 * of a key.
 */
package com.evvirio.eai.web.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.flash;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.evvirio.eai.web.common.ConsoleTestSupport;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.Cookie;

import org.apache.commons.codec.binary.Base32;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Login of the web console through LoginController, the security configuration, the wordbook messages and
 * Spring Session's JDBC sessions: id and password, one-time code, sign up, password initialization and the
 * end of a session by a second login.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class LoginControllerTest {

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	void loginWithIdAndPasswordShowsTheDashboardWithMenus() throws Exception {
		// The SESSION cookie set by loginCheck carries the login into the following requests.
		Cookie session = ConsoleTestSupport.loginCheck(mockMvc, "admin", "admin").getResponse().getCookie("SESSION");
		// loginSuccess is the second step of a login and ends on the dashboard.
		mockMvc.perform(get("/login/loginSuccess").cookie(session)).andExpect(redirectedUrl("/dashboard/dashboard"));
		MvcResult page = mockMvc.perform(get("/dashboard/dashboard").cookie(session))
				.andExpect(view().name("web/dashboard/dashboard")).andReturn();
		// The dashboard's model holds the menu tree built for admin, which must have at least one
		// entry.
		List<?> menu = (List<?>) page.getModelAndView().getModel().get("menu");
		assertFalse(menu.isEmpty());

		// without a login the console sends to the login page
		mockMvc.perform(get("/dashboard/dashboard")).andExpect(redirectedUrl("http://localhost/login/loginPage"));
	}

	@Test
	void wrongPasswordComesBackWithTheMessageOfTheUsersLanguage() throws Exception {
		// The localeInfo cookie chooses the language of the message; loginCheck sends an en cookie
		// only when no cookies are given.
		Cookie ko = new Cookie("localeInfo", "ko");
		MvcResult check = ConsoleTestSupport.loginCheck(mockMvc, "admin", "wrong", ko);
		// A failed check redirects to loginFail with the empty url parameter sent at login.
		assertEquals("/login/loginFail?url=", check.getResponse().getRedirectedUrl());
		// Both cookies go along, ko for the language and SESSION of the failed check; the flash
		// message is the Korean text for a wrong id or password.
		mockMvc.perform(get("/login/loginFail").param("url", "").cookie(ko, check.getResponse().getCookie("SESSION")))
				.andExpect(redirectedUrl("/login/loginPage"))
				.andExpect(flash().attribute("message", "아이디 또는 비밀번호가 일치하지 않습니다."));
	}

	@Test
	void addressOutsideTheMaskIsRefusedAndAnExpiredPasswordAsksForAChange() throws Exception {
		ConsoleTestSupport.createUser(jdbcTemplate, "lg_refused", "pw-1");
		jdbcTemplate.update("UPDATE TB_USER_INFO SET ACSBL_IP_MASK = '10.0.0.0/8' WHERE USER_ID = 'lg_refused'");
		assertEquals("This is an inaccessible IP band.", failMessage("lg_refused", "pw-1"));

		// The mask 127.0.0.* now matches the request, and a password changed 91 days ago counts as
		// expired.
		jdbcTemplate.update("UPDATE TB_USER_INFO SET ACSBL_IP_MASK = '127.0.0.*', "
				+ "LOGIN_PASSWD_CHG_DT = NOW() - INTERVAL 91 DAY WHERE USER_ID = 'lg_refused'");
		// The message is comma-separated: the reason, the step asked for and the user id.
		assertEquals("EXPIRE,PASSWORD_CHANGE,lg_refused", failMessage("lg_refused", "pw-1"));
		// The expiry popup opens without a session, from the user id in the JSON body.
		mockMvc.perform(post("/login/passwordExpirePop").contentType(MediaType.APPLICATION_JSON).content("{\"userId\":\"lg_refused\"}"))
				.andExpect(view().name("web/login/passwordExpirePop"));
	}

	@Test
	void loginWithAOneTimeCode() throws Exception {
		ConsoleTestSupport.createUser(jdbcTemplate, "lg_otp", "pw-2");
		// SMS_USE_YN Y makes the check stop at the one-time code step instead of going to
		// loginSuccess.
		jdbcTemplate.update("UPDATE TB_USER_INFO SET SMS_USE_YN = 'Y' WHERE USER_ID = 'lg_otp'");
		MvcResult check = ConsoleTestSupport.loginCheck(mockMvc, "lg_otp", "pw-2");
		assertEquals("/login/otpCheck", check.getResponse().getRedirectedUrl());
		Cookie session = check.getResponse().getCookie("SESSION");

		// The creation popup hands out a key in its model's result map, and the code below is
		// computed from it.
		MvcResult pop = mockMvc.perform(get("/login/otpCreatePop").cookie(session)).andExpect(view().name("web/login/otpCreatePop")).andReturn();
		String key = ((Map<?, ?>) pop.getModelAndView().getModel().get("result")).get("key").toString();

		// 000000 is taken as a wrong code, which fails the login with the English message.
		mockMvc.perform(post("/login/otpCheckProc").param("otpPw", "000000").cookie(session))
				.andExpect(redirectedUrl("/login/loginFail"))
				.andExpect(flash().attribute("message", "The OTP code is not correct."));
		// The current code of the key passes in the same session and continues to loginSuccess.
		mockMvc.perform(post("/login/otpCheckProc").param("otpPw", totp(key)).cookie(session))
				.andExpect(redirectedUrl("/login/loginSuccess"));
		mockMvc.perform(get("/login/loginSuccess").cookie(session)).andExpect(redirectedUrl("/dashboard/dashboard"));
		// After the accepted code, the key from the popup is the one kept in the user's row.
		assertEquals(key, jdbcTemplate.queryForObject("SELECT OTP_KEY_VAL FROM TB_USER_INFO WHERE USER_ID = 'lg_otp'", String.class));
	}

	@Test
	void signUpWaitsForApproval() throws Exception {
		// The id is removed first, so userIdCheck finds it free and answers 0.
		jdbcTemplate.update("DELETE FROM TB_USER_INFO WHERE USER_ID = 'lg_new'");
		mockMvc.perform(post("/login/userIdCheck").contentType(MediaType.TEXT_PLAIN).content("lg_new")).andExpect(content().string("0"));
		// The country list is a JSON array of objects with upper-case column names, in which KR
		// has telephone code 82.
		mockMvc.perform(post("/login/getCountryInfo")).andExpect(jsonPath("$[?(@.COUNTRY_CD == 'KR')].TEL_CD").value("82"));

		// countryCd is sent as code, telephone prefix and name joined by underscores; the flashed
		// user holds only the name.
		mockMvc.perform(post("/login/signUp").param("userId", "lg_new").param("password", "pw-3").param("userNm", "New")
				.param("countryCd", "KR_82_Korea, Republic of").param("emailAddr", "new@example.com").param("mobileNo", "010")
				.param("langCd", "en"))
				.andExpect(redirectedUrl("/login/signUpCompleted"))
				.andExpect(flash().attribute("user", org.hamcrest.Matchers.hasProperty("countryCd", org.hamcrest.Matchers.is("Korea, Republic of"))));
		// The new row has status R, and the e-mail is stored encrypted, which is why it is read
		// back through AES_DECRYPT.
		assertEquals("R new@example.com", jdbcTemplate.queryForObject("SELECT CONCAT(USER_STAT_CD, ' ', "
				+ "CAST(AES_DECRYPT(EMAIL_ADDR, 'evvirio-local-enc-key') AS CHAR)) FROM TB_USER_INFO WHERE USER_ID = 'lg_new'", String.class));

		// not approved yet
		assertEquals("This account is not available. Ask the administrator for approval.", failMessage("lg_new", "pw-3"));
	}

	@Test
	void initializedPasswordIsChangedAtTheNextLogin() throws Exception {
		ConsoleTestSupport.createUser(jdbcTemplate, "lg_init", "pw-4");
		// Initialization answers with a message and records the new password as a PWDINIT
		// notification whose text starts with "Pw : ".
		mockMvc.perform(post("/login/passwordInitProc").contentType(MediaType.APPLICATION_JSON).content("{\"userId\":\"lg_init\"}"))
				.andExpect(jsonPath("$.rst").value("Password reset applied."));
		String contents = jdbcTemplate.queryForObject("SELECT CONTENTS FROM TB_NOTI_HIST WHERE USER_ID = 'lg_init' "
				+ "AND NOTI_KIND_CD = 'PWDINIT' ORDER BY REC_SEQ_NO DESC LIMIT 1", String.class);
		// Cutting the five-character prefix leaves the password itself, e.g. "Pw : abc123" gives
		// "abc123".
		String initialized = contents.substring("Pw : ".length());

		// The correct initialized password still fails, with the step asking for a change.
		assertEquals("INITIALIZE,PASSWORD_CHANGE,lg_init", failMessage("lg_init", initialized));
		String change = "{\"username\":\"lg_init\",\"password\":\"%s\"}";
		// A change to the same initialized password is refused with fail; a different one
		// succeeds, and the next check goes straight to loginSuccess.
		mockMvc.perform(post("/login/passwordChange").contentType(MediaType.APPLICATION_JSON).content(String.format(change, initialized)))
				.andExpect(jsonPath("$.result").value("fail"));
		mockMvc.perform(post("/login/passwordChange").contentType(MediaType.APPLICATION_JSON).content(String.format(change, "pw-4b")))
				.andExpect(jsonPath("$.result").value("succ"));
		assertEquals("/login/loginSuccess", ConsoleTestSupport.loginCheck(mockMvc, "lg_init", "pw-4b").getResponse().getRedirectedUrl());
	}

	@Test
	void secondLoginOfAUserEndsTheFirstSession() throws Exception {
		ConsoleTestSupport.createUser(jdbcTemplate, "lg_twice", "pw-5");
		// Each full login gets its own SESSION cookie.
		Cookie first = ConsoleTestSupport.login(mockMvc, "lg_twice", "pw-5");
		mockMvc.perform(get("/dashboard/dashboard").cookie(first)).andExpect(status().isOk());
		Cookie second = ConsoleTestSupport.login(mockMvc, "lg_twice", "pw-5");

		// After the second login the first session is redirected to duplicateLoginErr instead of
		// the dashboard, while the second session keeps working.
		mockMvc.perform(get("/dashboard/dashboard").cookie(first)).andExpect(redirectedUrl("/login/duplicateLoginErr"));
		// A page request to duplicateLoginErr shows the error3 view.
		mockMvc.perform(get("/login/duplicateLoginErr")).andExpect(view().name("error/error3"));
		mockMvc.perform(get("/dashboard/dashboard").cookie(second)).andExpect(status().isOk());

		// the same for a JSON call: CustomControllerAdvice answers with the code
		mockMvc.perform(post("/login/duplicateLoginErr").header("X-Requested-With", "XMLHttpRequest"))
				.andExpect(status().isInternalServerError())
				.andExpect(jsonPath("$.code").value("0502"))
				.andExpect(jsonPath("$.message").value("You are logged in from a different location and expire your existing login."));
	}

	/** The message a failed login brings back to the login page */
	private String failMessage(String userId, String password) throws Exception {
		// The check must fail with a redirect to loginFail; the SESSION cookie of that check then
		// goes to loginFail.
		MvcResult check = ConsoleTestSupport.loginCheck(mockMvc, userId, password);
		assertEquals("/login/loginFail?url=", check.getResponse().getRedirectedUrl());
		MvcResult fail = mockMvc.perform(get("/login/loginFail").param("url", "").cookie(check.getResponse().getCookie("SESSION")))
				.andReturn();
		// The message is read from the flash map of loginFail's response and must be present.
		Object message = fail.getFlashMap().get("message");
		assertNotNull(message);
		return message.toString();
	}

	/** The current code of an OTP key (RFC 6238: HMAC-SHA1, 30 s, 6 digits) */
	private static String totp(String key) throws Exception {
		// The key text is Base32 and decodes to the raw HMAC key.
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(new Base32().decode(key), "HmacSHA1"));
		// The counter is the number of 30-second steps since the epoch, written as 8 bytes in
		// big-endian order, ByteBuffer's default.
		byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000L).array());
		// The low 4 bits of the last byte give an offset from 0 to 15, and the 20-byte SHA-1 MAC
		// always has 4 bytes from there, bytes 15 to 18 at most.
		int offset = hash[hash.length - 1] & 0xF;
		// Masking the sign bit keeps the number positive; its last six decimal digits,
		// zero-padded, are the code, e.g. 1234567 gives 234567 and 42 gives 000042.
		return String.format("%06d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7FFFFFFF) % 1000000);
	}
}
