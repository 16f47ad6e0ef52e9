/*
 * Collects four lists that describe how spec associations changed, and writes them out as one
 * SpecAssociationChanges XML fragment. The lists are held by reference as passed to the
 * constructor or setters, so later edits by the caller show up in the next toXML call. Added item
 * hierarchy associations are objects that render themselves through their own toXML. The other
 * three lists hold plain spec names, each wrapped in an ItemHierarchySpec or StandAloneSpec
 * element after StringUtils.escapeValueWithCData. Any list may be null, and toXML treats null
 * exactly like an empty list.
 */
package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.dcl.utils.StringUtils;

import java.util.List;

/**
 * This class represents changes to spec associations. 
 * it holds lists of :
 *  added item hierarchy spec associations,
 *  removed item hierarchy spec associations,
 *  added stand alone spec associations and
 *  removed stand alone spec associations.
 *   
 */

public class ChangedSpecAssociationsObj
{
    /**
     * Each element is rendered whole by ItemHierarchySpecAssociationObj.toXML, so every element
     * must be non-null when toXML runs or the loop throws NullPointerException.
     */
    private List<ItemHierarchySpecAssociationObj> addedItemHierarchySpecAssociations;
    /**
     * Holds spec names only, with no category information; toXML writes each one in an
     * ItemHierarchySpec element, the same tag the added associations use for their spec name.
     */
    private List<String> removedItemHierarchySpecAssociations;
    /**
     * Both stand-alone lists use the same StandAloneSpec element for each name; only the enclosing
     * Added or Removed wrapper tells them apart in the output.
     */
    private List<String> addedStandAloneSpecAssociations;
    private List<String> removedStandAloneSpecAssociations;

  //change spec association operation
    private static final String XML_START_SPEC_ASSOCIATION_CHANGES = "<SpecAssociationChanges>";
    private static final String XML_END_SPEC_ASSOCIATION_CHANGES = "</SpecAssociationChanges>";
    /**
     * Used for the removed item hierarchy names; added associations produce this tag through their
     * own class.
     */
    private static final String XML_START_ITEM_HIERARCHY_SPEC = "<ItemHierarchySpec>";
    private static final String XML_END_ITEM_HIERARCHY_SPEC = "</ItemHierarchySpec>";
    private static final String XML_START_STAND_ALONE_SPEC = "<StandAloneSpec>";
    private static final String XML_END_STAND_ALONE_SPEC = "</StandAloneSpec>";
    private static final String XML_START_ITEM_HIERARCHY_SPEC_ASSOCIATIONS_ADDED = "<ItemHierarchySpecAssociationsAdded>";
    private static final String XML_END_ITEM_HIERARCHY_SPEC_ASSOCIATIONS_ADDED = "</ItemHierarchySpecAssociationsAdded>";
    private static final String XML_START_ITEM_HIERARCHY_SPEC_ASSOCIATIONS_REMOVED = "<ItemHierarchySpecAssociationsRemoved>";
    private static final String XML_END_ITEM_HIERARCHY_SPEC_ASSOCIATIONS_REMOVED = "</ItemHierarchySpecAssociationsRemoved>";
    private static final String XML_START_STAND_ALONE_SPEC_ASSOCIATIONS_ADDED = "<StandAloneSpecAssociationsAdded>";
    private static final String XML_END_STAND_ALONE_SPEC_ASSOCIATIONS_ADDED = "</StandAloneSpecAssociationsAdded>";
    private static final String XML_START_STAND_ALONE_SPEC_ASSOCIATIONS_REMOVED = "<StandAloneSpecAssociationsRemoved>";
    private static final String XML_END_STAND_ALONE_SPEC_ASSOCIATIONS_REMOVED = "</StandAloneSpecAssociationsRemoved>";

