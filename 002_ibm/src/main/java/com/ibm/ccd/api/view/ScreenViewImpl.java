package com.ibm.ccd.api.view;

import com.ibm.ccd.api.attribute.AttributeCollectionImpl;
import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.AttrGroupCtrl;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.view.ScreenView;
import com.ibm.pim.view.ScreenViewFilter;
import com.ibm.pim.view.View;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of the ScreenView interface.
 */

public class ScreenViewImpl implements com.ibm.pim.view.ScreenView
{
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59." +
		" Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private DefaultContextImpl context; // The current context.
	private ICtgView subView;
	private View view;
	
	private WorkflowStep m_wfStep; // when the screen view is created in as part of 'get' to existing workflow step.
	
	// The cache for the attribute collections for this ScreenView.
	private Collection<AttributeCollection> requiredAttributeCollections;
	/**
	 * Null means not loaded yet. Each list is filled on first access and then serves as the
	 * pending value that save() writes.
	 */
	private Collection<AttributeCollection> editableAttributeCollections;
	private Collection<AttributeCollection> viewableAttributeCollections;
	
	// Java API parameter name constants
	private static final String PARAM_NAME_NAME = "name";
	private static final String PARAM_NAME_ATTRIBUTE_COLLECTIONS = "attributeCollections";
	private static final String PARAM_NAME_FILTERS = "filters";
	
	// constants
	private static final String VIEW = "V";
	private static final String EDIT = "E";
	
	/**
	 * Set by addFilter, setFilters and the attribute collection setters; cleared only by a
	 * successful save().
	 */
	protected boolean updateRequired = false; // This flag is "true" if there has been a change to this ScreenView that is not yet written to the database.

	/**
	 * Creates a screen view by looking up the sub view of the given view.
	 *  
	 * @param context a reference to the DefaultContextImpl of the running environment.
	 * @param viewId viewId of the view that this screenView belongs to
	 * @param screenType screenType of the screenView
	 * @param view reference to the View that this filter belong to
	 */
	public ScreenViewImpl(DefaultContextImpl context, int viewId, CatalogViewEnum screenType, View view)
	{
		this.context = context;		
		// The sub view is looked up once, when the object is built. The 0 passed with the screen
		// type is used as is.
		this.subView = AustinContext.getCurrentContext().getCtgViewMgr().getById(viewId, new CtgSubView(screenType, 0));
		this.view = view;
		this.m_wfStep=null;
	}

	/**
	 * Creates a screen view for the given sub view.
	 *  
	 * @param context a reference to the DefaultContextImpl of the running environment.
	 * @param subView reference to the CtgSubView of this screenView
	 * @param view reference to the View that this filter belong to
	 */
	public ScreenViewImpl(DefaultContextImpl context, ICtgView subView, View view)
	{
		this.context = context;
		this.subView = subView;
		this.view = view;
		this.m_wfStep=null;
	}

	/**
	 * Creates a workflow step screen view by looking up the sub view of the given view.
	 *  
	 * @param context a reference to the DefaultContextImpl of the running environment.
	 * @param viewId viewId of the view that this workflow instance's screenView belongs to
	 * @param screenType screenType of the screenView
	 * @param view reference to the View that this filter belong to
	 * @param wfStep reference to the WorkflowStep that this screen view belong to.
	 */
	public ScreenViewImpl(DefaultContextImpl context, int viewId, CatalogViewEnum screenType, View view, WorkflowStep wfStep)
	{
		this.context = context;		
		this.subView = AustinContext.getCurrentContext().getCtgViewMgr().getById(viewId, new CtgSubView(screenType, 0));
		this.view = view;
		m_wfStep = wfStep;
	}
	
