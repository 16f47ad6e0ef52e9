package com.ibm.ccd.api.view;

import com.ibm.ccd.api.attribute.AttributeCollectionImpl;
import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgTabRow;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.view.ScreenView;
import com.ibm.pim.view.ScreenViewFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class represents a Screen View Filter. It allows creation, retrieval and
 * updation of information of specified Screen View Filters of
 * {@link ScreenView}s.
 * 
 * 
 */
public class ScreenViewFilterImpl extends PIMObject implements ScreenViewFilter {

	private CtgTab tab;

	private ScreenView screenView = null;

	private static final String PARAM_NAME_ATTRIBUTE_COLLECTIONS = "attributeCollections"; //$NON-NLS-1$

	private static final String EMPTY_STRING = ""; //$NON-NLS-1$

	/**
	 *
	 * 
	 * Constructor for ScreenViewFilterImpl
	 * 
	 * @param context
	 *            Context for this view filter
	 * @param id
	 *            Id of this view filter
	 * @param screenView
	 *            the screen view that owns this view filter
	 */
	public ScreenViewFilterImpl(DefaultContextImpl context, int id, ScreenView screenView) {
		super(context, id);
		// The owner must be a ScreenViewImpl, or this throws ClassCastException. The tab is looked
		// up by the same id that is passed to the superclass.
		this.tab = ((ScreenViewImpl) screenView).getBaseScreenView().getTabById(id);
		this.screenView = screenView;
	}

	/**
	 * 
	 * Constructor for ScreenViewFilterImpl
	 * 
	 * @param context
	 *            Context for this filter
	 * @param tab
	 *            {@link CtgTab} object for this filter
	 * @param screenView
	 *            the view that owns this filter
	 */
	public ScreenViewFilterImpl(DefaultContextImpl context, CtgTab tab, ScreenView screenView) {
		super(context, tab.getTabId());
		this.tab = tab;
		this.screenView = screenView;
	}

	/**
	 * 
	 * Constructor for ScreenViewFilterImpl
	 * 
	 * @param context
	 *            Context for this filter
	 * @param tabName
	 *            the name for the filter
	 * @param screenView
	 *            the view that owns this filter
	 */
	public ScreenViewFilterImpl(DefaultContextImpl context, String tabName, ScreenView screenView) {
		// An id of -1 marks a filter whose tab is newly built from a name and has no id yet.
		super(context, -1);
		this.tab = new CtgTab(tabName, ((ScreenViewImpl) screenView).getBaseScreenView());
		this.screenView = screenView;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public Collection<AttributeDefinition> getAttributes() {
		try {
			// Each row becomes one definition, in tab row order. An empty tab gives an empty
			// collection.
			ArrayList<CtgTabRow> tabRows = getBaseScreenViewFilter().getOrderedTabRow();
			Collection<AttributeDefinition> attributeDefinitions = new ArrayList<AttributeDefinition>();

			for (CtgTabRow tabRow : tabRows) {
				// Fetch the corresponding spec.
				ISpec spec = AustinContext.getCurrentContext().getCatalogMgr().getSpecById(tabRow.getSpecId());

				// Get the node on which attribute exists.
				int nodeId = tabRow.getNodeId();
				INode node = spec.getINode(nodeId);
				// A row that points at a node missing from its spec fails the whole call rather
				// than being skipped. It is then rethrown as PIMInternalException.
				if (node == null) {
					throw new AustinException("No node exists for id = " + nodeId + " from tabRow " + tabRow);
				}
				AttributeDefinitionImpl attr = new AttributeDefinitionImpl(this.getContext(), node, spec);
				attributeDefinitions.add(attr);

			}

			return attributeDefinitions;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public Collection<AttributeCollection> getAttributeCollections() {
		try {

			List<String> attrGroupIdList = getBaseScreenViewFilter().getOrderedAttrGroupList();
			AttrGroupDataGatherer attrGroupDataGatherer = new AttrGroupDataGatherer();

			Collection<AttributeCollection> attributeCollections = new ArrayList<AttributeCollection>();

			// Group ids are stored as decimal strings, which is the form setAttributeCollections
			// writes. A non-numeric id throws NumberFormatException, which is not wrapped.
			for (String attrGroupId : attrGroupIdList) {
				AttributeCollectionImpl tAttrGroup = new AttributeCollectionImpl(this.getContext(), attrGroupDataGatherer
						.getById(Integer.parseInt(attrGroupId)));
				attributeCollections.add(tAttrGroup);
			}

			return attributeCollections;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public String getName() {

		try {
			return getBaseScreenViewFilter().getTabName();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public ScreenView getScreenView() {
		return screenView;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	public void setAttributeCollections(List<AttributeCollection> attributeCollections) {

		// Make sure the view is in edit mode
		((ViewImpl) ((ScreenViewImpl) getScreenView()).getViewInternal()).checkViewAccess();

		// Make sure the list is valid
		APIUtils.checkParameterForNull(attributeCollections, PARAM_NAME_ATTRIBUTE_COLLECTIONS);
		// Validation runs before anything is changed, so a rejected list leaves the stored group
		// order untouched.
		this.validateAttributeCollections(attributeCollections);

		try {
			ArrayList<String> attributeCollectionNames = new ArrayList<String>();

			for (AttributeCollection attributeCollection : attributeCollections) {
				// Concatenating with the empty string turns the int id into its decimal text, for
				// example 42 becomes "42". getAttributeCollections parses it back. Every element
				// must be an AttributeCollectionImpl.
				attributeCollectionNames.add(((AttributeCollectionImpl) attributeCollection).getID() + EMPTY_STRING);
			}

			// The list replaces the previous order completely. An empty list clears it, and list
			// order becomes display order.
			getBaseScreenViewFilter().setOrderedAttrGroupList(attributeCollectionNames);

			// Make an update
			((ScreenViewImpl) getScreenView()).updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * 
	 * Method to get the CtgTab object represented by this filter.
	 * 
	 * @return the CtgTab object represented by this filter.
	 */
	public CtgTab getBaseScreenViewFilter() {
		((ViewImpl) ((ScreenViewImpl) getScreenView()).getViewInternal()).checkBaseViewExists();
		return this.tab;
	}

	/**
	 * 
	 * Method to validate the attributeCollections parameter before updating the
	 * underlying object.
	 * 
	 * @param attributeCollections
	 *            Collection of the attribute collection
	 */
	private void validateAttributeCollections(Collection<AttributeCollection> attributeCollections) {
		// Check if attribute group passed in is related to this screen view
		// filter.
		if (!this.getScreenView().getAttributeCollections().containsAll(attributeCollections)) {
			// Every collection passed in must already belong to the owning screen view. Duplicates
			// pass this check.
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_INVALID_ATTRIBUTE_COLLECTION_FOR_SCREEN_VIEW_FILTER));
		}

		// Make sure no element is null
		for (AttributeCollection attributeCollection : attributeCollections) {
			// This null check runs after the membership check, so a null element is tested by
			// containsAll first.
			APIUtils.checkParameterForNull(attributeCollection, PARAM_NAME_ATTRIBUTE_COLLECTIONS);
		}
	}
}
