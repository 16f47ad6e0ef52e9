/*
 * Turns the raw script-context HashMap into the typed API objects a script works with, such as
 * catalogs, items, categories, collaboration areas, writers and validation errors. The map's
 * values are engine objects keyed by ScriptContextEnum db codes. Most getters take an optional key
 * and fall back to a default ScriptContextEnum key when it is null. They then wrap the stored
 * object with the one shared DefaultContextImpl and memoize the result behind a boolean flag, so a
 * null result is remembered too and only the first call's key counts. Several getters build on
 * others: getEntryNode uses getLocation and getEntryItem, and the collaboration getters share
 * getICollaborationArea and the two private area factories.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.api.attribute.AttributeInstanceImpl;
import com.ibm.ccd.api.attribute.LocationAttributeInstanceImpl;
import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.GenericItemImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl;
import com.ibm.ccd.api.collaboration.CollaborationCategoryImpl;
import com.ibm.ccd.api.collaboration.CollaborationItemImpl;
import com.ibm.ccd.api.collaboration.CollaborationStepImpl;
import com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.ExtendedValidationErrorsImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.common.ValidationErrorImpl;
import com.ibm.ccd.api.common.ValidationErrorsImpl;
import com.ibm.ccd.api.common.VersionInfoImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.organization.OrganizationHierarchyImpl;
import com.ibm.ccd.api.organization.OrganizationImpl;
import com.ibm.ccd.api.spec.SpecMapImpl;
import com.ibm.ccd.api.system.PIMProgressImpl;
import com.ibm.ccd.api.system.PIMWriterImpl;
import com.ibm.ccd.api.system.ScriptStatisticsImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.system.PIMProgress;
import com.ibm.pim.system.PIMScript;
import com.ibm.pim.system.PIMScriptManager;
import com.ibm.pim.system.PIMWriter;
import com.ibm.pim.system.ScriptStatistics;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Utility to allow the Austin API to pull info from the context HashMap and return a type safe API object
 */
public class DefaultArgumentMappings {

    /**
     * Raw script context whose values are engine objects, strings or nested maps. Each getter
     * casts the value to the type it expects, so a value of another type raises
     * ClassCastException.
     */
    private HashMap hmContext;
    /**
     * Single API context handed to every wrapper this class builds, so all objects returned to one
     * script share it.
     */
    private DefaultContextImpl context;

    /**
     * Each value below has its own flag because null is a legitimate result: once the flag is true
     * the getter returns the stored field, even null, without reading hmContext again.
     */
    private boolean locationCached = false;
    private Category location = null;

    private boolean entryNodeCached = false;
    private AttributeInstance entryNode = null;

    private boolean catalogCached = false;
    private Catalog catalog = null;

    private boolean currentContainerCatalogCached = false;
    private Catalog currentContainerCatalog = null;

    private boolean entryCategoryCached = false;
    private Category entryCategory = null;

    private boolean entryCollabCategoryCached = false;
    private CollaborationCategory entryCollabCategory = null;

    private boolean collaborationAreaCached = false;
    private CollaborationArea collaborationArea = null;

    private boolean documentsCached = false;
    private Document[] documents = null;

    /**
     * Validation errors use two caches. wpcValidationErrorsCached covers the raw
     * EntryValidationErrors read from the context and is shared by getValidationErrors and
     * addValidationError. japiValidationErrorsCached covers the API wrapper and is cleared by
     * addValidationError so that the next read rebuilds it.
     */
    private boolean japiValidationErrorsCached = false;
    private boolean wpcValidationErrorsCached = false;
    private List<ValidationError> validationErrorList = null;
    private ValidationErrors japiValidationErrors = null;
    private EntryValidationErrors wpcValidationErrors = null;

    private boolean inputsCached = false;
    private HashMap inputs = null;

    private boolean categoryTreeCached = false;
    private Hierarchy categoryTree = null;

    private boolean currentContainerHierarchyCached = false;
    private Hierarchy currentContainerHierarchy = null;

    private boolean requestCached = false;
    private HttpServletRequest request = null;

    private boolean responseCached = false;
    private HttpServletResponse response = null;

    /**
     * Guards entryItem in getEntryItem; entryCollabItemCached below guards entryCollabItem in
     * getEntryCollabItem.
     */
    private boolean entryItemCached = false;
    private CollaborationItem entryCollabItem = null;

    private boolean entryCollabItemCached = false;
    private Item entryItem = null;

    private boolean itemsCached = false;
    private PIMCollection<Item> items = null;

    private boolean collabItemsCached = false;
    private PIMCollection<CollaborationItem> collabItems = null;

    private boolean categoriesCached = false;
    private PIMCollection<Category> categories = null;

    private boolean collabCategoriesCached = false;
    private PIMCollection<CollaborationCategory> collabCategories = null;

    private boolean specMapScriptCached = false;
    private PIMScript specMapScript = null;

    private boolean errorsCached = false;
    private PrintWriter errors = null;

    private boolean outputCached = false;
    private PrintWriter output = null;

    private boolean warningsCached = false;
    private PrintWriter warnings = null;

    private boolean scriptStatsCached = false;
    private ScriptStatistics scriptStats = null;

    private boolean specMapCached = false;
    private SpecMap specMap = null;

    private boolean charsetCached = false;
    private String charset = null;

    private boolean stepPathCached = false;
    private String stepPath = null;

    private boolean endVersionCached = false;
    private VersionInfo endVersion = null;

    private boolean startVersionCached = false;
    private VersionInfo startVersion = null;

    private boolean workflowStepCached = false;
    private CollaborationStep workflowStep = null;

    private boolean progressCached = false;
    private PIMProgress progress = null;

    private boolean WPCerrorsCached = false;
    private PIMWriter WPCerrors = null;

    private boolean WPCoutputCached = false;
    private PIMWriter WPCoutput = null;

