package com.ibm.pim.docstore;

import com.ibm.pim.organization.User;

import java.util.Date;

/**
 * Info for each user access to the document. For audit purposes.
 * 
 *  
 */
public interface DocumentAuditLog {
	/**
	 * Licence text constant, inherited by every implementation of the audit log.
	 */
	static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * The values for the document audit types
	 * 
	 *
	 */
	enum AccessType  {
		/**
		 * One entry is recorded per access, and each entry has exactly one of these types.
		 */
		CREATE, READ, WRITE, DELETE
	}

	
	/**
	 * Returns the user associated with this audit log.
	 * @return the user associated with this audit log.
	 */
	public User getUser();
		
	/**
	 * @return the audit type
	 */
	public AccessType getAccessType();

	/**
	 * 
	 * @return date associated with this log. 
	 */
	public Date getAccessedDate();

	/**
	 * 
	 * @return the Document object associated with this log
	 */
	public Document getDocument();

}
