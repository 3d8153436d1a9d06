/*
 * Issues and checks HS256-signed JSON Web Tokens keyed by the secret field, which is resolved once
 * when the class loads. The two issuing methods build the same kind of token and differ only in
 * subject and lifetime; both put the user id into the token id and into a "name" claim. The two
 * checking methods verify the signature with the same UTF-8 secret bytes. isTokenExpired reduces
 * the outcome to a boolean, while checkToken turns each parsing failure into a JwtException
 * carrying its own error code.
 */
package com.evvirio.eai.web.common.util;

import com.evvirio.eai.web.common.exception.JwtException;

import io.jsonwebtoken.ClaimJwtException;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.UnsupportedJwtException;

import java.io.UnsupportedEncodingException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonWebTokenUtils {

	private static final Logger LOG = LoggerFactory.getLogger(JsonWebTokenUtils.class);

	// The setting jwt.web.secret.key, read when the class loads under the Spring context; the built-in value is its
	// default (and the key without a context), so tokens signed before still verify.
	public static final String secret = ApplicationContextProvider.getApplicationContext() == null ? "CHANGE_ME_TOKEN_SECRET"
			: ApplicationContextProvider.getApplicationContext().getEnvironment().getProperty("jwt.web.secret.key", "CHANGE_ME_TOKEN_SECRET");

	/**
	 * The lifetime is 60 days from the current local time, converted to an instant in the system
	 * default zone. A token issued at 10:00 on day 0 therefore expires at 10:00 on day 60 in that
	 * zone.
	 */
	public static String getAccessToken(String userId) throws UnsupportedEncodingException{
		return Jwts.builder()
				.setId(userId)
				.setIssuer("token-issuer.example")
				.setSubject("interface token")
				.setExpiration(Date.from(LocalDateTime.now().plusDays(60).atZone(ZoneId.systemDefault()).toInstant()))
				.claim("name", userId)
				.signWith(SignatureAlgorithm.HS256, secret.getBytes("UTF-8"))
				.compact();
	}

	/**
	 * Matches the access token except for the subject and a 180-day lifetime, three times the
	 * access token's 60 days.
	 */
	public static String getRefreshToken(String userId) throws UnsupportedEncodingException{
		return Jwts.builder()
				.setId(userId)
				.setIssuer("token-issuer.example")
				.setSubject("api token")
				.setExpiration(Date.from(LocalDateTime.now().plusDays(180).atZone(ZoneId.systemDefault()).toInstant()))
				.claim("name", userId)
				.signWith(SignatureAlgorithm.HS256, secret.getBytes("UTF-8"))
				.compact();
	}

	/**
	 * Only an ExpiredJwtException yields true, so a malformed, wrongly signed or empty token reads
	 * as not expired. Any exception type not listed below reaches the caller.
	 */
	public static boolean isTokenExpired(final String token) {
		boolean result = false;
		try {
			Jwts.parser().setSigningKey(secret.getBytes("UTF-8")).parse(token);
		} catch (ExpiredJwtException e) {
			result = true;
		} catch (MalformedJwtException e) {
			result = false;
		} catch (SignatureException e) {
			result = false;
		} catch (IllegalArgumentException e) {
			result = false;
		} catch (UnsupportedEncodingException e) {
			result = false;
		}
		return result;
	}

	public static boolean checkToken(String jwt) throws JwtException{
		try {
			Jws<Claims> claims = Jwts.parser()
					.setSigningKey(secret.getBytes("UTF-8"))
					.parseClaimsJws(jwt);

			// If the "name" claim is not a String, this cast throws ClassCastException, which the
			// final catch maps to ERR_CODE_GENERAL_FAIL.
			String userId = (String)claims.getBody().get("name");
			return true;
		} catch (ExpiredJwtException e) {
			throw new JwtException(CommonUtils.getPrintStackTrace(e), JwtException.ERR_CODE_EXPIRED_FAIL);
		} catch (ClaimJwtException e){
			throw new JwtException(CommonUtils.getPrintStackTrace(e), JwtException.ERR_CODE_CLAIM_FAIL);
		} catch (UnsupportedJwtException e){
			throw new JwtException(CommonUtils.getPrintStackTrace(e), JwtException.ERR_CODE_UNSUPPORT_FAIL);
		} catch (MalformedJwtException e){
			throw new JwtException(CommonUtils.getPrintStackTrace(e), JwtException.ERR_CODE_MALFORMED_FAIL);
		} catch (SignatureException e){
			throw new JwtException(CommonUtils.getPrintStackTrace(e), JwtException.ERR_CODE_SIGNATURE_FAIL);
		} catch (IllegalArgumentException e){
			throw new JwtException(CommonUtils.getPrintStackTrace(e), JwtException.ERR_CODE_ILLEGALARG_FAIL);
		} catch (UnsupportedEncodingException e){
			throw new JwtException(CommonUtils.getPrintStackTrace(e), JwtException.ERR_CODE_ILLEGALARG_FAIL);
		} catch (Exception e){
			throw new JwtException(CommonUtils.getPrintStackTrace(e), JwtException.ERR_CODE_GENERAL_FAIL);
		}
	}


}
