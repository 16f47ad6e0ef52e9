/*
 * Runs a value rule user function on the current attribute and stores its result in the context
 * map under the rule-result key, since run itself returns null. The base class's item and
 * collaboration-area classification picks both the overload and the entry used for validation
 * errors.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.extensionpoints.CategoryRunValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationCategoryRunValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationItemRunValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.ItemRunValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.RunValueRuleFunction;

import java.util.ArrayList;
import java.util.HashMap;

public class RunValueRuleFunctionArgumentsImpl extends RuleFunctionArgumentsImpl implements ItemRunValueRuleFunctionArguments, CollaborationItemRunValueRuleFunctionArguments, CategoryRunValueRuleFunctionArguments, CollaborationCategoryRunValueRuleFunctionArguments {
    private RunValueRuleFunction scriptClass;

    public RunValueRuleFunctionArgumentsImpl() {
    }

    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName) {
        defaultMapping = new DefaultArgumentMappings(hmContext);
        this.scriptClass = (RunValueRuleFunction) scriptClass;

        Object result = null;

        // The non-short-circuit & evaluates both calls, so both flags are computed and cached
        // here, and the later branches read the fields directly. Example: a collaboration-area
        // item gives isItem true and isInColArea true, so it takes the second branch.
        if (isItem() & !isInColArea()) {
            result = this.scriptClass.rule((ItemRunValueRuleFunctionArguments) this);
        } else if (isItem && isInColArea) {
            result = this.scriptClass.rule((CollaborationItemRunValueRuleFunctionArguments) this);
        } else if ((!isItem) && (!isInColArea)) {
            result = this.scriptClass.rule((CategoryRunValueRuleFunctionArguments) this);
        } else {
            result = this.scriptClass.rule((CollaborationCategoryRunValueRuleFunctionArguments) this);
        }
        // Any result, including null, is written to the context.
        hmContext.put(ScriptContextEnum.RULE_RESULT_ENUM.db, result);

        return null;
    }

    // ItemRunValueRuleFunctionArguments
    public void addValidationError(ValidationError.Type errorType, String errorMessage) {
        // The error is attached to the attribute instance the rule is running on.
        defaultMapping.addValidationError(null, getAttributeInstance(), errorType, errorMessage);
    }
    public com.ibm.pim.common.ValidationErrors getValidationErrors() {
        // Same dispatch as run; again & makes sure both flags are filled before the field reads
        // that follow.
        if (isItem() & !isInColArea()) {
            return defaultMapping.getValidationErrors(null, super.getItem(), AttributeOwnerType.ITEM);
        } else if (isItem && isInColArea) {
            return defaultMapping.getValidationErrors(null, super.getCollaborationItem(), AttributeOwnerType.ITEM);
        } else if ((!isItem) && (!isInColArea)) {
            return defaultMapping.getValidationErrors(null, super.getCategory(), AttributeOwnerType.CATEGORY);
        } else if ((!isItem)&&isInColArea) {
            return defaultMapping.getValidationErrors(null, super.getCollaborationCategory(), AttributeOwnerType.CATEGORY);
        }
        return null;
    }
}
