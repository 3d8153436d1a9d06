package com.evvirio.eai.web.common.util;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * 요청의 쿠키를 이름으로 읽고, 새 쿠키를 만드는 도우미. 값은 UTF-8 URL 인코딩으로 저장한다.
 */
public class CookieUtils {

	/**
	 * Keyed by cookie name, so when a request repeats a name, the cookie listed last is the one
	 * kept.
	 */
	private final Map<String, Cookie> cookieMap = new HashMap<String, Cookie>();

	/**
	 * A request with no cookies makes getCookies return null, which leaves the map empty so every
	 * lookup misses.
	 */
	public CookieUtils(HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				cookieMap.put(cookie.getName(), cookie);
			}
		}
	}

	/**
	 * 쿠키 생성
	 *
	 * @param name   쿠키명
	 * @param value  값 (null 이면 빈 값)
	 * @param path   경로
	 * @param maxAge 유효 시간(초)
	 * @return Cookie
	 */
	public static Cookie createCookie(String name, String value, String path, int maxAge) {
		// A null value is stored as an empty string, and the value is URL-encoded in UTF-8, so a
		// space becomes "+".
		Cookie cookie = new Cookie(name, URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
		cookie.setPath(path);
		cookie.setMaxAge(maxAge);
		return cookie;
	}

	/**
	 * 쿠키 값 (URL 디코딩)
	 *
	 * @param name 쿠키명
	 * @return 값, 쿠키가 없으면 null
	 * @throws IOException 디코딩 실패
	 */
	public String getValue(String name) throws IOException {
		Cookie cookie = cookieMap.get(name);
		if (cookie == null) {
			return null;
		}
		// This reverses createCookie. A raw value holding "+" or "%" comes back changed.
		return URLDecoder.decode(cookie.getValue(), "UTF-8");
	}

	public boolean isExist(String name) {
		return cookieMap.get(name) != null;
	}
}
