package com.ibm.ccd.api.workflow;

import com.ibm.ccd.api.attribute.AttributeCollectionImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.organization.RoleImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.PIMStringValidator;
import com.ibm.ccd.api.view.ScreenViewImpl;
import com.ibm.ccd.api.view.ViewImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.WorkflowDeadlineTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeCollectionViewData;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.Performer;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.Role;
import com.ibm.pim.organization.User;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.view.ScreenView;
import com.ibm.pim.view.View;
import com.ibm.pim.workflow.ExitValue;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class represents a WorkflowStep
 * 
 * @see com.ibm.pim.workflow.WorkflowStep
 */
public class WorkflowStepImpl extends PIMObject implements WorkflowStep
{
	/**
	 * The internal Workflow Step object wrapped by this API object.
	 */
	protected IWorkflowStep wpcWorkflowStep = null;
	
	/**
	 * Reference to Java API owning workflow
	 */
	protected WorkflowImpl apiOwningWorkflow = null;
	
	/**
	 * The local cache of the workflow step type.
	 */
	protected Type m_stepType = null;

	/**
	 * Literal used to identify exit value params of type ExitValue
	 */
	private final String PARAM_NAME_EXIT_VALUE = "exitValue";
	
	/**
	 * Literal used to identify string exit values param in createExitValue(String)
	 */
	private final String PARAM_NAME_STRING_EXIT_VALUE = "inputStrExitValue";
	
	/**
	 * Literal used to identify string input exit values param in getExitValue(String)
	 */
	private final String PARAM_NAME_INPUT_EXIT_VALUE = "inputExitValue";

	/**
	 * Literal used to identify description param in setDescription(String)
	 */
	private final String PARAM_NAME_WORKFLOW_STEP_DESCRIPTION = "description";

	/**
	 * Literal used to identify entry notifications param in 
	 * setEntranceNotificationAddresses(Collection<String>)
	 */
	private final String PARAM_NAME_ENTRY_NOTIFICATION_ADDRESSES =
		"entryNotificationAddresses";

	/**
	 * Literal used to identify nextStep param in setNextStep(String, WorkflowStep)
	 */
	private final String PARAM_NAME_NEXT_STEP = "nextStep";
	
	/**
	 * Literal used to identify nextSteps param in setNextSteps(String, Collection<WorkflowStep>)
	 */
	private final String PARAM_NAME_NEXT_STEPS = "pcNextSteps";
	
	/**
	 * Literal used to identify docstorePath param in setStepScript();
	 */
	private final String PARAM_NAME_DOC_STORE_PATH = "docstorePath";
	
	/**
	 * Literal used to identify timeoutDate parameter in setTimeoutDate(Date)
	 */
	private final String PARAM_NAME_TIMEOUT_DATE = "timeoutDate";
	
    /**
     * Literal used to identify timeoutNotificationAddresses param in setTimeoutNotificationAddresses(Collection)
     */
	private final String PARAM_NAME_TIMEOUT_NOTIFICATION_ADDRESSES = "timeoutNotificationAddresses";
    
    /**
     * Literal used to identify the screenType parameter
     */
    private static final String PARAM_NAME_SCREEN_TYPE = "screenType";
    
    /** 
     * StepView associated with this WorkflowStep
     */
    private View view;
    
    /**
     * Creates an unsaved step belonging to the given workflow.
     * @param context
     * @param workflowImpl
     */
    protected WorkflowStepImpl(DefaultContextImpl context, WorkflowImpl workflowImpl)
    {
        // -1 marks the object as having no stored id yet. The id is set later through updateID.
        super(context, -1);
        apiOwningWorkflow = workflowImpl;
    }
    
