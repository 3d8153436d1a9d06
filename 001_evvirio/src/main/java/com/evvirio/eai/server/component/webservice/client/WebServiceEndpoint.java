/*
 * Builds the Camel endpoint for the evvirio-ws scheme. It holds the URI options and opens a SAAJ
 * SOAPConnection when it is constructed with a component. When a producer is created, it loads the
 * WSDL Description from an http URL, a file, or a database record, and resolves the SOAP
 * input/output spec for the configured action or operation. The setters for wsdlUrl, soapAction,
 * soapOperation and address pass each value through the alias replacer. WebServiceProducer then
 * reads the description, the connection and the options back through the getters.
 */
package com.evvirio.eai.server.component.webservice.client;

import com.evvirio.eai.server.common.util.AliasReplaceUtils;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.service.developer.WSDLSchemaService;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;

import org.apache.camel.Consumer;
import org.apache.camel.Processor;
import org.apache.camel.Producer;
import org.apache.camel.impl.DefaultEndpoint;
import org.apache.camel.spi.Metadata;
import org.apache.camel.spi.UriEndpoint;
import org.apache.camel.spi.UriParam;
import org.apache.camel.spi.UriPath;
import org.ow2.easywsdl.wsdl.api.Description;

/**
 * The WebService endpoint is configured using URI syntax: <p>
 * evvirio-ws:kind?name1=value1&... <p>
 */
@UriEndpoint(  firstVersion = "1.0.0", scheme = "evvirio-ws", 
				title = "EvviRio WebService Camel Component", 
				syntax = "evvirio-ws:kind", 
				consumerClass = WebServiceConsumer.class, 
				label = "client,server")
public class WebServiceEndpoint extends DefaultEndpoint {
	/**
	 * Required path segment, restricted to client or server; inside this class it is only stored
	 * and returned.
	 */
	@UriPath (enums = "client,server")
	@Metadata(required = "true")
	private String kind;

	@UriParam
	private String wsdlUrl;
	@UriParam
	private String soapAction;
	@UriParam
	private String soapOperation;
	@UriParam
	private String address;
	/**
	 * Defaults to xml when the URI gives no value.
	 */
	@UriPath (enums = "xml,map,json")
	private String outputType = "xml";

	@UriParam
	private boolean verbose = false;
	/**
	 * Logging code that the producer hands to ComponentCommonUtils to decide whether the request
	 * and response are logged.
	 */
	@UriParam
	private String loggingMethod = "00";

	private SOAPConnectionFactory soapConnectionFactory = null;
    /**
     * Opened once in the component constructor and reused for every producer call; it stays null
     * if the factory or the connection could not be created.
     */
    private SOAPConnection soapConnection = null;
    
    /** SOAP Input & Output Spec. */
    private Map<String, Object> soapInOutSpec = null;
    
	private AliasReplaceUtils aliasReplacer = new AliasReplaceUtils();

	/**
	 * Filled by createProducer so that the producer can read the target namespace and re-resolve
	 * specs on each call.
	 */
	private Description desc;
	
	/**
	 * Opens no SOAP connection, so getSoapConnection returns null on an instance built this way.
	 */
	public WebServiceEndpoint() {
	}

