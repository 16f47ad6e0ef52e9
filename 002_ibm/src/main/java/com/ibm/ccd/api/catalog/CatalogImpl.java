package com.ibm.ccd.api.catalog;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.attribute.SequenceImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.AbstractContainerImpl;
import com.ibm.ccd.api.common.BatchProcessor;
import com.ibm.ccd.api.common.BatchStatisticsImpl;
import com.ibm.ccd.api.common.ExtendedValidationErrorsImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.common.ProcessingOptionsImpl;
import com.ibm.ccd.api.common.VersionInfoImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.AbstractHierarchyImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.HierarchyManagerImpl;
import com.ibm.ccd.api.job.ScheduleImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.organization.OrganizationHierarchyImpl;
import com.ibm.ccd.api.selection.SelectionManagerImpl;
import com.ibm.ccd.api.spec.PrimarySpecImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.spec.SpecManagerImpl;
import com.ibm.ccd.api.userdefinedlog.ItemUserDefinedLogImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.PIMStringValidator;
import com.ibm.ccd.api.view.ViewImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.Progress;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.content.common.CatalogDelete;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.ICtgViewMgr;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.Sequence;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.LocationDataConfiguration;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.BatchStatistics;
import com.ibm.pim.common.Batchable;
import com.ibm.pim.common.ExtendedValidationErrors;
import com.ibm.pim.common.ProcessingOptions;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidOperationException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.OrganizationHierarchy;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.selection.SelectionManager;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.SecondarySpec;
import com.ibm.pim.userdefinedlog.ItemUserDefinedLog;
import com.ibm.pim.view.View;

import java.io.PrintWriter;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is the API facade over a backend ICatalog. Most operations check a permission on the
 * catalog's object group, delegate to the backend, and wrap AustinException as
 * PIMInternalException. Setters only mark updateRequired, and save() writes the collected changes.
 * The class also resolves ids for item collections and keeps batch state per catalog id.
 */
public class CatalogImpl extends AbstractContainerImpl implements Catalog, PIMIDResolver, Batchable {

   public static final String copyright = "Licensed Material - Property of Examplesoft , 5725-E59. Copyright Examplesoft 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

   //the base catalog
   private ICatalog m_catalog = null;
   /**
    * When true, getByID creates a new item in this catalog for an unknown id instead of searching
    * the catalog that owns it.
    */
   private boolean m_returnNewItem = false;

   /*
    * Processing Options are created for a Catalog only if the
    * application code asks for them.
    */
   private ProcessingOptions processingOptions = null;

   //Note down if batch processing has started
   private boolean m_isInBatch = false;
   /**
    * Cached primary hierarchy, set by the constructor or by
    * <code>getPrimaryHierarchy()</code>
    */
   private Hierarchy m_primaryHierarchy = null;
   /**
    * This caches the primary spec, set by a constructor or on first getSpec call.
    */
   private PrimarySpec m_primarySpec = null;

   //param names
   private static final String PARAM_NAME_NAME = "name";
   private static final String PARAM_NAME_VIEW_NAME = "viewName";
   private static final String PARAM_NAME_ORGHIERARCHY = "orgHierarchy";
   
   /** Whether PIMCollection instances should use ItemSets */
   private boolean useItemSet = true;

   /** default is to execute entry buildscript within getByID call*/
   private boolean runEntryBuildScriptWithPIMCollection = true;

