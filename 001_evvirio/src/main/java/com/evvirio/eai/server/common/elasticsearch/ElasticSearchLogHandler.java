/*
 * Handles one interface-log document from a Camel exchange. It passes the document to
 * CamelHelper's bulk storage, fills in default instance and proxy values, and updates the log
 * summary. It then builds a pretty-printed, length-capped push message from the same map and sends
 * it. For status "E" it also triggers an error notification. The document's doc must be a Map
 * holding at least res_data and req_data; any failure is logged with its stack trace and replaced
 * by EvviRioEaiServerException.
 */
package com.evvirio.eai.server.common.elasticsearch;

import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.util.LogSummaryManager;
import com.evvirio.eai.server.common.vo.BigDataDocument;
import com.evvirio.eai.server.service.monitoring.InterfaceStatusMonitor;
import com.evvirio.eai.server.service.webpush.ApplicationEventHandler;
import com.evvirio.eai.server.service.webpush.IfLogPushMessageVO;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("elasticSearchLogHandler")
public class ElasticSearchLogHandler implements Processor {

	private static final Logger LOG = LoggerFactory.getLogger(ElasticSearchLogHandler.class);
	
	@Resource
	private LogSummaryManager logSummaryManager;
	
	@Resource
	private InterfaceStatusMonitor interfaceStatusMonitor;
	
	@Autowired
	ApplicationEventHandler applicationEventHandler;
	
	@Override
	public void process(Exchange exchange) throws Exception {
		try {

			BigDataDocument bigdataDoc = exchange.getIn().getBody(EsCommonDoc.class);
			
			CamelHelper.getInstance().insert_bulk_bigdata_storage(bigdataDoc);
			
			// This is the document's own map, so the defaults added below also change the object
			// handed to the bulk storage call above.
			Map<String, Object> docMap = (Map<String, Object>)((EsCommonDoc)bigdataDoc).getDoc();
			
			
			// These fixed values fill in only what the incoming document lacks, and the push
			// message below reads them back.
			docMap.putIfAbsent("instance", "xconn-eai01");
			docMap.putIfAbsent("proxy", "xconn-proxy02");

			logSummaryManager.interfaceLog_summary_process(docMap);

			// A missing res_data or req_data entry makes toString throw, and the catch below turns
			// that into the server exception.
			String res_data = docMap.get("res_data").toString();
			String req_data = docMap.get("req_data").toString();

			//Push message
			if (res_data.length() > 0) {
				res_data = CommonUtils.strPretty(res_data);
			}

			if (req_data.length() > 0) {
				req_data = CommonUtils.strPretty(req_data);
			}

			// Truncation runs after pretty-printing, so the limit applies to the printed text:
			// 3500 characters become the first 3000 plus "...", 3003 in all.
			if (res_data.length() > 3000) res_data = res_data.substring(0, 3000)+"...";
			if (req_data.length() > 3000) req_data = req_data.substring(0, 3000)+"...";

			// "start" must hold a Date or be absent; any other type throws ClassCastException
			// here.
			Date date = (Date)docMap.get("start");

			IfLogPushMessageVO ifLogPushmsg = new IfLogPushMessageVO();
			ifLogPushmsg.setIf_id(CommonUtils.strNvl(docMap.get("interface"), ""));
			ifLogPushmsg.setSender(CommonUtils.strNvl(docMap.get("sender"), ""));
			ifLogPushmsg.setProxy(CommonUtils.strNvl(docMap.get("proxy"), ""));
			ifLogPushmsg.setInstance(CommonUtils.strNvl(docMap.get("instance"),""));
			ifLogPushmsg.setFailed(CommonUtils.strNvl(docMap.get("failed"), ""));
			ifLogPushmsg.setStatus(CommonUtils.strNvl(docMap.get("status"), ""));
			ifLogPushmsg.setDatatime(date);
			// The value is parsed as a double, so a duration text of "12" is sent as "12.0", and
			// non-numeric text throws NumberFormatException.
			ifLogPushmsg.setDuration(Double.valueOf(CommonUtils.strNvl(docMap.get("duration"), "0")).toString());
			ifLogPushmsg.setReq_data(req_data);
			ifLogPushmsg.setRes_data(res_data);

			ifLogPushmsg.setReceiver(CommonUtils.strNvl(docMap.get("receiver"), ""));

			ifLogPushmsg.setTracking_id(CommonUtils.strNvl(docMap.get("tracking_id"), ""));
			ifLogPushmsg.setRoute_id(CommonUtils.strNvl(docMap.get("route_id"), ""));
			ifLogPushmsg.setIf_ver_no(CommonUtils.strNvl(docMap.get("version"), ""));
			ifLogPushmsg.setError(CommonUtils.strNvl(docMap.get("error"), ""));

			// The flag is "Y" only when the error text begins with that bracketed prefix; an
			// absent error falls back to "" and gives "N".
			if(CommonUtils.strNvl(docMap.get("error"), "").startsWith("[X-Connector]")){
				ifLogPushmsg.setIsEaiError("Y");
			}else{
				ifLogPushmsg.setIsEaiError("N");
			}

			// The push is sent before the status check, so error logs are pushed as well as being
			// passed to the notifier.
			applicationEventHandler.sendMsg(ifLogPushmsg);
			
			//서비스호출 오류 시 담당자에게 알림
			if(CommonUtils.strNvl(docMap.get("status"), "").equalsIgnoreCase("E")){
				interfaceStatusMonitor.ifMsgErrorNoti(docMap);
			}
			
		} catch (Exception e) {
			LOG.error("[ElasticSearchLogHandler] >> process :: Error > "+CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException("ElasticSearchLogHandler Process Exception19999");
		}
	}
}
