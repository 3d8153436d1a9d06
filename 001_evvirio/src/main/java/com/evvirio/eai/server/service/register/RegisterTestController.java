/*
 * A Spring MVC controller that serves two test pages and two JSON endpoints. The endpoints take a
 * script and a description from the request body and an action from the path, turn the action into
 * a register command, and hand it to hazelCastExcutorForRegister. The list that comes back is
 * wrapped under the key "result".
 */
package com.evvirio.eai.server.service.register;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.service.register.handler.vo.CamelRouterRegisterVO;
import com.evvirio.eai.server.service.register.handler.vo.SpringBeanRegisterVO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class RegisterTestController {
    /**
     * LOG - Logging util
     */
    private static final Logger LOG = LoggerFactory.getLogger(RegisterTestController.class);

    /**
     * Injected by Spring. Both JSON endpoints send every register, remove, modify or list request
     * through this executor.
     */
    @Autowired
    private HazelCastExcutorForRegister hazelCastExcutorForRegister;

    @GetMapping(value = "/test/bean_test")
    public ModelAndView bean_test(HttpServletRequest request) {
        ModelAndView model = new ModelAndView();
        // Only resolves the view name. The page itself is expected to post to the /bean/{action}
        // endpoint below.
        model.setViewName("web/test/bean_test");

        return model;
    }

    @ResponseBody
    @RequestMapping(path = "/bean/{action}")
    public Map<String, Object> bean_test(@RequestBody Map<String, Object> param, @PathVariable("action") String action) throws Exception {
        String bean_xml = MapUtils.getString(param, "beanScript");
        String bean_desc = MapUtils.getString(param, "beanDesc");
        // When the body has no "beanType" key, the type falls back to "JDBC-MYSQL". The type is
        // passed along unchanged and decides, downstream, whether the script is treated as a bean
        // or a route.
        String bean_type = MapUtils.getString(param, "beanType", "JDBC-MYSQL");

        LOG.debug("===== PathVariable >>> {}", action);
        LOG.debug("===== Bean XML >>> {}", bean_xml);
        LOG.debug("===== Description >>> {}", bean_desc);

        // Starts as an empty list, so the response is {"result": []} when no branch replaces it.
        List<Map<String, Object>> rstMap = Lists.newArrayList();

        if ("list".equalsIgnoreCase(action)) {
            // Listing runs even when beanScript is missing or empty, and it passes null instead of
            // "repsBeanId" as the fourth argument.
            rstMap = hazelCastExcutorForRegister.deployAdapterToClusterdAllMembers(SpringBeanRegisterVO.COMMAND.READ , bean_type, bean_xml, null, bean_desc);
        } else if ("register".equalsIgnoreCase(action)) {
            // Register, remove and modify are skipped when the script is null or empty, and the
            // empty result is returned instead.
            if (!StringUtils.isEmpty(bean_xml)) rstMap = hazelCastExcutorForRegister.deployAdapterToClusterdAllMembers(SpringBeanRegisterVO.COMMAND.REGIST , bean_type, bean_xml, "repsBeanId", bean_desc);
        } else if ("remove".equalsIgnoreCase(action)) {
            if (!StringUtils.isEmpty(bean_xml)) rstMap = hazelCastExcutorForRegister.deployAdapterToClusterdAllMembers(SpringBeanRegisterVO.COMMAND.DELETE, bean_type, bean_xml, "repsBeanId", bean_desc);
        } else if ("modify".equalsIgnoreCase(action)) {
            if (!StringUtils.isEmpty(bean_xml)) rstMap = hazelCastExcutorForRegister.deployAdapterToClusterdAllMembers(SpringBeanRegisterVO.COMMAND.MODIFY, bean_type, bean_xml, "repsBeanId", bean_desc);
        }

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", rstMap);

        return result;
    }

    @GetMapping(value = "/test/router_test")
    public ModelAndView router_test(HttpServletRequest request) {
        ModelAndView model = new ModelAndView();
        model.setViewName("web/test/router_test");

        return model;
    }

    @ResponseBody
    @RequestMapping(path = "/router/{action}")
    public Map<String, Object> router_test(@RequestBody Map<String, Object> param, @PathVariable("action") String action) throws Exception {
        String router_xml = MapUtils.getString(param, "routerScript");
        String router_desc = MapUtils.getString(param, "routerDesc");

        LOG.debug("===== PathVariable >>> {}", action);
        LOG.debug("===== Router XML >>> {}", router_xml);
        LOG.debug("===== Description >>> {}", router_desc);

        // Stays null when the action matches none of the eight names below.
        CamelRouterRegisterVO.COMMAND cmd = null;
        if ("list".equalsIgnoreCase(action)) {
            cmd = CamelRouterRegisterVO.COMMAND.READ;
        } else if ("register".equalsIgnoreCase(action)) {
            cmd = CamelRouterRegisterVO.COMMAND.REGIST;
        } else if ("remove".equalsIgnoreCase(action)) {
            cmd = CamelRouterRegisterVO.COMMAND.DELETE;
        } else if ("modify".equalsIgnoreCase(action)) {
            cmd = CamelRouterRegisterVO.COMMAND.MODIFY;
        } else if ("start".equalsIgnoreCase(action)) {
            cmd = CamelRouterRegisterVO.COMMAND.START;
        } else if ("stop".equalsIgnoreCase(action)) {
            cmd = CamelRouterRegisterVO.COMMAND.STOP;
        } else if ("pause".equalsIgnoreCase(action)) {
            cmd = CamelRouterRegisterVO.COMMAND.PAUSE;
        } else if ("restart".equalsIgnoreCase(action)) {
            cmd = CamelRouterRegisterVO.COMMAND.RESTART;
        }

        List<Map<String, Object>> rstMap = Lists.newArrayList();
        // The condition reduces to: the action is "list", or the script is non-empty. So "list"
        // always calls the executor. Any other action, including an unrecognised one, calls it
        // only with a non-empty script, and an unrecognised action reaches the call with cmd still
        // null.
        if ("list".equalsIgnoreCase(action) || (!"list".equalsIgnoreCase(action) && !StringUtils.isEmpty(router_xml))) {
            rstMap = hazelCastExcutorForRegister.deployInterfaceToClusterdAllMembers(cmd, router_xml, "repsRouterId", router_desc);
        }

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", rstMap);

        return result;
    }
}
