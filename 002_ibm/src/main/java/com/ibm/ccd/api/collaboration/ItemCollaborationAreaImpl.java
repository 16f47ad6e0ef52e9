package com.ibm.ccd.api.collaboration;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.RoleImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.ITrigoObject;
import com.ibm.ccd.workflow.common.events.MoveToOtherCollaborationAreaEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.workflow.Workflow;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ItemCollaborationAreaImpl Class is Austin implementation for the
 *  ItemCollaborationArea JavaAPI. <br>
 * This JavaAPI extends the EntryCollaborationAreaImpl and implements the
 *  PIMIDResolver interface implementation if needed. <br>
 * This JavaAPI defines the functionality for the collaboration area that will
 *  gives users a workspace in which to carry out workflow activities relating
 *  to a particular catalog.<br>
 * The API gives the users the ability to check-out and work with items from the
 *  the catalog. <br>
 * Any items addition to the collaboration objects (Items or others like attributes)
 *  should be associated to this catalog only.<br> There are methods to support both
 *  Interim and Final check-in of the objects added in the collaboration area.<br>
 */
public class ItemCollaborationAreaImpl extends EntryCollaborationAreaImpl implements ItemCollaborationArea, PIMIDResolver {

    protected ICatalog m_baseCatalog = null;
    protected Catalog  m_catalog     = null;
    protected Catalog  m_srcCatalog  = null;

