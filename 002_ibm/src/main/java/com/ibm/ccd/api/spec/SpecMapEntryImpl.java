/*
 * Pairs a source attribute definition with the destination one it maps to, both fixed at
 * construction, and returns each unchanged through its getter.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.spec.SpecMapEntry;

public class SpecMapEntryImpl implements SpecMapEntry 	
{
    private AttributeDefinition sourceAttributeDefinition = null;
    private AttributeDefinition destinationAttributeDefinition = null;

    /**
     * Either argument may be null, because the constructor does not check them.
     */
    public SpecMapEntryImpl (AttributeDefinition sourceAttributeDefinition, AttributeDefinition destinationAttributeDefinition)
    {
        this.sourceAttributeDefinition = sourceAttributeDefinition;
        this.destinationAttributeDefinition = destinationAttributeDefinition;
    }

    public AttributeDefinition getDestinationAttributeDefinition() 
    {
        // Only returns the field, so in practice the catch is never reached.
        try
        {
            return destinationAttributeDefinition;
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }


    public AttributeDefinition getSourceAttributeDefinition() 
    {
        try
        {
            // Returns the definition given to the constructor, which may be null.
            return sourceAttributeDefinition;
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }
}
