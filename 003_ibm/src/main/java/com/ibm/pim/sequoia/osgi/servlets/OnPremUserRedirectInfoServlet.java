/*
 * Answers a POST with JSON that tells a client which host, ports and mail file path to use, either
 * for a user's mail file (the mailname query argument) or for a named server (servername). doPost
 * screens the request, picks one of the two lookups, and hands the resulting JsonObject to
 * _writeJsonResponse. Both lookups use the user's Notes session to read server entries from the
 * directory and several server environment variables. When VOP_GK_AdvancedRedirect is "1", they
 * also call _AddRedirectInfo, which gets a reverse-proxy name from _getProxyInfo. Notes and
 * servlet exceptions inside a lookup are logged, and the request then returns whatever JSON was
 * built so far.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ibm.domino.osgi.core.context.ContextInfo;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lotus.domino.Database;
import lotus.domino.Directory;
import lotus.domino.DirectoryNavigator;
import lotus.domino.Document;
import lotus.domino.Name;
import lotus.domino.NotesException;
import lotus.domino.Session;

import org.apache.commons.io.IOUtils;
import org.apache.http.entity.ContentType;

/**
 * Holds no instance state, so one instance can serve concurrent requests. Each lookup fetches its
 * own Notes objects and recycles them before it returns.
 */
public class OnPremUserRedirectInfoServlet extends HttpServlet {
	private static final String CLASS_NAME = OnPremUserRedirectInfoServlet.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	private static final long serialVersionUID = 1L;

	/**
	 * Default database name that _AddRedirectInfo uses when VOP_GK_AdvancedRedirectDB is the empty
	 * string.
	 */
	private static final String IWAREDIR = "iwaredir.nsf";

