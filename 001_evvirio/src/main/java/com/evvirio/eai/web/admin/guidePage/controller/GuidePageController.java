/*
 * Maps each request under /admin/guidePage/{jspPage} to a view name built from the guide page
 * folder and the path segment. A segment whose normalised path would leave that folder is rejected
 * instead of rendered.
 */
package com.evvirio.eai.web.admin.guidePage.controller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value="/admin/guidePage")
public class GuidePageController 
{
    private static final Logger LOG = LoggerFactory.getLogger(GuidePageController.class);
   
    private static String WEB_PRIFIX_URL = "web/admin/guidePage";  
    
    @RequestMapping(value = "/{jspPage}")
    public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage)
    { 
        mv.setViewName(resolveViewName(jspPage));
        return mv;
    }
    
    /**
     * Joins the prefix and page, then normalises the result with StringUtils.cleanPath. For
     * jspPage "..", the path "web/admin/guidePage/.." cleans to "web/admin", which fails the
     * prefix check and throws IllegalArgumentException.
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
    
    
}
