package com.evvirio.eai.server.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Appends timestamped lines to one log file (the transaction log that CamelHelper keeps a file a
 * day). The folder is created when missing.
 */
public class XConnectorFileLogger {

	private static final Logger LOG = LoggerFactory.getLogger(XConnectorFileLogger.class);

	private final File logFile;

	public XConnectorFileLogger(String logDir, String logFileName) {
		this.logFile = new File(logDir, logFileName);
	}

	/**
	 * Writes "[yyyy-MM-dd HH:mm:ss.SSS] msg" as one line; a failure to write is logged, not thrown.
	 */
	public synchronized void log(String msg) {
		// The folder is created on every call, so a folder removed while running is recreated.
		logFile.getParentFile().mkdirs();
		// The file is opened in append mode and closed on every call. synchronized keeps lines
		// from the same instance from interleaving.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
			// The timestamp uses the JVM default time zone.
			writer.write("[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + "] " + msg + System.lineSeparator());
		} catch (Exception e) {
			LOG.error("[XConnectorFileLogger] >> log :: Error > {}", e.getMessage());
		}
	}
}
