package com.ibm.ccd.api.collaboration;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.CollaborationStepTransitionConfiguration;
import com.ibm.pim.workflow.ExitValue;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.Collection;
import java.util.Map;

/**
 * This object contains information about an expected default exit value (from
 * the current <code>CollaborationStep</code>) and a mapping of
 * <code>CollaborationObject</code>s to the exit values out of the currently
 * configured <code>CollaborationStep</code>.
 *  
 */
public class CollaborationStepTransitionConfigurationImpl implements CollaborationStepTransitionConfiguration
{
    /** Workflow step member var */
    private WorkflowStep m_workflowStep;
    
    /** Default exit value */
    private ExitValue m_defaultExitValue;
    
    /** Map of exit values to collaboration objects */
    private Map<Integer, ExitValue> m_exitMap;

    /** Map of exit value strings to collaboration object id */
    private FastIntObjectHashMap m_exitValueStrMap;

    /** Method name from configuration */
    private String m_methodName;

    /** Constructor */
    public CollaborationStepTransitionConfigurationImpl(WorkflowStep workflowStep, 
            ExitValue defaultExitValue, Map<Integer, ExitValue> exitMap, 
            FastIntObjectHashMap exitValueStrMap, String methodName)
    {
        super();

        m_workflowStep = workflowStep;
        m_defaultExitValue = defaultExitValue;
        m_exitMap = exitMap;
        m_exitValueStrMap = exitValueStrMap;
        m_methodName = methodName;
    }

    /**
     * Retrieves the default <code>ExitValue</code> of the
     * <code>CollaborationStep</code> that will be transitioning through this
     * configuration.
     * 
     * @return the <code>ExitValue</code> of the default exit transition of
     *         the transitionable <code>CollaborationStep</code>.
     */
    public ExitValue getDefaultExitValue()
    {
        return m_defaultExitValue;
    }

    /**
     * Retrieves the exit <code>ExitValue</code> of the transitionable
     * <code>CollaborationStep</code> assigned to the specified
     * <code>CollaborationObject</code>. If no <code>ExitValue</code> has
     * been assigned for the specified <code>CollaborationObject</code>
     * an exception is thrown.
     *  
     * @param object
     *            the <code>CollaborationObject</code> being questioned
     *  
     * @return the assigned transition <code>ExitValue</code> of the
     *         currently configured transition <code>CollaborationStep</code>
     *         for this <code>CollaborationObject</code>
     *  
     * @exception IllegalArgumentException
     *                thrown if:
     *  <ul>
     *  <li>the <code>CollaborationObject</code> parameter is not of the
     *  correct type</li>
     *  <li>the <code>CollaborationObject</code> parameter is
     *  <code>null</code></li>
     *  <li>the <code>CollaborationObject</code> is not in the
     *  transition</li>
     *  </ul>
     */
    public ExitValue getExitValue(CollaborationObject object)
    {
        APIUtils.checkParameterForNull(object, "object");
        // Objects are keyed by their PIMObject id, so two wrappers with the same id share one
        // entry.
        ExitValue result = m_exitMap.get(getKey(object));
        // A missing key and a key mapped to null both count as not in the transition.
        checkObjectInTransition(result);

        return result;
    }

    /**
     * Removes the given <code>CollaborationObject</code> from the list of
     * <code>CollaborationObject</code>s being transitioned to the next step
     * in the workflow.
     * 
     * @param object
     *            the <code>CollaborationObject</code> whose transition will
     *            not be committed.
     *  
     * @exception UnsupportedOperationException
     *                if the configured method name is not "OUT".
     * @exception IllegalArgumentException
     *                thrown if:
     *  <ul>
     *  <li>the <code>CollaborationObject</code> is <code>null</code></li>
     *  <li>the <code>CollaborationObject</code> is not of the correct type</li>
     *  <li>the <code>CollaborationObject</code> is not in the transition</li>
     *  </ul>
     */
    public void removeFromTransition(CollaborationObject object)
    {
        // Only the "OUT" configuration allows removal; the check precedes the null check, so a
        // null object under another method name gets UnsupportedOperationException instead.
        if (!m_methodName.equals("OUT"))
        {
            throw new UnsupportedOperationException(AustinContext.getCurrentContext()
                        .getMessage(ResourceList.JAVAAPI_ERROR_METHOD_INVOKED_FROM_INVALID_FUNCTION_TYPE, new Object[]{m_methodName}));
        }

        APIUtils.checkParameterForNull(object, "object");

        Integer objId = getKey(object);
        // Removal from the exit map decides membership; the string map is cleared only after that
        // succeeds, keeping both maps in step.
        checkObjectInTransition(m_exitMap.remove(objId));
        m_exitValueStrMap.remove(objId);
    }

