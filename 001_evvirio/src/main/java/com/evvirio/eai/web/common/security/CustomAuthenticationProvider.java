/*
 * Authenticates console logins through Spring Security's template provider. The base class first
 * calls retrieveUser to load the user by name through CustomUserDetailService, then
 * additionalAuthenticationChecks, which asks the same service whether the typed password matches.
 * A wrong or missing password ends in BadCredentialsException, and a failing check ends in
 * InternalAuthenticationServiceException.
 */
package com.evvirio.eai.web.common.security;

import com.evvirio.eai.server.common.util.CommonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.InternalAuthenticationServiceException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.AbstractUserDetailsAuthenticationProvider;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * 웹 콘솔 로그인 인증: 사용자는 CustomUserDetailService가 읽고(UserInfoVO가 principal),
 * 비밀번호는 LoginDAO의 비밀번호 확인 쿼리로 검사한다.
 */
@Component
public class CustomAuthenticationProvider extends AbstractUserDetailsAuthenticationProvider {

	private static final Logger LOG = LoggerFactory.getLogger(CustomAuthenticationProvider.class);

	@Autowired
	private CustomUserDetailService customUserDetailService;

	@Autowired
	private MessageSource messageSource;

	/**
	 * 입력한 비밀번호가 사용자의 비밀번호와 같은지 확인한다. LoginController가 직접 호출하므로 public.
	 */
	@Override
	public void additionalAuthenticationChecks(UserDetails userDetails, UsernamePasswordAuthenticationToken authentication)
			throws AuthenticationException {
		// This stays false when no credentials were sent, so an empty login falls through to the
		// bad-credentials error below.
		boolean matched = false;
		if (authentication.getCredentials() != null) {
			// The password held in userDetails is not compared here. Instead, a new User carrying
			// the name and the typed password goes to userByPassword, which decides the match.
			User user = new User();
			user.setUsername(userDetails.getUsername());
			user.setPassword(authentication.getCredentials().toString());
			try {
				matched = customUserDetailService.userByPassword(user);
			} catch (Exception e) {
				LOG.error("[CustomAuthenticationProvider] >> additionalAuthenticationChecks :: Error > " + CommonUtils.getPrintStackTrace(e));
				// Wrapping the exception keeps a failure during the check distinct from a wrong
				// password.
				throw new InternalAuthenticationServiceException(e.getMessage(), e);
			}
		}
		if (!matched) {
			throw new BadCredentialsException(messageSource.getMessage("alert.text.0018", null, LocaleContextHolder.getLocale()));
		}
	}

	@Override
	protected UserDetails retrieveUser(String username, UsernamePasswordAuthenticationToken authentication)
			throws AuthenticationException {
		return customUserDetailService.loadUserByUsername(username);
	}
}
