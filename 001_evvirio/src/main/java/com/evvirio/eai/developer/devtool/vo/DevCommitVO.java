package com.evvirio.eai.developer.devtool.vo;

import com.evvirio.eai.web.common.DefaultVO;

import java.util.List;

import lombok.Data;

@Data
public class DevCommitVO extends DefaultVO {
    /** 프로젝트 넘버 */
    private int pjtNo;
    
    /** 검색어 */
    private String searchText;
    
    /** 출발 시스템 */
    private String srcSystemId;
    
    /** 도착 시스템 */
    private String trgtSystemId;
    
    /** 기간 조회 검색 : from */
    private String fromDate;
    
    /** 기간 조회 검색 : to */
    private String toDate;
    
    /** 커밋 리스트 */
    private List<DevInterfaceVO> commitList;
    
}
