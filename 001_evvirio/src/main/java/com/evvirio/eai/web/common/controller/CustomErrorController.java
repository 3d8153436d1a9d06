/*
 * Serves the /error path, with separate handlers for each HTTP method. A GET returns a view name,
 * switching to a second page when the error message is exactly "accessDeny". A POST returns the
 * raw error message as the response body. Both handlers read the request's error attributes
 * through the injected ErrorAttributes, asking for the stack trace too, and log every attribute at
 * debug level.
 */
package com.evvirio.eai.web.common.controller;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.error.ErrorAttributes;
import org.springframework.boot.web.servlet.error.ErrorController;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

@Controller
public class CustomErrorController implements ErrorController {

	private static final Logger LOG = LoggerFactory.getLogger(CustomErrorController.class);
	
	/**
	 * Returned by getErrorPath. The two mappings spell "/error" out separately, so a path change
	 * must touch all three places.
	 */
	private final String PATH = "/error";
	@Autowired
	private ErrorAttributes errorAttributes;
	

	@RequestMapping(value = "/error", method = RequestMethod.GET)
	public String error(HttpServletRequest request, HttpServletResponse response, Exception exp){
		String page = "error/error";
		// The error page itself goes out with status 200, whatever status the failed request had.
		response.setStatus(HttpServletResponse.SC_OK);
		
		final ServletWebRequest servletWebRequest = new ServletWebRequest(request);
		// The true argument asks for the stack trace to be included among the attributes.
		final Map<String, Object> errorAttributes = this.errorAttributes.getErrorAttributes(servletWebRequest, true);
		errorAttributes.forEach((attribute, value) -> LOG.debug("CustomErrorController : " + attribute + " : " + value));
		
		// A missing message stays null, so the check below falls through to the default
		// "error/error" page.
		String message = errorAttributes.get("message") == null? null : errorAttributes.get("message").toString();
		
		if(message != null && "accessDeny".equals(message)){
			page = "error/error2";
		}
		
		return page;
	}
	
	@RequestMapping(value = "/error", method = RequestMethod.POST)
	@ResponseBody
	public String errorPost(HttpServletRequest request, HttpServletResponse response, Exception e){

		final ServletWebRequest servletWebRequest = new ServletWebRequest(request);
		final Map<String, Object> errorAttributes = this.errorAttributes.getErrorAttributes(servletWebRequest, true);
		errorAttributes.forEach((attribute, value) -> LOG.debug("CustomErrorController : " + attribute + " : " + value));

		// The cast assumes the message attribute is a String. If it is absent, the body is null.
		return (String)errorAttributes.get("message");
	}

	public String getErrorPath() {
		return PATH;
	}

}
