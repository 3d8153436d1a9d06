/*
 * Registers, removes, replaces and reads Spring bean definitions and Camel routes from XML scripts
 * at runtime, inside the context that CamelHelper returns. An adapter type of HTTP-SERVER,
 * SOAP-SERVER or REST-SERVER sends the script to Camel routes through CamelRouterManager; every
 * other type sends it to Spring bean definitions. Deleting also looks up running interfaces for
 * the deleted ids through RegisterDAO and stops their routes. Modifying deletes, registers again,
 * then starts the routes that the delete stopped. Each result entry is a map holding a name, a
 * command and a status, and the DAO lives in a static field that only the Spring-created instance
 * fills in.
 */
package com.evvirio.eai.server.service.register;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.common.dao.service.register.RegisterDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.AliasReplaceUtils;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.register.handler.vo.CamelRouterRegisterVO;

import io.jsonwebtoken.lang.Collections;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.camel.CamelContext;
import org.apache.camel.Route;
import org.apache.camel.ServiceStatus;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Component
public class SpringBeanManager {

    private static final Logger LOG = LoggerFactory.getLogger(SpringBeanManager.class);

    /**
     * All three are compared with equalsIgnoreCase, so "http-server" also selects the Camel route
     * path.
     */
    private static String ADAPTER_TYPE_HTTP_SERVER = "HTTP-SERVER";
    private static String ADAPTER_TYPE_SOAP_SERVER = "SOAP-SERVER";
    private static String ADAPTER_TYPE_REST_SERVER = "REST-SERVER";

    /**
     * Static, yet set only by the constructor. stopRunningInterface therefore needs Spring to have
     * built this component before any delete runs.
     */
    private static RegisterDAO registerDAO = null;

    @Autowired
    public SpringBeanManager(RegisterDAO registerDAO) {
        SpringBeanManager.registerDAO = registerDAO;
    }

