package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;

/**
 * 
 * This class will be used to resolve the performer type and id and return the appropriate
 * PerformerImpl.
 */
public class PerformerIDResolver implements PIMIDResolver
{
    private Context m_context = null;

    public PerformerIDResolver(Context context) throws PIMInternalException
    {
        m_context = context;
    }

    /**
     * Given a performer's id, return an instance of PerformerImpl.
     * 
     * If the performer id is negative, it refers to a user.
     * If the performer id is positive, it refers to a role.
     * 
     * @param id - The performer id
     */
    public PIMObject getByID(int id)
    {
        PIMObject performer = null;

        try
        {
            // The sign of the id selects the type: -5 loads user 5 and 7 loads role 7. An id of 0
            // matches neither branch and returns null. Integer.MIN_VALUE stays negative after
            // negation.
            if (id < 0)
            {
                performer = new UserImpl(m_context, (-1 * id));
            }
            else if (id > 0)
            {
                performer = new RoleImpl(m_context, id);
            }

            return performer;
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /* The following two functions are for converting the performer IDs of workflow to that of java
     * API performer IDs. This is required because workflow uses positive IDs for users
     * and java API uses negative IDs for users
     */

    /**
     * This function is used to convert the workflow performer ID to java API performer ID
     */
    private int convertInternalIDToJavaAPIPerformerID(int internalID, boolean asUser)
    {
        if (asUser)
        {
            // Workflow user ids are positive, so user 12 becomes -12. That negative value is what
            // getByID turns back into user 12.
            return 0 - internalID;
        }
        else
        {
            return (internalID);
        }
    }

    /**
     * This function is used to get the internal workflow performer ID and convert it to be used with
     * java API performer ID for getByID()function
     * 
     * @param wpcPerformer
     */
    public int getInternalPerformerIDAndConvertToJavaAPIPerformerID(WorkflowPerformer wpcPerformer)
    {
        // Any performer type other than ROLE_ENUM is treated as a user and negated.
        boolean asUser = true;
        // Role has an ID which is > 0 while user has an ID which is < 0
        if (wpcPerformer.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM)
        {
            asUser = false;
        }
        //get the java API ID of the performer
        int javaAPIPerformerId = convertInternalIDToJavaAPIPerformerID(wpcPerformer.getId(), asUser);
        
        return javaAPIPerformerId;
    }

    public Context getContext()
    {
        return m_context;
    }
}
