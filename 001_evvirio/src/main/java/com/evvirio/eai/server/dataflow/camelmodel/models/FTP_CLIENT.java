/*
 * Describes an FTP step of a generated Camel route as XML text. getUri, getCamelRoute and getBean
 * all require ftpServer, method, remoteFolder and localFolder to be non-null, and otherwise throw
 * EvviRioEaiServerException. getUri puts method after the evvirio-ftp: scheme and appends the
 * query string that build makes from the non-empty options. getCamelRoute wraps that URI in a to
 * element, followed by a filter that stops the route on the PROCESS_STOP header. The setters only
 * store values, so they can run in any order before the getters.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FTP_CLIENT extends COMPONENTMODEL {
	private static final Logger LOG = LoggerFactory.getLogger(FTP_CLIENT.class);
	/**
	 * __KIND__ is replaced by method. For example, a method of "x" gives evvirio-ftp:x.
	 */
	private String uri = "evvirio-ftp:__KIND__";
	/**
	 * Stays empty. getBean returns "" once the required fields are set.
	 */
	private String bean = "";
	// FTP 서버 연결 정보
	private String ftpServer = null;
	/**
	 * This is the URI path after the scheme and one of the four required fields. It is separate
	 * from getMethod, which is written as a query option.
	 */
	private String method = null;
	/**
	 * Both folders are required but start as null. The file names start as "", so build leaves
	 * them out until they are set to something non-empty.
	 */
	private String remoteFolder = null, remoteFileName="";
	private String localFolder = null, localFileName="";
	/**
	 * Written as the getMethod= option only when non-empty. It has no effect on the URI path,
	 * which comes from method.
	 */
	private String getMethod = "";
	// 옵션들
	private String firstLineIsHeader = "", yaml = "", contentType = "", backupOption = "";
	// Header 설정
	private String verbose = "true";

	// 로깅 설정
	private String loggingMethod = "00";

	@Override
	public String getUri() throws Exception {
		if (ftpServer != null &&  method != null && remoteFolder != null && localFolder != null) {
			// Only null is checked here. An empty method gives a bare evvirio-ftp: followed by the
			// options.
			String URI = uri.replace("__KIND__", this.method);
			URI += this.build();
			return URI;
		}else {
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
	}

	@Override
	public String getCamelRoute() throws Exception {

		if (ftpServer != null &&  method != null && remoteFolder != null && localFolder != null) {
			// The URI already holds &amp; between options, so it can sit inside the double-quoted
			// XML attribute as it is.
			String camelRouter =  "<to uri=\"" + getUri() + "\" />\n"; // FTP 연계
			// The simple expression reads the PROCESS_STOP header set by the FTP step. When it is
			// true, stop ends routing for that exchange, so later steps never see it.
			camelRouter += "\t<filter>\n\t\t<simple>${in.header.PROCESS_STOP}</simple>\n\t\t<stop/>\n\t</filter>\n"; // PROCESS_STOP 헤더가 설정되면 처리를 중지한다.
			return camelRouter;
		}else {
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
	}

	@Override
	public String getBean() throws Exception {
		if (ftpServer != null &&  method != null && remoteFolder != null && localFolder != null) {
			return bean;
		}else {
			throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
		}
	}

	@Override
	public boolean isFrom() {
		return false;
	}


	public String getFtpServer() {
		return ftpServer;
	}

	public void setFtpServer(String ftpServer) {
		this.ftpServer = ftpServer;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getRemoteFolder() {
		return remoteFolder;
	}

	public void setRemoteFolder(String remoteFoler) {
		this.remoteFolder = remoteFoler;
	}

	public String getRemoteFileName() {
		return remoteFileName;
	}

	public void setRemoteFileName(String remoteFileName) {
		this.remoteFileName = remoteFileName;
	}

	public String getLocalFolder() {
		return localFolder;
	}

	public void setLocalFolder(String localFolder) {
		this.localFolder = localFolder;
	}

	public String getLocalFileName() {
		return localFileName;
	}

	public void setLocalFileName(String localFileName) {
		this.localFileName = localFileName;
	}

	public String getGetMethod() {
		return getMethod;
	}

	public void setGetMethod(String getMethod) {
		this.getMethod = getMethod;
	}

	public String getFirstLineIsHeader() {
		return firstLineIsHeader;
	}

	public void setFirstLineIsHeader(String firstLineIsHeader) {
		this.firstLineIsHeader = firstLineIsHeader;
	}

	public String getYaml() {
		return yaml;
	}

	public void setYaml(String yaml) {
		this.yaml = yaml;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getBackupOption() {
		return backupOption;
	}

	public void setBackupOption(String backupOption) {
		this.backupOption = backupOption;
	}

	public String getVerbose() {
		return verbose;
	}

	public void setVerbose(String verbose) {
		this.verbose = verbose;
	}


	public String getLoggingMethod() {
		return loggingMethod;
	}

	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}

	/**
	 * Joins options with &amp; for route XML. The option string starts with "?ftpServer=#", so an
	 * empty ftpServer leaves the string beginning with "&amp;" and no "?". Example: server s1 with
	 * remote folder /in gives ?ftpServer=#s1&amp;remoteFolder=/in. Values are not escaped, and
	 * yaml is never written.
	 */
	private String build() {
		String uriString = "";

		// In Camel URIs a # prefix refers to a bean by name in the registry. For example,
		// ftpServer s1 gives ?ftpServer=#s1.
		if (ftpServer != null && !ftpServer.isEmpty()) {
			uriString += "?ftpServer=#"+this.ftpServer;
		}
		// The appends run in a fixed order, so the options always appear in this sequence
		// whichever setters were called first.
		if (remoteFolder != null && !remoteFolder.isEmpty()) {
			uriString += "&amp;remoteFolder="+this.remoteFolder;
		}
		if (remoteFileName != null && !remoteFileName.isEmpty()) {
			uriString += "&amp;remoteFileName="+this.remoteFileName;
		}
		if (localFolder != null && !localFolder.isEmpty()) {
			uriString += "&amp;localFolder="+this.localFolder;
		}
		if (localFileName != null && !localFileName.isEmpty()) {
			uriString += "&amp;localFileName="+this.localFileName;
		}
		if (getMethod != null && !getMethod.isEmpty()) {
			uriString += "&amp;getMethod="+this.getMethod;
		}
		if (firstLineIsHeader != null && !firstLineIsHeader.isEmpty()) {
			uriString += "&amp;firstLineIsHeader="+this.firstLineIsHeader;
		}
		if (contentType != null && !contentType.isEmpty()) {
			uriString += "&amp;contentType="+this.contentType;
		}
		if (backupOption != null && !backupOption.isEmpty()) {
			uriString += "&amp;backupOption="+this.backupOption;
		}
		// verbose defaults to "true", so this option is written unless it is set to null or "".
		if (verbose != null && !verbose.isEmpty()) {
			uriString += "&amp;verbose="+this.verbose;
		}

		// loggingMethod defaults to "00". Like verbose, it ends every URI unless it is cleared.
		if (loggingMethod != null && !loggingMethod.isEmpty()) {
			uriString += "&amp;loggingMethod="+this.loggingMethod;
		}

		return uriString;
	}

}
