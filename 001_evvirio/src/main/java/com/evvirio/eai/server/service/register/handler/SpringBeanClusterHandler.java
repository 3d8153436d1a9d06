/*
 * Runs one Spring bean request as a Callable task: call() dispatches on the command to register,
 * modify, delete or read. Each of these calls a static SpringBeanManager method with the request's
 * bean type, XML and definition; read uses only the XML. The manager's returned map is copied
 * whole into a new SpringBeanRegisterVO that echoes the request fields. For register, modify and
 * delete, the message counts the entries in the "spring_context" and "camel_context" lists. Errors
 * are logged with their stack trace and rethrown unchanged.
 */
package com.evvirio.eai.server.service.register.handler;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.register.SpringBeanManager;
import com.evvirio.eai.server.service.register.handler.vo.SpringBeanRegisterVO;

import io.jsonwebtoken.lang.Collections;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The task is Serializable together with its request VO. The protected no-argument constructor
 * leaves regVo null, which call() would dereference.
 */
public class SpringBeanClusterHandler implements Callable<SpringBeanRegisterVO>, Serializable{

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = LoggerFactory.getLogger(SpringBeanClusterHandler.class);

	private SpringBeanRegisterVO regVo;
	
	protected SpringBeanClusterHandler() {}
	
	public SpringBeanClusterHandler(SpringBeanRegisterVO vo) {
		this.regVo = vo;
	}

	@Override
	public SpringBeanRegisterVO call() throws Exception {
		

		try {
			
			SpringBeanRegisterVO vo = null;
			
			// Unlike the Camel handler, REGIST and MODIFY take separate paths. Commands not listed
			// leave vo null, so call returns null.
			switch (regVo.getCommand()) {
				case REGIST:	vo = this.register(regVo); break;
				case MODIFY:	vo = this.modify(regVo); break;
				case DELETE:	vo = this.delete(regVo); break;
				case READ:		vo = this.read(regVo); break;
				default: break;
			}
			
			return vo;
	
		} catch(Exception e) {
			LOG.error(new StringBuilder("[SpringBeanClusterHandler] >> call :: Error > ")
					  	  .append(CommonUtils.getPrintStackTrace(e))
					  	  .toString());
			
			throw e;
		}
	}
	

	private SpringBeanRegisterVO register(SpringBeanRegisterVO regVo) throws Exception {
		
		try {
			
			Map<String, Object> resultMap = SpringBeanManager.SpringBeanRegister(regVo.getBean_type(), regVo.getBean_xml(), regVo.getBean_definition());
			
			SpringBeanRegisterVO resultVo = new SpringBeanRegisterVO();
			resultVo.setBean_type(regVo.getBean_type());
			resultVo.setCommand(regVo.getCommand());
			resultVo.setBean_xml(regVo.getBean_xml());
			resultVo.setBean_id(regVo.getBean_id());
			resultVo.setBean_definition(regVo.getBean_definition());
			
			// putAll copies every key the manager returned, so callers get the raw contexts as
			// well as the count built below.
			resultVo.getResultMap().putAll(resultMap);
			
			// MapUtils.getObject yields null for a missing key. The unchecked casts assume each
			// value, when present, is a list of maps.
			List<Map<String, Object>> spCtx = (List<Map<String, Object>>)MapUtils.getObject(resultMap, "spring_context");
			List<Map<String, Object>> cmCtx = (List<Map<String, Object>>)MapUtils.getObject(resultMap, "camel_context");
			
			// The count is the sum of both list sizes. For example, two Spring entries and one
			// Camel entry give a message starting with 3.
			int cnt = Collections.size(spCtx) + Collections.size(cmCtx);
			
			resultVo.setResult(new StringBuilder().append(cnt)
												  .append("개의 Bean이 등록되었습니다.")
												  .toString());

			return resultVo;
			
		} catch(Exception e) {
			
			LOG.error(new StringBuilder("[SpringBeanClusterHandler] >> register :: Error > ")
				   	  .append(CommonUtils.getPrintStackTrace(e))
				   	  .toString());
	
			//exception 전달해야함..
			throw e;
		}
	}
	
	
	private SpringBeanRegisterVO modify(SpringBeanRegisterVO regVo) throws Exception {
		
		try {
						
			Map<String, Object> resultMap = SpringBeanManager.SpringBeanModify(regVo.getBean_type(), regVo.getBean_xml(), regVo.getBean_definition());
			
			SpringBeanRegisterVO resultVo = new SpringBeanRegisterVO();
			resultVo.setBean_type(regVo.getBean_type());
			resultVo.setCommand(regVo.getCommand());
			resultVo.setBean_xml(regVo.getBean_xml());
			resultVo.setBean_id(regVo.getBean_id());
			resultVo.setBean_definition(regVo.getBean_definition());
			
			resultVo.getResultMap().putAll(resultMap);
			
			// Modify reads the two context lists from the nested "process_register" map rather
			// than the top level. If that key is missing, procRegMap is null and
			// MapUtils.getObject returns null for both lookups below.
			Map<String, Object> procRegMap = (Map<String, Object>)MapUtils.getObject(resultMap, "process_register");

			List<Map<String, Object>> spCtx = (List<Map<String, Object>>)MapUtils.getObject(procRegMap, "spring_context");
			List<Map<String, Object>> cmCtx = (List<Map<String, Object>>)MapUtils.getObject(procRegMap, "camel_context");
			
			int cnt = Collections.size(spCtx) + Collections.size(cmCtx);
			
			resultVo.setResult(new StringBuilder().append(cnt)
												  .append("개의 Bean이 수정되었습니다.")
												  .toString());
										
			return resultVo;
			
		} catch(Exception e) {
			
			LOG.error(new StringBuilder("[SpringBeanClusterHandler] >> register :: Error > ")
				   	  .append(CommonUtils.getPrintStackTrace(e))
				   	  .toString());
	
			//exception 전달해야함..
			throw e;
		}
	}
	
