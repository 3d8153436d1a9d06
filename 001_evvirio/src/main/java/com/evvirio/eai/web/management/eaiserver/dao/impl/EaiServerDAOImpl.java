/*
 * Implements EaiServerDAO by passing every call to the inherited AbstractDefaultMapper helpers
 * selectList, selectOne, insert, update and delete. Each method builds its statement id from
 * getNamespace(), a dot and its own name, and hands the caller's argument over as the parameter.
 * selectKeyStoreLocationList is the one exception, because it passes no parameter.
 */
package com.evvirio.eai.web.management.eaiserver.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.eaiserver.dao.EaiServerDAO;
import com.evvirio.eai.web.management.eaiserver.vo.EaiServerVO;
import com.evvirio.eai.web.management.eaiserver.vo.KeystoreVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterParamsVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterSaveVO;
import com.evvirio.eai.web.management.ifsystem.vo.AdapterVO;
import com.evvirio.eai.web.management.ifsystem.vo.IfSystemVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean named eaiServerDAO, so injection by that name resolves to this
 * class.
 */
@Repository("eaiServerDAO")
public class EaiServerDAOImpl extends AbstractDefaultMapper implements EaiServerDAO {

	private static final Logger LOG = LoggerFactory.getLogger(EaiServerDAOImpl.class);

	/**
	 * Returns the interface's name rather than this class's. This means ids such as
	 * ...EaiServerDAO.insertEaiServer resolve against statements declared under the interface.
	 */
	@Override
	public String getNamespace() {
		return EaiServerDAO.NAMESPACE;
	}

	@Override
	public List<EaiServerVO> selectEaiServerList(EaiServerVO eaiServerVO) throws Exception {
		return selectList(getNamespace() + ".selectEaiServerList", eaiServerVO);
	}

	@Override
	public int selectEaiServerListCount(EaiServerVO eaiServerVO) throws Exception {
		// The selectOne result is cast and unboxed to int, so a null count throws
		// NullPointerException instead of yielding 0.
		return (int) selectOne(getNamespace() + ".selectEaiServerListCount", eaiServerVO);
	}

	@Override
	public int updateEaiServer(EaiServerVO eaiServerVO) throws Exception {
		return update(getNamespace() + ".updateEaiServer", eaiServerVO);
	}

	@Override
	public int insertEaiServer(EaiServerVO eaiServerVO) throws Exception {
		return insert(getNamespace() + ".insertEaiServer", eaiServerVO);
	}

	@Override
	public int deleteEaiServer(EaiServerVO eaiServerVO) throws Exception {
		return delete(getNamespace() + ".deleteEaiServer", eaiServerVO);
	}

	@Override
	public List<IfSystemVO> selectEaiServerIfSystem(IfSystemVO ifSystemVO) throws Exception {
		return selectList(getNamespace() + ".selectEaiServerIfSystem", ifSystemVO);
	}

	@Override
	public List<IfSystemVO> selectNotEaiIfSystem(IfSystemVO ifSystemVO) throws Exception {
		return selectList(getNamespace() + ".selectNotEaiIfSystem", ifSystemVO);
	}

	@Override
	public List<AdapterVO> selectEaiAdapterList(AdapterVO adapterVO) throws Exception {
		return selectList(getNamespace() + ".selectEaiAdapterList", adapterVO);
	}

	@Override
	public List<KeystoreVO> selectKeystoreList(KeystoreVO keystoreVO) throws Exception {
		return selectList(getNamespace() + ".selectKeystoreList", keystoreVO);
	}

	@Override
	public List<AdapterParamsVO> selectAdapterParamList(AdapterVO adapterVO) throws Exception {
		return selectList(getNamespace() + ".selectAdapterParamList", adapterVO);
	}

	@Override
	public int insertEaiSvrIfSystem(List<IfSystemVO> ifSystemVOs) throws Exception {
		// The list as a whole becomes the statement parameter, so the statement receives the list
		// rather than its elements, and an empty list is passed through unchanged.
		return insert(getNamespace() + ".insertEaiSvrIfSystem", ifSystemVOs);
	}

