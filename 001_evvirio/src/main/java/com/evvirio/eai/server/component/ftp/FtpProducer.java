/*
 * Runs one evvirio-ftp transfer for an exchange, taking every setting from its endpoint. A get
 * connects, lists the remote folder and handles each regular file that matches the remote name
 * pattern, either by downloading it or by parsing its content into a map. A put scans a local
 * folder for names that match the local pattern, uploads each one, then moves or deletes the local
 * copy. When a file is handled, the incoming InterfaceMessage is wrapped in an
 * InterfaceResponseMessage with result "S" and set as the body. The PROCESS_STOP header is set
 * when nothing matches or an error occurs.
 */
package com.evvirio.eai.server.component.ftp;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;
import com.evvirio.eai.server.component.ftp.helper.FtpComponentHelper;
import com.evvirio.eai.server.component.ftp.util.SFtpServer;
import com.evvirio.eai.server.component.ftp.util.SFtpServer.FtpFileInfo;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.impl.DefaultProducer;
import org.json.JSONObject;
import org.json.XML;
import org.json.XMLParserConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FtpProducer extends DefaultProducer {

	private static final Logger LOG = LoggerFactory.getLogger(FtpProducer.class);
	private FtpEndpoint endpoint;

	public FtpProducer(FtpEndpoint endpoint) {
		super(endpoint);
		this.endpoint = endpoint;
	}

	/**
	 * Runs the get or put selected by the endpoint kind; any other kind does nothing. Any
	 * exception is logged and rethrown as an EvviRioEaiServerException with code "19999".
	 */
	public void process(Exchange exchange) throws Exception {
		try {
			if (endpoint.isVerbose())
				LOG.debug("----------------------------------------------------");
			if (endpoint.isVerbose())
				LOG.debug("[FtpProducer] >> process :: FTP component call ..");
			if (endpoint.isVerbose())
				LOG.debug("----------------------------------------------------");

			// A null kind makes the string switch throw NullPointerException, and the catch below
			// turns it into the server exception.
			switch (endpoint.getKind()) {
			case "get":
				processRemoteGet(exchange);
				break;
			case "put":
				processPutRemote(exchange);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LOG.error("[FtpProducer] >> process :: Error > {}", CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("[X-Connector] - FTP 컴포넌트 작업중 오류가 발생하였습니다. >> " + e.getMessage(), EvviRioEaiServerException.NON_SPECIFY_ERROR);
		}
	}
	
	@SuppressWarnings("unchecked")
	private void processRemoteGet(Exchange exchange) throws Exception {
		SFtpServer ftpServer = endpoint.getFtpServer();

		try {
			ftpServer.connect();
			List<FtpFileInfo> folerList = ftpServer.list(endpoint.getRemoteFolder());

			// The response is built from the incoming body; a missing tracking id or date-time is
			// filled in just below.
			InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(exchange.getIn().getBody(InterfaceMessage.class));
			
			if (responseMessage.getIfTrackingId() == null || responseMessage.getIfTrackingId().isEmpty())
				responseMessage.setIfTrackingId(java.util.UUID.randomUUID().toString());

			if (responseMessage.getIfDateTime() == null || responseMessage.getIfDateTime().isEmpty()) {
				// This pattern gives a 14-digit local timestamp, running from year down to second.
				Format formatter = new SimpleDateFormat("yyyyMMddHHmmss");
				responseMessage.setIfDateTime(formatter.format(new Date()));
			}

			responseMessage.setIfResult("S");
			responseMessage.setIfFailMsg("");
			responseMessage.setIfTotCnt(1);

			// The duration is taken before any file is fetched. The DOWNLOAD branch measures it
			// again afterwards, while GETCONTENT keeps this value.
			responseMessage.setDuration(System.currentTimeMillis() - responseMessage.getStart_tm());

			
			// 파일 존재 체크
			boolean find_match_flag = false;

			// The pattern is built once from the remote name. Only entries of kind FILE are
			// tested, so folders never match.
			String filePatternRegexp = FtpComponentHelper.makeRegExp(endpoint.getRemoteFileName());
							
			for (FtpFileInfo ftpFile : folerList) {
				if (ftpFile.getKind() == FtpFileInfo.KIND.FILE) {
					boolean find = FtpComponentHelper.checkFilePattern(ftpFile.getFileName(), filePatternRegexp);
					if (find) {
						find_match_flag = true;
						if (endpoint.isVerbose())
							LOG.debug("==> File Name Match!! [{}] = [{}] ", endpoint.getRemoteFileName(), ftpFile.getFileName());

						// For CSV, JSON and XML, GETCONTENT returns on the first match, so later
						// matches are never read. DOWNLOAD does not return, so every match is
						// downloaded and the same response is set as the body each time.
						switch (endpoint.getGetMethod()) {
						case GETCONTENT:
							String content = ftpServer.getContents(endpoint.getRemoteFolder(), ftpFile.getFileName(), endpoint.getBackupOption());
							// The split runs on commas, so "a,b" gives ["a","b"].
							String[] specYaml = (endpoint.getSpecYaml() == null || endpoint.getSpecYaml().isEmpty()) ? null : endpoint.getSpecYaml().split(",");
							
							// 컨텐츠 파싱 ...
							Map<String, Object> contentList = null;
							
							switch(endpoint.getContentType()) {
							case CSV :
								contentList = FtpComponentHelper.parseCsv(content, specYaml, "FTP", endpoint.isFirstLineIsHeader());
								responseMessage.setBody(contentList);
								exchange.getIn().setBody(responseMessage);
								return;
							case TEXT :	
								// TO-DO !!
								break;
								
							case JSON : 
								// Parsing into Map.class gives nested maps and lists, and Gson
								// turns JSON numbers into Double.
								contentList = new Gson().fromJson(content, Map.class);							
								responseMessage.setBody(contentList);
								exchange.getIn().setBody(responseMessage);
								return;
							
							case XML :
								// KEEP_STRINGS keeps every XML value as a string instead of
								// turning it into a number or boolean. The JSON text is then
								// parsed again with Gson to give a plain Map.
								JSONObject json_obj = XML.toJSONObject(content, XMLParserConfiguration.KEEP_STRINGS);
								contentList = new Gson().fromJson(json_obj.toString(), Map.class);							
								responseMessage.setBody(contentList);
								exchange.getIn().setBody(responseMessage);
								return;
							
							case BIN :
								// TO-DO !!
								break;
								
							default :
								break;
							}

							break;

						case DOWNLOAD:
							// When the local folder is empty, files go to server.home plus "tmp";
							// a fixed default path is used if that system property is unset.
							String tmpWorkingFolder = (endpoint.getLocalFolder() == null || endpoint.getLocalFolder().isEmpty()) ? System.getProperty("server.home", "D:\\00.Project\\workspace_java\\XConnect_Server\\dist") + File.separator + "tmp"
									: endpoint.getLocalFolder();
							String saveFileName = (endpoint.getLocalFileName() == null || endpoint.getLocalFileName().isEmpty()) ? null : endpoint.getLocalFileName();

							if (saveFileName != null) {
								// The result of replaceDateFormat is the name passed to download.
								saveFileName = FtpComponentHelper.replaceDateFormat(saveFileName);
							}
							ftpServer.download(endpoint.getRemoteFolder(), ftpFile.getFileName(), tmpWorkingFolder, saveFileName, endpoint.getBackupOption());

							responseMessage.setIfResult("S");
							responseMessage.setIfFailMsg("");
							responseMessage.setIfTotCnt(1);

							responseMessage.setDuration(System.currentTimeMillis() - responseMessage.getStart_tm());

							exchange.getIn().setBody(responseMessage);

							break;
						}
					}
				}
			}

			// When nothing matched, the body stays the incoming message and only the stop header
			// marks the outcome.
			if (!find_match_flag) {
				if (endpoint.isVerbose())
					LOG.debug(" 파일이 존재하지 않습니다. :: [{}]", endpoint.getRemoteFileName());
				exchange.getIn().setHeader("PROCESS_STOP", true);
				return;
			}
		} catch (Exception e) {
			// Flags a stop and rethrows, so the outer handler in process logs and reports the
			// failure.
			exchange.getIn().setHeader("PROCESS_STOP", true);
			throw e;
		} finally {
			// This finally block also runs on the early returns from GETCONTENT, so the connection
			// is closed on every path.
			ftpServer.disconnect();
		}

	}

	/**
	 * Uploads every local file whose name matches the local pattern, then backs up or deletes each
	 * one. If nothing matches, it connects to nothing and only sets PROCESS_STOP. Errors set
	 * PROCESS_STOP and are rethrown, as in the get.
	 */
	private void processPutRemote(Exchange exchange) throws Exception {
		SFtpServer ftpServer = endpoint.getFtpServer();
		
		try {

			String local_folder_name = endpoint.getLocalFolder();
			String remote_folder_name = endpoint.getRemoteFolder();
			List<String> local_real_file_list = new ArrayList<String>();

			File localFolder = new File(local_folder_name);
			// listFiles returns null for a missing folder; the loop then throws, and the catch
			// flags a stop and rethrows.
			File[] folderList = localFolder.listFiles();
			InterfaceResponseMessage responseMessage = new InterfaceResponseMessage(exchange.getIn().getBody(InterfaceMessage.class));

			if (responseMessage.getIfTrackingId() == null || responseMessage.getIfTrackingId().isEmpty())
				responseMessage.setIfTrackingId(java.util.UUID.randomUUID().toString());
			
			boolean find_match_flag = false;
			for (File file : folderList) {
				if (!file.isDirectory()) {
					// The pattern is built from the local name on each loop pass. Directories are
					// skipped, so only plain files are collected.
					String filePatternRegexp = FtpComponentHelper.makeRegExp(endpoint.getLocalFileName());
					boolean find = FtpComponentHelper.checkFilePattern(file.getName(), filePatternRegexp);
					if (find) {
						find_match_flag = true;
						local_real_file_list.add(file.getName());
					}
				}
			}

			if (find_match_flag) {

				// The connection is opened only once at least one local file has matched.
				ftpServer.connect();
				try {
				for (String local_real_file_name : local_real_file_list) {
					if (endpoint.isVerbose())
						LOG.debug("==> File Name Match!! [{}] = [{}] ", endpoint.getLocalFileName(), local_real_file_name);

					File localFile = new File(local_folder_name + File.separator + local_real_file_name);

					String remote_file_name = FtpComponentHelper.replaceDateFormat(endpoint.getRemoteFileName());
					// A remote name that is empty or still holds *, ? or \ becomes null before
					// upload. For example, "OUT_*.csv" gives null, while "out.csv" is kept as is.
					remote_file_name = remote_file_name.isEmpty() ? null : (remote_file_name.indexOf("*") > -1 || remote_file_name.indexOf("?") > -1 || remote_file_name.indexOf("\\") > -1) ? null : remote_file_name;

					ftpServer.upload(remote_folder_name, localFile, remote_file_name);

					// 로컬에 duplicated file 확인 후 처리 .... 
					switch (endpoint.getBackupOption()) {
					case BACKUP:
						try {
							File localOriginFile = new File(local_folder_name + File.separator + local_real_file_name);
							// A backup of the same name is deleted before the rename, so the move
							// goes to the latest copy.
							File localBackupFolder = new File(local_folder_name + File.separator + "backup");
							File localBackupFile = new File(local_folder_name + File.separator + "backup" + File.separator + local_real_file_name);

							localBackupFolder.mkdirs();
							localBackupFile.delete();
							localOriginFile.renameTo(localBackupFile);
						} catch (Exception e) {
						}
						break;

					case DELETE:
						try {
							File localOriginFile = new File(local_folder_name + File.separator + local_real_file_name);
							localOriginFile.delete();
						} catch (Exception e) {
						}
						break;

					default:
						break;
					}
				}
				
				} finally {
					// Runs even when an upload fails, so the connection is always closed.
					ftpServer.disconnect();
				}
			} else {
				// 해당 파일이 없음으로 서버스 패스 ...
				if (endpoint.isVerbose())
					LOG.debug(" 파일이 존재하지 않습니다. :: [{}]", endpoint.getLocalFileName());
				exchange.getIn().setHeader("PROCESS_STOP", true);
			}
			
			// The put always reports "S", with the count equal to the number of matched files.
			// That count is zero when the stop header was set above, and three matches give
			// IfTotCnt 3.
			responseMessage.setDuration(System.currentTimeMillis() - responseMessage.getStart_tm());

			responseMessage.setIfResult("S");
			responseMessage.setIfFailMsg("");
			responseMessage.setIfTotCnt(local_real_file_list.size());
			
			exchange.getIn().setBody(responseMessage);

		} catch (Exception e) {
			exchange.getIn().setHeader("PROCESS_STOP", true);
			throw e;
		}
	}
}
