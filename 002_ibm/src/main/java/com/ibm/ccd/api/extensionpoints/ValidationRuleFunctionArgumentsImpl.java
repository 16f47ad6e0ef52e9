/*
 * Dispatches a validation rule to one of four argument views, chosen by whether the current entry
 * is an item or a category and whether its container is a collaboration area. The rule's boolean
 * result is returned only through the context map. The helpers read the mapping that run builds
 * first.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.pim.extensionpoints.CategoryValidationRuleFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationCategoryValidationRuleFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationItemValidationRuleFunctionArguments;
import com.ibm.pim.extensionpoints.ItemValidationRuleFunctionArguments;
import com.ibm.pim.extensionpoints.ValidationRuleFunction;

import java.util.ArrayList;
import java.util.HashMap;

public class ValidationRuleFunctionArgumentsImpl extends RuleFunctionArgumentsImpl implements ItemValidationRuleFunctionArguments, CategoryValidationRuleFunctionArguments, CollaborationItemValidationRuleFunctionArguments, CollaborationCategoryValidationRuleFunctionArguments {
	private ValidationRuleFunction scriptClass;

	/**
	 * Finds the entry by trying the item first and falling back to the category. The answer is
	 * cached after the first call, so later calls do not read the container again.
	 */
	@Override
    protected boolean isInColArea() {
    	if(!isInColAreaCached) {
        	IEntry entry = defaultMapping.getEntryIItem(null);
        	if(entry == null){
        		entry = defaultMapping.getEntryICategory(null);	
        	}
        	isInColArea = entry.getContainer().isCollaborationArea();
        	isInColAreaCached = true;    		
    	}
    	return isInColArea;
    }

	public Object run(Object scriptClass, HashMap hmContext, ArrayList entries, String methodName) {
		defaultMapping = new DefaultArgumentMappings(hmContext);
		this.scriptClass = (ValidationRuleFunction) scriptClass;
		boolean result;
		
		// Non-short-circuit '&' so that isInColArea() always caches its value for the checks below
		if (isItem() & !(isInColArea()))
			result = this.scriptClass.rule((ItemValidationRuleFunctionArguments)this);
		else if (isItem && isInColArea)
			result = this.scriptClass.rule((CollaborationItemValidationRuleFunctionArguments)this);
		else if (!(isItem) && !(isInColArea))
			result = this.scriptClass.rule((CategoryValidationRuleFunctionArguments)this);
		else
			result = this.scriptClass.rule((CollaborationCategoryValidationRuleFunctionArguments)this);
						
		// The result is wrapped as a Boolean under the rule-result key, and run itself returns
		// null.
		hmContext.put(ScriptContextEnum.RULE_RESULT_ENUM.db, new Boolean(result));
		return null;
	}
}
