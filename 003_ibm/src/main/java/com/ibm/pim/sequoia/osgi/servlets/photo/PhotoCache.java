/*
 * Keeps photo lookup results in an on-heap Ehcache keyed by a string, which callers pass as an
 * email address. Misses are filled by PhotoCacheLoader, which counts each load in a shared
 * AtomicLong that PhotoCacheStatistics also reads. get returns the cached entry and rebuilds it
 * through PhotoUtil once it is older than the validation period. It throws NotModifiedException
 * when the current request's If-None-Match header still matches the entry's ETag. The ETag joins
 * the URL hash, a resolve flag and the last-modified time, and a Cache-Control of no-cache or
 * no-store turns ETag matching off. close removes the cache and shuts its manager, so it is the
 * last call on an instance.
 */
package com.ibm.pim.sequoia.osgi.servlets.photo;

import com.hcl.pim.NotModifiedException;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.ehcache.Cache;
import org.ehcache.CacheManager;
import org.ehcache.config.builders.CacheConfigurationBuilder;
import org.ehcache.config.builders.CacheManagerBuilder;
import org.ehcache.config.builders.ResourcePoolsBuilder;
import org.ehcache.core.internal.statistics.DefaultStatisticsService;
import org.ehcache.core.spi.service.StatisticsService;

public class PhotoCache {

	// Logging fields
	static final String CLASS_NAME = PhotoCache.class.getName();
    final static Logger LOGGER = Logger.getLogger(CLASS_NAME);
	
    /**
     * Wraps the shared load counter so the loader can bump it without holding the PhotoCache; the
     * same AtomicLong is handed to PhotoCacheStatistics.
     */
    public static class StatIncrementer {
    	
    	private AtomicLong stat;
    	
    	public StatIncrementer(AtomicLong stat) {
    		this.stat = stat;
    	}
    	
    	public void increment() {
    		stat.incrementAndGet();
    	}
    }
    
    /**
     * Immutable value held in the cache; timestamp marks when this instance was built, so get
     * measures staleness from construction and not from lastModified.
     */
    public static class CacheEntry implements Serializable {
    	
    	private static final long serialVersionUID = 8061470155125105349L;
    	
    	private final String json;    	
    	/**
    	 * A value of -1 means the modification time is unknown: getEtag then returns null and
    	 * validateEtag never matches.
    	 */
    	private final long lastModified;
    	private final long timestamp;
    	private final String url;
    	private final String hash;
    	private final String cacheControl;
    	
    	/**
    	 *	Cache Entry Constructor
    	 */
    	public CacheEntry(String url, String json, long lastModified, String cacheControl) {
    		this.url = url;
    		this.json = json;
    		this.lastModified = lastModified;
        	// Construction time in epoch millis, compared in get against cacheValidationMillis to
        	// decide when to rebuild.
        	this.timestamp = new Date().getTime();
        	this.hash =  PhotoUtil.calculateHash(url);
        	this.cacheControl = cacheControl;
    	}
    	
    	/**
    	 *	Copy Cache Entry Constructor
    	 */
    	public CacheEntry(CacheEntry entry) {
    		this.url = entry.url;
    		this.json = entry.json;
    		this.lastModified = entry.lastModified;
        	// Copies every field except the timestamp, which is taken fresh, so the copy counts as
        	// just validated.
        	this.timestamp = new Date().getTime();
        	this.hash =  entry.hash;
        	this.cacheControl = entry.cacheControl;
    	}

		public String getUrl() {
			return url;
		}

		public String getJson() {
			return json;
		}

		public long getLastModified() {
			return lastModified;
		}
		
		/**
		 * Returns null when lastModified is -1.
		 */
		public String getEtag() {
			return PhotoCache.getEtag(this, hash, lastModified);
		}
		
		public boolean validateEtag(String ifNoneMatch) {
			return PhotoCache.validateEtag(this, ifNoneMatch);
		}
		
		public boolean isCacheable() {
			return PhotoCache.isCacheable(this);
		}
    }
    
	static final String ALIAS = "PhotoCache";
	private CacheManager cacheManager = null;
	private Cache<String, CacheEntry> theCache = null;
	private PhotoCacheStatistics stats = null;
	/**
	 * Age in millis after which get rebuilds an entry; set before the cache is built.
	 */
	private long cacheValidationMillis;
	/**
	 * Shared with the loader through StatIncrementer and with the statistics object, which reports
	 * it as misses.
	 */
	private AtomicLong loads = new AtomicLong();

