/*
 * Copies configured values into a Camel exchange and into the interface message it carries.
 * setProperty takes the interface message from the body, or builds a new request message with a
 * fresh tracking id and start time, then walks every entry of the Properties object found in the
 * propertySet header. Each value is resolved by checkPropertyValue as a literal, a ${...} lookup
 * into the message header, Camel headers or body, or a generated UUID; a rowcount(...) value
 * becomes the size of the node it addresses. The result is stored as a Camel header or exchange
 * property, and names matching common header fields are also written into the message's header map
 * and typed setters. The updated header map is then published as an exchange property and the
 * message is put back as the body.
 */
package com.evvirio.eai.server.service.processor;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;
import com.evvirio.eai.server.common.vo.InterfaceResponseMessage;

import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.camel.Exchange;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has no instance fields apart from the static logger, and checkPropertyValue works only on
 * locals, so one instance can serve many exchanges without shared mutable state.
 */
public class GeneralPropertyProcessor  {
	
	private static final Logger LOG = LoggerFactory.getLogger(GeneralPropertyProcessor.class);
	
	/**
	 * Precondition: the propertySet header must hold a java.util.Properties, otherwise the method
	 * throws. Every failure inside, including that one, is logged and rethrown as
	 * EvviRioEaiServerException with INTEGRATOR_SET_PROPERTY_FAILED and the original cause
	 * attached.
	 */
	public void setProperty(Exchange exchange) throws Exception {
		try {
			InterfaceMessage interfaceMessage = (InterfaceMessage)exchange.getIn().getBody(InterfaceMessage.class);
			// With no interface message in the body, a request message is created so the header
			// writes below have a target; it reaches the exchange only at the very end.
			if( interfaceMessage == null) {
				InterfaceRequestMessage requestMessage = new InterfaceRequestMessage();

				String trackingId = CommonUtils.getGlobalUId();
				requestMessage.setIfTrackingId(trackingId);
				requestMessage.setStart_tm(System.currentTimeMillis());
				interfaceMessage = requestMessage;
			}
			Properties properties = (Properties)exchange.getIn().getHeader("propertySet", Properties.class);
			
			if(properties==null) {
				throw new Exception("Properties 정보가 없습니다.");
			}
			
			// propertyNames also returns default entries of the Properties object, and its order
			// follows the underlying hash table rather than the order the entries were defined, so
			// no entry can rely on another having been processed first.
			Enumeration<String> enums = (Enumeration<String>) properties.propertyNames();
			
			while (enums.hasMoreElements()) {
				String propertyName = (String) enums.nextElement();
				String propertyValue = properties.getProperty(propertyName);
				Object propXpathValue = null;
				
				// Property 평가를 위한 xPath추출 표현
				
				if(propertyValue.startsWith("rowcount")) {
					// Turns rowcount(${body/items}) into ${body.items}: the word and the
					// parentheses are removed and slashes become dots so checkPropertyValue can
					// resolve the path. A List result gives its size and a Map counts as 1. Any
					// other type, including the empty string checkPropertyValue returns for a
					// missing node, leaves the value null. The startsWith test above is
					// case-sensitive.
					String xPath = propertyValue.replaceAll("rowcount", "").replace("(", "").replace(")", "").replaceAll("/", ".");
					Object xPathValue = checkPropertyValue(xPath,exchange, interfaceMessage);
					
					if(xPathValue == null) {
						propXpathValue = 0;
					} else if(xPathValue instanceof List) {
						propXpathValue = ((List)xPathValue).size();
					} else if(xPathValue instanceof Map) {
						propXpathValue = 1;
					}
				}
				else {
					propXpathValue = checkPropertyValue(propertyValue,exchange, interfaceMessage);
				}
				
				// A name such as httpheader.Content-Type becomes the in-message header
				// Content-Type, with the prefix stripped; every other name becomes an exchange
				// property.
				if(propertyName.startsWith("httpheader.")) {
					exchange.getIn().setHeader(propertyName.substring("httpheader.".length()), propXpathValue);	
				}else {
					exchange.setProperty(propertyName, propXpathValue);	
				}
				
				// 인터페이스 공통 헤더 정보 파라메터인 경우 셋팅
				if("ifTrackingId".equalsIgnoreCase(propertyName)) {
					// The common-header names below are matched ignoring case but always stored
					// under their canonical spelling, e.g. an entry named IFID still writes the
					// header key ifId.
					interfaceMessage.getHeader().put("ifTrackingId", propXpathValue);	
				}
				
				if("ifRouteId".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifRouteId", propXpathValue);	
				}
				
				if("ifId".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifId", propXpathValue);	
					
					// The typed setters call toString on the resolved value, so a null left by the
					// rowcount branch ends in the outer catch and fails the whole call.
					if(interfaceMessage instanceof InterfaceRequestMessage) {
						((InterfaceRequestMessage)interfaceMessage).setIfId(propXpathValue.toString());
					} else if(interfaceMessage instanceof InterfaceResponseMessage) {
						((InterfaceResponseMessage)interfaceMessage).setIfId(propXpathValue.toString());
					}
				}
				
				if("ifVer".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifVer", propXpathValue);		
					
					if(interfaceMessage instanceof InterfaceRequestMessage) {
						((InterfaceRequestMessage)interfaceMessage).setIfVer(propXpathValue.toString());
					} else if(interfaceMessage instanceof InterfaceResponseMessage) {
						((InterfaceResponseMessage)interfaceMessage).setIfVer(propXpathValue.toString());
					}
				}
				
				if("ifSenderGrp".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifSenderGrp", propXpathValue);	
					
					if(interfaceMessage instanceof InterfaceRequestMessage) {
						((InterfaceRequestMessage)interfaceMessage).setIfSenderGrp(propXpathValue.toString());
					} else if(interfaceMessage instanceof InterfaceResponseMessage) {
						((InterfaceResponseMessage)interfaceMessage).setIfSenderGrp(propXpathValue.toString());
					}
				}
				
				if("ifSender".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifSender", propXpathValue);	
					
					if(interfaceMessage instanceof InterfaceRequestMessage) {
						((InterfaceRequestMessage)interfaceMessage).setIfSender(propXpathValue.toString());
					} else if(interfaceMessage instanceof InterfaceResponseMessage) {
						((InterfaceResponseMessage)interfaceMessage).setIfSender(propXpathValue.toString());
					}
					
				}
				
				if("ifReceiverGrp".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifReceiverGrp", propXpathValue);
					
					if(interfaceMessage instanceof InterfaceRequestMessage) {
						((InterfaceRequestMessage)interfaceMessage).setIfReceiverGrp(propXpathValue.toString());
					} else if(interfaceMessage instanceof InterfaceResponseMessage) {
						((InterfaceResponseMessage)interfaceMessage).setIfReceiverGrp(propXpathValue.toString());
					}
				}
				
				if("ifReceiver".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifReceiver", propXpathValue);		
					
					if(interfaceMessage instanceof InterfaceRequestMessage) {
						((InterfaceRequestMessage)interfaceMessage).setIfReceiver(propXpathValue.toString());
					} else if(interfaceMessage instanceof InterfaceResponseMessage) {
						((InterfaceResponseMessage)interfaceMessage).setIfReceiver(propXpathValue.toString());
					}
				}
				
				if("ifDateTime".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifDateTime", propXpathValue);		
					
					if(interfaceMessage instanceof InterfaceRequestMessage) {
						((InterfaceRequestMessage)interfaceMessage).setIfDateTime(propXpathValue.toString());
					} else if(interfaceMessage instanceof InterfaceResponseMessage) {
						((InterfaceResponseMessage)interfaceMessage).setIfDateTime(propXpathValue.toString());
					}
				}
				
				if("ifResult".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifResult", propXpathValue);		
					
					if(interfaceMessage instanceof InterfaceRequestMessage) {
						((InterfaceRequestMessage)interfaceMessage).setIfResult(propXpathValue.toString());
					} else if(interfaceMessage instanceof InterfaceResponseMessage) {
						((InterfaceResponseMessage)interfaceMessage).setIfResult(propXpathValue.toString());
					}
				}
				
				if("ifFailMsg".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifFailMsg", propXpathValue);	
					
					if(interfaceMessage instanceof InterfaceRequestMessage) {
						((InterfaceRequestMessage)interfaceMessage).setIfFailMsg(propXpathValue.toString());
					} else if(interfaceMessage instanceof InterfaceResponseMessage) {
						((InterfaceResponseMessage)interfaceMessage).setIfFailMsg(propXpathValue.toString());
					}
				}
				
				if("ifMsgCnt".equalsIgnoreCase(propertyName)) {
					interfaceMessage.getHeader().put("ifMsgCnt", propXpathValue);	
					
					// Unlike the check above, this test ignores case and matches anywhere in the
					// value, and it recomputes the total count from the path independently of the
					// header value set just before.
					if(propertyValue.toLowerCase().indexOf("rowcount")>-1) {
						String xPath = propertyValue.replaceAll("rowcount", "").replace("(", "").replace(")", "").replaceAll("/", ".");
						Object xPathValue = checkPropertyValue(xPath,exchange, interfaceMessage);
						
						// A String result means the path did not resolve to a node, e.g.
						// rowcount(items/item) without ${} yields the literal "items.item". That
						// text is then used directly as a depth key into the body map, and a List,
						// Map or null found there gives its size, 1 or 0.
						if(xPathValue instanceof String)
						{
							if(interfaceMessage instanceof InterfaceRequestMessage) {
								Map<String,Object> body = interfaceMessage.getBody();
								
								Object obj  = CommonUtils.getValueByDepthKey(body, xPath, "");
								
								if(obj == null) {
									((InterfaceRequestMessage)interfaceMessage).setIfTotCnt(0);
								}
								else if(obj instanceof List) {
									((InterfaceRequestMessage)interfaceMessage).setIfTotCnt(((List)obj).size());
								}
								else if(obj instanceof Map) {
									((InterfaceRequestMessage)interfaceMessage).setIfTotCnt(1);
								}
							}
							else if(interfaceMessage instanceof InterfaceResponseMessage) {
								Map<String,Object> body = interfaceMessage.getBody();
								
								Object obj  = CommonUtils.getValueByDepthKey(body, xPath, "");
								
								if(obj == null) {
									((InterfaceResponseMessage)interfaceMessage).setIfTotCnt(0);
								}
								else if(obj instanceof List) {
									((InterfaceResponseMessage)interfaceMessage).setIfTotCnt(((List)obj).size());
								}
								else if(obj instanceof Map) {
									((InterfaceResponseMessage)interfaceMessage).setIfTotCnt(1);
								}
							}
						}
						else
						{
							if(interfaceMessage instanceof InterfaceRequestMessage) {
								
								if(xPathValue == null)
									((InterfaceRequestMessage)interfaceMessage).setIfTotCnt(0);
								else if(xPathValue instanceof List) {
									((InterfaceRequestMessage)interfaceMessage).setIfTotCnt(((List)xPathValue).size());
								}
								else if(xPathValue instanceof Map) {
									((InterfaceRequestMessage)interfaceMessage).setIfTotCnt(1);
								}
							}
							else if(interfaceMessage instanceof InterfaceResponseMessage) {
								
								if(xPathValue == null)
									((InterfaceResponseMessage)interfaceMessage).setIfTotCnt(0);
								else if(xPathValue instanceof List) {
									((InterfaceResponseMessage)interfaceMessage).setIfTotCnt(((List)xPathValue).size());
								}
								else if(xPathValue instanceof Map) {
									((InterfaceResponseMessage)interfaceMessage).setIfTotCnt(1);
								}
							}
						}
					}
					else
					{
						// A plain value is parsed as a double and truncated, so "12" and "12.9"
						// both give 12. Anything unparsable, including "" or a null value (which
						// becomes the text "null"), is swallowed and the total count keeps its
						// previous value.
						try {
							if(interfaceMessage instanceof InterfaceRequestMessage) {
								((InterfaceRequestMessage)interfaceMessage).setIfTotCnt( Double.valueOf(String.valueOf(propXpathValue)).intValue());
							} else if(interfaceMessage instanceof InterfaceResponseMessage) {
								((InterfaceResponseMessage)interfaceMessage).setIfTotCnt( Double.valueOf(String.valueOf(propXpathValue)).intValue());
							}
						}
						catch(Exception ex)
						{
							
						}
					}
				}
				
			}
			
			
			// Set after the loop so the property reflects every header write; later steps can read
			// the common header without unwrapping the body.
			exchange.setProperty("INTERFACE_COMMON_HEADER", interfaceMessage.getHeader());
			
			// Puts the message back even when it was already the body, which is how a newly
			// created request message reaches the exchange.
			exchange.getIn().setBody(interfaceMessage);
		}catch(Exception ex) {
			LOG.error("[GeneralPropertyProcessor] >> setProperty :: Error > " + CommonUtils.getPrintStackTrace(ex));
			throw new EvviRioEaiServerException("[X-Connector] - Property를 설정 할 수 없습니다.", ex, EvviRioEaiServerException.INTEGRATOR_SET_PROPERTY_FAILED);
		}
	}
	
