/*
 * Contract for interface master backups, implemented by BackupDownloadServiceImpl. It covers
 * counts and lists of masters and backups, creating backup sets from chosen or all masters, and
 * exporting backups as a downloadable file.
 */
package com.evvirio.eai.web.management.interfaces.service;

import com.evvirio.eai.web.management.interfaces.vo.InterfaceBackupVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface BackupDownloadService {
	int selectInterfaceMastCnt(InterfaceMastVO interfaceMastVO) throws Exception;
	List<InterfaceMastVO> selectInterfaceMastList(InterfaceMastVO interfaceMastVO) throws Exception;


	int selectInterfaceBackupCnt(InterfaceBackupVO interfaceBackupVO) throws Exception;
	List<InterfaceBackupVO> selectInterfaceBackUpList(InterfaceBackupVO interfaceBackupVO) throws Exception;

	/**
	 * The implementation stores one backup row per given master, and all rows from one call share
	 * a single backup set number.
	 */
	int insertInterfaceMastBacup(List<InterfaceMastVO> interfaceMastVO) throws Exception;

	int selectBackupSetNoCnt() throws Exception;

	/**
	 * The VO's ifId holds comma-separated setNo-ifId-verNo keys, and the files are written under
	 * resultFilePath, which must end with a path separator.
	 */
	void selectInterfaceBackupDownload(HttpServletRequest requset,HttpServletResponse response,InterfaceBackupVO interfaceBackupVO,String resultFilePath) throws Exception;

	/**
	 * Writes the backup files to a per-request folder, zips that folder into the response, then
	 * deletes it.
	 */
	void selectInterfaceBackupDownloadJson(HttpServletRequest requset,HttpServletResponse response,InterfaceBackupVO interfaceBackupVO) throws Exception;

	int insertInterfaceMastAllBacup(InterfaceMastVO interfaceMastVO) throws Exception;

	InterfaceBackupVO selectInterfaceBackUpSrc(InterfaceBackupVO interfaceBackupVO) throws Exception;

}
