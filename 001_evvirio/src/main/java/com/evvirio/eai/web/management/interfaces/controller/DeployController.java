/*
 * Serves the deployment management page, its popups and its JSON endpoints under
 * /management/interface/deploy. Popup handlers do not call the service; they pass the posted JSON
 * body straight to a view as "data", so the popup is filled only from what the client sent. The
 * JSON endpoints call DeployService, wrap the result in a fresh HashMap and return it as the
 * response body. Failures are logged and rethrown as WebException, mostly with the localized
 * "10002" message and code "0101".
 */
package com.evvirio.eai.web.management.interfaces.controller;

import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.management.interfaces.service.DeployService;
import com.evvirio.eai.web.management.interfaces.vo.DeployVO;

import java.util.HashMap;
import java.util.List;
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
 * 배포 컨트롤러
 *
 */
@Controller
@RequestMapping("/management/interface/deploy")
public class DeployController
{
    private static final Logger LOG = LoggerFactory.getLogger(DeployController.class);

    /**
     * View-name prefix shared by the page and popup handlers below.
     */
    private static String WEB_PRIFIX_URL = "web/management/interface";

    @Autowired
    private DeployService deployService;
	@Autowired
	private MessageSource messageSource;

    /**
     * 배포관리 화면이동
     * 
     * @param mv
     * @return
     */
    @RequestMapping("/deploy")
    public ModelAndView deploy(ModelAndView mv)
    {
        // 로케일정보를 체크해서 Locale 분기처리를 위한 값을 세팅한다.
        String langCd = LocaleContextHolder.getLocale().getLanguage();
        mv.addObject("langCd", langCd);

        mv.setViewName(WEB_PRIFIX_URL + "/deploy");

        return mv;
    }

    /**
     * 배포관리 메인화면의 생성/수정 팝업
     * 
     * @param mv
     * @return
     */
    @RequestMapping("/selectDeployDetailPop")
    public ModelAndView updateDeployDetailPop(@RequestBody DeployVO deployVO, ModelAndView mv)
    {
        // Because of @RequestBody, the caller must post a JSON body; a request without one fails
        // to bind before this method runs.
        mv.addObject("data", deployVO);
        mv.setViewName(WEB_PRIFIX_URL + "/deployDetailPop");

        return mv;
    }

    /**
     * 배포결과 이력의 생성/수정 팝업
     * 
     * @param mv
     * @return
     */
    @RequestMapping("/selectDeployHistDetailPop")
    public ModelAndView updateDeployHistDetailPop(@RequestBody DeployVO deployVO, ModelAndView mv)
    {
        mv.addObject("data", deployVO);
        mv.setViewName(WEB_PRIFIX_URL + "/deployHistDetailPop");

        return mv;
    }

    /**
     * 프로젝트 리스트 팝업
     * 
     * @param mv
     * @return
     */
    @RequestMapping("/selectDeployProjectPop")
    public ModelAndView selectDeployProjectPop(@RequestBody DeployVO deployVO, ModelAndView mv)
    {
        mv.addObject("data", deployVO);
        mv.setViewName(WEB_PRIFIX_URL + "/deployProjectPop");

        return mv;
    }

    /**
     * 배포 결과 팝업
     * 
     * @param deployVO
     * @param mv
     * @return
     */    
    @RequestMapping("/selectDeployResultPop")
    public ModelAndView selectDeployResultPop(@RequestBody List<DeployVO> deployVO, ModelAndView mv)
    {
        // Same echo pattern as the other popups, except that the body is a JSON array, so the view
        // receives a List under "data".
        mv.addObject("data", deployVO);
        mv.setViewName(WEB_PRIFIX_URL + "/deployResultPop");

        return mv;
    }    

