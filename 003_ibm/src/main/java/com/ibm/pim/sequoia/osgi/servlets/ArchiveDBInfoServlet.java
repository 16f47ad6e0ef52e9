package com.ibm.pim.sequoia.osgi.servlets;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ibm.domino.osgi.core.context.ContextInfo;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.Session;

import org.apache.commons.io.IOUtils;

/**
 * Answers POST with JSON describing a user's archive databases: policy-based ones under
 * "policyDBInfo" and personal ones under "profileDBInfo".
 */
public class ArchiveDBInfoServlet extends HttpServlet {
	
	private static final String CLASS_NAME = ArchiveDBInfoServlet.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	private static final long serialVersionUID = 1L;
	private static final String HEADER_CACHE_VALUES = "private, no-cache, no-store, no-transform, must-revalidate, max-age=0, post-check=0, pre-check=0";
	private static final String HEADER_CACHE_CONTROL = "Cache-Control";
	
	
	/**
	 * Any failure is only logged, so the reply keeps its default status with an empty body. The
	 * writer is always flushed and closed.
	 */
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)  throws ServletException, IOException {
		//Request for settings from ODP policy:
		PrintWriter printer = resp.getWriter();		
		try {
			// Set first so the 403 reply carries it too.
			resp.setHeader(HEADER_CACHE_CONTROL, HEADER_CACHE_VALUES);
			
			if (!checkNonce(req)) {
				resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			
			//get user parameter and check arguments:
			String userMailPath = req.getParameter("mailPath");
			String notesId = req.getParameter("notesId");
			
			JsonObject archiveDBInfo = getArchiveDBInfo(notesId, userMailPath);
			// A null result, meaning no archives allowed or an error, is sent as "{}".
			printer.print(archiveDBInfo == null ? "{}" : archiveDBInfo.toString());
			
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, e.getMessage(), e);
		} finally {
			try {
				printer.flush();
			} catch(Throwable t) {
				//noop
			}
			IOUtils.closeQuietly(printer);
		}
	}
	
	
	/**
	 * Returns null when the policy forbids all archiving or on any error. With no policy document,
	 * only personal archives are listed. An empty notesId falls back to the session's effective
	 * user name.
	 */
	public JsonObject getArchiveDBInfo(String notesId, String userMailPath) {
		final String sourceMethod = "getArchiveDBInfo";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {notesId, userMailPath});
		}
		
		Session session = ContextInfo.getUserSession();
		Document policyArchive = null;
		JsonObject archiveDBInfo = null;
		
		try {
			if (notesId == null || notesId.isEmpty()) {
				//find user policy record for sequoia application:
				notesId = session.getEffectiveUserName();
			}
			
			policyArchive = session.getUserPolicySettings("", notesId, 2);
			if (policyArchive != null) {
				// Only the exact string "1" sets these flags, so an empty or missing item means
				// archiving is allowed.
				Boolean noArc = "1".equals(policyArchive.getItemValueString("NoArc"));
				Boolean noPrivateArc = "1".equals(policyArchive.getItemValueString("NoPrivArc"));
				
				//if no archive allowed at all, we could stop here
				if (!noArc) {
					archiveDBInfo = new JsonObject();
					
					//policy based archives:
					archiveDBInfo.add("policyDBInfo", getArchiveDBInfoFromPolicy(session, policyArchive, userMailPath));
					if (!noPrivateArc) {
						//if private archives allowed, then add them:
						archiveDBInfo.add("profileDBInfo", getArchiveDBInfoFromProfile(session, userMailPath));
					}
				}
			} else {
				//no policy, but maybe some personal archives:
				archiveDBInfo = new JsonObject();
				archiveDBInfo.add("profileDBInfo", getArchiveDBInfoFromProfile(session, userMailPath));
			}
			
		} catch (Exception e) {
			archiveDBInfo = null;
			LOGGER.log(Level.WARNING, e.getMessage(), e);
		} finally {
			//recycle all objects:
			if (policyArchive != null) {
				try {
					policyArchive.recycle();			
				} catch (NotesException ne) {
					LOGGER.log(Level.WARNING, ne.getMessage(), ne);
				}
			}
			
			if (isTraceLogging) {
				LOGGER.exiting(CLASS_NAME, sourceMethod, archiveDBInfo);
			}
		}
		
		return archiveDBInfo;
	}
	
	
	/**
	 * Gets all the policy-based document archives
	 * 
	 * @param session
	 * 		User session
	 * @param policyArchive
	 * 		User policy document with archive settings, provided by another method
	 * @param userMailPath
	 * 		Relative path to the mail database
	 * @return
	 * 		All the policy based archives, that are configured for the user
	 */
	private JsonArray getArchiveDBInfoFromPolicy(Session session, Document policyArchive, String userMailPath) {
		final String sourceMethod = "getArchiveDBInfoFromPolicy";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {userMailPath});
		}
		
		Document archiveDoc = null;
		Database namesDB = null;
		JsonArray archiveDBs = null;
		
		try {
			//check properties of the user policy doc
			Boolean isArchiveOnServer = "2".equals(policyArchive.getItemValueString("ArcLoc"));
			
			@SuppressWarnings("unchecked")
			Vector<String> criterialNames = policyArchive.getItemValue("ACPDsp");
			@SuppressWarnings("unchecked")
			Vector<String> criteriaUNIDs = policyArchive.getItemValue("ACP");
			namesDB = session.getDatabase(null, "names");

			// Needs ArcLoc "2", at least one criterion UNID and an open names database. Otherwise
			// null is returned, not an empty array.
			if (isArchiveOnServer && (criteriaUNIDs != null && criteriaUNIDs.size() > 0 && namesDB.isOpen())) {
				//if there are archive criteria for the user, we can proceed:
				archiveDBs = new JsonArray();
				
				String userMailDbName = null;
				if (userMailPath != null && !userMailPath.isEmpty()) {
					//try to get the path from param:
					userMailDbName = userMailPath.substring(userMailPath.lastIndexOf("/")+1, userMailPath.toLowerCase().lastIndexOf(".nsf"));
				} else {
					//use the user mail db to get the path
					userMailDbName = ContextInfo.getUserDatabase().getFileName();
					// Same rule applied to the user database file name: "jdoe.NSF" gives "jdoe".
					userMailDbName = userMailDbName.substring(0, userMailDbName.toLowerCase().lastIndexOf(".nsf"));
				}
				
				String archiveServerName = policyArchive.getItemValueString("ServerName");

				for (int k = 0; k < criteriaUNIDs.size(); k++) {
					// Display names are read by the same index as the UNIDs, so ACPDsp must have
					// at least as many values as ACP.
					String criteriaUNID = criteriaUNIDs.get(k);
					archiveDoc = namesDB.getDocumentByUNID(criteriaUNID);
					String archiveEnable = archiveDoc.getItemValueString("ArcEnbl");
					if ("1".equals(archiveEnable)) {
						JsonObject archiveDB = new JsonObject();
						
						String archivePath = archiveDoc.getItemValueString("ArcDir");
						String archivePrefix = archiveDoc.getItemValueString("ArcPfx");
						String archiveSuffix = archiveDoc.getItemValueString("ArcSfx");				
	
						//apply prefix,suffix and number of chars - if necessary:
						String charNumber = archiveDoc.getItemValueString("ArcNumFileChrs");
						String archiveMailDbName = userMailDbName;
						// ArcNumFileChrs truncates the name: "4" turns "jdoeuser" into "jdoe".
						// Zero, negative or too-large values leave the name unchanged, and
						// non-numeric values are also logged.
						if (charNumber.length() > 0) {
							try {
								int charNumberFromMailDBName = Integer.parseInt(charNumber);
								if (charNumberFromMailDBName > 0 && charNumberFromMailDBName <= archiveMailDbName.length()) {
									archiveMailDbName = archiveMailDbName.substring(0, charNumberFromMailDBName);
								}
							} catch(Exception e) {
								LOGGER.log(Level.WARNING, e.getMessage(), e);
							}
						}
						
						// For example, ArcDir "archive", ArcPfx "a_", name "jdoe" and ArcSfx
						// ".nsf" give "archive/a_jdoe.nsf".
						String fullArchiveDbPath = archivePath + "/" + archivePrefix + archiveMailDbName + archiveSuffix;
						
						archiveDB.addProperty("ArchiveName", criterialNames.get(k));
						archiveDB.addProperty("ArchiveServer", archiveServerName);
						archiveDB.addProperty("ArchivePath", fullArchiveDbPath);
						archiveDBs.add(archiveDB);
					}
					
					//recycle one object each cycle
					archiveDoc.recycle();
					// Nulled so the finally block does not recycle it a second time.
					archiveDoc = null;
				} //end for loop			
			}
			
		} catch (Exception e) {
			// Any failure discards the entries already collected.
			archiveDBs = null;
			LOGGER.log(Level.WARNING, e.getMessage(), e);
		} finally {
			//recycle all objects:			
			if (archiveDoc != null) {
				try {
					archiveDoc.recycle();	
				} catch (NotesException ne) {
					LOGGER.log(Level.WARNING, ne.getMessage(), ne);
				}
			}
			
			if (namesDB != null) {
				try {
					namesDB.recycle();
				} catch (NotesException ne) {
					LOGGER.log(Level.WARNING, ne.getMessage(), ne);
				}
			}
			
			if (isTraceLogging) {
				LOGGER.exiting(CLASS_NAME, sourceMethod, archiveDBs);
			}
		}
		
		return archiveDBs;
	}
	
	
	/**
	 * Gets all the private archives of the user
	 * 
	 * @param session
	 * 		The user session 
	 * @param userMailPath
	 * 		Relative path to the user mail db
	 * @return
	 * 		JSON array with configured private archive dbs for the user
	 */
	private JsonArray getArchiveDBInfoFromProfile(Session session, String userMailPath) {
		final String sourceMethod = "getArchiveDBInfoFromProfile";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { userMailPath });
		}
		
		Database db = null;
		Document archiveProf = null;
		Document archivePrivatePolicy = null;
		JsonArray archiveDBs = null;
		JsonObject arcDBInfoProf = null;
		
		try {
			//get the user mail db:
			if (userMailPath != null && !userMailPath.isEmpty()) {
				// A leading "/" is stripped: "/mail/jdoe.nsf" becomes "mail/jdoe.nsf".
				String relativeMailFilePath = (userMailPath.startsWith("/") ? userMailPath.substring(1) : userMailPath);
				db = session.getDatabase(null, relativeMailFilePath, false);
			} else {
				db = ContextInfo.getUserDatabase();
			}
			
			if (db != null) {
				//get the standard personal archive profile document
				archiveProf = db.getProfileDocument("archive profile", null);
				
				boolean isOnServer = "2".equals(archiveProf.getItemValueString("ArchiveOnClientOrServer"));
				@SuppressWarnings("unchecked")
				Vector<String> vPolicyList = archiveProf.getItemValue("ArchivePrivatePolicyList");
				
				if (isOnServer && (vPolicyList != null && vPolicyList.size() > 0)) {
					//get the default archive server and path:
					String archiveDefaultPath = archiveProf.getItemValueString("ArchivePath");
					String archiveServer = archiveProf.getItemValueString("ArchiveServer");
					archiveDBs = new JsonArray();
						
					for (int i = 0; i < vPolicyList.size(); i++) {
						//read user privat policies for the current user:
						String policyName = vPolicyList.get(i);
						archivePrivatePolicy = db.getProfileDocument(policyName, null);
						String archivePath = archivePrivatePolicy.getItemValueString("ArchivePath");
						String archiveEnable = archivePrivatePolicy.getItemValueString("ArcEnbl");
						
						if ("1".equals(archiveEnable)) {
								//for the current policy
								arcDBInfoProf = new JsonObject();
								arcDBInfoProf.addProperty("ArchiveName", policyName);
								// An empty per-policy ArchivePath falls back to the profile's
								// default ArchivePath.
								arcDBInfoProf.addProperty("ArchivePath", (archivePath != null && !archivePath.isEmpty() ? archivePath : archiveDefaultPath) );
								arcDBInfoProf.addProperty("ArchiveServer", archiveServer);
								archiveDBs.add(arcDBInfoProf);
						}
						
						//one object each cycle:
						archivePrivatePolicy.recycle();
						// Nulled so the finally block skips it.
						archivePrivatePolicy = null;
					}
				}
			}
		} catch (Exception e) {
			// Unlike the policy lookup, an error here still returns the archives added before it.
			arcDBInfoProf = null;
			LOGGER.log(Level.WARNING, e.getMessage(), e);
		} finally {
			try {				
				if (archivePrivatePolicy != null) {
					archivePrivatePolicy.recycle();
				}
			} catch (NotesException ne) {
				LOGGER.log(Level.WARNING, ne.getMessage(), ne);
			}
			
			try {
				if (archiveProf != null) {
					archiveProf.recycle();
				}
			} catch (NotesException ne) {
				LOGGER.log(Level.WARNING, ne.getMessage(), ne);
			}
			
			try {
				// Only a database opened here by path is recycled. The context user database is
				// left alone.
				if (db != null && (userMailPath != null && !userMailPath.isEmpty())) {
					db.recycle();
				}
			} catch (NotesException ne) {
				LOGGER.log(Level.WARNING, ne.getMessage(), ne);
			}

			if (isTraceLogging) {
				LOGGER.exiting(CLASS_NAME, sourceMethod, arcDBInfoProf);
			}
		}
		
		return archiveDBs;
	}
	
	
	//-------------------------------------- some security checks ---------------------------------//
	
	/**
	 * Checks whether this request comes from sequoia application or not
	 * 
	 * @param req
	 * 		Current servlet request, which has to be checked
	 * @return
	 * 		True, if the request is from sequoia application and false otherwise
	 */
	private boolean checkNonce(HttpServletRequest req) {
		// Valid only when the X-IBM-INOTES-NONCE header is present and occurs within the first
		// "ShimmerS" cookie value.
		boolean isValid = false;
		
		//check, whether request comes from sequoia application
		String nonceStr = req.getHeader("X-IBM-INOTES-NONCE");
		String shimmerS = null;
		Cookie[] reqCookies = req.getCookies();
		if (reqCookies != null) {
			for (Cookie reqCookie : reqCookies) {
				//get shimmerS cookie - if there is any
				if ("ShimmerS".equals(reqCookie.getName())) {
					shimmerS = reqCookie.getValue();
					break;
				}
			}
		}
		
		if (nonceStr != null && (shimmerS != null && shimmerS.indexOf(nonceStr) != -1)) {
			//here we have sequoia request:
			isValid = true;
		}
		
		return isValid;
	}
}
