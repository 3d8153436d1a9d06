/*
 * Builds the XML for a transformation step in a generated Camel route: a Spring bean definition
 * for a processor configured with a parent key, target node name and expression text, and a
 * process element that calls it by reference. The three values must be set through the setters
 * first. getUri and getBean require all three and overwrite their template fields with the filled
 * text, so later setter changes are not reflected.
 */
package com.evvirio.eai.server.dataflow.camelmodel.models;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LIBRARY extends COMPONENTMODEL {
    
    private static final Logger LOG = LoggerFactory.getLogger(LIBRARY.class);

    private String beanId;
    private String uri = "${INTERFACE_ID}-transformation-__BEAN_ID__";
    private String parentKey = null; // 부모 키
    private String targetNodeName = null; // 타겟 노드명
    private String expressions = null; // 변환식
    private String bean = "<bean id=\"${INTERFACE_ID}-transformation-${LIBRARY_SEQUENCE}\" class=\"com.evvirio.eai.server.service.processor.GneralTransformationProcessor\">\n" + 
            "\t<property name=\"parentKey\" value=\"__PARENT_KEY__\"/>\n" + 
            "\t<property name=\"expressions\">\n" + 
            "\t\t<value><![CDATA[\n" + 
            "\t\t\t__EXPRESSIONS__\n" + 
            "\t\t]]></value>\n" + 
            "\t</property>\n" + 
            "\t<property name=\"targetNodeName\" value=\"__TARGET_NODE_NAME__\"/>\n" + 
            "</bean>\n"; // Bean 정의
    private String camelRoute = "<process ref=\"${INTERFACE_ID}-transformation-${LIBRARY_SEQUENCE}\"/>"; // 카멜 라우트 정의

    public LIBRARY() {
        // Takes two hex characters from a random UUID, so there are only 256 possible ids.
        // setBeanId can replace it before the getters run.
        this.beanId = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 2);
    }

    @Override
    public String getUri() throws Exception {
        if(this.parentKey == null || this.targetNodeName == null || this.expressions == null) throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);

        this.uri = this.uri.replaceAll("__BEAN_ID__", beanId);
        return this.uri;
    }

    @Override
    public String getBean() throws Exception {
        if(this.parentKey == null || this.targetNodeName == null || this.expressions == null) throw new EvviRioEaiServerException("[XConnector] - 컴포넌트 필수 파라미터가 누락되었습니다.",EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);

        this.bean 	= this.bean.replaceAll("__BEAN_ID__", beanId);
        // Each value is XML-escaped because it lands inside a double-quoted attribute; for example
        // a"b becomes a&quot;b.
        this.bean 	= this.bean.replaceAll("__PARENT_KEY__", escapeXml(this.parentKey));
        this.bean 	= this.bean.replaceAll("__TARGET_NODE_NAME__", escapeXml(this.targetNodeName));
        // Uses a literal replace, not a regex, so dollar signs and backslashes in the expressions
        // are copied unchanged into the CDATA section.
        this.bean 	= this.bean.replace("__EXPRESSIONS__", escapeCdata(this.expressions));

        return this.bean;
    }

    private static String escapeXml(String value) {
        return value.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String escapeCdata(String value) {
        // Splits every ]]> so it cannot end the CDATA section early: a]]>b becomes
        // a]]]]><![CDATA[>b, which an XML parser reads back as a]]>b.
        return value.replace("]]>", "]]]]><![CDATA[>");
    }

    @Override
    public String getCamelRoute() throws Exception {

        this.camelRoute = this.camelRoute.replace("__BEAN_ID__", beanId);

        return this.camelRoute;
    }

    @Override
    public boolean isFrom() {
        return false;
    }


    // Getters and Setters
    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
    	// The key must not be null. Every occurrence of "export." is removed, not only the prefix:
    	// "export.a.export.b" becomes "a.b".
    	if(parentKey.startsWith("export.")) {
    		parentKey = parentKey.replace("export.", "");
    	}
        this.parentKey = parentKey;
    }

    public String getTargetNodeName() {
        return targetNodeName;
    }

    public void setTargetNodeName(String targetNodeName) {
        this.targetNodeName = targetNodeName;
    }

    public String getExpressions() {
        return expressions;
    }

    public void setExpressions(String expressions) {
        this.expressions = expressions;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }
}
