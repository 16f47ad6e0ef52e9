/*
 * Wraps the entries passed to a data entry script function so that the function can read them
 * through typed accessors. run builds a DefaultArgumentMappings from the context map and keeps the
 * argument list. It then calls getContent or getURL on the function and passes this object in as
 * the function's arguments. The four entry getters all read the first element of that list. Each
 * getter builds a wrapper only when the entry type and the collaboration-area placement both match
 * its own case, so at most one of the four returns non-null for a given entry. Each getter caches
 * its answer, null included, behind its own flag.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl;
import com.ibm.ccd.api.collaboration.CollaborationCategoryImpl;
import com.ibm.ccd.api.collaboration.CollaborationItemImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.extensionpoints.DataEntryFunction;
import com.ibm.pim.extensionpoints.DataEntryFunctionArguments;
import com.ibm.pim.hierarchy.category.Category;

import java.util.ArrayList;
import java.util.HashMap;

public class DataEntryFunctionArgumentsImpl extends AbstractUserFunctionInvoker
		implements
			DataEntryFunctionArguments {

	/**
	 * Built anew on each run call from the context map. getCollaborationStep and the entry getters
	 * read the API context through it, so they need run to have been called first.
	 */
	private DefaultArgumentMappings defaultMapping;
	private DataEntryFunction scriptClass;

	/**
	 * Each flag records that its paired field has been computed. A null result is therefore cached
	 * as well, and the entry is not examined again.
	 */
	private boolean entryItemCached = false;
	private Item entryItem = null;
	private boolean entryCategoryCached = false;
	private Category entryCategory = null;
	private boolean entryColItemCached = false;
	private CollaborationItem entryColItem = null;
	private boolean entryColCategoryCached = false;
	private CollaborationCategory entryColCategory = null;
	/**
	 * The raw script arguments. Only element 0 is read, and it is cast to IEntry and may be null.
	 */
	private ArrayList<IEntry> args = null;
	/**
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#run(java.lang.Object,
	 *      java.util.HashMap, java.util.ArrayList, java.lang.String)
	 */
	@Override
	public Object run(Object scriptClass, HashMap hmContext,
			ArrayList args, String methodName) {

		Object result = null;

		boolean recognised = false;
		defaultMapping = new DefaultArgumentMappings(hmContext);
		this.args = args;
		this.scriptClass = (DataEntryFunction) scriptClass;

		// The method name is compared exactly. Any other name leaves recognised false and ends in
		// the exception below.
		if (methodName.equals("getContent")) {
			recognised = true;
			result = this.scriptClass.getContent(this);
		}
		if (methodName.equals("getURL")) {
			recognised = true;
			result = this.scriptClass.getURL(this);
		}

		if (!recognised) {
			throw new AustinException(AustinContext.getCurrentContext()
					.getErrorMessage(
							ResourceList.JAVAAPI_ERROR_INTERNAL_ERROR_UNABLE_TO_EXECUTE,
							new Object[]{methodName}));

		}
		return result;
	}

		/**
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#checkAuthorization(java.util.HashMap)
	 */
	@Override
	public void checkAuthorization(HashMap hmContext) throws PIMAuthorizationException {
		this.hmContext = hmContext;
		checkViewEntry(null);
	}

	public Category getCategory() {
		if (!entryCategoryCached) {
			IEntry entry = ((IEntry)args.get(0));
			if (entry!= null){
				// A category inside a collaboration area is left to getCollaborationCategory. Such
				// an entry gets null here and a CollaborationCategoryImpl from that method.
				if(entry.getEntryType() == EntryTypeEnum.CATEGORY_ENUM){
					if(!entry.getContainer().isCollaborationArea()) {
						ICategory iCat = (ICategory)entry;
						// The hierarchy wrapper is built from the category's own category tree, so
						// the returned category is tied to the hierarchy it belongs to.
						HierarchyImpl hierarchy = new HierarchyImpl(
								defaultMapping.getJavaApiCtx(), iCat.getCategoryTree());
						entryCategory = new CategoryImpl(defaultMapping.getJavaApiCtx(),
								hierarchy, iCat);
					}
				}

			}

			entryCategoryCached = true;
		}

		return entryCategory;
	}

	public Item getItem() {
		if (!entryItemCached) {
			IEntry entry =(IEntry) args.get(0);
			if (entry!= null){
				if(entry.getEntryType() == EntryTypeEnum.ITEM_ENUM ){
					// Items in a collaboration area are left to getCollaborationItem. An item
					// entry therefore yields a non-null result from exactly one of getItem and
					// getCollaborationItem.
					if(!entry.getContainer().isCollaborationArea()) {
						entryItem = new ItemImpl(defaultMapping.getJavaApiCtx(),
								(IItem)entry);
					}
				}
			}
			entryItemCached = true;
		}
		return entryItem;
	}
	public CollaborationCategory getCollaborationCategory() {
		if(!entryColCategoryCached) {
			IEntry entry = (IEntry)args.get(0);
			if (entry!= null){
				if(entry.getEntryType() == EntryTypeEnum.CATEGORY_ENUM){
					if(entry.getContainer().isCollaborationArea()) {
						DefaultContextImpl context = defaultMapping.getJavaApiCtx();
						ICategory category = (ICategory) entry;
						// The collaboration area is looked up through the workflow manager by the
						// category's tree. It is then wrapped so that the collaboration category
						// can be built against its area.
						CategoryCollaborationArea cCa = new CategoryCollaborationAreaImpl(
								context, AustinContext.getCurrentContext().getWorkflowMgr()
										.getCollaborationAreaByContainer(category.getCategoryTree()));
						entryColCategory = new CollaborationCategoryImpl(context, cCa,
								(ICategory)entry);

					}
				}


			}
			entryColCategoryCached = true;
		}
		return entryColCategory;
	}

	public CollaborationItem getCollaborationItem() {
		if(!entryColItemCached) {
			IEntry entry =(IEntry) args.get(0);
			if (entry!= null){
				if(entry.getEntryType() == EntryTypeEnum.ITEM_ENUM ){
					if(entry.getContainer().isCollaborationArea()) {
						entryColItem = new CollaborationItemImpl(
								defaultMapping.getJavaApiCtx(),
								(IItem)entry);
					}
				}
			}
			entryColItemCached = true;
		}
		return entryColItem;
	}
	/**
	 * Not cached and not based on the entry; it asks the mapping for the collaboration step with a
	 * null key.
	 */
	public CollaborationStep getCollaborationStep() {
		return defaultMapping
				.getCollaborationStep(null);
	}
}
