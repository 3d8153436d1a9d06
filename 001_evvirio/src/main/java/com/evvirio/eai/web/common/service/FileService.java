package com.evvirio.eai.web.common.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Attachments of the console: upload into a folder under the upload path, download, delete, and
 * zip a folder for download.
 */
@Service
public class FileService {

	@Value("${uploadPath}")
	private String uploadPath;

	/**
	 * Saves every file of the request under uploadPath + folder with a unique name.
	 *
	 * @return per file, "attachFileNm" (the name it was sent with) and "savedFileNm" (the path it
	 *         was saved at)
	 */
	public List<Map<String, Object>> fileUpload(MultipartHttpServletRequest request, String folder) throws Exception {
		List<Map<String, Object>> fileList = new ArrayList<>();
		// folder is joined to uploadPath as a plain string, so one of them must supply the
		// separator, e.g. "/data/upload" + "/2" gives "/data/upload/2". An existing directory is
		// fine.
		File dir = new File(uploadPath + folder);
		dir.mkdirs();

		Iterator<String> names = request.getFileNames();
		while (names.hasNext()) {
			for (MultipartFile file : request.getFiles(names.next())) {
				// Empty parts, such as no file chosen or zero bytes, are skipped and get no entry.
				if (file.isEmpty()) {
					continue;
				}
				// A random UUID name keeps two uploads with the same name apart and keeps the sent
				// name out of the saved path.
				File saved = new File(dir, UUID.randomUUID().toString());
				// An absolute path is used because transferTo may resolve a relative File against
				// the container's temporary directory.
				file.transferTo(saved.getAbsoluteFile());

				Map<String, Object> map = new HashMap<>();
				// getName keeps only the last path part, e.g. "docs/report.pdf" becomes
				// "report.pdf".
				map.put("attachFileNm", new File(file.getOriginalFilename()).getName());
				map.put("savedFileNm", saved.getAbsolutePath());
				fileList.add(map);
			}
		}
		return fileList;
	}

	/** Deletes one saved file; a missing file is not an error. */
	public void fileDelete(String path) throws Exception {
		FileUtils.deleteQuietly(new File(path));
	}

	/** Sends a saved file as an attachment under the given name. */
	public void fileDownload(HttpServletResponse response, String path, String fileName) throws Exception {
		File file = new File(path);
		response.setContentType("application/octet-stream");
		// A missing file gives length 0 here and then FileNotFoundException when it is opened.
		response.setContentLengthLong(file.length());
		response.setHeader("Content-Disposition",
				"attachment; filename=\"" + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()).replace("+", "%20") + "\"");
		try (InputStream in = new FileInputStream(file); OutputStream out = response.getOutputStream()) {
			IOUtils.copy(in, out);
		}
	}

	/**
	 * Zips the files of a folder into a zip file in that same folder.
	 *
	 * @return the zip file's name
	 */
	public String compression(String folderPath, String fileName) throws Exception {
		// The ".zip" check ignores case: "a.ZIP" is kept as is, and "a" becomes "a.zip".
		String zipFileNm = fileName.toLowerCase().endsWith(".zip") ? fileName : fileName + ".zip";
		File folder = new File(folderPath);
		File zipFile = new File(folder, zipFileNm);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
			for (File file : FileUtils.listFiles(folder, null, true)) {
				// The zip being written sits in the same folder and is listed too, so it is
				// skipped to avoid zipping itself.
				if (file.equals(zipFile)) {
					continue;
				}
				// Entry names are relative to the folder and keep subfolders, e.g. "sub/a.txt".
				zip.putNextEntry(new ZipEntry(folder.toPath().relativize(file.toPath()).toString()));
				FileUtils.copyFile(file, zip);
				zip.closeEntry();
			}
		}
		return zipFileNm;
	}

	/** Deletes a folder with everything in it. */
	public void deleteFolder(String folderPath) throws Exception {
		// A missing folder is not an error.
		FileUtils.deleteDirectory(new File(folderPath));
	}
}
