/*
 * Mutable holder pairing an authentication scheme with its credential string and the caller's IP
 * address. All three fields start null and are set only through setters.
 */
package com.evvirio.eai.server.service.auth.vo;

public class AuthorizationInfoVO {
	
	/**
	 * Each constant carries its scheme name in lowercase, returned by getMethod(). For example,
	 * BEARER gives "bearer".
	 */
	public enum AUTHMETHOD {
		BASIC("basic"),
		BEARER("bearer"),
		NONE("none");
		
		private String method=null;
		AUTHMETHOD(String method){
			this.method=method;
		}
		public String getMethod() {
			return method;
		}
		
	};
	
	private AUTHMETHOD method;
	private String credentials;
	private String clientIp;

	public AUTHMETHOD getMethod() {
		return method;
	}

	public void setMethod(AUTHMETHOD method) {
		this.method = method;
	}

	public String getCredentials() {
		return credentials;
	}

	public void setCredentials(String credentials) {
		this.credentials = credentials;
	}

	

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	@Override
	public String toString() {
		return "AuthorizationInfoVO [method=" + method + ", credentials=" + credentials + ", clientIp="
				+ clientIp + "]";
	}
	
	
	
}
