package com.ibm.pim.common;

import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.spec.Spec;

import java.util.Collection;

/**
 * Entry is a base abstraction for and object with optional hierarchy membership
 * used by Category and item.
 */
public interface Entry extends AttributeOwner {
   
	/**
	 * getOriginalEntry may return null when the system is not configured to keep originals.
	 * Callers comparing changed attributes must handle that case.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** Return any spec consolidated for the entry (Location/Item) */
    public Collection<Spec> getSpecs();

    /**
     * Returns the original Entry object before any changes were made to the
     * attributes. Can be used to identify changed attributes for an saved or
     * updated Entry object. Will return null if the system was not configured
     * to calculate original entries.
     */
    public Entry getOriginalEntry();

    /**
     * Are these entries identical and with the same id
     * 
     * @param other
     * @return true when comparable
     */
    public boolean isComparable(Entry other);

    /**
     * getLastModifiedTimeMillis Returns the PIM last modified time of this
     * object in Milliseconds for synchronization.
     * 
     * @return a long count of the last modified time of this object in
     *         msec.
     */
    public long getLastModifiedTimeMillis();

    /**
     * Clones this entry.
     */
    public Entry cloneEntry(boolean includePredecessorsSuccessors) throws PIMAuthorizationException;

    /**
     * Returns an xml representation of this object.
     *
     * @return String - XML containing the object and its contents.
     */
    public String toXml();
}
