/*
 * Serves the web access error log screens through AccessErrorLogDAO: the list call runs a count
 * query and then a page query over the same criteria, while the detail call passes straight
 * through.
 */
package com.evvirio.eai.web.monitoring.interfaces.service.impl;

import com.evvirio.eai.web.monitoring.interfaces.dao.AccessErrorLogDAO;
import com.evvirio.eai.web.monitoring.interfaces.service.AccessErrorLogService;
import com.evvirio.eai.web.monitoring.interfaces.vo.AccessErrorLogVO;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("accessErrorLogService")
public class AccessErrorLogServiceImpl implements AccessErrorLogService {
  private static final Logger LOG = LoggerFactory.getLogger(AccessErrorLogServiceImpl.class);

  @Resource(name = "accessErrorLogDAO")
  private AccessErrorLogDAO accessErrorLogDAO;

  @Override
  public Map<String, Object> selectAccessErrorLogList(AccessErrorLogVO accessErrorLogVO) throws Exception {
    Map<String, Object> result = new HashMap<>();

    // init runs before both queries so the count and the page query see the same prepared
    // criteria.
    accessErrorLogVO.init();
    AccessErrorLogVO cnt = accessErrorLogDAO.selectAccessErrorLogCnt(accessErrorLogVO);
    accessErrorLogVO.setTotalCnt(cnt.getTotalCnt());

    result.put("data", accessErrorLogDAO.selectAccessErrorLogList(accessErrorLogVO));
    // The request VO itself goes back under "cnt", now carrying totalCnt for the pager.
    result.put("cnt", accessErrorLogVO);

    return result;
  }

  @Override
  public AccessErrorLogVO selectAccessErrorLog(AccessErrorLogVO accessErrorLogVO) throws Exception {
    return accessErrorLogDAO.selectAccessErrorLog(accessErrorLogVO);
  }

}
