/*
 * Adapts a script context to the four entry preview argument interfaces and hands one of them to a
 * user EntryPreviewFunction. run picks the overload from the current container alone: whether it
 * is a catalog and whether it is a collaboration area. The collection getters turn either the
 * current single entry or the context's current entry set into a set and convert it through
 * DefaultArgumentMappings. They store the answer, null included, in paired value and flag fields
 * for the life of this object. The other getters read from the mapping or the context on every
 * call.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.extensionpoints.CategoryPreviewFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationCategoryPreviewFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationItemPreviewFunctionArguments;
import com.ibm.pim.extensionpoints.EntryPreviewFunction;
import com.ibm.pim.extensionpoints.ItemPreviewFunctionArguments;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class EntryPreviewFunctionArgumentsImpl extends AbstractUserFunctionInvoker
        implements
            ItemPreviewFunctionArguments,
            CollaborationItemPreviewFunctionArguments,
            CategoryPreviewFunctionArguments,
            CollaborationCategoryPreviewFunctionArguments
{
    private DefaultArgumentMappings defaultMapping;
    private EntryPreviewFunction scriptClass;
    /**
     * Each collection has a flag beside it because null is a valid cached answer. With no set to
     * convert, the value stays null and the flag still stops a second lookup.
     */
    private PIMCollection<Category> categories = null;
    private boolean categoriesCached = false;
    private PIMCollection<CollaborationCategory> collaborationCategories = null;
    private boolean collaborationCategoriesCached = false;
    private PIMCollection<Item> items = null;
    private boolean itemsCached = false;
    private PIMCollection<CollaborationItem> collaborationItems = null;
    private boolean collaborationItemsCached = false;

    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName)
    {
        // Stored because getViewName and the set builders read the context field directly.
        this.hmContext = hmContext;
        defaultMapping = new DefaultArgumentMappings(hmContext);
        this.scriptClass = (EntryPreviewFunction)scriptClass;

        IContainer container = defaultMapping.getCurrentContainer(null);

        // Any container that is not a catalog, such as a category tree, is treated as a category
        // container in the dispatch below.
        boolean isItem = container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM;
        boolean isInColArea = container.isCollaborationArea();

        // The two flags select one of four overloads. For example, a catalog inside a
        // collaboration area gets the collaboration item arguments, and a non-catalog outside one
        // gets the category arguments. The final branch covers a non-catalog inside a
        // collaboration area.
        if (isItem && (!isInColArea))
        {
            this.scriptClass.entryPreview((ItemPreviewFunctionArguments)this);
        }
        else if (isItem && isInColArea)
        {
            this.scriptClass.entryPreview((CollaborationItemPreviewFunctionArguments)this);
        }
        else if (!isItem && !isInColArea)
        {
            this.scriptClass.entryPreview((CategoryPreviewFunctionArguments)this);
        }
        else
        {
            this.scriptClass.entryPreview((CollaborationCategoryPreviewFunctionArguments)this);
        }

        return null;
    }

    @Override
    public void checkAuthorization(HashMap hmContext) throws PIMAuthorizationException
    {
        this.hmContext = hmContext;
        checkViewEntry(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.CategoryPreviewFunctionArguments#getCategories()
     */
    public PIMCollection<Category> getCategories()
    {
        // The set is built and converted only on the first call; later calls return the stored
        // collection without touching the context.
        if (!categoriesCached)
        {
            ICategorySet catSet = getICategorySet();

            if (catSet != null)
            {
                // If no category set can be built, the collection is left null, and that null is
                // what every later call returns.
                categories = defaultMapping.getCategories(catSet);
            }

            categoriesCached = true;
        }
        return categories;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.CollaborationItemPreviewFunctionArguments#getCollaborationItems()
     */
    public PIMCollection<CollaborationItem> getCollaborationItems()
    {
        if (!collaborationItemsCached)
        {
            IItemSet itemSet = getIItemSet();
            if (itemSet != null)
            {
                // The single set is wrapped in a one-element array because the mapping takes an
                // array of item sets.
                collaborationItems = defaultMapping.getCollabItems(new IItemSet[]{itemSet});
            }
            collaborationItemsCached = true;
        }
        return collaborationItems;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ItemPreviewFunctionArguments#getItems()
     */
    public PIMCollection<Item> getItems()
    {
        if (!itemsCached)
        {
            IItemSet itemSet = getIItemSet();
            if (itemSet != null)
            {
                items = defaultMapping.getItems(new IItemSet[]{itemSet});
            }
            itemsCached = true;
        }

        return items;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.CollaborationCategoryPreviewFunctionArguments#getCollaborationCategories()
     */
    public PIMCollection<CollaborationCategory> getCollaborationCategories()
    {
        // Shares getICategorySet with getCategories but keeps its own cache, so calling both
        // builds the set twice and converts it once per type.
        if (!collaborationCategoriesCached)
        {
            ICategorySet catSet = getICategorySet();

            if (catSet != null)
            {
                collaborationCategories = defaultMapping.getCollabCategories(catSet);
            }

            collaborationCategoriesCached = true;
        }

        return collaborationCategories;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.CategoryPreviewFunctionArguments#getViewName()
     */
    public String getViewName()
    {
        // Read straight from the context on each call, with no caching; it is null when the
        // context holds no view name.
        return (String)hmContext.get(ScriptContextEnum.CTG_VIEW_NAME_ENUM.db);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.CollaborationCategoryPreviewFunctionArguments#getCollaborationStep()
     */
    public CollaborationStep getCollaborationStep()
    {
        // The step and the three writers come from the mapping on every call with no key passed.
        return defaultMapping.getCollaborationStep(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ItemPreviewFunctionArguments#getErrors()
     */
    public PrintWriter getErrors()
    {
        return defaultMapping.getErrors(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ItemPreviewFunctionArguments#getOutput()
     */
    public PrintWriter getOutput()
    {
        return defaultMapping.getOutput(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ItemPreviewFunctionArguments#getWarnings()
     */
    public PrintWriter getWarnings()
    {
        return defaultMapping.getWarnings(null);
    }

    /**
     * Constructs the category set
     * 
     * @return ICategorySet - the category set according to the context
     */
    private ICategorySet getICategorySet()
    {
        ICategorySet set = null;
        // use the current category if there is one
        ICategory category = defaultMapping.getEntryICategory(null);
        if (category != null)
        {
            // create a category set with just the current category in it
            set = new CategorySet((ICategoryTree)category.getContainer(), new ICategory[]{category},
                false);
        }
        else
        {
            // use the current entry set if it belongs to a category tree
            IEntrySet entrySet = (IEntrySet)hmContext.get(ScriptContextEnum.CURRENT_ENTRY_SET_ENUM.db);
            // The container-type check admits only an entry set whose container is a category
            // tree. Otherwise the method returns null, and the callers cache that null.
            if ((entrySet != null)
                && (entrySet.getContainer().getContainerType() == ContainerTypeEnum.CATEGORY_TREE_ENUM))
            {
                set = (ICategorySet)entrySet;
            }
        }
        
        return set;
    }

    /**
     * Constructs the item set
     */
    private IItemSet getIItemSet()
    {
        IItemSet set = null;
        // use the current item if there is one
        IItem item = defaultMapping.getEntryIItem(null);
        // Unlike getICategorySet, the entry-set fallback below casts without checking the
        // container type. Whatever is stored under the current entry set key must therefore be an
        // item set, or the cast throws ClassCastException.
        if (item != null)
        {
            // create an item set with just the current item in it
            set = new ItemSet((ICatalog)item.getContainer(), new IItem[]{item}, false);
        }
        else
        {
            // use the current entry set
            set = (IItemSet)hmContext.get(ScriptContextEnum.CURRENT_ENTRY_SET_ENUM.db);
        }
        // A null here, from no current item and no entry set, makes getItems and
        // getCollaborationItems cache a null collection.
        return set;
    }

}
