/*
 * Prints a one-off snapshot of disk, processor, memory, thread and class-loading figures to
 * standard output, gathered from File.listRoots and the platform management beans. It keeps no
 * state and returns nothing. The single static method reads each source once and writes one
 * labelled line per value. Any exception is logged with its stack trace through CommonUtils and
 * then rethrown to the caller.
 */
package com.evvirio.eai.server.service.monitoring;

import com.evvirio.eai.server.common.util.CommonUtils;

import java.io.File;
import java.lang.management.ClassLoadingMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.ThreadMXBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemInfoWatcher 
{
    private static final Logger LOG = LoggerFactory.getLogger(SystemInfoWatcher.class);
    
    public static void GetSystemInfo() throws Exception
    {
        try
        {
            /* Get a list of all filesystem roots on this system */
            File[] roots = File.listRoots();

            /* For each filesystem root, print some info */
            for (File root : roots) 
            {
               // All three sizes are byte counts; usable space can be smaller than free space
               // because it only counts what this JVM may write.
               System.out.println("File system root: " + root.getAbsolutePath());
               System.out.println("Total space (bytes): " + root.getTotalSpace());
               System.out.println("Free space (bytes): " + root.getFreeSpace());
               System.out.println("Usable space (bytes): " + root.getUsableSpace());
            }

            MemoryMXBean memMxBean = ManagementFactory.getMemoryMXBean();
            ManagementFactory.getMemoryPoolMXBeans();
            ClassLoadingMXBean classMxBean = ManagementFactory.getClassLoadingMXBean();
            OperatingSystemMXBean osMxBean = ManagementFactory.getOperatingSystemMXBean();
            ThreadMXBean threadMxBean = ManagementFactory.getThreadMXBean();
            OperatingSystemMXBean osBean = ManagementFactory.getOperatingSystemMXBean();
            // The cast to the com.sun extension interface gives access to physical and swap sizes;
            // a bean without it raises ClassCastException, which the catch logs and rethrows.
            long totalOsMem = ((com.sun.management.OperatingSystemMXBean) osBean).getTotalPhysicalMemorySize() ;
            long totalOsSwapMem = ((com.sun.management.OperatingSystemMXBean) osBean).getTotalSwapSpaceSize() ;
            // Unlike the loop above, the three disk lines further down report only the root
            // reached through the path /.
            File rootFile = new File("/");

            // Processor, memory and disk information
            System.out.println("Available Processors: " + osMxBean.getAvailableProcessors());
            // The system load average is negative when the platform cannot provide one.
            System.out.println("Load Average: " + osMxBean.getSystemLoadAverage());	
            System.out.println("Total Physical Memory:" + totalOsMem);
            System.out.println("Total Swap Memory:" + totalOsSwapMem);
            // Concatenation prints the MemoryUsage text form, which lists init, used, committed
            // and max, rather than a single total.
            System.out.println("Total Heap Memory:" + memMxBean.getHeapMemoryUsage());
            System.out.println("Total Unheap Memory:" + memMxBean.getNonHeapMemoryUsage());
            System.out.println("Total Physical Disk Space:" + rootFile.getTotalSpace());
            System.out.println("Useable Physical Disk Space:" + rootFile.getUsableSpace());
            System.out.println("Free Physical Disk Space:" + rootFile.getFreeSpace());

            // Thread Information
            System.out.println("Current thread count:" + threadMxBean.getThreadCount());
            // These times are in nanoseconds and cover only the thread running this method.
            System.out.println("CurrentThreadCpuTime: " + threadMxBean.getCurrentThreadCpuTime());
            System.out.println("CurrentThreadUserTime:" + threadMxBean.getCurrentThreadUserTime());
            System.out.println("DaemonThreadCount:" + threadMxBean.getDaemonThreadCount());
            System.out.println("PeakThreadCount:" + threadMxBean.getPeakThreadCount());

            // Class Loading Information
            System.out.println("Total Loaded Class count:" + classMxBean.getTotalLoadedClassCount());
            System.out.println("Current Loaded Class count:" + classMxBean.getLoadedClassCount());
            System.out.println("Unloaded Class count:" + classMxBean.getUnloadedClassCount());
        }
        catch(Exception e)
        {
            LOG.error("[SystemInfoWatcher] >> GetSystemInfo :: Error > " + CommonUtils.getPrintStackTrace(e));
            throw e;
        }
    }
}