    /**
     * This is the constructor, for creating the ItemCollaborationArea JavaAPI object.
     * 
     * The collaboration area is a workspace for checking items in and out of the catalog.
     * Items that have been added in a collaboration area, have to move through a mandatory set of predefined 
     * workflow steps, according to the Workflow assigned to that collaboration area.
     * 
     * @param context the DefaultContextImpl representing the execution context; this parameter must not be null
     * @param colArea the base iCollaborationArea object; this parameter must not be null
     * 
     */
    public ItemCollaborationAreaImpl(DefaultContextImpl context, ICollaborationArea colArea) {
        super(context, colArea);    
        try {
           // The container of an item collaboration area is cast to ICatalog; any other container
           // type throws ClassCastException here.
           m_baseCatalog = (ICatalog)m_baseColArea.getContainer();    
           m_catalog = new CatalogImpl(getContext(), m_baseCatalog);  
        }
        catch (AustinException ae) {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);        
        }         
    }
    
    /**
     * This is the constructor, for creating the ItemCollaborationArea JavaAPI object. 
     * 
     * The collaboration area is a workspace for checking items in and out of the catalog.
     * Items that have been added in a collaboration area, have to move through a mandatory set of predefined 
     * workflow steps, according to the Workflow assigned to that collaboration area.
     * 
     * @param context the DefaultContextImpl representing the execution context; this parameter must not be null
     * @param colAreaName the name of the collaboration area; this parameter must not be null
     * @param workflow the workflow to associate to this collaboration area; this parameter must not be null
     * @param catalog the catalog into which this collaboration area gives access; this parameter must not be null
     *  
     * 
     */
    public ItemCollaborationAreaImpl(DefaultContextImpl context, String colAreaName, Workflow workflow, Catalog catalog) {
        // The base area is created below rather than passed in, so super receives null; if
        // workflow is null, m_baseColArea, m_baseCatalog and m_catalog all stay unset.
        super(context, (ICollaborationArea)null); 
        
        try {  
            if(null != workflow) {
                m_workflow = workflow;
                IWorkflow wfl = AustinContext.getCurrentContext().getWorkflowMgr().getWorkflowByName(workflow.getName());
                // catalog is dereferenced without a check, so a null catalog with a non-null
                // workflow throws NullPointerException, not PIMInternalException.
                m_baseCatalog = AustinContext.getCurrentContext().getCatalogMgr().getCatalogByName(catalog.getName());
                m_catalog = catalog;
                
                // The base workflow looked up by name may be null; it is still passed to
                // newCollaborationArea, and m_baseWorkflow is only set when it was found.
                m_baseColArea = AustinContext.getCurrentContext().getWorkflowMgr().newCollaborationArea(colAreaName, wfl, m_baseCatalog);
                m_baseCatalog = (ICatalog) m_baseColArea.getContainer();
                m_catalog = new CatalogImpl(getContext(), m_baseCatalog);
                if (null != wfl)
                    m_baseWorkflow = wfl;                
            }           
        }
        catch (AustinException ae) {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);        
        }         
    }
  
    /**
     * Getter method to get a persistent collaboration area based on the provided ID.
     *
     * @param colAreaId of the persistent collaboration area that you wish to get
     * @return a persistent collaborative area object
     */
    public ItemCollaborationArea getById(int colAreaId){
        return (ItemCollaborationArea)((CollaborationAreaManagerImpl)getContext().getCollaborationAreaManager()).getByID(colAreaId);
    }
    
    /**
     * Deletes the collaboration area and clears the reference to its base catalog.
     */
    @Override
    public void delete() {
        // super.delete runs first; the catalog reference is cleared afterwards, while m_catalog
        // and m_srcCatalog keep their values.
        if(null != this)
            super.delete();
        m_baseCatalog = null;
    }
    
    /**
     * Add Item into CollaborationArea.
     * @param item of type CollaborationItem to be added to the CollaborationArea.
     * @return boolean whether operation succeded or failed.
     */
    public boolean addIntoCollaborationArea(com.ibm.pim.collaboration.CollaborationItem item) {
        return this.addIntoCollaborationArea(item, "");
    }

    /** 
     * Add Item into CollaborationArea.
     * @param item of type CollaborationItem to be added to the CollaborationArea.
     * @param commentString of type String
     * @return boolean whether operation succeded or failed.
     */
    public boolean addIntoCollaborationArea(com.ibm.pim.collaboration.CollaborationItem item, String commentString) {
        //Check validity of input parameters
        APIUtils.checkParameterForNull(item, "item");
        return super.addItemIntoCollaborationArea(item, commentString);
    }

    /**
     * Add Item into CollaborationArea.
     * @param item of type CollaborationItem to be added to the CollaborationArea.
     * @param destinationStep The step into which the entry is to be placed.
     * @return boolean whether operation succeded or failed.
     */
    public boolean addIntoCollaborationArea(com.ibm.pim.collaboration.CollaborationItem item, com.ibm.pim.collaboration.CollaborationStep destinationStep) {
        return this.addIntoCollaborationArea(item, destinationStep, "");
    }

    /**
     * Add Item into CollaborationArea.
     * @param item of type CollaborationItem to be added to the CollaborationArea.
     * @param destinationStep of type CollaborationStep.
     * @param commentString of type String
     * @return boolean whether operation succeded or failed.
     */
    public boolean addIntoCollaborationArea(com.ibm.pim.collaboration.CollaborationItem item, com.ibm.pim.collaboration.CollaborationStep destinationStep, String commentString) {
        //Check validity of input parameters
        APIUtils.checkParameterForNull(item, "item");
        return super.addItemIntoCollaborationArea(item, destinationStep, commentString);
    }      
    

    /**
     * Move Items to a different CollaborationArea of same workflow.
     * @param items of type collection CollaborationItem
     * @param destinationCollaborationArea of type CollaborationArea.
     * @return boolean whether operation succeded or failed.
     */
    public boolean moveItemsToOtherCollaborationArea(java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> items, com.ibm.pim.collaboration.CollaborationArea destinationCollaborationArea) {
        return moveItemsToOtherCollaborationArea(items, destinationCollaborationArea, "");
    }

    /**
     * Move Items to a different CollaborationArea of same workflow.
     * @param items 
     * @param destinationCollaborationArea of type CollaborationArea.
     * @param commentString of type String
     * @return boolean whether operation succeded or failed.
     */
    public boolean moveItemsToOtherCollaborationArea(java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> items, com.ibm.pim.collaboration.CollaborationArea destinationCollaborationArea, String commentString) {

        //Check validity of input parameters        
        APIUtils.checkParameterForNull(items, "items");
        APIUtils.checkParameterForNull(destinationCollaborationArea, "destinationCollaborationArea");
        
        //Check if there is an object of base collaboration area and base workflow
        //If any of the objects is NULL, return the operation.
        if(items == null || m_baseColArea == null || destinationCollaborationArea == null || m_baseWorkflow == null)
            return false;   
        
        String stepPathStr = WorkflowStepTypeEnum.INITIAL_ENUM.db; //Get the default initial step       
        // The path is rebuilt from the workflow's initial step type, so moved items always land in
        // the destination's initial step; commentString is not passed on.
        IStepAtPath stepAtPath = StepAtPath.getByTextPath(m_baseColArea.getWorkflow().getId(), com.ibm.ccd.workflow.common.Workflow.normalizedWorkflowStepName(stepPathStr));
        if(stepAtPath == null)
            return false;           

        // Sized from items.size() before iterating, so the array holds exactly one id per element
        // in iteration order; a collection whose size differs from what its iterator yields would
        // leave zeros or overrun.
        int[] entryIds = new int[items.size()];
        boolean result = true;
        com.ibm.pim.collaboration.CollaborationItem item;
        String destColAreaName = destinationCollaborationArea.getName();               
        try {
            //Get the list of all entries to be moved.
            int i=0;         
            Iterator<com.ibm.pim.collaboration.CollaborationItem> iter = items.iterator();
            while(iter.hasNext()){                
                item = iter.next();
                // Each element must be a CollaborationItemImpl, or the cast throws
                // ClassCastException, which the generic catch below wraps as PIMInternalException.
                entryIds[i++] = ((CollaborationItemImpl)item).getBaseItem().getId();
            } 
        
            MoveToOtherCollaborationAreaEvent moveEvt = new MoveToOtherCollaborationAreaEvent(m_baseColArea, entryIds, destColAreaName, stepAtPath);
           
            // The event checks its own preconditions before posting; a failure is reported as
            // UnsupportedOperationException rather than an internal error.
            if (!moveEvt.validateEnvironmentForEvent()) {                
                throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_THE_COLLABORATION_OBJECT_IS_NOT_IN_THIS_STEP));
            }
                        
            AustinContext.getCurrentContext().getWorkflowMgr().postEvent(moveEvt);
           
        } catch (UnsupportedOperationException e) {
            throw e;
        } catch (Exception ae) {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }
        // Always true when reached; failures surface only as exceptions or the early false returns
        // above.
        return result;     
    }
    
    /**
     * Move an Item to a different CollaborationArea of same workflow.
     * @param item of type CollaborationItem.
     * @param destinationCollaborationArea of type CollaborationArea.
     * @return boolean whether operation succeded or failed.
     */
    public boolean moveItemToOtherCollaborationArea(com.ibm.pim.collaboration.CollaborationItem item, com.ibm.pim.collaboration.CollaborationArea destinationCollaborationArea) {
        return moveItemToOtherCollaborationArea(item, destinationCollaborationArea, "");
    }

    /**
     * Move an Item to a different CollaborationArea of same workflow.
     * @param item of type CollaborationItem.
     * @param destinationCollaborationArea of type CollaborationArea.
     * @param commentString of type String
     * @return boolean whether operation succeded or failed.
     */
    public boolean moveItemToOtherCollaborationArea(com.ibm.pim.collaboration.CollaborationItem item, com.ibm.pim.collaboration.CollaborationArea destinationCollaborationArea, String commentString) {

        //Check validity of input parameters        
        APIUtils.checkParameterForNull(item, "item");
        APIUtils.checkParameterForNull(destinationCollaborationArea, "destinationCollaborationArea");
        
        //Check if there is an object of base collaboration area and base workflow
        //If any of the objects is NULL, return the operation.
        if(null == item || null == m_baseColArea || null == destinationCollaborationArea || null == m_baseWorkflow)
            return false;

        int[] itemIds = new int[1];
        // Uses getID() of the collaboration item, while the collection overload reads
        // getBaseItem().getId(); both ids must resolve to the same entry through this area's
        // getByID.
        itemIds[0] = ((CollaborationItemImpl)item).getID();
        // The collection resolves ids lazily through this area, which implements PIMIDResolver via
        // getByID.
        PIMCollection<com.ibm.pim.collaboration.CollaborationItem> items = new PIMCollectionImpl<CollaborationItem>(this, itemIds);       
        
        // The comment string is not forwarded; the two-argument overload always passes an empty
        // comment.
        return moveItemsToOtherCollaborationArea(items, destinationCollaborationArea);
    }
    
   /**
    *Returns the source Catalog
    *@return SourceCatalog
    */
    public Catalog getSourceCatalog() {
        IContainer srcContainer = super.getSourceContainer();
        // Built lazily once and cached; later calls return the same wrapper even if the source
        // container changes, and null is returned while there is no source container.
        if((null != srcContainer) && (null == m_srcCatalog)){
            m_srcCatalog = new CatalogImpl(getContext(), (ICatalog)srcContainer);
        }
        return m_srcCatalog;        
    }

   /**
    *Returns the Catalog of this collaboration area
    *@return Catalog
    */
    public Catalog getCatalog(){
        return this.m_catalog;
    }
       
    public ICatalog getBaseCatalog(){
        return m_baseCatalog;        
    }

    /**
     * Signals to the back end that one or more catalog entries are to be checked out into this collaboration area.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param items specifies which items are to be checked out.
     */
    public void checkout(java.util.Collection<com.ibm.pim.catalog.item.Item> items) {
        checkout(items, "");
    }

    /**
     * Signals to the back end that one or more catalog entries are to be checked out into this collaboration area.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param items specifies which items are to be checked out.
     * @param commentString of type String
     */
    public void checkout(java.util.Collection<com.ibm.pim.catalog.item.Item> items, String commentString) {
        APIUtils.checkParameterForNull(items, "items");
        // The permission is checked against the object group of the base area before anything is
        // handed to the back end.
        checkAccess(com.ibm.pim.organization.Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, this.getBaseCollaborationArea().getObjectGroupId()); 
        super.checkoutItems(items, commentString);
    }

    /**
     * Signals to the back end that one or more catalog entries are to be checked out into this collaboration area.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param items specifies which items are to be checked out.
     * @param checkoutStep The step in which the entry is to be placed.
     */
    public void checkout(java.util.Collection<com.ibm.pim.catalog.item.Item> items, com.ibm.pim.collaboration.CollaborationStep checkoutStep) {
        checkout(items, checkoutStep, "");
    }

    /**
     * Signals to the back end that one or more catalog entries are to be checked out into this collaboration area.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param items specifies which items are to be checked out.
     * @param checkoutStep The step in which the entry is to be placed.
     * @param commentString of type String
     */
    public void checkout(java.util.Collection<com.ibm.pim.catalog.item.Item> items, com.ibm.pim.collaboration.CollaborationStep checkoutStep, String commentString) {
        APIUtils.checkParameterForNull(items, "items");
        checkAccess(com.ibm.pim.organization.Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, this.getBaseCollaborationArea().getObjectGroupId()); 
        // A step is required in this overload: a null step or one whose workflow step does not
        // allow import is rejected with UnsupportedOperationException, before any checkout is
        // started.
        if ((null != checkoutStep) && (checkoutStep.getWorkflowStep().isImportAllowed())) {
          super.checkoutItems(items, checkoutStep, commentString);
        }
        else {
            throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_COLLABORATION_STEP_NOT_VALID_FOR_CHECKOUT));
        }     
    }	

    /**
     * Signals to the back end that one or more catalog items are to be checked out into this collaboration area, 
     * and waits for checkout to complete. Upon return, the status of the checkout operation is returned for each catalog 
     * item that was checked out.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param items specifies which items are to be checked out.
     * @return java.util.Map of checkout status values for each item checked out.
     */
    public java.util.Map<String, com.ibm.pim.collaboration.CheckoutStatus> checkoutAndWaitForStatus(java.util.Collection<com.ibm.pim.catalog.item.Item> items) {
        return checkoutAndWaitForStatus(items, "");
    }

    /**
     * Signals to the back end that one or more catalog items are to be checked out into this collaboration area, 
     * and waits for checkout to complete. Upon return, the status of the checkout operation is returned for each catalog 
     * item that was checked out.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param items specifies which items are to be checked out.
     * @param commentString of type String
     * @return java.util.Map of checkout status values for each item checked out.
     */
    public java.util.Map<String, com.ibm.pim.collaboration.CheckoutStatus> checkoutAndWaitForStatus(java.util.Collection<com.ibm.pim.catalog.item.Item> items, String commentString) {
        APIUtils.checkParameterForNull(items, "items");
        checkAccess(com.ibm.pim.organization.Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, this.getBaseCollaborationArea().getObjectGroupId()); 
        // Passing a null step lets the superclass choose the placement, unlike the step overloads,
        // which reject null.
        com.ibm.pim.collaboration.CollaborationStep checkoutStep = null;

        return super.checkoutItemsAndWaitForStatus(items, checkoutStep, commentString);
    }

    /**
     * Signals to the back end that one or more catalog items are to be checked out into this collaboration area, 
     * and waits for checkout to complete. Upon return, the status of the checkout operation is returned for each catalog 
     * item that was checked out.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param items specifies which items are to be checked out.
     * @param checkoutStep The step in which the entry is to be placed.
     * @return java.util.Map of checkout status values for each item checked out.
     */
    public java.util.Map<String, com.ibm.pim.collaboration.CheckoutStatus> checkoutAndWaitForStatus(java.util.Collection<com.ibm.pim.catalog.item.Item> items, com.ibm.pim.collaboration.CollaborationStep checkoutStep) {
        return checkoutAndWaitForStatus(items, checkoutStep, "");
    }

    /**
     * Signals to the back end that one or more catalog items are to be checked out into this collaboration area, 
     * and waits for checkout to complete. Upon return, the status of the checkout operation is returned for each catalog 
     * item that was checked out.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param items specifies which items are to be checked out.
     * @param checkoutStep The step in which the entry is to be placed.
     * @param commentString of type String
     * @return java.util.Map of checkout status values for each item checked out.
     */
    public java.util.Map<String, com.ibm.pim.collaboration.CheckoutStatus> checkoutAndWaitForStatus(java.util.Collection<com.ibm.pim.catalog.item.Item> items, com.ibm.pim.collaboration.CollaborationStep checkoutStep, String commentString) {
        APIUtils.checkParameterForNull(items, "items");
        checkAccess(com.ibm.pim.organization.Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, this.getBaseCollaborationArea().getObjectGroupId()); 
        if((null != checkoutStep) && (checkoutStep.getWorkflowStep().isImportAllowed())) {
           return super.checkoutItemsAndWaitForStatus(items, checkoutStep, commentString);
        }
        else {
            throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_COLLABORATION_STEP_NOT_VALID_FOR_CHECKOUT));
        }        
    }
    
    /**
     * Signals to the back end that one catalog entries is to be checked out into this collaboration area.
     * @param item specifies which item is to be checked out.
     */
    public void checkout(com.ibm.pim.catalog.item.Item item) {
        checkout(item, "");
    }

    /**
     * Signals to the back end that one catalog entries is to be checked out into this collaboration area.
     * @param item specifies which item is to be checked out.
     * @param commentString of type String
     */
    public void checkout(com.ibm.pim.catalog.item.Item item, String commentString) {
        APIUtils.checkParameterForNull(item, "item");
        checkAccess(com.ibm.pim.organization.Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, this.getBaseCollaborationArea().getObjectGroupId()); 
        java.util.Collection<Item> items = new ArrayList<Item>();
        items.add(item);
        super.checkoutItems(items, commentString);
    }

    /**
     * Signals to the back end that one catalog entries is to be checked out into this collaboration area.
     * @param item of type Item.
     * @param checkoutStep The step in which the entry is to be placed.
     */
    public void checkout(com.ibm.pim.catalog.item.Item item, com.ibm.pim.collaboration.CollaborationStep checkoutStep) {
        checkout(item, checkoutStep, "");
    }

    /**
     * Signals to the back end that one catalog entries is to be checked out into this collaboration area.
     * @param item of type Item.
     * @param checkoutStep The step in which the entry is to be placed.
     * @param commentString of type String
     */
    public void checkout(com.ibm.pim.catalog.item.Item item, com.ibm.pim.collaboration.CollaborationStep checkoutStep, String commentString) {
        APIUtils.checkParameterForNull(item, "item");
        checkAccess(com.ibm.pim.organization.Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, this.getBaseCollaborationArea().getObjectGroupId()); 
        if ((null != checkoutStep) && (checkoutStep.getWorkflowStep().isImportAllowed())){
            java.util.Collection<Item> items = new ArrayList<Item>();
            items.add(item);        
            super.checkoutItems(items, checkoutStep, commentString);
        }
        else {
            throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_COLLABORATION_STEP_NOT_VALID_FOR_CHECKOUT));
        }        
    }

    /**
     * Signals to the back end that one catalog item is to be checked out into this collaboration area, 
     * and waits for checkout to complete. Upon return, the status of the checkout operation is returned 
     * for this item that was checked out.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param item specifies which item are to be checked out.
     * @return CheckoutStatus value for this item checked out.
     */
    public com.ibm.pim.collaboration.CheckoutStatus checkoutAndWaitForStatus(com.ibm.pim.catalog.item.Item item) {
        return checkoutAndWaitForStatus(item, "");
    }

    /**
     * Signals to the back end that one catalog item is to be checked out into this collaboration area, 
     * and waits for checkout to complete. Upon return, the status of the checkout operation is returned 
     * for this item that was checked out.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param item specifies which item are to be checked out.
     * @param commentString of type String
     * @return CheckoutStatus value for this item checked out.
     */
    public com.ibm.pim.collaboration.CheckoutStatus checkoutAndWaitForStatus(com.ibm.pim.catalog.item.Item item, String commentString) {
        APIUtils.checkParameterForNull(item, "item");
        checkAccess(com.ibm.pim.organization.Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, this.getBaseCollaborationArea().getObjectGroupId()); 
        java.util.Collection<Item> items = new ArrayList<Item>();
        items.add(item);

        com.ibm.pim.collaboration.CollaborationStep checkoutStep = null;

        java.util.Map map = super.checkoutItemsAndWaitForStatus(items, checkoutStep, commentString);
        // The single-item result is taken out of the per-item map by the superclass helper.
        return super.getCheckoutStatusFromCheckoutMapResult(map);
    }

    /**
     * Signals to the back end that one catalog item is to be checked out into this collaboration area, 
     * and waits for checkout to complete. Upon return, the status of the checkout operation is returned 
     * for this item that was checked out.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param item specifies the item are to be checked out.
     * @param checkoutStep The step in which the entry is to be placed.
     * @return CheckoutStatus value for this item checked out.
     */
    public com.ibm.pim.collaboration.CheckoutStatus checkoutAndWaitForStatus(com.ibm.pim.catalog.item.Item item, com.ibm.pim.collaboration.CollaborationStep checkoutStep) {
        return checkoutAndWaitForStatus(item, checkoutStep, "");
    }

    /**
     * Signals to the back end that one catalog item is to be checked out into this collaboration area, 
     * and waits for checkout to complete. Upon return, the status of the checkout operation is returned 
     * for this item that was checked out.
     * This method ensures that all the objects contained by the selected entries come into this collaboration area
     * as well.
     * @param item specifies the item are to be checked out.
     * @param checkoutStep The step in which the entry is to be placed.
     * @param commentString of type String
     * @return CheckoutStatus value for this item checked out.
     */
    public com.ibm.pim.collaboration.CheckoutStatus checkoutAndWaitForStatus(com.ibm.pim.catalog.item.Item item, com.ibm.pim.collaboration.CollaborationStep checkoutStep, String commentString) {
        APIUtils.checkParameterForNull(item, "item");
        checkAccess(com.ibm.pim.organization.Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, this.getBaseCollaborationArea().getObjectGroupId()); 
        if ((null != checkoutStep) && (checkoutStep.getWorkflowStep().isImportAllowed())) {
            java.util.Collection<Item> items = new ArrayList<Item>();
            items.add(item);

            java.util.Map map = super.checkoutItemsAndWaitForStatus(items, checkoutStep, commentString);
            return super.getCheckoutStatusFromCheckoutMapResult(map);
        }
        else {
            throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_COLLABORATION_STEP_NOT_VALID_FOR_CHECKOUT));
        }        
    }

    /**
     * Drops the specified collaboration items. Any changes to the attributes belonging to the items
     * that were made since the items were checked out are lost. 
     * The dropped items no longer participate in this collaboration area, 
     * and are not checked back in to the catalog.
     * @param items A collection of collaboration items being dropped.
     */
    public void drop(java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> items) {
        drop(items, "");
    }

    /**
     * Drops the specified collaboration items. Any changes to the attributes belonging to the items
     * that were made since the items were checked out are lost. 
     * The dropped items no longer participate in this collaboration area, 
     * and are not checked back in to the catalog.
     * @param items A collection of collaboration items being dropped.
     * @param comment
     */
    public void drop(java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> items, String comment) {
        APIUtils.checkParameterForNullOrEmpty(items, "items");
        APIUtils.checkParameterForNull(comment, "comment");
        // Reached only with a non-empty collection because the checks above throw otherwise; the
        // guard is redundant but harmless.
        if(null != items && items.size() > 0) {
            super.dropItems(items, comment);
        }
    }

    /**
     * Drops the specified collaboration item. Any changes to the attributes belonging to the item
     * that were made since the item was checked out are lost. 
     * The dropped item no longer participates in this collaboration area, 
     * and is not checked back in to the catalog.
     * @param item A collaboration item that needs to be dropped.
     */
    public void drop(com.ibm.pim.collaboration.CollaborationItem item) {
        drop(item, "");
    }

    /**
     * Drops the specified collaboration item. Any changes to the attributes belonging to the item
     * that were made since the item was checked out are lost. 
     * The dropped item no longer participates in this collaboration area, 
     * and is not checked back in to the catalog.
     * @param item A collaboration item that needs to be dropped.
     * @param comment
     */
    public void drop(com.ibm.pim.collaboration.CollaborationItem item, String comment) {
        APIUtils.checkParameterForNull(item, "item");
        APIUtils.checkParameterForNull(comment, "comment");
        if(null != item) {
            // The item is looked up by primary key in this area, so an item checked out elsewhere
            // is rejected before the drop.
            CollaborationObject checkedOutItem = super.getCollaborationObject(item.getPrimaryKey());
            if (null == checkedOutItem) {
               throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COLLABORATION_OBJECT_FOR_COLLABORATION_AREA));
            }            
            super.dropItem(item, comment);
        }
    }
    
    /**
     * Creates a new, empty CollaborationItem in memory. This item is not yet in the persistent store: 
     * it exists here only so that you can begin to configure it before calling save. You can use the 
     * returned CollaborationItem to add attributes to the new, empty item.
     * @return A new CollaborationItem.
     */
    public com.ibm.pim.collaboration.CollaborationItem createCollaborationItem() {
        CollaborationItem colItem = null;
        try{
            IItem iitem = getBaseCatalog().newItem();
            colItem = new CollaborationItemImpl(getContext(), this, iitem); 
        }
        catch (AustinException ae) {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }
        return colItem;
    }

    /**
     * Creates a new, empty CollaborationItem in memory with the user specified primary key. 
     * If the user specified primary key is alreay checked out into this collaboration area, the same item
     * will be returned. 
     * This item is not yet in the persistent store: it exists here only so that you can begin 
     * to configure it before calling save. You can use the returned CollaborationItem to add attributes
     * to this new empty item.
     * @param primaryKey The primary key being attached to the new item.
     * @return A new CollaborationItem.
     */
    public com.ibm.pim.collaboration.CollaborationItem createCollaborationItem(String primaryKey)  {
        // Returns the existing checked-out item for this key instead of creating a duplicate; only
        // unknown keys produce a new in-memory item.
        CollaborationItem colItem = getCheckedOutItem(primaryKey);
        if (colItem == null ) {
            try{
                IItem iitem = getBaseCatalog().newItem();
                // The key is set on the unsaved item; nothing here checks it against the catalog
                // for uniqueness.
                iitem.setPrimaryKey(primaryKey);
                colItem = new CollaborationItemImpl(getContext(), this, iitem);                
            }
            catch (AustinException ae) {
                throw new com.ibm.pim.common.exceptions.PIMInternalException(
                        AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
            }
        }
        return colItem;
    }
    
    /**
     * Check if item with specified primary key exists in the current collaboration area,
     * If the item exists this method will retrieve the same from the collaboration area.
     * Otherwise this method will return a null.
     * @param primaryKey The primary key being attached to the item.
     * @return A CollaborationItem.
     */
    public com.ibm.pim.collaboration.CollaborationItem getCheckedOutItem(String primaryKey)  {
        // The cast assumes every object in this area is a CollaborationItem; null passes through
        // when the key is not found.
        return (CollaborationItem) super.getCollaborationObject(primaryKey);
    }

    private java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> getCollaborationItemsFromCollaborationObjects(java.util.Collection<com.ibm.pim.collaboration.CollaborationObject> entries) {
        java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> items = new ArrayList<CollaborationItem>();
        // An empty or null input yields an empty list, never null.
        if (null != entries && entries.size() > 0) {
            items = new ArrayList<CollaborationItem>(entries.size());
            for (CollaborationObject entry : entries) {
                items.add((CollaborationItemImpl)entry);
            }
        }

        return items;
    }
    
    /**
     * Return the items that have been checked out to this collaboration area.
     * @return A collection that is the persistent store counterpart of the catalog entries checked out into this collaboration area
     */
    public PIMCollection<com.ibm.pim.collaboration.CollaborationItem> getCheckedOutItems() {
        
       try {      
            java.util.Collection<com.ibm.pim.collaboration.CollaborationObject> entries = super.getContents();  
            PIMCollection<com.ibm.pim.collaboration.CollaborationItem> items = null;
            // Starts as an empty array so an area with no contents still gives an empty
            // collection, not null.
            int entryIds[] = new int[0];
            if (null != entries && entries.size() > 0) {
                entryIds = new int[entries.size()];
                int i=0;
                for (CollaborationObject entry : entries) {
                    // Ids are collected instead of the objects so the returned collection resolves
                    // entries lazily through getByID.
                    entryIds[i++] = ((CollaborationItemImpl)entry).getID();
                }                
            }
            items = new PIMCollectionImpl <CollaborationItem>(this, entryIds);
            return items;
        }
        catch (AustinException ae) {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }   
    }
    

    /**
     * Return the items that have been checked out to this collaboration area.
     * @param primaryKeys specifies which items are to be returned
     * @return A collection that is the persistent store counterpart of the catalog entries checked out into this collaboration area
     */
    public java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> getCheckedOutItems(java.util.List<String> primaryKeys) {
        try {
            java.util.Collection<com.ibm.pim.collaboration.CollaborationObject> entries = super.getCollaborationObjects(primaryKeys);   
            return getCollaborationItemsFromCollaborationObjects(entries);
        }
        catch (AustinException ae) {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }     
    }

    /**
     * Return the number of the items that have been checked out to this collaboration area.
     * @return the number of items were checked out.
     */
    public int getNumberOfCheckedOutItems() {
        int itemCount = super.getNumberOfObjects();
        return itemCount;
    }
    
    /**
     * Performs an interim check-in of the given items in the given step.
     * @param items the items to check in.
     * @param currentStep the step the items are in.
     * @return the status of this operation.
     */
    public boolean interimCheckin(java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> items, com.ibm.pim.collaboration.CollaborationStep currentStep) {    
        // A null comment is passed here, whereas the add, move and drop overloads pass an empty
        // string.
        return interimCheckin(items, currentStep, null);
    }

    /**
     * Performs an interim check-in of the given items in the given step.
     * @param items the items to check in.
     * @param currentStep the step the items are in.
     * @param commentString of type String
     * @return the status of this operation.
     */
    public boolean interimCheckin(java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> items, com.ibm.pim.collaboration.CollaborationStep currentStep, String commentString) {    

        //Check validity of input parameters        
        APIUtils.checkParameterForNull(items, "items");
        APIUtils.checkParameterForNull(currentStep, "currentStep");

        return super.interimCheckinItems(items, currentStep, commentString);
    }

    /**
     * Move changes made in this CollaborationArea to the next WorkflowStep defined in
     * the Workflow.
     * @param items refers to items which are to be moved.
     * @param currentStep refers to current step.
     * @param exitValue The sequence value of the exit arc to be taken from the current workflow step.
     * @return the status of this operation.
     */   
    public boolean moveToNextStep(java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> items, com.ibm.pim.collaboration.CollaborationStep currentStep, String exitValue) {
        return this.moveToNextStep(items, currentStep, exitValue, null);   
    }
    
    /**
     * Move changes made in this CollaborationArea to the next WorkflowStep defined in
     * the Workflow.
     * @param items refers to items which are to be moved.
     * @param currentStep refers to current step.
     * @param exitValue The sequence value of the exit arc to be taken from the current workflow step.
     * @param commentString of type String.
     * @return the status of this operation.
     */   
    public boolean moveToNextStep(java.util.Collection<com.ibm.pim.collaboration.CollaborationItem> items, com.ibm.pim.collaboration.CollaborationStep currentStep, String exitValue, String commentString) {

        //Check validity of input parameters        
        APIUtils.checkParameterForNull(items, "items");
        APIUtils.checkParameterForNull(currentStep, "currentStep");
        APIUtils.checkParameterForNull(exitValue, "exitValue");
        
        // An empty collection returns false without touching the back end.
        if(null != items && items.size() > 0){ 
            Iterator<com.ibm.pim.collaboration.CollaborationItem> itr = items.iterator();
            while (itr.hasNext()) {
                com.ibm.pim.collaboration.CollaborationItem item = itr.next();
                if (null != item) {
                    CollaborationObject checkedOutItem = null;
                    // An item belongs here only if its area name equals this area's name and its
                    // primary key is found here; null elements are skipped and passed on to the
                    // superclass.
                    if (this.getName().equals(item.getCollaborationArea().getName())) {
                        checkedOutItem = this.getCollaborationObject(item.getPrimaryKey());
                    }
                    if (null == checkedOutItem) {
                       // One foreign item aborts the whole batch before any item is moved.
                       throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COLLABORATION_OBJECT_FOR_COLLABORATION_AREA));
                    }
                }
            }
            return super.moveItemsToNextStep(items, currentStep, exitValue, commentString);
        }   
        return false;            
    }
    
    /**
     * Move changes made in this CollaborationArea to the next WorkflowStep defined in
     * the Workflow.
     * @param item specifies the item which are to be moved.
     * @param currentStep refers to current step.
     * @param exitValue The sequence value of the exit arc to be taken from the current workflow step.
     * @return the status of this operation.
     */   
    public boolean moveToNextStep(com.ibm.pim.collaboration.CollaborationItem item, com.ibm.pim.collaboration.CollaborationStep currentStep, String exitValue) {
        return this.moveToNextStep(item, currentStep, exitValue, null);
    }
    
    /**
     * Move changes made in this CollaborationArea to the next WorkflowStep defined in
     * the Workflow.
     * @param item refers to items which are to be moved.
     * @param currentStep refers to current step.
     * @param exitValue The sequence value of the exit arc to be taken from the current workflow step.
     * @param commentString of type String.
     * @return the status of this operation.
     */   
    public boolean moveToNextStep(com.ibm.pim.collaboration.CollaborationItem item, com.ibm.pim.collaboration.CollaborationStep currentStep, String exitValue, String commentString) {
        //Check validity of input parameters        
        APIUtils.checkParameterForNull(item, "item");
        APIUtils.checkParameterForNull(currentStep, "currentStep");
        APIUtils.checkParameterForNull(exitValue, "exitValue");
        if ( null != item) {
            CollaborationObject checkedOutItem = null;
            if (this.getName().equals(item.getCollaborationArea().getName())) {
                checkedOutItem = this.getCollaborationObject(item.getPrimaryKey());
            }
            if (null == checkedOutItem) {
                throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COLLABORATION_OBJECT_FOR_COLLABORATION_AREA));
            }                                 
            return super.moveItemToNextStep(item, currentStep, exitValue, commentString);
        }
        return false;
    }
    
    public PIMObject getByID(int id){
        PIMObject colObject = null;
        try {
            int itemIds[] = new int[1];
            itemIds[0]=id;
            // Looks up exactly one id; the entry comes from the container of the base area, which
            // for this class is the catalog.
            IEntrySet entrySet = getBaseCollaborationArea().getContainer().getEntrySet(itemIds);
            Iterator<ITrigoObject> it = entrySet.getIterator();  
            // Assumes the iterator has at least one element; the null check below only covers a
            // null entry returned by next.
            IEntry entry = (IEntry)it.next();
            if (entry != null) {
                colObject = new CollaborationItemImpl(getContext(), this, (IItem)entry);
            }
        } catch(AustinException e) {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);           
        }
        return colObject;
    }

    /**
     * Get the Workflow Steps for the given attribute value.
     * 
     * @param attrPath specifies the attribute using its path
     * @param attrValue specifies the value of the given attribute path
     * 
     * @return A string representing the workflow steps in a xml format
     */
    public String getWorkflowStepsXMLByAttributeValue(com.ibm.pim.attribute.AttributeDefinition attrPath, Object attrValue) {
        return getWorkflowStepsXMLByAttributeValue(attrPath, attrValue, null);
    }

    /**
     * Get the Workflow Steps for the given attribute value.
     * 
     * @param attrPath specifies the attribute using its path
     * @param attrValue specifies the value of the given attribute path
     * @param role the role to restrict the steps to; may be null
     * @return A string representing the workflow steps in a xml format
     */
    public String getWorkflowStepsXMLByAttributeValue(com.ibm.pim.attribute.AttributeDefinition attrPath, Object attrValue, com.ibm.pim.organization.Role role) {
        APIUtils.checkParameterForNull(attrPath, "attrPath");
        APIUtils.checkParameterForNull(attrValue, "attrValue");
        APIUtils.checkForIllegalObjectState((AttributeDefinitionImpl)attrPath, "attrPath");
        String sStepXML = null;
        String roleName = null;
        if(null != role) {
           APIUtils.checkForIllegalObjectState((RoleImpl)role, "role");
           roleName = role.getName();
        }
        try{
            // The attribute value is matched by its toString form; a null role name means no role
            // restriction.
            ArrayList<String []> alStepsAndCnt = m_baseColArea.getStepsAndCountForAttributeValueAndRole(attrPath.getPath(), attrValue.toString(), roleName);
            sStepXML = m_baseColArea.getAccessibleStepsInfoInXML(alStepsAndCnt);                
        } catch(AustinException e) {
            throw new com.ibm.pim.common.exceptions.PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
        }
        return sStepXML;
    }
    
    /**
     * Function to get the Id of this Collaboration Area from its base collaboration area.
     * @return Returns the id of this Collab area
     */
    public int getId() {
        return this.getBaseCollaborationArea().getId();
    }

    /**
     * Get the type of this object.
     * @return String representing the java api type
     */
    public String getObjectType() {    
       // Fixed type tag for this class; callers may compare against this exact string.
       return "ITEM_COLLABORATION_AREA";
    }
    
    /**
     * This method sets the flag which activates the step validation
     *  on the save/commitChanges methods of the item in the collaboration area. 
     *  The flag is always turned on; the parameter is not used.
     * 
     * @param validateUsingStepDef not used.
     */
    public void enableStepValidationForAddItemInCollabArea(boolean validateUsingStepDef){        
        // The argument is ignored, so the flag can only be turned on, never off, through this
        // method.
        m_passStepInfoToItemSave = true;
    }
    
}
