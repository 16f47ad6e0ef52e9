package com.ibm.ccd.api.hierarchy.category;

import com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl;
import com.ibm.ccd.api.collaboration.CollaborationCategoryImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.common.GenericEntryImpl;
import com.ibm.ccd.api.common.ValidationErrorsImpl;
import com.ibm.ccd.api.hierarchy.AbstractHierarchyImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.JSONUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.resource.ErrorResource;
import com.ibm.ccd.common.util.CallDebrisMethods;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.workflow.common.WorkflowState;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.hierarchy.category.BaseCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps an ICategory and maps backend AustinException failures to PIMInternalException. Subclasses
 * supply the owning hierarchy and decide which concrete wrapper type to build for related
 * categories.
 */
public abstract class AbstractCategoryImpl extends GenericEntryImpl implements BaseCategory
{
    /**
     * The resource ID to use when throwing an UnsupportedOperationException
     * if a call is made on the root category of a hierarchy.
     */
    private final ErrorResource resourceIdForRootErrorMessage;

    public AbstractCategoryImpl( Context context, ICategory baseCategory, ErrorResource resourceIdForRootErrorMessage )
    {
        super( context, baseCategory );
        this.resourceIdForRootErrorMessage = resourceIdForRootErrorMessage;
    }

    public ICategory getBaseCategory()
    {
        return (ICategory)super.getBaseEntry();
    }

