package com.ibm.pim.collaboration;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.organization.Role;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * ItemCollaborationArea.
 */
public interface ItemCollaborationArea extends CollaborationArea {
	/** object type constant */
	public static final String OBJECT_TYPE = "ITEM_COLLABORATION_AREA";
	
	/**
	 * addIntoCollaborationArea
	 * 
	 * @param collaborationItem -
	 *            This item should be checked out of in catalog other wise
	 *            operation is performed on sources items
	 */
	public boolean addIntoCollaborationArea(CollaborationItem collaborationItem);

	/**
	 * addIntoCollaborationArea
	 * 
	 * @param collaborationItem -
	 *            This item should be checked out of in catalog other wise
	 *            operation is performed on sources items
	 * @param comment -
	 *            Comment if needed to be added to the item
	 */
	public boolean addIntoCollaborationArea(CollaborationItem collaborationItem, String comment);

	/**
	 * addIntoCollaborationArea
	 * 
	 * @param collaborationItem -
	 *            This item should be checked out of in catalog other wise
	 *            operation is performed on sources items.
	 * @param collaborationStep -
	 *            The step object in the staging area.
	 */
	public boolean addIntoCollaborationArea(CollaborationItem collaborationItem, CollaborationStep collaborationStep);

	/**
	 * addIntoCollaborationArea
	 * 
	 * @param collaborationItem -
	 *            This item should be checked out of in catalog other wise
	 *            operation is performed on sources items
	 * @param collaborationStep -
	 *            The step object in the staging area.
	 * @param comment -
	 *            Comment if needed to be added to the item.
	 */
	public boolean addIntoCollaborationArea(CollaborationItem collaborationItem, CollaborationStep collaborationStep,
			String comment);

	/**
	 * Moves a list of items from this area to the target area.
	 * 
	 * @param collaborationItems
	 * @param targetArea
	 */
	public boolean moveItemsToOtherCollaborationArea(Collection<CollaborationItem> collaborationItems,
			CollaborationArea targetArea);

	/**
	 * Moves a list of items from this area to the target area with a comment.
	 * 
	 * @param collaborationItems
	 * @param targetArea
	 * @param comment
	 */
	public boolean moveItemsToOtherCollaborationArea(Collection<CollaborationItem> collaborationItems,
			CollaborationArea targetArea, String comment);

	/**
	 * moveItemToOtherCollaborationArea
	 * 
	 * @param collaborationItem
	 * @param targetArea -
	 *            Area to move the item to.
	 */
	public boolean moveItemToOtherCollaborationArea(CollaborationItem collaborationItem, CollaborationArea targetArea);

	/**
	 * moveItemToOtherCollaborationArea
	 * 
	 * @param collaborationItem
	 * @param targetArea -
	 *            Area to move the item to.
	 * @param comment
	 */
	public boolean moveItemToOtherCollaborationArea(CollaborationItem collaborationItem, CollaborationArea targetArea,
			String comment);

	/**
	 * getSourceCatalog
	 * 
	 * @return Catalog - Returns the catalog for this staging area.
	 */
	public Catalog getSourceCatalog();

	/**
	 * checkout - Checks out the items to the CollaborationArea. Prior
	 * checkout of the items in the catalog is is required.
	 * 
	 * @param items
	 *            -
	 *            A collection of items that are to be check out.
	 */
	public void checkout(Collection<Item> items);

	/**
	 * checkout - Checks out the items to the CollaborationArea with a
	 * comment. Prior checkout of the items in the catalog is is required.
	 * 
	 * @param items -
	 *            A collection of items that are to be check out.
	 * @param comment -
	 *            A comment to be added to the items.
	 */
	public void checkout(Collection<Item> items, String comment);

	/**
	 * checkout - Checks out the items to the CollaborationArea, specifying an
	 * initial workflow step. Prior checkout of the items in the catalog is is
	 * required. The work flow configured in the collaboration area is used for
	 * the checkout.
	 * 
	 * @param items -
	 *            A collection of items that are to be checked out.
	 * @param collaborationStep -
	 *            The step object where checked out items will be in.
	 */
	public void checkout(Collection<Item> items, CollaborationStep collaborationStep);

