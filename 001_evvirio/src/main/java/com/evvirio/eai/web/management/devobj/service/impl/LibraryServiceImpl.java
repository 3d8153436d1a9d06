package com.evvirio.eai.web.management.devobj.service.impl;

import com.evvirio.eai.web.management.devobj.dao.LibraryDAO;
import com.evvirio.eai.web.management.devobj.service.LibraryService;
import com.evvirio.eai.web.management.devobj.vo.LibInfoVO;
import com.evvirio.eai.web.management.devobj.vo.LibParamsVO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * com.evvirio.eai.web.management.devobj.service.impl
 * LibraryServiceImpl.java
 * </pre>
 *
 * <pre>
 * 라이브러리 서비스 구현부.
 * </pre>
 *
 */
@Service
public class LibraryServiceImpl implements LibraryService {

  private static final Logger LOG =
      LoggerFactory.getLogger(LibraryServiceImpl.class);

  /**
   * Injected by bean name, so the DAO bean must be registered as libraryDAO.
   */
  @Resource(name = "libraryDAO")
  private LibraryDAO libraryDAO;

  /**
   * 라이브러리 목록 조회건수를 조회한다.
   *
   * @param libInfoVO 검색정보
   * @return
   * @throws Exception
   */
  @Override
  public LibInfoVO selectLibInfoListCnt(LibInfoVO libInfoVO) throws Exception {
    // Every method in this service runs init on its argument before the DAO call, including the
    // count query.
    libInfoVO.init();
    return libraryDAO.selectLibInfoListCnt(libInfoVO);
  }



  /**
   * 라이브러리 목록를 조회한다.
   *
   * @param libInfoVO 검색정보
   * @return
   * @throws Exception
   */
  @Override
  public List<LibInfoVO> selectLibInfoList(LibInfoVO libInfoVO) throws Exception {
    libInfoVO.init();
    return libraryDAO.selectLibInfoList(libInfoVO);
  }

  /**
   * 라이브러리를 조회한다.
   *
   * @param libInfoVO 라이브러리정보
   * @return
   * @throws Exception
   */
  @Override
  public LibInfoVO selectLibInfo(LibInfoVO libInfoVO) throws Exception {
    libInfoVO.init();
    return libraryDAO.selectLibInfo(libInfoVO);
  }

  /**
   * 라이브러리를 삭제한다.
   *
   * @param libInfoVO 라이브러리정보
   * @return
   * @throws Exception
   */
  @Override
  public int deleteLibInfo(LibInfoVO libInfoVO) throws Exception {

    // Parameters are read and deleted before the library row, one call per parameter; an empty
    // list skips straight to the library delete.
    List<LibParamsVO> paramList = selectLibParamsList(libInfoVO);
    for (LibParamsVO libParamsVO : paramList) {
      // Each parameter delete runs its own init on that parameter object before reaching the DAO.
      deleteLibParams(libParamsVO);
    }

    // init runs again here because selectLibParamsList already ran it once; the library delete
    // sees the object as init leaves it.
    libInfoVO.init();
    // The returned count covers only the library row, not the parameter rows removed above.
    return libraryDAO.deleteLibInfo(libInfoVO);
  }

  /**
   * 라이브러리를 수정한다.
   *
   * @param libInfoVO 라이브러리정보
   * @return
   * @throws Exception
   */
  @Override
  public int updateLibInfo(LibInfoVO libInfoVO) throws Exception {
    libInfoVO.init();
    return libraryDAO.updateLibInfo(libInfoVO);
  }

  /**
   * 라이브러리를 저장한다.
   *
   * @param libInfoVO 라이브러리정보
   * @return
   * @throws Exception
   */
  @Override
  public int insertLibInfo(LibInfoVO libInfoVO) throws Exception {
    libInfoVO.init();
    return libraryDAO.insertLibInfo(libInfoVO);
  }

  /**
   * 라이브러리 파라미터 조회건수를 조회한다.
   *
   * @param libInfoVO 검색정보
   * @return
   * @throws Exception
   */
  @Override
  public LibParamsVO selectLibParamsListCnt(LibInfoVO libInfoVO) throws Exception {
    libInfoVO.init();
    return libraryDAO.selectLibParamsListCnt(libInfoVO);
  }

  /**
   * 라이브러리 파라미터 목록를 조회한다.
   *
   * @param libInfoVO 라이브러리정보
   * @return
   * @throws Exception
   */
  @Override
  public List<LibParamsVO> selectLibParamsList(LibInfoVO libInfoVO) throws Exception {
    libInfoVO.init();
    return libraryDAO.selectLibParamsList(libInfoVO);
  }

  /**
   * 라이브러리 파라미터를 조회한다.
   *
   * @param libParamsVO 라이브러리 파라미터정보
   * @return
   * @throws Exception
   */
  @Override
  public LibParamsVO selectLibParams(LibParamsVO libParamsVO) throws Exception {
    libParamsVO.init();
    return libraryDAO.selectLibParams(libParamsVO);
  }

  /**
   * 라이브러리 파라미터를 삭제한다.
   *
   * @param libParamsVO 라이브러리 파라미터정보
   * @return
   * @throws Exception
   */
  @Override
  public int deleteLibParams(LibParamsVO libParamsVO) throws Exception {
    libParamsVO.init();
    return libraryDAO.deleteLibParams(libParamsVO);
  }

  /**
   * 라이브러리 파라미터를 수정한다.
   *
   * @param libParamsVO 라이브러리 파라미터정보
   * @return
   * @throws Exception
   */
  @Override
  public int updateLibParams(LibParamsVO libParamsVO) throws Exception {
    libParamsVO.init();
    return libraryDAO.updateLibParams(libParamsVO);
  }

  /**
   * 라이브러리 파라미터를 저장한다.
   *
   * @param libParamsVO 라이브러리 파라미터정보
   * @return
   * @throws Exception
   */
  @Override
  public int insertLibParams(LibParamsVO libParamsVO) throws Exception {
    libParamsVO.init();
    return libraryDAO.insertLibParams(libParamsVO);
  }


}