	public PhotoCache(int maxCacheEntries, int cacheValidationMinutes) {
		final String sourceMethod = "<ctor>";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{maxCacheEntries, cacheValidationMinutes}); }
		
		setCacheValidationMinutes(cacheValidationMinutes);
		StatisticsService statsService = new DefaultStatisticsService();
		
		// build(true) initializes the manager so getCache works at once; registering statsService
		// here is what lets statistics for ALIAS be fetched below.
		this.cacheManager = CacheManagerBuilder.newCacheManagerBuilder()
			        .withCache(ALIAS,
			        		CacheConfigurationBuilder.newCacheConfigurationBuilder(String.class, CacheEntry.class,
			                    ResourcePoolsBuilder.heap(maxCacheEntries))
			                    .withLoaderWriter(new PhotoCacheLoader(new StatIncrementer(this.loads))).build())
			        .using(statsService)
			        .build(true);
		
		this.theCache = cacheManager.getCache(ALIAS, String.class, CacheEntry.class);
		// The same loads counter is passed in, so misses counted by the loader show up in these
		// statistics.
		this.stats = new PhotoCacheStatistics(statsService.getCacheStatistics(ALIAS), loads);
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, theCache); }
	}
	
	public void close() {
		final String sourceMethod = "close";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod); }

		// The cache is removed before the manager is closed; after this, get and remove on this
		// instance cannot be used.
		this.cacheManager.removeCache(ALIAS);
    	this.cacheManager.close();
    	
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod); }
	}
	
    // Retrieves an entry from the cache.
	public CacheEntry get(String key) throws NotModifiedException {
		final String sourceMethod = "get";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{key}); }
		
		// On a miss the configured loader builds the entry and increments loads.
		CacheEntry entry = this.theCache.get(key);
		
		// Check if last loaded time plus the validation time period is earlier than the current time
		if (entry.timestamp + this.cacheValidationMillis < new Date().getTime() ) {
			// Locking the stale entry and re-reading the cache lets only one thread rebuild it; a
			// thread that finds a different instance already stored takes that one. Example: with
			// 10 minutes validation, an entry built at T is rebuilt by the first get after
			// T+10min.
			synchronized (entry) {
				CacheEntry newEntry = this.theCache.get(key);
				if (newEntry == entry) {
					entry = PhotoUtil.loadCacheEntry(key,entry);
					// The put also passes through PhotoCacheLoader.write, which does nothing, and
					// counts as a cache put that the hit figure subtracts.
					this.theCache.put(key, entry);
				} else {
					entry = newEntry;
				}
			}
		}
		
		// If the entry has not been modified throw not modified
		if (this.isNotModified(entry)) {
			// Checked after any rebuild, so the header is compared against the current ETag.
			throw new NotModifiedException();	
		}
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, entry); }
		
		return entry;
	}

	// Removes an entry from the cache.
	public void remove(String email) {
		final String sourceMethod = "remove";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[]{email}); }
		
		// Ehcache also calls the loader's delete here, which does nothing.
		this.theCache.remove(email);
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod); }
	}

	/**
	 * Example: hash "h", a URL for which isResolvePhotoUrl is true, and lastModified 1000 give
	 * "h:1:1000".
	 */
	private static String getEtag(CacheEntry entry, String hash, long lastModified) {
		final String sourceMethod = "getEtag";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {hash, lastModified}); }
		
		String result = null;
		
		if (lastModified != -1) {
			StringBuffer sb = new StringBuffer()
					.append(hash)
					.append(":")
					.append(SequoiaPhotoServlet.isResolvePhotoUrl(entry.url) ? "1" : "0")
					.append(":")
					.append(Long.toString(lastModified));
			result = sb.toString();
		}
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, result); }
		return result;
	}
	
	/**
	 * Matches only a header of exactly three colon-separated parts whose hash and flag equal the
	 * entry's and whose time is at least the entry's. Example: entry time 1000 matches "h:1:1200"
	 * but not "h:1:900". A non-numeric time leaves etagLastMod at -1, and a "*" header splits into
	 * one part; both fail.
	 */
	private static boolean validateEtag(CacheEntry entry, String etag) {
		final String sourceMethod = "validateEtag";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {etag, entry}); }
	
		boolean result = false;
		
		if (entry.isCacheable() && etag != null) {
			if (entry.getLastModified() != -1) {
				long etagLastMod = -1;
				String[] parts = etag.split(":");
				if (parts.length == 3) {
					try {
						etagLastMod = Long.parseLong(parts[2]);
					} catch (NumberFormatException e) {
						// ignore
					}
					
					result = parts[0].equals(entry.hash) &&
							 parts[1].equals(SequoiaPhotoServlet.isResolvePhotoUrl(entry.url) ? "1" : "0") &&
							 etagLastMod != -1 &&
							 etagLastMod >= entry.getLastModified();
				}
			}
		}
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, result); }
		return result;
	}
	
    // Returns a Statistics Object for this Cache
    PhotoCacheStatistics getCacheStatistics() {
		final String sourceMethod = "getCacheStatistics";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod); }
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, this.stats); }
    	return this.stats;
    }

	// Clear the Cache and the Statistics
	void clear() {
		final String sourceMethod = "clear";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod); }

		// Remove all the entries from the Cache
		this.theCache.clear();
		
		// Reset the statistics
		this.getCacheStatistics().clear();
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod); }
	}
	
	/**
	 * Reads If-None-Match from the current request through PhotoUtil; a missing header makes
	 * validateEtag return false.
	 */
	private boolean isNotModified(CacheEntry entry) {
		final String sourceMethod = "isNotModified";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {entry}); }

		boolean result = false;
		
		HttpServletRequest req = PhotoUtil.getCurrentRequest();
		result = entry.isCacheable() && entry.validateEtag(req.getHeader("If-None-Match"));
	
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, result); }
		return result;
	}
	
	/**
	 * A null entry or null cacheControl still counts as cacheable when the request allows caching.
	 * Example: "private, no-cache" is found by the pattern, so the result is false.
	 */
	static boolean isCacheable(CacheEntry entry) {
		final String sourceMethod = "isCacheable";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {entry}); }
		
		Pattern pat = Pattern.compile("no-cache|no-store");
		boolean result = PhotoUtil.isRequestCacheable()  && (entry == null || (entry.cacheControl == null || !pat.matcher(entry.cacheControl).find())) ;
		
		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, result); }
		return result;
	}
	
	public void setCacheValidationMinutes(int cacheValidationMinutes) {
		// The product is int arithmetic widened to long afterwards, so it is exact up to 35791
		// minutes. Example: 15 minutes gives 900000 ms.
		this.cacheValidationMillis = (cacheValidationMinutes * 60 * 1000);
	}
}