	/**
	 * checkout - Checks out the items to the CollaborationArea, specifying an
	 * initial workflow step with comment. Prior checkout of the items in the
	 * catalog is is required. The work flow configured in the collaboration
	 * area is used for the checkout.
	 * 
	 * @param items
	 *            A collection of Item objects that are to be check out.
	 * @param collaborationStep -
	 *            The initial workflow step where the checked out items will be
	 *            positioned.
	 * @param comment -
	 *            A comment to be added to the items.
	 */
	public void checkout(Collection<Item> items, CollaborationStep collaborationStep, String comment);

	/**
	 * checkoutAndWaitForStatus - Checks out the items to the
	 * CollaborationArea. Prior checkout of the items in the catalog is is
	 * required. Immediately after the checkout atempt returns.
	 * 
	 * @param items
	 *            -
	 *            A collection of items that are to be check out.
	 * @return A map of CheckoutStatus objects for each item in the parameter
	 *         list, with corresponding item's PIMPath
	 */
	public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Item> items);

	/**
	 * checkoutAndWaitForStatus - Checks out the items to the
	 * CollaborationArea with a comment. Prior checkout of the items in the
	 * catalog is is required. Immediately after the checkout atempt returns.
	 * 
	 * @param items
	 *            A collection of items that are to be check out.
	 * @param comment -
	 *            A comment to be added to the items.
	 * @returns A map of CheckoutStatus objects for each item in the parameter
	 *          list, with corresponding item's PIMPath
	 */
	public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Item> items, String comment);

	/**
	 * checkoutAndWaitForStatus - Checks out the items to the
	 * CollaborationArea, specifying an initial workflow step. Prior checkout of
	 * the items in the catalog is is required. Immediately after the checkout
	 * atempt returns.
	 * 
	 * @param items
	 *            A collection of Item objects that are to be check out.
	 * @param collaborationStep
	 *            The initial workflow step where the checked out items will be
	 *            positioned.
	 * @returns A map of CheckoutStatus objects for each item in the parameter
	 *          list, with corresponding item's PIMPath
	 */
	public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Item> items, CollaborationStep collaborationStep);

	/**
	 * checkoutAndWaitForStatus - Checks out the items to the
	 * CollaborationArea, specifying an initial workflow step with comment.
	 * Prior checkout of the items in the catalog is is required.
	 * Immediately after the checkout atempt returns.
	 * 
	 * @param items
	 *            A collection of Item objects that are to be check out.
	 * @param collaborationStep -
	 *            The initial workflow step where the checked out items will be
	 *            positioned.
	 * @param comment -
	 *            A comment to be added to the items.
	 * @returns A map of CheckoutStatus objects for each item in the parameter
	 *          list, with corresponding item's PIMPath
	 * 
	 */
	public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Item> items, CollaborationStep collaborationStep,
			String comment);

	/**
	 * checkout - Checks out the item to the CollaborationArea
	 * 
	 * @param item -
	 *            An item that needs to be checkedout.
	 */
	public void checkout(Item item);

	/**
	 * checkout - Checks out the item to the CollaborationArea with a comment .
	 * 
	 * @param item -
	 *            The item to be checked out.
	 * @param comment -
	 *            A comment to be added to the item.
	 */
	public void checkout(Item item, String comment);

	/**
	 * checkout - Checks out the item to the CollaborationArea, specifying an
	 * initial workflow step.
	 * 
	 * @param item -
	 *            A Item object that is to be check out.
	 * @param collaborationStep -
	 *            The initial workflow step where the checked out items will be
	 *            positioned.
	 */
	public void checkout(Item item, CollaborationStep collaborationStep);

	/**
	 * checkout - Checks out the item to the CollaborationArea, specifying an
	 * initial workflow step with comment.
	 * 
	 * @param item -
	 *            The item to be checked out.
	 * @param collaborationStep -
	 *            The initial workflow step where the checked out items will be
	 *            positioned.
	 * @param comment -
	 *            A comment to be added to the item.
	 */
	public void checkout(Item item, CollaborationStep collaborationStep, String comment);

	/**
	 * checkoutAndWaitForStatus - Checks out the item to the
	 * CollaborationArea. Immediately after the checkout atempt returns.
	 * 
	 * @param item -
	 *            An item that needs to be checked out.
	 * @returns A CheckoutStatus objects for the item parameter
	 */
	public CheckoutStatus checkoutAndWaitForStatus(Item item);

	/**
	 * checkoutAndWaitForStatus - Checks out the item to the
	 * CollaborationArea with a comment . Immediately after the checkout atempt
	 * returns.
	 * 
	 * @param item -
	 *            The item that needs to be checked out.
	 * @param comment -
	 *            A comment to be added to the item.
	 * @returns A CheckoutStatus objects for the item parameter
	 */
	public CheckoutStatus checkoutAndWaitForStatus(Item item, String comment);

	/**
	 * checkoutAndWaitForStatus - Checks out the item to the
	 * CollaborationArea, specifying an initial workflow step. Immediately after
	 * the checkout atempt returns.
	 * 
	 * @param item -
	 *            A Item object that is to be check out.
	 * @param collaborationStep -
	 *            The initial workflow step where the checked out items will be
	 *            positioned.
	 * @returns A CheckoutStatus objects for the item parameter
	 */
	public CheckoutStatus checkoutAndWaitForStatus(Item item, CollaborationStep collaborationStep);

	/**
	 * checkoutAndWaitForStatus - Checks out the item to the
	 * CollaborationArea, specifying an initial workflow step with comment.
	 * Immediately after the checkout atempt returns.
	 * 
	 * @param item -
	 *            The item to be check out.
	 * @param collaborationStep -
	 *            The initial workflow step where the checked out items will be
	 *            positioned.
	 * @param comment -
	 *            A comment to be added to the item.
	 * @returns A CheckoutStatus objects for the item parameter
	 */
	public CheckoutStatus checkoutAndWaitForStatus(Item item, CollaborationStep collaborationStep, String comment);

	/**
	 * drop - Drops the items from the collaboration area. Throws
	 * InvalidCollaborationDropException, in the case of container items with
	 * non-container children dropped without the children.
	 * 
	 * @param collaborationItems -
	 *            A collection of items that are to be dropped.
	 */
	public void drop(Collection<CollaborationItem> collaborationItems);

	/**
	 * drop - Drops the items from the collaboration area with a comment. Throws
	 * InvalidCollaborationDropException, in the case of container items with
	 * non-container childern dropped without the children.
	 * 
	 * @param collaborationItems -
	 *            A collection of items that are to be dropped.
	 * @param comment -
	 *            A comment to be added to the items.
	 */
	public void drop(Collection<CollaborationItem> collaborationItems, String comment);

	/**
	 * drop - Drops the item from the collaboration area. Throws
	 * InvalidCollaborationDropException, in the case of container items with
	 * non-container children dropped without the children.
	 * 
	 * @param collaborationItem -
	 *            An item that is to be dropped.
	 */
	public void drop(CollaborationItem collaborationItem);

	/**
	 * drop - Drops the item from the collaboration area with a comment. Throws
	 * InvalidCollaborationDropException, in the case of container items with
	 * non-container children dropped without the children.
	 * 
	 * @param collaborationItem -
	 *            An item that is to be dropped.
	 * @param comment -
	 *            A comment to be added to the items.
	 */
	public void drop(CollaborationItem collaborationItem, String comment);

	/**
	 * createCollaborationItem
	 * 
	 * @return Creates and returns an empty collaboration item.
	 */
	public CollaborationItem createCollaborationItem();

	/**
	 * createCollaborationItem - Creates a new CollaborationItem object in the
	 * current CollaborationArea. An exception is thrown if the item has been
	 * pre checked out from the catalog origin.
	 * 
	 * @param typeName
	 *            -
	 *            A string for the type of item to create for retrieving through
	 *            SpecListManager using getEntryType method.
	 * @return Item- The newly created collaboration item object.
	 */
	public CollaborationItem createCollaborationItem(String typeName);


	/**
	 * getCheckedOutItem
	 * 
	 * @param pimPath -
	 *            The PIMPath of the collaboration item.
	 * @return CollaborationItem - Returns the CollaborationItem matching the
	 *         submitted path.
	 */
	public CollaborationItem getCheckedOutItem(String pimPath);

	/**
	 * getCheckedOutItems - Returns the items which are checked out in the
	 * CollaborationArea.
	 * 
	 * @return PIMCollection - Returns a list of the checked out items.
	 */
	public PIMCollection<CollaborationItem> getCheckedOutItems();

	/**
	 * getCheckedOutItems Returns the items with the given PIMPaths which are
	 * checked out in the CollaborationArea.
	 * 
	 * @param pimPath
	 * @return Collection<CollaborationItem>- Returns a list of items matching the search
	 *         criteria.
	 */
	public Collection<CollaborationItem> getCheckedOutItems(List<String> pimPath);

	/**
	 * getNumberOfCheckedOutItems
	 * 
	 * @return Returns the number of checked out items in the collaboration area.
	 */
	public int getNumberOfCheckedOutItems();

	/**
	 * interimCheckin - Saves any changes done with the objects in this
	 * CollaborationArea without verifying the contents of the objects,
	 * Collaboration items will not be validation before actual checkin
	 * If the operation user has no checkedout collaboration items at a
	 * given step, the step will be removed.
	 */
	public boolean interimCheckin(Collection<CollaborationItem> collaborationItems,
										 CollaborationStep collaborationStep);

	/**
	 * interimCheckin - Saves any changes done with the objects in this
	 * CollaborationArea without verifying the contents of the objects.
	 *
	 * Collaboration items will not be validation before actual checkin
	 * If the operation user has no checkedout collaboration items at a
	 * given step, the step will be removed.
	 */
	public boolean interimCheckin(Collection<CollaborationItem> collaborationItems, CollaborationStep collaborationStep,
			String comment);

	/**
	 * moveToNextStep
	 * 
	 * @param collaborationItems
	 * @param collaborationStep -
	 *            The current workflow step where collaboration items are
	 * @param comment
	 */
	public boolean moveToNextStep(Collection<CollaborationItem> collaborationItems,
			CollaborationStep collaborationStep, String comment);

	/**
	 * moveToNextStep
	 * 
	 * @param collaborationItems
	 * @param collaborationStep -
	 *            The current workflow step where collaboration items are
	 * @param comment
	 * @param exitValueName
	 *            use exit value name that is used into which you want to proceed the items.
	 */
	public boolean moveToNextStep(Collection<CollaborationItem> collaborationItems,
			CollaborationStep collaborationStep, String comment, String exitValueName);

	/**
	 * moveToNextStep
	 * 
	 * @param collaborationItem
	 * @param collaborationStep -
	 *            The current workflow step where that collaboration item is
	 *            located.
	 * @param comment
	 */
	public boolean moveToNextStep(CollaborationItem collaborationItem, CollaborationStep collaborationStep, String comment);

	
	/**
	 * moveToNextStep
	 * 
	 * @param collaborationItem
	 * @param collaborationStep -
	 *            The current workflow step where that collaboration item is
	 *            located.
	 * @param comment
	 * @param exitValueName
	 *            use exit value name that is used into which you want to proceed the items.
	 */
	public boolean moveToNextStep(CollaborationItem collaborationItem, CollaborationStep collaborationStep, String comment,
			String exitValueName);

	/**
	 * getWorkflowStepsXMLByAttributeValue
	 * 
	 * @param attributeDefinition
	 * @param value
	 * @return a string containing workflow step configuration information, with
	 *         user,time,comment and lock details for collabotionObjects having
	 *         same passed combination of attribute and value
	 */
	public String getWorkflowStepsXMLByAttributeValue(AttributeDefinition attributeDefinition, Object value);
	
	/**
	 * getWorkflowStepsXMLByAttributeValue
	 * 
	 * @param attributeDefinition
	 * @param value
	 * @param role
	 * @return a string containing workflow step configuration information, with
	 *         user,time,comment and lock details for collabotionObjects having
	 *         same passed combination of attribute and value in workflow where userid is specified in specifed role
	 */
	public String getWorkflowStepsXMLByAttributeValue(AttributeDefinition attributeDefinition, Object value, Role role);

}