	/**
	 * Parameters map one to one onto the lists in the order added item hierarchy, removed item
	 * hierarchy, added stand-alone, removed stand-alone; references are stored as given and null
	 * is accepted for each.
	 */
	public ChangedSpecAssociationsObj(List<ItemHierarchySpecAssociationObj> itemHierarchySpecAssociationsAdded, List<String> itemHierarchySpecAssociationsRemoved, List<String> addedStandAloneSpecAssociations, List<String> removedStandAloneSpecAssociations)
	{
		super();
		
		addedItemHierarchySpecAssociations = itemHierarchySpecAssociationsAdded;
		removedItemHierarchySpecAssociations = itemHierarchySpecAssociationsRemoved;
		this.addedStandAloneSpecAssociations = addedStandAloneSpecAssociations;
		this.removedStandAloneSpecAssociations = removedStandAloneSpecAssociations;
	}

	public List<String> getAddedStandAloneSpecAssociations()
	{
		// Returns the stored list itself, so adding to or removing from it changes what a later
		// toXML writes.
		return addedStandAloneSpecAssociations;
	}

	public void setAddedStandAloneSpecAssociations(
			List<String> addedStandAloneSpecAssociations)
	{
		this.addedStandAloneSpecAssociations = addedStandAloneSpecAssociations;
	}

	public List<ItemHierarchySpecAssociationObj> getItemHierarchySpecAssociationsAdded()
	{
		return addedItemHierarchySpecAssociations;
	}

	public void setItemHierarchySpecAssociationsAdded(
			List<ItemHierarchySpecAssociationObj> itemHierarchySpecAssociationsAdded)
	{
		addedItemHierarchySpecAssociations = itemHierarchySpecAssociationsAdded;
	}

	public List<String> getItemHierarchySpecAssociationsRemoved()
	{
		return removedItemHierarchySpecAssociations;
	}

	public void setItemHierarchySpecAssociationsRemoved(
			List<String> itemHierarchySpecAssociationsRemoved)
	{
		removedItemHierarchySpecAssociations = itemHierarchySpecAssociationsRemoved;
	}

	public List<String> getRemovedStandAloneSpecAssociations()
	{
		return removedStandAloneSpecAssociations;
	}

	public void setRemovedStandAloneSpecAssociations(
			List<String> removedStandAloneSpecAssociations)
	{
		this.removedStandAloneSpecAssociations = removedStandAloneSpecAssociations;
	}

