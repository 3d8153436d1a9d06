/*
 * Holds an alias name, value and description, plus srhAliasNm, as a Serializable value object with
 * Lombok-generated accessors.
 */
package com.evvirio.eai.web.management.devobj.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generated equals and hashCode ignore inherited DefaultVO fields.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class AliasVO extends DefaultVO implements Serializable {
  private static final Logger LOG = LoggerFactory.getLogger(AliasVO.class);

  private static final long serialVersionUID = 1L;

  private String aliasNm;
  private String aliasVal;
  private String aliasDescr;
  private String srhAliasNm;

}
