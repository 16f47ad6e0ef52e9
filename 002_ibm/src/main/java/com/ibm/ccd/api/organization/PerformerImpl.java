/*
 * Abstract base for performer objects that adds nothing beyond passing the context and numeric ID
 * to PIMObject's constructor.
 */
package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.organization.Performer;

public abstract class PerformerImpl extends PIMObject implements Performer
{
    public PerformerImpl(Context context, int id) throws PIMInternalException
    {
        super(context, id);
    }
}
