package com.evvirio.eai.web.management.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.interfaces.dao.InterfaceMappingDAO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMappingVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @Class Name : InterfaceMappingDAOImpl.java
 * @Description : 인터페이스 매핑관리 Template Implement
 */ 
@Repository("interfaceMappingDAO")
public class InterfaceMappingDAOImpl extends AbstractDefaultMapper implements InterfaceMappingDAO {
  
  /**
   * This logger is declared but not used by any method in this class.
   */
  private static final Logger LOG = LoggerFactory.getLogger(InterfaceMappingDAOImpl.class);

  /**
   * 인터페이스 매핑 interface 스키마 리턴
   */
  @Override
  public String getNamespace() {
    // NAMESPACE is inherited from AbstractDefaultMapper and prefixes every statement id in this
    // class.
    return NAMESPACE;
  }

  /**
   * 설명 : 인터페이스 매핑 목록카운트 조회
   * @param interfaceMappingVO
   * @throws Exception
   */
  @Override
  public InterfaceMappingVO selectInterfaceMappingListCnt(InterfaceMappingVO interfaceMappingVO) throws Exception {
    // The count comes back wrapped in an InterfaceMappingVO rather than as an int. The caller
    // reads the total from a field of that VO.
    return (InterfaceMappingVO)selectOne(getNamespace() + ".selectInterfaceMappingListCnt", interfaceMappingVO);
  }

  /**
   * 설명 : 인터페이스 매핑 리스트 조회
   * @param interfaceMappingVO
   * @throws Exception
   */
  @Override
  public List<InterfaceMappingVO> selectInterfaceMappingList(InterfaceMappingVO interfaceMappingVO) throws Exception {
    return selectList(getNamespace() + ".selectInterfaceMappingList", interfaceMappingVO);
  }

  /**
   * 설명 : 인터페이스 매핑 조회
   * @param interfaceMappingVO
   * @throws Exception
   */
  @Override
  public InterfaceMappingVO selectInterfaceMapping(InterfaceMappingVO interfaceMappingVO) throws Exception {
    // This expects at most one mapping row for the keys held in the given VO.
    return (InterfaceMappingVO)selectOne(getNamespace() + ".selectInterfaceMapping", interfaceMappingVO);
  }

  /**
   * 설명 : 인터페이스 매핑 저장
   * @param interfaceMappingVO
   * @throws Exception
   */
  @Override
  public int saveInterfaceMapping(InterfaceMappingVO interfaceMappingVO) throws Exception {
    // The save runs as an update statement, so any insert-or-update behaviour lives in the mapper
    // statement.
    return update(getNamespace() + ".saveInterfaceMapping", interfaceMappingVO);
  }

  /**
   * 설명 : 인터페이스 매핑 삭제
   * @param interfaceMappingVO
   * @throws Exception
   */
  @Override
  public int deleteInterfaceMapping(InterfaceMappingVO interfaceMappingVO) throws Exception {
    return delete(getNamespace() + ".deleteInterfaceMapping", interfaceMappingVO);
  }

}