	@Override
	public void doPost(HttpServletRequest servletRequest, HttpServletResponse servletResponse) throws ServletException {
		final String srcMethod = "doPost";
		// Checked once, so the entering call here and the exiting call in the finally block either
		// both log or both stay silent.
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, "doPost", new Object[] { servletRequest, servletResponse });
		}

		try {
			ISaaSSequoiaService saasSequoiaService = SaaSSequoiaServiceFactory.getInstance();
			// The checks run in a fixed order and each returns with no body: not on premises gives
			// 404, no user name gives 401, and neither argument gives 400.
			if (!saasSequoiaService.isOnPremises()) {
				// Return 404 if the IWA servlet is invoked on the cloud
				servletResponse.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			
			if (saasSequoiaService.getUserName() == null) {
				// Return 401 if there is no authenticated user
				servletResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
				return;
			}
			
			String mailName = RequestUtil.getQueryArgValue(servletRequest, "mailname");
			String serverName = RequestUtil.getQueryArgValue(servletRequest, "servername");
	
			if ((mailName == null || mailName.isEmpty()) && (serverName == null || serverName.isEmpty())) {
				// Return 400 if the caller did not supply a mailname or servername parameter
				servletResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
	
			JsonObject jsonObject;
			
			// mailname wins when both arguments are supplied; for example, mailname=a&servername=b
			// runs the user lookup and ignores b.
			if (mailName != null && !mailName.isEmpty()) {
				jsonObject = _getUserRedirectInfo(mailName);
			}
			else {
				jsonObject = _getServerRedirectInfo(serverName);
			}
	
	
			// A lookup that failed part way still reaches this call, so callers must expect fields
			// such as serverFqdn or the ports to be missing.
			_writeJsonResponse(servletResponse, jsonObject);
		}
		finally{
			if (isTraceLogging) {
				LOGGER.exiting(CLASS_NAME, "doPost");
			}
		}
	}
	
	/**
	 * The result always echoes "server". serverFqdn and the two ports appear only when the server
	 * is found in ($Servers) or, failing that, in ($ServersLookup). The relative URL flags appear
	 * only when their variables are non-empty.
	 */
	private JsonObject _getServerRedirectInfo(String serverName) {
		JsonObject result = new JsonObject();
		
		Session session = ContextInfo.getUserSession();
		Directory directory = null;
	    DirectoryNavigator dirNav = null;
		
	    try
	    {
	        directory = session.getDirectory();
	        result.addProperty("server", serverName);
	        
	        // Only the exact string "1" enables a preference; unset or any other value counts as
	        // false.
	        String useICMHostname = session.getEnvironmentString("iNotes_WA_PreferICMHostname", true);
	        boolean preferHTTPHost = "1".equals(session.getEnvironmentString("iNotes_WA_ArchiveUseHTTPHostName", true));
	        boolean preferICMHost = "1".equals(useICMHostname);
	
			if (LOGGER.isLoggable(Level.INFO)) {
		        LOGGER.log(Level.INFO, "preferIcmHost=" + preferICMHost + " preferHttpHost=" + preferHTTPHost);
			}		

	        // lookupNames takes a vector of names to find and a vector of item names to fetch. The
	        // order of items fixes the order in which values are read back below.
	        Vector<String> names = new Vector<String>();
	        names.add(serverName);
	        
	        if (LOGGER.isLoggable(Level.INFO)) {
	        	LOGGER.log(Level.INFO, "serverName=" + serverName);
	        }
	        
	        Vector<String> items = new Vector<String>();
	        items.add("ICMHostname");
	        items.add("HTTP_HostName");
	        items.add("SMTPFullHostDomain");
	        items.add("HTTP_Port");
	        items.add("HTTP_SSLPort");
	
	        // The last argument turns off partial matches, so the server name must match an entry
	        // exactly.
	        dirNav = directory.lookupNames("($Servers)", names, items, false);
	        // With no match in ($Servers), dirNav is replaced by a lookup in ($ServersLookup).
	        // From then on, every check and read below works on that second navigator.
	        if (!dirNav.findFirstMatch()) {
				if (LOGGER.isLoggable(Level.INFO)) {
		        LOGGER.log(Level.INFO, "Did not find server in $Servers lookup: " + serverName);
				}

	        	// Try the $ServersLookup view
		        dirNav = directory.lookupNames("($ServersLookup)", names, items, false);
			if (LOGGER.isLoggable(Level.INFO)) {
		        if (dirNav.findFirstMatch()) {
		        	LOGGER.log(Level.INFO, "Found server in $ServersLookup lookup: " + serverName);
		        }
		        else {
		        	LOGGER.log(Level.INFO, "Did not find server in $ServersLookup lookup: " + serverName);
		        }	
			}
	        
			} else {
			if (LOGGER.isLoggable(Level.INFO)) {
		        LOGGER.log(Level.INFO, "Found server in $Servers lookup: " + serverName);
			}
	        }

	        // Called again so both branches meet here; it positions the navigator on the first
	        // match before the item reads.
	        if (dirNav.findFirstMatch())
	        {
	            // getFirstItemValue and the four getNextItemValue calls return the items in the
	            // order they were added: ICMHostname, HTTP_HostName, SMTPFullHostDomain,
	            // HTTP_Port, HTTP_SSLPort.
	            @SuppressWarnings("unchecked")
	            Vector<String> icmHost = (Vector<String>)dirNav.getFirstItemValue();
	            @SuppressWarnings("unchecked")
	            Vector<String> httpHost = (Vector<String>)dirNav.getNextItemValue();
	            @SuppressWarnings("unchecked")
	            Vector<String> smtpHost = (Vector<String>)dirNav.getNextItemValue();
	            Vector<?> httpPort = dirNav.getNextItemValue();
	            Vector<?> httpsPort = dirNav.getNextItemValue();
	            // ICM host beats HTTP host, and with neither preference the SMTP host is used. For
	            // example, with both variables set to "1" the ICMHostname value is returned.
	            Vector<String> serverFqdn = (preferICMHost)? icmHost : ((preferHTTPHost)? httpHost : smtpHost);

	            result.addProperty("serverFqdn", serverFqdn.get(0));
	            result.addProperty("httpPort", _formatPort(httpPort.get(0)));
	            result.addProperty("httpsPort", _formatPort(httpsPort.get(0)));
	            
	            // Reverse-proxy data is added only when this gate variable is exactly "1". A
	            // ServletException from _AddRedirectInfo lands in the catch below.
	            if( "1".equals(session.getEnvironmentString("VOP_GK_AdvancedRedirect", true))) {
	            	_AddRedirectInfo(result, serverName);
	            }
	        }
	 
	        
	        String useRelativeUrlString = session.getEnvironmentString("iNotes_WA_UseRelativeUrl", true);
			if (LOGGER.isLoggable(Level.INFO)) {
	       	 LOGGER.log(Level.INFO, "useRelativeUrlString=" + useRelativeUrlString);
			}

	        // An unset or empty variable leaves the key out. Any value other than "1" gives false,
	        // so "0" and "yes" both give useRelativeUrl:false.
	        if( useRelativeUrlString != null && ! useRelativeUrlString.isEmpty() ) {
	            result.addProperty("useRelativeUrl", Boolean.valueOf("1".equals(useRelativeUrlString)));
	        }
	        String useArchiveRelativeUrlString = session.getEnvironmentString("VOP_ARCHIVE_UseRelativeUrl", true);
			if (LOGGER.isLoggable(Level.INFO)) {
	       	 LOGGER.log(Level.INFO, "useArchiveRelativeUrlString=" + useArchiveRelativeUrlString);
			}
	        if( useArchiveRelativeUrlString != null && ! useArchiveRelativeUrlString.isEmpty() ) {
	            result.addProperty("useArchiveRelativeUrl", Boolean.valueOf("1".equals(useArchiveRelativeUrlString)));
	        }

	    } catch (NotesException | ServletException e) {
			// Properties added before the failure stay in the result that doPost writes.
			LOGGER.log(Level.WARNING, e.getMessage(), e);
	    } finally {
	        // Recycling frees the native handles behind the navigator and directory. A failure
	        // here is swallowed so it cannot replace the result.
	        try
	        {
	            if (dirNav != null) {
	            	dirNav.recycle();
	            }
	            if (directory != null) {
	            	directory.recycle();
	            }
	        }
	        catch (NotesException e) { /* ignore recycling failure */};
	    }
	    
		return result;
	}

	
	/**
	 * Works like the server lookup but starts from a person's mail name, which yields both the
	 * server and the mail file path. Only ($Servers) is searched.
	 */
	private JsonObject _getUserRedirectInfo(String mailName) {
		JsonObject result = new JsonObject();
		
		Session session = ContextInfo.getUserSession();
		Directory directory = null;
	    Name serverName = null;
	    DirectoryNavigator dirNav = null;
		
	    try
	    {
	        directory = session.getDirectory();
	        // Index 0 of the returned vector is treated as the mail server name and index 3 as the
	        // mail file path.
	        Vector<String> mailInfo = directory.getMailInfo(getNotesName(mailName), false, true);
	        // The server name is converted to canonical form before being used as the ($Servers)
	        // lookup key and as the "server" property.
	        serverName = session.createName(mailInfo.get(0));
	        String server = serverName.getCanonical();
	        // Normalized by _formatPath; for example, "mail\jdoe" becomes "/mail/jdoe.nsf".
	        String path = _formatPath(mailInfo.get(3));
	
	        result.addProperty("server", server);
	        result.addProperty("path", path);
	        
	        String useICMHostname = session.getEnvironmentString("iNotes_WA_PreferICMHostname", true);
	        boolean preferHTTPHost = "1".equals(session.getEnvironmentString("iNotes_WA_ArchiveUseHTTPHostName", true));
	        boolean preferICMHost = "1".equals(useICMHostname);
	
	        
	        Vector<String> names = new Vector<String>();
	        names.add(server);
	        Vector<String> items = new Vector<String>();
	        items.add("ICMHostname");
	        items.add("HTTP_HostName");
	        items.add("SMTPFullHostDomain");
	        items.add("HTTP_Port");
	        items.add("HTTP_SSLPort");
	
	        dirNav = directory.lookupNames("($Servers)", names, items, false);
	        if (dirNav.findFirstMatch())
	        {
	            @SuppressWarnings("unchecked")
	            Vector<String> icmHost = (Vector<String>)dirNav.getFirstItemValue();
	            @SuppressWarnings("unchecked")
	            Vector<String> httpHost = (Vector<String>)dirNav.getNextItemValue();
	            @SuppressWarnings("unchecked")
	            Vector<String> smtpHost = (Vector<String>)dirNav.getNextItemValue();
	            Vector<?> httpPort = dirNav.getNextItemValue();
	            Vector<?> httpsPort = dirNav.getNextItemValue();
	            Vector<String> serverFqdn = (preferICMHost)? icmHost : ((preferHTTPHost)? httpHost : smtpHost);
	            
	            result.addProperty("serverFqdn", serverFqdn.get(0));
	            result.addProperty("httpPort", _formatPort(httpPort.get(0)));
	            result.addProperty("httpsPort", _formatPort(httpsPort.get(0)));
	            
	            if( "1".equals(session.getEnvironmentString("VOP_GK_AdvancedRedirect", true))) {
	            	// Receives the canonical server name, which _getProxyInfo then uses to open
	            	// the redirect database on that server.
	            	_AddRedirectInfo(result, server);
	            }
	        }
	 
	        
	        String useRelativeUrlString = session.getEnvironmentString("iNotes_WA_UseRelativeUrl", true);
	        if( useRelativeUrlString != null && ! useRelativeUrlString.isEmpty() ) {
	            result.addProperty("useRelativeUrl", Boolean.valueOf("1".equals(useRelativeUrlString)));
	        }
	        String useArchiveRelativeUrlString = session.getEnvironmentString("VOP_ARCHIVE_UseRelativeUrl", true);
	        if( useArchiveRelativeUrlString != null && ! useArchiveRelativeUrlString.isEmpty() ) {
	            result.addProperty("useArchiveRelativeUrl", Boolean.valueOf("1".equals(useArchiveRelativeUrlString)));
	        }
	        
	    } catch (NotesException | ServletException e) {
			LOGGER.log(Level.WARNING, e.getMessage(), e);
	    } finally {
	        try
	        {
	            if (dirNav != null) {
	            	dirNav.recycle();
	            }
	            // The Name object is recycled together with the navigator and directory because it
	            // also holds a native handle.
	            if (serverName != null) {
	            	serverName.recycle();
	            }
	            if (directory != null) {
	            	directory.recycle();
	            }
	        }
	        catch (NotesException e) { /* ignore recycling failure */ };
	    }
	    
		return result;
	}


	private String getNotesName(String name) {
		int slashPos = name.indexOf('/');

		if (slashPos == -1) {
			return name;
		}

		int atSignPos = name.indexOf('@', slashPos + 1);
		
		if (atSignPos == -1) {
			return name;			
		}

		return name.substring(0, atSignPos);
	}	
    
	/**
	 * Example: "MAIL\x" becomes "/MAIL/x.nsf", and "mail/X.NSF" becomes "/mail/X.NSF" because the
	 * suffix check ignores case. Empty input stays empty and gets no suffix.
	 */
	private String _formatPath(String mailFile) {
		// make sure the path always starts with "/"
		String path = mailFile.replace('\\', '/');
		
		if (path.isEmpty()) {
			return path;
		}
		
		if (path.charAt(0) != '/') {
			path = '/' + path;
		}
		
		// make sure the path ends with ".nsf"
		
		String right4 = path.length() >= 4 ? path.substring(path.length() - 4) : "";
		
		if (!right4.equalsIgnoreCase(".nsf")) {
			path += ".nsf";
		}
		
		return path;
	}
	
	/**
	 * A numeric item is cut to an int, so a Double such as 443.0 becomes "443" rather than
	 * "443.0". Any other value goes through String.valueOf, which turns null into "null".
	 */
	private String _formatPort(Object port) {
		if (port instanceof Number) {
			return Integer.toString(((Number)port).intValue());
		}
		
		return String.valueOf(port);
	}

	
    private void _writeJsonResponse(HttpServletResponse servletResponse, JsonObject jsonObject) throws ServletException {
		try {
			
			// The Cache-Control header is sent only when the servlet is configured with that init
			// parameter.
			String cacheControl = getInitParameter("Cache-Control");
			if (cacheControl != null) {
				servletResponse.setHeader("Cache-Control", cacheControl);
			}
	
			
		    Gson gson = new GsonBuilder().setPrettyPrinting().create();
		    String json = gson.toJson(jsonObject);
	
		    // Encoding before setting the length makes Content-Length count bytes, not characters,
		    // so multi-byte text is not truncated.
		    byte[] responseBytes = json.getBytes("UTF-8");
		    
			servletResponse.setContentType(ContentType.APPLICATION_JSON.getMimeType());
			servletResponse.setContentLength(responseBytes.length);
	
			ByteArrayInputStream in = new ByteArrayInputStream(responseBytes);
			OutputStream out = servletResponse.getOutputStream();
	
			try {
				IOUtils.copy(in, out);
			}
			finally {
				IOUtils.closeQuietly(in);
				IOUtils.closeQuietly(out);
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new ServletException(e);
		}

    }
    
	/**
	 * Adds useMailServer, which is true exactly when a non-empty proxy name was found, and
	 * revProxyServerName. Any exception is rethrown as ServletException for the calling lookup to
	 * log.
	 */
	private void _AddRedirectInfo(JsonObject result, String serverName) throws ServletException {

		try {	
			Session session = ContextInfo.getUserSession();

			final String advancedRedirectDB = session.getEnvironmentString("VOP_GK_AdvancedRedirectDB", true);
			// default iwaredir DB name
			final String iwaredir = (!"".equals(advancedRedirectDB)) ? advancedRedirectDB : IWAREDIR;

			final String revProxyServerName = _getProxyInfo(iwaredir, serverName);
			result.addProperty("useMailServer", (!"".equals(revProxyServerName)));
			result.addProperty("revProxyServerName", revProxyServerName);

			if (LOGGER.isLoggable(Level.INFO)) {
				LOGGER.log(Level.INFO, "returning property useMailServer with value: " + (!"".equals(revProxyServerName)));
				LOGGER.log(Level.INFO, "returning property revProxyServerName with value: " + revProxyServerName);
			}
		
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			throw new ServletException(e);
		}
		
	}    
    
    /**
     * Opens the redirect database on the given server, trying openWithFailover if the first open
     * fails. The first document of the database serves as its configuration. Returns
     * RevProxyServerName only when ServerNameChange is "2", and the empty string otherwise.
     */
    private String _getProxyInfo(String iwaredir, String serverName) {
    	String revProxyServerName = null;
        Database iwaredirDb = null;
        Document iwaredirCfgDoc = null;
        
        try {
			Session session = ContextInfo.getUserSession();
        	iwaredirDb = session.getDatabase(serverName, iwaredir, false);
			if (LOGGER.isLoggable(Level.INFO)) {
       	    	LOGGER.log(Level.INFO, "Using iwaredir: " + iwaredir + " on: " + serverName);
			}
        	if( iwaredirDb.isOpen() ) {
        		iwaredirCfgDoc = iwaredirDb.getAllDocuments().getFirstDocument();
        	} else if ( iwaredirDb.openWithFailover(serverName, iwaredir)) {
        		iwaredirCfgDoc = iwaredirDb.getAllDocuments().getFirstDocument();
        	} else {
    			if (LOGGER.isLoggable(Level.INFO)) {
		            LOGGER.log(Level.INFO, "Unable to open " + iwaredir + " on: " + serverName);
    			}
        		revProxyServerName = "";
        	}
        	
        	if(iwaredirCfgDoc != null) {
        		String srvNameChange = iwaredirCfgDoc.getItemValueString("ServerNameChange");
        		// For example, ServerNameChange "1" leaves revProxyServerName null, and the
        		// finally block turns that into "".
        		if( "2".equals(srvNameChange) ) {
        			revProxyServerName = iwaredirCfgDoc.getItemValueString("RevProxyServerName");
        		}
        		
        		if (LOGGER.isLoggable(Level.FINER)) {
        	        LOGGER.log(Level.FINER, "iwaredir configuration document in use is: "      + iwaredirCfgDoc.getUniversalID() );
        	        LOGGER.log(Level.FINER, "iwaredir configuration ServerNameChange is set to: " + srvNameChange );
        	        LOGGER.log(Level.FINER, "iwaredir configuration revProxyServerName is set to: " + revProxyServerName );
        		}
        	} else
        	{
        		revProxyServerName = "";
 	            if (LOGGER.isLoggable(Level.INFO)) {
 	                LOGGER.log(Level.INFO, "unable to open the iwaredir configuration document");
 	            }       		      		
        	}
        }catch(NotesException e) {
 			LOGGER.log(Level.WARNING, e.getMessage(), e);
        } finally {
    		try {
    			if(iwaredirDb != null) {
    				iwaredirDb.recycle();
    			}
    			if(iwaredirCfgDoc != null) {
    				iwaredirCfgDoc.recycle();
    			}	
    			// null means no value was assigned: either the configuration did not ask for a
    			// proxy, or a NotesException was caught. Both cases return "".
    			if( revProxyServerName == null ) {
         			if (LOGGER.isLoggable(Level.INFO)) {
		                LOGGER.log(Level.INFO, "unable to open the iwaredir configuration document");
        			}
    				return "";
    			}
    		}
            catch (NotesException e) { /* ignore recycling failure */ };
        }	 	
  
        if (LOGGER.isLoggable(Level.INFO)) {
            LOGGER.log(Level.INFO, "returning the proxy server info: " + revProxyServerName);
        }
        
        return revProxyServerName;
    }

}
