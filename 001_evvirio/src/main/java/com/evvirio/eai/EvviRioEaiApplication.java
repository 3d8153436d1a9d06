package com.evvirio.eai;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonReflectionUtils;
import com.evvirio.eai.server.service.EvviRioServerRouter;
import com.evvirio.eai.server.service.register.HotdeployProcessManager;
import com.evvirio.eai.web.admin.envrvariable.vo.EnvVariableVO;
import com.evvirio.eai.web.common.service.CommonService;

import java.io.File;
import java.net.URLClassLoader;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.camel.spring.SpringCamelContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.context.event.EventListener;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Starts the EAI server and its web console in one Spring Boot program: the main Camel context
 * (bean SystemCommonConstants.CAMEL_CONTEXT_ID) on the Spring context, the debug Camel context
 * beside it, and the shared DataSource "serverBasicDataSources" on MariaDB.
 */
@SpringBootApplication(scanBasePackages = "com.evvirio")
public class EvviRioEaiApplication extends SpringBootServletInitializer {

	private static final Logger LOG = LoggerFactory.getLogger(EvviRioEaiApplication.class);

	static {
		// WordBookManager and the license file path read server.home as a system property; set here
		// so that it is also set when a test or a servlet container loads this class without main().
		System.setProperty("server.home", System.getProperty("server.home", System.getProperty("user.dir")));
		// The design export and File2DbHelper write their temporary files under server.tmpdir.
		System.setProperty("server.tmpdir", System.getProperty("server.tmpdir", System.getProperty("java.io.tmpdir")));
	}

	public static void main(String[] args) {
		SpringApplication.run(EvviRioEaiApplication.class, args);
	}

	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
		return builder.sources(EvviRioEaiApplication.class);
	}

	@Bean
	@Primary
	public DataSource serverBasicDataSources(DataSourceProperties properties) {
		return properties.initializeDataSourceBuilder().build();
	}

	/** Settings that VOs and controllers read by key from the "props" bean. */
	@Bean
	public Properties props(@Value("${enc.key}") String encKey) {
		Properties props = new Properties();
		props.setProperty("enc.key", encKey);
		return props;
	}

	@Bean(name = SystemCommonConstants.CAMEL_CONTEXT_ID)
	public SpringCamelContext camelContext(ApplicationContext applicationContext) throws Exception {
		CamelHelper.getInstance().setContext((ConfigurableApplicationContext) applicationContext);

		// The debug routes call the Spring beans of the designs by name: those DebugRouteBuilder registers go into a context
		// of the debug runs' own, over the main one, so that they neither replace nor delete the deployed interfaces' beans.
		GenericApplicationContext debugBeanContext = new GenericApplicationContext();
		debugBeanContext.refresh();
		debugBeanContext.setParent(applicationContext);
		SpringCamelContext debugCamelContext = new SpringCamelContext(debugBeanContext);
		debugCamelContext.setName("EvviRio-EAI-Debug-CamelContext");
		debugCamelContext.start();
		CamelHelper.getInstance().setDebugCamelContext(debugCamelContext);
		CamelHelper.getInstance().setDebugProducerTemplate(debugCamelContext.createProducerTemplate());

		SpringCamelContext camelContext = new SpringCamelContext(applicationContext);
		camelContext.setName(SystemCommonConstants.CAMEL_CONTEXT_ID);
		return camelContext;
	}

	/**
	 * Loads the jars of the components' deploy folder (hot.deploy.dir, written by Objects > Component) and
	 * those dropped there later into the loader CommonReflectionUtils loads mapper classes from. That
	 * loader must be a URLClassLoader (the executable war's); under another one (a test run) nothing is loaded.
	 */
	@Bean(destroyMethod = "stop")
	public HotdeployProcessManager hotdeployProcessManager(CommonService commonService) throws Exception {
		if (!(CommonReflectionUtils.class.getClassLoader() instanceof URLClassLoader)) {
			LOG.warn("[EvviRioEaiApplication] >> hot deploy is off: the class loader {} is not a URLClassLoader",
					CommonReflectionUtils.class.getClassLoader().getClass().getName());
			return null;
		}
		EnvVariableVO envVariableVO = new EnvVariableVO();
		envVariableVO.setSvrId("common");
		envVariableVO.setEnvValNm("hot.deploy.dir");
		File hotDeployDir = new File(commonService.selectEnvVariables(envVariableVO).getEnvVarVal());
		hotDeployDir.mkdirs();
		return new HotdeployProcessManager(hotDeployDir.getPath());
	}

	/** The integration server's routes (timers, RMI, token service, log queue listener). */
	@Bean
	public EvviRioServerRouter evviRioServerRouter() {
		return new EvviRioServerRouter();
	}

	/**
	 * Adds the server router to the main Camel context once every bean it injects exists and
	 * before the context starts its routes.
	 */
	@Bean
	public SmartInitializingSingleton evviRioServerRouterJoin(
			@Qualifier(SystemCommonConstants.CAMEL_CONTEXT_ID) SpringCamelContext camelContext, EvviRioServerRouter evviRioServerRouter) {
		return () -> {
			try {
				camelContext.addRoutes(evviRioServerRouter);
			} catch (Exception e) {
				throw new IllegalStateException("EvviRioServerRouter could not join the Camel context", e);
			}
		};
	}

	@EventListener(ApplicationReadyEvent.class)
	public void started() {
		LOG.info("[EvviRioEaiApplication] >> EvviRio EAI Server started");
	}
}
