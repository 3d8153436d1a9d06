/*
 * Registers two request interceptors on every path except static resources, the login pages and
 * the root. Both share the same exclusion list, and they run in the order they are registered, so
 * the web interceptor runs before the role interceptor.
 */
package com.evvirio.eai;

import com.evvirio.eai.web.common.interceptor.RoleIntercepter;
import com.evvirio.eai.web.common.interceptor.WebInterceptor;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * x-CONNECT 인터셉터 설정
 *
 * @Class Name : EvviRioInterceptorConfig
 */
@Configuration
public class EvviRioInterceptorConfig implements WebMvcConfigurer {

	@Autowired
	private WebInterceptor webInterceptor;

	@Autowired
	private RoleIntercepter roleIntercepter;

	@Override
	public void addInterceptors(InterceptorRegistry registry) {

		List<String> excludeList = new ArrayList<>();
		excludeList.add("/resources/**");
		excludeList.add("/static/**");
		excludeList.add("/config/**");
		excludeList.add("/css/**");
		excludeList.add("/json/**");
		excludeList.add("/css/**");
		excludeList.add("/image/**");
		excludeList.add("/js/**");
		excludeList.add("/webfonts/**");
		excludeList.add("/loginPage");
		excludeList.add("/login");
		excludeList.add("/loginFail");
		excludeList.add("/");
		excludeList.add("/login/**");


		registry.addInterceptor(webInterceptor).addPathPatterns("/**").excludePathPatterns(excludeList);
		registry.addInterceptor(roleIntercepter).addPathPatterns("/**").excludePathPatterns(excludeList);
	}
}
