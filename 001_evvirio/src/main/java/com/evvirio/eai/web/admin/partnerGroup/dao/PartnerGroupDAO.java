/*
 * Declares the data access operations for partner groups and their partner entries; each method
 * matches a mapped statement whose id is NAMESPACE, then ".", then the method name, as the
 * implementing class builds it.
 */
package com.evvirio.eai.web.admin.partnerGroup.dao;

import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupPtnrVO;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitVO;

import java.util.List;

public interface PartnerGroupDAO {

	/**
	 * Holds the interface's fully qualified name, which serves as the prefix of every statement
	 * id.
	 */
	public static final String NAMESPACE = PartnerGroupDAO.class.getName();

	public PartnerGroupVO selectPartnerGroupListCnt(PartnerGroupVO partnerGroupVO) throws Exception;
	
	public List<PartnerGroupVO> selectPartnerGroupList(PartnerGroupVO partnerGroupVO) throws Exception;
	
	public PartnerGroupVO selectPartnerGroup(PartnerGroupVO partnerGroupVO) throws Exception;
	
	/**
	 * Returns the affected row count; the controller accepts 1 or 2, reports 0 with a message, and
	 * treats any other value as an error.
	 */
	public int savePartnerGroup(PartnerGroupVO partnerGroupVO) throws Exception;
	
	public int deletePartnerGroup(PartnerGroupVO partnerGroupVO) throws Exception;
	
	public List<BusinessUnitVO> selectIfGrpBusiUnitList(BusinessUnitVO businessUnitVO) throws Exception;
	
	public List<PartnerGroupPtnrVO> selectEnablePartnerGroupPtnrList(PartnerGroupVO partnerGroupVO) throws Exception;
	
	public List<PartnerGroupPtnrVO> selectDisablePartnerGroupPtnrList(PartnerGroupVO partnerGroupVO) throws Exception;
	
	public int savePartnerGroupPtnr(PartnerGroupPtnrVO partnerGroupPtnrVO) throws Exception;
	
	public int deletePartnerGroupPtnr(PartnerGroupPtnrVO partnerGroupPtnrVO) throws Exception;
}
