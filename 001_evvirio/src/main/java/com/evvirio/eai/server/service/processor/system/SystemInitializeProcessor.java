/*
 * Rebuilds the server's runtime integration setup from database rows whenever a Camel exchange
 * reaches this processor. It resets the in-memory log summary, then registers adapter definitions,
 * generated CXF endpoint beans, adapter beans, running interfaces with their routes, and finally
 * schedule jobs, in that fixed order. Each stage reads a list through SystemInitializeProcessorDAO
 * and passes either XML text to the static CamelRouterManager or SpringBeanManager registrars, or
 * a row map to ScheduleJobManagerImpl. Every row runs in its own try/catch, so a bad row is logged
 * and skipped while later rows and later stages still run. The exchange itself is never read or
 * changed.
 */
package com.evvirio.eai.server.service.processor.system;

import com.evvirio.eai.server.common.dao.service.processor.SystemInitializeProcessorDAO;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.util.LogSummaryManager;
import com.evvirio.eai.server.service.processor.system.impl.ScheduleJobManagerImpl;
import com.evvirio.eai.server.service.register.CamelRouterManager;
import com.evvirio.eai.server.service.register.SpringBeanManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Registered under the bean name systemInitializeProcessor, which is the name a Camel route uses
 * to call this processor.
 */
@Component(value = "systemInitializeProcessor")
public class SystemInitializeProcessor implements Processor
{
    private static final Logger LOG = LoggerFactory.getLogger(SystemInitializeProcessor.class);

    @Autowired
    private SystemInitializeProcessorDAO systemInitializeProcessorDAO;

    @Autowired
    private LogSummaryManager            logSummaryManager;

    /**
     * Resolved from the SERVER_ID property; when that property is absent, Spring uses the text
     * after the colon as the value.
     */
    @Value("${SERVER_ID: SVR0000001}")
    private String                     thisServerID;

