/*
 * Implements DependencyDAO by handing each call to the inherited selectList or selectOne, with the
 * parameter passed through unchanged. Each statement id is the namespace plus "." plus the method
 * name, for example com.evvirio.eai.web.development.dependency.dao.DependencyDAO.selectInterface.
 */
package com.evvirio.eai.web.development.dependency.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.development.dependency.dao.DependencyDAO;
import com.evvirio.eai.web.development.dependency.vo.DependencyVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("dependencyDAO")
public class DependencyDAOImpl extends AbstractDefaultMapper implements DependencyDAO {
  private static final Logger LOG = LoggerFactory.getLogger(DependencyDAOImpl.class);

  /**
   * Returns the interface's constant rather than this class's own name, so every statement id
   * falls under the DependencyDAO namespace.
   */
  public String getNamespace()
  {
    return DependencyDAO.NAMESPACE;
  }

  public List<Map<String, Object>> selectDependencyTreeList(DependencyVO dependencyVO)
    throws Exception
  {
    return selectList(getNamespace() + ".selectDependencyTreeList", dependencyVO);
  }

  public List<DependencyVO> selectDependencyList(DependencyVO dependencyVO)
    throws Exception
  {
    return selectList(getNamespace() + ".selectDependencyList", dependencyVO);
  }

  public DependencyVO selectInterface(DependencyVO dependencyVO)
    throws Exception
  {
    // selectOne yields a single record, which is cast to DependencyVO.
    return (DependencyVO)selectOne(getNamespace() + ".selectInterface", dependencyVO);
  }

  public List<Map<String, Object>> selectDistinctDataByField(Map<String, Object> param)
    throws Exception
  {
    return selectList(getNamespace() + ".selectDistinctDataByField", param);
  }
}
