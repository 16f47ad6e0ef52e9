package com.ibm.pim.collaboration;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.organization.Performer;
import com.ibm.pim.organization.User;
import com.ibm.pim.selection.Selection;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * CollaborationStep represents a step in a collaboration area workflow 
 * and performs operations and control such as checkout, checkin, locking
 * on that workflow step.
 */
public interface CollaborationStep extends PIMObject {
	
	/**
	 * The notice string is public API. Every implementing class inherits this constant, so
	 * renaming or removing it breaks any code that reads it.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** Object type */
	public static final String OBJECT_TYPE = "COLLABORATIONSTEP";

	/**
	 * getName
	 * 
	 * @return String - Returns the name of the step.
	 */
	public String getName();

	/**
	 * getCollaborationArea
	 * 
	 * @return CollaborationArea - Returns the collaboration area that this step
	 *         belongs to.
	 */
	public CollaborationArea getCollaborationArea();

	/**
	 * getWorkflowStep
	 * 
	 * @return WorkflowStep - Returns a WorkflowStep that this CollaborationStep
	 *         maps to.
	 */
	public WorkflowStep getWorkflowStep();

	/**
	 * getNumberOfObjects - Returns the number of collaboration objects managed
	 * by this CollaborationStep.
	 * 
	 * @return int - Returns the number of managed objects.
	 */
	public int getNumberOfObjects();

	/**
	 * getContents - Returns a list of all collaboration objects managed by this CollaborationStep.
	 *
	 * @return PIMCollection - A list of collaboration objects.
	 */
	public PIMCollection<CollaborationObject> getContents();
	
	/**
	 * getCollaborationObject- Returns collaborationObject for the given id.
	 *
	 * @return CollaborationObject
	 */
	public CollaborationObject getCollaborationObject(int id);
	
	/**
	 * getContents - Returns a list of all collaboration objects managed by this CollaborationStep that match the input criteria.
	 *
	 * @param selection - Selection criteria.
	 * @return PIMCollection - A list of collaboration objects.
	 */
	public PIMCollection<CollaborationObject> getContents(Selection selection);

	/**
	 * Returns a list of all collaboration objects managed by this
	 * CollaborationStep that have the given attribute value.
	 * 
	 * @param key -
	 *            Attribute name of invocation.
	 * @param val -
	 *            Attribute value for the item.
	 * @return a list of collaboration objects matching the given
	 *         arguments.
	 */
	public PIMCollection<CollaborationObject> getContentsByAttributeValue(String key, Object val);

	/**
	 * Returns a list of all collaboration objects managed by this
	 * CollaborationStep that have the given attribute value.
	 * 
	 * @param attributeDefinition -
	 *            An attribute definition for attribute of invocation.
	 * @param val -
	 *            Attribute value for the item.
	 * @return a list of collaboration objects matching the given
	 *         arguments.
	 */
	public PIMCollection<CollaborationObject> getContentsByAttributeValue(AttributeDefinition attributeDefinition, Object val);

	/**
	 * getReservedObjects
	 * @return A Collection of reserved objects in this step. An empty
	 *  collection will be returned if none are found.
	 */
	public Collection<CollaborationObject> getReservedObjects();

	/**
	 * getReservedObjectsForCurrentUser
	 * @return  A Collection of objects reserved in this step by the current
	 *  user. An empty collection will be returned if none are found.
	 */
	public Collection<CollaborationObject> getReservedObjectsForCurrentUser();

	/**
	 * getReservedObjects - Returns a list of reserved objects in this
	 * CollaborationStep.
	 * 
	 * @param performer
	 *            -
	 *            Performer who reserved objects to be included
	 * @return Collection - A list of collaboration objects reserved by
	 *         the performer.
	 */
	public Collection<CollaborationObject> getReservedObjects(Performer performer);

	/**
	 * getUserWhoReserved - Returns user who has this object reserved
	 * 
	 * @return User - user who has reserved this object
	 */
	public User getUserWhoReserved(CollaborationObject collaborationObject);

	/**
	 * getTimeout - Returns the date on which this object will be timed out and
	 * automatically released, if declared.
	 * 
	 * @return Date - Returns the timeout date.
	 */
	public Date getTimeout(CollaborationObject collaborationObject);
	
	/**
	 * setTimeout - Calculates the date from now. Sets the the date on
	 * which this object will be timed out and automatically released.
	 * 
	 * @param days -
	 *            Sets the timeout date, for number of days from now.
	 */
	public void setTimeout(CollaborationObject collaborationObject, int days);
	
	/**
	 * setTimeout - Sets the date on which this object will be timed out and
	 * automatically released.
	 * 
	 * @param timeoutDate -
	 *            Sets the timeout date.
	 */
	public void setTimeout(CollaborationObject collaborationObject, Date timeoutDate);

