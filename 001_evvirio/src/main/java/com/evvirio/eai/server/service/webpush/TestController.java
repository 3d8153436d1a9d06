/*
 * Serves test pages and the data behind a topology screen. Four GET handlers only return view
 * names. Three handlers read the request body, query the "interface_log" index through the
 * injected ElasticSearchManager with a condition string built from request values, parse the first
 * returned document's JSON into a map, and send that map back as the response body. The last
 * handler returns a fixed list of topology nodes. Each query handler catches any exception, prints
 * the stack trace and returns null, so a failed lookup reaches the client as a null result rather
 * than as an error.
 */
package com.evvirio.eai.server.service.webpush;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.evvirio.eai.server.common.elasticsearch.ElasticSearchManager;
import com.evvirio.eai.server.common.elasticsearch.EsCommonDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TestController {
    private static final Logger LOG = LoggerFactory.getLogger(TestController.class);
	
    @Autowired
    ElasticSearchManager elasticSearchManager;
	
	/**
	 * Each of these four mappings returns only a view name, which the configured view resolver
	 * turns into a page.
	 */
	@GetMapping("/push")
	public String push_service(final Model model) {
		return "topology";
	}
	
	@GetMapping("/svrrsc")
	public String svr_resource_push(final Model model) {
		return "svr_resource_push_test";
	}
	
	@GetMapping("/textarea")
	public String textarea(final Model model) {
		return "textarea";
	}
	
	@GetMapping("/logpopup")
	public String log_popup(final Model model) {
		return "logpopup";
	}
	
	@ResponseBody
    @RequestMapping("/topology/lastlog")
    public Map<String, Object> returnLastLog(@RequestBody String sender)
    {
	    try {
	        // The request body is the raw sender string; it passes through escapeSql before being
	        // quoted into the condition, so sender ABC gives sender = 'ABC'.
	        List<EsCommonDoc> result = elasticSearchManager.select("interface_log",
	        		new StringBuilder("sender = '").append(ElasticSearchManager.escapeSql(sender)).append("'").toString());
	        
	    		ObjectMapper mapper = new ObjectMapper();
	        // Only the first document in the result is used; on an empty list get(0) throws, and
	        // the catch below turns that into a null response.
	        Map<String, Object> last_log = mapper.readValue(result.get(0).getDoc().toString(), Map.class);
	        System.out.println(last_log.toString());
	        
	        return last_log;
        }
        catch(Exception e) {
        	 e.printStackTrace();
        }
	    return null;
    }
	
	@ResponseBody
    @RequestMapping("/topology/errorlog")
    public Map<String, Object> returnErrorLog(@RequestBody String sender)
    {
	    try {
	    	Map<String, Object> error_log = new HashMap<String, Object>();
	    	// Same lookup as returnLastLog with an extra failed = 'E' clause, so only documents
	    	// carrying that flag value match.
	    	List<EsCommonDoc> result = elasticSearchManager.select("interface_log",
	    			new StringBuilder("sender = '").append(ElasticSearchManager.escapeSql(sender)).append("'").append(" and failed = 'E'").toString());
	    	
	    	ObjectMapper mapper = new ObjectMapper();
	    	error_log = mapper.readValue(result.get(0).getDoc().toString(), Map.class);
	    	System.out.println(error_log.toString());
	    	
	    	return error_log;
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
	    return null;
    }
	
	@ResponseBody
    @RequestMapping("/topology/selectlog")
    public Map<String, Object> selectLog(@RequestBody Map<String, Object> req_map)
    {
	    try {
	    	Map<String, Object> select_log = new HashMap<String, Object>();
	    	
	    	System.out.println(req_map.toString());
	    	// if_id and route_id are read with toString, so a missing key throws and ends in the
	    	// null return; tracking_id uses String.valueOf, so a missing key becomes the text
	    	// "null" and the query looks for that.
	    	String if_id = req_map.get("if_id").toString();
	    	String tracking_id = String.valueOf(req_map.get("tracking_id"));
	    	String route_id = req_map.get("route_id").toString();
	    	
	    	// All three values are escaped and joined with "and" into one condition, for example
	    	// interface = 'A' and route_id  = 'B' and tracking_id = 'C'.
	    	List<EsCommonDoc> result = elasticSearchManager.select("interface_log",
	    			new StringBuilder("interface = '").append(ElasticSearchManager.escapeSql(if_id)).append("'")
	    			.append(" and route_id  = '").append(ElasticSearchManager.escapeSql(route_id)).append("'")
	    			.append(" and tracking_id = '").append(ElasticSearchManager.escapeSql(tracking_id))
	    			.append("'").toString());
	    	
	    	System.out.println(result.size());
	    	
	    	ObjectMapper mapper = new ObjectMapper();
	    	select_log = mapper.readValue(result.get(0).getDoc().toString(), Map.class);
	    	System.out.println(select_log.toString());
	    	
	    	return select_log;
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
	    return null;
    }
	
	@ResponseBody
	@RequestMapping("/topology/init")
	public List<Map<String, Object>> topology_init()
	{
		System.out.println("topology init");
		
		// Returns six fixed nodes in zone order ITZ, DMZ, DMZ, EAI, EAI, LAN. Interface systems
		// use the keys SYSTEM_ID, SVC_IP_DOMAIN, SVC_PORT_INFO and PROTOCOL_CD; servers use
		// SVR_ID, a public or private address key, SVC_PORT_NO and SVR_TYPE_CO; every node carries
		// ZONE_TYPE_CO.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		Map<String, Object> if_system = new HashMap<String, Object>();
		if_system.put("SYSTEM_ID", "CXP");
		if_system.put("SVC_IP_DOMAIN", "test.salesforce.com");
		if_system.put("SVC_PORT_INFO", "443");
		if_system.put("PROTOCOL_CD", "REST");
		if_system.put("ZONE_TYPE_CO", "ITZ");
		list.add(if_system);
		
		Map<String, Object> l4 = new HashMap<String, Object>();
		l4.put("SVR_ID", "xconn-proxy-l4");
		l4.put("PUBLIC_IP_ADDR","203.0.113.70");
		l4.put("SVC_PORT_NO", "9091");
		l4.put("ZONE_TYPE_CO", "DMZ");
		l4.put("SVR_TYPE_CO", "L");
		list.add(l4);
		
		Map<String, Object> proxy = new HashMap<String, Object>();
		proxy.put("SVR_ID", "xconn-proxy01");
		proxy.put("PUBLIC_IP_ADDR", "203.0.113.80");
		proxy.put("SVC_PORT_NO", "9091");
		proxy.put("ZONE_TYPE_CO", "DMZ");
		proxy.put("SVR_TYPE_CO", "P");
		list.add(proxy);
		
		Map<String, Object> l4_eai = new HashMap<String, Object>();
		l4_eai.put("SVR_ID", "xconn-eai-l4");
		l4_eai.put("PRIVATE_IP_ADDR", "10.10.152.254");
		l4_eai.put("SVC_PORT_NO", "7071");
		l4_eai.put("ZONE_TYPE_CO", "EAI");
		l4_eai.put("SVR_TYPE_CO", "L");
		list.add(l4_eai);
		
		Map<String, Object> eai = new HashMap<String, Object>();
		eai.put("SVR_ID", "xconn-eai01");
		eai.put("PRIVATE_IP_ADDR", "10.10.152.252");
		eai.put("SVC_PORT_NO", "7071");
		eai.put("ZONE_TYPE_CO", "EAI");
		eai.put("SVR_TYPE_CO", "E");
		list.add(eai);
		
		Map<String, Object> if_system_lan = new HashMap<String, Object>();
		if_system_lan.put("SYSTEM_ID", "HQ-EAI");
		if_system_lan.put("SVC_IP_DOMAIN", "10.10.34.167");
		if_system_lan.put("SVC_PORT_INFO", "5431");
		if_system_lan.put("PROTOCOL_CD", "SOAP");
		if_system_lan.put("ZONE_TYPE_CO", "LAN");
		list.add(if_system_lan);
		
		return list;
	}
	
}
