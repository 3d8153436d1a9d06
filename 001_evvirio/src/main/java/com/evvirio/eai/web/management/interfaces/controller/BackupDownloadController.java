/*
 * Serves the interface backup/download page and its JSON endpoints under
 * /management/interface/backUpDownload, passing each request to BackupDownloadService. The page
 * handler also loads the system combo list from IfSystemService. Each JSON endpoint builds a fresh
 * HashMap with keys "data", "cnt", "result" or "message" for the client. Any failure is logged
 * with its full stack trace and rethrown as a WebException that carries the localized message
 * "10002" and code "0101". The only exception is a duplicate key on the list backup, which gets
 * its own code.
 */
package com.evvirio.eai.web.management.interfaces.controller;

import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;
import com.evvirio.eai.web.management.interfaces.service.BackupDownloadService;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceBackupVO;
import com.evvirio.eai.web.management.interfaces.vo.InterfaceMastVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * Backup 컨트롤러
 *
 * @FileName  : BackupDownloadController.java
 */
@Controller
@RequestMapping("/management/interface/backUpDownload")
public class BackupDownloadController
{
    private static final Logger LOG = LoggerFactory.getLogger(BackupDownloadController.class);

    /**
     * View-name prefix shared by this controller's page handlers; the view resolver appends the
     * page name to it.
     */
    private static String WEB_PRIFIX_URL = "web/management/interface";

    @Autowired
    private BackupDownloadService backupDownloadService;

    @Autowired
    private IfSystemService ifSystemService;

	@Autowired
    private MessageSource messageSource;


    /**
     * BackUp/Download 화면이동
     * 
     * @param mv
     * @return
     * @throws Exception
     */
    @RequestMapping("/backUpDownload")
    public ModelAndView backUpDownload(ModelAndView mv) throws Exception
    {
        LocaleContextHolder.getLocale().getLanguage();
        mv.addObject("sysList", ifSystemService.selectIfSystemListCombo());
        mv.setViewName(WEB_PRIFIX_URL + "/backUpDownload");

        return mv;
    }

    /**
     * 인터페이스 MAST 리스트(Backup 대상)
     * 
     * @param interfaceMastVO   검색어
     * @return
     * @throws Exception
     * @throws WebException
     */
    @ResponseBody
    @RequestMapping("/selectInterfaceMastList")
    public Map<String, Object> selectInterfaceMastList(@RequestBody InterfaceMastVO interfaceMastVO) throws Exception
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            // The inherited init() runs on the deserialized request body before it is used as the
            // search criteria for both the count and the list query.
            interfaceMastVO.init();
            
            // The count runs first, and totalCnt is set on the same VO that the list query then
            // receives, so the list query sees the total when it executes.
            int cnt = backupDownloadService.selectInterfaceMastCnt(interfaceMastVO); 

            interfaceMastVO.setTotalCnt(cnt);

            result.put("data", backupDownloadService.selectInterfaceMastList(interfaceMastVO));
            // "cnt" holds the whole search VO, not the integer, so the client reads totalCnt and
            // the echoed search fields from it.
            result.put("cnt", interfaceMastVO);
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));

            // The original exception is kept as the cause, and the client only sees the localized
            // "10002" text with code "0101".
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    /**
     * 인터페이스 Backup 리스트
     * 
     * @param interfaceBackupVO   검색어
     * @return
     * @throws Exception
     * @throws WebException
     */
    @ResponseBody
    @RequestMapping("/selectInterfaceBackUpList")
    public Map<String, Object> selectInterfaceBackUpList(@RequestBody InterfaceBackupVO interfaceBackupVO) throws Exception
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            // Same count-then-list flow as the master list, but over backup history through the
            // backup count and list queries.
            interfaceBackupVO.init();
            
            int cnt = backupDownloadService.selectInterfaceBackupCnt(interfaceBackupVO); 

            interfaceBackupVO.setTotalCnt(cnt);

            result.put("data", backupDownloadService.selectInterfaceBackUpList(interfaceBackupVO));
            result.put("cnt", interfaceBackupVO);
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));

            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }


    /**
     * 현재 버전 기준으로 인터페이스 백업 작업
     * 
     * @param interfaceMastVO
     * @return
     * @throws Exception
     * @throws WebException
     */    
    @ResponseBody
    @RequestMapping("/insertInterfaceMastBacup")
    public Map<String, Object> insertInterfaceMastBacup(@RequestBody List<InterfaceMastVO> interfaceMastVO) throws Exception
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            // The service's row count decides the reply. For example, 3 gives {"result":3}. 0
            // gives {"result":0} plus the localized "alert.text.0271" notice. A negative value
            // throws a bare Exception, which the generic catch below turns into the "10002"/"0101"
            // WebException.
            int cnt = backupDownloadService.insertInterfaceMastBacup(interfaceMastVO);

            if(cnt > 0)
                result.put("result", cnt);
            else if(cnt == 0)
            {
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("alert.text.0271", null, LocaleContextHolder.getLocale()));
            }
            else
                throw new Exception();
        }
        catch (DuplicateKeyException e)
        {
            throw new WebException("DuplicateKeyException", "0001");
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));

            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    /**
     * 기존 백업 파일 다운로드
     *
     * @param requset
     * @param response
     * @throws Exception  
     */
    @RequestMapping("/selectInterfaceBackupDownloadJson")
    public void selectInterfaceBackupDownloadJson(HttpServletRequest requset, HttpServletResponse response, InterfaceBackupVO interfaceBackupVO) throws Exception
    {
        try
        {
            // Returns void without @ResponseBody because the service writes the download straight
            // to the response. The VO has no @RequestBody, so Spring binds it from request
            // parameters, which lets a plain GET or form submit start the download.
            backupDownloadService.selectInterfaceBackupDownloadJson(requset, response, interfaceBackupVO);
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
    }

    /**
     * 수동배포 시 백업매스터 등록
     * 
     * @param interfaceMastVO  인터페이스MAST VO
     * @return
     * @throws Exception 
     */
    @ResponseBody
    @RequestMapping("/insertInterfaceMastAllBacup")
    public Map<String, Object> insertInterfaceMastAllBacup(@RequestBody InterfaceMastVO interfaceMastVO) throws Exception
    {   
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            // Takes a single VO instead of a list and applies the same count rules as the list
            // backup. There is no DuplicateKeyException clause, so a duplicate key here falls into
            // the generic "10002"/"0101" path.
            int cnt = backupDownloadService.insertInterfaceMastAllBacup(interfaceMastVO);

            if(cnt > 0)
                result.put("result", cnt);
            else if(cnt == 0)
            {
                result.put("result", cnt);
                result.put("message", messageSource.getMessage("alert.text.0271", null, LocaleContextHolder.getLocale()));
            }
            else
                throw new Exception();
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }     
    
     /**
     * 인터페이스를 담은 백업 이력 리스트
     * 
     * @param interfaceBackupVO   검색어
     * @return
     * @throws Exception
     * @throws WebException
     */
    @ResponseBody
    @RequestMapping("/selectInterfaceBackUpSrc")
    public Map<String, Object> selectInterfaceBackUpSrc(@RequestBody InterfaceBackupVO interfaceBackupVO) throws Exception
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            // The service result goes under "result" as returned. No init(), count or paging
            // information is added.
            result.put("result", backupDownloadService.selectInterfaceBackUpSrc(interfaceBackupVO));
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));

            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }            
}