    /**
     * SpringBeanManager를 통한 Spring Bean을 등록
     *
     * @param strDescription - XML Script에 대한 설명
     * @param bean_xml - Spring Bean XML Script
     * @return 등록된 Spring Bean의 처리 결과 목록
     * @throws EvviRioEaiServerException
     */
    public static List<Map<String, Object>> SpringBeanRegister(String bean_xml, String strDescription) throws EvviRioEaiServerException {
        try {
            LOG.debug(String.format("[SpringBeanManager] >> SpringBeanRegister [%s] ", strDescription));

            // Both the bean definitions and, in ContextRead, the Camel context are taken from this
            // same application context.
            final ConfigurableApplicationContext ctx = CamelHelper.getInstance().getContext();
            List<Map<String, Object>> beansMapList = Lists.newArrayList();
            // A blank script gives an empty list. A null script throws a NullPointerException on
            // trim, which the catch below wraps as a registration failure.
            if (!bean_xml.trim().equalsIgnoreCase("")) {
                // Alias 치환
                bean_xml = new AliasReplaceUtils().replace(bean_xml);
                // The description becomes the resource description, which identifies this
                // in-memory script in parser errors.
                final ByteArrayResource resource = new ByteArrayResource(bean_xml.getBytes("UTF-8"), strDescription);
                final BeanDefinitionRegistry beanDefinitionRegistry = (BeanDefinitionRegistry) ctx.getAutowireCapableBeanFactory();
                final XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(beanDefinitionRegistry);
                reader.loadBeanDefinitions(resource);
                // Ids are read only after loading succeeds, and every id is reported as success.
                // If anything fails, the whole call throws and no partial list is returned.
                List<String> beannames = getIdsFromXml(bean_xml, true);
                for (String beanname : beannames) {
                    Map<String, Object> beansMap = new LinkedHashMap<>();
                    beansMap.put("bean_name", beanname);
                    beansMap.put("command", "REGISTER");
                    beansMap.put("status", "success");

                    beansMapList.add(beansMap);
                }
            }
            return beansMapList;
        } catch (Exception e) {
            // Every failure, including parse errors and encoding errors, comes out with the single
            // code SPRING_BEAN_REGIST_FAILED.
            throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.SPRING_BEAN_REGIST_FAILED);
        }
    }

    /**
     * SpringBeanManager를 통한 Spring Bean을 등록 해제.
     *
     * @param description - XML Script에 대한 설명
     * @param beanXml - Spring Bean XML Script
     * @return 등록 해제된 Spring Bean의 처리 결과 목록
     * @throws EvviRioEaiServerException
     */
    public static List<Map<String, Object>> SpringBeanDelete(String beanXml, String description) throws EvviRioEaiServerException {
        // Uses the shared server context; the overload below lets a caller supply a different
        // context.
        return SpringBeanDelete(CamelHelper.getInstance().getContext(), beanXml, description);
    }

    /** The same, in the given application context (the debug runs' own) */
    public static List<Map<String, Object>> SpringBeanDelete(ConfigurableApplicationContext ctx, String beanXml, String description) throws EvviRioEaiServerException {
        LOG.debug("[SpringBeanManager] >> SpringBeanDelete [{}] ", description);
        // Ids are extracted outside the try. A parse failure here therefore surfaces with
        // NON_SPECIFY_ERROR from getIdsFromXml, not with SPRING_BEAN_DELETE_FAILED.
        List<String> beanNames = getIdsFromXml(beanXml, true);
        try {
            List<Map<String, Object>> beansMapList = Lists.newArrayList();

            if (!CollectionUtils.isEmpty(beanNames)) {
                final BeanDefinitionRegistry beanDefinitionRegistry = (BeanDefinitionRegistry) ctx.getAutowireCapableBeanFactory();
                for (String beanName : beanNames) {
                    Map<String, Object> beansMap = new LinkedHashMap<>();
                    try {
                        // A name with no definition is only logged, and the entry is still
                        // reported as success. Deleting "a" and "b" when only "a" exists gives two
                        // success entries.
                        beanDefinitionRegistry.removeBeanDefinition(beanName);
                    } catch (NoSuchBeanDefinitionException e) {
                        LOG.warn(e.getMessage());
                    }

                    beansMap.put("bean_name", beanName);
                    beansMap.put("command", "DELETE");
                    beansMap.put("status", "success");

                    beansMapList.add(beansMap);
                }
            }
            return beansMapList;
        } catch (Exception e) {
            throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.SPRING_BEAN_DELETE_FAILED);
        }
    }

    /**
     * Adapter 유형에 따라 Spring Bean 또는 Camel Router로 등록
     *
     * @param adapterType - Adapter 유형
     * @param beanXml - Spring Bean XML Script
     * @param description - XML Script에 대한 설명
     * @return context 별 등록 처리 결과
     * @throws EvviRioEaiServerException
     */
    public static Map<String, Object> SpringBeanRegister(String adapterType, String beanXml, String description) throws EvviRioEaiServerException {
        LOG.debug("[SpringBeanManager] >> SpringBeanRegister -- adapterType:{}, description:{}, beanXml:{}", adapterType, description, beanXml);

        Map<String, Object> resultMap = new LinkedHashMap<>();
        // Decides between the Camel route path and the Spring bean path. The result key,
        // "camel_context" or "spring_context", shows which path was taken.
        if (ADAPTER_TYPE_HTTP_SERVER.equalsIgnoreCase(adapterType)
                || ADAPTER_TYPE_SOAP_SERVER.equalsIgnoreCase(adapterType)
                || ADAPTER_TYPE_REST_SERVER.equalsIgnoreCase(adapterType)) {
            // On this path the XML is registered as a Camel route, not as bean definitions.
            resultMap.put("camel_context", registerAdapterToCamelRouter(beanXml, description));
        } else {
            resultMap.put("spring_context", SpringBeanRegister(beanXml, description));
        }

        return resultMap;
    }

    /**
     * Adapter 유형에 따라 Spring Bean 또는 Camel Router를 등록 해제하고, 이를 사용하는 실행 중인 Interface를 중지.
     *
     * @param adapterType - Adapter 유형
     * @param beanXml - Spring Bean XML Script
     * @param description - XML Script에 대한 설명
     * @return context 별 삭제 처리 결과 및 중지된 Interface ID 목록
     * @throws EvviRioEaiServerException
     */
    public static Map<String, Object> SpringBeanDelete(String adapterType, String beanXml, String description) throws EvviRioEaiServerException {
        LOG.debug("[SpringBeanManager] >> SpringBeanDelete -- adapterType:{}, description:{}, beanXml:{}", adapterType, description, beanXml);
        // Filled by whichever branch runs; each branch reports its ids under a different key,
        // route_id or bean_name.
        List<Map<String, Object>> mapList = null; // delete rst을 담을 list
        List<String> deletedBeanNames = Lists.newArrayList(); // 삭제 처리 완료된 route or bean ID를 담을 list

        Map<String, Object> resultMap = new LinkedHashMap<>();
        if (ADAPTER_TYPE_HTTP_SERVER.equalsIgnoreCase(adapterType)
                || ADAPTER_TYPE_SOAP_SERVER.equalsIgnoreCase(adapterType)
                || ADAPTER_TYPE_REST_SERVER.equalsIgnoreCase(adapterType)) {
            mapList = deleteAdapterFromCamelRouter(beanXml, description);
            // Only entries whose status is "success" add their id, and the id is read from
            // route_id for routes and from bean_name for beans.
            for (Map<String, Object> map : mapList) {
                if ("success".equalsIgnoreCase(MapUtils.getString(map, "status")))
                    deletedBeanNames.add(MapUtils.getString(map, "route_id"));
            }
            resultMap.put("camel_context", mapList);
        } else {
            mapList = SpringBeanDelete(beanXml, description);
            for (Map<String, Object> map : mapList) {
                if ("success".equalsIgnoreCase(MapUtils.getString(map, "status")))
                    deletedBeanNames.add(MapUtils.getString(map, "bean_name"));
            }
            resultMap.put("spring_context", mapList);
        }
        // Always present. It holds the ids of the routes that were stopped successfully, and is an
        // empty list when nothing was deleted.
        resultMap.put("stop_interface_ids", stopRunningInterface(deletedBeanNames));

        return resultMap;
    }

    /**
     * SpringBeanManager를 통한 Spring Bean을 변경.
     * 삭제 후 재등록하고, 삭제 시 중지된 Interface를 다시 시작한다.
     *
     * @param adapterType - Adapter 유형
     * @param beanXml - Spring Bean XML Script
     * @param description - XML Script에 대한 설명
     * @return 삭제 및 등록 처리 결과
     * @throws EvviRioEaiServerException
     */
    public static Map<String, Object> SpringBeanModify(String adapterType, String beanXml, String description) throws EvviRioEaiServerException {
        LOG.debug("[SpringBeanManager] >> SpringBeanModify -- adapterType:{}, description:{}, beanXml:{}", adapterType, description, beanXml);

        Map<String, Object> resultMap = new LinkedHashMap<>();

        // Deletion runs first and stops every running interface that used these ids. Their route
        // ids are then read back from "stop_interface_ids".
        Map<String, Object> delResp = SpringBeanDelete(adapterType, beanXml, description);
        resultMap.put("process_delete", delResp);

        // If registration throws here, the start step below never runs, and the routes stopped
        // during deletion stay stopped.
        Map<String, Object> regResp = SpringBeanRegister(adapterType, beanXml, description);
        // SpringBeanDelete always sets this key, so the list is never null here, though it may be
        // empty.
        List<String> stopInterfaceIds = (List<String>) MapUtils.getObject(delResp, "stop_interface_ids");
        // Routes are started one by one, in the order they were stopped. The first failure aborts
        // the rest.
        regResp.put("start_interface_ids", executeCommandCamelRouter(stopInterfaceIds, CamelRouterRegisterVO.COMMAND.START.getCommandString()));

        resultMap.put("process_register", regResp);

        return resultMap;
    }

    /**
     * Spring Bean Status 조회
     *
     * XML Script의 ID 정보를 추출하여, 해당 Bean의 Status를 조회한다. (for HealthCheck)
     *
     * @param bean_xml - Spring Bean XML Script
     * @return spring_context, camel_context 별 상태 목록
     * @throws EvviRioEaiServerException
     */
    public static Map<String, Object> ContextRead(String bean_xml) throws EvviRioEaiServerException {
        final ConfigurableApplicationContext ctx = CamelHelper.getInstance().getContext();

        List<String> beanNames = null;
        // An empty script means a full report: every bean definition in the context and every
        // Camel route.
        if (StringUtils.isEmpty(bean_xml)) {
            beanNames = Arrays.asList(ctx.getBeanDefinitionNames());
        } else {
            beanNames = getIdsFromXml(bean_xml, true);
        }
        Map<String, Object> beansMap = null;
        List<Map<String, Object>> beansMapList = Lists.newArrayList();
        for (String name : beanNames) {
            beansMap = new LinkedHashMap<>();

            beansMap.put("bean_name", name);
            beansMap.put("command", "READ");
            try {
                // getBean may create the bean, so a definition that exists but cannot be built is
                // reported as DISABLED.
                ctx.getBean(name);
                beansMap.put("status", "ENABLED");
            } catch (NoSuchBeanDefinitionException e) {
                LOG.warn("[SpringBeanManager] >> getBeanNameAndInstanceInfo :: Error > {}", CommonUtils.getPrintStackTrace(e));
                beansMap.put("status", "UNREGISTERED");
            } catch (BeansException e) {
                LOG.warn("[SpringBeanManager] >> getBeanNameAndInstanceInfo :: Error > {}", CommonUtils.getPrintStackTrace(e));
                beansMap.put("status", "DISABLED");
            }

            beansMapList.add(beansMap);
        }

        // The Camel context is looked up by this fixed bean name, and a missing bean makes getBean
        // throw out of the method.
        CamelContext camel_ctx = (CamelContext) ctx.getBean("EvviRio-EAI-Server-Bootstrap-CamelContext");
        Map<String, Object> routeMap = null;
        List<Map<String, Object>> routesMapList = Lists.newArrayList();
        if (StringUtils.isEmpty(bean_xml)) {
            List<Route> routes = camel_ctx.getRoutes();
            for (Route route : routes) {
                ServiceStatus status = camel_ctx.getRouteStatus(route.getId());

                routeMap = new LinkedHashMap<>();
                routeMap.put("route_id", route.getId());
                // The checks are ordered started, then stopped, then suspended. A status that
                // matches none of the three is reported as "UNKNOWN".
                String msg = status.isStarted() ? "STARTED"
                        : status.isStopped() ? "STOPPED" : status.isSuspended() ? "SUSPENDED" : "UNKNOWN";

                routeMap.put("command", "READ");
                routeMap.put("status", msg);

                routesMapList.add(routeMap);
            }
        } else {
            beanNames.clear();
            // The same script is read again with isBean false, so that route ids rather than bean
            // ids are looked up in Camel.
            beanNames = getIdsFromXml(bean_xml, false);
            for (String name : beanNames) {
                Route route = camel_ctx.getRoute(name);

                routeMap = new LinkedHashMap<>();
                routeMap.put("route_id", name);
                // A route id that is not in the Camel context gets status "N/A" and reason
                // "UNREGISTERED" instead of a lifecycle state.
                if (!ObjectUtils.isEmpty(route)) {
                    ServiceStatus status = camel_ctx.getRouteStatus(route.getId());
                    String msg = status.isStarted() ? "STARTED"
                            : status.isStopped() ? "STOPPED" : status.isSuspended() ? "SUSPENDED" : "UNKNOWN";

                    routeMap.put("command", "READ");
                    routeMap.put("status", msg);
                } else {
                    routeMap.put("command", "READ");
                    routeMap.put("status", "N/A");
                    routeMap.put("reason", "UNREGISTERED");
                }

                routesMapList.add(routeMap);
            }
        }

        Map<String, Object> resultMap = new LinkedHashMap<>();

        resultMap.put("spring_context", beansMapList);
        resultMap.put("camel_context", routesMapList);

        return resultMap;
    }

    private static List<Map<String, Object>> registerAdapterToCamelRouter(String xmlSrc, String description) throws EvviRioEaiServerException {
        List<String> trgIds = getIdsFromXml(xmlSrc, false);

        // Only the first route id is used, prefixed with "ADAPTER-". For example, id "httpIn"
        // becomes "ADAPTER-httpIn", and the description gets the same prefix. A script with no
        // route ids makes get() throw NoSuchElementException, which is not wrapped.
        return CamelRouterManager.CamelRouterRegister(xmlSrc, StringUtils.join(new String[]{"ADAPTER-", trgIds.stream().findFirst().get()}),
                StringUtils.join(new String[]{"ADAPTER-", description}));
    }

    private static List<Map<String, Object>> deleteAdapterFromCamelRouter(String xmlSrc, String description) throws EvviRioEaiServerException {
        List<String> trgIds = getIdsFromXml(xmlSrc, false);
        List<Map<String, Object>> routesMapList = Lists.newArrayList();

        // Routes are deleted in script order. An exception stops the loop, and routes deleted
        // before it stay deleted.
        for (String trgId : trgIds) {
            try {
                routesMapList.add(CamelRouterManager.CamelRouterDelete(trgId));
            } catch (EvviRioEaiServerException e) {
                throw e;
            }
        }

        return routesMapList;
    }

    /**
     * The flag is passed straight to CommonUtils.findIdInXml. Callers pass true for bean ids and
     * false for route ids, and any exception is rewrapped with NON_SPECIFY_ERROR.
     */
    private static List<String> getIdsFromXml(String xmlSrc, boolean isBean) throws EvviRioEaiServerException {
        try {
            return CommonUtils.findIdInXml(xmlSrc, isBean);
        } catch (Exception e) {
            throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.NON_SPECIFY_ERROR);
        }
    }

    private static List<String> stopRunningInterface(List<String> beanNames) throws EvviRioEaiServerException {
        // An empty or null name list returns early, without querying the database.
        if (Collections.isEmpty(beanNames))
            return Lists.newArrayList();

        List<Map<String, Object>> trgIfs = null;
        try {
            // Each returned row describes a running interface tied to one of the deleted names.
            // Its XML_SRC column holds the route script that gets stopped.
            trgIfs = registerDAO.selectRunningInterfaceInfo(beanNames);
        } catch (SQLException e) {
            throw new EvviRioEaiServerException(e.getMessage());
        }

        List<String> stopRouterIds = Lists.newArrayList();
        for (Map<String, Object> trgIf : trgIfs) {
            String xmlSrc = MapUtils.getString(trgIf, "XML_SRC");
            LOG.debug("== ROUTER XML SRC ==>{}", xmlSrc);
            List<String> trgRouteIds = getIdsFromXml(xmlSrc, false);

            // Every route id found in the interface's script is stopped. Only the ids whose stop
            // result says "success" are collected for a later restart.
            List<Map<String, Object>> routerMapList = executeCommandCamelRouter(trgRouteIds, CamelRouterRegisterVO.COMMAND.STOP.getCommandString());
            for (Map<String, Object> routeMap : routerMapList) {
                if ("success".equalsIgnoreCase(MapUtils.getString(routeMap, "status")))
                    stopRouterIds.add(MapUtils.getString(routeMap, "route_id"));
            }
        }

        return stopRouterIds;
    }

    private static List<Map<String, Object>> executeCommandCamelRouter(List<String> routerIds, String command) throws EvviRioEaiServerException {
        List<Map<String, Object>> routeList = Lists.newArrayList();
        for (String routeId : routerIds) {
            try {
                // Runs the command on each route in the given order. The first exception
                // propagates, so later routes are left untouched.
                Map<String, Object> rstMap = CamelRouterManager.CamelRouterCommand(routeId, command);

                routeList.add(rstMap);
            } catch (EvviRioEaiServerException e) {
                throw e;
            }
        }

        return routeList;
    }
}
