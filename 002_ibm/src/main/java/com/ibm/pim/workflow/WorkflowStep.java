package com.ibm.pim.workflow;

import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeCollectionViewData;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.Performer;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.view.ScreenView;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A workflow step is a logical unit of work that is performed by a member of an
 * organization.
 * <p>
 * Workflow steps are connected together in a workflow that defines the order in
 * which steps will be performed. In addition to having a general purpose, steps
 * can be used for specific purposes such as comparing two items or dispatching a
 * state transition.
 * <p>
 * Multiple steps are used in a workflow to coordinate the starting of a event,
 * such as a compare, across multiple items simultaneously. The item 
 * accomplishing the work may be the same throughout the work item's life cycle
 * (from entrance to success or failure), or may be different depending on the
 * particular step. Any work item can be advanced to a new step by triggering
 * an event representing the desired transition.
 * <p>
 * Workflow steps of the type MAKE_UNIQUE_STEP, MERGE_STEP, CONDENSER, 
 * INTERIM_CHECKOUT_STEP, and INTERIM_CHECKIN_STEP are internally defined
 * and should not be used or modified for any reason in a workflow definition.
 * <p>
 * In case of a step deletion, the resulting cleanup of the workflow looks like this:
 * <b>Index 0</b> - INITIAL_STEP<br/>
 * <b>Index Last</b> - SUCCESS_STEP and FAILURE_STEP<br/>
 * <b>Index 1 to (n-3)</b> - Any steps that are not the initial or success or failure steps.
 * <p/>
 * <b>Workflow Custom step</b><br/>
 * General purpose steps can be used for any purpose specific to the business process being modeled.
 * 
 * @see com.ibm.pim.workflow.Workflow
 * @see com.ibm.pim.workflow.WorkflowStep
 * 
 * 
 */
public interface WorkflowStep {

  // Custom Header
  String copyright =
    "Licensed Material - Property of IBM , 5725-E59. "
    + "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Each WorkflowStep must be of one of the types defined here. A type indicates
   * the function that this step provides as well as any behavioral differences it
   * has with another particular type of step.
   *
   * Automated step allows a script to be attached that will be started when the
   * workflow reaches this step.
   * 
   * 
   */
  public enum Type {
    //@fb:off
    FAILURE_STEP,
    /**
     * When steps are deleted and the workflow is cleaned up, the initial step goes to index 0. A
     * workflow with a MODIFY_STEP must use a MODIFY_STEP as its initial step for validate() to
     * pass. Item imports cannot target the initial step. isInitialStep() gives this answer without
     * comparing getType() against this constant. Inserting a constant anywhere in this enum shifts
     * the ordinal() of every constant after it.
     */
    INITIAL_STEP,
    /**
     * A terminal step that every workflow needs, together with a failure step. After cleanup it
     * sits at the last index with FAILURE_STEP. In item workflows it is paired with import status
     * code zero, so items imported without error land here.
     */
    SUCCESS_STEP,
    /**
     * One of the types getType() lists as a possible result for a step that users define.
     */
    AND_APPROVAL_STEP,
    /**
     * One of the types getType() lists as a possible result for a step that users define.
     */
    OR_APPROVAL_STEP,
    /**
     * One of the types getType() lists as a possible result for a step that users define.
     */
    DISPATCH_STEP,
    /**
     * If any step has this type, validate() requires the initial step to have it as well. A
     * workflow that adds a MODIFY_STEP without that initial step fails validation before save().
     */
    MODIFY_STEP,
    /**
     * No rule in these interfaces applies to this type beyond membership in the enum.
     */
    WAIT_STEP,
    /**
     * The general-purpose custom step, which can model any step of the business process that none
     * of the other types fits.
     */
    GENERAL_STEP,
    /**
     * A script attached to a step of this type starts when the workflow reaches the step.
     * isAutomatedStep() reports this type.
     */
    AUTOMATED_STEP,
    /**
     * Internally defined; it must not be used or modified in a workflow definition.
     */
    MAKE_UNIQUE_STEP,
    /**
     * Internal step that keeps catalog versions apart, since the same workflows serve both DCVs
     * and PCVs. Steps of this type must not be created through the UI or the API.
     */
    MERGE_STEP,
    /**
     * Internal step under the same rule as MERGE_STEP: it must never be created through the UI or
     * the API.
     */
    CONDENSER_STEP,
    /**
     * Internal step under the same rule as MERGE_STEP; only the product may create it, to run
     * several versions of content.
     */
    INTERIM_CHECKOUT_STEP,
    /**
     * Internal step under the same rule as MERGE_STEP; only the product may create it, to run
     * several versions of content.
     */
    INTERIM_CHECKIN_STEP,
    /**
     * A step of this type is a NestedWorkflowStep, and isNestedWorkflowStep() reports it.
     * Workflow.addNestedWorkflowStep creates it without copying the child workflow's steps. Each
     * entry into the step starts the child workflow at the child's initial step, and the child
     * ends on reaching its own success or failure step.
     */
    NESTED_WORKFLOW_STEP,
    /**
     * Matches the Fixit subinterface, which Workflow.getFixit() returns. This is the last constant
     * and has no trailing comma, so appending another type requires adding a comma here.
     */
    FIXIT
    //@fb:on
  };

