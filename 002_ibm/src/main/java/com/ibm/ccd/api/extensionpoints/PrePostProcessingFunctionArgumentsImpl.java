/*
 * Adapts a pre/post-processing user function to the entry held in the script context map. run
 * builds a DefaultArgumentMappings over that map, works out which kind of entry is current, and
 * calls the matching prePostProcessing overload with this object as its argument view. Every
 * accessor reads through that mapping, so run must come before any getter. Validation errors,
 * writers, the collaboration step and the exit value all come from the same mapping and therefore
 * the same map.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.api.collaboration.CollaborationItemImpl;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.extensionpoints.CategoryPrePostProcessingFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationCategoryPrePostProcessingFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationItemPrePostProcessingFunctionArguments;
import com.ibm.pim.extensionpoints.ItemPrePostProcessingFunctionArguments;
import com.ibm.pim.extensionpoints.PrePostProcessingFunction;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class PrePostProcessingFunctionArgumentsImpl extends AbstractUserFunctionInvoker implements ItemPrePostProcessingFunctionArguments, CategoryPrePostProcessingFunctionArguments, CollaborationItemPrePostProcessingFunctionArguments, CollaborationCategoryPrePostProcessingFunctionArguments {
    /**
     * Set by run, and every getter dereferences it, so the getters need run to have been called
     * first.
     */
    private DefaultArgumentMappings defaultMapping;
    private PrePostProcessingFunction scriptClass;

    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName) {
        defaultMapping = new DefaultArgumentMappings(hmContext);
        // When the current category is the root, the user function is not called at all and run
        // returns null at once.
        ICategory cat = defaultMapping.getEntryICategory(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db);
        if (cat != null && cat.isRoot()) {
            return null; //invalid so just return
        }

        this.scriptClass = (PrePostProcessingFunction) scriptClass;
        // The checks run in a fixed order: item, category, collaboration item, then collaboration
        // category. Only the first non-null one picks the overload, so a context holding both an
        // item and a category gets the item overload.
        if (getItem() != null) {
            this.scriptClass.prePostProcessing((ItemPrePostProcessingFunctionArguments) this);
        } else if (getCategory() != null) {
            this.scriptClass.prePostProcessing((CategoryPrePostProcessingFunctionArguments) this);
        } else if (getCollaborationItem() != null) {
            this.scriptClass.prePostProcessing((CollaborationItemPrePostProcessingFunctionArguments) this);
        } else if (getCollaborationCategory() != null) {
            this.scriptClass.prePostProcessing((CollaborationCategoryPrePostProcessingFunctionArguments) this);
        } else {
            // Reached when none of the four entry kinds is present; the message text is looked up
            // through the Java API context.
            throw new PIMInternalException(defaultMapping.getJavaApiCtx().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNABLE_TO_DETERMINE_TYPE_OF_PREPOSTPROC_FUNCTION_ARGUMENTS));
        }
        return null;
    }

    // common functions
    public void checkAuthorization(HashMap hmContext) throws PIMAuthorizationException {
        // Stores the map in the inherited field, then delegates to the inherited checkViewEntry
        // with no explicit entry; the method declares PIMAuthorizationException.
        this.hmContext = hmContext;
        checkViewEntry(null);
    }

    // ********** CategoryPrePostProcessingFunctionArguments
    public Category getCategory() {
        return defaultMapping.getEntryCategory(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db);
    }
    public CollaborationCategory getCollaborationCategory() {
        return defaultMapping.getEntryCollabCategory(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db);
    }
    /**
     * Tests the entry kinds in a different order from run: item, collaboration item, category,
     * collaboration category. Items pass the ITEM owner type and categories CATEGORY, and the
     * method returns null when no entry is present.
     */
    public ValidationErrors getValidationErrors() {
        if (getItem() != null) {
            return defaultMapping.getValidationErrors(null, getItem(), AttributeOwnerType.ITEM);
        } else if (getCollaborationItem() != null) {
            return defaultMapping.getValidationErrors(null, getCollaborationItem(), AttributeOwnerType.ITEM);
        } else if (getCategory() != null) {
            return defaultMapping.getValidationErrors(null, getCategory(), AttributeOwnerType.CATEGORY);
        } else if (getCollaborationCategory() != null) {
            return defaultMapping.getValidationErrors(null, getCollaborationCategory(), AttributeOwnerType.CATEGORY);
        }
        return null;
    }
    /**
     * The error is dropped without notice when the attribute instance does not belong to the
     * current entry. Ownership is tested by reference identity, so an equal but distinct owner
     * object is rejected, and with no current entry nothing is recorded.
     */
    public void addValidationError(AttributeInstance ai, ValidationError.Type errorType, String errorMessage) {
        if (getItem() != null) {
            if (ai.getOwner() != (Object) getItem()) return;
            defaultMapping.addValidationError(null, ai, errorType, errorMessage);
        } else if (getCategory() != null) {
            if (ai.getOwner() != (Object) getCategory()) return;
            defaultMapping.addValidationError(null, ai, errorType, errorMessage);
        } else if (getCollaborationItem() != null) {
            if (ai.getOwner() != (Object) getCollaborationItem()) return;
            defaultMapping.addValidationError(null, ai, errorType, errorMessage);
        } else if (getCollaborationCategory() != null) {
            if (ai.getOwner() != (Object) getCollaborationCategory()) return;
            defaultMapping.addValidationError(null, ai, errorType, errorMessage);
        }
    }

    // ********** ItemPrePostProcessingFunctionArguments
    public Item getItem() {
        // Reads the current-item key; getCollaborationItem reads the same key through a different
        // mapping method, and run treats whichever returns non-null as the entry kind.
        return defaultMapping.getEntryItem(ScriptContextEnum.CURRENT_ITEM_ENUM.db);
    }
    public CollaborationItem getCollaborationItem() {
        return defaultMapping.getEntryCollabItem(ScriptContextEnum.CURRENT_ITEM_ENUM.db);
    }

    // ********** Common functions
    public PrintWriter getErrors() {
        return defaultMapping.getErrors(null);
    }
    public PrintWriter getOutput()  {
        return defaultMapping.getOutput(null);
    }
    public PrintWriter getWarnings() {
        return defaultMapping.getWarnings(null);
    }
    public CollaborationStep getCollaborationStep() {return defaultMapping.getCollaborationStep(null); }

    // ********** Other...
    public String getExitValueForItem() {
        // Requires the current entry to be a collaboration item backed by CollaborationItemImpl;
        // its base item's id selects the exit value.
        CollaborationItemImpl itm = (CollaborationItemImpl) getCollaborationItem();
        return defaultMapping.getExitValueForItem(null, itm.getBaseItem().getId());
    }
}