    /** {@inheritDoc} */
    @Override
    public void process(Exchange exchange) throws Exception
    {
        // One map is shared by every DAO query below. It is cleared before each use, so keys from
        // an earlier stage (ADAPTER_NO) do not remain beside the later keys iAdapterNo and
        // iSystemNo.
        Map<String, Object> paramMap = new HashMap<String, Object>();

        // 1. In memory 상의 Log 정보 초기화
        logSummaryManager.interfaceLog_mem_init();

        // 2. Adapter Router 등록
        List<Map<String, Object>> eaiAdapterInfoList = systemInitializeProcessorDAO
                .selectEaiAdapterInfoList();

        // One adapter row per pass. Any exception in the body, such as a missing column, is logged
        // by the catch below and the loop moves on to the next row.
        for(Map<String, Object> eaiAdapterInfoMap : eaiAdapterInfoList)
        {
            try {

                // Casting the Object to int needs an Integer underneath. A Long or BigDecimal from
                // the driver gives a ClassCastException, and a null gives a NullPointerException.
                // Either one skips this adapter.
                int iAdapterNo = (int)eaiAdapterInfoMap.get("ADAPTER_NO");

                paramMap.clear();
                paramMap.put("ADAPTER_NO", iAdapterNo);

                systemInitializeProcessorDAO.selectEaiAdapterPrameterInfoList(paramMap);

                String beanIdString         = eaiAdapterInfoMap.get("BEAN_ID").toString();
                // BEAN_SCRIPT must arrive as a byte[] (a binary column). It is decoded with the
                // platform default charset.
                String eaiAdapterBeanXmlString   = new String((byte[]) eaiAdapterInfoMap.get("BEAN_SCRIPT"));

                // The regex [$]\{bean_id\} matches the literal text ${bean_id}, and every
                // occurrence is replaced. For example, with BEAN_ID "ftpAd01", id="${bean_id}"
                // becomes id="ftpAd01". Because BEAN_ID is used as a replacement string, a $ or \
                // inside it is read as a group reference.
                eaiAdapterBeanXmlString = eaiAdapterBeanXmlString.replaceAll("[$]\\{bean_id\\}", beanIdString);

                List<Map<String, Object>> eaiAdapterRegistResult = null;
                // Leading whitespace is trimmed before the check, so indented <routes XML still
                // goes to Camel under the bean id. Any other text is treated as Spring bean XML
                // and registered under ADAPTER_NM.
                if(eaiAdapterBeanXmlString.trim().startsWith("<routes"))
                {
                    // Camel Context 적제 및 Router 갱신
                    eaiAdapterRegistResult = CamelRouterManager.CamelRouterRegister(
                            eaiAdapterBeanXmlString, beanIdString, "");
                }
                else
                {
                    // Spring Bean
                    eaiAdapterRegistResult = SpringBeanManager.SpringBeanRegister(
                            eaiAdapterBeanXmlString, eaiAdapterInfoMap.get("ADAPTER_NM").toString());
                }

                LOG.debug("[SystemInitializeProcessor] >> EAI Server Adapter 등록 :: " + eaiAdapterRegistResult);
            }
            catch(Exception e)
            {
                LOG.error("[SystemInitializeProcessor] >> process :: Error > "
                          +CommonUtils.getPrintStackTrace(e));
            }
        }

        // 3. CXF Bean 등록
        List<Map<String, Object>> cxfBeanInfoList = systemInitializeProcessorDAO
                .selectCxfBeansInfoList();

        // Each row becomes one standalone Spring beans document that holds a single
        // cxf:cxfEndpoint whose id is BEAN_ID.
        for(Map<String, Object> cxfBeanInfoMap : cxfBeanInfoList)
        {
            try {
                String beanId            = cxfBeanInfoMap.get("BEAN_ID").toString();

                String address          = CommonUtils.strNvl(cxfBeanInfoMap.get("ADDRESS"), "");
                String wsdlUrl          = CommonUtils.strNvl(cxfBeanInfoMap.get("WSDL_URL"), "");
                String serviceNm        = CommonUtils.strNvl(cxfBeanInfoMap.get("SERVICE_NM"), "");
                String serviceClass     = "org.apache.camel.component.cxf.DefaultSEI" ;
                String endPointNm       = CommonUtils.strNvl(cxfBeanInfoMap.get("ENDPOINT_NM"), "");

                // The header declares several namespaces and schema locations, but the element
                // appended below uses only the default beans namespace and the cxf prefix. The
                // root tag is closed further down.
                String cxfBeanXml  = "<beans xmlns=\"http://www.springframework.org/schema/beans\"\n"
                        +"\txmlns:jee=\"http://www.springframework.org/schema/jee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
                        +"\txmlns:util=\"http://www.springframework.org/schema/util\" xmlns:ctx=\"http://www.springframework.org/schema/context\"\n"
                        +"\txmlns:context=\"http://www.springframework.org/schema/context\"\n"
                        +"\txmlns:camel=\"http://camel.apache.org/schema/spring\"\n"
                        +"\txmlns:tx=\"http://www.springframework.org/schema/tx\"\n"
                        +"\txmlns:cxf=\"http://camel.apache.org/schema/cxf\"\n"
                        +"\txsi:schemaLocation=\"\n"
                        +"        http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans-3.1.xsd\n"
                        +"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n"
                        +"        http://www.springframework.org/schema/jee  http://www.springframework.org/schema/jee/spring-jee-3.1.xsd\n"
                        +"        http://www.springframework.org/schema/util http://www.springframework.org/schema/util/spring-util-3.1.xsd\n"
                        +"        http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context-3.1.xsd\n"
                        +"        http://www.springframework.org/schema/tx  http://www.springframework.org/schema/tx/spring-tx-3.1.xsd\n"
                        +"        http://camel.apache.org/schema/cxf http://camel.apache.org/schema/cxf/camel-cxf.xsd\n"
                        +"        http://camel.apache.org/schema/spring http://camel.apache.org/schema/spring/camel-spring.xsd\">\n";

                // CXF Bean XML 만들기
                cxfBeanXml += "<cxf:cxfEndpoint id=\""+beanId+"\"\n";
                // A blank or empty address or WSDL URL leaves out the attribute entirely instead
                // of writing an empty one. For example, ADDRESS "/orderSvc" with a blank WSDL_URL
                // gives <cxf:cxfEndpoint id="orderWs" address="/orderSvc" >.
                if(address != null && !address.trim().isEmpty())
                    cxfBeanXml += "\taddress=\"" + address + "\" \n";
                if(wsdlUrl != null && !wsdlUrl.trim().isEmpty())
                    cxfBeanXml += "\twsdlURL=\"" + wsdlUrl + "\" \n";
                cxfBeanXml += "\t>\n";

                // These properties are fixed, so every generated endpoint gets MTOM, the PAYLOAD
                // data format and streaming, whatever the row contains.
                cxfBeanXml += "\t<cxf:properties>\n"
                        + "\t\t<entry key=\"mtom-enabled\" value=\"true\" />\n"
                        + "\t\t<entry key=\"dataFormat\" value=\"PAYLOAD\" />\n" 
                        + "\t\t<entry key=\"allowStreaming\" value=\"true\" />\n"
                        + "\t</cxf:properties>\n";

                cxfBeanXml +="</cxf:cxfEndpoint>";

                // The document is registered with an empty second argument, unlike adapter beans,
                // which pass ADAPTER_NM.
                cxfBeanXml += "\n</beans>\n";

                // CXF Bean 등록
                List<Map<String, Object>> cxfBeanRegistResult = 
                        SpringBeanManager.SpringBeanRegister(cxfBeanXml, "");

                LOG.debug("[SystemInitializeProcessor] >> CXF Bean 등록 :: " + cxfBeanRegistResult);
            }
            catch(Exception e)
            {
                LOG.error("[SystemInitializeProcessor] >> process :: Error > "
                          +CommonUtils.getPrintStackTrace(e));
            }
        }

        // 4. Adapter Bean 등록
        List<Map<String, Object>> adapterInfoList = systemInitializeProcessorDAO
                .selectAdapterInfoList();

        // Unlike stage 2, BEAN_SCRIPT here is always registered as Spring bean XML. There is no
        // ${bean_id} substitution and no <routes check.
        for(Map<String, Object> adapterInfoMap : adapterInfoList)
        {
            try {

                int iAdapterNo = (int)adapterInfoMap.get("ADAPTER_NO");
                int iSystemNo = (int)adapterInfoMap.get("SYSTEM_NO");

                paramMap.clear();
                // The keys here are iAdapterNo and iSystemNo, not the ADAPTER_NO used in stage 2.
                // Both values go through the same Integer cast rule as above.
                paramMap.put("iAdapterNo", iAdapterNo);
                paramMap.put("iSystemNo", iSystemNo);

                systemInitializeProcessorDAO.selectAdapterPrameterInfoList(paramMap);

                // The script is decoded with the platform default charset and registered as
                // stored, under ADAPTER_NM.
                String adapterBeanXmlString   = new String((byte[]) adapterInfoMap.get("BEAN_SCRIPT"));

                // Adapter Bean 등록.
                List<Map<String, Object>> adapterRegistResult = 
                        SpringBeanManager.SpringBeanRegister(adapterBeanXmlString, adapterInfoMap.get("ADAPTER_NM").toString());

                LOG.debug("[SystemInitializeProcessor] >> Adapter 등록 :: " + adapterRegistResult);
            }
            catch(Exception e)
            {
                LOG.error("[SystemInitializeProcessor] >> process :: Error > "
                          +CommonUtils.getPrintStackTrace(e));
            }
        }

        // 5. 인터페이스 및 라우터 등록
        List<Map<String, Object>> interfaceInfoList = systemInitializeProcessorDAO
                .selectRunningInterfaceInfoList();

        // Each running interface can contribute optional Spring beans plus one mandatory Camel
        // route.
        for(Map<String, Object> interfaceInfoMap : interfaceInfoList)
        {
            try {

                String beanXmlString = null;

                // BEAN_SCRIPT is optional. A null value makes new String throw a
                // NullPointerException, and a non-byte[] value throws a ClassCastException. Either
                // exception is swallowed here, beanXmlString stays null, and only the route is
                // registered.
                try {
                    beanXmlString = new String((byte[]) interfaceInfoMap.get("BEAN_SCRIPT"));
                } catch (Exception e) {
                }

                // XML_SRC is required. If it is null or not a byte[], the outer catch logs the
                // error and neither the beans nor the route of this interface are registered.
                String routerXmlString    = new String((byte[]) interfaceInfoMap.get("XML_SRC"));

                // The route is registered under IF_ID and IF_VER_NO joined with an underscore. For
                // example, IF001 with version 3 gives IF001_3.
                String interface_id    = interfaceInfoMap.get("IF_ID").toString();
                String interface_ver   = interfaceInfoMap.get("IF_VER_NO").toString();

                List<Map<String, Object>> adapterRegistResult = null;

                // The beans are registered before the route inside the same try. If bean
                // registration throws, the route for this interface is not registered.
                if(beanXmlString != null)
                {
                    // Interface Spring Bean 정보 생성
                    adapterRegistResult = SpringBeanManager.SpringBeanRegister(beanXmlString, "");
                }

                // Interface Camel Route 정보 생성.
                List<Map<String, Object>> routerRetistResult = 
                        CamelRouterManager.CamelRouterRegister(routerXmlString, interface_id+"_"+interface_ver, "");

                if(beanXmlString != null)
                {
                    LOG.debug("[SystemInitializeProcessor] >> Running Interface Spring Bean 등록 :: " + adapterRegistResult);
                }
                LOG.debug("[SystemInitializeProcessor] >> Running Interface Camel Route 등록 :: " + routerRetistResult);
            }
            catch(Exception e)
            {
                LOG.error("[SystemInitializeProcessor] >> process :: Error > "
                          +CommonUtils.getPrintStackTrace(e));
            }
        }

        // 6. Schedule 등록
        paramMap.clear();
        // Only schedules whose DEL_YN is N are loaded. Each row map goes straight to
        // makeScheduleJob, the same method ScheduleJobHandler.regist feeds with a map whose keys
        // match these column names.
        paramMap.put("DEL_YN", "N");
        List<Map<String, Object>> interfaceScheduleInfoList = 
                systemInitializeProcessorDAO.selectInterfaceScheduleInfoList(paramMap);

        // A schedule that fails to build is logged. The remaining schedules are still created.
        for(Map<String, Object> scheduleInfoMap : interfaceScheduleInfoList)
        {
            try {
                ScheduleJobManagerImpl.makeScheduleJob(scheduleInfoMap);
            }
            catch(Exception e)
            {
                LOG.error("[SystemInitializeProcessor] >> process :: Error > "
                          +CommonUtils.getPrintStackTrace(e));
            }
        }

    }
}