  /**
   * Get the name of the workflow step. The name of the step cannot
   * be modified.
   */
  String getName();

  /**
   * Get the description of the workflow step.
   *
   * @preConditions None.
   * @postConditions None.
   *
   */
  String getDescription();

  /**
   * Set the step's description.
   *
   * Preconditions: None.
   * Postconditions: None.
   */
  void setDescription(String newDescription);

  /**
   * Reports whether this workflow step is of Type
   * FIXIT_STEP.
   *
   * @return  boolean indicating whether this step is FIXIT_STEP.
   *
   * @see com.ibm.pim.workflow.Workflow
   * @see com.ibm.pim.workflow.WorkflowStep
   * 
   */
  boolean isFixitStep();

  /**
   * Reports whether this workflow step is the Initial step of its associated
   * workflow. This function is more efficient than using the type to get this
   * information.
   *
   * @return  boolean indicating if this is the Initial step.
   *
   * @see com.ibm.pim.workflow.Workflow
   * @see com.ibm.pim.workflow.WorkflowStep
   * 
   */
  boolean isInitialStep();

  /**
   * Returns the WorkflowStepType of this workflow step.
   *
   * @return the workflow step type for this workflow step, which can be one of:
   *        <br>
   *        <ul>
   *        <li></li>
   *        <li>AND_APPROVAL_STEP),</li>
   *        <li></li>
   *        <li>OR_APPROVAL_STEP</li>
   *        <li></li>
   *        <li>DISPATCH_STEP</li>
   *        <li></li>
   *        <li>FAILURE_STEP</li>
   *        <li></li>
   *        <li>INITIAL_STEP</li>
   *        <li></li>
   *        <li>SUCCESS_STEP</li>
   *        <li><br></li>
   *        <li>MODIFY_STEP</li>
   *        </ul>
   * @see com.ibm.pim.workflow.Workflow
   * @see com.ibm.pim.workflow.WorkflowStep
   */
  WorkflowStep.Type getType();

  /**
   * Reports whether this workflow step is of Type
   * SUCCESS_STEP.
   *
   * @return  boolean indicating whether this step is SUCCESS_STEP.
   *
   * @see com.ibm.pim.workflow.Workflow
   * @see com.ibm.pim.workflow.WorkflowStep
   * 
   */
  boolean isSuccessStep();

  /**
   * Reports whether this workflow step is of Type
   * FAILURE_STEP.
   *
   * @return  boolean indicating whether this step is FAILURE_STEP.
   *
   * @see com.ibm.pim.workflow.Workflow
   * @see com.ibm.pim.workflow.WorkflowStep
   * 
   */
  boolean isFailureStep();

  /**
   * Reports whether this workflow step is of Type
   * AUTOMATED_STEP.
   *
   * @return  boolean indicating whether this step is AUTOMATED_STEP.
   *
   * @see com.ibm.pim.workflow.Workflow
   * @see com.ibm.pim.workflow.WorkflowStep
   */
  boolean isAutomatedStep();

  /**
   * Reports whether this workflow step is of type NESTED_WORKFLOW_STEP.
   *
   * @return  boolean indicating whether this step is NESTED_WORKFLOW_STEP.
   *
   *
   * @see NestedWorkflowStep
   */
  boolean isNestedWorkflowStep();

  /**
   * Get the list of the workflow step's exit values.
   */
  Collection<ExitValue> getExitValues();

  /**
   * Create an exit value for this workflow step with the given name.
   */
  ExitValue createExitValue(String newExitValueName);

