/*
 * Defines a remote monitoring contract that returns JVM and host metrics as maps keyed by the
 * string constants below. Callers reach it through Java RMI, so each method declares
 * RemoteException. Values travel as boxed numbers or strings inside the maps. Disk data comes back
 * as a list holding one map per filesystem root, while the other calls each return a single map.
 */
package com.evvirio.eai.server.service.monitoring;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface SystemInfoService extends Remote
{
    /**
     * Keys for the getCpuInfo map; clients look entries up by these exact strings, so changing a
     * value breaks any caller still using the old one.
     */
    public static final String CPU_AVAILABLE_CORE = "cpu_available_core";
    public static final String CPU_LOAD_CURRENT_PER = "cpu_load_current_per";
    public static final String CPU_LOAD_AVAERAGE_PER = "cpu_load_avaerage_per";
    
    public static final String MEM_TOTAL_PHYSICAL = "mem_total_physical";
    public static final String MEM_FREE_PHYSICAL = "mem_free_physical";
    public static final String MEM_SWAP = "mem_swap";
    public static final String MEM_HEAP_MAX = "mem_heap_max";
    public static final String MEM_HEAP_USED = "mem_heap_used";
    public static final String MEM_HEAP_INIT = "mem_heap_init";
    public static final String MEM_NON_HEAP_MAX = "mem_non_heap_max";
    public static final String MEM_NON_HEAP_USED = "mem_non_heap_used";
    public static final String MEM_NON_HEAP_INIT = "mem_non_heap_init";
    
    /**
     * Keys repeated in each per-root map of the getDiskInfo list.
     */
    public static final String DISK_ROOT_PATH = "disk_root_path";
    public static final String DISK_TOTAL_SPACE = "disk_total_space";
    public static final String DISK_USABLE_SPACE = "disk_usable_space";
    public static final String DISK_FREE_SPACE = "disk_free_space";
    
    public static final String THREAD_CURRENT_COUNT = "thread_current_count";
    public static final String THREAD_CURRENT_CPU_TIME = "thread_current_cpu_time";
    public static final String THREAD_CURRENT_USER_TIME = "thread_current_user_time";
    public static final String THREAD_DAEMON_COUNT = "thread_daemon_count";
    public static final String THREAD_PEAK_COUNT = "thread_peak_count";
    
    public static final String CLASS_TOTAL_LOADED = "class_total_loaded";
    public static final String CLASS_CUR_LOADED = "class_cur_loaded";
    public static final String CLASS_CUR_UN_LOADED = "class_cur_un_loaded";
    
    
    
    
    
    public Map<String, Object> getCpuInfo() throws RemoteException;
    public Map<String, Object> getMemoryInfo() throws RemoteException;
    /**
     * Returns a list rather than a map because a host can have several filesystem roots, each
     * described by its own map.
     */
    public List<Map<String, Object>> getDiskInfo() throws RemoteException; 
    public Map<String, Object> getThreadInfo() throws RemoteException;
    public Map<String, Object> getClassLoadingInfo() throws RemoteException;
}
