package com.ibm.pim.sequoia.osgi.servlets.photo;

import com.google.gson.Gson;
import com.hcl.pim.NotModifiedException;
import com.ibm.pim.sequoia.osgi.HttpErrorStatusException;
import com.ibm.pim.sequoia.osgi.servlets.photo.PhotoCache.CacheEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.mutable.MutableLong;
import org.apache.commons.lang3.mutable.MutableObject;
import org.apache.http.client.utils.DateUtils;

/**
 * This utility class manages photo-related common functionality (e.g. cache
 * entries, error handling)
 */
public class PhotoUtil {
    public static final String CLASS_NAME = PhotoUtil.class.getName();
    public static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

    /** Data URI prefix for JPEG images */
    static final String DATA_URI_HEADER = "data:image/jpeg;base64,";

    /** The empty 1x1 transperent GIF URL */
    static final String BLANK_GIF = "/verse/dist/icons/blank.gif";
    static final String BLANK_GIF_DATA_URI = "data:image/gif;base64,R0lGODlhAQABAIAAAP///////yH5BAEKAAEALAAAAAABAAEAAAICTAEAOw==";
    static final long BLANK_GIF_LAST_MODIFIED = 499162500000L;
    static final String BLANK_GIF_URL_HASH = "t+MgtHJoOpreHUm07M6Jkw==";

    /** Pattern for Content-Type header */
    static final Pattern CONTENT_TYPE_PAT = Pattern.compile("image/(gif|jpeg|png|bmp)(?=;|$)");

    /**
     * Pattern for contact photo URL obtained from a directory. This pattern
     * allows "implicitly" identifying images that were actually
     * transcoded to JPEG but no longer have the characteristic data URI prefix.
     */
    static final Pattern CONTACT_PHOTO_URL_PAT = Pattern.compile("\\/names\\.nsf\\/0\\/([A-Z0-9]{32})\\/\\$FILE\\/ContactPhoto\\?OpenElement");
    
    /**
     * Contact photo URL template used to detect updates to embedded contact images
     * on Welcome Page.
     */
    static final String CONTACT_PHOTO_URL_TEMPLATE = "/names.nsf/0/%s/$FILE/ContactPhoto?OpenElement&EmbedImg=1&ts=%s";

    /**
     * The maximum allowed image size. The image will not be downloaded if its
     * size is larger than the value specified.
     */
    static final long MAX_IMAGE_SIZE = 100 * 1024; // 100kB

    /**
     * Servlet request object of the current thread, kept here so that it is
     * effectively an argument.
     */
    private static final ThreadLocal<HttpServletRequest> currentRequest = new ThreadLocal<HttpServletRequest>();

    /**
     * Private constructor.
     */
    private PhotoUtil() {}

