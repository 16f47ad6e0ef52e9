/*
 * Captures a server's configuration in one pass using a caller-supplied Session. The constructor
 * opens names.nsf on the session's local machine and loads the server document. It loads Internet
 * Site documents only when that document's LdISite flag is "1", and otherwise uses an empty list.
 * The database is recycled afterwards, while the DocumentItems keep copied values and stay
 * readable.
 */
package com.ibm.pim.sequoia.osgi.domino;

import com.hcl.pim.util.DominoUtil;

import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import lotus.domino.Database;
import lotus.domino.NotesException;
import lotus.domino.Session;

public class ServerConfigDocs {
	
	// Logging-related.
	static final String CLASS_NAME = ServerConfigDocs.class.getName();
	static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	// Server document.
	private final DocumentItems serverDoc;
	
	// Internet-sites-related documents.
	private final List<DocumentItems> siteDocs;
	
	public ServerConfigDocs(Session session) throws NotesException {
		final String sourceMethod = "<ctor>";
		
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}
		
		// Initializations.
		Database nab = null;
		
		try {
			// A null server argument to getDatabase opens the local names.nsf.
			nab = session.getDatabase(null, ConfigUtil.DATABASENAME_NAB);
			// Read the server document.
			this.serverDoc = ConfigUtil.loadServerDoc(session, nab);
			if (ConfigUtil.isUseInternetSiteDocs(serverDoc)) {
				// Use site documents.
				this.siteDocs = ConfigUtil.loadInternetSiteDocs(session, nab);
			} else {
				// Don't load site documents.
				this.siteDocs = Collections.emptyList();
			}
		} finally {
			DominoUtil.recycleQuietly(nab);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
		
	}

	public DocumentItems getServerDoc() {
		return serverDoc;
	}
	
	public List<DocumentItems> getInternetSiteDocs() {
		return siteDocs;
	}
	
	/**
	 * Builds a new list on each call, keeping only site documents whose Form item is "WebSite".
	 */
	public List<DocumentItems> getWebSiteDocs() {
		return getInternetSiteDocs()
				.stream()
				.filter(siteDoc -> ConfigUtil.FORMNAME_WEBSITE.equals(siteDoc.getItemValueString(ConfigUtil.FIELDNAME_FORM)))
				.collect(Collectors.toList());
	}
	
}
