/*
 * Turns captured entry changes, or a whole saved entry, into XML wrapped in XMLFormattedChanges
 * tagged with the entry type. The delta overload takes the XML from the change object's own toXML.
 * The full-document overload picks a generator singleton by container type and asks it for the
 * data log XML of the entry, named by its container name and primary key. Either overload returns
 * null when the input matches none of its branches.
 */
package com.ibm.pim.dcl.formatter.impl;

import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.dcl.component.DCLCategoryXMLGenerator;
import com.ibm.pim.dcl.component.DCLItemXMLGenerator;
import com.ibm.pim.dcl.component.DCLLookupEntryXMLGenerator;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.data.CategoryChanges;
import com.ibm.pim.dcl.data.EntryChanges;
import com.ibm.pim.dcl.data.FormattedChanges;
import com.ibm.pim.dcl.data.ItemChanges;
import com.ibm.pim.dcl.data.LookupEntryChanges;
import com.ibm.pim.dcl.data.impl.CategoryChangesImpl;
import com.ibm.pim.dcl.data.impl.XMLFormattedChanges;
import com.ibm.pim.dcl.formatter.Formatter;
import com.ibm.pim.dcl.valueobjects.ItemChangesObj;
import com.ibm.pim.dcl.valueobjects.LookupEntryChangesObj;
import com.ibm.pim.hierarchy.category.Category;

public class XMLFormatter implements Formatter {

	/**
	 * The entry argument is not read here. The entry type is chosen by which changes interface the
	 * object implements, checked in the order item, lookup entry, category.
	 */
	public FormattedChanges formatChanges(EntryChanges changes, AttributeOwner entry) {
		
		if(changes instanceof ItemChanges){
			ItemChanges itemChanges = (ItemChanges)changes;
			ItemChangesObj itemChangesObj = (ItemChangesObj)itemChanges.getChangedData();
			return new XMLFormattedChanges(itemChangesObj.toXML(), FormattedChanges.EntryType.ITEM);
		}
		else if(changes instanceof LookupEntryChanges){
			LookupEntryChanges lkpEntryChanges = (LookupEntryChanges)changes;
			LookupEntryChangesObj lkpEntryChangesObj = (LookupEntryChangesObj)lkpEntryChanges.getChangedData();
			return new XMLFormattedChanges(lkpEntryChangesObj.toXML(), FormattedChanges.EntryType.LOOKUP_ENTRY);
		}
		else if (changes instanceof CategoryChanges){
			// This branch casts to CategoryChangesImpl, so a CategoryChanges of any other class
			// fails with ClassCastException.
			return new XMLFormattedChanges(((CategoryChangesImpl)changes).getChangedData().toXML(), FormattedChanges.EntryType.CATEGORY);
		}
		
		
		return null;
	}

	/**
	 * Used for added entries, which have no deltas. The container is cast to the type each branch
	 * expects, so callers must pass an Item for CATALOG and LOOKUP_TABLE and a Category for
	 * HIERARCHY.
	 */
	public FormattedChanges formatChanges(DataChangeConfiguration.ContainerType containerType, AttributeOwner container) {
		if(DataChangeConfiguration.ContainerType.CATALOG.equals(containerType)){
			DCLItemXMLGenerator itemXMLGenerator = DCLItemXMLGenerator.getInstance();
			StringBuilder itemDataLogXML = itemXMLGenerator.getDataLogXML(((Item)container).getCatalog().getName(), ((Item)container).getPrimaryKey());
			return new XMLFormattedChanges(itemDataLogXML.toString(), FormattedChanges.EntryType.ITEM);
		}
		else if(DataChangeConfiguration.ContainerType.HIERARCHY.equals(containerType)){
			DCLCategoryXMLGenerator categoryXMLGenerator = DCLCategoryXMLGenerator.getInstance();
			StringBuilder categoryDataLogXML = categoryXMLGenerator.getDataLogXML(((Category)container).getHierarchy().getName(), ((Category)container).getPrimaryKey());
			return new XMLFormattedChanges(categoryDataLogXML.toString(), FormattedChanges.EntryType.CATEGORY);
		}
		else if(DataChangeConfiguration.ContainerType.LOOKUP_TABLE.equals(containerType)){
			DCLLookupEntryXMLGenerator lkpEntryXMLGenerator = DCLLookupEntryXMLGenerator.getInstance();
			StringBuilder lkpEntryDataLogXML = lkpEntryXMLGenerator.getDataLogXML(((Item)container).getCatalog().getName(), ((Item)container).getPrimaryKey());
			return new XMLFormattedChanges(lkpEntryDataLogXML.toString(), FormattedChanges.EntryType.LOOKUP_ENTRY);
		}
		
		// Any other container type, including null, gets null, because equals is called on the
		// constant.
		return null;
	}
}
