/*
 * Declares an interface upload that reads a multipart request and returns a result map, plus count
 * and list queries that return InterfaceMastVO records.
 */
package com.evvirio.eai.web.management.interfaces.service;

import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface UploadService {
	Map<String,Object> insertInterfaceUpload(MultipartHttpServletRequest multipartReq) throws Exception;

	int selectInterfaceMastUploadCnt(InterfaceMastVO interfaceMastVO) throws Exception;

	List<InterfaceMastVO> selectInterfaceMastUploadList(InterfaceMastVO interfaceMastVO) throws Exception;


}
