/*
 * Declares the lookups the controller calls: a tree list, a flat list and a single interface
 * record, all driven by a DependencyVO, plus a distinct-value query that takes a map.
 */
package com.evvirio.eai.web.development.dependency.service;

import com.evvirio.eai.web.development.dependency.vo.DependencyVO;

import java.util.List;
import java.util.Map;

public interface DependencyService
{
  public abstract List<Map<String, Object>> selectDependencyTreeList(DependencyVO paramDependencyVO)
    throws Exception;

  public abstract List<DependencyVO> selectDependencyList(DependencyVO paramDependencyVO)
    throws Exception;

  public abstract DependencyVO selectInterface(DependencyVO paramDependencyVO)
    throws Exception;

  public abstract List<Map<String, Object>> selectDistinctDataByField(Map<String, Object> paramMap)
    throws Exception;
}
