package com.evvirio.eai.web.management.devobj.service.impl;

import com.evvirio.eai.web.management.devobj.dao.InterfaceIDRuleDAO;
import com.evvirio.eai.web.management.devobj.service.InterfaceIDRuleService;
import com.evvirio.eai.web.management.devobj.vo.InterfaceIDRuleVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring service that hands each call to the rule DAO; only the write, single-row, list and
 * simulation calls run init on the argument first.
 */
@Service
public class InterfaceIDRuleServiceImpl implements InterfaceIDRuleService {

  private static final Logger LOG = LoggerFactory.getLogger(InterfaceIDRuleServiceImpl.class);

  @Resource(name = "interfaceIDRuleDAO")
  private InterfaceIDRuleDAO interfaceIDRuleDAO;

  /**
   * 전사 인터페이스 ID 생성규칙 조회내역 총 갯수를 조회한다.
   *
   * @param interfaceIDRuleVO   조회조건
   * @return           그리드에 조회된 총 갯수
   * @exception        Exception
   */
  @Override
  public InterfaceIDRuleVO selectInterfaceIDRuleListCnt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
    // Unlike the list query, this count does not call init, so the value object reaches the DAO as
    // the caller left it.
    return interfaceIDRuleDAO.selectInterfaceIDRuleListCnt(interfaceIDRuleVO);
  }

  /**
   * 전사 인터페이스 ID 생성규칙 중복 데이터 갯수를 조회한다.
   *
   * @param interfaceIDRuleVO   조회조건
   * @return           중복 데이터 갯수
   * @exception        Exception
   */
  @Override
  public InterfaceIDRuleVO selectInterfaceIDRuleOverlapCnt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
    // Also skips init; the duplicate count is read with the caller's fields untouched.
    return interfaceIDRuleDAO.selectInterfaceIDRuleOverlapCnt(interfaceIDRuleVO);
  }

  /**
   * 전사 인터페이스 ID 생성규칙 적용시퀀스번호를 조회한다.
   *
   * @param interfaceIDRuleVO
   * @return
   * @throws Exception
   */
  @Override
  public InterfaceIDRuleVO selectInterfaceIDRuleApplySeqNo(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
    // The apply sequence number lookup also skips init before the DAO call.
    return interfaceIDRuleDAO.selectInterfaceIDRuleApplySeqNo(interfaceIDRuleVO);
  }

  /**
   * 전사 인터페이스 ID 생성규칙 조회내역 목록을 조회한다.
   *
   * @param interfaceIDRuleVO   조회조건
   * @return           그리드에 조회된 목록
   * @exception        Exception
   */
  @Override
  public List<InterfaceIDRuleVO> selectInterfaceIDRuleList(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
    // init runs on the caller's object itself, so its state after this call is whatever init
    // leaves, not what the caller passed in.
    interfaceIDRuleVO.init();
    return interfaceIDRuleDAO.selectInterfaceIDRuleList(interfaceIDRuleVO);
  }

  /**
   * 전사 인터페이스 ID 생성규칙을 조회한다.
   *
   * @param interfaceIDRuleVO
   * @return
   * @throws Exception
   */
  @Override
  public InterfaceIDRuleVO selectInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
    interfaceIDRuleVO.init();
    return interfaceIDRuleDAO.selectInterfaceIDRule(interfaceIDRuleVO);
  }

  /**
   * 전사 인터페이스 ID 생성규칙을 수정한다.
   *
   * @param interfaceIDRuleVO
   * @return
   * @throws Exception
   */
  @Override
  public int updateInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
    interfaceIDRuleVO.init();
    return interfaceIDRuleDAO.updateInterfaceIDRule(interfaceIDRuleVO);
  }

  /**
   * 전사 인터페이스 ID 생성규칙 적용종료일시를 수정한다.
   *
   * @param interfaceIDRuleVO
   * @return
   * @throws Exception
   */
  @Override
  public int updateInterfaceIDRuleApplyEndDt(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
    interfaceIDRuleVO.init();
    return interfaceIDRuleDAO.updateInterfaceIDRuleApplyEndDt(interfaceIDRuleVO);
  }

  /**
   * 전사 인터페이스 ID 생성규칙을 저장한다.
   *
   * @param interfaceIDRuleVO
   * @return
   * @throws Exception
   */
  @Override
  public int insertInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
    interfaceIDRuleVO.init();
    return interfaceIDRuleDAO.insertInterfaceIDRule(interfaceIDRuleVO);
  }

  /**
   * 전사 인터페이스 ID 생성규칙을 시뮬레이션한다.
   *
   * @param interfaceIDRuleVO
   * @return
   * @throws Exception
   */
  @Override
  public InterfaceIDRuleVO simulationInterfaceIDRule(InterfaceIDRuleVO interfaceIDRuleVO) throws Exception {
    // Simulation uses the same init-then-DAO path as the writes, so it sees the value object in
    // the same state an insert would.
    interfaceIDRuleVO.init();
    return interfaceIDRuleDAO.simulationInterfaceIDRule(interfaceIDRuleVO);
  }

}
