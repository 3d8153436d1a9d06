package com.evvirio.eai.web.management.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.interfaces.dao.RunningInterfaceDAO;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @Class Name : RunningInterfaceDAOImpl.java
 * @Description : 운영중 인터페이스 관리 Template Implement
 */ 
@Repository("runningInterfaceDAO")
public class RunningInterfaceDAOImpl extends AbstractDefaultMapper implements RunningInterfaceDAO {
  
  /**
   * This logger is declared but not used by any method in this class.
   */
  private static final Logger LOG = LoggerFactory.getLogger(RunningInterfaceDAOImpl.class);
  
  /**
   * 운영중인 인터페이스 interface 스키마 리턴
   */
  @Override
  public String getNamespace() {
    // NAMESPACE is inherited from AbstractDefaultMapper and prefixes every statement id in this
    // class.
    return NAMESPACE;
  }
  
  /**
   * 설명 : 운영중 인터페이스 목록 건수 리턴
   * @param interfaceLogVO : RunningInterfaceVO
   * @throws Exception
   */
  @Override
  public int selectRunningInterfaceCnt(RunningInterfaceVO interfaceLogVO) throws Exception {
    // The cast unboxes an Integer, so the count query must return a non-null value.
    return (int) selectOne(getNamespace() + ".selectRunningInterfaceCnt", interfaceLogVO);
  }
  
  /**
   * 설명 : 운영 중인 인터페이스 목록을 리턴한다.
   * @param projectLogVO : RunningInterfaceVO
   * @throws Exception
   */
  @Override
  public List<RunningInterfaceVO> selectRunningInterfaceList(RunningInterfaceVO projectLogVO) throws Exception {
    return selectList(getNamespace() + ".selectRunningInterfaceList", projectLogVO);
  }

  /**
   * 설명 : 운영중 인터페이스 상황 변경
   * @param interfaceLogVO : RunningInterfaceVO
   * @throws Exception
   */
  @Override
  public int updateRunningInterfaceStatChange(RunningInterfaceVO interfaceLogVO) throws Exception {
    // The return value is the update count. A zero means no running interface matched the keys in
    // the VO.
    return update(getNamespace() + ".updateRunningInterfaceStatChange", interfaceLogVO);
  }
  
  /**
   * 설명 : 운영 중인 인터페이스 상세 정보를 리턴한다.
   * 
   * @param interfaceLogVO : RunningInterfaceVO
   * @throws Exception
   */
  @Override
  public RunningInterfaceVO selectRunningInterface(RunningInterfaceVO interfaceLogVO) throws Exception {
    // This expects at most one running interface row for the given keys.
    return (RunningInterfaceVO) selectOne(getNamespace() + ".selectRunningInterface", interfaceLogVO);
  }
}
