/*
 * Turns any WebException thrown from a controller into a response body with "code" and "message"
 * keys and sets HTTP status 500. When the exception carries neither an error code nor a message,
 * messageSetting picks a fallback text from the type of its cause. Otherwise the exception's own
 * code and message are copied through unchanged.
 */
package com.evvirio.eai.web.common.controller;

import com.evvirio.eai.web.common.exception.WebException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class CustomControllerAdvice {
	private static final Logger LOG = LoggerFactory.getLogger(CustomControllerAdvice.class);
	
	@ExceptionHandler(WebException.class)
	@ResponseBody
	public Map<String, String> handle(WebException we, 
										HttpServletRequest request, 
										HttpServletResponse response) {
		Map<String, String> message = new HashMap<String, String>();
		
		// The WebException(Throwable) constructor leaves both fields null, so exceptions built
		// from a bare cause land in this branch.
		if(we.getErrorCode() == null && we.getMessage() == null)
			messageSetting(we, message);
		else{
			message.put("code", we.getErrorCode());
			message.put("message", we.getMessage());
		}
		
		// The status is 500 whatever the error code is, so clients tell errors apart only by the
		// body.
		response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		return message;
	}
	
	private void messageSetting(WebException we, Map<String, String> message){
		// Every branch puts code "0000" and only the message text differs. Only the direct cause's
		// type is checked, so a duplicate key or SQL error wrapped one level deeper falls to
		// "unknown error".
		if(we.getCause() instanceof DuplicateKeyException){
			message.put("code", "0000");
			message.put("message", "primary key duplicate");
		}else if(we.getCause() instanceof SQLException){
			message.put("code", "0000");
			message.put("message", "DB error");
		}else{
			message.put("code", "0000");
			message.put("message", "unknown error");
		}
	}
	
}
