/*
 * Produces the XML for a mapping-rule step. The setters append two bean definitions to the bean
 * text: a Spring util:list of rule strings and a String bean holding a YAML specification. The
 * route sets two headers that reference those beans by id. Both pieces carry the same random
 * four-character uuid of this instance, which ties the headers to the beans. getUri, getBean and
 * getCamelRoute all require the rule list to have been set.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MAPPINGRULE extends COMPONENTMODEL {

    private static final Logger LOG = LoggerFactory.getLogger(MAPPINGRULE.class);

    private String beanId;
    private String uri = "${INTERFACE_ID}-mappingRuleList-${MAPPING_RULE_LIST_SEQUENCE}";
    private List<String> mappingRuleList = null; // 매핑 규정 정보
    private String yamlSpec = null; // specification yaml
    private String bean = "";
    /**
     * Takes four hex characters from a random UUID and puts them in place of __SEQUENCE__ in both
     * the bean ids and the route references.
     */
    private String uuid = UUID.randomUUID().toString().replaceAll("-","").substring(0,4);
    /**
     * In a Camel simple expression, ${ref:...} looks up a registry bean by id, so each header
     * receives the list or YAML string defined in getBean.
     */
    private String camelRoute = "<setHeader headerName=\"mappingRule\"><simple>${ref:${INTERFACE_ID}-mappingRuleList-__SEQUENCE__}</simple></setHeader>\n<setHeader headerName=\"specYaml\"><simple>${ref:${INTERFACE_ID}-yamlSpec-__SEQUENCE__}</simple></setHeader>";

    private static final String _BEAN_PREFIX_STRING = "<util:list id=\"${INTERFACE_ID}-mappingRuleList-__SEQUENCE__\">\n";
    private static final String _BEAN_VALUE_PREFIX_STRING = "<value>";
    private static final String _BEAN_VALUE_POSTFIX_STRING = "</value>\n";
    private static final String _BEAN_POSTFIX_STRING =  "</util:list>\n";
    private static final String _BEAN_YAML_SPEC_PREFIX_STRING = "<bean id=\"${INTERFACE_ID}-yamlSpec-__SEQUENCE__\" class=\"java.lang.String\">\n<constructor-arg>\n<value>";
    private static final String _BEAN_YAML_SPEC_POSTFIX_STRING = "</value>\n</constructor-arg>\n</bean>\n";

    public MAPPINGRULE() {
        this.beanId = UUID.randomUUID().toString().replaceAll("-","").substring(0,2);
    }

    @Override
    public String getUri() throws Exception {
        if(this.mappingRuleList == null) throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);

        this.uri = this.uri
                .replace("__BEAN_ID__", beanId)
                .replaceAll("__SEQUENCE__", uuid);
        return this.uri;
    }

    @Override
    public String getBean() throws Exception {
        if(this.mappingRuleList == null) throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);

        return this.bean;
    }

    @Override
    public String getCamelRoute() throws Exception {
        if(this.mappingRuleList == null) throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);

        // The result is stored back into the field, so the uuid is substituted once and later
        // calls return the same text.
        this.camelRoute = this.camelRoute.replace("__BEAN_ID__", beanId)
                .replaceAll("__SEQUENCE__", uuid);

        return this.camelRoute;
    }

    @Override
    public boolean isFrom() {
        return false;
    }

    public List<String> getMappingRuleList() {
        return mappingRuleList;
    }

    /**
     * The list must not be null. The bean text is appended to, not replaced, so a second call adds
     * another util:list with the same id. An empty list still yields an empty util:list element.
     */
    public void setMappingRuleList(List<String> mappingRuleList) {
        this.mappingRuleList = mappingRuleList;

        // RouteXML용 mappingRuleList 생성
        this.bean += ("\n" + _BEAN_PREFIX_STRING.replace("__BEAN_ID__", beanId)).replaceAll("__SEQUENCE__", uuid);

        for(String rule : mappingRuleList) {
            this.bean += _BEAN_VALUE_PREFIX_STRING + escapeXmlValue(rule) + _BEAN_VALUE_POSTFIX_STRING;
        }

        this.bean += _BEAN_POSTFIX_STRING;
    }

    public String getYamlSpec() {
        return yamlSpec;
    }

    /**
     * Also appends. A null yamlSpec becomes the text "null", because escapeXmlValue returns null and
     * concatenation prints it.
     */
    public void setYamlSpec(String yamlSpec) {
        // Appends after whatever the bean text already holds, so the order of the two setter calls
        // decides the order of the definitions.
        this.yamlSpec = yamlSpec;

        // RouteXML용 yamlSpec 생성
        this.bean += "\n" + _BEAN_YAML_SPEC_PREFIX_STRING.replace("__BEAN_ID__", beanId).replaceAll("__SEQUENCE__", uuid) +
                escapeXmlValue(yamlSpec) + _BEAN_YAML_SPEC_POSTFIX_STRING;
    }
}