  /**
   * Add exit value to this workflow step.
   *
   * Loads a copy of the exit value into this workflow step's exit value list.
   * Exit values cannot be shared between two workflow steps. Thus, a copy
   * should be made if you intend his to be a new exit value.
   *
   * @throws IllegalArgumentException
   *             If an exit value with the same name already exists
   */
  ExitValue createExitValue(ExitValue newExitValue);

  /**
   * Remove exit value from this workflow step. Exit values contained in this
   * workflow step's exit value list are removed.
   */
  void removeExitValue(ExitValue newExitValue);

  /**
   * Remove exit value from this workflow step. Exit values contained in this
   * workflow step's exit value list are removed.
   */
  void removeExitValue(String exitValueName);


  /**
   * Identifies whether this workflow step has a configured exit value with a
   * given name.
   */
  boolean hasExitValue(String exitValueName);

  /**
   * Identifies whether this workflow step has a configured exit value with a
   * given object identity.
   */
  boolean hasExitValue(ExitValue exitValue);

  /**
   * Gets the exit value of this workflow step which matches a specified name.
   * Returns null if no such exit value is found.
   */
  ExitValue getExitValue(String exitValueName);


  /**
   * Get the list of steps that can follow this workflow step.
   */
  Collection<WorkflowStep> getNextSteps();

  /**
   * Get the list of next steps for the given exit value of this workflow step.
   */
  Collection<WorkflowStep> getNextSteps(ExitValue exitValue);

  /**
   * Get the list of next steps for the given exit value of this workflow step.
   */
  Collection<WorkflowStep> getNextSteps(String exitValue);

  /**
   * Determines whether workflow instances are reserved and checked to the current
   * user in order to edit its data while at this step. By default, reservation
   * is enabled, but the feature can be disabled by calling the setReserveToEdit()
   * method with a false argument, perhaps thru the Studio UI.
   *  <p>
   * This method returns the reserve to edit setting of this workflow step. It does not
   * determine whether or not a reserve operation is allowed at a particular time
   * for any particular workflow instance. The reserve operation is implied on
   * any request to edit content while at this step. It can be explicitly done
   * thru the ItemOperationSet interface (see the reserveToEdit() method).
   *
   * @return The reserve to edit setting of this workflow step
   * @see Item#reserveToEdit Item.reserveToEdit
   * @see Item#isReserved Item.isReserved
   * @see ItemOperationSet#reserveToEdit ItemOperationSet.reserveToEdit
   * 
   */
  boolean isReserveToEditEnabled();

  /**
   * Determines whether items can be imported into this step. By default, allow import is enabled, but
   * the feature can be disabled by calling the setAllowImportIntoStep() method with a
   * false argument, perhaps thru the Studio UI.
   *
   * Preconditions: None.
   * Postconditions: None.
   *
   */
  boolean isImportAllowed();

  /**
   * Determines whether this is a "recategorize" step where users are allowed to
   * recategorize items out of the step.
   */
  boolean isRecategorizeEnabled();

  /**
   * Set the next step from this step for the given exit value. Setting the next
   * step to null will cause the associated exit value to terminate at this step.
   */
  void setNextStep(ExitValue exitValue, WorkflowStep newNextStep);

  /**
   * Set the next steps for the given exit value of this workflow step.
   */
  void setNextSteps(ExitValue exitValue, Collection<WorkflowStep> newNextSteps);

  /**
   * Set the next step from this step for the given exit value. Setting the next
   * step to null will cause the associated exit value to terminate at this step.
   */
  void setNextStep(String exitValueName, WorkflowStep newNextStep);

  /**
   * Set the next steps for the given exit value of this workflow step.
   */
  void setNextSteps(String exitValueName, Collection<WorkflowStep> newNextSteps);

  /**
   * Add a particular performer to this step. If identical (equivalent) or
   * contained (same class or super class) performers are already on the list,
   * this method has no effect.
   */
  void addPerformer(Performer newPerformer);

  /**
   * Add the given performers to the step.
   */
  void addPerformers(Collection<Performer> newPerformers);

  /**
   * Get the performers for this step.
   */
  Collection<Performer> getPerformers();

