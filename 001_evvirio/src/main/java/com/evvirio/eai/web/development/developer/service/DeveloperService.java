/*
 * Declares the lookup of a message sample by a combined interface id and version.
 */
package com.evvirio.eai.web.development.developer.service;

public interface DeveloperService {
	
	public String getInterfaceMessageSample(String ifIdVer) throws Exception;

}
