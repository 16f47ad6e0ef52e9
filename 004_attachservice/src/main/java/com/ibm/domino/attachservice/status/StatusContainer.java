/*
 * Holds status objects by key in a concurrent map that any thread can read and write, and on
 * request runs a background job that drops statuses older than a set period. startCleanUpJob and
 * shutdownCleanUpJob are synchronized, so at most one scheduler exists at a time; without
 * startCleanUpJob, entries stay until they are replaced or removed.
 */
package com.ibm.domino.attachservice.status;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.time.DateUtils;

public class StatusContainer<K, V extends Status>
{
  private final static int DEFAULT_CONTAINER_SIZE = 1024;
  // 10 minutes
  private static final int DEFAULT_CLEAN_UP_PERIOD = 10 * 60 * 1000;
  

  /**
   * Shared between callers and the cleanup thread; ConcurrentHashMap lets the cleanup remove
   * entries while other threads read and write.
   */
  private ConcurrentHashMap<K, V> backingMap;
  /**
   * Null until startCleanUpJob runs, and null again after shutdownCleanUpJob.
   */
  private ScheduledExecutorService cleanUpExecutor;
  

  // Trace logging
  private static final String clazz = StatusContainer.class.getName();
  private static final Logger logger = Logger.getLogger(clazz);
  

  /**
   * Status container constructor. The container will be pre-configured with the default initial capacity. 
   * */
  public StatusContainer()
  {
    this(DEFAULT_CONTAINER_SIZE);
  }

  public StatusContainer(int initialCapacity)
  {
    // A zero or negative capacity falls back to 1024.
    initialCapacity = initialCapacity > 0 ? initialCapacity : DEFAULT_CONTAINER_SIZE;

    if (logger.isLoggable(Level.FINER))
    {
      String _method = "StatusContainer";
      logger.logp(Level.FINER, clazz, _method, "Constructing StatusContainer with initial capacity " + initialCapacity);
    }
    
    this.backingMap = new ConcurrentHashMap<K, V>(initialCapacity);
  }
  
  public synchronized void startCleanUpJob()
  {
    this.startCleanUpJob(DEFAULT_CLEAN_UP_PERIOD);
  }
  
  public synchronized void startCleanUpJob(int period)
  {
    final String _method = "startCleanUpJob";
    if (logger.isLoggable(Level.FINER))
    {
      logger.entering(clazz, _method, period);
    }

    // Stopping any earlier executor first means a second call replaces the schedule instead of
    // running two cleanups.
    shutdownCleanUpJob();
    this.cleanUpExecutor = Executors.newSingleThreadScheduledExecutor();
    
    // A zero or negative period falls back to 600000 ms, which is ten minutes.
    final int cleanUpPeriod = period > 0 ? period : DEFAULT_CLEAN_UP_PERIOD;
    
    // This runnable is to be scheduled for periodic runs; it removes any transfer status object that
    // was created more than cleanUpPeriod milliseconds ago.
    Runnable cleanupJob = new Runnable()
    {

      @Override
      public void run()
      {
        final String _method = "cleanup";
        
        // Hold the same reference time for all examination 
        Date current = new Date();
        // Example: with a 10 minute period, a pass at minute 20 sets the reference to minute 10
        // and removes entries created before it.
        Date referenceTime = DateUtils.addMilliseconds(current, -1 * cleanUpPeriod);
        
        final boolean isTracingEnabled = logger.isLoggable(Level.FINEST);
        if (isTracingEnabled)
        {
          logger.logp(Level.FINEST, clazz, _method, "Cleanup job runs at " + current);
          logger.logp(Level.FINEST, clazz, _method, "Status created before " + referenceTime + " will be cleaned up.");
        }
        
        // The iterator is weakly consistent, so it does not throw on concurrent changes, and
        // it.remove deletes from the map itself.
        Iterator<Map.Entry<K, V>> it = backingMap.entrySet().iterator();
        while (it.hasNext())
        {
          Map.Entry<K, V> entry = it.next();
          V status = entry.getValue();
          Date timestamp = status.getTimestamp();
          
          if (isTracingEnabled)
          {
            K key = entry.getKey();
            logger.logp(Level.FINEST, clazz, _method, "Checking transfer status for " + key + ", timestamp " + timestamp);
          }
          
          // Only strictly older entries go: an entry stamped exactly at the reference time
          // survives this pass.
          if (timestamp.compareTo(referenceTime) < 0)
          {
            if (isTracingEnabled)
            {
              logger.logp(Level.FINEST, clazz, _method, "Removing status.");
            }
            
            it.remove();
          }
        }
      }
      
    };

    // The first pass runs one period after start, so an entry lives between one and two periods.
    // For example, with a 10 minute period, an entry created at minute 3 survives the pass at
    // minute 10 and is removed at minute 20.
    this.cleanUpExecutor.scheduleAtFixedRate(cleanupJob, cleanUpPeriod, cleanUpPeriod, TimeUnit.MILLISECONDS);
    
    if (logger.isLoggable(Level.FINER))
    {
      logger.exiting(clazz, _method);
    }
  }

  public synchronized void shutdownCleanUpJob()
  {
    final String _method = "shutdownCleanUpJob";
    if (logger.isLoggable(Level.FINER))
    {
      logger.entering(clazz, _method);
    }
    
    if (this.cleanUpExecutor != null)
    {
      if (logger.isLoggable(Level.FINER))
      {
        logger.logp(Level.FINER, clazz, _method, "Shutting down the clean up job.");
      }
      
      // shutdown lets a pass that is already running finish but stops further scheduled passes.
      this.cleanUpExecutor.shutdown();
      this.cleanUpExecutor = null;
    }
    
    if (logger.isLoggable(Level.FINER))
    {
      logger.exiting(clazz, _method);
    }
  }
  
  public V getStatus(K key)
  {
    // ConcurrentHashMap rejects null keys, so a null key gets null here.
    if (key == null)
    {
      return null;
    }
    return backingMap.get(key);
  }
  
  public V setStatus(K key, V value)
  {
    // Null keys or values are ignored and return null; otherwise the previous status for the key,
    // or null, is returned.
    if (key != null && value != null)
    {
      return backingMap.put(key, value);
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Stores value only while the entry is still expected (null: no entry; a null value removes
   * the entry), so a status stored meanwhile by another thread is kept.
   */
  public boolean replaceStatus(K key, V expected, V value)
  {
    // The status classes do not override equals, so expected matches only the same object
    // instance.
    return expected == null ? backingMap.putIfAbsent(key, value) == null
        : value == null ? backingMap.remove(key, expected) : backingMap.replace(key, expected, value);
  }

  @Override
  public String toString()
  {
    return backingMap.toString();
  }
}