  /**
   * Set a flag indicating whether this workflow step requires
   * exclusive access, before the user can edit the content of the workflow
   * instance. By default reserveToEdit is enabled; but the feature can be turned off by
   * calling setReserveToEdit() with a false argument, perhaps thru the Studio UI.
   * <p>
   * A reserved object can be cancel-reserved when the object is already in a
   * reserved state, and the current user matches the user in whose name the object
   * was reserved.
   * <p>
   * Under special execution contexts (such as Authoring or Administration), a
   * reserve operation can be transparently forced on certain
   * operations requiring content editing. Such objects must be cancel-reserved
   * by explicit request thru ItemOperationSet.cancelReserveToEdit().
   *
   * @param newReserveToEdit `<b>true</b>` to indicate the workflow step requires an operator to
   *                  `<li></li>`reserve an item to edit while at this step, or `<b>false</b>` to indicate
   *                  `<li></li>`that such a reservation does not need to be done.
   * @see Item#reserveToEdit Item.reserveToEdit
   * @see Item#cancelReserveToEdit Item.cancelReserveToEdit
   * @see Item#isReserved Item.isReserved
   * @see ItemOperationSet#reserveToEdit ItemOperationSet.reserveToEdit
   * @see ItemOperationSet#cancelReserveToEdit ItemOperationSet.cancelReserveToEdit
   * 
   *
   */
  void setReserveToEdit(boolean newReserveToEdit);

  /**
   * Set a flag indicating whether this workflow step will allow 'imported'
   * items to enter the current workflow step.
   *
   * Preconditions: None.
   * Postconditions: None.
   */
  void setAllowImportIntoStep(boolean newAllowImport);

  /**
   * Set a flag indicating that users at this step will be allowed to recategorize
   * items being processed by the workflow. Setting this to true will allow the
   * user to recategorize items out of this step.
   */
  void setRecategorize(boolean newMayRecategorize);


  /**
   * Get the set of attribute collections for the screen types that are editable
   * at this step. These are the superset of attributes editable among all
   * screen types.
   *
   * @return
   *         The AttributeCollection objects to edit.
   * @see AttributeCollection
   * @see BaseScreen
   * @see WorkflowStep#setEditableAttributeCollections(Collection, ScreenType)
   * @see WorkflowStep#setEditableAttributeCollections(Collection, Hierarchy)
   * 
   */
  Collection<AttributeCollection> getEditableAttributeCollections();

  /**
   * Get the set of attributes in the attribute collections that are editable for
   * the particular screen type.
   *
   * @return All the AttributeCollection objects (containing AttributeDefinition
   *         objects) displayed in the screens of the screen type.  If no
   *         AttributeCollection objects match the criteria null is returned.
   * @see BaseScreen
   * @see WorkflowStep#setEditableAttributeCollections(Collection, ScreenType)
   * 
   */
  Collection<AttributeCollection> getEditableAttributeCollections(ScreenType screenType);

  /**
   * Get the set of attribute collections that are editable for the particular
   * ViewHierarchy.
   *
   */
  Collection<AttributeCollection> getEditableAttributeCollections(Hierarchy hierarchy);

  /**
   * This is a shortcut for getRequiredAttributeCollections(ScreenType)
	 * for a DefaultScreen. As in the following example:
	 * <table border=1>
	 *   <tr><td>getRequiredAttributeCollections()</td><td> returns the same set of attributes as </td><td>getRequiredAttributeCollections(new DefaultScreen())</td></tr>
	 * </table>
   */
  Collection<AttributeCollection> getRequiredAttributeCollections();

  /**
   * Get the set of attribute collections that are required for the screen type.
   *
   * @return All the AttributeCollection objects (containing AttributeDefinition
   *         objects) displayed in the screens of the screen type.  If no
   *         AttributeCollection objects match the criteria <b>null</b> is returned.
   * @see #setRequiredAttributeCollections(Collection<AttributeCollection>, ScreenType)
   * 
   */
  Collection<AttributeCollection> getRequiredAttributeCollections(ScreenType screenType);

  /**
   * Get the set of attribute collections that are required for the particular
   * ViewHierarchy.
   *
   */
  Collection<AttributeCollection> getRequiredAttributeCollections(Hierarchy hierarchy);

  /**
   * This is a shortcut for getViewableAttributeCollections(ScreenType)
	 * for a DefaultScreen. As in the following example:
	 * <table border=1>
	 *   <tr><td>getViewableAttributeCollections()</td><td> returns the same set of attributes as </td><td>getViewableAttributeCollections(new DefaultScreen())</td></tr>
	 * </table>
   */
  Collection<AttributeCollection> getViewableAttributeCollections();

