/*
 * Answers remote handshake calls by delegating to the CamelHelper singleton, so handshake reads
 * the same master flag that setMasterNode writes. getServerRscInfo fetches the systemInfoService
 * bean from the helper's context and turns its raw memory figures and first disk entry into two
 * percentages. It returns them under the interface's key constants.
 */
package com.evvirio.eai.server.service.monitoring.handshake;

import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.service.monitoring.SystemInfoService;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("handShakingService")
public class HandShakingServiceImpl implements HandShakingService {

	private static final Logger LOG = LoggerFactory.getLogger(HandShakingServiceImpl.class);
    
	public HandShakingServiceImpl(){
		
	}
	
	
	
	@Override
	public boolean handshake() throws RemoteException {
		try{
			// Reports the master flag held by the singleton, which setMasterNode below changes.
			return CamelHelper.getInstance().isMaster();
		}catch(Exception e){
			throw e;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> getServerRscInfo() throws RemoteException {
		try {
			SystemInfoService sysInfoSvc = CamelHelper.getInstance().getContext().getBean("systemInfoService", SystemInfoService.class);
			
			Map<String, Object> memInfo = sysInfoSvc.getMemoryInfo();
			List<Map<String, Object>> diskInfo = sysInfoSvc.getDiskInfo();
			
			// Heap used over heap max, times 100, e.g. 256 used of 1024 max gives 25.0. Both
			// values go through toString, so any numeric or string form parses.
			double mem_use_per = (Double.valueOf(memInfo.get("mem_heap_used").toString()) / Double.valueOf(memInfo.get("mem_heap_max").toString())) * 100d;
			// Only the first disk entry counts: usable over total space, times 100, e.g. 40 of 200
			// gives 20.0 percent free.
			double disk_free_per = (Double.valueOf(diskInfo.get(0).get("disk_usable_space").toString()) / Double.valueOf(diskInfo.get(0).get("disk_total_space").toString())) * 100d;
			
			Map<String, Object> resInfoMap = new HashMap<String, Object>();
			
			resInfoMap.put(HandShakingService.MEM_USAGE_PERCENT, mem_use_per);
			resInfoMap.put(HandShakingService.DISK_FREE_PERCENT, disk_free_per);
			
			return resInfoMap;
		} catch (Exception e) {
			throw e;
		}
	}



	@Override
	public void setMasterNode(boolean bMaster) throws RemoteException {
		CamelHelper.getInstance().setMaster(bMaster);
	}	
}
