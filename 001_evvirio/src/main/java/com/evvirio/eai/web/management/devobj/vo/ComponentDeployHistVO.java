/*
 * Carries one component deployment history entry as a Serializable value object; Lombok generates
 * its accessors, and Jackson skips unknown JSON properties when building it, so extra input fields
 * do not fail binding.
 */
package com.evvirio.eai.web.management.devobj.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * com.evvirio.eai.web.management.devobj.vo
 * ComponentDeployHistVO.java
 * </pre>
 *
 * <pre>
 * 컴포넌트 배포이력 VO
 * </pre>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = false)
public class ComponentDeployHistVO extends DefaultVO implements Serializable {
  private static final Logger LOG = LoggerFactory.getLogger(ComponentDeployHistVO.class);

  /**
   * Changing this breaks deserialization of previously serialized instances.
   */
  private static final long serialVersionUID = 1L;

  private String componentId;
  private String deployDt;
  private String deployCmdCd;
  private String deployCmdNm;
  private String fileNm;
  private String deployUserId;

}
