/*
 * On a server not yet flagged master, asks every other server in the database list over RMI
 * whether it is master. It runs an election when some peer cannot be reached and none answered as
 * master. Each peer is reached through a registry on a fixed port under the name svr_handshaking.
 * The election compares memory usage percent from this server and the peers that answered, and
 * makes the lowest one master, either by setting the local flag in CamelHelper or by a remote
 * setMasterNode call. Any failure is logged and rethrown to the route.
 */
package com.evvirio.eai.server.service.processor.system;

import com.evvirio.eai.server.common.dao.service.processor.HandShakingProcessorDAO;
import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.monitoring.handshake.HandShakingService;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.camel.Exchange;
import org.apache.camel.Processor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("handshakeProcessor")
public class HandshakeProcessor implements Processor {

	private static final Logger LOG = LoggerFactory.getLogger(HandshakeProcessor.class);

	@Autowired
	private HandShakingProcessorDAO handShakingProcessorDAO;

	@Autowired
	private HandShakingService handShakingService;

	@Value("${SERVER_ID: SVR0000001}")
	private String thisServerID;

	/**
	 * Fixed RMI registry port used for every peer lookup in this class.
	 */
	private static final int iHandShakingRmiPort = 38088;

	@Override
	public void process(Exchange exchange) throws Exception {

		try {			
			// A server already flagged master skips all checks.
			boolean isMaster = CamelHelper.getInstance().isMaster();
			CamelHelper.getInstance().setMaster(isMaster);

			if(isMaster) {
				return;
			}			
			// 1. get other eai svr info
			List<Map<String, Object>> eaiServerList = handShakingProcessorDAO.selectEaiServerInfoList();

			List<String> deadServerNoList = new ArrayList<String>();
			String svr_id,public_ip_addr;
			boolean isThereMasterServer = false;
			for(Map<String, Object> eaiServerMap : eaiServerList) {
				svr_id = eaiServerMap.get("SVR_ID").toString();
				// This server is recognised by its id, compared ignoring case.
				if(svr_id.equalsIgnoreCase(this.thisServerID))
					continue;

				// 2. query check for its live status
				try {
					public_ip_addr = eaiServerMap.get("PRIVATE_IP_ADDR").toString();
					Registry registry = LocateRegistry.getRegistry( public_ip_addr, iHandShakingRmiPort);
					HandShakingService handshake = (HandShakingService) registry.lookup("svr_handshaking");

					// The first peer that answers true ends the scan, so later peers are neither
					// checked nor listed as dead.
					boolean areYouMaster = handshake.handshake();
					if(areYouMaster) {
						isThereMasterServer = true;
						break;
					}
				}catch(RemoteException | NotBoundException e) {
					deadServerNoList.add( svr_id );
				}
			}
			// An election runs only when at least one peer is dead and no master was found; if
			// every peer answered and none is master, nothing changes.
			if(deadServerNoList.size() > 0 && isThereMasterServer == false) { // PROGRESS MASTER_REGISTRATION
				
				List<Map<String, Object>> checkServerList = new ArrayList<Map<String, Object>>();
				// Candidates are the peers that answered, without this server, which is added from
				// its own resource info below.
				for(Map<String, Object> eaiServerMap : eaiServerList) {

					svr_id = eaiServerMap.get("SVR_ID").toString();
					boolean is_dead_server_flag = false;
					if(svr_id.equalsIgnoreCase(this.thisServerID)) {
						is_dead_server_flag = true;
					}else{
						for(String dead_svr_id : deadServerNoList) {
							if(dead_svr_id.equalsIgnoreCase(svr_id)){
								is_dead_server_flag = true;
							}
						}
					}
					if(is_dead_server_flag == false) {
						checkServerList.add(eaiServerMap);
					}
				}
				// 3. get svr_id -> mem_usage map
				Map<String,Object> myRsc = handShakingService.getServerRscInfo();
				Map<String,Double> svrRscListMap = new HashMap<String,Double>();
				// The mem_usage_percent value must be a Double for this unboxing cast; any other
				// type throws ClassCastException.
				svrRscListMap.put( this.thisServerID, (double) myRsc.get("mem_usage_percent"));

				for(Map<String, Object> eaiServerMap : checkServerList) {
					svr_id = eaiServerMap.get("SVR_ID").toString();
					public_ip_addr = eaiServerMap.get("PRIVATE_IP_ADDR").toString();
					// These remote calls are outside the per-peer catch, so a peer that fails now
					// stops the election with an exception.
					Registry registry = LocateRegistry.getRegistry( public_ip_addr, iHandShakingRmiPort);
					HandShakingService handshake = (HandShakingService) registry.lookup("svr_handshaking");
					Map<String, Object> svrRsc = handshake.getServerRscInfo();
					svrRscListMap.put(svr_id, (double) svrRsc.get("mem_usage_percent"));
				}

				// 4. sort by memory usage. ( master node candidate selection )
				Stream<Map.Entry<String, Double>> sortedMap =  svrRscListMap.entrySet().stream().sorted(Map.Entry.comparingByValue());
				String masterCandidateServerNo = sortedMap.findFirst().get().getKey();
				// 5. I'm sorted-node then set master flag
				if(masterCandidateServerNo.equalsIgnoreCase(this.thisServerID)) {
					CamelHelper.getInstance().setMaster(true);
				}else {
					// 5. ELSE set another node to master
					svr_id = ""; public_ip_addr = ""; 

					// The candidate's address is found again in the full server list, and the
					// candidate is told over RMI to become master.
					for(Map<String, Object> eaiServerMap : eaiServerList) {
						svr_id = eaiServerMap.get("SVR_ID").toString();
						if(svr_id.equalsIgnoreCase(masterCandidateServerNo)) {

							public_ip_addr = eaiServerMap.get("PRIVATE_IP_ADDR").toString();

							Registry registry = LocateRegistry.getRegistry( public_ip_addr, iHandShakingRmiPort);
							HandShakingService handshake = (HandShakingService) registry.lookup("svr_handshaking");
							handshake.setMasterNode(true);

							break;
						}
					}
				}
			}
		}

		// EXCEPTION
		catch ( Exception e ) {
			LOG.error("[HandshakeProcessor] >> process :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw e;
		}
	}
}
