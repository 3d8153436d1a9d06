/*
 * Reads WSDL documents through easywsdl and extracts their SOAP actions and request/response
 * structures as nested LinkedHashMaps keyed by element name. It also turns such maps back into XML
 * fragments, SOAP envelopes, indented key lists or a generated WSDL. A typical path starts with
 * getWsdlParser to get a Description, then calls getSoapActionList or getSoapInOutAtSoapAction,
 * which rely on findElement, findSubElement and findMessage to expand schema elements, complex
 * types and messages. Other helpers rewrite maps parsed from XML or JSON in place: they strip
 * namespace prefixes, drop attribute-like keys and replace SOAP-encoded href references with the
 * multiRef bodies they point at. The class keeps no state beyond its logger, so the only call
 * order is passing one method's result to the next.
 */
package com.evvirio.eai.server.service.developer;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.developer.wsdl.WSDLGenerator;
import com.evvirio.eai.server.service.developer.xml.XsdGenWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.json.XML;
import org.ow2.easywsdl.schema.api.Schema;
import org.ow2.easywsdl.schema.impl.SchemaImpl;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Annotated;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.ExplicitGroup;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.LocalComplexType;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.LocalElement;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelComplexType;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelElement;
import org.ow2.easywsdl.wsdl.WSDLFactory;
import org.ow2.easywsdl.wsdl.api.Binding;
import org.ow2.easywsdl.wsdl.api.BindingOperation;
import org.ow2.easywsdl.wsdl.api.Description;
import org.ow2.easywsdl.wsdl.api.Endpoint;
import org.ow2.easywsdl.wsdl.api.Input;
import org.ow2.easywsdl.wsdl.api.InterfaceType;
import org.ow2.easywsdl.wsdl.api.Operation;
import org.ow2.easywsdl.wsdl.api.Output;
import org.ow2.easywsdl.wsdl.api.Part;
import org.ow2.easywsdl.wsdl.api.Service;
import org.ow2.easywsdl.wsdl.api.Types;
import org.ow2.easywsdl.wsdl.api.WSDLReader;
import org.ow2.easywsdl.wsdl.impl.wsdl11.DescriptionImpl;
import org.ow2.easywsdl.wsdl.impl.wsdl11.MessageImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The unchecked suppression covers the many casts from raw maps and JAXB particle objects to
 * generic map and element types made throughout the class.
 */
@SuppressWarnings({"unchecked"})
public class WSDLSchemaService {
	private static final Logger LOG = LoggerFactory.getLogger(WSDLSchemaService.class);

    // Every member is static, so the constructor is private and the class is never instantiated.
    private WSDLSchemaService() {
    }

