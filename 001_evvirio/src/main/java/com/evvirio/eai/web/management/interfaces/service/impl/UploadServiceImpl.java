/*
 * Imports interface backups from uploaded files. Every file must pass a "txt" extension check
 * before any file is read. Each file's content is read in full, Base64-decoded and parsed by
 * Jackson into InterfaceBackupVO. The whole list, with its dependencies, is then upserted or
 * inserted, depending on uploadType. A count and a list query pass straight to UploadDAO.
 */
package com.evvirio.eai.web.management.interfaces.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.interfaces.dao.UploadDAO;
import com.evvirio.eai.web.management.interfaces.service.UploadService;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceBackupVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service("uploadService")
public class UploadServiceImpl implements UploadService{

	private static final Logger LOG = LoggerFactory.getLogger(UploadServiceImpl.class);
	
	/**
	 * UploadDAO
	 */
	@Resource(name="uploadDAO")
	private UploadDAO uploadDAO;
	
	/**
	 * MessageSource
	 */
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * extension
	 */
	private String extension [] = {"txt"};
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<String, Object>  insertInterfaceUpload(MultipartHttpServletRequest request) throws Exception {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		String uploadType = request.getParameter("uploadType");
		List<MultipartFile> fileList = request.getFiles("file");
		
		InputStream is = null;
		ByteArrayOutputStream byteOutStream = null;
		// This iterator walks the same fileList that the extension check loops over first.
		Iterator itr = fileList.listIterator();
		MultipartFile file = null;
		
		String file_name ="";
		boolean check = false;
		
		// One bad file name rejects the whole upload with code "0101" before any content is read.
		for(MultipartFile newfile : fileList) {
			file_name = newfile.getOriginalFilename();
			check = CommonUtils.checkExtension(file_name, extension);
			if(!check) {
				throw new WebException(messageSource.getMessage("alert.text.0036", null, LocaleContextHolder.getLocale()), null, "0101");
			}
		}
		
		List<InterfaceBackupVO> uploadList = new ArrayList<InterfaceBackupVO>();		
		while(itr.hasNext()){
			file = (MultipartFile) itr.next();
			try {
			    is = file.getInputStream();  
			    byteOutStream = new ByteArrayOutputStream();
			    
				int len = 0;
				byte[] buf = new byte[1024];
				
				// Copies the stream in 1024-byte chunks until read returns -1.
				while((len = is.read(buf)) != -1) {
					byteOutStream.write(buf, 0 ,len);
				}
				
				Base64.Decoder decoder = Base64.getDecoder();
				// The whole file content must be Base64. Invalid input makes decode throw
				// IllegalArgumentException.
				byte [] fileArray = decoder.decode(byteOutStream.toByteArray());
				
      			// Decodes the bytes with the platform default charset.
      			String fileStr = new String(fileArray);
      			
      			ObjectMapper mapper = new ObjectMapper();
      			InterfaceBackupVO interfaceBackupVO = mapper.readValue(fileStr, InterfaceBackupVO.class);
      			interfaceBackupVO.init();
      			
      			uploadList.add(interfaceBackupVO);
			    
				is.close() ;
			}catch(Exception e){
				e.printStackTrace();
				throw e;
			}
		}
		
		int cnt = 0;
		
		// uploadType must be non-null and exactly "overwirte" or "skip", spelled as the client
		// sends it. Any other value calls no DAO and leaves cnt at 0.
		if (uploadType.equals("overwirte")) {
			cnt = uploadDAO.upsertInterfaceUpload(uploadList);
			//IF 의존성 인서트
			uploadDAO.upsertIfDependancyUpload(uploadList);
			
		}else if (uploadType.equals("skip")) {
			cnt = uploadDAO.insertInterfaceUpload(uploadList);
			//IF 의존성 인서트
			uploadDAO.insertIfDependancyUpload(uploadList);
		}
		
		// A positive count returns only the result. Zero also returns the upload type and a
		// localized message.
		if (cnt > 0) {
			result.put("result", cnt);
		}else if (cnt == 0 ) {
			result.put("type", uploadType);
			result.put("result", cnt);
			result.put("message", messageSource.getMessage("alert.text.0277",null, LocaleContextHolder.getLocale()));
		}
		
		return result;
	}
	
	/**
	 * Passes the VO to the DAO without calling init().
	 */
	@Override
	public int  selectInterfaceMastUploadCnt(InterfaceMastVO interfaceMastVO) throws Exception {
		return uploadDAO.selectInterfaceMastUploadCnt(interfaceMastVO);
	}
	
	@Override
	public List<InterfaceMastVO>  selectInterfaceMastUploadList(InterfaceMastVO interfaceMastVO) throws Exception {
		return uploadDAO.selectInterfaceMastUploadList(interfaceMastVO);
	}
}
