/*
 * Runs an entry build script function on the entry in the current context. It presents this object
 * as whichever of four argument interfaces fits that entry. run builds a DefaultArgumentMappings
 * from the context map and returns early for a root category. Otherwise it tests for an item, a
 * category, a collaboration item and a collaboration category, in that order, and calls entryBuild
 * with the first one present. The getters delegate to the mapping, so they depend on run having
 * set it.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.extensionpoints.CategoryEntryBuildFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationCategoryEntryBuildFunctionArguments;
import com.ibm.pim.extensionpoints.CollaborationItemEntryBuildFunctionArguments;
import com.ibm.pim.extensionpoints.EntryBuildFunction;
import com.ibm.pim.extensionpoints.ItemEntryBuildFunctionArguments;
import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementation of the entrybuild function arguments. Given the script class that will
 * be invoked this class can pass it's self in as the arguments.
 * 
 */
public class EntryBuildFunctionArgumentsImpl extends AbstractUserFunctionInvoker
		implements
			ItemEntryBuildFunctionArguments,
			CategoryEntryBuildFunctionArguments,
			CollaborationItemEntryBuildFunctionArguments, 
			CollaborationCategoryEntryBuildFunctionArguments {

	/**
	 * Set at the start of run; every getter reads through it.
	 */
	private DefaultArgumentMappings defaultMapping;
	private EntryBuildFunction scriptClass;

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#run(java
	 * .lang.Object, java.util.HashMap, java.util.ArrayList, java.lang.String)
	 */
	@Override
	public Object run(Object scriptClass, HashMap hmContext, ArrayList args,
			String methodName) {

		defaultMapping = new DefaultArgumentMappings(hmContext);

		// A root category is never passed to the script; run returns before the script class is
		// even stored.
		ICategory cat = (ICategory)defaultMapping.getEntryICategory(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db);
		if (cat != null && cat.isRoot()){
			return null;
		}

		this.scriptClass = (EntryBuildFunction) scriptClass;
		// The order decides the overload when more than one getter returns a value. A plain item
		// wins over everything else, and a collaboration category is used only when none of the
		// other three is present.
		if (this.getItem() != null) {
			this.scriptClass.entryBuild((ItemEntryBuildFunctionArguments)this);
		} else if (this.getCategory() != null) {
			this.scriptClass.entryBuild((CategoryEntryBuildFunctionArguments)this);
		} else if (this.getCollaborationItem() !=null) {
			this.scriptClass.entryBuild((CollaborationItemEntryBuildFunctionArguments)this);
		} else if (this.getCollaborationCategory()!= null) {
			this.scriptClass.entryBuild((CollaborationCategoryEntryBuildFunctionArguments)this);
		} else {
		// Reached when the context holds no entry of any of the four kinds.
		throw new PIMInternalException(defaultMapping.getJavaApiCtx().getBaseContext()
				.getMessage(ResourceList.JAVAAPI_ERROR_UNABLE_TO_DETERMINE_TYPE_OF_PREPOSTPROC_FUNCTION_ARGUMENTS));
		}

		return null;
	}

	/**
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#checkAuthorization(java.util.HashMap)
	 */
	@Override
	public void checkAuthorization(HashMap hmContext) throws PIMAuthorizationException {
		// The map is kept in the inherited field here rather than read through defaultMapping,
		// which only run creates.
		this.hmContext = hmContext;
		checkViewEntry(null);
	}

	public Category getCategory() {
		return defaultMapping.getEntryCategory(null);
	}

	public Item getItem() {
		return defaultMapping.getEntryItem(null);
	}
	
	/**
	 * The collaboration getters read the current item and current category context keys, whereas
	 * getItem and getCategory pass null.
	 */
	public CollaborationItem getCollaborationItem(){
		return defaultMapping.getEntryCollabItem(ScriptContextEnum.CURRENT_ITEM_ENUM.db);
	}
	
	public CollaborationCategory getCollaborationCategory(){
		return defaultMapping.getEntryCollabCategory(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db);
	}

	/**
	 * The three writers come from the mapping with a null key.
	 */
	public PrintWriter getErrors() {
		return defaultMapping.getErrors(null);
	}

	public PrintWriter getOutput() {
		return defaultMapping.getOutput(null);
	}

	public PrintWriter getWarnings() {
		return defaultMapping.getWarnings(null);
	}

}
