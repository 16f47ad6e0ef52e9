/*
 * Keeps one process-wide Ehcache cache of CacheEntry values, holding 10 entries on heap and
 * overflowing to a 5 MB persistent disk store under a given folder, with HttpsCacheLoader as its
 * loader-writer. getInstance builds the manager lazily through init and, if that fails, empties
 * the folder and tries once more. The static cacheManager and theCache fields are set by init and
 * read by every put, get and remove, so getInstance must run before those. close tears the manager
 * down and clears the instance so a later getInstance builds a fresh one.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.file.LinkOption;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.http.entity.ContentType;
import org.ehcache.Cache;
import org.ehcache.CacheManager;
import org.ehcache.config.builders.CacheConfigurationBuilder;
import org.ehcache.config.builders.CacheManagerBuilder;
import org.ehcache.config.builders.ResourcePoolsBuilder;
import org.ehcache.config.units.MemoryUnit;
import org.ehcache.spi.loaderwriter.CacheLoadingException;

public class ServletCache {
    private static final String CLASS_NAME = ServletCache.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

    private static CacheManager cacheManager;
    private static Cache<String, CacheEntry> theCache;

    /**
     * Cached value holding raw bytes, their recorded length and a MIME type; it is Serializable so
     * the persistent disk tier can write it out.
     */
    public static class CacheEntry implements Serializable {

        private static final long serialVersionUID = -4793669991704802372L;

        private final byte[] content;
        private final int contentLength;
        private final String contentType;

        /**
         * Stores the given array as is, so the caller should not change it afterwards.
         */
        public CacheEntry(final byte[] content, final int contentLength, final String contentType) {
            this.content = content;
            this.contentLength = contentLength;
            this.contentType = contentType;
        }

        public byte[] getContent() {
            // Returns a copy, so callers that change the array cannot alter the cached bytes.
            return Arrays.copyOf(this.content, this.content.length);
        }

        public int getContentLength() {
            return this.contentLength;
        }

        public String getContentType() {
            return this.contentType;
        }

        @Override
        public String toString() {
            return this.getClass().getName() + ": contentType=" + contentType + ", contentLength=" + contentLength;
        }

    }

    private static ServletCache instance = null;

    // The number and unit of entries your heap memory can hold.
    static final long HEAP_ENTRIES = 10;

    // The number of units that your disk memory can hold (see MB below).
    static final long DISK_MB = 5;

    // Increment alias for cache size and structure changes.
    static final String ALIAS = "servletCache3";

    private ServletCache() {
    }

    public static ServletCache getInstance(final String folder) {
        final String METHOD = "getInstance"; //$NON-NLS-1$
        final boolean trace = LOGGER.isLoggable(Level.FINER);
        if (trace) {
            LOGGER.entering(CLASS_NAME, METHOD, new Object[] { folder });
        }
        // Only the first successful call builds the cache; later calls return the same object and
        // ignore folder.
        if (instance == null) {
            final ServletCache created = new ServletCache();
            try {
                created.init(folder);
            } catch (final Throwable e) {
                if (LOGGER.isLoggable(Level.WARNING)) {
                    LOGGER.logp(Level.WARNING, CLASS_NAME, METHOD, "Failed to initialize cache from disk.  Will delete cache directory and retry: " + folder, e);
                }
                try {
                    final File cacheDir = new File(folder);
                    // A failed start from existing disk data gets one retry after the folder's
                    // contents are removed; if the retry fails too, its exception propagates and
                    // instance stays null.
                    if (FileUtils.isDirectory(cacheDir, new LinkOption[0])) {
                        FileUtils.cleanDirectory(cacheDir);
                        created.init(folder);
                    } else {
                        // When folder is not a directory there is nothing to clear, so the first
                        // failure is rethrown unchanged.
                        throw e;
                    }
                } catch (final IOException ex) {
                    if (LOGGER.isLoggable(Level.WARNING)) {
                        LOGGER.logp(Level.WARNING, CLASS_NAME, METHOD, "Failed to delete directory " + folder, e);
                    }
                    // Only cleanDirectory throws IOException here; wrapping it means getInstance
                    // needs no checked throws clause.
                    throw new RuntimeException(ex);
                }
            }
            instance = created;
        }
        if (trace) {
            LOGGER.exiting(CLASS_NAME, METHOD, instance);
        }
        return instance;
    }

    private void init(final String folder) {
        final String METHOD = "init"; //$NON-NLS-1$
        final boolean trace = LOGGER.isLoggable(Level.FINER);
        if (trace) {
            LOGGER.entering(CLASS_NAME, METHOD, new Object[] { folder });
        }

        // build(true) also initializes the manager, and the true passed to disk() makes that tier
        // persistent so entries outlive a restart. The alias names the stored cache, so a new
        // alias starts from an empty store.
        cacheManager = CacheManagerBuilder.newCacheManagerBuilder()
                .with(CacheManagerBuilder.persistence(folder))
                .withCache(ALIAS,
                        CacheConfigurationBuilder.newCacheConfigurationBuilder(String.class, CacheEntry.class,
                                ResourcePoolsBuilder.heap(HEAP_ENTRIES).disk(DISK_MB, MemoryUnit.MB, true))
                                .withLoaderWriter(new HttpsCacheLoader())
                                .build())
                .build(true);

        theCache = cacheManager.getCache(ALIAS, String.class, CacheEntry.class);

        if (trace) {
            LOGGER.exiting(CLASS_NAME, METHOD);
        }
    }

    public void close() {
        if (instance != null) {
            // The cache is removed before the manager closes; resetting instance lets the next
            // getInstance run init again.
            cacheManager.removeCache(ALIAS);
            cacheManager.close();
            instance = null;
        }
    }

    public void put(final String key, final String value) {
        // Text is stored as UTF-8 bytes typed text/plain; contentLength records value.length(),
        // the count of chars, so "héllo" gives 5 while the array holds 6 bytes.
        final CacheEntry entry = new CacheEntry(value.getBytes(Charset.forName("UTF-8")), value.length(), "text/plain"); //$NON-NLS-1$
        theCache.put(key, entry);
    }

    public void put(final String key, final CacheEntry value) {
        theCache.put(key, value);
    }

    public CacheEntry getCacheEntry(final String key) throws CacheLoadingException {
        return theCache.get(key);
    }

    public String get(final String key) throws CacheLoadingException {
        final CacheEntry entry = theCache.get(key);
        Charset charset = null;
        // The charset comes from the stored content type, e.g. "text/html; charset=ISO-8859-1"
        // decodes as ISO-8859-1, while "text/plain" or a null type falls back to UTF-8.
        if (entry.getContentType() != null) {
            final ContentType contentType = ContentType.parse(entry.getContentType());
            charset = contentType.getCharset();
        }
        if (charset == null) {
            charset = Charset.forName("UTF-8");
        }
        return new String(entry.getContent(), charset);
    }

    public void remove(final String key) {
        theCache.remove(key);
    }
}
