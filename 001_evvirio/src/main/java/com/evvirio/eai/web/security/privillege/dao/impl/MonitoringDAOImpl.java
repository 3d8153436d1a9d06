/*
 * Implements MonitoringDAO as a thin forwarder onto the statement helpers inherited from
 * AbstractDefaultMapper. Every method builds a statement id from getNamespace(), a dot and its own
 * method name, then passes its argument unchanged to selectList, selectOne, insert, update or
 * delete. No method adds validation, transformation or state of its own, so all query logic and
 * any handling of empty or null arguments sits behind those helpers and the mapped statements. The
 * bean is registered as monitoringDAO, the name any injection by name must use.
 */
package com.evvirio.eai.web.security.privillege.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.security.privillege.dao.MonitoringDAO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitGroupVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitInterfaceVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitPartnerVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitSystemVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitVO;
import com.evvirio.eai.web.security.privillege.vo.InterfaceGroupVO;
import com.evvirio.eai.web.security.privillege.vo.InterfaceVO;
import com.evvirio.eai.web.security.privillege.vo.SystemVO;
import com.evvirio.eai.web.security.privillege.vo.UserBusinessUnitVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("monitoringDAO")
public class MonitoringDAOImpl extends AbstractDefaultMapper implements MonitoringDAO {

	private final static Logger LOG = LoggerFactory.getLogger(MonitoringDAOImpl.class);

	/**
	 * namespace를 리턴한다.
	 *
	 * @return namespace를 리턴한다.
	 */
	@Override
	public String getNamespace() {
		// Returns the constant inherited from MonitoringDAO, not this class's name, so ids resolve
		// under the interface name; for example selectBUInterfaceList becomes
		// com.evvirio.eai.web.security.privillege.dao.MonitoringDAO.selectBUInterfaceList.
		return NAMESPACE;
	}
	
	/**
	 * The compiler cannot check the element type of what selectList returns, so the unchecked cast
	 * is suppressed here and in the other list lookups. Because of erasure, a wrong element type
	 * only fails with ClassCastException when a caller reads an element as UserBusinessUnitVO.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserBusinessUnitVO> selectUserBusinessUnitList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<UserBusinessUnitVO>) selectList(getNamespace() + ".selectUserBusinessUnitList", businessUnitReqVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<InterfaceVO> selectBUInterfaceList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<InterfaceVO>) selectList(getNamespace() + ".selectBUInterfaceList", businessUnitReqVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<InterfaceVO> selectBUNotInterfaceList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<InterfaceVO>) selectList(getNamespace() + ".selectBUNotInterfaceList", businessUnitReqVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<InterfaceGroupVO> selectBUGroupList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<InterfaceGroupVO>) selectList(getNamespace() + ".selectBUGroupList", businessUnitReqVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<InterfaceGroupVO> selectBUNotGroupList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<InterfaceGroupVO>) selectList(getNamespace() + ".selectBUNotGroupList", businessUnitReqVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<SystemVO> selectBUSystemList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<SystemVO>) selectList(getNamespace() + ".selectBUSystemList", businessUnitReqVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<SystemVO> selectBUNotSystemList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<SystemVO>) selectList(getNamespace() + ".selectBUNotSystemList", businessUnitReqVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<InterfaceVO> selectBUPartnerIfList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<InterfaceVO>) selectList(getNamespace() + ".selectBUPartnerIfList", businessUnitReqVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<InterfaceVO> selectBUNotPartnerIfList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<InterfaceVO>) selectList(getNamespace() + ".selectBUNotPartnerIfList", businessUnitReqVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<BusinessUnitVO> selectBizUnitList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<BusinessUnitVO>) selectList(getNamespace() + ".selectBizUnitList", businessUnitReqVO);
	}
	
	/**
	 * The whole list is passed as one parameter in a single insert call, not looped here. The
	 * helper's return value is discarded because the method is void.
	 */
	@Override
	public void insertUserBU(List<BusinessUnitReqVO> businessUnitReqVO) throws Exception {
		insert(getNamespace() + ".insertUserBU", businessUnitReqVO);
	}
	
	@Override
	public void deleteUserBU(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		delete(getNamespace() + ".deleteUserBU", businessUnitReqVO);
	}
	
	@Override
	public int updateBusinessUnitTerm(UserBusinessUnitVO userBusinessUnitVO) throws Exception {
		// Returns whatever int the inherited update helper yields for this statement, unchanged.
		return update(getNamespace() + ".updateBusinessUnitTerm", userBusinessUnitVO);
	}
	
	@Override
	public int selectBizUnitListCount(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		// The result of selectOne is cast to Integer and unboxed. A null result throws
		// NullPointerException at intValue(), and a non-Integer result throws ClassCastException.
		return ((Integer) selectOne(getNamespace() + ".selectBizUnitListCount", businessUnitReqVO)).intValue();
	}
	
