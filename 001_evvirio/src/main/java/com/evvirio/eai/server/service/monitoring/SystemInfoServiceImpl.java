/*
 * Implements the monitoring contract by reading the JVM's platform management beans, the
 * filesystem roots and CPU figures held by CamelHelper, copying each reading into a new map per
 * call. No fields hold metrics, so calls are independent and can run in any order. Every method
 * follows the same pattern: build the result inside a try, log the stack trace through CommonUtils
 * on any exception, then rethrow it unchanged. The class is registered as a Spring bean named
 * systemInfoService.
 */
package com.evvirio.eai.server.service.monitoring;

import com.evvirio.eai.server.common.util.CamelHelper;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.management.ClassLoadingMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.ThreadMXBean;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("systemInfoService")
public class SystemInfoServiceImpl implements SystemInfoService, Serializable
{
    private static final long serialVersionUID = 7250237862017313524L;
    private static final Logger LOG = LoggerFactory.getLogger(SystemInfoServiceImpl.class);
    
    @Override
    public Map<String, Object> getCpuInfo() throws RemoteException
    {
        Map<String, Object> resultMap = new HashMap<>();
        
        try
        {
            OperatingSystemMXBean osMxBean = ManagementFactory.getOperatingSystemMXBean();

            resultMap.put(CPU_AVAILABLE_CORE, osMxBean.getAvailableProcessors());
            // The current load is the last element of CamelHelper's CPU load list, unboxed from
            // Double; an empty list falls back to 0.0, so a list of [12.5, 40.0] yields 40.0 and
            // an empty one yields 0.0.
            resultMap.put(CPU_LOAD_CURRENT_PER, CamelHelper.getInstance().getCpuLoad().size() > 0 ? ((Double) CamelHelper.getInstance().getCpuLoad().get(CamelHelper.getInstance().getCpuLoad().size() - 1)).doubleValue() : 0.0);
            resultMap.put(CPU_LOAD_AVAERAGE_PER, CamelHelper.getInstance().getCpu_load_average_min_per());            
        }
        catch(Exception e)
        {
            LOG.error("[SystemInfoServiceImpl] >> getProcesserInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            // Nothing in the try declares a checked exception, so only unchecked ones reach this
            // catch, which is why rethrowing e compiles under a throws RemoteException clause;
            // callers get the original exception after it is logged.
            throw e;
        }
        
        return resultMap;
    }
    
    
    @Override
    public Map<String, Object> getMemoryInfo() throws RemoteException
    {
        Map<String, Object> resultMap = new HashMap<>();
        
        try
        {
            MemoryMXBean memMxBean = ManagementFactory.getMemoryMXBean();
            OperatingSystemMXBean osBean = ManagementFactory.getOperatingSystemMXBean();
            // The cast to the com.sun extension interface is needed for physical and swap sizes;
            // if the JVM's bean does not implement it, the ClassCastException is logged and
            // rethrown below.
            long totalOsMem = ((com.sun.management.OperatingSystemMXBean) osBean).getTotalPhysicalMemorySize();
            long freeOsMem = ((com.sun.management.OperatingSystemMXBean) osBean).getFreePhysicalMemorySize();
            long totalOsSwapMem = ((com.sun.management.OperatingSystemMXBean) osBean).getTotalSwapSpaceSize();

            resultMap.put(MEM_TOTAL_PHYSICAL, totalOsMem);
            resultMap.put(MEM_FREE_PHYSICAL, freeOsMem);
            resultMap.put(MEM_SWAP, totalOsSwapMem);
            // Each getHeapMemoryUsage call takes its own snapshot, so max, used and init come from
            // separate readings; max and init can be -1 when the JVM leaves them undefined.
            resultMap.put(MEM_HEAP_MAX, memMxBean.getHeapMemoryUsage().getMax());
            resultMap.put(MEM_HEAP_USED, memMxBean.getHeapMemoryUsage().getUsed());
            resultMap.put(MEM_HEAP_INIT, memMxBean.getHeapMemoryUsage().getInit());
            resultMap.put(MEM_NON_HEAP_MAX, memMxBean.getNonHeapMemoryUsage().getMax());
            resultMap.put(MEM_NON_HEAP_USED, memMxBean.getNonHeapMemoryUsage().getUsed());
            resultMap.put(MEM_NON_HEAP_INIT, memMxBean.getNonHeapMemoryUsage().getInit());
        }
        catch(Exception e)
        {
            LOG.error("[SystemInfoServiceImpl] >> getMemoryInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
        
        return resultMap;
    }
    
    @Override
    public List<Map<String, Object>> getDiskInfo() throws RemoteException
    {
        List<Map<String, Object>> resultList = new ArrayList<> ();
        
        try
        {
            // One map is added per root in the order listRoots returns them; a Unix host typically
            // yields a single entry for /.
            File[] diskList = File.listRoots();
            
            for (File rootFile  : diskList)
            {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put(DISK_ROOT_PATH, rootFile.getAbsolutePath());
                // Total, usable and free sizes are in bytes; usable space can be lower than free
                // space because it only counts what this JVM may write.
                resultMap.put(DISK_TOTAL_SPACE, rootFile.getTotalSpace());
                resultMap.put(DISK_USABLE_SPACE, rootFile.getUsableSpace());
                resultMap.put(DISK_FREE_SPACE, rootFile.getFreeSpace());
                
                resultList.add(resultMap);
            }
        }
        catch(Exception e)
        {
            LOG.error("[SystemInfoServiceImpl] >> getDiskInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
        
        return resultList;
    }
    
    @Override
    public Map<String, Object> getThreadInfo() throws RemoteException
    {
        Map<String, Object> resultMap = new HashMap<>();
        
        try
        {
            ThreadMXBean threadMxBean = ManagementFactory.getThreadMXBean();

            resultMap.put(THREAD_CURRENT_COUNT, threadMxBean.getThreadCount());
            // CPU and user times are in nanoseconds and describe only the thread serving this
            // call, not the whole JVM; -1 is returned when thread CPU time measurement is
            // disabled.
            resultMap.put(THREAD_CURRENT_CPU_TIME, threadMxBean.getCurrentThreadCpuTime());
            resultMap.put(THREAD_CURRENT_USER_TIME, threadMxBean.getCurrentThreadUserTime());
            resultMap.put(THREAD_DAEMON_COUNT, threadMxBean.getDaemonThreadCount());
            resultMap.put(THREAD_PEAK_COUNT, threadMxBean.getPeakThreadCount());	
        }
        catch(Exception e)
        {
            LOG.error("[SystemInfoServiceImpl] >> getThreadInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
        
        return resultMap;
    }
    
    @Override
    public Map<String, Object> getClassLoadingInfo() throws RemoteException
    {
        Map<String, Object> resultMap = new HashMap<>();
        
        try
        {
            ClassLoadingMXBean classMxBean = ManagementFactory.getClassLoadingMXBean();

            // The total counts every class loaded since the JVM started, so it equals the current
            // loaded count plus the unloaded count.
            resultMap.put(CLASS_TOTAL_LOADED, classMxBean.getTotalLoadedClassCount());
            resultMap.put(CLASS_CUR_LOADED, classMxBean.getLoadedClassCount());
            resultMap.put(CLASS_CUR_UN_LOADED, classMxBean.getUnloadedClassCount());
        }
        catch(Exception e)
        {
            LOG.error("[SystemInfoServiceImpl] >> getClassLoadingInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
        
        return resultMap;
    }
}
