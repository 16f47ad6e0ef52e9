package com.ibm.ccd.api.view;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.view.ScreenView;
import com.ibm.pim.view.View;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class allows the user to create, view, delete and edit a view using the PIM API.
 * <code>View</code> class is used when client wants to scoping of the attributes for a given
 * <code>Category</code> and the <code>Catalog</code> order for a <code>ScreenType</code> like
 * Item List, Item Edit or Category Edit of a <code>{@link com.ibm.pim.view.View.Type} like Catalog or Hierarchy</code>.
 */
public class ViewImpl
    extends PIMObject
    implements View
{
    public static final String copyright =
        "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The underlying catalog view data
     */
    private ICtgView view;

    /**
     * Map that holds the multiple <code>ScreenViewImpl</code> objects of a <code>View</code> for a
     * particular <code>ScreenType</code>
     */
    private Map<ScreenType, ScreenView> screenTypeToScreenViewMap;

 
    /**
     * The name of the screen type parameter used in the null check.
     */
    private static final String PARAM_NAME_SCREEN_TYPE = "screenType";

    /**
     * Initializes a view with the view id.
     * 
     * @param context the context
     * @param viewIdIn the view id
     * @param screen the catalog view screen
     */
    public ViewImpl(DefaultContextImpl context, int viewIdIn, CatalogViewEnum screen)
    {
        super(context, viewIdIn);
        
        // retrieve the view data from the datastore
        view = AustinContext.getCurrentContext().getCtgViewMgr().getById(viewIdIn, new CtgSubView(screen, 0));
    }

    /**
     * Initializes a view with the data from CtgView.
     * 
     * @param context the context
     * @param viewDataIn data from Ctgview
     */
    public ViewImpl(DefaultContextImpl context, ICtgView viewDataIn)
    {
        super(context, viewDataIn.getViewId());
        this.view = viewDataIn;
    }

    /**
     * Constructor used for creating a catalog view
	 * @param context
	 * @param viewName
	 * @param catalogContainer
	 * @param screen
	 */
	public ViewImpl(DefaultContextImpl context, String viewName, IContainer catalogContainer, CatalogViewEnum screen)
	{
        // -1 marks the view as not yet persisted until save() assigns the real id.
        super(context, -1);
        view = new CtgView(viewName, catalogContainer, screen, null, new HashMap());
	}

	/** {@inheritDoc} */
	@Override
	public void delete()
	{
		    // remove it from the PIM system if the View has been persisted to
	        // the database
			checkViewAccess();
	        // check the view reference
	        checkBaseViewExists();
	        try
	        {
	        	// An unsaved view has nothing in the datastore, so only the local reference is
	        	// cleared.
	        	if (persisted())
	        	{
						AustinContext.getCurrentContext().getCtgViewMgr().delById(getID());
	        	}
	            // Erase the data locally
	            view = null;
	        }
	        catch (AustinException ae)
	        {
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	        }
	    
	}

    /** {@inheritDoc} */
    @Override
    public String getName()
    {
        try
        {
            return getBaseView().getName();
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** {@inheritDoc} */
    @Override
    public ScreenView getScreenView(ScreenType screenType)
    {

        // validating the input parameter for a null value
        APIUtils.checkParameterForNull(screenType, PARAM_NAME_SCREEN_TYPE);

        // check ScreenView applicability for a particular view type (catalog or hierarchy)
        checkScreenTypeApplicability(screenType);

        // Check the HashMap for containing the Screen type as a key value
        if (screenTypeToScreenViewMap == null)
        {
            // EnumMap keeps screen views ordered by ScreenType declaration order, which is the
            // order save() visits them in.
            screenTypeToScreenViewMap = new EnumMap<ScreenType, ScreenView>(ScreenType.class);
        }
        // Each screen type is built once per view and then served from this map, so later calls
        // return the same ScreenView instance and any edits made to it are kept until save.
        if (screenTypeToScreenViewMap.containsKey(screenType))
        {
            return screenTypeToScreenViewMap.get(screenType);
        }

        ScreenView screenView = null;  

        // get the screen view data from the container
        try
        {
            // check for the view screen type equalizing with the screenType requested in parameter
            if (screenType.equals(getScreenType(getBaseView().getSubView().getType())))
            {
                // the required view is already available for the view
            	screenView = new ScreenViewImpl(getContext(), getBaseView(), this);
            }
            else
            {
            	ICtgView ctgView = null;
            	// A persisted view is loaded again from the datastore with the requested sub-view,
            	// while an unsaved view gets a new in-memory CtgView sharing the base view's name
            	// and container.
            	if(persisted())
            		ctgView = AustinContext.getCurrentContext().getCtgViewMgr().getById(getID(), new CtgSubView(getCatalogViewEnum(screenType), 0));
            	else
            		ctgView = new CtgView(getBaseView().getName(), getBaseView().getContainer(), getCatalogViewEnum(screenType), null, new HashMap());
            	
                // need to create a new screenView data
            	screenView = new ScreenViewImpl(getContext(), ctgView, this);
            }
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        // populate the map with the ScreenView object for the corresponding ScreenType request
        screenTypeToScreenViewMap.put(screenType, screenView);

        return screenView;
    }

    @Override
    public View.Type getType()
    {
        View.Type viewType;
        try
        {
            // A container of the catalog type gives a catalog view; every other container type is
            // treated as a hierarchy.
            if(getBaseView().getContainer().getType().equals(SessionBeanEnum.CTG_ENUM.db))
            {
                viewType = View.Type.CATALOG_VIEW;
            }
            else
            {
                viewType = View.Type.HIERARCHY_VIEW;
            }
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        return viewType;

    }

    /** {@inheritDoc} */
    @Override
    public void save()
    {
        checkViewAccess();
        try
        {
            // Only an unsaved view is written and given an id; the base view of an already
            // persisted view is not written here, only its screen views.
            if (!persisted())
            {
                // commit the data from the viewData bean
                getBaseView().toDB(2);
                // populate the new generated id value
                updateID(getBaseView().getViewId());
            }
            // check for the Map being initialized
            if (screenTypeToScreenViewMap != null)
            {
                // loop through it and get the values as a Set
                Set <ScreenType> keySet = screenTypeToScreenViewMap.keySet();
                // iterate through the set for saving each of their values
                Iterator <ScreenType>iterator = keySet.iterator();
                ScreenType type;
                while(iterator.hasNext())
                {
                    type = iterator.next();
                    // get the corresponding ScreenViewImpl values
                    ScreenView subView = screenTypeToScreenViewMap.get(type);
                    // cast it to ScreenViewImpl to call the save method
                    ((ScreenViewImpl)subView).save();
                }
                
            }
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Returns the underlying catalog view data.
     * 
     */
    public ICtgView getBaseView()
    {
        // check the internal reference and generate an exception if not correct
        checkBaseViewExists();
        return view;
    }

    /**
     * Helper method to check if the internal reference to CtgView is null and throws exception
     *        if it is null
     */
    protected void checkBaseViewExists()
    {
        // A null reference means the view was deleted, or was built from data that gave no view.
        if (null == this.view)
        {
            throw new IllegalStateException(
                        AustinContext
                         .getCurrentContext()
                         .getMessage(
                                     ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
        }
    }

    /**
     * Converts <code>ScreenType</code> to <code>CatalogViewEnum</code> value.
     * 
     * @param screenType the screen type
     * 
     * @return the matching catalog view enum value
     */
    @SuppressWarnings("boxing")
	public static CatalogViewEnum getCatalogViewEnum(ScreenType screenType)
    {
    	CatalogViewEnum catalogViewEnum;
        // Only these seven screen types have a catalog view equivalent; any other value throws
        // UnsupportedOperationException with the screen type in the message.
        switch (screenType)
        {
            case ITEM_SINGLE_EDIT:
            	catalogViewEnum = CatalogViewEnum.ITEM_EDIT_ENUM;
                break;
            case ITEM_LOCATION_DATA:
            	catalogViewEnum = CatalogViewEnum.ITEM_LOCATION_ENUM;
                break;
            case ITEM_MULTI_EDIT:
            	catalogViewEnum = CatalogViewEnum.BULK_EDIT_ENUM;
                break;
            case ITEM_LIST:
            	catalogViewEnum = CatalogViewEnum.ITEM_LIST_ENUM;
                break;
            case ITEM_POPUP:
            	catalogViewEnum = CatalogViewEnum.ITEM_POPUP_ENUM;
                break;
            case CATEGORY_SINGLE_EDIT:
            	catalogViewEnum = CatalogViewEnum.CATEGORY_EDIT_ENUM;
                break;
            case CATEGORY_MULTI_EDIT:
            	catalogViewEnum = CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM;
                break;
            default:
            	throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_CATALOG_VIEW_ENUM_NOT_FOUND, new Object[]
                        { screenType.toString() }));
        }
        return catalogViewEnum;
    }

    /**
     * Converts <code>CatalogViewEnum</code> to <code>ScreenType </code> value.
     * 
     * @param catalogViewEnum the catalog view enum type
     * 
     * @return the required ScreenType value, or null if there is none
     */
    public static ScreenType getScreenType(CatalogViewEnum catalogViewEnum)
    {
        ScreenType screenType = null;
        // Only the numeric codes listed below map to a ScreenType; any other code falls through
        // and leaves null, so callers comparing the result must expect null.
        int catalogViewEnumValue = catalogViewEnum.num;
        switch (catalogViewEnumValue)
        {
            case 0:
                screenType = ScreenType.ITEM_SINGLE_EDIT;
                break;
            case 1:
                screenType = ScreenType.ITEM_MULTI_EDIT;
                break;
            case 2:
                screenType = ScreenType.ITEM_LIST;
                break;
            case 3:
                screenType = ScreenType.ITEM_POPUP;
                break;
            case 4:
                screenType = ScreenType.CATEGORY_SINGLE_EDIT;
                break;
            case 5:
                screenType = ScreenType.CATEGORY_MULTI_EDIT;
                break;
            case 8:
                screenType = ScreenType.ITEM_LOCATION_DATA;
                break;
        }
        return screenType;
    }

    /**
     * Rejects a screen type with IllegalArgumentException when the catalog or hierarchy manager of
     * this context does not list it as applicable to this kind of container.
     */
    private void checkScreenTypeApplicability(ScreenType screenType)
    {
        // if document is catalog type
        if(getBaseView().getContainer().getType().equals(SessionBeanEnum.CTG_ENUM.db))
        {
            if (!getContext().getCatalogManager().getApplicableScreenTypes().contains(screenType))
            {
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SCREEN_TYPE_NOT_APPLICABLE_TO_CATALOG_VIEW, new Object[] { screenType }));
            }
        }
        // if document is hierarchy type
        else
        {
            if (!getContext().getHierarchyManager().getApplicableScreenTypes().contains(screenType))
            {
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SCREEN_TYPE_NOT_APPLICABLE_TO_HIERARCHY_VIEW, new Object[] { screenType }));
            }
        }
    }
    
    /**
     * Requires the edit-views permission on the owning catalog or hierarchy; a view with no
     * container skips the permission check entirely.
     */
    protected void checkViewAccess()
    {
        // get the element container this catalog or catalog category belongs to
        IContainer container = getBaseView().getContainer();
        // TODO check how system level views can be saved - understand the permissions
        // for system level views
        if (container != null)
        {
            if (container.getType().equals(SessionBeanEnum.CTG_ENUM.db))
            {
            	checkAccess(Permission.CATALOG_EDIT_CATALOG_VIEWS, container.getId());
            }
            else
            	checkAccess(Permission.HIERARCHY_EDIT_HIERARCHY_VIEWS, container.getId());
                
        }
    }
    
    /**
     * Sets the map of screen views held per screen type.
     * 
     */
    public void setScreenTypeToScreenViewMap(Map<ScreenType, ScreenView> screenTypeToScreenViewMapIn)
    {
        this.screenTypeToScreenViewMap = screenTypeToScreenViewMapIn;
    }

    /**
     * Returns the map of screen views held per screen type.
     * 
     */
    public Map<ScreenType, ScreenView> getScreenTypeToScreenViewMap()
    {
        return screenTypeToScreenViewMap;
    }
}
