package com.evvirio.eai.web.management.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.interfaces.dao.InterfaceValidationDAO;
import com.evvirio.eai.web.management.interfaces.vo.IfFldTypeCdVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceDataStructVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceFieldTypeCdVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceGuideDocInfoVO;
import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @Class Name : InterfaceValidationDAOImpl.java
 * @Description : 인터페이스 유효성 체크 Implement
 */ 
@Repository("interfaceValidationDAO")
public class InterfaceValidationDAOImpl extends AbstractDefaultMapper implements InterfaceValidationDAO {
  
  /**
   * This logger is declared but not used by any method in this class.
   */
  private static final Logger LOG = LoggerFactory.getLogger(InterfaceValidationDAOImpl.class);

  /**
   * 인터페이스 유효성 체크 interface 스키마 리턴
   */
  @Override
  public String getNamespace() {
    // NAMESPACE is inherited from AbstractDefaultMapper and prefixes every statement id in this
    // class.
    return NAMESPACE;
  }

  /**
   * 설명 : 인터페이스 데이터 구조목록 조회
   * @param runningInterfaceVO : RunningInterfaceVO
   * @throws Exception
   */
  @Override
  public List<InterfaceDataStructVO> selectInterfaceDataStructList(RunningInterfaceVO runningInterfaceVO)
      throws Exception {
    // The filter comes from a RunningInterfaceVO, so the structure list is selected by
    // running-interface criteria, not by a data-structure VO.
    return selectList(getNamespace() + ".selectInterfaceDataStructList", runningInterfaceVO);
  }
  
  /**
   * 설명 : 인터페이스 데이터 구조 상세 조회
   * @param interfaceDataStructVO : InterfaceDataStructVO
   * @throws Exception
   */
  @Override
  public InterfaceDataStructVO selectInterfaceDataStruct(InterfaceDataStructVO interfaceDataStructVO)
      throws Exception {
    // This expects at most one structure row for the given keys.
    return (InterfaceDataStructVO) selectOne(getNamespace() + ".selectInterfaceDataStruct", interfaceDataStructVO);
  }
  
  /**
   * 설명 : 인터페이스 필드 타입 코드 리스트 조회
   * @throws Exception
   */
  @Override
  public List<InterfaceFieldTypeCdVO> selectInterfaceFieldTypeList() throws Exception {
    // This has no parameter, so it always returns the full field type list regardless of
    // interface.
    return selectList(getNamespace() + ".selectInterfaceFieldTypeList");
  }

  /**
   * 설명 : 인터페이스 필드 타입 코드 리스트 조회
   * @param interfaceFieldTypeCdVO
   * @throws Exception
   */
  @Override
  public List<InterfaceFieldTypeCdVO> selectInterfaceFieldTypeCdList(InterfaceFieldTypeCdVO interfaceFieldTypeCdVO) throws Exception {
    // This is the filtered variant of selectInterfaceFieldTypeList. The criteria come from the
    // passed VO.
    return selectList(getNamespace() + ".selectInterfaceFieldTypeCdList", interfaceFieldTypeCdVO);
  }
  
  /**
   * 설명 : 인터페이스 테이블 데이터 구조 정보 저장
   * @param interfaceDataStructVO : InterfaceDataStructVO
   * @throws Exception
   */
  @Override
  public int saveInterfaceDataStruct(InterfaceDataStructVO interfaceDataStructVO) throws Exception {
    // The save runs as an update statement, so any insert-or-update choice is made inside the
    // mapper statement.
    return update(getNamespace() + ".saveInterfaceDataStruct", interfaceDataStructVO);
  }
  
  /**
   * 설명 : 인터페이스 테이블 데이터 구조 정보 삭제
   * @param interfaceDataStructVO : InterfaceDataStructVO
   * @throws Exception
   */
  @Override
  public int deleteInterfaceDataStruct(InterfaceDataStructVO interfaceDataStructVO) throws Exception {
    return delete(getNamespace() + ".deleteInterfaceDataStruct", interfaceDataStructVO);
  }
  
  /**
   * 설명 : 인터페이스 가이드 문서 정보 조회
   * @param runningInterfaceVO : RunningInterfaceVO
   * @throws Exception
   */
  @Override
  public InterfaceGuideDocInfoVO selectInterfaceGuideDocInfo(RunningInterfaceVO runningInterfaceVO) throws Exception {
    // Guide document info is looked up by running-interface keys and must resolve to at most one
    // row.
    return (InterfaceGuideDocInfoVO) selectOne(getNamespace() + ".selectInterfaceGuideDocInfo", runningInterfaceVO);
  }
  