    /**
     * Throw UnsupportedOperationException if the category is a root node.
     */
    protected final void disallowOnRootNode()
    {
        // Any call that reaches this on the hierarchy root throws an unchecked exception, using
        // the message resource supplied to the constructor.
        if( getBaseCategory().isRoot() )
        {
            throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage( resourceIdForRootErrorMessage ) );
        }
    }

    /**
     * Gets the parent hierarchy.
     *
     * @return the parent
     */
    public abstract AbstractHierarchyImpl getParentHierarchy();

    /**
     * Instantiate the appropriate child class given the base class of the category to be instantiated.
     *
     * @param baseCategory The underlying base category.
     *
     * @return The abstract category instance.
     */
    public abstract AbstractCategoryImpl instantiateAbstractCategoryImpl( ICategory baseCategory );

    /**
     * Add a child category node.
     *
     * @param childCategory The child category to add.
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    public void addChild( AbstractCategoryImpl childCategory ) throws PIMInternalException, PIMAuthorizationException
    {
        try
        {
            getBaseCategory().addChild( childCategory.getBaseCategory() );
        }
        catch( AustinException ae )
        {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }
    }

    @Override
    public boolean persisted()
    {
        // A category created but not yet saved reports false here.
        return ! getBaseCategory().isNewCategory();
    }

    /**
     * Delete the category node.
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    public void delete() throws PIMInternalException, PIMAuthorizationException
    {
        // The root check runs before any backend call, so the root is never deleted.
        disallowOnRootNode();

        try
        {
            getBaseCategory().delete();

            // The backend category is deleted first; the generic entry cleanup runs only if that
            // delete succeeds.
            super.deleteBaseEntry();
        }
        catch( AustinException ae )
        {
            // Unlike the other wrappers, this keeps the backend's own message instead of the
            // generic internal-error text.
            throw new PIMInternalException( ae.getMessage(), ae );
        }
    }

    public AttributeInstance getAttributeInstance( String attributeInstancePath )
    {
        disallowOnRootNode();
        return super.getAttributeInstance( attributeInstancePath );
    }

    /**
     * Get the children of this category.
     *
     * @return The children categories
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    protected Collection getChildren() throws PIMInternalException, PIMAuthorizationException
    {
        Collection                  categoriesCollection    = new ArrayList<>();

        try
        {
            HashMap<String, ICategory>  childCats               = this.getBaseCategory().getChildren();

            for ( ICategory baseCat : childCats.values() )
            {
                // Children are wrapped by the subclass factory, so a secure or collaboration
                // subclass hands back children of its own type; the order follows the HashMap's
                // value order.
                AbstractCategoryImpl      cat                     = instantiateAbstractCategoryImpl(baseCat);
                categoriesCollection.add( cat );
            }
        }
        catch( AustinException ae )
        {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }

        return( categoriesCollection );
    }

    /**
    * Return all of the descendents of this node.
    *
    * @return PIMCollection The collection of descendents of this node.
    *
    * @throws PIMInternalException
    * @throws PIMAuthorizationException
    */
    public PIMCollection getDescendents() throws PIMInternalException, PIMAuthorizationException
    {
        PIMCollection<AbstractCategoryImpl>  categoriesCollection;

        try
        {
            int categoryTreeId       = this.getParentHierarchy().getBaseCategoryTree().getId();
            int currentCategoryId    = this.getBaseCategory().getId();
            int categoryTreeVersion  = this.getParentHierarchy().getBaseCategoryTree().getVersionId();

            // The descendant ids come from a query scoped to the current company, this tree and
            // this tree's version, so the result reflects the version the parent hierarchy
            // currently holds.
            IIdSource descendentIDs = new ArrayIdSource( (int[])CallDebrisMethods.getDescendentCatIdsQ(
                AustinContext.getCurrentContext().getCompanyId(),
                categoryTreeId,
                currentCategoryId,
                categoryTreeVersion ).execute( Int1DProcessor.inst()));

            // The collection is built from ids only; each category is resolved through the parent
            // hierarchy.
            categoriesCollection = new PIMCollectionImpl<>(this.getParentHierarchy(), descendentIDs.getIds());
        }
        catch ( AustinException ae )
        {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }

        return( categoriesCollection );
    }

    /**
     * Return all of the paths to this node.
     *
     * @param delimiter The delimiter to use in the path.
     * @param includeRootName Determines if the root should be added to the front of the path.
     *
     * @return the paths
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    public Collection<String> getFullPaths( String delimiter, boolean includeRootName ) throws PIMInternalException, PIMAuthorizationException
    {
        // A null or empty delimiter is rejected before the backend is asked for paths.
        APIUtils.checkParameterForNullOrEmpty( delimiter, "delimiter" );
        try
        {
            return this.getBaseCategory().getFullPaths( delimiter, includeRootName );
        }
        catch( AustinException ae )
        {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }
    }

    /**
     * Get all full display paths to this category instance ordered by category path.
     *
     * @return A Collection<String[]>
     */
    public Collection<String[]> getFullDisplayPaths()
    {
        String defaultCategoryPathDelimiter = APIUtils.getDefaultCategoryPathDelimiter();

        // The same default delimiter is used for display, raw and id paths.
        return getFullDisplayPaths(
            defaultCategoryPathDelimiter, defaultCategoryPathDelimiter, defaultCategoryPathDelimiter );
    }

    /**
     * Get all full display paths, raw paths, and id paths to this category
     * instance ordered by category path.
     *
     * @param displayPathDelimiter The delimiter to use between names in the full display path
     * @param rawPathDelimiter The delimiter to use between names in the raw path
     * @param idPathDelimiter The delimiter to use between names in the id path
     *
     * @return A Collection<String[]>
     */
    public Collection<String[]> getFullDisplayPaths(
        String displayPathDelimiter,
        String rawPathDelimiter,
        String idPathDelimiter )
    {
        try
        {
            return this.getBaseCategory().getFullDisplayPathsAndRawPathsSorted(
                displayPathDelimiter, rawPathDelimiter, idPathDelimiter );
        }
        catch( AustinException ae )
        {
            // This method declares no checked exceptions; PIMInternalException is thrown here
            // unchecked.
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }
    }

    /**
     * Return all of the paths to this node.
     *
     * The default category path delimiter will be used.
     *
     * @param includeRootName - Determines if the root element should be added to
     * the front of the path
     *
     * @return Collection of strings representing the paths
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    public Collection<String> getFullPaths( boolean includeRootName ) throws PIMInternalException, PIMAuthorizationException
    {
        return getFullPaths( APIUtils.getDefaultCategoryPathDelimiter(), includeRootName );
    }

    /**
     * Get the hierarchy levels upwards in full form for this node.
     *
     * @return array of levels
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    public int[] getLevels() throws PIMInternalException, PIMAuthorizationException
    {
        FastIntArrayList    levels         = new FastIntArrayList();

        try
        {
            ICategory iCategory = this.getBaseCategory();

            // The root has no level list of its own, so it reports the single level 0.
            if (!iCategory.isRoot())
            {
                List levelList    = iCategory.getLevels();

                for (int i = 0; i < levelList.size(); i++)
                {
                    // Levels come back as strings and are parsed; a non-numeric entry throws
                    // NumberFormatException, which is not caught here. For example, levels "1" and
                    // "2" give the array {1, 2}.
                    levels.add(Integer.parseInt((String)levelList.get(i)));
                }
            }
            else
            {
                levels.add(0);
            }
        }
        catch( AustinException ae )
        {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }

        return( levels.toNativeArray() );
    }

    /**
     * Get the single parent category of this node (if it has one)
     *
     * @return Category
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    public AbstractCategoryImpl getParentNode() throws PIMInternalException, PIMAuthorizationException
    {
        disallowOnRootNode();

        AbstractCategoryImpl parentNode = null;

        try
        {
            // With several parents, only the first id in the parent list is used; the root is
            // rejected earlier and never reaches this index.
            int baseCatId                = (Integer)getBaseCategory().getParentIds().get( 0 );
            ICategory baseCat            = this.getParentHierarchy().getBaseCategoryTree().getCategory(baseCatId);

            parentNode = instantiateAbstractCategoryImpl(baseCat);
        }
        catch( AustinException ae )
        {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }

        return parentNode;
    }

    /**
     * Get the parent categories of this category.
     *
     * @return Collection of parent categories.
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    public Collection<AbstractCategoryImpl> getParents() throws PIMInternalException, PIMAuthorizationException
    {
        disallowOnRootNode();

        Collection<AbstractCategoryImpl>        categoriesCollection    = new ArrayList<>();

        try
        {
            // The map holds parent categories even though the variable is named childCats.
            HashMap<String, ICategory>  childCats               = this.getBaseCategory().getParents();

            for ( ICategory baseCat : childCats.values() )
            {
                AbstractCategoryImpl      cat                     = instantiateAbstractCategoryImpl(baseCat);
                categoriesCollection.add( cat );
            }
        }
        catch( AustinException ae )
        {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }

        return( categoriesCollection );
    }

    /**
     * Determine if this node is the hierarchy's root node.
     *
     * @return True if this is the root node, otherwise false
     *
     * @throws PIMInternalException
     */
    public boolean isRoot() throws PIMInternalException
    {
        boolean result = false;
        try
        {
            result = getBaseCategory().isRoot();
        }
        catch( AustinException ae )
        {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }
        return result;
    }

    /**
     * Determine if this node has any children or not.
     *
     * @return True if this node has one or more children, otherwise false
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    public boolean hasChildren() throws PIMInternalException, PIMAuthorizationException
    {
        return getBaseCategory().hasChildren();
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.hierarchy.category.Category#validate()
     */
    public ValidationErrors validate() throws PIMInternalException
    {
        ValidationErrors apiErrs        = null;
        WorkflowState    wflSt          = null;
        IWorkflowStep    wflStep        = null;

        try
        {
            EntryValidationErrors   evErrs         = new EntryValidationErrors();
            // The workflow state is attached only when the category is a CollaborationCategoryImpl
            // that lives in a collaboration area.
            boolean                 isCollabArea   = getBaseCategory().getContainer().isCollaborationArea();

            // If the entry is a collaboration category in a collaboration area,
            // attach a workflow state to it before validating
            if ( isCollabArea && this instanceof CollaborationCategoryImpl )
            {
                //  Instantiate a workflow status tracker
                //  and associate it with the entry
                ICollaborationArea  ca       =( (CategoryCollaborationAreaImpl) ( (CollaborationCategoryImpl) this ).getCollaborationArea() ).getBaseCollaborationArea();
                List<StepAtPath>    steps    = ca.getStepsForEntry( this.getBaseEntry() );

                // A state is built only when the entry sits in exactly one step; with none or
                // several steps, wflSt stays null.
                if ( steps.size() == 1 )
                {
                    wflSt = new WorkflowState( ca, steps.get( 0 ) );
                }

                // only set the workflow state if the entry has none yet
                if ( isCollabArea && ((ICategory)this.getBaseEntry()).getWorkflowState() == null )
                {
                    ( (ICategory)this.getBaseEntry() ).setWorkflowState(wflSt);
                }
            }

            //  Validate deliverables and hand back error log
            //  If there is a workflow bound, pass the active workflow step

            WorkflowState wflState = ( (ICategory)this.getBaseEntry() ).getWorkflowState();
            // When no workflow state is present, validation runs with a null step.
            if (wflState != null)
            {
               wflStep = wflState.stepAtPath.getStep();
            }
            ((ICategory)this.getBaseEntry()).validate(wflStep, evErrs);

            // No errors gives null rather than an empty ValidationErrors object.
            if (evErrs.hasErrors())
            {
               // There were validation errors, so instantiate the
               // API class for validation errors
               apiErrs = new ValidationErrorsImpl( this.getContext(), evErrs, this );
            }
        }
        catch( AustinException ae )
        {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }

        return( apiErrs );
    }

    /**
     * Remove a child category node.
     *
     * @param childCategory The child category to remove.
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    public void removeChild( AbstractCategoryImpl childCategory ) throws PIMInternalException, PIMAuthorizationException
    {
        try
        {
            this.getBaseCategory().removeChild( childCategory.getBaseCategory() );
        }
        catch( AustinException ae )
        {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }
    }

    /**
     * Assign category-specific json values: parent ids, mapped category ids and leaf status.
     *
     * @param entryJsonObj The JSON object to assign category-specific values.
     *
     */
    @Override
    public void assignEntrySpecificJSONValues( OrderedJSONObject entryJsonObj )
    {
        ICategory  iCategory = this.getBaseCategory();

        // getParentCategoryIds..
        final MultiTypeList list = iCategory.getParentIds();
        // Duplicate parent ids are removed while keeping the order in which they were first seen,
        // so each parent id appears once in the JSON.
        JSONArray parentCategoryIds = new JSONArray();
        final Iterator iterator = list.iterator();
        while(iterator.hasNext())
        {
            Object id = iterator.next();
            if (!parentCategoryIds.contains(id))
            {
                parentCategoryIds.add(id);
            }
        }

        entryJsonObj.put(JSONUtils.PARENT_CAT_IDS, parentCategoryIds);

        // getMappedCategoryIds..
        Collection<Integer> integerCollection = iCategory.getMappedCategoryIds();
        JSONArray mappedCategoryIds = new JSONArray();
        mappedCategoryIds.addAll(integerCollection);
        entryJsonObj.put(JSONUtils.PARENT_MAPPED_CAT_IDS, mappedCategoryIds);

        // isLeaf..
        entryJsonObj.put(JSONUtils.CATEGORY_IS_LEAF, !iCategory.hasChildren());
    }
}
