package com.evvirio.eai.server.common.util;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.service.processor.additional.InJectionProcessor;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.camel.Exchange;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.Nullable;
import org.springframework.util.Assert;
import org.springframework.util.ReflectionUtils;


public class CommonReflectionUtils {

	private static final Logger LOG = LoggerFactory.getLogger(CommonReflectionUtils.class);

	private InJectionProcessor injectProcess = new InJectionProcessor();

	/**
	 * 클래스 이름으로 클래스를 로드하여 인스턴스를 생성한다. 실패하면 null을 반환한다.
	 * 
	 * @param className
	 * @param t
	 */
	@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	public static <T> T getClass(String className, Class<T> t) {
		T object = null;
		try {
			// The cast assumes this class was loaded by a URLClassLoader; under any other loader
			// it throws ClassCastException, which lands in the generic catch and yields null.
			URLClassLoader urlClassLoader = (URLClassLoader) CommonReflectionUtils.class.getClassLoader();
			Class clazz = Class.forName(className, true, urlClassLoader);
			object = (T) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			LOG.error(new StringBuilder()
					.append("[")
					.append("CommonReflectionUtils:ClassNotFoundException")
					.append("] >> getClass :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
		} catch (InstantiationException e) {
			LOG.error(new StringBuilder()
					.append("[")
					.append("CommonReflectionUtils:InstantiationException")
					.append("] >> getClass :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			LOG.error(new StringBuilder()
					.append("[")
					.append("CommonReflectionUtils:IllegalAccessException")
					.append("] >> getClass :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			e.printStackTrace();
		}catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[")
					.append("CommonReflectionUtils:Exception")
					.append("] >> getClass :: Error > ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 패키지 클래스(SI프로세서)  파라미터가 Object, Map 형태의 process Method를 호출한다.
	 * 
	 * @param clazzName
	 * @param exchange
	 * @param inoutMap
	 */
	public static void runSiProcess(String clazzName, Exchange exchange, Map inoutMap) {
		// getClass returns null on any load or instantiation failure, so clazz.getClass() then
		// throws NullPointerException rather than reporting the class name.
		Object clazz = getClass(clazzName, Object.class);
		// Only a public method taking exactly (Object, Map) matches; a method declared as
		// (Exchange, Map) is not found, and invoking a null Method fails.
		Method runMethod = findMethod(clazz.getClass(), "process", Object.class, Map.class);
		ReflectionUtils.invokeMethod(runMethod, clazz, new Object[] { exchange, inoutMap });
	}

	/**
	 * 패키지 클래스(SI프로세서)  파라미터가 Object, Map 형태의 Inteface Method를 호출한다.
	 * 
	 * @param clazzName
	 * @param method
	 * @param exchange
	 * @param inoutMap
	 */
	public static void runSiProcess(String clazzName, String method, Exchange exchange, Map inoutMap) {
		Object clazz = getClass(clazzName, Object.class);
		Method runMethod = findMethod(clazz.getClass(), method, Object.class, Map.class);
		ReflectionUtils.invokeMethod(runMethod, clazz, new Object[] { exchange, inoutMap });
	}
	
	public static Object runSiProcessReturn(String clazzName, String method, Exchange exchange, Map inoutMap) {
		Object clazz = getClass(clazzName, Object.class);
		Method runMethod = findMethod(clazz.getClass(), method, Object.class, Map.class);
		return ReflectionUtils.invokeMethod(runMethod, clazz, new Object[] { exchange, inoutMap });
	}

	/**
	 * Instance method, unlike the static overloads, because it needs the injectProcess field to
	 * split strClassMethod into class and method names.
	 */
	@SuppressWarnings("unchecked")
	public Object runSiProcessReturn(Exchange exchange, String strClassMethod) throws Exception {
		try {
			InterfaceRequestMessage interfaceRequestMessage = (InterfaceRequestMessage) (exchange.getIn().getBody(InterfaceRequestMessage.class));
	        Map<String, Object> soapRawMap = new HashMap<String, Object>();
			// Without a request message in the body the raw map stays an empty HashMap, so the
			// target still receives a non-null Map.
			if (interfaceRequestMessage != null) {
				soapRawMap = interfaceRequestMessage.getRawData();
			}

			InJectionProcessor.callClassMethod mClassMethod = this.injectProcess.mapClassMethod(strClassMethod);
			// An unparsable class/method string gives null instead of an exception.
			if (mClassMethod == null) return null;

			return runSiProcessReturn(mClassMethod.getClassPackage(), mClassMethod.getCallMethod(), exchange, soapRawMap);

		} catch (Exception e) {
			LOG.error(new StringBuilder()
					.append("[InJectionProcessor")
					.append("] >> process :: Error > (package= ")
					.append(strClassMethod)
					.append(") ")
					.append(CommonUtils.getPrintStackTrace(e))
					.toString());
			throw new EvviRioEaiServerException("[XConnector] - Data Mapping 실패입니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
	}

	/**
	 * Get the public Method object for the given class, method name and parameter types, searching the public
	 * methods of the specified class and then working up the class hierarchy.
	 *
	 * @param clazz      the target class to analyze
	 * @param name       the name of the method to find
	 * @param paramTypes the parameter types of the method (may be {@code null} to indicate any signature)
	 * @return the Method object, or {@code null} if none found
	 */
	public static Method findMethod(Class<?> clazz, String name, @Nullable Class<?>... paramTypes) {
		Assert.notNull(clazz, "Class must not be null");
		Assert.notNull(name, "Method name must not be null");

		Class<?> searchType = clazz;
		while (searchType != null) {

			// getMethods already includes inherited public methods, so the superclass walk only
			// repeats the search on classes already covered.
			for (Method method : searchType.getMethods()) {
				// Parameter types must match exactly and in order; a subtype such as Exchange does
				// not match Object. A null paramTypes accepts the first method with that name.
				if (name.equals(method.getName()) && (paramTypes == null || Arrays.equals(paramTypes, method.getParameterTypes()))) {
					return method;
				}
			}
			searchType = searchType.getSuperclass();
		}
		return null;

	}

	public static void loadLibrary(String fileName) throws Exception {
		try {

			Method method = null;

			// addURL is protected on URLClassLoader, so it is reached reflectively and made
			// accessible before it is invoked.
			method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);

			method.setAccessible(true);

			URLClassLoader classLoader = (URLClassLoader) CommonReflectionUtils.class.getClassLoader();

			File jar = new File(fileName);

			// The jar is appended to the loader that loaded this class, the same loader getClass
			// uses, so classes in it become loadable by name afterwards.
			method.invoke(classLoader, jar.toURI().toURL());

			LOG.debug("{} is loaded.", fileName);

		} catch(Exception e) {
			LOG.error("[enclosing_type] >> enclosing_method > Error! :: {}", CommonUtils.getPrintStackTrace(e)); 
			throw e;
		}
	}

}