  /**
   * Get the set of attribute collections for the screen types that are viewable
   * at this step. These are the superset of attributes viewable among all
   * screen types.
   * <p>Note
   * <p>The AttributeCollection is not necessarily displayed in all of the
   * screens.
   *
   * @return All the AttributeCollection objects (containing AttributeDefinition
   *         objects) displayed in the screens of the screen type.  If no
   *         AttributeCollection objects match the criteria <b>null</b> is returned.
   * <p>Note
   * <p>The AttributeCollection is not necessarily displayed in all of the
   * screens.
   *
   */
  Collection<AttributeCollection> getViewableAttributeCollections(ScreenType screenType);

  /**
   * Get the set of attribute collections that are viewable for the particular
   * ViewHierarchy.
   *
   */
  Collection<AttributeCollection> getViewableAttributeCollections(Hierarchy hierarchy);

  /**
   * This is a shortcut for getAttributeCollections(ScreenType)
	 * for a DefaultScreen. As in the following example:
	 * <table border=1>
	 *   <tr><td>getAttributeCollections()</td><td> returns the same set of attributes as </td><td>getAttributeCollections(new DefaultScreen())</td></tr>
	 * </table>
   */
  Collection<AttributeCollection> getAttributeCollections();

  /**
   * Get the set of attribute collections that are displayed in all screens of the
   * particular screen type.  For example, if list screen of Item type has a
   * shared set of AttributeCollection objects the call getAttributeCollections(screenType)
   * will return the set of shared AttributeCollection objects.
   *
   * <p>Note
   * <p>The AttributeCollection is not necessarily displayed in all of the
   * screens.
   *
   */
  Collection<AttributeCollection> getAttributeCollections(ScreenType screenType);

  /**
   * Get the set of attribute collections that are displayed in all screens within
   * the view hierarchy.
   *
   */
  Collection<AttributeCollection> getAttributeCollections(Hierarchy view);

  /**
   * Set a collection of AttributeCollection objects that needs to be editable
   * while this workflow step is entered for all screens of the particular screen
   * type.
   *
   */
  void setEditableAttributeCollections(Collection<AttributeCollection> collectionSet, ScreenType screenType);

  /**
   * Set a collection of AttributeCollection objects that needs to be editable
   * while this workflow step is entered for all screens of the view hierarchy.
   *
   */
  void setEditableAttributeCollections(Collection<AttributeCollection> collectionSet, Hierarchy view);

  /**
   * Set a collection of AttributeCollection objects that needs to be required
   * while this workflow step is entered for all screens of the particular screen
   * type.
   * <p><b>Note: </b>If the list contains an AttributeCollection that can contain
   * other AttributeCollection objects, those AttributeCollection objects will also
   * be marked as required and belong to the workflow step.
   *
   */
  void setRequiredAttributeCollections(Collection<AttributeCollection> collectionSet, ScreenType screenType);

  /**
   * Set a collection of AttributeCollection objects that needs to be required
   * while this workflow step is entered for all screens of the view hierarchy.
   * <p><b>Note: </b>If the list contains an AttributeCollection that can contain
   * other AttributeCollection objects, those AttributeCollection objects will also
   * be marked as required and belong to the workflow step.
   *
   */
  void setRequiredAttributeCollections(Collection<AttributeCollection> collectionSet, Hierarchy view);

  /**
   * Set a collection of AttributeCollection objects that needs to be viewable
   * while this workflow step is entered for all screens of the particular screen
   * type.
   * <p><b>Note: </b>If the list contains an AttributeCollection that can contain
   * other AttributeCollection objects, those AttributeCollection objects will also
   * be marked as viewable and belong to the workflow step.
   *
   */
  void setViewableAttributeCollections(Collection<AttributeCollection> collectionSet, ScreenType screenType);

  /**
   * Set a collection of AttributeCollection objects that needs to be viewable
   * while this workflow step is entered for all screens of the view hierarchy.
   * <p><b>Note: </b>If the list contains an AttributeCollection that can contain
   * other AttributeCollection objects, those AttributeCollection objects will also
   * be marked as viewable and belong to the workflow step.
   *
   */
  void setViewableAttributeCollections(Collection<AttributeCollection> collectionSet, Hierarchy view);

