package com.ibm.pim.collaboration;

import com.ibm.pim.organization.User;

import java.util.Date;

/**
 * <code>CollaborationHistoryEvent</code> is used to store events in the
 * collaborations history.
 * 
 * 
 */
public interface CollaborationHistoryEvent {
    public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The date and time when this <code>CollaborationHistoryEvent</code> was generated
     * 
     * @return the date and time when this <code>CollaborationHistoryEvent</code> was generated
     */
    public Date getDate();

    /**
     * The primary key for the <code>CollaborationObject</code> for this collaboration associated with the <code>WorkflowHistoryEvent</code>
     * 
     * @return the primary key of the object associated with the <code>WorkflowHistoryEvent</code>
     */
    public String getPrimaryKey();

    /**
     * A comment that was associated with the operation and saved within the history
     * 
     * @return a comment associated with the event
     */
    public String getComment();

    /**
     * Get the exit value (if any) for this event
     * 
     * @return the exit value.
     */
    public String getExitValue();

    /**
     * Gets a string representation of a comparison between the changes for this
     * event and the previous event
     * 
     * @return The string representation of the differences for this event
     */
    public String getDifferences();

    /**
     * Returns the type of event
     * 
     * @return the type of event
     */
    public String getType();

    /**
     * Returns the user that created the event
     * 
     * @return the user that created the event
     */
    public User getUser();

    /**
     * Returns the <code>CollaborationStep</code> that was used as the perspective for this
     * event (This may be <code>null</code> if the step has been deleted)
     * 
     * @return the step for this event
     */
    public CollaborationStep getCollaborationStep();
}