	/**
	 * Creates a workflow step screen view for the given sub view.
	 *  
	 * @param context a reference to the DefaultContextImpl of the running environment.
	 * @param subView reference to the CtgSubView of this screenView
	 * @param view reference to the View that this filter belong to
	 * @param wfStep reference to the WorkflowStep that this screen view belong to.
	 */
	public ScreenViewImpl(DefaultContextImpl context, ICtgView subView, View view, WorkflowStep wfStep)
	{
		this.context = context;
		this.subView = subView;
		this.view = view;
		this.m_wfStep = wfStep;
	}

	/**
	 * Get a reference to the current context for this object.
	 * @return a reference to the DefaultContextImpl of the running environment.
	 */
	public DefaultContextImpl getContext()
	{
		return context;
	}

	/**
	 * Create a screen view filter.
	 * Note that the new filter is added to the end of the current filter list for this screen view.
	 * 
	 * @param name The name of the new filter to be created.
	 * 
	 * @return A new ScreenViewFilter object.
	 * 
	 * @throws NullPointerException - If name is null.
	 * @throws IllegalArgumentException - If the name is an empty string.
	 * @throws PIMInternalException - If the passed in name matches the name of another filter within this screen view.
	 * @throws IllegalObjectStateException - If this ScreenView has been marked for deletion.
	 */
	public ScreenViewFilter addFilter(String name)
	{
		//Check that the user is authorized to update this mapping.
		((ViewImpl)view).checkViewAccess();
		//Do default filter insertion - which is end of filters list.
		return addFilter(name, getBaseScreenView().getTabsCount());
		
	}
	
