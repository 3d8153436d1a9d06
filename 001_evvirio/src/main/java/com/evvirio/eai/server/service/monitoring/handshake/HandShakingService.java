/*
 * Remote interface through which a peer node checks this node's master flag, reads its heap and
 * disk percentages, and sets the flag.
 */
package com.evvirio.eai.server.service.monitoring.handshake;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

public interface HandShakingService extends Remote{

	/**
	 * Keys of the map returned by getServerRscInfo: memory is a used percentage, disk a free
	 * percentage.
	 */
	public final static String MEM_USAGE_PERCENT = "mem_usage_percent"; 
	public final static String DISK_FREE_PERCENT = "disk_free_percent";
	
	public boolean handshake() throws java.rmi.RemoteException;
	public Map<String, Object> getServerRscInfo() throws java.rmi.RemoteException; 
	public void setMasterNode(boolean bMaster) throws java.rmi.RemoteException;
}
