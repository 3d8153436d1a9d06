package com.evvirio.eai.developer.resource.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * <pre>
 * Class : com.evvirio.eai.developer.resource.vo.ResourceReqVO
 * Desc  : 리소스 REQ VO
 * </pre>
 *
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceReqVO extends DefaultVO implements Serializable {

  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;

  /**
   * 리소스타입
   */
  private String resourceType;

  /**
   * 원천시스템 ID
   */
  private String srcSystemId;

  /**
   * 대상시스템 ID
   */
  private String trgtSystemId;

  /**
   * WSDL 유형코드
   */
  private String wsdlTypeCd;

  /**
   * 파일명
   */
  private String fileNm;

  /**
   * 배포여부
   */
  private String deployYn;

  /**
   * JDBC어댑터 번호
   */
  private int adapterNo;

  /**
   * 등록시스템 번호
   */
  private int systemNo;
}
