/*
 * Runs a string-enumeration value rule user function and stores the strings it returns in the
 * context map under the rule-result key, after converting the array with ScriptUtils. Before
 * calling the function, run creates a helper that lets it set a re-run-per-occurrence flag in the
 * same map. The base class's item and collaboration-area classification chooses the overload.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.pim.extensionpoints.CategoryStringEnumerationValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationCategoryStringEnumerationValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationItemStringEnumerationValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.ItemStringEnumerationValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.StringEnumerationValueRuleFunction;

import java.util.ArrayList;
import java.util.HashMap;

public class StringEnumerationValueRuleFunctionArgumentsImpl extends RuleFunctionArgumentsImpl implements ItemStringEnumerationValueRuleFunctionArguments, CategoryStringEnumerationValueRuleFunctionArguments, CollaborationItemStringEnumerationValueRuleFunctionArguments, CollaborationCategoryStringEnumerationValueRuleFunctionArguments {
    private StringEnumerationValueRuleFunction scriptClass;

    /**
     * One helper serves all four entry kinds; it keeps its own reference to the context map and
     * reads and writes only the re-run flag key.
     */
    class ReRunHelper implements ItemStringEnumerationValueRuleFunctionArguments.ItemReRunPerOccurrenceControl,
            CategoryStringEnumerationValueRuleFunctionArguments.CategoryReRunPerOccurrenceControl,
            CollaborationItemStringEnumerationValueRuleFunctionArguments.CollaborationItemReRunPerOccurrenceControl,
            CollaborationCategoryStringEnumerationValueRuleFunctionArguments.CollaborationCategoryReRunPerOccurrenceControl {

        private HashMap hmContext = null;
        public ReRunHelper(HashMap hmContext) {
            this.hmContext = hmContext;
        }

        public void setReRunPerOccurrence(boolean doReRun) {
            hmContext.put(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db, new Boolean(doReRun));
        }
        public Boolean getReRunPerOccurrence() {
            // Returns null when the function never set the flag.
            return (Boolean) hmContext.get(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db);
        }
    }

    private ReRunHelper reRunHelper = null;
    /**
     * Null until run has been called; run replaces it on each call.
     */
    public ReRunHelper getReRunPerOccurrenceControl() {
        return reRunHelper;
    }

    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName) {
        defaultMapping = new DefaultArgumentMappings(hmContext);
        // Created before the rule is invoked so the function can reach the control during its
        // call.
        reRunHelper = new ReRunHelper(hmContext);
        this.scriptClass = (StringEnumerationValueRuleFunction) scriptClass;

        String [] result;

        // Using & rather than && evaluates both calls, caching both flags before the following
        // branches read the fields.
        if (isItem() & !isInColArea()) {
            result = this.scriptClass.rule((ItemStringEnumerationValueRuleFunctionArguments) this);
        } else if (isItem && isInColArea) {
            result = this.scriptClass.rule((CollaborationItemStringEnumerationValueRuleFunctionArguments) this);
        } else if ((!isItem) && (!isInColArea)) {
            result = this.scriptClass.rule((CategoryStringEnumerationValueRuleFunctionArguments) this);
        } else {
            result = this.scriptClass.rule((CollaborationCategoryStringEnumerationValueRuleFunctionArguments) this);
        }
        HashMap hmResult = ScriptUtils.buildHashMapFromArray(result);
        hmContext.put(ScriptContextEnum.RULE_RESULT_ENUM.db, hmResult);

        return null;
    }
}
