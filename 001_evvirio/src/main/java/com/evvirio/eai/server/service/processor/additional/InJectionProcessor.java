/*
 * Invokes a class and method named by a route parameter on the request message's raw data.
 * process(exchange, spec) reads the InterfaceRequestMessage body and parses the spec into a class
 * name and a method name with mapClassMethod. It then passes both, together with the exchange and
 * the raw data map, to CommonReflectionUtils.runSiProcess. Any failure becomes a single
 * data-mapping EvviRioEaiServerException.
 */
package com.evvirio.eai.server.service.processor.additional;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonReflectionUtils;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceRequestMessage;

import java.util.HashMap;
import java.util.Map;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InJectionProcessor implements Processor {
    private static final Logger LOG = LoggerFactory.getLogger(InJectionProcessor.class);

    @Override
    public void process(Exchange exchange) throws Exception {

    }

    public void process(Exchange exchange, String strClassMethod) throws Exception{
        try {       	
            InterfaceRequestMessage interfaceRequestMessage = (InterfaceRequestMessage) exchange.getIn().getBody(InterfaceRequestMessage.class);

            Map<String,Object> soapRawMap = interfaceRequestMessage.getRawData();

            callClassMethod mClassMethod = mapClassMethod(strClassMethod);

            // mapClassMethod returns null only when parsing itself threw; in that case nothing is
            // invoked and no error is raised.
            if(mClassMethod != null){
                CommonReflectionUtils.runSiProcess(mClassMethod.getClassPackage(), mClassMethod.getCallMethod(),exchange,soapRawMap);
            }

        } catch (Exception e) {
            // Every failure, including a missing body or an error inside the invoked method, is
            // logged with the spec and replaced by one exception coded
            // CAMEL_ROUTER_PARAMETER_FAILED, so the original cause appears only in this log.
            LOG.error("[InJectionProcessor] >> process :: Error > (package= "+strClassMethod+") "+CommonUtils.getPrintStackTrace(e));
            throw new EvviRioEaiServerException("[XConnector] - Data Mapping 실패입니다.", EvviRioEaiServerException.CAMEL_ROUTER_PARAMETER_FAILED);
        }
    }


    /**
     * Splits "package.Class[method]" into a class name and a method name; without brackets the
     * whole string is the class name and the method defaults to "process". For example,
     * "a.b.Cls[run]" splits into "a", "b" and "Cls[run]". The last part gives class "Cls" and
     * method "run", and removing ".Cls[run]" from the input leaves "a.b", so the result is class
     * "a.b.Cls" with method "run".
     */
    public callClassMethod mapClassMethod(String strPackageMethod){
        Map<String, Object> paramMap = new HashMap<String, Object>();

        try {
            String className = "";
            String methdName = "process";
            if(strPackageMethod.split("[.]").length > 0) {
                String[] arrDots = strPackageMethod.split("[.]");
                if((arrDots[arrDots.length-1]).contains("[")) {
                    String lastMthodinclude = arrDots[arrDots.length-1];
                    int startidx = lastMthodinclude.indexOf("[");
                    String lastClassName = lastMthodinclude.substring(0,startidx);
                    String includedmethod = lastMthodinclude.substring(startidx).replace("[","").replace("]","");

                    className = strPackageMethod.replace("."+arrDots[arrDots.length-1],"");
                    className = className+"."+lastClassName;
                    methdName = includedmethod;
                } else {
                    className = strPackageMethod;
                }
            } else {
                className = strPackageMethod;
            }

            callClassMethod rtnClassInfo =new callClassMethod(className,methdName);
            return rtnClassInfo;

        } catch (Exception ex) {
            ex.printStackTrace(System.out);
            return null;
        }

    }


    /**
     * Non-static inner holder for the parsed names, so each instance keeps a reference to the
     * InJectionProcessor that created it.
     */
    public class callClassMethod {
        private  String classPackage;
        private  String callMethod;

        callClassMethod(){
            this.setClassPackage("");
            this.setCallMethod("process");
        };

        callClassMethod(String strClassPackage, String strCallMethod){
            this.setClassPackage(strClassPackage);
            this.setCallMethod(strCallMethod);
        };

        public String getClassPackage() {
            return classPackage;
        }

        public void setClassPackage(String classPackage) {
            this.classPackage = classPackage;
        }

        public String getCallMethod() {
            return callMethod;
        }

        public void setCallMethod(String callMethod) {
            this.callMethod = callMethod;
        }
    }
}
