/*
 * Appends one line to the static SEEN list for each item or category post-save call, describing
 * what the call received. The two collaboration overloads do nothing.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.category.Category;

import java.util.ArrayList;
import java.util.List;

/** A user's post-save function, named by a japi:/// script: it records what each save handed it. */
public class RecordingPostSave implements PostSaveFunction
{
    /**
     * Never cleared here, so it keeps growing across every save in the run; tests clear it before
     * the saves they count.
     */
    static final List<String> SEEN = new ArrayList<String>();

    public void postsave(PostItemSaveFunctionArguments args)
    {
        Item item = args.getItem();
        // Null when the item has no stored state yet, that is on its first save; both the "was"
        // and "changes" parts check for it.
        Item original = (Item) item.getOriginalAttributeOwner();
        // The colour path is built from the catalog's spec name, so it matches any spec built the
        // way the tests build theirs, such as "PostSave spec/colour".
        SEEN.add("item " + item.getPrimaryKey() + " " + item.getSaveResult() + " " + args.getSaveEvent()
                + " was " + (original == null ? null : original.getAttributeValue(item.getCatalog().getSpec().getName() + "/colour"))
                + " changes " + (original == null ? 0 : item.getAttributeChangesSinceLastSave().getModifiedAttributesWithNewData().size())
                + " user " + PIMContextFactory.getCurrentContext().getCurrentUser().getName());
        // Sets a custom parameter on the arguments that nothing in this class reads back.
        args.setCustomParameter("seen", "yes");
    }

    public void postsave(PostCategorySaveFunctionArguments args)
    {
        Category category = args.getCategory();
        // Counts newly added attributes only, and only for a category that has an original.
        SEEN.add("category " + category.getDisplayName() + " " + category.getSaveResult()
                + " added " + (category.getOriginalAttributeOwner() == null ? 0
                        : category.getAttributeChangesSinceLastSave().getNewlyAddedAttributes().size()));
    }

    public void postsave(PostCollaborationItemSaveFunctionArguments args)
    {
    }

    public void postsave(PostCollaborationCategorySaveFunctionArguments args)
    {
    }
}
