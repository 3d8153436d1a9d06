/*
 * Declares data access for interface patterns and their diagrams: pattern counts, lists and single
 * lookups, diagram read and update, pattern delete, and two image reads. Every method declares
 * Exception.
 */
package com.evvirio.eai.web.management.interfaces.dao;

import com.evvirio.eai.web.management.interfaces.vo.InterfacePatternVO;
import com.evvirio.eai.web.management.interfaces.vo.PatternDiagramVO;

import java.util.List;
import java.util.Map;

public interface InterfacePatternDAO {
	
	public static final String NAMESPACE = InterfacePatternDAO.class.getName(); 
	
	public List<InterfacePatternVO> selectInterfacePatternList(InterfacePatternVO params) throws Exception;
	
	public int selectInterfacePatternListCnt(InterfacePatternVO params) throws Exception;
	
	/**
	 * Takes a loose Map rather than a VO, so the keys must match what the query expects.
	 */
	public int updatePatternDiagram(Map<String, Object> params) throws Exception;
	
	public InterfacePatternVO selectPatternDiagram(InterfacePatternVO params) throws Exception;
	
	public int deleteIfPattern(InterfacePatternVO params) throws Exception;

	/**
	 * Takes no arguments and returns a raw Map.
	 */
	public Map<String, Object> selectImage() throws Exception;

	/**
	 * Takes no arguments, like selectImage, but returns a typed PatternDiagramVO.
	 */
	public PatternDiagramVO selectImage2() throws Exception;

	public InterfacePatternVO selectInterfacePattern(InterfacePatternVO params) throws Exception;
}
