/*
 * Thread pool that refuses new tasks when the JVM's headroom in MB falls to or below a
 * configurable floor; otherwise it behaves like a standard ThreadPoolExecutor that aborts on
 * overflow. configurationChanged reads two keys from a settings map: one resizes the maximum
 * thread count and the other sets the memory floor. execute checks free memory before it hands the
 * task to the superclass, and beforeExecute records the active thread count as a metric under the
 * pool's name. The floor is volatile, so a configuration thread can update it while submitting
 * threads read it.
 */
package com.ibm.domino.attachservice.threads;

import com.ibm.domino.attachservice.metrics.Metrics;
import com.ibm.domino.attachservice.metrics.MetricsKeys;
import com.ibm.domino.attachservice.servlets.Messages;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.osgi.util.NLS;

public class ATSThreadPoolExecutor extends ThreadPoolExecutor implements IConfigurationChangeListener
{
  private static final String clazz = ATSThreadPoolExecutor.class.getName();
  private static final Logger logger = Logger.getLogger(clazz);
  
  /**
   * AbortPolicy makes the superclass throw RejectedExecutionException when both the queue and the
   * maximum thread count are full, which matches the exception execute throws for low memory.
   */
  private static final RejectedExecutionHandler defaultHandler = new ThreadPoolExecutor.AbortPolicy();

  public static final int DEFAULT_CORE_POOL_SIZE = 25;
  public static final int DEFAULT_MAX_POOL_SIZE = 100;
  public static final long DEFAULT_KEEP_ALIVE_TIME = 1000L;
  public static final int DEFAULT_QUEUE_SIZE = 20;
  public static final int DEFAULT_HEAP_SIZE_THRESHOLDS = 10;
  // Least memory size
  private volatile int memoryThresholds;
  
  public static final int MB = 1024 * 1024;
  
  private String name;
  