	/**
	 * removeTimeout - Removes the timeout on the object.
	 */
	public void removeTimeout(CollaborationObject collaborationObject);

	/**
	 * release - Releases the collaborationObject back to its
	 * corresponding parent catalog object. Returns true if any object was
	 * released; false if no objects were processed as a result of this action.
	 * 
	 * @return boolean - A boolean success indicator. True = successful release
	 *         of items
	 */
	public boolean release(CollaborationObject collaborationObject);
	
	/**
	 * release - Releases all collaboration objects in the list back to their
	 * corresponding catalog objects. Returns true if any object was
	 * released; false if no objects were processed as a result of this action.
	 * 
	 * @return boolean - A boolean success indicator. True = successful release
	 *         of items
	 */
	public boolean release(Collection<CollaborationObject> collaborationObjects);

	/**
	 * reserve - Reserves a single collaboration object and sets the current
	 * checking user on it. Returns true if any object was reserved; false if
	 * no objects were processed as a result of this action.
	 * 
	 * @param collaborationObject
	 *            The collaboration object to check out
	 * @return boolean - A boolean success indicator. True = successful checkout
	 *         of items.
	 */
	public boolean reserve(CollaborationObject collaborationObject);

	/**
	 * reserve - Reserves all collaboration objects in the list and sets the
	 * current checking user on them. Returns true if any object was reserved;
	 * false if no objects were processed as a result of this action.
	 * 
	 * @param collaborationObjects
	 *            The collaboration objects to check out
	 * @return boolean - A boolean success indicator. True = successful checkout
	 *         of items.
	 */
	public boolean reserve(Collection<CollaborationObject> collaborationObjects);

	/**
	 * release - Releases a collaboration object.
	 * 
	 * @param collaborationObject -
	 *            The collaboration object to be release.
	 * @param comment
	 *            String - a comment for the collaboration item in the archive
	 * @return boolean - A boolean success indicator. True = successful release
	 *         of items.
	 */
	public boolean release(CollaborationObject collaborationObject, String comment);

	/**
	 * release - Releases collaboration objects.
	 * 
	 * @param collaborationObjects
	 *            - The collaboration objects to be release.
	 * @param comment
	 *            String - a comment for the collaboration item in the archive
	 * @return boolean - A boolean success indicator. True = successful release
	 *         of items.
	 */
	public boolean release(Collection<CollaborationObject> collaborationObjects, String comment);

	/**
	 * reserve - Reserves and sets the current checking user on the
	 * corresponding CollaborationObject. Returns true if any object was
	 * reserved; false if no objects were processed as a result of this action.
	 * 
	 * @param collaborationObject The collaboration object to check out
	 * @param comment The comment to save with the checkout.
	 * 
	 * @return boolean - A boolean success indicator. True = successful checkout
	 *         of items.
	 */
	public boolean reserve(CollaborationObject collaborationObject, String comment);
	
	/**
	 * reserve - Reserves and sets the current checking user on the
	 * corresponding CollaborationObject. Returns true if any object was
	 * reserved; false if no objects were processed as a result of this action.
	 * 
	 * @param collaborationObject The collaboration object to check out
	 * @param comment The comment to save with the checkout.
	 * @param user User for on behalf
	 * @return boolean - A boolean success indicator. True = successful checkout
	 *         of items.
	 */
	public boolean reserve(CollaborationObject collaborationObject, String comment, User user);

	/**
	 * reserve - Reserves collaboration objects.
	 * 
	 * @param collaborationObjects
	 *            - The collaboration objects to be check
	 *            out.
	 * @param comment
	 *            String - a comment for the collaboration object
	 *            in the archive.
	 * @return boolean - A boolean success indicator. True = successful checkout
	 *         of items.
	 */
	public boolean reserve(Collection<CollaborationObject> collaborationObjects, String comment);

	/**
	 * getCollaborationObjectsDetailAsXML Returns a two level Xml of colaboration
	 * objects for specified colaborationItems and their associated collaboration
	 * objects which meets configured criteria, if any match
	 * @param collaborationItems
	 * @param specialAttributes
	 */
	public String getCollaborationObjectsDetailAsXML(List<CollaborationItem> collaborationItems,
													 List<AttributeDefinition> specialAttributes);
	

	/**
	 * getCollaborationObjectsDetailAsXML Returns a two level Xml of colaboration
	 * objects for specified colaborationItems and their associated collaboration
	 * objects which meets configured criteria for specifed workflowstp, if any match
	 * @param collaborationItems
	 * @param specialAttributes
	 * @param wfsName
	 */
	public String getCollaborationObjectsDetailAsXML(List<CollaborationItem> collaborationItems, List<AttributeDefinition> specialAttributes, String wfsName);

}
