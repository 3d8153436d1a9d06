/*
 * Produces the XML for a property-setting step. setPropertyMap turns the map into a Spring
 * util:properties bean. The route puts a reference to that bean in the propertySet header, then
 * calls COMMON-IfPropertySetter's setProperty method. All three getters throw until a non-empty
 * map has been set. The bean id and the route reference share the ${PROPERTY_LIST_SEQUENCE}
 * placeholder, which is left for a later stage to fill.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PROPERTYSET extends COMPONENTMODEL {

    private static final Logger LOG = LoggerFactory.getLogger(PROPERTYSET.class);

    private Map<String, Object> propertyMap = null; // property 정보
    private String uri = "";
    private String bean = "";
    private String defaultHeaderSetting = "false";


    private static final String _PROPERTY_PREFIX_STRING = "<util:properties id=\"${INTERFACE_ID}-propertySet-${PROPERTY_LIST_SEQUENCE}\">\n";
    private static final String _PROPERTY_VALUE_PREFIX_STRING = "<prop key=\"__PROPERTY_KEY__\">__PROPERTY_VAL__";
    private static final String _PROPERTY_VALUE_POSTFIX_STRING = "</prop>\n";
    private static final String _PROPERTY_POSTFIX_STRING =  "</util:properties>\n";

    @Override
    public String getUri() throws Exception {
        if(this.propertyMap == null) throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);

        return this.uri;
    }

    @Override
    public String getCamelRoute() throws Exception {
        if(this.propertyMap == null) throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);

        // In a Camel simple expression, ${ref:...} resolves the registry bean with that id, so the
        // header carries the properties defined in getBean.
        String camelRoute = "<setHeader headerName=\"propertySet\"><simple>${ref:${INTERFACE_ID}-propertySet-${PROPERTY_LIST_SEQUENCE}}</simple></setHeader>\n<bean ref=\"COMMON-IfPropertySetter\" method=\"setProperty\"/>\n";
        return camelRoute;
    }

    @Override
    public String getBean() throws Exception {
        if(this.propertyMap == null) throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);

        return this.bean;
    }

    @Override
    public boolean isFrom() {
        return false;
    }

    public Map<String, Object> getPropertyMap() {
        return propertyMap;
    }

    /**
     * The map must not be null. The bean text is rebuilt from scratch, so a new call replaces the
     * earlier properties.
     */
    public void setPropertyMap(Map<String, Object> propertyMap) {
        this.propertyMap = propertyMap;

        // RouteXML용 propertyList 생성
        this.bean = _PROPERTY_PREFIX_STRING;

        propertyMap.keySet().stream().forEach(propKey -> {
            // Entries with null values are skipped and the rest are rendered with toString: {a=1,
            // b=null} gives only <prop key="a">1</prop>. The order follows the map's key
            // iteration.
            if(propertyMap.get(propKey) != null) {
                this.bean += _PROPERTY_VALUE_PREFIX_STRING
                        .replace("__PROPERTY_KEY__", escapeXmlValue(propKey))
                        .replace("__PROPERTY_VAL__", escapeXmlValue(propertyMap.get(propKey).toString()));

                this.bean += _PROPERTY_VALUE_POSTFIX_STRING;
            }
        });

        this.bean += _PROPERTY_POSTFIX_STRING;

        // An empty map resets the state, so the getters throw as if nothing had been set. A map
        // holding only null values is not empty and keeps an empty util:properties element.
        if(propertyMap.keySet().size() < 1) {
        	this.propertyMap = null;
        	this.bean = "";
        }
    }


    public void setDefaultHeaderSetting(String defaultHeaderSetting){
        this.defaultHeaderSetting = defaultHeaderSetting;
    }

}
