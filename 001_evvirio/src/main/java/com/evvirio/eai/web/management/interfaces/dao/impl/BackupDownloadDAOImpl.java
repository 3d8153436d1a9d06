package com.evvirio.eai.web.management.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.interfaces.dao.BackupDownloadDAO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceBackupVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @Class Name : BackupDownloadDAOImpl.java
 * @Description : 인터페이스 다운로드 Template Implement
 */ 
@Repository("backupDownloadDAO")
public class BackupDownloadDAOImpl extends AbstractDefaultMapper implements BackupDownloadDAO {

  /**
   * This logger is declared but not used by any method in this class.
   */
  private static final Logger LOG = LoggerFactory.getLogger(BackupDownloadDAOImpl.class);
  
  /**
   * 인터페이스 다운로드 interface 스키마 리턴
   */
  @Override
  public String getNamespace() {
    // NAMESPACE is inherited from AbstractDefaultMapper. Every statement id below is this value
    // plus a suffix, so all queries resolve against the same mapper.
    return NAMESPACE;
  }
  
  /**
   * 설명 : 인터페이스 목록 조회 총 건수 리턴
   *
   * @param interfaceMastVO
   * @throws Exception
   */
  @Override
  public int selectInterfaceMastCnt(InterfaceMastVO interfaceMastVO) throws Exception {
    // The cast unboxes the result, so the count query must return an Integer. A null result would
    // throw NullPointerException here, not give zero.
    return (int) selectOne(getNamespace() + ".selectInterfaceMastCnt", interfaceMastVO);
  }
  
  /**
   * 설명 : 인터페이스 목록 조회
   *
   * @param interfaceMastVO
   * @throws Exception
   */
  @Override
  public List<InterfaceMastVO> selectInterfaceMastList(InterfaceMastVO interfaceMastVO) throws Exception {
    return selectList(getNamespace() + ".selectInterfaceMastList", interfaceMastVO);
  }
  
  /**
   * 설명 : 인터페이스 백업 파일 목록 건수 리턴
   *
   * @param interfaceBackupVO
   */
  @Override
  public int selectInterfaceBackupCnt(InterfaceBackupVO interfaceBackupVO) {
    // The cast unboxes the result as in selectInterfaceMastCnt, so the count query must yield one
    // non-null integer value.
    return (int) selectOne(getNamespace() + ".selectInterfaceBackupCnt", interfaceBackupVO);
  }
  
  /**
   * 설명 : 인터페이스 백업 파일 목록 리턴
   *
   * @param interfaceBackupVO
   */
  @Override
  public List<InterfaceBackupVO> selectInterfaceBackUpList(InterfaceBackupVO interfaceBackupVO) {
    return selectList(getNamespace() + ".selectInterfaceBackUpList", interfaceBackupVO);
  }
  
  /**
   * 설명 : 백업 생성 테이블 INSERT
   *
   * @param list
   * @throws Exception
   */
  @Override
  public int insertInterfaceMastBacup(List<InterfaceBackupVO> list) throws Exception {
    // The whole list is passed as a single parameter object, so the mapper statement is expected
    // to iterate over it. The return value is whatever insert reports for that one call.
    return insert(getNamespace() + ".insertInterfaceMastBacup", list);
  }
  
  /**
   * 설명 : 백업 파일 저장 중복 방지 seq 리턴
   *
   * @throws Exception
   */
  @Override
  public int selectBackupSetNoCnt() throws Exception {
    // This takes no parameter, so the value depends only on current table state. Callers reading
    // it before inserting a backup set can race with a concurrent save.
    return (int) selectOne(getNamespace() + ".selectBackupSetNoCnt");
  }
  
  /**
   * 설명 : 이전 백업 파일 리턴
   *
   * @param ifbVo
   * @throws Exception
   */
  @Override
  public InterfaceBackupVO selecInterfaceBackup(InterfaceBackupVO ifbVo) throws Exception {
    // selectOne returns a single object, so the query must match at most one backup row for the
    // given key.
    return (InterfaceBackupVO) selectOne(getNamespace() + ".selecInterfaceBackup", ifbVo);
  }
  
  /**
   * 설명 : 복원 할 인터페이스 row
   *
   * @param mastVo
   * @throws Exception
   */
  @Override
  public InterfaceMastVO selectInterfaceMast(InterfaceMastVO mastVo) throws Exception {
    // This reads the current master row used as the restore target. The query must return at most
    // one row.
    return (InterfaceMastVO) selectOne(getNamespace() + ".selectInterfaceMast", mastVo);
  }
  
  /**
   * 설명 : 복원 할 의존성 row
   *
   * @param mastVo
   * @throws Exception
   */
  @Override
  public InterfaceMastVO selectInterfaceMastDependancy(InterfaceMastVO mastVo) throws Exception {
    // This has the same single-row expectation as selectInterfaceMast, but for the dependency
    // data.
    return (InterfaceMastVO) selectOne(getNamespace() + ".selectInterfaceMastDependancy", mastVo);
  }
  
  /**
   * 설명 : 소스 row
   *
   * @param ifbVo
   * @throws Exception
   */
  @Override
  public InterfaceBackupVO selectInterfaceBackUpSrc(InterfaceBackupVO ifbVo) throws Exception {
    return (InterfaceBackupVO) selectOne(getNamespace() + ".selectInterfaceBackUpSrc", ifbVo);
  }
}
