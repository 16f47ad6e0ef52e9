/*
 * Calls a user PostSaveFunction after an entry save, choosing among the item, category,
 * collaboration item and collaboration category argument interfaces. run first skips the root
 * category, then probes the entry getters in a fixed order, throwing when none finds an entry.
 * Entry, writer and step getters read through the DefaultArgumentMappings built in run on each
 * call; only the save event is cached. getExitValueForItem works only when the entry is a
 * collaboration item.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.api.collaboration.CollaborationItemImpl;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.extensionpoints.PostCategorySaveFunctionArguments;
import com.ibm.pim.extensionpoints.PostCollaborationCategorySaveFunctionArguments;
import com.ibm.pim.extensionpoints.PostCollaborationItemSaveFunctionArguments;
import com.ibm.pim.extensionpoints.PostItemSaveFunctionArguments;
import com.ibm.pim.extensionpoints.PostSaveFunction;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class PostSaveFunctionArgumentsImpl
    extends AbstractUserFunctionInvoker
    implements
        PostItemSaveFunctionArguments,
        PostCategorySaveFunctionArguments,
        PostCollaborationItemSaveFunctionArguments,
        PostCollaborationCategorySaveFunctionArguments
{
    private DefaultArgumentMappings defaultMapping;
    private PostSaveFunction scriptClass;
    private boolean saveEventCached = false;
    private String saveEvent = null;

    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName)
    {
        this.hmContext = hmContext;
        defaultMapping = new DefaultArgumentMappings(hmContext);
        
        // the root category is skipped
        ICategory cat = defaultMapping.getEntryICategory(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db);
        // A root category returns before the function is cast or called, so post-save code never
        // sees the root. A null category falls through to the normal dispatch.
        if (cat != null && cat.isRoot())
            return null;

        this.scriptClass = (PostSaveFunction)scriptClass;

        // Plain item and category are checked before their collaboration forms, which read the
        // same context keys. So a collaboration overload is used only when the plain lookup
        // returns null.
        if (getItem() != null)
        {
            this.scriptClass.postsave((PostItemSaveFunctionArguments)this);
        }
        else if (getCategory() != null)
        {
            this.scriptClass.postsave((PostCategorySaveFunctionArguments)this);
        }
        else if (getCollaborationItem() != null)
        {
            this.scriptClass.postsave((PostCollaborationItemSaveFunctionArguments)this);
        }
        else if (getCollaborationCategory() != null)
        {
            this.scriptClass.postsave((PostCollaborationCategorySaveFunctionArguments)this);
        }
        else
            throw new PIMInternalException(defaultMapping.getJavaApiCtx().getBaseContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNABLE_TO_DETERMINE_TYPE_OF_POSTSAVE_FUNCTION_ARGUMENTS));

        return null;
    }

    @Override
    public void checkAuthorization(HashMap hmContext) throws PIMAuthorizationException
    {
        // Sets the inherited context field from the argument, then checks view rights on the
        // entry.
        this.hmContext = hmContext;
        checkViewEntry(null);
    }

    public Category getCategory()
    {
        return defaultMapping.getEntryCategory(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db);
    }

    public Item getItem()
    {
        return defaultMapping.getEntryItem(ScriptContextEnum.CURRENT_ITEM_ENUM.db);
    }

    public CollaborationCategory getCollaborationCategory()
    {
        return defaultMapping.getEntryCollabCategory(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db);
    }

    public CollaborationItem getCollaborationItem()
    {
        return defaultMapping.getEntryCollabItem(ScriptContextEnum.CURRENT_ITEM_ENUM.db);
    }

    public PrintWriter getErrors()
    {
        return defaultMapping.getErrors(null);
    }

    public PrintWriter getOutput()
    {
        return defaultMapping.getOutput(null);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.pim.extensionpoints.PostItemSaveFunctionArguments#getSaveEvent()
     */
    public String getSaveEvent()
    {
        // The event string is read once; a missing value is cached as null in the same way as a
        // present one.
        if (!saveEventCached)
        {
            saveEvent = (String)hmContext.get(ScriptContextEnum.SAVE_EVENT_ENUM.db);
            saveEventCached = true;
        }
        
        return saveEvent;
    }

    public PrintWriter getWarnings()
    {
        return defaultMapping.getWarnings(null);
    }

    public CollaborationStep getCollaborationStep()
    {
        return defaultMapping.getCollaborationStep(null);
    }

    public String getExitValueForItem()
    {
        // The current entry must be a collaboration item backed by CollaborationItemImpl. If
        // getCollaborationItem returns null, the call on it throws NullPointerException, and any
        // other implementation fails the cast. The exit value is looked up by the base item's id.
        CollaborationItemImpl collabItem = (CollaborationItemImpl)getCollaborationItem();
        
        return defaultMapping.getExitValueForItem(null,collabItem.getBaseItem().getId());
    }

}
