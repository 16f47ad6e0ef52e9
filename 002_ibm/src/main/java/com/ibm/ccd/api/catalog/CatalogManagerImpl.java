package com.ibm.ccd.api.catalog;

import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.common.VersionInfoImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.spec.PrimarySpecImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.PIMStringValidator;
import com.ibm.ccd.api.view.ViewImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.CatalogManager;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Catalog Manager Implementation
 * </p>
 * 
 */
public class CatalogManagerImpl extends AbstractManager implements CatalogManager {
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2010 - All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Contains the catalog manager
	 */
	// ICatalogMgr catalog manager
	private ICatalogMgr m_catMgr = null;
	
	/**
	 * This is the view as a parameter
	 */
	
	private static final String PARAM_NAME_VIEW = "view"; //$NON - NLS - 1$
	
	/**
	 *   This is the hierachy as a parameter
	 */
	
	private static final String PARAM_NAME_HIERARCHY = "hierarchy"; //$NON - NLS - 1$
	
	/**
	 *  This is the primary spec as a parameter
	 */
	private static final String PARAM_NAME_PRIMARY_SPEC = "primary spec"; //$NON - NSL - 1$
	
	/**
	 * Access Control Group
	 */
	private static final String PARAM_NAME_ACG = "access control group"; //$NON - NSL - 1$
	
	/**
	 * Constructor
	 * 
	 * @param ctx
	 *            default context
	 */
	public CatalogManagerImpl(final DefaultContextImpl ctx) {
		super(ctx);

		// The underlying catalog manager is captured once from the current context; lookups use
		// it, but catalog creation fetches a fresh one from the context at call time.
		this.m_catMgr = AustinContext.getCurrentContext().getCatalogMgr();
	}

	/**
	 * Create a new catalog by its specifications and a hierachy.
	 * Refer to {@link com.ibm.pim.catalog.CatalogManager#createCatalog(com.ibm.pim.spec.PrimarySpec, 
	 * java.lang.String, com.ibm.pim.hierarchy.Hierarchy) }
	 */
	public Catalog createCatalog(final PrimarySpec catalogSpec, 
				final String name, final Hierarchy hierarchy) 
			throws PIMInternalException, PIMAuthorizationException {
		
		// catalog just being created
		ICatalog ctg = null; 
		// Validation of spec, name and hierarchy happens inside the common helper, so a null or
		// stale argument fails before the object group is touched.
		ctg = this.createCatalogCommon(catalogSpec, name, hierarchy);
		// set object group id, add the catalog, and return 
		ctg.setObjectGroupId(
				(AustinContext.getCurrentContext().getSecurityContext()
								.getDefaultObjectGroupId())
		);
		// Without an explicit access control group the catalog falls into the current user's
		// default object group.
		return new CatalogImpl(this.getContext(), ctg, catalogSpec, hierarchy);
	}

	/**
	 * Create a new catalog by its specifications, a hierachy, and an access control group.
	 * Refer to {@link com.ibm.pim.catalog.CatalogManager#createCatalog(com.ibm.pim.spec.PrimarySpec, 
	 * java.lang.String, 
	 * com.ibm.pim.hierarchy.Hierarchy, com.ibm.pim.organization.AccessControlGroup) }
	 */
	
