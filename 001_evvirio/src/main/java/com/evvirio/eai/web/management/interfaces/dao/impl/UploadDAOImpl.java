/*
 * Maps upload operations onto mapper statements by appending a statement id to the namespace from
 * getNamespace and passing the argument straight to the inherited selectOne, selectList or insert.
 * The count and list queries take an InterfaceMastVO filter. Each of the four write methods hands
 * its whole InterfaceBackupVO list to one insert call.
 */
package com.evvirio.eai.web.management.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.interfaces.dao.UploadDAO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceBackupVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @Class Name : UploadDAOImpl.java
 * @Description : 업로드 템플릿 Implement
 */ 
@Repository("uploadDAO")
public class UploadDAOImpl extends AbstractDefaultMapper implements UploadDAO {
  
  private static final Logger LOG = LoggerFactory.getLogger(UploadDAOImpl.class);
  
  /**
   * 설명 : 업로드 namespace 리턴
   */
  @Override
  public String getNamespace() {
    // Every statement id in this class is built from this value, so changing it retargets all
    // calls.
    return NAMESPACE;
  }


  /**
   * 설명 : 인터페이스 매스트 업로드 UPSERT
   * @param uploadList
   * @throws Exception
   */
  @Override
  public int upsertInterfaceUpload(List<InterfaceBackupVO> uploadList) throws Exception {
    // Whether rows are updated or inserted is decided by the mapped statement; the Java side only
    // forwards the list and returns insert's result.
    return insert(getNamespace() + ".upsertInterfaceUpload", uploadList);
  }


  /**
   * 설명 : 업로드 템플릿 목록 카운트 조회
   * @param ifMastVO
   * @throws Exception
   */
  @Override
  public int selectInterfaceMastUploadCnt(InterfaceMastVO ifMastVO) throws Exception {
    // The result is cast to Integer and unboxed, so the statement must return a non-null count.
    return (int) selectOne(getNamespace() + ".selectInterfaceMastUploadCnt", ifMastVO);
  }


  /**
   * 설명 : 업로드 템플릿 목록 조회
   * @param ifMastVO
   * @throws Exception
   */
  @Override
  public List<InterfaceMastVO> selectInterfaceMastUploadList(InterfaceMastVO ifMastVO) throws Exception {
    return selectList(getNamespace() + ".selectInterfaceMastUploadList", ifMastVO);
  }

  @Override
  public int insertInterfaceUpload(List<InterfaceBackupVO> uploadList) throws Exception {
    return insert(getNamespace() + ".insertInterfaceUpload", uploadList);
  }
  
  @Override
  public int upsertIfDependancyUpload(List<InterfaceBackupVO> uploadList) throws Exception {
    return insert(getNamespace() + ".upsertIfDependancyUpload", uploadList);
  }


  @Override
  public int insertIfDependancyUpload(List<InterfaceBackupVO> uploadList) throws Exception {
    return insert(getNamespace() + ".insertIfDependancyUpload", uploadList);
  }
}