   /**
    * Constructor for creating a Catalog object
    *
    * @param context The Context
    * @param catalog An ICatalog object with which to construct this instance
    * @exception PIMInternalException
    */
   public CatalogImpl(DefaultContextImpl context, ICatalog catalog) throws PIMInternalException {
      // catalog.getId() is evaluated before the try, so a null catalog fails with
      // NullPointerException rather than PIMInternalException.
      super(context, catalog.getId());

      try {
         // The field is set before the superclass sees the backend object, so both refer to the
         // same catalog instance.
         m_catalog = catalog;
         super.setBaseContainer(m_catalog);
      } catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Constructor for creating a Catalog object
    *
    * @param context The Context
    * @param catalog An ICatalog object with which to construct this instance
    * @param returnNewItem boolean to indicate if new items need to be created if a current is missing
    * @exception PIMInternalException
    */
   public CatalogImpl(DefaultContextImpl context, ICatalog catalog, boolean returnNewItem)
            throws PIMInternalException {
      super(context, catalog.getId());

      try {
         m_catalog = catalog;
         // This constructor is the only way to turn on m_returnNewItem. It decides whether getByID
         // creates an item for an unknown id.
         m_returnNewItem = returnNewItem;
         super.setBaseContainer(m_catalog);
      } catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Constructor for creating a Catalog object
    *
    * @param context The Context
    * @param catalog An ICatalog object with which to construct this instance
    * @param primSpec primary Spec for the catalog. This pointer should not be displayed or modified.
    * @param primHierarchy primary hierarchy for the specified catalog
    *
    * @exception PIMInternalException
    */
   public CatalogImpl(DefaultContextImpl context, ICatalog catalog, PrimarySpec primSpec,
            Hierarchy primHierarchy) throws PIMInternalException {
      super(context, catalog.getId());
      try {
         m_catalog = catalog;
         // These preset the caches used by getPrimaryHierarchy and getSpec, so those calls skip
         // the backend lookup. The values are not compared with the catalog's own.
         m_primaryHierarchy = primHierarchy;
         m_primarySpec = primSpec;
         super.setBaseContainer(m_catalog);
      } catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Constructor for creating a Catalog object
    *
    * @param context The Context
    * @param id The ID of the Catalog
    * @exception PIMInternalException
    */
   public CatalogImpl(DefaultContextImpl context, int id) throws PIMInternalException {
      // The superclass stores the id first, because the lookup below reads it back through
      // getID().
      super(context, id);
      try {
         m_catalog = AustinContext.getCurrentContext().getCatalogMgr().getCatalogById(getID());
         super.setBaseContainer(m_catalog);
      } catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Create a view for Catalog
    *
    * @param viewName The name of the View
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_EDIT_CATALOG_VIEWS permission on the object group where the catalog resides.
    *
    * @see #CATALOG_EDIT_CATALOG_VIEWS
    */
   public View createView(String viewName) {
      // 1. Verify that the user has EDIT_CATALOG_VIEWS permissions on the catalog
      checkAccess(Permission.CATALOG_EDIT_CATALOG_VIEWS, getBaseCatalog().getObjectGroupId());


      // 2. Check parameter
      APIUtils.checkParameterForNullOrEmpty(viewName, PARAM_NAME_VIEW_NAME);

      try {
         // Views here are always of the item edit type. getViews and getView use the same type, so
         // views of any other type are never returned by this class.
         return new ViewImpl(getContext(), viewName, getBaseContainer(), CatalogViewEnum.ITEM_EDIT_ENUM);
      } catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Gets the available views for Catalog
    *
    * @return A collection of Views
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    */
   public Collection<View> getViews() {
      try {
         // 1. Get catalog views
         GenSecCviCtgView[] m_aViews = GenSecCviCtgViewTable.getByCmpObject(ThreadResource
                  .getResourceForCurrentThread().getDBContext(), AustinContext.getCurrentContext()
                  .getCompanyId(), getID(), SessionBeanEnum.CTG_ENUM.db);

         // 2. Instantiates new Views and adds them to views array
         Collection<View> views = new ArrayList<View>();
         // A catalog without views gives an empty collection, never null.
         for (int i = 0; i < m_aViews.length; i++) {
            views.add(new ViewImpl(getContext(), m_aViews[i].getViewId(),
                     CatalogViewEnum.ITEM_EDIT_ENUM));
         }

         return views;
      } catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Gets the view by the given name
    *
    * @param name     The name of the View
    *
    * @return The View or <code>null</code> if no View with the given name is defined.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    */
   public View getView(String name) {
      // 1. Check parameter
      APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);

      try {
         // 2. Get base view
         ICtgView view = AustinContext.getCurrentContext().getCtgViewMgr().getByName(
                  getBaseContainer(), name, CatalogViewEnum.ITEM_EDIT_ENUM);
         // An unknown view name returns null rather than throwing.
         if (null == view) {
            return null;
         }
         return new ViewImpl(getContext(), view);
      } catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }

   }

   /**
    * Add a location data configuration for a single hierarchy and reference specification pair
    *
    * @param hierarchy The Hierarchy for the location data configuration
    * @param spec    The secondary Spec for the location data configuration
    *
    * @return LocationDataConfiguration
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    * @throws IllegalStateException if the method is invoked on a newly created catalog object
    *                that has not yet been persisted using the save() method.
    */
   public LocationDataConfiguration addLocationDataConfiguration(Hierarchy hierarchy,
            SecondarySpec spec) throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Check parameters
      APIUtils.checkParameterForNull(hierarchy, "hierarchy");
      APIUtils.checkParameterForNull(spec, "spec");

      if (!persisted()) {
         throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_METHOD_CANNOT_BE_INVOKED_BEFORE_SAVE,
                  new Object[] { getBaseCatalog().getName(), "addLocationDataConfiguration()" }));
      }

      // 3. Check object state
      APIUtils.checkForIllegalObjectState((HierarchyImpl) hierarchy, "hierarchy");
      APIUtils.checkForIllegalObjectState((SpecImpl) spec, "spec");

      // A location data configuration can only be added while the catalog holds no items. This
      // runs after the persisted and object state checks.
      if (!getBaseCatalog().isEmpty()) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_CATALOG_NOT_EMPTY));
      }


      // 4. Do backend call
      RelationContainer rc = RelationContainer.create(getBaseCatalog(), ((HierarchyImpl) hierarchy)
               .getBaseHierarchy(), ((SpecImpl) spec).getBaseSpec(), -1, new int[0]);

      // 5. Create and return results
      return new LocationDataConfigurationImpl(getContext(), rc);
   }

   /**
    * Adds a secondary Hierarchy to this catalog
    *
    * @param hierarchy The Hierarchy to add
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    */
   public void addSecondaryHierarchy(Hierarchy hierarchy) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check parameters
      APIUtils.checkParameterForNull(hierarchy, "hierarchy");

      // 2. Check permissions
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 3. Call business logic
      try {
         getBaseCatalog().addToCategoryTreeList(((HierarchyImpl) hierarchy).getBaseHierarchy());
         // Like every setter here, this only changes the backend object and raises updateRequired.
         // Nothing reaches the database until save().
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Checks to see if an Item exists in this Catalog.
    *
    * @param itemPrimaryKey Primary Key of the Item
    *
    * @return <code>true</code> if an Item exists in the Catalog. <code>false</code> if an Item does not exist in this Catalog.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_VIEW_ITEMS permission on the object group where the catalog resides.
    *
    * @see #CATALOG_VIEW_ITEMS
    */
   public boolean containsItem(String itemPrimaryKey) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check parameter
      APIUtils.checkParameterForNullOrEmpty(itemPrimaryKey, "itemPrimaryKey");

      // 2. Check permissions
      checkAccess(Permission.CATALOG_VIEW_ITEMS, getBaseCatalog().getObjectGroupId());

      try {
         return getBaseCatalog().containsByPrimaryKey(itemPrimaryKey);
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Creates a new, empty Item and adds it to this catalog.
    *
    * @return A new Item added to this catalog or an Item that will be persisted on the next save operation.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ADD_ITEMS permission on the object group where the catalog resides.
    * @throws IllegalStateException if the catalog has not yet been persisted using the save() method.
    *
    * @see #CATALOG_ADD_ITEMS
    */
   public Item createItem() throws PIMInternalException, PIMAuthorizationException {
      //execute entry build script by default
      boolean runEntryBuildScript = true;
      // The no-argument form always runs the entry build script and maps the item to no category.
      return doCreateItem(null, runEntryBuildScript);
   }

   /**
    * Creates a new, empty Item and adds it to this catalog.
    *
    * @param runEntryBuildScript If <code>true</code> the entry build script will run against the new item.
    *
    * @return A new Item added to this catalog or an Item that will be persisted on the next save operation.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ADD_ITEMS permission on the object group where the catalog resides.
    * @throws IllegalStateException if the catalog has not yet been persisted using the save() method.
    *
    * @see #CATALOG_ADD_ITEMS
    */
   public Item createItem(boolean runEntryBuildScript) {
      return doCreateItem(null, runEntryBuildScript);
   }

   /**
    * Creates a new, empty Item and adds it to this catalog.
    *
    * @param categoriesToMap     A collection of Categories defined in a primary Hierarchy. New Item will be mapped to a given set of Categories.
    * @param runEntryBuildScript If <code>true</code> the entry build script will run against the new item.
    *
    * @return A new Item added to this catalog or an Item that will be persisted on the next save operation.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if any of the following permission checks fail. <br>CATALOG_ADD_ITEMS permission on the
    *                object group where the catalog resides <br>SELECTION_MEMBERS_ADD_ITEMS permission on the object group where the specified Category resides in.
    * @throws IllegalStateException if the catalog has not yet been persisted using the save() method.
    *
    * @see #CATALOG_ADD_ITEMS
    * @see #SELECTION_MEMBERS_ADD_ITEMS
    */
   public Item createItem(Collection<Category> categoriesToMap, boolean runEntryBuildScript) {
      return doCreateItem(categoriesToMap, runEntryBuildScript);
   }

   /**
    * Creates a new item, falling back to selection based access when the user
    * lacks CATALOG_ADD_ITEMS, and maps it to the given categories.
    *
    * @param categoriesToMap categories to map the new item to, may be null
    * @param runEntryBuildScript whether to run the entry build script
    * @return the new item
    */
   private Item doCreateItem(Collection<Category> categoriesToMap, boolean runEntryBuildScript) {
      // Without CATALOG_ADD_ITEMS, creation falls back to selection-based access. This needs a
      // non-null category collection, at least one selection on this catalog, and
      // SELECTION_MEMBERS_ADD_ITEMS for every listed category. Any failing check throws before an
      // item exists.
      if (!hasAccess(Permission.CATALOG_ADD_ITEMS, getBaseCatalog().getObjectGroupId())) {
         SelectionManager selManager = getContext().getSelectionManager();
         if (categoriesToMap == null) {
            throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(
                     ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,
                     new Object[] { AustinContext.getCurrentContext().getSecurityContext()
                              .getUsername() }));
         } else if (!((SelectionManagerImpl) selManager).hasSelections(this)) {
            throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(
                     ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,
                     new Object[] { AustinContext.getCurrentContext().getSecurityContext()
                              .getUsername() }));
         } else {
            // The categories are all checked before the item is made, so a refusal never leaves a
            // half-mapped item behind.
            for (Category categoryToMap : categoriesToMap) {
               AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(
                        Permission.SELECTION_MEMBERS_ADD_ITEMS, categoryToMap);
            }
         }
      }

      // The authorization checks run before the persisted check, so an unauthorized caller gets
      // the authorization error even on an unsaved catalog.
      if (!persisted()) {
         throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_METHOD_CANNOT_BE_INVOKED_BEFORE_SAVE,
                  new Object[] { getBaseCatalog().getName(), "createVersion()" }));
      }

      try {
         IItem iitem = getBaseCatalog().newItem(runEntryBuildScript, true, false);
         Item item = new ItemImpl(getContext(), iitem);
         // The item is handed back only after every mapping succeeded. A mapping refusal turns
         // into an internal error and the caller gets no item.
         if (categoriesToMap != null) {
            for (Category categoryToMap : categoriesToMap) {
               try {
                  item.mapToCategory(categoryToMap);
               } catch (PIMInvalidOperationException pioe) {
                  throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                           ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), pioe);
               }
            }
         }
         return item;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Creates a new version for the Catalog
    *
    * @param versionName The name of the new version
    *
    * @return A VersionInfo object representing the new version or <code>null</code>
    *                if the version found after the insert does not carry the given name.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    * @throws IllegalStateException if the method is invoked on a newly created catalog object
    *                that has not yet been persisted using the save() method.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public VersionInfo createVersion(String versionName) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Check parameters
      APIUtils.checkParameterForNullOrEmpty(versionName, "versionName");

      if (!persisted()) {
         throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_METHOD_CANNOT_BE_INVOKED_BEFORE_SAVE,
                  new Object[] { getBaseCatalog().getName(), "createVersion()" }));
      }

      //verify if the String is in error
      PIMStringValidator.getInstance().checkNamingString(versionName);

      try {
         // 3. Do backend call
         AustinContext.getCurrentContext().getCatalogMgr().insertNewVersion(getBaseCatalog(),
                  CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, versionName);
         // 4. Check business logic results
         ArrayList versions = AustinContext.getCurrentContext().getCatalogMgr()
                  .getVersionSummaryForObject(getBaseCatalog());
         // Index 1 of the version summary is read as the version just inserted. If its name
         // differs from the requested one, null is returned rather than a VersionInfo for some
         // other version.
         GenCtgVerVersion version1 = (GenCtgVerVersion) versions.get(1);
         if (!version1.getName().equals(versionName)) {
            return null;
         }
         // 5. Create and return results
         return new VersionInfoImpl((GenCtgVerVersion) versions.get(1));
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_CATALOG_HAS_ASSOCIATED_COLLABORATION_AREAS), e);
      }
   }

   /**
    * Deletes this Catalog by scheduling it as an asynchronous job.
    *
    * @return The Schedule representing the delete job for this asset.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_DELETE permission on the object group where the catalog resides.
    * @throws PIMInternalException
    *                <br>If the Catalog is associated with a collaboration area.
    *
    * @see #CATALOG_DELETE
    */
   public Schedule deleteAsynchronous() throws PIMInternalException, PIMAuthorizationException {
      Schedule scheduled = null;
      AustinContext ctx = AustinContext.getCurrentContext();
      // 1. Check user access
      checkAccess(Permission.CATALOG_DELETE, getBaseCatalog().getObjectGroupId());

      // A catalog that is the source of any collaboration area cannot be deleted this way. The
      // check runs after the access check and before any job is created.
      ICollaborationArea[] colAreas = AustinContext.getCurrentContext().getWorkflowMgr()
               .getCollaborationAreasBySrcContainer(m_catalog);

      // 2. Do backend call
      if (null != colAreas && colAreas.length > 0) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_CATALOG_HAS_ASSOCIATED_COLLABORATION_AREAS));
      }

      // 3. Create job & schedule
      Attributes at = new Attributes();
      // The delete job carries only the catalog id. Unlike delete(), this method leaves m_catalog
      // set, so the object stays usable until the job removes the catalog.
      at.addToValues("catalog_id", getBaseCatalog().getId());

      Job job = new Job(ExecutableEnum.CATALOG_DELETE_ENUM, ctx.getMessage(
               ResourceList.CONTENT_INFO_CATALOG_DELETE_SCHEDULED, new Object[] { getName() })
               .toString(), ctx.getSecurityContext().getUserId(), ctx.getSecurityContext()
               .getEffCmpId(), at, 'N');

      com.ibm.ccd.scheduler.common.Schedule sch = new com.ibm.ccd.scheduler.common.Schedule(-1,
               ctx.getMessage(ResourceList.CONTENT_INFO_CATALOG_DELETE_SCHEDULED).toString(),
               ScheduleTypeEnum.IMMEDIATE_ENUM);
      // The schedule is attached to the job before the job is written, and the same schedule
      // object is wrapped for the caller.
      job.addSchedule(sch);
      job.insertToDb();

      // 4. Create and return results
      scheduled = new ScheduleImpl(getContext(), sch);
      return scheduled;
   }

   /**
    * Deletes a Catalog
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_DELETE permission on the object group where the catalog resides.
    *
    * @see #CATALOG_DELETE
    */
   public void delete() {
      boolean success = false;
      // 1. Check user access
      checkAccess(Permission.CATALOG_DELETE, getBaseCatalog().getObjectGroupId());

      try {

         // 2. Do backend call
         if (persisted()) {
            CatalogDelete ctgdel = new CatalogDelete();
            HashMap<Object, Object> args = new HashMap<Object, Object>();
            // The id is passed as a string, built by concatenation with an empty string.
            args.put("catalog_id", "" + getID());
            success = ctgdel.execute(args);
         }
      } catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }

      // After this, every method that goes through getBaseCatalog() throws the
      // inaccessible-reference error. This also happens when the catalog was never saved.
      m_catalog = null;
   }

   /**
    * Deletes a custom parameter
    *
    * @param name The name of the parameter
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public void deleteCustomParameter(String name) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Check parameters
      APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);

      // 3. Do backend call
      try {
         // Custom parameters are stored as catalog attributes, so deleting one removes the
         // attribute. The change is written on the next save().
         getBaseCatalog().deleteAttribute(name);
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets the Access Control Group for this catalog
    *
    * @return The AccessControlGroup
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public AccessControlGroup getAccessControlGroup() throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      try {
         // 3. Create and return results
         return new AccessControlGroupImpl(getContext(), getBaseCatalog().getObjectGroupId());
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets all secondary Specs associated with this catalog.
    *
    * @return The Category Specs, or a empty collection if there are none.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public PIMCollection<SecondarySpec> getCategorySpecs() throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      String[][] strIds = getBaseCatalog().getCategorySpecs();

      // 3. Transform results
      int[] ids = new int[strIds.length];
      // The first column of each row is read as a spec id. A non-numeric value throws
      // NumberFormatException, which the catch below does not wrap.
      for (int i = 0; i < ids.length; i++) {
         ids[i] = Integer.parseInt(strIds[i][0]);
      }

      // 4. Create and return results
      try {
         return new PIMCollectionImpl<SecondarySpec>((SpecManagerImpl) getContext()
                  .getSpecManager(), ids);
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets the collection of Item of the Catalog
    *
    * @return The collection of Items or a empty Item list if the Catalog is empty
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_VIEW_ITEMS permission on the object group where the catalog resides.
    *
    * @see #CATALOG_VIEW_ITEMS
    */
   public PIMCollection<Item> getItems() throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_VIEW_ITEMS, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      try {
         IItemSet itemset = AustinContext.getCurrentContext().getCatalogMgr().getItemSet(
                  getBaseCatalog(), true);
         IIdSource idsource = itemset.getIdSource();
         int[] iids = idsource.getIds();

         // 3. Create and return results
         return new PIMCollectionImpl<Item>(this, iids);
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets the collection of Item of the Catalog based upon the given ids
    *
    * @return collection of Items or a empty Item list if the Catalog is empty
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_VIEW_ITEMS permission on the object group where the catalog resides.
    *
    * @see #CATALOG_VIEW_ITEMS
    */
   public PIMCollection<Item> getItems(int[] entryIds) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_VIEW_ITEMS, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      try {
         // 3. Create and return results
         return new PIMCollectionImpl<Item>(this, entryIds);

      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets the collection of Item of the Catalog based upon the given ids
    *
    * @return Returns a collection of Items or a an empty Item list if the Catalog is empty.
    */
   public PIMCollection<Item> getItems(Object[] entryIds) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_VIEW_ITEMS, getBaseCatalog().getObjectGroupId());

      try {
         // Every element must be a Long. Anything else fails the cast with ClassCastException, and
         // a null element fails with NullPointerException, before any collection is built.
         int[] entIds = new int[entryIds.length];
         int i = 0;
         for (Object entryId : entryIds) {
            // intValue keeps only the low 32 bits. For example, 4294967297L becomes 1 and
            // 2147483648L becomes -2147483648, so ids above the int range silently point at other
            // entries.
            entIds[i++] = ((Long) entryId).intValue();
         }
         return new PIMCollectionImpl<Item>(this, entIds);
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets this Catalog's backend implementation
    *
    * @return The backend implementation
    *
    */
   public ICatalog getBaseCatalog() {
      // no access checks here; only fails once the catalog has been deleted
      if (null == m_catalog) {
         // m_catalog is null only after delete(). All constructors set it, so this is the single
         // guard against use of a deleted catalog.
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
      }
      return m_catalog;
   }

   /**
    * Gets an entity by id.
    *
    * @param id The id.
    *
    * @return The object could be an entity that located within catalog.
    *
    * @throws PIMInternalException Any exceptions.
    *
    */
   public PIMObject getByID(int id) throws PIMInternalException {
      PIMObject item = null;
      IItem iitem = null;
      try {
         // runEntryBuildScriptWithPIMCollection decides whether the entry build script runs on
         // lookup. It applies both here and in the fallback lookup below.
         iitem = getBaseCatalog().getItemById(id, runEntryBuildScriptWithPIMCollection);
         // if the item is not contained in itself, look in the catalog that contains it
         if (iitem == null && !m_returnNewItem) {
            ICatalogMgr mgr = AustinContext.getCurrentContext().getCatalogMgr();
            int container_id = mgr.getCatalogIdByItemId(id);
            if (Checks.CATALOG_ID_DEFAULT_VALUE != container_id) {
               ICatalog otherCatalog = mgr.getCatalogById(container_id);
               iitem = otherCatalog.getItemById(id, runEntryBuildScriptWithPIMCollection);
            }
         }
         //at this point either we have a null, or the result from the other container
         if (iitem == null && m_returnNewItem) {
            ICatalog otherCatalog = getBaseCatalog();
            iitem = otherCatalog.newItem();
         }
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
      // null is returned when neither this catalog nor the owning catalog holds the id and no new
      // item is wanted.
      if (iitem != null) {
         item = new ItemImpl(getContext(), iitem);
      }

      return item;
   }

   /**
    * Gets the list of collaboration areas in this asset
    *
    * @return the list of collaboration areas in this asset
    *
    */
   @Override
   public Collection<ItemCollaborationArea> getCollaborationAreas() throws PIMInternalException,
            PIMAuthorizationException {
      ArrayList itemCollab = (ArrayList) super.getCollaborationAreas();
      return (Collection<ItemCollaborationArea>) itemCollab;
   }

   /**
    * Gets an iterator of the custom parameter names
    *
    * @return The parameter names or a empty parameter list is there is no names.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public List<String> getCustomParameterNames() throws PIMInternalException,
            PIMAuthorizationException {

      // 1. Create new List
      List<String> list = new ArrayList<String>();

      // 2. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 3. Do backend call
      try {
         Iterator it = getBaseCatalog().getAttributes().keySet().iterator();
         while (it.hasNext()) {
            String parm = (String) it.next();
            // 4. Check business logic results
            if (!getBaseCatalog().isSystemAttribute(parm)) {
               list.add(parm);
            }
         }

         // 5. Create and return results
         return list;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets the values for the specified custom parameter
    *
    * @param name The name of the parameter
    *
    * @return The values or <code>null</code> if there are no values.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public List<String> getCustomParameterValues(String name) throws PIMInternalException,
            PIMAuthorizationException {

      // 1. Check parameters
      APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);

      // 2. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 3. Do backend call
      try {
         ArrayList attrValues = getBaseCatalog().getAttributeValues(name);

         // 4. Create and return results
         if (attrValues == null || attrValues.size() <= 0) {
            return null;
         } else {
            return attrValues;
         }
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets a display Attribute for this catalog
    *
    * @return The attribute
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public AttributeDefinition getDisplayAttribute() throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Create and return results
      try {
         // The display attribute is paired with the catalog's primary spec, which the definition
         // is built from.
         return new AttributeDefinitionImpl(getContext(), getBaseCatalog().getDisplayAttribute(),
                  getBaseCatalog().getSpec());
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Get the build script for an Item
    *
    * @return A document (the build script)
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public Document getItemBuildScript() throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      return super.getBuildScript();
   }

   /**
    * Gets the Item with the given primary key
    *
    * @param primaryKey The primary key of the Item
    *
    * @return The Item or null if no such item exists
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_VIEW_ITEMS permission on the object group where the catalog resides.
    *
    * @see #CATALOG_VIEW_ITEMS
    */
   public Item getItemByPrimaryKey(String primaryKey) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check parameters
      APIUtils.checkParameterForNullOrEmpty(primaryKey, "primaryKey");

      // 2. Check user access
      checkAccess(Permission.CATALOG_VIEW_ITEMS, getBaseCatalog().getObjectGroupId());

      // 3. Do backend call
      Item item = null;
      try {
         IItem iitem = (IItem) getBaseCatalog().getEntryByPrimaryKey(primaryKey);
         // 4. Check business logic results
         if (iitem != null) {
            item = new ItemImpl(getContext(), iitem);
         }

         // 5. Create and return results
         return item;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets the Item with the given Id
    *
    * @param itemId The id of the Item
    *
    * @return The Item or null if no such item exists
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_VIEW_ITEMS permission on the object group where the catalog resides.
    *
    * @see #CATALOG_VIEW_ITEMS
    */
   public Item getItemById(int itemId) throws PIMInternalException, PIMAuthorizationException {
      // Looking up by id alone always runs the entry build script.
      return getItemById(itemId, true);
   }

   /**
    * Gets the Item with the given Id
    *
    * @return The Item or null if no such item exists
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_VIEW_ITEMS permission on the object group where the catalog resides. <br>if CATALOG_VIEW_ITEMS is not passed, then<br>SELECTION_MEMBERS_VIEW_ITEMS permission on the object group where the catalog resides.
    *
    * @see #CATALOG_VIEW_ITEMS
    * @see #SELECTION_MEMBERS_VIEW_ITEMS
    */
   public Item getItemById(int itemId, boolean runEntryBuildScript) throws PIMInternalException,
            PIMAuthorizationException {
      //Check for access through CATALOG_VIEW_ITEMS
      //If not present check for SELECTION_MEMBERS_VIEW_ITEMS
      if (!hasAccess(Permission.CATALOG_VIEW_ITEMS, getBaseCatalog().getObjectGroupId())) {
         checkAccess(Permission.SELECTION_MEMBERS_VIEW_ITEMS, getBaseCatalog().getObjectGroupId());
      }

      // 1. Do backend call
      Item item = null;
      try {
         IItem iitem = (IItem) getBaseCatalog().getEntryById(itemId, runEntryBuildScript);
         // 2. Create and return results
         if (iitem != null) {
            item = new ItemImpl(getContext(), iitem);
         }
         return item;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }

   }

   /**
    * Gets the Items with the given primaryKeys
    *
    * @return list of items for which a pimKey retrieves an existing items.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_VIEW_ITEMS permission on the object group where the catalog resides.
    *
    * @see #CATALOG_VIEW_ITEMS
    */
   public List<Item> getItemsByPrimaryKeys(List<String> primaryKeys) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Result list
      ArrayList<Item> primKeyItems = new ArrayList<Item>();
      // 2. Check parameters
      APIUtils.checkParameterForNull(primaryKeys, "primaryKeys");

      // 3. Check user access
      checkAccess(Permission.CATALOG_VIEW_ITEMS, getBaseCatalog().getObjectGroupId());

      // 4. Do backend call
      try {
         // Keys with no matching item are skipped. The result can therefore be shorter than the
         // input, its positions need not line up with the keys, and a key given twice yields two
         // wrappers.
         for (String pKey : primaryKeys) {
            IItem iitem = (IItem) getBaseCatalog().getEntryByPrimaryKey(pKey);
            // 4. Check business logic results
            if (iitem != null) {
               primKeyItems.add(new ItemImpl(getContext(), iitem));
            }
         }

         // 5. Create and return results
         return primKeyItems;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets all the Items with a given value for the specified attribute
    *
    * @param attribute The attribute to search
    * @param value   The attribute value to match
    *
    * @return The Items that have an attribute value that matches
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_VIEW_ITEMS permission on the object group where the catalog resides.
    *
    * @see #CATALOG_VIEW_ITEMS
    */
   public PIMCollection<Item> getItemsWithAttributeValue(String attribute, Object value)
            throws PIMInternalException, PIMAuthorizationException {
      // 1. Check parameters
      APIUtils.checkParameterForNullOrEmpty(attribute, "attribute");
      APIUtils.checkParameterForNull(value, "value");

      // 2. Check user access
      checkAccess(Permission.CATALOG_VIEW_ITEMS, getBaseCatalog().getObjectGroupId());

      // 3. Do backend call
      try {
         String sValue = null;
         // Dates are passed on as java.sql.Date and formatted for the current user's locale. Every
         // other value is turned into text with toString, so the backend search compares text.
         if (value instanceof java.util.Date) {
            sValue = DateGlobalizationHelper.formatDate(new Date(((java.util.Date) value).getTime()), AustinContext
                     .getCurrentContext().getLocaleContext().getLocale());
         } else {
            sValue = value.toString();
         }
         IItemSet set = getBaseCatalog().getItemSetByAttributeValue(attribute, sValue, false);
         // 4. Create and return results

         // no item set means no matching items
         if (null == set) {
            return new PIMCollectionImpl<Item>(this, new int[0]);
         }

         return new PIMCollectionImpl<Item>(this, set.getIdSource().getIds());
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Retrieve linked hierarchy and specifications for location data
    *
    * @return Returns a list of LocationDataConfiguration objects representing the linked (i.e. shared) hierarchy and specification.
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public List<LocationDataConfiguration> getLocationDataConfigurations()
            throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      try {
         ArrayList<LocationDataConfiguration> conts = new ArrayList<LocationDataConfiguration>();
         RelationContainer[] containers = RelationContainer.getByCtg(getBaseCatalog());
         for (int i = 0; i < containers.length; i++) {
            conts.add(new LocationDataConfigurationImpl(getContext(), containers[i]));
         }

         //  3. Create and return results
         return conts;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Retrieve location hierarchy for the catalog
    *
    * @return Returns the list of hierarchy that are part of the location data configurations of the catalog
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public Collection<Hierarchy> getLocationHierarchies() throws PIMInternalException,
            PIMAuthorizationException {

      // 1. Collection to store hierarchies
      ArrayList<Hierarchy> hierList = new ArrayList<Hierarchy>();

      // 2. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      HierarchyManagerImpl hierMgr = (HierarchyManagerImpl) getContext().getHierarchyManager();

      // 3. Do backend call
      try {
         RelationContainer[] containers = RelationContainer.getByCtg(getBaseCatalog());
         for (int i = 0; i < containers.length; i++) {
            // Location hierarchies the user may not list are left out silently. The result can
            // therefore be shorter than the number of configurations.
            if (AuthorizationHelperImpl.getInstance().hasAccess(Permission.HIERARCHY_LIST,
                     containers[i].getHierarchy().getObjectGroupId())) {
               hierList.add((Hierarchy) hierMgr.getByID(containers[i].getHierarchy().getId()));
            }
         }
         return hierList;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets the name of the catalog
    *
    * @return The name of the Catalog
    *
    */
   public String getName() throws PIMInternalException {
      // 1. No permissions check needed, all objects are visible

      // 2. Do backend call

      // 3. Create and return results
      return getBaseCatalog().getName();
   }

   /**
    * Get the post save script for a catalog
    *
    * @return A document (the post save script)
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   @Override
   public Document getPostSaveScript() throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      return super.getPostSaveScript();

   }

   /**
    * Get the post script for an Item
    *
    * @return A document (the post script)
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   @Override
   public Document getPostScript() throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      return super.getPostScript();
   }

   /**
    * Get the pre script for an Item
    *
    * @return A document (the pre script)
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   @Override
   public Document getPreScript() throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      return super.getPreScript();
   }

   /**
    * Returns the primary hierarchy for this catalog
    *
    * @return The primary Hierarchy for this catalog.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public Hierarchy getPrimaryHierarchy() throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Check business logic results
      Hierarchy ha = null;
      try {
         // Once cached, the hierarchy is not read from the backend again. This includes a
         // hierarchy passed to the constructor, which is never checked against the catalog.
         ha = m_primaryHierarchy;
         if (ha == null) {
            ICategoryTree catTree = getBaseCatalog().getPrimaryCategoryTree();
            ha = new HierarchyImpl(getContext(), catTree);
            m_primaryHierarchy = ha;
         }

         // 3. Create and return results
         return ha;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Creates or returns the ProcessingOptions object associated with the Catalog.
    * For more information on ProcessingOptions, refer the the API docs for <code>ProcessingOptions</code>.
    *
    * @return Returns the ProcessingOptions object for the Catalog
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if any of the following checks fail. <br>CATALOG_MODIFY_ITEMS, CATALOG_ADD_ITEMS and CATALOG_DELETE_ITEMS permissions on the object group where the catalog resides.
    * @see #CATALOG_MODIFY_ITEMS
    * @see #CATALOG_ADD_ITEMS
    * @see #CATALOG_DELETE_ITEMS
    */
   public ProcessingOptions getProcessingOptions() throws PIMInternalException,
            PIMAuthorizationException {
      // All three item permissions are required, and the first missing one throws.
      checkAccess(Permission.CATALOG_MODIFY_ITEMS, getBaseCatalog().getObjectGroupId());
      checkAccess(Permission.CATALOG_ADD_ITEMS, getBaseCatalog().getObjectGroupId());
      checkAccess(Permission.CATALOG_DELETE_ITEMS, getBaseCatalog().getObjectGroupId());

      // Options are created once per CatalogImpl and returned on every later call, so settings
      // made on them persist for the life of this object.
      if (null == processingOptions) {
         processingOptions = new ProcessingOptionsImpl(getBaseCatalog());
      }
      return processingOptions;
   }

   /**
    * Get all secondary Hierarchies in this catalog
    *
    * @return An collection of Hierarchies, or a empty collection if there are none
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public Collection<Hierarchy> getSecondaryHierarchies() throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // This public variant returns only category trees; organization trees come from
      // getSecondaryOrganizationHierarchies.
      return getSecondaryHierarchies(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);
   }

   private Collection getSecondaryHierarchies(CategoryTreeTypeEnum treeType)
            throws PIMInternalException {
      // 1. Collection to store hierarchies
      ArrayList<AbstractHierarchyImpl> listOfHiers = new ArrayList<AbstractHierarchyImpl>();

      // 2. Do backend call
      try {
         ArrayList<ICategoryTree> ha = getBaseCatalog().getCategoryTreeList();
         // 3. Check business logic results
         ICategoryTree tree;
         for (int i = 0; i < ha.size(); i++) {
            tree = ha.get(i);
            // The primary tree is excluded by comparing ids. Trees of the other type and trees the
            // user may not list are left out without an error.
            if ((tree.getId() != getBaseCatalog().getPrimaryCategoryTreeId())
                     && (treeType == tree.getCategoryTreeTypeEnum())
                     && AuthorizationHelperImpl.getInstance().hasAccess(
                              Permission.HIERARCHY_LIST, tree.getObjectGroupId())) {
               AbstractHierarchyImpl hierarchy = null;
               // Only the two tree types the callers pass build an object. The list gets
               // HierarchyImpl for category trees and OrganizationHierarchyImpl for organization
               // trees, which the public callers cast to.
               if (treeType == CategoryTreeTypeEnum.CATEGORY_TREE_ENUM) {
                  hierarchy = new HierarchyImpl(getContext(), tree);
               } else if (treeType == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {
                  hierarchy = new OrganizationHierarchyImpl(getContext(), tree);
               }
               listOfHiers.add(hierarchy);
            }
         }

         // 4. Create and return results
         return listOfHiers;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Get the Spec for this catalog
    *
    * @return The primary Spec for this catalog.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public PrimarySpec getSpec() throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      try {
         // 2. Check business logic results
         PrimarySpec pSpec = m_primarySpec;
         // Like the hierarchy, the spec is cached on first use or taken from the constructor.
         // Later calls do not see a spec changed in the backend through another object.
         if (pSpec == null) {
            ISpec ispec = getBaseCatalog().getSpec();
            pSpec = new PrimarySpecImpl(getContext(), ispec);
            m_primarySpec = pSpec;
         }
         // 3. Create and return results
         return pSpec;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets the unassigned Items in a Hierarchy
    *
    * @param hierarchy The Hierarchy
    *
    * @return A collection of Items or a empty Item list if no Items are unassigned in the given Hierarchy.
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_VIEW_ITEMS permission on the object group where the catalog resides.
    *
    * @see #CATALOG_VIEW_ITEMS
    */
   public PIMCollection<Item> getUnassignedItems(Hierarchy hierarchy) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check parameters
      APIUtils.checkParameterForNull(hierarchy, "hierarchy");

      // 2. Check object state
      APIUtils.checkForIllegalObjectState((HierarchyImpl) hierarchy, "hierarchy");

      // 3. Check user access
      checkAccess(Permission.CATALOG_VIEW_ITEMS, getBaseCatalog().getObjectGroupId());

      // 4. Do backend call
      try {
         IItemSet set = AustinContext.getCurrentContext().getCatalogMgr().getUnassignedItemSet(
                  getBaseCatalog(), ((HierarchyImpl) hierarchy).getBaseHierarchy(), false);
         // Only ids are taken from the item set; the items are built from them through this
         // catalog.
         PIMCollection<Item> items = new PIMCollectionImpl<Item>(this, set.getIdSource().getIds());

         // 5. Create and return results
         return items;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Get a collection of user defined attributes, if any
    *
    * @return A collection containing the user defined attribute, or an empty collection if there are no user defined attributes
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   @Override
   public AttributeCollection getUserDefinedAttributeCollection() throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      return super.getUserDefinedAttributeCollection();
   }

   /**
    * Gets the VersionInfo for current version
    *
    * @return VersionInfo for the current version
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public VersionInfo getVersionInfo() throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Do backend call
      VersionInfo info = null;
      try {
         // The current version is found by the catalog's own version id. A missing row gives null
         // instead of an exception.
         GenCtgVerVersion version = AustinContext.getCurrentContext().getCatalogMgr()
                  .getVerByIdForObject(getBaseCatalog(), getBaseCatalog().getVersionId());

         // 3. Check business logic results
         if (null != version) {
            info = new VersionInfoImpl(version);
         }

         // 4. Create and return results
         return info;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Checks to see if the Item is checked out
    *
    * @param itemPrimaryKey The primary key of the Item
    *
    * @return <code>true</code> if the Item is checked out.  <code>false</code> otherwise
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public boolean isItemCheckedOut(String itemPrimaryKey) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check params
      APIUtils.checkParameterForNullOrEmpty(itemPrimaryKey, "itemPrimaryKey");

      // 2. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 3. Check item exists first
      if (Checks.ITEM_ID_DEFAULT_VALUE == getBaseCatalog().getItemIdByPrimaryKey(itemPrimaryKey)) {
         return false;
      }

      // 4. Create and return results
      return super.isCheckedOut(itemPrimaryKey);
   }

   /**
    * Flag indicating whether the Catalog is ordered. If this Catalog is not ordered, getView(CatalogView) has no meaning.
    *
    * @return <code>true</code> or <code>false</code>
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public boolean isOrdered() throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      try {
         // 2. Do backend call and return results
         return getBaseCatalog().getOrdered();
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Links this catalog to another catalog on the given column
    *
    * @param catalog                  The catalog to link to
    * @param srcAttribute         The source attribute
    * @param dstAttribute         The attribute within the destination catalog
    *
    * @throws IllegalStateException if either catalog has not yet been persisted using the save() method.
    */
   public void link(Catalog catalog, AttributeDefinition srcAttribute,
            AttributeDefinition dstAttribute) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check parameters
      APIUtils.checkParameterForNull(catalog, "catalog");
      APIUtils.checkParameterForNull(srcAttribute, "srcAttribute");
      APIUtils.checkParameterForNull(dstAttribute, "dstAttribute");

      if (!persisted() || !((CatalogImpl) catalog).persisted()) {
         throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_METHOD_CANNOT_BE_INVOKED_BEFORE_SAVE,
                  new Object[] { getBaseCatalog().getName(), "addLocationDataConfiguration()" }));
      }

      // 2. Do backend call

      if (null != catalog) {
         try {
            INode dest = (dstAttribute == null) ? ((CatalogImpl) catalog).getBaseCatalog()
                     .getSpec().getPrimaryKeyNode() : ((AttributeDefinitionImpl) dstAttribute)
                     .getBaseNode();
            INode src = (srcAttribute == null) ? getBaseCatalog().getSpec().getPrimaryKeyNode()
                     : ((AttributeDefinitionImpl) srcAttribute).getBaseNode();

            // The link is stored with the destination catalog id and the ids of the two attribute
            // nodes. It is written on the next save().
            getBaseCatalog().addLinkedCatalog(((CatalogImpl) catalog).getBaseCatalog().getId(),
                     src.getId(), dest.getId());
            updateRequired = true;
         } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                     ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
         }
      }
   }

   /**
    * Removes a link to a foreign Catalog
    *
    * @param srcAttribute The source attribute corresponding to the link.
    */
   public void removeLink(AttributeDefinition srcAttribute) throws PIMInternalException,
            PIMAuthorizationException {

      // 1. Check parameters
      APIUtils.checkParameterForNull(srcAttribute, "srcAttribute");

      // 2. Do backend call
      try {
         INode src = ((AttributeDefinitionImpl) srcAttribute).getBaseNode();
         // A link is identified by its source node alone, so no destination is needed to remove
         // it.
         getBaseCatalog().deleteLinkedCatalog(src.getId());
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Gets the Sequence object that corresponds to the specified sequence Attribute's path-name (with the containing Catalog name and the reserved word <code>_CTG_</code> are prepended to the path-name).
    * This path-name is a representation of where this Attribute lives in the Spec.  For instance, if
    * the Attribute (path, name) = (fooSequence, fooSequenceAttr) with structure in Spec below:
    * <pre>
    *  Spec
    *   |
    *   ----- CategorySpec (fooCategorySpec)
    *          |
    *          ---- Sequence (fooSequence)
    *                 |
    *                 ---- Sequence Attribute (fooSequenceAttr)
    * </pre>
    * for Catalog named <code>MyCatalog</code> then the expected path-name value is "MyCatalog_CTG_/fooCategorySpec/fooSequence/fooSequenceAttr" where the
    * element names are separated by "/" symbols.
    *
    * @param sequenceAttribute   The Attribute for which to find the Sequence
    *
    * @return The corresponding Sequence
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public Sequence getSequence(AttributeDefinition sequenceAttribute) throws PIMInternalException {
      // 1. Check parameters
      APIUtils.checkParameterForNull(sequenceAttribute, "sequenceAttribute");

      // 2. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 3. Do backend call
      ISequence seq = null;
      try {
         INode src = ((AttributeDefinitionImpl) sequenceAttribute).getBaseNode();
         // check node type is Sequence
         if (src.getBasicType() != BasicTypeEnum.SEQUENCE_ENUM) {
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
                     ResourceList.JAVAAPI_ERROR_ATTRIBUTE_IS_NOT_SEQUENCE));
         }
         String pathName = src.getPath();
         String ctgName = getBaseCatalog().getName();
         // The lookup name is built from the catalog's current name, for example
         // "MyCatalog_CTG_/fooCategorySpec/fooSequence/fooSequenceAttr". Renaming the catalog
         // changes the name looked up.
         seq = AustinContext.getCurrentContext().getCatalogMgr().getSequenceByName(
                  ctgName + "_CTG_" + pathName);

         // 4. Create and return results
         return new SequenceImpl(getContext(), seq);
      } catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Removes the given secondary Hierarchy from this Catalog
    *
    * @param hierarchy  The Hierarchy in question
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public void removeSecondaryHierarchy(Hierarchy hierarchy) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check parameters
      APIUtils.checkParameterForNull(hierarchy, "hierarchy");

      // 2. Check object state
      APIUtils.checkParameterForIllegalObjectState((HierarchyImpl) hierarchy, "hierarchy");

      // 3. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 4. Do backend call
      try {
         // The hierarchy leaves the tree list of the backend object now and is written on the next
         // save().
         getBaseCatalog().removeFromCategoryTreeList(((HierarchyImpl) hierarchy).getBaseHierarchy());
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Rolls back the Catalog to a previous version
    *
    * @param version        The version to roll back to
    *
    * @return A Schedule for the resulting job or <code>null</code> if the version belongs to another
    *         container or is later than the current version
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ROLLBACK permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ROLLBACK
    */
   public Schedule rollbackAsynchronous(VersionInfo version) throws PIMInternalException,
            PIMAuthorizationException {
      com.ibm.ccd.scheduler.common.Schedule sch;
      try {
         AustinContext ctx = AustinContext.getCurrentContext();

         // 1. Check parameters
         APIUtils.checkParameterForNull(version, "version");

         // 2. Check user access
         checkAccess(Permission.CATALOG_ROLLBACK, getBaseCatalog().getObjectGroupId());

         // A version taken from another catalog gives null, not an exception.
         if (getBaseCatalog().getId() != ((VersionInfoImpl) version).getContainerId()) {
            return null;
         }

         GenCtgVerVersion currentVersion = ctx.getCatalogMgr()
                  .getVerByIdForObject(getBaseCatalog(), getBaseCatalog().getVersionId());

         // Dates are compared in milliseconds. A version dated after the current one gives null,
         // while one with the same timestamp is still rolled back.
         if (((VersionInfoImpl) version).getVersionDate().getTime() > currentVersion.getDate()
                  .getTime()) {
            return null;
         }

         // 3. Create and save job
         Attributes at = new Attributes();
         // The rollback job receives only the two ids. Everything else is looked up again when the
         // job runs.
         at.addToValues("catalog_id", getBaseCatalog().getId());
         at.addToValues("version_id", ((VersionInfoImpl) version).getId());

         Job job = new Job(ExecutableEnum.ROLLBACK_ENUM, ctx.getMessage(
                  ResourceList.CONTENT_INFO_ROLLING_BACK,
                  new Object[] { getName(), version.getVersionName() }).toString(), ctx
                  .getSecurityContext().getUserId(), ctx.getSecurityContext().getEffCmpId(), at,
                  'N');

         sch = new com.ibm.ccd.scheduler.common.Schedule(-1, ctx.getMessage(
                  ResourceList.CONTENT_INFO_CATALOG_ROLLBACK).toString(),
                  ScheduleTypeEnum.IMMEDIATE_ENUM);
         job.addSchedule(sch);
         job.insertToDb();

         // 4. Create and return schedule
         return new ScheduleImpl(getContext(), sch);
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Save the modification of this Catalog to database
    *
    * @return True if successful
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public boolean save() throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      try {
         // The first save writes the new catalog, then adopts the id the backend assigned. getID()
         // and every later call keyed on it, such as the batch state, see that id from here on. A
         // second save skips this branch because persisted() is then true.
         if (!persisted()) {
            getBaseCatalog().toDB(0);
            updateID(getBaseCatalog().getId());
         }
         // Setters only change the backend object and raise updateRequired. This is the one place
         // the pending changes are written. The flag is cleared only after the write returns; if
         // toDB throws, it stays set, so the next save() tries again.
         if (updateRequired) {
            // 2. Do backend call
            getBaseCatalog().toDB(2);
            updateRequired = false;
         }
         // 3. Create and return results
         return true;
      } catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Sets the Access Control Group for this Catalog
    *
    * @param accessControlGroup The access control group for the Catalog
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public void setAccessControlGroup(AccessControlGroup accessControlGroup)
            throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Check parameters
      APIUtils.checkParameterForNull(accessControlGroup, "accessControlGroup");

      // 3. Do backend call
      try {
         // The catalog moves to the new object group on the next save(). Every access check in
         // this class reads the group from the backend object.
         getBaseCatalog().setObjectGroupId(((AccessControlGroupImpl) accessControlGroup).getID());
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Adds a parameter value with the specified name.
    *
    * @param key The name of the parameter
    * @param value   The value of the parameter
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public void addCustomParameterValue(String key, String value) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check params
      APIUtils.checkParameterForNullOrEmpty(key, "key");
      // The value may be empty but not null, while the key must be non-empty and pass the naming
      // rules.
      APIUtils.checkParameterForNull(value, "value");

      // 2. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 3. verify if the String is valid & raise Exception if not
      PIMStringValidator.getInstance().checkNamingString(key);

      // 4. Do backend call
      try {
         // The value is added under the key rather than replacing existing ones. save() must
         // follow for it to be stored.
         getBaseCatalog().addToAttributeValues(key, value, false);
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Sets the display Attribute for this Catalog
    *
    * @param attributeDefinition The attribute to set
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public void setDisplayAttribute(AttributeDefinition attributeDefinition)
            throws PIMInternalException, PIMAuthorizationException {
      // 1. Check params
      APIUtils.checkParameterForNull(attributeDefinition, "attributeDefinition");

      // 2. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 3. Do backend call
      try {
         getBaseCatalog().setDisplayAttribute(
                  ((AttributeDefinitionImpl) attributeDefinition).getBaseNode());
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Set the Build script for a catalog
    *
    * @param docStoreDoc     The script
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public void setItemBuildScript(Document docStoreDoc) throws PIMInternalException,
            PIMAuthorizationException {
      //  1. check if the user has access.
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      //  2. check for null.
      APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");

      //  3. check script path.
      String docPath = docStoreDoc.getPath();
      // A script is accepted only from the catalog's script directory for its kind. The string
      // must match the enum constant name exactly.
      checkScriptPath(docPath, "ENTRY_BUILD_SCRIPT_ENUM");

      super.setBuildScript(docStoreDoc);
   }

   /**
    * Sets whether the Catalog is ordered. If this Catalog is not ordered, getView(CatalogView) has no meaning.
    *
    * @param setOrdered      <code>true</code> or <code>false</code>
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   public void setOrdered(boolean setOrdered) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());
      // 2. Do backend call
      try {
         // The flag is stored as the text "true" or "false", produced by string concatenation.
         getBaseCatalog().setAttributeValue(CatalogAttributeEnum.ORDERED_ENUM.db,
                  setOrdered + "");
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Set the post save script for a catalog
    *
    * @param docStoreDoc The script
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   @Override
   public void setPostSaveScript(Document docStoreDoc) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Check parameters
      APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");

      // 3. check script path
      String docPath = docStoreDoc.getPath();
      checkScriptPath(docPath, "POST_SAVE_SCRIPT_NAME_ENUM");

      // 4. Do backend call
      super.setPostSaveScript(docStoreDoc);
   }

   /**
    * Set the post script for a catalog
    *
    * @param docStoreDoc The script
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   @Override
   public void setPostScript(Document docStoreDoc) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Check parameters
      APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");

      // 3. check script path enum
      String docPath = docStoreDoc.getPath();
      checkScriptPath(docPath, "POST_SCRIPT_NAME_ENUM");

      // 4. Do backend call
      super.setPostScript(docStoreDoc);
   }

   /**
    * Set the pre script for a catalog
    *
    * @param docStoreDoc The script
    *
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   @Override
   public void setPreScript(Document docStoreDoc) throws PIMInternalException,
            PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Check parameters
      APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");

      // 3. check script path enum
      String docPath = docStoreDoc.getPath();
      checkScriptPath(docPath, "PRE_SCRIPT_NAME_ENUM");

      // 4. Do backend call
      super.setPreScript(docStoreDoc);
   }

   /**
    * Sets a <code>AttributeCollection</code> for this Catalog. The <code>AttributeCollection</code> allows users to group a set of related user defined attributes.
    *
    * @param attributeCollection The collection
    *
    * @throws UnsupportedOperationException
    *                Thrown if the method is used by inappropriate product.
    * @throws PIMAuthorizationException <br>Does the following access checks: <br>Throws authorization exception if both the following checks fail. <br>CATALOG_ATTRIBUTES permission on the object group where the catalog resides.
    *
    * @see #CATALOG_ATTRIBUTES
    */
   @Override
   public void setUserDefinedAttributeCollection(AttributeCollection attributeCollection)
            throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());

      // 2. Check parameters
      APIUtils.checkParameterForNull(attributeCollection, "attributeCollection");

      // 3. Do backend call
      super.setUserDefinedAttributeCollection(attributeCollection);
   }

   /**
    * Start batching up Items.
    */
   public void startBatchProcessing() {
      if (m_catalog.isLocked()) {
         Object[] args = { m_catalog.getName() };
         throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_CATALOG_ALREADY_UNDER_BATCH_OPERATION, args));
      } else {
         try {
            // A second start on an object that is already batching returns here without touching
            // the merge set, so items queued so far stay queued. The lock check above still runs
            // first, so a locked catalog throws even on a repeated call.
            if (m_isInBatch) {
               return;
            }
            m_isInBatch = true;

            BatchProcessor batchProcessor = getContext().getBatchProcessor();
            // Any merge set the batch processor holds for this catalog id is cleared before the
            // lookup. Batch state lives in the context's BatchProcessor and is keyed by catalog
            // id, not by this object. Two CatalogImpl instances for the same id therefore share
            // one merge set and one statistics object, while each keeps its own m_isInBatch flag.
            batchProcessor.clearItemMergeSetForEntityInBatch(getID());
            ItemMergeSet itemSet = batchProcessor.getMergeSetForEntityInBatch(getID());
            if (itemSet == null) {
               // The same ScriptStats instance goes into the merge set and into the
               // BatchStatisticsImpl. That way getBatchProcessingStatistics reports the counts the
               // merge set gathers while it runs. Keep the two sharing one object if either
               // construction changes.
               ScriptStats stats = new ScriptStats();
               IProgress dummyProgress = new Progress();
               // Both writers wrap System.out with autoflush on, so every println from the merge
               // set reaches standard output at once. The Progress object is a placeholder that no
               // caller reads.
               itemSet = new ItemMergeSet(m_catalog, dummyProgress, stats, new PrintWriter(
                        System.out, true), new PrintWriter(System.out, true), null, true);
               batchProcessor.setMergeSetForEntityInBatch(getID(), itemSet);
               batchProcessor.setStatsForEntityInBatch(getID(), new BatchStatisticsImpl(
                        getContext(), stats));
            }
         } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                     ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
         }
      }
   }

   /**
    * Stop batching up Items
    *
    * @return A list of ExtendedValidationErrors from the batched Items
    */
   public List<ExtendedValidationErrors> stopBatchProcessing() {
      if (!m_isInBatch) {
         Object[] args = { m_catalog.getName() };
         throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_CATALOG_NOT_IN_BATCH_OPERATION, args));
      } else {
         // The flush must come before the merge set is cleared; otherwise items still pending
         // would be dropped without their validation errors. m_isInBatch is reset only after both
         // steps, so a failing flush leaves the object marked as batching and the caller can retry
         // or stop again.
         List<ExtendedValidationErrors> validationErrors = flushBatch();

         getContext().getBatchProcessor().clearItemMergeSetForEntityInBatch(getID());
         m_isInBatch = false;
         return validationErrors;
      }
   }

   /**
    * Flush the Items batch
    *
    * @return A list of ExtendedValidationErrors from the batched Items
    */
   public List<ExtendedValidationErrors> flushBatch() {
      if (!m_isInBatch) {
         Object[] args = { m_catalog.getName() };
         throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_CATALOG_NOT_IN_BATCH_OPERATION, args));
      } else {
         List<ExtendedValidationErrors> batchValidationErrors = new ArrayList<ExtendedValidationErrors>();
         Map<String, EntryValidationErrors> mergeSetValidationErrors = null;
         ItemMergeSet itemSet = getContext().getBatchProcessor().getMergeSetForEntityInBatch(
                  getID());
         // A batch whose merge set has already been cleared, or was never registered, yields an
         // empty error list rather than an exception.
         if (itemSet != null) {
            mergeSetValidationErrors = itemSet.flushBatch();

            Iterator it = mergeSetValidationErrors.keySet().iterator();
            while (it.hasNext()) {
               com.ibm.ccd.content.common.Item baseItem = (com.ibm.ccd.content.common.Item) it
                        .next();
               EntryValidationErrors entryValidationErr = mergeSetValidationErrors.get(baseItem);
               // Each backend error entry is paired with a fresh API item wrapping the same
               // backend item. Callers can then tell which item failed without a second lookup.
               Item apiItem = new ItemImpl(getContext(), baseItem);
               ExtendedValidationErrors apiErrs = new ExtendedValidationErrorsImpl(getContext(),
                        entryValidationErr, apiItem);
               batchValidationErrors.add(apiErrs);
            }
         }
         return batchValidationErrors;
      }
   }

   /**
    * Gets the Batch Statistics
    *
    * @return A BatchStatistics object for the Items in this Catalog
    */
   public BatchStatistics getBatchProcessingStatistics() {
      // The statistics come from the batch processor under this catalog id. They are the object
      // registered when the batch started.
      return getContext().getBatchProcessor().getStatsForEntityInBatch(getID());
   }

   /**
    * Add an Item to the batch
    *
    * @param itm             The Item to add
    * @param action          The action (e.g. Add, Delete, Replace)
    */
   public void addItemToBatch(Item itm, DatabaseActionEnum action) {
      // The item must be this API's ItemImpl; any other Item implementation fails the cast.
      ItemImpl item = (ItemImpl) itm;
      try {
         ItemMergeSet itemSet = getContext().getBatchProcessor().getMergeSetForEntityInBatch(
                  getID());
         // The item is added to the merge set registered for this catalog id by
         // startBatchProcessing.
         itemSet.addItem((com.ibm.ccd.content.common.Item) item.getBaseItem(), "", action);
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Checks whether a batch is in progress
    *
    * @return <code>true</code> if the batch is in progress, <code>false</code> otherwise
    */
   public boolean isInBatch() {
      return m_isInBatch;
   }

   /**
    * Creates a user defined log.
    *
    * @param name                  The name of the user defined log.
    * @param runningLog    if a continuous user defined log is wanted.
    *
    * @return ItemUserDefinedLog the new log
    */
   public ItemUserDefinedLog createUserDefinedLog(String name, boolean runningLog) {
      APIUtils.checkParameterForNullOrEmpty(name, "name");
      try {
         // The log is bound to this catalog's id and the catalog container type.
         UserDefinedLog userDefinedLog = new UserDefinedLog(name, getBaseCatalog().getId(),
                  ContainerTypeEnum.CATALOG_ENUM.num, name, runningLog);
         return new ItemUserDefinedLogImpl(getContext(), userDefinedLog);
      } catch (AustinException ex) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ex);
      }
   }

   /**
    * Returns a collection of <code>ItemUserDefinedLog</code> originated from this <code>Catalog</code>.
    * It returns an empty collection if none exists.
    *
    * @return A collection of <code>ItemUserDefinedLog</code> object.
    */
   public Collection<ItemUserDefinedLog> getUserDefinedLogs() {

      try {
         Collection<ItemUserDefinedLog> udlcollection = new ArrayList<ItemUserDefinedLog>();
         // Logs are found by catalog id and container type, and none found gives an empty
         // collection.
         UserDefinedLog[] udls = UserDefinedLog.getLogByContainerIdContainerType(getBaseCatalog()
                  .getId(), ContainerTypeEnum.CATALOG_ENUM.db);
         for (int i = 0; i < udls.length; i++) {
            udlcollection.add(new ItemUserDefinedLogImpl(getContext(), udls[i]));
         }
         return udlcollection;
      } catch (AustinException ex) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ex);
      }
   }

   /**
    * Returns the user defined log for the given name or null if none found.
    *
    * @param name The name of the user defined log.
    *
    * @return The <code>ItemUserDefinedLog</code> object if found a log for the specified name
    *         otherwise <code>null</code>.
    */
   public ItemUserDefinedLog getUserDefinedLog(String name) {

      APIUtils.checkParameterForNullOrEmpty(name, "name");
      try {
         ItemUserDefinedLog itemUDL = null;
         UserDefinedLog udl = UserDefinedLog.getLogByName(name, getBaseCatalog().getId(),
                  ContainerTypeEnum.CATALOG_ENUM.db);
         // A name with no log returns null rather than throwing.
         if (udl != null) {
            itemUDL = new ItemUserDefinedLogImpl(getContext(), udl);
         }
         return itemUDL;
      } catch (AustinException ex) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ex);
      }
   }

   /**
    * check the script path when get a script with setXXX.
    *
    * @param docPath
    *                The docPath to check
    * @param scriptEnum
    *                the compared enum
    */
   private void checkScriptPath(String docPath, String scriptEnum) {
      ContainerAttributeEnum enm = null;
      try {
         // The enum constant is looked up by its name, so a misspelled name in a caller surfaces
         // only at runtime, as an internal error.
         enm = (ContainerAttributeEnum) APIUtils.getEnumFromStringName("ContainerAttributeEnum", scriptEnum);
      } catch (Exception e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }

      //3.1. get the scriptPath;
      String scriptPath = ((IContainer) m_catalog).getScriptDirectory(enm);

      //3.2. get the prefix to check;
      String pathPrefix = docPath.substring(0, docPath.lastIndexOf("/") + 1);

      // The script directory from the backend is compared with a leading slash added and no
      // trailing slash added. It must therefore already end with "/" for any document path to
      // pass.
      if (!pathPrefix.equals("/" + scriptPath)) {
         // The error message suggests where the same file name would be accepted: the expected
         // directory plus the part of the given path after the last slash.
         String correctScript = "/" + scriptPath
                  + docPath.substring(docPath.lastIndexOf("/") + 1, docPath.length());
         //3.3. throw the PIMInternalException if there is no such a script with this location.
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_SCRIPT_NOT_FOUND,
                  new Object[] { correctScript }));
      }
   }

   /**
    * This is the organization hierarchy counterpart of addSecondaryHierarchy. Its backend tree
    * comes from getBaseCategoryTree, and its argument checks run before the access check.
    */
   public void addSecondaryHierarchy(OrganizationHierarchy orgHierarchy) {
      APIUtils.checkParameterForNull(orgHierarchy, PARAM_NAME_ORGHIERARCHY);
      APIUtils.checkParameterForIllegalObjectState((OrganizationHierarchyImpl) orgHierarchy,
               PARAM_NAME_ORGHIERARCHY);

      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());
      // Call business logic
      try {
         getBaseCatalog().addToCategoryTreeList(
                  ((OrganizationHierarchyImpl) orgHierarchy).getBaseCategoryTree());
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   public Collection<OrganizationHierarchy> getSecondaryOrganizationHierarchies()
            throws PIMInternalException, PIMAuthorizationException {
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());
      // The cast holds because the organization tree type always fills the list with
      // OrganizationHierarchyImpl objects.
      return (Collection<OrganizationHierarchy>) getSecondaryHierarchies(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
   }

   /**
    * This mirrors removeSecondaryHierarchy for organization hierarchies, with the same check order
    * and the same deferred write.
    */
   public void removeSecondaryHierarchy(OrganizationHierarchy orgHierarchy)
            throws PIMInternalException, PIMAuthorizationException {
      APIUtils.checkParameterForNull(orgHierarchy, PARAM_NAME_ORGHIERARCHY);
      APIUtils.checkParameterForIllegalObjectState((OrganizationHierarchyImpl) orgHierarchy,
               PARAM_NAME_ORGHIERARCHY);
      // 2. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());
      // 3. Do backend call
      try {
         getBaseCatalog().removeFromCategoryTreeList(
                  ((OrganizationHierarchyImpl) orgHierarchy).getBaseCategoryTree());
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   public boolean isCached() throws PIMInternalException, PIMAuthorizationException {
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());
      try {
         // 2. Do backend call and return results
         return getBaseCatalog().isCached();
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   public void setCached(boolean setCached) throws PIMInternalException, PIMAuthorizationException {
      // 1. Check user access
      checkAccess(Permission.CATALOG_ATTRIBUTES, getBaseCatalog().getObjectGroupId());
      // 2. Check parameters
      APIUtils.checkParameterForNull(setCached, "setCached");
      try {
         // 3. Do backend call
         getBaseCatalog().setCached(setCached);
         // Changing the cached flag marks the catalog for the next save().
         updateRequired = true;
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Returns ignore cache flag
    *
    * @return ignore cache flag
    */
   public boolean getIgnoreCache() throws PIMInternalException {
      try {
         // 1. Do backend call and return results
         return getBaseCatalog().getIgnoreCache();
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Sets ignore cache flag of the Catalog
    *
    * @param ignoreCache
    *                ignore cache flag
    */
   public void setIgnoreCache(boolean ignoreCache) throws PIMInternalException {
      // 1. Check parameters
      APIUtils.checkParameterForNull(ignoreCache, "ignoreCache");
      try {
         // 2. Do backend call
         getBaseCatalog().setIgnoreCache(ignoreCache);
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   /**
    * Returns a JSON form of this object for serialization
    */
   public OrderedJSONObject toJSON() {
      return getBaseCatalog().toJSON();
   }

   /**
    * Return a base level identifier
    * @return identifier
    */
   public int getId() {
      return getBaseCatalog().getId();
   }

   public String getObjectType() {
      // This fixed type string identifies catalogs among objects resolved by id.
      return "CATALOG";
   }

   /** Sets whether PIMCollection<Item> instances should use ItemSets. */
   public void setUseItemSetWithPIMCollection(boolean useItemSetIn) {
      // This only stores the flag. The item collections built from this catalog read it back
      // through the getter.
      useItemSet = useItemSetIn;

   }

   /** Should we use ItemSets within PIMCollection<Item> instances? */
   public boolean getUseItemSetWithPIMCollection() {
      return useItemSet;
   }

   /** Should PIMCollection<Item> instances execute the entry build script? */
   public void setRunEntryBuildScriptWithPIMCollection(boolean runEntryBuildScript) {
      // This flag also controls whether getByID runs the entry build script.
      runEntryBuildScriptWithPIMCollection = runEntryBuildScript;
   }

   /** Should PIMCollection<Item> instances execute the entry build script? */
   public boolean getRunEntryBuildScriptWithPIMCollection() {
      return runEntryBuildScriptWithPIMCollection;
   }

   /**
    * Sets the default View for this container
    *
    * @param view The new default View
    */
   public void setDefaultView(View view) throws PIMInternalException {
      APIUtils.checkParameterForNull(view, "view");
      try {
         // Only catalog views can become the default. The view is then looked up again by name as
         // an item edit view, so only its name is used, not the object passed in.
         if (view.getType() != View.Type.CATALOG_VIEW) {
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
                     ResourceList.JAVAAPI_ERROR_VIEW_IS_NOT_A_CATALOG_VIEW));
         }
         ICtgViewMgr ctgViewMgr = AustinContext.getCurrentContext().getCtgViewMgr();
         ICtgView ctgView = ctgViewMgr.getByName(getBaseContainer(), view.getName(),
                  CatalogViewEnum.ITEM_EDIT_ENUM);
         ctgViewMgr.setDefault(m_catalog, ctgView);
      } catch (AustinException e) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }
}
