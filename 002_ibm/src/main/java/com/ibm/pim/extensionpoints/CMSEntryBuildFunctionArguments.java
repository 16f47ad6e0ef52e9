package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.integration.CMSInstance;

import java.io.PrintWriter;
import java.util.Map;

/**
 * Context for a CMS build script. At most one of the item or category getters describes the
 * affected object; check getItem first to tell an item event from a category event.
 */
public interface CMSEntryBuildFunctionArguments {
	/**
	 * Licence text constant.
	 */
	static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	/**
	 * Writer for normal script output; errors and warnings have their own writers below.
	 */
	public PrintWriter getOutput();
	
	public PrintWriter getErrors();

	public PrintWriter getWarnings();
	
	/**
	 * Affected category, for category events only.
	 */
	public Category getCategory();

    /**
     * If this method return non-null, it will indicate that the CMS Event is for an item, not a category.
     *
     * @return an item that is affected by the CMS event that triggered the script or null if neither a category nor an item.
     */
	public Item getItem();
	
	/**
	 * Collaboration counterparts of the item and category above, for events on collaboration-area
	 * objects.
	 */
	public CollaborationItem getCollaborationItem();
	
	public CollaborationCategory getCollaborationCategory();
		
	/**
	 * Metadata sent with the event, as string key-value pairs.
	 */
	public Map<String,String> getCMSMetaData();
	
	/**
	 * Attributes the script may read but must not change.
	 */
	public Map<String,String> getCMSReadOnlyAttribs();
	
	/**
	 * CMS instance that raised the event.
	 */
	public CMSInstance getCMSInstanceObj();
}
