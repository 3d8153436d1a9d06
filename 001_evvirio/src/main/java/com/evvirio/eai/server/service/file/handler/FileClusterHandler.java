/*
 * Executes on each member against that member's own file system, using the directory and
 * destination File chosen on the node that took the request. call picks write, delete, modify or
 * list from the command in the carried value object. Each of these builds a fresh FileHandlerVO
 * holding a message and a result-map entry, which the caller merges into its per-member report.
 * Every failure is logged on the member and rethrown, so the caller's future.get sees it.
 */
package com.evvirio.eai.server.service.file.handler;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.file.handler.vo.FileHandlerVO;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Runs a file command (write, delete, modify, list) on each cluster member it is submitted to.
 */
public class FileClusterHandler implements Callable<FileHandlerVO>, Serializable {
	private static final long serialVersionUID = 6984935272516528741L;
	private static final Logger LOG = LoggerFactory.getLogger(FileClusterHandler.class); 
	
	/**
	 * Request received from the caller; it is serialised along with the handler and only read
	 * here.
	 */
	private FileHandlerVO regVo;
	
	protected FileClusterHandler() {	}
	
	public FileClusterHandler(FileHandlerVO vo) {
		this.regVo = vo;
	}

	@Override
	public FileHandlerVO call() throws Exception {
		try {
			FileHandlerVO vo = null;
			
			// A command outside the four handled cases leaves vo null, and null is returned.
			switch (regVo.getCommand()) {
			case WRITE : 	vo=write();		break;
			case DELETE: 	vo=delete();	break;
			case MODIFY: 	vo=modify();	break;
			case LIST: 		vo=list();		break;
			default:						break;
			}
			return vo;
		} catch (Exception e) {
			// Rethrowing after logging lets the submitting node mark this member as fail instead
			// of reading a result.
			LOG.error(new StringBuilder("[FileClusterHandler] >> call :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw e;
		}
	}
	
	private FileHandlerVO write() throws Exception {
		try {
			File rstfile = null;
			
			// TEXT writes the string and FILE writes the raw bytes to the destination; the File
			// the helper returns supplies the path reported back.
			switch (regVo.getAttachtype()) {
			case TEXT : 	
				rstfile = CommonUtils.writeStringToFile(regVo.getDestFile(), regVo.getStringData());	break;
				 
			case FILE: 
				rstfile = CommonUtils.writeByteArrayToFile(regVo.getDestFile(), regVo.getByteData()); break;
			default:
				break;
			}
			
			FileHandlerVO resultVo = new FileHandlerVO();
			resultVo.setCommand(regVo.getCommand());
			resultVo.setAttachtype(regVo.getAttachtype());
			resultVo.setDestFile(regVo.getDestFile());
			resultVo.setResult(String.format("파일 [%s]을 생성하였습니다.", rstfile.getPath()));
			// The file key is copied into the per-member map built by HazelCastExcutorForFile.
			resultVo.getResultMap().put("file", rstfile.getPath());
			return resultVo;
		} catch (Exception e) {
			LOG.error(new StringBuilder("[FileClusterHandler] >> write :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw e;
		}
	}
	private FileHandlerVO delete() throws Exception {
		try {
			// Deletes the destination named in the request; the path of the File the helper
			// returns is what gets reported.
			File rstfile = CommonUtils.deleteFile(regVo.getDestFile());
			
			FileHandlerVO resultVo = new FileHandlerVO();
			resultVo.setCommand(regVo.getCommand());
			resultVo.setAttachtype(regVo.getAttachtype());
			resultVo.setDestFile(regVo.getDestFile());
			resultVo.setResult(String.format("파일 [%s]을 삭제하였습니다.", rstfile.getPath()));
			resultVo.getResultMap().put("file", rstfile.getPath());
			return resultVo;
		} catch (Exception e) {
			LOG.error(new StringBuilder("[FileClusterHandler] >> delete :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw e;
		}
	}
	private FileHandlerVO modify() throws Exception {
		try {
			File rstfile = null;
			
			// Calls the same helpers with the same arguments as write; only the result message
			// differs.
			switch (regVo.getAttachtype()) {
			case TEXT : 
				rstfile = CommonUtils.writeStringToFile(regVo.getDestFile(), regVo.getStringData()); break;
			case FILE: 
				rstfile = CommonUtils.writeByteArrayToFile(regVo.getDestFile(), regVo.getByteData()); break;
			default:
				break;
			}
			
			FileHandlerVO resultVo = new FileHandlerVO();
			resultVo.setCommand(regVo.getCommand());
			resultVo.setAttachtype(regVo.getAttachtype());
			resultVo.setDestFile(regVo.getDestFile());
			resultVo.setResult(String.format("파일 [%s]을 수정하였습니다.", rstfile.getPath()));
			resultVo.getResultMap().put("file", rstfile.getPath());
			return resultVo;
		} catch (Exception e) {
			LOG.error(new StringBuilder("[FileClusterHandler] >> modify :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw e;
		}
	}
	private FileHandlerVO list() throws Exception {
		try {
			FileHandlerVO resultVo = new FileHandlerVO();
			resultVo.setCommand(regVo.getCommand());
			resultVo.setDirectory(regVo.getDirectory());
			
			// Lists the request's directory, which was resolved on the receiving node, and fails
			// with a message when it is missing or not a directory.
			File dir = regVo.getDirectory();
			
			if (!dir.exists()) { throw new EvviRioEaiServerException(String.format("The directory to read does not exist.[%s]", dir.getPath())); }
			if (!dir.isDirectory()) { throw new EvviRioEaiServerException(String.format("Invalid Parameter [directory]. not a directory.[%s]", dir.getPath())); }
			
			File[] fileArray = dir.listFiles();
			
			List<Map<String, String>> list = Lists.newArrayList();
			// Only direct children are listed, files and subfolders alike, in whatever order
			// listFiles gives; each becomes a one-entry map under filepath.
			for (File file : fileArray) {
				Map<String, String> map = new HashMap<>();
				map.put("filepath", file.getPath());
				list.add(map);
			}
			
			resultVo.setResult(String.format("디렉토리 [%s]의 파일목록을 조회하였습니다.", dir.getPath()));
			// Stored under files, which the caller copies into this member's report.
			resultVo.getResultMap().put("files", list);
			return resultVo;	
		} catch (Exception e) {
			LOG.error(new StringBuilder("[FileClusterHandler] >> read :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
			throw e;
		}
	}
}
