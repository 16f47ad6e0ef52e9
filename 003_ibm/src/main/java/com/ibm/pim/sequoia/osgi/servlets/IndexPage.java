/*
 * Serves the application's index.html template after replacing placeholder tags with
 * build-specific values such as the bootstrap script name, main script URL and manifest URL.
 * generateDefaultContents renders the template with no request and compresses it. generateResponse
 * first asks getDefaultResponseBytes for ready bytes and renders the template for the current
 * request only when that returns null. Only HEAD and GET are answered, HEAD with headers but no
 * body. Any other method gets 405. Every replacement value is taken from the owning
 * SequoiaEntryServlet.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.hcl.pim.util.StringUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IndexPage extends DefaultContentBase implements Constants {
   private static final String CLASS_NAME = IndexPage.class.getName();
   private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

   // Local resource path of the application's 'index.html' template
   static final String INDEX_FILE_PATH = "/index.html";

   // Tags within the above 'index.html' that get replaced
   static final String WEBAPP_MANIFEST_URL_TAG = "WEBAPP_MANIFEST_URL";
   /**
    * Tag names replaced by replaceTags; each maps to one entry in its replacement map.
    */
   static final String MAIN_SCRIPT_URL_TAG = "MAIN_SCRIPT_URL";
   static final String BOOTSTRAP_SCRIPT_RES_NAME_TAG = "BOOTSTRAP_SCRIPT_RES_NAME";
   static final String BUILD_IDENTIFIER_REPLACE_TAG = "VERSE_BUILD";
   static final String PRODUCT_NAME_TAG = "PRODUCT_NAME";

   // Filename formats to help identify webpack output
   static final String MAIN_SCRIPT_NAME_TEMPLATE = "main-%s.js";
   /**
    * The %s is filled with the servlet's build identifier, so an identifier "abc" gives
    * "bootstrap-abc.js".
    */
   static final String BOOTSTRAP_SCRIPT_NAME_TEMPLATE = "bootstrap-%s.js";
   static final String WEBAPP_MANIFEST_NAME_TEMPLATE = "manifest-%s.json";

   /**
    * Supplies the Cache-Control value, the build identifier and, through RequestUtil, the build
    * information used in the tag values.
    */
   private final SequoiaEntryServlet servlet;

   public IndexPage(SequoiaEntryServlet servlet) {
      this.servlet = servlet;
   }

   @Override
   protected byte[] generateDefaultContents() throws ServletException {
      final String sourceMethod = "generateDefaultContents";
      boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
      if(isTraceLogging) {
         LOGGER.entering(CLASS_NAME, sourceMethod);
      }

      String html = ResponseUtil.getLocalResource(INDEX_FILE_PATH);
      // A null request is passed, so the tag values come from the servlet alone. The result is
      // passed through ResponseUtil.compress before being encoded as UTF-8 bytes.
      byte[] result = ResponseUtil.compress(replaceTags(null, html)).getBytes(Charset.forName("UTF-8"));

      if(isTraceLogging) {
         LOGGER.exiting(CLASS_NAME, sourceMethod, result);
      }

      return result;
   }

   public void generateResponse(HttpServletRequest servletRequest, HttpServletResponse servletResponse) throws ServletException {
      final String sourceMethod = "generateResponse";
      boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
      if(isTraceLogging) {
         LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {servletRequest, servletResponse});
      }

      // The status starts at 405, so a method other than HEAD or GET skips the block below and
      // gets that status with no body.
      int status = HttpServletResponse.SC_METHOD_NOT_ALLOWED;
      try {
         // Only HEAD and GET are served
         String method = servletRequest.getMethod();
         if ("HEAD".equals(method) || "GET".equals(method)) {

            // Do not allow this page to be framed by other origins
            servletResponse.setHeader("X-Frame-Options", "SAMEORIGIN");

            // Cache-Control is sent only when the servlet has a value configured; otherwise no
            // such header is set.
            String cacheControl = servlet.getCacheControl();
            if (cacheControl != null) {
               servletResponse.setHeader("Cache-Control", cacheControl);
            }

            ResponseUtil.maybeSetClearSiteData(servletResponse);

            // Use the cached default contents if available, otherwise build the page for this request
            byte[] targetResponseBytes = getDefaultResponseBytes(servletRequest,
                servletResponse);

            // This per-request rendering passes the request to replaceTags and, unlike the default
            // contents, is not compressed.
            if(targetResponseBytes == null) {
               String html = ResponseUtil.getLocalResource(INDEX_FILE_PATH);
               targetResponseBytes = replaceTags(servletRequest, html).getBytes(Charset.forName("UTF-8"));
            }

            // The content type is also set for HEAD, so its headers match those a GET would
            // receive.
            servletResponse.setContentType("text/html; charset=UTF-8");

            // Only GET method needs to write the targetResponse
            if ("GET".equals(method)) {
               ResponseUtil.writeResponse(servletResponse, targetResponseBytes);
            }
            status = HttpServletResponse.SC_OK;
         }

         // Set status when no errors occurred
         servletResponse.setStatus(status);
      } catch (Exception ex) {
         // An exception thrown anywhere above, including while writing the body, skips setStatus
         // and is turned into an error response by ResponseUtil.
         ResponseUtil.sendError(servletResponse, sourceMethod, ex);
      }

      if(isTraceLogging) {
         LOGGER.exiting(CLASS_NAME, sourceMethod);
      }
   }

   /**
    * Builds a map from each of the five tags to its value and lets StringUtil substitute them in
    * the template. The request may be null, as in generateDefaultContents; it is only passed on to
    * RequestUtil.getBuildInfo. The main script and manifest URLs come from that build info, while
    * the bootstrap name uses the servlet's build identifier directly.
    */
   public String replaceTags(HttpServletRequest request, String html) {
      final String sourceMethod = "replaceTags";
      boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
      if(isTraceLogging) {
         LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {request, html});
      }

      // Make html replacements against web template for loading webapp .js and manifest json
      Map<String, String> tagReplaceContentsMap = new HashMap<String, String>();
      // One BuildInfo feeds the build marker and both webpack URLs, so those three values describe
      // the same build.
      BuildInfo buildInfo = RequestUtil.getBuildInfo(servlet, request);
      tagReplaceContentsMap.put(BUILD_IDENTIFIER_REPLACE_TAG, buildInfo.generateHTMl());
      tagReplaceContentsMap.put(BOOTSTRAP_SCRIPT_RES_NAME_TAG, String.format(BOOTSTRAP_SCRIPT_NAME_TEMPLATE, servlet.getBuildIdentifier()));
      tagReplaceContentsMap.put(MAIN_SCRIPT_URL_TAG, RequestUtil.buildWebpackUrl(buildInfo, MAIN_SCRIPT_NAME_TEMPLATE));
      tagReplaceContentsMap.put(WEBAPP_MANIFEST_URL_TAG, RequestUtil.buildWebpackUrl(buildInfo, WEBAPP_MANIFEST_NAME_TEMPLATE));
      tagReplaceContentsMap.put(PRODUCT_NAME_TAG, "HCL Verse");

      String result = StringUtil.replaceTags(html, tagReplaceContentsMap);

      if(isTraceLogging) {
         LOGGER.exiting(CLASS_NAME, sourceMethod, result);
      }

      return result;
   }
}