	public Catalog createCatalog(final PrimarySpec catalogSpec, final String name, 
			final Hierarchy hierarchy, final AccessControlGroup acg) 
	throws PIMInternalException, PIMAuthorizationException {
		// The ACG is validated before the shared creation code runs, so a null or stale group
		// fails without building a catalog.
		ICatalog ctg = null; // catalog to be added
		// check for null parameters
		APIUtils.checkParameterForNull(acg, "acg"); //$NON-NLS-1$
		// check illegal state
		APIUtils.checkParameterForIllegalObjectState(
				((AccessControlGroupImpl) acg), PARAM_NAME_ACG);
		ctg = this.createCatalogCommon(catalogSpec, name, hierarchy);
		// set object group id, add catalog, and return
		int objectGroupId = ((AccessControlGroupImpl) acg).getID();
		// The catalog is placed in the object group of the supplied ACG, which later drives every
		// CATALOG_LIST check on it.
		ctg.setObjectGroupId(objectGroupId);
		return new CatalogImpl(this.getContext(), ctg, catalogSpec, hierarchy);
	}

	
	/**
	 * creates a catalog with the given parameters
	 * all common code which doesn't validate parameters goes here
	 * @param catalogSpec 
	 * @param name 
	 * @param hierarchy 
	 * @return catalog created
	 * @throws PIMInternalException if the catalog cannot be created
	 * @throws PIMAuthorizationException if the current user is not authorized
	 */
	private ICatalog createCatalogCommon(final PrimarySpec catalogSpec,
			final String name, final Hierarchy hierarchy) 
	throws PIMInternalException, PIMAuthorizationException {
		
		// catalog just being created
		ICatalog ctg = null;
		// check for null parameters
		APIUtils.checkParameterForNull(catalogSpec, "catalogSpec"); //$NON-NLS-1$
		// Null and empty names are rejected here; the naming validator then checks the characters
		// of the remaining string.
		APIUtils.checkParameterForNullOrEmpty(name, "name"); //$NON-NLS-1$
		APIUtils.checkParameterForNull(hierarchy, "hierarchy"); //$NON-NLS-1$
		
		// check for valid characters in the name
		PIMStringValidator.getInstance().checkNamingString(name);
		
		// check illegal state
		APIUtils.checkParameterForIllegalObjectState(
				((HierarchyImpl) hierarchy), PARAM_NAME_HIERARCHY);
		// Both wrappers must still reference live base objects, because their base spec and base
		// hierarchy are read just below.
		APIUtils.checkParameterForIllegalObjectState(
				((PrimarySpecImpl) catalogSpec), PARAM_NAME_PRIMARY_SPEC);
		
		// create new catalog
		try {
			// Nothing is persisted here: the catalog is only built and populated, and the caller
			// still has to set its object group id before wrapping it.
			ctg = AustinContext.getCurrentContext().getCatalogMgr().newCatalog();
			ctg.setName(name);
			// set spec
			ctg.setSpec(((SpecImpl) catalogSpec).getBaseSpec());
			// primary category tree
			ctg
					.setPrimaryCategoryTree(((HierarchyImpl) hierarchy)
							.getBaseHierarchy());
		} catch (AustinException ae) {
			// Any AustinException from the base layer is rewrapped as PIMInternalException with
			// the generic unexpected-error message, keeping the original as the cause.
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
		return ctg;
	}
	
	/**
	 * Retrieve an Object by its ID.
	 */
	@Override
	public PIMObject getByID(final int id) throws PIMInternalException {
		PIMObject catalog = null;
		try {
			// No access check is made on this path, unlike the getCatalog lookups; a missing id
			// surfaces as whatever CatalogImpl throws.
			catalog = new CatalogImpl(this.getContext(), id);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
		return catalog;
	}
	
	/**
	 * Retrieves a Catalog by its id and version id.
	 * Refer to {@link com.ibm.pim.catalog.CatalogManager#getCatalog(int, int)}
	 */
	public Catalog getCatalog(final int catalogId, final int verId)
            throws PIMInternalException, PIMAuthorizationException {

		Catalog catalog = null; // catalog to return
		try {
			ICatalog cat = this.m_catMgr
					.getCatalogByIdVersion(catalogId, verId);
			// A missing catalog yields null rather than an exception; access is checked only once
			// a catalog is found, so a denied user gets PIMAuthorizationException, not null.
			if (null != cat) {
				this.checkAccess(Permission.CATALOG_LIST, cat.getObjectGroupId());
				catalog = new CatalogImpl(this.getContext(), cat);
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR)
					,ae);
		}
		return catalog;
	}

	/**
	 * Retrieves a Catalog by its name and version id.
	 * Refer to {@link com.ibm.pim.catalog.CatalogManager#getCatalog(java.lang.String, int)}
	 */
	public Catalog getCatalog(final String name, final int verId)
            throws PIMInternalException, PIMAuthorizationException {
		
		// check if string parameter is null or empty
		APIUtils.checkParameterForNullOrEmpty(name, "name"); //$NON-NLS-1$
		Catalog catalog = null; // the catalog to retrieve
		
		try {
			ICatalog cat = this.m_catMgr.getCatalogByNameVersion(
					name, verId);
			if (null != cat) {
				this.checkAccess(Permission.CATALOG_LIST, cat.getObjectGroupId());
				catalog = new CatalogImpl(this.getContext(), cat);
			}
			
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR)
					,ae);
		}

