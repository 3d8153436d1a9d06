/*
 * Drives the console's token API through MockMvc with JSON bodies: a token for the seeded client
 * is issued, used, refreshed and invalidated, a wrong secret is refused and Basic credentials are
 * accepted. Each request goes through call, which always sends an Authorization header, empty when
 * none is given. The last test sets the signing key as a system property, checks by parsing with
 * jjwt that JsonWebTokenUtils signs console tokens with it, and clears the property afterwards.
 */
package com.evvirio.eai.server.service.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.evvirio.eai.web.common.util.JsonWebTokenUtils;
import com.jayway.jsonpath.JsonPath;

import io.jsonwebtoken.Jwts;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The console's token endpoints (/api/*) for the seeded client: a token is issued, accepted,
 * refreshed and invalidated; a wrong secret and an invalidated token are refused; Basic
 * credentials are accepted.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
class ClientAuthTestControllerTest {

	/**
	 * JSON body for the seeded client; %s takes the secret, so the same template serves the right
	 * and the wrong one.
	 */
	private static final String CLIENT = "{\"clientId\":\"evvirio-local-client\",\"clientSecret\":\"%s\"}";

	@Autowired
	private MockMvc mockMvc;

	/**
	 * Posts JSON and always sets Authorization, to an empty value when null is passed.
	 */
	private ResultActions call(String url, String body, String authorization) throws Exception {
		return mockMvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body)
				.header("Authorization", authorization == null ? "" : authorization));
	}

	@Test
	void tokenIsIssuedCheckedRefreshedAndInvalidated() throws Exception {
		// Tokens are read from the data object of the JSON answer.
		String issued = call("/api/getToken", String.format(CLIENT, "evvirio-local-secret"), null)
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		String accessToken = JsonPath.read(issued, "$.data.accessToken");
		String refreshToken = JsonPath.read(issued, "$.data.refreshToken");
		call("/api/tokenTest", "{\"description\":\"t\"}", "Bearer " + accessToken).andExpect(status().isOk());

		String pair = "{\"accessToken\":\"%s\",\"refreshToken\":\"%s\"}";
		// Refresh takes both tokens of the issued pair in the body, with no Authorization header.
		String refreshed = call("/api/refreshToken", String.format(pair, accessToken, refreshToken), null)
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		String newAccessToken = JsonPath.read(refreshed, "$.data.accessToken");
		String newRefreshToken = JsonPath.read(refreshed, "$.data.refreshToken");
		// The refreshed access token is accepted like the issued one.
		call("/api/tokenTest", "{}", "Bearer " + newAccessToken).andExpect(status().isOk());

		// Invalidation takes the refreshed pair; afterwards that access token gets 401.
		call("/api/invalidateToken", String.format(pair, newAccessToken, newRefreshToken), null).andExpect(status().isOk());
		call("/api/tokenTest", "{}", "Bearer " + newAccessToken).andExpect(status().isUnauthorized());
	}

	@Test
	void wrongSecretIsRefusedAndBasicCredentialsAccepted() throws Exception {
		// A wrong secret gives 401 with status "error" in the JSON body.
		call("/api/getToken", String.format(CLIENT, "wrong"), null)
				.andExpect(status().isUnauthorized()).andExpect(jsonPath("$.status").value("error"));

		// The Basic value is the Base64 of client id and secret joined by a colon.
		String basic = Base64.getEncoder().encodeToString("evvirio-local-client:evvirio-local-secret".getBytes(StandardCharsets.UTF_8));
		call("/api/basicAuthTest", "{}", "Basic " + basic).andExpect(status().isOk());
	}

	@Test
	void consoleTokensAreSignedWithTheSetKey() throws Exception {
		// Set before getAccessToken so the token is signed with this key, and cleared in finally
		// so other tests are unaffected.
		System.setProperty("jwt.web.secret.key", "set-key");
		try {
			String token = JsonWebTokenUtils.getAccessToken("u1");
			// Parsing verifies the signature with the same key bytes; the name claim holds the
			// user given to getAccessToken.
			assertEquals("u1", Jwts.parser().setSigningKey("set-key".getBytes(StandardCharsets.UTF_8)).parseClaimsJws(token).getBody().get("name"));
		} finally {
			System.clearProperty("jwt.web.secret.key");
		}
	}
}
