/*
 * Supplies Ehcache with entries for keys missing from the photo cache. Each load bumps the shared
 * load counter and asks PhotoUtil to build an entry with no prior entry. Writes and deletes do
 * nothing, so cache puts and removes only change memory, and the bulk methods throw
 * UnsupportedOperationException.
 */
package com.ibm.pim.sequoia.osgi.servlets.photo;

import java.util.Map;
import java.util.Map.Entry;

import org.ehcache.spi.loaderwriter.BulkCacheLoadingException;
import org.ehcache.spi.loaderwriter.BulkCacheWritingException;
import org.ehcache.spi.loaderwriter.CacheLoaderWriter;

import com.ibm.pim.sequoia.osgi.servlets.photo.PhotoCache.CacheEntry;
import com.ibm.pim.sequoia.osgi.servlets.photo.PhotoCache.StatIncrementer;

class PhotoCacheLoader implements CacheLoaderWriter<String, CacheEntry> {

    private final StatIncrementer loadCountIncrementer;

    public PhotoCacheLoader(StatIncrementer loadCountIncrementer) {
        this.loadCountIncrementer = loadCountIncrementer;
    }
    
    /**
     * The counter rises before the build, so a load that throws still counts as a miss.
     */
    @Override
    public CacheEntry load(String email) throws Exception {
    	// Increments misses 
        this.loadCountIncrementer.increment();
        return PhotoUtil.loadCacheEntry(email, null);
    }

    /**
     * Ehcache uses this only for bulk gets.
     */
    @Override
    public Map<String, CacheEntry> loadAll(Iterable<? extends String> keys) throws BulkCacheLoadingException, Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * Ehcache calls this on every put, including the rebuild in PhotoCache.get; it is empty, so
     * the put changes only the cache.
     */
    @Override
    public void write(String key, CacheEntry value) throws Exception {
    }

    @Override
    public void writeAll(Iterable<? extends Entry<? extends String, ? extends CacheEntry>> entries) throws BulkCacheWritingException, Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * Called on cache removes; empty, so nothing outside the cache changes.
     */
    @Override
    public void delete(String key) throws Exception {
    }

    @Override
    public void deleteAll(Iterable<? extends String> keys) throws BulkCacheWritingException, Exception {
        throw new UnsupportedOperationException();
    }

}
