/*
 * Calls a user NonPersistedAttributeRuleFunction with the argument interface that fits the current
 * entry, then stores the rule's result back into the script context. The item and
 * collaboration-area flags come from RuleFunctionArgumentsImpl, as does the mapping that run fills
 * before testing them.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.pim.extensionpoints.CategoryNonPersistedAttributeRuleFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationCategoryNonPersistedAttributeRuleFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationItemNonPersistedAttributeRuleFunctionArguments;
import com.ibm.pim.extensionpoints.ItemNonPersistedAttributeRuleFunctionArguments;
import com.ibm.pim.extensionpoints.NonPersistedAttributeRuleFunction;

import java.util.ArrayList;
import java.util.HashMap;

public class NonPersistedAttributeRuleFunctionArgumentsImpl
    extends RuleFunctionArgumentsImpl
    implements
        ItemNonPersistedAttributeRuleFunctionArguments,
        CollaborationItemNonPersistedAttributeRuleFunctionArguments,
        CategoryNonPersistedAttributeRuleFunctionArguments,
        CollaborationCategoryNonPersistedAttributeRuleFunctionArguments
{
    private NonPersistedAttributeRuleFunction scriptClass;
    
    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName)
    {
        defaultMapping = new DefaultArgumentMappings(hmContext);
        this.scriptClass = (NonPersistedAttributeRuleFunction)scriptClass;
        Object result = null;
        // There are four exclusive branches: an item outside a collaboration area, an item inside
        // one, a category outside one, and otherwise a collaboration category. The first test
        // calls the accessors, while the later ones read the fields.
        if (this.isItem() & !this.isInColArea())
            result = this.scriptClass.rule((ItemNonPersistedAttributeRuleFunctionArguments)this);
        else if (this.isItem & this.isInColArea)
            result = this.scriptClass.rule((CollaborationItemNonPersistedAttributeRuleFunctionArguments)this);
        else if (!this.isItem & !this.isInColArea)
            result = this.scriptClass.rule((CategoryNonPersistedAttributeRuleFunctionArguments)this);
        else
            result = this.scriptClass.rule((CollaborationCategoryNonPersistedAttributeRuleFunctionArguments)this);
        // run returns null, so the caller must read the rule's value from the context under the
        // rule-result key. A null result is stored as well.
        hmContext.put(ScriptContextEnum.RULE_RESULT_ENUM.db, result);
        return null;
    }
}
