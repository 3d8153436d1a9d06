/*
 * Implements PartnerGroupDAO on AbstractDefaultMapper by turning each call into a statement id and
 * passing the VO as the parameter object. Each id is getNamespace(), then ".", then a literal
 * suffix that must match a mapped statement; the suffix does not follow the Java method name on
 * its own. Reads go through selectOne or selectList, and writes go through update or delete, whose
 * counts are returned unchanged.
 */
package com.evvirio.eai.web.admin.partnerGroup.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.admin.partnerGroup.dao.PartnerGroupDAO;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupPtnrVO;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("partnerGroupDAO")
public class PartnerGroupDAOImpl extends AbstractDefaultMapper implements PartnerGroupDAO {
	private static final Logger LOG = LoggerFactory.getLogger(PartnerGroupDAOImpl.class);

	/**
	 * Supplies the prefix that every statement id below starts with; it is the interface's
	 * NAMESPACE rather than this class's name, so the statements must be declared under the
	 * interface name.
	 */
	@Override
	public String getNamespace() {
		return PartnerGroupDAO.NAMESPACE;
	}

	@Override
	public PartnerGroupVO selectPartnerGroupListCnt(PartnerGroupVO partnerGroupVO)
			throws Exception {
		// The count comes back as a PartnerGroupVO rather than a number; the controller reads only
		// its totalCnt.
		return selectOne(new StringBuilder(getNamespace()).append(".selectPartnerGroupListCnt").toString(), partnerGroupVO);
	}
	
	@Override
	public List<PartnerGroupVO> selectPartnerGroupList(PartnerGroupVO partnerGroupVO)
			throws Exception {
		return selectList(new StringBuilder(getNamespace()).append(".selectPartnerGroupList").toString(), partnerGroupVO);
	}

	@Override
	public PartnerGroupVO selectPartnerGroup(PartnerGroupVO partnerGroupVO)
			throws Exception {
		return selectOne(new StringBuilder(getNamespace()).append(".selectPartnerGroup").toString(), partnerGroupVO);
	}

	@Override
	public int savePartnerGroup(PartnerGroupVO partnerGroupVO) throws Exception {
		// The save goes through update as a single statement, and its count is the value the
		// controller checks against 1 or 2.
		return update(new StringBuilder(getNamespace()).append(".savePartnerGroup").toString(), partnerGroupVO);
	}

	@Override
	public int deletePartnerGroup(PartnerGroupVO partnerGroupVO) throws Exception {
		return delete(new StringBuilder(getNamespace()).append(".deletePartnerGroup").toString(), partnerGroupVO);
	}

	@Override
	public List<BusinessUnitVO> selectIfGrpBusiUnitList(BusinessUnitVO businessUnitVO) throws Exception {
		// Takes a BusinessUnitVO rather than a partner group VO and returns the business units
		// that the create popup shows as ifGrpList.
		return selectList(new StringBuilder(getNamespace()).append(".selectIfGrpBusiUnitList").toString(), businessUnitVO);
	}

	@Override
	public List<PartnerGroupPtnrVO> selectEnablePartnerGroupPtnrList(PartnerGroupVO partnerGroupVO) throws Exception {
		return selectList(new StringBuilder(getNamespace()).append(".selectEnablePartnerGroupPtnrList").toString(), partnerGroupVO);
	}

	@Override
	public List<PartnerGroupPtnrVO> selectDisablePartnerGroupPtnrList(PartnerGroupVO partnerGroupVO) throws Exception {
		return selectList(new StringBuilder(getNamespace()).append(".selectDisablePartnerGroupPtnrList").toString(), partnerGroupVO);
	}

	@Override
	public int savePartnerGroupPtnr(PartnerGroupPtnrVO partnerGroupPtnrVO) throws Exception {
		// Partner entries are written through update with the PartnerGroupPtnrVO as the parameter,
		// returning the affected count.
		return update(new StringBuilder(getNamespace()).append(".savePartnerGroupPtnr").toString(), partnerGroupPtnrVO);
	}

	@Override
	public int deletePartnerGroupPtnr(PartnerGroupPtnrVO partnerGroupPtnrVO) throws Exception {
		return delete(new StringBuilder(getNamespace()).append(".deletePartnerGroupPtnr").toString(), partnerGroupPtnrVO);
	}
}
