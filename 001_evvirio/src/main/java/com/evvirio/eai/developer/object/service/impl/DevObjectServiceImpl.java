/*
 * Adds and removes frequently used component entries through the DAO. A count query runs before
 * each insert so that an entry which already matches is not written again.
 */
package com.evvirio.eai.developer.object.service.impl;

import com.evvirio.eai.developer.object.dao.DevObjectDAO;
import com.evvirio.eai.developer.object.service.DevObjectService;
import com.evvirio.eai.developer.object.vo.DevFrequentlyVO;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("devObjectService")
public class DevObjectServiceImpl implements DevObjectService {

    private static final Logger LOG = LoggerFactory.getLogger(DevObjectServiceImpl.class);

    @Resource
    private DevObjectDAO devObjectDAO;


    @Override
    public int insertFrequentlyComp(final DevFrequentlyVO devFrequentlyVO) {
        // The count uses the same value object as the insert, so a matching row leaves cnt above
        // zero and the insert is skipped.
        int cnt = devObjectDAO.selectFrequentlyCompCnt(devFrequentlyVO);
        if (cnt == 0) {
            cnt = devObjectDAO.insertFrequentlyComp(devFrequentlyVO);
        } else {
            // -1 tells the caller that a matching entry already existed and nothing was inserted.
            cnt = -1;
        }
        return cnt;
    }

    @Override
    public int deleteFrequentlyComp(final DevFrequentlyVO devFrequentlyVO) {
        return devObjectDAO.deleteFrequentlyComp(devFrequentlyVO);
    }
}
