/*
 * Declares data access for the interface backup download screen: counts and lists over
 * InterfaceMastVO and InterfaceBackupVO, single-record lookups, and a bulk insert of backup rows.
 * Each count method takes the same parameter type as its list method, so a caller can fetch a
 * total and the matching rows with one object. Every method declares Exception, and NAMESPACE
 * holds the interface's fully qualified name.
 */
package com.evvirio.eai.web.management.interfaces.dao;

import com.evvirio.eai.web.management.interfaces.vo.InterfaceBackupVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

import java.util.List;

/**
 * <pre>
 * 인터페이스 - 인터페이스 백업 다운로드
 * </pre>
 * 
 * @ClassName : BackupDownloadDAO.java
 */
public interface BackupDownloadDAO {
	
	public static final String NAMESPACE = BackupDownloadDAO.class.getName(); 

	public int selectInterfaceMastCnt(InterfaceMastVO params) throws Exception;
	
	public List<InterfaceMastVO> selectInterfaceMastList(InterfaceMastVO params) throws Exception;
	
	public int selectInterfaceBackupCnt(InterfaceBackupVO params) throws Exception;
	
	public List<InterfaceBackupVO> selectInterfaceBackUpList(InterfaceBackupVO params) throws Exception;  

	/**
	 * Takes the whole list of backup rows in one call and returns an int.
	 */
	public int insertInterfaceMastBacup(List<InterfaceBackupVO> params) throws Exception;

	/**
	 * Takes no arguments, so its result does not depend on any filter.
	 */
	public int selectBackupSetNoCnt() throws Exception;

	public InterfaceBackupVO selecInterfaceBackup(InterfaceBackupVO params) throws Exception;

	public InterfaceMastVO selectInterfaceMast(InterfaceMastVO params) throws Exception;

	public InterfaceMastVO selectInterfaceMastDependancy(InterfaceMastVO params) throws Exception;

	public InterfaceBackupVO selectInterfaceBackUpSrc(InterfaceBackupVO params) throws Exception;

}
