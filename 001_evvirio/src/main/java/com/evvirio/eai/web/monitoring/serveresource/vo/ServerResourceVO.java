/*
 * Holds one server resource monitoring row as string fields: CPU, memory and disk usage
 * percentages, file system sizes, server host and type, plus chart type and date range values.
 * Lombok generates the accessors, and Jackson skips unknown JSON properties instead of failing.
 */
package com.evvirio.eai.web.monitoring.serveresource.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerResourceVO extends DefaultVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = LoggerFactory.getLogger(ServerResourceVO.class);

    private String svrId;
    /**
     * The time of the row is split across the date, hour and minute strings.
     */
    private String yyyymmdd;
    private String hh24;
    private String mi;
    private String cpuUsedPct;
    private String cpuAvgUsedPct;
    private String cpuMaxUsedPct;
    private String memUsedPct;
    private String memAvgUsedPct;
    private String memMaxUsedPct;
    private String diskUsedPct;
    private String fileSystNm;
    private String insertDt;
    private String hostNm;
    private String svrTypeCd;
    private String svrTypeNm;
    private String totalSz;
    private String usedSz;
    private String chartType;
    private String startDt;
    private String endDt;
    private String agDt;

}