	/**
	 * Create a screen view filter at a specific position in the filter list
	 * of this screen view. If the position is zero, then the new filter will be the first one.
	 * If the position is equal to the current number of filters, then the new filter will be the last one.
	 * 
	 * @parameter name The name of the new filter to be created.
	 * @parameter position The position where the new filter will be inserted within the filter list
	 * of this screen view.
	 * 
	 * @return A new ScreenViewFilter object.
	 * 
	 * @throws NullPointerException - If name is null.
	 * @throws IllegalArgumentException - If the name is an empty string.
	 * IllegalArgumentException - If position is equal to a negative number or to a number
	 * that is greater than the current number of filters.
	 * @throws PIMInternalException - If the passed in name matches the name of another filter within this screen view.
	 * @throws IllegalObjectStateException - If this ScreenView has been marked for deletion.
	 */
	public ScreenViewFilter addFilter(String name, int position)
	{
		//Check that the user is authorized to update this mapping.
		((ViewImpl)view).checkViewAccess();
		APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);
		// Position may equal the tab count, which appends the filter. Anything below 0 or above
		// the count is rejected before any tab is looked up.
		if ((position > getBaseScreenView().getTabsCount()) || (position < 0))
		{
			throw new IllegalArgumentException
			(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_POSITION_FOR_TAB_INSERTION, new Object[] {(Integer) position})); 
		}
		// Check to see whether the tab with the same name already exists.
		try
		{
			// Filter names must be unique within the screen view. A duplicate is raised as an
			// AustinException so that it reaches the caller as PIMInternalException through the
			// catch below.
			if (getBaseScreenView().getTabByName(name) != null)
			{
				throw new AustinException(AustinContext.getCurrentContext().getErrorMessage(ResourceList.JAVAAPI_ERROR_TAB_ALREADY_EXISTS, new Object[] {name}));
			}
			else // The tab does not already exist, so continue.
			{
				ScreenViewFilter filter = new ScreenViewFilterImpl(getContext(), name, this);
				getBaseScreenView().insertCtgTabAt(((ScreenViewFilterImpl)filter).getBaseScreenViewFilter(), position);
				// The new tab is only held in memory until save() runs.
				updateRequired = true;
				return filter;
			}
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Get a list of attribute collections for this screen view.  (Java API)
	 * 
	 * @return a Collection of AttributeCollection objects.
	 * 
	 * @throws UnsupportedOperationException if the ScreenView object is of type ITEMLIST or ITEMPOPUP.
	 */
	public Collection<AttributeCollection> getAttributeCollections()
	{
		try
		{
			Collection<AttributeCollection> attrCollections = new ArrayList<AttributeCollection>();
			attrCollections.addAll(getRequiredAttributeCollections());
			attrCollections.addAll(getEditableAttributeCollections());
			// Required collections come first, then editable, then viewable. A collection held in
			// more than one list shows up more than once.
			attrCollections.addAll(getViewableAttributeCollections());
			return attrCollections;
		}
		// Wrap any AustinException in an unexpected internal PIMException.
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Get the list of attributes for this screen view.
	 * 
	 * @return A Collection of AttributeDefinition objects.
	 * 
	 * @throws IllegalObjectStateException if this ScreenView has been marked for deletion.
	 */
	public Collection<AttributeDefinition> getAttributes()
	{
		try
		{
			// Adds the viewable attributes into the set returned for the editable ones; it is a
			// fresh HashSet on each call, so no cache is changed. Because getEditableAttributes is
			// called, this throws UnsupportedOperationException for item list and item popup
			// screens.
			Collection<AttributeDefinition> allAttributes = getEditableAttributes();
			allAttributes.addAll(getViewableAttributes());
			return allAttributes;
		}
		// Wrap any AustinException in an unexpected internal PIMException.
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Get the list of attributes that are editable in this screen view.
	 * 
	 * @return A Collection of AttributeDefinition objects.
	 * 
	 * @throws IllegalObjectStateException if this ScreenView has been marked for deletion.
	 * @throws UnsupportedOperationException if the ScreenView object is of type ITEMLIST or ITEMPOPUP.
	 */
	 public Collection<AttributeDefinition> getEditableAttributes()
	 {
		checkIfOperationNotSupported();
		return getAttributes(EDIT.charAt(0));
	 }
	
	/**
	 * Get the list of filters for this screen view.
	 * 
	 * @return A List of ScreenViewFilter objects in the filter order.
	 * 
	 * @throws IllegalObjectStateException - If this ScreenView has been marked for deletion.
	 */
	public List<ScreenViewFilter> getFilters()
	{
		try
		{
			List<CtgTab> tabs = this.getBaseScreenView().getTabs();
			List<ScreenViewFilter> screenViewFilters = new ArrayList<ScreenViewFilter>();
			for(CtgTab tab : tabs)
			{
				screenViewFilters.add(new ScreenViewFilterImpl(getContext(), tab, this));
			}
			return screenViewFilters;
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Get the list of attributes that are view-only in this screen view.  
	 * 
	 * @return A Collection of AttributeDefinition objects.
	 * 
	 * @throws IllegalObjectStateException - If this ScreenView has been marked for deletion.
	 */
	public Collection<AttributeDefinition> getViewableAttributes()
	{
		return getAttributes(VIEW.charAt(0));
	}

	/**
	 * Get a list of editable attribute collections for this screen view.  (Java API)
	 * 
	 * @return A Collection of AttributeCollection objects.
	 * 
	 * @throws IllegalObjectStateException if this ScreenView has been marked for deletion.
	 * @throws UnsupportedOperationException if the ScreenView object is of type ITEMLIST or ITEMPOPUP.
	 */
	public Collection<AttributeCollection> getEditableAttributeCollections()
	{
		checkIfOperationNotSupported();
		try
		{
			// Loaded on first use and kept until a setter or save() replaces it. Later changes in
			// the database are not picked up by this object.
			if (editableAttributeCollections == null)
				editableAttributeCollections = initEditableAttributeCollections();
			return editableAttributeCollections;
		}
		// Wrap any AustinException in an unexpected internal PIMException.
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Get a list of required attribute collections for this screen view.  (Java API)
	 * 
	 * @return A Collection of AttributeCollection objects.
	 * 
	 * @throws IllegalObjectStateException if this ScreenView has been marked for deletion.
	 * @throws UnsupportedOperationException if the ScreenView object is of type ITEMLIST or ITEMPOPUP.
	 */
	public Collection<AttributeCollection> getRequiredAttributeCollections()
	{
		checkIfOperationNotSupported();
		try
		{
			if (requiredAttributeCollections == null)
				requiredAttributeCollections = initRequiredAttributeCollections();
			return requiredAttributeCollections;
		}
		// Wrap any AustinException in an unexpected internal PIMException.
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Initializes the editableAttributeCollections for this ScreenViewImpl the first
	 * time getEditableAttributeCollections is called.
	 * 
	 * @return editable Attribute collections associated with this view in the database.
	 */
	private Collection<AttributeCollection> initEditableAttributeCollections()
	{
		// Item list and item popup screens have no editable or required groups. An empty list is
		// returned so save() still works for those screen types.
		if(isTypeItemListOrItemPopup())
			return new ArrayList<AttributeCollection>();
		return getAttributeCollections(EDIT.charAt(0));
	}

	/**
	 * Initializes the viewableAttributeCollections for this ScreenViewImpl the first
	 * time getViewableAttributeCollections is called.
	 * 
	 * @return viewable Attribute collections associated with this view in the database.
	 */
	private Collection<AttributeCollection> initViewableAttributeCollections()
	{
		return getAttributeCollections(VIEW.charAt(0));
	}

	/**
	 * Initializes the requiredAttributeCollections for this ScreenViewImpl the first
	 * time getRequiredAttributeCollections is called.
	 * 
	 * @return required Attribute collections associated with this view in the database.
	 */
	private Collection<AttributeCollection> initRequiredAttributeCollections()
	{
		if(isTypeItemListOrItemPopup())
			return new ArrayList<AttributeCollection>();
		// 'R' selects required groups. save() never writes this list, so only the stored data
		// decides what it holds.
		return getAttributeCollections("R".charAt(0));
	}

	/**
	 * Get a list of attribute collections of the given permission for this screen view.
	 * 
	 * @return A Collection of AttributeCollection objects.
	 */
	private Collection<AttributeCollection> getAttributeCollections(char permission)
	{
		try
		{
			List<AttributeCollection> attrColls = new ArrayList<AttributeCollection>();
	
			int[] attributeCollectionIds; 
			try{
				// A NullPointerException here is taken to mean the sub view holds no groups for
				// this permission, so the result is an empty list.
				attributeCollectionIds = subView.getListofAttrGroupIds(permission);
			} catch(NullPointerException npe){
				attributeCollectionIds = new int[0];
			}
			for (int i = 0; i < attributeCollectionIds.length; i++)
			{
				// Builds a new wrapper for each group ID in the order the sub view returns them. A
				// lookup failure shows up as PIMInternalException.
				attrColls.add(new AttributeCollectionImpl(getContext(), new AttrGroupDataGatherer().getById(attributeCollectionIds[i])));
			}
			return attrColls;
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Get a screen view filter by name.
	 * 
	 * @parameter name The name of the screen view filter to return.
	 * @return ScreenViewFilter object representing the filter. If the requested
	 * ScrenViewFilter does not exist in the ScreenView, then null is returned.
	 * 
	 * @throws NullPointerException - If name is null.
	 * @throws IllegalArgumentException - If the name is an empty string.
	 * @throws IllegalObjectStateException - If this ScreenView has been marked for deletion.
	 */
	public ScreenViewFilter getFilter(String name)
	{
		APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);
		try
		{
			CtgTab tab = getBaseScreenView().getTabByName(name);
			if (null == tab)
			{
				return null;
			}
			return new ScreenViewFilterImpl(getContext(), tab, this);
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Get the type of this screen view.
	 * 
	 * @return the ScreenType of this screen view.
	 */
	public ScreenType getScreenType()
	{
		try
		{
			CatalogViewEnum catalogViewEnum = getBaseScreenView().getSubView().getType();
			return ViewImpl.getScreenType(catalogViewEnum);
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Returns The view of which this screen view is a part.
	 * 
	 * @return the view of which this screen view is a part.
	 */
	public View getView()
	{
		// A screen view that belongs to a workflow step does not expose its view. getViewInternal
		// returns it without this check.
		if (m_wfStep!=null)
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED));
		}
		return view;
	}

	/**
	 * Returns View instance although it may not exist in the database 
	 */
	protected View getViewInternal() {
		return view;
	}
	/**
	 * Get a list of viewable attribute collections for this screen view.  (Java API)
	 * 
	 * @return A Collection of AttributeCollection objects.
	 * 
	 * @throws IllegalObjectStateException if this ScreenView has been marked for deletion.
	 */
	public Collection<AttributeCollection> getViewableAttributeCollections()
	{
		try
		{
			// Unlike the editable and required getters, there is no screen type check here. For
			// item list and item popup screens this returns whatever viewable groups the sub view
			// holds.
			if (viewableAttributeCollections == null)
				viewableAttributeCollections = initViewableAttributeCollections();
			return viewableAttributeCollections;
		}
		// Wrap any AustinException in an unexpected internal PIMException.
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	/**
	 * Use this method to set the list of editable attribute collections for this screen view.  (Java API)
	 * Any of the given collections previously in the viewable attribute collections list
	 * are removed from that list.
	 *  
	 * @param attributeCollections the list of Collection objects to be used as the new editable attribute collections.
	 * 
	 * @throws NullPointerException - If the attributeCollections parameter is null
	 * or if any elements within the attributeCollections list are null.
	 * @throws IllegalObjectStateException - If the ScreenView object is marked for deletion
	 * or if any of the attribute collections in the attributeCollections list is marked for deletion.
	 * @throws UnsupportedOperationException - If the ScreenView object is of type ITEMLIST or ITEMPOPUP.
	 */	
	public void setEditableAttributeCollections(Collection<AttributeCollection> attributeCollections)
	{
		// Screen views that belong to a workflow step are read-only for attribute collections.
		if (m_wfStep!=null)
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED));
		}
		((ViewImpl)getView()).checkViewAccess(); 
		checkIfOperationNotSupported();
		APIUtils.checkParameterForNull(attributeCollections, PARAM_NAME_ATTRIBUTE_COLLECTIONS);
		validateAttributeCollections(attributeCollections);
		if (viewableAttributeCollections == null)
			viewableAttributeCollections = initViewableAttributeCollections();
		// Keeps one collection from being both editable and viewable. The viewable cache is loaded
		// first, if needed, so removeAll works on the stored list and not on null. removeAll
		// relies on AttributeCollectionImpl equality.
		viewableAttributeCollections.removeAll(attributeCollections);
		// Copies the caller's collection, so later changes the caller makes to it do not change
		// this screen view.
		editableAttributeCollections = new ArrayList<AttributeCollection>(attributeCollections);
		updateRequired = true;
	}

	/**
	 * Use this method to set the list of screen view filters for this screen view.
	 * The filters are reordered to match the given list, and filters of the
	 * screen view that are not in the list are removed.
	 *  
	 * @param filters the list of ScreenViewFilter objects to be used as the new screen view filter objects.
	 * 
	 * @throws NullPointerException - If the filters parameter is null
	 * @throws IllegalObjectStateException - If the ScreenView object is marked for deletion. 
	 */	
	public void setFilters(Collection<ScreenViewFilter> filters)
	{
		//Check that the user is authorized to update this mapping.
		((ViewImpl)view).checkViewAccess();
		APIUtils.checkParameterForNull(filters, PARAM_NAME_FILTERS);
		int i = 0;
		Iterator<ScreenViewFilter> filterIter;
		try
		{
			Collection<Integer> tabs = new ArrayList<Integer>();
			for(filterIter = filters.iterator(); filterIter.hasNext(); i++)
			{
				CtgTab tab = ((ScreenViewFilterImpl)filterIter.next()).getBaseScreenViewFilter();
				tabs.add(tab.getTabId());
				// The position in the given collection becomes the new tab order, numbered from 0.
				// The tab IDs are collected so the second loop can drop any tab that was not
				// passed in. An empty collection therefore removes every tab.
				tab.setTabOrder(i);
			}
			getBaseScreenView().reorderTabs();
			// Copies the tab list after reordering, because removeCtgTabAt changes the live list
			// while this loop runs. Iterating over the live list would skip tabs or go out of
			// range.
			List<CtgTab> currentTabs = new ArrayList<CtgTab>(getBaseScreenView().getTabs());
			int tabCount = currentTabs.size();
			for(int j = 0; j < tabCount; j++)
			{
				if(!tabs.contains(currentTabs.get(j).getTabId()))
				{
					// Removes each tab by its tab order, not by j. Every removal changes the
					// positions of the tabs after it, so this relies on the tab's own order value
					// still matching its position in the live list.
					getBaseScreenView().removeCtgTabAt(currentTabs.get(j).getTabOrder());
				}
			}
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		updateRequired = true;
	}

	/**
	 * Use this method to set the list of viewable attribute collections for this screen view. (Java API)
	 * Any attribute collections in the new viewable list that were in the
	 * editable list are moved to the viewable list.
	 *  
	 * @param attributeCollections the list of Collection objects to be used as the new viewable attribute collections.
	 * 
	 * @throws NullPointerException - If the attributeCollections parameter is null
	 * or if any elements within the attributeCollections list are null.
	 * @throws IllegalObjectStateException - If the ScreenView object is marked for deletion
	 * or if any of the attribute collections in the attributeCollections list is marked for deletion.
	 */	
	public void setViewableAttributeCollections(Collection<AttributeCollection> attributeCollections)
	{
		if (m_wfStep!=null)
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED));
		}
		((ViewImpl)getView()).checkViewAccess();
		APIUtils.checkParameterForNull(attributeCollections, PARAM_NAME_ATTRIBUTE_COLLECTIONS);
		validateAttributeCollections(attributeCollections);
		if (editableAttributeCollections == null) 
			editableAttributeCollections = initEditableAttributeCollections();
		// Mirror of setEditableAttributeCollections: a collection made viewable is taken out of
		// the editable list. Unlike that setter, there is no screen type check here.
		editableAttributeCollections.removeAll(attributeCollections);
		viewableAttributeCollections = new ArrayList<AttributeCollection>(attributeCollections);
		updateRequired = true;
	}

	/**
	 * Returns the core object for the ScreenView.
	 * 
	 * @return the core object for the ScreenView.
	 * 
	 * @throws IllegalObjectStateException if this ScreenView has been marked for deletion.
	 */
	public ICtgView getBaseScreenView()
	{
		((ViewImpl)view).checkBaseViewExists();
		return subView;
	}

	/**
	 * Writes this screen view to the database if it has pending changes.
	 * Stores the tabs and the editable and viewable attribute collections
	 * with their permissions.
	 */
	protected void save()
	{
		if(updateRequired)
		{
			// Writes the tab changes first, because the CtgView built below replaces subView and
			// would lose any tab edits still held only in the old sub view.
			getBaseScreenView().tabsToDB(true);
			// Fills in whichever cache was never loaded, so a save after changing only one list
			// still writes the other list unchanged instead of writing it as empty.
			if (editableAttributeCollections == null) 
				editableAttributeCollections = initEditableAttributeCollections();
			if (viewableAttributeCollections == null)
				viewableAttributeCollections = initViewableAttributeCollections();
			Collection<AttributeCollection> attributeCollections = new ArrayList<AttributeCollection>();
			// Counts are taken before the two lists are joined, because getStringArray uses them
			// to line permissions up with IDs: editable IDs come first with "E", then viewable IDs
			// with "V". For example, 2 editable and 3 viewable give IDs [e1,e2,v1,v2,v3] and
			// permissions [E,E,V,V,V].
			int editableAttributeCollectionsCount = editableAttributeCollections.size();
			attributeCollections.addAll(editableAttributeCollections);
			int viewableAttributeCollectionsCount = viewableAttributeCollections.size();
			attributeCollections.addAll(viewableAttributeCollections);
			int[] attributeCollectionIds = getIdsFromCollection(attributeCollections);
			String[] permissions = getStringArray(editableAttributeCollectionsCount, viewableAttributeCollectionsCount);
			String csvIds = StringUtils.getCommaSeperatedList(attributeCollectionIds);
			String csvPermissions = StringUtils.getCommaSeperatedList(permissions);
			HashMap hmAttrGroupHolder = AttrGroupCtrl.buildAttrGroupHolderHashMap(csvIds, csvPermissions);
			// Builds a new CtgView from the view's ID, name and container, using the current
			// screen type and the attribute group map. That view is then written and becomes the
			// new subView, so later reads use what was just saved.
			ICtgView newCtgView = new CtgView(((ViewImpl)view).getID(), view.getName(),  ((ViewImpl)view).getBaseView().getContainer(), 
					getBaseScreenView().getSubView().getType(),  null, hmAttrGroupHolder);
			newCtgView.toDB(2);
			// Swapping in the saved view here matters: getAttributes and isTypeItemListOrItemPopup
			// read from subView, and after this they see the persisted groups.
			subView = newCtgView;
			// Clearing the flag makes a second save with no changes in between a no-op.
			updateRequired = false;
		}
	}
	
	/**
	 * Gets the IDs of the objects in the list.
	 * 
	 * @param attributeCollections The list of attributeCollections whose IDs to get.
	 * @return The list of IDs.
	 */
	private int[] getIdsFromCollection(Collection<AttributeCollection> attributeCollections)
	{
		int[] ids = new int[attributeCollections.size()];
		int i = 0;
		for (AttributeCollection attributeCollection : attributeCollections)
		{
			// Casting assumes every collection is an AttributeCollectionImpl; any other
			// implementation throws ClassCastException.
			ids[i++] = ((AttributeCollectionImpl)attributeCollection).getID();
		}
		return ids;
	}
	
	/**
	 * This method gets the string array style of the permissions between the attribute group 
	 * and the view. For each attribute group ID the array lists the permission for the view
	 */
	private String[] getStringArray(int editPermissionSize, int viewPermissionSize)
	{
		// Each slot lines up with one ID from getIdsFromCollection. If both counts are zero, the
		// array is empty.
		String []strPermissions = new String[editPermissionSize + viewPermissionSize];
		for (int i = 0 ; i < editPermissionSize; i ++)
		{
			strPermissions[i] = EDIT;
		}
		if (viewPermissionSize != 0)
		{
			for (int i = editPermissionSize; i < viewPermissionSize + editPermissionSize; i++)
			{
				strPermissions[i] =VIEW;
			}
		}
		return strPermissions;
	}
	
	/**
	 * Checks that the attribute collections within the list are valid for this screen view.
	 * 
	 * @param attributeCollections the list of attribute collections that we want to verify.
	 * 
	 * @throws NullPointerException if any of the elements within the attributeCollections list are null.
	 * @throws IllegalObjectStateException if any of the attribute collections in the attributeCollections list is marked for deletion.
	 */
	private void validateAttributeCollections(Collection<AttributeCollection> attributeCollections)
	{
		for (Iterator<AttributeCollection> iter = attributeCollections.iterator(); iter.hasNext();)
		{
			AttributeCollection attributeCollection = iter.next();
			APIUtils.checkParameterForNull(attributeCollection, PARAM_NAME_ATTRIBUTE_COLLECTIONS);
			// Every element is checked before any list is changed, so a null or deleted element
			// leaves the screen view unchanged.
			APIUtils.checkParameterForIllegalObjectState((AttributeCollectionImpl)attributeCollection, PARAM_NAME_ATTRIBUTE_COLLECTIONS);
		}
	}

	/**
	 * Throws UnsupportedOperationException if the ScreenViewImpl is of screen type
	 * ITEM_LIST or ITEM_POPUP.
	 * 
	 * @throws UnsupportedOperationException if the ScreenViewImpl is of screen type
	 * ITEM_LIST or ITEM_POPUP.
	 */
	private void checkIfOperationNotSupported()
	{
		if(isTypeItemListOrItemPopup())
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED_FOR_SCREEN_TYPE));
		}
	}

	/**
	 * Returns true if this ScreenViewImpl is of type ITEM_LIST or ITEM_POPUP.
	 * 
	 * @return true if this ScreenViewImpl is of type ITEM_LIST or ITEM_POPUP.
	 */
	private boolean isTypeItemListOrItemPopup()
	{
		// The type comes from the current subView, which save() may have replaced.
		return getBaseScreenView().getSubView().getType().equals(CatalogViewEnum.ITEM_LIST_ENUM)
		|| getBaseScreenView().getSubView().getType().equals(CatalogViewEnum.ITEM_POPUP_ENUM);
	}

	/**
	 * Get the list of attributes for this screen view.
	 * 
	 * @return A Collection of AttributeDefinition objects.
	 * 
	 * @throws IllegalObjectStateException if this ScreenView has been marked for deletion.
	 */
	private Collection<AttributeDefinition> getAttributes(char privilege)
	{
		// Uses the cached list when one has been set or loaded, so attributes reflect unsaved
		// changes made through the setters. With no cache, the group IDs are read from the sub
		// view. Any privilege other than 'E' falls through to the viewable list.
		Collection<AttributeCollection> collection = privilege == EDIT.charAt(0) ? 
				editableAttributeCollections : 
				viewableAttributeCollections;
		try
		{	
			AttrGroupDataGatherer attrGroupDataGatherer = new AttrGroupDataGatherer();
			ArrayList<IAttrGroup> attrGroups = new ArrayList<IAttrGroup>();
			
			if(collection != null)
			{
				for (AttributeCollection attributeCollection : collection)
				{
					attrGroups.add(((AttributeCollectionImpl)attributeCollection).getBaseAttrGroup());
				}
			}
			else
			{
				int[] attrGroupIds = null;
				try
				{
					attrGroupIds = getBaseScreenView().getListofAttrGroupIds(privilege);
				} catch(NullPointerException npe) {
					attrGroupIds = new int[0];
				}
				for(int attrGroupId : attrGroupIds)
				{
					attrGroups.add(attrGroupDataGatherer.getById(attrGroupId));
				}
			}
			
			ArrayList<INode> attributeslist = attrGroupDataGatherer.getNodes(attrGroups);
			// A HashSet, so an attribute that appears in more than one group is listed only once,
			// as far as AttributeDefinitionImpl equality allows. No order is kept.
			Collection<AttributeDefinition> attributeDefinitions = new HashSet<AttributeDefinition>();
			for(INode node : attributeslist)
			{
				attributeDefinitions.add(new AttributeDefinitionImpl(getContext(), node, node.getSpec()));
			}
			return attributeDefinitions;
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 *  Returns the workflow step of which this screen view is a part.
	 * 
	 * @throws UnSupportedOperationException when this screen is not part of workfow instance
	 * @return the workflow step of which this screen view is a part.
	 */
	public WorkflowStep getWorkflowStep()
	{
		if(m_wfStep==null)
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED));
		}
		return m_wfStep;
	}

}
