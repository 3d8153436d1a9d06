/*
 * Spring MVC controller for schedule management: it returns the schedule page and popup views, and
 * serves JSON endpoints that read, create, change and delete schedules and read their run history
 * through ScheduleService. The list endpoints first call init on the request VO, then count the
 * rows, store that total on the same VO, fetch the rows, and return both. Each write endpoint
 * changes the database first and then calls makeScheduleJob with a COMMAND chosen from the status
 * code, so the job scheduler follows the stored state. Each handler other than the plain page view
 * logs any failure and rethrows it as a WebException with message key 10002 and code "0101".
 */
package com.evvirio.eai.web.management.schedule.controller;

import com.evvirio.eai.server.service.processor.system.impl.vo.ScheduleJobVO.COMMAND;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.schedule.service.ScheduleService;
import com.evvirio.eai.web.management.schedule.vo.ScheduleRunHistVO;
import com.evvirio.eai.web.management.schedule.vo.ScheduleVO;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * @Description : Schedule 관리 Controller
 */
@Controller
@RequestMapping("/management/schedule")
public class ScheduleController {
    private final static Logger LOG = LoggerFactory.getLogger(ScheduleController.class);
    /**
     * Base path for every view name here; each view handler adds "/" and a page name, e.g.
     * "web/management/schedule/scheduleCreatePop".
     */
    private static String WEB_PRIFIX_URL = "web/management/schedule"; 
	
    @Autowired private ScheduleService scheduleService;
    @Autowired private MessageSource messageSource;
   	
    /**
     * @Method Name  : schedule
     * @param mv
     * @return
     * @Description : View 리턴용
     */
    @RequestMapping("/schedule")
    public ModelAndView schedule(ModelAndView mv) {       	
        mv.setViewName(WEB_PRIFIX_URL + "/schedule");
        return mv;
    }
    