    private boolean WPCwarningsCached = false;
    private PIMWriter WPCwarnings = null;
    
    public DefaultArgumentMappings(HashMap hmContext) {
            // The map reference is kept as given, so the uncached lookups (getUncachedCatalog,
            // getCurrentContainer, getICollaborationArea, getExitValueForItem) see entries the
            // caller adds later.
            this.hmContext = hmContext;
            // A fresh context per instance: two DefaultArgumentMappings over the same map hand out
            // wrappers tied to different contexts.
            context = new DefaultContextImpl();
    }
    
    /**
     * Exposes the shared context so callers can build further API objects bound to the same
     * context as the ones returned here.
     */
    public DefaultContextImpl getJavaApiCtx(){
            return context;
    }
    
    /**
     * The entry decides the owner type: a location node gets a LocationAttributeInstanceImpl, an
     * item becomes an Item or CollaborationItem owner, and a category becomes an Organization,
     * CollaborationCategory or Category owner. Any other entry type returns null without setting
     * the flag, so a later call examines the context again.
     */
    public AttributeInstance getEntryNode(String contextEnum){
            if (!entryNodeCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db;
                    // The context must hold an EntryNode under this key; a missing value leaves en
                    // null and the next line throws NullPointerException.
                    EntryNode en = (EntryNode)hmContext.get(contextEnum);
                    // Location nodes need the location category and the entry item. Both helpers
                    // are called with their default keys and fill their own caches as a side
                    // effect, so later direct calls to them return these same objects.
                    if(en.isLocationEntryNode()) {
                            entryNode = new LocationAttributeInstanceImpl(this.context, getLocation(null), en, 
                            	(GenericItemImpl)getEntryItem(null));
                    }
                    else {
                            IEntry entry = en.getEntry();
                            // If the script is being executed from the workflow, the API must return the collaboration object 

                            ICollaborationArea colArea = (ICollaborationArea) hmContext.get(ScriptContextEnum.CURRENT_COLAREA_ENUM.db);
                            // Only the CURRENT_COLAREA key is consulted here, whereas
                            // getICollaborationArea tries CURRENT_COLLABORATION_AREA first. A
                            // non-null area turns the item into a CollaborationItem bound to an
                            // ItemCollaborationArea wrapper.
                            if(entry.getEntryType().db == EntryTypeEnum.ITEM_ENUM.db){
                                    if (colArea != null) {
                                            CollaborationItem collabItem = new CollaborationItemImpl(this.context,
                                                getCatalogCollaborationArea(colArea),(IItem)entry);
                                            entryNode = new AttributeInstanceImpl(this.context, en, collabItem);
                                    }
                                    else {
                                            // With no area in the context the item is wrapped as a
                                            // plain ItemImpl owner.
                                            Item entryItem = new ItemImpl(this.context, (IItem)entry);
                                            entryNode = new AttributeInstanceImpl(this.context, en, entryItem);
                                    }
                            }
                            // Entry in script context may be a category or an organization unit. 
                            else if (entry.getEntryType().db == EntryTypeEnum.CATEGORY_ENUM.db){
                                    ICategory catEn=(ICategory) entry;
                                    ICategoryTree catTree =catEn.getCategoryTree();
                                    // The tree type picks the branch. An organization tree yields
                                    // an Organization inside a new OrganizationHierarchyImpl; any
                                    // other tree yields a collaboration or plain category,
                                    // depending on whether an area is present.
                                    if (((ICategory)entry).getCategoryTree().getCategoryTreeTypeEnum().db 
                                                    ==CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db){
                                            OrganizationHierarchyImpl orgHier=new OrganizationHierarchyImpl(context,catTree);
                                            Organization org=new OrganizationImpl (context, orgHier, catEn);
                                            entryNode = new AttributeInstanceImpl(this.context, en, org);
                                    }
                                    else{
                                            if (colArea != null) {
                                                    CollaborationCategory collabCat = new CollaborationCategoryImpl(this.context,
                                                        getCategoryCollaborationArea(colArea), catEn);
                                                    entryNode = new AttributeInstanceImpl(this.context, en, collabCat);
                                            }
                                            else {                                                    
                                                    // A new HierarchyImpl over the category's own tree
                                                    // is built here, independent of the cached
                                                    // getCategoryTree result.
                                                    HierarchyImpl hier = new HierarchyImpl(this.context, catTree);
                                                    Category cat = new CategoryImpl(this.context, hier, catEn);
                                                    entryNode = new AttributeInstanceImpl(this.context, en, cat);
                                            }
                                    }
                            }else{
                            	 return null;
                            }
                    }
                    // Reached only when a node was built, so the null branch above is not
                    // memoized.
                    entryNodeCached = true;
            }
            return entryNode;
    }

    /**
     * Memoized form of getUncachedCatalog, where the first call's key wins. For example,
     * getCatalog("a") followed by getCatalog("b") returns the catalog found under "a".
     */
    public Catalog getCatalog(String contextEnum){
            if (!catalogCached ) {
                    catalog = getUncachedCatalog(contextEnum);
                    catalogCached = true;
            }
            return catalog;
    }

    /**
     * Reads the catalog from the context on every call.
     * 
     * @param contextEnum
     */
    public Catalog getUncachedCatalog(String contextEnum) {
            // Each call builds a new CatalogImpl and never reads or writes the catalog cache.
            if(contextEnum==null)
                    contextEnum = ScriptContextEnum.CTG_ENUM.db;
            ICatalog icat = (ICatalog)hmContext.get(contextEnum);
            // A missing context value is handed to CatalogImpl as null rather than making this
            // method return null.
            return new CatalogImpl(this.context, icat);
    }
    