	@Override
	public int deleteEaiSvrIfSystem(IfSystemVO vo) throws Exception {
		return delete(getNamespace() + ".deleteEaiSvrIfSystem", vo);
	}

	@Override
	public AdapterSaveVO selectEaiAdapterInfo(AdapterSaveVO adapterVO) throws Exception {
		// The cast to AdapterSaveVO passes a null result back as null, unlike the int casts in
		// this class, which throw on null.
		return (AdapterSaveVO) selectOne(getNamespace()+".selectEaiAdapterInfo", adapterVO);
	}

	@Override
	public List<AdapterParamsVO> selectAdapterParamList(AdapterSaveVO adapterVO) throws Exception {
		// Uses the same statement id as the AdapterVO overload above, so one statement serves both
		// parameter types.
		return selectList(getNamespace() + ".selectAdapterParamList", adapterVO);
	}

	@Override
	public int deleteEaiAdapterParmas(AdapterSaveVO adapterVO) throws Exception {
		// The id is built from this exact spelling, Parmas, so renaming the method alone would not
		// change the statement it runs.
		return delete(getNamespace() + ".deleteEaiAdapterParmas", adapterVO);
	}

	@Override
	public int deleteEaiAdapter(AdapterSaveVO adapterVO) throws Exception {
		return delete(getNamespace() + ".deleteEaiAdapter", adapterVO);
	}

	@Override
	public int selectEaiAdapterNo(AdapterSaveVO adapterVO) throws Exception {
		// The adapter number comes back through an int unboxing cast, so a null result throws
		// NullPointerException rather than returning 0.
		return (int) selectOne(getNamespace() + ".selectEaiAdapterNo", adapterVO);
	}

	@Override
	public int insertEaiAdapter(AdapterSaveVO adapterVO) throws Exception {
		return insert(getNamespace() + ".insertEaiAdapter", adapterVO);
	}

	@Override
	public int insertEaiAdapterParmas(AdapterParamsVO adapterParamsVO) throws Exception {
		return insert(getNamespace() + ".insertEaiAdapterParmas", adapterParamsVO);
	}

	@Override
	public int updateEaiAdapter(AdapterSaveVO adapterVO) throws Exception {
		return update(getNamespace() + ".updateEaiAdapter", adapterVO);
	}

	@Override
	public int updateEaiAdapterStatChange(AdapterSaveVO adapterVO) throws Exception {
		return update(getNamespace() + ".updateEaiAdapterStatChange", adapterVO);
	}

	@Override
	public List<AdapterParamsVO> selectEaiAdapterParamList(AdapterSaveVO adapterVO) throws Exception {
		return selectList(getNamespace()+".selectEaiAdapterParamList", adapterVO);
	}

	@Override
	public int insertKeystore(KeystoreVO keystoreVO) throws SQLException {
		return insert(getNamespace() + ".insertKeystore", keystoreVO);
	}

	@Override
	public int deleteKeystore(KeystoreVO keystoreVO) throws Exception {
		return delete(getNamespace()+".deleteKeystore", keystoreVO);
	}

	@Override
	public String selectSvrKindInfo(String svcIpDomain) throws Exception {
		// The String itself is the statement parameter, and the result is cast to String, so a
		// null result is returned as null.
		return (String) selectOne(getNamespace() + ".selectSvrKindInfo", svcIpDomain);
	}

	@Override
	public List<EaiServerVO> selectSvcIpDomainList(EaiServerVO eaiServerVO) throws Exception {
		return selectList(getNamespace() + ".selectSvcIpDomainList", eaiServerVO);
	}

	@Override
	public List<Map<String, Object>> selectKeyStoreLocationList() throws Exception {
		// Uses the one-argument selectList form, since this query takes no parameter object and
		// returns every matching row.
		return selectList(getNamespace()+".selectKeyStoreLocationList");
	}
	
}