    /**
     * 배포관리 메인화면 리스트
     * 
     * @param deployVO
     * @return
     * @throws WebException
     */
    @ResponseBody
    @RequestMapping(value = "/selectDeployList")
    public Map<String, Object> selectDeployList(@RequestBody DeployVO deployVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            // 전체 카운트 조회
            int cnt = deployService.selectDeployCnt(deployVO);

            // totalCnt is set on the VO before the list query receives it. Unlike the backup list
            // endpoints, no init() call comes first, so the VO is used exactly as deserialized.
            deployVO.setTotalCnt(cnt);

            result.put("data", deployService.selectDeployList(deployVO));
            // The VO itself goes back under "cnt", so the client reads totalCnt and its own search
            // fields from it.
            result.put("cnt", deployVO);
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));

            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }
    
    /**
     * 배포결과 이력 화면 리스트
     * 
     * @param deployVO
     * @return
     * @throws WebException
     */
    @ResponseBody
    @RequestMapping(value = "/selectDeployHistList")
    public Map<String, Object> selectDeployHistList(@RequestBody DeployVO deployVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            // Only "data" is returned, with no count query and no paging VO, so the client gets
            // the service's list as is.
            result.put("data", deployService.selectDeployHistList(deployVO));
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));

            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }
        
    /**
     * 프로젝트 리스트 화면(단일)
     * 
     * @param deployVO
     * @return
     * @throws WebException
     */
    @ResponseBody
    @RequestMapping(value = "/selectProjectList")
    public Map<String, Object> selectProjectList(@RequestBody DeployVO deployVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            // 전체 카운트 조회
            int cnt = deployService.selectProjectListCnt(deployVO);

            // Same count-then-list order as the deploy list, applied to the project query.
            deployVO.setTotalCnt(cnt);

            result.put("data", deployService.selectProjectList(deployVO));
            result.put("cnt", deployVO);
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));

            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }
    
    /**
     * 선택한 프로젝트에서 변경된 인터페이스 확인
     * 
     * @param deployVO 배포관리 vo
     * @return
     * @throws WebException
     */
    @ResponseBody
    @RequestMapping(value = "/selectInterfaceMast")
    public Map<String, Object> selectInterfaceMast(@RequestBody DeployVO deployVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            result.put("data", deployService.selectInterfaceMast(deployVO));
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            // Unlike the other handlers here, this wraps the exception with WebException(e), so
            // the client does not get the localized "10002" text or the "0101" code.
            throw new WebException(e);
        }
        return result;
    }
    
    /**
     * 프로젝트를 등록 하고, 등록된 프로젝트하위에 선택한 인터페이스들을 연결
     * 
     * @param deployListVO 배포관리 vo list
     * @return
     * @throws WebException
     */    
    @RequestMapping("/insertDeploy")
    @ResponseBody
    public Map<String, Object> insertDeploy(@RequestBody List<DeployVO> deployListVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            // Whatever insertDeploy returns goes under "data". The update endpoint uses "result"
            // instead, so clients must read a different key for each.
            result.put("data", deployService.insertDeploy(deployListVO));
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));

            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    /**
     * 프로젝트를 수정 하고, 수정된 프로젝트 하위에 선택한 인터페이스들로 대체
     * 
     * @param deployVO 배포관리 vo
     * @return
     * @throws WebException
     */     
    @RequestMapping("/updateDeploy")
    @ResponseBody
    public Map<String, Object> updateDeploy(@RequestBody DeployVO deployVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();
    
        try
        {
            // The service return value goes under "result", not "data".
            result.put("result", deployService.updateDeploy(deployVO));
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));

            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    /**
     * 선택된 프로젝트 삭제
     * 
     * @param deployListVO 배포관리 vo list
     * @return
     * @throws WebException
     */         
    @RequestMapping("/deleteDeploy")
    @ResponseBody
    public Map<String, Object> deleteDeploy(@RequestBody List<DeployVO> deployListVO) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();

        try
        {
            // Takes the whole selection as a JSON array and returns the service's result under
            // "data", the same key that insert uses.
            result.put("data", deployService.deleteDeploy(deployListVO));
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));

            throw new WebException(messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }
}