    /**
     * Creates a new step of the given type in the given workflow.
     * @param context
     * @param workflowImpl
     * @param workflowStepName
     * @param workflowStepDescription
     * @param workflowStepType
     */
    public WorkflowStepImpl(DefaultContextImpl context, WorkflowImpl workflowImpl, 
            String workflowStepName,String workflowStepDescription, WorkflowStep.Type workflowStepType)
    {
    	// this(...) has to come first, so the type checks below run after the owning workflow is
    	// set. On failure the half-built object is simply discarded.
    	this(context, workflowImpl);
		
    	// Failure, success, initial and fixit steps cannot be created through the API.
		if(!this.checkWorkflowStepTypeValidForCreation(workflowStepType))
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(
									ResourceList.JAVAAPI_ERROR_CANNOT_CREATE_STEP_OF_TYPE,
									new Object[] { convertAPITypeToInternalType(workflowStepType) }));
		}
		// Nested workflow steps cannot be created here either.
		checkWorkflowStepTypeNotNestedWorkflow(workflowStepType);
		
    	try
		{
    		// Create the workflow step then set the description to it.
			this.wpcWorkflowStep = this.apiOwningWorkflow.getBaseWorkflow().addStep(WorkflowStepTypeEnum
				.getEnumFromDbName(convertAPITypeToInternalType(workflowStepType)),
				workflowStepName);
			this.wpcWorkflowStep.setDesc(workflowStepDescription);
			// The type is cached here so that getType does not need an internal lookup for new
			// steps.
			this.m_stepType = workflowStepType;
			
		}
    	catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		// The id is known only once addStep has returned. Until then the object keeps the -1 from
		// the base constructor.
		super.updateID(wpcWorkflowStep.getId());
	}
	
	/**
     * Wraps an existing internal workflow step.
     * @param context
     * @param wflStep
     * @param workflowImpl
     */
	public WorkflowStepImpl(DefaultContextImpl context, IWorkflowStep wflStep, WorkflowImpl workflowImpl)
	{
        super(context, wflStep.getId());
      
        this.wpcWorkflowStep = wflStep;
        apiOwningWorkflow = workflowImpl;
    }
	
	/**
     * Loads the step with the given id from the given workflow.
     * @param context
     */
	public WorkflowStepImpl(DefaultContextImpl context, WorkflowImpl wflImpl, int wflStepId)
	{
        super(context, wflStepId);
        this.apiOwningWorkflow = wflImpl;
        // The step is looked up by id in the owning workflow, so apiOwningWorkflow must be set
        // before this call.
        this.wpcWorkflowStep = AbstractStep.getById(this.getBaseWorkflow(), wflStepId);
    }
	
	public IWorkflow getBaseWorkflow()
	{
		return this.apiOwningWorkflow.getBaseWorkflow();
	}

	public IWorkflowStep getBaseWorkflowStep()
	{
		return this.wpcWorkflowStep;
	}

	/**
	 * Gets a String representing the workflow step's default processor script path.
	 * 
	 * @return default path of specified step.
	 * @see com.ibm.pim.workflow.WorkflowStep#getDefaultStepScriptPath()
	 */
	public String getDefaultStepScriptPath()

	{
		String defaultStepScriptPath = null;

		try
		{
			defaultStepScriptPath = this.wpcWorkflowStep.getDefaultScriptPath();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return defaultStepScriptPath;

	}

	/**
	 * Gets a String representing the description of this workflow step.
	 * 
	 * @return description of this workflow step.
	 * @see com.ibm.pim.workflow.WorkflowStep#getDescription()
	 */
	public String getDescription()
	{
		String workflowDesc = null;

		try
		{
			workflowDesc = this.wpcWorkflowStep.getDesc();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return workflowDesc;
	}

	/**
	 * Gets a String representing the name of this workflow step.
	 * 
	 * @return name of this workflow step.
	 * @see com.ibm.pim.workflow.WorkflowStep#getName()
	 */
	public String getName()
	{
		String workflowName = null;

		try
		{
			workflowName = this.wpcWorkflowStep.getName();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return workflowName;
	}

	/**
	 * Gets the script associated with this workflow step.
	 * 
	 * @return Script for this step
	 * @see com.ibm.pim.workflow.WorkflowStep#getStepScript()
	 */
	public Document getStepScript()
	{
		Document buildScript = null;
		String stepScriptPath = null;

		try
		{
			stepScriptPath = this.wpcWorkflowStep.getScriptPath();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

		if (null != stepScriptPath)
		{
			// A null script path means the step has no script, and null is returned in that case.
			buildScript = new DocumentImpl(this.getContext(), stepScriptPath);
		}

		return buildScript;
	}

	/**
	 * Gets the current timeout duration for this workflow step's auto exit
	 * rule.
	 * 
	 * @return An int value indicating the promotion time duration.
	 * @see com.ibm.pim.workflow.WorkflowStep#getTimeoutDuration()
	 */
	public int getTimeoutDuration()
	{
		int timeOutDurationOfStep = 0;

		try
		{
			// The internal duration is 1000 times the API value
			timeOutDurationOfStep = (int) (this.wpcWorkflowStep.getDeadline().getDuration() / 1000L);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return timeOutDurationOfStep;
	}

	/**
	 * Checks if this workflow step has the given exit value. Null
	 * or empty exitValue parameter is not allowed.
	 * 
	 * @param exitValue
	 *            String name of exit value.
	 * @return True if exists else false.
	 * @see com.ibm.pim.workflow.WorkflowStep#hasExitValue(java.lang.String)
	 */
	public boolean hasExitValue(String exitValue)
	{

		boolean hasExitValue = false;

		// Validate the exitValue parameter
		APIUtils.checkParameterForNullOrEmpty(exitValue, "exitValue");

		try
		{
			Iterator i = this.wpcWorkflowStep.getExitValues().iterator();

			while (i.hasNext())
			{
				String stepExitValue = (String) i.next();
				// The match ignores case, so "Approve" and "APPROVE" count as the same exit value
				// here. FIXIT is not in this list, so it reports false here even though
				// getExitValue accepts it.
				if (stepExitValue.equalsIgnoreCase(exitValue))
				{
					hasExitValue = true;
					break;
				}
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return hasExitValue;
	}

	/**
	 * Checks if this workflow step has the given exit value. Null
	 * PARAM_NAME_EXIT_VALUE parameter is not allowed.
	 * 
	 * @param exitValue
	 *            ExitValue exit value.
	 * @return True if exists else false.
	 * @see com.ibm.pim.workflow.WorkflowStep#hasExitValue(com.ibm.pim.workflow.ExitValue)
	 */
	public boolean hasExitValue(ExitValue exitValue)
	{
		// Validate the PARAM_NAME_EXIT_VALUE parameter
		APIUtils.checkParameterForNull(exitValue, PARAM_NAME_EXIT_VALUE);

		boolean hasExitValue = this.hasExitValue(exitValue.toString());

		return hasExitValue;
	}

	/**
	 * Checks if this is an automated workflow step.
	 * 
	 * @return True if it is false otherwise.
	 * @see com.ibm.pim.workflow.WorkflowStep#isAutomatedStep()
	 */
	public boolean isAutomatedStep()
	{
		try
		{
			if (this.getType() != WorkflowStep.Type.AUTOMATED_STEP)
			{
				return false;
			}

			return true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * Checks if this is a fixit workflow step.
	 * 
	 * @return True if it is false otherwise.
	 * @see com.ibm.pim.workflow.WorkflowStep#isFixitStep()
	 */
	public boolean isFixitStep()
	{
		try
		{
			if (this.getType() != WorkflowStep.Type.FIXIT)
			{
				return false;
			}

			return true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * Checks if this is a failure workflow step.
	 * 
	 * @return True if it is false otherwise.
	 * @see com.ibm.pim.workflow.WorkflowStep#isFailureStep()
	 */
	public boolean isFailureStep()
	{
		try
		{
			if (this.getType() != WorkflowStep.Type.FAILURE_STEP)
			{
				return false;
			}

			return true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Gets the flag indicating whether items can be imported into this step or
	 * not.
	 * 
	 * @return true if items are allowed to be imported into this workflow
	 *         step.
	 * @see com.ibm.pim.workflow.WorkflowStep#isImportAllowed()
	 */
	public boolean isImportAllowed()
	{
		try
		{
			return this.wpcWorkflowStep.getAddEntriesFlag();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Checks if this is the initial workflow step.
	 * 
	 * @return True if it is else false.
	 * @see com.ibm.pim.workflow.WorkflowStep#isInitialStep()
	 */
	public boolean isInitialStep()
	{
		try
		{
			if (this.getType() != WorkflowStep.Type.INITIAL_STEP)
			{
				return false;
			}

			return true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Checks whether the step type is nested workflow step.
	 * 
	 * @return True if it is, else false.
	 * @see com.ibm.pim.workflow.WorkflowStep#isNestedWorkflowStep()
	 */
	public boolean isNestedWorkflowStep()
	{
		try
		{
			if (this.getType() != WorkflowStep.Type.NESTED_WORKFLOW_STEP)
			{
				return false;
			}

			return true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Gets the flag indicating whether or not recategorization can occur in
	 * this workflow step.
	 * 
	 * @return true is recategorization is enabled
	 * @see com.ibm.pim.workflow.WorkflowStep#isRecategorizeEnabled()
	 */
	public boolean isRecategorizeEnabled()
	{

		try
		{
			return this.wpcWorkflowStep.getRecategorizeFlag();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Get the value of the flag that indicates whether items can be reserved
	 * for editing at this workflow step.
	 * 
	 * @return A boolean reflecting value of this flag at this workflow step.
	 * @see com.ibm.pim.workflow.WorkflowStep#isReserveToEditEnabled()
	 */
	public boolean isReserveToEditEnabled()
	{
		try
		{
			return this.wpcWorkflowStep.getReserveEntriesFlag();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Checks if this is a success workflow step.
	 * 
	 * @return True if it is false otherwise.
	 * @see com.ibm.pim.workflow.WorkflowStep#isSuccessStep()
	 */
	public boolean isSuccessStep()
	{
		try
		{
			if (this.getType() != WorkflowStep.Type.SUCCESS_STEP)
			{
				return false;
			}

			return true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * This method is used to allow items to be imported into this workflow
	 * step.
	 * 
	 * @param allowImportIntoStep
	 *            flag indicating whether or not items can be imported into
	 *            this step.
	 * @see com.ibm.pim.workflow.WorkflowStep#setAllowImportIntoStep(boolean)
	 */
	public void setAllowImportIntoStep(boolean allowImportIntoStep)
	{
		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		APIUtils.checkParameterForNull(allowImportIntoStep, "allowImportIntoStep");

		try
		{
			// Set the boolean add entries flag value
			this.wpcWorkflowStep.setAddEntriesFlag(allowImportIntoStep);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the script of this workflow step to the given docstore document.
	 * 
	 * @param docstorePath
	 *            docstore document holding the script.
	 * 
	 * @see com.ibm.pim.workflow.WorkflowStep#setStepScript(com.ibm.pim.docstore.Document)
	 * @throws UnsupportedOperationException
	 *             if <i><b>docstorePath</i></b> is null.
	 */
	public void setStepScript(Document docstorePath)
	{
		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		// The document used to set the doc store path cannot be null.
		APIUtils.checkParameterForNull(docstorePath, PARAM_NAME_DOC_STORE_PATH);

		try
		{
			// Only the document's path is stored, not the document itself.
			this.wpcWorkflowStep.setScriptPath(docstorePath.getPath());
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * This method is used to set the recategorize flag
	 * 
	 * @see com.ibm.pim.workflow.WorkflowStep#setRecategorize(boolean)
	 */
	public void setRecategorize(boolean recategorize)
	{
		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		try
		{
			this.wpcWorkflowStep.setRecategorizeFlag(recategorize);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Set the flag that indicates whether or not items can be reserved for
	 * for editing at this workflow step (step flag).
	 * 
	 * @param reserveToEdit A boolean value indicating.
	 * @see com.ibm.pim.workflow.WorkflowStep#setReserveToEdit(boolean)
	 */
	public void setReserveToEdit(boolean reserveToEdit)
	{
		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());
		
		APIUtils.checkParameterForNull(reserveToEdit, "reserveToEdit");
		
		try
		{
			this.wpcWorkflowStep.setReserveEntriesFlag(reserveToEdit);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the time when an item will move from this step if no action has
	 * been taken on the item while it was in this step. The time is based on
	 * the step based on the item step time. A duration of -1 clears the timeout.
	 * 
	 * @param timeoutDuration
	 *            An int value representing the step time, where:
	 *            <ul>
	 *            <i>time</i> &gt 0 specifies the timeout
	 *            <i>time</i> = -1 cleans out the timeout
	 *            </ul>
	 * @see com.ibm.pim.workflow.WorkflowStep#setTimeoutDuration(int)
	 * @throws UnsupportedOperationException
	 *             if <i><b>timeoutDuration</i></b> is a negative
	 */
	public void setTimeoutDuration(int timeoutDuration)
	{
		// Parameter String
		if (timeoutDuration != -1)
		{
			APIUtils.checkParameterForNegative(timeoutDuration, "timeoutDuration");
		}

		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		WorkflowDeadline duration = null;

		try
		{
			// A new DURATION deadline replaces any date deadline set earlier by setTimeoutDate,
			// because a step holds only one deadline.
			duration = new WorkflowDeadline(WorkflowDeadlineTypeEnum.DURATION_ENUM);
			// A timeout duration of -1 unsets the deadline,
			// otherwise set the internal timeout duration
			if(timeoutDuration == -1)
			{
				duration.unset();
			}
			else
			{
				// The internal duration is 1000 times the API value
				duration.setDuration(timeoutDuration * 1000L);	
			}
			this.wpcWorkflowStep.setDeadline(duration);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Gets the type of this workflow step, caching it on first use.
	 * 
	 * @return type of this workflow step.
	 * @see com.ibm.pim.workflow.WorkflowStep#getType()
	 */
	public WorkflowStep.Type getType()
	{
		try
		{
			// The cache is never cleared, so a type change in the internal step after the first
			// call is not seen here.
			if (null == this.m_stepType)
			{
				this.m_stepType = convertInternalTypeToAPIType(this.wpcWorkflowStep.getStepType().db);
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return this.m_stepType;
	}

	/**
	 * Resets the next workflow step that items will move to if
	 * <i><b>exitValue</i></b> is chosen.
	 * 
	 * @param exitValue
	 *            ExitValue.
	 * @param nextStep
	 *            WorkflowStep.
	 * @see com.ibm.pim.workflow.WorkflowStep#setNextStep(com.ibm.pim.workflow.ExitValue,
	 *      com.ibm.pim.workflow.WorkflowStep)
	 * @throws UnsupportedOperationException
	 *             if <i><b>exitValue</i></b> is null or one of the parameters is null
	 */
	public void setNextStep(ExitValue exitValue, WorkflowStep nextStep)
	{
		// Parameter Checks
		APIUtils.checkParameterForNull(exitValue, PARAM_NAME_EXIT_VALUE);
		APIUtils.checkParameterForNull(nextStep, PARAM_NAME_NEXT_STEP);

		this.setNextStep(exitValue.toString(), nextStep);

	}

	/**
	 * Resets the next workflow step that items will move to if
	 * <i><b>exitValue</i></b> is chosen.
	 * 
	 * @param exitValue
	 *            String.
	 * @param nextStep
	 *            WorkflowStep.
	 * @see com.ibm.pim.workflow.WorkflowStep#setNextStep(java.lang.String,
	 *      com.ibm.pim.workflow.WorkflowStep)
	 * @throws UnsupportedOperationException
	 *             if <i><b>nextStep</i></b> is null or any of the parameters are
	 *             null
	 */
	public void setNextStep(String exitValue, WorkflowStep nextStep)
	{
		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		// Parameter checks
		this.getClass();

		APIUtils.checkParameterForNullOrEmpty(exitValue, "exitValue");
		this.getClass();
		APIUtils.checkParameterForNull(nextStep, PARAM_NAME_NEXT_STEP);

		try
		{
			// Create a Set of HashSet
			Set nextSteps = new HashSet();
			// Add the given step to the next step
			nextSteps.add(nextStep.getName());
			// Next steps are linked by step name, not by id. The true flag is passed through
			// unchanged to the internal setter.
			this.wpcWorkflowStep.setNextStepsForExitValue(exitValue, nextSteps, true);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the next list of workflow steps that items will move to if
	 * <i><b>exitValue</i></b> is chosen.
	 * 
	 * @param exitValue
	 *            String.
	 * @param pcNextSteps
	 *            Collection of WorkflowSteps.
	 * 
	 * @see com.ibm.pim.workflow.WorkflowStep#setNextSteps(String, Collection)
	 * @throws UnsupportedOperationException
	 *             if <i><b>pcNextSteps</i></b> is null or any of the parameters are
	 *             null
	 */
	public void setNextSteps(String exitValue, Collection<WorkflowStep> pcNextSteps)
	{
		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		// Parameter Check
		APIUtils.checkParameterForNullOrEmpty(exitValue, "exitValue");

		APIUtils.checkParameterForNull(pcNextSteps, PARAM_NAME_NEXT_STEPS);

		try
		{
			// Create the a new Set
			Set nextSteps = new HashSet(pcNextSteps.size());
			Iterator it = pcNextSteps.iterator();

			// Loop through the pcNextSteps and add their names to
			// the nextSteps Set.
			while (it.hasNext())
			{
				Object obj = it.next();
				// The element is cast to WorkflowStep, and only its name is used.
				nextSteps.add(((WorkflowStep) obj).getName());
			}

			this.wpcWorkflowStep.setNextStepsForExitValue(exitValue, nextSteps, true);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * Sets the next list of workflow steps that items will move to if
	 * <i><b>exitValue</i></b> is chosen.
	 * 
	 * @param exitValue
	 *            ExitValue.
	 * @param pcNextSteps
	 *            Collection of WorkflowSteps.
	 * @see com.ibm.pim.workflow.WorkflowStep#setNextSteps(com.ibm.pim.workflow.ExitValue,
	 *      java.util.Collection)
	 * @throws UnsupportedOperationException
	 *             if <i><b>pcNextSteps</i></b> is null or any of the parameters are
	 *             null
	 */
	public void setNextSteps(ExitValue exitValue, Collection<WorkflowStep> pcNextSteps)
	{

		// Parameter Checks
		APIUtils.checkParameterForNull(exitValue, PARAM_NAME_EXIT_VALUE);
		APIUtils.checkParameterForNull(pcNextSteps, PARAM_NAME_NEXT_STEPS);

		this.setNextSteps(exitValue.toString(), pcNextSteps);

	}

	/**
	 * Removes an outgoing link or exit criteria for a single exit value.
	 * 
	 * @param exitValue
	 *            String.
	 * @see com.ibm.pim.workflow.WorkflowStep#removeExitValue(java.lang.String)
	 * @throws UnsupportedOperationException
	 *             if <i><b>exitValue</i></b> is null.
	 */
	public void removeExitValue(String exitValue)
	{

		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		// Parameter Check
		APIUtils.checkParameterForNullOrEmpty(exitValue, "exitValue");

		try
		{
			// The cast requires the internal step to be an AbstractStep.
			AbstractStep as = (AbstractStep) this.wpcWorkflowStep;
			as.removeExitValue(exitValue);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Removes an outgoing link or exit criteria for a single exit value.
	 * 
	 * @param exitValue
	 *            ExitValue.
	 * @see com.ibm.pim.workflow.WorkflowStep#removeExitValue(com.ibm.pim.workflow.ExitValue)
	 * @throws UnsupportedOperationException
	 *             if <i><b>exitValue</i></b> is null
	 */
	public void removeExitValue(ExitValue exitValue)
	{

		// Parameter Check
		APIUtils.checkParameterForNull(exitValue, PARAM_NAME_EXIT_VALUE);

		this.removeExitValue(exitValue.toString());
	}

	/**
	 * Gets the exit value of this step with the given name.
	 * 
	 * @param inputExitValue
	 *            String.
	 * @return ExitValue, or null if this step has no such exit value.
	 * @see com.ibm.pim.workflow.WorkflowStep#getExitValue(java.lang.String)
	 * @throws UnsupportedOperationException
	 *             if <i><b>exitValue</i></b> is null
	 */
	public ExitValue getExitValue(String inputExitValue)
	{
		ExitValue extValue = null;

		// Parameter Checks
		APIUtils.checkParameterForNullOrEmpty(inputExitValue,
				PARAM_NAME_INPUT_EXIT_VALUE);

		try
		{
			// The FIXIT exit value is not in the step's list of exit values,
			// so it is handled separately.
			if(inputExitValue.equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db))
			{
				extValue = new ExitValueImpl(WorkflowStepExitValueEnum.FIXIT_ENUM.db, this);
			   return extValue;
			}
			Iterator i = this.wpcWorkflowStep.getExitValues().iterator();

			while (i.hasNext())
			{
				String stepExitValue = (String) i.next();
				if (stepExitValue.equalsIgnoreCase(inputExitValue))
				{
					// Create a new Exit Value Implementation and
					// associate the WorkflowStep with it.
					extValue = new ExitValueImpl(stepExitValue, this);
					break;
				}
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return extValue;
	}

	/**
	 * Gets the next list of workflow steps that items will move to from this
	 * step.
	 * 
	 * @return Collection of WorkflowSteps.
	 * @see com.ibm.pim.workflow.WorkflowStep#getNextSteps()
	 */
	public Collection<WorkflowStep> getNextSteps()
	{
		Collection<WorkflowStep> nextSteps = new ArrayList<WorkflowStep>();
		Map mapOfNextSteps = null;

		try
		{
			mapOfNextSteps = this.wpcWorkflowStep.getNextSteps();
			Iterator it1 = mapOfNextSteps.keySet().iterator();

			while (it1.hasNext())
			{
				// Get the next exit
				// value
				String exitValue = (String) it1.next();
				// The cast requires the internal map to hold HashSet values; any other Set type
				// throws ClassCastException.
				Set nextStepsForExitValue = (HashSet) mapOfNextSteps.get(exitValue);

				// Get the ids of all the next steps for the current exit value
				int[] arrayOfStepIds = getStepIds(nextStepsForExitValue);

				// Add the set of steps to the list
				for (int stepIds : arrayOfStepIds)
				{
					// A step that is a target of several exit values appears once for each of
					// them, so the list can contain duplicates.
					nextSteps.add(new WorkflowStepImpl(this.getContext(), apiOwningWorkflow, stepIds));
				}
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

		return nextSteps;
	}

	/**
	 * Gets the next list of workflow steps that items will move to if
	 * <i><b>exitValue</i></b> is chosen.
	 * 
	 * @param inputExitValue
	 *            String.
	 * @return Collection of WorkflowSteps.
	 * @see com.ibm.pim.workflow.WorkflowStep#getNextSteps(java.lang.String)
	 * @throws UnsupportedOperationException
	 *             if <i><b>exitValue</i></b> is null
	 */
	public Collection<WorkflowStep> getNextSteps(String inputExitValue)
	{
		// Parameter Checks
		APIUtils.checkParameterForNullOrEmpty(inputExitValue,
				PARAM_NAME_INPUT_EXIT_VALUE);

		// Create the list of Workflow steps
		// that are associated with a particular
		// exit value
		Collection<WorkflowStep> allNextSteps = new ArrayList<WorkflowStep>();
		Set nextSteps = null;
		try
		{
			nextSteps = this.wpcWorkflowStep.getNextStepsForExitValue(inputExitValue);
			for (Object workflowStep : nextSteps)
			{
				allNextSteps.add(new WorkflowStepImpl(this.getContext(), this.apiOwningWorkflow, 
						this.wpcWorkflowStep.getWorkflow().getStep((String) workflowStep).getId()));
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

		return allNextSteps;
	}

	/**
	 * Gets the next list of workflow steps that items will move to if
	 * <i><b>exitValue</i></b> is chosen.
	 * 
	 * @param exitValue
	 *            ExitValue.
	 * @return Collection of WorkflowSteps.
	 * @see com.ibm.pim.workflow.WorkflowStep#getNextSteps(com.ibm.pim.workflow.ExitValue)
	 * @throws UnsupportedOperationException
	 *             if <i><b>exitValue</i></b> is null
	 */
	public Collection<WorkflowStep> getNextSteps(ExitValue exitValue)
	{

		// Parameter Checks
		APIUtils.checkParameterForNull(exitValue, PARAM_NAME_EXIT_VALUE);

		return this.getNextSteps(exitValue.toString());
	}

	/**
	 * Gets a list of addresses for which notifications of an item entering
	 * this step are to be sent to.
	 * 
	 * @return List of email addresses.
	 * @see com.ibm.pim.workflow.WorkflowStep#getEntranceNotificationAddresses()
	 */
	public Collection<String> getEntranceNotificationAddresses()
	{
		// Create a new ArrayList of the notification addresses
		ArrayList<String> entryNotificationAddr = new ArrayList<String>();
		try
		{
			// Get the email addresses from the WPC layer
			String emails = this.wpcWorkflowStep.getEntryNotifications();
			// An empty notification string splits into one empty element, so the result holds [""]
			// rather than being empty. A null string from the internal step would throw
			// NullPointerException, which the AustinException catch does not handle.
			String[] arrayOfEmails = emails.split(",");

			for (String s : arrayOfEmails)
			{
				// Add the email address to the list
				entryNotificationAddr.add(s);
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return entryNotificationAddr;
	}

	/**
	 * Gets the time when an item will move from this step if no action has
	 * been taken on the item while it was in this step. The time is based on
	 * the step based on the item step time.
	 * 
	 * @return Date timeout time to be set.
	 * @see com.ibm.pim.workflow.WorkflowStep#getTimeoutDate()
	 */
	public Date getTimeoutDate()
	{

		Date timeOutDate = null;
		try
		{
			timeOutDate = this.wpcWorkflowStep.getDeadline().getDate();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return timeOutDate;
	}

	/**
	 * Gets the addresses for which notifications of an item timeout are to be
	 * sent.
	 * 
	 * @return List of email addresses.
	 * @see com.ibm.pim.workflow.WorkflowStep#getTimeoutNotificationAddresses()
	 */
	public Collection<String> getTimeoutNotificationAddresses()
	{
		// Create a new ArrayList of the notification addresses
		ArrayList<String> timeOutNotificationAddr = new ArrayList<String>();

		try
		{
			// Get the email addresses from the WPC layer
			String emails = this.wpcWorkflowStep.getDeadlineNotifications();
			// Same split as for entry notifications: an empty string gives a single empty address,
			// and the list is the inverse of formatEmailAddresses only when no address holds a
			// comma.
			String[] arrayOfEmails = emails.split(",");

			for (String s : arrayOfEmails)
			{
				// Add the email address to the list
				timeOutNotificationAddr.add(s);
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return timeOutNotificationAddr;
	}

	/**
	 * Sets the time when an item will move from this step if no action has
	 * been taken on the item while it was in this step. The time is based on
	 * the step based on the item step time.
	 * 
	 * @param timeoutDate
	 *            Time is represented using a simple date object.
	 * @see com.ibm.pim.workflow.WorkflowStep#setTimeoutDate(java.util.Date)
	 * @throws UnsupportedOperationException
	 *             if <i><b>timeoutDate</i></b> is null
	 */
	public void setTimeoutDate(Date timeoutDate)
	{

		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		// Parameter Check
		APIUtils.checkParameterForNull(timeoutDate, PARAM_NAME_TIMEOUT_DATE);

		WorkflowDeadline deadline = null;
		try
		{
			// This replaces any duration deadline. Afterwards getTimeoutDuration reads the
			// duration of this date-based deadline.
			deadline = new WorkflowDeadline(timeoutDate);
			this.wpcWorkflowStep.setDeadline(deadline);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * This method is used to set the description of this workflow step
	 * 
	 * @param description
	 *            the description of the workflow step.
	 * @see com.ibm.pim.workflow.WorkflowStep#setDescription(java.lang.String)
	 * @throws UnsupportedOperationException
	 *             if <i><b>description</i></b> is null
	 */
	public void setDescription(String description)

	{
		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		// Parameter Check
		APIUtils.checkParameterForNull(description, PARAM_NAME_WORKFLOW_STEP_DESCRIPTION);

		try
		{
			this.wpcWorkflowStep.setDesc(description);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * This method gets the possible exit values that can be exited from this
	 * workflow step.
	 * 
	 * @return List of exit values.
	 * @see com.ibm.pim.workflow.WorkflowStep#getExitValues()
	 */
	public Collection<ExitValue> getExitValues()
	{

		ArrayList<ExitValue> listOfExitValues = new ArrayList<ExitValue>();

		try
		{
			Iterator i = this.wpcWorkflowStep.getExitValues().iterator();

			while (i.hasNext())
			{
				String exitValueOfStep = (String) i.next();
				ExitValue extValue = new ExitValueImpl(exitValueOfStep, this);

				listOfExitValues.add(extValue);

			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

		return listOfExitValues;
	}

	/**
	 * Sets a list of addresses for which notifications of an item entering this step are
	 * to be sent to.
	 * 
	 * @param entryNotificationAddresses
	 *            Collection of String(s).
	 * @see com.ibm.pim.workflow.WorkflowStep#setEntranceNotificationAddresses(java.util.Collection)
	 * @throws UnsupportedOperationException
	 *             if <i><b>entryNotificationAddresses</i></b> is null
	 */
	public void setEntranceNotificationAddresses(
		Collection<String> entryNotificationAddresses)
	{

		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		// Parameter Check
		APIUtils.checkParameterForNull(entryNotificationAddresses,
				PARAM_NAME_ENTRY_NOTIFICATION_ADDRESSES);

		try
		{
			this.wpcWorkflowStep.setEntryNotifications(formatEmailAddresses(entryNotificationAddresses));
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets a list of addresses for which notifications of an item timeout are
	 * to be sent to.
	 * 
	 * @param timeoutNotificationAddresses
	 *            Collection of String(s).
	 * @see com.ibm.pim.workflow.WorkflowStep#setTimeoutNotificationAddresses(java.util.Collection)
	 * @throws UnsupportedOperationException
	 *             if <i><b>timeoutNotificationAddresses</i></b> is null
	 */
	public void setTimeoutNotificationAddresses(
		Collection<String> timeoutNotificationAddresses)
	{

		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		// Parameter Check
		APIUtils.checkParameterForNull(timeoutNotificationAddresses,
				PARAM_NAME_TIMEOUT_NOTIFICATION_ADDRESSES);

		try
		{
			this.wpcWorkflowStep.setDeadlineNotifications(formatEmailAddresses(timeoutNotificationAddresses));
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * Creates a new exit value in this workflow step.
	 * 
	 * @param inputStrExitValue
	 *            Name of exit value.
	 * @return the created exit value
	 * @see com.ibm.pim.workflow.WorkflowStep#createExitValue(java.lang.String)
	 * @throws UnsupportedOperationException
	 *             if <i><b>inputStrExitValue</i></b> is null
	 */
	public ExitValue createExitValue(String inputStrExitValue)
	{
		// Security Check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		// Parameter Check
		PIMStringValidator.getInstance().checkNamingString(inputStrExitValue);

		// checkNamingString runs before the null or empty check, so it sees a null or empty string
		// first.
		APIUtils.checkParameterForNullOrEmpty(inputStrExitValue,
				PARAM_NAME_STRING_EXIT_VALUE);

		ExitValue exitValue = null;

		try
		{
			// Create a new exit value and associate with the current step
			this.wpcWorkflowStep.addExitValue(inputStrExitValue);
			exitValue = new ExitValueImpl(inputStrExitValue, this);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

		return exitValue;
	}

	/**
	 * Creates a new exit value in this workflow step.
	 * 
	 * @param exitValue
	 *            ExitValue.
	 * @return the created exit value
	 * @see com.ibm.pim.workflow.WorkflowStep#createExitValue(com.ibm.pim.workflow.ExitValue)
	 * @throws UnsupportedOperationException
	 *             if <i><b>exitValue</i></b> is null
	 */
	public ExitValue createExitValue(ExitValue exitValue)
	{
		// Parameter Check
		APIUtils.checkParameterForNull(exitValue, PARAM_NAME_EXIT_VALUE);

		return this.createExitValue(exitValue.toString());
	}
    
	 /**
     * Determine whether or not the current workflow step's Category or Item
     * Location Hierarchy navigation truffle is available to the user at steps
     * within the workflow.
     * 
     * @param locationHierarchy A location hierarchy 
     * @return A Boolean value reflecting disabled (false) or enabled (true)
     * status of the truffle in the categorization hierarchies for any category
     * or item within this step of the workflow.
     * @see com.ibm.pim.workflow.WorkflowStep#getCanModifyLocationHierarchyAvailability(com.ibm.pim.hierarchy.Hierarchy)
     */
    public boolean getCanModifyLocationHierarchyAvailability(Hierarchy locationHierarchy)
    {
    	
    	try 
		{
			// The cast requires the HierarchyImpl implementation; any other Hierarchy throws
			// ClassCastException.
			return this.wpcWorkflowStep.getAvailabilityForLocationHierarchy(((HierarchyImpl)locationHierarchy).getID());
		}
		catch(AustinException ae) 
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
    	
    }

    
    /**
	 * Gets the performers who are responsible for moving items through this step.
	 * 
	 * @return set of performers.
	 * @see com.ibm.pim.workflow.WorkflowStep#getPerformers()
	 */
	public Collection<Performer> getPerformers()
	{
		Collection<Performer> performers = new ArrayList<Performer>();
		try
		{
			ArrayList<WorkflowPerformer> wpcPerformers = 
				this.wpcWorkflowStep.getPerformers();
			for ( WorkflowPerformer wpcPerformer : wpcPerformers)
			{
				int javaAPIPerformerId = wpcPerformer.getId();
				// Performers of any type other than USER or ROLE are skipped silently.
				if ( WorkflowPerformerTypeEnum.USER_ENUM == wpcPerformer.getType())
				{    
				   performers.add(new UserImpl(this.getContext(), javaAPIPerformerId));
				}
				if ( WorkflowPerformerTypeEnum.ROLE_ENUM == wpcPerformer.getType())
				{  
				   performers.add(new RoleImpl(this.getContext(), javaAPIPerformerId));
                }
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

		return performers;
	}

	/**
	 * Sets the performers who are responsible for moving items through this step.
	 * Passing a Performer object which is not of type User or Role will fail.
	 * 
	 * @param performers Collection of performers which extend Performer interface.
	 * @see com.ibm.pim.workflow.WorkflowStep#addPerformers(java.util.Collection)
	 */
	public void addPerformers(Collection<Performer> performers)
	{
		// Security check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow()
				.getObjectGroupId());

		// Parameter check
		APIUtils.checkParameterForNull(performers, "performers");
		
		try
		{
			ArrayList<WorkflowPerformer> wpcPerformers =
				new ArrayList<WorkflowPerformer>();
			
			for ( Performer performer : performers )
			{
				WorkflowPerformer wpcPerformer = null;
				if ( performer instanceof User )
				{
					// The cast to UserImpl requires the implementation class. A User of any other
					// class throws ClassCastException.
					wpcPerformer = new WorkflowPerformer(
						((UserImpl)performer).getId(), 
						WorkflowPerformerTypeEnum.USER_ENUM);
				}
				else if ( performer instanceof Role )
				{
					// The role's internal role id is used rather than the API id.
					GenSecRolRole wpcRole = 
						((RoleImpl)(Role) performer).getBaseRole();
					wpcPerformer = new WorkflowPerformer(
						wpcRole.getRoleId(), 
						WorkflowPerformerTypeEnum.ROLE_ENUM);
				}
				else
				{
					// This is thrown inside the try but is not an AustinException, so it
					// propagates unwrapped, and no performers are set.
					throw new UnsupportedOperationException(
						AustinContext.getCurrentContext().getMessage(
								ResourceList.JAVAAPI_ERROR_PERFORMER_NOT_USER_OR_ROLE));
				}
				wpcPerformers.add(wpcPerformer);
			}
			
			// The whole list is passed to setPerformers, so despite the method name, existing
			// performers may be replaced rather than added to.
			this.wpcWorkflowStep.setPerformers(wpcPerformers);
		}
		catch ( AustinException e )
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
		}
	}

    /**
     * Gets the item location data CtgSubView for the given location hierarchy.
     * @param locationHierarchy
     * @return
     */
    public CtgSubView getCtgSubView(Hierarchy locationHierarchy) {
        // Location data sub views are keyed by the hierarchy's id.
        return getCtgSubView(ScreenType.ITEM_LOCATION_DATA, locationHierarchy);
    }
	
    /**
     * This method will get the CtgSubView associated with this WorkflowStep
     * @param screenType
     * @return
     */
    public CtgSubView getCtgSubView(ScreenType screenType)
    {
        int subViewId = 0;
        // ITEM_LOCATION_DATA needs a location hierarchy to build its sub view id, so this overload
        // refuses it.
        if (screenType == ScreenType.ITEM_LOCATION_DATA) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_MISSING_LOCATION_HIERARCHY));
        }
        else {
            return getCtgSubView(screenType, null);
        }
    }

    /**
     * This method will get the CtgSubView associated with this WorkflowStep
     * @param screenType
     * @param locationHierarchy
     * @return
     */
    public CtgSubView getCtgSubView(ScreenType screenType, Hierarchy locationHierarchy)
    {
        int subViewId = 0;
        // With no hierarchy the sub view id stays 0. With a hierarchy the id is the hierarchy's
        // id.
        if (null != locationHierarchy) {
            subViewId = ((HierarchyImpl)locationHierarchy).getID();
        }
        // Screen types without a case, such as single item edit, fall back to ITEM_EDIT.
        CatalogViewEnum cve = CatalogViewEnum.ITEM_EDIT_ENUM;
        switch(screenType){
            case ITEM_MULTI_EDIT: 
                cve = CatalogViewEnum.BULK_EDIT_ENUM;
                break;
            case ITEM_LIST: 
                cve = CatalogViewEnum.ITEM_LIST_ENUM;
                break;
            case ITEM_POPUP: 
                cve = CatalogViewEnum.ITEM_POPUP_ENUM;
                break;
            case ITEM_LOCATION_DATA: 
                cve = CatalogViewEnum.ITEM_LOCATION_ENUM;
                break;
            case CATEGORY_SINGLE_EDIT: 
                cve = CatalogViewEnum.CATEGORY_EDIT_ENUM;    
                break;
            case CATEGORY_MULTI_EDIT: 
                cve = CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM;  
                break;
                
            default:
                cve = CatalogViewEnum.ITEM_EDIT_ENUM;
        }
        return new CtgSubView(cve, subViewId);
    }

    /**
     * Return the set of attribute collection related to this workflow step.
     * This method returns all the attribute collections, the ones which have
     * "required", "viewable" and "editable" access levels.
     * @return
     */
    public Collection<AttributeCollection> getAttributeCollections()
    {
        Collection<AttributeCollection> allAttributes = new ArrayList<AttributeCollection>();
        
        try {
            // The groups are appended in the order required, editable, viewable, and duplicates
            // are not removed.
            allAttributes.addAll(getRequiredAttributeCollections());
            allAttributes.addAll(getEditableAttributeCollections());
            allAttributes.addAll(getViewableAttributeCollections());
        }
        catch(AustinException e) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e );
        }		
        return allAttributes;
    }
    
    /**
     * Return the set of attribute collection related to this workflow step.
     * This method returns all the attribute collections, the ones which have
     * "required", "viewable" and "editable" access levels.
     * @param screenType
     * @return Collection of all attribute groups for specified view type
     */
    public Collection<AttributeCollection> getAttributeCollections(ScreenType screenType)
    {
        // Check constraint
        APIUtils.checkParameterForNull(screenType, PARAM_NAME_SCREEN_TYPE);

        Collection<AttributeCollection> allAttributes = new ArrayList<AttributeCollection>();
        try {
            allAttributes.addAll(getRequiredAttributeCollections(screenType));
            allAttributes.addAll(getEditableAttributeCollections(screenType));
            allAttributes.addAll(getViewableAttributeCollections(screenType));
        }
        catch(AustinException e) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e );
        }		
        return allAttributes;
    }
    
    /**
     * Return the set of attribute collection related to this workflow step.
     * This method returns all the attribute collections, the ones which have
     * "required", "viewable" and "editable" access levels.
     * @param locationHierarchy
     * @return
     */
    public Collection<AttributeCollection> getAttributeCollections(Hierarchy locationHierarchy)
    {
        // Check constraint
        APIUtils.checkParameterForNull(locationHierarchy, "locationHierarchy");

        Collection<AttributeCollection> allAttributes = 
            new ArrayList<AttributeCollection>();

		try {
            allAttributes.addAll(getRequiredAttributeCollections(locationHierarchy));
            allAttributes.addAll(getEditableAttributeCollections(locationHierarchy));
            allAttributes.addAll(getViewableAttributeCollections(locationHierarchy));
		}
		catch(AustinException e) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e );
		}		
		return allAttributes;
    }
    
    /**
     * Return the set of attribute collections that have an "editable" access level.
     * @return Collection of all attribute groups for specified Editable Scope
     */
    public Collection<AttributeCollection> getEditableAttributeCollections() 
	{
		try {
			
			return
			    this.createJavaAPIAttributeCollectionsFromInternalAttrGroups
                       (this.wpcWorkflowStep.getEditableAttributeGroups());
		}
		catch ( AustinException e ) {
			throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
		}		
	}
    /**
     * Return the set of attribute collections that have an "editable" access level on the specified
     * screen type
     * @param screenType The screen type for which the attributes show have editable access
     * @return Collection of all attribute groups for specified Editable Scope
     */
    public Collection<AttributeCollection> getEditableAttributeCollections(ScreenType screenType) 
	{
		// Check constraint
        APIUtils.checkParameterForNull(screenType, PARAM_NAME_SCREEN_TYPE);
        
        try {
            CtgSubView ctgSubView = this.getCtgSubView(screenType);
            return
                this.createJavaAPIAttributeCollectionsFromInternalAttrGroups
                   (this.wpcWorkflowStep.getEditableAttributeGroups(ctgSubView));
        }
        catch ( AustinException e ) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }       
	}
	 
    /**
     * Method used to get the attribute collections that are of type
     * EDITABLE for a given location hierarchy.
     * 
     */    
    public Collection<AttributeCollection> getEditableAttributeCollections(Hierarchy locationHierarchy)
    {
        APIUtils.checkParameterForNull(locationHierarchy, "locationHierarchy");
        
        try
        {
            CtgSubView ctgSubView = this.getCtgSubView(locationHierarchy);
            return this.createJavaAPIAttributeCollectionsFromInternalAttrGroups(this.wpcWorkflowStep
                .getEditableAttributeGroups(ctgSubView));
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }
    
    /**
     * Get the list of hierarchies for which this workflow step has 
     * canModifyAvailability settings
     * @return
     */
    public Collection<Hierarchy> getLocationHierarchiesWithCanModifyAvailabilitySettings()
    {
    	Collection<Hierarchy> locHiers = new ArrayList<Hierarchy>();
		try 
		{
			HashMap m_locHiers = this.wpcWorkflowStep.getLocationHierarchyAvailabilities();
			if(m_locHiers != null)
			{
				Set locHierIdStrings = m_locHiers.keySet();
				for( Object keyObj : locHierIdStrings )
				{
					String key = (String)keyObj;
					// The map keys are hierarchy ids stored as strings. A key that is not numeric
					// throws NumberFormatException, which is not wrapped.
					locHiers.add( new HierarchyImpl(
						this.getContext(), Integer.parseInt(key)) );
				}
			}
		}
		catch(AustinException e) 
		{
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e );
		}
        return locHiers;
    }
    
    /**
     * Return the set of attribute collection related to this workflow step.
     * This method returns all the attribute collections that have "required"
     * access level.
     * @return Collection of all attribute groups for specified Required Scope
     */
    public Collection<AttributeCollection> getRequiredAttributeCollections() 
	{
		try {
            return
                this.createJavaAPIAttributeCollectionsFromInternalAttrGroups
                   (this.wpcWorkflowStep.getRequiredAttributeGroups());
		}
        catch ( AustinException e ) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
		}		
	}
    /**
     * Method used to get the attribute collections that are of type
     * REQUIRED for a given screen type.
     * 
     * @return Collection of all attribute groups that have "required" access level
     */    
    public Collection<AttributeCollection> getRequiredAttributeCollections(ScreenType screenType)
    {
        // Check constraint
        APIUtils.checkParameterForNull(screenType, PARAM_NAME_SCREEN_TYPE);
        
        try
        {
            CtgSubView ctgSubView = this.getCtgSubView(screenType);
            return this.createJavaAPIAttributeCollectionsFromInternalAttrGroups(this.wpcWorkflowStep.getRequiredAttributeGroups(ctgSubView));
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }
    
    /**
     * Method used to get the attribute collections that are of type
     * REQUIRED for a given location hierarchy.
     * 
     * @return Collection of all attribute groups for specified Required Scope
     */    
    public Collection<AttributeCollection> getRequiredAttributeCollections(Hierarchy locationHierarchy)
    {
        // Check constraint
        APIUtils.checkParameterForNull(locationHierarchy, "locationHierarchy");
        
        try
        {
            CtgSubView ctgSubView = this.getCtgSubView(locationHierarchy);
            return this.createJavaAPIAttributeCollectionsFromInternalAttrGroups(this.wpcWorkflowStep.getRequiredAttributeGroups(ctgSubView));
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * Get a list of all attribute collections that have "viewable" access level.
     * @return
     */
    public Collection<AttributeCollection> getViewableAttributeCollections() 
	{
		try {
            return
                this.createJavaAPIAttributeCollectionsFromInternalAttrGroups
                    (this.wpcWorkflowStep.getViewableAttributeGroups());

		}
		catch ( AustinException e ) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
		}		
	}

    /**
     * Get a list of all attribute collections that have "viewable" 
     * access level for the specified screen type
     * @param screenType
     * @return
     */
    public Collection<AttributeCollection> getViewableAttributeCollections(ScreenType screenType)
    {
        // Check constraint
        APIUtils.checkParameterForNull(screenType, PARAM_NAME_SCREEN_TYPE);
        
        try
        {
            CtgSubView ctgSubView = this.getCtgSubView(screenType);
            return this.createJavaAPIAttributeCollectionsFromInternalAttrGroups(this.wpcWorkflowStep.getViewableAttributeGroups(ctgSubView));
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }
    
    /**
     * Get a list of all attribute collections that have "viewable" 
     * access level for the specified location hierarchy
     * @param locationHierarchy
     * @return
     */
    public Collection<AttributeCollection> getViewableAttributeCollections(Hierarchy locationHierarchy)
    {
        // Check constraint
        APIUtils.checkParameterForNull(locationHierarchy, "locationHierarchy");
        
        try
        {
            CtgSubView ctgSubView = this.getCtgSubView(locationHierarchy);
            return this.createJavaAPIAttributeCollectionsFromInternalAttrGroups(this.wpcWorkflowStep.getViewableAttributeGroups(ctgSubView));
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * This method determines whether or not the current Workflow
     * step's Category, Item, or Item Location property fields that
     * are displayed in the Location Data area truffle 
     * would be available for modification.
     *
     * @param locationHierarchy A location hierarchy 
     * @param modifiable A Boolean value reflecting disabled (false) or 
     * enabled (true) status of the entire Location Data Truffle that is used
     * to change property values in category and item location hierarchies.
     */
    public void setCanModifyLocationHierarchyAvailability(
        Hierarchy locationHierarchy, boolean modifiable)
    {
		// Security check
		this.checkAccess
		    (Permission.WORKFLOW_EDIT, this.getBaseWorkflow().getObjectGroupId());
    	
		try 
		{
			// Same cast as in the getter: only HierarchyImpl hierarchies are accepted.
			this.wpcWorkflowStep.setAvailabilityForLocationHierarchy(
				((HierarchyImpl)locationHierarchy).getID(), modifiable);
		}
		catch(AustinException ae) 
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
    }

    
    /**
     * Convenience method to create the JavaAPI collection.
     * @param attrGroups
     * @return
     */
    private Collection<AttributeCollection> createJavaAPIAttributeCollectionsFromInternalAttrGroups
        (ArrayList<IAttrGroup> attrGroups) 
	{
        Collection<AttributeCollection> anyAttrGroups = new ArrayList<AttributeCollection>();
		
        Iterator<IAttrGroup> it = attrGroups.iterator();
		
        while (it.hasNext()) {
            IAttrGroup curr = it.next();
            anyAttrGroups.add (new AttributeCollectionImpl(this.getContext(), curr));
        }
        
		return anyAttrGroups;
	}
    
	/**
	 * Ensures that workflow steps of the nested workflow type
	 * cannot be created using the constructor. 
	 * @param workflowStepType
	 * @throws PIMInternalException if the type of workflow step is nested workflow
	 */
	private void checkWorkflowStepTypeNotNestedWorkflow(Type workflowStepType)
	{
		if ( workflowStepType == Type.NESTED_WORKFLOW_STEP )
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(
									ResourceList.JAVAAPI_ERROR_CANNOT_CREATE_NESTED_WORKFLOW_STEP));
		}
	}

	/**
	 * Checks whether a workflow step of the given type may be created
	 * through the API constructor.
	 * @param workflowStepType
	 * @return true if everything is ok
	 */
	private boolean checkWorkflowStepTypeValidForCreation(Type workflowStepType)
	{
		boolean result = true;
		// This returns false only for the failure, initial, success and fixit types. Every other
		// type, including the default, is allowed here.
		switch(workflowStepType)
		{
			case FAILURE_STEP:
			case INITIAL_STEP:
			case SUCCESS_STEP:
			case FIXIT:
			{
				result = false;
				break;
			}

			case AND_APPROVAL_STEP:
			case OR_APPROVAL_STEP:
			{
				result = true;
				break;
			}
			
			case MODIFY_STEP:
			case GENERAL_STEP:
			
			{
				result = true;
				break;
			}
			
			case DISPATCH_STEP: 
			case WAIT_STEP:
			case AUTOMATED_STEP:
			case MAKE_UNIQUE_STEP:
			case MERGE_STEP:
			case CONDENSER_STEP:
			case INTERIM_CHECKOUT_STEP:
			case INTERIM_CHECKIN_STEP:
			case NESTED_WORKFLOW_STEP:
			{ result = true;
			   break;
			}
			default: {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Convert an API Type to an internal string value
	 * since it is all over the WPC interfaces.
	 * 
	 * @param apiType
	 * @return db name representation.
	 * @throws UnsupportedOperationException if the API Type does not
	 * have a matching internal representation
	 */
	private String convertAPITypeToInternalType(Type apiType)
	{
		
		switch(apiType)
		{
			case FAILURE_STEP:
			{
				return WorkflowStepTypeEnum.FAILURE_ENUM.db;
			}
			case INITIAL_STEP:
			{
				return WorkflowStepTypeEnum.INITIAL_ENUM.db;
			}
			case SUCCESS_STEP:
			{
				return WorkflowStepTypeEnum.SUCCESS_ENUM.db;
			}
			case FIXIT:
            {
                return WorkflowStepTypeEnum.FIXIT_ENUM.db;
            }
			case AND_APPROVAL_STEP:
			{
				return WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db;
			}
			case OR_APPROVAL_STEP:
			{
				return WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db;
			}
			case DISPATCH_STEP:
			{
				return WorkflowStepTypeEnum.DISPATCH_ENUM.db;
			}
			case MODIFY_STEP:
			{
				return WorkflowStepTypeEnum.MODIFY_ENUM.db;
			}
			case GENERAL_STEP:
			{
				return WorkflowStepTypeEnum.GENERAL_ENUM.db;
			}
			case WAIT_STEP:
			{
				return WorkflowStepTypeEnum.WAIT_ENUM.db;
			}
			case AUTOMATED_STEP:
			{
				return WorkflowStepTypeEnum.AUTOMATED_ENUM.db;
			}
			case MAKE_UNIQUE_STEP:
			{
				return WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db;
			}
			case MERGE_STEP:
			{
				return WorkflowStepTypeEnum.MERGE_ENUM.db;
			}
			case CONDENSER_STEP:
			{
				return WorkflowStepTypeEnum.CONDENSER_ENUM.db;
			}
			case INTERIM_CHECKOUT_STEP:
			{
				return WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db;
			}
			case INTERIM_CHECKIN_STEP:
			{
				return WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db;
			}
			case NESTED_WORKFLOW_STEP:
			{
				return WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db;
			}
			default:
			{
				// This is reached only for a Type constant that has no case above.
				throw new UnsupportedOperationException(
					AustinContext.getCurrentContext().getMessage(
						ResourceList.JAVAAPI_ERROR_INVALID_TYPE,
						new Object[] { apiType.toString() }));
			}
		}

	}

	/**
	 * Converts internal to API workflow step type state.
	 * 
	 * @param apiType internal db name of the step type
	 * @return API enumeration of workflow step type
	 * @throws UnsupportedOperationException if the internal Type does not
	 * have a matching API representation
	 */
	private Type convertInternalTypeToAPIType(String apiType)
	{
		Type apiTypeEnum = null;
		// These db names must match the WorkflowStepTypeEnum db strings used in
		// convertAPITypeToInternalType. An unknown name throws UnsupportedOperationException.
		if(apiType.equals("INITIAL"))
		{
			apiTypeEnum = WorkflowStep.Type.INITIAL_STEP;
		}
		else if(apiType.equals("FAILURE")) 
		{
			apiTypeEnum = WorkflowStep.Type.FAILURE_STEP;
		}
		else if(apiType.equals("SUCCESS"))
		{
			apiTypeEnum = WorkflowStep.Type.SUCCESS_STEP;
		}
        else if (apiType.equals("FIXIT"))
        {
            apiTypeEnum = WorkflowStep.Type.FIXIT;
        }
		else if(apiType.equals("AND_APPROVAL"))
		{
			apiTypeEnum = WorkflowStep.Type.AND_APPROVAL_STEP;
		}
		else if(apiType.equals("OR_APPROVAL"))
		{
			apiTypeEnum = WorkflowStep.Type.OR_APPROVAL_STEP;
		}
		else if(apiType.equals("MODIFY"))
		{
			apiTypeEnum = WorkflowStep.Type.MODIFY_STEP;
		}
		else if(apiType.equals("DISPATCH"))
		{
			apiTypeEnum = WorkflowStep.Type.DISPATCH_STEP;
		}
		else if(apiType.equals("MERGE"))
		{
			apiTypeEnum = WorkflowStep.Type.MERGE_STEP;
		}
		else if(apiType.equals("GENERAL"))
		{
			apiTypeEnum = WorkflowStep.Type.GENERAL_STEP;
		}
		else if(apiType.equals("AUTOMATED"))
		{
			apiTypeEnum = WorkflowStep.Type.AUTOMATED_STEP;
		}
		else if(apiType.equals("WAIT"))
		{
			apiTypeEnum = WorkflowStep.Type.WAIT_STEP;
		}
		else if(apiType.equals("MAKE_UNIQUE"))
		{
			apiTypeEnum = WorkflowStep.Type.MAKE_UNIQUE_STEP;
		}
		else if(apiType.equals("INTERIM_CHECKOUT"))
		{
			apiTypeEnum = WorkflowStep.Type.INTERIM_CHECKOUT_STEP;
		}
		else if(apiType.equals("INTERIM_CHECKIN"))
		{
			apiTypeEnum = WorkflowStep.Type.INTERIM_CHECKIN_STEP;
		}
		else if(apiType.equals("NESTED_WORKFLOW"))
		{
			apiTypeEnum = WorkflowStep.Type.NESTED_WORKFLOW_STEP;
		}
		else if(apiType.equals("CONDENSER"))
		{
			apiTypeEnum = WorkflowStep.Type.CONDENSER_STEP;
		}
		else
		{
			throw new UnsupportedOperationException(
				AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_INVALID_TYPE,
					new Object[] { apiType }));
		}

		return apiTypeEnum;
	}
	
	/**
	 * This method creates the CTG sub-view that is used while associating the 
	 * attributes / attribute groups to this workflow step.
	 * 
	 * @return default single edit sub view for items or categories
	 */
	private CtgSubView createSingleEditSubViewForAttrGroups()
	{
		// Always use the default catalog sub view
		int iSubViewId = 0;
		// The sub view id is always 0. The db name becomes ITEM_EDIT or CATEGORY_EDIT depending on
		// the kind of workflow.
		String subViewTypeName ="_EDIT";
		
		if(this.apiOwningWorkflow.isItemWorkflow())
		{
			subViewTypeName = "ITEM"+subViewTypeName;
		}
		else
		{
			subViewTypeName = "CATEGORY"+subViewTypeName;
			
		}
		return new CtgSubView(CatalogViewEnum.getEnumFromDbName(subViewTypeName), iSubViewId);
	}
	
	/**
	 * This method formats the entry notifications and timeout notifications as comma seperated list of
	 * email addresses.
	 * @param emailAddr
	 * @return formted notifications addresses
	 */
	private String formatEmailAddresses(Collection<String> emailAddr)
	{
		String listOfEmailAddresses = null;
		try
		{
			// AbstractCollection.toString gives "[a, b]"; the brackets become spaces and then
			// every space is dropped, so "[a@x, b@y]" ends up as "a@x,b@y". Spaces inside an
			// address are dropped as well, and an empty collection yields "".
			listOfEmailAddresses = emailAddr.toString();
			listOfEmailAddresses = listOfEmailAddresses.replace(']', ' ');
			listOfEmailAddresses = listOfEmailAddresses.replace('[', ' ');
			// replaceAll takes a regular expression; a single space matches only literal spaces,
			// so tabs and other whitespace are left in place.
			listOfEmailAddresses = listOfEmailAddresses.replaceAll(" ", "");
		}
		catch(Exception e)
		{
		   throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
		return listOfEmailAddresses;
	}
	/**
	 * Construct a list of ids from set of next names. This method should only be called from 
	 * the getNextSteps() method
	 * @param nextSteps
	 * @return
	 */
	private int [] getStepIds(Set nextSteps)
	{
		// Get the steps associated with that exit value
		Iterator it1 = nextSteps.iterator();

		// get a hold of all the next workflow steps
		int[] stepIDs = new int[nextSteps.size()];

		// The iterator and the size come from the same set, so the loop reads exactly size()
		// names. The set must not change while the loop runs.
		for (int i = 0; i < nextSteps.size(); i++)
		{
			String stepName = (String) it1.next();
			// Names are resolved through the internal workflow. A name with no matching step makes
			// getStep's result null, and getId then throws.
			IWorkflowStep nativeWflStep =this.wpcWorkflowStep.getWorkflow().getStep(stepName);
			stepIDs[i] = nativeWflStep.getId();
		}

		return stepIDs;
	}
	
	/**
	 * Splits the view data into parallel arrays of attribute groups and access level characters.
	 */
	private void convertArgument(
			List<AttributeCollectionViewData> attributeCollections, 
			IAttrGroup[] baseGroups, char[] accessLevels) 
	{
				// Both arrays must be at least attributeCollections.size() long. Index i keeps
				// baseGroups and accessLevels aligned.
				int i = 0;
				for (AttributeCollectionViewData acd : attributeCollections) {
			// Only AttributeCollectionImpl instances are accepted here; others throw
			// ClassCastException.
			AttributeCollectionImpl ac = (AttributeCollectionImpl) acd.getAttributeCollection();
			baseGroups[i] = ac.getBaseAttrGroup();
			accessLevels[i++] = accessChar(acd);
		}
	}

	/**
	 * This maps each access level to its single-character internal code: V for viewable, E for
	 * editable, R for required.
	 */
	private char accessChar(AttributeCollectionViewData acd) {
		AttributeCollectionViewData.AccessLevel ale = acd.getAccessLevel();
		char result;
		switch (ale)
		{
			case VIEWABLE:
			{
				result = 'V';
				break;
			}
			case EDITABLE:
			{
				result = 'E';
				break;
			}
			case REQUIRED:
			{
				result = 'R';
				break;
			}
			default:
			{
				throw new IllegalArgumentException("Invalid accessLevel value");
			}
		}
		return result;
	}

	@Override
	public void setAttributeCollections(ScreenType screenType,
			List<AttributeCollectionViewData> attributeCollections) 
	{
				// security check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow().getObjectGroupId());
		// parameter checks
		APIUtils.checkParameterForNull(screenType, PARAM_NAME_SCREEN_TYPE); 
		APIUtils.checkParameterForNull(attributeCollections, "attributeCollections");
		try {
			int count = attributeCollections.size();
			IAttrGroup[] baseGroups = new IAttrGroup[count];
			char[] accessLevels = new char[count];
			// The arrays are filled before the sub view is resolved. For ITEM_LOCATION_DATA,
			// getCtgSubView(ScreenType) then throws.
			convertArgument(attributeCollections, baseGroups, accessLevels);
			CtgSubView subView = this.getCtgSubView(screenType);
            this.wpcWorkflowStep.setAttributeGroups(subView, baseGroups, accessLevels);
		} catch (AustinException e) {
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}

	@Override
	public void setAttributeCollections(Hierarchy locationHierarchy, 
			List<AttributeCollectionViewData> attributeCollections) {
		// security check
		this.checkAccess(Permission.WORKFLOW_EDIT, this.getBaseWorkflow().getObjectGroupId());
		// parameter checks
		APIUtils.checkParameterForNull(locationHierarchy, "locationHierarchy"); 
		APIUtils.checkParameterForNull(attributeCollections, "attributeCollections");
		try {
			int count = attributeCollections.size();
			IAttrGroup[] baseGroups = new IAttrGroup[count];
			char[] accessLevels = new char[count];
			convertArgument(attributeCollections, baseGroups, accessLevels);
			CtgSubView subView = this.getCtgSubView(locationHierarchy);
			this.wpcWorkflowStep.setAttributeGroups(subView, baseGroups, accessLevels);
            } catch (AustinException e) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}

	/**
	 * Add a single performer to the WorkflowStep.
	 * @param performer
	 */

	 public void addPerformer(Performer performer)
	 {
                // Parameter checks
                APIUtils.checkParameterForNull(performer, "performer");
	   Collection<Performer> col = new ArrayList<Performer>();
	   try 
	   {
		   col.add(performer);
		   // Access and parameter checks are repeated inside addPerformers.
		   this.addPerformers(col);
	   } 
	   catch (AustinException e) 
	   {
		  throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
	   }

	 }

	/**
	 * Set the set of attribute collections related to this step.
	 * This method replaces all the attribute group of the specified type.
	 * The remaining attribute groups will not be changed.
	 * @param requiredAttributeCollections
	 * @param screenType
	 */

	public void setRequiredAttributeCollections(Collection<AttributeCollection> requiredAttributeCollections, ScreenType screenType) 
	 {
        // Security check

 		this.checkAccess
 		    (Permission.WORKFLOW_EDIT, this.getBaseWorkflow().getObjectGroupId());

         // Parameter checks
 		APIUtils.checkParameterForNull		 (requiredAttributeCollections,  "requiredAttributeCollections");

 		APIUtils.checkParameterForNull(screenType,PARAM_NAME_SCREEN_TYPE);

 		try {

 			ArrayList<IAttrGroup> baseGroups = new ArrayList<IAttrGroup>();
 			Iterator<AttributeCollection> it = requiredAttributeCollections.iterator();
 			while (it.hasNext()) {
                AttributeCollection ac = it.next();
                IAttrGroup baseAttrGroup = ((AttributeCollectionImpl) ac).getBaseAttrGroup();
                baseGroups.add (baseAttrGroup);
            }
 			// This clears the sub view's required list before setting it, as the hierarchy
 			// overload does.
 			CtgSubView subView = this.getCtgSubView(screenType);
 			this.wpcWorkflowStep.getRequiredAttributeGroups(subView).clear();
            this.wpcWorkflowStep.setRequiredAttributeGroups(subView, baseGroups);
 		} catch (AustinException e) {
 			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
 		}
	 }


	/**
	 * Set the set of attribute collections related to this step.
	 * This method replaces all the attribute group of the specified type.
	 * The remaining attribute groups will not be changed.
	 * @param requiredAttributeCollections
	 * @param locationHierarchy
	 */

	  public void setRequiredAttributeCollections(Collection<AttributeCollection> requiredAttributeCollections, Hierarchy locationHierarchy)
 	 {
        // Security check
 		this.checkAccess
		    (Permission.WORKFLOW_EDIT, this.getBaseWorkflow().getObjectGroupId());
         // Parameter checks
 		APIUtils.checkParameterForNull		 (requiredAttributeCollections,  "requiredAttributeCollections");

 		APIUtils.checkParameterForNull(locationHierarchy, "locationHierarchy");

 		try {

 			ArrayList<IAttrGroup> baseGroups = new ArrayList<IAttrGroup>();
 			Iterator<AttributeCollection> it = requiredAttributeCollections.iterator();
 			while (it.hasNext()) {
                AttributeCollection ac = it.next();
                IAttrGroup baseAttrGroup = ((AttributeCollectionImpl) ac).getBaseAttrGroup();
                baseGroups.add (baseAttrGroup);
            }
 			CtgSubView subView = this.getCtgSubView(locationHierarchy);
 			this.wpcWorkflowStep.getRequiredAttributeGroups(subView).clear();
 			this.wpcWorkflowStep.setRequiredAttributeGroups(subView, baseGroups);
 		} catch (AustinException e) {
 			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
 		}
	 }

	 /**
	 * Set the set of attribute collections related to this step.
	 * This method replaces all the attribute group of the specified type.
	 * The remaining attribute groups will not be changed.
	 * @param viewableAttributeCollections
	 * @param screenType
	 */

	 public void setViewableAttributeCollections(Collection<AttributeCollection> viewableAttributeCollections, ScreenType screenType)
	 {
        // Security check
 		this.checkAccess
 		    (Permission.WORKFLOW_EDIT, this.getBaseWorkflow().getObjectGroupId());

         // Parameter checks
 		APIUtils.checkParameterForNull		 (viewableAttributeCollections,  "viewableAttributeCollections");

 		APIUtils.checkParameterForNull(screenType, PARAM_NAME_SCREEN_TYPE);

 		try {

 			ArrayList<IAttrGroup> baseGroups = new ArrayList<IAttrGroup>();
 			Iterator<AttributeCollection> it = viewableAttributeCollections.iterator();
 			while (it.hasNext()) {
                AttributeCollection ac = it.next();
                IAttrGroup baseAttrGroup = ((AttributeCollectionImpl) ac).getBaseAttrGroup();
                baseGroups.add (baseAttrGroup);
            }
 			// As in the required setter, this clears the viewable list for the sub view.
 			CtgSubView subView = this.getCtgSubView(screenType);
 			this.wpcWorkflowStep.getViewableAttributeGroups(subView).clear();
            this.wpcWorkflowStep.setViewableAttributeGroups(subView, baseGroups);
 		} catch (AustinException e) {
 			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
 		}
	 }

	 /**
	 * Set the set of attribute collections related to this step.
	 * This method replaces all the attribute group of the specified type.
	 * The remaining attribute groups will not be changed.
	 * @param viewableAttributeCollections
	 * @param locationHierarchy
	 */

	public void setViewableAttributeCollections(Collection<AttributeCollection> viewableAttributeCollections, Hierarchy locationHierarchy)
	{
        // Security check
 		this.checkAccess
 		    (Permission.WORKFLOW_EDIT, this.getBaseWorkflow().getObjectGroupId());

         // Parameter checks
 		APIUtils.checkParameterForNull		 (viewableAttributeCollections,  "viewableAttributeCollections");

 		APIUtils.checkParameterForNull(locationHierarchy, "locationHierarchy");

 		try {

 			ArrayList<IAttrGroup> baseGroups = new ArrayList<IAttrGroup>();
 			Iterator<AttributeCollection> it = viewableAttributeCollections.iterator();
 			while (it.hasNext()) {
                AttributeCollection ac = it.next();
                IAttrGroup baseAttrGroup = ((AttributeCollectionImpl) ac).getBaseAttrGroup();
                baseGroups.add (baseAttrGroup);
            }
 			CtgSubView subView = this.getCtgSubView(locationHierarchy);
 			this.wpcWorkflowStep.getViewableAttributeGroups(subView).clear();
 			this.wpcWorkflowStep.setViewableAttributeGroups(subView, baseGroups);
 		} catch (AustinException e) {
 			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
 		}
	 }

	 /**
	 * Set the set of attribute collections related to this step.
	 * This method replaces all the attribute group of the specified type.
	 * The remaining attribute groups will not be changed.
	 *
	 * @param editableAttributeCollections
	 * @param screenType
	 */

	 public void setEditableAttributeCollections(Collection<AttributeCollection> editableAttributeCollections, ScreenType screenType)
	{
        // Security check

 		this.checkAccess
		    (Permission.WORKFLOW_EDIT, this.getBaseWorkflow().getObjectGroupId());

         // Parameter checks
 		APIUtils.checkParameterForNull		 (editableAttributeCollections,  "editableAttributeCollections");

 		APIUtils.checkParameterForNull(screenType, PARAM_NAME_SCREEN_TYPE);

 		try {
 			ArrayList<IAttrGroup> baseGroups = new ArrayList<IAttrGroup>();
 			Iterator<AttributeCollection> it = editableAttributeCollections.iterator();
 			while (it.hasNext()) {
                AttributeCollection ac = it.next();
                IAttrGroup baseAttrGroup = ((AttributeCollectionImpl) ac).getBaseAttrGroup();
                baseGroups.add (baseAttrGroup);
            }
 			CtgSubView subView = this.getCtgSubView(screenType);
 			// The sub view's editable list is emptied first so that the set call replaces it
 			// rather than adding to it.
 			this.wpcWorkflowStep.getEditableAttributeGroups(subView).clear();
 			this.wpcWorkflowStep.setEditableAttributeGroups(subView, baseGroups);
 		} catch (AustinException e) {
 			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
 		}
	}

	 /**
	 * Set the set of attribute collections related to this step.
	 * This method replaces all the attribute group of the specified type.
	 * The remaining attribute groups will not be changed.
	 * @param editableAttributeCollections
	 * @param locationHierarchy
	 */
	 
	 public void setEditableAttributeCollections(Collection<AttributeCollection> editableAttributeCollections, Hierarchy locationHierarchy)
	{
        // Security check
 		this.checkAccess
		    (Permission.WORKFLOW_EDIT, this.getBaseWorkflow().getObjectGroupId());

         // Parameter checks
 		APIUtils.checkParameterForNull	     (editableAttributeCollections,  "editableAttributeCollections");

 		APIUtils.checkParameterForNull(locationHierarchy, "locationHierarchy");

 		try {
 			ArrayList<IAttrGroup> baseGroups = new ArrayList<IAttrGroup>();
 			Iterator<AttributeCollection> it = editableAttributeCollections.iterator();
 			while (it.hasNext()) {
                AttributeCollection ac = it.next();
                IAttrGroup baseAttrGroup = ((AttributeCollectionImpl) ac).getBaseAttrGroup();
                baseGroups.add (baseAttrGroup);
            }
 			CtgSubView subView = this.getCtgSubView(locationHierarchy);
 			this.wpcWorkflowStep.getEditableAttributeGroups(subView).clear();
 			this.wpcWorkflowStep.setEditableAttributeGroups(subView, baseGroups);
 		} catch (AustinException e) {
 			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
 		}
	}

    /**
     * Looks up this step's catalog view for the given screen type.
     * Views are keyed by "<catalog view db name>:<sub view id>".
     * 
     * @param screenType
     * @return the view, or null if this step has none for the screen type
     */
    private ICtgView getBaseViewForScreenType(ScreenType screenType)
    {
        HashMap views = this.wpcWorkflowStep.getViews();
        CtgSubView ctgSubView = this.getCtgSubView(screenType);
        // The key has the form "<catalog view db name>:<sub view id>". For screen types other than
        // location data the id is 0, giving for example "<db>:0".
        String curStepViewkey = ViewImpl.getCatalogViewEnum(screenType).db + ":" + ctgSubView.getId();
        return (ICtgView) views.get(curStepViewkey);
    }

    /**
     * Get the ScreenView object associated with this Workflow Step.
     * 
     * @return The ScreenView object that can be used to fetch properties of the view
     */
    public ScreenView getScreenView(ScreenType screenType)
    {
        // Parameter checks
        APIUtils.checkParameterForNull(screenType, PARAM_NAME_SCREEN_TYPE);
        
        // Screen types that do not apply to the catalog view are rejected before any view lookup.
        if(!this.getContext().getCatalogManager().getApplicableScreenTypes().contains(screenType))
            throw new IllegalArgumentException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_SCREEN_TYPE_NOT_APPLICABLE_TO_CATALOG_VIEW, 
                        new Object[]{screenType}));

        
        // Look up the base view of this step for the requested screen type.
        ICtgView curView = this.getBaseViewForScreenType(screenType);
        
        if(curView == null)
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_VIEW_DOES_NOT_EXIST, 
                        new Object[]{ViewImpl.getCatalogViewEnum(screenType).db}));

        // One View wrapper is built lazily from the first base view found and is then reused for
        // every screen type.
        if(view==null)
            view = new ViewImpl(this.getContext(), curView);
        
        // Initialize the View Map if not initialized.
        Map<ScreenType, ScreenView> screenTypeToScreenViewMap = ((ViewImpl)view).getScreenTypeToScreenViewMap();
        if(screenTypeToScreenViewMap==null)
        {
            screenTypeToScreenViewMap = new EnumMap<ScreenType, ScreenView>(ScreenType.class);
            ((ViewImpl)view).setScreenTypeToScreenViewMap(screenTypeToScreenViewMap);
        }
        
        // Reuse a cached screen view if one exists.
        if(screenTypeToScreenViewMap.containsKey(screenType))
            return screenTypeToScreenViewMap.get(screenType);
        
        // If the base view already matches the screen type use it directly,
        // otherwise load (or, for an unsaved step, create) the sub view for the screen type.
        ScreenView screenView = null;
        try
        {
            // When the base view already has the requested screen type, it is wrapped directly
            // with no further lookup.
            if(screenType.equals(ViewImpl.getScreenType(curView.getSubView().getType())))
            {
               screenView = new ScreenViewImpl(this.getContext(), curView, view, this);   
            }
            else
            {
                ICtgView subView = null;
                // A stored step loads its sub view by step id. An unsaved step cannot be looked
                // up, so an in-memory CtgView is built instead.
                if(this.persisted())
                    subView = AustinContext.getCurrentContext().getCtgViewMgr().getById(
                            this.getID(), 
                            new CtgSubView(ViewImpl.getCatalogViewEnum(screenType), 0));
                else
                    subView = new CtgView(curView.getName(), curView.getContainer(),
                            ViewImpl.getCatalogViewEnum(screenType), null, 
                            new HashMap());
                
                screenView = new ScreenViewImpl(this.getContext(), subView, view, this);   
            }
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }        
        // Screen views are cached per screen type on the shared View, so later calls return the
        // same instance.
        screenTypeToScreenViewMap.put(screenType, screenView);
        return screenView;
    }    
}