    /**
     * Converts the given photo URL into a data URI.
     * 
     * @param urlStr the photo URL
     * @param lastMod the out parameter that will hold the Last-Modified
     *            information
     * @param cacheControl the out parameter that will hold the Cache-Control
     *            header value
     * @param ce the cache entry that may have LM information
     * @return the data URI
     * @throws NotModifiedException if the photo has not been modified with the
     *             given cache entry
     * @throws HttpErrorStatusException if the response is other than 200
     * @throws IOException if an I/O error happens
     * @throws UnsupportedOperationException if the content type is unsupported
     *             or the content length is missing or too large
     */
    static String photoUrl2DataUri(final String urlStr, final MutableLong lastMod, MutableObject<String> cacheControl, final CacheEntry ce)
            throws IOException, NotModifiedException {
        final String sourceMethod = "photoUrl2DataUri";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { urlStr, lastMod, ce });
        }

        // Builds the connection only; no request is sent until the first header or status read
        // below, so every request property must be set before that point.
        final URL url = new URL(urlStr);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDefaultUseCaches(false);
        if (connection instanceof HttpsURLConnection) {
            addAuthHeaders(url, (HttpsURLConnection) connection);
        }
        // A conditional GET is sent only when the cached entry belongs to this exact URL, has a
        // known Last-Modified (not -1) and is cacheable; otherwise the full image is always
        // fetched.
        if (isCacheEntryValidateable(urlStr, ce)) {
            connection.addRequestProperty("If-Modified-Since", DateUtils.formatDate(new Date(ce.getLastModified())));
        }
        String result;
        try {
            // Reading the length first forces the request out, so the If-Modified-Since and auth
            // headers added above are included; any property added after this line would be
            // ignored.
            final long contentLength = connection.getContentLengthLong();
            final String contentType = connection.getContentType();
            final int status = connection.getResponseCode();
            // Any status other than 200 ends the call here, before the body is read; 304 maps to
            // NotModifiedException so the caller can reuse its existing entry.
            if (status != HttpURLConnection.HTTP_OK) {
                if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    throw new NotModifiedException();
                } else {
                    throw new HttpErrorStatusException(connection.getResponseMessage(), urlStr, status);
                }
            }
            String imageType;
            // A missing Content-Type header would give a null here, and the matcher would then
            // throw a NullPointerException, which loadCacheEntry turns into a 500 status. The
            // lookahead accepts "image/png" and "image/png;charset=x" but rejects "image/pngx".
            Matcher m = CONTENT_TYPE_PAT.matcher(contentType);
            if (!m.find()) {
                // When the server's type is not one of the four image types, a directory
                // contact-photo URL is still taken as JPEG, because such photos are transcoded
                // even without the data URI prefix.
                m = CONTACT_PHOTO_URL_PAT.matcher(urlStr);
                if (m.find()) {
                    imageType = "jpeg";
                } else {
                    throw new UnsupportedOperationException("Unsupported content type: " + contentType);
                }
            } else {
                imageType = m.group(1);
            }
            // A response with no declared length (-1, e.g. chunked) is refused as well as one over
            // 100 kB (102400 bytes), so the body copied below never exceeds that limit.
            if (contentLength == -1 || contentLength > MAX_IMAGE_SIZE) {
                throw new UnsupportedOperationException("Content-Length too large or not specified: " + contentLength);
            }
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                IOUtils.copy(in, bos);
            } finally {
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(bos);
            }
            // set the image's last modified value. If the connection's last modified value is 0 then the system doesn't know it.
            // In this case set the last modified to -1.
            long respLastMod = connection.getLastModified();
            // getLastModified returns 0 when the header is absent; this is mapped to -1 so
            // isCacheEntryValidateable will not send If-Modified-Since for this entry later.
            lastMod.setValue(respLastMod == 0 ? -1L : respLastMod);
            cacheControl.setValue(connection.getHeaderField("Cache-Control"));
            result = toDataUri(bos.toByteArray(), imageType);
        } finally {
            // Runs on every path, including the NotModified and error throws, so the connection is
            // always released.
            connection.disconnect();
        }
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        return result;
    }

    /**
     * Converts the give byte array to data URI.
     * 
     * @param bytes the bytes of the image.
     * @param contentType the content type of the supplied image
     * @return the data URI
     */
    public static String toDataUri(final byte[] bytes, String contentType) {
        final String sourceMethod = "toDataUri";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { bytes, contentType });
        }

        // contentType is the subtype only, e.g. "jpeg", which gives "data:image/jpeg;base64,...".
        // The byte count grows by 4/3 in Base64, so a 100 kB image becomes about 136 kB of text.
        String result = "data:image/" + contentType + ";base64," + Base64.getEncoder().encodeToString(bytes);
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        return result;
    }

    /**
     * Returns true if the cache entry can be validated on the server.
     * 
     * @param url the photo URL
     * @param ce the cache entry
     * @return true if revalidateable; false otherwise
     */
    private static boolean isCacheEntryValidateable(String url, CacheEntry ce) {
        final String sourceMethod = "isCacheEntryValidateable";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { url, ce });
        }
        // The URL must match as well as the entry, so an entry cached for an old photo URL is
        // never revalidated against a new one.
        boolean result = ce != null && url.equals(ce.getUrl()) && ce.getLastModified() != -1L && ce.isCacheable();
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        return result;
    }

    /**
     * Adds authentication headers if applicable.
     * 
     * @param url the photo URL
     * @param connection the HTTPS connection
     */
    private static void addAuthHeaders(URL url, HttpsURLConnection connection) {
        final String sourceMethod = "addAuthHeaders";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { url, connection });
        }
        final HttpServletRequest req = getCurrentRequest();
        // The user's cookie and authorization headers are forwarded only to hosts within a
        // configured SSO domain and only over HTTPS, since the caller invokes this just for
        // HttpsURLConnection. If no request is bound to this thread, req is null and this fails.
        if (isServerInSSODomain(req, url)) {
            String cookieHeader = req.getHeader("cookie");
            if (cookieHeader != null) {
                if (isTraceLogging) {
                    LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "Adding cookie header");
                }
                connection.addRequestProperty("cookie", cookieHeader);
            }
            String authHeader = req.getHeader("authorization");
            if (authHeader != null) {
                if (isTraceLogging) {
                    LOGGER.logp(Level.FINER, CLASS_NAME, sourceMethod, "Adding authorization header");
                }
                connection.addRequestProperty("authorization", authHeader);
            }
        }
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod);
        }
    }

    /**
     * Returns true if the server is in the same SSO domain.
     * 
     * @param req the servlet request
     * @param url the photo URL
     * @return true if the server is in the same SSO domain.
     */
    private static boolean isServerInSSODomain(HttpServletRequest req, URL url) {
        final String sourceMethod = "isServerInSSODomain";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { req, url });
        }
        boolean result = false;
        String imageHost = url.getHost().toLowerCase();
        Set<String> ssoDomains = SequoiaPhotoServlet.getSsoDomains();
        for (String domain : ssoDomains) {
            String ssoDomain = domain.toLowerCase();
            // A leading dot is dropped so that ".example.com" and "example.com" behave the same.
            // The host then matches itself or any subdomain, but not "badexample.com", because of
            // the "." prefix used in the suffix test.
            if (ssoDomain.startsWith(".")) {
                ssoDomain = ssoDomain.substring(1);
            }
            if (imageHost.equals(ssoDomain) || imageHost.endsWith("." + ssoDomain)) {
                result = true;
                break;
            }
        }
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        return result;
    }

    /**
     * Converts the given photo URl and response status into a JSON object.
     * 
     * @param url the photo URL, which may be a data URI
     * @param status the response status associated with the request
     * @return a JSON object associated.
     */
    static String toJson(String url, ResponseStatus status) {
        final String sourceMethod = "toJson";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { url, status });
        }
        final Gson gson = new Gson();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        Map<String, Object> rs = new HashMap<String, Object>();
        resultMap.put("uri", url);
        rs.put("code", status.getCode());
        rs.put("message", status.getMessage());
        // The whole ResponseStatus object is what gets serialized under "status"; the rs map built
        // above is never put into the result.
        resultMap.put("status", status);

        String result = gson.toJson(resultMap);
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        return result;
    }

    /**
     * Reads photo for a specific user and returns it as a new cache entry.
     * 
     * @param email the email address of the user
     * @param cacheEntry the existing cache entry associated with the email
     *            address
     * @return the new cache entry
     */
    static CacheEntry loadCacheEntry(final String email, CacheEntry cacheEntry) {
        final String sourceMethod = "loadCacheEntry";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { email });
        }

        ResponseStatus responseStatus = new ResponseStatus();
        CacheEntry result = null;
        String urlStr = null;
        String photoUri = null;
        // Starts at -1 (unknown); lookupPhoto and photoUrl2DataUri may overwrite it through the
        // mutable holder.
        Long lastModified = -1L;
        MutableLong lastMod = new MutableLong(lastModified);
        MutableObject<String> cacheControl = new MutableObject<String>();
        try {
            urlStr = PhotoLookup.lookupPhoto(email, lastMod, cacheEntry);
            if (SequoiaPhotoServlet.isResolvePhotoUrl(urlStr)) {
                photoUri = photoUrl2DataUri(urlStr, lastMod, cacheControl, cacheEntry);
            } else {
                photoUri = urlStr;
            }
        } catch (NotModifiedException ex) {
            // Image has not been modified. Create a new cache entry from the
            // existing one because we have just checked for the photo.
            result = new CacheEntry(cacheEntry);
            if (isTraceLogging) {
                LOGGER.exiting(CLASS_NAME, sourceMethod, result);
            }
            return result;
        } catch (HttpErrorStatusException ex) {
            if (LOGGER.isLoggable(Level.INFO)) {
                LOGGER.logp(Level.INFO, CLASS_NAME, sourceMethod, ex.getMessage(), ex);
            }
            responseStatus.setStatus(ex.getStatusCode(), ex.getMessage());
        } catch (Throwable t) {
            if (LOGGER.isLoggable(Level.INFO)) {
                LOGGER.logp(Level.INFO, CLASS_NAME, sourceMethod, t.getMessage(), t);
            }
            responseStatus.setStatus(500, t.getMessage());
        }
        // If the responseStatus code was not 200 and we got down here, then reset the
        // urlStr, photoUri and lastMod because they may contain stale values. The
        // photoUri needs to be set to a blank one, otherwise the caller does not get the 
        // blank image data and image will not be updated.
        if (responseStatus.getCode() != HttpURLConnection.HTTP_OK) {
            urlStr = PhotoUtil.BLANK_GIF;
            photoUri = PhotoUtil.BLANK_GIF_DATA_URI;
            lastMod.setValue(PhotoUtil.BLANK_GIF_LAST_MODIFIED);
        }
        // Exceptions may be thrown from either PhotoLookup.lookupPhoto or from
        // photoUrl2DataUri.
        // In that case we create a empty blank cache entry and pass this down to
        // the client as is. In any case, we do want to cache the empty cache
        // entry so the lookup is not repeated constantly.
        String json = toJson(photoUri, responseStatus);
        // Error results are also wrapped in a cache entry so that a failing lookup is not retried
        // on every request; cacheControl stays null if the failure came before headers were read.
        result = new CacheEntry(urlStr, json, lastMod.getValue(), cacheControl.getValue());
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        return result;
    }

    /**
     * Returns the Base64-encoded MD5 hash of the given URL.
     * 
     * @param url the photo URL
     * @return the hash
     */
    static String calculateHash(String url) {
        final String sourceMethod = "calculateHash";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { url });
        }
        String result = null;
        // Reference comparison: only the BLANK_GIF constant itself, as assigned in loadCacheEntry,
        // takes the shortcut. An equal string built elsewhere is hashed normally and should give
        // the same value.
        if (url == BLANK_GIF) {
            // avoid the computation for a known value
            result = BLANK_GIF_URL_HASH;
        } else {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // UTF-8 bytes are hashed, so the same URL always produces the same 24-character
                // Base64 string (16-byte digest).
                byte[] barray = md.digest(url.getBytes("UTF-8"));
                result = Base64.getEncoder().encodeToString(barray);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
                // MD5 and UTF-8 are always available;
                // this exception will never happen in this use case.
                if (LOGGER.isLoggable(Level.WARNING)) {
                    LOGGER.log(Level.WARNING, ex.getMessage(), ex);
                }
                throw new UnsupportedOperationException(ex);
            }
        }

        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        return result;
    }

    /**
     * Returns true if the request is cacheable.
     * 
     * @return false if the request has "Cache-Control: no-cache"; true otherwise
     */
    static boolean isRequestCacheable() {
        final String sourceMethod = "isRequestCacheable";
        final boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
        if (isTraceLogging) {
            LOGGER.entering(CLASS_NAME, sourceMethod);
        }
        final HttpServletRequest req = getCurrentRequest();
        String cacheControl = req.getHeader("Cache-Control");
        // Only an exact header value of "no-cache" disables caching; combined values such as
        // "no-cache, no-store", or other case variants, still count as cacheable.
        boolean result = !"no-cache".equals(cacheControl);
        if (isTraceLogging) {
            LOGGER.exiting(CLASS_NAME, sourceMethod, result);
        }
        return result;
    }

    /**
     * Must be called for each request before any method that reads the current request. The value
     * stays bound to the pooled thread until it is replaced.
     */
    static void setCurrentRequest(HttpServletRequest request) {
        currentRequest.set(request);
    }

    static HttpServletRequest getCurrentRequest() {
        return currentRequest.get();
    }

}
