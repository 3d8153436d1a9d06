package com.evvirio.eai.server.common.config;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Arrays;

import com.evvirio.eai.server.common.constant.SystemCommonConstants;
import com.evvirio.eai.server.service.processor.GeneralConditionalChecker;
import com.evvirio.eai.server.service.processor.GeneralLoggingProcessor;
import com.evvirio.eai.server.service.processor.GeneralPropertyProcessor;
import com.evvirio.eai.server.service.processor.ResponseMappingProcessor;
import com.evvirio.eai.server.service.processor.StandardInterfaceMessageParser;
import com.evvirio.eai.server.service.processor.additional.InJectionProcessor;
import com.evvirio.eai.server.service.processor.system.ScheduleLogger;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.camel.component.ActiveMQComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * What the server routes reach besides the Spring beans: the embedded message broker behind the
 * XCONNECTMQ Camel component (the interface log queue IF_LOG_QUEUE) and the RMI registry into
 * which the svr_resource and svr_handshaking RMI endpoints are bound; and the name under which
 * route XML loaded at run time finds the common error processor.
 */
@Configuration
public class ServerRuntimeConfig {

	private static final Logger LOG = LoggerFactory.getLogger(ServerRuntimeConfig.class);

	static {
		// Route XML from the database is read by JAXB (camel-core's jaxb-impl 2.3.0), whose
		// accessor optimizer needs sun.misc.Unsafe.defineClass, which Java 11 removed.
		System.setProperty("com.sun.xml.bind.v2.bytecode.ClassTailor.noOptimize", "true");
	}

	/** Embedded broker: not persistent, reached in the JVM by vm://, optionally also by a TCP connector. */
	@Bean(destroyMethod = "stop")
	public BrokerService xconnectMqBroker(@Value("${xconnectmq.broker.name}") String brokerName,
			@Value("${xconnectmq.broker.connector:}") String connector) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName(brokerName);
		broker.setPersistent(false);
		broker.setUseJmx(false);
		if (!connector.trim().isEmpty()) {
			broker.addConnector(connector.trim());
		}
		broker.start();
		LOG.info("[ServerRuntimeConfig] >> XCONNECTMQ broker {} started", brokerName);
		return broker;
	}

	/**
	 * The XCONNECTMQ component. Log documents and the messages of JMS send steps travel as
	 * ObjectMessages, so the packages of their classes are trusted (java.lang, java.math, java.sql
	 * and java.time for the values of JDBC results, Spring's LinkedCaseInsensitiveMap for their rows).
	 */
	@Bean(name = "XCONNECTMQ")
	public ActiveMQComponent xconnectMqComponent(BrokerService xconnectMqBroker,
			@Value("${xconnectmq.broker.url}") String brokerUrl) {
		ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory(brokerUrl);
		connectionFactory.setTrustedPackages(Arrays.asList("com.evvirio", "java.util", "java.lang", "java.math", "java.sql", "java.time",
				"org.springframework.util"));
		ActiveMQComponent component = new ActiveMQComponent();
		component.setConnectionFactory(connectionFactory);
		return component;
	}

	/** RMI registry on rmi.port, created before the Camel context binds its RMI endpoints. */
	@Bean
	public Registry rmiRegistry(@Value("${rmi.port}") int rmiPort) throws Exception {
		LOG.info("[ServerRuntimeConfig] >> RMI registry on port {}", rmiPort);
		return LocateRegistry.createRegistry(rmiPort);
	}

	/* The common steps that the route XML of designed interfaces calls by bean name (JsonParser and the data-flow models write these references). */

	@Bean(name = "COMMON-Logger")
	public GeneralLoggingProcessor commonLogger() {
		return new GeneralLoggingProcessor();
	}

	@Bean(name = "COMMON-IfAddtional")
	public InJectionProcessor commonIfAddtional() {
		return new InJectionProcessor();
	}

	@Bean(name = "COMMON-IfMessageMashaller")
	public StandardInterfaceMessageParser commonIfMessageMashaller() {
		return new StandardInterfaceMessageParser();
	}

	@Bean(name = "COMMON-IfPropertySetter")
	public GeneralPropertyProcessor commonIfPropertySetter() {
		return new GeneralPropertyProcessor();
	}

	@Bean(name = "COMMON-IfResponseMapping")
	public ResponseMappingProcessor commonIfResponseMapping() {
		return new ResponseMappingProcessor();
	}

	@Bean(name = "COMMON-ConditionChecker")
	public GeneralConditionalChecker commonConditionChecker() {
		return new GeneralConditionalChecker();
	}

	@Bean(name = "COMMON-ScheduleLogger")
	public ScheduleLogger commonScheduleLogger() {
		return new ScheduleLogger();
	}

	/** Routes registered by CamelRouterManager handle their errors with the bean COMMON-ErrorHandler. */
	@Bean
	public static BeanFactoryPostProcessor commonErrorHandlerAlias() {
		return beanFactory -> beanFactory.registerAlias("exceptionProcessor", SystemCommonConstants.CAMEL_ERROR_HANDLER_ID);
	}
}
