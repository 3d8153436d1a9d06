/*
 * Declares operations for interface patterns and their diagrams: list and count queries, an image
 * upload from a multipart request, a diagram update driven by a generic map, diagram and image
 * lookups, and a single-pattern select and delete.
 */
package com.evvirio.eai.web.management.interfaces.service;

import com.evvirio.eai.web.management.interfaces.vo.InterfacePatternVO;
import com.evvirio.eai.web.management.interfaces.vo.PatternDiagramVO;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface InterfacePatternService {
	/**
	 * Interface fields are implicitly public static final, so this constant holds the fully
	 * qualified name of InterfacePatternService.
	 */
	static final String NAMESPACE = InterfacePatternService.class.getName();

	List<InterfacePatternVO> selectInterfacePatternList(InterfacePatternVO interfacePatternVO) throws Exception;

	int selectInterfacePatternListCnt(InterfacePatternVO interfacePatternVO) throws Exception;

	void uploadImageFiles(MultipartHttpServletRequest multipartHttpServletRequest) throws Exception;

	int updatePatternDiagram(Map<String, Object> vMap) throws Exception;

	InterfacePatternVO selectPatternDiagram(InterfacePatternVO interfacePatternVO) throws Exception;

	Map<String,Object> selectImage() throws Exception;

	/**
	 * Returns a typed PatternDiagramVO, while selectImage returns an untyped map and takes no
	 * argument either.
	 */
	PatternDiagramVO selectImage2() throws Exception;

	int deleteIfPattern(InterfacePatternVO interfacePatternVO) throws Exception;

	InterfacePatternVO selectInterfacePattern(InterfacePatternVO interfacePatternVO) throws Exception;

}
