/*
 * Serves the admin screens and JSON endpoints for inquiries and their replies, handing each lookup
 * or change to InquiryService. A non-zero replyNo on the incoming object selects the reply variant
 * of a service call, and zero selects the original inquiry. Each write endpoint returns a map
 * whose "result" is the affected count. A count of 0 also carries a localised message, while any
 * other count besides 1 is turned into an error. Exceptions are logged and rethrown as
 * WebException with message key "10002" and code "0101", except in the file download, which
 * rethrows the original exception.
 */
package com.evvirio.eai.web.admin.inquiry.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.admin.inquiry.service.InquiryService;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryAttachedVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryReplyVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryResultVO;
import com.evvirio.eai.web.admin.inquiry.vo.InquiryVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.service.FileService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value="/admin/inquiry")
public class InquiryController 
{
    private static final Logger LOG = LoggerFactory.getLogger(InquiryController.class);
   
    /**
     * Folder prefix shared by the generic page mapping and the fixed popup view names below.
     */
    private static String WEB_PRIFIX_URL = "web/admin/inquiry";  
  
    @Autowired
    private InquiryService inquiryService;
    
    @Autowired
    private FileService fileService;   
    
    @Autowired
    private MessageSource messageSource;
    
    @RequestMapping(value = "/{jspPage}")
    public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage)
    { 
        mv.setViewName(resolveViewName(jspPage));
        return mv;
    }
    
    /**
     * Builds the view the same way as the guide page controller. For example, "list" gives
     * "web/admin/inquiry/list", while a segment such as ".." cleans to "web/admin" and is rejected
     * with IllegalArgumentException.
     */
    private static String resolveViewName(String jspPage)
    {
        String viewName = WEB_PRIFIX_URL + "/" + jspPage;
        if (!StringUtils.cleanPath(viewName).startsWith(WEB_PRIFIX_URL + "/"))
        {
            throw new IllegalArgumentException("Invalid page: " + jspPage);
        }
        return viewName;
    }
    
    /**
     * Runs the count query first and stores its total on the request object. The list query then
     * receives that same object with totalCnt already set. "cnt" returns the request object
     * itself, so the client gets its own paging fields back together with the total.
     */
    @RequestMapping(value = "/selectInquiryList")
    public @ResponseBody Map<String, Object> selectInquiryList(@RequestBody InquiryVO inquiryVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();
        try 
        {
            InquiryResultVO cnt =   inquiryService.selectInquiryListCnt(inquiryVO);
        
            inquiryVO.setTotalCnt(cnt.getTotalCnt());
            result.put("data", inquiryService.selectInquiryList(inquiryVO));
            result.put("cnt", inquiryVO);
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }
    
    @RequestMapping(value = "/selectInquiry")
    public @ResponseBody Map<String, Object> selectInquiry(@RequestBody InquiryResultVO inquiryResultVO) throws WebException
    {
        // Left null until both lookups succeed. Any failure throws instead of returning a partial
        // map.
        Map<String, Object> result = null;
        
        try 
        {
            InquiryResultVO inquiry = null;
            List<InquiryAttachedVO> fileList = null;
            
            // Both the record and its attachment list come from the same branch, so "fileList"
            // always belongs to the record in "data".
            if(inquiryResultVO.getReplyNo() != 0)
            {   
                inquiry = inquiryService.selectInquiryReply(inquiryResultVO);
                fileList = inquiryService.selectInquiryReplyAttachedList(inquiryResultVO);
            }
            else
            {
                inquiry = inquiryService.selectInquiry(inquiryResultVO);
                fileList = inquiryService.selectInquiryAttachedList(inquiryResultVO);
            }
            
            result = new HashMap<String, Object>();
            
            result.put("data", inquiry);
            result.put("fileList", fileList);
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }
    
    /**
     * For a reply, loads the reply and the reply's attachments, then reuses the same object to
     * load the parent inquiry. The popup therefore shows the parent as "data" and the reply as
     * "dataReply", while "fileList" holds the reply's files. Without a replyNo, only the inquiry
     * and its own files are loaded.
     */
    @RequestMapping(value = "/detailInquiryPop")
    public ModelAndView detailInquiryPop(@RequestBody InquiryResultVO inquiryResultVO, ModelAndView mv ) throws WebException
    {
        try
        {
            List<InquiryAttachedVO> fileList = null;
            InquiryResultVO dataReply = null;
            
            if(inquiryResultVO.getReplyNo() != 0)
            {
                fileList = inquiryService.selectInquiryReplyAttachedList(inquiryResultVO);
                dataReply = inquiryService.selectInquiryReply(inquiryResultVO);
                
                // Cleared before the parent lookup so that selectInquiry receives replyNo 0, the
                // same value the non-reply branch passes. The variable is then replaced by the
                // returned inquiry.
                inquiryResultVO.setReplyNo(0);
                
                inquiryResultVO = inquiryService.selectInquiry(inquiryResultVO);
                
                mv.addObject("dataReply", dataReply);
                
                mv.setViewName(WEB_PRIFIX_URL + "/detailInquiryReplyPop");
            }
            else
            {
                fileList = inquiryService.selectInquiryAttachedList(inquiryResultVO);
                mv.setViewName(WEB_PRIFIX_URL + "/detailInquiryPop");
            }
            
            // In the reply branch this is the freshly loaded parent inquiry. In the other branch
            // it is the request object as received, not a reloaded record.
            mv.addObject("data", inquiryResultVO);
            mv.addObject("fileList", fileList);
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return mv;
    }
    
    /**
     * Binds its fields from form parameters rather than a JSON body and is limited to POST. The
     * stored attachment record is looked up again, so the file path and download name come from
     * that stored record, not from the request. Errors are printed and rethrown unchanged rather
     * than wrapped in WebException.
     */
    @RequestMapping(value="/downloadAttachFile", method=RequestMethod.POST)
    public void downloadAttachFile(HttpServletResponse response, InquiryAttachedVO inquiryAttachedVO) throws Exception{
        try {
            if(inquiryAttachedVO.getReplyNo() != 0)
            {
                inquiryAttachedVO = inquiryService.selectInquiryReplyAttached(inquiryAttachedVO);
            }
            else
            {
                inquiryAttachedVO = inquiryService.selectInquiryAttached(inquiryAttachedVO);
            }
            
            String path = inquiryAttachedVO.getSavedFileNm();
            String fileName = inquiryAttachedVO.getAttachFileNm();
            
            // The stored file name is passed as the path and the original attachment name as the
            // name offered to the client.
            fileService.fileDownload(response, path, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }   
    }
    
    /**
     * Marks the object with delYn "Y" before calling the reply or inquiry delete service. Outcomes
     * follow the shared pattern: a count of 1 returns result 1, and a count of 0 returns result 0
     * plus the "title.text.0095" message. Any other count, such as 2, throws.
     */
    @RequestMapping(value = "/deleteInquiry")
    public @ResponseBody Map<String, Object> deleteInquiry(@RequestBody InquiryResultVO inquiryResultVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();
        int cnt = 0;
        try {
            
            inquiryResultVO.setDelYn("Y");
            
            if(inquiryResultVO.getReplyNo() != 0)
            {
                cnt = inquiryService.deleteInquiryReply(inquiryResultVO);
            }
            else
            {
                cnt = inquiryService.deleteInquiry(inquiryResultVO);
            }
            
            if(cnt != 1)
            {
                if(cnt == 0)
                {
                    result.put("result", cnt);
                    result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
                }
                else
                {
                    // This bare exception is caught by the handler below, so a count other than 0
                    // or 1 reaches the client as the same WebException as any service failure.
                    throw new Exception();
                }
            }
            else
            {    
                result.put("result", cnt);
            }
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }
    
    /**
     * Takes form fields and uploaded files as multipart data and passes the whole request to the
     * service. The returned count is interpreted exactly as in the delete endpoint.
     */
    @RequestMapping(value = "/updateInquiry")
    public @ResponseBody Map<String, Object> updateInquiry(InquiryResultVO inquiryResultVO, MultipartHttpServletRequest request) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();
        int cnt = 0;
        try {
            cnt = inquiryService.updateInquiry(inquiryResultVO, request);
            
            if(cnt != 1)
            {
                if(cnt == 0)
                {
                    result.put("result", cnt);
                    result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
                }
                else
                {
                    throw new Exception();
                }
            }
            else
            {    
                result.put("result", cnt);
            }
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }
    
    /**
     * Limited to POST. The new inquiry's fields are bound from the multipart form, and the request
     * carrying the uploaded files is passed to the service.
     */
    @RequestMapping(value = "/insertInquiry", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> insertInquiry(InquiryVO inquiryVO, MultipartHttpServletRequest request) throws WebException
    {

        Map<String, Object> result = new HashMap<String, Object>();
        int cnt = 0;
        try {
            cnt = inquiryService.insertInquiry(inquiryVO, request);
            
            if(cnt != 1)
            {
                if(cnt == 0)
                {
                    result.put("result", cnt);
                    result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
                }
                else
                {
                    throw new Exception();
                }
            }
            else
            {    
                result.put("result", cnt);
            }
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }
    
    /**
     * Calls init() on the received object before branching on replyNo. It then loads the stored
     * attachment record and passes that loaded object to the matching delete call. The count is
     * checked with the same 0/1/other rules as the other write endpoints.
     */
    @RequestMapping(value = "/deleteAttachedFile")
    public @ResponseBody Map<String, Object> deleteAttachedFile(@RequestBody InquiryAttachedVO inquiryAttachedVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();
        int cnt = 0;
        
        try 
        {
            inquiryAttachedVO.init();
            
            if(inquiryAttachedVO.getReplyNo() != 0)
            {
                // The delete receives the object returned by this lookup rather than the client's
                // object, so it works on the fields of the stored record.
                inquiryAttachedVO = inquiryService.selectInquiryReplyAttached(inquiryAttachedVO);
                
                cnt = inquiryService.deleteInquiryReplyAttached(inquiryAttachedVO);
            }
            else
            {
                inquiryAttachedVO = inquiryService.selectInquiryAttached(inquiryAttachedVO);
                
                cnt = inquiryService.deleteInquiryAttached(inquiryAttachedVO);
            }
            
            if(cnt != 1)
            {
                if(cnt == 0)
                {
                    result.put("result", cnt);
                    result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
                }
                else
                {
                    throw new Exception();
                }
            }
            else
            {    
                result.put("result", cnt);
            }
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }  
    
    /**
     * Sets delYn "Y" on the object before the completion update. A count other than 0 or 1 becomes
     * a WebException as elsewhere.
     */
    @RequestMapping(value = "/updateInquiryComplete")
    public @ResponseBody Map<String, Object> updateInquiryComplete(@RequestBody InquiryResultVO inquiryResultVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try 
        {
            inquiryResultVO.setDelYn("Y");
            
            int cnt = inquiryService.updateInquiryComplete(inquiryResultVO);
            
            if(cnt != 1)
            {
                if(cnt == 0)
                {
                    result.put("result", cnt);
                    result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
                }
                else
                {
                    throw new Exception();
                }
            }
            else
            {    
                result.put("result", cnt);
            }
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }
    
    /**
     * Loads only the parent inquiry's attachments. The request object is echoed back as "data"
     * without being reloaded, so the popup shows exactly the fields the client sent.
     */
    @RequestMapping(value = "/createInquiryReplyPop")
    public ModelAndView createInquiryReplyPop(@RequestBody InquiryResultVO inquiryResultVO, ModelAndView mv ) throws WebException
    {
        try
        {
            List<InquiryAttachedVO> fileList = inquiryService.selectInquiryAttachedList(inquiryResultVO);
            
            mv.addObject("data", inquiryResultVO);
            mv.addObject("fileList", fileList);
            mv.setViewName(WEB_PRIFIX_URL + "/createInquiryReplyPop");
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return mv;
    }
    
    /**
     * Limited to POST and bound from multipart form fields into a reply object. The request with
     * any uploaded files goes to the service, and the count is handled like the other inserts.
     */
    @RequestMapping(value = "/insertInquiryReply", method = RequestMethod.POST)
    public @ResponseBody Map<String, Object> insertInquiryReply(InquiryReplyVO inquiryReplyVO, MultipartHttpServletRequest request) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();
        int cnt = 0;
        try {
            
            cnt = inquiryService.insertInquiryReply(inquiryReplyVO, request);
            
            if(cnt != 1)
            {
                if(cnt == 0)
                {
                    result.put("result", cnt);
                    result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
                }
                else
                {
                    throw new Exception();
                }
            }
            else
            {    
                result.put("result", cnt);
            }
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }

    /**
     * Unlike the reply insert, this mapping does not restrict the HTTP method. The request with
     * any new files is passed to the service, and its count follows the same 0/1/other rules.
     */
    @RequestMapping(value = "/updateInquiryReply")
    public @ResponseBody Map<String, Object> updateInquiryReply(InquiryResultVO inquiryResultVO, MultipartHttpServletRequest request) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();
        int cnt = 0;
        try {
            
            cnt = inquiryService.updateInquiryReply(inquiryResultVO, request);
            
            if(cnt != 1)
            {
                if(cnt == 0)
                {
                    result.put("result", cnt);
                    result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
                }
                else
                {
                    throw new Exception();
                }
            }
            else
            {    
                result.put("result", cnt);
            }
        }
        catch(Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }
    
    
    
    
}