    /**
     * @Method Name  : selectScheduleList
     * @param scheduleVO
     * @return
     * @Description : 전체 스케쥴 목록 조회
     */
    @RequestMapping("/selectScheduleList")
    @ResponseBody
    public Map<String, Object> selectScheduleList(@RequestBody ScheduleVO scheduleVO) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // init runs before both queries, so whatever it sets on the VO is seen by the count
            // query and the list query alike.
            scheduleVO.init();
            int cnt = scheduleService.selectScheduleCnt(scheduleVO);
            // The total is stored on the request VO rather than returned alone, because the VO
            // itself goes back under "cnt" and carries the paging fields along with the total.
            scheduleVO.setTotalCnt(cnt);
            result.put("data", scheduleService.selectScheduleList(scheduleVO));
            result.put("cnt", scheduleVO);

        } catch(Exception e) {
            // Every catch in this class does the same two steps: it logs the full stack trace,
            // then wraps the cause so the client gets the localized 10002 message instead of the
            // raw exception.
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }
    
    /**
     * @Method Name  : insertSchedule
     * @param scheduleVO
     * @return
     * @Description : 스케쥴 등록
     */
    @RequestMapping("/insertSchedule")
    @ResponseBody
    public Map<String, Object> insertSchedule(@RequestBody ScheduleVO scheduleVO) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // cnt is the number of rows the insert reports; it is checked only after the job call
            // below.
            int cnt = scheduleService.insertSchedule(scheduleVO);
            COMMAND command = null;
            String scheduleStat = scheduleVO.getScheduleStatCd();
            if("A".equalsIgnoreCase(scheduleStat)) {
                command = COMMAND.REGIST;
            } else if ("I".equalsIgnoreCase(scheduleStat)) {
                command = COMMAND.DELETE;
            }
            // This call runs whatever cnt is, so with cnt 0 the job call is still made before the
            // warning message is set.
            scheduleService.makeScheduleJob(command, scheduleVO);
            // With one row inserted the response is {"result":1}; with zero it is {"result":0}
            // plus the localized "title.text.0095" message; any other count falls to the throw.
            if (cnt == 1) {
                result.put("result", cnt);
            } else if (cnt == 0){
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            } else {
                // This bare Exception is caught by the catch below and reaches the client as the
                // same WebException as any other failure.
                throw new Exception();
            }

        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }    
    
    /**
     * @Method Name  : updateScheduleStatChange
     * @param scheduleVO
     * @return
     * @Description : 상태값 변경
     */
    @RequestMapping("/updateScheduleStatChange")
    @ResponseBody
    public Map<String, Object> updateScheduleStatChange(@RequestBody ScheduleVO scheduleVO) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        try {

            // 1. update : active <-> inactive
            int cnt = scheduleService.updateScheduleStatChange(scheduleVO);

            // 2. schedule regist, delete
            COMMAND command = null;
            // The status is read from the request VO after the update, so the requested new
            // status, not the old one, decides whether the job is registered (A) or removed (I).
            String scheduleStat = scheduleVO.getScheduleStatCd();
            if("A".equalsIgnoreCase(scheduleStat)) {
                command = COMMAND.REGIST;
            } else if ("I".equalsIgnoreCase(scheduleStat)) {
                command = COMMAND.DELETE;
            }
            // The job change follows the database update, so a failure here still reaches the
            // catch after the status row has been written.
            scheduleService.makeScheduleJob(command, scheduleVO);

            // 3. Return message
            if (cnt == 1) {
                result.put("result", cnt);
            } else if (cnt == 0){
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            } else {
                throw new Exception();
            }

        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    } 
    
    /**
     * @Method Name  : updateScheduleRunningChange
     * @param scheduleVO
     * @return
     * @Description : 즉시 실행
     */
    @RequestMapping("/executeScheduleRunningChange")
    @ResponseBody
    public Map<String, Object> updateScheduleRunningChange(@RequestBody ScheduleVO scheduleVO) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // 1. Schedule runOnce
            scheduleService.makeScheduleJob(COMMAND.RUNONCE, scheduleVO);

        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }     
    
    
    /**
     * @Method Name  : scheduleCreatePop
     * @param mv
     * @return
     * @Description : View 리턴용
     */
    @RequestMapping("/createSchedulePop")
    public ModelAndView scheduleCreatePop(ModelAndView mv) throws Exception {
    	try {
            // Only the view name is set; the popup gets no model data.
            mv.setViewName(WEB_PRIFIX_URL + "/scheduleCreatePop");
    		
   	    } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return mv;
    }
    
    /**
     * @Method Name  : scheduleDetailPop
     * @param scheduleVO
     * @param mv
     * @return
     * @Description : View 리턴용
     */
    @RequestMapping("/modifySchedulePop")
    public ModelAndView scheduleDetailPop(@RequestBody ScheduleVO scheduleVO,
                                          ModelAndView mv)  throws Exception {
        try {
        	
        	// The stored schedule found for the request VO is placed under "data" for the detail
        	// popup.
        	mv.addObject("data", scheduleService.selectSchedule(scheduleVO));
        	
            mv.setViewName(WEB_PRIFIX_URL + "/scheduleDetailPop");
            
        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        } 
    	
    	
        return mv;
    }
    
    /**
     * @Method Name  : updateSchedule
     * @param scheduleVO
     * @return
     * @Description : 스케쥴 수정
     */
    @RequestMapping("/updateSchedule")
    @ResponseBody
    public Map<String, Object> updateSchedule(@RequestBody ScheduleVO scheduleVO) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            int cnt = scheduleService.updateSchedule(scheduleVO);

            COMMAND command = null;
            String scheduleStat = scheduleVO.getScheduleStatCd();
            if("A".equalsIgnoreCase(scheduleStat)) {
                // An active schedule gets UPDATE here, not REGIST as in insert, because the job is
                // taken to exist already; an inactive one gets DELETE.
                command = COMMAND.UPDATE;
            } else if ("I".equalsIgnoreCase(scheduleStat)) {
                command = COMMAND.DELETE;
            }
            scheduleService.makeScheduleJob(command, scheduleVO);

            if (cnt == 1) {
                result.put("result", cnt);
            } else if (cnt == 0){
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            } else {
                throw new Exception();
            }

        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }     
    
    

    
    /**
     * @Method Name  : deleteSchedule
     * @param scheduleVO
     * @return
     * @Description : 스케쥴 삭제
     */
    @RequestMapping("/deleteSchedule")
    @ResponseBody
    public Map<String, Object> deleteSchedule(@RequestBody ScheduleVO scheduleVO) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        try {

            // 1. db에서 schedule 삭제
            int cnt = scheduleService.deleteSchedule(scheduleVO);

            // 2. quartz job 삭제
            String scheduleStatus = scheduleVO.getScheduleStatCd();
            // Unlike the other handlers this compares with the word "Inactive", not the code "I";
            // "A", "I" and null are all unequal to it and so send DELETE, and only a status
            // spelled "Inactive" in any case skips the job call.
            if(!"Inactive".equalsIgnoreCase(scheduleStatus)) {
                // The job delete runs after the row delete, so when it throws, the schedule row is
                // already gone from the database by the time the catch runs.
                scheduleService.makeScheduleJob(COMMAND.DELETE, scheduleVO);
            }         
            
            // 3. Return message
            if (cnt == 1) {
                result.put("result", cnt);
            } else if (cnt == 0){
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            } else {
                throw new Exception();
            }

        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }        
    
    
    /**
     * @Method Name  : selectScheduleRunHistList
     * @param scheduleRunHistVO
     * @return
     * @Description : 스케쥴 실행이력 목록
     */
    @RequestMapping("/selectScheduleRunHistList")
    @ResponseBody
    public Map<String, Object> selectScheduleRunHistList(@RequestBody ScheduleRunHistVO scheduleRunHistVO) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Run history uses the same count-then-list order as the schedule list: init, count,
            // store total on the VO, then fetch the page.
            scheduleRunHistVO.init();
            int cnt = scheduleService.selectScheduleRunHistCnt(scheduleRunHistVO);
            scheduleRunHistVO.setTotalCnt(cnt);
            result.put("data", scheduleService.selectScheduleRunHistList(scheduleRunHistVO));
            // The whole request VO, now holding the total, is returned under "cnt" so the client
            // can rebuild its paging.
            result.put("cnt", scheduleRunHistVO);

        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    /**
     * @Method Name  : scheduleRunHistPop
     * @param scheduleRunHistVO
     * @param mv
     * @return
     * @Description : View 리턴용
     */
    @RequestMapping("/detailScheduleRunHistPop")
    public ModelAndView scheduleRunHistPop(@RequestBody ScheduleRunHistVO scheduleRunHistVO,
                                       ModelAndView mv)  throws Exception {
        try {
            // The popup shows the posted history VO as it is; nothing is reloaded from the
            // service, so the page displays only what the client sent.
            mv.addObject("data", scheduleRunHistVO);
            mv.setViewName(WEB_PRIFIX_URL + "/scheduleRunHistPop");

        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }


        return mv;
    }    

    
    /**
     * @Method Name  : selectScheduleIfList
     * @param scheduleVO
     * @return
     * @Description : 스케쥴 IF 목록
     */
    @RequestMapping("/selectScheduleIfList")
    @ResponseBody
    public Map<String, Object> selectScheduleIfList(@RequestBody ScheduleVO scheduleVO) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Same count-then-list order as selectScheduleList, but against the schedule's
            // interface rows rather than the schedules.
            scheduleVO.init();
            System.out.println("###### scheduleVO >> " + scheduleVO);
            int cnt = scheduleService.selectScheduleIfCnt(scheduleVO);
            scheduleVO.setTotalCnt(cnt);
            result.put("data", scheduleService.selectScheduleIfList(scheduleVO));
            // As in the other lists, "cnt" carries the VO with the total, not a bare number.
            result.put("cnt", scheduleVO);

        } catch(Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }
    
}