	/**
     * This method is used to transform ChangedSpecAssociationsObj to xml format. <BR>
     * 
     * sample xml:-
     * <SpecAssociationChanges>
     * <ItemHierarchySpecAssociationsAdded>
     * <ItemHierarchySpecAssociation>...</ItemHierarchySpecAssociation>
     * </ItemHierarchySpecAssociationsAdded>
     * <ItemHierarchySpecAssociationsRemoved>
     * <ItemHierarchySpec>someValue</ItemHierarchySpec>
     * </ItemHierarchySpecAssociationsRemoved>
     * <StandAloneSpecAssociationsAdded>
     * <StandAloneSpec>someValue</StandAloneSpec>
     * </StandAloneSpecAssociationsAdded>
     * <StandAloneSpecAssociationsRemoved>
     * <StandAloneSpec>someValue</StandAloneSpec>
     * </StandAloneSpecAssociationsRemoved>
     * </SpecAssociationChanges>
     * 
     * returns an empty string if there are no changes.
     *
     * 
     * @return String the xml formated string
     */
    public String toXML()
    {
        // The buffer stays empty unless some list has an entry, and that is how toXML returns an
        // empty string.
        StringBuffer xml = new StringBuffer();
        
        // Each flag is computed once and used twice: for the outer wrapper decision and for its
        // own section; a null list and an empty list both give false.
        boolean hasAddedItemHierSpecs = ((addedItemHierarchySpecAssociations != null) && (addedItemHierarchySpecAssociations.size() > 0));
        boolean hasRemovedItemHierSpecs = ((removedItemHierarchySpecAssociations != null) && (removedItemHierarchySpecAssociations.size() > 0));
        boolean hasAddedStandAloneSpecs = ((addedStandAloneSpecAssociations != null) && (addedStandAloneSpecAssociations.size() > 0));
        boolean hasRemovedStandAloneSpecs = ((removedStandAloneSpecAssociations != null) && (removedStandAloneSpecAssociations.size() > 0));
        // One non-empty list is enough for the wrapper; for example removed stand-alone ["X"] with
        // the other three null gives SpecAssociationChanges holding only a
        // StandAloneSpecAssociationsRemoved section with one StandAloneSpec element.
        if(hasAddedItemHierSpecs || hasRemovedItemHierSpecs || hasAddedStandAloneSpecs || hasRemovedStandAloneSpecs)
        {
            xml.append(XML_START_SPEC_ASSOCIATION_CHANGES);
            
            // Sections are appended in a fixed order whatever lists were set: added item
            // hierarchy, removed item hierarchy, added stand-alone, removed stand-alone.
            if(hasAddedItemHierSpecs)
            {
                xml.append(XML_START_ITEM_HIERARCHY_SPEC_ASSOCIATIONS_ADDED);
                for (ItemHierarchySpecAssociationObj itemHierarchySpecAssociation : addedItemHierarchySpecAssociations)
                {
                    // Delegates the whole ItemHierarchySpecAssociation element, including its
                    // ApplyToItemsIn part and spec name, to the element's own toXML.
                    xml.append(itemHierarchySpecAssociation.toXML());
                }
                xml.append(XML_END_ITEM_HIERARCHY_SPEC_ASSOCIATIONS_ADDED);
            }
            if (hasRemovedItemHierSpecs)
            {
                xml.append(XML_START_ITEM_HIERARCHY_SPEC_ASSOCIATIONS_REMOVED);
                for (String itemHierarchySpecAssociation : removedItemHierarchySpecAssociations)
                {
                    xml.append(XML_START_ITEM_HIERARCHY_SPEC);
                    // Every plain name is passed through escapeValueWithCData before it goes
                    // between tags; the same call is used for all three string lists.
                    xml.append(StringUtils.escapeValueWithCData(itemHierarchySpecAssociation));
                    xml.append(XML_END_ITEM_HIERARCHY_SPEC);
                }
                xml.append(XML_END_ITEM_HIERARCHY_SPEC_ASSOCIATIONS_REMOVED);
            }
            if(hasAddedStandAloneSpecs)
            {
                xml.append(XML_START_STAND_ALONE_SPEC_ASSOCIATIONS_ADDED);
                for (String standAloneSpecAssociation : addedStandAloneSpecAssociations)
                {
                    xml.append(XML_START_STAND_ALONE_SPEC);
                    xml.append(StringUtils.escapeValueWithCData(standAloneSpecAssociation));
                    xml.append(XML_END_STAND_ALONE_SPEC);
                }
                xml.append(XML_END_STAND_ALONE_SPEC_ASSOCIATIONS_ADDED);
            }
            if(hasRemovedStandAloneSpecs)
            {
                xml.append(XML_START_STAND_ALONE_SPEC_ASSOCIATIONS_REMOVED);
                for (String standAloneSpecAssociation : removedStandAloneSpecAssociations)
                {
                    xml.append(XML_START_STAND_ALONE_SPEC);
                    xml.append(StringUtils.escapeValueWithCData(standAloneSpecAssociation));
                    xml.append(XML_END_STAND_ALONE_SPEC);
                }
                xml.append(XML_END_STAND_ALONE_SPEC_ASSOCIATIONS_REMOVED);
            }
            // The closing tag is appended inside the same branch as the opening one, so the result
            // is either a balanced fragment or empty.
            xml.append(XML_END_SPEC_ASSOCIATION_CHANGES);
        }
        return xml.toString();
    }
}
