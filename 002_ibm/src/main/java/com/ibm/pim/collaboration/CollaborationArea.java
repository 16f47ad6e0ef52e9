package com.ibm.pim.collaboration;

import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.ProcessingOptions;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Performer;
import com.ibm.pim.workflow.Workflow;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The CollaborationArea is the source of all collaboration in MDM PIM. Catalogs
 * and categories are checked out into a CollaborationArea where a Workflow
 * dictates who has access to the information.
 * 
 * The CollaborationArea is the rough equivalent to a Project.
 * 
 * 
 * 
 */
public interface CollaborationArea extends PIMObject {
    public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returns the type of collaboration area this is (either ITEM or CATEGORY)
     */
    public CollaborationObject.Type getType();

    /**
     * Returns the workflow which was assigned to the collaboration area
     * 
     * @return the workflow or <code>null</code> if one was not assigned.
     */
    public Workflow getWorkflow();

    /**
     * Returns a list of collaboration area administrators
     * 
     * @return the list of administrators for this collaboration area
     */
    public Collection<Performer> getAdministrators();

    /**
     * Sets the administrators for this collaboration area
     * 
     * @param performers
     *            the list of administrators
     */
    public void setAdministrators(Collection<Performer> performers);

    /**
     * Get the assigned processing options (if any) for this collaboration area
     * 
     * @return the processing options
     */
    public ProcessingOptions getProcessingOptions();

    /**
     * Get the post save script for the collaboration area (runs after a save
     * command is performed on a collaboration object)
     * 
     * @return the post save script
     */
    public Document getPostSaveScript();

    /**
     * Get the post script for the collaboration area
     * 
     * @return the post script
     */
    public Document getPostScript();

    /**
     * Get the pre script for the collaboration area
     * 
     * @return the pre script
     */
    public Document getPreScript();

    /**
     * Gets the optional attribute collection which contains user defined
     * attributes which are assigned to the collaboration area
     * 
     * 
     * @return the user defined attribute collection
     */
    public AttributeCollection getUserDefinedAttributeCollection();

    /**
     * Gets the optional attribute build script for the collaboration area
     * 
     * @return the build script
     */
    public Document getBuildScript();

    /**
     * Sets the post save script on the collaboration area
     * 
     * @param script
     *            the post save script
     */
    public void setPostSaveScript(Document script);

    /**
     * Sets the post script on the collaboration area
     * 
     * @param script
     *            the post script
     */
    public void setPostScript(Document script);

    /**
     * Sets the pre script on the collaboration area
     * 
     * @param script
     *            the pre script
     */
    public void setPreScript(Document script);

    /**
     * Sets the user defined attribute collection which is assigned to the
     * collaboration area.
     * 
     * @param collection
     *            the user defined attribute collection
     */
    public void setUserDefinedAttributeCollection(AttributeCollection collection);

    /**
     * Sets the attribute build script for the collaboration area
     * 
     * @param script
     *            the build script
     */
    public void setBuildScript(Document script);

    /**
     * Returns the name of this collaboration area.
     * 
     * @return the name of the collaboration area.
     */
    public String getName();

    /**
     * Sets a name for this collaboration area
     * 
     * @param name
     *            the collaboration name
     */
    public void setName(String name);

    /**
     * Gets a description for this collaboration area.
     * 
     * @return Description for the collaboration area.
     */
    public String getDescription();

    /**
     * Sets a description for this collaboration area.
     * 
     * @param description
     *            Description for the collaboration area.
     */
    public void setDescription(String description);

    /**
     * Returns a collaboration list of <code>CollaborationStep</code>
     * objects that are accessible to the specified <code>Performer</code>.
     * 
     * @param performer
     *            the requesting <code>Performer</code>
     * @return a list of <code>CollaborationStep</code> objects
     */
    public List<CollaborationStep> getSteps(Performer performer);

    /**
     * Returns a list of <code>CollaborationStep</code>s that contain any
     * <code>CollaborationObject</code>s at all. <code>CollaborationSteps</code>
     * that are empty are not returned
     * 
     * @return A list of non-empty <code>CollaborationSteps</code>
     */
    public List<CollaborationStep> getNonEmptySteps();

    /**
     * Returns an collaboration list of
     * <code>CollaborationStep</code> objects.
     * 
     * @return list of steps
     */
    public List<CollaborationStep> getSteps();

