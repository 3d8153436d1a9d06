/*
 * Maps each common-code data operation onto a named statement run through the inherited
 * AbstractDefaultMapper helpers selectOne, selectList, insert and update. Every statement id is
 * built the same way, getNamespace() plus a dot plus the operation name, so the mapped statements
 * must be registered under the fully qualified CommonCodeDAO interface name. Counts and single-row
 * lookups come back from selectOne as Object and are cast here, while lists are returned as the
 * helper gives them. The class is registered as the repository bean commonCodeDAO, the name
 * CommonCodeServiceImpl injects by.
 */
package com.evvirio.eai.web.admin.commoncode.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO;
import com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO;
import com.evvirio.eai.web.admin.commoncode.vo.EaiSvrInfoVO;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * 명    칭 : CommonCodeDAOImpl
 * 설    명 : [X-EAI] 관리자 >공통코드 관리 > 공통코드 리스트
 */
@Repository("commonCodeDAO")
public class CommonCodeDAOImpl 
	extends AbstractDefaultMapper implements CommonCodeDAO {
	
	private static final Logger LOG = LoggerFactory.getLogger(CommonCodeDAOImpl.class);

	/**
	 * Returns the interface's NAMESPACE, which is CommonCodeDAO.class.getName(), so ids resolve
	 * under com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO and not under this
	 * implementation's class name.
	 */
	@Override
	public String getNamespace() {
		return CommonCodeDAO.NAMESPACE;
	}
	
	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#selectCodeMastCnt(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public int selectCodeMastCnt(CommonCodeVO commonCodeVO) throws Exception {
		// The id becomes com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO.selectCodeMastCnt;
		// the result is cast to Integer and unboxed, so a null result throws NullPointerException
		// and a non-Integer one throws ClassCastException.
		return ((Integer)selectOne(getNamespace() + ".selectCodeMastCnt", commonCodeVO)).intValue();
	}

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#selectCommonCodeList(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public List<CommonCodeVO> selectCommonCodeList(CommonCodeVO commonCodeVO) throws SQLException {
		// The whole VO is passed as the statement parameter; which of its fields filter the rows
		// is decided by the mapped statement, not here.
		return selectList(getNamespace() + ".selectCommonCodeList", commonCodeVO);
	}

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#selectCodeMast(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public List<CommonCodeVO> selectCodeMast(CommonCodeVO commonCodeVO) throws Exception {
		return selectList(getNamespace() + ".selectCodeMast", commonCodeVO);
	}

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#insertCodeMast(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public int insertCodeMast(CommonCodeVO commonCodeVO) throws Exception {
		// Returns whatever count the insert helper reports, passed straight up to the service
		// unchanged.
		return insert(getNamespace() + ".insertCodeMast", commonCodeVO);
	}

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#updateCodeMast(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public int updateCodeMast(CommonCodeVO commonCodeVO) throws Exception {
		return update(getNamespace() + ".updateCodeMast", commonCodeVO);
	}

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#deleteCodeMast(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public int deleteCodeMast(CommonCodeVO commonCodeVO) throws Exception {
		// Deletion runs through the update helper with the deleteCodeMast id, so the value
		// returned is that helper's result for whatever the statement does.
		return update(getNamespace() + ".deleteCodeMast", commonCodeVO);	}

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#selectCodeDetCnt(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public int selectCodeDetCnt(CommonCodeVO commonCodeVO) throws Exception {
		// Same cast and unboxing as selectCodeMastCnt: the detail-count statement has to yield a
		// non-null Integer or this call throws.
		return ((Integer)selectOne(getNamespace() + ".selectCodeDetCnt", commonCodeVO)).intValue();
	}

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#selectCodeDet(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public List<CommonCodeVO> selectCodeDet(CommonCodeVO commonCodeVO) throws Exception {
		return selectList(getNamespace() + ".selectCodeDet", commonCodeVO);
	}

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#insertCodeDet(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public int insertCodeDet(CommonCodeVO commonCodeVO) throws Exception {
		return insert(getNamespace() + ".insertCodeDet", commonCodeVO);
	}

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#updateCodeDet(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public int updateCodeDet(CommonCodeVO commonCodeVO) throws Exception {
		return update(getNamespace() + ".updateCodeDet", commonCodeVO);
	}
	
	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#deleteCodeDet(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public int deleteCodeDet(CommonCodeVO commonCodeVO) throws Exception {
		// Like deleteCodeMast, detail deletion goes through update rather than a separate delete
		// helper.
		return update(getNamespace() + ".deleteCodeDet", commonCodeVO);
	}
	
	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#selectEaiSvrList(com.evvirio.eai.web.admin.commoncode.vo.EaiSvrInfoVO)
	 */
	@Override
	public List<EaiSvrInfoVO> selectEaiSvrList(EaiSvrInfoVO eaiSvrInfoVO) throws SQLException {
		// Takes an EaiSvrInfoVO instead of a CommonCodeVO, yet still resolves under the
		// common-code namespace.
		return selectList(getNamespace() + ".selectEaiSvrList", eaiSvrInfoVO);
	}
	
	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#selectCountryList(com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO)
	 */
	@Override
	public List<CountryinfoVO> selectCountryList(CountryinfoVO countryInfoVO) throws SQLException {
		return selectList(getNamespace() + ".selectCountryList", countryInfoVO);
	}
	
	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#selectInterfaceSystemList()
	 */
	@Override
	public List<CommonCodeVO> selectInterfaceSystemList() throws SQLException {
		// Uses the single-argument selectList overload, so no parameter object reaches the
		// statement.
		return selectList(getNamespace() + ".selectInterfaceSystemList");
	}
	
	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#selectInterfaceSystemListToSystemNo()
	 */
	@Override
	public List<CommonCodeVO> selectInterfaceSystemListToSystemNo() throws SQLException {
		return selectList(getNamespace() + ".selectInterfaceSystemListToSystemNo");
	}
	
	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO#selectCodeDetByKey(com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO)
	 */
	@Override
	public CommonCodeVO selectCodeDetByKey(CommonCodeVO commonCodeVO) throws Exception {
		// The Object from selectOne is cast to CommonCodeVO; a null result passes through to the
		// caller as null.
		return (CommonCodeVO)selectOne(getNamespace() + ".selectCodeDetByKey", commonCodeVO);
	}

	@Override
	public List<Map<String, Object>> selectCodeDetDefaultCheck(
			CommonCodeVO commonCodeVO) throws Exception {
		// Each row comes back as a Map<String, Object> instead of a VO, and the service hands the
		// list on unchanged.
		return selectList(getNamespace() + ".selectCodeDetDefaultCheck", commonCodeVO);
	}

}
