/*
 * Runs a default value rule script and passes this object in as its arguments. It picks which of
 * four argument interfaces to present from the inherited item and collaboration-area flags. The
 * rule's return value is not returned from run; it is stored in the context map under the
 * rule-result key.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.pim.extensionpoints.CategoryDefaultValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationCategoryDefaultValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationItemDefaultValueRuleFunctionArguments;
import com.ibm.pim.extensionpoints.DefaultValueRuleFunction;
import com.ibm.pim.extensionpoints.ItemDefaultValueRuleFunctionArguments;

import java.util.ArrayList;
import java.util.HashMap;

public class DefaultValueRuleFunctionArgumentsImpl extends RuleFunctionArgumentsImpl
		implements
			ItemDefaultValueRuleFunctionArguments,
			CategoryDefaultValueRuleFunctionArguments,
			CollaborationItemDefaultValueRuleFunctionArguments,
			CollaborationCategoryDefaultValueRuleFunctionArguments {


	private DefaultValueRuleFunction scriptClass;

	/**
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#run(java.lang.Object, java.util.HashMap, java.util.ArrayList, java.lang.String)
	 */
	@Override
	public Object run(Object scriptClass, HashMap hmContext,
			ArrayList args, String methodName) {
		// Replaced on each call so that accessors reading defaultMapping see this call's context
		// map.
		defaultMapping = new DefaultArgumentMappings(hmContext);
		this.scriptClass = (DefaultValueRuleFunction) scriptClass;

		Object result = null;
		// now check which instanceof the entry is  (parent is also used e.g for collabItem as parametr for Item)
		if (this.isItem() & !this.isInColArea() ){
			result = this.scriptClass.rule((ItemDefaultValueRuleFunctionArguments)this);
		} else if (this.isItem && this.isInColArea){
			result = this.scriptClass.rule((CollaborationItemDefaultValueRuleFunctionArguments)this);
		} else if (!this.isItem && !this.isInColArea){
			result = this.scriptClass.rule((CategoryDefaultValueRuleFunctionArguments)this);
		} else {
			result = this.scriptClass.rule((CollaborationCategoryDefaultValueRuleFunctionArguments)this);
		}
		// Callers must read the result from the context map, because run always returns null.
		hmContext.put(ScriptContextEnum.RULE_RESULT_ENUM.db, result);
		return null;
	}
}
