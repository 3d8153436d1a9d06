/*
 * Holds the settings of one evvirio-ftp endpoint and creates the producer and consumer that read
 * them. The path part of the URI gives the kind, get or put. The query options give the server,
 * the remote and local folders, the file name patterns, how a get fetches and parses a file, and
 * what happens to the source file afterwards. Enum options arrive as strings and are upper-cased
 * before lookup, so "getcontent" selects GETCONTENT.
 */
package com.evvirio.eai.server.component.ftp;

import com.evvirio.eai.server.component.ftp.util.SFtpServer;

import org.apache.camel.Consumer;
import org.apache.camel.Processor;
import org.apache.camel.impl.DefaultEndpoint;
import org.apache.camel.spi.Metadata;
import org.apache.camel.spi.UriEndpoint;
import org.apache.camel.spi.UriParam;
import org.apache.camel.spi.UriPath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@UriEndpoint(firstVersion = "1.0.0", scheme = "evvirio-ftp", title = "EvviRio (S)Ftp Camel Component", syntax = "evvirio-ftp:kind", consumerClass = FtpConsumer.class, label = "get,put")
public class FtpEndpoint extends DefaultEndpoint {

	/**
	 * The action applied to a source file after transfer. On a put, BACKUP moves the local file
	 * into a "backup" subfolder, DELETE removes it and NOOP leaves it. On a get, the value is
	 * handed to SFtpServer.
	 */
	public static enum BACKUP {
		BACKUP, DELETE, NOOP
	};
	
	/**
	 * DOWNLOAD saves each matching remote file into a local folder. GETCONTENT reads a matching
	 * file and parses it into a map body.
	 */
	public static enum METHOD {
		DOWNLOAD, GETCONTENT
	};
	
	/**
	 * Selects the parser used by GETCONTENT. CSV, JSON and XML each produce a map body.
	 */
	public static enum TYPE {
		CSV, XML, JSON, TEXT, BIN
	};
	
	private static final Logger LOG = LoggerFactory.getLogger(FtpEndpoint.class);

	public FtpEndpoint() {
	}

	public FtpEndpoint(String uri, FtpComponent component) {
		super(uri, component);
	}

	public FtpProducer createProducer() throws Exception {
		return new FtpProducer(this);
	}

	public Consumer createConsumer(Processor processor) throws Exception {
		return new FtpConsumer(this, processor);
	}

	/**
	 * Tells Camel not to treat this endpoint as one shared singleton instance.
	 */
	public boolean isSingleton() {
		return false;
	}

	@UriPath(enums = "get,put")
	@Metadata(required = "true")
	private String kind;
	
	@UriParam
	@Metadata(required = "true")
	private SFtpServer ftpServer;
	
	@UriParam
	@Metadata(required = "true")
	private String remoteFolder;
	
	/**
	 * On a get this is a pattern tested against remote file names. On a put it is the upload name
	 * after date placeholders are replaced.
	 */
	@UriParam
	@Metadata(required = "true")
	private String remoteFileName = "";
	
	/**
	 * On a put this is the folder that is scanned for files to upload. On a get it is the download
	 * target, and when empty the producer uses a tmp folder under server.home.
	 */
	@UriParam
	private String localFolder = "";
	
	/**
	 * On a put this is the pattern that local names must match. On a get it is the name to save
	 * under, after date placeholders are replaced; when empty, null is passed to download.
	 */
	@UriParam
	private String localFileName = "";
	
	@UriParam(enums = "download,getcontent")
	private METHOD getMethod = METHOD.DOWNLOAD;
	
	@UriParam
	private boolean verbose = false;
	
	@UriParam
	private boolean firstLineIsHeader = false;
	
	/**
	 * A comma-separated list passed to the CSV parser; when empty, null is passed.
	 */
	@UriParam
	private String specYaml = "";
	
	@UriParam(enums = "csv, xml, json, text, bin")
	private TYPE contentType = TYPE.CSV;
	
	@UriParam
	private BACKUP backupOption = BACKUP.BACKUP;
	
	@UriParam
	private String loggingMethod = "00";

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public SFtpServer getFtpServer() {
		return ftpServer;
	}

	public void setFtpServer(SFtpServer ftpServer) {
		this.ftpServer = ftpServer;
	}
	
	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public String getRemoteFolder() {
		return remoteFolder;
	}

	public void setRemoteFolder(String remoteFolder) {
		this.remoteFolder = remoteFolder;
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

	public METHOD getGetMethod() {
		return getMethod;
	}

	/**
	 * A name that matches no constant makes valueOf throw IllegalArgumentException, and a null
	 * string throws NullPointerException.
	 */
	public void setGetMethod(String getMethod) {
		this.getMethod = METHOD.valueOf(getMethod.toUpperCase());
	}

	public String getSpecYaml() {
		return specYaml;
	}

	public void setSpecYaml(String specYaml) {
		this.specYaml = specYaml;
	}

	public boolean isFirstLineIsHeader() {
		return firstLineIsHeader;
	}

	public void setFirstLineIsHeader(boolean firstLineIsHeader) {
		this.firstLineIsHeader = firstLineIsHeader;
	}

	public TYPE getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = TYPE.valueOf(contentType.toUpperCase());
	}

	public BACKUP getBackupOption() {
		return backupOption;
	}

	public void setBackupOption(String backupOption) {
		this.backupOption = BACKUP.valueOf(backupOption.toUpperCase());
	}
	
	public String getLoggingMethod() {
		return loggingMethod;
	}

	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}
}
