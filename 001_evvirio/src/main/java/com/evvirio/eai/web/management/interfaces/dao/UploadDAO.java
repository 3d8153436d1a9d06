/*
 * Declares data access for the interface backup upload screen: a count and a list of uploadable
 * master records, plus bulk writes for uploaded interfaces and their dependencies. Each kind of
 * write comes in an insert and an upsert form, and each takes a whole list of InterfaceBackupVO.
 */
package com.evvirio.eai.web.management.interfaces.dao;

import com.evvirio.eai.web.management.interfaces.vo.InterfaceBackupVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

import java.util.List;

/**
 * <pre>
 * 인터페이스 - 인터페이스 백업 업로드
 * </pre>
 * 
 * @ClassName : UploadDAO.java
 */
public interface UploadDAO {
	
	public static final String NAMESPACE = UploadDAO.class.getName(); 
	
	public int selectInterfaceMastUploadCnt(InterfaceMastVO params) throws Exception;
	
	public List<InterfaceMastVO> selectInterfaceMastUploadList(InterfaceMastVO params) throws Exception;

	public int insertInterfaceUpload(List<InterfaceBackupVO> interfaceBackupVO) throws Exception;

	/**
	 * The upsert form of insertInterfaceUpload, for the same list type.
	 */
	public int upsertInterfaceUpload(List<InterfaceBackupVO> interfaceBackupVO) throws Exception;

	/**
	 * Dependencies use InterfaceBackupVO as well, with their own upsert and insert forms.
	 */
	public int upsertIfDependancyUpload(List<InterfaceBackupVO> depList) throws Exception;

	public int insertIfDependancyUpload(List<InterfaceBackupVO> depList) throws Exception;

}