	private SpringBeanRegisterVO delete(SpringBeanRegisterVO regVo) throws Exception {
		
		try {
			
			// Delete passes the same three arguments as register and counts entries from the same
			// top-level keys.
			Map<String, Object> resultMap = SpringBeanManager.SpringBeanDelete(regVo.getBean_type(), regVo.getBean_xml(), regVo.getBean_definition());
						
			SpringBeanRegisterVO resultVo = new SpringBeanRegisterVO();
			resultVo.setBean_type(regVo.getBean_type());
			resultVo.setCommand(regVo.getCommand());
			resultVo.setBean_xml(regVo.getBean_xml());
			resultVo.setBean_id(regVo.getBean_id());
			resultVo.setBean_definition(regVo.getBean_definition());
			
			resultVo.getResultMap().putAll(resultMap);
			
			List<Map<String, Object>> spCtx = (List<Map<String, Object>>)MapUtils.getObject(resultMap, "spring_context");
			List<Map<String, Object>> cmCtx = (List<Map<String, Object>>)MapUtils.getObject(resultMap, "camel_context");
			
			int cnt = Collections.size(spCtx) + Collections.size(cmCtx);
			
			resultVo.setResult(new StringBuilder().append(cnt)
												  .append("개의 Bean이 삭제되었습니다.")
												  .toString());
			
			return resultVo;
			
		} catch(Exception e) {
			LOG.error(new StringBuilder("[SpringBeanClusterHandler] >> register :: Error > ")
				   	  .append(CommonUtils.getPrintStackTrace(e))
				   	  .toString());
	
			//exception 전달해야함..
			throw e;
		}
	}
	
	private SpringBeanRegisterVO read(SpringBeanRegisterVO regVo) throws Exception {
		
		try {
			
			// Only bean_xml is passed to the manager. bean_type, bean_id and bean_definition are
			// just echoed into the result.
			Map<String, Object> resultMap = SpringBeanManager.ContextRead(regVo.getBean_xml());
			
			SpringBeanRegisterVO resultVo = new SpringBeanRegisterVO();
			resultVo.setBean_type(regVo.getBean_type());
			resultVo.setCommand(regVo.getCommand());
			resultVo.setBean_xml(regVo.getBean_xml());
			resultVo.setBean_id(regVo.getBean_id());
			resultVo.setBean_definition(regVo.getBean_definition());
			
			resultVo.getResultMap().putAll(resultMap);
									
			// The read message has a fixed text with no count, unlike the other three operations.
			resultVo.setResult("Bean 정보를 조회하였습니다.");
			
			return resultVo;
			
		} catch (Exception e) {
			LOG.error(new StringBuilder("[SpringBeanClusterHandler] >> read :: Error > ")
					  	  .append(CommonUtils.getPrintStackTrace(e))
					  	  .toString());
			
			throw e;
		}
	}

}