    /**
     * Goes through the current container rather than the CTG key. A container of another type, or
     * no container, caches null.
     */
    public Catalog getContainerCatalog(String contextEnum) {
            if(!currentContainerCatalogCached) {
                    IContainer container = getCurrentContainer(contextEnum);
                    if (container != null &&
                                    container.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM)){
                            ICatalog icat = (ICatalog)container;
                            currentContainerCatalog = new CatalogImpl(this.context, icat);
                    }
                    currentContainerCatalogCached = true;
            }
            return currentContainerCatalog;
    }
    
    /**
     * Returns the entry as a Category only when it is a category whose container is not a
     * collaboration area. Collaboration-area categories are left to getEntryCollabCategory, so for
     * one entry at most one of the two returns non-null.
     */
    public Category getEntryCategory(String contextEnum) {
            if(!entryCategoryCached) {
                    ICategory category = getEntryICategory(contextEnum);
                    if (category != null && !category.getContainer().isCollaborationArea()){
        
                            // The hierarchy wraps the category's own tree, which is what
                            // CategoryImpl needs to place the category.
                            HierarchyImpl hierarchy = new HierarchyImpl(context, category.getCategoryTree());
                            entryCategory = new CategoryImpl(context, hierarchy, category);
                    }
                    entryCategoryCached = true;
            }
            return entryCategory;
    }
    
    /**
     * Counterpart of getEntryCategory for categories inside a collaboration area. The area is
     * wrapped as a CategoryCollaborationArea and paired with the category.
     */
    public CollaborationCategory getEntryCollabCategory(String contextEnum) {
            if(!entryCollabCategoryCached) {
                    ICategory category = getEntryICategory(contextEnum);
                    if (category != null && category.getContainer().isCollaborationArea()){
                            // Always uses the default area keys, whatever contextEnum was passed
                            // for the entry.
                            ICollaborationArea ca = getICollaborationArea(null);
                            CategoryCollaborationArea cCa = null;
                            if (ca == null){
                            	   // With no area in the context, the area is looked up through
                            	   // the workflow manager of the current thread's AustinContext,
                            	   // using the category's tree.
                            	   cCa = new CategoryCollaborationAreaImpl(this.context, AustinContext.getCurrentContext().getWorkflowMgr().getCollaborationAreaByContainer(category.getCategoryTree()));
                            }else{
                            	   cCa = getCategoryCollaborationArea(ca);
                            }
                            entryCollabCategory = new CollaborationCategoryImpl(this.context,
                                    cCa, category);
                    }
                    entryCollabCategoryCached = true;
            }
            return entryCollabCategory;
    }

    /**
     * Uncached: reads the entry on every call and returns it only when its type code equals the
     * category code. A missing entry or an item gives null.
     */
    public ICategory getEntryICategory(String contextEnum) {
            ICategory category = null;
            if(contextEnum==null)
                    contextEnum = ScriptContextEnum.CURRENT_ENTRY_ENUM.db;
            
            IEntry entry = (IEntry)hmContext.get(contextEnum);
            if (entry !=null &&
                            EntryTypeEnum.CATEGORY_ENUM.db.equals(entry.getEntryType().db)){
                    category = (ICategory)entry;
            }
            return category;
    }

    /**
     * The type of the area's source container picks the wrapper: a catalog gives an
     * ItemCollaborationArea and a category tree gives a CategoryCollaborationArea. Any other type,
     * a missing area or a failed construction caches null.
     */
    public CollaborationArea getCollaborationArea(String contextEnum) {
            if(!collaborationAreaCached) {
                    ICollaborationArea ca = getICollaborationArea(contextEnum);
                    if (ca != null) {
                            if (ContainerTypeEnum.CATALOG_ENUM == ca.getSrcContainer().getContainerType()){
                                    collaborationArea = getCatalogCollaborationArea(ca);
                            }else if(ContainerTypeEnum.CATEGORY_TREE_ENUM == ca.getSrcContainer().getContainerType()) {
                                    collaborationArea = getCategoryCollaborationArea(ca);
                            }
                    }
                    collaborationAreaCached = true;
            }
            return collaborationArea;
    }

    /**
     * Uncached lookup with a fallback. If the given or default key yields null, CURRENT_COLAREA is
     * tried, so a custom key that misses still returns the current area when one exists.
     */
    public ICollaborationArea getICollaborationArea(String contextEnum) {
            if(contextEnum==null)
                    contextEnum = ScriptContextEnum.CURRENT_COLLABORATION_AREA_ENUM.db;
            ICollaborationArea ca = (ICollaborationArea)hmContext.get(contextEnum);
            if (ca == null) {
                    ca = (ICollaborationArea)hmContext.get(ScriptContextEnum.CURRENT_COLAREA_ENUM.db);
            }
            return ca;
    }

    /**
     * Any exception from the constructor is printed and turned into null, so callers pass a null
     * area into the wrappers they build instead of failing.
     */
    @SuppressWarnings("deprecation")
    private ItemCollaborationArea getCatalogCollaborationArea(ICollaborationArea ca){
            try{
                    return new ItemCollaborationAreaImpl(context, ca);
            }catch(Exception e){
                    e.printStackTrace();
                    return null;
            }
    }

    /**
     * Same contract as getCatalogCollaborationArea, for category-tree areas: a failure prints a
     * stack trace and yields null.
     */
    @SuppressWarnings("deprecation")
    private CategoryCollaborationArea getCategoryCollaborationArea(ICollaborationArea ca){
            try{
                    return new CategoryCollaborationAreaImpl(context, ca);
            }catch(Exception e){
                    e.printStackTrace();
            }
            return null;
    }

    /**
     * Each IDoc is re-created as a DocumentImpl from its path, and null slots stay null so indexes
     * match the context array. For example, {d0, null, d2} gives {Document, null, Document}.
     */
    public Document[] getDocuments(String contextEnum){
        if(!documentsCached) {
                    
            if(contextEnum==null)
                contextEnum = ScriptContextEnum.DOCS_ENUM.db;    
            
            IDoc[] docs = (IDoc[])hmContext.get(contextEnum);

            if (docs != null){
                // The result array always has the same length as the stored one, including length
                // zero.
                Document[] documentArray = new Document[docs.length];
                for (int i = 0; i < docs.length; i++){
                    if (docs[i] != null) {
                        documentArray[i] = new DocumentImpl(context, docs[i].getPath());
                    } else {
                        documentArray[i] = null;
                    }
                }
                
                documents = documentArray;
                
                // Set only when an array was found, so a call with no array returns null and a
                // later call reads the context again.
                documentsCached = true;
            }
        }
        return documents;
    }

    /**
     * @param contextEnum
     * @param attribOwner - owner passed to the created validation errors.  
     * @param type - type of the attributeOwner; ITEM selects ValidationErrorsImpl, anything else ExtendedValidationErrorsImpl.  
     */
    public ValidationErrors getValidationErrors(String contextEnum, AttributeOwner attribOwner, AttributeOwnerType type){
        // Returns the API wrapper of the current entry's validation errors, or null when there are
        // none. The raw errors are read once and shared with addValidationError. The wrapper is
        // rebuilt only after addValidationError clears japiValidationErrorsCached, so attribOwner
        // and type take effect only on calls that rebuild.
        EntryValidationErrors entryErrors = null;
        
        if(!japiValidationErrorsCached) {
        	
        	// A prior lookup by addValidationError is reused, so both methods work on one
        	// EntryValidationErrors even if they pass different keys.
        	if (wpcValidationErrorsCached) {
        		entryErrors = wpcValidationErrors;
        	} else {
	            if(contextEnum==null)
	                    contextEnum = ScriptContextEnum.VALIDATION_ERRORS_ENUM.db;
	    
	            entryErrors = (EntryValidationErrors)hmContext.get(contextEnum);
	            // cache the lookup in the member variable
	            wpcValidationErrors = entryErrors;
	            wpcValidationErrorsCached = true;
        	}

            ValidationErrors japiErrors = null;
            // An errors object whose hasErrors is false caches null, the same as a missing one, so
            // scripts get null rather than an empty wrapper.
            if (entryErrors != null && entryErrors.hasErrors()){
            	// The owner type picks the wrapper: ITEM gives ValidationErrorsImpl and any other
            	// type gives ExtendedValidationErrorsImpl. type must be non-null here or calling
            	// compareTo on it throws NullPointerException.
            	if (type.compareTo(AttributeOwnerType.ITEM) == 0) {
            	    japiErrors = new ValidationErrorsImpl(context, entryErrors, attribOwner);
            	} else {
            	    japiErrors = new ExtendedValidationErrorsImpl(context, entryErrors, attribOwner);
            	}
            }
            
            japiValidationErrorsCached = true;
            japiValidationErrors = japiErrors;
        }
        return japiValidationErrors;
    }

    /**
     * The API error is built from the attribute instance, reduced to its base engine error and
     * added to the shared EntryValidationErrors. ai must be an AttributeInstanceImpl or the cast
     * throws. When the context holds no errors object, nothing is recorded and no exception is
     * raised.
     */
    public void addValidationError(String contextEnum, AttributeInstance ai, ValidationError.Type errorType, String errorMessage){
        AttributeInstanceImpl aiImpl = (AttributeInstanceImpl) ai;
    	EntryValidationErrors entryErrors = null;
    	
        // Shares the lookup with getValidationErrors: whichever method runs first fixes the errors
        // object, and later keys are ignored.
        if (wpcValidationErrorsCached) {
    		entryErrors = wpcValidationErrors;
    	} else {
            if(contextEnum==null)
                    contextEnum = ScriptContextEnum.VALIDATION_ERRORS_ENUM.db;
    
            entryErrors = (EntryValidationErrors)hmContext.get(contextEnum);
            // cache the lookup in the member variable
            wpcValidationErrors = entryErrors;
            wpcValidationErrorsCached = true;
    	}
        
        if (entryErrors != null){
            // instantiate binds the error to the attribute instance; only its base error is stored
            // in the engine list.
            ValidationErrorImpl attributeInstanceError = ValidationErrorImpl.instantiate(aiImpl, errorType, errorMessage);
            com.ibm.ccd.element.common.ValidationError valErr = attributeInstanceError.getBaseValidationError();
            
            entryErrors.addValidationError(valErr);
            
            // reset japiValidationErrorsCached so we can return the results of the above add
            japiValidationErrorsCached = false; 
        }
    }
    
    /**
     * Returns the stored inputs map itself, so changes the caller makes to it are visible through
     * hmContext.
     */
    public HashMap getInputs(String contextEnum){
            if(!inputsCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.INPUTS_ENUM.db;
            
                    inputs = (HashMap)hmContext.get(contextEnum);
                    inputsCached = true;
            }
            return inputs;
    }
    
    /**
     * Wraps the tree stored under the CTR key. It differs from getContainerHierarchy, which goes
     * through the current container and checks its type.
     */
    public Hierarchy getCategoryTree(String contextEnum){
            if(!categoryTreeCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.CTR_ENUM.db;
            
                    ICategoryTree ict =(ICategoryTree)hmContext.get(contextEnum);
                    if (ict !=null) {
                            categoryTree = new HierarchyImpl(this.context, ict);
                    }
                    categoryTreeCached = true;
            }
            return categoryTree;
    }

    /**
     * Category-tree counterpart of getContainerCatalog; for one container at most one of the two
     * returns non-null, since each checks a different container type.
     */
    public Hierarchy getContainerHierarchy(String contextEnum){
            if(!currentContainerHierarchyCached) {
                    IContainer container = getCurrentContainer(contextEnum);
                    if (container != null &&
                                    container.getContainerType().equals(ContainerTypeEnum.CATEGORY_TREE_ENUM)){
                            ICategoryTree ict =(ICategoryTree)container;
                            currentContainerHierarchy = new HierarchyImpl(this.context, ict);
                    }
                    currentContainerHierarchyCached = true;
            }
            return currentContainerHierarchy;
    }
    
    /**
     * Uncached and unwrapped: returns the raw IContainer, which getContainerCatalog and
     * getContainerHierarchy then test by type.
     */
    public IContainer getCurrentContainer(String contextEnum){
            if(contextEnum==null)
                    contextEnum = ScriptContextEnum.CURRENT_CONTAINER_ENUM.db;
            // Look for the container in the script context
            return (IContainer)hmContext.get(contextEnum);
    }
    
    /**
     * Returns the stored servlet request unwrapped; a missing value caches null.
     */
    public HttpServletRequest getRequest(String contextEnum){
            if(!requestCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.HTTP_REQUEST_ENUM.db;
        
                    request = (HttpServletRequest)hmContext.get(contextEnum);
                    requestCached = true;
            }
            return request;
    }

    /**
     * Returns the stored servlet response unwrapped; a missing value caches null.
     */
    public HttpServletResponse getResponse(String contextEnum){
            if(!responseCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.HTTP_RESPONSE_ENUM.db;
        
                    response = (HttpServletResponse) hmContext.get(contextEnum);
                    responseCached = true;
            }
            return response;
    }

    public Category getLocation(String contextEnum) {
            if(!locationCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.CURRENT_LOCATION_ENUM.db;
            
                    // The location key holds a category ID as a String, e.g. "42" gives catId 42.
                    // Integer.parseInt throws NumberFormatException when the value is missing or
                    // not a decimal integer, which leaves the flag unset.
                    int catId = Integer.parseInt((String)hmContext.get(contextEnum)); 
            
                    // The category is placed in a hierarchy over the tree stored under
                    // CURRENT_LOCATION_TREE, which is read regardless of contextEnum.
                    ICategoryTree ctr =(ICategoryTree)hmContext.get(ScriptContextEnum.CURRENT_LOCATION_TREE_ENUM.db);
                     
                    HierarchyImpl hier = new HierarchyImpl(this.context, ctr);
                    location = new CategoryImpl(this.context, hier, catId);
                    locationCached = true;
            }
            return location;
    }

    /**
     * Item counterpart of getEntryCategory: only items outside collaboration areas become ItemImpl
     * objects. getEntryNode relies on this result for location nodes.
     */
    public Item getEntryItem(String contextEnum){
            if(!entryItemCached) {
                    IItem entry = getEntryIItem(contextEnum);
                    if (entry != null && !entry.getContainer().isCollaborationArea()){
                            entryItem = new ItemImpl(context, entry);
                    }
                    entryItemCached = true;
            }
            return entryItem;
    }
    
    /**
     * Only entries whose container is a collaboration area become CollaborationItems. With an area
     * in the context, that area is wrapped as an ItemCollaborationArea; otherwise
     * CollaborationItemImpl is built from the item alone.
     */
    public CollaborationItem getEntryCollabItem(String contextEnum){
        if(!entryCollabItemCached) {
                IItem entry = getEntryIItem(contextEnum);
                ICollaborationArea ca = getICollaborationArea(null);
                
                if (entry != null && entry.getContainer().isCollaborationArea()){
                	if (ca != null){
                		entryCollabItem = new CollaborationItemImpl(this.context, getCatalogCollaborationArea(ca), entry);
                	} else{
                		entryCollabItem = new CollaborationItemImpl(this.context, entry);
                	}
                }
                entryCollabItemCached = true;
        }
        return entryCollabItem;
}

    /**
     * Uncached: returns the entry only when its type code equals the item code, otherwise null.
     */
    public IItem getEntryIItem(String contextEnum){
        IItem item = null;
        if(contextEnum==null)
                contextEnum = ScriptContextEnum.CURRENT_ENTRY_ENUM.db;
        
        IEntry entry = (IEntry)hmContext.get(contextEnum);
        if (entry != null && EntryTypeEnum.ITEM_ENUM.db.equals(entry.getEntryType().db)) {
            item = (IItem) entry;
        }
        return item;
    }
    
    /**
     * Merges several item sets into one collection resolved through getByID. allIds holds the
     * union, so an ID present in two sets appears once. setIds and setContainers record which
     * catalog each ID came from. The first call's sets are cached and later arguments ignored; a
     * null array throws NullPointerException.
     */
    public PIMCollection<Item> getItems(IItemSet[] itemSets){
            if(!itemsCached) {
                    PIMCollection<Item> collection = null;
                    if (itemSets.length > 0){
                            FastIntHashSet allIds = new FastIntHashSet();
                            final FastIntHashSet[] setIds = new FastIntHashSet[itemSets.length];
                            final ICatalog[] setContainers = new ICatalog[itemSets.length];
                            for (int i = 0; i < itemSets.length; i++) {
                                    IItemSet current = itemSets[i];
                                    int[] ids = current.getIdSource().getIds();
                                    setIds[i] = new FastIntHashSet();
                                    setContainers[i] = (ICatalog) current.getContainer();
                                    for(int j = 0; j < ids.length; j++){
                                            allIds.add(ids[j]);
                                            setIds[i].add(ids[j]);
                                    }
                            }
        
                            // The union becomes the ID list of the collection; the resolver below
                            // turns each ID into an item.
                            int[] idsarray = allIds.toNativeArray();
                            collection = new PIMCollectionImpl<Item>(new PIMIDResolver(){
                                    public Context getContext() {
                                            return context;
                                    }
                                    // Resolves an ID against the sets in array order, and the
                                    // first set containing it decides. For example, with sets
                                    // A={1,2} and B={2,3}, ID 2 is loaded from A's catalog. If
                                    // that catalog returns no item the result is null without
                                    // trying later sets; an ID in no set also gives null.
                                    public PIMObject getByID(int id) throws PIMInternalException{
                                            PIMObject o = null;
                                            for(int i = 0; i < setIds.length; i++){
                                                    if(setIds[i].contains(id)){
                                                            IItem item = setContainers[i].getItemById(id);
                                                            if(item != null){
                                                                    o = new ItemImpl(context, item);
                                                            }
                                                            return o;
                                                    }
                                            }
                                            return null;
                                    }
                            }, idsarray);
                    }else{
                            // An empty array still gives a cached, empty collection whose resolver
                            // always returns null.
                            collection = new PIMCollectionImpl<Item>(new PIMIDResolver(){
                                    public Context getContext() {
                                            return context;
                                    }
                                    public PIMObject getByID(int id) throws PIMInternalException{
                                            return null;
                                    }
                            }, new int[0]);                                    
                    }
                    items = collection;
                    itemsCached = true;
            }
            return items;
    }
    
    /**
     * Same merging and first-set-wins resolution as getItems, but each resolved item is wrapped as
     * a CollaborationItem.
     */
    public PIMCollection<CollaborationItem> getCollabItems(IItemSet[] itemSets) {
        if(!collabItemsCached) {
            PIMCollection<CollaborationItem> collection = null;
            if (itemSets.length > 0){
                FastIntHashSet allIds = new FastIntHashSet();
                final FastIntHashSet[] setIds = new FastIntHashSet[itemSets.length];
                final ICatalog[] setContainers = new ICatalog[itemSets.length];
                for (int i = 0; i < itemSets.length; i++) {
                        IItemSet current = itemSets[i];
                        int[] ids = current.getIdSource().getIds();
                        setIds[i] = new FastIntHashSet();
                        setContainers[i] = (ICatalog) current.getContainer();
                        for(int j = 0; j < ids.length; j++){
                                allIds.add(ids[j]);
                                setIds[i].add(ids[j]);
                        }
                }
    
                int[] idsarray = allIds.toNativeArray();
                collection = new PIMCollectionImpl<CollaborationItem>(new PIMIDResolver(){
                        public Context getContext() {
                                return context;
                        }
                        public PIMObject getByID(int id) throws PIMInternalException{
                                PIMObject o = null;
                                for(int i = 0; i < setIds.length; i++){
                                        if(setIds[i].contains(id)){
                                                IItem item = setContainers[i].getItemById(id);
                                                if(item != null){
                                                        // The area is looked up through the default keys and
                                                        // wrapped anew for every resolved item, using
                                                        // whatever the context holds at resolution time.
                                                        o = new CollaborationItemImpl(context,
                                            			getCatalogCollaborationArea(getICollaborationArea(null)),
                                            			item);
                                                }
                                                return o;
                                        }
                                }
                                return null;
                        }
                }, idsarray);
            }else{
                collection = new PIMCollectionImpl<CollaborationItem>(new PIMIDResolver(){
                    public Context getContext() {
                            return context;
                    }
                    public PIMObject getByID(int id) throws PIMInternalException{
                            return null;
                    }
                }, new int[0]);
            }
            collabItems = collection;
            collabItemsCached = true;
        }
            return collabItems;
    }


    /**
     * A category set lives in one tree, so a single HierarchyImpl is shared by all resolved
     * categories. The container must be an ICategoryTree, and a CategoryTree for the resolver's
     * cast, or ClassCastException follows.
     */
    public PIMCollection<Category> getCategories(ICategorySet cats){
            if(!categoriesCached) {
                    PIMCollection<Category> collection = null;
                    ICategoryTree hierarchy = (ICategoryTree)cats.getContainer();
                    final HierarchyImpl hierImpl = new HierarchyImpl(this.context, hierarchy);
                    final ICategoryTree ctr = hierarchy;
                    int[] idsarray = cats.getIdSource().getIds();
                    collection = new PIMCollectionImpl<Category>(new PIMIDResolver(){
                            public Context getContext() {
                                    return context;
                            }
                            public PIMObject getByID(int id) throws PIMInternalException{
                                    PIMObject o = null;
                                    // Each ID is loaded from the captured tree through the static
                                    // Category.getById and wrapped with the shared hierarchy.
                                    ICategory baseCat = com.ibm.ccd.content.common.Category.getById((CategoryTree)ctr,id);
                                    o = new CategoryImpl(context, hierImpl, baseCat);
                                    return o;
                            }
                    }, idsarray);
                    categories = collection;
                    categoriesCached = true;
            }
            return categories;
    }
    
    /**
     * Collaboration counterpart of getCategories: IDs are loaded from the same tree but wrapped as
     * CollaborationCategory objects. Each one gets a CategoryCollaborationArea built from the
     * default area keys.
     */
    public PIMCollection<CollaborationCategory> getCollabCategories(ICategorySet cats) {
    	    if(!collabCategoriesCached) {
                    
                    PIMCollection<CollaborationCategory> collection = null;
                    ICategoryTree hierarchy = (ICategoryTree)cats.getContainer();
                    @SuppressWarnings("unused")
					final HierarchyImpl hierImpl = new HierarchyImpl(this.context, hierarchy);
                    final ICategoryTree ctr = hierarchy;
                    int[] idsarray = cats.getIdSource().getIds();
                    collection = new PIMCollectionImpl<CollaborationCategory>(new PIMIDResolver(){
                            public Context getContext() {
                                    return context;
                            }
                            public PIMObject getByID(int id) throws PIMInternalException{
                                    PIMObject o = null;
                                    ICategory baseCat = com.ibm.ccd.content.common.Category.getById((CategoryTree)ctr,id);
                                    o = new CollaborationCategoryImpl(context, getCategoryCollaborationArea(getICollaborationArea(null)), baseCat);
                                    return o;
                            }
                    }, idsarray);
                    collabCategories = collection;
                    collabCategoriesCached = true;
            }
            return collabCategories;
    }
    
	@SuppressWarnings("static-access")
	public PIMScript getSpecMapScript(String contextEnum) throws PIMInternalException, PIMAuthorizationException, IOException {
		// Maps the engine Script stored in the context to the API script with the same path,
		// through the context's PIMScriptManager. Manager failures propagate as the declared
		// exceptions and leave the flag unset; a missing script caches null.
		if (!specMapScriptCached) {
			if (contextEnum == null) {
				contextEnum = ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db; 
			}
			Script script = (Script)hmContext.get(contextEnum);
			if (script != null){
				PIMScriptManager psm = context.getPIMScriptManager();
				specMapScript = psm.getPIMScript(script.getScriptPath());
			}
			specMapScriptCached = true;
		}
		return specMapScript;
	}

    /**
     * Returns the stored PrintWriter as is. The same ERR key is read by getWPCErrors with an
     * AustinWriter cast, so only the getter matching the stored type can succeed.
     */
    public PrintWriter getErrors(String contextEnum){
            if(!errorsCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.ERR_ENUM.db;
            
                    errors = (PrintWriter)hmContext.get(contextEnum);
                    errorsCached = true;
            }
            return errors;
    }
    
    public PrintWriter getOutput(String contextEnum){
            if(!outputCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.OUT_ENUM.db;
                    // The value may be a StringWriter or a PrintWriter; anything else fails the
                    // cast below, while null passes and is cached.
                    Object writer = hmContext.get(contextEnum);
                    if (writer instanceof StringWriter)
                    {
                            StringWriter sWriter = (StringWriter)writer;
                        // PrintWriter(Writer) writes straight to the StringWriter. Because the
                        // wrapper is cached, every caller shares one PrintWriter over that buffer.
                        output = new PrintWriter(sWriter);
                    } 
                    else
                    {
            output = (PrintWriter)writer;
                    }
                    outputCached = true;
            }
            return output;
    }
    
    /**
     * Same as getErrors for the WRN key, including the type clash with getWPCWarnings.
     */
    public PrintWriter getWarnings(String contextEnum){
            if(!warningsCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.WRN_ENUM.db;
                    warnings = (PrintWriter)hmContext.get(contextEnum);
                    warningsCached = true;
            }
            return warnings;
    }

    /**
     * Wraps the engine ScriptStats; a missing value caches null.
     */
    public ScriptStatistics getScriptStats(String contextEnum){
        if(!scriptStatsCached) {

        	if(contextEnum==null)
        		contextEnum = ScriptContextEnum.SCRIPT_STATS_ENUM.db;

        	ScriptStats stats = (ScriptStats)hmContext.get(contextEnum);
        	if(stats != null){
        		scriptStats = new ScriptStatisticsImpl(stats);
        	}
        	scriptStatsCached = true;
        }
        return scriptStats;
    }

    public SpecMap getSpecMap(String contextEnum){
        if(!specMapCached) {

        	if(contextEnum==null)
        		contextEnum = ScriptContextEnum.SPECMAP_ENUM.db;

            ISpecMap ism = (ISpecMap)hmContext.get(contextEnum);

            // Unlike most getters, a missing spec map is still passed to SpecMapImpl instead of
            // yielding null.
            specMap = new SpecMapImpl(context, ism);
                        
            specMapCached = true;
        }
        return specMap;
    }

    /**
     * Returns the stored charset string unchanged; a missing value caches null.
     */
    public String getCharset(String contextEnum){
        if(!charsetCached) {

        	if(contextEnum==null)
        		contextEnum = ScriptContextEnum.CHARSET_ENUM.db;

            charset = (String)hmContext.get(contextEnum);
            charsetCached = true;
                        
            
        }
        return charset;
    }

    /**
     * getCollaborationStep reads the same default key directly, so it does not use or fill this
     * cache.
     */
    public String getStepPath(String contextEnum){
            if(!stepPathCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db;
    
                    stepPath = (String)hmContext.get(contextEnum);
                    stepPathCached = true;
            }
            return stepPath;
    }
    
    /**
     * Builds the current workflow step as a CollaborationStep from the workflow, the step path
     * text and the collaboration area, all read from fixed keys. The perf log iteration begun here
     * is ended on every return path, so begin and end calls stay paired.
     */
    public CollaborationStep getCollaborationStep(String contextEnum){

            String this_function = "DefaultArgumentMappings::getCollaborationStep";
            ThreadResource.getResourceForCurrentThread().getPerfLog().beginIteration(this_function);           
    	
            if(!workflowStepCached) {
                    
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.CURRENT_WORKFLOW_STEP_ENUM.db;
                    // Same fallback order as getICollaborationArea, done inline.
                    ICollaborationArea ica = (ICollaborationArea) hmContext.get(ScriptContextEnum.CURRENT_COLLABORATION_AREA_ENUM.db);
                    if (ica == null){
                            ica = (ICollaborationArea)hmContext.get(ScriptContextEnum.CURRENT_COLAREA_ENUM.db);       
                    }
                    IWorkflow workflow = (IWorkflow)hmContext.get(ScriptContextEnum.CURRENT_WORKFLOW_ENUM.db);
                    @SuppressWarnings("unused")
                    IWorkflowStep wfs = (IWorkflowStep) hmContext.get(contextEnum);
                    String stepAtPathText = (String)hmContext.get(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db);
                    
                    
                    // If any of the three is missing, null is returned without setting the flag,
                    // so a later call retries once the context is filled.
                    if (stepAtPathText== null || workflow== null || ica == null){
                        ThreadResource.getResourceForCurrentThread().getPerfLog().endIteration(this_function);                        
                        return null;
                    }
                    // The step is resolved from the workflow's ID and the textual step path.
                    IStepAtPath sap = StepAtPath.getByTextPath(workflow.getId(), stepAtPathText);
                    IContainer ic = ica.getContainer();
                    CollaborationArea ca = null;
                    // A catalog container selects the item area and any other type the category
                    // area. A failed construction passes a null area to CollaborationStepImpl.
                    if(ic.getContainerType()== ContainerTypeEnum.CATALOG_ENUM){
                            ca = getCatalogCollaborationArea(ica);
                    }else{
                            ca = getCategoryCollaborationArea(ica);
                    }
                    CollaborationStepImpl cai = new CollaborationStepImpl(this.context, ca, sap);
                    workflowStep = cai;
                    workflowStepCached = true;
            }
            ThreadResource.getResourceForCurrentThread().getPerfLog().endIteration(this_function);           
            return workflowStep;
    }
    
    
    /**
     * Wraps the engine progress object; a missing value caches null.
     */
    public PIMProgress getProgress(String contextEnum){
            if(!progressCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.PROGRESS_ENUM.db;
            
                    IProgress ip = (IProgress)hmContext.get(contextEnum);
                    if (ip != null){
                            progress = new PIMProgressImpl(ip);
                    }
                    progressCached = true;
            }
            return progress;
    }
    
    /**
     * Builds a PIMWriter for the error stream. The AustinWriter under the key doubles as the key
     * into the OUTS map, whose entry holds that writer's attributes. A missing writer or OUTS map
     * caches null, while a writer without an entry gets a null attribute map.
     */
    public PIMWriter getWPCErrors(String contextEnum){
        if(!WPCerrorsCached) {
                if(contextEnum==null)
                        contextEnum = ScriptContextEnum.ERR_ENUM.db;
        
                AustinWriter aw = (AustinWriter)hmContext.get(contextEnum);
                if (aw != null){
                    HashMap outsMap = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db); 
                    if(outsMap != null) {
                        HashMap outAttrs = (HashMap)outsMap.get(aw);
                        WPCerrors = createWPCWriter(aw, outAttrs);
                    }
                }
                WPCerrorsCached = true;
        }
        return WPCerrors;
    }
    
    /**
     * Same construction as getWPCErrors for the output key; it clashes in type with getOutput,
     * which reads the same key as a writer.
     */
    public PIMWriter getWPCOutput(String contextEnum){
        if(!WPCoutputCached) {
                if(contextEnum==null)
                        contextEnum = ScriptContextEnum.OUT_ENUM.db;        
                AustinWriter aw = (AustinWriter)hmContext.get(contextEnum);            
                if(aw != null) {
                    HashMap outsMap = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
                    if (outsMap != null){
                        HashMap outAttrs = (HashMap)outsMap.get(aw);
                        WPCoutput = createWPCWriter(aw, outAttrs);
                    }
                }
                WPCoutputCached = true;
        }
        return WPCoutput;
    }
    
    /**
     * Same construction as getWPCErrors for the warnings key.
     */
    public PIMWriter getWPCWarnings(String contextEnum){
        if(!WPCwarningsCached) {
                if(contextEnum==null)
                        contextEnum = ScriptContextEnum.WRN_ENUM.db;
                        AustinWriter aw = (AustinWriter)hmContext.get(contextEnum);
                if (aw != null) {
                    HashMap outsMap = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
                    if(outsMap != null) {
                        HashMap outAttrs = (HashMap)outsMap.get(aw);
                        WPCwarnings = createWPCWriter(aw, outAttrs);
                    }
                }
                    WPCwarningsCached = true;
        }
        return WPCwarnings;
    }

    /**
     * PIMWriterImpl receives the attribute map, the writer's name and the writer itself.
     */
    private PIMWriter createWPCWriter(AustinWriter aw, HashMap attrs) 
    {
        PIMWriter w = null;
        String name = aw.getName();                
        w = new PIMWriterImpl(attrs, name, aw);
        return w;
    }
    
    
    /**
     * Wraps the end catalog version; a missing value caches null.
     */
    public VersionInfo getEndVersion(String contextEnum){
            if(!endVersionCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.END_VER_ENUM.db;
            
                    GenCtgVerVersion version = (GenCtgVerVersion)hmContext.get(contextEnum);
                    if (version != null){
                            endVersion = new VersionInfoImpl(version);
                    }
                    endVersionCached = true;
            }
            return endVersion;
    }
    
    /**
     * Wraps the start catalog version; a missing value caches null.
     */
    public VersionInfo getStartVersion(String contextEnum){
            if(!startVersionCached) {
                    if(contextEnum==null)
                            contextEnum = ScriptContextEnum.START_VER_ENUM.db;
            
                    GenCtgVerVersion version = (GenCtgVerVersion)hmContext.get(contextEnum);
                    if (version != null){
                            startVersion = new VersionInfoImpl(version);
                    }
                    startVersionCached = true;
            }
            return startVersion;
    }
    
    /**
     * updates the context to reflect values written to the PIMWriter
     * @param context
     * @param wpcwriter
     */
    public void updateContextForWPCWriter(HashMap context, PIMWriter wpcwriter) {
        // Copies the writer's properties into the attribute map stored for its underlying writer
        // in OUTS, overwriting equal keys, so later readers of the context see them. Nothing
        // happens when OUTS or the writer's entry is missing.
        HashMap outsMap = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
        
        if(outsMap != null) {
            HashMap outAttrs = (HashMap)outsMap.get(wpcwriter.getWriter());
            if(outAttrs != null) {
                outAttrs.putAll(wpcwriter.getProperties());
                }
            }
    }

        /**
         * Uncached lookup in the map of exit values keyed by entry ID. For example, itemId 7
         * returns the String stored for 7, or null when that ID or the whole map is absent.
         */
        public String getExitValueForItem(String contextEnum, int itemId)
        {
                if(contextEnum==null)
                        contextEnum = ScriptContextEnum.EXIT_VALUES_ENUM.db;
    
                FastIntObjectHashMap hmEntryIdToExitValue = 
                        (FastIntObjectHashMap)hmContext.get(contextEnum);
                if (hmEntryIdToExitValue == null) {
                        return null;
                }
                return (String)hmEntryIdToExitValue.get(itemId);
        }

}
