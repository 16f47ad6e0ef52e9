/*
 * Adapts a script context map to the four entry macro argument interfaces and calls a user
 * EntryMacroFunction with whichever one fits the current entry. run builds a
 * DefaultArgumentMappings over the context, then probes the entry getters in a fixed order and
 * calls the matching entryMacro overload. Every getter reads fresh from that mapping on each call
 * and nothing is cached, so the mapping built in run is the only state they share.
 * checkAuthorization is a separate entry point that checks view rights on the entry, using the
 * context it is given.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.extensionpoints.CategoryMacroFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationCategoryMacroFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationItemMacroFunctionArguments;
import com.ibm.pim.extensionpoints.EntryMacroFunction;
import com.ibm.pim.extensionpoints.ItemMacroFunctionArguments;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class EntryMacroFunctionArgumentsImpl
    extends AbstractUserFunctionInvoker
    implements ItemMacroFunctionArguments, CategoryMacroFunctionArguments, CollaborationItemMacroFunctionArguments, CollaborationCategoryMacroFunctionArguments
{
    private DefaultArgumentMappings defaultMapping;
    private EntryMacroFunction scriptClass;
    
    /**
     * The mapping must be built before the getters below are used, since every one of them reads
     * through it.
     */
    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName)
    {
        defaultMapping = new DefaultArgumentMappings(hmContext);
        this.scriptClass = (EntryMacroFunction)scriptClass;
        
        // Order matters here. getItem and getCollaborationItem read the same current-item key, and
        // getCategory and getCollaborationCategory read the same current-category key. So a
        // non-null plain item or category wins, and a collaboration overload is reached only when
        // the plain lookup returns null. When all four lookups return null, the exception's
        // message comes from the base context's resource list.
        if (getItem() != null)
        {
            this.scriptClass.entryMacro((ItemMacroFunctionArguments)this);
        }
        else if (getCategory() != null)
        {
            this.scriptClass.entryMacro((CategoryMacroFunctionArguments)this);
        }
        else if (getCollaborationItem() != null)
        {
            this.scriptClass.entryMacro((CollaborationItemMacroFunctionArguments)this);
        }
        else if (getCollaborationCategory() != null)
        {
            this.scriptClass.entryMacro((CollaborationCategoryMacroFunctionArguments)this);
        }
        else
            throw new PIMInternalException(defaultMapping.getJavaApiCtx().getBaseContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNABLE_TO_DETERMINE_TYPE_OF_MACRO_FUNCTION_ARGUMENTS));
        
        // The function's effect lies in what it does through the arguments; run itself always
        // returns null.
        return null;
    }
    
    @Override
    public void checkAuthorization(HashMap hmContext) throws PIMAuthorizationException
    {
        // The context handed to checkAuthorization is stored in the inherited field first, and the
        // view check on the entry follows.
        this.hmContext = hmContext;
        checkViewEntry(null);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.pim.extensionpoints.CategoryMacroFunctionArguments#getCategory()
     */
    public Category getCategory()
    {
        return defaultMapping.getEntryCategory(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db);
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.extensionpoints.ItemMacroFunctionArguments#getItem()
     */
    public Item getItem()
    {
        return defaultMapping.getEntryItem(ScriptContextEnum.CURRENT_ITEM_ENUM.db);
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.extensionpoints.CollaborationCategoryMacroFunctionArguments#getCollaborationCategory()
     */
    public CollaborationCategory getCollaborationCategory()
    {
        // Same key as getCategory. Each call asks the mapping again, so repeated calls inside one
        // macro repeat the lookup.
        return defaultMapping.getEntryCollabCategory(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db);
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.extensionpoints.CollaborationItemMacroFunctionArguments#getCollaborationItem()
     */
    public CollaborationItem getCollaborationItem()
    {
        return defaultMapping.getEntryCollabItem(ScriptContextEnum.CURRENT_ITEM_ENUM.db);
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.extensionpoints.ItemMacroFunctionArguments#getErrors()
     */
    public PrintWriter getErrors()
    {
        // Errors, output, warnings and the step all come straight from the mapping with no key
        // passed, and like the entry getters they are not cached here.
        return defaultMapping.getErrors(null);
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.extensionpoints.ItemMacroFunctionArguments#getOutput()
     */
    public PrintWriter getOutput()
    {
        return defaultMapping.getOutput(null);
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.extensionpoints.ItemMacroFunctionArguments#getWarnings()
     */
    public PrintWriter getWarnings()
    {
        return defaultMapping.getWarnings(null);
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.extensionpoints.CollaborationItemMacroFunctionArguments#getCollaborationStep()
     */
    public CollaborationStep getCollaborationStep()
    {
        return defaultMapping.getCollaborationStep(null);
    }
}
