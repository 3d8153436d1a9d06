/*
 * Implements DevProjectDAO on the shared mapper base class: each method logs a debug line and
 * passes its argument to the statement whose id is NAMESPACE, a dot and the method name. Write
 * methods return the base class's int result, the two insert methods hand back the very object
 * they were given, and the count and max queries cast the result of selectOne.
 */
package com.evvirio.eai.developer.project.dao.impl;

import com.evvirio.eai.developer.devtool.vo.DevIfFilterVO;
import com.evvirio.eai.developer.devtool.vo.DevInterfaceVO;
import com.evvirio.eai.developer.project.dao.DevProjectDAO;
import com.evvirio.eai.developer.project.vo.DevFolderVO;
import com.evvirio.eai.developer.project.vo.DevProjectVO;
import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("devProjectDAO")
public class DevProjectDAOImpl extends AbstractDefaultMapper implements DevProjectDAO {
	
	private static final Logger LOG = LoggerFactory.getLogger(DevProjectDAOImpl.class);

	/**
	 * Supplies the prefix the base class requires, so statement ids follow the interface's class
	 * name.
	 */
	@Override
	public String getNamespace() {
		return NAMESPACE;
	}
	
	/**
	 * Returns the argument itself rather than a new object, so any values the mapped statement
	 * writes into it are what the caller sees.
	 */
	@Override
	public DevProjectVO insertProject(DevProjectVO devProjectVO) {
		LOG.debug("[DevProjectDAO] >> insertProject ");
		
		insert(getNamespace()+".insertProject", devProjectVO);
		
		return devProjectVO;
	}

	/**
	 * Runs the updateProject statement through insert() and passes the base class's int back
	 * unchanged; the service treats only 1 as success.
	 */
	@Override
	public int updateProject(DevFolderVO devFolderVO) {
		LOG.debug("[DevProjectDAO] >> updateProject ");
		
		return insert(getNamespace()+".updateProject", devFolderVO);
	}

	@Override
	public int deleteProject(DevFolderVO devFolderVO) {
		LOG.debug("[DevProjectDAO] >> deleteProject ");
		
		return insert(getNamespace()+".deleteProject", devFolderVO);
	}

	@Override
	public DevFolderVO insertFolder(DevFolderVO devFolderVO) {
		LOG.debug("[DevProjectDAO] >> insertFolder ");
		
		insert(getNamespace()+".insertFolder", devFolderVO);
		
		return devFolderVO;
	}

	@Override
	public int updateFolder(DevFolderVO devFolderVO) {
		LOG.debug("[DevProjectDAO] >> updateFolder ");
		
		return insert(getNamespace()+".updateFolder", devFolderVO);
	}

	@Override
	public int deleteFolder(DevFolderVO devFolderVO) {
		LOG.debug("[DevProjectDAO] >> deleteFolder ");
		
		return insert(getNamespace()+".deleteFolder", devFolderVO);
	}

	@Override
	public int deleteFolderByPjtNo(DevFolderVO devFolderVO) {
		LOG.debug("[DevProjectDAO] >> deleteFolderByPjtNo ");
		
		return insert(getNamespace()+".deleteFolderByPjtNo", devFolderVO);
	}

	/**
	 * The Integer cast is unboxed to int, so a null result from selectOne ends in a
	 * NullPointerException rather than zero.
	 */
	@Override
	public int selectIfCnt(DevFolderVO devFolderVO) {
		LOG.debug("[DevProjectDAO] >> selectIfCnt ");
		
		return (Integer)selectOne(getNamespace()+".selectIfCnt", devFolderVO);
	}

	@Override
	public int selectIfCntByPjtNo(DevFolderVO devFolderVO) {
		LOG.debug("[DevProjectDAO] >> selectIfCntByPjtNo ");
		
		return (Integer)selectOne(getNamespace()+".selectIfCntByPjtNo", devFolderVO);
	}

	/**
	 * Takes no parameter and returns the string as is; DevProjectServiceImpl parses it with
	 * Integer.parseInt.
	 */
	@Override
	public String selectMaxPjtNo() {
		LOG.debug("[DevProjectDAO] >> selectMaxPjtNo ");
		
		return (String)selectOne(getNamespace()+".selectMaxPjtNo");
	}

	@Override
	public String selectMaxFolderNo() {
		LOG.debug("[DevProjectDAO] >> selectMaxFolderNo ");
		
		return (String)selectOne(getNamespace()+".selectMaxFolderNo");
	}

	@Override
	public int deleteIf(DevInterfaceVO devInterfaceVO) {
		LOG.debug("[DevProjectDAO] >> deleteIf ");
		
		return update(getNamespace()+".deleteIf", devInterfaceVO);
	}

	@Override
	public int updateFolderParents(DevFolderVO code) {
		LOG.debug("[DevProjectDAO] >> updateFolderParents ");
		
		return update(getNamespace()+".updateFolderParents", code);
	}

	@Override
	public int updateIfFolder(DevInterfaceVO devInterfaceVO) {
		LOG.debug("[DevProjectDAO] >> updateIfFolder ");
		
		return update(getNamespace()+".updateIfFolder", devInterfaceVO);
	}
	
	/**
	 * The service deletes the interface only when this count is 0.
	 */
	@Override
	public int selectPossibleDelete(DevInterfaceVO devInterfaceVO) {
		LOG.debug("[DevProjectDAO] >> selectPossibleDelete ");
		
		return (Integer)selectOne(getNamespace()+".selectPossibleDelete", devInterfaceVO);
	}

	@Override
	public List<DevInterfaceVO> selectInterfaceList(DevIfFilterVO devIfFilterVO) {
		LOG.debug("[DevProjectDAO] >> selectInterfaceList ");
		
		return selectList(getNamespace()+".selectInterfaceList", devIfFilterVO);
	}
}
