/*
 * Holds one schedule record as a mutable bean; Lombok generates its accessors and toString, and
 * its equals and hashCode compare only the fields declared here, ignoring those inherited from
 * DefaultVO.
 */
package com.evvirio.eai.web.management.schedule.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class Schedule vo.
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class ScheduleVO extends DefaultVO implements Serializable {
    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(ScheduleVO.class);

    /**
     * Unset int fields default to 0, so an absent value cannot be told apart from an explicit
     * zero.
     */
    private int scheduleNo;
    private String scheduleNm;
    private String ifId;
    private String ifVerNo;
    private String execCmd;
    private String scheduleDescr;
    private String procSvrId;
    private String backupSvrId;
    private String scheduleStatCd;
    private String scheduleTypeCd;
    private String startDt;
    private String endDt;
    private String parallelProcYn;
    private String weekendProcYn;
    private int intervalmiliSec;
    private int    repeatCnt;
    private String lastErrorProcYn;
    private String cronJobText;
    private String delYn;


    /**
     * Though set apart from the record fields, this still takes part in the generated equals,
     * hashCode and toString.
     */
    private String ifSearch;
}
