package com.evvirio.eai.web.management.interfaces.dao.impl;

import com.evvirio.eai.server.common.dao.AbstractDefaultMapper;
import com.evvirio.eai.web.management.interfaces.dao.DeployDAO;
import com.evvirio.eai.web.management.interfaces.vo.DeployVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * @Class Name : DeployDAOImpl.java
 * @Description : 배포 이관 템플릿 Implement
 */ 
@Repository("deployDAO")
public class DeployDAOImpl extends AbstractDefaultMapper implements DeployDAO {
  
  /**
   * This logger is declared but not used by any method in this class.
   */
  private static final Logger LOG = LoggerFactory.getLogger(DeployDAOImpl.class);
  
  /**
   * 인터페이스 <code>getNamespace</code>..
   * @see com.evvirio.eai.server.common.dao.AbstractDefaultMapper#getNamespace()
   */
  @Override
  public String getNamespace() {
    // NAMESPACE comes from AbstractDefaultMapper. Every statement id in this class is built by
    // appending a suffix to it.
    return NAMESPACE;
  }

  /**
   * 설명 : 배포이력 목록 카운트를 리턴
   * @param deployVO
   * @throws Exception
   */
  @Override
  public int selectDeployCnt(DeployVO deployVO) throws Exception {
    // The cast unboxes an Integer, so a null count result throws NullPointerException instead of
    // returning zero.
    return (int)selectOne(getNamespace() + ".selectDeployCnt", deployVO);
  }

  /**
   * 설명 : 배포 목록을 리턴한다.
   * @param deployVO
   * @throws Exception
   */
  @Override
  public List<DeployVO> selectDeployList(DeployVO deployVO) throws Exception {
    return selectList(getNamespace() + ".selectDeployList", deployVO);
  }
  /**
   * This lists deploy history through its own statement id, separate from selectDeployList, with
   * the same parameter type.
   */
  @Override
  public List<DeployVO> selectDeployHistList(DeployVO deployVO) throws Exception {
    return selectList(getNamespace() + ".selectDeployHistList", deployVO);
  }
  /**
   * 설명 : 프로젝트 목록 카운트 리턴
   * @param deployVO
   * @throws Exception
   */
  @Override
  public int selectProjectListCnt(DeployVO deployVO) throws Exception {
    // This is unboxed like selectDeployCnt and needs a non-null integer result.
    return (int)selectOne(getNamespace() + ".selectProjectListCnt", deployVO);
  }

  /**
   * 설명 : 프로젝트 목록 리턴
   * @param deployVO
   * @throws Exception
   */
  @Override
  public List<DeployVO> selectProjectList(DeployVO deployVO) throws Exception {
    return selectList(getNamespace() + ".selectProjectList", deployVO);
  }

  /**
   * 설명 : 배포 일자 조회
   * @param deployVO
   * @throws Exception
   */
  @Override
  public DeployVO selectDeployDate(DeployVO deployVO) throws Exception {
    // This returns a single DeployVO. The query must produce at most one row for the given
    // criteria.
    return (DeployVO)selectOne(getNamespace() + ".selectDeployDate", deployVO);
  }

  /**
   * 설명 : 배포정보 INSERT
   * @param deployVO
   * @throws Exception
   */
  @Override
  public int insertDeploy(DeployVO deployVO) throws Exception {
    return insert(getNamespace() + ".insertDeploy", deployVO);
  }
  
  /**
   * 설명 : 배포 신청 번호 채번 seq query
   * @param deployVO
   * @throws Exception
   */
  @Override
  public long selectDeploySeqNo(DeployVO deployVO) throws Exception {
    // The cast unboxes a Long, so the sequence query must produce a non-null value of Long type.
    // An Integer result would throw ClassCastException.
    return (long)selectOne(getNamespace() + ".selectDeploySeqNo", deployVO);
  }

  /**
   * 설명 : 배포정보 UPDATE
   * @param deployVO
   * @throws Exception
   */
  @Override
  public int updateDeploy(DeployVO deployVO) throws Exception {
    return update(getNamespace() + ".updateDeploy", deployVO);
  }

  /**
   * 설명 : 배포정보 DELETE
   * @param deployVO
   * @throws Exception
   */
  @Override
  public int deleteDeploy(DeployVO deployVO) throws Exception {
    return delete(getNamespace() + ".deleteDeploy", deployVO);
  }

  /**
   * 설명 : 배포이력 INSERT
   * @param deployVO
   * @throws Exception
   */
  @Override
  public int insertDeployHist(DeployVO deployVO) throws Exception {
    // This statement is issued through delete(), so the returned count is whatever delete reports
    // for the insertDeployHist statement.
    return delete(getNamespace() + ".insertDeployHist", deployVO);
  }

  /**
   * 설명 : 배포 의존성 DELETE
   * @param deployVO
   * @throws Exception
   */
  @Override
  public int deleteDeployDependancy(DeployVO deployVO) throws Exception {
    return delete(getNamespace() + ".deleteDeployDependancy", deployVO);
  }

  /**
   * 설명 : 배포 의존성 INSERT
   * @param deployVO
   * @throws Exception
   */
  @Override
  public int insertDeployDependancy(DeployVO deployVO) throws Exception {
    // This is routed through delete() like insertDeployHist. The count comes from running the
    // insertDeployDependancy statement.
    return delete(getNamespace() + ".insertDeployDependancy", deployVO);
  }
  
}
