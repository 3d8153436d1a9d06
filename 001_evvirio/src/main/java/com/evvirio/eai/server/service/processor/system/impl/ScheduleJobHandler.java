/*
 * Carries out one schedule command as a Callable, so it can be submitted to an executor and its
 * ScheduleJobVO result read back from the Future. The constructor stores a ScheduleJobVO whose
 * command chooses registration, removal, removal followed by registration, or a single run. Each
 * of these calls a static ScheduleJobManagerImpl method and turns any exception into a result VO
 * with result false and a "Fail :: " message. The schedule data is turned into the same
 * column-keyed map that SystemInitializeProcessor reads from the database.
 */
package com.evvirio.eai.server.service.processor.system.impl;

import com.evvirio.eai.server.service.processor.system.impl.vo.ScheduleJobVO;
import com.evvirio.eai.web.management.schedule.vo.ScheduleVO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * ScheduleJob 요청을 처리하는 Handler. ScheduleJob의 등록, 업데이트, 삭제, 실행 등의 작업을 수행함
 *
 *
 */
public class ScheduleJobHandler implements Callable<ScheduleJobVO>, Serializable
{
    private static final long serialVersionUID = 1L;

    private static final Logger LOG = LoggerFactory.getLogger(ScheduleJobHandler.class);

    private ScheduleJobVO scheduleVo;

    /**
     * Leaves scheduleVo null, so calling call() on such an instance throws a NullPointerException
     * when it reads the command.
     */
    protected ScheduleJobHandler() {}

    public ScheduleJobHandler(ScheduleJobVO vo) {
        this.scheduleVo = vo;
    }

    @Override
    public ScheduleJobVO call() throws Exception
    {
        ScheduleJobVO vo = null;
        ScheduleJobVO.COMMAND command = this.scheduleVo.getCommand();

        // A null command throws a NullPointerException here and never reaches the default branch.
        switch(command) {
            case REGIST:
                vo = regist(this.scheduleVo);
                break;
            case DELETE:
                vo = delete(this.scheduleVo);
                break;
            // The delete result is overwritten. Registration runs even if no existing schedule was
            // removed (removeSchedule returned false), and the caller sees only the registration
            // outcome.
            case UPDATE:
                vo = delete(this.scheduleVo);
                vo = regist(this.scheduleVo);
                break;
            case RUNONCE:
                vo = runonce(this.scheduleVo);
                break;
            // Reached by any COMMAND constant not listed above. It returns a failed VO instead of
            // throwing.
            default:
                vo = new ScheduleJobVO();
                vo.setResult(false);
                vo.setResultMsg("Fail :: 지원되지 않는 Command");
                break;
        }

        return vo;
    }

    /**
     * 스케줄 등록
     */
    private ScheduleJobVO regist(ScheduleJobVO vo) {

        ScheduleJobVO resultVo = new ScheduleJobVO();

        try {
            // If convertVo2Map fails, it returns null, and that null is passed to makeScheduleJob.
            // Success is reported only when makeScheduleJob returns without throwing.
            ScheduleJobManagerImpl.makeScheduleJob(convertVo2Map(vo.getScheduleInfoVo()));

            resultVo.setResultMsg("Success");
            resultVo.setResult(true);
            return resultVo;
        } catch (Exception e) {
            e.printStackTrace();

            resultVo.setResultMsg("Fail :: " + e.getMessage());
            resultVo.setResult(false);

            return resultVo;
        }
    }

    /**
     * 스케줄을 1회성 시작
     */
    private ScheduleJobVO runonce(ScheduleJobVO vo) {

        ScheduleJobVO resultVo = new ScheduleJobVO();

        try {
            boolean result = 
                    ScheduleJobManagerImpl.runScheduleOnce(
                            convertVo2Map(vo.getScheduleInfoVo()));

            // The manager's boolean becomes both the flag and the message: true gives "Success"
            // and false gives "Fail".
            resultVo.setResultMsg(result ? "Success" : "Fail");
            resultVo.setResult(result);

            return resultVo;
        } catch (Exception e) {
            e.printStackTrace();

            resultVo.setResultMsg("Fail :: " + e.getMessage());
            resultVo.setResult(false);

            return resultVo;
        }
    }

    /**
     * 
     * 스케줄 종료 및 삭제
     */
    private ScheduleJobVO delete(ScheduleJobVO vo) {

        ScheduleJobVO resultVo = new ScheduleJobVO();

        try {
            // Removal is keyed only by the schedule number. A null schedule info VO throws a
            // NullPointerException here, which the catch turns into a "Fail :: " result.
            boolean result = 
                    ScheduleJobManagerImpl.removeSchedule(
                            vo.getScheduleInfoVo().getScheduleNo());

            resultVo.setResultMsg(result ? "Success" : "Fail");
            resultVo.setResult(result);

            return resultVo;
        } catch (Exception e) {
            e.printStackTrace();

            resultVo.setResultMsg("Fail :: " + e.getMessage());
            resultVo.setResult(false);
            return resultVo;
        }
    }

    /**
     * 
     * ScheduleVO to Map 변환
     */
    private Map<String, Object> convertVo2Map(ScheduleVO vo) {
        try {
            // The keys are the database column names, so a map built here and a row loaded during
            // system initialization go through makeScheduleJob the same way. The values are copied
            // from the getters without conversion.
            Map<String, Object> scheduleInfoMap = new HashMap<String, Object>();

            scheduleInfoMap.put("SCHEDULE_NO", vo.getScheduleNo());
            scheduleInfoMap.put("SCHEDULE_NM", vo.getScheduleNm());
            scheduleInfoMap.put("SCHEDULE_TYPE_CD", vo.getScheduleTypeCd());
            scheduleInfoMap.put("PROC_SVR_ID", vo.getProcSvrId());
            scheduleInfoMap.put("EXEC_CMD", vo.getExecCmd());
            scheduleInfoMap.put("START_DT", vo.getStartDt());
            scheduleInfoMap.put("END_DT", vo.getEndDt());
            scheduleInfoMap.put("PARALLEL_PROC_YN", vo.getParallelProcYn());
            scheduleInfoMap.put("CRON_JOB_TEXT", vo.getCronJobText());
            scheduleInfoMap.put("WEEKEND_PROC_YN", vo.getWeekendProcYn());
            scheduleInfoMap.put("INTERVALMILI_SEC", vo.getIntervalmiliSec());
            scheduleInfoMap.put("REPEAT_CNT", vo.getRepeatCnt());
            scheduleInfoMap.put("LAST_ERROR_PROC_YN", vo.getLastErrorProcYn());
            scheduleInfoMap.put("IF_ID", vo.getIfId());
            scheduleInfoMap.put("IF_VER_NO", vo.getIfVerNo());

            return scheduleInfoMap;
        } catch (Exception e) {
            e.printStackTrace();
            // A null vo throws on its first getter and ends up here, so callers receive null
            // instead of a map.
            return null;
        }
    }

}
