/*
 * Delegates every business-unit operation to the injected MonitoringDAO and adds no validation,
 * caching or logging of its own. It covers lookups of interfaces, groups, systems and partners
 * relative to a business unit, user-to-unit assignments, and create, update and delete of units
 * themselves. The lookups mostly come in select/selectNot pairs that take the same
 * BusinessUnitReqVO. List-taking inserts hand the whole list to the DAO in one call, while
 * list-taking deletes walk the list and issue one DAO call per element. Spring registers the bean
 * as monitoringService and fills the DAO field, so instances must come from the container.
 */
package com.evvirio.eai.web.security.privillege.service.impl;

import com.evvirio.eai.web.admin.partner.vo.PartnerVO;
import com.evvirio.eai.web.security.privillege.dao.MonitoringDAO;
import com.evvirio.eai.web.security.privillege.service.MonitoringService;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Class Name : MonitoringServiceImpl.java
 */
@Service("monitoringService")
public class MonitoringServiceImpl implements MonitoringService {

	private static final Logger LOG = LoggerFactory.getLogger(MonitoringServiceImpl.class);

	/**
	 * Field-injected by Spring, so if the class is created with new, the field stays null and
	 * every method throws NullPointerException on first use.
	 */
	@Autowired
    private MonitoringDAO monitoringDAO;
	
	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.security.privillege.service.MonitoringService#selectBUInterfaceList(com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO)
	 */
	public List<InterfaceVO> selectBUInterfaceList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		// Returns the DAO's list as is; this method adds no filtering or sorting on top of the
		// query.
		return monitoringDAO.selectBUInterfaceList(businessUnitReqVO);
	} 

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.security.privillege.service.MonitoringService#selectBUNotInterfaceList(com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO)
	 */
	public List<InterfaceVO> selectBUNotInterfaceList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBUNotInterfaceList(businessUnitReqVO);
	}

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.security.privillege.service.MonitoringService#selectBUGroupList(com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO)
	 */
	public List<InterfaceGroupVO> selectBUGroupList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBUGroupList(businessUnitReqVO);
	}
	

	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.security.privillege.service.MonitoringService#selectBUNotGroupList(com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO)
	 */
	public List<InterfaceGroupVO> selectBUNotGroupList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBUNotGroupList(businessUnitReqVO);
	}
	
	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.security.privillege.service.MonitoringService#selectBUSystemList(com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO)
	 */
	public List<SystemVO> selectBUSystemList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBUSystemList(businessUnitReqVO);
	}
	/* (non-Javadoc)
	 * @see com.evvirio.eai.web.security.privillege.service.MonitoringService#selectBUNotSystemList(com.evvirio.eai.web.security.privillege.vo.BusinessUnitReqVO)
	 */
	public List<SystemVO> selectBUNotSystemList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBUNotSystemList(businessUnitReqVO);
	}
	
	/**
	 * Same request type as the other pairs, but this pair returns InterfaceVO rows reached through
	 * partners rather than through direct interface links.
	 */
	public List<InterfaceVO> selectBUPartnerIfList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBUPartnerIfList(businessUnitReqVO);
	}

	
	public List<InterfaceVO> selectBUNotPartnerIfList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBUNotPartnerIfList(businessUnitReqVO);
	}
	
	
	/**
	 * The whole list goes to the DAO in a single call, unlike deleteUserBU below. What an empty or
	 * null list does is decided by the DAO.
	 */
	public void insertUserBU(List<BusinessUnitReqVO> businessUnitReqVO) throws Exception{
		 monitoringDAO.insertUserBU(businessUnitReqVO);
	}


	public void deleteUserBU(List<BusinessUnitReqVO> businessUnitReqVO) throws Exception{
		// The enhanced for throws NullPointerException on a null list and makes no calls on an
		// empty one. An exception from any element's delete ends the loop and propagates, so later
		// elements are not attempted.
		for(BusinessUnitReqVO vo : businessUnitReqVO) {
			 monitoringDAO.deleteUserBU(vo);
		}
	}


	public List<UserBusinessUnitVO> selectUserBusinessUnitList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectUserBusinessUnitList(businessUnitReqVO);
	}


	/**
	 * The int from the DAO is returned unchanged, with no check on its value here.
	 */
	public int updateBusinessUnitTerm(UserBusinessUnitVO userBusinessUnitVO) throws Exception{
		return monitoringDAO.updateBusinessUnitTerm(userBusinessUnitVO);
	}


	public List<BusinessUnitVO> selectBizUnitList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBizUnitList(businessUnitReqVO);
	}
	
	/**
	 * Takes the same request type as selectBizUnitList, so both can be driven by one filter
	 * object.
	 */
	public int selectBizUnitListCount(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBizUnitListCount(businessUnitReqVO);
	}


	public int insertBizUnit(BusinessUnitVO businessUnitVO) throws Exception{
		return monitoringDAO.insertBizUnit(businessUnitVO);
	}


	public int updateBizUnit(BusinessUnitVO businessUnitVO) throws Exception{
		return monitoringDAO.updateBizUnit(businessUnitVO);
	}


	public int deleteBizUnit(BusinessUnitVO businessUnitVO) throws Exception{
		return monitoringDAO.deleteBizUnit(businessUnitVO);
	}


	public List<PartnerVO> selectBUPartnerList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBUPartnerList(businessUnitReqVO);
	}


	public List<PartnerVO> selectBUNotPartnerList(BusinessUnitReqVO businessUnitReqVO) throws Exception{
		return monitoringDAO.selectBUNotPartnerList(businessUnitReqVO);
	}


	/**
	 * Bulk insert in one DAO call, while the matching delete below loops per element.
	 */
	public void insertBUPartner(List<BusinessUnitPartnerVO> businessUnitPartnerVO) throws Exception{
		monitoringDAO.insertBUPartner(businessUnitPartnerVO);
	}


	public void deleteBUPartner(List<BusinessUnitPartnerVO> businessUnitPartnerVO) throws Exception{
		// One DAO delete per partner link. The first exception stops the loop, so any remaining
		// links in the list stay untouched.
		for(BusinessUnitPartnerVO vo : businessUnitPartnerVO) {
			 monitoringDAO.deleteBUPartner(vo);
		}
	}


	/**
	 * Bulk insert of partner-interface links, passed to the DAO as one list.
	 */
	public void insertBUPartnerIf(List<BusinessUnitInterfaceVO> businessUnitInterfaceVO) throws Exception{
		 monitoringDAO.insertBUPartnerIf(businessUnitInterfaceVO);
	}


	public void deleteBUPartnerIf(List<BusinessUnitInterfaceVO> businessUnitInterfaceVO) throws Exception{
		// Per-element delete. As with the other deletes, a null list throws before any call and an
		// empty list does nothing.
		for(BusinessUnitInterfaceVO vo : businessUnitInterfaceVO) {
			 monitoringDAO.deleteBUPartnerIf(vo);
		}
	}


	/**
	 * Whole list handed to the DAO at once.
	 */
	public void insertBUInterface(List<BusinessUnitInterfaceVO> businessUnitInterfaceVO) throws Exception{
		 monitoringDAO.insertBUInterface(businessUnitInterfaceVO);
	}


	public void deleteBUInterface(List<BusinessUnitInterfaceVO> businessUnitInterfaceVO) throws Exception{
		// Deletes interface links one call at a time, in list order, stopping at the first
		// failure.
		for(BusinessUnitInterfaceVO vo : businessUnitInterfaceVO) {
			 monitoringDAO.deleteBUInterface(vo);		
		}
	}


	/**
	 * Single DAO call for all system links in the list.
	 */
	public void insertBUSystem(List<BusinessUnitSystemVO> businessUnitSystemVO) throws Exception{
		 monitoringDAO.insertBUSystem(businessUnitSystemVO);
	}


	public void deleteBUSystem(List<BusinessUnitSystemVO> businessUnitSystemVO) throws Exception{
		// Loops over the list with one DAO delete per system link.
		for(BusinessUnitSystemVO vo : businessUnitSystemVO) {
			 monitoringDAO.deleteBUSystem(vo);		
		}
	}


	/**
	 * Interface-group links are inserted through one DAO call with the full list.
	 */
	public void insertBUInterfaceGroup(List<BusinessUnitGroupVO> businessUnitGroupVO) throws Exception{
		 monitoringDAO.insertBUInterfaceGroup(businessUnitGroupVO);
	}


	public void deleteBUInterfaceGroup(List<BusinessUnitGroupVO> businessUnitGroupVO) throws Exception{
		// One delete per group link, in list order, and an exception from any element propagates
		// immediately.
		for(BusinessUnitGroupVO vo : businessUnitGroupVO) {
			 monitoringDAO.deleteBUInterfaceGroup(vo);		
		}
	}


	public BusinessUnitVO selectBusiUnit(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		monitoringDAO.selectBusiUnit(businessUnitReqVO);
		return null;
	}


	/**
	 * The IncludeUser and WithoutUser variants take the same request and differ only in which DAO
	 * query they run.
	 */
	public List<BusinessUnitVO> selectBizUintListIncludeUser(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return monitoringDAO.selectBizUintListIncludeUser(businessUnitReqVO);
	}
	public List<BusinessUnitVO> selectBizUintListWithoutUser(BusinessUnitReqVO businessUnitReqVO) throws Exception {
		return monitoringDAO.selectBizUintListWithoutUser(businessUnitReqVO);
	}


	/**
	 * Unlike the other lookups, this one is filtered by a PartnerVO rather than a
	 * BusinessUnitReqVO.
	 */
	public List<InterfaceVO> selectUsableInterfaceList(PartnerVO partnerVO) throws Exception {
		return monitoringDAO.selectUsableInterfaceList(partnerVO);
	}

}
