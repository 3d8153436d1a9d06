/*
 * Serves a test page and an endpoint that turn a file request into a FileHandlerVO and push it to
 * every cluster member. The page handler only fills default form values. The /file/{action}
 * handler first maps the action word to a command and checks the target directory and file against
 * the configured service root. It then loads either text fields or an uploaded part into the value
 * object and hands it to HazelCastExcutorForFile. Each member's outcome comes back under the
 * single key "result".
 */
package com.evvirio.eai.server.service.file;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.service.file.handler.vo.FileHandlerVO;

import java.io.File;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class FileTestController {
	private static final Logger LOG = LoggerFactory.getLogger(FileTestController.class);

	/**
	 * Configured root that every directory and destination file must stay under; requireInside
	 * compares against its canonical form.
	 */
	@Value("${service.file.root}") private String servicefileroot;

	@Autowired private HazelCastExcutorForFile hazelCastExcutorForFile;

	@GetMapping("/test/file_test")
	public ModelAndView file_test(HttpServletRequest request) {
		LOG.debug("FileTestController - call... /test/file_test");
		ModelAndView model = new ModelAndView();
		
		// Defaults shown on the test form: the root as configured, the xslt subfolder and a sample
		// file name.
		model.addObject("rootdirectory", new File(servicefileroot).getPath());
		model.addObject("subdirectory", "/xslt");
		model.addObject("filename", "test_file.xslt");
		
		model.setViewName("web/test/file_test");
		return model;
		
	}
	
	@ResponseBody
	@RequestMapping(path = "/file/{action}")
	public Map<String, Object> file_test(MultipartHttpServletRequest request, @RequestParam Map<String, Object> param, @PathVariable("action") String action) throws Exception{

		String 
		rootdirectory 	= MapUtils.getString(param, "rootdirectory"),
		subdirectory 	= MapUtils.getString(param, "subdirectory"),
		attachType 		= MapUtils.getString(param, "attachType");
		
		LOG.debug("===== PathVariable >>> {}", action);
		LOG.debug("===== Root Directory >>> {}", rootdirectory);
		LOG.debug("===== Sub Directory >>> {}", subdirectory);
		LOG.debug("===== Attach Type >>> {}", attachType);
		
		// Only list, create, remove and modify, in any letter case, set a command; create maps to
		// WRITE and remove to DELETE.
		FileHandlerVO.COMMAND cmd=null;
		if ("list".equalsIgnoreCase(action))
			cmd = FileHandlerVO.COMMAND.LIST;
		else if ("create".equalsIgnoreCase(action))
			cmd = FileHandlerVO.COMMAND.WRITE;
		else if ("remove".equalsIgnoreCase(action))
			cmd = FileHandlerVO.COMMAND.DELETE;
		else if ("modify".equalsIgnoreCase(action))
			cmd = FileHandlerVO.COMMAND.MODIFY;
		
		// Joins the two request values into one directory and rejects it unless it lies under the
		// service root; a null rootdirectory makes the subdirectory stand on its own.
		File destDir = requireInside(new File(servicefileroot), new File(rootdirectory, subdirectory));
		
		FileHandlerVO vo = new FileHandlerVO();
		vo.setCommand(cmd);
		vo.setDirectory(destDir);
		
		// Every action, list included, must name TEXT or FILE here, otherwise the request fails
		// before anything reaches the cluster.
		if ("TEXT".equalsIgnoreCase(attachType)) {
			
			String 
				filename = MapUtils.getString(param, "filename"),
				fileContents = MapUtils.getString(param, "fileContents");
			
			LOG.debug("===== Filename >>> {}", filename);
			LOG.debug("===== Contents >>> {}", fileContents);
			
			vo.setAttachtype(FileHandlerVO.ATTACHTYPE.TEXT);
			vo.setStringData(fileContents);
			// The file is checked against destDir rather than the root, so a name such as
			// ../other.txt is refused.
			vo.setDestFile(requireInside(destDir, new File(destDir, filename)));
		} else if ("FILE".equalsIgnoreCase(attachType)) {
			Map<String, MultipartFile> fileMap = request.getFileMap();
			
			MultipartFile attachedfile = fileMap.get("attachedfile");
			
			// Reads the whole part named attachedfile into memory, since the bytes travel inside
			// the value object to each member.
			byte[] bytedata = attachedfile.getBytes();
			
			String filename = attachedfile.getOriginalFilename();
			
			vo.setAttachtype(FileHandlerVO.ATTACHTYPE.FILE);
			vo.setByteData(bytedata);
			
			vo.setDestFile(requireInside(destDir, new File(destDir, filename)));
			
		} else {
			throw new EvviRioEaiServerException(new StringBuilder("Invalid Attach Type.[").append(attachType).append("}").toString());
		}
		
		Map<String, Object> result = new LinkedHashMap<>();
		
		List<Map<String, Object>> result_all = hazelCastExcutorForFile.deployFileToClusterdAllMembers(vo);
		
		result.put("result", result_all);
		
		return result;
	}
	
	/**
	 * Canonicalises both paths, which resolves . and .. and follows symbolic links, then compares
	 * whole name elements: with base /srv/root, /srv/root/xslt passes but /srv/root2 fails. The
	 * unmodified target is returned, not its canonical form.
	 */
	private static File requireInside(File base, File target) throws Exception {
		Path basePath = base.getCanonicalFile().toPath();
		Path targetPath = target.getCanonicalFile().toPath();
		if (!targetPath.startsWith(basePath)) {
			throw new EvviRioEaiServerException(new StringBuilder("Invalid Path.[").append(target.getPath()).append("]").toString());
		}
		return target;
	}
}
