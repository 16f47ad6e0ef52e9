/*
 * Derives photo cache figures from Ehcache's cache statistics and the shared load counter. Misses
 * are the loader's count, hits are gets minus puts minus loads, and entry count and byte size come
 * from the on-heap tier, the only tier the cache is built with. clear resets both sources
 * together.
 */
package com.ibm.pim.sequoia.osgi.servlets.photo;

import java.util.concurrent.atomic.AtomicLong;

import org.ehcache.core.statistics.CacheStatistics;
import org.ehcache.core.statistics.TierStatistics;

public class PhotoCacheStatistics {

    private final CacheStatistics statistics;
    private final AtomicLong loads;
    private final TierStatistics tierStatistics;
    
    public PhotoCacheStatistics(CacheStatistics statistics, AtomicLong loads) {
        this.statistics = statistics;
        this.loads = loads;
        this.tierStatistics = statistics.getTierStatistics().get("OnHeap");        
    }
    
    /**
     * Example: 100 gets, 5 puts and 10 loads give 85 hits.
     */
    public long getCacheHits() {
        // Consider all gets except puts and loads (misses) to be hits
        return (statistics.getCacheGets() - statistics.getCachePuts() - loads.get());
    }

    public long getCacheMisses() {
        return loads.get();
    }

    public long getCacheUpdates() {
        return statistics.getCachePuts();
    }

    public long getCacheEvictions() {
        return statistics.getCacheEvictions();
    }

    public long getEntries() {
        return tierStatistics.getMappings();
    }

    public long getOccupiedByteSize() {
        return tierStatistics.getOccupiedByteSize();
    }

    /**
     * synchronized excludes only other synchronized calls on this object, not the cache or loader,
     * which may change the counts meanwhile.
     */
    public synchronized void clear() {
        statistics.clear();
        loads.set(0);
    }
    
}
