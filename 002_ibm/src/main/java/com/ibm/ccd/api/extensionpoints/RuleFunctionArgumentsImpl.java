/*
 * Abstract base for the rule-function argument objects: it holds the mapping that a subclass's run
 * creates and serves the entry, attribute instance, location tree, step path and writers from it.
 * isItem and isInColArea sort the current entry into one of four cases, item or category, in or
 * out of a collaboration area, and cache the answer.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;
import java.util.HashMap;

public abstract class RuleFunctionArgumentsImpl extends AbstractUserFunctionInvoker {
    /**
     * Assigned by the subclass's run; every getter below dereferences it.
     */
    protected DefaultArgumentMappings defaultMapping;

    // common functions
    public void checkAuthorization(HashMap hmContext) throws PIMAuthorizationException {
        this.hmContext = hmContext;
        checkViewEntry(null);
    }

    public AttributeInstance getAttributeInstance() {
        return defaultMapping.getEntryNode(null);
    }
    public CollaborationStep getCollaborationStep() {
        return defaultMapping.getCollaborationStep(null);
    }
    public Category getCategory() {
        return defaultMapping.getEntryCategory(null);
    }
    public CollaborationCategory getCollaborationCategory() {
        return defaultMapping.getEntryCollabCategory(null);
    }
    public Item getItem() {
        return defaultMapping.getEntryItem(null);
    }
    public CollaborationItem getCollaborationItem() {
        return defaultMapping.getEntryCollabItem(null);
    }
    public Hierarchy getLocationTree() {
        return defaultMapping.getCategoryTree(ScriptContextEnum.CURRENT_LOCATION_TREE_ENUM.db);
    }
    public PrintWriter getOutput() {
        return defaultMapping.getOutput(null);
    }
    public PrintWriter getWarnings() {
        return defaultMapping.getWarnings(null);
    }
    public PrintWriter getErrors() {
        return defaultMapping.getErrors(null);
    }
    public String getStepPath() {
        return defaultMapping.getStepPath(null);
    }

    /**
     * The flags default to an item outside a collaboration area, and each Cached flag records
     * whether its value has been worked out yet.
     */
    protected boolean isItemCached = false;
    protected boolean isItem = true;  //runnable on items
    protected boolean isInColAreaCached = false;
    protected boolean isInColArea = false; //running in coll. area
    protected boolean isItem() {
        if (!isItemCached) {
            //it is or item or category depending upon context...
            isItem = (defaultMapping.getEntryIItem(null) != null);
            isItemCached = true;
        }
        return isItem;
    }
    protected boolean isInColArea() {
        // Reads the isItem field, not isItem(), so isItem() must have run first; otherwise the
        // default true selects the item entry.
        if (!isInColAreaCached) {
            //it is or item or category depending upon context...
            IEntry entry;
            if (isItem) {
                entry = defaultMapping.getEntryIItem(null);
            } else {
                entry = defaultMapping.getEntryICategory(null);
            }
            // When neither entry is present, the result is not cached and false is returned, so
            // the lookup is retried on the next call.
            if (null != entry) { //either item or category should be not null
                isInColArea = ((com.ibm.ccd.element.interfaces.IEntry) entry).getContainer().isCollaborationArea();
                isInColAreaCached = true;
            }
        }
        return isInColArea;
    }
}
