/*
 * Contract for partner group administration: listing, counting, reading, saving and deleting
 * groups, listing business units, listing the partners enabled or disabled for a group, and saving
 * partner links one at a time or in bulk. Every method takes a value object as criteria or payload
 * and may throw any Exception, so callers must handle or propagate checked failures.
 */
package com.evvirio.eai.web.admin.partnerGroup.service;

import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupPtnrVO;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitVO;

import java.util.List;

public abstract interface PartnerGroupService {
    /**
     * Takes the same criteria type as selectPartnerGroupList but returns a PartnerGroupVO rather
     * than a primitive.
     */
    public abstract PartnerGroupVO selectPartnerGroupListCnt(final PartnerGroupVO aPartnerGroupVO) throws Exception;

    public abstract List<PartnerGroupVO> selectPartnerGroupList(final PartnerGroupVO aPartnerGroupVO) throws Exception;

    public abstract PartnerGroupVO selectPartnerGroup(final PartnerGroupVO aPartnerGroupVO) throws Exception;

    public abstract int savePartnerGroup(final PartnerGroupVO aPartnerGroupVO) throws Exception;

    public abstract int deletePartnerGroup(final PartnerGroupVO aPartnerGroupVO) throws Exception;

    public abstract List<BusinessUnitVO> selectIfGrpBusiUnitList(final BusinessUnitVO aBusinessUnitVO) throws Exception;

    public abstract List<PartnerGroupPtnrVO> selectEnablePartnerGroupPtnrList(final PartnerGroupVO aPartnerGroupVO) throws Exception;

    public abstract List<PartnerGroupPtnrVO> selectDisablePartnerGroupPtnrList(final PartnerGroupVO aPartnerGroupVO) throws Exception;

    public abstract int savePartnerGroupPtnr(final PartnerGroupPtnrVO aPartnerGroupPtnrVO) throws Exception;

    /**
     * aUseYn applies to every element: in the implementation "Y" saves each link and any other
     * value deletes it.
     */
    public abstract void savePartnerGroupPtnrList(final List<PartnerGroupPtnrVO> aPartnerGroupPtnrList, final String aUseYn) throws Exception;
}
