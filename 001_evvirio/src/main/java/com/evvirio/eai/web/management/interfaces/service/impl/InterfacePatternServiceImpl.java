/*
 * Serves interface pattern queries and pattern diagram image reads and updates by delegating to
 * the pattern DAO. It also holds a helper that reads a file from disk into a byte array. Only
 * selectInterfacePatternList calls init() before its DAO call; the other methods pass their
 * arguments through unchanged.
 */
package com.evvirio.eai.web.management.interfaces.service.impl;

import com.evvirio.eai.web.management.interfaces.dao.InterfacePatternDAO;
import com.evvirio.eai.web.management.interfaces.service.InterfacePatternService;
import com.evvirio.eai.web.management.interfaces.vo.InterfacePatternVO;
import com.evvirio.eai.web.management.interfaces.vo.PatternDiagramVO;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service("interfacePatternService")
public class InterfacePatternServiceImpl implements InterfacePatternService {
	private static final Logger LOG = LoggerFactory.getLogger(InterfacePatternServiceImpl.class);

	@Resource(name = "interfacePatternDAO")
	private InterfacePatternDAO interfacePatternDAO;

	/**
	 * Sets the read buffer size in imageToByteArray, not a limit on file size, so files larger
	 * than 2048 bytes are read in several chunks.
	 */
	private static final int IMAGE_MAX_SIZE = 2048;

	public void saveList(HashMap param) throws Exception {

		byte[] image = imageToByteArray("c:\test.jpg");
		param.put("imageFile", image);
		param.put("seqNo", image);
	}

	/**
	 * Returns the whole file as bytes, or null if opening or reading throws, because that
	 * exception is caught and only printed. Callers must allow for a null result.
	 */
	public static byte[] imageToByteArray(String filePath) throws Exception {
		byte[] returnVal = null;
		ByteArrayOutputStream baos = null;
		FileInputStream fis = null;
		try {
			baos = new ByteArrayOutputStream();
			fis = new FileInputStream(filePath);
			byte[] buf = new byte[IMAGE_MAX_SIZE];
			int read = 0;
			// Copies up to 2048 bytes per read until read returns -1 at end of file; for example,
			// a 5000-byte file can arrive as reads of 2048, 2048 and 904 bytes.
			while ((read = fis.read(buf, 0, buf.length)) != -1) {
				baos.write(buf, 0, read);
			}
			returnVal = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The streams are closed in finally so the file is released on both success and
			// failure, and an exception thrown by close here reaches the caller.
			if (baos != null)
				baos.close();
			if (fis != null)
				fis.close();
		}
		return returnVal;
	}

	@Override
	public List<InterfacePatternVO> selectInterfacePatternList(InterfacePatternVO interfacePatternVO) throws Exception {
		interfacePatternVO.init();
		return interfacePatternDAO.selectInterfacePatternList(interfacePatternVO);
	}

	@Override
	public int selectInterfacePatternListCnt(InterfacePatternVO interfacePatternVO) throws Exception {
		return interfacePatternDAO.selectInterfacePatternListCnt(interfacePatternVO);
	}

	@Override
	public void uploadImageFiles(MultipartHttpServletRequest request) throws Exception {
	}

	@Override
	public int updatePatternDiagram(Map<String, Object> reqMap) throws Exception {
		return interfacePatternDAO.updatePatternDiagram(reqMap);
	}

	@Override
	public InterfacePatternVO selectPatternDiagram(InterfacePatternVO interfacePatternVO) throws Exception {
		return interfacePatternDAO.selectPatternDiagram(interfacePatternVO);
	}

	@Override
	public int deleteIfPattern(InterfacePatternVO interfacePatternVO) throws Exception {
		return interfacePatternDAO.deleteIfPattern(interfacePatternVO);
	}

	@Override
	public Map<String, Object> selectImage() throws Exception {
		return interfacePatternDAO.selectImage();
	}

	@Override
	public PatternDiagramVO selectImage2() throws Exception {
		return interfacePatternDAO.selectImage2();
	}

	@Override
	public InterfacePatternVO selectInterfacePattern(InterfacePatternVO interfacePatternVO) throws Exception {
		return interfacePatternDAO.selectInterfacePattern(interfacePatternVO);
	}

}