	@Override
	public int insertBizUnit(BusinessUnitVO businessUnitVO) throws Exception {
		// Insert, update and delete of a business unit return the helper's int result directly,
		// unlike the link operations below, which discard it.
		return insert(getNamespace() + ".insertBizUnit", businessUnitVO);
	}
	
	@Override
	public int updateBizUnit(BusinessUnitVO businessUnitVO) throws Exception {
		return update(getNamespace() + ".updateBizUnit", businessUnitVO);
	}
	
	@Override
	public int deleteBizUnit(BusinessUnitVO businessUnitVO) throws Exception {
		return delete(getNamespace() + ".deleteBizUnit", businessUnitVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<PartnerVO> selectBUPartnerList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<PartnerVO>) selectList(getNamespace() + ".selectBUPartnerList", businessUnitReqVO);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<PartnerVO> selectBUNotPartnerList(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return (List<PartnerVO>) selectList(getNamespace() + ".selectBUNotPartnerList", businessUnitReqVO);
	}
	
	/**
	 * Partner links follow the same pattern as the other link operations: a list insert in one
	 * call and a single-object delete, both void.
	 */
	@Override
	public void insertBUPartner(List<BusinessUnitPartnerVO> businessUnitPartnerVO) throws Exception {
		insert(getNamespace() + ".insertBUPartner", businessUnitPartnerVO);
	}
	
	@Override
	public void deleteBUPartner(BusinessUnitPartnerVO businessUnitPartnerVO) throws Exception {
		delete(getNamespace() + ".deleteBUPartner", businessUnitPartnerVO);
	}
	
	@Override
	public void insertBUPartnerIf(List<BusinessUnitInterfaceVO> businessUnitInterfaceVO) throws Exception {
		// Takes the same BusinessUnitInterfaceVO as insertBUInterface but is sent to the
		// insertBUPartnerIf statement, not insertBUInterface.
		insert(getNamespace() + ".insertBUPartnerIf", businessUnitInterfaceVO);
	}
	
	@Override
	public void deleteBUPartnerIf(BusinessUnitInterfaceVO businessUnitInterfaceVO) throws Exception {
		delete(getNamespace() + ".deleteBUPartnerIf", businessUnitInterfaceVO);
	}
	
	@Override
	public void insertBUInterface(List<BusinessUnitInterfaceVO> businessUnitInterfaceVO) throws Exception {
		insert(getNamespace() + ".insertBUInterface", businessUnitInterfaceVO);
	}
	
	@Override
	public void deleteBUInterface(BusinessUnitInterfaceVO businessUnitInterfaceVO) throws Exception {
		delete(getNamespace() + ".deleteBUInterface", businessUnitInterfaceVO);
	}
	
	@Override
	public void insertBUSystem(List<BusinessUnitSystemVO> businessUnitSystemVO) throws Exception {
		insert(getNamespace() + ".insertBUSystem", businessUnitSystemVO);
	}
	
	@Override
	public void deleteBUSystem(BusinessUnitSystemVO businessUnitSystemVO) throws Exception {
		delete(getNamespace() + ".deleteBUSystem", businessUnitSystemVO);
	}
	
	@Override
	public void insertBUInterfaceGroup(List<BusinessUnitGroupVO> businessUnitGroupVO) throws Exception {
		insert(getNamespace() + ".insertBUInterfaceGroup", businessUnitGroupVO);
	}
	
	@Override
	public void deleteBUInterfaceGroup(BusinessUnitGroupVO businessUnitGroupVO) throws Exception {
		delete(getNamespace() + ".deleteBUInterfaceGroup", businessUnitGroupVO);
	}
	
	@Override
	public BusinessUnitVO selectBusiUnit(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		// Single-row lookup whose selectOne result is cast straight to BusinessUnitVO, so the
		// statement must map to that type or the cast throws ClassCastException.
		return (BusinessUnitVO) selectOne(getNamespace() + ".selectBusiUnit", businessUnitReqVO);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<BusinessUnitVO> selectBizUintListIncludeUser(BusinessUnitReqVO params) throws Exception {
		// The statement id keeps the method's spelling, Uint, so the mapped statement must be
		// spelled the same way.
		return (List<BusinessUnitVO>) selectList(getNamespace() + ".selectBizUintListIncludeUser", params);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<BusinessUnitVO> selectBizUintListWithoutUser(BusinessUnitReqVO params) throws Exception {
		return (List<BusinessUnitVO>) selectList(getNamespace() + ".selectBizUintListWithoutUser", params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<InterfaceVO> selectUsableInterfaceList(PartnerVO partnerVO) throws Exception {
		// The only method here whose parameter is a PartnerVO. It is passed as is, so the
		// statement can read only partner fields, not business-unit request fields.
		return (List<InterfaceVO>) selectList(getNamespace() + ".selectUsableInterfaceList", partnerVO);
	}
}
