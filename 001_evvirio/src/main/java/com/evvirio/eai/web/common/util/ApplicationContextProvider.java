package com.evvirio.eai.web.common.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the Spring context for classes that are not beans (VOs, JSP tags).
 */
@Component
public class ApplicationContextProvider implements ApplicationContextAware {

	/**
	 * Static so that code outside Spring can reach it. It is null until Spring has created this
	 * bean.
	 */
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext ctx) {
		applicationContext = ctx;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}
}
