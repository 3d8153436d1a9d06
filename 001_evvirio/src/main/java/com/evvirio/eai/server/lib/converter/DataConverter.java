/*
 * Six Camel handler methods each convert the in-message body between JSON text, XML text and a
 * Map<String,Object>, replacing the body in place. Conversions between JSON and XML use org.json
 * (JSONObject and XML), and conversions between JSON and Map use Jackson's ObjectMapper. XML and
 * Map are converted by going through a JSON string in between. Each method expects the body to
 * already be of its source type, and a wrong type fails the cast. Any failure is printed to
 * standard error and replaced by an EvviRioEaiServerException whose message names the method; the
 * original exception is not passed to it.
 */
package com.evvirio.eai.server.lib.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;

import java.util.HashMap;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Handler;
import org.json.JSONObject;
import org.json.XML;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

/**
 * DataConverter process XML Json Map
 * 
 *
 */
@Configuration("dataConverter")
public class DataConverter {

    private static final Logger LOG = LoggerFactory.getLogger(DataConverter.class);

    @Handler
    public void JsonToXml(Exchange exchange) throws Exception {
        try {
            // The body has to already be a String; any other type throws a ClassCastException,
            // which the catch below turns into the converter exception.
            String json_str = (String) exchange.getIn().getBody();
            JSONObject json_obj = new JSONObject(json_str);
            // XML.toString without a tag name writes one element per key and no enclosing root
            // element, so {"a":1,"b":2} becomes <a>1</a><b>2</b>.
            String xml = XML.toString(json_obj);

            exchange.getIn().setBody(xml);

        } catch (Exception e) {
            e.printStackTrace();
            throw new EvviRioEaiServerException("DataConverter JsonToXml Exception19999");
        }

    }

    @Handler
    public void JsonToMap(Exchange exchange) throws Exception {
        try {
            String json_str = (String) exchange.getIn().getBody();

            ObjectMapper mapper = new ObjectMapper();
            Map<String, Object> map = new HashMap<String, Object>();

            // This replaces the empty HashMap created just above. readValue needs a top-level JSON
            // object, so a JSON array or a scalar body fails and is converted below.
            map = mapper.readValue(json_str, new TypeReference<Map<String, Object>>() {
            });

            exchange.getIn().setBody(map);

        } catch (Exception e) {
            e.printStackTrace();
           throw new EvviRioEaiServerException("DataConverter JsonToMap Exception19999");
        }
    }

    @Handler
    public void XmlToJson(Exchange exchange) throws  Exception {
        try {

            String xml_str = (String) exchange.getIn().getBody();
            // org.json turns elements into keys and repeated sibling elements into arrays, and it
            // converts text content to numbers or booleans where it can, so <a>1</a> becomes
            // {"a":1}.
            JSONObject xmlJSONObj = XML.toJSONObject(xml_str.toString());
            String xml_json_str = xmlJSONObj.toString();

            exchange.getIn().setBody(xml_json_str);

        } catch (Exception e) {
            e.printStackTrace();
            throw new EvviRioEaiServerException("DataConverter XmlToJson Exception19999");
        }

    }

    @Handler
    public void XmlToMap(Exchange exchange) throws  Exception {
        try {

            String xml_str = (String) exchange.getIn().getBody();
            JSONObject xmlJSONObj = XML.toJSONObject(xml_str.toString());
            // The result is serialized back to text and then read by Jackson, so the body ends up
            // holding plain Java maps and lists rather than org.json objects.
            String xml_json_str = xmlJSONObj.toString();

            ObjectMapper mapper = new ObjectMapper();
            Map<String, Object> map = new HashMap<String, Object>();

            map = mapper.readValue(xml_json_str, new TypeReference<Map<String, Object>>() {
            });

            exchange.getIn().setBody(map);

        } catch (Exception e) {
            e.printStackTrace();
             throw new EvviRioEaiServerException("DataConverter XmlToMap Exception19999");
        }
    }

    @Handler
    public void MapToJson(Exchange exchange) throws  Exception {
        try {
            // The cast is checked at runtime only against Map, so a non-Map body fails here while
            // the generic types are not checked.
            Map<String, Object> map = (Map<String, Object>) exchange.getIn().getBody();
            ObjectMapper mapper = new ObjectMapper();
            String json_str = mapper.writeValueAsString(map);

            exchange.getIn().setBody(json_str);

        } catch (Exception e) {
            e.printStackTrace();
             throw new EvviRioEaiServerException("DataConverter MapToJson Exception19999");
        }

    }

    @Handler
    public void MapToXml(Exchange exchange) throws  Exception {
        try {
            Map<String, Object> map = (Map<String, Object>) exchange.getIn().getBody();
            ObjectMapper mapper = new ObjectMapper();
            // Jackson turns the map into JSON text first, and org.json then parses it, so nested
            // values follow the same JSON-to-XML rules as JsonToXml, including the missing root
            // element.
            String json_str = mapper.writeValueAsString(map);

            JSONObject json_obj = new JSONObject(json_str);
            String xml = XML.toString(json_obj);

            exchange.getIn().setBody(xml);

        } catch (Exception e) {
            e.printStackTrace();
             throw new EvviRioEaiServerException("DataConverter MapToXml Exception19999");
        }

    }
}
