/*
 * Loads a cache value by treating the key as an HTTPS URL, reading the whole response body into
 * memory and wrapping it with the content length and content type the server reported. If opening
 * the response stream fails with an IOException, a readable HTTP status turns the failure into an
 * HttpErrorStatusException carrying the URL, status and response headers. Without a status, the
 * original exception propagates. The writing, deleting and bulk members do no work.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.ibm.pim.sequoia.osgi.HttpErrorStatusException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;
import org.ehcache.spi.loaderwriter.BulkCacheLoadingException;
import org.ehcache.spi.loaderwriter.BulkCacheWritingException;
import org.ehcache.spi.loaderwriter.CacheLoaderWriter;

/**
 * EhCache loader that fetches the resource at the HTTPS URL given as the cache key.
 * Writing, deleting and bulk loading are not supported.
 */
public class HttpsCacheLoader implements CacheLoaderWriter<String,ServletCache.CacheEntry> {
   private static final String CLASS_NAME = HttpsCacheLoader.class.getName();
   private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

   public ServletCache.CacheEntry load(String key) throws Exception {
      final String sourceMethod = "load";
      boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
      if(isTraceLogging) {
         LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {key});
      }

      // A key that is not a well-formed URL fails here with MalformedURLException before any
      // connection is made.
      URL url = new URL(key);
      // The cast needs an https URL; for a plain http key, openConnection returns an
      // HttpURLConnection and the cast throws ClassCastException.
      HttpsURLConnection urlConnection = (HttpsURLConnection)url.openConnection();

      InputStream in = null;
      ByteArrayOutputStream bos = null;
      try {
         in = urlConnection.getInputStream();
      } catch(IOException ex) {
         if(isTraceLogging) {
            LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, ex.getMessage(), ex);
         }
         // A valid HTTP status means the server answered with an error response.
         int status;
         // getResponseCode returns -1 when the reply was not valid HTTP, and it can itself throw
         // an IOException, which then escapes instead of the original one.
         if((status = urlConnection.getResponseCode()) != -1) {
            if(isTraceLogging) {
               LOGGER.exiting(CLASS_NAME, sourceMethod,
                  "Throwing error response for " + key + " with status "
                     + status);
            }
            throw new HttpErrorStatusException(ex.getMessage(), key, status, urlConnection.getHeaderFields());
         }
         // No HTTP status available, so rethrow the original exception.
         throw ex;
      }

      // The copy reads until end of stream, so the entire body is held in memory; both streams are
      // closed even when the copy throws.
      try {
         bos = new ByteArrayOutputStream();
         IOUtils.copy(in, bos);
      } finally {
         IOUtils.closeQuietly(in);
         IOUtils.closeQuietly(bos);
      }

      // The length comes from the Content-Length header and is -1 when the server did not send
      // one, so it need not equal the byte array's size.
      ServletCache.CacheEntry result = new ServletCache.CacheEntry(bos.toByteArray(), urlConnection.getContentLength(), urlConnection.getContentType());
      if(isTraceLogging) {
         LOGGER.exiting(CLASS_NAME, sourceMethod, result);
      }

      return result;
   }

   public Map<String,ServletCache.CacheEntry> loadAll(Iterable<? extends String> iterable) throws BulkCacheLoadingException, Exception {
      return null;
   }

   public void write(String key, ServletCache.CacheEntry cacheEntry) throws Exception {

   }

   public void writeAll(Iterable<? extends Map.Entry<? extends String,? extends ServletCache.CacheEntry>> iterable) throws BulkCacheWritingException, Exception {

   }

   public void delete(String key) throws Exception {

   }

   public void deleteAll(Iterable<? extends String> iterable) throws BulkCacheWritingException, Exception {

   }
}
