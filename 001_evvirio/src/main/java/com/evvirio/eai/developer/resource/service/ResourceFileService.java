package com.evvirio.eai.developer.resource.service;

import com.evvirio.eai.developer.resource.vo.DevCxfBeanVO;
import com.evvirio.eai.developer.resource.vo.DevCxfDependencyVO;
import com.evvirio.eai.developer.resource.vo.DevResourceSrcVO;
import com.evvirio.eai.developer.resource.vo.ResourceReqVO;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * Class : com.evvirio.eai.developer.resource.service.ResourceFileService.java
 * Desc  : 공통/리소스 관리 Service Interface
 * </pre>
 *
 *
 */
public interface ResourceFileService {

  /**
   * <pre>
   * Desc : 리소스 목록 조회
   * Params : @param pResourceVo, @return @throws Exception
   * Return : Map<String, Object>
   * </pre>
   */
  Map<String, Object> selectResourceList(final ResourceReqVO pResourceVo)
      throws Exception;

  /**
   * <pre>
   * Desc : 리소스 상세 조회
   * Params : @param mapPathVar, @return @throws Exception
   * Return : T
   * </pre>
   */
  <T> T selectResource(final Map<String, Object> mapPathVar) throws Exception;

  /**
   * <pre>
   * Desc : 리소스 신규 등록
   * Params : @param pMapPathVar, @return @throws Exception
   * Return : int
   * </pre>
   */
  int insertResource(final Map<String, Object> pMapPathVar) throws Exception;

  /**
   * <pre>
   * Desc : 리소스 수정
   * Params : @param pMapPathVar, @return @throws Exception
   * Return : int
   * </pre>
   */
  int updateResource(final Map<String, Object> pMapPathVar) throws Exception;

  /**
   * <pre>
   * Desc : 리소스 배포
   * Params : @param mapPathVar, @return @throws Exception
   * Return : Map<String, Object>
   * </pre>
   */
  Map<String, Object> processResourceDeploy(final Map<String, Object> mapPathVar) throws Exception;

  /**
   * <pre>
   * Desc : 공통/리소스 템플릿 콤보
   * Params : @param mapPathVar, @return @throws Exception
   * Return : List<Map<String, Object>>
   * </pre>
   */
  List<Map<String, Object>> selectTemplateComboByType(final Map<String, Object> mapPathVar) throws Exception;

  /**
   * Returns the JDBC adapters of an interface system as a list of column maps, keyed by the
   * entries in mapPathVar.
   */
  List<Map<String, Object>> selectIfSystemJdbcAdapter(final Map<String, Object> mapPathVar) throws Exception;

  /**
   * Returns a map rather than a list, so the caller gets the bean rows together with any paging
   * data built from the DefaultVO fields of vo.
   */
  Map<String, Object> selectCxfBeanList(final DevCxfBeanVO vo) throws Exception;

  /**
   * Looks up a single CXF bean using the keys carried in vo.
   */
  DevCxfBeanVO selectCxfBeanOne(final DevCxfBeanVO vo) throws Exception;

  /**
   * Lists the interfaces that reference the given CXF bean, so a caller can check usage before
   * changing or deleting the bean.
   */
  List<DevCxfDependencyVO> selectCxfBeanDependency(final DevCxfBeanVO vo) throws Exception;

  /**
   * Returns the affected row count.
   */
  int insertCxfBean(final DevCxfBeanVO vo) throws Exception;

  int updateCxfBean(final DevCxfBeanVO vo) throws Exception;

  /**
   * Returns the affected row count; zero means no bean matched vo.
   */
  int deleteCxfBean(final DevCxfBeanVO vo) throws Exception;

  /**
   * Reads the SQL source of a resource into a DevResourceSrcVO.
   */
  DevResourceSrcVO selectSqlSrc(final Map<String, Object> mapPathVar) throws Exception;
}
