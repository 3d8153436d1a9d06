package com.evvirio.eai.web.management.schedule.dao;

import com.evvirio.eai.web.management.interfaces.vo.RunningInterfaceVO;
import com.evvirio.eai.web.management.schedule.vo.ScheduleRunHistVO;
import com.evvirio.eai.web.management.schedule.vo.ScheduleVO;

import java.util.List;

/**
 * @Description : schedule DAO
 */
public interface ScheduleDAO {

	/**
	 * The fully qualified interface name serves as the statement namespace. Renaming or moving the
	 * interface changes this value.
	 */
	public static final String NAMESPACE = ScheduleDAO.class.getName();
	
	/**
     * @Method Name  : selectScheduleCnt
     * @param scheduleVO
     * @return
     * @Description : 스캐듈 목록 카운트 조회
     */
    public int selectScheduleCnt(ScheduleVO scheduleVO) throws Exception;
    
    /**
     * @Method Name  : selectScheduleList
     * @param scheduleVO
     * @return
     * @Description : 스케듈 목록 조회
     */
    public List<ScheduleVO> selectScheduleList(ScheduleVO scheduleVO) throws Exception;
	
    /**
     * @Method Name  : insertSchedule
     * @param scheduleVO
     * @return
     * @Description : 스캐듈 등록
     */
    public int insertSchedule(ScheduleVO scheduleVO) throws Exception;
    
    /**
     * @Method Name  : updateScheduleStatChange
     * @param scheduleVO
     * @return
     * @Description : 스캐듈 상태 변경
     */
    public int updateScheduleStatChange(ScheduleVO scheduleVO) throws Exception;
    
    /**
     * @Method Name  : selectSchedule
     * @param scheduleVO
     * @return
     * @Description : 스캐듈 조회
     */
    public ScheduleVO selectSchedule(ScheduleVO scheduleVO) throws Exception;  
    
    
    /**
     * @Method Name  : updateSchedule
     * @param scheduleVO
     * @return
     * @Description : 스캐듈 변경
     */
    public int updateSchedule(ScheduleVO scheduleVO) throws Exception;
    
    
    /**
     * @Method Name  : deleteSchedule
     * @param scheduleVO
     * @return
     * @Description : 스캐듈 삭제
     */
    public int deleteSchedule(ScheduleVO scheduleVO) throws Exception;   
    
    /**
     * @Method Name  : selectScheduleRunHistCnt
     * @param scheduleRunHistVO
     * @return
     * @Description : 스캐듈 실행이력 카운트 조회
     */
    public int selectScheduleRunHistCnt(ScheduleRunHistVO scheduleRunHistVO) throws Exception;
    
    /**
     * @Method Name  : selectScheduleRunHistList
     * @param scheduleRunHistVO
     * @return
     * @Description : 스케듈 실행이력 목록 조회
     */
    public List<ScheduleRunHistVO> selectScheduleRunHistList(ScheduleRunHistVO scheduleRunHistVO) throws Exception;   
    
    
    /**
     * @Method Name  : selectScheduleIfCnt
     * @param scheduleVO
     * @return
     * @Description : 스케듈 IF 목록 카운트 조회
     */    
    public int selectScheduleIfCnt(ScheduleVO scheduleVO) throws Exception;
    
    /**
     * @Method Name  : selectScheduleIfList
     * @param scheduleVO
     * @return
     * @Description : 스케듈 IF 목록 조회
     */    
    public List<RunningInterfaceVO> selectScheduleIfList(ScheduleVO scheduleVO) throws Exception;    
	
}
