/*
 * Declares the dependency queries; NAMESPACE, the interface's fully qualified name, is the prefix
 * that is joined with "." and a method name to form each mapped statement id.
 */
package com.evvirio.eai.web.development.dependency.dao;

import com.evvirio.eai.web.development.dependency.vo.DependencyVO;

import java.util.List;
import java.util.Map;

public interface DependencyDAO {
  String NAMESPACE = DependencyDAO.class.getName();

  List<Map<String, Object>> selectDependencyTreeList(DependencyVO paramDependencyVO) throws Exception;

  List<DependencyVO> selectDependencyList(DependencyVO paramDependencyVO) throws Exception;

  DependencyVO selectInterface(DependencyVO paramDependencyVO) throws Exception;

  List<Map<String, Object>> selectDistinctDataByField(Map<String, Object> paramMap) throws Exception;
}