    public WebServiceEndpoint(String uri, WebServiceComponent component) {
        super(uri, component);
        try {
        	soapConnectionFactory = SOAPConnectionFactory.newInstance();
        	soapConnection = soapConnectionFactory.createConnection();

        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        } catch (SOAPException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Producer createProducer() throws Exception {
		if (verbose) System.out.println("[WebServiceEndpoint] >> createProducer :: wsdlUrl = " + wsdlUrl);
		Description desc = null;
		// wsdlUrl must be set before this point. The prefix picks the source, and https also
		// matches "http".
		if (wsdlUrl.startsWith("http")) {
			desc = WSDLSchemaService.getWsdlParser(new URL(wsdlUrl));
		} else if (wsdlUrl.startsWith("file")) {
			// A "file:" value is converted through URL and URI, so "file:/x/a.wsdl" becomes
			// /x/a.wsdl; any other "file..." value is used as a plain path.
			desc = WSDLSchemaService.getWsdlParser(wsdlUrl.startsWith("file:") ? new File(new URL(wsdlUrl).toURI()) : new File(wsdlUrl));
		} else {

			// Other values are read as name_type, split at the last underscore: "ORDER_SVC_01"
			// gives WSDL_NM "ORDER_SVC" and WSDL_TYPE_CD "01". A value with no underscore makes
			// substring(0, -1) throw.
			String wsdl_nm = wsdlUrl.substring(0, wsdlUrl.lastIndexOf("_"));
			String wsdlTypeCd = wsdlUrl.substring(wsdlUrl.lastIndexOf("_") + 1);

			Map<String,Object> paramMap = new HashMap<String, Object>();
			paramMap.put("WSDL_NM", wsdl_nm);
			paramMap.put("WSDL_TYPE_CD", wsdlTypeCd);

			Map<String, Object> wsdlInfo = CamelHelper.getInstance().getCamelComponentDAO().selectWSDLInfo(paramMap);

			// The stored XML_SRC bytes are decoded with the platform default charset before they
			// are parsed.
			desc = WSDLSchemaService.getWsdlParser(new String((byte[]) wsdlInfo.get("XML_SRC")));
		}
		// With no or an empty soapOperation from the URI, the else branch below uses "callService".
		if (soapOperation == null || soapOperation.isEmpty()) {
			soapOperation = "callService";
		}
		
		// A null soapAction is treated as empty.
		if (soapAction != null && !soapAction.isEmpty()) {
			// soapInOutSpec is held per endpoint instance.
			soapInOutSpec = WSDLSchemaService.getSoapInOutAtSoapAction(desc, soapAction, false);
		} else if(!soapOperation.isEmpty()) {
			// With no soapAction, the spec is looked up by operation name, and the action is
			// passed as an empty string.
			soapInOutSpec = WSDLSchemaService.getSoapInOutAtSoapAction(desc, soapAction == null ? "" : soapAction, soapOperation, false);
		}
		// The description must be stored before the producer exists, because the producer reads it
		// on every call.
		setDesc(desc);
		
		return new WebServiceProducer(this);
    }

    public Consumer createConsumer(Processor processor) throws Exception {
        return new WebServiceConsumer(this, processor);
    }
    
    @Override
    public boolean isSingleton() {
        // Camel reuses this one instance, so desc, soapInOutSpec and the SOAP connection are
        // shared by every producer it creates.
        return true;
    }

	public String getKind() {
		return kind;
	}
	
	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getWsdlUrl() {
		return wsdlUrl;
	}

	public void setWsdlUrl(String wsdlUrl) {
		this.wsdlUrl = wsdlUrl;
		// Alias replacement runs on the value just assigned; the same pattern is used by the
		// soapAction, soapOperation and address setters.
		this.wsdlUrl = aliasReplacer.replace(this.wsdlUrl);
	}

	public String getSoapAction() {
		return soapAction;
	}

	public void setSoapAction(String soapAction) {
		this.soapAction = soapAction;
		this.soapAction = aliasReplacer.replace(this.soapAction);
	}

	/**
	 * @return the soapOperation
	 */
	public String getSoapOperation() {
		return soapOperation;
	}

	/**
	 * @param soapOperation the soapOperation to set
	 */
	public void setSoapOperation(String soapOperation) {
		this.soapOperation = soapOperation;
		this.soapOperation = aliasReplacer.replace(this.soapOperation);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
		this.address = aliasReplacer.replace(this.address);
	}

	public Description getDesc() {
		return desc;
	}

	public void setDesc(Description desc) {
		this.desc = desc;
	}

	public String getOutputType() {
		return outputType;
	}

	public void setOutputType(String outputType) {
		this.outputType = outputType;
	}

	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public String getLoggingMethod() {
		return loggingMethod;
	}

	public void setLoggingMethod(String loggingMethod) {
		this.loggingMethod = loggingMethod;
	}

	public SOAPConnection getSoapConnection() {
		return soapConnection;
	}

	public Map<String, Object> getSoapInOutSpec() {
		return soapInOutSpec;
	}

}
