/*
 * Declares the service contract for business-unit access control: reading and changing business
 * units and their links to users, interfaces, interface groups, systems and partners. Most reads
 * come in pairs that take the same BusinessUnitReqVO, one plain and one "Not" variant, so one
 * request object can fill both sides of a selection. Link changes are split into separate insert
 * and delete calls that each take a list of link objects. Every method declares Exception.
 */
package com.evvirio.eai.web.security.privillege.service;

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

public interface MonitoringService {
    /**
     * namespace
     */
    public static final String NAMESPACE = MonitoringService.class.getName();

	/**
	 * This call and the next take the same request, so one BusinessUnitReqVO can drive both lists.
	 */
	List<BusinessUnitVO> selectBizUintListIncludeUser(BusinessUnitReqVO businessUnitReqVO) throws Exception;
	List<BusinessUnitVO> selectBizUintListWithoutUser(BusinessUnitReqVO businessUnitReqVO) throws Exception;
	List<InterfaceVO> selectBUInterfaceList(BusinessUnitReqVO businessUnitReqVO)throws Exception;
	List<InterfaceVO> selectBUNotInterfaceList(BusinessUnitReqVO businessUnitReqVO)throws Exception;
	
	List<InterfaceGroupVO> selectBUGroupList(BusinessUnitReqVO businessUnitReqVO)throws Exception;
	List<InterfaceGroupVO> selectBUNotGroupList(BusinessUnitReqVO businessUnitReqVO)throws Exception;
	
	List<SystemVO> selectBUSystemList(BusinessUnitReqVO businessUnitReqVO)throws Exception;
	List<SystemVO> selectBUNotSystemList(BusinessUnitReqVO businessUnitReqVO)throws Exception;
	
	
	/**
	 * These partner-interface queries return InterfaceVO, not PartnerVO.
	 */
	List<InterfaceVO> selectBUPartnerIfList(BusinessUnitReqVO businessUnitReqVO)throws Exception;
	List<InterfaceVO> selectBUNotPartnerIfList(BusinessUnitReqVO businessUnitReqVO)throws Exception;
	
	
	/**
	 * These take a list, so one call covers several user links. Adding and removing are separate
	 * calls.
	 */
	void insertUserBU(List<BusinessUnitReqVO> businessUnitReqVO)throws Exception;
	void deleteUserBU(List<BusinessUnitReqVO> businessUnitReqVO)throws Exception;
	
	List<UserBusinessUnitVO> selectUserBusinessUnitList(BusinessUnitReqVO businessUnitReqVO) throws Exception;

	int updateBusinessUnitTerm(UserBusinessUnitVO userBusinessUnitVO) throws Exception;
	/**
	 * The list query and its count take the same request type, so identical filters can be passed
	 * to both.
	 */
	List<BusinessUnitVO> selectBizUnitList(BusinessUnitReqVO businessUnitReqVO)throws Exception;
	int selectBizUnitListCount(BusinessUnitReqVO businessUnitReqVO)throws Exception;
	int insertBizUnit(BusinessUnitVO businessUnitVO)throws Exception;
	int updateBizUnit(BusinessUnitVO businessUnitVO)throws Exception;
	int deleteBizUnit(BusinessUnitVO businessUnitVO)throws Exception;
	
	
	/**
	 * The parameter is named businessUnitVO, but its type is BusinessUnitReqVO.
	 */
	List<PartnerVO> selectBUPartnerList(BusinessUnitReqVO businessUnitVO)throws Exception;
 
	List<PartnerVO> selectBUNotPartnerList(BusinessUnitReqVO businessUnitVO) throws Exception;
	/**
	 * Each link kind has an insert and a delete that take lists, so replacing a set of links needs
	 * both calls.
	 */
	void insertBUPartner(List<BusinessUnitPartnerVO> businessUnitPartnerVO)throws Exception;
	void deleteBUPartner(List<BusinessUnitPartnerVO> businessUnitPartnerVO)throws Exception;
	void insertBUPartnerIf(List<BusinessUnitInterfaceVO> businessUnitInterfaceVO)throws Exception;
	void deleteBUPartnerIf(List<BusinessUnitInterfaceVO> businessUnitInterfaceVO)throws Exception;
	
	void insertBUInterface(List<BusinessUnitInterfaceVO> businessUnitInterfaceVO)throws Exception;
	void deleteBUInterface(List<BusinessUnitInterfaceVO> businessUnitInterfaceVO)throws Exception;
	void insertBUSystem(List<BusinessUnitSystemVO> businessUnitSystemVO) throws Exception;
	void deleteBUSystem(List<BusinessUnitSystemVO> businessUnitSystemVO) throws Exception;
	void insertBUInterfaceGroup(List<BusinessUnitGroupVO> businessUnitGroupVOList)throws Exception;
	void deleteBUInterfaceGroup(List<BusinessUnitGroupVO> businessUnitGroupVOList) throws Exception;
	
	
	/**
	 * This returns a single BusinessUnitVO rather than a list.
	 */
	BusinessUnitVO selectBusiUnit(BusinessUnitReqVO businessUnitReqVO) throws Exception;

	/**
	 * This is keyed by a PartnerVO rather than a business-unit request.
	 */
	List<InterfaceVO> selectUsableInterfaceList(PartnerVO partnerVO) throws Exception;
	 

	
}
