/*
 * Spring service that forwards each partner group request to the DAO bean named partnerGroupDAO
 * and returns the DAO result unchanged. The single-object methods call init on their argument
 * first, so the caller's object is modified before the query runs. The bulk partner method loops
 * over a list and uses one flag to choose between save and delete for every element.
 */
package com.evvirio.eai.web.admin.partnerGroup.service.impl;

import com.evvirio.eai.web.admin.partnerGroup.dao.PartnerGroupDAO;
import com.evvirio.eai.web.admin.partnerGroup.service.PartnerGroupService;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupPtnrVO;
import com.evvirio.eai.web.admin.partnerGroup.vo.PartnerGroupVO;
import com.evvirio.eai.web.security.privillege.vo.BusinessUnitVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PartnerGroupServiceImpl implements PartnerGroupService {
    private static final Logger LOG = LoggerFactory.getLogger(PartnerGroupServiceImpl.class);
    /**
     * Injected by bean name rather than by type, so a DAO bean with exactly this name must exist
     * in the context.
     */
    @Resource(name = "partnerGroupDAO")
    private PartnerGroupDAO partnerGroupDAO;

    @Override
    public PartnerGroupVO selectPartnerGroupListCnt(final PartnerGroupVO aPartnerGroupVO) throws Exception {
        // init runs on the caller's own object before the DAO sees it; every single-object method
        // below follows the same pattern.
        aPartnerGroupVO.init();
        return partnerGroupDAO.selectPartnerGroupListCnt(aPartnerGroupVO);
    }

    @Override
    public List<PartnerGroupVO> selectPartnerGroupList(final PartnerGroupVO aPartnerGroupVO) throws Exception {
        aPartnerGroupVO.init();
        return partnerGroupDAO.selectPartnerGroupList(aPartnerGroupVO);
    }

    @Override
    public PartnerGroupVO selectPartnerGroup(final PartnerGroupVO aPartnerGroupVO) throws Exception {
        aPartnerGroupVO.init();
        return partnerGroupDAO.selectPartnerGroup(aPartnerGroupVO);
    }

    @Override
    public int savePartnerGroup(final PartnerGroupVO aPartnerGroupVO) throws Exception {
        aPartnerGroupVO.init();
        return partnerGroupDAO.savePartnerGroup(aPartnerGroupVO);
    }

    @Override
    public int deletePartnerGroup(final PartnerGroupVO aPartnerGroupVO) throws Exception {
        aPartnerGroupVO.init();
        return partnerGroupDAO.deletePartnerGroup(aPartnerGroupVO);
    }

    @Override
    public List<BusinessUnitVO> selectIfGrpBusiUnitList(BusinessUnitVO aBusinessUnitVO) throws Exception {
        aBusinessUnitVO.init();
        return partnerGroupDAO.selectIfGrpBusiUnitList(aBusinessUnitVO);
    }

    @Override
    public List<PartnerGroupPtnrVO> selectEnablePartnerGroupPtnrList(final PartnerGroupVO aPartnerGroupVO) throws Exception {
        aPartnerGroupVO.init();
        return partnerGroupDAO.selectEnablePartnerGroupPtnrList(aPartnerGroupVO);
    }

    @Override
    public List<PartnerGroupPtnrVO> selectDisablePartnerGroupPtnrList(final PartnerGroupVO aPartnerGroupVO) throws Exception {
        aPartnerGroupVO.init();
        return partnerGroupDAO.selectDisablePartnerGroupPtnrList(aPartnerGroupVO);
    }

    @Override
    public int savePartnerGroupPtnr(final PartnerGroupPtnrVO aPartnerGroupPtnrVO) throws Exception {
        aPartnerGroupPtnrVO.init();
        return partnerGroupDAO.savePartnerGroupPtnr(aPartnerGroupPtnrVO);
    }

    /*
     * (non-Javadoc)
     * @see com.evvirio.eai.web.admin.partnerGroup.service.PartnerGroupService#savePartnerGroupPtnrList(java.util.List, java.lang.String)
     */
    @Override
    public void savePartnerGroupPtnrList(final List<PartnerGroupPtnrVO> aPartnerGroupPtnrList, final String aUseYn) throws Exception {
        // A null list throws NullPointerException here, and an empty list makes no DAO calls.
        for (PartnerGroupPtnrVO vo : aPartnerGroupPtnrList) {
            // Each element's useYn is overwritten with the flag before the DAO call, so the object
            // passed on always carries the value that chose its branch.
            vo.setUseYn(aUseYn);
            // The check is case-sensitive and null-safe: only "Y" saves, while "N", "y" or null
            // take the delete branch. For example, two elements with "N" both get useYn "N" and
            // are both passed to deletePartnerGroupPtnr.
            if ("Y".equals(aUseYn)) {
                // Unlike savePartnerGroupPtnr, this path does not call init on the elements before
                // the DAO call.
                partnerGroupDAO.savePartnerGroupPtnr(vo);
            } else {
                partnerGroupDAO.deletePartnerGroupPtnr(vo);
            }

        }
    }

}
