package com.ibm.pim.collaboration;

import java.util.Date;
import java.util.List;

/**
 * Represents an object which can be be put inside of a collaboration area.
 * 
 * This includes items and categories.
 * 
 * 
 */
public interface CollaborationObject {
    public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Mirrors the ITEM or CATEGORY kind returned by CollaborationArea.getType. Adding a constant
     * requires every switch on this enum to be updated.
     */
    public enum Type {
        ITEM, CATEGORY
    }

    /**
     * Get the associated collaboration area
     * 
     * @return the collaboration area
     */
    public CollaborationArea getCollaborationArea();

    /**
     * Returns the type of collaboration this is
     * 
     * @return the type of collaboration this is
     */
    public Type getType();

    /**
     * Get the associated collaboration steps list that this object has been in
     * 
     * @return The list of collaboration steps
     */
    public List<CollaborationStep> getSteps();

    /**
     * Returns collaboration history entries for this object
     * 
     * @return collaboration history list of entries
     */
    public List<CollaborationHistoryEvent> getCollaborationHistory();

    /**
     * Returns collaboration history entries for this object between the
     * specified dates
     * 
     * @return list of entries between the start and the end time specified
     */
    public List<CollaborationHistoryEvent> getCollaborationHistory(Date startTime, Date endTime);

    /**
     * Returns the time that this object entered its current location
     * 
     * @return the time that this object entered its current location
     */
    public Date getEntranceDate();

    /**
     * Gets the latest comment associated with the object
     * 
     * @return the latest comment associated with the object
     */
    public String getLatestComment();

    /**
     * Is this object reserved
     * 
     * @return <code>true</code> if the collaboration object is reserved
     */
    public boolean isReserved();

    /**
     * Is this object in the indicated step and reserved
     * 
     * @param checkStep the step to check
     * @return <code>true</code> if the collaboration object is reserved
     */
    public boolean isReserved(CollaborationStep checkStep);
}