	/**
	 * Resolves one expression. The input is trimmed, and anything not wrapped in ${...} comes back
	 * as that trimmed literal. It returns "" when a lookup finds nothing or the prefix matches no
	 * known source, and the trimmed input if the lookup throws.
	 */
	private Object checkPropertyValue(String value, Exchange exchange, InterfaceMessage interfaceMessage)
	{
		Object xpathValue;
		try
		{
			value = value.trim();
			
			//Property표현이 아닌경우 처리
			if( !value.startsWith("${") || !value.endsWith("}") ) {
				// e.g. "ORDER" or " 42 " come back as "ORDER" and "42" with no lookup.
				return value;
			}
			
			//Property표현 추출
			String valueXpathKeyFullName = value.substring(2, value.length()-1);
			// The key is everything after the first dot: ${body.order.items} gives source text
			// body.order.items and key order.items. With no dot, indexOf returns -1 and the whole
			// inner text becomes the key.
			String valueXpathKeyName = valueXpathKeyFullName.substring( valueXpathKeyFullName.indexOf(".")+1 ).trim();
			
			xpathValue = null;
			//추출한 값이 exchange의 message안에 있는 xpath값 추출
			if( valueXpathKeyFullName.startsWith("header") ) {
				// Reads the interface message's own header map, e.g. ${header.ifId}, by a single
				// flat key.
				Map<String,Object> header = interfaceMessage.getHeader();
				xpathValue = header.get(valueXpathKeyName);
			}
			else if( valueXpathKeyFullName.startsWith("in.header") ) {
				Map<String,Object> header = exchange.getIn().getHeaders();
				LOG.debug("[GeneralPropertyProcessor] >> checkPropertyValue :: IN.HEADER > {}", header);
				
				// Camel header names are taken after the last dot instead, so
				// ${in.header.CamelHttpUri} looks up CamelHttpUri; a header name that itself
				// contains a dot cannot be addressed this way.
				valueXpathKeyName = valueXpathKeyFullName.substring( valueXpathKeyFullName.lastIndexOf(".")+1 ).trim();
				xpathValue = header.get(valueXpathKeyName);
			}
			else if( valueXpathKeyFullName.startsWith("body") ) {
				Map<String,Object> body = interfaceMessage.getBody();
				
				// The key, which may hold several dot-separated parts, is passed unchanged to
				// CommonUtils.getValueByDepthKey together with "" as its last argument.
				xpathValue = CommonUtils.getValueByDepthKey(body, valueXpathKeyName, "");
			}

			else if( valueXpathKeyFullName.equalsIgnoreCase("UUID")) {
				// A new random UUID is made on each resolution, so two properties both set to
				// ${UUID} receive different values.
				xpathValue = UUID.randomUUID().toString();
			}

			else if( valueXpathKeyFullName.equalsIgnoreCase("UUID-1")) {
				// The same 36-character UUID text with its four dashes removed, leaving 32 hex
				// characters.
				xpathValue = UUID.randomUUID().toString().replaceAll("-", "");
			}
		} catch(Exception e)
		{
			return value;
		}
		// null is mapped to "", so this method never returns null to its callers.
		return xpathValue == null ? "" : xpathValue;
	}

}