		return catalog;
	}

	/**
	 * Retrieves a Catalog by its name.
	 * Refer to {@link com.ibm.pim.catalog.CatalogManager#getCatalog(java.lang.String)}
	 */
	public Catalog getCatalog(final String name) 
    throws PIMInternalException, PIMAuthorizationException {
		// check if string parameter is null or empty
		APIUtils.checkParameterForNullOrEmpty(name, "name"); //$NON-NLS-1$
		Catalog catalog = null; // catalog to return
		
		try {
			// retrieve the catalog
			final ICatalog cat = this.m_catMgr.getCatalogByName(name);
			if (null != cat) {
				this.checkAccess(Permission.CATALOG_LIST, cat.getObjectGroupId());
				catalog = new CatalogImpl(this.getContext(), cat);
			}
			
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR)
					,ae);
		}

		return catalog;

	}

	/**
	 * Returns the specified catalog by name.
	 * Refer to {@link com.ibm.pim.catalog.CatalogManager#getCatalog(java.lang.String, boolean)}
	 */
	public Catalog getCatalog(String name, boolean returnNewItem)
            throws PIMInternalException, PIMAuthorizationException {
		// check if string parameter is null or empty
		APIUtils.checkParameterForNullOrEmpty(name, "name"); //$NON-NLS-1$
		Catalog catalog = null; // catalog to return
		
		try {
			// retrieve the catalog
			final ICatalog cat = this.m_catMgr.getCatalogByName(name);
			if (null != cat) {
				this.checkAccess(Permission.CATALOG_LIST, cat.getObjectGroupId());
				catalog = new CatalogImpl(this.getContext(), cat, returnNewItem);
			}
			
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR)
					,ae);
		}

		return catalog;
	}

	/**
	 * Retrieves a Catalog by its id.
	 * Refer to {@link com.ibm.pim.catalog.CatalogManager#getCatalog(int)}
	 */
	public Catalog getCatalog(final int catalogId)
		throws PIMInternalException, PIMAuthorizationException {
		Catalog catalog = null; // catalog to get
		try {
			
			// get the catalog
			final ICatalog cat = this.m_catMgr.getCatalogByIdVersion(catalogId, 
					999999999, false);
			if (null != cat) {
				this.checkAccess(Permission.CATALOG_LIST, cat.getObjectGroupId());
				catalog = new CatalogImpl(this.getContext(), cat);
			}
			
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
		return catalog;
	}

	/**
	 * Retrieves a Catalog by its id.
	 * Refer to {@link com.ibm.pim.catalog.CatalogManager#getCatalog(int, boolean)}
	 */
	public Catalog getCatalog(int catalogId, boolean returnNewItem)
            throws PIMInternalException, PIMAuthorizationException {
		Catalog catalog = null; //catalog to get
		try {
			
			// get the catalog
			final ICatalog cat = this.m_catMgr.getCatalogById(catalogId);
			if (null != cat) {
				this.checkAccess(Permission.CATALOG_LIST, cat.getObjectGroupId());
				catalog = new CatalogImpl(this.getContext(), cat, returnNewItem);
			}
			
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR)
					,ae);
		}
		return catalog;
	}

	/**
	 * Retrieves a Catalog by its name and versionInfo object.
	 * Refer to {@link com.ibm.pim.catalog.CatalogManager#getCatalog(java.lang.String, 
	 * com.ibm.pim.common.VersionInfo)}
	 */
	public Catalog getCatalog(String name, VersionInfo version) 
					throws PIMInternalException, PIMAuthorizationException {
		
		// check null parameters
		APIUtils.checkParameterForNullOrEmpty(name, "name"); //$NON-NLS-1$
		APIUtils.checkParameterForNull(version, "version"); //$NON-NLS-1$
		Catalog catalog = null; // catalog to get
		try {
			// A return of -1 means no catalog with that name exists, and the method then returns
			// null.
			final int catalogId = this.m_catMgr.getCatalogIdByName(name);
			if (-1 != catalogId) {
				final int versionId = ((VersionInfoImpl) version).getId();
				// The version is honoured only if it belongs to this same catalog; a version of
				// another catalog gives null rather than that catalog's data.
				if (catalogId == ((VersionInfoImpl) version).getContainerId()) {
					// get the catalog according to id and version id
					final ICatalog cat = this.m_catMgr.getCatalogByIdVersion(catalogId, versionId);
					if (null != cat) {					
						this.checkAccess(Permission.CATALOG_LIST, cat.getObjectGroupId());
						catalog = new CatalogImpl(this.getContext(), cat);
					}
				}
			}
			
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR)
					,ae);
		}
		return catalog;		
	}

	/**
	 * Returns a list of all catalogs.
	 * Refer to {@link com.ibm.pim.catalog.CatalogManager#getCatalogs()}
	 */
	public Collection<Catalog> getCatalogs() throws PIMInternalException {
		// the collection that gets returned
		ArrayList<Catalog> catColl = new ArrayList<Catalog>();
		try {
			// retrieve the collection from the manager
			final Collection<ICatalog> cats = this.m_catMgr.getAllCatalogs().values();
			
			// Catalogs the user lacks CATALOG_LIST on are silently skipped rather than raising an
			// authorization error, so the result may be empty.
			final Iterator stepCats = cats.iterator();
			while (stepCats.hasNext()) {
				final ICatalog checkCat = (ICatalog) stepCats.next();
				// loop through the catalogs and check their ACG Access Rights
				if (AuthorizationHelperImpl.getInstance().hasAccess(
						Permission.CATALOG_LIST, checkCat.getObjectGroupId())) {
					// add it to the list if it is accessible
					catColl.add(new CatalogImpl(this.getContext(), checkCat));
				}				
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR)
					,ae);
		}
		// return the collection
		return catColl;
	}

	/**
	 * returns the manager's name (it's class)
	 * @return this manners name
	 */
	public String getManagerName() {
		return CatalogManager.class.getName();
	}

	/**
	 * returns all versions of the named catalog
	 * @param catalogName
	 * @return collection of VersionInfo objects, empty if the catalog does not exist
	 * @throws PIMInternalException
	 * @throws PIMAuthorizationException 
	 * 	if the current user is not authorized to carry out this operation
	 */
	public List<VersionInfo> getVersionInfo(final String catalogName)
	throws PIMInternalException, PIMAuthorizationException {
		// Only null is rejected here, not the empty string; an unknown name returns an empty list.
		APIUtils.checkParameterForNull(catalogName, "catalogName"); //$NON-NLS-1$
		// the collection to return
		List<GenCtgVerVersion> versions = null;
		List<VersionInfo> results = new ArrayList<VersionInfo>();
		ICatalog cat = null; // catalog to reference
		try {		
			cat = this.m_catMgr.getCatalogByName(catalogName);
			if (null != cat) {
				this.checkAccess(Permission.CATALOG_LIST, cat.getObjectGroupId());
				// Reading version history needs both list and attributes permission on the
				// catalog's object group.
				this.checkAccess(Permission.CATALOG_ATTRIBUTES, cat.getObjectGroupId());
				versions = this.m_catMgr.getVersionSummaryForObject(cat);
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR)
					,ae);
		}
		// The conversion runs outside the try block because VersionInfoImpl construction is not
		// expected to raise AustinException.
		if (null != versions) {
			final Iterator<GenCtgVerVersion> versionIterator = versions.iterator();
			while (versionIterator.hasNext()) {
				final GenCtgVerVersion dbVers = versionIterator.next();
				results.add(new VersionInfoImpl(dbVers));
			}
		}
		
		return results;
	}

	/**
	 * returns a list of versions for a version name
	 * @param catalogName
	 * @param versionName
	 * @return collection of VersionInfo objects
	 * @throws PIMInternalException
	 * @throws PIMAuthorizationException 
	 * 	if the current user is not authorized to carry out this operation
	 */
	public List<VersionInfo> getVersionInfo(final String catalogName, final String versionName) 
		throws PIMInternalException, PIMAuthorizationException {
		
		// check null parameters
		APIUtils.checkParameterForNullOrEmpty(catalogName, "catalogName"); //$NON-NLS-1$
		APIUtils.checkParameterForNullOrEmpty(versionName, "versionName"); //$NON-NLS-1$
		
		// 	get a list of versions for the catalog
		List<VersionInfo> possibles = getVersionInfo(catalogName);
		// catch those which match
		List<VersionInfo> probables = new ArrayList<VersionInfo>();
			
		Iterator<VersionInfo> it = possibles.iterator();
		while( it.hasNext() ){
				VersionInfo info = it.next();
				// Matching is exact and case sensitive; several versions can share a name, so all
				// matches are returned, possibly none.
				if( info.getVersionName().equals(versionName) )
				{
					probables.add(info);
				}
			}
		return probables;
	}
	
	@Override
	public String toString()
	{
		return CatalogManagerImpl.class.getName() + "[" + getManagerName() + "]";
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.catalog.CatalogManager#getApplicableScreenTypes()
	 */
	public Collection<ScreenType> getApplicableScreenTypes() {
		
		// create a set of screen types
		Set<ScreenType> screenTypeSet = EnumSet.of(ScreenType.ITEM_LIST);
		screenTypeSet.add(ScreenType.ITEM_LOCATION_DATA);
		screenTypeSet.add(ScreenType.ITEM_MULTI_EDIT);
		screenTypeSet.add(ScreenType.ITEM_POPUP);
		screenTypeSet.add(ScreenType.ITEM_SINGLE_EDIT);
		return screenTypeSet;
	}

	
	/**
	 * Retrieves the catalog associated with this view 
	 */
	public Catalog getCatalog(View view) {
		APIUtils.checkParameterForNull(view, PARAM_NAME_VIEW);
		APIUtils.checkParameterForIllegalObjectState((ViewImpl) view, PARAM_NAME_VIEW);
		
		try {
			
			// Only catalog views are accepted; any other view type fails with
			// IllegalArgumentException naming the view.
			if (view.getType() != View.Type.CATALOG_VIEW) {
				throw new IllegalArgumentException(AustinContext.getCurrentContext()
						.getMessage(ResourceList.JAVAAPI_ERROR_VIEW_IS_NOT_A_CATALOG_VIEW, 
								new Object[] {view.getName()}));
			}
			
			// get the base catalog
			final ICatalog catalog = (ICatalog) ((ViewImpl)view).getBaseView().getContainer();
			// check they have LIST permission on this
			this.checkAccess(Permission.CATALOG_LIST, catalog.getObjectGroupId());
			// return the new api catalog
			return new CatalogImpl(this.getContext(), catalog);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR)
					,ae);
		}
	}

}
