package com.evvirio.eai.web.common.security;

import com.evvirio.eai.web.common.DefaultVO;

import java.util.Collection;
import java.util.Collections;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * A console user as Spring Security sees it: login id, password and the date the password was
 * last changed. UserInfoVO extends it with the user's profile.
 */
public class User extends DefaultVO implements UserDetails {

	private static final long serialVersionUID = 1L;

	/** 로그인 ID */
	private String username;

	/** 비밀번호 */
	private String password;

	/** 비밀번호 변경일시 */
	private String loginPasswdChgDt;

	/**
	 * Always empty, so a rule that requires a role or authority never lets this user through.
	 */
	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		return Collections.emptyList();
	}

	@Override
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLoginPasswdChgDt() {
		return loginPasswdChgDt;
	}

	public void setLoginPasswdChgDt(String loginPasswdChgDt) {
		this.loginPasswdChgDt = loginPasswdChgDt;
	}

	/**
	 * The four status checks always pass, so Spring Security's pre- and post-authentication checks
	 * never reject a user of this class.
	 */
	@Override
	public boolean isAccountNonExpired() {
		return true;
	}

	@Override
	public boolean isAccountNonLocked() {
		return true;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