    /**
     * Returns a list of <code>CollaborationStep</code>s of the
     * <code>Type</code>
     * 
     * @param type
     *            The type of collaboration steps to return
     * @return The list of collaboration steps of <code>Type</code>
     */
    public List<CollaborationStep> getSteps(WorkflowStep.Type type);

    /**
     * Returns collaboration list of <code>CollaborationStep</code>
     * objects that are accepted by the specified <code>Performer</code>.
     * 
     * @param accessor
     *            the requesting performer
     * @return list of accessible steps
     */
    public List<CollaborationStep> getAccessibleSteps(Performer accessor);

    /**
     * Gets the specified <code>CollaborationStep</code> object.
     * 
     * @param collaborationStepName
     *            name of the requested collaboration step
     * @return the collaboration step
     */
    public CollaborationStep getStep(String collaborationStepName);

    /**
     * Gets the specified <code>CollaborationStep</code> object.
     * <p>
     * A <code>collaborationStepIndex</code> of -1 will return the DEFAULT step.
     * </p>
     * 
     * @param collaborationStepIndex
     *            index of the requested collaboration step
     * @return the collaboration step
     */
    public CollaborationStep getStep(int collaborationStepIndex);

    /**
     * Returns true if the collaboration area is locked ie. collaboration
     * objects cannot be added to the collaboration area.
     * 
     * @return <code>true</code> if collaboration objects cannot be added to the
     *         collaboration area
     */
    public boolean isLocked();

    /**
     * Locks the collaboration area at the database level.
     * <p>
     * No new collaboration objects may be added to a locked collaboration area.
     * Existing collaboration objects may be transitioned through the workflow
     * and checked out.
     * </p>
     * <p>
     * A locked collaboration area may be unlocked.
     * </p>
     * 
     */
    public void lock();

    /**
     * Unlocks the collaboration area, allowing new collaboration objects to be
     * added to the collaboration area
     * 
     */
    public void unlock();

    /**
     * Extra save to allow setting of administrators or processing options
     * 
     */
    public void save();

    /**
     * Delete a collaboration area. If there are any items that are checked out
     * it cannot be delete
     * 
     */
    public void delete();

    /**
     * Set the administration access control group for this collaboration area
     * 
     * @param administrationAcGroup
     *            The administration access control group
     */
    public void setAccessControlGroup(AccessControlGroup administrationAcGroup);

    /**
     * Get the administration access control group for this collaboration area
     * 
     * @return The administration access control group (<code>null</code> if one
     *         isn't assigned)
     */
    public AccessControlGroup getAccessControlGroup();

    /**
     * configures the collaboration area to be deleted on checkins when it has
     * no members in it
     * <p>
     * Except on DB or transaction failure, the collaboration space will be
     * deleted.
     * 
     * @return <code>true</code> if the collaboration area will be deleted on
     *         checkin with no more members
     */
    public boolean getDeleteWhenEmpty();

    /**
     * configures the collaboration area to be deleted on checkins when it has
     * no members in it False is the default.
     * <p>
     * When an object is checked-in, no more locks and a final checkin operation
     * are safe.
     * </p>
     * 
     * @param deleteOnEmpty
     *            Enable <code>deleteCollaborationAreas</code> for no more
     *            members
     * 
     */
    public void setDeleteWhenEmpty(boolean deleteOnEmpty);

    /**
     * Returns the date after which the collaboration area does not exist for
     * new objects.
     * 
     * @return the date after which the collaboration area no longer exists.
     */
    public Date getTimeoutDate();

    /**
     * The date after which the collaboration area does not exist for new objects
     * 
     * @param date
     *            The date when all new objects will be dropped back to a source
     *            object
     */
    public void setTimeoutDate(Date date);

    /**
     * For any new collaborations, the number of days after which to timeout
     * 
     * @return number of days after which to timeout
     */
    public int getTimeoutDuration();

    /**
     * For any new collaborations, the number of days after which to timeout
     * 
     * @param days
     *            number of days after which to timeout
     */
    public void setTimeoutDuration(int days);

    /**
     * If <code>true</code>, we are configured to checkout and edit the object
     * immediately upon checkin.
     * 
     * @return whether to checkout upon checkin
     */
    public boolean getCheckoutAndEdit();

    /**
     * If <code>true</code>, we are configured to checkout and edit the object
     * immediately upon checkin.
     * 
     * @param checkoutAndEdit
     *            indicate whether to checkout upon checkin
     */
    public void setCheckoutAndEdit(boolean checkoutAndEdit);

}
