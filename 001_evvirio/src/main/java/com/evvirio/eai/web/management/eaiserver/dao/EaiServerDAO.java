/*
 * Declares the data operations behind EAI server management: servers, the interface systems linked
 * to them, adapters and their parameters, and keystores. Each method corresponds to one statement
 * that the implementation finds under NAMESPACE.
 */
package com.evvirio.eai.web.management.eaiserver.dao;

import com.evvirio.eai.web.management.eaiserver.vo.EaiServerVO;
import com.evvirio.eai.web.management.eaiserver.vo.KeystoreVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfSystemVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface EaiServerDAO {

	/**
	 * Fully qualified interface name, com.evvirio.eai.web.management.eaiserver.dao.EaiServerDAO.
	 * The implementation adds a dot and the method name to it to form each statement id, so the
	 * statements must be declared under this name.
	 */
	static final String NAMESPACE = EaiServerDAO.class.getName();

	List<EaiServerVO> selectEaiServerList(EaiServerVO eaiServerVO) throws Exception;

	int selectEaiServerListCount(EaiServerVO eaiServerVO) throws Exception;

	int updateEaiServer(EaiServerVO eaiServerVO) throws Exception;

	int insertEaiServer(EaiServerVO eaiServerVO) throws Exception;

	int deleteEaiServer(EaiServerVO eaiServerVO) throws Exception;

	List<IfSystemVO> selectEaiServerIfSystem(IfSystemVO ifSystemVO) throws Exception;

	List<IfSystemVO> selectNotEaiIfSystem(IfSystemVO ifSystemVO) throws Exception;

	List<AdapterVO> selectEaiAdapterList(AdapterVO adapterVO) throws Exception;

	List<KeystoreVO> selectKeystoreList(KeystoreVO keystoreVO) throws Exception;

	/**
	 * Overloaded with an AdapterSaveVO version below, and both run the same selectAdapterParamList
	 * statement, so that statement has to work with either parameter type.
	 */
	List<AdapterParamsVO> selectAdapterParamList(AdapterVO adapterVO) throws Exception;

	/**
	 * The whole list is sent as one parameter to a single insert statement, not as one call per
	 * element.
	 */
	int insertEaiSvrIfSystem(List<IfSystemVO> ifSystemVOs) throws Exception;

	int deleteEaiSvrIfSystem(IfSystemVO ifSystemVO) throws Exception;

	AdapterSaveVO selectEaiAdapterInfo(AdapterSaveVO adapterVO) throws Exception;

	List<AdapterParamsVO> selectAdapterParamList(AdapterSaveVO adapterVO) throws Exception;

	int deleteEaiAdapterParmas(AdapterSaveVO adapterVO) throws Exception;

	int deleteEaiAdapter(AdapterSaveVO adapterVO) throws Exception;

	int selectEaiAdapterNo(AdapterSaveVO adapterVO) throws Exception;

	int insertEaiAdapter(AdapterSaveVO adapterVO) throws Exception;

	int insertEaiAdapterParmas(AdapterParamsVO adapterParamsVO) throws Exception;

	int updateEaiAdapter(AdapterSaveVO adapterVO) throws Exception;

	int updateEaiAdapterStatChange(AdapterSaveVO adapterVO) throws Exception;

	List<AdapterParamsVO> selectEaiAdapterParamList(AdapterSaveVO adapterVO) throws Exception;

	/**
	 * Declares only SQLException, unlike the other methods, so callers need not catch Exception.
	 */
	int insertKeystore(KeystoreVO keystoreVO) throws SQLException;

	int deleteKeystore(KeystoreVO keystoreVO) throws Exception;

	String selectSvrKindInfo(String svcIpDomain) throws Exception;

	List<EaiServerVO> selectSvcIpDomainList(EaiServerVO eaiServerVO) throws Exception;

	List<Map<String, Object>> selectKeyStoreLocationList() throws Exception;
}