  /**
   * Get entrance notification addresses for this step.
   * @return the notification addresses configured for entering this step.
   */
  Collection<String> getEntranceNotificationAddresses();

  /**
   * Set entrance notification addresses for this step.
   *
   * @param addresses the notification addresses for entering this step.
   */
  void setEntranceNotificationAddresses(Collection<String> addresses);

  /**
   * Get timeout notification addresses for this step.
   *
   * @return the notification addresses configured for the timeout of this step.
   */
  Collection<String> getTimeoutNotificationAddresses();

  /**
   * Set timeout notification addresses for this step.
   *
   * @param addresses the notification addresses for the timeout of this step.
   *
   */
  public void setTimeoutNotificationAddresses(Collection<String> addresses);

  /**
   * Get absolute timeout notification date for this step.
   * <p/>
   * @postCondition The method returns the absolute timeout date,
   * or null if one has not been previously specified.
   */
  Date getTimeoutDate();

  /**
   * Set absolute timeout notification date for this step.
   *
   */
  void setTimeoutDate(Date newTimeoutDate);

  /**
   * Get relative timeout duration (from time of entry into this step) for this step.
   * <p/>
   * @postCondition The method returns the relative timeout interval,
   * or zero if one has not been previously specified.
   */
  int getTimeoutDuration();

  /**
   * Set relative timeout duration (from time of entry into this step) for this step.
   *
   */
  void setTimeoutDuration(int newTimeoutDuration);

  /**
   * Get the default step script path for this workflow step.
   */
  String getDefaultStepScriptPath();

  /**
   * Get the Document object stored as the script for this workflow step.
   * The value may be null, which indicates that no script is defined.
   * After invoking this method, any changes made to the Document will not be immediately
   * saved. You must call {@link Document#save()} on the Document
   * returned by this method if you are going to make changes to it.
   *
   * @see #setStepScript(Document)
   */
  Document getStepScript();

  /**
   * Set the step script for this workflow step to the document provided.
   * If the provided document is null the step script is removed.

   */
  void setStepScript(Document newWorkflowStepScript);

  /**
   * Fetches a list of view hierarchies in which the current user can modify the
   * location type availability properties.
   * @see #getCanModifyLocationHierarchyAvailability
   *
   */
  Collection<Hierarchy> getLocationHierarchiesWithCanModifyAvailabilitySettings();

  /**
   * Marks a location hierarchy by the passed location hierarchy and flag, as
   * being editable at this workflow step. A catalog location hierarchy can be set
   * to be non-editable in the workflow step by calling this routine with false.
   * If true is passed in, it only means that the location setting "can be"
   * edited.
   * @preCondition Passed location hierarchy and catalog hierarchies
   * passed in must exist.
   */
  void setCanModifyLocationHierarchyAvailability(Hierarchy locationHierarchy, boolean flag);


  /**
   * Gets a flag indicating whether the user can edit a location hierarchy's
   * availability property. That is, get whether a catalog location hierarchy is
   * editable at this workflow step. A particular location hierarchy can be set to
   * be non-editable by calling setCanModifyLocationHierarchyAvailability() with
   * false.
   *
   * @param locationHierarchy hierarchy in which to get the flag
   *
   * @return true is the location setting can be changed when processing at this
   * workflow step
   *
   * @see #setCanModifyLocationHierarchyAvailability
   * @see com.ibm.pim.hierarchy.LocationHierarchy
   */
  boolean getCanModifyLocationHierarchyAvailability(Hierarchy locationHierarchy);

  /**
   * Sets all attribute collections that need to appear at the workflow step for
   * a specific screen type of the hierarchy.
   * <P>
   * NOTE: The AttributeCollection is not necessarily displayed in all of the
   * screens.
   *
   */
  void setAttributeCollections(ScreenType screenType, List<AttributeCollectionViewData> attrCollView);



  /**
   * Sets all attribute collections that need to appear at the workflow step for
   * the given hierarchy.
   */
  void setAttributeCollections(Hierarchy hierarchy, List<AttributeCollectionViewData> attrCollView);

  /**
   * Gets the Screen View associated with the workflow step for the specified
   * Screen Type.
   *
   * @return the <tt>ScreenView</tt> for this workflow step and the specified
   * ScreenType, or <tt>null</tt> if there is none for this Screen Type.
   *
   */
  ScreenView getScreenView(ScreenType screenType);

  }
