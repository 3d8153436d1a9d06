/*
 * Handles the resource-management screens under /development/resource for XSLT, WSDL and SQL
 * resources. View handlers fill a ModelAndView with combo lists and resource data and name a JSP
 * below web/development/resource. JSON handlers take a request body, delegate to ResourceService,
 * TemplateService or WSDLSchemaService, and return a map. Deploy and undeploy share one service
 * call and differ only in the deployCmdCd value set here. Most handlers rethrow a WebException
 * unchanged and wrap any other exception, after logging its stack trace, as message 10002 with
 * code 0101. /down instead streams a stored WSDL as a text attachment.
 */
package com.evvirio.eai.web.development.resource.controller;

import com.evvirio.eai.server.common.util.AliasReplaceUtils;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;
import com.evvirio.eai.web.admin.template.service.TemplateService;
import com.evvirio.eai.web.admin.template.vo.TemplateVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.development.resource.service.ResourceService;
import com.evvirio.eai.web.development.resource.vo.ResourceReqVO;
import com.evvirio.eai.web.development.resource.vo.WsdlDevelopVO;
import com.evvirio.eai.web.management.ifsystem.service.IfSystemService;

import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 자원관리를 위한 Controller Class.
 *
 */
@Controller
@RequestMapping("/development/resource")
public class ResourceController
{

    private static final Logger LOG = LoggerFactory.getLogger(ResourceController.class);
    /**
     * View-name prefix. Every handler returning a ModelAndView appends a slash and a page name to
     * it, e.g. jspPage resourceList resolves to web/development/resource/resourceList.
     */
    private static String WEB_PRIFIX_URL = "web/development/resource";

    @Autowired
    private ResourceService resourceService;

    @Autowired
    private MessageSource messageSource;

    @Autowired
    private IfSystemService ifSystemService;

    @Autowired
    private TemplateService templateService;

    /**
     * 리소스 관리 하위 페이지로 이동
     *
     * @param mv
     * @param jspPage
     * @return ModelAndView
     */
    @RequestMapping("/{jspPage}")
    public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") final String jspPage)
    {
        // Spring MVC prefers literal mappings such as /resource or /down over this path pattern,
        // so only otherwise unmatched single segments reach this handler.
        mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/").append(jspPage).toString());
        return mv;
    }