    /**
     * Description 객체 생성 (from WSDL String)
     */
    public static Description getWsdlParser(String wsdl) throws Exception {
        try {
            WSDLFactory factory = WSDLFactory.newInstance();
            WSDLReader reader = factory.newWSDLReader();
            // The text is encoded to UTF-8 bytes before it is read, so the reader always gets the
            // same bytes whatever the platform default charset is.
            InputStream bis = new ByteArrayInputStream(wsdl.getBytes("UTF-8"));
            InputSource is = new InputSource(bis);
            Description desc = reader.read(is);
            return desc;

        } catch (Exception e) {
        	// The full stack trace is logged as one error line, and the same exception is rethrown
        	// so callers still see its original type.
        	LOG.error("[WSDLSchemaService] >> getWsdlParser (String) :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Description 객체 생성 (from File Object)
     */
    public static Description getWsdlParser(File wsdl) throws Exception {
        try {
            WSDLFactory factory = WSDLFactory.newInstance();
            WSDLReader reader = factory.newWSDLReader();
            // The reader gets the raw file bytes, so the parser decodes them from the document
            // itself rather than from any charset chosen here.
            InputStream fis = new FileInputStream(wsdl);
            InputSource is = new InputSource(fis);
            Description desc = reader.read(is);
            return desc;

        } catch (Exception e) {
        	LOG.error("[WSDLSchemaService] >> getWsdlParser (File) :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * Description 객체 생성 (from WSDL URL)
     */
    public static Description getWsdlParser(URL wsdl_url) throws Exception {
        try {
            WSDLFactory factory = WSDLFactory.newInstance();
            WSDLReader reader = factory.newWSDLReader();

            String wsdlXmlString = IOUtils.toString(wsdl_url.openStream(), StandardCharsets.UTF_8.name());

            InputSource is = new InputSource(wsdl_url.openStream());
            Description desc = reader.read(is);
            return desc;

        } catch (Exception e) {
        	LOG.error("[WSDLSchemaService] >> getWsdlParser (URL) :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * WSDL XML 문자열 조회 (from WSDL URL)
     */
    @SuppressWarnings("resource")
    public static String getWsdlXmlFromUrl(String wsdlUrl) throws Exception {
        try {
            // Text that is not a URL makes new URL throw MalformedURLException, which is logged
            // and rethrown the same way as the refused-protocol case below.
            URL url = new URL(wsdlUrl);
            // a WSDL is fetched over http(s) only; file:, jar:, ftp: and other local-resource URLs are refused like a bad URL
            if(!url.getProtocol().equals("http") && !url.getProtocol().equals("https"))
                throw new MalformedURLException("not an http(s) WSDL URL: " + wsdlUrl);
            // The response body is always decoded as UTF-8, whatever charset the server declares.
            String wsdlXmlString = IOUtils.toString(url.openStream(), StandardCharsets.UTF_8.name());
            return wsdlXmlString;

        } catch (Exception e) {
        	LOG.error("[WSDLSchemaService] >> getWsdlXmlFromUrl (URL) :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * SOAP ACTION LIST 조회
     */
    public static List<String> getSoapActionList(Description desc, boolean detail) throws Exception {
        try {
            List<String> soapActionList = new ArrayList<String>();
            
            List<Service> services = desc.getServices();
            // Walks every service, then each of its endpoints, then each operation of the
            // endpoint's binding, so actions come out in that nesting order. Duplicates are kept,
            // so an action bound on two endpoints appears twice.
            for (Service service: services) {
                List<Endpoint> endpoints = service.getEndpoints();
                for(Endpoint endpoint: endpoints) {
                    List<BindingOperation> operations = endpoint.getBinding().getBindingOperations();
                    for(BindingOperation bindingoperation : operations){
                        String action = bindingoperation.getSoapAction();
                        // With detail set, every action is logged at debug level before the filter
                        // below, including null and empty ones.
                        if(detail)
                            LOG.debug("## Find Soap Action -> "+action);
                        if(action != null && !action.isEmpty()) {
                            soapActionList.add(action);
                        }
                    }
                }
            }
            return soapActionList;

        } catch (Exception e) {
        	LOG.error("[WSDLSchemaService] >> getSoapActionList :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    /**
     * 연동되었던 원본 Operation 명칭과 관계없이 In/Out 구조 조회
     */
    public static Map<String, Object> getSoapInOutAtSoapAction(Description desc, String soapAction, boolean detail) throws Exception {
        // Passes a null operation name, so the four-argument overload always takes its soapAction
        // branch; a null or empty soapAction then matches nothing and yields an empty map.
        return getSoapInOutAtSoapAction(desc, soapAction, null, detail);
    }

    /**
     * soapAction이 있으면 이를 기반으로, 아니면 연동되었던 원본 Operation 명칭으로 In/Out 구조 조회
     */
    public static Map<String, Object> getSoapInOutAtSoapAction(Description desc, String soapAction, String soapOperation, boolean detail) throws Exception {
        // Holds at most two keys, "input" and "output". When several endpoints carry a matching
        // operation, later matches overwrite earlier ones, and when nothing matches the map stays
        // empty.
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<String, Object>();
        try {
            List<Service> services = desc.getServices();
            for (Service service: services) {
                List<Endpoint> endpoints = service.getEndpoints();
                for(Endpoint endpoint: endpoints) {
                    String soapAddress = endpoint.getAddress();
                    String serviceName = endpoint.getName();
                    List<BindingOperation> operations = endpoint.getBinding().getBindingOperations();
                    // Operation names are used only when no action is given and an operation name
                    // is. Otherwise binding operations are matched by their soapAction, ignoring
                    // case.
                    if((soapAction == null || soapAction.isEmpty()) && soapOperation != null) {
                        for(BindingOperation bindingoperation : operations){
                            String lOperation = bindingoperation.getQName().getLocalPart();
                            if(soapOperation != null && soapOperation.equalsIgnoreCase(lOperation)){
                                QName operationQName = bindingoperation.getQName();

                                // The abstract operation is always taken from the description's
                                // first interface (portType), whichever endpoint's binding
                                // matched.
                                InterfaceType ifType = desc.getInterfaces().get(0);

                                Operation operation = ifType.getOperation(operationQName);

                                Input in = (Input) operation.getInput();
                                String imessgeName = in.getMessageName().getLocalPart();

                                // element 참조가 없는 part는 message 정의에서 구조를 찾음
                                if(in.getParts().get(0).getElement() == null) {
                                    // For a part declared with type= rather than element=, the
                                    // input's own name is first looked up as a schema element or
                                    // complex type. If that yields nothing, the message of that
                                    // name is expanded part by part through findMessage, keyed by
                                    // the operation name.
                                    List<MessageImpl> messges = ((DescriptionImpl) desc).getMessages();
                                    String inParamName = in.getName();
                                    Map<String, Object> inSpec = (Map<String, Object>) findElement(((Types) desc.getTypes()).getSchemas(), inParamName, detail);
                                    if(inSpec == null || inSpec.isEmpty()) {
                                        inSpec = (Map<String, Object>) findMessage(messges, inParamName, soapOperation, desc, detail);
                                    }
                                    resultMap.put("input", inSpec);
                                }
                                else {
                                    // In the element-based case the part's element local name is
                                    // looked up, so the spec comes back as a one-entry map keyed
                                    // by that element name, e.g. {GetUser: {...}}.
                                    String inParamName = in.getParts().get(0).getElement().getQName().getLocalPart();
                                    Map<String, Object> inSpec = (Map<String, Object>) findElement(((Types) desc.getTypes()).getSchemas(), inParamName, detail);
                                    resultMap.put("input", inSpec);
                                }

                                Output out = (Output) operation.getOutput();
                                if(out.getParts().get(0).getElement() == null) {
                                    List<MessageImpl> messges = ((DescriptionImpl) desc).getMessages();
                                    String omessageName = out.getMessageName().getLocalPart();
                                    String outParamName = out.getName();
                                    // The output uses the same fallback as the input: a schema
                                    // lookup by the output's name first, then the message of that
                                    // name.
                                    LinkedHashMap<String, Object> outSpec = (LinkedHashMap<String, Object>) findElement(((Types) desc.getTypes()).getSchemas(), outParamName, detail);
                                    if(outSpec == null || outSpec.isEmpty()) {
                                        outSpec = (LinkedHashMap<String, Object>) findMessage(messges, outParamName, soapOperation, desc, detail);
                                    }
                                    resultMap.put("output", outSpec);
                                }
                                else {
                                    String omessageName = out.getMessageName().getLocalPart();
                                    String outParamName = out.getParts().get(0).getElement().getQName().getLocalPart();
                                    LinkedHashMap<String, Object> outSpec = (LinkedHashMap<String, Object>) findElement(((Types) desc.getTypes()).getSchemas(), outParamName, detail);
                                    resultMap.put("output", outSpec);
                                }
                            }
                        }
                    }
                    else {
                        for(BindingOperation bindingoperation : operations){
                            String action = bindingoperation.getSoapAction();
                            // Actions are compared ignoring case. The emptiness check stops an
                            // empty soapAction from matching a binding operation whose action is
                            // also empty.
                            if(action != null && action.equalsIgnoreCase(soapAction) && !soapAction.isEmpty()){
                                QName operationQName = bindingoperation.getQName();

                                InterfaceType ifType = desc.getInterfaces().get(0);

                                Operation operation = ifType.getOperation(operationQName);

                                Input in = (Input) operation.getInput();
                                String messageName = in.getMessageName().getLocalPart();
                                // This branch requires the first part of both input and output to
                                // reference a schema element, because the element's name is what
                                // is looked up.
                                String inParamName = in.getParts().get(0).getElement().getQName().getLocalPart();
                                Map<String, Object> inSpec = (Map<String, Object>) findElement(((Types) desc.getTypes()).getSchemas(), inParamName, detail);
                                resultMap.put("input", inSpec);

                                Output out = (Output) operation.getOutput();
                                messageName = out.getMessageName().getLocalPart();
                                String outParamName = out.getParts().get(0).getElement().getQName().getLocalPart();
                                LinkedHashMap<String, Object> outSpec = (LinkedHashMap<String, Object>) findElement(((Types) desc.getTypes()).getSchemas(), outParamName, detail);
                                resultMap.put("output", outSpec);
                            }
                        }
                    }
                }
            }
            return resultMap;

        } catch (Exception e) {
        	LOG.error("[WSDLSchemaService] >> getSoapInOutAtSoapAction :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    // Finds binding operations by local name, ignoring case, across all services and endpoints,
    // and returns "input" and "output" specs built by findElement; later matches overwrite earlier
    // ones.
    public static Map<String, Object> getSoapInOutAtSoapOperation(Description desc, String soapOperation, boolean detail) throws Exception {
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<String, Object>();
        try {
            List<Service> services = desc.getServices();
            for (Service service: services) {
                List<Endpoint> endpoints = service.getEndpoints();
                for(Endpoint endpoint: endpoints) {
                    String soapAddress = endpoint.getAddress();
                    String serviceName = endpoint.getName();
                    List<BindingOperation> operations = endpoint.getBinding().getBindingOperations();
                    for(BindingOperation bindingoperation : operations){
                        String opertaion = "";

                        opertaion = bindingoperation.getQName().getLocalPart().toString();

                        if(opertaion != null && opertaion.equalsIgnoreCase(soapOperation)){
                            QName operationQName = bindingoperation.getQName();

                            InterfaceType ifType = desc.getInterfaces().get(0);

                            Operation operation = ifType.getOperation(operationQName);

                            Input in = (Input) operation.getInput();
                            String imessgeName = in.getMessageName().getLocalPart();
                            String inParamName = null;

                            // When the first input part references an element, that element's name
                            // is searched. Otherwise the input's own name is used, which
                            // findElement can match against a top-level complex type as well as an
                            // element.
                            if(in.getParts().get(0) != null && in.getParts().get(0).getElement() != null) {
                                inParamName = in.getParts().get(0).getElement().getQName().getLocalPart();
                            }
                            else {
                                inParamName= in.getName();
                            }

                            Map<String, Object> inSpec = (Map<String, Object>) findElement(((Types) desc.getTypes()).getSchemas(), inParamName, detail);

                            if(inSpec == null) {
                                List<MessageImpl> messges = ((DescriptionImpl) desc).getMessages();
                            }

                            resultMap.put("input", inSpec);

                            Output out = (Output) operation.getOutput();
                            String omessageName = out.getMessageName().getLocalPart();
                            // Unlike the input, the output requires its first part to reference a
                            // schema element.
                            String outParamName = out.getParts().get(0).getElement().getQName().getLocalPart();
                            LinkedHashMap<String, Object> outSpec = (LinkedHashMap<String, Object>) findElement(((Types) desc.getTypes()).getSchemas(), outParamName, detail);
                            resultMap.put("output", outSpec);
                        }
                    }
                }
            }
            return resultMap;

        } catch (Exception e) {
        	LOG.error("[WSDLSchemaService] >> getSoapInOutAtSoapOperation :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    // Searches the top-level items of every schema for an element or complex type whose name
    // equals elemName, ignoring case, and returns {elemName: structure}. Structure maps each child
    // name to a nested map for a complex type or to a leaf value: "" without detail, or the type
    // name plus ",mandatory"/",optional" with detail. Any exception is printed and the partly
    // built map is returned, so callers get an empty or partial map instead of an exception.
    public static Map findElement(List<Schema> schemas, String elemName, boolean detail) {
        LinkedHashMap<String, Object> findMap = new LinkedHashMap<String, Object>();
        try {

                 for (Schema schema : schemas)
                  {
                   SchemaImpl schemaImpl = (SchemaImpl)schema;
              List<Annotated> annotatedList = ((org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Schema) schemaImpl.getModel()).getSimpleTypeOrComplexTypeOrGroup();

              for ( Annotated item : annotatedList ) {
                                  if ( item instanceof TopLevelElement ) {
                  TopLevelElement toplevelElement = ( TopLevelElement ) item;
                                            String this_name = toplevelElement.getName();

                                            // A later match, for example in another schema,
                                            // overwrites the entry stored for the same elemName.
                                            if(this_name.equalsIgnoreCase(elemName)) {
                            // The key is set to "" first, so it stays present with that value if
                            // the expansion below throws part-way.
                            findMap.put(elemName, "");

                              LocalComplexType complexType = toplevelElement.getComplexType();
                              if(complexType != null){
                                  ExplicitGroup sequence = complexType.getSequence();
                                  if(sequence != null){
                                      LinkedHashMap<String, Object> particleMap = new LinkedHashMap<String, Object>();

                                      List<Object> particles = sequence.getParticle();
                                      LinkedHashMap subElemMap = null;
                                      for (Object particle : particles) {
                                          JAXBElement<LocalElement> jaxbElement = (JAXBElement<LocalElement>) particle;
                                          LocalElement localElem = jaxbElement.getValue();
                                          if(localElem.getType() != null) {
                                              String typeName = localElem.getType().getLocalPart();
                                              // Only the seven built-in local names listed count
                                              // as leaves; every other type is expanded as a named
                                              // complex type. The namespace is dropped by
                                              // getLocalPart, so a child typed xsd:int is a leaf,
                                              // a child typed tns:Address becomes Address's
                                              // expanded map, and a child typed xsd:decimal finds
                                              // no complex type and gets null.
                                              if(!typeName.equalsIgnoreCase("string") && !typeName.equalsIgnoreCase("date") && !typeName.equalsIgnoreCase("dateTime") && !typeName.equalsIgnoreCase("int") && !typeName.equalsIgnoreCase("long") && !typeName.equalsIgnoreCase("double") && !typeName.equalsIgnoreCase("boolean")) {
                                                  subElemMap = (LinkedHashMap<String, Object>) findSubElement(schemas, typeName, detail);
                                                  // findSubElement keys its result by the name it was
                                                  // given, so get(typeName) unwraps it. A type that is
                                                  // not found, or one already being expanded higher
                                                  // up, yields null.
                                                  particleMap.put(localElem.getName(), subElemMap.get(typeName));
                                              }
                                              else {
                                                  // A minOccurs of 0 gives ",optional" and any
                                                  // positive value gives ",mandatory", e.g.
                                                  // "string,optional" for an element with
                                                  // minOccurs="0".
                                                  particleMap.put(localElem.getName(), detail? typeName+(localElem.getMinOccurs().intValue() > 0? ",mandatory" : ",optional") : "");
                                              }
                                          }
                                          else {
                                              // For a child with an anonymous complex type, the
                                              // children of its sequence are flattened into this
                                              // same particleMap. Grandchildren therefore sit
                                              // beside the parent's other children, and the
                                              // anonymous element's own name appears only if a
                                              // grandchild fails.
                                              LocalComplexType subComplexType = localElem.getComplexType();
                                              ExplicitGroup subSequence = subComplexType != null? subComplexType.getSequence() : null;
                                              if(subSequence != null) {
                                                  List<Object> subParticles = subSequence.getParticle();
                                                  for(Object subparticle : subParticles) {
                                                      try {
                                                          JAXBElement<LocalElement> subJaxbElement = (JAXBElement<LocalElement>) subparticle;
                                                          LocalElement subLocalElem = subJaxbElement.getValue();

                                                          String typeName = subLocalElem.getType().getLocalPart();

                                                          if(!typeName.equalsIgnoreCase("string") && !typeName.equalsIgnoreCase("date") && !typeName.equalsIgnoreCase("dateTime") && !typeName.equalsIgnoreCase("int") && !typeName.equalsIgnoreCase("long") && !typeName.equalsIgnoreCase("double") && !typeName.equalsIgnoreCase("boolean")) {
                                                              subElemMap = (LinkedHashMap<String, Object>) findSubElement(schemas, typeName, detail);
                                                              particleMap.put(subLocalElem.getName(), subElemMap.get(typeName));
                                                          }
                                                          else {
                                                              particleMap.put(subLocalElem.getName(), detail? typeName+(localElem.getMinOccurs().intValue() > 0? ",mandatory" : ",optional") : "");
                                                          }
                                                      }
                                                      catch(Exception e) {
                                                          // A grandchild that cannot be read as a typed local
                                                          // element makes the enclosing element appear as
                                                          // "any" with detail, or "" without it.
                                                          particleMap.put(localElem.getName(), detail? "any" : "");
                                                      }
                                                  }
                                              }
                                          }
                                      }
                                      findMap.put(elemName, particleMap);
                                  }
                                  else {
                                      // For an inline complex type with no sequence, the type is
                                      // looked up by its own name through findSubElement; a
                                      // nameless type matches nothing and the entry becomes null.
                                      Map subElemMap = findSubElement(schemas, complexType.getName(), detail);
                                      findMap.put(elemName, subElemMap.get(complexType.getName()));
                                  }
                              }
                              else {
                                  // For an element declared with type=, its named type is expanded
                                  // and unwrapped; an element typed with a built-in such as
                                  // xsd:string finds no complex type and maps to null.
                                  Map subElemMap = findSubElement(schemas, toplevelElement.getType().getLocalPart(), detail);
                                  findMap.put(elemName, subElemMap.get(toplevelElement.getType().getLocalPart()));
                              }
                          }
                      }
                else if ( item instanceof TopLevelComplexType ) {
                                      // A top-level complex type with the requested name is
                                      // accepted too, which is how a message's input name or a
                                      // part's type name resolves. It is expanded the same way as
                                      // an element's inline type above.
                                      TopLevelComplexType toplevelElement = ( TopLevelComplexType ) item;
                                      String this_name = toplevelElement.getName();

                                      LOG.debug("[WSDLSchemaService] >> findElement :: ITEM is TopLevelElement > name = "+this_name);

                      if(this_name.equalsIgnoreCase(elemName)) {
                            findMap.put(elemName, "");

                              String complexTypeName = toplevelElement.getName();
                              if(complexTypeName != null){
                                  ExplicitGroup sequence = toplevelElement.getSequence();
                                  if(sequence != null){
                                      LinkedHashMap<String, Object> particleMap = new LinkedHashMap<String, Object>();

                                      List<Object> particles = sequence.getParticle();
                                      LinkedHashMap subElemMap = null;
                                      for (Object particle : particles) {
                                          JAXBElement<LocalElement> jaxbElement = (JAXBElement<LocalElement>) particle;
                                          LocalElement localElem = jaxbElement.getValue();
                                          if(localElem.getType() != null) {
                                              String typeName = localElem.getType().getLocalPart();
                                              if(!typeName.equalsIgnoreCase("string") && !typeName.equalsIgnoreCase("date") && !typeName.equalsIgnoreCase("dateTime") && !typeName.equalsIgnoreCase("int") && !typeName.equalsIgnoreCase("long") && !typeName.equalsIgnoreCase("double") && !typeName.equalsIgnoreCase("boolean")) {
                                                  subElemMap = (LinkedHashMap<String, Object>) findSubElement(schemas, typeName, detail);
                                                  particleMap.put(localElem.getName(), subElemMap.get(typeName));
                                              }
                                              else {
                                                  particleMap.put(localElem.getName(), detail? typeName+(localElem.getMinOccurs().intValue() > 0? ",mandatory" : ",optional") : "");
                                              }
                                          }
                                          else {
                                              LocalComplexType subComplexType = localElem.getComplexType();
                                              ExplicitGroup subSequence = subComplexType != null? subComplexType.getSequence() : null;
                                              if(subSequence != null) {
                                                  List<Object> subParticles = subSequence.getParticle();
                                                  for(Object subparticle : subParticles) {
                                                      try {
                                                          JAXBElement<LocalElement> subJaxbElement = (JAXBElement<LocalElement>) subparticle;
                                                          LocalElement subLocalElem = subJaxbElement.getValue();

                                                          String typeName = subLocalElem.getType().getLocalPart();

                                                          if(!typeName.equalsIgnoreCase("string") && !typeName.equalsIgnoreCase("date") && !typeName.equalsIgnoreCase("dateTime") && !typeName.equalsIgnoreCase("int") && !typeName.equalsIgnoreCase("long") && !typeName.equalsIgnoreCase("double") && !typeName.equalsIgnoreCase("boolean")) {
                                                              subElemMap = (LinkedHashMap<String, Object>) findSubElement(schemas, typeName, detail);
                                                              particleMap.put(subLocalElem.getName(), subElemMap.get(typeName));
                                                          }
                                                          else {
                                                              particleMap.put(subLocalElem.getName(), detail? typeName+(localElem.getMinOccurs().intValue() > 0? ",mandatory" : ",optional") : "");
                                                          }
                                                      }
                                                      catch(Exception e) {
                                                          particleMap.put(localElem.getName(), detail? "any" : "");
                                                      }
                                                  }
                                              }
                                          }
                                      }
                                      findMap.put(elemName, particleMap);
                                  }
                                  else {
                                      Map subElemMap = findSubElement(schemas, complexTypeName, detail);
                                      findMap.put(elemName, subElemMap.get(complexTypeName));
                                  }
                              }
                          }
                      }
                    }
                 }
        }
        catch(Exception e) {
                    e.printStackTrace();
        }
        return findMap;
    }

    // Starts a type expansion with an empty set of the types already in progress.
    private static Map findSubElement(List<Schema> schemas, String elemName, boolean detail) {
        return findSubElement(schemas, elemName, detail, new HashSet<String>());
    }

    // path: the types being expanded above this one; a type already on it (one that refers to itself, as a tree node) is not
    // expanded again, its element gets null as a type not found does
    private static Map findSubElement(List<Schema> schemas, String elemName, boolean detail, HashSet<String> path) {
        LinkedHashMap<String, Object> findMap = new LinkedHashMap<String, Object>();
        // add returns false when the type is already on the path. For example, a Node type with a
        // child of type Node expands once, and the inner child maps to null.
        if(!path.add(elemName))
            return findMap;
        try {
            for (Schema schema : schemas)
            {
                SchemaImpl schemaImpl = (SchemaImpl)schema;
                List<Annotated> annotatedList = ((org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Schema) schemaImpl.getModel()).getSimpleTypeOrComplexTypeOrGroup();

                for ( Annotated item : annotatedList ) {
                    // Only top-level complex types are matched here, never top-level elements. A
                    // matched type without a sequence ends the search, with its name left mapped
                    // to "".
                    if ( item instanceof TopLevelComplexType ) {
                        TopLevelComplexType complexType = ( TopLevelComplexType ) item;
                        String this_name = complexType.getName();

                        if(this_name.equalsIgnoreCase(elemName)) {
                            findMap.put(elemName, "");

                            LinkedHashMap subElemMap = null;
                            List<Object> particles = complexType.getSequence().getParticle();
                            LinkedHashMap<String, Object> particleMap = new LinkedHashMap<String, Object>();
                            for(Object particle : particles) {
                                JAXBElement<LocalElement> jaxbElement = (JAXBElement<LocalElement>) particle;
                                LocalElement localElem = jaxbElement.getValue();
                                // Each child here is expected to name its type with type=; inline
                                // anonymous children are not descended into as findElement does.
                                String typeName = localElem.getType().getLocalPart();
                                if(!typeName.equalsIgnoreCase("string") && !typeName.equalsIgnoreCase("date") && !typeName.equalsIgnoreCase("dateTime") && !typeName.equalsIgnoreCase("int") && !typeName.equalsIgnoreCase("long") && !typeName.equalsIgnoreCase("double") && !typeName.equalsIgnoreCase("boolean")) {
                                    subElemMap = (LinkedHashMap<String, Object>) findSubElement(schemas, typeName, detail, path);
                                    particleMap.put(localElem.getName(), subElemMap.get(typeName));
                                }
                                else {
                                    particleMap.put(localElem.getName(), detail? typeName+(localElem.getMinOccurs().intValue() > 0? ",mandatory" : ",optional") : "");
                                }
                            }
                            findMap.put(elemName, particleMap);
                        }
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The type leaves the path once it has been expanded, so sibling fields of the same type
        // are each expanded in full. For example, a Person with home and work fields of type
        // Address expands Address twice; only a type nested within itself is cut off.
        path.remove(elemName);
        return findMap;
    }

    // Serialises a nested map to XML text in the map's key order. Map values at depth 0 get the
    // ws: prefix that makeSoapMsg binds to the target namespace, and deeper keys are written bare.
    // For example, {Req: {id: 7, tag: "a<b"}} at depth 0 gives
    // <ws:Req><id>7</id><tag>a&lt;b</tag></ws:Req>.
    public static String convertMap2Xml(Map<String, Object> map, int depth) throws Exception {
        String resultXmlString = "";
        try {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object val = map.get(key);
                if(val instanceof Map){
                    resultXmlString += String.format(depth == 0? "<ws:%s>%s</ws:%s>" : "<%s>%s</%s>", key, convertMap2Xml((Map<String, Object>)val, depth+1), key);

                } else if(val instanceof List){
                    // A list repeats its key once per entry, and each entry must be a map. These
                    // repeated elements never get the ws: prefix, even at depth 0.
                    List list = (List) val;
                    Iterator list_iter = list.iterator();
                    while(list_iter.hasNext()) {
                        resultXmlString += "<"+key + ">";
                        Map listMap = (Map<String, Object>) list_iter.next();
                        resultXmlString += convertMap2Xml(listMap, depth + 1);
                        resultXmlString += "</"+key + ">";
                    }
                } else {
                    String xml = "";
                    // A null value becomes an empty element. Any other value is turned into text,
                    // has every "__DOT__" restored to "." and is then escaped with org.json's
                    // XML.escape.
                    if(val != null)
                        val = val.toString().replace("__DOT__", ".");
                    xml = String.format("<%s>%s</%s>", key, val != null? XML.escape(val.toString()) : "", key);
                    resultXmlString += xml;
                }
            }

            return resultXmlString;

        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    // Wraps a body fragment in a SOAP 1.1 envelope with an empty Header and binds the ws prefix to
    // tns, the namespace of convertMap2Xml's top-level elements. Neither xml nor tns is escaped,
    // so tns must already be valid as an attribute value.
    public static String makeSoapMsg(String xml, String tns) throws Exception {
        String soapXml = "";
        try {
            soapXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"" + tns + "\">";
            soapXml += "<soap:Header/>";
            soapXml += "<soap:Body>\n";
            soapXml += xml;
            soapXml += "\n</soap:Body></soap:Envelope>";

            return soapXml;

        } catch (Exception e) {
        	LOG.error("[WSDLSchemaService] >> makeSoapMsg :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    // Each header entry becomes <hd:key>value</hd:key>, with hd bound to tns + "/headers"; for
    // example, tns "urn:x" gives xmlns:hd="urn:x/headers". Values are escaped and keys are not,
    // and an ifMsgCnt key, in any case, is left out.
    public static String makeSoapMsg(String xml, String tns, Map<String, Object> headers) throws Exception {
        String soapXml = "";
        try {
            soapXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"" + tns + "\" xmlns:hd=\"" + tns + "/headers" + "\">";
            soapXml += "<soap:Header>";
            Iterator<String> iter = headers.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                // Every header value must be non-null, because toString is called before the
                // ifMsgCnt check, even for the key that is then skipped.
                String val = XML.escape(headers.get(key).toString());
                if(key.equalsIgnoreCase("ifMsgCnt"))
                    continue;
                soapXml += "<hd:" + key + ">" + val + "</hd:" + key + ">";
            }
            soapXml += "</soap:Header>";

            soapXml += "<soap:Body>\n";
            soapXml += xml;
            soapXml += "\n</soap:Body></soap:Envelope>";

            return soapXml;

        } catch (Exception e) {
        	LOG.error("[WSDLSchemaService] >> makeSoapMsg :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    // Builds exactly the same envelope as the three-argument makeSoapMsg, step for step.
    public static String makeSoapMsgHkmc(String xml, String tns, Map<String, Object> headers) throws Exception {
        String soapXml = "";
        try {
            soapXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"" + tns + "\" xmlns:hd=\"" + tns + "/headers" + "\">";
            soapXml += "<soap:Header>";
            Iterator<String> iter = headers.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                String val = XML.escape(headers.get(key).toString());
                if(key.equalsIgnoreCase("ifMsgCnt"))
                    continue;
                soapXml += "<hd:" + key + ">" + val + "</hd:" + key + ">";
            }
            soapXml += "</soap:Header>";

            soapXml += "<soap:Body>\n";
            soapXml += xml;
            soapXml += "\n</soap:Body></soap:Envelope>";

            return soapXml;

        } catch (Exception e) {
        	LOG.error("[WSDLSchemaService] >> makeSoapMsg :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }
    
    // Loads the envelope text into a SAAJ message from its UTF-8 bytes and adds a soapAction MIME
    // header. saveChanges is called so that the header and content changes are applied to the
    // message before it is returned.
    public static SOAPMessage getSoapMessageFromXml(String soapXml, String soapAction) throws Exception {
        try {
            MessageFactory msgFactory = MessageFactory.newInstance();
            SOAPMessage message = msgFactory.createMessage();
            SOAPPart soapPart = message.getSOAPPart();
            byte[] buffer = soapXml.getBytes("UTF-8");
            ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
            StreamSource source = new StreamSource(stream);
            soapPart.setContent(source);
            MimeHeaders headers = message.getMimeHeaders();
            headers.addHeader("soapAction", soapAction);
            message.saveChanges();
            
            return message;
            
        } catch (Exception e) {
            throw e;
        }
    }

    // Rewrites a map tree in place, recursing into nested maps and into maps held in lists. A
    // prefixed key (a colon after the first character) that does not match remove_key is renamed
    // to its local part. A leaf whose key starts with any comma-separated remove_key entry, or
    // equals one ignoring case, is deleted.
    public static void removeElement(Map map, String remove_key) {
        try {
            List<Map> resultMapList = new ArrayList<Map>();
            // The keys are copied first because the loop renames and removes keys of the map it
            // walks; the copy is a HashSet, so keys are visited in no particular order.
            Iterator<String> iter = new HashSet(map.keySet()).iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                if(key.indexOf(":") > 0 && !isStartWith(key, remove_key)) {
                    // Only the text between the first and second colon is kept, so "a:b:c" becomes
                    // "b"; a key that starts with a colon is left untouched.
                    String surfix_key = key.split(":")[1];
                    Object old_val = map.remove(key);
                    key = surfix_key;
                    // If the local name already exists in the map, the renamed value replaces it.
                    map.put(surfix_key, old_val);
                }
                Object val = map.get(key);
                if(val instanceof Map){
                    removeElement((Map<String, Object>)val, remove_key);

                } else if(val instanceof List){
                    List list = (List) val;
                    for(Object item : list) {
                        // a list of plain values (repeated simple elements) has no keys to change
                        if(item instanceof Map)
                            removeElement((Map<String, Object>) item, remove_key);
                    }
                } else {
                    // Only leaves are deleted; a map or list under a key that matches remove_key
                    // is kept and descended into.
                    if (isStartWith(key, remove_key)) {
                        map.remove(key);
                    }
                }
            }
        } catch(Exception e){
        	LOG.error("[WSDLSchemaService] >> removeElement :: Error > "+CommonUtils.getPrintStackTrace(e));
        }
        return;
    }

    // Strips prefixes from keys and removes prefixed attribute leaves in maps made from XML. pMap
    // and pkey are the parent map and this map's key in it, so a map left holding nothing, or only
    // text, can be collapsed into its parent's entry.
    public static void normalizeElement(Map map, Map pMap, String pkey) {
        try {
            List<Map> resultMapList = new ArrayList<Map>();
            Iterator<String> iter = new HashSet(map.keySet()).iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Object oldval = map.get(key);

                // Keys with a colon are renamed to their local part, except leaf xmlns: and xsi:
                // entries, which keep the prefix so that the leaf step below drops them. For
                // example, "ns:id" becomes "id", but a leaf "xsi:type" stays as it is.
                if((oldval instanceof Map || oldval instanceof List || !isStartWith(key, "xmlns:,xsi:")) && key.indexOf(":") > 0) {
                    String surfix_key = key.split(":")[1];
                    Object old_val = map.remove(key);
                    key = surfix_key;
                    map.put(surfix_key, old_val);
                }

                Object val = map.get(key);
                if(val instanceof Map){
                    normalizeElement((Map<String, Object>)val, map, key);

                } else if(val instanceof List){
                    List list = (List) val;
                    for(Object item : list) {
                        // a list of plain values (repeated simple elements) has no keys to change
                        if(item instanceof Map)
                            normalizeElement((Map<String, Object>) item, map, key);
                    }
                } else {
                    // A leaf that still has a prefix is dropped. If only a "content" entry (the
                    // key org.json's XML conversion gives element text beside attributes) is left,
                    // the parent's entry is replaced by that text; if the map is now empty, the
                    // parent gets "" instead. For example, x: {"xsi:nil": "true"} becomes x: "".
                    if (key.indexOf(":") > 0) {
                        map.remove(key);

                        if(pkey != null) {
                            if(map.size() == 1) {
                                if(map.get("content") != null) {
                                    Object contentVal = map.get("content");
                                    pMap.put(pkey, contentVal);
                                }
                            }
                            else if(map.size() == 0) {
                                pMap.put(pkey, "");
                            }
                        }
                    }
                    else {
                        if(pkey != null && map.size() == 0) {
                            pMap.put(pkey, "");
                        }
                    }
                }
            }
        } catch(Exception e){
        	LOG.error("[WSDLSchemaService] >> removeElement :: Error > "+CommonUtils.getPrintStackTrace(e));
        }
        return;
    }

    // Splits included on commas and returns true when val starts with one of the entries
    // (case-sensitive) or equals one ignoring case; for example, isStartWith("xsi:type",
    // "xmlns:,xsi:") is true.
    public static boolean isStartWith(String val, String included) {
        for(String strVal : included.split(",")) {
            if(val.startsWith(strVal) || val.equalsIgnoreCase(strVal))
                return true;
        }
        return false;
    }

    // Renames, in place, keys that contain a colon and start with ns_prefix to the text after the
    // first colon, recursing through nested maps and maps in lists. For example, with "soapenv",
    // {"soapenv:Envelope": {"soapenv:Body": {...}}} becomes {"Envelope": {"Body": {...}}}.
    public static void removeNamespacePrefix(Map map, String ns_prefix) {
        try {
            // over a copy of the keys, as the loop renames keys in the map
            Iterator<String> iter = new ArrayList<String>(map.keySet()).iterator();
            while (iter.hasNext()) {
                String key = "";
                try {
                    key = iter.next();
                } catch(Exception e) {}
                String modified_key = "";
                if(key.indexOf(":") > 0) {
                    // This is a plain prefix test with no colon required right after the prefix,
                    // so ns_prefix "ns" also strips "ns2:item" to "item".
                    if(key.startsWith(ns_prefix)) {
                        String surfix_key = key.split(":")[1];
                        Object old_val = map.remove(key);
                        key = surfix_key;
                        modified_key = surfix_key;
                        map.put(surfix_key, old_val);
                    }
                }
                Object val = map.get(key);
                if(val instanceof Map || val instanceof LinkedTreeMap){
                    removeNamespacePrefix((Map<String, Object>)val, ns_prefix);

                } else if(val instanceof List){
                    List list = (List) val;
                    for(Object item : list) {
                        // a list of plain values (repeated simple elements) has no keys to change
                        if(item instanceof Map)
                            removeNamespacePrefix((Map<String, Object>) item, ns_prefix);
                    }
                } else {
                    if(key.equalsIgnoreCase(modified_key))
                        iter.remove();
                }
            }
        } catch(Exception e){
            LOG.error("[WSDLSchemaService] >> removeNamespacePrefix :: Error > "+CommonUtils.getPrintStackTrace(e));
        }
        return;
    }

    // Infers an XSD from a sample XML document with XsdGenWrapper, converts that XSD to JSON with
    // org.json and then to maps with Gson, and flattens the root element into a tree of element
    // names with "" leaves. The generated schema must use the xsd: prefix and have a single root
    // element, because "xsd:schema" and then "xsd:element" are each read as one map.
    public static Map<String, Object> getXmlSchema(String source_xml) throws Exception {
        try {
            XsdGenWrapper gen = new XsdGenWrapper();
            StringReader sr = new StringReader(source_xml);
            gen.parse(sr);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            gen.write (os);
            String xsdString = os.toString("UTF-8");

            JSONObject xmlJSONObj = XML.toJSONObject(xsdString);
            String xmlJSONObjString = xmlJSONObj.toString();

            Map<String, Object> jsonMap = new Gson().fromJson(xmlJSONObjString, Map.class);
            Map<String, Object> schemaMap = (Map<String, Object>) jsonMap.get("xsd:schema");
            Map<String, Object> eleMap = (Map<String, Object>) schemaMap.get("xsd:element");

            LinkedHashMap<String, Object> infoMap = new LinkedHashMap<>();
            iterateJsonSchema(eleMap, "", infoMap);
            return infoMap;

        } catch(Exception e) {
        	LOG.error("[WSDLSchemaService] >> getXmlSchema :: Error > "+CommonUtils.getPrintStackTrace(e));
            e.printStackTrace();
            throw e;
        }
    }

    // Walks one element map from the JSON form of an XSD; root is the dot-joined path of ancestor
    // element names. An element with no xsd:complexType/xsd:sequence/xsd:element child is a leaf
    // and is stored with "" under its path in infoMap. For example, {name: order, xsd:complexType:
    // {xsd:sequence: {xsd:element: [{name: id}, {name: sku}]}}} gives {order: {id: "", sku: ""}}.
    private static void iterateJsonSchema(Map jsonMap, String root, LinkedHashMap infoMap) throws Exception {
        try {
            String elem_name = getNvlData(jsonMap, "name", "").toString();
            Object complexType = getNvlData(jsonMap, "xsd:complexType", new HashMap<String, Object>());
            Object sequence = getNvlData((Map<String, Object>) complexType, "xsd:sequence", new HashMap<String, Object>());
            Object subElement = getNvlData((Map<String, Object>) sequence, "xsd:element", null);
            if(subElement == null) {
                // The ancestor path is split on dots, and the map for each level is created when
                // it is missing. An element name that contains a dot is therefore split here as if
                // it were two levels.
                String[] keys = root.split("[.]");
                LinkedHashMap tmpMap = infoMap;
                for(String key : keys) {
                    if(tmpMap.get(key) == null)
                        tmpMap.put(key, new LinkedHashMap<String, Object>());
                    tmpMap = (LinkedHashMap) tmpMap.get(key);
                }
                // A later leaf with the same name under the same path overwrites the earlier one.
                tmpMap.put(jsonMap.get("name").toString(), "");

            } else {
                // org.json gives a list for repeated xsd:element siblings and a single map for one
                // child, so both shapes are walked with the same extended path.
                if(subElement instanceof List) {
                    Iterator<Map> iterList = ((List) subElement).iterator();
                    while (iterList.hasNext()) {
                        Map subSubElement = iterList.next();
                        iterateJsonSchema(subSubElement, root.equalsIgnoreCase("") ? elem_name : root + "." + elem_name, infoMap);
                    }
                }
                else if(subElement instanceof Map) {
                    iterateJsonSchema((Map) subElement, root.equalsIgnoreCase("")? elem_name : root+"."+elem_name, infoMap);
                }
            }
        } catch(Exception e) {
            throw e;
        }
    }

    // Returns map.get(key) when it is non-null and defaultObj otherwise; any exception from the
    // lookup, such as one from a null map, also gives defaultObj.
    private static Object getNvlData(Map<String, Object> map, String key, Object defaultObj) {
        try {
            if(map.get(key) != null)
                return map.get(key);
            else
                return defaultObj == null? null : defaultObj;
        } catch(Exception e) {
            return defaultObj == null? null : defaultObj;
        }
    }

    // Parses both YAML specs with CommonUtils.parseYamlSpec and hands them to WSDLGenerator. The
    // service and operation names are derived from the action, e.g. "getUser" gives
    // "getUserService" and "getUserOperation". This overload uses a fixed endpoint address.
    public static String generateWSDL(String in_spec_yaml, String out_spec_yaml, String soapAction) throws Exception {
        try {
            Map<String, Object> inSpec = CommonUtils.parseYamlSpec(in_spec_yaml);
            Map<String, Object> outSpec = CommonUtils.parseYamlSpec(out_spec_yaml);

            String serviceName = soapAction+"Service";
            String operName = soapAction+"Operation";
            String address = "http://203.0.113.10:7072/services/receive";

            WSDLGenerator generator = new WSDLGenerator(inSpec, outSpec, serviceName, operName, soapAction, address);
            String wsdl = generator.generate();
            return wsdl;

        } catch(Exception e) {
        	LOG.error("[WSDLSchemaService] >> generateWSDL :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    // Same as the three-argument form, but the endpoint address comes from the caller.
    public static String generateWSDL(String in_spec_yaml, String out_spec_yaml, String soapAction, String address) throws Exception {
        try {
            Map<String, Object> inSpec = CommonUtils.parseYamlSpec(in_spec_yaml);
            Map<String, Object> outSpec = CommonUtils.parseYamlSpec(out_spec_yaml);

            String serviceName = soapAction+"Service";
            String operName = soapAction+"Operation";

            WSDLGenerator generator = new WSDLGenerator(inSpec, outSpec, serviceName, operName, soapAction, address);
            String wsdl = generator.generate();
            return wsdl;

        } catch(Exception e) {
        	LOG.error("[WSDLSchemaService] >> generateWSDL :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    // Parses the WSDL text, takes the first non-empty soapAction in service, endpoint and binding
    // order, and looks up its input and output structures with detail on. Each structure is
    // rendered as indented key lines. A WSDL with no soapAction makes get(0) throw, and that
    // exception is logged and rethrown.
    public static Map<String, Object> deCompileWSDL(String wsdl) throws Exception {
        try {
            Description desc = getWsdlParser(wsdl);
            String soapAction = getSoapActionList(desc, true).get(0);
            Map<String, Object> inOutSpecMap =  getSoapInOutAtSoapAction(desc, soapAction, true);
            Map<String, Object> inSpec = (Map<String, Object>) inOutSpecMap.get("input");
            Map<String, Object> outSpec = (Map<String, Object>) inOutSpecMap.get("output");

            // The specs keep findElement's wrapper, so the first line of each text is the message
            // element's own name at depth 0.
            String inYaml = makeYamlString(inSpec, 0);
            String outYaml = makeYamlString(outSpec, 0);

            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("SOAPACTION", soapAction);
            resultMap.put("IN_YAML", inYaml);
            resultMap.put("OUT_YAML", outYaml);

            return resultMap;

        } catch(Exception e) {
        	LOG.error("[WSDLSchemaService] >> deCompileWSDL :: Error > "+CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }

    // Writes each key on its own line, indented one space per depth level, and recurses into map
    // values; leaf values such as "int,mandatory" are not written. For example, {Req: {id:
    // "int,mandatory", name: ""}} gives "Req\n id\n name\n". A null spec, like any other failure,
    // is printed and gives "".
    private static String makeYamlString(Map<String, Object> spec, int depth) {
        String yaml = "";
        try {
            Iterator<String> iter = spec.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Object val = spec.get(key);
                yaml += getDepthIndent(depth) + key.trim()+"\n";
                    if(val instanceof Map){
                    yaml += makeYamlString((Map<String, Object>) val, depth+1);
                }
            }
            return yaml;
        }
        catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Gives one space per level, so depth 0 or a negative depth gives an empty indent.
    private static String getDepthIndent(int depth) {
        String indent = "";
        for(int i=0; i < depth; i++) {
            indent += " ";
        }
        return indent;
    }

    // Builds a SOAP 1.1 message directly from envelope text. With isToIgnoringComments set, the
    // text is first parsed and written out again, which drops comments and the XML declaration and
    // re-indents it; otherwise the text is used as given.
    public static SOAPMessage getSoapMessage(String xmlData, boolean isToIgnoringComments) throws Exception {
        if(isToIgnoringComments == true) {
            Document doc = getDocument(xmlData);
            xmlData = toStringDocument(doc);
        }

        // The bytes are produced in the platform's default charset.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(xmlData.getBytes());
        MimeHeaders mimeHeaders = new MimeHeaders();
        SOAPMessage message = MessageFactory.newInstance("SOAP 1.1 Protocol").createMessage(mimeHeaders, byteArrayInputStream);
        return message;
    }

    public static Document getDocument(String xmlData) throws Exception {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // With the disallow-doctype-decl feature on, any document that carries a DOCTYPE fails to
        // parse and the exception propagates to the caller.
        dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        dbFactory.setNamespaceAware(true);
        dbFactory.setIgnoringComments(true);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        InputSource ips  = new InputSource(new StringReader(xmlData));
        Document doc = dBuilder.parse(ips);
        return doc;
    }

    // Serialises a DOM to indented UTF-8 XML text with the XML declaration omitted, through an
    // identity Transformer writing to a StringWriter.
    public static String toStringDocument(Document doc) throws TransformerException {
        StringWriter sw = new StringWriter();
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        final boolean OMIT_XML_DECLARATION = true;
        if (OMIT_XML_DECLARATION) {
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        } else {
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
        }
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

        transformer.transform(new DOMSource(doc), new StreamResult(sw));
        return sw.toString();
    }


    // Finds the WSDL message whose name equals elemName, ignoring case, and builds its structure
    // from its type-based parts, keyed by operationName. A part with a complex type is expanded
    // through findElement with detail off, and its children are merged into one flat map. A part
    // with a built-in type becomes partName mapped to "" or, with detail, its type name. Parts
    // that refer to an element are skipped.
    public static Map findMessage(List<MessageImpl> messges, String elemName, String operationName, Description desc, boolean detail) {
        LinkedHashMap<String, Object> findMap = new LinkedHashMap<String, Object>();
        try {

            for (MessageImpl imessge : messges)
            {
                String this_name = imessge.getQName().getLocalPart();

                        if(this_name.equalsIgnoreCase(elemName)) {
                            LinkedHashMap subElemMap = null;
                            LinkedHashMap<String, Object> particleMap = new LinkedHashMap<String, Object>();
                            Map<String, Object> pMap = new LinkedHashMap<String, Object>();
                            for(Part part : imessge.getParts()) {
                                System.out.println(part.getPartQName()+" , "+(part.getType() != null ? part.getType().getQName().getLocalPart() : null));
                                if(part.getType() != null) {
                                    String typeName = part.getType().getQName().getLocalPart();
                                    if(!typeName.equalsIgnoreCase("string") && !typeName.equalsIgnoreCase("date") && !typeName.equalsIgnoreCase("dateTime") && !typeName.equalsIgnoreCase("int") && !typeName.equalsIgnoreCase("long") && !typeName.equalsIgnoreCase("double") && !typeName.equalsIgnoreCase("boolean")) {
                                        subElemMap = (LinkedHashMap<String, Object>) findElement(((Types) desc.getTypes()).getSchemas(), typeName, false);
                                        // findElement wraps its result under the type name, so the
                                        // inner map is merged here. When two complex parts have a
                                        // child of the same name, the later part's value is kept.
                                        if(subElemMap.get(typeName) != null)
                                            particleMap.putAll((Map) subElemMap.get(typeName));
                                    }
                                    else {
                                        particleMap.put(part.getPartQName().getLocalPart(), detail? typeName : "");
                                    }
                                }
                            }
                            // If several messages match, the last one's structure is kept under
                            // the operation name.
                            findMap.put(operationName, particleMap);
                        }
                    }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return findMap;
    }

    // Walks resultMap depth-first without changing it. For each string value under a key named
    // href (in any case), it records in replM the map that holds the href-bearing map, mapped to
    // the multiRef entry whose id matches. For example, Body {getUserReturn: {href: "#id0"}}
    // records Body mapped to the multiRef with id "id0". Exceptions are printed to standard
    // output.
    public static Map expandHref(Map resultMap, Map rootMap, Map replM) {
        try {
            for(Object key :resultMap.keySet()) {
                System.out.println(String.format("키 : %s, 값 : %s", key.toString(), resultMap.get(key)) + " Parent >> " + resultMap);
                Object dataObj = resultMap.get(key);
                if((dataObj instanceof Map) || (dataObj instanceof LinkedHashMap))
                    expandHref((Map)dataObj, rootMap, replM);
                else if(dataObj instanceof String) {
                    String searchHrefKey = key.toString().toLowerCase();
                    if(searchHrefKey.equals("href".toLowerCase())) {
                        // Every "#" is removed, so "#id3" becomes "id3", the form in which
                        // multiRef ids are compared by findHref.
                        String mId = dataObj.toString().replace("#", "");
                        Map upperMap = findHref(mId, 0, rootMap);
                        // The parent is located by reference from the root, so the key recorded in
                        // replM is the very map object in the tree; it is null if resultMap is the
                        // root itself.
                        Map pMap = findMap(resultMap, rootMap);
                        replM.put(pMap, upperMap);
                    }
                }
            }

            return resultMap;

        } catch(Exception ex) {
            ex.printStackTrace(System.out);
        }
        return resultMap;
    }

    // Depth-first search for a value under a key named multiRef (in any case) that is a map whose
    // "id" text equals id; other map values are searched recursively. level only counts the depth
    // and does not change the result. A multiRef map with another id is not descended into, a
    // multiRef held as a list is not examined, and no match gives null.
    public static Map findHref(String id, int level, Map resultMap) {
        for(Object key :resultMap.keySet()) {
            String searchKey = key.toString().toLowerCase();
            if(searchKey.equals("multiRef".toLowerCase())) {
                Object dataObj = resultMap.get(key);
                if(dataObj instanceof Map) {
                    Map mDataObj = (Map)dataObj;
                    if(mDataObj.get("id") != null) {
                        String strId = mDataObj.get("id").toString();
                        if(id.equals(strId))
                            return mDataObj;

                    }
                }
            }
            else {
                Object dataObj = resultMap.get(key);
                if(dataObj instanceof Map) {
                    Map rtn = findHref(id, level + 1, (Map) dataObj);
                    if(rtn != null)
                        return rtn;
                }
            }
        }
        return null;
    }

    // Returns the map in the tree under resultMap that directly holds searchMap as a value,
    // compared by reference and not by equals. It returns null when searchMap is absent or is
    // resultMap itself; maps inside lists are not searched.
    public static Map findMap(Map searchMap, Map resultMap) {
        for(Object key :resultMap.keySet()) {
            String searchHrefKey = key.toString().toLowerCase();
            Object dataObj = resultMap.get(key);
            if(dataObj instanceof Map) {
                if (dataObj == searchMap) {
                    return resultMap;
                }
                else {
                    Object found = findMap(searchMap, (Map) dataObj);
                    if(found != null)
                        return (Map)found;
                }
            }

        }
        return null;
    }

    // Searches maps and lists depth-first for the first map whose findField entry is exactly the
    // string idName; for example, findMapT(tree, "id2", "id") returns the map that holds "id":
    // "id2". A findField value that does not match is not descended into.
    public static Object findMapT(Object searchMap, String idName, String findField) {
        Object found = null;
        if (searchMap instanceof List) {
            for(Object subDataObj : (List)searchMap) {
                found = findMapT(subDataObj, idName, findField);
                if(found != null)
                    return found;
            }
        }
        else if(searchMap instanceof Map) {
            for(Object key : ((Map)searchMap).keySet()) {
                Object valueObj = ((Map) searchMap).get(key);
                if(key.toString().equals(findField)) {
                    if(valueObj != null && valueObj instanceof String && ((String)valueObj).equals(idName)) {
                        return searchMap;
                    }
                }
                else {
                    found = findMapT(valueObj, idName, findField);
                    if(found != null)
                        return found;
                }
            }
        }
        return null;
    }

    // Searches maps and lists depth-first for a map holding a value that contains an "href" key
    // and equals hrefMap by Map.equals. The holding map is returned, not the matching value, and
    // null is returned when there is no match.
    public static Object findMapP(Object searchMap, Object hrefMap) {
        Object found = null;

        if (searchMap instanceof List) {
            for(Object subDataObj : (List)searchMap) {
                found = findMapP(subDataObj, hrefMap);
                if(found != null)
                    return found;
            }
        }
        else if(searchMap instanceof Map) {
            for(Object key : ((Map)searchMap).keySet()) {
                Object valueObj = ((Map) searchMap).get(key);
                if(valueObj != null && valueObj instanceof Map) {
                    if (((Map) valueObj).containsKey("href")) {
                        if (((Map) valueObj).equals(hrefMap)) {
                            return searchMap;
                        }
                    }
                }
                found = findMapP(valueObj, hrefMap);
                if(found != null)
                    return found;
            }
        }
        return null;
    }

    // multiRef id0 ~ id4 에 해당하는 데이터를 "href=#idN" 키로 수집
    public static void findIdlist(Object searchMap,List replaceMap){
        // Each id that is found adds a one-entry LinkedTreeMap keyed "href=#idN" whose value is
        // that multiRef map, in ascending N; for example, if only id0 and id2 exist, two entries
        // are added, for id0 and then id2.
        for (int i=0;i<5;i++){
            Map multiRefData = (Map)findMapT(searchMap, "id"+i,"id");
            if(multiRefData!=null){
                String data = "href=#id"+i;
                LinkedTreeMap in = new LinkedTreeMap<>();
                in.put(data,multiRefData);
                replaceMap.add(in);
            }
        }
    }

    // Walks maps and lists and, wherever a value is a map containing "href" that equals hrefMap,
    // puts replaceObj under that key in place. Equality is Map.equals, so an href map that carries
    // any extra entry is left alone.
    public static void replaceMap(Object searchMap, Object hrefMap, Object replaceObj){
        if (searchMap instanceof List) {
            for(Object subDataObj : (List)searchMap) {
                replaceMap(subDataObj, hrefMap,replaceObj);
            }
        }
        else if(searchMap instanceof Map) {
            // Replacing the value of an existing key does not change the map's structure, so
            // iterating over its keySet can continue after the put.
            for(Object key : ((Map)searchMap).keySet()) {
                Object valueObj = ((Map) searchMap).get(key);
                if(valueObj != null && valueObj instanceof Map) {
                    if (((Map) valueObj).containsKey("href")) {
                        if (((Map) valueObj).equals(hrefMap)) {
                            ((Map) searchMap).put(key,replaceObj);
                        }
                    }
                }
                replaceMap(valueObj, hrefMap,replaceObj);
            }
        }
    }

    // Removes the multiRef entry from soapenv:Envelope/soapenv:Body. The keys are looked up with
    // their soapenv prefix, so the tree must still carry it, and a tree without that path throws a
    // NullPointerException.
    public static void removeMultiRef(Map searchMap){
        if (searchMap==null){
            return;
        }else{
            Map body = (Map)((Map)searchMap.get("soapenv:Envelope")).get("soapenv:Body");
            body.remove("multiRef");
        }
    }

    // href 참조를 multiRef 데이터로 치환한 뒤 multiRef 제거
    public static void replaceHref(Object resultMap){
        List<LinkedTreeMap> mapdata = new ArrayList<LinkedTreeMap>();
        findIdlist(resultMap,mapdata);
        // Ids are applied from the highest down. The multiRef maps are the tree's own objects, so
        // when id1's href inside id0's data is replaced first, id0's map already carries the
        // expanded id1 when it is substituted.
        Collections.reverse(mapdata);

        System.out.println("==>"+mapdata);
        for (Map mkey : mapdata) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) mkey.entrySet().iterator().next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // The key "href=#idN" is split on "=" into a one-entry map {href: "#idN"}, the form
            // that replaceMap compares against the href maps in the tree.
            String[] keyarr = key.split("=");
            LinkedTreeMap compareObj =new LinkedTreeMap();
            compareObj.put(keyarr[0],keyarr[1]);
            replaceMap(resultMap,compareObj,value);
        }
        // Once every multiRef body has been copied to its href positions, the multiRef entries are
        // removed from the body; a root that is not a map skips this step.
        if(resultMap != null) {
            if(resultMap instanceof Map)
                removeMultiRef((Map)resultMap);
        }
    }
}