  /**
   * 설명 : 인터페이스 가이드 문서 정보 INSERT
   * @param interfaceGuideDocInfoVO : InterfaceGuideDocInfoVO
   * @throws Exception
   */
  @Override
  public int insertInterfaceGuideDocInfo(InterfaceGuideDocInfoVO interfaceGuideDocInfoVO) throws Exception {
    // This is the insert half of the guide document save. The update below is a separate
    // statement, so the caller decides which one applies.
    return insert(getNamespace() + ".insertInterfaceGuideDocInfo", interfaceGuideDocInfoVO);
  }
  
  /**
   * 설명 : 인터페이스 가이드 문서 정보 UPDATE
   * @param interfaceGuideDocInfoVO : InterfaceGuideDocInfoVO
   * @throws Exception
   */
  @Override
  public int updateInterfaceGuideDocInfo(InterfaceGuideDocInfoVO interfaceGuideDocInfoVO) throws Exception {
    // This updates existing guide document info. It affects no rows if the matching record does
    // not exist yet.
    return update(getNamespace() + ".updateInterfaceGuideDocInfo", interfaceGuideDocInfoVO);
  }
  
  /**
   * 설명 : 인터페이스 가이드 문서 정보 리스트 조회
   * @param runningInterfaceVO
   * @throws Exception
   */
  @Override
  public List<InterfaceGuideDocInfoVO> selectInterfaceGuideDocInfoList(RunningInterfaceVO runningInterfaceVO) throws Exception {
    // This is the list form of selectInterfaceGuideDocInfo, using the same running-interface
    // criteria.
    return selectList(getNamespace() + ".selectInterfaceGuideDocInfoList", runningInterfaceVO);
  }

  /**
   * 설명 : X-connect 필드타입 코드 마스터 리스트 조회
   * @param ifFldTypeCdVO
   * @throws Exception
   */
  @Override
  public List<IfFldTypeCdVO> selectIfFldTypeCdMstList(IfFldTypeCdVO ifFldTypeCdVO)
      throws Exception {
    // The ifFldTypeCdVO argument is not passed to the statement, so the master list is returned
    // unfiltered whatever the caller supplies.
    return selectList(getNamespace() + ".selectIfFldTypeCdMstList");
  }

  /**
   * 설명 : X-connect 필드타입 코드 마스터 INSERT
   * @param ifFldTypeCdVO
   * @throws Exception
   */
  @Override
  public int insertIfFldTypeCdMst(IfFldTypeCdVO ifFldTypeCdVO) throws Exception {
    // The master code row is inserted separately from the detail rows that insertIfFldTypeCdInfo
    // adds.
    return insert(getNamespace() + ".insertIfFldTypeCdMst", ifFldTypeCdVO);
  }

  /**
   * 설명 : X-connect 필드타입코드 INSERT
   * @param ifFldTypeCdVO
   * @throws Exception
   */
  @Override
  public int insertIfFldTypeCdInfo(IfFldTypeCdVO ifFldTypeCdVO) throws Exception {
    // This inserts a field type code detail row. Detail rows belong to the master entry written by
    // insertIfFldTypeCdMst.
    return insert(getNamespace() + ".insertIfFldTypeCdInfo", ifFldTypeCdVO);
  }
  
  /**
   * 설명 : X-connect 필드 타입 코드 리스트 조회
   * @param ifFldTypeCdVO
   * @throws Exception
   */
  @Override
  public List<IfFldTypeCdVO> selectIfFldTypeCdInfoList(IfFldTypeCdVO ifFldTypeCdVO) throws Exception {
    // Unlike selectIfFldTypeCdMstList, this passes its VO to the statement, so results are
    // filtered by its fields.
    return selectList(getNamespace() + ".selectIfFldTypeCdInfoList", ifFldTypeCdVO);
  }

  /**
   * 설명 : 이기종간 필드타입전환 코드 리스트 조회
   * @param runningInterfaceVO
   * @throws Exception
   */
  @Override
  public List<IfFldTypeCdVO> selectIfFldTypeCdList(RunningInterfaceVO runningInterfaceVO) throws Exception {
    // This selects the field type conversion codes between different systems for the interface
    // described by the RunningInterfaceVO.
    return selectList(getNamespace() + ".selectIfFldTypeCdList", runningInterfaceVO);
  }
}
