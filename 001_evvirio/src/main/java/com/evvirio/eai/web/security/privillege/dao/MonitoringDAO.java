/*
 * Declares the data-access contract for business units and their links to users, interfaces,
 * interface groups, systems, partners and partner interfaces; every operation declares Exception.
 * MonitoringDAOImpl implements it by forwarding each call to a mapped statement. The statement id
 * is NAMESPACE, a dot and the method name, so a method here, its override and its statement id
 * must be renamed together.
 */
package com.evvirio.eai.web.security.privillege.dao;

import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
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

public interface MonitoringDAO {
	// 네임스페이스
	public static final String NAMESPACE = MonitoringDAO.class.getName();
	
	List<BusinessUnitVO> selectBizUintListIncludeUser(BusinessUnitReqVO params) throws Exception;
	
	List<BusinessUnitVO> selectBizUintListWithoutUser(BusinessUnitReqVO params) throws Exception;
	
	List<InterfaceVO> selectBUInterfaceList(BusinessUnitReqVO params) throws Exception;
	
	List<InterfaceVO> selectBUNotInterfaceList(BusinessUnitReqVO params) throws Exception;
	
	List<InterfaceGroupVO> selectBUGroupList(BusinessUnitReqVO params) throws Exception;
	
	List<InterfaceGroupVO> selectBUNotGroupList(BusinessUnitReqVO params) throws Exception;
	
	List<SystemVO> selectBUSystemList(BusinessUnitReqVO params) throws Exception;
	
	List<SystemVO> selectBUNotSystemList(BusinessUnitReqVO params) throws Exception;
	
	List<BusinessUnitVO> selectBizUnitList(BusinessUnitReqVO params) throws Exception;
	
	List<PartnerVO> selectBUPartnerList(BusinessUnitReqVO params) throws Exception;
	
	List<PartnerVO> selectBUNotPartnerList(BusinessUnitReqVO params) throws Exception;
	
	List<InterfaceVO> selectBUPartnerIfList(BusinessUnitReqVO params) throws Exception;
	
	List<InterfaceVO> selectBUNotPartnerIfList(BusinessUnitReqVO params) throws Exception;
	
	List<UserBusinessUnitVO> selectUserBusinessUnitList(BusinessUnitReqVO params) throws Exception;
	
	/**
	 * Returns a primitive int, so the implementation unboxes the single Integer result of its
	 * count statement.
	 */
	int selectBizUnitListCount(BusinessUnitReqVO params) throws Exception;
	
	/**
	 * Link inserts take a whole list, which the implementation hands over in one call, while each
	 * matching delete takes a single object.
	 */
	void insertUserBU(List<BusinessUnitReqVO> params) throws Exception;
	
	void deleteUserBU(BusinessUnitReqVO params) throws Exception;
	
	int updateBusinessUnitTerm(UserBusinessUnitVO userBusinessUnitVO) throws Exception;
	
	int insertBizUnit(BusinessUnitVO businessUnitVO) throws Exception;
	
	int updateBizUnit(BusinessUnitVO businessUnitVO) throws Exception;
	
	int deleteBizUnit(BusinessUnitVO businessUnitVO) throws Exception;
	
	void insertBUInterface(List<BusinessUnitInterfaceVO> params) throws Exception;
	
	void deleteBUInterface(BusinessUnitInterfaceVO params) throws Exception;
	
	void insertBUSystem(List<BusinessUnitSystemVO> params) throws Exception;
	
	void deleteBUSystem(BusinessUnitSystemVO params) throws Exception;
	
	void insertBUInterfaceGroup(List<BusinessUnitGroupVO> params) throws Exception;
	
	void deleteBUInterfaceGroup(BusinessUnitGroupVO params) throws Exception;
	
	void insertBUPartner(List<BusinessUnitPartnerVO> params) throws Exception;
	
	void deleteBUPartner(BusinessUnitPartnerVO params) throws Exception;
	
	void insertBUPartnerIf(List<BusinessUnitInterfaceVO> params) throws Exception;
	
	void deleteBUPartnerIf(BusinessUnitInterfaceVO params) throws Exception;
	
	BusinessUnitVO selectBusiUnit(BusinessUnitReqVO params) throws Exception;
	
	/**
	 * The only operation keyed by a PartnerVO instead of a business-unit request or link object.
	 */
	List<InterfaceVO> selectUsableInterfaceList(PartnerVO partnerVO) throws Exception;

}
