/*
 * Carries both the dashboard query filter and the rows returned for it. Lombok's @Data generates
 * the accessors, equals, hashCode and toString, while user details such as the type code and admin
 * flag come from DefaultVO.
 */
package com.evvirio.eai.web.dashboard.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 대시보드 인터페이스 통계 정보
 */
@Data
public class InterfaceStatVO extends DefaultVO implements Serializable 
{
	private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(InterfaceStatVO.class);

    private String yyyymmdd;
    private String hh24;
    private String ifId;
    private String ifVerNo;
    /**
     * The service overwrites these four fields for non-admin users of type P, so they act as query
     * filters as well as result columns.
     */
    private String sendGrp;
    private String sender;
    private String recvGrp;
    private String receiver;
    private int totalCnt;
    private int compltCnt;
    private int successCnt;
    private int failCnt;
    private double maxDuration;
    private double minDuration;
    private double avgDuration;
    private double totDuration;
    private String regDt;
    private String updtDt;
    private String ifResultCd;
    private String minStartDt;
    private String maxStartDt;
    private double rate;
    private String yyyymmddhh;
    private double successPct;
    private double failPct;
    private String start;
    private String end;
    private String failureOnly;
}