  public ATSThreadPoolExecutor(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue)
  {
    // The name is used only to prefix metric keys.
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, defaultHandler);
    this.name = name;
  }

  @Override
  public void configurationChanged(Map<String, String> configuration)
  {
    final String methodName = "configurationChanged";
    final boolean isTraceLogging = logger.isLoggable(Level.FINER);
    
    if (isTraceLogging)
    {
      logger.entering(clazz, methodName, new Object[] { configuration });
    }
    
    // Size
    String maximumPoolSizeSetting = configuration.get("AttachService_ThreadPool_Size");
    // An empty or missing setting leaves the current pool size unchanged.
    if (!StringUtils.isEmpty(maximumPoolSizeSetting))
    {
      if (logger.isLoggable(Level.CONFIG))
      {
        logger.logp(Level.CONFIG, clazz, methodName, "Get AttachService_ThreadPool_Size : " + maximumPoolSizeSetting);
      }
      
      try
      {
        int maximumPoolSize = Integer.valueOf(maximumPoolSizeSetting);
        int currentMaximumPoolSize = this.getMaximumPoolSize();
        if (maximumPoolSize != currentMaximumPoolSize)
        {
          int currentCorePoolSize = this.getCorePoolSize();
          // A value below the current core size is ignored without a log, because the superclass
          // does not allow a maximum under the core size.
          if (maximumPoolSize >= currentCorePoolSize)
          {
            setMaximumPoolSize(maximumPoolSize);
            if (logger.isLoggable(Level.CONFIG))
            {
              logger.logp(Level.CONFIG, clazz, methodName, "Set maximumPoolSize to " + maximumPoolSize);
            }
            
            // The metric is updated only when the maximum actually changed.
            Metrics.getMetrics().trackUniqueValue(MetricsKeys.generateMetricKey(name, "Threads.Max[count]"), maximumPoolSize, 0);
          }
        }
      }
      catch(NumberFormatException e)
      {
        // A non-numeric value is logged and skipped; the memory setting below is still processed.
        if (logger.isLoggable(Level.WARNING))
        {
          String msg = NLS.bind(Messages.NLS_FailedToParseConfiguration, "AttachService_ThreadPool_Size");
          logger.logp(Level.WARNING, clazz, methodName, msg, e);
        }
      }
    }

    // Memory
    String memoryThresholdsSetting = configuration.get("AttachService_Leastmemory_Size");
    if (!StringUtils.isEmpty(memoryThresholdsSetting))
    {
      if (logger.isLoggable(Level.CONFIG))
      {
        logger.logp(Level.CONFIG, clazz, methodName, "Get AttachService_Leastmemory_Size : " + memoryThresholdsSetting);
      }
      
      try
      {
        int memoryThresholds = Integer.valueOf(memoryThresholdsSetting);
        // A zero or negative value keeps the previous floor.
        if (memoryThresholds > 0)
        {
          // Convert memory thresholds to MB
          memoryThresholds = memoryThresholds / MB;
          // The setting is read as bytes: 104857600 becomes 100, while anything under 1048576
          // becomes 0 and so stores a floor of 0.
          this.memoryThresholds = memoryThresholds;
          if (logger.isLoggable(Level.CONFIG))
          {
            logger.logp(Level.CONFIG, clazz, methodName, "Set memoryThresholds to " + memoryThresholds);
          }
        }
      }
      catch(NumberFormatException e)
      {
        if (logger.isLoggable(Level.WARNING))
        {
          String msg = NLS.bind(Messages.NLS_FailedToParseConfiguration, "AttachService_Leastmemory_Size");
          logger.logp(Level.WARNING, clazz, methodName, msg, e);
        }
      }
    }
    
    if (isTraceLogging)
    {
      logger.exiting(clazz, methodName);
    }
  }

  @Override
  protected void beforeExecute(Thread thread, Runnable runnable)
  {
    super.beforeExecute(thread, runnable);
    
    // The metric receives the active thread count each time a task starts.
    int active = this.getActiveCount();
    Metrics.getMetrics().trackMaxValue(MetricsKeys.generateMetricKey(name, "Threads.Active[count]"), active, 1);
  }

  @Override
  public void execute(Runnable command)
  {
    final String methodName = "execute";
    final boolean isTraceLogging = logger.isLoggable(Level.FINER);
    if (isTraceLogging)
    {
      logger.entering(clazz, methodName, new Object[] { command });
    }

    int freeMemory = getFreeMemory();

    // Example: with a floor of 100, 100 MB of headroom is rejected and 101 MB is accepted.
    if (freeMemory <= memoryThresholds)
    {
      if (logger.isLoggable(Level.WARNING))
      {
        String msg = NLS.bind(Messages.NLS_MemorySizeTooLow, freeMemory, memoryThresholds);
        logger.logp(Level.WARNING, clazz, methodName, msg);
      }
      // Thrown before the task reaches the queue, so no thread or queue slot is used.
      throw new RejectedExecutionException();
    }

    super.execute(command);

    if (isTraceLogging)
    {
      logger.exiting(clazz, methodName);
    }
  }

  private int getFreeMemory()
  {
    final String methodName = "getFreeMemory";
    final boolean isTraceLogging = logger.isLoggable(Level.FINER);
    if (isTraceLogging)
    {
      logger.entering(clazz, methodName);
    }

    Runtime runtime = Runtime.getRuntime();
    long totalMemory = runtime.totalMemory();
    long freeMemory = runtime.freeMemory();
    long alloactedMemory = totalMemory - freeMemory;
    long maxMemory = runtime.maxMemory();
    // Headroom is how far the heap can still grow plus what is free now. With max 1024 MB, total
    // 512 MB and free 200 MB, allocated is 312 MB and available is 712 MB.
    long availableMemory = maxMemory - alloactedMemory;
    // Integer division rounds down, so 1.9 MB of headroom reports as 1.
    int result = (int) (availableMemory / MB);
    
    if (isTraceLogging)
    {
      logger.exiting(clazz, methodName, result);
    }
    
    return result;
  }
  
  public void setMemoryThresholds(int memoryThresholds)
  {
    final String methodName = "setMemoryThresholds";
    final boolean isTraceLogging = logger.isLoggable(Level.FINER);
    if (isTraceLogging)
    {
      logger.entering(clazz, methodName, new Object[] { memoryThresholds });
    }

    // Unlike the configuration path, this value is taken directly in MB with no division; a zero
    // or negative value is ignored.
    if (memoryThresholds > 0)
    {
      this.memoryThresholds = memoryThresholds;
      if (logger.isLoggable(Level.CONFIG))
      {
        logger.logp(Level.CONFIG, clazz, methodName, "Set memoryThresholds to " + memoryThresholds);
      }
    }

    if (isTraceLogging)
    {
      logger.exiting(clazz, methodName);
    }
  }
  
  public int getMemoryThresholds()
  {
    return memoryThresholds;
  }
}
