/*
 * Declares operations for the data structures, field type codes and guide documents of a running
 * interface. Most lookups are keyed by a RunningInterfaceVO. Data structure records have their own
 * select, save and delete methods. Guide document info is inserted together with a multipart
 * request that carries the uploaded files.
 */
package com.evvirio.eai.web.management.interfaces.service;

import com.evvirio.eai.web.management.interfaces.vo.IfFldTypeCdVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceDataStructVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceFieldTypeCdVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceGuideDocInfoVO;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface InterfaceValidationService {

	List<InterfaceDataStructVO> selectInterfaceDataStructList(RunningInterfaceVO runningInterfaceVO) throws Exception;

	/**
	 * Unlike selectInterfaceDataStructList, this returns a map rather than a list, and its keys
	 * are set by the implementation.
	 */
	Map<String,Object> selectInterfaceDataStructListBySample(RunningInterfaceVO runningInterfaceVO) throws Exception;

	InterfaceDataStructVO selectInterfaceDataStruct(InterfaceDataStructVO interfaceDataStructVO) throws Exception;

	/**
	 * Takes no filter, whereas selectInterfaceFieldTypeCdList narrows the list by the given VO.
	 */
	List<InterfaceFieldTypeCdVO> selectInterfaceFieldTypeList() throws Exception;

	List<InterfaceFieldTypeCdVO> selectInterfaceFieldTypeCdList(InterfaceFieldTypeCdVO interfaceFieldTypeCdVO) throws Exception;

	int saveInterfaceDataStruct(InterfaceDataStructVO interfaceDataStructVO) throws Exception;

	int deleteInterfaceDataStruct(InterfaceDataStructVO interfaceDataStructVO) throws Exception;

	InterfaceGuideDocInfoVO getInterfaceGuideDocInfo(RunningInterfaceVO runningInterfaceVO) throws Exception;

	/**
	 * The VO and the multipart request are passed together, so the record and its uploaded files
	 * are handled in one call.
	 */
	int insertInterfaceGuideDocInfo(InterfaceGuideDocInfoVO interfaceGuideDocInfoVO, MultipartHttpServletRequest multipartReq)
			throws Exception;

	int executePdfDeploy(RunningInterfaceVO runningInterfaceVO) throws Exception;

	List<InterfaceGuideDocInfoVO> selectInterfaceGuideDocInfoList(RunningInterfaceVO runningInterfaceVO) throws Exception;

	/**
	 * IfFldTypeCd records come as a master part and an info part, and each part has its own list
	 * and insert method.
	 */
	List<IfFldTypeCdVO> selectIfFldTypeCdMstList(IfFldTypeCdVO ifFldTypeCdVO) throws Exception;

	int insertIfFldTypeCdMst(IfFldTypeCdVO ifFldTypeCdVO) throws Exception;

	int insertIfFldTypeCdInfo(IfFldTypeCdVO ifFldTypeCdVO) throws Exception;

	List<IfFldTypeCdVO> selectIfFldTypeCdInfoList(IfFldTypeCdVO ifFldTypeCdVO) throws Exception;

	/**
	 * This one is keyed by a RunningInterfaceVO instead of an IfFldTypeCdVO.
	 */
	List<IfFldTypeCdVO> selectIfFldTypeCdList(RunningInterfaceVO runningInterfaceVO) throws Exception;



}
