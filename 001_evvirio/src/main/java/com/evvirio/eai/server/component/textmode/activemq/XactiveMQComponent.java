/*
 * Creates JMS endpoints whose settings come from a named JmsConfiguration bean in the application
 * context. createEndpoint removes the connectionFactory parameter to find that bean and copies it.
 * It then applies the remaining URI parameters to the copy through setters found by reflection,
 * and hands the copy to both the new endpoint and the component.
 */
package com.evvirio.eai.server.component.textmode.activemq;

import com.evvirio.eai.server.common.util.CamelHelper;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.activemq.camel.component.ActiveMQComponent;
import org.apache.camel.Endpoint;
import org.apache.camel.component.jms.JmsConfiguration;
import org.apache.camel.component.jms.JmsEndpoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XactiveMQComponent extends ActiveMQComponent {
	private static final Logger LOG = LoggerFactory.getLogger(XactiveMQComponent.class);
	
	@Override
	protected Endpoint createEndpoint(String uri, String remaining, Map<String, Object> parameters) throws Exception {
    	// Removing the key here keeps it out of the setter loop below, so it is never applied as a
    	// JMS setting.
    	String connectionFactory = (String) parameters.remove("connectionFactory");
    	JmsConfiguration configuration = ((JmsConfiguration) CamelHelper.getInstance().getContext().getBean(connectionFactory, JmsConfiguration.class)).copy();
        JmsEndpoint answer = new JmsEndpoint(uri, this, remaining, false, configuration);
        // now lets configure it
        
        Set<Map.Entry<String, Object>> paramSet = parameters.entrySet();
    	Iterator<Map.Entry<String, Object>> set = paramSet.iterator();
    	while (set.hasNext()) {
    		Map.Entry<String, Object> entry = set.next();
    		String key = entry.getKey();
    		Object val = entry.getValue();
    		// For example, key concurrentConsumers becomes setConcurrentConsumers; a key with no
    		// matching setter is skipped without error.
    		String methodName = toSetterMethodName(key);
    		Method[] methods = JmsConfiguration.class.getMethods();
    		Class<?> clazz = null;
    		for (Method method : methods) {
    			// Names are compared ignoring case, and the parameter type is taken from the first
    			// public method whose name matches.
    			if (methodName.equalsIgnoreCase(method.getName())) {
    				clazz = method.getParameterTypes()[0];
    				break;
    			}
    		}
    		if (clazz != null) {
    			// The URI value, often a string, is converted to the setter's parameter type by
    			// Camel's type converter before the setter is invoked.
    			Method invokeMethod = JmsConfiguration.class.getMethod(methodName, clazz);
    			// Each remaining URI parameter is written into this endpoint's copy of the
    			// configuration bean, so it affects only this endpoint.
    			invokeMethod.invoke(configuration, getCamelContext().getTypeConverter().convertTo(clazz, val));
    		}
    	}
    	super.setConfiguration(configuration);
    	// Every parameter was already applied or skipped above, so clearing the map leaves nothing
    	// for setProperties to set on the endpoint.
    	parameters.clear();
        setProperties(answer, parameters);
        return answer;
    }
	
	/**
	 * Only the first character is upper-cased; an empty name throws
	 * StringIndexOutOfBoundsException.
	 */
	private String toSetterMethodName(String fieldName) {
		return new StringBuilder("set").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();
	}
}