    /**
     * Assigns an exit <code>ExitValue</code> to a
     * <code>CollaborationObject</code>. If the <code>CollaborationObject</code>
     * is not in the currently configured transition, an exception will
     * be thrown. Additionally if this <code>ExitValue</code> is not valid
     * for the currently configured transition step an exception will be thrown.
     *  
     * @param object
     *            the <code>CollaborationObject</code> to have an
     *            <code>ExitValue</code> set on
     * @param newExitValue
     *            the <code>ExitValue</code> to be set on the
     *            <code>CollaborationObject</code>
     *  
     * @exception IllegalArgumentException
     *                thrown if:
     *  <ul>
     *  <li>the <code>CollaborationObject</code> parameter is
     *  <code>null</code></li>
     *  <li>the <code>ExitValue</code> is not valid for the configured
     *  transition</li>
     *  <li>the <code>CollaborationObject</code> is not in the transition</li>
     *  <li>the <code>CollaborationObject</code> is not of the correct type</li>
     *  </ul>
     */
    public void setExitValue(CollaborationObject object, ExitValue newExitValue)
    {
        // Called only for its checks: rejects null, wrong-type objects and objects not already in
        // the transition before anything is written.
        getExitValue(object);

        // The new value must be one of the step's own exit values as judged by
        // Collection.contains, that is by equals.
        Collection<ExitValue> exitValues = m_workflowStep.getExitValues();
        checkExitValue(newExitValue, exitValues);

        Integer objId = getKey(object);
        // Both maps are updated together so the string form always matches the ExitValue held for
        // that id.
        m_exitMap.put(objId, newExitValue);
        m_exitValueStrMap.put(objId, newExitValue.toString());
    }

    /**
     * Retrieves the map back from the object
     *  
     * @return Map
     */
    public Map<Integer, ExitValue> getExitMap()
    {
        // The live map is returned, so changes by the caller bypass the exit-value and membership
        // checks and can leave the string map out of step.
        return m_exitMap;
    }

    /**
     * Checks the passed object for null and valid type and returns an 
     * integer key to use for the map
     *  
     * @param object
     *            the <code>CollaborationObject</code> to be checked
     * @return the integer key
     *  
     * @exception IllegalArgumentException
     *                thrown if
     * <ul>
     * <li>the <code>CollaborationObject</code> is <code>null</code></li>
     * <li>the <code>CollaborationObject</code> is not of the correct
     * type</li>
     * </ul>
     */
    private Integer getKey(CollaborationObject object)
    {
        checkObjectType(object);
        
        // A null object is not an instance of PIMObject, so it also fails the type check here with
        // IllegalArgumentException.
        return new Integer(((PIMObject) object).getID());
    }
    
    /**
     * Checks that the <code>ExitValue</code> is valid for the configured
     * transition.
     *  
     * @param ev
     *            the <code>ExitValue</code> to be checked
     * @param evs
     *            the <code>ExitValue</code>s that are valid for the
     *            configured transition
     *  
     * @exception IllegalArgumentException
     *                thrown if the <code>ExitValue</code> is not valid for
     *                the configured transition
     */
    private void checkExitValue(ExitValue ev, Collection<ExitValue> evs)
    {
        if (!evs.contains(ev))
        {
            throw new IllegalArgumentException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_SPECIFIED_EXIT_VALUE_IS_INVALID));
        }
    }

    /**
     * Ensures that the passed object is the correct type
     * 
     * @param obj 
     *      parameter object to be checked
     *  
     * @exception IllegalArgumentException
     */
    private void checkObjectType(CollaborationObject obj)
    {
        if ((obj instanceof PIMObject) == false)
        {
            throw new IllegalArgumentException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_SPECIFIED_COLLABORATIONOBJECT_IS_WRONG_TYPE));
        }
    }

    /**
     * Checks that the parameter is not null. A null value means the
     * collaboration object is not in the transition, and the proper
     * exception is thrown.
     * @param obj
     * @throws IllegalArgumentException
     */
    private void checkObjectInTransition(Object obj) 
    {
        if (obj == null)
        {
            throw new IllegalArgumentException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_COLLABORATIONOBJECT_IS_NOT_IN_TRANSITION));
        }
    }
    
}
