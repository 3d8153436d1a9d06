package com.evvirio.eai.web.management.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.interfaces.dao.InterfacePatternDAO;
import com.evvirio.eai.web.management.interfaces.vo.InterfacePatternVO;
import com.evvirio.eai.web.management.interfaces.vo.PatternDiagramVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @Class Name : InterfacePatternDAOImpl.java
 * @Description : 인터페이스 패턴 DAO
 */ 
@SuppressWarnings("unchecked")
@Repository("interfacePatternDAO")
public class InterfacePatternDAOImpl extends AbstractDefaultMapper implements InterfacePatternDAO {
  
  /**
   * This logger is declared but not used by any method in this class.
   */
  private static final Logger LOG = LoggerFactory.getLogger(InterfacePatternDAOImpl.class);

  @Override
  public String getNamespace() {
    // NAMESPACE is inherited from AbstractDefaultMapper and prefixes every statement id in this
    // class.
    return NAMESPACE;
  }
  /**
   * 설명 : interface pattern 목록 조회
   * @param ifPattrnVO
   * @throws Exception
   */
  @Override
  public List<InterfacePatternVO> selectInterfacePatternList(InterfacePatternVO ifPattrnVO) throws Exception {
    return selectList(getNamespace() + ".selectInterfacePatternList", ifPattrnVO);
  }

  /**
   * 설명 : interface pattern 목록 카운트 조회
   * @param ifPattrnVO
   * @throws Exception
   */
  @Override
  public int selectInterfacePatternListCnt(InterfacePatternVO ifPattrnVO) throws Exception {
    // The cast unboxes an Integer. A null count result throws NullPointerException.
    return (int) selectOne(getNamespace() + ".selectInterfacePatternListCnt", ifPattrnVO);
  }

  /**
   * 설명 : interface pattern diagram save
   * @param reqMap
   * @throws Exception
   */
  @Override
  public int updatePatternDiagram(Map<String, Object> reqMap) throws Exception {
    // The parameters are passed as an untyped map, so the keys must match the names referenced by
    // the updatePatternDiagram statement.
    return update(getNamespace() + ".updatePatternDiagram", reqMap);
  }

  /**
   * 설명 : interface pattern diagram read
   * @param ifPattrnVO 
   * @throws Exception
   */
  @Override
  public InterfacePatternVO selectPatternDiagram(InterfacePatternVO ifPattrnVO) throws Exception {
    return (InterfacePatternVO) selectOne(getNamespace() + ".selectPatternDiagram", ifPattrnVO);
  }

  /**
   * 설명 : 인터페이스 패턴 다이어그램 삭제
   * @param interfacePatternVO
   * @throws Exception
   */
  @Override
  public int deleteIfPattern(InterfacePatternVO interfacePatternVO) throws Exception {
    return delete(getNamespace() + ".deleteIfPattern", interfacePatternVO);
  }
  
  /**
   * 설명 : 테스트 Image 조회 MAP
   * @throws Exception
   */
  @Override
  public Map<String, Object> selectImage () throws Exception {
    // This is an unchecked cast, which the class-level SuppressWarnings covers. The query must
    // return a single row as a column-to-value map.
    return (Map<String, Object>) selectOne(getNamespace() + ".selectImage");
  }
  
  /**
   * 설명 : 테스트 Image 조회 VO
   * @throws Exception
   */
  @Override
  public PatternDiagramVO selectImage2 () throws Exception {
    // This is the same lookup idea as selectImage, but the row is mapped onto PatternDiagramVO. At
    // most one row is expected.
    return (PatternDiagramVO) selectOne(getNamespace() + ".selectImage2");
  }

  /**
   * 설명 : 인터페이스 패턴 선택 조회
   * @param interfacePatternVO
   * @throws Exception
   */
  @Override
  public InterfacePatternVO selectInterfacePattern(InterfacePatternVO interfacePatternVO) throws Exception {
    // This expects at most one pattern row for the keys in the given VO.
    return (InterfacePatternVO) selectOne(getNamespace() + ".selectInterfacePattern", interfacePatternVO);
  }
}
