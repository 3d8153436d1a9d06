package com.evvirio.eai;

import com.evvirio.eai.web.common.security.CustomAuthenticationProvider;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.authentication.LoginUrlAuthenticationEntryPoint;
import org.springframework.security.web.csrf.CookieCsrfTokenRepository;
import org.springframework.session.FindByIndexNameSessionRepository;
import org.springframework.session.Session;
import org.springframework.session.security.SpringSessionBackedSessionRegistry;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.config.annotation.ViewControllerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.i18n.CookieLocaleResolver;

/**
 * 웹 콘솔 보안 설정: 로그인 페이지 /login/loginPage, 로그인은 LoginController가 CustomAuthenticationProvider로
 * 처리한다. 세션은 Spring Session(JDBC)에 있고, SessionRegistry가 그 세션으로 중복 로그인을 끊는다
 * (끊긴 세션은 /login/duplicateLoginErr). 메시지는 ${server.home}/conf/messages/message_<lang>.properties
 * (WordBookManager가 다국어 테이블로 만드는 파일)에서 읽는다.
 */
@Configuration
@EnableWebSecurity
public class EvviRioSecurityConfig extends WebSecurityConfigurerAdapter implements WebMvcConfigurer {

	/** 로그인 없이 여는 경로: 로그인 화면과 그 요청, 오류 화면, 정적 파일, 외부 시스템이 부르는 서비스 */
	private static final String[] PERMIT_ALL = { "/login/**", "/error", "/resources/**", "/static/**", "/config/**",
			"/css/**", "/json/**", "/image/**", "/js/**", "/webfonts/**", "/services/**", "/api/**" };

	@Autowired
	private CustomAuthenticationProvider customAuthenticationProvider;

	@Autowired
	private FindByIndexNameSessionRepository<? extends Session> sessionRepository;

	@Override
	protected void configure(AuthenticationManagerBuilder auth) {
		auth.authenticationProvider(customAuthenticationProvider);
	}

	@Override
	protected void configure(HttpSecurity http) throws Exception {
		http.csrf().csrfTokenRepository(CookieCsrfTokenRepository.withHttpOnlyFalse()).ignoringAntMatchers(PERMIT_ALL).and()
			.headers().frameOptions().sameOrigin().and()
			.authorizeRequests()
				.antMatchers(PERMIT_ALL).permitAll()
				.anyRequest().authenticated().and()
			.exceptionHandling().authenticationEntryPoint(new LoginUrlAuthenticationEntryPoint("/login/loginPage")).and()
			.logout().logoutUrl("/logout").logoutSuccessUrl("/login/loginPage").and()
			.sessionManagement()
				.maximumSessions(-1)
				.sessionRegistry(sessionRegistry())
				.expiredUrl("/login/duplicateLoginErr");
	}

	@Bean
	@Override
	public AuthenticationManager authenticationManagerBean() throws Exception {
		return super.authenticationManagerBean();
	}

	/** Spring Session JDBC 세션의 사용자별 목록 (LoginController가 중복 로그인을 끊을 때 사용) */
	@Bean
	public SessionRegistry sessionRegistry() {
		return new SpringSessionBackedSessionRegistry<>(sessionRepository);
	}

	/** 비밀번호 암호화: SQL의 SHA2(password, 256)과 같은 SHA-256 hex */
	@Bean
	public static PasswordEncoder passwordEncoder() {
		return new PasswordEncoder() {
			@Override
			public String encode(CharSequence rawPassword) {
				return DigestUtils.sha256Hex(rawPassword.toString().getBytes(StandardCharsets.UTF_8));
			}

			@Override
			public boolean matches(CharSequence rawPassword, String encodedPassword) {
				return encode(rawPassword).equalsIgnoreCase(encodedPassword);
			}
		};
	}

	/** 언어: 쿠키 localeInfo (언어 코드), 없으면 영어 */
	@Bean
	public static LocaleResolver localeResolver() {
		CookieLocaleResolver localeResolver = new CookieLocaleResolver();
		localeResolver.setCookieName("localeInfo");
		localeResolver.setCookiePath("/");
		localeResolver.setCookieMaxAge(60 * 60 * 24 * 365 * 10);
		localeResolver.setDefaultLocale(Locale.ENGLISH);
		return localeResolver;
	}

	/**
	 * 다국어 메시지: WordBookManager가 쓰는 파일을 읽고, 파일이 바뀌면 10초 안에 다시 읽는다.
	 * 없는 키는 NoSuchMessageException (기본 메시지를 준 호출은 그 메시지). static: 이 설정이 주입받는 빈들이
	 * 이 빈을 쓰므로 설정 객체 없이 만든다.
	 */
	@Bean
	public static MessageSource messageSource(@Value("${server.home}") String serverHome) {
		ReloadableResourceBundleMessageSource messageSource = new ReloadableResourceBundleMessageSource();
		messageSource.setBasename("file:" + serverHome + "/conf/messages/message");
		messageSource.setFallbackToSystemLocale(false);
		messageSource.setCacheSeconds(10);
		return messageSource;
	}

	@Override
	public void addViewControllers(ViewControllerRegistry registry) {
		registry.addRedirectViewController("/", "/login/loginPage");
	}
}