    /**
     * 리소스 관리 페이지로 이동
     *
     * @param mv
     * @return ModelAndView
     * @throws WebException
     */
    @RequestMapping("/resource")
    public ModelAndView resource(ModelAndView mv) throws WebException
    {
        try
        {

            // Supplies the interface-system list for the page's system combo box.
            List<Map<String, Object>> sysList = this.ifSystemService.selectIfSystemListCombo();
            mv.addObject("sysList", sysList);

        }
        catch (WebException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        // The view name is set only after the try block, so it is reached only when the system
        // list loaded without an exception.
        mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/").append("resource").toString());
        return mv;
    }

    /**
     * 리소스 목록을 조회한다.
     *
     * @param resourceReqVO
     * @return Map
     * @throws WebException
     */
    @RequestMapping("/selectResourceList")
    @ResponseBody
    public Map<String, Object> selectResourceList(@RequestBody final ResourceReqVO resourceReqVO) throws WebException
    {

        Map<String, Object> result = null;

        try
        {
            result = this.resourceService.selectResourceList(resourceReqVO);
        }
        catch (WebException we)
        {
            throw we;
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    @RequestMapping("/selectResource")
    @ResponseBody
    public Map<String, Object> selectResource(@RequestBody final Map<String, Object> param) throws WebException
    {

        Map<String, Object> result = null;

        try
        {

            // Unlike most handlers here, this catch also wraps a WebException, so any failure from
            // selectResourceHist reaches the client as message 10002.
            result = this.resourceService.selectResourceHist(param);

        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }

    /**
     * 자원 생성/상세 화면으로 이동
     *
     * @param mv
     * @param param
     * @return ModelAndView
     * @throws WebException
     */
    @RequestMapping(
            {
              "/createResourcePop", "/detailResourcePop"
            })
    public ModelAndView resourcePop(ModelAndView mv, @RequestBody final Map<String, Object> param) throws WebException
    {
        try
        {
            // resourceType is required. A missing key makes toString throw NullPointerException,
            // which surfaces as the generic 10002 WebException.
            String resourceType = param.get("resourceType").toString();
            // wsdlTypeCd is optional and stays null when absent; it is passed to the view either
            // way.
            String wsdlTypeCd = param.get("wsdlTypeCd") == null ? null : param.get("wsdlTypeCd").toString();
            // A resourceType other than xslt, wsdl or sql leaves this empty, so the view name ends
            // in a bare slash: web/development/resource/.
            String fileNm = "";

            List<Map<String, Object>> sysList = this.ifSystemService.selectIfSystemListCombo();
            mv.addObject("sysList", sysList);

            Map<String, Object> map = new HashMap<String, Object>();
            // XSLT popups get a template combo filtered by the upper-cased type code, i.e. typeCd
            // XSLT.
            if ("xslt".equals(resourceType))
            {
                fileNm = "xsltPop";

                map.put("typeCd", resourceType.toUpperCase());
                mv.addObject("templateList", this.resourceService.selectTemplateComboByType(map));
            }
            else if ("wsdl".equals(resourceType))
            {
                // A WSDL popup needs wsdlTypeCd SERVER or CLIENT. Anything else, including null,
                // throws a WebException that the first catch passes through unchanged.
                if ("SERVER".equals(wsdlTypeCd))
                {
                    fileNm = "wsdlServerPop";
                }
                else if ("CLIENT".equals(wsdlTypeCd))
                {
                    fileNm = "wsdlClientPop";
                }
                else
                {
                    throw new WebException("wsdl type cd err", "err code 01");
                }
            }
            else if ("sql".equals(resourceType))
            {
                fileNm = "sqlPop";

                // The adapter combo is queried with the request locale's language code, e.g. ko or
                // en.
                map.put("currLang", LocaleContextHolder.getLocale().getLanguage());

                mv.addObject("adapterList", this.resourceService.selectAdapterListByJdbcType(map));

            }

            // an existing resource is named: load it for the detail view
            if ((param.get("xsltFileNm") != null && !"".equals(param.get("xsltFileNm"))) || (param.get("wsdlNm") != null && !"".equals(param.get("wsdlNm"))) || (param.get("sqlFileNm") != null && !"".equals(param.get("sqlFileNm"))))
            {
                // selectResource returns a plain Object whose concrete type depends on which
                // resource key was sent.
                Object obj = this.resourceService.selectResource(param);
                mv.addObject("data", obj);

                // The cast to WsdlDevelopVO relies on wsdlNm selecting a WSDL record. Only
                // SERVER-type WSDLs go on to have their source parsed.
                if ((param.get("wsdlNm") != null && !"".equals(param.get("wsdlNm"))) && "SERVER".equals(((WsdlDevelopVO) obj).getWsdlTypeCd()))
                {
                    // The stored XML source is turned by WSDLSchemaService into a map that the
                    // popup receives as wsdlSrc. CLIENT WSDLs get only the data object.
                    Map<String, Object> decompile = WSDLSchemaService.deCompileWSDL(((WsdlDevelopVO) obj).getXmlSrc());
                    mv.addObject("wsdlSrc", decompile);
                }

            }

            // The model key is all lower case (resourcetype), unlike the resourceType request key,
            // so the JSP must use this spelling.
            mv.addObject("resourcetype", resourceType);
            mv.addObject("wsdlTypeCd", wsdlTypeCd);

            mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/").append(fileNm).toString());

            return mv;
        }
        catch (WebException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
    }

    @RequestMapping("/selectTemplate")
    @ResponseBody
    public Map<String, Object> selectTemplateParams(@RequestBody final TemplateVO templateVO) throws WebException
    {
        Map<String, Object> result = null;

        try
        {
            // The response combines the template's contents under data and its parameter list
            // under paramsList, in one call.
            result = new HashMap<String, Object>();
            result.put("data", this.templateService.selectTemplateContents(templateVO));
            result.put("paramsList", this.templateService.selectTemplateParamsList(templateVO));
        }
        catch (WebException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    /**
     * 자원 저장 처리를 한다.
     *
     * @param param
     * @return Map
     * @throws WebException
     */
    @RequestMapping("/insertResource")
    @ResponseBody
    public Map<String, Object> insertResource(@RequestBody final Map<String, Object> param) throws WebException
    {

        Map<String, Object> result = new HashMap<String, Object>();

        int cnt = 0;
        try
        {
            cnt = this.resourceService.insertResource(param);
            // Count rule: 1 means saved. 0 returns result 0 with the title.text.0095 message in
            // the request locale. Any other count, e.g. 2 or -1, throws a bare Exception that the
            // catch below turns into the 10002 WebException.
            if (cnt == 1)
            {
                result.put("result", cnt);
            }
            else if (cnt == 0)
            {
                result.put("result", cnt);
                result.put("message", this.messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            }
            else
            {
                throw new Exception();
            }

        }
        catch (WebException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    /**
     * 자원 수정 처리를 한다.
     *
     * @param param
     * @return Map
     * @throws WebException
     */
    @RequestMapping("/updateResource")
    @ResponseBody
    public Map<String, Object> updateXslt(@RequestBody final Map<String, Object> param) throws WebException
    {

        Map<String, Object> result = new HashMap<String, Object>();
        int cnt = 0;
        try
        {
            // Follows the same count rule as insertResource: 1 is success, 0 adds the
            // title.text.0095 message, and any other count becomes a 10002 error.
            cnt = this.resourceService.updateResource(param);
            if (cnt == 1)
            {
                result.put("result", cnt);
            }
            else if (cnt == 0)
            {
                result.put("result", cnt);
                result.put("message", this.messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            }
            else
            {
                throw new Exception();
            }

        }
        catch (WebException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    /**
     * 자원을 삭제한다.
     *
     * @param param
     * @return Map
     * @throws WebException
     */
    @RequestMapping("/deleteResource")
    @ResponseBody
    public Map<String, Object> deleteResource(@RequestBody final Map<String, Object> param) throws WebException
    {

        Map<String, Object> result = new HashMap<String, Object>();
        int cnt = 0;
        try
        {

            // Follows the same count rule as insertResource, applied to the number of rows
            // deleted.
            cnt = this.resourceService.deleteResource(param);
            if (cnt == 1)
            {
                result.put("result", cnt);
            }
            else if (cnt == 0)
            {
                result.put("result", cnt);
                result.put("message", this.messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            }
            else
            {
                throw new Exception();
            }

        }
        catch (WebException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    /**
     * 자원을 배포한다.
     *
     * @param param
     * @return Map
     * @throws WebException
     */
    @RequestMapping("/processResourceDeploy")
    @ResponseBody
    public Map<String, Object> processResourceDeploy(@RequestBody final Map<String, Object> param) throws WebException
    {

        Map<String, Object> result = null;

        try
        {
            // deploy command code: deploy
            param.put("deployCmdCd", "DP");
            // The request body map is changed in place, so the service receives the caller's
            // fields plus the added deployCmdCd.
            result = this.resourceService.processResourceDeploy(param);

        }
        catch (WebException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    /**
     * 자원 배포파일을 삭제한다.
     *
     * @param param
     * @return Map
     * @throws WebException
     */
    @RequestMapping("/deleteResourceDeployFile")
    @ResponseBody
    public Map<String, Object> deleteResourceFile(@RequestBody final Map<String, Object> param) throws WebException
    {

        Map<String, Object> result = null;

        try
        {

            // deploy command code: undeploy
            param.put("deployCmdCd", "UP");
            // This is the same service call as processResourceDeploy. Only the deployCmdCd value,
            // UP instead of DP, distinguishes undeploy.
            result = this.resourceService.processResourceDeploy(param);

        }
        catch (WebException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }

    /**
     * 리소스 트리정보를 조회한다.
     *
     * @param param
     * @return Map
     * @throws WebException
     */
    @RequestMapping("/selectResourceTree")
    @ResponseBody
    public Map<String, Object> selectResourceTree(@RequestBody final Map<String, Object> param) throws WebException
    {

        Map<String, Object> result = null;
        try
        {

            result = this.resourceService.selectResourceTree(param);

        }
        catch (WebException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }

        return result;
    }

    @RequestMapping(value =
    {
        "/down"
    })
    public void callFileDownLoad(WsdlDevelopVO vo, HttpServletResponse response) throws Exception
    {

        // BeanUtils.describe turns the bound request parameters into a property-name map, so the
        // same selectResource lookup used by the popup can be reused here.
        Map<String, Object> map = BeanUtils.describe(vo);
        WsdlDevelopVO wsdl = (WsdlDevelopVO) this.resourceService.selectResource(map);
        // URLEncoder writes spaces as plus signs, and these are replaced with %20 so the download
        // name keeps its spaces, e.g. my service.wsdl becomes my%20service.wsdl.
        String docName = URLEncoder.encode(CommonUtils.getResourceFileName(wsdl), "UTF-8").replaceAll("\\+", "%20");
        response.setHeader("Content-Disposition", "attachment;filename=" + docName + ";");
        response.setContentType("text/plain");

        PrintWriter txtPrinter = response.getWriter();

        // The client receives the text after AliasReplaceUtils has processed it, not the raw
        // stored source.
        String xmlSrc = new AliasReplaceUtils().replace(wsdl.getXmlSrc());

        txtPrinter.print(xmlSrc);

        // The method takes HttpServletResponse and returns void, so Spring MVC treats the response
        // as handled and resolves no view. flushBuffer commits the headers and text.
        response.flushBuffer();

    }

    @RequestMapping(value =
    {
        "/getWsdlSource"
    })
    @ResponseBody
    public Map<String, Object> getWsdlSource(@RequestBody final Map<String, Object> param) throws WebException
    {
        Map<String, Object> result = new HashMap<String, Object>();
        try
        {
            // wsdlUrl is required: a missing key throws NullPointerException and is reported as
            // 10002. The string returned for that URL is sent back under wsdlStr.
            String wsdlStr = WSDLSchemaService.getWsdlXmlFromUrl(param.get("wsdlUrl").toString());
            result.put("wsdlStr", wsdlStr);
        }
        catch (Exception e)
        {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(this.messageSource.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0101");
        }
        return result;
    }
}
