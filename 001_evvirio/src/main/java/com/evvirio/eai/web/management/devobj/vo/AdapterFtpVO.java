package com.evvirio.eai.web.management.devobj.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * com.evvirio.eai.web.management.devobj.vo
 * AdapterFtpVO.java
 * </pre>
 *
 * <pre>
 * 어댑터 FTP 정보 VO
 * </pre>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AdapterFtpVO extends DefaultVO {

  private static final Logger LOG = LoggerFactory.getLogger(AdapterFtpVO.class);

  private int systemNo;          // 연계시스템 NO
  private int adapterNo;         // 어댑터 NO
  private String adapterTypeCd;  // 어댑터 유형 코드
  /**
   * Defaults to the root directory when no home directory is set.
   */
  private String homeDir = "/";
  private String host;
  private String userName;
  private String password;
  private int port;
  private String isSftp;

  /**
   * Runs the parent init at construction, so a new instance already carries whatever defaults init
   * sets.
   */
  public AdapterFtpVO() {
    super.init();
  }
}
