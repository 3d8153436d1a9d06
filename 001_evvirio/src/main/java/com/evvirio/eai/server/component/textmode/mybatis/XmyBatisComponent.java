/*
 * Provides MyBatis endpoints that run against the SqlSessionFactory of another MyBatisComponent
 * bean, chosen per endpoint. The constructor builds a factory from an in-memory XML config so the
 * component has one before any endpoint exists. createEndpoint then removes the SqlSessionFactory
 * parameter, strips "_session" from it to get the bean id, fetches that component's factory and
 * binds the new endpoint to it.
 */
package com.evvirio.eai.server.component.textmode.mybatis;

import com.evvirio.eai.server.common.util.CamelHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

import org.apache.camel.Endpoint;
import org.apache.camel.component.mybatis.MyBatisComponent;
import org.apache.camel.component.mybatis.MyBatisEndpoint;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmyBatisComponent extends MyBatisComponent {
	private static final Logger LOG = LoggerFactory.getLogger(XmyBatisComponent.class);
	
	/**
	 * Minimal MyBatis configuration holding only the useGeneratedKeys setting, with no environment
	 * or mappers.
	 */
	private String dummySqlMapConfig = 
			  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE configuration\n"
			+ "        PUBLIC \"-//mybatis.org//DTD Config 3.0//EN\"\n"
			+ "        \"http://mybatis.org/dtd/mybatis-3-config.dtd\"\n"
			+ "><configuration>\n"
            + "    <settings>\r\n"
            + "        <setting name=\"useGeneratedKeys\" value=\"false\"/>\r\n"
            + "    </settings>\r\n"
			+ "</configuration>";
	
	public XmyBatisComponent() {
		try {
			InputStream is = new ByteArrayInputStream(dummySqlMapConfig.getBytes("UTF-8"));
			
			SqlSessionFactory session = new SqlSessionFactoryBuilder().build(is);
			super.setSqlSessionFactory(session);
		} catch (Exception e) {
			// A failed build is only printed to standard error and not rethrown, so construction
			// still completes.
			e.printStackTrace();
		}
	}
	
	@Override
	protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
		String myBatisComponentBeanId = (String) parameters.remove("SqlSessionFactory");
		// For example, orderDb_session yields bean id orderDb; every occurrence of _session is
		// removed, and a missing parameter throws NullPointerException here.
		myBatisComponentBeanId = myBatisComponentBeanId.replaceAll("_session", "");
		MyBatisComponent myBatisComponent = (MyBatisComponent) CamelHelper.getInstance().getContext().getBean(myBatisComponentBeanId, MyBatisComponent.class);
		final SqlSessionFactory factoryBean = myBatisComponent.getSqlSessionFactory();
		// The anonymous subclass always returns the captured factory, whatever factory the
		// component holds later.
		MyBatisEndpoint answer = new MyBatisEndpoint(uri, this, remaining) {
			@Override
			public SqlSessionFactory getSqlSessionFactory() {
				return factoryBean;
			}
		};
		
		// Replaces the component-wide factory; each endpoint still uses its own factory.
		super.setSqlSessionFactory(factoryBean);
	    setProperties(answer, parameters);
	    return answer;
	}
}
