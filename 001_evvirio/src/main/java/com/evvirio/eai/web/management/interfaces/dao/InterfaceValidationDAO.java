/*
 * Declares data access for the validation data screen. It covers data structures and field type
 * codes for an interface, guide document info with insert and update, and a separate set of
 * field-type-code master and info records. Several reads are keyed by RunningInterfaceVO, so a
 * running interface selects its structures, guide documents and field type codes. Others take the
 * VO of the record they return.
 */
package com.evvirio.eai.web.management.interfaces.dao;

import com.evvirio.eai.web.management.interfaces.vo.IfFldTypeCdVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceDataStructVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceFieldTypeCdVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceGuideDocInfoVO;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.util.List;

/**
 * <pre>
 * 인터페이스 유효성 - 유효성 데이터 관리 화면
 * </pre>
 * 
 * @ClassName : InterfaceValidationDAO.java
 */
public interface InterfaceValidationDAO {

	public static final String NAMESPACE = InterfaceValidationDAO.class.getName(); 
	
	/**
	 * Looks up structures by running interface, while the single lookup below takes an
	 * InterfaceDataStructVO.
	 */
	public List<InterfaceDataStructVO> selectInterfaceDataStructList(RunningInterfaceVO params) throws Exception;
	
	public InterfaceDataStructVO selectInterfaceDataStruct(InterfaceDataStructVO params) throws Exception;
	
	/**
	 * Takes no filter, unlike selectInterfaceFieldTypeCdList below.
	 */
	public List<InterfaceFieldTypeCdVO> selectInterfaceFieldTypeList() throws Exception;
	
	public List<InterfaceFieldTypeCdVO> selectInterfaceFieldTypeCdList(InterfaceFieldTypeCdVO params) throws Exception;

	/**
	 * A single save method covers writes to data structures.
	 */
	public int saveInterfaceDataStruct(InterfaceDataStructVO params) throws Exception;

	public int deleteInterfaceDataStruct(InterfaceDataStructVO params) throws Exception;
	
	/**
	 * Returns one guide document for a running interface, while the next method returns a list for
	 * the same key type.
	 */
	public InterfaceGuideDocInfoVO selectInterfaceGuideDocInfo(RunningInterfaceVO params) throws Exception;

	public List<InterfaceGuideDocInfoVO> selectInterfaceGuideDocInfoList(RunningInterfaceVO runningInterfaceVO) throws Exception;

	/**
	 * The master records and the info records (insertIfFldTypeCdInfo, selectIfFldTypeCdInfoList)
	 * have their own insert and select, all typed IfFldTypeCdVO.
	 */
	public List<IfFldTypeCdVO> selectIfFldTypeCdMstList(IfFldTypeCdVO ifFldTypeCdVO) throws Exception;

	public int insertIfFldTypeCdMst(IfFldTypeCdVO ifFldTypeCdMstVO) throws Exception;
	
	public int insertIfFldTypeCdInfo(IfFldTypeCdVO ifFldTypeCdVO) throws Exception;

	public List<IfFldTypeCdVO> selectIfFldTypeCdInfoList(IfFldTypeCdVO ifFldTypeCdVO) throws Exception;
	
	/**
	 * Keyed by RunningInterfaceVO, unlike the other IfFldTypeCdVO reads.
	 */
	public List<IfFldTypeCdVO> selectIfFldTypeCdList(RunningInterfaceVO params) throws Exception;

	public int insertInterfaceGuideDocInfo(InterfaceGuideDocInfoVO guideDocVO) throws Exception;

	public int updateInterfaceGuideDocInfo(InterfaceGuideDocInfoVO interfaceGuideDocInfoVO) throws Exception;

}
